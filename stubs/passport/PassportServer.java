/*
 * Stand-in for the account SDK's passport server, which cannot be had here: a small working server on the
 * JDK's HttpServer. It keeps accounts in memory, checks the sign that Net.ProcessUrl adds
 * (md5 of the argument values in key order + the app key) and answers each action Net sends, and
 * user/sendsms, as {"status":1,"data":{...}} or {"status":0,"msg":"..."}.
 * As it also plays the phone, user/sendsms answers with the one-time code it would have sent.
 * Start it alone: java -cp target/classes passport.PassportServer [port] [appKey]
 */
package passport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PassportServer implements HttpHandler {
    public static final int PORT = 17800;
    public static final String APP_KEY = "YOUR_APP_KEY";

    private static class Account {
        int id;
        String uname;
        String upwd;
        int status;         // 1 user, 2 guest
        int bindstatus;     // 1 phone/mail bound
    }

    private final HttpServer server;
    private final String appKey;
    private final Random random = new Random();
    private int nextId = 10001;
    private final Map<String, Account> byName = new HashMap<String, Account>();
    private final Map<String, Account> byPhoneMail = new HashMap<String, Account>();
    private final Map<String, Account> guestByUuid = new HashMap<String, Account>();
    private final Map<String, String> codes = new HashMap<String, String>();
    /** commoninfo/initconfig's contact pairs */
    public final Map<String, String> contacts = new LinkedHashMap<String, String>();
    /** API/Point/slog: the events received, each as its arguments */
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<Map<String, String>>();

    public PassportServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        contacts.put("email", "support@localhost");
        contacts.put("qq", "10000");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new PassportServer(port, args.length > 1 ? args[1] : APP_KEY).start();
        System.out.println("passport stand-in listening on 127.0.0.1:" + port);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> args = new TreeMap<String, String>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            args.put(decode(key), decode(value));
        }
        String answer;
        synchronized (this) {
            answer = answer(exchange.getRequestURI().getPath(), args);
        }
        System.out.println("passport " + exchange.getRequestURI().getPath() + " -> " + answer);
        byte[] body = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private String answer(String path, Map<String, String> args) {
        String sign = args.remove("sign");
        StringBuilder values = new StringBuilder();
        for (String value : args.values())
            values.append(value);
        if (sign == null || !sign.equals(md5(values + appKey)))
            return fail("sign error");

        String phoneMail = args.get("phonemail");
        if (path.endsWith("user/guest")) {
            Account guest = guestByUuid.get(args.get("uuid"));
            if (guest == null) {
                guest = newAccount(null, newPassword(), 2);
                guestByUuid.put(args.get("uuid"), guest);
            }
            return ok(guest);
        } else if (path.endsWith("user/login")) {
            Account account = byName.get(args.get("uname"));
            if (account == null || !account.upwd.equals(args.get("upwd")))
                return fail("wrong user name or password");
            return ok(account);
        } else if (path.endsWith("user/sendsms")) {
            if (phoneMail == null || phoneMail.length() == 0)
                return fail("no phone or mail");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phoneMail, code);
            return "{\"status\":1,\"data\":{\"code\":\"" + code + "\"}}";
        } else if (path.endsWith("commoninfo/initconfig")) {
            StringBuilder feedback = new StringBuilder();
            for (Map.Entry<String, String> entry : contacts.entrySet())
                feedback.append(feedback.length() == 0 ? "" : ",")
                        .append(quote(entry.getKey())).append(':').append(quote(entry.getValue()));
            return "{\"status\":1,\"data\":{\"feedback\":{" + feedback + "}}}";
        } else if (path.endsWith("API/Point/slog")) {
            events.add(args);
            return "{\"status\":1,\"data\":{}}";
        }

        // the rest need the one-time code
        String code = codes.get(phoneMail);
        if (code == null || !code.equals(args.get("code")))
            return fail("wrong code");
        Account account;
        if (path.endsWith("user/quickin")) {
            account = byPhoneMail.get(phoneMail);
            if (account == null)
                account = bindPhoneMail(newAccount(phoneMail, newPassword(), 1), phoneMail);
        } else if (byPhoneMail.containsKey(phoneMail)) {
            return fail("phone or mail already used");
        } else if (path.endsWith("user/regbycode")) {
            account = bindPhoneMail(newAccount(phoneMail, args.get("upwd"), 1), phoneMail);
        } else if (path.endsWith("user/bindphonemail")) {
            account = byName.get(args.get("uname"));
            if (account == null || !account.upwd.equals(args.get("upwd")))
                return fail("wrong user name or password");
            bindPhoneMail(account, phoneMail);
        } else if (path.endsWith("user/gbindtpe")) {
            // Net sends the guest's name as account and its password as uname
            account = byName.get(args.get("account"));
            if (account == null || account.status != 2 || !account.upwd.equals(args.get("uname")))
                return fail("no such guest");
            guestByUuid.values().remove(account);
            account.status = 1;
            account.upwd = args.get("upwd");
            bindPhoneMail(account, phoneMail);
        } else {
            return fail("unknown action " + path);
        }
        codes.remove(phoneMail);
        return ok(account);
    }

    private Account newAccount(String uname, String upwd, int status) {
        Account account = new Account();
        account.id = nextId++;
        account.uname = uname != null ? uname : "guest" + account.id;
        account.upwd = upwd;
        account.status = status;
        byName.put(account.uname, account);
        return account;
    }

    private Account bindPhoneMail(Account account, String phoneMail) {
        account.bindstatus = 1;
        byPhoneMail.put(phoneMail, account);
        return account;
    }

    private String newPassword() {
        return Integer.toString(100000000 + random.nextInt(900000000), 36);
    }

    private static String ok(Account a) {
        return "{\"status\":1,\"data\":{\"uname\":" + quote(a.uname) + ",\"upwd\":" + quote(a.upwd)
                + ",\"account\":" + a.id + ",\"status\":" + a.status + ",\"bindstatus\":" + a.bindstatus + "}}";
    }

    private static String fail(String msg) {
        return "{\"status\":0,\"msg\":" + quote(msg) + "}";
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\')
                out.append('\\').append(c);
            else if (c < 0x20)
                out.append(String.format("\\u%04x", (int) c));
            else
                out.append(c);
        }
        return out.append('"').toString();
    }

    // query decoding as web servers do it: %XX, and '+' for a space
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

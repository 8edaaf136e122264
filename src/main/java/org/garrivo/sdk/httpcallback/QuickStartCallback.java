/*
 * Handles the quick-start reply. On success it stores a UserInfo with login type 2 and login time
 * 0 through addUserInfoByGuest, logs events, reports onLogin(0, userId) and closes the current
 * activity. A network failure or an unparsable reply reports onLogin(201, "") instead. A reply
 * with a non-1 status shows the server's message and returns before any onLogin report.
 */
package org.garrivo.sdk.httpcallback;

import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.NetActionCode;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.UserType;

public class QuickStartCallback extends HttpCallback {

    public QuickStartCallback(String mUrl) {
        super(mUrl);
        // Called after super, which first set Action_None, so this value is the one kept.
        setActionCode(NetActionCode.Action_QuickStart);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The base class shows the error alert first; the game then receives code 201 with an
        // empty user id.
        super.onFailure( call , e);
        MGSDK.GetCallback().onLogin(201, "");
    }

    @Override
    public void doResponse(String result) {
        String gName = "";
        String gPass = "";
        String msg = "";
        String id = "";
        int status = 0;
        try {
            JSONObject json = new JSONObject(result);


            status = json.getInt("status");

            msg = "";
            if (status == 1) {
                JSONObject data = json.getJSONObject("data");
                gName = data.getString("uname");
                gPass = data.getString("upwd");
                id = data.getString("account");
                // Both values are read and discarded, but they must still exist as integers,
                // otherwise JSONException sends the reply to the error branch.
                data.getInt("status");
                data.getInt("bindstatus");
            } else {
                msg = json.getString("msg");
                Helper.ShowAlert(msg);
                return;
            }

        } catch (JSONException e) {
            status = 0;
            msg = "";
            e.printStackTrace();
        }
        if (status == 1) {
            UserInfo uInfo = new UserInfo();
            uInfo.setPassword(gPass);
            uInfo.setUserName(gName);
            uInfo.setUserId(id);
            uInfo.setLoginType(2);
            uInfo.setFrom(UserType.UT_GARRIVO);
            uInfo.setLoginTime(0L);

            MGDatas.getInstance().addUserInfoByGuest(uInfo);

            MGSDK.logEvent( "mgsdk_login_end" , "" );
            // The game is told about the login before the activity finishes; the guest event is
            // logged afterwards with the raw account id.
            MGSDK.GetCallback().onLogin(0, uInfo.getUserId());
            MGSDK.GetCActivity().finish();

            MGSDK.logEvent(  "mgsdk_user_guest" , id );

        } else {

            // Reached only after a JSON failure, because a non-1 status returns earlier, so msg is
            // always empty here.
            MGSDK.logEvent(  "mgsdk_user_guest_err" , msg);
            MGSDK.logEvent( "mgsdk_login_end_ERROR_CODE_LOGIN_FAILED" , "" );
            MGSDK.GetCallback().onLogin(201, "");
            MGSDK.GetCActivity().finish();

        }
    }
}

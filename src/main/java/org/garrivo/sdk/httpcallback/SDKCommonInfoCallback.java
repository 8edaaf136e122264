package org.garrivo.sdk.httpcallback;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;

public class SDKCommonInfoCallback extends HttpCallback {

    public SDKCommonInfoCallback(String mUrl) {
        super(mUrl);
    }

    @Override
    public void doResponse(String result) {
        System.err.println("SDKCommonInfoCallback:" + result);
        JSONObject reJSontoJson;
        try {
            reJSontoJson = new JSONObject(result);
            int httpCode = reJSontoJson.getInt("status");
            if (httpCode == 1) {
                JSONObject date = reJSontoJson.getJSONObject("data");
                JSONObject feedBackData = null;
                feedBackData = date.getJSONObject("feedback");
                Iterator it = feedBackData.keys();
                while (it.hasNext()) {

                    String key = it.next().toString();
                    String value = feedBackData.getString(key);
                    MGDatas.getInstance().getConcactInfo().put(key, value);
                }

                MGSDK.logEvent( "mgsdkinit" , "" );
                MGSDK.GetCallback().onSdkInit(0);
            } else {
                Helper.ShowAlert(reJSontoJson.getString("msg"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

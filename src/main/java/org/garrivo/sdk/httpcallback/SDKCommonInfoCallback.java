/*
 * Handles the SDK initialization reply. On status 1 it copies every key and value of data.feedback
 * into MGDatas' contact info and reports onSdkInit(0). A non-1 status, a JSON error or a network
 * failure each report onSdkInit(101).
 */
package org.garrivo.sdk.httpcallback;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Call;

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
    public void onFailure(Call call, IOException e) {
        super.onFailure( call , e);
        MGSDK.GetCallback().onSdkInit(101);
    }

    @Override
    public void doResponse(String result) {
        // Prints the raw reply to standard error before parsing it.
        System.err.println("SDKCommonInfoCallback:" + result);
        try {
            JSONObject json = new JSONObject(result);
            int status = json.getInt("status");
            if (status == 1) {
                JSONObject data = json.getJSONObject("data");
                // A missing data or feedback object throws here and is reported as 101 before
                // anything is copied.
                JSONObject feedBackData = data.getJSONObject("feedback");
                Iterator it = feedBackData.keys();
                // If getString throws partway through, keys copied earlier stay in the contact
                // info, yet init is still reported as 101.
                while (it.hasNext()) {

                    String key = it.next().toString();
                    String value = feedBackData.getString(key);
                    MGDatas.getInstance().getContactInfo().put(key, value);
                }

                // The init event is logged only after the whole feedback map has been copied.
                MGSDK.logEvent( "mgsdkinit" , "" );
                MGSDK.GetCallback().onSdkInit(0);
            } else {
                Helper.ShowAlert(json.getString("msg"));
                MGSDK.GetCallback().onSdkInit(101);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            MGSDK.GetCallback().onSdkInit(101);
        }
    }
}

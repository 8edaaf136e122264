/*
 * Parses the reply to a bind request on the UI thread. On status 1 it stores the returned account
 * as a UserInfo and closes the current activity. Any other status shows the server's message and
 * stops. Missing data fields fall back to empty strings, or to -1 for bindstatus.
 */
package org.garrivo.sdk.httpcallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.UserType;

public class BindCallback extends HttpCallback {
	public BindCallback(String mUrl) {
		super(mUrl);
	}

	@Override
	public void doResponse(String result) {
		String gName = "";
		String gPass = "";
		String gAccount = "";
        int bindstatus = -1;
		int status = 0;
		try {
			JSONObject json = new JSONObject(result);


			status = json.getInt("status");

			if (status == 1) {
				JSONObject data = json.getJSONObject("data");
				if (data.has("uname"))
					gName = data.getString("uname");
				else
					gName = "";

				if (data.has("upwd"))
					gPass = data.getString("upwd");
				else
					gPass = "";

                if (data.has("account"))
                    gAccount = data.getString("account");
                else
                    gAccount = "";

                if(data.has("bindstatus"))
                    bindstatus = data.getInt("bindstatus");
			} else {
				Helper.ShowAlert(json.getString("msg"));
				return;
			}

		} catch (JSONException e) {
			status = 0;
			e.printStackTrace();
		}
		if (status == 1) {
			UserInfo uInfo = new UserInfo();
			uInfo.setFrom(UserType.UT_GARRIVO);
			uInfo.setLoginType(1);
			uInfo.setUserId( gAccount);
			uInfo.setPassword(gPass);
			uInfo.setUserName(gName);
            uInfo.setBindStatus(bindstatus);

			// Passes false as the second flag, as LevelToPhoneCallback does; the login and
			// register callbacks pass true.
			MGDatas.getInstance().addUserInfo(uInfo, false);

			MGSDK.GetCActivity().finish();
		}
	}



}

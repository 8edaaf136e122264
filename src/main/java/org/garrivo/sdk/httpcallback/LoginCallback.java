/*
 * Parses a login reply on the UI thread. On status 1 it stores the account as a UserInfo with the
 * add flag set to true and closes the current activity. Any other status shows the server's
 * message. Missing data fields default to empty strings, to -1 for bindStatus, or to 1 for the
 * login type.
 */
package org.garrivo.sdk.httpcallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.UserType;

public class LoginCallback extends HttpCallback {
	public LoginCallback(String mUrl) {
		super(mUrl);
	}

	@Override
	public void doResponse(String result) {
		String gName = "";
		String gPass = "";
		int bindStatus = -1;
        int type = 1;
        String gAccount = "";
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
                    bindStatus = data.getInt("bindstatus");

				// The nested data status becomes the login type; for example, data {"status":2}
				// gives login type 2, and an absent key keeps 1.
				if(data.has("status"))
					type = data.getInt("status");

			} else {
				Helper.ShowAlert(json.getString("msg"));
				return;
			}

		} catch (JSONException e) {
			status = 0;
			e.printStackTrace();
		}
		// Reached with status 1 only when every JSON read above succeeded.
		if (status == 1) {
			UserInfo uInfo = new UserInfo();
			uInfo.setFrom(UserType.UT_GARRIVO);
			uInfo.setLoginType(type);
			uInfo.setUserId( gAccount);
			uInfo.setPassword(gPass);
			uInfo.setUserName(gName);


			uInfo.setBindStatus(bindStatus);

			// Passes true, unlike BindCallback, which passes false for the same flag.
			MGDatas.getInstance().addUserInfo(uInfo, true);

			MGSDK.GetCActivity().finish();
		}
	}
}

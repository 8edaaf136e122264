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
			JSONObject jsonO = new JSONObject(result);


			status = jsonO.getInt("status");

			if (status == 1) {
				JSONObject json2 = jsonO.getJSONObject("data");

				if (json2.has("uname"))
					gName = json2.getString("uname");
				else
					gName = "";

				if (json2.has("upwd"))
					gPass = json2.getString("upwd");
				else
					gPass = "";

                if (json2.has("account"))
                    gAccount = json2.getString("account");
                else
                    gAccount = "";

                if(json2.has("bindstatus"))
                    bindStatus = json2.getInt("bindstatus");

				if(json2.has("status"))
					type = json2.getInt("status");

			} else {
				Helper.ShowAlert(jsonO.getString("msg"));
				return;
			}

		} catch (JSONException e) {
			status = 0;
			e.printStackTrace();
		}
		if (status == 1) {
			UserInfo uInfo = new UserInfo();
			uInfo.setFrom(UserType.UT_GARRIVO);
			uInfo.setLoginType(type);
			uInfo.setUserId( gAccount);
			uInfo.setPassword(gPass);
			uInfo.setUserName(gName);


			uInfo.setBindStatus(bindStatus);

			MGDatas.getInstance().addUserInfo(uInfo, true);

			MGSDK.GetCActivity().finish();
		}
	}
}

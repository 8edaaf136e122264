package org.garrivo.sdk.httpcallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.garrivo.sdk.Helper;
import org.garrivo.sdk.MGDatas;
import org.garrivo.sdk.MGSDK;
import org.garrivo.sdk.UserInfo;
import org.garrivo.sdk.UserType;

public class PhoneRegisterCallback extends HttpCallback {
	
	public PhoneRegisterCallback(String mUrl) {
		super(mUrl);
	}

	@Override
	public void doResponse(String result) {
		String gName = "";
		String gPass = "";
		int id = 0;
		int bindstatus=-1;
		int status = 0;
		try {
			JSONObject jsonO = new JSONObject(result);


			status = jsonO.getInt("status");

			if (status == 1) {
				JSONObject json2 = jsonO.getJSONObject("data");
				gName = json2.getString("uname");
				gPass = json2.getString("upwd");
				id = json2.getInt("account");
				bindstatus = json2.getInt("bindstatus");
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
			uInfo.setUserName( gName);
			uInfo.setPassword( gPass);
			uInfo.setUserId( id+"");
			uInfo.setFrom(UserType.UT_GARRIVO);
			uInfo.setLoginType( 1);
			uInfo.setBindStatus(bindstatus);
			
			MGDatas.getInstance().addUserInfo( uInfo ,  true );
			MGDatas.getInstance().setRegisterPhoneMail("");
			MGSDK.GetCActivity().finish();	
		}
	}

}

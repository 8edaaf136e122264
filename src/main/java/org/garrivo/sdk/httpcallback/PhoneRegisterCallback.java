/*
 * Parses a phone-registration reply. On status 1 it stores the new account as a UserInfo, sets the
 * register phone/mail value to empty and closes the current activity. Any other status shows the
 * server's message.
 */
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
			JSONObject json = new JSONObject(result);


			status = json.getInt("status");

			// Every field is read with a required getter, so a reply missing one of them throws
			// and leaves status at 0.
			if (status == 1) {
				JSONObject data = json.getJSONObject("data");
				gName = data.getString("uname");
				gPass = data.getString("upwd");
				id = data.getInt("account");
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
			uInfo.setUserName( gName);
			uInfo.setPassword( gPass);
			uInfo.setUserId( id+"");
			uInfo.setFrom(UserType.UT_GARRIVO);
			uInfo.setLoginType( 1);
			uInfo.setBindStatus(bindstatus);
			
			MGDatas.getInstance().addUserInfo( uInfo ,  true );
			// Runs after addUserInfo, so the stored account is in place before the phone/mail
			// value is emptied.
			MGDatas.getInstance().setRegisterPhoneMail("");
			MGSDK.GetCActivity().finish();	
		}
	}

}

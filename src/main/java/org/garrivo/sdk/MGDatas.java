/*
 * Singleton in-memory store of known accounts, kept in insertion order so the most recently added
 * entry is last. It also holds temporary contact values for registration and binding, plus a
 * pending switch account. initAll rebuilds the list from MGDatabase storage, which holds a JSON
 * array of per-user strings. Both add methods rewrite that storage after each change. Login state
 * lives on each UserInfo; both add methods clear the current login before marking the new entry.
 */
package org.garrivo.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class MGDatas {
	private static MGDatas _instance = null;
	private Map<String, String> m_contactInfo = null;
	private String phoneMail = "";
	private String forgetBindPhoneMail = "";
	private UserInfo m_switchAccount = null;
	
	private List<UserInfo> mUserInfoList = new ArrayList<UserInfo>();
	
	/**
	 * The contact map is created only together with the first instance.
	 */
	public static MGDatas getInstance() {
		if(_instance == null) {
			_instance = new MGDatas();
			_instance.m_contactInfo = new HashMap<String, String>();
		}
		return _instance;
	}
	
	private MGDatas(){};
	
	public void initAll() {
		this.initWithNativeUserInfoList();
	}
	
	/**
	 * Returns the last entry, which is the most recently added one, or null when the list is
	 * empty.
	 */
	public UserInfo getLastUserInfo() {
		UserInfo current = null;
		int nCount = mUserInfoList.size();
		if(nCount > 0) {
			current = mUserInfoList.get(nCount - 1);
		}
		return current;
	}
	
	/**
	 * Scans from the end and returns the newest entry whose debug flag equals the argument, or
	 * null if none matches.
	 */
	public UserInfo getLastUserInfo(boolean debug) {
		UserInfo current = null;
		int nCount = mUserInfoList.size();
		if(nCount > 0) {
			for(int i = nCount - 1; i >= 0; i--) {
				UserInfo userInfo = mUserInfoList.get(i);
				if(userInfo.isDebug() == debug) {
					current = userInfo;
					break;
				}
			}
		}
		return current;		
	}
	
	/**
	 * Returns the first entry in list order that reports itself logged in, or null.
	 */
	public UserInfo getCurUserInfo() {
		UserInfo current = null;
		int nCount = mUserInfoList.size();
		for(int i = 0; i < nCount; i++) {
			UserInfo userInfo = mUserInfoList.get(i);
			if(userInfo.isLogined()) {
				current = userInfo;
				break;
			}
		}
		return current;
	}
	
	public UserInfo getGuestUser() {
		UserInfo current = null;
		int nCount = mUserInfoList.size();
		for(int i = 0; i < nCount; i++) {
			UserInfo userInfo = mUserInfoList.get(i);
			if(userInfo.isGuest()) {
				current = userInfo;
				break;
			}
		}
		return current;
	}
	
	/**
	 * Returns the live list, so changes made by callers alter the stored state.
	 */
	public List<UserInfo> getUserInfoList() {
		return mUserInfoList;
	}
	
	/**
	 * Builds a new list in newest-first order, e.g. stored [A, B, C] becomes [C, B, A].
	 */
	public List<UserInfo> getUserInfoListOrder() {
		List<UserInfo> ret = new ArrayList<UserInfo>();
		for(int i = mUserInfoList.size() - 1; i>= 0; i--) {
			UserInfo userInfo = mUserInfoList.get(i);
			ret.add(userInfo);
		}
		return ret;
	}
	
	/**
	 * onlySwitch matters only when someone is already logged in. If user X is logged in and
	 * onlySwitch is true, X is logged out and onLogout fires, the new entry is stored without
	 * login, and onLogin does not fire. In every other case the new entry is logged in, logged as
	 * an event and reported through onLogin(0, userId). An existing entry with the same userId is
	 * removed first, so re-adding an account moves it to the end.
	 */
	public void addUserInfo(UserInfo userInfo, boolean onlySwitch) {
		boolean defaultAccount = false;
		UserInfo curInfo = this.getCurUserInfo();
		if(curInfo != null) {						
			curInfo.login(false);
		}
		
		if(curInfo != null) {
			if(onlySwitch) {
				defaultAccount = true;
			}
		}
		
		int nCount = mUserInfoList.size();
		for(int i = 0; i < nCount; i++) {
			UserInfo info = mUserInfoList.get(i);
			// Only the first matching id is removed. The break also keeps the loop from using
			// indexes that shifted after the removal.
			if(info.getUserId().equals(userInfo.getUserId()) ) {
				System.err.println("delete:" +info.getUserId() + "  from:"+info.getFrom());
				mUserInfoList.remove(i);
				break;
			}
		}
		
		if(defaultAccount) {
			// Fires after the old entry was marked logged out and before the new one is added.
			MGSDK.GetCallback().onLogout();
		}
		
		nCount = mUserInfoList.size();
		System.err.println("UserList:"+nCount);
		
		if(defaultAccount) {
			userInfo.login(false);
		} else {
			userInfo.login(true);
		}
		mUserInfoList.add(userInfo);
		
		if(!defaultAccount) {
			MGSDK.logEvent("mgsdk_login_end", "");
			MGSDK.GetCallback().onLogin(0, userInfo.getUserId());
		}
		// The list is saved after the callbacks have run.
		this.nativeUserInfoList();
		if(!defaultAccount) {
			System.out.println("Helper.ShowTips");
		}
	}
	
	/**
	 * Unlike addUserInfo, the duplicate is removed before the current user is looked up. If the
	 * guest being re-added was itself the logged-in entry, it is gone by then and onLogout does
	 * not fire. The new guest is always logged in, and onLogin is not called here.
	 */
	public void addUserInfoByGuest(UserInfo userInfo) {
		int nCount = mUserInfoList.size();
		for(int i = 0; i < nCount; i++) {
			UserInfo info = mUserInfoList.get(i);
			if(info.getUserId().equals(userInfo.getUserId()) ) {
				System.err.println("delete:" +info.getUserId() + "  from:"+info.getFrom());
				mUserInfoList.remove(i);
				break;
			}
		}
		
		UserInfo curInfo = this.getCurUserInfo();
		if(curInfo != null) {
			curInfo.login(false);
			MGSDK.GetCallback().onLogout();
		}
		
		nCount = mUserInfoList.size();
		System.err.println("UserList:"+nCount);
		userInfo.login(true);
		mUserInfoList.add(userInfo);
		
		this.nativeUserInfoList();
	}
	
	private void nativeUserInfoList(){		
		JSONArray array = new JSONArray();		
		for(int i=0;i<mUserInfoList.size();i++) 
		{			
			UserInfo info = mUserInfoList.get(i);
			try {
				// Putting at index i keeps the stored order equal to the list order, which
				// getLastUserInfo relies on after reload.
				array.put(i, info.nativeInfo());		
			}catch(JSONException e) {
				e.printStackTrace();
			}
		}
		MGDatabase.getInstance().setStringToStorage(array.toString());
	}
	
	private void initWithNativeUserInfoList() {
		// Clearing first means calling initAll again reloads the list instead of appending
		// duplicates.
		mUserInfoList.clear();
		String infos = MGDatabase.getInstance().getStringFromStorage();
		if(infos.equals("")) {
			return;
		}		
		try {
			// A parse error stops loading at that point; entries read before it stay in the list.
			JSONArray array = new JSONArray(infos);
			for(int i = 0; i < array.length(); i++) {
				String sinfo =  array.getString(i);
				UserInfo info = new UserInfo();
				info.initFromNative(sinfo);
				mUserInfoList.add(info);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, String> getContactInfo() {
		return this.m_contactInfo;
	}
	
	public void setRegisterPhoneMail(String pm) {
		this.phoneMail = pm;
	}
	
	public String getRegisterPhoneMail() {
		return this.phoneMail;
	}
	
	public void setForgetBindPhoneMail(String forgetBindPhoneMail) {
		this.forgetBindPhoneMail = forgetBindPhoneMail;
	}

	public String getForgetBindPhoneMail() {
		return this.forgetBindPhoneMail;
	}
	
	public void setSwitchAccount(UserInfo userInfo) {
		this.m_switchAccount = userInfo;
	}
	
	public UserInfo getSwitchAccount() {
		return this.m_switchAccount;
	}
}

/*
 * Holds one account record: credentials, user id, source, login time, login type, bind status and
 * a logged-in flag. nativeInfo and initFromNative turn it into a JSON string and back for local
 * storage. Two records are equal when their user id and source match. Records are ordered by login
 * time.
 */
package org.garrivo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */

public class UserInfo implements Comparable<UserInfo>
{
	private UserType from = UserType.UT_GARRIVO;
	
	private long loginTime = 0;
	private String userName = "";
	private String password = "";
	private String userId = "";
	private String petName = "";
	private int loginType = 0;
	private int bindStatus = -1;
	private boolean isDebug = false;
	private boolean logined = false;
	
	/**
	 * Sets loginType to -1, replacing the field's initial 0, so a new record does not count as a
	 * guest.
	 */
	public UserInfo()
	{
		userName = "";
		password = "";
		userId = "";
		petName = "";
		from = UserType.UT_GARRIVO;
		loginTime = 0;
		loginType = -1;
		bindStatus = -1;
		isDebug = false;
		logined = false;
	}
	
	public void clear()
	{
	}
	
	//保存本地用户信息
	public String nativeInfo() throws JSONException{
		JSONObject ret = new JSONObject();
		ret.put("Username", this.getUserName());
		ret.put("Password", this.getPassword());
		ret.put("UserFrom", this.getFrom());
		ret.put("UserId", this.getUserId());
		ret.put("LoginTime", loginTime);
		ret.put("LoginType", loginType);
		ret.put("BindStatus", bindStatus);
		ret.put("isDebug", isDebug);
		
		return ret.toString();
	}
	//从本地用户信息中初始化
	public void initFromNative(String strInfo) throws JSONException
	{
		// Reads back the keys nativeInfo writes; a missing key makes the getter throw
		// JSONException, and an unknown UserFrom name makes valueOf throw.
		JSONObject ret = new JSONObject(strInfo);
		String user = ret.getString("Username");
		String pwd = ret.getString("Password");
		String id = ret.getString("UserId");
		
		this.setUserName(user);
		this.setPassword(pwd);
		this.setUserId(id);
		// UserFrom holds the enum constant's name, which valueOf turns back into the constant.
		this.setFrom(UserType.valueOf(ret.getString("UserFrom")));
		
		this.loginTime = ret.getInt("LoginTime");
		this.loginType = ret.getInt("LoginType");
		this.bindStatus = ret.getInt("BindStatus");
		this.isDebug = ret.getBoolean("isDebug");
	}
	
	public void setLoginTime(long time)
	{
		this.loginTime = time;
	}

	public long getLoginTime()
	{
		return this.loginTime;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setFrom(UserType from) {
		this.from = from;
	}

	public UserType getFrom() {
		return from;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public int getLoginType() {
		return loginType;
	}
	
	public void setBindStatus(int bindStatus) {
		this.bindStatus = bindStatus;
	}

	public int getBindStatus() {
		return bindStatus;
	}
	
	public boolean isGuest()
	{
		// Guest means loginType 2, the same code Net.ActionLogin sends as status for guest logins.
		return loginType == 2;
	}
	
	public boolean isLogined()
	{
		return logined;
	}
	public void login(boolean login)
	{
		logined = login;
	}
	
	@Override
	public boolean equals(Object obj) {
        // Name and password play no part in the match; a null or non-UserInfo argument throws
        // inside the try, is caught and gives false.
        if (obj == this) { return true; }  
        
        boolean ret = false;
		try {
			UserInfo info = (UserInfo)obj;
			ret = (info.getUserId().equals(this.getUserId()) ) && info.getFrom() == this.getFrom();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return ret;
	}

	@Override
	public int compareTo(UserInfo info) {
		
		// Sorts by login time, earliest first: times 5000 and 3000 give 2000, so the later login
		// sorts after the earlier one.
		return (int)((this.getLoginTime()) - (info.getLoginTime()));
	}

	public void setUserInfo(UserInfo info)
	{
		// Copies every stored field from the given record except petName and the logged-in flag.
		this.setFrom(info.getFrom());
		this.setLoginTime(info.getLoginTime());
		this.setPassword(info.getPassword());
		this.setUserId(info.getUserId());
		this.setUserName(info.getUserName());
		this.setLoginType(info.getLoginType());
		this.setBindStatus(info.getBindStatus());
		this.setDebug(info.isDebug());
	}
	
	@Override
	public String toString() {
		return "From:" + this.from + ", userId:" + this.userId + ", userName:" + this.getUserName() + ", password:" + this.getPassword() + ", loginType:" + this.getLoginType() + ", isDebug:" + this.isDebug();
	}
}

package org.garrivo.sdk;

/**
 * 登入回调类
 * <br>回调数据由使用者自行定义处理
 * <br>需要重载以下函数
 * <br>onSdkInit 初始化回调函数
 * <br>onLogin 登入回调函数
 * <br>onLogout 登出回调函数
 */
public abstract class MGCallback {
	/**
	 * 初始化回调函数
	 * @param initRet 返回的初始化错误码
	 */
	public abstract void onSdkInit(int initRet);
	
	/**
	 * 登入回调函数
	 * @param errorCode 登入的错误码
	 * @param userInfo 登入的用户账号
	 */
	public abstract void onLogin(int errorCode, String userInfo);
	/**
	 * 登出回调函数
	 */
	public abstract void onLogout();
}

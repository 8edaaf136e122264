/*
 * Account sources; UT_GARRIVO's ordinal is what the SDK reports as account type.
 */
package org.garrivo.sdk;

/**
 * 账号来源
 */
public enum UserType {
	UT_GARRIVO,
	UT_QQ,
	UT_WECHAT,
	UT_SINAWEIBO,
	UT_FACEBOOK,
	UT_GOOGLEPLUS
}

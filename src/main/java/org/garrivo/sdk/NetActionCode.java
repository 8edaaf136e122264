/*
 * Kinds of network request action: none, or quick start.
 */
package org.garrivo.sdk;

/**
 * 网络请求的动作
 */
public enum NetActionCode {
	Action_None,
	Action_QuickStart
}

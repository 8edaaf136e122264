/*
 * Lazily creates one shared MGDatabaseTool bound to the preference file MGSDK_FILE.
 */
package org.garrivo.sdk;

public class MGDatabase {
	private static String SaveFileName = "MGSDK_FILE";
	private static MGDatabaseTool _tool;
	
	public static MGDatabaseTool getInstance() {
		if(_tool == null) {
			_tool = new MGDatabaseTool(SaveFileName);
		}
		return _tool;
	}
	
}

/*
 * Stores strings in an Android SharedPreferences file named at construction. It also mirrors the
 * account list into account.dat, inside a folder named after the package on external storage.
 * getStringFromStorage reads the "UserInfoList" preference and falls back to the file only when
 * that preference is empty. setStringToStorage writes both places. Every method needs MGSDK's
 * activity, and the file paths need the package name that SDKInit records.
 */
package org.garrivo.sdk;

import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

	class MGDatabaseTool {
		private String FileName = "";
		
		public MGDatabaseTool(String name) {
			FileName = name;
		}
		
		public MGDatabaseTool() {
			this("MGSDK_FILE");
		}
		
		public String getStringForKey(String key , String defaultValue) {
			// Mode 0 is MODE_PRIVATE, so the preferences are visible only to this app.
			SharedPreferences settings = MGSDK.getActivity().getSharedPreferences(FileName,0); 
			return settings.getString(key, defaultValue);
		}
		
		public void setStringForKey(String key , String value) {
			SharedPreferences settings = MGSDK.getActivity().getSharedPreferences(FileName,0); 
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(key, value);
			// commit() writes synchronously before returning.
			editor.commit();

		}
		
		// 优先读取本地配置，为空时再读取外部存储中的账号文件
		public String getStringFromStorage() {
			String value = this.getStringForKey("UserInfoList", "");
			if(!value.equals("")) {
				return value;
			}
			
			String ret = "";
			 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				 String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
				 // The folder is created if missing, even though this path only reads.
				 File f = new File(basePath + File.separator + MGSDK.getPackageName());
				 if(!f.exists()) {
					 f.mkdirs();
				 }
				 
				 try {
			        FileInputStream fis = new FileInputStream(new File(basePath + File.separator + MGSDK.getPackageName() + File.separator + "account.dat"));
			        StringBuilder sb = new StringBuilder();
			        byte[] buf = new byte[1024];
			        int len = 0;
			        // Reads in 1024-byte chunks until read returns -1 at end of stream.
			        while ((len = fis.read(buf)) != -1) {
			        	sb.append(new String(buf, 0, len));
			        }
			        fis.close();
			        ret = sb.toString();
			        System.out.println("getStringFromStorage Value " + ret);
			        
				 } catch(Exception e) {
					 System.out.println("getStringFromStorage Exception "+e.toString());
				 }
			 }
			
			 return ret;
		}
		
		public void setStringToStorage(String value) {
			this.setStringForKey("UserInfoList", value);
			
			 // When external storage is not mounted, only the preference copy is written.
			 if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				 String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
				 File f = new File(basePath + File.separator + MGSDK.getPackageName());
				 if(!f.exists()) {
					 f.mkdirs();
				 }
				 
				 try{
				    // Opening the stream this way replaces the file's previous contents.
				    FileOutputStream fOut = new FileOutputStream(new File(basePath + File.separator + MGSDK.getPackageName() + File.separator + "account.dat"));
				    fOut.write(value.getBytes());
					fOut.close();
				 }catch(Exception e) {
					 System.out.println("setStringToStorage Exception "+e.toString());
				 }
			 }
			 
			 
		}
	}

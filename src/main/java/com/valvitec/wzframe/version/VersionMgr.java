/*
 * Holds the app's version code and name, which init reads from the package manager for the
 * context's own package. Until init succeeds, the getters return 0 and null, and a failed lookup
 * only prints the stack trace.
 */
package com.valvitec.wzframe.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionMgr
{
	public static VersionMgr instance;
	
	public static VersionMgr getinstance()
	{
		if(instance==null)
			instance=new VersionMgr();
		return instance;
	}
	
	private String localVersionName=null;
	private int localVersion=0;
	
	public String getVersionName()
	{
		return localVersionName;
	}
	
	public int getVersion()
	{
		return localVersion;
	}
	
	public void init(Context context)
	{
        try {
        	PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        	localVersion = packageInfo.versionCode;
        	localVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Lazily creates a single shared KlineMgr on the first getInstance call; init always reports
 * success and onDestroy does nothing.
 */
package com.melvero.oilonlineconsumer.KLine;

import android.content.Context;

import com.valvitec.wzframe.module.IBaseModuleMgr;

public class KlineMgr implements IBaseModuleMgr{

	private static KlineMgr mInstance = null;
	
	public static KlineMgr getInstance(){
		if( mInstance == null )
		{
			mInstance = new KlineMgr();
		}
		return mInstance;
	}
	
	@Override
	public boolean init(Context tContext) {
		return true;
	}

	@Override
	public void onDestroy() {
		
	}

}

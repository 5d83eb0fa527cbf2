/*
 * A singleton that asks the server for the app's current version and decides whether an update is
 * optional, forced or not needed, then reports the decision to a SoftUpdateCallBack. init must run
 * first, because it stores the Context used for the request and for reading the installed version
 * code. version stores the listener and sends a SoftUpdateRequest with this object as the HTTP
 * callback, and onFinish compares version codes. init restores cached update info from AppSpMgr,
 * and updateSucess saves it there.
 */
package com.melvero.oilonlineconsumer.softupdate;

import android.content.Context;
import android.text.TextUtils;

import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.softupdate.bean.SoftUpdateBean;
import com.melvero.oilonlineconsumer.softupdate.bean.SoftUpdateCallBack;
import com.melvero.oilonlineconsumer.softupdate.bean.SoftUpdateInfo;
import com.melvero.oilonlineconsumer.softupdate.protocol.SoftUpdateR;
import com.melvero.oilonlineconsumer.softupdate.protocol.SoftUpdateRequest;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.module.IBaseModuleMgr;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.util.List;

public class SoftUpdateMgr implements IBaseModuleMgr,HttpCallback {

	private Context mContext;
	/**
	 * Created lazily on the first getInstance call.
	 */
	private static SoftUpdateMgr mInstance 		= null;
	private SoftUpdateCallBack listener;

	private final int REQUEST_CODE_VERSION 		= 321;

	private SoftUpdateInfo mUpdateInfo 			= null;

	public static SoftUpdateMgr getInstance(){
		if(mInstance==null){
			mInstance = new SoftUpdateMgr();
		}
		return mInstance;
	}


	@Override
	public boolean init(Context context) {
		mContext=context;
		String version = AppSpMgr.getInstance().getVersion();
		if (!TextUtils.isEmpty(version)) {
			mUpdateInfo =  AppSpMgr.getInstance().readUpdateInfo();
			// Clears the stored version when no info can be read, so the version marker and the
			// saved info stay in step.
			if(mUpdateInfo==null){
				AppSpMgr.getInstance().setVersion("") ;
			}
		}
		return true;
	}
	@Override
	public void onDestroy() {

	}
	public void version(SoftUpdateCallBack listener){
		this.listener=listener;
		requerstVersion();
	}
	private void requerstVersion(){
		// Request code 321 is how onFinish recognizes this response.
		SoftUpdateRequest updateRequest=new SoftUpdateRequest(mContext,this,"softupdate",REQUEST_CODE_VERSION);
		updateRequest.upload();
	}
	@Override
	public void onStartRequest(String threadName, int flag) {
	}
	@Override
	public void onFinish(String threadName, int flag, Object respond) {
		switch (flag) {
			case REQUEST_CODE_VERSION:
				SoftUpdateR softUpdateR=(SoftUpdateR) respond;
				int nForce=0;
				int limit_code = 0;//强制更新版本号
				int version_code = DeviceMgr.getVersionCode(mContext);
				String appName = DeviceMgr.getProcessName(mContext);
				List<SoftUpdateBean> list = softUpdateR.getContent();
				// When the list is null or empty, no callback is made.
				if(list != null && list.size() != 0){
					for(int i=0; i<list.size(); i++){
						// Each entry named like this process with a non-empty code sets the server
						// code and limit, so the last match wins. Integer.parseInt throws if
						// limit_code is empty or not a number.
						if(list.get(i).getName().equals(appName) && !TextUtils.isEmpty(list.get(i).getCode())){
							nForce = Integer.parseInt((list.get(i).getCode()));
							AppSpMgr.getInstance().setVersionCode(list.get(i).getCode());
							limit_code = Integer.parseInt(list.get(i).getLimit_code());
							
						}
					}
					
					// Example: installed 5, server 7, limit 3 gives status (1,1), an optional
					// update. Installed 2 with limit 3 gives (1,2), a forced update. Installed 6
					// with server 5 and limit 3 matches no branch. With no matching entry, nForce
					// and limit stay 0, so no callback is made either.
					if(version_code == nForce ){//最新版本
						MyLogUtil.i("======无新版本=========");
						if (listener!=null){
							listener.SoftUpdate_StatusUpdate(0 , 0, softUpdateR);
						}
					}else if(nForce > version_code && nForce > limit_code && version_code >= limit_code){//有更新
						MyLogUtil.i("======有更新=========");
						if (listener!=null){
							listener.SoftUpdate_StatusUpdate(1 , 1, softUpdateR);
						}
					}else if(version_code < limit_code){//强制更新
						MyLogUtil.i("======强制更新=========");
						if (listener!=null){
							listener.SoftUpdate_StatusUpdate(1 , 2, softUpdateR);
						}
					}
				}
				break;

			default:
				break;
		}

	}
	public void updateSucess(SoftUpdateInfo info) {
		// The version is stored only when it changes, but the info is always replaced and saved.
		if (mUpdateInfo == null || !mUpdateInfo.version.equals(info.version)) {
			AppSpMgr.getInstance().setVersion(info.version);
		}
		mUpdateInfo = info;
		AppSpMgr.getInstance().saveUpdateInfo(mUpdateInfo);
	}


	public synchronized SoftUpdateInfo getUpdateInfo() {
		return mUpdateInfo;
	}


	@Override
	public boolean onRequestErr(String threadName, int flag, int nRCode,
								String strMsg) {
		// Returns false and does not notify the listener, so a failed request produces no status
		// callback.
		return false;
	}

	@Override
	public void onCancelRequest() {

	}
}

/*
 * Serves as a shared facade for the main module, forwarding login, location, user and update
 * queries to BlConsumerMgr and UserMgr, and starting the main and product-detail screens. It keeps
 * no state apart from its instance, and init and onDestroy do no work.
 */
package com.melvero.oilonlineconsumer.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melvero.oilonlineconsumer.BlConsumerMgr;
import com.melvero.oilonlineconsumer.MyLocMgr;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateInfo;
import com.melvero.oilonlineconsumer.user.UserMgr;
import com.valvitec.wzframe.module.IBaseModuleMgr;

public class MainUiMgr implements IBaseModuleMgr {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully built instance to
	 * other threads.
	 */
	private volatile static MainUiMgr mInstance = null;
	
	public static MainUiMgr getInstance() {
		if (mInstance == null) {
			synchronized (MainUiMgr.class) {
				if (mInstance == null) {
					mInstance = new MainUiMgr();
				}
			}
		}
		return mInstance;
	}

	@Override
	public boolean init(Context appContext) {
		return true;
	}
	
	public MyLocMgr getMyLocMgr(){
		return BlConsumerMgr.getInstance().getMyLocMgr();
	}
	
	public void autologin(){
		BlConsumerMgr.getInstance().autologin();
	}
	
	public boolean get_UserMgr_isLogin() {
		return UserMgr.getInstance().getIsLogin();
	}
	
	public void  toLoginActivity(FragmentActivity activity,int requestCode) {
		BlConsumerMgr.getInstance().toLoginActivity(activity, requestCode);
	}
	
	public String getMarketId() {
		return BlConsumerMgr.getInstance().getMarketId();
	}
	
	public String getUserid() {
		return BlConsumerMgr.getInstance().getUserid();
	}
	
	public String getLevel() {
		return BlConsumerMgr.getInstance().getLevel();
	}
	
	public void toMainActivity(FragmentActivity activity) {
		Intent intent = new Intent(activity,MainActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * Sends companyid, productid and flag as extras and starts for a result, so the caller
	 * receives requestCode in its onActivityResult.
	 */
	public void toProductsDetail(FragmentActivity activity,String companyid,String productid,int flag,int requestCode) {
		Intent intent = new Intent(activity,ProductsDetailActivity.class);
		intent.putExtra("companyid", companyid);
		intent.putExtra("productid", productid);
		intent.putExtra("flag",flag);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onDestroy() {
		
	}

	/**
	 * MainActivity skips all update handling when this returns null.
	 */
	public SoftUpdateInfo getSoftInfo() {
		return BlConsumerMgr.getInstance().getUpdateInfo();
	}

}

package com.melvero.oilonlineconsumer.mine;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.melvero.oilonlineconsumer.BlConsumerMgr;
import com.melvero.oilonlineconsumer.mine.collection.ApplySuccessActivity;
import com.melvero.oilonlineconsumer.user.UserMgr;
import com.valvitec.wzframe.module.IBaseModuleMgr;

/**
 * Module entry point for the mine screens. Almost every method forwards to BlConsumerMgr, except
 * login state, which is read from UserMgr.
 */
public class MineMgr implements IBaseModuleMgr{

	/**
	 * volatile is needed for the double-checked locking below, so other threads never see a partly
	 * constructed instance.
	 */
	private volatile static MineMgr mInstance;
	
	/**
	 * @描述 获取单例
	 * @return
	 */
	public static MineMgr getInstance() {
		// The first check skips the lock once the instance exists. The second check, inside the
		// lock, stops two racing threads from creating two instances.
		if (mInstance == null) {
			synchronized (MineMgr.class) {
				if (mInstance == null) {
					mInstance = new MineMgr();
				}
			}
		}
		return mInstance;
	}

	@Override
	public boolean init(Context context) {
		// There is nothing to set up, so this always reports success.
		return true;
	}
	/**
	 * @描述 获取登录状态
	 * @return
	 */
	public boolean get_UserMgr_isLogin(){
		// Reads UserMgr directly, unlike the other getters, which go through BlConsumerMgr.
		return UserMgr.getInstance().getIsLogin();
	}
	/**
	 * @描述跳转至登陆界面
	 * @param context
	 * @param requestCode
	 */
	public void toLoginActivity(FragmentActivity context, int requestCode) {
		BlConsumerMgr.getInstance().toLoginActivity(context, requestCode);
	}
	/**
	 * @描述 跳转至商品详情页面
	 * @param context
	 * @param productId
	 * @param marketId
	 * @param lists
	 * @param mList
	 */
	public void toProductsDetail(FragmentActivity context, String productId,String marketId,int lists,int mList) {
		BlConsumerMgr.getInstance().toProductsDetail(context, productId,marketId,lists,mList);
	}
	/**
	 * @描述获得marketId
	 * @return marketId
	 */
	public String getMarketId(){
		return BlConsumerMgr.getInstance().getMarketId();
	}
	
	/**
	 * @描述前往主页面
	 * @param activity
	 */
	public void toMainActivity(FragmentActivity activity) {
		BlConsumerMgr.getInstance().toMainActivity(activity);
	}
	
	/**
	 * @描述获得user id
	 * @return user id
	 */
	public String getUserid(){
		return BlConsumerMgr.getInstance().getUserid();
	}
	
	/**
	 * @描述获得level
	 * @return level
	 */
	public String getLevel(){
		return BlConsumerMgr.getInstance().getLevel();
	}
	/**
	 * @描述获得user name
	 * @return name
	 */
	public String getUserName(){
		return BlConsumerMgr.getInstance().getUserName();
	}
	/**
	 * @描述获得node
	 * @return node
	 */
	public String getNode(){
		return BlConsumerMgr.getInstance().getNode();
	}

	
	
	/**
	 * @描述跳转订单详情
	 * @param activity 
	 * @param orderId
	 * @param orderNo
	 * @param orderState
	 */
	public void toOrderDetail(ApplySuccessActivity activity, String orderId, String orderNo, String orderState) {
		BlConsumerMgr.getInstance().toOrderDetail(activity, orderId, orderNo, orderState);
	}

	@Override
	public void onDestroy() {
		
	}

	
}

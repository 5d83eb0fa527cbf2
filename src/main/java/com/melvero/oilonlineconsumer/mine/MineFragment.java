/*
 * Builds the "me" tab, whose rows each open a screen, start login, place a phone call or launch a
 * mini program. initView binds the row views and setOnClickListener then points them all at
 * onClick, so the listener step only works after initView has set the fields. onResume refreshes
 * the phone text from the current login state each time the tab comes back. Most rows need login
 * and send a logged-out user to login instead. The call row goes through a confirmation dialog,
 * then SIM and permission checks. The mini-program row fetches its launch values over HTTP.
 */
package com.melvero.oilonlineconsumer.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.mine.collection.MineCollectionActivity;
import com.melvero.oilonlineconsumer.mine.collection.bean.GetAppIdBean;
import com.melvero.oilonlineconsumer.mine.message.MessageNoticeActivity;
import com.melvero.oilonlineconsumer.order.OilExtractionOrderActivity;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 * 我的界面 
 */
public class MineFragment extends BaseTabFragment implements View.OnClickListener {

	/**
	 * Request code handed to PermissionsMgr.startPermissionsActivity when the call permission has
	 * to be requested.
	 */
	public static final int PERMISSIONS_REQUEST_CODE = 12;
	private RelativeLayout mHeaderLayout;// 头部
	private RelativeLayout mMineMsgLayout;// 我的消息
	private RelativeLayout mCollectionLayout;// 我的收藏
	private RelativeLayout mTelLayout;// 拨打电话
	private RelativeLayout mSettingLayout;//设置
	private RelativeLayout mOrderLayout;//我的卸油订单
	private RelativeLayout rlMinemgrMineSmall;//小程序

	private TextView mPhoneTxt;// 手机号码
	/**
	 * Stays null until the mini-program row is first tapped, so anything that touches it must
	 * check for null first.
	 */
	private RequestQueue mRequestQueue;// 小程序请求队列
	

	@Override
	protected View setContentView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		return mInflater.inflate(R.layout.minemgr_mine_act, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的");
		MobclickAgent.onResume(getActivity());
		// Login state is read again on every resume, so a login or logout done on another screen
		// (for example in SettingActivity) shows up when the tab returns; a logged-in user with an
		// empty name gets blank text and keeps the colour that was last set.
		if (MineMgr.getInstance().get_UserMgr_isLogin()) {
			if (!TextUtils.isEmpty(MineMgr.getInstance().getUserName())) {
				mPhoneTxt.setText(MineMgr.getInstance().getUserName());
				mPhoneTxt.setTextColor(getResources().getColor(R.color.login_phone));
			} else {
				mPhoneTxt.setText("");
			}
		} else {
			mPhoneTxt.setText("点击登录");
			mPhoneTxt.setTextColor(getResources().getColor(R.color.login_cue));	
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The queue only exists if the mini-program row was tapped, hence the null check before
		// stopping it.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
	}

	@Override
	protected void initView() {
		((TextView) getViewById(R.id.tv_public_title_titlename)).setText("我");
		mPhoneTxt = (TextView) this.getViewById(R.id.tv_minemgr_mine_tel);
		mMineMsgLayout = (RelativeLayout) this.getViewById(R.id.rl_minemgr_mine_msg);
		mCollectionLayout = (RelativeLayout) this.getViewById(R.id.rl_minemgr_mine_collection);
		mTelLayout = (RelativeLayout) this.getViewById(R.id.rl_minemgr_mine_tel);
		mSettingLayout = (RelativeLayout) this.getViewById(R.id.rl_minemgr_mine_setting);
		mHeaderLayout = (RelativeLayout) this.getViewById(R.id.rl_minemgr_mine_header);
		mOrderLayout = (RelativeLayout) this.getViewById(R.id.rl_minemgr_mine_order);
		rlMinemgrMineSmall = (RelativeLayout) this.getViewById(R.id.rl_minemgr_mine_small);

	}

	@Override
	protected void processLogic() {
	}

	/**
	 * Every field used here is assigned in initView; if this ran first, the first
	 * setOnClickListener call would throw a NullPointerException.
	 */
	@Override
	protected void setOnClickListener() {
		mHeaderLayout.setOnClickListener(this);
		mMineMsgLayout.setOnClickListener(this);
		mCollectionLayout.setOnClickListener(this);
		mTelLayout.setOnClickListener(this);
		mSettingLayout.setOnClickListener(this);
		mOrderLayout.setOnClickListener(this);
		rlMinemgrMineSmall.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent();
		// Every branch needs a host activity for login, intents or dialogs, so a tap while
		// detached is ignored.
		if (getActivity() == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.rl_minemgr_mine_header: // 用户信息
			// Once logged in, tapping the header does nothing; only a logged-out user is sent to
			// login.
			if (!MineMgr.getInstance().get_UserMgr_isLogin()) {// 判断是否登录
				MineMgr.getInstance().toLoginActivity(getActivity(), 691);
			}
			break;
		case R.id.rl_minemgr_mine_msg: // 我的消息
			// The login-gated branches return right after starting login, so the target screen is
			// not opened on that tap; all of them pass the same request code, 691.
			if (!MineMgr.getInstance().get_UserMgr_isLogin()) {
				MineMgr.getInstance().toLoginActivity(getActivity(), 691);
				return;
			}
			mIntent.setClass(getActivity(), MessageNoticeActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rl_minemgr_mine_collection: // 收藏
			if (!MineMgr.getInstance().get_UserMgr_isLogin()) {
				MineMgr.getInstance().toLoginActivity(getActivity(), 691);
				return;
			}
			mIntent.setClass(getActivity(), MineCollectionActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rl_minemgr_mine_tel: // 拨打电话
			// No call is made directly; it only happens after the user confirms in the dialog
			// built by cancelDialog.
			cancelDialog();

			break;
		case R.id.rl_minemgr_mine_order: //我的卸油订单
			if (!MineMgr.getInstance().get_UserMgr_isLogin()) {
				MineMgr.getInstance().toLoginActivity(getActivity(), 691);
				return;
			}
			mIntent.setClass(getActivity(), OilExtractionOrderActivity.class);
			startActivity(mIntent);
			break;
			
		case R.id.rl_minemgr_mine_setting: //设置
			// Settings is the only row that opens a screen without a login check.
			mIntent.setClass(getActivity(), SettingActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rl_minemgr_mine_small://跳转至小程序
			// The queue is built on the first tap and stopped at destroy; each tap sends a fresh GET.
			// The mini program is launched only from the success callback, which Volley runs on the
			// main thread.
			if (mRequestQueue == null) {
				mRequestQueue = Volley.newRequestQueue(getContext());//创建实例
			}
			StringRequest mstringRequest = new StringRequest(Request.Method.GET, "https://miniapp.example/getAppid.php",
					new Response.Listener<String>() { //请求成功回调
						@Override
						public void onResponse(String response) {
							Log.d("jam", "onResponse: "+response);
							try {
								// An empty body makes Gson return null, and the
								// NullPointerException this causes on bean is caught below just
								// like malformed JSON.
								GetAppIdBean bean=new Gson().fromJson(response,GetAppIdBean.class);
								String appid=bean.getAppId();
								// The API object is built on each successful response, using the
								// app id the server just sent rather than a fixed one.
								IWXAPI api= WXAPIFactory.createWXAPI(getActivity(),appid);
								WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
								req.userName =bean.getUserName();  // 填小程序原始id
								req.path = bean.getPath();                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
								// The response must give miniprogramType as a decimal integer string.
								// Anything else is caught below and only logged, like a failed request.
								req.miniprogramType = Integer.parseInt(bean.getMiniprogramType());// 可选打开 开发版，体验版和正式版
								api.sendReq(req);
							} catch (Exception e) {
								Log.d("jam", "onErrorResponse: "+e.getMessage());
							}
						}
					},
					new Response.ErrorListener() { //请求失败回调
						@Override
						public void onErrorResponse(VolleyError error) {
							// A failed request is only logged, so from the user's side the tap
							// appears to do nothing.
							Log.d("jam", "onErrorResponse: "+error.getMessage());

						}
					});
			mRequestQueue.add(mstringRequest); //请求的发起
			break;

		}
	}


	/**
	 * 调用拨打电话
	 */
	private void gotoCallPhoneDialog() {
		// The SIM check runs before any permission work, so a device without a usable SIM only
		// sees the toast.
		if (!FileTools.isCanUseSim(getActivity())) {
			ToastUtils.showToast(getActivity().getApplicationContext(), "请检查该设备是否有sim卡", Toast.LENGTH_SHORT);
			return;
		}
		String[] permissions = { Manifest.permission.CALL_PHONE };
		// When this check returns true the permission screen is opened with
		// PERMISSIONS_REQUEST_CODE and no call is placed on this tap.
		if (PermissionsMgr.checkCallPermissions(getActivity(), permissions)) {
			PermissionsMgr.startPermissionsActivity(getActivity(), PERMISSIONS_REQUEST_CODE, 0, permissions);
		} else {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:12345678900"));
			// Second check through ActivityCompat: if the permission is still not granted, the
			// method returns without any message.
			if (ActivityCompat.checkSelfPermission(getActivity(),
					Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
				// 未授予拨打电话权限
				return;
			}
			startActivity(intent);
		}
	}

	/**
	 * 拨打电话确认对话框
	 */
	private void cancelDialog() {
		// The first listener is the confirm action, which dismisses the dialog and then runs the
		// SIM and permission checks; the second only dismisses it.
		final CancelDialog mDialog = new CancelDialog(getActivity(), getActivity().getResources().getString(R.string.mine_tel_dialog), 1);
		mDialog.show(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				gotoCallPhoneDialog();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
	}
}

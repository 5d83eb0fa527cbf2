/*
 * Settings screen with an about row, two rows that show web pages, and a logout button. initView
 * reads the login state once to decide whether the logout button is visible. The web rows open
 * UserInstructionsActivity with a URL and a flag. Logout clears user state, reports RESULT_OK,
 * clears push tags and closes the screen.
 */
package com.melvero.oilonlineconsumer.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.main.start.UserInstructionsActivity;
import com.melvero.oilonlineconsumer.user.UserMgr;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mAboutLayout;// 关于
	private RelativeLayout rl_ys ;// 隐私政策
	private RelativeLayout rl_yhxy ;// 用户协议

	private Button mExitBtn;//退出登录

	
	@Override
	protected View setContentView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		return mInflater.inflate(R.layout.minemgr_mine_setting_act, container, false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("设置");
		MobclickAgent.onResume(SettingActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("设置");
		MobclickAgent.onPause(SettingActivity.this);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.setting_title));
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		mAboutLayout = (RelativeLayout) this.getViewById(R.id.rl_minemgr_mine_setting_about);
		rl_ys = (RelativeLayout) this.getViewById(R.id.rl_ys);
		rl_yhxy = (RelativeLayout) this.getViewById(R.id.rl_yhxy);
		mExitBtn = (Button)this.getViewById(R.id.btn_minemgr_mine_setting_exit);
		// Login state is checked only here, not in onResume, so the button reflects the state at
		// the time the screen was created.
		if(UserMgr.getInstance().getIsLogin()){
			mExitBtn.setVisibility(View.VISIBLE);
		}else{
			mExitBtn.setVisibility(View.GONE);
		}

	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setOnClickListener() {
		mAboutLayout.setOnClickListener(this);
		rl_ys.setOnClickListener(this);
		rl_yhxy.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_minemgr_mine_setting_about://关于我们
			startActivity(new Intent(SettingActivity.this, AboutActivity.class));
			break;

		case R.id.btn_minemgr_mine_setting_exit://退出登录
			logout();
			break;
		case R.id.rl_ys: //隐私政策
			setWebView("https://www.app.example/privacy.html", "1");
			break;
		case R.id.rl_yhxy://用户协议
			setWebView("https://www.app.example/agreement.html", "2");
			break;
		}
	}

	/**
	 * The URL and flag travel as the extras "url" and "web_flag"; the privacy row sends "1" and
	 * the agreement row "2", and UserInstructionsActivity decides what each flag means.
	 */
	private void setWebView(String url,String flag){
		Intent mIntent = new Intent();
		mIntent.setClass(context,UserInstructionsActivity.class);
		mIntent.putExtra("web_flag", flag);
		mIntent.putExtra("url", url);
		startActivity(mIntent);
	}

	/**
	 * @描述退出登录 
	 */
	private void logout() {
		// The button is hidden before the user state is cleared, so the screen no longer offers
		// logout while the rest of this method runs.
		mExitBtn.setVisibility(View.GONE);
		UserMgr.getInstance().logoutSucees();
		// setResult must come before finish for the caller to receive RESULT_OK.
		setResult(RESULT_OK);
		// Clears all JPush tags with sequence number 1, which identifies this call in JPush's
		// result callback.
		JPushInterface.cleanTags(this, 1);
		// Closes the screen last, after the local logout, the result and the tag clearing have all
		// been issued.
		finish();
	}
	
}

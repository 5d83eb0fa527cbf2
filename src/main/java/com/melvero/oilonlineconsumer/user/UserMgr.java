/*
 * Keeps the single UserBean for the current user, restoring it from AppSpMgr storage in init and
 * saving it again after each login, logout and auto-login reply. autologin replays the stored
 * username and password through a LoginRequest with this object as its HttpCallback, and onFinish
 * picks out the reply by request id. The getters read that one bean and return empty strings, or
 * null for getLevel, while none is loaded.
 */
package com.melvero.oilonlineconsumer.user;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.user.bean.UserBean;
import com.melvero.oilonlineconsumer.user.protocol.LoginR;
import com.melvero.oilonlineconsumer.user.protocol.LoginRequest;
import com.melvero.oilonlineconsumer.user.protocol.LoginRequestBean;
import com.valvitec.wzframe.module.IBaseModuleMgr;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

public class UserMgr implements IBaseModuleMgr, HttpCallback
{

	private UserBean mUserInfo;
	/**
	 * Request id handed to LoginRequest and checked again in onFinish to recognise the auto-login
	 * reply.
	 */
	private final int REQUEST_AUTO_LOGIN = 0;
	private volatile static UserMgr mInstance = null;

	public static UserMgr getInstance()
	{
		// Double-checked locking: volatile lets the locked second check see an instance another
		// thread built, so this method creates only one.
		if (mInstance == null)
		{
			synchronized (UserMgr.class)
			{
				if (mInstance == null)
				{
					mInstance = new UserMgr();
				}
			}
		}
		return mInstance;
	}

	public UserMgr()
	{
		mUserInfo = null;
	}

	@Override
	public boolean init(Context content)
	{
		// A stored last user id means a bean was saved before; if reading it back gives null, the
		// id is cleared so later starts skip the read.
		if (!TextUtils.isEmpty(AppSpMgr.getInstance().get_UserMgr_LastUserID()))
		{
			mUserInfo = AppSpMgr.getInstance().readWzUserInfo();
			if (mUserInfo == null)
			{
				AppSpMgr.getInstance().set_UserMgr_LastUserID("");
			}
		}
		return true;
	}

	@Override
	public void onDestroy()
	{

	}

	// ===============User public ======================
	public void loginSucess(UserBean userBean)
	{
		// The last user id is rewritten only on a first login or for a different username; logging
		// in again as the same user keeps it.
		if (mUserInfo == null || !mUserInfo.username.equals(userBean.username))
		{
			AppSpMgr.getInstance().set_UserMgr_LastUserID(
					userBean.userInfo.getUserid());
		}
		mUserInfo = userBean;

		AppSpMgr.getInstance().saveUserInfoSp(mUserInfo);
		

	}

	public void logoutSucees()
	{
		// Only the credentials and the login flag are cleared; userInfo stays, so getUserid still
		// returns the old id, while autologin now sees an empty username and sends nothing.
		mUserInfo.m_bIsLogin = false;
		mUserInfo.username = "";
		mUserInfo.userpwd = "";
		AppSpMgr.getInstance().saveUserInfoSp(mUserInfo);
	}

	public boolean getIsLogin()
	{
		if (mUserInfo == null)
		{
			return false;
		}
		return mUserInfo.m_bIsLogin;

	}

	public String getUserid()
	{
		if (mUserInfo == null)
		{
			return "";

		}
		return mUserInfo.userInfo.getUserid();
	}

	public String getMarkerid()
	{
		if (mUserInfo == null)
		{
			return "";

		}
		return mUserInfo.userInfo.getMarketid();
	}

	public String getLevel()
	{
		if (mUserInfo == null)
			return null;
		else
			return mUserInfo.userInfo.getLevel();
	}

	/**
	 * 自动登录 必须调用# loginSucess(UserBean info) 设置登录成功数据
	 */

	public void autologin()
	{
		if (mUserInfo == null || mUserInfo.m_bIsLogin)
		{
			return;
		}
		if (!TextUtils.isEmpty(mUserInfo.username)
				&& !TextUtils.isEmpty(mUserInfo.userpwd))
		{
			autoLogin(mUserInfo.username, mUserInfo.userpwd);
		}

	}

	/**
	 * 自动登录
	 * 
	 * @param mobile
	 * @param userpwd
	 */

	private void autoLogin(String mobile, String userpwd)
	{
		LoginRequestBean requestBean = new LoginRequestBean();
		requestBean.mobile = mobile;
		// The stored password travels as business_user and code stays unset; getParamsHashMap adds
		// business_user only when non-empty, which autologin has already checked.
		requestBean.business_user = userpwd;
		HttpRequestBaseFilter filterInfo = requestBean.fillter();
		if (!filterInfo.bFilterFlag)// 过滤失败
		{
			return;
		}
		LoginRequest request = new LoginRequest(
				PublicMgr.getInstance().getNetQueue(), this, requestBean,
				"auto", REQUEST_AUTO_LOGIN);

		request.run();
	}

	// ===============HttpCallback============================
	@Override
	public void onStartRequest(String strId, int myreqid)
	{

	}

	@Override
	public void onFinish(String strId, int myreqid, Object objData)
	{
		if (myreqid == REQUEST_AUTO_LOGIN)
		{
			// LoginRequest calls onFinish only for status "0", so objData is a LoginR; its content
			// replaces userInfo before the flag is set and the bean saved.
			LoginR mLoginResponse = (LoginR) objData;
			mUserInfo.userInfo = mLoginResponse.getContent();
			mUserInfo.m_bIsLogin = true;
			AppSpMgr.getInstance().saveUserInfoSp(mUserInfo);

		}
	}

	@Override
	public void onCancelRequest()
	{

	}

	@Override
	public boolean onRequestErr(String strId, int myreqid, int nErrorCode,
			String strErrReson)
	{
		// Failures leave the bean untouched, so m_bIsLogin stays false and a later autologin call
		// tries again.
		return false;
	}

	/**
	 * 去登录
	 * 
	 * @param fragmentActivity
	 * @param requestCode
	 */
	public void toLogin(FragmentActivity fragmentActivity, int requestCode)
	{
		Intent intent = new Intent(fragmentActivity, LoginActivity.class);
		intent.putExtra("reCord", requestCode);
		fragmentActivity.startActivityForResult(intent, requestCode);
	}

	// 获取用户名
	public String getUserName()
	{
		if (mUserInfo == null)
		{
			return "";
		}
		return mUserInfo.username;
	}

	public String getNode()
	{
		if (mUserInfo == null)
		{
			return "";
		}
		return mUserInfo.userInfo.getNode();
	}
}

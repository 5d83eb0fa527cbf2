/*
 * Shows the edit screen for one station account and lets the user change its phone, name, role and
 * password, or delete it. The phone, name, role id and user id arrive as intent extras from the
 * account list. The role picker is a popup list toggled by the role radio button; choosing an item
 * rewrites roleid. The change button runs a chain of input checks before building a change
 * request, and the delete button sends a delete request at once. Both requests report back through
 * onFinish, which shows a toast and closes the screen after a short delay.
 */
package com.melvero.oilonlineconsumer.manage.setting.account;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebLevelPopAdapter;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AccountChangeRequest;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AccountChangeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AccountDeleteRequest;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AccountDeleteRequestBean;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description 修改账号
 */
public class AccountChangeActivity extends BaseActivity {
	// 请求成功后关闭页面前的延时
	private static final long DISPLAY_LENGTH = 500;
	/**
	 * Request codes passed to each request and matched again in onFinish to tell a change result
	 * from a delete result.
	 */
	private final int CHANGE_ACCOUNT_CODE = 1;
	private final int DELETE_ACCOUNT_CODE = 2;

	// widget
	private TextView mWidthTv;
	private RadioButton m_AccountType;
	private EditText m_ChangeTel, m_ChangeCode, m_ChangeName,m_ChangeAcode;
	private Button mChangeBtn, mDeleteBtn;

	private View category_popView;
	private ListView m_TypeView;
	private PopupWindow m_TypePopupWindow;
	/**
	 * Tracks whether the role popup is open, so that a second tap on the role button closes it
	 * instead of opening it again.
	 */
	private boolean isClickedType;

	/**
	 * Values from the launching intent; roleid is later overwritten when a popup item is picked,
	 * and userid identifies the account in both requests.
	 */
	private String mobile, username, roleid, userid;

	/**
	 * Index of the role item to mark as chosen in the popup, derived from roleid in initView.
	 */
	private int position = 0; // 弹出框选中的那个标记
	/**
	 * Nothing in this class changes it from 1, so the dismiss listener always unchecks the role
	 * button.
	 */
	private int m_CurSearchType = 1; // 标识当前是否点击了相应按钮

	// 数据
	private List<String> stringList;
	private MebLevelPopAdapter mebLevelPopAdapter;
	/**
	 * Trimmed input copied from the fields by the change button; AccountCode is also read directly
	 * by requestChangeAccount as the password.
	 */
	private String AccountName,AccountCode,AccountTel,AccountAcode;

	public AccountChangeActivity() {
	}

	@Override
	protected View setContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		return layoutInflater.inflate(R.layout.activity_account_change, container, false);
	}

	@Override
	protected void initView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));

		// The order of these labels matters: item index plus 2 gives the role id sent to the
		// server.
		stringList = new ArrayList<>();
		stringList.add("财务账号");
		stringList.add("收银账号");
		stringList.add("加油员账号");
		// 获取intent
		Intent intent = getIntent();
		// 得到用户名
		mobile = intent.getStringExtra("str_mobile");
		username = intent.getStringExtra("str_username");
		roleid = intent.getStringExtra("str_role_id");
		userid = intent.getStringExtra("str_user_id");

		m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
		m_TitleTxt.setText("修改账号");
		m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

		mWidthTv = (TextView) getViewById(R.id.tv_account_width);
		m_AccountType = (RadioButton) getViewById(R.id.rb_account_type);
		m_ChangeTel = (EditText) getViewById(R.id.et_account_change_id);
		m_ChangeCode = (EditText) getViewById(R.id.et_account_change_code);
		m_ChangeAcode = (EditText) getViewById(R.id.et_account_change_acode);
		m_ChangeName = (EditText) getViewById(R.id.et_account_change_name);
		mChangeBtn = (Button) getViewById(R.id.btn_change_info);
		mDeleteBtn = (Button) getViewById(R.id.btn_delete_info);
		// Maps the incoming role id to a popup index: "2" gives 0, "3" gives 1, and any other
		// value gives 2. A null roleid extra would throw here.
		if (roleid.equals("2")) {
			position = 0;
			m_AccountType.setText("财务账号");
			m_AccountType.setTextColor(getResources().getColor(R.color.coupon_rule));
		} else if (roleid.equals("3")) {
			position = 1;
			m_AccountType.setText("收银账号");
			m_AccountType.setTextColor(getResources().getColor(R.color.coupon_rule));
		} else {
			position = 2;
			m_AccountType.setText("加油员账号");
			m_AccountType.setTextColor(getResources().getColor(R.color.coupon_rule));
		}

		m_ChangeTel.setText(mobile);
		m_ChangeName.setText(username);

		// The popup view is inflated once and reused each time showLevelPop builds a new
		// PopupWindow around it.
		category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop, null);
		m_TypeView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
		if (mebLevelPopAdapter == null) {
			mebLevelPopAdapter = new MebLevelPopAdapter(AccountChangeActivity.this);
			m_TypeView.setAdapter(mebLevelPopAdapter);
			mebLevelPopAdapter.setClicked(true, position);
		}

		m_ChangeCode.addTextChangedListener(new TextWatcher () {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// If the password field ever contains this character, both password fields are
				// cleared. The submit handler checks for the same character and then sends the
				// change with an empty password.
				if (charSequence.toString().contains("人")){
					m_ChangeCode.setText("");
					m_ChangeAcode.setText("");
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	@Override
	protected void setOnClickListener() {

		m_AccountType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty label list the button is disabled, but level() is still called and
				// the popup still opens.
				if (stringList == null || stringList.size() == 0) {
					m_AccountType.setEnabled(false);
				} else {
					m_AccountType.setEnabled(true);
					mebLevelPopAdapter.setTypes(stringList);
				}
				level();
			}
		});

		m_ChangeName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_ChangeName.setCursorVisible(true);
			}
		});

		// Runs when a role is picked: it marks the item, closes the popup and sets roleid to the
		// index plus 2. For example, picking the third item (index 2) sends role id "4".
		m_TypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This position is the click parameter, which shadows the field of the same name,
				// so the field keeps its initial value.
				mebLevelPopAdapter.setClicked(true, position);
				closeLevelPopWindow();
				m_AccountType.setTextColor(getResources().getColor(R.color.login_phone));
				m_AccountType.setText(stringList.get(position));
				roleid = String.valueOf(position + 2);
			}
		});

		mDeleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestDeleteAccount(DELETE_ACCOUNT_CODE);
			}
		});

		mChangeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: phone, name, password, and the confirmation. Each
				// failure shows one toast and stops without sending anything.
				AccountTel = m_ChangeTel.getText().toString().trim();
				if (TextUtils.isEmpty(AccountTel)){
					ToastUtils.showToast(AccountChangeActivity.this,"请输入手机号",Toast.LENGTH_SHORT);
				}else {
					// The trimmed phone must be exactly 11 characters; shorter and longer input
					// get the same toast. No digit check is made.
					if (AccountTel.length() < 11){
						ToastUtils.showToast(AccountChangeActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT);
					}else if (AccountTel.length() > 11){
						ToastUtils.showToast(AccountChangeActivity.this,"请输入正确手机号",Toast.LENGTH_SHORT);
					}else {
						AccountName = m_ChangeName.getText().toString().trim();
						if (TextUtils.isEmpty(AccountName)){
							ToastUtils.showToast(AccountChangeActivity.this,"请输入姓名",Toast.LENGTH_SHORT);
						}else {
							// A name containing a double quote is rejected.
							if (m_ChangeName.getText().toString().trim().contains("\"")){
								ToastUtils.showToast(AccountChangeActivity.this,"请正确输入姓名",Toast.LENGTH_SHORT);
							}else {
								AccountCode = m_ChangeCode.getText().toString().trim();
								// AccountCode is cleared before the request because
								// requestChangeAccount reads this field as the password.
								if (AccountCode.contains("人")){
									AccountCode = "";
									requestChangeAccount(CHANGE_ACCOUNT_CODE,AccountTel,roleid,AccountName);
								}else {
									// A non-empty password must be exactly 6 characters after trimming.
									if (!TextUtils.isEmpty(AccountCode) && AccountCode.length() < 6){
										ToastUtils.showToast(AccountChangeActivity.this,"密码不能小于6位",Toast.LENGTH_SHORT);
									}else if (AccountCode.length() > 6){
										ToastUtils.showToast(AccountChangeActivity.this,"密码不能大于6位",Toast.LENGTH_SHORT);
									}else{
										// With a 6-character password, the confirmation must be
										// present and equal to it.
										if (!TextUtils.isEmpty(AccountCode)){
											AccountAcode = m_ChangeAcode.getText().toString().trim();
											if (TextUtils.isEmpty(AccountAcode)){
												ToastUtils.showToast(AccountChangeActivity.this,"请再次输入密码",Toast.LENGTH_SHORT);
											}else {
												if (!AccountCode.equals(AccountAcode)){
													ToastUtils.showToast(AccountChangeActivity.this,"两次密码不一样",Toast.LENGTH_SHORT);
												}else {
													requestChangeAccount(CHANGE_ACCOUNT_CODE,AccountTel,roleid,AccountName);
												}
											}
										}else {
											// With no new password, the request is sent only if
											// the confirmation is also empty; a lone confirmation
											// asks for the password.
											AccountAcode = m_ChangeAcode.getText().toString().trim();
											if (TextUtils.isEmpty(AccountAcode)){
												requestChangeAccount(CHANGE_ACCOUNT_CODE,AccountTel,roleid,AccountName);
											}else {
												ToastUtils.showToast(AccountChangeActivity.this,"请输入密码",Toast.LENGTH_SHORT);
											}
										}
									}

								}
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected void processLogic() {

	}

	// 弹出属性框
	private void showLevelPop() {

		// The popup is made as wide as the role button.
		final int measuredWidth = m_AccountType.getWidth();

		// 实例化对象
		m_TypePopupWindow = new PopupWindow(category_popView, measuredWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gives the popup a background, which older PopupWindow releases need before outside
		// touches can dismiss it.
		m_TypePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置可以获取焦点
		m_TypePopupWindow.setFocusable(true);
		// 设置点击外部可以消失
		m_TypePopupWindow.setOutsideTouchable(true);

		// 设置动画
		m_TypePopupWindow.setAnimationStyle(R.style.popmenu_animation);

		// for android 7.0 获取当前view在屏幕中的位置
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			// This branch runs only on API 24. It places the popup at an absolute window position:
			// x is the width of mWidthTv, and y is the bottom edge of the role button.
			int[] location = new int[2];
			// 获取在整个窗口的坐标,这个坐标值包括了标题栏(statusBar + titleBar).
			m_AccountType.getLocationInWindow(location);
			// 设置窗口的具体位置，此处指相对于整个窗口的left;location[0]；bottom;location[1] + 控件高度
			m_TypePopupWindow.showAtLocation(m_AccountType,Gravity.NO_GRAVITY,mWidthTv.getWidth(),location[1]+m_AccountType.getHeight()+0);
		} else {
			// 弹出位置
			m_TypePopupWindow.showAsDropDown(m_AccountType, 0, 1);
		}
		m_TypePopupWindow.update();

		// Any dismissal (item pick, outside touch or toggle) resets the open flag so the next tap
		// opens the popup again.
		m_TypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isClickedType = false;
				if (m_CurSearchType == 1) {
					m_AccountType.setChecked(false);
				}
			}
		});

	}

	/**
	 * Toggles the popup. The first tap checks the button and shows the popup, and the next tap
	 * closes it.
	 */
	private void level() {
		if (!isClickedType) {// 没有点击过
			isClickedType = true;
			m_AccountType.setChecked(true);
			showLevelPop();
		} else {
			closeLevelPopWindow();
		}
	}

	private void closeLevelPopWindow() {
		// Returns quietly if the popup was never created, for example when an item click arrives
		// before the popup has been shown.
		if (m_TypePopupWindow == null) {
			return;
		}
		if (m_TypePopupWindow.isShowing()) {
			m_TypePopupWindow.dismiss();
			m_AccountType.setChecked(false);
		}
	}

	// 请求修改账号
	private void requestChangeAccount(int requestCode, String AccountTel, String roleid, String AccountName) {
		// The station and login ids come from shared app settings, and the password comes from the
		// AccountCode field, not from a parameter. An empty AccountCode therefore leaves the
		// password unchanged.
		AccountChangeRequestBean requestBean = new AccountChangeRequestBean();
		requestBean.stationid = AppSpMgr.getInstance().getStationId();
		requestBean.loginid = AppSpMgr.getInstance().getLoginId();
		requestBean.mobile = AccountTel;
		requestBean.password = AccountCode;
		requestBean.roleid = roleid;
		requestBean.username = AccountName;
		requestBean.userid = userid;
		// The request is sent only when the bean's fillter() result has bFilterFlag set; otherwise
		// the method returns without feedback.
		if (!requestBean.fillter().bFilterFlag) {
			return;
		}
		// The request is given this activity, so the result comes back through onFinish or
		// onRequestErr with the same requestCode.
		new AccountChangeRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "manage_login", requestCode).run();
	}

	// 请求删除账号
	private void requestDeleteAccount(int requestCode) {
		// The delete request goes out on the first tap, with no confirmation step.
		AccountDeleteRequestBean requestBean = new AccountDeleteRequestBean();
		requestBean.stationid = AppSpMgr.getInstance().getStationId();
		requestBean.loginid = AppSpMgr.getInstance().getLoginId();
		requestBean.userid = userid;
		if (!requestBean.fillter().bFilterFlag) {
			return;
		}
		new AccountDeleteRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "manage_login", requestCode).run();
	}

	@Override
	public void onFinish(String netTag, int requestCode, Object object) {
		super.onFinish(netTag, requestCode, object);
		// A new Timer is made on each result. Each branch schedules finish() after DISPLAY_LENGTH
		// (500 ms), which leaves the toast visible first. It then cancels the timer so its thread
		// ends. A requestCode that matches no case creates a timer and schedules nothing on it.
		final Timer timer = new Timer();
		switch (requestCode) {
		case CHANGE_ACCOUNT_CODE:
			ToastUtils.showToast(this, "账号修改成功", Toast.LENGTH_SHORT);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					finish();
					timer.cancel();
				}
			}, DISPLAY_LENGTH);
			break;
		case DELETE_ACCOUNT_CODE:
			ToastUtils.showToast(this, "账号删除成功", Toast.LENGTH_SHORT);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					finish();
					timer.cancel();
				}
			}, DISPLAY_LENGTH);
			break;
		}
	}

	@Override
	public boolean onRequestErr(String netTag, int requestCode, int errCode, String errMsg) {
		super.onRequestErr(netTag, requestCode, errCode, errMsg);
		// 提示错误信息
		ToastUtils.showToast(this,errMsg,Toast.LENGTH_SHORT);
		return false;
	}
}

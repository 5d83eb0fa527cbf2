/*
 * Lists the station's accounts and opens the edit or add screen from them. processLogic loads the
 * list over the network when online, and onFinish hands the response to refreshUI, which fills the
 * adapter or shows the empty view. Tapping a row passes that account's mobile, name, role id and
 * user id as extras to AccountChangeActivity. onRestart clears the list and reloads it, so changes
 * made on the edit or add screens appear on return.
 */
package com.melvero.oilonlineconsumer.manage.setting.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.setting.account.adapter.AccountListAdapter;
import com.melvero.oilonlineconsumer.manage.setting.account.bean.AccountListInner;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AccountListR;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AccountListRequest;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AccountListRequestBean;
import com.valvitec.wzframe.device.NetConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 账号设置
 */
public class AccountListActivity extends BaseActivity implements View.OnClickListener {

	private final int ACCOUNT_LIST_CODE = 1;

	// widget
	private TextView mTitleNameTxt;
	private RelativeLayout mAddLayout, mBackLayout;
	private ListView m_ListView;

	// 数据
	private AccountListAdapter mAdapter;
	private List<AccountListInner> list;

	/**
	 * Copied from the tapped row just before launching the edit screen; they serve only as intent
	 * extras.
	 */
	private String mobile, username, roleId, userId;

	@Override
	protected View setContentView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		return layoutInflater.inflate(R.layout.activity_account_list, container, false);
	}

	@Override
	protected void initView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));

		// The backing list is created before the adapter, so refreshUI and onRestart can clear it
		// safely.
		list = new ArrayList<>();
		mTitleNameTxt = (TextView) getViewById(R.id.tv_manage_setting_titlename);
		mAddLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_add_layout);
		mBackLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_back_layout);
		mTitleNameTxt.setText("账号设置");
		mAddLayout.setVisibility(View.VISIBLE);
		m_ListView = (ListView) getViewById(R.id.lv_account_list);
		if (mAdapter == null) {
			mAdapter = new AccountListAdapter(AccountListActivity.this);
			m_ListView.setAdapter(mAdapter);
		}
	}

	@Override
	protected void setOnClickListener() {
		mAddLayout.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);

		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// 检验当前联网状态
				if (!NetConnection.checkConnection(getApplicationContext())) {
					return;
				}

				AccountListInner inner = (AccountListInner) parent.getItemAtPosition(position);
				// 得到用户名
				mobile = inner.getMobile();
				username = inner.getUsername();
				roleId = inner.getRoleid();
				userId = inner.getUserid();

				Intent intent = new Intent();
				intent.setClass(AccountListActivity.this,AccountChangeActivity.class);
				// These extra keys must match the ones read in AccountChangeActivity.initView.
				intent.putExtra("str_mobile",mobile);
				intent.putExtra("str_username",username);
				intent.putExtra("str_role_id",roleId);
				intent.putExtra("str_user_id",userId);
				startActivity(intent);

			}
		});

	}

	@Override
	protected void processLogic() {
		// 检验当前联网状态
		if (!NetConnection.checkConnection(getApplicationContext())) {
			return;
		}
		// 获取账号信息
		AccountListRequest(ACCOUNT_LIST_CODE);
	}

	@Override
	public void onClick(View v) {
		// One intent serves both buttons; it is only started for the add layout.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.rl_manage_setting_add_layout:
				intent.setClass(AccountListActivity.this, AddAccountActivity.class);
				startActivity(intent);
				break;
			case R.id.rl_manage_setting_back_layout:
				finish();
				break;
		}
	}

	private void AccountListRequest(int requestCode) {
		AccountListRequestBean requestBean = new AccountListRequestBean();
		requestBean.stationid = AppSpMgr.getInstance().getStationId();
		requestBean.loginid = AppSpMgr.getInstance().getLoginId();
		// The list request is sent only when the bean's fillter() result has bFilterFlag set.
		if (!requestBean.fillter().bFilterFlag) {
			return;
		}
		new AccountListRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "account_list", requestCode).run();
	}

	@Override
	public void onFinish(String netTag, int requestCode, Object object) {
		super.onFinish(netTag, requestCode, object);
		if (requestCode == ACCOUNT_LIST_CODE) {
			refreshUI(object);
		}
	}

	@Override
	public boolean onRequestErr(String netTag, int requestCode, int errCode, String errMsg) {
		super.onRequestErr(netTag, requestCode, errCode, errMsg);
		return false;
	}

	/**
	 * The adapter is refreshed first, so a list cleared in onRestart disappears even if the
	 * response is empty. A null content object leaves the screen unchanged.
	 */
	private void refreshUI(Object object) {
		mAdapter.notifyDataSetChanged();
		AccountListR listR = (AccountListR) object;
		if (listR.getContent() == null){
			return;
		}
		// An empty or missing list shows the no-data view and hides the list. The old entries
		// remain in list in that case.
		if (listR.getContent().getList() == null || listR.getContent().getList().size() == 0) {
			showNoDateView(View.VISIBLE);
			m_ListView.setVisibility(View.GONE);
		} else {
			// A non-empty result replaces the current entries instead of adding to them.
			list.clear();
			setNoDataViewVisible(View.GONE);
			m_ListView.setVisibility(View.VISIBLE);
			list.addAll(listR.getContent().getList());
			mAdapter.setList(list);
		}
	}

	/**
	 * When offline, shows the network icon and retry button. When online, shows the plain
	 * empty-data icon and text.
	 */
	private void showNoDateView(int visibility) {
		setNoDataViewVisible(visibility);
		// 当前断网
		if (!NetConnection.checkConnection(getApplicationContext())) {
			m_NoDataPic.setImageResource(R.mipmap.public_net_icon);

			m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			return;
		}
		// 当前有网
		m_NonetRequetBtn.setVisibility(View.GONE);
		m_NoDataPic.setImageResource(R.mipmap.public_nodata);
		m_NoDataTxt.setText("账号无数据");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the rows before reloading; if the device is offline, processLogic returns and the
		// list stays empty.
		list.clear();
		mAdapter.notifyDataSetChanged();
		processLogic();
	}
}

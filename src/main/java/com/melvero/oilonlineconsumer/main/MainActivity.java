/*
 * Hosts the bottom-tab home screen, swapping three fragments in one container in response to tab
 * taps, network callbacks and activity results. initView reads any pending update info, binds the
 * tab views and shows the home tab. setOnClickListener then wires the taps, and processLogic
 * triggers auto-login when the network is up. The station-management tab is gated: a tap first
 * checks login, then sends a user-check request whose onFinish or onRequestErr callback decides
 * between opening the station login, showing the tab, or opening an intro screen. Update handling
 * compares a cached APK against the installed version before offering an install or starting a
 * download service.
 */
package com.melvero.oilonlineconsumer.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.IntegeralRechargeDialog;
import com.melvero.oilonlineconsumer.base.dialog.WZSoftUpgradeDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.MarketUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.fragment.MainFragment;
import com.melvero.oilonlineconsumer.main.start.StartActivity;
import com.melvero.oilonlineconsumer.manage.OilStationManageFragment;
import com.melvero.oilonlineconsumer.manage.OilStationMgr;
import com.melvero.oilonlineconsumer.manage.login.OilStationLoginActivity;
import com.melvero.oilonlineconsumer.manage.login.protocol.CheckUserRequest;
import com.melvero.oilonlineconsumer.manage.login.protocol.CheckUserRequestBean;
import com.melvero.oilonlineconsumer.mine.MineFragment;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.melvero.oilonlineconsumer.update.DownloadApkService;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateInfo;
import com.jaeger.library.StatusBarUtil;
import com.valvitec.wzframe.base.AppManager;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpConstant;
import com.valvitec.wzframe.utils.NetUtils;
import com.valvitec.wzframe.utils.ToastUtils;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.io.File;

/**
 * 首页
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Tab containers whose clicks all go to onClick, so their layout ids must match the cases
	 * there.
	 */
	private LinearLayout m_HomepageBtn;
	private LinearLayout m_OrderBtn;
	private LinearLayout m_MineBtn;
	private ImageView m_HomepageImg;
	private ImageView m_MineImg;
	private ImageView m_OrderImg;
	/**
	 * Fragments are created on first display and then kept; hideFragment and showFragment rely on
	 * null meaning the fragment was never added.
	 */
	private MainFragment m_MainFragment;
	private MineFragment m_MineFragment;
	private OilStationManageFragment stationManageFragment;
	private SoftUpdateInfo mSoftInfo;
	/**
	 * Assigned in showUpdate and used by downLoader, which expects showUpdate to have created it
	 * first.
	 */
	private WZSoftUpgradeDialog dialog;

	private FragmentManager m_FragmentManager;
	/**
	 * Callback id given to CheckUserRequest, so that onFinish and onRequestErr can pick out this
	 * request's results.
	 */
	private final int CHECK_USER_CODE = 531;

	/**
	 * Request code for the permissions screen; onActivityResult tests resultCode first, so this
	 * code is matched only when the result code is not 1.
	 */
	public final int PERMISSIONS_REQUEST_CODE = 1;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_main_new, parent, false);
	}

	@Override
	protected void initView() {
		mSoftInfo = MainUiMgr.getInstance().getSoftInfo();
		// With no update info from MainUiMgr, no dialog, deletion or download happens.
		if (mSoftInfo != null) {
			showUpdate(mSoftInfo);
		}

		m_HomepageBtn = (LinearLayout) getViewById(R.id.ll_mainmgr_main_bottom_index);
		m_OrderBtn =  (LinearLayout) getViewById(R.id.ll_mainmgr_main_bottom_oil);
		m_MineBtn= (LinearLayout) getViewById(R.id.ll_mainmgr_main_bottom_mine);


		m_OrderImg = (ImageView) getViewById(R.id.iv_mainmgr_main_bottom_order);
		m_HomepageImg = (ImageView) getViewById(R.id.iv_mainmgr_main_bottom_homepage);
		m_MineImg = (ImageView) getViewById(R.id.iv_mainmgr_main_bottom_mine);

		// Starts on index 1, the home fragment, without changing any tab image.
		showFragment(1);
	}
    
    /**
     * Builds one transaction that hides every added fragment and then adds or shows the requested
     * one, so at most one is visible after commit. Indexes 1, 3 and 4 are handled, and any other
     * index just hides all. For example, the first showFragment(4) adds MineFragment and later
     * calls only show it.
     */
    private void showFragment(int index) {
		if (m_FragmentManager == null)
			m_FragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = m_FragmentManager.beginTransaction();
		hideFragment(transaction);
		switch (index) {
		case 1:
			if (m_MainFragment == null) {
				m_MainFragment = new MainFragment();
				transaction.add(R.id.fl_mainmgr_oilonline_show, m_MainFragment);
			} else {
				transaction.show(m_MainFragment);
			}
			StatusBarUtil.setColor(this, getResources().getColor(R.color.login_cue), 0);

			break;
		case 3:

			if (stationManageFragment == null) {
				stationManageFragment = new OilStationManageFragment();
				transaction.add(R.id.fl_mainmgr_oilonline_show, stationManageFragment);
			} else {
				transaction.show(stationManageFragment);
				// A re-shown management fragment is asked to refresh through getDate; a newly
				// added one gets no such call here.
				stationManageFragment.getDate();
			}
			// The management tab sets its own pressed icon here, while tabs 1 and 4 have theirs
			// set in onClick before this method runs.
			changeImg();
			m_OrderImg.setImageResource(R.mipmap.mainmgr_manage_press);

			StatusBarUtil.setColor(this,getResources().getColor(R.color.manLog_color),0);

			break;
		case 4:
			if (m_MineFragment == null) {
				m_MineFragment = new MineFragment();
				transaction.add(R.id.fl_mainmgr_oilonline_show, m_MineFragment);
			} else {
				transaction.show(m_MineFragment);
			}

			StatusBarUtil.setColor(this, getResources().getColor(R.color.login_cue), 0);
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity state is
		// saved, as can happen from onActivityResult or a network callback.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Skips any fragment still null, since it was never added to the fragment manager.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (m_MainFragment != null) {
			transaction.hide(m_MainFragment);
		}
		if (m_MineFragment != null) {
			transaction.hide(m_MineFragment);
		}

		if (stationManageFragment != null) {
			transaction.hide(stationManageFragment);
		}

	}

    @Override
	protected void setOnClickListener() {
		m_HomepageBtn.setOnClickListener(this);
		m_OrderBtn.setOnClickListener(this);
		m_MineBtn.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Auto-login runs only when NetConnection reports a connection; an offline start skips it.
		if (NetConnection.checkConnection(getApplicationContext())) {
			MainUiMgr.getInstance().autologin();
		}
    }

	/**
	 * 检测加油站管理用户是否存在
	 */
	private void CheckUserRequest(int callbackid) {
		// The request is built from the station manager's stored user name; if the bean's filter
		// rejects it, nothing is sent, no callback fires and the tab stays unchanged.
		CheckUserRequestBean bean = new CheckUserRequestBean();
		bean.mobile = OilStationMgr.getInstance().getUserName();
		if (!bean.fillter().bFilterFlag) {
			return;
		}
		CheckUserRequest request = new CheckUserRequest(PublicMgr
				.getInstance().getNetQueue(), this, bean, "manage_login",
				callbackid);
		request.run();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_mainmgr_main_bottom_index:

			changeImg();
			m_HomepageImg.setImageResource(R.mipmap.mainmgr_homepage_press);

			showFragment(1);

			break;
		case R.id.ll_mainmgr_main_bottom_oil:
			// When not logged in, opens the login screen with request code 8 and stops, without
			// switching tabs.
			if (!MainUiMgr.getInstance().get_UserMgr_isLogin()) {
				MainUiMgr.getInstance().toLoginActivity(this, 8);
				return;
			}
			// The tab is not switched here; onFinish or onRequestErr does it once the request
			// returns.
			CheckUserRequest(CHECK_USER_CODE);
			break;

		case R.id.ll_mainmgr_main_bottom_mine:
			changeImg();
			m_MineImg.setImageResource(R.mipmap.mainmgr_mine_press);

			showFragment(4);
			break;
		default:
			break;
		}

	}

	/**
	 * Resets all three tab icons to their selector drawables so the caller can then set the
	 * pressed image on the chosen tab.
	 */
	private void changeImg() {

		m_MineImg.setImageResource(R.drawable.mainmgr_bottom_tab_mine_selector);
		m_HomepageImg.setImageResource(R.drawable.mainmgr_bottom_tab_index_selector);
		m_OrderImg.setImageResource(R.drawable.mainmgr_bottom_tab_order_selector);

	}

	@Override
	public void onFinish(String tag, int id, Object data) {
		super.onFinish(tag, id, data);
		// Results for other ids are handled by super alone.
		if (id == CHECK_USER_CODE) {
			// The choice reads the shared HttpConstant.MANAGE_LOGIN_CODE, not the data argument: 0
			// starts the station login for a result with request code 1, and any other value shows
			// the management tab.
			if(HttpConstant.MANAGE_LOGIN_CODE == 0){
				Intent intent=new Intent();
				intent.setClass(this,OilStationLoginActivity.class);
				startActivityForResult(intent,1);
			}else {
				showFragment(3);
			}
		}

	}

	@Override
	public boolean onRequestErr(String tag, int id, int errCode,
								String errMsg) {
		super.onRequestErr(tag, id, errCode, errMsg);

		// Any error on the user check opens the introduction screen with a slide-up animation
		// instead of the management tab.
		if (id == CHECK_USER_CODE) {
			Intent intent=new Intent();
			intent.setClass(this,OsbIntroduceActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_open_bottom, R.anim.act_open_close_alpha);
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result code of 1 from any activity started for a result switches to the management
		// tab, whatever the request code.
		if(resultCode==1){
			showFragment(3);
			return;
		}
		if (requestCode == PERMISSIONS_REQUEST_CODE) {
			Log.d("jam", "onActivityResult: ");
			// Stores the flag that initRWPermissions checks to skip prompting again.
			AppSpMgr.getInstance().setPermissionsMain(true);
		}
	}

	/**
	 * The cached APK path is the app's external files dir, then this folder, then apkName.
	 */
	private String apkFolderName = "oilonlineApkDownload";
	private String apkName = "oilonline.apk";

	/**
	 * With mStatusCode 1, a valid cached APK newer than the installed build is offered for install
	 * under a one-day snooze; otherwise the cache is deleted and a download starts. Any other
	 * status deletes a cached APK if present. A null download URL stops everything.
	 */
	private void showUpdate(SoftUpdateInfo softUpdateInfo) {
		String webUrl = softUpdateInfo.webUrl;
		String downLoadUrl = softUpdateInfo.downLoadUrl;
		if (downLoadUrl == null) {
			return;
		}

		final String apkPath = getExternalFilesDir(null) + File.separator + apkFolderName + File.separator + apkName;
		final File file = new File(apkPath);
		if (softUpdateInfo.mStatusCode == 1) {
			dialog = new WZSoftUpgradeDialog(this);
			dialog.setWebViewUrl(webUrl);
			dialog.setDownLoadUrl(downLoadUrl);

			if (file.isFile() && file.exists() && MarketUtils.getUninatllApkInfo(getApplicationContext(), apkPath)) {
				// 本地存的升级包的版本号
				int mLocalApkVerisonCode = MarketUtils.getUninatllApkVersionCode(getApplicationContext(), apkPath);
				// 当前版本号
				int mCurrentVerisonCode = DeviceMgr.getVersionCode(getApplicationContext());
				if (mLocalApkVerisonCode > mCurrentVerisonCode) {
					dialog.setUpdateTypeAndInstall(softUpdateInfo.updatetype, true);
					dialog.setApkFile(file);
					// 24 * 3600 * 1000 = 86,400,000 ms, so the dialog shows only when a full day
					// has passed since the stored upgrade-later time; inside that window it is
					// torn down unshown.
					if (System.currentTimeMillis() - AppSpMgr.getInstance().getUpgradeLaterTime() >= 24 * 3600 * 1000) {
						dialog.show();
					} else {
						dialog.onDestory();
					}
				} else {
					// A cached APK whose version is not higher than the installed one is removed
					// before a fresh download.
					boolean delete = file.delete();
					MyLogUtil.i("升级的apk==>" + (delete ? "删除成功" : "删除失败"));
					downLoader(softUpdateInfo, downLoadUrl, webUrl);
				}
			} else {
				downLoader(softUpdateInfo, downLoadUrl, webUrl);
			}

		} else {
			if (file.exists()) {
				MyLogUtil.i("==>升级的apk存在");
				boolean delete = file.delete();
				MyLogUtil.i("升级的apk==>" + (delete ? "删除成功" : "删除失败"));
			}
		}

	}

	/**
	 * Returns at once when offline. Update type 1 downloads in the background through
	 * DownloadApkService, asking first when NetUtils.GetNetype returns 2. Type 2 shows the dialog
	 * marked as not yet downloaded, and other types only set the dialog's type.
	 */
	private void downLoader(SoftUpdateInfo softUpdateInfo, String downLoadUrl, String webUrl) {
		if (!NetConnection.checkConnection(this)) {

			return;
		}
		dialog.setUpdateTypeAndInstall(softUpdateInfo.updatetype, false);
		switch (softUpdateInfo.updatetype) {
			case 1:
				if (2 == NetUtils.GetNetype(this)) {
					showAdvertising(softUpdateInfo, downLoadUrl, webUrl);
				} else {
					// Saves the download state as "start" before launching the service, the same
					// as the confirm path in showAdvertising.
					AppSpMgr.getInstance().saveIsDowning("start");
					Intent intent = new Intent(MainActivity.this, DownloadApkService.class);
					intent.putExtra("app_name", getResources().getString(R.string.app_name));
					intent.putExtra("url", downLoadUrl);
					intent.putExtra("type", "" + softUpdateInfo.updatetype);
					intent.putExtra("webViewUrl", webUrl);
					startService(intent);
				}

				break;
			case 2:
				dialog.show();
				break;
		}
	}

	private void showAdvertising(final SoftUpdateInfo softUpdateInfo, final String downLoadUrl, final String webViewUrl) {

		// The first listener dismisses and starts the download service with the same extras as
		// downLoader; the second saves "cancel" and dismisses.
		final IntegeralRechargeDialog mDialog = new IntegeralRechargeDialog(this, "是否使用流量下载？", "", 5);
		mDialog.show(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				AppSpMgr.getInstance().saveIsDowning("start");
				Intent intent = new Intent(MainActivity.this, DownloadApkService.class);
				intent.putExtra("app_name", getResources().getString(R.string.app_name));
				intent.putExtra("url", downLoadUrl);
				intent.putExtra("type", "" + softUpdateInfo.updatetype);
				intent.putExtra("webViewUrl", webViewUrl);
				startService(intent);
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppSpMgr.getInstance().saveIsDowning("cancel");
				mDialog.dismiss();
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing extra defaults to 1; only -1 restarts the app.
		int flag = intent.getIntExtra("key_home_action", 1);
		if (flag == -1) {
			restartApp();
		}

	}


	@Override
	protected void restartApp() {
		// Opens the start screen and finishes this one, so the app goes through its start flow
		// again.
		startActivity(new Intent(this, StartActivity.class));
		finish();
	}

	/**
	 * Time of the last back press that did not exit; it is zero before any press.
	 */
	private long mExitTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Two presses within 2000 ms exit. A press at t=10,000 stores the time and shows the
			// toast. A press at 11,500 gives 1,500 < 2000, which tears down the managers,
			// activities and process, while a press at 12,500 would only re-arm. The back key is
			// consumed either way.
			if ((System.currentTimeMillis() - mExitTime) < 2000) {
				try {
					PublicMgr.getInstance().onDestroy();
					AppManager.getAppManager().finishAllActivity();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				mExitTime = System.currentTimeMillis();
				ToastUtils.showToast(this, "请再按一次退出程序", Toast.LENGTH_SHORT);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * Returns early once the stored flag is set; otherwise it launches the permissions screen with
	 * PERMISSIONS_REQUEST_CODE when checkCallPermissions returns true, and onActivityResult later
	 * stores the flag.
	 */
	private void initRWPermissions() {
		if (AppSpMgr.getInstance().getPermissionsMain()) {
			return;
		}

		final String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		if (PermissionsMgr.checkCallPermissions(this, permission)) {
			PermissionsMgr.startPermissionsActivity(this, PERMISSIONS_REQUEST_CODE, 1, permission);
		}
	}

}

/*
 * Shows a station management dashboard. It fetches yesterday's figures for the current station,
 * fills text views with amounts and day-over-day ratios, and locks or unlocks feature entries by
 * the user's role and by per-module states from the server. Each fetch goes through
 * AccountRequest, which reads the station and login ids from AppSpMgr; onFinish then hands the
 * response to refreshUI. When the shared HttpConstant.MANAGE_STATION_TITLE flag is 1, the station
 * list stored as JSON is parsed first to build the title and a popup for switching stations.
 * Picking a station in that popup writes the choice into AppSpMgr and fetches again, and taps on
 * the entries open other screens or show a toast when the entry is locked.
 */
package com.melvero.oilonlineconsumer.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.abnormal.AbnormalListActivity;
import com.melvero.oilonlineconsumer.manage.coupon.LoseMebActivity;
import com.melvero.oilonlineconsumer.manage.credit.CreditActivity;
import com.melvero.oilonlineconsumer.manage.login.bean.StationInner;
import com.melvero.oilonlineconsumer.manage.login.protocol.StationLoginR;
import com.melvero.oilonlineconsumer.manage.market.NewMarketListActivity;
import com.melvero.oilonlineconsumer.manage.paycost.PayCostActivity;
import com.melvero.oilonlineconsumer.manage.points.PointActivity;
import com.melvero.oilonlineconsumer.manage.record.NewRecordActivity;
import com.melvero.oilonlineconsumer.manage.record.bean.ModuleBean;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordBean;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordR;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordRequest;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordRequestBean;
import com.melvero.oilonlineconsumer.manage.sales.SalesActivity;
import com.melvero.oilonlineconsumer.manage.setting.OilStationSettingActivity;
import com.google.gson.Gson;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpConstant;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述: 加油站管理界面
 */
public class OilStationManageFragment extends BaseTabFragment implements
		View.OnClickListener {

	/**
	 * Activity context taken in initView; used for inflating the popup, building intents, showing
	 * toasts and the connection check.
	 */
	private Context mContext;
	private RelativeLayout mBackLayout;
	private TextView mTitleName;
	private RadioButton stationNameRb;
	private TextView mSettingTv;//加油站设置,只有管理员才有设置
	private RelativeLayout mMarketActRl;// 营销活动
	private RelativeLayout mClassRecordRl;// 班次记录
	private TextView mY_saleTv, mC_saleTv;// 昨日销售，日环比
	private TextView mY_rechargeTv, mC_rechargeTv;// 昨日充值,日环比
	private TextView mY_memberTv, mC_memberTv;// 昨日新增会员,日环比
	private TextView mMoreSaleTv, mMoreRechargeTv, mMoreMebTv, mMoreAbnormalTv,
			mCreditMoreTv, mPointMoreTv;// 更多
	private TextView mUMemberTv, mUPointTv;// 会员贡献榜
	private String mAbnormalLockStr, mMebBangLockStr;// 是否锁住，异常计算，会员榜
	private TextView mMebOilPayTv, mMebOilPayTv_P, mRecordPayTv, mRecordPayTv_P,
			mCenBalanceTv, mTotalMebTv,mY_CreditTv,mC_CreditTv;// 会员油费,昨日记录应收,充值余额,累计会员
	private TextView mY_PointTv, mC_PointTv;// 昨日可用积分
	private RelativeLayout mLoseMebRl;// 流失会员
	private ImageView mMarketLockIv, mLoseMebLockIv;// 营销活动，流失会员锁标志

	private ImageView mLoseMebIv, mMarketIv;// 营销活动，流失会员正常标志

	/**
	 * Popup list and window are built once in initView and reused each time the station name is
	 * tapped.
	 */
	private ListView m_switchView;
	private PopupWindow m_switchPop;
	private StationNamePopAdapter stationNamePopAdapter;
	/**
	 * Rebuilt on every initStationTitle call; onItemClick indexes into it by position, so it must
	 * be the same list the adapter shows.
	 */
	private List<StationInner> stationInners;
	/**
	 * Null until initStationTitle parses a stored station list; once set, refreshUI takes the role
	 * from it instead of from AppSpMgr.
	 */
	private StationLoginR stationLoginR;
	private RelativeLayout mBusinessModeRl;// 经营模式
	private ImageView mBusinessModeIv;// 经营模式
	private ImageView mBusinessLockIv;// 经营分析锁图标
	private String mRoleidStr;// 角色：1 管理员，2 员工
	/**
	 * Request id passed to RecordRequest and matched again in onFinish; it is the only id this
	 * class sends.
	 */
	private final int MANAGE_ACCOUNT_CODE = 1;

	@Override
	protected View setContentView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// attachToRoot is false, so the inflated layout itself is returned and the container is
		// used only for layout params.
		return inflater.inflate(R.layout.activity_oil_station, container,
				false);
	}

	@Override
	@SuppressLint("InflateParams")
	protected void initView() {
		
		mContext = getActivity();
		stationNameRb = (RadioButton) getViewById(R.id.tv_manage_station_name);
		// 标题栏
		mBackLayout = getViewById(R.id.rl_manage_title_back_layout);
		// INVISIBLE rather than GONE, so the back area still takes its space in the title bar.
		mBackLayout.setVisibility(View.INVISIBLE);
		mTitleName = getViewById(R.id.tv_title_manage_station_name);
		mSettingTv = getViewById(R.id.tv_station_setting);


		mMarketActRl = getViewById(R.id.rl_market_act);
		mClassRecordRl = getViewById(R.id.rl_class_record);
		mY_saleTv = getViewById(R.id.tv_y_sale);
		mC_saleTv = getViewById(R.id.tv_c_sale);
		mY_rechargeTv = getViewById(R.id.tv_y_recharge);
		mC_rechargeTv = getViewById(R.id.tv_c_recharge);
		mY_memberTv = getViewById(R.id.tv_y_member);
		mC_memberTv = getViewById(R.id.tv_c_member);
		// 更多
		mMoreSaleTv = getViewById(R.id.tv_sale_more);
		mMoreRechargeTv = getViewById(R.id.tv_recharge_more);
		mMoreMebTv = getViewById(R.id.tv_member_more);
		mMoreAbnormalTv = getViewById(R.id.tv_abnormal_more);
		mUMemberTv = getViewById(R.id.tv_u_member);
		mUPointTv = getViewById(R.id.tv_u_point);
		mCreditMoreTv = getViewById(R.id.tv_credit_more);
		mY_CreditTv = getViewById(R.id.tv_y_credit);
		mC_CreditTv = getViewById(R.id.tv_c_credit);
		mPointMoreTv = getViewById(R.id.tv_point_more);
		mY_PointTv = getViewById(R.id.tv_y_point);
		mC_PointTv = getViewById(R.id.tv_c_point);
		// 会员榜单
		mMebOilPayTv = getViewById(R.id.tv_oil_money);
		mMebOilPayTv_P = getViewById(R.id.tv_meb_pay_p);
		mRecordPayTv = getViewById(R.id.tv_record_money);
		mRecordPayTv_P = getViewById(R.id.tv_record_money_p);
		mCenBalanceTv = getViewById(R.id.tv_cen_balance);
		mTotalMebTv = getViewById(R.id.tv_total_member);

		mLoseMebRl = getViewById(R.id.rl_lose_meb);

		// 初始化业务模式锁标志和正常标志
		mMarketLockIv = getViewById(R.id.iv_market_lock);
		mLoseMebLockIv = getViewById(R.id.iv_lose_lock);

		mMarketIv = getViewById(R.id.iv_market_mode);
		mLoseMebIv = getViewById(R.id.iv_lose_meb_mode);

		mBusinessModeRl = getViewById(R.id.rl_business_mode);
		mBusinessModeIv = getViewById(R.id.iv_business_mode);
		mBusinessLockIv = getViewById(R.id.iv_business_lock);

		// Inflated with no parent because this view becomes popup content, not part of the
		// fragment's own view tree.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.station_switch_pop_view, null);
		m_switchView = (ListView) view.findViewById(R.id.lv_switch_station_view);
		// The adapter receives its station list later, through setTypes, when the station name is
		// tapped.
		if (stationNamePopAdapter == null) {
			stationNamePopAdapter = new StationNamePopAdapter(mContext);
			m_switchView.setAdapter(stationNamePopAdapter);
		}
		
		// Full-width popup sized to its content; the dismiss listener resets the open/closed
		// toggle however the popup closes.
		m_switchPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		m_switchPop.setOnDismissListener(listener);
	}

	/**
	 * True while the popup is open after a tap on the station name; switchStation reads it to
	 * choose between opening and closing, and the dismiss listener clears it.
	 */
	private boolean isClickedStation;

	@Override
	protected void setOnClickListener() {
		
		mBackLayout.setOnClickListener(this);
		mSettingTv.setOnClickListener(this);
		mMarketActRl.setOnClickListener(this);
		mClassRecordRl.setOnClickListener(this);

		stationNameRb.setOnClickListener(this);
		mMoreSaleTv.setOnClickListener(this);
		mMoreRechargeTv.setOnClickListener(this);
		mMoreMebTv.setOnClickListener(this);
		mMoreAbnormalTv.setOnClickListener(this);
		mLoseMebRl.setOnClickListener(this);// 流失会员
		mCreditMoreTv.setOnClickListener(this);
		mPointMoreTv.setOnClickListener(this);
		mBusinessModeRl.setOnClickListener(this);

		m_switchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				stationNamePopAdapter.setClicked(true, position);
				closeSwitchPop();
				if (stationInners == null || stationInners.size() == 0) {
					return;
				}
				// 设置加油站名称
				stationNameRb.setText((stationInners.get(position).getName()));
				// Station id, name and is_account value are saved before AccountRequest because
				// the request reads the station id back from AppSpMgr; doing it in the other order
				// would fetch the previous station.
				AppSpMgr.getInstance().setStationId(stationInners.get(position).getStationid());
				AppSpMgr.getInstance().setOilStationName(stationInners.get(position).getName());
				AppSpMgr.getInstance().saveChangeCard(stationInners.get(position).getIs_account());
				AccountRequest(MANAGE_ACCOUNT_CODE);
			}
		});
	}

	@Override
	protected void processLogic() {
		AccountRequest(MANAGE_ACCOUNT_CODE);
	}

	/**
	 * Public entry so other classes can reload the same dashboard data.
	 */
	public void getDate(){
		AccountRequest(MANAGE_ACCOUNT_CODE);
	}
	
	@Override
	public void onClick(View view) {
		// One intent serves every branch; only branches that start an activity give it a target
		// class.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.tv_station_setting://加油站设置
			// Only role "1" opens settings. refreshUI shows this entry for every role other than
			// "2", so any other role sees it, but a tap does nothing.
			if(AppSpMgr.getInstance().getRoleid().equals("1")){//管理员权限相关,1:管理员,2:员工
				intent.setClass(mContext, OilStationSettingActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.rl_market_act:// 营销活动
			if (mMarketLockIv.getVisibility() == View.VISIBLE) {
				// mRoleidStr is set only in initStationTitle; until then the stored role stands in.
				// Role "2" gets a different message from other roles.
				if("2".equals(mRoleidStr != null ? mRoleidStr : AppSpMgr.getInstance().getRoleid())){
					ToastUtils.showToast(mContext, "请联系客服开通此功能", Toast.LENGTH_SHORT);
				}else{
				ToastUtils.showToast(mContext, "您没有权限查看该模块", Toast.LENGTH_SHORT);
				}
			} else {
				intent.setClass(mContext, NewMarketListActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_class_record:// 班次记录
			intent.setClass(mContext, NewRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_sale_more:// 销量查看
			intent.setClass(mContext, SalesActivity.class);
			// The TAG extra tells SalesActivity which view to show; the same activity is opened
			// with "sales", "business" and "member".
			intent.putExtra("TAG", "sales");
			startActivity(intent);
			break;
		case R.id.tv_recharge_more:// 收费查看
			intent.setClass(mContext, PayCostActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_business_mode:// 经营模式
			// Lock icon visibility is the gate here; refreshUI sets it from the "经营分析" module
			// state for every role.
			if (mBusinessLockIv.getVisibility() == View.VISIBLE) {
				ToastUtils.showToast(mContext, "请联系客服开通此功能", Toast.LENGTH_SHORT);
			} else {
				intent.setClass(mContext, SalesActivity.class);
				intent.putExtra("TAG", "business");
				startActivity(intent);
			}
			break;

		case R.id.tv_manage_station_name:// 非一个加油站，点击弹出
			// An empty list disables the name button, but switchStation still runs in both cases.
			if (stationInners == null || stationInners.size() == 0) {
				stationNameRb.setEnabled(false);
			} else {
				// The adapter gets the same list instance that onItemClick indexes, so popup
				// positions line up with stationInners.
				stationNamePopAdapter.setTypes(stationInners);
				stationNameRb.setEnabled(true);
			}
			switchStation();
			break;
		case R.id.tv_member_more:// 会员查看
			intent.setClass(mContext, SalesActivity.class);
			// Passes the raw state of the "会员贡献榜" module; this stays null until a response
			// contains that module.
			intent.putExtra("lock", mMebBangLockStr);
			intent.putExtra("TAG", "member");
			startActivity(intent);
			break;
		case R.id.rl_lose_meb:// 流失会员
			// Lock visibility comes from the role in refreshUI and, for roles other than "2", from
			// the "流失会员" module state.
			if (mLoseMebLockIv.getVisibility() == View.VISIBLE) {
				if("2".equals(mRoleidStr != null ? mRoleidStr : AppSpMgr.getInstance().getRoleid())){
					ToastUtils.showToast(mContext, "请联系客服开通此功能", Toast.LENGTH_SHORT);
				}else{
				ToastUtils.showToast(mContext, "您没有权限查看该模块", Toast.LENGTH_SHORT);
				}
			} else {
				intent.setClass(mContext, LoseMebActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.tv_abnormal_more:// 异常计算
			// Only the exact string "on" opens the list; null before any response, or any other
			// state, shows the toast.
			if ("on".equals(mAbnormalLockStr)) {
				intent.setClass(mContext, AbnormalListActivity.class);
				startActivity(intent);
			} else {
				ToastUtils.showToast(mContext, "请联系客服开通此功能", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.tv_credit_more:// 信用查看
			intent.setClass(mContext, CreditActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_point_more:// 积分查看
			intent.setClass(mContext, PointActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求加油站记录数据
	 */
	private void AccountRequest(int requestCode) {
		// The flag is shared through HttpConstant and initStationTitle resets it to 0, so the
		// title is rebuilt once each time it is set to 1. This runs before the connection check,
		// so it also happens offline.
		if (HttpConstant.MANAGE_STATION_TITLE == 1) {
			initStationTitle();
		}

		// When offline the method returns with no message, and the views keep whatever they showed
		// before.
		if (!NetConnection.checkConnection(mContext)) {
			return;
		}
		RecordRequestBean recordRequestBean = new RecordRequestBean();
		recordRequestBean.stationid = AppSpMgr.getInstance().getStationId();
		recordRequestBean.loginid = AppSpMgr.getInstance().getLoginId();//获取当前员工id
		new RecordRequest(PublicMgr.getInstance().getNetQueue(), this, recordRequestBean,
				"recordRequestBean", requestCode).run();
	}

	@Override
	public void onFinish(String requestUrl, int id, Object result) {
		super.onFinish(requestUrl, id, result);
		// Only the id passed to AccountRequest is handled. Other ids are ignored.
		switch (id) {
		case MANAGE_ACCOUNT_CODE:
			refreshUI(result);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String requestUrl, int status, int id,
			String message) {
		super.onRequestErr(requestUrl, status, id, message);
		// The error message is shown as a toast and the dashboard views stay unchanged.
		ToastUtils.showToast(mContext, message, Toast.LENGTH_SHORT);
		return false;
	}

	private void refreshUI(Object result) {
		// The cast assumes the response for this request id is a RecordR; null content leaves
		// every view as it was.
		RecordR mRecordR = (RecordR) result;
		if (mRecordR.getContent() == null) {
			return;
		}
		RecordBean accountBean = mRecordR.getContent();
		// Each field is written only when its string is non-empty, so a missing field keeps its
		// earlier value instead of being cleared.
		if (!TextUtils.isEmpty(accountBean.getEmail())) {
			AppSpMgr.getInstance().setEmail(accountBean.getEmail());
		}

		if (!TextUtils.isEmpty(accountBean.getY_sale())) {
			// Amount strings go through WzPrice.getDoublePrice and then qianweifenge before
			// display.
			mMebOilPayTv.setText(WzPrice.qianweifenge(WzPrice
					.getDoublePrice(accountBean.getY_sale())));
		}
		if (!TextUtils.isEmpty(accountBean.getP_sale())) {
			// Ratio pattern: the raw string is passed to mul with "100" and scale 2, and "%" is
			// appended. The direction comes from the raw string: a value such as "-0.05" contains
			// '-', so it gets yue_color, the falling icon and every '-' stripped from the text. A
			// value without '-' gets the reduce color and the rising icon.
			String str = ArithmeticUtils.mul(accountBean.getP_sale(), "100", 2)
					+ "%";
			if (accountBean.getP_sale().contains("-")) {
				mMebOilPayTv_P.setText(str.replace("-", ""));
				mMebOilPayTv_P.setTextColor(getResources().getColor(
						R.color.yue_color));
				setFloatImg(mMebOilPayTv_P, R.mipmap.iv_small_falling);
			} else {
				mMebOilPayTv_P.setText(str);
				mMebOilPayTv_P.setTextColor(getResources().getColor(
						R.color.reduce));
				setFloatImg(mMebOilPayTv_P, R.mipmap.iv_small_rising);
			}
		}
		if (!TextUtils.isEmpty(accountBean.getY_pay())) {
			mRecordPayTv.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(accountBean.getY_pay())));
		}
		// Same ratio rule as the sale ratio above, applied to the pay ratio.
		if (!TextUtils.isEmpty(accountBean.getP_pay())) {
			String str = ArithmeticUtils.mul(accountBean.getP_pay(), "100", 2)
					+ "%";
			if (accountBean.getP_pay().contains("-")) {
				mRecordPayTv_P.setText(str.replace("-", ""));
				mRecordPayTv_P.setTextColor(getResources().getColor(
						R.color.yue_color));
				setFloatImg(mRecordPayTv_P, R.mipmap.iv_small_falling);
			} else {
				mRecordPayTv_P.setText(str);
				mRecordPayTv_P.setTextColor(getResources().getColor(
						R.color.reduce));
				setFloatImg(mRecordPayTv_P, R.mipmap.iv_small_rising);
			}
		}
		if (!TextUtils.isEmpty(accountBean.getBalance())) {
			mCenBalanceTv.setText(WzPrice.qianweifenge(WzPrice
					.getDoublePrice(accountBean.getBalance())));
		}
		// Member count is shown as sent, with no price formatting.
		if (!TextUtils.isEmpty(accountBean.getMembers())) {
			mTotalMebTv.setText(accountBean.getMembers());
		}

		if (!TextUtils.isEmpty(accountBean.getY_sale_liters())) {
			// Liters are passed to div with "1000" and scale 2 and are not run through WzPrice
			// like the amounts.
			mY_saleTv.setText(ArithmeticUtils.div(accountBean.getY_sale_liters(), "1000", 2));
		}
		if (!TextUtils.isEmpty(accountBean.getP_sale_liters())) {
			// Same sign rule as above, but for these top-row ratios only the icon changes; the
			// text color is left as it is.
			String sale_liters = ArithmeticUtils.mul(
					accountBean.getP_sale_liters(), "100", 2) + "%";
			if (accountBean.getP_sale_liters().contains("-")) {
				mC_saleTv.setText(sale_liters.replace("-", ""));
				setFloatImg(mC_saleTv, R.mipmap.iv_cu_falling);
			} else {
				mC_saleTv.setText(sale_liters);
				setFloatImg(mC_saleTv, R.mipmap.iv_cu_rising);
			}
		}
		if (!TextUtils.isEmpty(accountBean.getY_recharge())) {
			mY_rechargeTv.setText(WzPrice.qianweifenge(WzPrice
					.getDoublePrice(accountBean.getY_recharge())));
		}
		if (!TextUtils.isEmpty(accountBean.getP_recharge())) {
			String recharge = ArithmeticUtils.mul(accountBean.getP_recharge(),
					"100", 2) + "%";
			if (accountBean.getP_recharge().contains("-")) {
				mC_rechargeTv.setText(recharge.replace("-", ""));
				setFloatImg(mC_rechargeTv, R.mipmap.iv_cu_falling);
			} else {
				mC_rechargeTv.setText(recharge);
				setFloatImg(mC_rechargeTv, R.mipmap.iv_cu_rising);
			}
		}
		if (!TextUtils.isEmpty(accountBean.getY_member())) {
			mY_memberTv.setText(accountBean.getY_member());
		}
		if (!TextUtils.isEmpty(accountBean.getP_member())) {
			String member = ArithmeticUtils.mul(accountBean.getP_member(), "100", 2) + "%";
			if (accountBean.getP_member().contains("-")) {
				mC_memberTv.setText(member.replace("-", ""));
				setFloatImg(mC_memberTv, R.mipmap.iv_cu_falling);
			} else {
				mC_memberTv.setText(member);
				setFloatImg(mC_memberTv, R.mipmap.iv_cu_rising);
			}
		}
		// 信用信息
		if (!TextUtils.isEmpty(accountBean.getY_credit())) {
			// Credit amount uses the same price formatting as the other amounts.
			mY_CreditTv.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(accountBean.getY_credit())));
		}
		if (!TextUtils.isEmpty(accountBean.getP_credit())) {
			String C_credit = ArithmeticUtils.mul(accountBean.getP_credit(), "100", 2) + "%";
			if (accountBean.getP_credit().contains("-")) {
				mC_CreditTv.setText(C_credit.replace("-", ""));
				setFloatImg(mC_CreditTv, R.mipmap.iv_cu_falling);
			} else {
				mC_CreditTv.setText(C_credit);
				setFloatImg(mC_CreditTv, R.mipmap.iv_cu_rising);
			}
		}
		// 积分信息
		if (!TextUtils.isEmpty(accountBean.getY_point())) {
			// Point values and the contribution fields below are shown as raw strings.
			mY_PointTv.setText(accountBean.getY_point());
		}
		if (!TextUtils.isEmpty(accountBean.getP_point())) {
			String point = ArithmeticUtils.mul(accountBean.getP_point(), "100",2) + "%";
			if (accountBean.getP_point().contains("-")) {
				mC_PointTv.setText(point.replace("-", ""));
				setFloatImg(mC_PointTv, R.mipmap.iv_cu_falling);
			} else {
				mC_PointTv.setText(point);
				setFloatImg(mC_PointTv, R.mipmap.iv_cu_rising);
			}
		}

		// 会员贡献
		if (!TextUtils.isEmpty(accountBean.getU_member())) {
			mUMemberTv.setText(accountBean.getU_member());
		}
		if (!TextUtils.isEmpty(accountBean.getU_point())) {
			mUPointTv.setText(accountBean.getU_point());
		}
		//判断是否为管理员
		String roleid = stationLoginR != null ? stationLoginR.getContent().getStationUser().getRoleid()
				: AppSpMgr.getInstance().getRoleid();
		// The role comes from the parsed login response when there is one, otherwise from
		// AppSpMgr. Role "2" hides settings and locks marketing and lost members; any other role,
		// including null, unlocks them. The module loop below can lock them again only for roles
		// other than "2".
		if("2".equals(roleid)){//员工
			mSettingTv.setVisibility(View.INVISIBLE);//加油站设置
			mLoseMebLockIv.setVisibility(View.VISIBLE);
			mMarketLockIv.setVisibility(View.VISIBLE);
			mMarketIv.setVisibility(View.INVISIBLE);
			mLoseMebIv.setVisibility(View.INVISIBLE);
		}else{//管理员,公共权限管理
			mSettingTv.setVisibility(View.VISIBLE);//加油站设置
			mLoseMebLockIv.setVisibility(View.INVISIBLE);
			mMarketLockIv.setVisibility(View.INVISIBLE);
			mMarketIv.setVisibility(View.VISIBLE);
			mLoseMebIv.setVisibility(View.VISIBLE);
		}
		// 模块名称
		if (accountBean.getModule() != null) {
			for (ModuleBean moduleBean : accountBean.getModule()) {
				switch (moduleBean.getName()) {
				case "经营分析":
					// Any state other than exactly "on" locks business analysis, whatever the
					// role.
					if (!moduleBean.getState().equals("on")) {
						mBusinessLockIv.setVisibility(View.VISIBLE);
						mBusinessModeIv.setVisibility(View.INVISIBLE);
					} else {
						mBusinessLockIv.setVisibility(View.INVISIBLE);
						mBusinessModeIv.setVisibility(View.VISIBLE);
					}
					break;

				case "活动":
					if(!"2".equals(roleid)){//非员工
						if (!moduleBean.getState().equals("on")) {
							mMarketLockIv.setVisibility(View.VISIBLE);
							mMarketIv.setVisibility(View.INVISIBLE);
						} else {
							mMarketLockIv.setVisibility(View.INVISIBLE);
							mMarketIv.setVisibility(View.VISIBLE);
						}
					}
					break;
				case "流失会员":
					if(!"2".equals(roleid)){//非员工
						if (!moduleBean.getState().equals("on")) {
							mLoseMebLockIv.setVisibility(View.VISIBLE);
							mLoseMebIv.setVisibility(View.INVISIBLE);
						} else {
							mLoseMebLockIv.setVisibility(View.INVISIBLE);
							mLoseMebIv.setVisibility(View.VISIBLE);
						}
					}
					break;
				case "异常数据":
					// Stored raw and checked only when the entry is tapped in onClick.
					mAbnormalLockStr = moduleBean.getState();
					break;
				case "会员贡献榜":
					mMebBangLockStr = moduleBean.getState();
					break;

				default:
					break;
				}
			}
		}

	}

	/**
	 * 加油站标题显示
	 */
	private void initStationTitle() {
		// The list is replaced on each call so no earlier stations remain; stationLoginR and
		// mRoleidStr change only when a stored list exists.
		stationInners = new ArrayList<StationInner>();
		if (!TextUtils.isEmpty(AppSpMgr.getInstance().getStationList())) {
			String stationList = AppSpMgr.getInstance().getStationList();
			stationLoginR = new Gson().fromJson(stationList,StationLoginR.class);
			// Returning here skips the reset at the end, so the flag stays 1 and the next request
			// parses the stored list again.
			if (stationLoginR.getContent().getStation() == null || stationLoginR.getContent().getStation().size() == 0) {
				return;
			}
			stationInners.addAll(stationLoginR.getContent().getStation());
			mRoleidStr = stationLoginR.getContent().getStationUser().getRoleid();
		}
		if (stationInners != null && stationInners.size() != 0) {
			// With more than one station, the name goes in the tappable RadioButton and the
			// adapter selection is set from the stored name; with exactly one, a plain title is
			// shown.
			if (stationInners.size() != 1) {
				stationNameRb.setVisibility(View.VISIBLE);
				mTitleName.setVisibility(View.GONE);
				stationNameRb.setText(AppSpMgr.getInstance().getOilStationName());
				for (int i = 0; i < stationInners.size(); i++) {
					// Matching is by name and stops at the first match; no match leaves the
					// adapter selection unchanged.
					if (AppSpMgr.getInstance().getOilStationName().equals(stationInners.get(i).getName())) {
						stationNamePopAdapter.setClicked(true, i);
						break;
					}
				}
			} else {
				stationNameRb.setVisibility(View.GONE);
				mTitleName.setVisibility(View.VISIBLE);
				mTitleName.setText(AppSpMgr.getInstance().getOilStationName());
			}
		}
		HttpConstant.MANAGE_STATION_TITLE = 0;
	}

	private void showSwitchPop() {
		// A background drawable together with focusable and outside-touchable lets taps outside
		// the popup dismiss it.
		m_switchPop.setBackgroundDrawable(new BitmapDrawable());
		m_switchPop.setFocusable(true);
		m_switchPop.setOutsideTouchable(true);
		m_switchPop.setAnimationStyle(R.style.popmenu_animation);
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			// 兼容7.0系统展示位置
			int[] location = new int[2];
			stationNameRb.getLocationInWindow(location);
			m_switchPop.showAtLocation(stationNameRb, Gravity.TOP, 0, 0);
		} else {
			m_switchPop.showAtLocation(stationNameRb, Gravity.TOP, 0, 0);
		}
		m_switchPop.update();
	}

	private void switchStation() {
		// The open branch sets the flag itself; the close branch leaves it to the dismiss
		// listener.
		if (!isClickedStation) {
			isClickedStation = true;
			stationNameRb.setChecked(true);
			showSwitchPop();
		} else {
			closeSwitchPop();
		}
	}

	private void closeSwitchPop() {
		// Dismisses only a popup that is showing, so repeated calls are harmless.
		if (m_switchPop == null)
			return;
		if (m_switchPop.isShowing()) {
			m_switchPop.dismiss();
			stationNameRb.setChecked(false);
		}
	}

	/**
	 * Runs on every dismissal, including outside taps and closeSwitchPop, so the next tap on the
	 * name opens the popup again.
	 */
	PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			isClickedStation = false;
			stationNameRb.setChecked(false);
		}
	};
	
	private void setFloatImg(TextView view,int drawable){
		Drawable leftDrawable = getResources().getDrawable(drawable);
		// setCompoundDrawables draws a drawable at the bounds it already has, so bounds are set to
		// its minimum size first; without them the icon would have no size.
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());
		// Despite the variable name, the drawable goes in the right-hand slot; the other three
		// slots are cleared.
		view.setCompoundDrawables(null, null, leftDrawable, null);// 设置右侧图标
		// Three pixels of space between the text and the icon.
		view.setCompoundDrawablePadding(3);
	}
}

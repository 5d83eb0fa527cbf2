/*
 * Finds the user's city and shows that city's fuel prices. initView chooses the source: for
 * network type 1 it starts location, asking for location permission first on Android M and later;
 * for other types it looks up the city from the public IP on a background thread. Every path ends
 * in a message to locHandler, which sets the city label and calls requestThree to run
 * OilPriceRequest. onFinish then fills the price labels. A city picked in CitySelectActivity runs
 * the query again through onActivityResult. The cityName field is written by the worker thread,
 * the handler, the permission callback, onActivityResult and onFinish. onDestroy clears pending
 * handler messages and tears down LocationMgr.
 */
package com.melvero.oilonlineconsumer.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.WzLoc;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.IpUtil;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.protocol.OilPriceR;
import com.melvero.oilonlineconsumer.main.protocol.OilPriceRequest;
import com.melvero.oilonlineconsumer.main.protocol.OilPriceRequestBean;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.location.LocationMgr;
import com.valvitec.wzframe.location.MyLoc;
import com.valvitec.wzframe.utils.NetUtils;
import com.valvitec.wzframe.wzlog.MyLogUtil;

/**
 * 油价查询
 */
public class OilPriceSearchActivity extends BaseActivity{
	/**城市*/
	private TextView mCityNameTxt;
	/**选择城市*/
	private TextView mSearchTxt;
	/**零标号柴油*/
	private TextView mZeroPriceTxt;
	/**90#汽油*/
	private TextView mNinePriceTxt;
	/**93#汽油*/
	private TextView mNineThreeTxt;
	/**97#汽油*/
	private TextView mNineSevenTxt;
	/**90#汽油*/
	private TextView mOilTypeOneTxt;
	/**93#汽油*/
	private TextView mOilTypeTwoTxt;
	/**97#汽油*/
	private TextView mOilTypeThreeTxt;
	/**
	 * Action code passed to OilPriceRequest and matched in onFinish.
	 */
	private final int REQUEST_CODE_OIL_PRICE=555;
	/**城市名称*/
	private String cityName;
	/**
	 * Written only by the IP lookup thread started in initView.
	 */
	private String ipAddress;
	/**
	 * Request code for CitySelectActivity; onActivityResult branches on the result code alone.
	 */
	private final int REQUEST_CODE_CITY=123;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup m_Content, Bundle bundle) {
		return inflater.inflate(R.layout.mainmgr_oilpricesearch_act, m_Content, false);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("油价查询");
		m_TitleBackLayout.setVisibility(View.VISIBLE);
		//城市部分
		mCityNameTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_city);
		//选择城市
		mSearchTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_other);
		//零标号油价
		mZeroPriceTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_zeroprice);
		//90#
		mNinePriceTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_nineprice);
		//93#
		mNineThreeTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_ninethreeprice);
		//97#
		mNineSevenTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_ninesevenprice);
		//90#
		mOilTypeOneTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_ninetype);
		//93#
		mOilTypeTwoTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_ninethreetype);
		//97#
		mOilTypeThreeTxt=getViewById(R.id.tv_mainmgr_oilpricesearch_nineseventype);
		// Type 1 uses device location; any other value resolves the city from the public IP.
		int netype = NetUtils.GetNetype(this);
		if(1==netype){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Permission request code 2 is handled in onRequestPermissionsResult.
				String[] permiss=new String[] { Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION };
				// A true result means the permissions must be requested first; a false result
				// starts location immediately.
				boolean gotoPersimison=PermissionsMgr.checkCallPermissions(this,permiss );
				if(gotoPersimison){
					ActivityCompat.requestPermissions(OilPriceSearchActivity.this,permiss,2);
				}else{
					startLocation(true,null,null);
				}
			}else{
				startLocation(true,null,null);
			}
		}else{
			// 通过公网IP获取所在城市
			new Thread(new Runnable() {
				@Override
				public void run() {
					ipAddress = IpUtil.getNetIp();
					cityName = IpUtil.getIPInfo(ipAddress);
					Message msg=Message.obtain();
					msg.obj=cityName;
					msg.what=3;
					locHandler.sendMessage(msg);
				}
			}).start();
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// A denial or an empty result falls back to the fixed city "北京市" through the same what=3
		// path. Other request codes are passed to the base class.
		if(requestCode==2){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startLocation(true,null,null);
			}else{
				Message msg=Message.obtain();
				cityName = "北京市";
				msg.obj=cityName;
				msg.what=3;
				locHandler.sendMessage(msg);
			}
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void setOnClickListener() {
		mSearchTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetConnection.checkConnection(OilPriceSearchActivity.this)==false) {
					return;
				}
				Intent intent=new Intent(OilPriceSearchActivity.this, CitySelectActivity.class);
				startActivityForResult(intent, REQUEST_CODE_CITY);
			}
		});
	}
	/**
	 * 请求city相关返回参数
	 */
	private void requestThree() {
		OilPriceRequestBean oilPriceRequestBean=new OilPriceRequestBean();
		// A null or empty city sends nothing.
		if(TextUtils.isEmpty(cityName)){
			return;
		}
		// 去掉末尾的“市”
		if(cityName.contains("市")){
			oilPriceRequestBean.city=cityName.substring(0,cityName.length()-1);
		}else{
			oilPriceRequestBean.city=cityName;
		}
		// If fillter() clears bFilterFlag, no request is sent.
		if(!oilPriceRequestBean.fillter().bFilterFlag){
			return;
		}
		new OilPriceRequest(PublicMgr.getInstance().getNetQueue(), this, oilPriceRequestBean, "oilprice", REQUEST_CODE_OIL_PRICE)
				.run();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onFinish(String url, int action, Object resultObj) {
		super.onFinish(url, action, resultObj);
		// A null content leaves every label unchanged. A non-empty prov replaces cityName, so the
		// grade branch below keys on the returned province and not on the queried city.
		if(action==REQUEST_CODE_OIL_PRICE){
			OilPriceR oilPriceR=(OilPriceR) resultObj;
			if(oilPriceR.getContent()==null){
				return;
			}
			if(!TextUtils.isEmpty(oilPriceR.getContent().getProv())){
				cityName=oilPriceR.getContent().getProv();
			}
			// Beijing and Shanghai show 89/92/95 grades from p89/p92/p95, and every other city
			// shows 90/93/97 from p90/p93/p97. Each price label is overwritten only by a non-empty
			// value.
			if(cityName.contains("北京")){
				mOilTypeOneTxt.setText("京89#汽油");
				mOilTypeTwoTxt.setText("京92#汽油");
				mOilTypeThreeTxt.setText("京95#汽油");
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP89())){
					mNinePriceTxt.setText(oilPriceR.getContent().getP89());
				}
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP92())){
					mNineThreeTxt.setText(oilPriceR.getContent().getP92());
				}
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP95())){
					mNineSevenTxt.setText(oilPriceR.getContent().getP95());
				}
			}else if (cityName.contains("上海")) {
				mOilTypeOneTxt.setText("沪89#汽油");
				mOilTypeTwoTxt.setText("沪92#汽油");
				mOilTypeThreeTxt.setText("沪95#汽油");
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP89())){
					mNinePriceTxt.setText(oilPriceR.getContent().getP89());
				}
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP92())){
					mNineThreeTxt.setText(oilPriceR.getContent().getP92());
				}
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP95())){
					mNineSevenTxt.setText(oilPriceR.getContent().getP95());
				}
			}else {
				mOilTypeOneTxt.setText("90#汽油");
				mOilTypeTwoTxt.setText("93#汽油");
				mOilTypeThreeTxt.setText("97#汽油");
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP90())){
					mNinePriceTxt.setText(oilPriceR.getContent().getP90());
				}
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP93())){
					mNineThreeTxt.setText(oilPriceR.getContent().getP93());
				}
				if(!TextUtils.isEmpty(oilPriceR.getContent().getP97())){
					mNineSevenTxt.setText(oilPriceR.getContent().getP97());
				}
			}
			// Diesel p0 is applied in every branch.
			if(!TextUtils.isEmpty(oilPriceR.getContent().getP0())){
				mZeroPriceTxt.setText(oilPriceR.getContent().getP0());
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the "city_name" extra becomes the shown city and is queried at once.
		switch (resultCode) {
			case RESULT_OK:
				cityName=data.getStringExtra("city_name");
				mCityNameTxt.setText(cityName);
				// 按所选城市重新查询油价
				requestThree();
				break;

		}
	}
	/**
	 * Message codes: 0 falls back to "北京市" by posting what=3, 1 carries a MyLoc location result,
	 * and 3 carries a city name string.
	 */
	private Handler locHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// Reposts as what=3, so the fallback city goes through the same
					// label-and-query path.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Message msg=Message.obtain();
							cityName = "北京市";
							msg.obj=cityName;
							msg.what=3;
							locHandler.sendMessage(msg);
						}
					}).start();
					break;
				case 1:
					MyLoc myLoc=(MyLoc) msg.obj;
					MyLogUtil. i("====定位成功=========" + myLoc);
					// With no city in the fix, the last stored location's city is shown and
					// queried, and the fix itself is not stored.
					if(myLoc==null||TextUtils.isEmpty(myLoc.getCity())){
						WzLoc professionalCurLoc = MainUiMgr.getInstance().getMyLocMgr().getCurLoc();
						if(professionalCurLoc!=null){
							cityName=professionalCurLoc.getCity_name();
							mCityNameTxt.setText(cityName);
							MyLogUtil. i("====城市@@@@名称=========" + cityName);
							if (!TextUtils.isEmpty(cityName) && NetConnection.checkConnection(OilPriceSearchActivity.this)) {
								requestThree();
							}
						}
						break;
					}

					try {
						// The fix is stored in MyLocMgr, so a later fix without a city can fall
						// back to it in the branch above. Any exception is printed, and then the
						// label stays unchanged.
						WzLoc wzLoc = new WzLoc(myLoc.getnLocType(), myLoc.getLat(),
								myLoc.getLon(), myLoc.getCity(), myLoc.getDistrict(), myLoc.getAddr());
						if(wzLoc != null){
							MainUiMgr.getInstance().getMyLocMgr().setLoc(wzLoc.getnLocType(),wzLoc.getLat(),
									wzLoc.getLon(), wzLoc.getCity_name(),wzLoc.getDistrict(), wzLoc.getAddr());
							cityName=wzLoc.getCity_name();
							MyLogUtil. i("====城市名称=========" + cityName);
							if (!TextUtils.isEmpty(cityName) && NetConnection.checkConnection(OilPriceSearchActivity.this)) {
								// 查询
								requestThree();
							}
							// The label is set after the query starts, so it shows the city even
							// when offline.
							mCityNameTxt.setText(cityName);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case 3:
					String city=(String) msg.obj;
					mCityNameTxt.setText(city);
					if(!TextUtils.isEmpty(city)){
						// When offline, the label is already set and no query is made.
						if(NetConnection.checkConnection(OilPriceSearchActivity.this)==false){
							return false;
						}
						requestThree();
					}
					break;
					default:
						break;
			}
			return false;
		}
	});
	/** 开始定位 */
	public void startLocation(boolean couldUseGps, String lat, String lon) {
		// With couldUseGps true the device position is used; otherwise lat and lon are parsed, and
		// a parse failure is caught and printed. Both calls in this class pass true.
		try {
			if (couldUseGps) {
				// 获取位置信息
				LocationMgr.getInstance().getMyAddress(getApplicationContext(), locHandler);
			} else {
				LocationMgr.getInstance().getPointAddress(getApplicationContext(), locHandler,
						Double.parseDouble(lat), Double.parseDouble(lon));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages stops queued location or city results from reaching views
		// after destroy. Errors from LocationMgr teardown are ignored.
		if (locHandler != null) {
			locHandler.removeCallbacksAndMessages(null);
			try {
				if (LocationMgr.getInstance() != null) {
					LocationMgr.getInstance().onDestroy();
				}
			} catch (Exception ex) {

			}

		}
	}
}

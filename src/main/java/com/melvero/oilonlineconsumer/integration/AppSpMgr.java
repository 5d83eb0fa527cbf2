/*
 * Keeps the consumer app's persisted settings in one SharedPreferences file named
 * "ConsumerAppConfig", reached through a single lazily created instance. init must run first
 * because it opens that file. The login-record and update-info methods read and write it directly
 * through sp and commit each batch of edits together. The remaining getter and setter pairs go
 * through the inherited saveValue and get*Value helpers, keyed by the string constants declared
 * beside them. Each setter pairs with the getter that uses the same key, so a key string changed
 * on one side must change on the other, or values saved earlier will no longer be found.
 */
package com.melvero.oilonlineconsumer.integration;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvero.oilonlineconsumer.WzLoc;
import com.melvero.oilonlineconsumer.update.bean.SoftUpdateInfo;
import com.melvero.oilonlineconsumer.user.bean.UserBean;
import com.melvero.oilonlineconsumer.user.bean.UserInfo;
import com.valvitec.wzframe.module.IBaseModuleMgr;
import com.valvitec.wzframe.utils.SpUtil;

/**
 * 统一存储到SP里面的数据管理<br/>
 */
public class AppSpMgr extends SpUtil implements IBaseModuleMgr {

	private static AppSpMgr mInstance = null;
	private Context mContext;

	/**
	 * The method is synchronized so that two threads calling it first cannot each build an
	 * instance. The first caller creates the object and every later call returns it, so all
	 * callers share one sp.
	 */
	public static synchronized AppSpMgr getInstance() {
		if (mInstance == null) {
			mInstance = new AppSpMgr();
		}
		return mInstance;
	}

	@Override
	public boolean init(Context context) {
		mContext = context;
		try {
			// MODE_MULTI_PROCESS asks Android to reload the file when another process of the app
			// may have changed it. If opening fails, the exception is only printed and init still
			// returns true, leaving sp unassigned by this call.
			sp = mContext.getSharedPreferences("ConsumerAppConfig",
					Context.MODE_MULTI_PROCESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * Builds a UserBean from the stored login fields. A missing key comes back as an empty string,
	 * or as false for the login flag, because those are the defaults passed here. The key strings,
	 * spelling included, must match saveUserInfoSp exactly.
	 */
	public UserBean readWzUserInfo() {
		UserBean ub = new UserBean();
		ub.username = sp.getString("username", "");
		ub.userpwd = sp.getString("password", "");
		ub.m_bIsLogin = sp.getBoolean("m_bIsLogin", false);
		ub.userInfo = new UserInfo();
		ub.userInfo.setUserid(sp.getString("info_userid", ""));
		ub.userInfo.setMarketid(sp.getString("info_markerid", ""));
		ub.userInfo.setLevel(sp.getString("info_levele", ""));
		ub.userInfo.setBusiness_user(sp.getString("info_business_user", ""));
		ub.userInfo.setNode(sp.getString("info_node", ""));
		return ub;
	}

	/**
	 * Writes the whole login record through one editor and commits it synchronously, so a
	 * following readWzUserInfo sees all fields together. ub.userInfo must be non-null, since its
	 * getters are called without a check. The boolean that commit returns is ignored.
	 */
	public void saveUserInfoSp(UserBean ub) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("m_bIsLogin", ub.m_bIsLogin);
		editor.putString("username", ub.username);
		editor.putString("password", ub.userpwd);
		editor.putString("info_userid", ub.userInfo.getUserid());
		editor.putString("info_markerid", ub.userInfo.getMarketid());
		editor.putString("info_levele", ub.userInfo.getLevel());
		editor.putString("info_business_user", ub.userInfo.getBusiness_user());
		editor.putString("info_node", ub.userInfo.getNode());
		editor.commit();
	}

	/**
	 * 读取保存的升级信息
	 */
	public SoftUpdateInfo readUpdateInfo() {
		// Missing entries read as empty strings and as 0 for the two int fields. A store with no
		// saved update therefore yields a SoftUpdateInfo with status code 0 and update type 0.
		SoftUpdateInfo sbi = new SoftUpdateInfo();
		sbi.downLoadUrl = sp.getString("downLoadUrl", "");
		sbi.webUrl = sp.getString("webUrl", "");
		sbi.mStatusCode = sp.getInt("mStatusCode", 0);
		sbi.updatetype = sp.getInt("updatetype", 0);

		return sbi;
	}

	/**
	 * Stores the same four keys that readUpdateInfo reads, in one committed edit.
	 */
	public void saveUpdateInfo(SoftUpdateInfo bui) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("downLoadUrl", bui.downLoadUrl);
		editor.putString("webUrl", bui.webUrl);
		editor.putInt("mStatusCode", bui.mStatusCode);
		editor.putInt("updatetype", bui.updatetype);

		editor.commit();
	}

	/**
	 * These strings are the names of the stored entries; renaming one abandons whatever was saved
	 * under the old name.
	 */
	public static String DOWN_LODE_URL = "down_load";
	public static String Down_APP = "save_down_app";
	public static String Role_Id = "save_down_roleid";

	public static String UPDATE_TYPE = "down_load";

	// ----------枪号------------------------
	public static String OIL_GUN_NO = "gun_no";

	public static String VERSION = "version";

	// -------------------------------------软件升级参数区---------------
	// 版本号
	public static String LIMIT_CODE = "limit_code";

	/**
	 * The version code is stored as a string under LIMIT_CODE, not under VERSION, so it is kept
	 * apart from getVersion and setVersion.
	 */
	public String getVersionCode() {
		return getStrValue(LIMIT_CODE);
	}

	public void setVersionCode(String versionCode) {
		saveValue(LIMIT_CODE, versionCode);
	}

	/**
	 * 设置保存的URL
	 * 
	 * @param url
	 */
	public void setDownLoadUrl(String url) {
		saveValue(DOWN_LODE_URL, url);
	}

	/**
	 * 获取URL地址
	 * 
	 * @return
	 */
	public String gettDownLoadUrl() {
		return getStrValue(DOWN_LODE_URL);
	}

	/**
	 * 设置升级方式
	 * 
	 * @param updateType
	 */
	public void setUpdateType(int updateType) {
		saveValue(UPDATE_TYPE, updateType);
	}

	/**
	 * 获取升级方式
	 * 
	 * @return
	 */
	public int getUpdateType() {
		return getIntValue(UPDATE_TYPE);
	}

	public void setVersion(String version) {
		saveValue(VERSION, version);
	}

	public String getVersion() {
		return getStrValue(VERSION);
	}

	// /////////////////////枪编号//////////////////////////////////
	public String getGunNo() {
		return getStrValue(OIL_GUN_NO);
	}

	public void setGunNo(String grunNo) {
		saveValue(OIL_GUN_NO, grunNo);
	}
	// /////////////////////枪编号//////////////////////////////////

	// /////////////////////设置是否第一次启动使用//////////////////////
	public static String START_FIRSTUSE = "start_firstuse";

	/**
	 * This setter only ever records true, and nothing in this class clears the key.
	 * get_Start_FirstUse therefore reports whether this setter has ever run.
	 */
	public void set_Start_FirtUse() {
		saveValue(START_FIRSTUSE, true);
	}

	public boolean get_Start_FirstUse() {
		return getBooleanValue(START_FIRSTUSE);
	}

	public static String SAVE_INV = "save_inv_time";

	public String getSaveInv() {
		return getStrValue(SAVE_INV);
	}

	public void setSaveInv(String inv) {
		saveValue(SAVE_INV, inv);
	}

	// // ////////////////////////////////支付进行支付密码的保存/////////////////////
	public static String SAVE_PAY_PASS = "save_pay_pass";

	public void setSavePayPass(String pay_pass) {
		saveValue(SAVE_PAY_PASS, pay_pass);
	}

	public String getSavePayPass() {
		return getStrValue(SAVE_PAY_PASS);
	}

	// ///////////////////////声明广告////////////////
	public static String SAVE_GUANG_GAO = "save_guang_gao";

	public String getSaveNewAdvUrl() {
		return getStrValue(SAVE_GUANG_GAO);
	}

	public void setNewAdvUrl(String url) {
		saveValue(SAVE_GUANG_GAO, url);
	}

	public static String SAVE_SHOW_TYPE = "save_show_type";

	public void setShowType(String type) {
		saveValue(SAVE_SHOW_TYPE, type);
	}

	public String getShowType() {
		return getStrValue(SAVE_SHOW_TYPE);
	}

	public static String SAVE_SHOW_HZ = "save_show_hz";

	public void setShowHz(String hz) {
		saveValue(SAVE_SHOW_HZ, hz);
	}

	public String getShowHz() {
		return getStrValue(SAVE_SHOW_HZ);
	}

	public static String SAVE_BANNER_URL = "save_banner_lianjie";

	public String getBannerUrl() {
		return getStrValue(SAVE_BANNER_URL);
	}

	public void setBannerUrl(String bannerUrl) {
		saveValue(SAVE_BANNER_URL, bannerUrl);
	}

	public static String SAVE_BANNER = "save_banner";

	public String getBanner() {
		return getStrValue(SAVE_BANNER);
	}

	public void setBanner(String banner) {
		saveValue(SAVE_BANNER, banner);
	}

	public static String SAVE_CARDID = "save_cardid";

	public void setCardId(String cardid) {
		saveValue(SAVE_CARDID, cardid);
	}

	public String getCardId() {
		return getStrValue(SAVE_CARDID);
	}

	// 协议
	public static String SAVE_PROCOTOL = "save_protocol";

	public void saveProtocol(boolean bool) {
		saveValue(SAVE_PROCOTOL, bool);
	}

	public Boolean getProtocol() {
		return getBooleanValue(SAVE_PROCOTOL);
	}

	public static String SAVE_ISLOGINOUT = "save_exit";

	public Boolean getIsLoginout() {
		return getBooleanValue(SAVE_ISLOGINOUT);
	}

	/**
	 * Saves the flag, then reads it back through the helper and returns the stored value rather
	 * than the argument.
	 */
	public Boolean saveIsLoginout(boolean bool) {
		saveValue(SAVE_ISLOGINOUT, bool);
		return getBooleanValue(SAVE_ISLOGINOUT);
	}

	public static String SAVE_TIME = "save_time";

	public void saveTime(long bool) {
		// The time value is stored and read back through the long helpers.
		saveValue(SAVE_TIME, bool);
	}

	public long getTime() {
		return getLongValue(SAVE_TIME);
	}

	// 保存的用户名
	public static String SAVE_RONG_USERNAME = "save_rong_username";

	public String getUserName() {
		return getStrValue(SAVE_RONG_USERNAME);
	}

	public void setUserName(String username) {
		saveValue(SAVE_RONG_USERNAME, username);
	}

	// 管理后台用户的ID
	public static String SAVE_ADMIN_ID = "save_admin_id";

	public String getAdminId() {
		return getStrValue(SAVE_ADMIN_ID);
	}

	public void setAdminId(String adminId) {
		saveValue(SAVE_ADMIN_ID, adminId);
	}

	// 绑定的油站ID
	public static String SAVE_STATION_ID = "save_station_id";

	public String getStationId() {
		return getStrValue(SAVE_STATION_ID);
	}

	public void setStationId(String stationId) {
		saveValue(SAVE_STATION_ID, stationId);
	}

	public static String SAVE_STATION_USERID = "save_station_user";
	public static String SAVE_STATION_USERNAME = "save_station_username";

	/**
	 * 获取到的油站名字;
	 * @return
     */
	public String getOilStationName() {
		// Reads SAVE_OILSTATION_NAME, not SAVE_STATION_NAME; the two keys are separate entries.
		return getStrValue(SAVE_OILSTATION_NAME);
	}

	/**
	 * 油站名字;
	 */
	public void setOilStationName(String oilName) {
		saveValue(SAVE_OILSTATION_NAME, oilName);
	}

	public static String SAVE_STATION_NAME = "save_station_name";

	// 油站名字
	public static String SAVE_OILSTATION_NAME = "save_oilstation_name";

	public static String SAVE_LOGIN_ID = "save_login_id";

	// 油站列表数据
	public static String SAVE_STATION_LIST = "save_station_list";

	public void setRoleid(String id) {
		// Uses the Role_Id key declared with the download keys near the top of the class.
		saveValue(Role_Id, id);
	}

	public String getRoleid() {
		return getStrValue(Role_Id);
	}

	public void setLoginId(String userid) {
		saveValue(SAVE_LOGIN_ID, userid);
	}

	public String getLoginId() {
		return getStrValue(SAVE_LOGIN_ID);
	}

	public void setStationList(String json) {
		saveValue(SAVE_STATION_LIST, json);
	}

	public String getStationList() {
		return getStrValue(SAVE_STATION_LIST);
	}

	// 存入是否正在下载
	public void saveIsDowning(String is) {
		// The download state is kept as a string under the Down_APP key rather than as a boolean,
		// so callers must agree on the text that marks a download in progress.
		saveValue(Down_APP, is);
	}

	public String getIsDowning() {
		return getStrValue(Down_APP);
	}

	// 油站修改卡号
	public static String STATION_CHANGE_CARD = "station_change_card";

	public String getChangeCard() {
		return getStrValue(STATION_CHANGE_CARD);
	}

	public void saveChangeCard(String cardId) {
		saveValue(STATION_CHANGE_CARD, cardId);
	}

	public static String SAVE_EMAIL = "save_email_id";

	public void setEmail(String email) {
		saveValue(SAVE_EMAIL, email);
	}

	public String getEmail() {
		return getStrValue(SAVE_EMAIL);
	}

	/**
	 * 历史定位点存储key
	 */
	public String HISTORYLOC_LOCTYPE = "historyloc_loctype";
	public String HISTORYLOC_LAT =  "historyloc_lat";
	public String HISTORYLOC_LON = "historyloc_lon";
	public String HISTORYLOC_CITYNAME = "historyloc_city_name";
	public String HISTORYLOC_DISTRICT = "historyloc_district";
	public String HISTORYLOC_ADDR = "historyloc_addr";
	/**
	 * Writes the six location parts under separate keys. A null location is ignored and leaves the
	 * previously saved one in place.
	 */
	public void saveHistoryLoc(WzLoc l) {
		if (l != null) {
			saveValue(HISTORYLOC_LOCTYPE, l.getnLocType());
			saveValue(HISTORYLOC_LAT, l.getLat());
			saveValue(HISTORYLOC_LON, l.getLon());
			saveValue(HISTORYLOC_CITYNAME, l.getCity_name());
			saveValue(HISTORYLOC_DISTRICT, l.getDistrict());
			saveValue(HISTORYLOC_ADDR, l.getAddr());
		}
	}

	public WzLoc getHistoryLoc() {
		// A stored location type of -1 is treated as no saved location, and the method returns
		// null. Otherwise the five string parts are read back and passed to WzLoc's constructor in
		// the order lat, lon, city, district, address.
		int nLocType = getIntValue(HISTORYLOC_LOCTYPE);
		if (nLocType == -1) {
			return null;
		}
		WzLoc l = new WzLoc(nLocType, getStrValue(HISTORYLOC_LAT), getStrValue(HISTORYLOC_LON), getStrValue(HISTORYLOC_CITYNAME), getStrValue(HISTORYLOC_DISTRICT), getStrValue(HISTORYLOC_ADDR));
		return l;
	}


	public final String USERMGR_LASTUSER_ID = "usermgr_lastuser_id";
	/**
	 * 最后登录的userid
	 *
	 * @param userID
	 */
	public void set_UserMgr_LastUserID(String userID) {
		// Holds the id of the last user to log in, stored separately from the login record kept by
		// saveUserInfoSp.
		saveValue(USERMGR_LASTUSER_ID, userID);
	}

	/**
	 * 最后登录的userid
	 *
	 * @return
	 */
	public String get_UserMgr_LastUserID() {
		return getStrValue(USERMGR_LASTUSER_ID);
	}

	/**
	 * 消息点
	 */
	public final String MESSAGE = "message";

	public void setMessagePoint(String messagePoint) {
		saveValue(MESSAGE, messagePoint);
	}

	public String getMessagePoint(){
		return getStrValue(MESSAGE);
	}

	/**
	 * 延后升級
	 */
	public String UPGRADE_LATER_TIME = "upgrade_later_time";

	public void setUpgradeLaterTime(long time){
		// The time is stored as a long, so getUpgradeLaterTime returns the same value with no
		// conversion.
		saveValue(UPGRADE_LATER_TIME,time);
	}


	public long getUpgradeLaterTime(){
		return getLongValue(UPGRADE_LATER_TIME);
	}

	public String PERMISSIONS_MAIN = "permissions_main";
	public void setPermissionsMain(boolean start){
		saveValue(PERMISSIONS_MAIN,start);
	}

	public boolean getPermissionsMain(){
		return getBooleanValue(PERMISSIONS_MAIN);
	}

}

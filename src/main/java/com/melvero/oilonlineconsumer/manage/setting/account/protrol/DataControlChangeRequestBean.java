/*
 * Request bean whose public fields the caller fills before DataControlChangeRequest reads them
 * through getParamsHashMap to build its JSON body.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class DataControlChangeRequestBean extends HttpRequestBean{

	public String stationid;
	public String loginid;
	public String is_all;
	public String is_balance;
	public String balance_card;
	public String is_duty;
	public String is_commonly;


	public DataControlChangeRequestBean() {
		super();
	}

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}

	/**
	 * Starts from the inherited base map and adds the seven fields under their own names; an unset
	 * field goes in as a null value, and a matching base key is overwritten.
	 */
	public HashMap<String, String> getParamsHashMap() {

		HashMap<String, String> map = createManageBaseParamsHashMap();
		map.put("stationid",stationid);
		map.put("loginid",loginid);
		map.put("is_all",is_all);
		map.put("is_balance",is_balance);
		map.put("balance_card",balance_card);
		map.put("is_duty",is_duty);
		map.put("is_commonly", is_commonly);
		return map;
	}
}

/*
 * Holds paging, station and login ids, a search text and the credit, level and sort filters for
 * the MemberRequest call, and flattens them into the string map that the request encodes as JSON.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class MemberRequestBean  extends HttpRequestBean {
	
	public int num;
	public int page;
	public String stationid;
	public String loginid;
	public String search;
	public String is_credit;//是否信誉户
	public String mlevel;//会员等级
	public String sort;//排序

	/**
	 * Defaults request the first page of 20 rows, sent as "20" and "1" unless changed.
	 */
	public MemberRequestBean() {
		super();
		this.num = 20;
		this.page = 1;
	}

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		// Puts the eight fields on top of the base map from HttpRequestBean; a key that already
		// exists there is overwritten, and unset String filters go in as null values.
		HashMap<String, String> params = createManageBaseParamsHashMap();
		
		params.put("stationid", stationid);
		params.put("loginid", loginid);
		params.put("search", search);
		params.put("mlevel", mlevel);
		params.put("sort", sort);
		params.put("is_credit", is_credit);
		params.put("num", num + "");
		params.put("page", page + "");
		
		return params;
	}
	
}

/*
 * Carries the goods-list query filters and turns them into the parameter map that CategoryRequest
 * encodes and posts.
 */
package com.melvero.oilonlineconsumer.category.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class CategoryRequestBean extends HttpRequestBean {
	/**
	 * Defaults ask for page 1 with 20 items; the filter strings default to empty.
	 */
	public int page = 1;
	public int num = 20;
	public String category = "";       // 品类
	public String level = "";   // 牌号
	public String grade = "";  // 柴油 等级
	public String company = "";   // 厂家列表
	public String companyid = ""; // 公司id
	public String s_order; // 排序方式

	public CategoryRequestBean() {

	}

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Starts from the base parameters and adds eight keys; ints become text, e.g. page 1 gives
		// "1", and s_order, which has no default, is stored as null unless set.
		HashMap<String, String> map = super.createBaseParamsHashMap();
		map.put("page", page + "");
		map.put("num", num + "");
		map.put("category", category);
		map.put("level", level);
		map.put("grade", grade);
		map.put("company", company);
		map.put("companyid", companyid);
		map.put("s_order", s_order);
		return map;
	}
}

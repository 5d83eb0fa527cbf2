/*
 * Paging parameters for the consulting list: market id, type, page size and page number, added on
 * top of the base parameters.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class ConsultingRequestBean extends HttpRequestBean{
	public String marketid;
	public String type;
	/**
	 * The defaults request the first page of 20 items; a caller sets page to fetch later ones.
	 */
	public int num=20;
	public int page=1;

	@Override
	public HttpRequestBaseFilter fillter() {
		return new HttpRequestBaseFilter(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> hashmap = createBaseParamsHashMap();
		hashmap.put("marketid", marketid);
		hashmap.put("type", type);
		// The ints are sent as decimal strings, so num 20 becomes "20" and page 3 becomes "3".
		hashmap.put("num", num+"");
		hashmap.put("page", page+"");
		return hashmap;
	}

}

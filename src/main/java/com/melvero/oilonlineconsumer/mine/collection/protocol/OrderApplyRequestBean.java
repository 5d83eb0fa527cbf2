/*
 * Parameters for the order-creation request. The caller sets the public fields, getParamsHashMap
 * lays them over the base parameters, and OrderApplyRequest turns the result into its JSON body.
 * Fields left unset go into the map as null values.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.network.HttpRequestBean;

import java.util.HashMap;

public class OrderApplyRequestBean extends HttpRequestBean
{
    public  String marketid ;
    public  String userid ;
    
    public  String companyid ;
    public  String productid ;
    public  String num;
    
    public String time ;
    public String car ;
    
    public String connection ;
    
    
    public String sign ;
    
	public HttpRequestBaseFilter fillter(){
		// Returns a new filter on every call, built with true and two empty strings.
		HttpRequestBaseFilter tRbf = new HttpRequestBaseFilter(true, "", "");
			
		return tRbf;
	}
	
	public HashMap<String, String> getParamsHashMap(){
    	// Keys added below replace any base key with the same name.
    	HashMap<String, String> params = createBaseParamsHashMap();  // 创建基础参数
        params.put("marketid", marketid);
        params.put("userid", userid);
		params.put("companyid", companyid);
		params.put("productid", productid);
		params.put("num", num);
		params.put("time", time);
		params.put("car", car);
		params.put("connection", connection);
		params.put("sign", sign);
		
		return params;
	}
    
	
}

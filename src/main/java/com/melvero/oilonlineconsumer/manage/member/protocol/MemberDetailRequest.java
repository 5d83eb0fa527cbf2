/*
 * Sends one encrypted query built from a MemberDetailRequestBean and delivers the decoded
 * MemberDetailR to an HttpCallback. run signals onStartRequest, encrypts and Base64-encodes the
 * bean's JSON, and queues a Volley POST carrying it. stringListener decodes, decrypts and parses
 * the reply and checks its status, while errorListener forwards network failures. All results
 * reach the callback with the thread name and flag fixed at construction, as onFinish when status
 * is "0" and through WzHttpErrorHelper otherwise.
 */
package com.melvero.oilonlineconsumer.manage.member.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import java.util.HashMap;
import java.util.Map;

public class MemberDetailRequest {
	
	private RequestQueue tQueue;
	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;
	
	private MemberDetailRequestBean tReqestB;
	
	private StringRequest stringRequest;
	
	Response.Listener<String> stringListener = new Response.Listener<String>() {  
		
	    @Override  
	    public void onResponse(String response) {  
	    	
	        if ("".equals(response)) {  
	        	WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
	            return;  
	        }  
	        
	        if (response.contains(" ")) {
				// Spaces are turned back into '+' so that Base64 text damaged by form-style
				// decoding still decodes.
				response = response.replaceAll(" ", "+");
			}
	        
	        String result;
		  	MemberDetailR tNSaterialR;
		  	int tStatus;
		  	try {
		  		result = new String(EncryptionTools.crypt(Base64.decode(response)));  
		  		Gson gson = new Gson();
		  		tNSaterialR = gson.fromJson(result, MemberDetailR.class);
		  		// Parsing here sends a non-numeric status to the unknown-error path and keeps
		  		// tStatus ready for the error branch.
		  		tStatus = Integer.parseInt(tNSaterialR.getStatus());
		  	} catch (Exception e) {
		  		WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
		  		return;
		  	}
		  	if (tNSaterialR.getStatus().equals("0")) {
		  		mCallback.onFinish(mThreadName, mThreadFlag, tNSaterialR);  
			} else {
				// For example, status "5" reaches the callback as the code 5 together with the
				// server's msg.
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, tStatus, tNSaterialR.getMsg());
			}
		  	
		  	if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
	    }  
	          
	};
	
	Response.ErrorListener errorListener = new Response.ErrorListener() {  
	    @Override  
	    public void onErrorResponse(VolleyError error) {
	    	WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
		  	if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
	    }  
	          
	};

	public MemberDetailRequest(RequestQueue tQueue, HttpCallback ca, MemberDetailRequestBean tNSaterialRequestB, String ThreadName, int flag) {
		super();
		// Makes a distinct String with the same characters; a null name throws
		// NullPointerException here, at construction.
		this.mThreadName = new String(ThreadName);
		this.mThreadFlag = flag;
		this.mCallback = ca;
		this.tReqestB = tNSaterialRequestB;
		this.tQueue = tQueue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		
		try {
			
			final String httpSig = Base64.encode(EncryptionTools.crypt((tReqestB.getJsonBody(tReqestB.getParamsHashMap())).getBytes()));
			
			stringRequest = new StringRequest(Request.Method.POST, "https://oilstation.example/client/station/view/member_detail.php?", stringListener, errorListener) {  
			    @Override  
			    protected Map<String, String> getParams() {  
			        //在这里设置需要post的参数
			        Map<String, String> params = new HashMap<String, String>();
			        // Only the encrypted payload is posted, as the single form field parm.
			        params.put("parm", httpSig);
			        return params;
			    }
			};
			
			
			// Tagging with the thread name lets a caller drop this request through the queue's
			// cancel-by-tag.
			stringRequest.setTag(mThreadName);
			
			stringRequest.setShouldCache(false);
			// 15-second timeout and zero retries with backoff 1, so there is exactly one attempt
			// per run.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, 1f));
			
			tQueue.add(stringRequest);
			
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
		  	if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
		
	}
	
	
	
}

/*
 * Sends the report-export parameters as one POST through a Volley RequestQueue and reports the
 * outcome to an HttpCallback, identified by mThreadName and mThreadFlag. run announces the start
 * and serializes the request bean to JSON. It passes the bytes through EncryptionTools.crypt,
 * Base64-encodes the result and posts it as the form field parm. The reply takes the reverse path
 * (Base64 decode, then crypt) and Gson parses it into ExportReportR. A status of "0" goes to
 * onFinish, and every other outcome goes to WzHttpErrorHelper.startCallback.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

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

public class ExportReportRequest {
	private HttpCallback mCallback;
	private ExportReportRequestBean tRequestB;
	private String mThreadName;
	private int mThreadFlag;
	/**
	 * Set in run and read by both listeners; it stays null if run fails before the request is
	 * built.
	 */
	private StringRequest stringRequest;
	private RequestQueue tQueue;
	
	public ExportReportRequest(
			RequestQueue tQueue,HttpCallback mCallback, ExportReportRequestBean tRequestB,
			String mThreadName,int mThreadFlag) {
		super();
		this.mThreadName = mThreadName;
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tRequestB=tRequestB;
		this.tQueue=tQueue;
	}
	
	/**
	 * Calls onStartRequest before anything else, so the callback sees the start before any finish
	 * or error, even when building the request throws.
	 */
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			String paramStr = tRequestB
					.getJsonBody(tRequestB.getParamsHashMap());
			// Computed before the request exists and captured as final so that getParams, which
			// Volley calls to build the form body, can add it.
			final String httpSig = Base64.encode(EncryptionTools
					.crypt(paramStr.getBytes()));
			
			stringRequest = new StringRequest(Request.Method.POST,
	                "https://api.oilservice.example/client/station/action/record_explode.php?",
	                stringListener , errorListener){
                @Override
                protected Map<String,String> getParams(){
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("parm",httpSig);
                    return map;
                }
            };
			// The thread name also serves as the Volley tag.
			stringRequest.setTag(mThreadName);
			// Responses are kept out of Volley's cache.
			stringRequest.setShouldCache(false);
			// A 15000 ms timeout with 0 retries and a backoff multiplier of 1.0, so a slow server
			// yields one error and no resend.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName,
					mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			if(stringRequest!=null){
				tQueue.cancelAll(stringRequest);
			}
		}
	}
	
	/**
	 * Listener fields are initialized with the instance, before the constructor body, so they
	 * already exist when run passes them to StringRequest.
	 */
	private Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
        	// An empty body cannot be decoded, so it is reported at once as an unknown error.
        	if(s.equals("")){
        		WzHttpErrorHelper.startCallback(mCallback, mThreadName,
        				mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
        		return;
        	}

        	// Spaces are turned back into '+' before Base64 decoding; for example "ab c=" becomes
        	// "ab+c=".
        	if(s.contains(" ")){
        		s = s.replaceAll(" ", "+");
        	}
        	ExportReportR tResponseB;
        	int status;
        	try {
        		String responseStr  =  new String(EncryptionTools.crypt(Base64.decode(s)));
        		Gson gson=new Gson();
        		tResponseB = gson.fromJson(responseStr, ExportReportR.class);
        		// status is 0 for "0" and the parsed integer otherwise; a missing status, or a
        		// non-numeric one such as "E1", throws and lands in the catch as an unknown error.
        		status = tResponseB.getStatus().equals("0") ? 0 : Integer.parseInt(tResponseB.getStatus());
        	} catch (Exception e) {
        		WzHttpErrorHelper.startCallback(mCallback, mThreadName,
        				mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
        		return;
        	}
            // Success needs the exact string "0"; any other status is passed on along with the
            // server's msg.
            if(tResponseB.getStatus().equals("0")){
		    	mCallback.onFinish(mThreadName, mThreadFlag, tResponseB);
            }else{
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag,status,tResponseB.getMsg());
            }
            if(stringRequest!=null){
				tQueue.cancelAll(stringRequest);
            }
        }
    };

    /**
     * Network-level failures, including the 15 s timeout, are handed to WzHttpErrorHelper together
     * with the VolleyError.
     */
    private Response.ErrorListener errorListener= new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName,
					mThreadFlag, volleyError);
			if(stringRequest!=null){
				tQueue.cancelAll(stringRequest);
			}
        }
    };
	
}

/*
 * Posts the record-count parameters from a RecordCountRequestBean through a Volley queue and
 * reports to an HttpCallback identified by mThreadName and mThreadFlag. The bean's JSON goes
 * through EncryptionTools.crypt, is Base64-encoded and is sent as the form field parm. The reply
 * is Base64-decoded, passed through crypt again and parsed by Gson into RecordCountR. Status "0"
 * ends in onFinish with the parsed object; empty replies, parse failures, other statuses and
 * Volley errors all go through WzHttpErrorHelper.startCallback.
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

public class RecordCountRequest {
	private HttpCallback mCallback;
	private RecordCountRequestBean tRequestB;
	private String mThreadName;
	private int mThreadFlag;
	private StringRequest stringRequest;
	private RequestQueue tQueue;
	
	public RecordCountRequest(
			RequestQueue tQueue,HttpCallback mCallback, RecordCountRequestBean tRequestB,
			String mThreadName,int mThreadFlag) {
		super();
		this.mThreadName = mThreadName;
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tRequestB=tRequestB;
		this.tQueue=tQueue;
	}
	
	public void run() {
		// onStartRequest always comes first, even when building the request then fails.
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			String paramStr = tRequestB
					.getJsonBody(tRequestB.getParamsHashMap());
			// Computed before the request exists and captured as final for getParams, which builds
			// the POST form.
			final String httpSig = Base64.encode(EncryptionTools
					.crypt(paramStr.getBytes()));
			
			stringRequest = new StringRequest(Request.Method.POST,
	                "https://api.oilservice.example/client/station/view/record_bill.php?",
	                stringListener , errorListener){
                @Override
                protected Map<String,String> getParams(){
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("parm",httpSig);
                    return map;
                }
            };
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// One attempt only: a 15000 ms timeout, 0 retries and a multiplier of 1.0.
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
	 * Created with the instance, before the constructor body, so run can hand it to StringRequest.
	 */
	private Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
        	if(s.equals("")){
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
        		return;
        	}

        	// '+' characters that arrive as spaces are restored before decoding; for example "x y"
        	// becomes "x+y".
        	if(s.contains(" ")){
        		s = s.replaceAll(" ", "+");
        	}
        	Gson gson=new Gson();
            RecordCountR tResponseB;
            // errorCode stays 0 for status "0"; otherwise it holds the parsed status, and a
            // non-numeric status throws into the catch below.
            int errorCode = 0;
            try {
            	String responseStr  =  new String(EncryptionTools.crypt(Base64.decode(s)));
            	tResponseB = gson.fromJson(responseStr, RecordCountR.class);
            	if(!tResponseB.getStatus().equals("0")){
            		errorCode = Integer.parseInt(tResponseB.getStatus());
            	}
            } catch (Exception e) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if(stringRequest!=null){
					tQueue.cancelAll(stringRequest);
				}
				return;
            }
            // Only the exact status "0" counts as success; for example, status "102" reaches
            // startCallback with code 102 and the server's msg.
            if(tResponseB.getStatus().equals("0")){
		    	mCallback.onFinish(mThreadName, mThreadFlag, tResponseB);
            }else{
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag,errorCode,tResponseB.getMsg());
            }
            if(stringRequest!=null){
				tQueue.cancelAll(stringRequest);
            }
        }
    };

    /**
     * Transport failures, such as the timeout set above, go to startCallback with the VolleyError.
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

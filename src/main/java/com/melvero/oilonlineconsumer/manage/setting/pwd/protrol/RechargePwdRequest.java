/*
 * Sends the recharge-password request as a POST whose single form field "parm" holds the bean's
 * JSON, encrypted with EncryptionTools.crypt and Base64-encoded, then decodes and decrypts the
 * reply into a RechargePwdR. run() builds and queues the request, and stringListener or
 * errorListener handles the outcome through HttpCallback: status "0" goes to onFinish and anything
 * else goes to WzHttpErrorHelper. Every completion path, including a failure inside run(), cancels
 * all queued requests tagged with mThreadName.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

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

public class RechargePwdRequest {

	private RequestQueue tQueue;
	private HttpCallback mCallback;
	private RechargePwdRequestBean tRequestB;
	private String mThreadName;
	private int mThreadFlag;
	
	public RechargePwdRequest(RequestQueue q, HttpCallback callback,RechargePwdRequestBean requestB, String threadName,int threadFlag) {
		mThreadName=threadName;
		mThreadFlag=threadFlag;
		mCallback=callback;
		tRequestB = requestB;
		tQueue = q;
	}
	
	private Response.Listener<String> stringListener=new Response.Listener<String>() {
		
		@Override
		public void onResponse(String response) {
			// An empty body is reported as an unknown error without trying to decode it.
			if(response.equals("")){
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			// Base64 text has no space character, so each space is mapped to '+' before decoding.
			if(response.contains(" ")){
				response = response.replaceAll(" ", "+");
			}
			try{
				String jsonData=new String(EncryptionTools.crypt(Base64.decode(response)));
				Gson tgson = new Gson();
				RechargePwdR tResultBean = tgson.fromJson(jsonData, RechargePwdR.class);
				// Any status other than "0" is parsed with Integer.parseInt, so a non-numeric or
				// null status throws and ends in the catch below as an unknown error.
				if(tResultBean.getStatus().equals("0")){
					mCallback.onFinish(mThreadName, mThreadFlag, tResultBean);
				}else{
					WzHttpErrorHelper.startCallback(mCallback, mThreadName,
							mThreadFlag, Integer.parseInt(tResultBean.getStatus()),
							tResultBean.getMsg());
				}
			}catch (Exception e){
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			}
			// This runs after success and after any caught failure, so requests sharing this tag
			// are always cancelled once a reply is handled.
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};
	
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					volleyError);
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};
	
	public void run() {
		try {
			final String httpSig = Base64.encode(EncryptionTools.crypt(tRequestB.getJsonBody(tRequestB
					.getParamsHashMap()).getBytes()));
			String url="https://api.example/client/station/view/recharge_pwd.php?";
			StringRequest sr = new StringRequest(Request.Method.POST,
					url, stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
						map.put("parm", httpSig);
					return map;
				}
			};
			// The tag is what lets cancelAll(mThreadName) remove this request.
			sr.setTag(mThreadName);
			sr.setShouldCache(false);
			// 15000 ms timeout, 0 retries and multiplier 1.0 give exactly one attempt.
			sr.setRetryPolicy(new DefaultRetryPolicy(15000,
					0,
					1.0f));
			tQueue.add(sr);
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	}
	
	
	


}

/*
 * Fetches a RecordR for a station and login and returns it through an HttpCallback. run() gets the
 * parameter map and JSON body from RecordRequestBean, passes them through EncryptionTools.crypt
 * and Base64, and posts the result as form field "parm" on a Volley queue. The success listener
 * undoes the encoding, parses with Gson, and calls onFinish for status "0" or WzHttpErrorHelper
 * otherwise; the error listener forwards Volley failures. run() does not call onStartRequest, so
 * callers get no start notification from this class.
 */
package com.melvero.oilonlineconsumer.manage.record.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

public class RecordRequest {
	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;
	private RequestQueue tQueue;
	private RecordRequestBean tRequestB;
	/**
	 * Assigned in run(); both listeners read it when Volley calls back.
	 */
	private StringRequest stringRequest;

	public RecordRequest(RequestQueue tQueue, HttpCallback callback, RecordRequestBean tRequestBean, String threadName, int threadFlag) {
		this.mThreadName = threadName;
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tRequestB = tRequestBean;
		this.tQueue = tQueue;
	}

	public void run() {
		try {
			HashMap<String, String> paramsH = this.tRequestB.getParamsHashMap();
			String json = this.tRequestB.getJsonBody(paramsH);
			// The final local is what the anonymous getParams() below captures.
			final String httpSig = Base64.encode( EncryptionTools.crypt(json.getBytes()) );
			stringRequest = new StringRequest(Request.Method.POST, "https://mpclient.oilstation.example/client/station/view/home.php?",
					stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<>();
					map.put("parm", httpSig);
					return map;
				}
			};
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// A 15000 ms timeout with zero retries means a slow server is reported through
			// errorListener after a single attempt.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			// Failures from the bean, from crypt or from building the request all map to
			// HTTP_RCODE_UNKNOWNERR with a null message.
			WzHttpErrorHelper.startCallback(this.mCallback, this.mThreadName, this.mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
	}

	private com.android.volley.Response.Listener<String> stringListener = new com.android.volley.Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// For an empty body no callback is made.
			if(response.equals("")){
				return;
			}
			// Spaces cannot occur in Base64, so they are turned back into '+' before decoding.
			if(response.contains(" ")){
				response = response.replaceAll(" ","+");
			}
			RecordR data;
			int errorCode = 0;
			try {
				// Reverses run(): Base64-decode, apply the same crypt call, then build a String
				// with the platform default charset.
				String json = new String(EncryptionTools.crypt(Base64.decode(response)));
				Gson gson = new Gson();
				data = gson.fromJson(json, RecordR.class);
				// A status of "2" gives errorCode 2; a non-numeric or null status, or a null parse
				// result, throws into the catch and becomes HTTP_RCODE_UNKNOWNERR.
				if (!data.getStatus().equals("0")) {
					errorCode = Integer.parseInt(data.getStatus());
				}
			} catch (Exception e) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (stringRequest != null) {
					tQueue.cancelAll(stringRequest);
				}
				return;
			}
			if (data.getStatus().equals("0")) {
				mCallback.onFinish(mThreadName, mThreadFlag, data);
			} else {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, errorCode, data.getMsg());
			}
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
	};

	private com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Volley errors, including the 15000 ms timeout, go through the VolleyError overload
			// of startCallback.
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
	};
}

/*
 * Sends one activity-edit POST built from MarketChangeRequestBean and reports the outcome through
 * the HttpCallback. run() reports the start, encrypts and Base64-encodes the parameter JSON as the
 * form field "parm", and queues it. stringListener reverses the encoding, parses MarketChangeR,
 * and calls onFinish on status "0" or the error helper otherwise, while errorListener covers
 * failures that Volley reports itself. Unlike the coupon requests, a parse failure also goes
 * through the cancel step before returning.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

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

public class MarketChangeRequest {

	private HttpCallback mCallback;
	private String mThreadName;
	private int mThreadFlag;
	/*
	 * 新版volley
	 */
	private RequestQueue tQueue;
	private StringRequest stringRequest;
	private MarketChangeRequestBean tReqestB;

	public MarketChangeRequest(RequestQueue requestQueue,HttpCallback callback, MarketChangeRequestBean bean,
			String threadName, int threadFlag) {
		// Stores a copy of the thread name string.
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = bean;
		this.tQueue =requestQueue;
	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			if (response.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				return;
			}
			// Turns spaces back into '+' so Base64 decoding sees the original text.
			if (response.contains(" ")) {
				response = response.replaceAll(" ", "+");
			}
			MarketChangeR mMarketChangeR;
			int errorCode;
			try {
				byte[] tByte = Base64.decode(response);
				tByte = EncryptionTools.crypt(tByte);
				response = new String(tByte);

				Gson gson = new Gson();

				mMarketChangeR = gson.fromJson(response, MarketChangeR.class);
				// The status is parsed for every reply, so a missing or non-numeric status goes to
				// the catch even when it would be a success.
				errorCode = Integer.parseInt(mMarketChangeR.getStatus());
			} catch (Exception e) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				// The failure path also runs the cancel step, matching the end of the success
				// path.
				if (stringRequest != null) {
					tQueue.cancelAll(stringRequest);
				}
				return;
			}
			// Status "0" is success; other codes go to the error helper with the server message.
			if (mMarketChangeR.getStatus().equals("0")) {

				mCallback.onFinish(mThreadName, mThreadFlag, mMarketChangeR);

			} else {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, errorCode, mMarketChangeR.getMsg());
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

	/**
	 * Reports the start, then builds and queues the request; any exception while building gives an
	 * unknown-error callback instead.
	 */
	public void run() {

		// 同时必须发布会调
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {

			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

			byte[] tByte = json.getBytes();

			tByte = EncryptionTools.crypt(tByte);
			final String httpSig = Base64.encode(tByte);

			String url="https://mpclient.example/client/station/action/activity_edit.php?";

			// Form POST whose only field, "parm", holds the encoded parameters.
			stringRequest = new StringRequest(Request.Method.POST, url, stringListener, errorListener) {

				// 发布时格式
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parm", httpSig);
					return params;
				}
			};
			// Tagged with the thread name so a caller can cancel it through the queue by that
			// name.
			stringRequest.setTag(mThreadName);
			//取消缓存
			stringRequest.setShouldCache(false);
			//设置超时时间
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			this.tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}

	}
}

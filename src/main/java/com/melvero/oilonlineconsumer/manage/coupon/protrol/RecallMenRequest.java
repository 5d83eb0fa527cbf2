/*
 * Fetches a station's lapsed members with one encrypted POST and reports the result through an
 * HttpCallback. run() turns the RecallMenRequestBean into JSON, encrypts and Base64-encodes it,
 * and queues a Volley StringRequest. Volley then calls stringListener or errorListener. Each path
 * first reports onStartRequest, then either onFinish or an error callback, all tagged with the
 * constructor's thread name and flag.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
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

/**
 * 
 * 加载流失会员
 *
 */
public class RecallMenRequest {

	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;
	private RequestQueue tQueue;
	private StringRequest stringRequest;
	private RecallMenRequestBean tRequestB;
	
	
	public RecallMenRequest(RequestQueue pd_queue, HttpCallback pd_call,RecallMenRequestBean pd_reRuleRequestB, String threadName,
			int threadFlag) {
		this.mThreadName = threadName;
		this.mThreadFlag = threadFlag;
		mCallback = pd_call;
		tRequestB = pd_reRuleRequestB;
		tQueue = pd_queue;
	}

	/**
	 * The start is reported before the try, so a failure while building the request reaches the
	 * caller as a start followed by an unknown-error callback.
	 */
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String jsonBody = tRequestB.getJsonBody(tRequestB.getParamsHashMap());
			byte[] data = jsonBody.getBytes();
			byte[] jianyi = null;
			jianyi = EncryptionTools.crypt(data);
			final String httpSig = Base64.encode(jianyi);
			String url = "https://api.fuelclient.example/client/station/view/recall_memlist.php?";
			// For a POST, Volley form-encodes the map from getParams, so the encrypted body
			// travels as the single field parm.
			stringRequest = new StringRequest(Method.POST, url, stringListener,
					errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parm", httpSig);
					return map;
				}
			};
			stringRequest.setTag(mThreadName);
			// 禁用缓存
			stringRequest.setShouldCache(false);
			// A fifteen-second timeout, zero retries and a backoff multiplier of 1.0 mean a slow
			// call is reported once and not resent.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000, 0, 1.0f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
			return;
		}

	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			if (response.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				return;
			}

			RecallMenR resB = null;
			// Form or URL decoding can turn the Base64 '+' into a space; putting it back lets
			// Base64.decode accept the text.
			if (response.contains(" ")) {
				response = response.replaceAll(" ", "+");
			}
			int status;
			try {
				byte[] bytesOne = Base64.decode(response);
				String responseTwo = new String(EncryptionTools.crypt(bytesOne));
				resB = new Gson().fromJson(responseTwo, RecallMenR.class);
				// "0" maps to 0 and other statuses are parsed, so "3" gives 3; a missing or
				// non-numeric status throws and is caught as an unknown error.
				status = resB.getStatus().equals("0") ? 0 : Integer.parseInt(resB.getStatus());
			} catch (Exception e) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (stringRequest != null) {
					tQueue.cancelAll(stringRequest);
				}
				return;
			}
			// Only status "0" hands the decoded RecallMenR to onFinish; any other code goes to the
			// error helper with the server's message.
			if (resB.getStatus().equals("0")) {
				mCallback.onFinish(mThreadName, mThreadFlag, resB);
			} else {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, status,
						resB.getMsg());
			}

			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}

		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					error);
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
	};
}

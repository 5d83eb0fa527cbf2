/*
 * Sends one encrypted POST for the point list through a Volley queue and reports the outcome to an
 * HttpCallback, labelled with the thread name and flag. run announces the start, turns the
 * PointRequestBean into JSON, passes it through EncryptionTools.crypt and Base64, and enqueues it
 * as the single form field parm. The response listener Base64-decodes the reply, runs it through
 * the same crypt routine and parses it into PointR. Status 0 goes to onFinish; any other status, a
 * parse failure or a network error goes to WzHttpErrorHelper.
 */
package com.melvero.oilonlineconsumer.manage.points.protrol;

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

/**
 * @类描述:积分列表
 */
public class PointRequest {

	private RequestQueue tQueue;

	private StringRequest stringRequest;

	private HttpCallback mCallback;

	private String mThreadName;

	private int mThreadFlag;

	/**
	 * Filled in by run before the request is built; getParams reads it later, when the queue
	 * actually sends the request.
	 */
	private String httpSig;

	private PointRequestBean tReqestB;

	public PointRequest(RequestQueue mQueue, HttpCallback callback,
			PointRequestBean reqestB, String threadName, int threadFlag) {
		this.mThreadName = threadName;
		this.mThreadFlag = threadFlag;

		this.mCallback = callback;
		this.tReqestB = reqestB;
		this.tQueue = mQueue;
	}

	public void run() {
		this.mCallback.onStartRequest(this.mThreadName, this.mThreadFlag);

		// Any exception while building the signature or the request is reported as an unknown
		// error instead of propagating to the caller of run.
		try {
			this.httpSig = Base64.encode(EncryptionTools.crypt(this.tReqestB
					.getJsonBody(this.tReqestB.getParamsHashMap()).getBytes()));
			this.stringRequest = new StringRequest(Request.Method.POST,
					"https://service.example/client/station/../points/point_list.php?",
					stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parm", httpSig);
					return params;
				}
			};
			// Tagging by thread name lets a caller cancel this request through the queue using
			// that same name.
			this.stringRequest.setTag(this.mThreadName);
			this.stringRequest.setShouldCache(false);

			// A 15 second timeout with zero retries, so a slow server produces one error callback
			// instead of a repeated POST.
			this.stringRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000,
					0, 1.0f));
			this.tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(this.mCallback, this.mThreadName,
					this.mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			if (this.stringRequest != null) {
				this.tQueue.cancelAll(stringRequest);
			}
		}
	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			// An empty body cannot be decoded, so it is reported as an unknown error straight
			// away.
			if (response.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				return;
			}
			// 传输中被转成空格的"+"还原为Base64字符
			if (response.contains(" ")) {
				response = response.replaceAll(" ", "+");
			}
			PointR rb;
			try {
				byte[] tempBuffer = Base64.decode(response);
				String tempString = new String(EncryptionTools.crypt(tempBuffer));

				rb = new Gson().fromJson(tempString, PointR.class);
			} catch (Exception e) {
				rb = null;
			}
			// A reply that fails to decode or parse, or that parses without a status, is treated
			// as an unknown error.
			if (rb == null || rb.getStatus() == null) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				return;
			}
			// Status "0" means success; any other status is passed on as an integer result code
			// together with the server's message.
			if (rb.getStatus().equals("0")) {
				mCallback.onFinish(mThreadName, mThreadFlag, rb);
			} else {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, Integer.parseInt(rb.getStatus()),
						rb.getMsg());
			}
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
	};
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Network failures, timeouts included, reach the helper as the raw VolleyError.
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					error);
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
	};

}

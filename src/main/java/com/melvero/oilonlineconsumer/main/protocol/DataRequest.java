/*
 * Sends one encrypted POST for index data and reports the result to an HttpCallback. run()
 * serializes DataRequestBean's base parameters to JSON, logs it, encrypts and Base64-encodes it,
 * and queues a tagged StringRequest with a single attempt. The string listener treats an empty
 * body as a VolleyError. It decodes and parses anything else into DataR and passes status "0" to
 * onFinish, while other statuses go to the error helper. errorListener forwards network failures
 * unchanged.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.android.volley.AuthFailureError;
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
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.util.HashMap;
import java.util.Map;

public class DataRequest {
	private DataRequestBean tReqestB;
	/**
	 * Doubles as the Volley tag, so the guarded cancelAll calls match requests queued under this
	 * name.
	 */
	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;
	private RequestQueue tQueue;
	private StringRequest stringRequest;

	public DataRequest(RequestQueue queue, HttpCallback callback,
			DataRequestBean b, String threadName, int threadFlag) {
		this.mThreadName = threadName;
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = b;
		this.tQueue = queue;
	}

	public void run() {
		// Runs before encoding, so the callback sees a start even when building the body throws.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			byte[] encrypt = EncryptionTools.crypt(json.getBytes());
			final String httpSig = Base64.encode(encrypt);
			// The plaintext JSON is logged before it is encrypted.
			MyLogUtil.i("https://client.server.example/client/app/view/index_add.php?" + json);
			stringRequest = new StringRequest(Request.Method.POST,
					"https://client.server.example/client/app/view/index_add.php", stringListener, errorListener) {
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// The ciphertext travels in one form field named parm. Volley reads it when
					// the POST body is built.
					map.put("parm", httpSig);
					return map;
				}
			};
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000, 0, 1f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper
					.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			// An empty body is reported to the callback as an error.
			if (response.equals("")){
				// Unlike the unknown-error code used on other paths, an empty body is wrapped in a
				// VolleyError with the message "empty response".
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
						new VolleyError("empty response"));
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			if (response.contains(" ")) {
				// Any space becomes '+', a valid Base64 character, before decoding; "a b" turns
				// into "a+b".
				response = response.replaceAll(" ", "+");
			}
			DataR dataR;
			try {
				// Decoding mirrors the request side: Base64, then crypt, then Gson into DataR. An
				// exception leaves dataR null.
				String str = new String(EncryptionTools.crypt(Base64.decode(response)));
				Gson gs = new Gson();
				dataR = gs.fromJson(str, DataR.class);
			} catch (Exception e) {
				dataR = null;
			}
			// A body that cannot be decoded or parsed, or has no status, is reported as code -10001.
			if (dataR == null || dataR.getStatus() == null) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				return;
			}
			// Only the exact string "0" counts as success. Any other status is converted with
			// Integer.parseInt to form the error code.
			if (dataR.getStatus().equals("0")) {
				// success
				mCallback.onFinish(mThreadName, mThreadFlag, dataR);
			} else {
				// failure
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
						Integer.parseInt(dataR.getStatus()), dataR.getMsg());
			}
			// Both the success and the failure branch finish by cancelling requests that share
			// this tag.
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// network error
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					error);
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};
}

/*
 * Sends one encrypted POST for product detail and reports the result to an HttpCallback. run()
 * builds JSON from the three ids in DetailRequestBean, logs it, encrypts and Base64-encodes it,
 * and queues a tagged single-attempt StringRequest. The string listener reports empty bodies and
 * any decode, parse or status problem as a Volley ParseError. It passes status "0" to onFinish,
 * and any other numeric status goes to the error helper with the server message. Each path cancels
 * the other requests tagged with the thread name.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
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

public class DetailRequest {
	private DetailRequestBean tReqestB;
	/**
	 * Used both as the identifier in every callback and as the Volley tag for the cancels.
	 */
	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;
	private RequestQueue tQueue;
	private StringRequest stringRequest;

	public DetailRequest(RequestQueue queue, HttpCallback callback,
			DetailRequestBean b, String threadName, int threadFlag) {
		this.mThreadName = threadName;
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = b;
		this.tQueue = queue;
	}

	public void run() {
		// The start callback comes first. An exception while encoding is reported as an unknown
		// error, not thrown.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			byte[] encrypt = EncryptionTools.crypt(json.getBytes());
			final String httpSig = Base64.encode(encrypt);
			// Logs the plaintext JSON for the detail call before encryption.
			MyLogUtil.i("https://client.server.example/client/app/view/good_detail.php?" + json);
			stringRequest = new StringRequest(Request.Method.POST,
					"https://client.server.example/client/app/view/good_detail.php", stringListener, errorListener) {
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					// The only posted field is parm, which carries the captured Base64 ciphertext.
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
			// An empty body is reported through the error callback.
			if (response.equals("")){
				// An empty body is wrapped in a ParseError with no cause.
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new ParseError());
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			if (response.contains(" ")) {
				// Turns spaces back into '+', which Base64 needs, so "p q" becomes "p+q".
				response = response.replaceAll(" ", "+");
			}
			DetailR detailR;
			int status;
			try {
				String str = new String(EncryptionTools.crypt(Base64.decode(response)));
				Gson gs = new Gson();
				detailR = gs.fromJson(str, DetailR.class);
				// Parsing the status inside the try means a null envelope, a missing status, or a
				// non-numeric one such as "ok" all fall into the ParseError branch below.
				status = Integer.parseInt(detailR.getStatus());
			} catch (Exception e) {
				// The original exception becomes the ParseError's cause, so the callback can see
				// why decoding failed.
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new ParseError(e));
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			// Success still requires the exact string "0". On failure the int parsed above is
			// reused as the code.
			if (detailR.getStatus().equals("0")) {
				// success
				mCallback.onFinish(mThreadName, mThreadFlag, detailR);
			} else {
				// failure
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
						status, detailR.getMsg());
			}
			// Requests tagged with the same name are cancelled after either outcome, provided the
			// name is not null.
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

/*
 * Sends one encrypted POST for a consulting list and reports the result to an HttpCallback. run()
 * builds JSON from ConsultingRequestBean's parameters, logs it in plain text, encrypts and
 * Base64-encodes it, and queues a tagged StringRequest. The string listener decodes and decrypts
 * the reply, parses a ConsultingR, and calls onFinish only for status "0"; other statuses go to
 * the error helper with their code and message. Network errors arrive through errorListener. Each
 * path ends by cancelling the requests tagged with the thread name.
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

public class ConsultingRequest {
	private ConsultingRequestBean tReqestB;
	/**
	 * This name identifies the call in every callback and is also the Volley tag that the cancels
	 * below match against.
	 */
	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;
	private RequestQueue tQueue;
	private StringRequest stringRequest;

	public ConsultingRequest(RequestQueue queue, HttpCallback callback,
			ConsultingRequestBean b, String threadName, int threadFlag) {
		this.mThreadName = threadName;
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = b;
		this.tQueue = queue;
	}

	public void run() {
		// The callback hears about the start before encoding begins, so a failure in the try block
		// still follows an onStartRequest.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			byte[] encrypt = EncryptionTools.crypt(json.getBytes());
			final String httpSig = Base64.encode(encrypt);
			// Logs the plaintext JSON before encryption, appended to the endpoint address.
			MyLogUtil.i("https://client.server.example/client/app/view/article_list.php?" + json);
			stringRequest = new StringRequest(Request.Method.POST,
					"https://client.server.example/client/app/view/article_list.php", stringListener, errorListener) {
				// Volley asks for the form fields lazily, when the request is sent. The only field
				// is parm, carrying the captured ciphertext.
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parm", httpSig);
					return map;
				}
			};
			stringRequest.setTag(mThreadName);
			// Caching is off, so each run hits the server and never receives a stored reply.
			stringRequest.setShouldCache(false);
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000, 0, 1f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper
					.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			// A null tag would make Volley's cancelAll throw, so the cancel runs only when a name
			// was given.
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			// An empty body is reported as code -10001 with no message.
			if (response.equals("")){
				WzHttpErrorHelper
						.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			if (response.contains(" ")) {
				// Restores '+' for any space in the body, since space is not in the Base64
				// alphabet; for example "x y" becomes "x+y".
				response = response.replaceAll(" ", "+");
			}
			ConsultingR consultingR = null;
			try {
				// The same crypt call used on the request is applied to the decoded bytes, and
				// Gson then maps the JSON onto ConsultingR.
				String str = new String(EncryptionTools.crypt(Base64.decode(response)));
				Gson gs = new Gson();
				consultingR = gs.fromJson(str, ConsultingR.class);
			} catch (Exception e) {
				consultingR = null;
			}
			if (consultingR == null || consultingR.getStatus() == null) {
				WzHttpErrorHelper
						.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			// The status stays a string for the success test. On failure it must parse as an int
			// to become the reported code.
			if (consultingR.getStatus().equals("0")) {
				// success
				mCallback.onFinish(mThreadName, mThreadFlag, consultingR);
			} else {
				// failure
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
						Integer.parseInt(consultingR.getStatus()), consultingR.getMsg());
			}
			// After either outcome, other requests queued under the same name are dropped.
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

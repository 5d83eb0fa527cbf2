/*
 * Follows the same send-and-decode flow as the count request, but targets the price endpoint and
 * parses the reply into OilPriceR. run() builds JSON from the bean, which carries the city, logs
 * it with the URL, encrypts and Base64-encodes it, and queues a tagged POST. The success listener
 * decodes, decrypts and parses the reply and reports through the HttpCallback. When decoding or
 * parsing fails, the failure is reported as a Volley ParseError rather than as an unknown-error
 * code.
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

public class OilPriceRequest {

	private RequestQueue tQueue;
	private OilPriceRequestBean tReqestB;
	private StringRequest stringRequest;
	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;

	public OilPriceRequest(RequestQueue tQueue, HttpCallback mCallback,
						   OilPriceRequestBean tReqestB, String mThreadName, int mThreadFlag) {
		this.mThreadName = mThreadName;
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tReqestB = tReqestB;
		this.tQueue = tQueue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {

			String jsonbody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			String httpSig = Base64.encode(EncryptionTools.crypt(jsonbody.getBytes()));
			// Logs the URL with the plain JSON appended as a query string. The request itself
			// still sends only the encrypted form field.
			MyLogUtil.i("https://client.sample-host.example/client/app/view/today_oil.php" + "?" + jsonbody);
			stringRequest = new StringRequest(Request.Method.POST, "https://client.sample-host.example/client/app/view/today_oil.php", stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parm", httpSig);
					return map;
				}
			};
			stringRequest.setTag(this.mThreadName);
			stringRequest.setShouldCache(false);
			// Allows one 15-second attempt with no retries and no growth of the timeout.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, 1.0f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}


	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {
		public void onResponse(String response) {
			// An empty body is reported as code -10001 with no message.
			if (response.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				return;
			}
			// '+' characters of the Base64 payload may arrive as spaces
			if (response.contains(" ")) {
				response = response.replaceAll(" ", "+");
			}
			// Anything thrown in here is reported as a ParseError wrapping the exception. That
			// includes a null parse result reaching getStatus and a non-numeric status reaching
			// Integer.parseInt.
			try {
			byte[] by = Base64.decode(response);
			String 解密后 = new String(EncryptionTools.crypt(by));
			OilPriceR tOilPrice = new Gson().fromJson(解密后, OilPriceR.class);
			if (tOilPrice.getStatus().equals("0")) {
				mCallback.onFinish(mThreadName, mThreadFlag, tOilPrice);
			} else {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(tOilPrice.getStatus()),
						tOilPrice.getMsg());
			}
			} catch (Exception e) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new ParseError(e));
			}
			// Once this response has been handled, other queued requests carrying the same tag are
			// cancelled.
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError tError) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, tError);
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};

}

/*
 * Sends one order-detail request through a Volley queue and reports the outcome to an
 * HttpCallback. run announces the start and turns the request bean's parameters into a JSON body.
 * That body passes through EncryptionTools.crypt and Base64 and is posted as a single form field.
 * The response listener reverses those steps, parses the JSON into OrderDetailR with Gson and
 * calls onFinish for status "0". Other statuses, empty bodies, parse failures and Volley errors go
 * through WzHttpErrorHelper. The name and flag given to the constructor label every callback.
 */
package com.melvero.oilonlineconsumer.order.protocol;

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

public class OrderDetailRequest {
	private HttpCallback mCallback = null;
	private String mThreadName = null;
	private int mThreadFlag = -1;
	/**
	 * The queue, callback, name and flag are fixed at construction. run sets stringRequest, and
	 * the listeners read it to cancel after a result.
	 */
	private RequestQueue tQueue;
	private OrderDetailRequestBean tReqestB;
	private StringRequest stringRequest;
	public OrderDetailRequest(RequestQueue Queue, HttpCallback callback,
			OrderDetailRequestBean reqestB, String sThreadName, int flag) {
		mThreadName = sThreadName;
		mThreadFlag = flag;
		mCallback = callback;
		tReqestB = reqestB;
		tQueue = Queue;
	}

	/**
	 * onStartRequest fires before anything inside the try can fail, so each error path below
	 * follows a start callback.
	 */
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String route = "/client/app/view/order_detail.php";
			// getParamsHashMap adds orderid and sign to the base map. getJsonBody turns that map
			// into the text that is passed to crypt.
			String params = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			// Declared final so the anonymous request below can capture it for getParams.
			final String httpSig = Base64.encode(EncryptionTools.crypt(params
					.getBytes()));
			MyLogUtil.i("https://api.orders.example" + route + "?" + params);
			stringRequest = new StringRequest(Request.Method.POST,
					"https://api.orders.example" + route, stringListener, errorListener) {
				// Volley form-encodes this map as the POST body, so the server receives one field,
				// parm, holding the Base64 text.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parm", httpSig);
					return map;
				}
			};
			// Tagging by thread name lets a caller cancel this request through the queue's
			// cancelAll with the same name.
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// 15000 ms timeout, no retries and a backoff multiplier of 1. A slow server therefore
			// ends in one onErrorResponse after about 15 seconds.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			 if(stringRequest != null)
			 {
				 tQueue.cancelAll(stringRequest);
			 }
		}
	}

	private Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// An empty body returns after the error callback, so the caller that saw
			// onStartRequest still gets an end.
			if (response.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (stringRequest != null) {
					tQueue.cancelAll(stringRequest);
				}
				return;
			}
			// Base64 text may contain '+' but never a space, so each space is put back as '+'
			// before decoding.
			if (response.contains(" ")) {
				response = response.replaceAll(" ", "+");
			}
			try {
				// Decodes the Base64 text, then passes the bytes through EncryptionTools.crypt to
				// get the JSON that Gson reads.
				response = new String(EncryptionTools.crypt(Base64
						.decode(response)));
				Gson gson = new Gson();
				OrderDetailR tR = gson.fromJson(response, OrderDetailR.class);
				// Status "0" is success. Any other status is parsed into the error code that goes
				// with msg.
				if (tR.getStatus().equals("0")) {
					mCallback.onFinish(mThreadName, mThreadFlag, tR);
				} else {
					// A status of "3" reaches the helper as 3 with msg. A non-numeric status makes
					// parseInt throw, and the catch below turns that into the unknown error code.
					WzHttpErrorHelper.startCallback(mCallback, mThreadName,
							mThreadFlag, Integer.parseInt(tR.getStatus()),
							tR.getMsg());
				}
			} catch (Exception e) {
				// Also covers bad Base64, JSON that does not fit OrderDetailR, and a null status,
				// which makes equals throw.
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			}
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
	};
	/**
	 * Volley calls this for transport failures, timeouts and HTTP error statuses; the VolleyError
	 * goes to the helper unchanged.
	 */
	private Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					error);
			 if(stringRequest != null)
			 {
				 tQueue.cancelAll(stringRequest);
			 }
		}
	};

}

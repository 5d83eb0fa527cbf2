/*
 * Fetches one page of the order list through a Volley queue and hands the parsed OrderR to an
 * HttpCallback. run signals the start and builds the paging parameters into a JSON body. It passes
 * that body through EncryptionTools.crypt and Base64 and posts it as the form field parm. The
 * success listener undoes those steps, parses OrderR with Gson and calls onFinish for status "0".
 * Other statuses, empty bodies, parse failures and Volley errors go to WzHttpErrorHelper. The
 * listener fields are set before the constructor body runs but read the callback and queue only
 * when Volley invokes them.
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

public class OrderRequest {
	private HttpCallback mCallback = null;
	private String mThreadName = null;
	private int mThreadFlag = -1;
	private RequestQueue tQueue;
	private OrderRequestBean tReqestB;
	private StringRequest stringRequest;
	public OrderRequest(RequestQueue Queue, HttpCallback callback,
			OrderRequestBean reqestB, String sThreadName, int flag) {
		// Copying the name means a null name throws NullPointerException here, at construction.
		mThreadName = new String(sThreadName);
		mThreadFlag = flag;
		mCallback = callback;
		tReqestB = reqestB;
		tQueue = Queue;
	}

	public void run() {
		// The start callback comes before the try, so a failure while building is still paired
		// with an error callback.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String route = "/client/app/view/order_list.php";
			// With the bean's defaults this carries page "1", num "20", marketid "" and type "0",
			// plus whatever the base map holds.
			String params = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			// Kept final so getParams in the anonymous subclass below can capture it.
			final String httpSig = Base64.encode(EncryptionTools.crypt(params
					.getBytes()));
			MyLogUtil.i("https://api.orders.example" + route + "?" + params);
			stringRequest = new StringRequest(Request.Method.POST,
					"https://api.orders.example" + route, stringListener, errorListener) {
				// The body is the form field parm alone; none of the plain parameters are sent
				// beside it.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parm", httpSig);
					return map;
				}
			};
			// The thread name is the tag, so a caller can cancel this request through the queue
			// using that name.
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// Timeout 15000 ms, zero retries, multiplier 1.0: one attempt, then onErrorResponse
			// with a timeout error.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			 // stringRequest stays null when the failure came before it was built, hence the
			 // check.
			 if(stringRequest != null)
			 {
				 tQueue.cancelAll(stringRequest);
			 }
		}
	}

	 /**
	  * Runs on the thread Volley delivers responses on, which by default is the main thread.
	  */
	 Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// An empty body ends here after the error callback.
			if (response.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (stringRequest != null) {
					tQueue.cancelAll(stringRequest);
				}
				return;
			}
			// replaceAll restores '+' where the Base64 text arrived with spaces; for example "ab
			// c=" becomes "ab+c=" before decoding.
			if (response.contains(" ")) {
				response = response.replaceAll(" ", "+");
			}
			try {
				response = new String(EncryptionTools.crypt(Base64
						.decode(response)));
				Gson gson = new Gson();
				OrderR tR = gson.fromJson(response, OrderR.class);
				// Only status "0" counts as success. Other statuses are parsed as integers to become
				// the error code.
				if (tR.getStatus().equals("0")) {
					// tR goes to the caller as it is, with content holding the OrderBean for this
					// page.
					mCallback.onFinish(mThreadName, mThreadFlag, tR);
				} else {
					// A status such as "12" reaches the helper as 12 with the server's msg. A
					// status like "x1" makes parseInt throw into the catch.
					WzHttpErrorHelper.startCallback(mCallback, mThreadName,
							mThreadFlag, Integer.parseInt(tR.getStatus()),
							tR.getMsg());
				}
			} catch (Exception e) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			}
			// Runs after success and after either error branch, but not after the empty-body
			// return above, which cancels on its own.
			if (stringRequest != null) {
				tQueue.cancelAll(stringRequest);
			}
		}
	};
	/**
	 * Receives Volley's own failures, such as a timeout from the retry policy or an HTTP error
	 * status.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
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

/*
 * Sends one goods-list query through a Volley queue and reports to an HttpCallback. run calls
 * onStartRequest, builds the body from the request bean, passes it through EncryptionTools.crypt
 * and Base64, and posts it as the form field parm. stringListener reverses those steps and parses
 * a CategoryR, errorListener forwards Volley failures, and each outcome ends by cancelling queued
 * requests tagged with mThreadName. mThreadName and mThreadFlag are passed back in every callback.
 */
package com.melvero.oilonlineconsumer.category.protocol;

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

public class CategoryRequest {
	private String mThreadName;// 线程名称
	private int mThreadFlag;// 线程flag
	private HttpCallback mCallback;// 回调接口
	private CategoryRequestBean tReqestB;
	private RequestQueue tQueue;

	public CategoryRequest(RequestQueue queue, HttpCallback callback,
						   CategoryRequestBean reqestB, String ThreadName, int flag) {
		mThreadName = ThreadName;
		mThreadFlag = flag;
		mCallback = callback;
		tReqestB = reqestB;
		tQueue = queue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String content = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			byte[] b = EncryptionTools.crypt(content.getBytes());
			final String parm = Base64.encode(b);
			// Logs the URL with the unencoded body appended; the request itself carries only the
			// encoded parm.
			MyLogUtil.i("https://client.oilmarket.example/client/app/view/good_list.php?" + content);
			StringRequest request = new StringRequest(
					Request.Method.POST,
					"https://client.oilmarket.example/client/app/view/good_list.php",
					stringListener, errorListener) {
				// Volley form-encodes this map into the POST body, so the server receives the
				// single key parm.
				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parm", parm);
					return params;
				}
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// A 15000 ms timeout with 0 retries means one attempt, which reaches errorListener
			// after 15 seconds without a reply.
			request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// Failures while building or encoding the body land here after onStartRequest has
			// already fired, and are reported as HTTP_RCODE_UNKNOWNERR.
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR,
					null);
			// Volley's cancelAll rejects a null tag, so the cancel is skipped when no thread name
			// was given.
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// An empty reply is reported through the error callback, since onStartRequest has
			// already fired.
			if (response.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
						new ParseError());
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			// Base64 text uses '+', which form decoding turns into a space; mapping spaces back
			// lets Base64.decode read it.
			if (response.contains(" ")) {
				response = response.replaceAll(" ", "+");
			}
			CategoryR r;
			int status;
			try {
				String json = new String(EncryptionTools.crypt(Base64.decode(response)));

				Gson gson = new Gson();
				r = gson.fromJson(json, CategoryR.class);
				// Inside the try so a null result from Gson or a non-numeric status becomes a
				// ParseError instead of escaping the listener.
				status = Integer.parseInt(r.getStatus());
			} catch (Exception e) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
						new ParseError(e));
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			// Success is the exact string "0"; otherwise the parsed code and r.getMsg() go to the
			// error callback, e.g. status "12" reports code 12.
			if (r.getStatus().equals("0")) {
				mCallback.onFinish(mThreadName, mThreadFlag, r);
			} else {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName,
						mThreadFlag, status,
						r.getMsg());
			}
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError errorMsg) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, errorMsg);
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};
}

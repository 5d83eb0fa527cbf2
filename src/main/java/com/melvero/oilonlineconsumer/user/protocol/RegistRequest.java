/*
 * Sends a registration as an encrypted form POST through Volley and reports the outcome to an
 * HttpCallback. run notifies the start, turns the bean's parameters into JSON, encrypts and
 * Base64-encodes it into a single "parm" field, and queues an uncached request. The response
 * listener reverses this: it decodes, decrypts, parses the result into RegistR and dispatches on
 * its status. Empty bodies, exceptions and Volley errors are all routed through WzHttpErrorHelper
 * to the same callback with the request's name and flag.
 */
package com.melvero.oilonlineconsumer.user.protocol;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeout;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeoutCallback;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import java.util.HashMap;
import java.util.Map;

public class RegistRequest extends LoginTimeout {
	private HttpCallback mCallback = null;
	private RegistRequestBean tReqestB;
	private String mThreadName;
	private int mThreadFlag;
	private Context mContext = null;
	private RequestQueue tQueue;
	/**
	 * Ensures the login-timeout listener re-runs the request at most once.
	 */
	private boolean isRequest = false;

	public RegistRequest(Context ctx, RequestQueue queue,
						 HttpCallback callback, RegistRequestBean reqestB, String strName,
						 int nFlag) {
		this.mThreadName = new String(strName);
		this.mThreadFlag = nFlag;
		this.mCallback = callback;
		this.mContext = ctx;
		this.tReqestB = reqestB;
		this.tQueue = queue;
	}

	public void run() {
		// The start notice is sent before any work, so the callback sees it even when building the
		// request throws.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String requestBody = tReqestB.getJsonBody(tReqestB
					.getParamsHashMap());
			// 请求的签名须是加密后的json
			final String httpSig = Base64.encode(EncryptionTools
					.crypt(requestBody.getBytes()));
			String strUrl = "https://api.example/client/app/guest/register.php?";
			StringRequest stringRequest = new StringRequest(Request.Method.POST, strUrl,
					stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parm", httpSig);
					return map;
				}
			};
			// The name tag allows Volley to cancel this request by tag.
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// 20-second timeout, zero retries; the backoff multiplier has no effect without
			// retries.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
			tQueue.add(stringRequest);

		} catch (Exception e) {
			// A failure while building, encrypting or queuing the request is reported as an
			// unknown error.
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
		}

	}


	Response.Listener<String> stringListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String s) {
			// An empty body cannot be decoded, so it is reported as an unknown error.
			if (s.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			} else {
				// Spaces are not Base64 characters, and form decoding turns '+' into a space, so
				// spaces are mapped back to '+' before decoding.
				if (s.contains(" ")) {
					s = s.replaceAll(" ", "+");
				}
				try {
					byte[] byteArr = Base64.decode(s);
					// crypt is applied to the decoded bytes, the same call used to encrypt the
					// outgoing body.
					String srespond = new String(EncryptionTools.crypt(byteArr));
					Gson gson = new Gson();
					RegistR lr = gson.fromJson(srespond, RegistR.class);
					// Status "0" means success; any other status is parsed as an int, and a
					// non-numeric status or a parse failure lands in the catch below.
					if (lr.getStatus().equals("0")) {
						mCallback.onFinish(mThreadName, mThreadFlag, lr);
					} else {
						// Only when startCallback returns false is the status handled here: a
						// service error shows the server message as a long toast, and other codes
						// are dropped.
						if (!WzHttpErrorHelper.startCallback(mCallback, mThreadName,
								mThreadFlag, Integer.parseInt(lr.getStatus()), lr.getMsg())) {
							switch (Integer.parseInt(lr.getStatus())) {
								case HttpRcode.HTTP_RCODE_SERVICEERR:
									ToastUtils.showToast(mContext, lr.getMsg(), Toast.LENGTH_LONG);
									break;
								default:
									break;
							}
						}
					}
				} catch (Exception e) {
					WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				}
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError arg0) {
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
					arg0);
		}
	};

	LoginTimeoutCallback loginTimoutListener = new LoginTimeoutCallback() {
		@Override
		public void onLoginTimeoutFinish(String threadName, int flag,
										 boolean sucess) {
			// Runs again after a successful login-timeout callback, but only on the first such
			// callback.
			if (sucess && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}

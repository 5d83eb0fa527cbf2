/*
 * Sends one encrypted POST for banner data through a Volley queue and reports the result to an
 * HttpCallback. run() turns the request bean's parameters into JSON, encrypts and Base64-encodes
 * it, and queues a StringRequest tagged with the thread name. The two listener fields receive
 * Volley's answer. The string listener reverses the encoding, parses a BannerR, and calls onFinish
 * when its status is "0"; otherwise it sends the status and message through the error helper.
 * Every outcome, including a failure inside run(), ends by cancelling the requests that carry the
 * same tag.
 */
package com.melvero.oilonlineconsumer.main.protocol;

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

public class BannerRequest {
	private BannerRequestBean tReqestB;
	/**
	 * Passed back with every callback and used as the Volley tag, so cancelAll(mThreadName) drops
	 * any queued request that shares this name.
	 */
	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;
	private RequestQueue tQueue;
	private StringRequest stringRequest;

	public BannerRequest(RequestQueue queue, HttpCallback callback,
			BannerRequestBean b, String threadName, int threadFlag) {
		this.mThreadName = threadName;
		this.mThreadFlag = threadFlag;
		this.mCallback = callback;
		this.tReqestB = b;
		this.tQueue = queue;
	}

	/**
	 * onStartRequest fires before any work. An exception while building or encrypting the body is
	 * turned into an unknown-error callback and is not thrown to the caller.
	 */
	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String json = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			byte[] encrypt = EncryptionTools.crypt(json.getBytes());
			// Final so the anonymous request can capture it. Volley calls getParams only when it
			// builds the POST body.
			final String httpSig = Base64.encode(encrypt);
			stringRequest = new StringRequest(Request.Method.POST,
					"https://client.server.example/client/app/view/ad_banner.php?", stringListener, errorListener) {
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					// The whole payload travels as a single form field, parm, which holds the
					// Base64 ciphertext.
					map.put("parm", httpSig);
					return map;
				}
			};
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// A 15000 ms timeout with 0 retries and a backoff multiplier of 1 means one attempt,
			// which fails after 15 seconds without a reply.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000, 0, 1f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			WzHttpErrorHelper
					.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			// Volley's cancelAll rejects a null tag, which is why every cancel in this class is
			// guarded.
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
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			if (response.contains(" ")) {
				// Spaces are mapped back to '+', which is a Base64 character while space is not,
				// so a body such as "ab c=" is decoded as "ab+c=".
				response = response.replaceAll(" ", "+");
			}
			BannerR bannerR;
			try {
				// This reverses the request encoding: Base64-decode, then the same crypt call,
				// then Gson. Any exception leaves bannerR null for the check below.
				String str = new String(EncryptionTools.crypt(Base64.decode(response)));
				Gson gs = new Gson();
				bannerR = gs.fromJson(str, BannerR.class);
			} catch (Exception e) {
				bannerR = null;
			}
			// A body that cannot be decoded or parsed, or has no status, is reported as code -10001.
			if (bannerR == null || bannerR.getStatus() == null) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				if (mThreadName != null) {
					tQueue.cancelAll(mThreadName);
				}
				return;
			}
			// Success requires the exact string "0". Any other status is parsed as an int and
			// becomes the error code, together with the server's message.
			if (bannerR.getStatus().equals("0")) {
				// success
				mCallback.onFinish(mThreadName, mThreadFlag, bannerR);
			} else {
				// failure
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
						Integer.parseInt(bannerR.getStatus()), bannerR.getMsg());
			}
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

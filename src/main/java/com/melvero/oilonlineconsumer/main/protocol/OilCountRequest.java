/*
 * Sends one encrypted POST for count data through a Volley queue and reports the outcome to an
 * HttpCallback. run() announces the start, builds JSON from the request bean, encrypts and
 * Base64-encodes it, and queues a request tagged with mThreadName. The listener fields then take
 * over. The success path reverses the encoding, parses an OilCountR with Gson and maps its status
 * to onFinish or an error callback. Every outcome, including a failure inside run(), ends by
 * cancelling queued requests that carry the same tag.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import android.text.TextUtils;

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

public class OilCountRequest {

	private RequestQueue tQueue;
	private OilCountRequestBean tRequestB;
	private StringRequest stringRequest;
	private String mThreadName;
	private int mThreadFlag;
	private HttpCallback mCallback;

	/**
	 * Only stores the collaborators, and nothing is sent until run() is called. mThreadName
	 * becomes the Volley tag, and it is passed back with mThreadFlag in every callback so the
	 * caller can tell concurrent requests apart.
	 */
	public OilCountRequest(RequestQueue tQueue, HttpCallback mCallback, OilCountRequestBean tRequestB,
						   String mThreadName, int mThreadFlag) {
		this.mThreadName = mThreadName;
		this.mThreadFlag = mThreadFlag;
		this.mCallback = mCallback;
		this.tRequestB = tRequestB;
		this.tQueue = tQueue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// The bean's params map is turned into JSON, passed through EncryptionTools.crypt and
			// then Base64-encoded. Any exception here or further down in this block lands in the
			// catch and is reported as an unknown error.
			String httpSig = Base64.encode(EncryptionTools.crypt(tRequestB.getJsonBody(tRequestB.getParamsHashMap()).getBytes()));

			stringRequest = new StringRequest(Request.Method.POST, "https://client.sample-host.example/client/app/view/live_data.php", stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					// The whole encrypted body travels as a single form field named parm.
					map.put("parm", httpSig);
					return map;
				}
			};
			// The tag is what lets cancelAll(mThreadName) find this request and any others that
			// share the name.
			stringRequest.setTag(this.mThreadName);
			// Each response is fetched fresh instead of being served from Volley's cache.
			stringRequest.setShouldCache(false);
			// Sets a 15-second timeout with zero retries and a backoff multiplier of 1, so a
			// timeout is reported without the request being resent.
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
			if (!TextUtils.isEmpty(response)) {
				// '+' characters of the Base64 payload may arrive as spaces
				if (response.contains(" ")) {
					response = response.replaceAll(" ", "+");
				}
				// Stays null when Base64 decoding, decryption or Gson parsing throws, which sends
				// the flow into the unknown-error branch below.
				OilCountR tOilCount;
				try {
					byte[] by = Base64.decode(response);
					// The same crypt call used on the outgoing body turns the decoded bytes back
					// into JSON text.
					String 解密后 = new String(EncryptionTools.crypt(by));
					tOilCount = new Gson().fromJson(解密后, OilCountR.class);
				} catch (Exception e) {
					tOilCount = null;
				}
				// A body that cannot be decoded or parsed, or has no status, is reported as code -10001.
				if (tOilCount == null || tOilCount.getStatus() == null) {
					WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
				} else if (tOilCount.getStatus().equals("0")) {
					mCallback.onFinish(mThreadName, mThreadFlag, tOilCount);
				} else {
					WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(tOilCount.getStatus()),
							tOilCount.getMsg());
				}
			} else {
				// An empty body is reported as code -10001 with no message.
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			}
			// Runs after every response, including an empty one. Cancels any other queued requests
			// with this tag.
			if (mThreadName != null) {
				tQueue.cancelAll(mThreadName);
			}
		}
	};

	/**
	 * Transport failures such as a timeout, no connection or an HTTP error status reach the helper
	 * as the raw VolleyError. The tag is then cleared the same way as on the success path.
	 */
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

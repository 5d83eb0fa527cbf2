/*
 * Posts one new supply order to the server and reports the result through an HttpCallback. run()
 * turns the ReleaseRequestBean into a JSON body, encrypts and Base64-encodes it, and queues a
 * Volley POST carrying it in one form field. stringListener decodes the reply into a ReleaseR, and
 * its status decides between onFinish and the error helper. errorListener forwards transport
 * failures. loginTimoutListener reruns run() once when a re-login succeeds.
 */
package com.melvero.oilonlineconsumer.main.protocol;

import android.support.v4.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeout;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeoutCallback;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 发单
 *
 */
public class ReleaseRequest extends LoginTimeout {

	private String mThreadName = null;
	private int mThreadFlag;

	private HttpCallback mCallback;
	private ReleaseRequestBean tReqestB;
	private RequestQueue tQueue;
	private FragmentActivity mContext;
	
	/**
	 * Name and flag travel back with every callback so replies can be told apart. A null name
	 * throws NullPointerException on copy.
	 */
	public ReleaseRequest(FragmentActivity context, RequestQueue tRequestQueue, HttpCallback tCallback,
			ReleaseRequestBean tRequestBean, String strThreadName, int nFlag) {
		mThreadName = new String(strThreadName);
		mThreadFlag = nFlag;
		mCallback = tCallback;
		tReqestB = tRequestBean;
		tQueue = tRequestQueue;
		this.mContext = context;
	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String tHttpStringResult) {
			// An empty reply cannot be decoded, so it is reported as an unknown error immediately.
			if (tHttpStringResult.equals("")) {
				WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
			} else {
				// Base64 contains no spaces, so each space is assumed to be a '+' changed in
				// transit and is put back.
				if (tHttpStringResult.contains(" ")) {
					tHttpStringResult = tHttpStringResult.replaceAll(" ", "+");
				}
				ReleaseR lr;
				try {
					// Undoes run(): Base64-decode, pass through EncryptionTools.crypt, then let
					// Gson fill ReleaseR from the JSON text.
					byte[] decrypted = EncryptionTools.crypt(Base64.decode(tHttpStringResult));
					String result = new String(decrypted);
					Gson gson = new Gson();
					lr = gson.fromJson(result, ReleaseR.class);
				} catch (Exception e) {
					// Decode or parse failures set lr to null so that the following check reports
					// them.
					lr = null;
				}
				// Both a null reply and a null status are reported as an unknown error before the
				// status is read.
				if (lr == null || lr.getStatus() == null) {
					WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
					return;
				}
				// Success is status "0". Otherwise the helper gets the code and message first, and
				// login opens only if it returns false for HTTP_RCODE_SERVICEERR.
				if (lr.getStatus().equals("0")) {
					mCallback.onFinish(mThreadName, mThreadFlag, lr);
				} else {
					if (!WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(lr.getStatus()), lr.getMsg()) ){
						if(  Integer.parseInt(lr.getStatus()) == HttpRcode.HTTP_RCODE_SERVICEERR){
							MainUiMgr.getInstance().toLoginActivity(mContext, 0);
						}
					}
				}
			}
		}
	};
	
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Volley's own failures, such as a timeout or an HTTP error, are handed to the helper
			// unchanged.
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutCallback loginTimoutListener = new LoginTimeoutCallback() {
		
		@Override
		public void onLoginTimeoutFinish(String threadName, int flag, boolean sucess) {
			// isRequest makes this rerun happen only once per object, even if more successful
			// re-logins are reported.
			if(sucess){
				//登录超时后重新登录成功
				if(!isRequest){//判断是否已重新请求
					isRequest=true;
					run();
				}
			}
		}
	};
	
	private boolean isRequest = false;
	
	@Override
	public void run() {
		// The start is signalled first, so the caller sees it even when the steps below throw.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			final String requestBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// The JSON bytes, in the platform default charset, pass through EncryptionTools.crypt
			// and Base64. This string is the only posted value.
			final String httpSig = Base64.encode(EncryptionTools.crypt(requestBody.getBytes()));

			String strUrl = "https://client.app.example/client/app/guest/add_need.php";
			// Logs the URL followed by the body before encryption.
			MyLogUtil.i(strUrl + "?" + requestBody);

			StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, strUrl, stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parm", httpSig);
					return params;
				}
			};
			// The tag lets the caller cancel this request through the queue by thread name.
			jsArrayRequest.setTag(mThreadName);
			jsArrayRequest.setShouldCache(false);
			// A single attempt: 20 s timeout and no retries.
			jsArrayRequest.setRetryPolicy(
					new DefaultRetryPolicy(20 * 1000,0, 1.0f));
			tQueue.add(jsArrayRequest);
		} catch (Exception e) {
			// Failures while building or queuing are reported as an unknown error, and nothing is
			// sent.
			WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
		}
	}
}

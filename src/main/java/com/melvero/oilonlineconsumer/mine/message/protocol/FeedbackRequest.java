/*
 * Submits one feedback entry. run turns the bean's parameter map into JSON, passes the bytes
 * through EncryptionTools.crypt, Base64-encodes them and posts the result through the Volley queue
 * as the single form field parm. stringListener reverses that encoding on the reply and parses it
 * into a FeekbackR. It calls onFinish when the status is "0", and every other outcome goes to
 * WzHttpErrorHelper with the same thread name and flag, which let the caller match the result to
 * its request.
 */
package com.melvero.oilonlineconsumer.mine.message.protocol;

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

/**
 * 意见反馈
 */
public class FeedbackRequest {
    /**
     * Sends one feedback submission through Volley. After onStartRequest, every outcome reaches
     * mCallback through onFinish or WzHttpErrorHelper.
     */
    private HttpCallback mCallback;
    private RequestQueue tQueue;
    private StringRequest stringRequest;
    private String mThreadName;
    private int mThreadFlag;
    private FeedbackRequestBean tReqestB;

    /**
     * threadName becomes the request tag and, with threadFlag, is handed back in every callback; a
     * null threadName throws NullPointerException here because of the String copy.
     */
    public FeedbackRequest(RequestQueue queue, HttpCallback inCallback, FeedbackRequestBean rbean, String threadName, int threadFlag) {
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mCallback = inCallback;
        tReqestB = rbean;
        tQueue = queue;
    }

    public void run() {
        // onStartRequest is called before the body is built, so a failure while building still
        // comes after a start callback and is followed by the error callback.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        String url = "";
        String parm = "";
        try {
            parm = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // request body is encrypted and Base64-encoded into a single form field
            final String httpSig = Base64.encode(EncryptionTools.crypt(parm.getBytes()));
            url = "https://client.app.example/client/app/action/feedback.php?";

            stringRequest = new StringRequest(Request.Method.POST, url, stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> sendMap = new HashMap<String, String>();
                    sendMap.put("parm", httpSig);
                    return sendMap;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // Volley waits 15 seconds for a reply and makes no retries, so a single timeout goes
            // straight to errorListener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // Any exception while building the JSON, encoding or queuing is reported as an unknown
            // error instead of being thrown to the caller.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            // An empty response body ends here with the error callback.
            if (s.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                tQueue.cancelAll(stringRequest);
                return;
            }
            String t = s;
            // Base64 has no space character, so each space is turned back into '+' before
            // decoding.
            if (s.contains(" ") == true) {
                t = t.replaceAll(" ", "+");
            }
            try {
                // The reply is decoded with the same crypt call used on the request body. Parse
                // errors, and a null status that makes getStatus().equals throw, land in the catch
                // below.
                s = new String(EncryptionTools.crypt(Base64.decode(t)));// 解析
                FeekbackR resultR = new Gson().fromJson(s, FeekbackR.class);
                if (resultR.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, resultR);
                } else {
                    // Any status other than "0" is parsed as the error code. A non-numeric status
                    // ends in the catch below, with the error callback.
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(resultR.getStatus()), resultR.getMsg());
                }
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }
            tQueue.cancelAll(stringRequest);
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError error) {
            // Network failures and timeouts are handed to WzHttpErrorHelper along with the
            // VolleyError itself.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            tQueue.cancelAll(stringRequest);
        }
    };
}

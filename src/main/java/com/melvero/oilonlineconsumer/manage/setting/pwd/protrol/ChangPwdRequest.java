/*
 * Sends a password-change POST and reports the result to an HttpCallback. run turns the
 * ChangPwdRequestBean into JSON, encrypts it, Base64-encodes it into a single form field "parm",
 * and queues a Volley StringRequest tagged with the thread name. The response listener reverses
 * the encoding, parses a ChangPwdR with Gson, and sends status "0" to onFinish and any other
 * status to WzHttpErrorHelper. Each completion path cancels queued requests with the same tag when
 * that name is non-null. Build one instance per call, then call run.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd.protrol;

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

public class ChangPwdRequest {
    private HttpCallback mCallback;
    private RequestQueue tQueue;
    private ChangPwdRequestBean tReqestB;
    private StringRequest stringRequest;
    /**
     * Serves as both the Volley tag and the id passed back to the callback; null skips the
     * cancelAll cleanup.
     */
    private String mThreadName;
    private int mThreadFlag;
    private Response.Listener<String> stringListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String s) {
            // An empty body is reported as an unknown error, and the early return skips decoding.
            if(s.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (mThreadName != null) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }
            // Turns spaces back into '+', a Base64 character that can arrive as a space; for
            // example "ab cd" becomes "ab+cd" before decoding.
            if(s.contains(" ")) {
                s = s.replaceAll(" ", "+");
            }
            try {
                // Runs the same crypt call used in run on the decoded bytes, then builds the text
                // with the platform default charset.
                byte[] buRes = EncryptionTools.crypt(Base64.decode(s));
                String strRes = new String(buRes);
                Gson gson = new Gson();
                ChangPwdR result = gson.fromJson(strRes, ChangPwdR.class);
                // If Gson returns null, the status is null, or the status is not numeric, an
                // exception falls into the catch and is reported as an unknown error.
                if(result.getStatus().equals("0")) {
                    //调用结束回调
                    mCallback.onFinish(mThreadName, mThreadFlag, result);
                }else{
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(result.getStatus()), result.getMsg());
                }
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }

            // Runs after both success and failure so that other requests with this tag are
            // dropped.
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Timeouts and network or HTTP failures reach the callback through the helper's
            // VolleyError overload.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

    /**
     * Only stores its arguments; nothing is sent until run.
     */
    public ChangPwdRequest(RequestQueue queue, HttpCallback tCallback,  ChangPwdRequestBean httpRequestB, String threadName, int threadFlag) {
        mThreadName = threadName;
        mThreadFlag = threadFlag;
        mCallback = tCallback;
        tReqestB = httpRequestB;
        tQueue = queue;
    }

    public void run() {
        // The start notice fires before the body is built, so a later failure while encoding still
        // reaches the callback after it.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
        String pamms=tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            final String httpSig = Base64.encode(EncryptionTools.crypt(pamms.getBytes()));

            // Overriding getParams makes Volley send a form body whose only field is parm; httpSig
            // is final so the anonymous subclass can capture it.
            stringRequest = new StringRequest(Request.Method.POST,
                    "https://mpclient.fuelstation.example/client/station//action/pass_edit.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("parm", httpSig);
                    return hashMap;
                }
            };

            // Tagging with mThreadName lets the cancelAll calls in the listeners drop this
            // request.
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // 15000 ms timeout with zero retries, so a timeout ends in the error listener instead
            // of sending the change again.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    15000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);

        } catch (Exception ex) {

            //意外错误
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            // Any exception while serializing, encrypting or queueing is reported as an unknown
            // error.
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }

    }
}

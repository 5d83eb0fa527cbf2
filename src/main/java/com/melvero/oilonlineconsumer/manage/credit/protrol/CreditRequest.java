/*
 * Sends the credit-list query through a Volley queue and reports the result to an HttpCallback,
 * tagged with threadName and threadFlag. run calls onStartRequest, builds the parameter map from
 * CreditRequestBean, encrypts it with EncryptionTools, Base64-encodes it into one POST field named
 * parm, and queues the request. stringListener does the reverse: it Base64-decodes, decrypts,
 * parses the result to CreditR, then calls onFinish or an error callback. Network errors go to
 * errorListener. Both listeners cancel the request after reporting.
 */
package com.melvero.oilonlineconsumer.manage.credit.protrol;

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

public class CreditRequest {
    private StringRequest stringRequest;
    private CreditRequestBean tReqestB;
    private RequestQueue tQueue;
    private HttpCallback mCallback;
    private int mThreadFlag;
    private String mThreadName;

    public CreditRequest(RequestQueue mQueue, HttpCallback httpCallback, CreditRequestBean requestB, String threadName, int threadFlag) {
        this.mThreadName = threadName;
        this.mThreadFlag = threadFlag;
        this.mCallback = httpCallback;
        this.tReqestB = requestB;
        this.tQueue = mQueue;
    }

    /**
     * Reads the callback fields set in the constructor, so it must only fire for a request queued
     * by run.
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String arg0) {
            // An empty body is reported as a VolleyError instead of being decoded.
            if (arg0.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new VolleyError("empty response"));
                return;
            }
            // Base64 uses '+', which form encoding turns into a space, so spaces are turned back
            // into '+' before decoding.
            if (arg0.contains(" ")) {
                arg0 = arg0.replaceAll(" ", "+");
            }
            CreditR tResponseBean;
            int tStatus;
            // A failure in decoding, decrypting or parsing, or a status that is not numeric, ends
            // in one error callback and skips the rest.
            try {
                arg0 = new String(EncryptionTools.crypt(Base64.decode(arg0)));
                tResponseBean = new Gson().fromJson(arg0, CreditR.class);
                tStatus = Integer.parseInt(tResponseBean.getStatus());
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new VolleyError(e));
                return;
            }

            // Status "0" is success; any other number is passed on with the server's message, for
            // example status "3" goes to startCallback as 3.
            if (tResponseBean.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, tResponseBean);
            } else {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, tStatus, tResponseBean.getMsg());
            }
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        public void onErrorResponse(VolleyError arg0) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, arg0);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };

    /**
     * Must be called after construction; any exception while building or encrypting the body is
     * reported as HTTP_RCODE_UNKNOWNERR with no message.
     */
    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            String data = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            byte[] bt = EncryptionTools.crypt(data.getBytes());
            final String httpSig1 = Base64.encode(bt);
            String url = "https://mpclient.station.example/client/station/../recharge/recharge_list.php?";
            stringRequest = new StringRequest(
                    Request.Method.POST, url,
                    stringListener, errorListener) {
                // The whole encrypted payload travels as the single form field parm.
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", httpSig1);
                    return map;
                }
            };
            stringRequest.setTag(mThreadName);
            // Caching is off, so every call goes to the server.
            stringRequest.setShouldCache(false);
            // 15-second timeout, zero retries and a multiplier of 1.0 mean one attempt only.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }
}

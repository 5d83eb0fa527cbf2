/*
 * Posts the monthly abnormal-record query and reports the decoded UnusualListR through an
 * HttpCallback, with the same encode, send and decode steps as the day request but a different
 * endpoint. The request object stays local to run, so cleanup cancels by tag instead. run sets
 * that tag to mThreadName, so every queued request carrying that name is cancelled together. run
 * does not call onStartRequest.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.protrol;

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
 * 请求每月或每天异常记录汇总
 */
public class UnusualMonthListRequest {
    /**
     * Decodes the reply body with Base64 and then EncryptionTools.crypt, parses it into
     * UnusualListR and routes it by status.
     */
    private Response.Listener<String> stringListener = new Response.Listener<String>() {
        public void onResponse(String response) {
            // An empty or null body is an unknown error and skips the tag cleanup.
            if (null == response || response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            UnusualListR tReS;
            int tStatus;
            try {
                String json = new String(EncryptionTools.crypt(Base64.decode(response)));
                tReS = new Gson().fromJson(json, UnusualListR.class);
                // "0" maps to 0 and other statuses are parsed, e.g. "-1" to -1; a non-numeric or
                // missing status throws into the catch.
                tStatus = tReS.getStatus().equals("0") ? 0 : Integer.parseInt(tReS.getStatus());
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                // Volley's cancelAll rejects a null tag with IllegalArgumentException, so the tag
                // is checked for null before cancelling.
                if (null != mThreadName) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }
            // Only status "0" reaches onFinish; every other status is passed on with the server
            // msg.
            if (tReS.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, tReS);
            } else {
                WzHttpErrorHelper.startCallback(
                        mCallback,
                        mThreadName,
                        mThreadFlag,
                        tStatus,
                        tReS.getMsg());
            }
            if (null != mThreadName) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

    /**
     * Network failures, timeouts included, go to the helper with the VolleyError itself.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (null != mThreadName) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

    private String mThreadName = "";
    private int mThreadFlag = 0;
    private HttpCallback mCallback;
    private UnusualListRequestBean tRequestB;
    private RequestQueue tQueue;

    public UnusualMonthListRequest(
            RequestQueue tQueue,
            HttpCallback tHttpCallback,
            UnusualListRequestBean tRequestbean,
            String tThreadName,
            int tThreadFlag) {
        this.mThreadName = tThreadName;
        this.mThreadFlag = tThreadFlag;
        this.mCallback = tHttpCallback;
        this.tRequestB = tRequestbean;
        this.tQueue = tQueue;
    }

    /**
     * 主要工作在run里面
     */
    public void run() {
        try {
            HashMap<String, String> tHM = tRequestB.getParamsHashMap();
            String tJson = tRequestB.getJsonBody(tHM);
            // Built before the request object, so any failure in serialization or crypt lands in
            // the catch below; final so getParams can capture it.
            final String httpSig = Base64.encode(EncryptionTools.crypt(tJson.getBytes()));
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    "https://client.example/client/station/view/unusual_month.php?",
                    stringListener,
                    errorListener) {
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", httpSig);
                    return map;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // One attempt with a 15000 ms timeout; with 0 retries the backoff multiplier has no
            // effect.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    15000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Once the request is queued, its outcome arrives through stringListener or
            // errorListener.
            tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (null != mThreadName) {
                tQueue.cancelAll(mThreadName);
            }
        }
    }
}

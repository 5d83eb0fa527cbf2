/*
 * Loads one page of marketing activities through Volley and reports the result to the callback.
 * run() fires the start callback, encrypts and Base64-encodes the bean's JSON parameters and
 * queues a POST tagged with the thread name. The reply listener reverses the encoding, parses a
 * MarketListR and calls onFinish only for status "0"; every failure goes through the error helper.
 * After a parsed reply, a Volley error or a failed send, queued requests carrying the same tag
 * object are cancelled.
 */
package com.melvero.oilonlineconsumer.manage.market.protrol;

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
 * 营销活动列表
 */
public class MarketListRequest {
    /**
     * Serves as the Volley tag and as the id in every callback. cancelAll compares tags by
     * identity, so cancelling by it also stops other queued requests holding this same String
     * object.
     */
    private String mThreadName;

    private int mThreadFlag;
    private HttpCallback mCallback;
    private MarketListRequestBean tReqestB;
    private RequestQueue tQueue;
    private StringRequest stringRequest;

    public MarketListRequest(RequestQueue mQueue, HttpCallback pCallBack, MarketListRequestBean pReqestB, String pThreadName, int pThreadFlag) {
        this.mThreadName = pThreadName;
        this.mThreadFlag = pThreadFlag;
        this.mCallback = pCallBack;
        this.tReqestB = pReqestB;
        this.tQueue = mQueue;
    }

    public void run() {
        // Comes first, so callers see start even when encoding fails a moment later.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            //加密，并用base64编码
            String parm2value = Base64.encode(EncryptionTools.crypt(tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes()));
            //创建StringRequest
            stringRequest = new StringRequest(Request.Method.POST, "https://api.example/client/station/view/activity_list.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", parm2value);
                    return map;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A single attempt with a 15-second timeout, so a timeout arrives once at
            // errorListener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // Any exception while building the payload or the request becomes an unknown-error
            // callback.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (null != mThreadName) {
                tQueue.cancelAll(mThreadName);
            }
        }
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // An empty body is answered with an unknown error and returns without cancelling by
            // tag.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            //对服务器传回来的数据进行解码解密
            if (response.contains(" ")) {
                // Base64 has no space, so each space is taken as a '+' lost in transit, e.g. "ab
                // c=" becomes "ab+c=".
                response = response.replaceAll(" ", "+");
            }
            MarketListR tRspnB;
            int errorCode;
            try {
                String rspnstr = new String(EncryptionTools.crypt(Base64.decode(response)));
                tRspnB = new Gson().fromJson(rspnstr, MarketListR.class);
                // A null Gson result or a status that is not an integer throws here and becomes an
                // unknown error.
                errorCode = Integer.parseInt(tRspnB.getStatus());
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            //根据status状态码判断是否请求成功
            if (tRspnB.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, tRspnB);
            } else {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, errorCode, tRspnB.getMsg());
            }
            if (null != mThreadName) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The helper builds the error report from the VolleyError itself, which covers
            // timeouts and HTTP failures.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (null != mThreadName) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };
}

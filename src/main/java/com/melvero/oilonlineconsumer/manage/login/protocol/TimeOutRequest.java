/*
 * Posts a timeout call with `StationLoginRequestBean` parameters. Unlike the login request, it
 * sends the JSON body unencrypted in `parm`, yet it still expects a Base64, crypt-encoded reply.
 * Like the login request, it hands the decrypted reply to `setStationList` and reports status "0"
 * as `onFinish`. Here the whole decode, parse and dispatch step sits in one try block, so any
 * failure there becomes an unknown-error callback. Network errors are logged and then passed on
 * through `WzHttpErrorHelper`.
 */
package com.melvero.oilonlineconsumer.manage.login.protocol;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import java.util.HashMap;
import java.util.Map;

public class TimeOutRequest {

    private RequestQueue tQueue;
    private HttpCallback mCallback;
    private String mThreadName;
    private int mThreadFlag;

    private StationLoginRequestBean tReqestB;
    private StringRequest postRequest;

    public TimeOutRequest(RequestQueue mQueue, HttpCallback httpCallback, StationLoginRequestBean tRequestBean, String threadSign, int threadFlag) {
        mThreadName = threadSign;
        mThreadFlag = threadFlag;
        mCallback = httpCallback;
        tReqestB = tRequestBean;
        tQueue = mQueue;
    }

    public void run() {
        // 开始请求
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // The parameter JSON is posted as-is, with no `crypt` or Base64 step, in the single
            // form field `parm`.
            String jsonStr = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // 此接口参数不加密
            final String httpSig = jsonStr;
            postRequest = new StringRequest(com.android.volley.Request.Method.POST, "https://dev.example/client/csh/3party/timeout.php", stringListener, errorListener) {//拼接地址
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("parm", httpSig);

                    return params;
                }
            };
            postRequest.setTag(mThreadName);
            postRequest.setShouldCache(false); // 不使用缓存
            // One attempt with a 15 s timeout and no retries.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 0, 1.0f);
            postRequest.setRetryPolicy(retryPolicy);
            tQueue.add(postRequest);
        } catch (Exception e) {
            // A failure while building the body or request still yields exactly one callback, the
            // unknown-error code.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (postRequest != null) {
                tQueue.cancelAll(postRequest);
            }
        }
    }

    /**
     * 成功
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            // An empty reply reports an unknown error and also passes the request to `cancelAll`
            // before returning.
            if (s.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (postRequest != null) {
                    tQueue.cancelAll(postRequest);
                }
                return;
            }
            // Spaces become '+' so the text is valid Base64 again.
            if (s.contains(" ")) {
                s = s.replaceAll(" ", "+");
            }
            try {
                // The reply is decoded and decrypted even though the request went out in plain
                // text.
                byte[] result2 = Base64.decode(s);//base64解密
                String ss2 = new String(EncryptionTools.crypt(result2));
                // 存储信息
                AppSpMgr.getInstance().setStationList(ss2);
                Gson gson = new Gson();
                // 解析ss
                StationLoginR dr = gson.fromJson(ss2, StationLoginR.class);
                // 判断服务器返回的status状态
                if (dr.getStatus().equals("0"))
                    mCallback.onFinish(mThreadName, mThreadFlag, dr);        // 回调信息
                else
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(dr.getStatus()), dr.getMsg());
            } catch (Exception e) {
                // Catches everything in the block: a bad Base64 string, invalid JSON, a null reply
                // object or status, and a non-numeric status such as "abc" in `parseInt`. All of
                // them are reported as the unknown-error code.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }
            // 停止请求
            if (postRequest != null) {
                tQueue.cancelAll(postRequest);
            }
        }
    };

    /**
     * 错误
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // The Volley error is logged under the tag "TAG" before it is reported.
            Log.e("TAG", "错误信息" + error.toString() + "错误信息");
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (postRequest != null) {
                tQueue.cancelAll(postRequest);
            }
        }
    };
}

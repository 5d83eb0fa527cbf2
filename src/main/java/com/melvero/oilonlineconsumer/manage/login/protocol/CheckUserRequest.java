/*
 * Sends one account-check call. `run` reports the start to the callback, encrypts the bean's JSON
 * parameters and posts them as a single Base64 form field on a Volley queue. The two listeners
 * then decode the reply and report either `onFinish` or an error through `WzHttpErrorHelper`. The
 * constructor only stores its arguments, and the thread name and flag are echoed in every callback
 * so the caller can tell replies apart. Each instance builds one request in `stringRequest`, which
 * the listeners read after `run` has set it.
 */
package com.melvero.oilonlineconsumer.manage.login.protocol;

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
 * 检查用户账户
 */

public class CheckUserRequest {

    private StringRequest stringRequest;
    private String mThreadName;                             // 线程名字
    private int mThreadFlag;                                // 线程标志
    private HttpCallback mCallback;                         // HTTP
    private CheckUserRequestBean tRequestB;
    private RequestQueue tQueue;

    public CheckUserRequest(RequestQueue requestQueue, HttpCallback hCallback, CheckUserRequestBean checkUserRequestBean, String threadName, int threadFlag) {
        mThreadName = threadName;
        mThreadFlag = threadFlag;
        mCallback = hCallback;
        tRequestB = checkUserRequestBean;
        tQueue = requestQueue;
    }

    public void run() {
        // 开始请求
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // The parameter map becomes JSON, then bytes in the platform's default charset, then
            // passes through `EncryptionTools.crypt` and is Base64-encoded. That string is the
            // whole payload.
            String jsonStr = tRequestB.getJsonBody(tRequestB.getParamsHashMap());
            byte[] jsonStrBytes = jsonStr.getBytes();
            final String httpSig = Base64.encode(EncryptionTools.crypt(jsonStrBytes));
            // `getParams` makes Volley send a form body with the single key `parm`. `httpSig` is
            // final so the anonymous subclass can capture it.
            stringRequest = new StringRequest(Request.Method.POST, "https://api.example/client/station/guest/check_user.php?", stringListener, errorListener) {//拼接地址
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("parm", httpSig);

                    return params;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false); // 不使用缓存
            // A 15000 ms timeout with 0 retries and a backoff multiplier of 1.0 means a slow
            // server yields one failure after 15 s and is never re-sent.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 0, 1.0f);
            stringRequest.setRetryPolicy(retryPolicy);
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // Any exception while building the request becomes an unknown-error callback.
            // `stringRequest` is still null if the failure came before it was created.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }

    /**
     * 成功
     */
    private Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            // An empty body is reported as an unknown error, and the method returns before the
            // `cancelAll` at the end.
            if (s.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            // Base64 has '+' but no space in its alphabet, so spaces are turned back into '+'
            // before decoding, for example "ab cd" becomes "ab+cd".
            if (s.contains(" ")) {
                s = s.replaceAll(" ", "+");
            }
            // The decoded bytes go through the same `crypt` call used on the request body, and the
            // result is parsed as JSON.
            byte[] result2 = Base64.decode(s);//base64解密
            String ss2 = new String(EncryptionTools.crypt(result2));
            Gson gson = new Gson();
            // 解析ss
            CheckUserR dr = gson.fromJson(ss2, CheckUserR.class);
            // 判断服务器返回的status状态
            if (dr != null && "0".equals(dr.getStatus()))
                // 回调信息
                mCallback.onFinish(mThreadName, mThreadFlag, dr);
            else {
                // Only status "0" counts as success. A status of "1003" is reported as code 1003,
                // while a non-numeric status, or a null `dr` whose `getStatus` throws, falls back
                // to the unknown-error code.
                int code = HttpRcode.HTTP_RCODE_UNKNOWNERR;
                try {
                    code = Integer.parseInt(dr.getStatus());
                } catch (Exception e) {
                    code = HttpRcode.HTTP_RCODE_UNKNOWNERR;
                }
                // The server message is passed on only when a reply object was parsed, otherwise
                // null.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, code, dr != null ? dr.getMsg() : null);
            }
            // 停止请求
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };

    /**
     * 错误
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Transport failures such as timeouts or HTTP errors are handed to `WzHttpErrorHelper`
            // as the raw `VolleyError`.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };
}

/*
 * Posts the parameters of a CheckCodeRequestBean over Volley and reports the outcome to an
 * HttpCallback. run serialises the parameter map to JSON, passes its bytes through
 * EncryptionTools.crypt, Base64-encodes the result and sends it as the single form field "parm".
 * The reply goes the other way, Base64-decoded then passed through crypt again, and Gson parses it
 * into CheckCodeR. Each listener path ends by handing the stored StringRequest to the queue's
 * cancelAll.
 */
package com.melvero.oilonlineconsumer.user.protocol;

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

public class CheckCodeRequest {
    private RequestQueue tQueue;
    private HttpCallback mCallback;
    /**
     * Returned with every callback and set as the Volley tag; mThreadFlag is the caller's request
     * id sent back alongside it.
     */
    private String mThreadName;
    private int mThreadFlag;

    private CheckCodeRequestBean tReqestB;

    public CheckCodeRequest(RequestQueue queue, HttpCallback call, CheckCodeRequestBean bean,
                            String threadName, int threadFlag) {
        mThreadName = new String(threadName);
        mThreadFlag = threadFlag;
        mCallback = call;
        tReqestB = bean;
        tQueue = queue;

    }

    public void run() {
        // Start is signalled before anything is built, so a failure in the try below still pairs
        // this notice with an error callback.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // final because the anonymous StringRequest captures it; Volley calls getParams when
            // it writes the form body.
            final String httpSig;
            String sendmsg = tReqestB.getJsonBody(tReqestB.getParamsHashMap());

            byte[] sig = EncryptionTools.crypt(sendmsg.getBytes());
            httpSig = Base64.encode(sig);

            String strApi = "https://client.app.example/client/app/guest/reg_code.php?";

            stringRequest = new StringRequest(Request.Method.POST, strApi,
                    stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("parm", httpSig);
                    return params;

                }
            };

            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);

            // Timeout of 5000 * 3 = 15000 ms and 0 retries, so a slow server yields one error
            // callback rather than a resent POST.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    5000 * 3, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);

        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
                    HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            // On a first run stringRequest is still null if the failure came before it was built.
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }

    /**
     * 接收到服务器响应
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {

        // These listener fields exist before the constructor body runs, but they read mCallback
        // and the thread fields only when Volley calls them, so they see the constructor's values.
        @Override
        public void onResponse(String response) {
            // An empty body skips decoding and is reported as HTTP_RCODE_UNKNOWNERR.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (null != stringRequest) {
                    tQueue.cancelAll(stringRequest);
                }
                return;
            }
            String repStr = response;
            // 传输中被替换成空格的 Base64 "+" 还原
            if (repStr.contains(" ")) {

                repStr = repStr.replaceAll(" ", "+");

                response = repStr;
            }
            try {
                String jsonStr = new String(EncryptionTools.crypt(Base64
                        .decode(response)));

                Gson gsonf = new Gson();
                final CheckCodeR bean = gsonf.fromJson(jsonStr,
                        CheckCodeR.class);
                // Only status "0" reaches onFinish; any other numeric status becomes the error
                // code, e.g. "3" gives 3 with the server's msg, while a null or non-numeric
                // status, or an exception from onFinish, falls to the catch as
                // HTTP_RCODE_UNKNOWNERR.
                if (bean.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, bean);
                } else {
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
                            Integer.parseInt(bean.getStatus()), bean.getMsg());
                }
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }
            if (null != stringRequest) {
                tQueue.cancelAll(stringRequest);
            }

        }
    };

    /**
     * 请求出错
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (null != stringRequest) {
                tQueue.cancelAll(stringRequest);
            }

        }
    };
    private StringRequest stringRequest;

}

/*
 * Fetches the account list over Volley and reports the outcome through an HttpCallback. run()
 * signals the start, encrypts the bean's JSON parameters, Base64-encodes them and posts them as
 * the form field parm; Volley then calls stringListener or errorListener. Only a reply with status
 * "0" reaches onFinish, carrying the parsed AccountListR; every other outcome goes to
 * WzHttpErrorHelper.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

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

public class AccountListRequest {

    private AccountListRequestBean tReqestB;

    /**
     * Assigned in run() and null before that, which is why every cancelAll call is guarded.
     */
    private StringRequest stringRequest;
    private RequestQueue tQueue;
    private HttpCallback mCallback;
    private String mThreadName;
    private int mThreadFlag;
    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {

            // An empty body can't be decoded, so report an unknown error and return before
            // decoding.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (stringRequest != null)
                    tQueue.cancelAll(stringRequest);
                return;
            }
            // 传输中 Base64 的 '+' 可能变成空格，先还原再解码
            if (response.contains(" ")) {
                response = response.replaceAll(" ", "+");
            }
            try {
                // Reverse of run(): Base64-decode, apply the same crypt call, then build text with
                // the platform default charset.
                String res = new String(EncryptionTools.crypt(Base64.decode(response)));
                Gson gs = new Gson();
                AccountListR tRes = gs.fromJson(res, AccountListR.class);
                // Only status "0" counts as success; a null reply or null status throws into the
                // catch below.
                if (tRes.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, tRes);
                } else {
                    // Other statuses become the error code, e.g. "3" gives 3; a non-numeric status
                    // makes parseInt throw into the catch.
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(tRes.getStatus()), tRes.getMsg());
                }
            } catch (Exception e) {
                // Decoding, decryption and JSON errors all collapse to the unknown-error code with
                // no message.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }

            if (stringRequest != null)
                tQueue.cancelAll(stringRequest);
        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);

            if (stringRequest != null)
                tQueue.cancelAll(stringRequest);
        }
    };

    /**
     * Only stores its arguments, and nothing is sent until run(); a null thread name throws here
     * because of new String(...).
     */
    public AccountListRequest(RequestQueue tQueue, HttpCallback mCallback, AccountListRequestBean tReqestB,
                              String mThreadName, int mThreadFlag) {
        this.mThreadName = new String(mThreadName);
        this.mThreadFlag = mThreadFlag;
        this.mCallback = mCallback;
        this.tReqestB = tReqestB;
        this.tQueue = tQueue;
    }

    /**
     * onStartRequest fires first, even when building the request then fails; run() returns before
     * any list arrives.
     */
    public void run() {

        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // 请求参数加密后 Base64 编码，以 "parm" 提交
            final String httpSig = Base64.encode(EncryptionTools.crypt(tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes()));
            stringRequest = new StringRequest(Request.Method.POST, "https://server.example/client/station/view/user_list.php?", stringListener, errorListener) {

                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", httpSig);
                    return map;
                }

            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // 15000 ms timeout and 0 retries: a slow server yields one timeout error rather than a
            // repeated fetch.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                    0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            tQueue.add(stringRequest);

        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null)
                tQueue.cancelAll(stringRequest);
        }
    }
}

/*
 * Sends one encrypted form POST built from a DataControlRequestBean through a Volley RequestQueue,
 * and reports the decoded DataControlR reply through HttpCallback. run reports the start, encrypts
 * the bean's JSON with EncryptionTools, Base64-encodes it and queues it. The private listener
 * fields then decode, decrypt and parse the reply, or pass on the network error, using the name
 * and flag given to the constructor.
 */
package com.melvero.oilonlineconsumer.manage.setting.account.protrol;

import com.android.volley.AuthFailureError;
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

public class DataControlRequest {

    private String mThreadName;
    private int mThreadFlag;
    private HttpCallback mCallback;

    private DataControlRequestBean tRequestB;
    private RequestQueue tQueue = null;
    private StringRequest stringRequest;

    public DataControlRequest(RequestQueue tQueue,
                                HttpCallback callback,
                                DataControlRequestBean reqestBean,
                                String threadRoot,
                                int threadFlag) {
        // The name is stored as given; it tags the Volley request and comes back with every
        // callback.
        this.mThreadName = threadRoot;
        this.mThreadFlag = threadFlag;
        this.mCallback = callback;
        this.tRequestB = reqestBean;
        this.tQueue = tQueue;
    }

    public void run() {

        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            //加密JSON串
            byte[] bTmp = EncryptionTools.crypt(tRequestB.getJsonBody(tRequestB.getParamsHashMap()).getBytes());
            final String httpSig = Base64.encode(bTmp);

            stringRequest = new StringRequest(Request.Method.POST,
                    "https://api.example/client/station/view/station_data.php?",
                    stringListener, errorListener) {
                // Volley reads this while writing the body, so the only form field sent is parm
                // with the encrypted Base64 JSON.
                protected java.util.Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("parm", httpSig);
                    return params;
                }

            };

            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // One attempt with a 15000 ms timeout and no retries; a multiplier of 1 leaves the
            // timeout unchanged.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));

            tQueue.add(stringRequest);

        } catch (Exception e) {
            // Encryption, JSON building or queueing failures are reported as HTTP_RCODE_UNKNOWNERR
            // with no message instead of being thrown to the caller.
            WzHttpErrorHelper.startCallback(
                    mCallback,
                    mThreadName,
                    mThreadFlag,
                    HttpRcode.HTTP_RCODE_UNKNOWNERR,
                    null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }

        }
    }

    // 解密响应并回调结果
    private Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // An empty body is an unknown error and returns before any decoding is tried.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (stringRequest != null)
                    tQueue.cancelAll(stringRequest);
                return;
            }

            // Restores '+' signs that arrived as spaces, since a space would break Base64
            // decoding.
            if (response.contains(" "))
                response = response.replaceAll(" ", "+");

            byte[] crypt, httpRes;
            try {
                httpRes = Base64.decode(response);
                // The same crypt call that encrypted the request body is applied to the decoded
                // reply bytes.
                crypt = EncryptionTools.crypt(httpRes);
                String res = new String(crypt);
                // Gson fills DataControlR from the decrypted JSON; an empty string gives null, and
                // the getStatus call then throws into the catch below.
                DataControlR tmp = new Gson().fromJson(res,
                        DataControlR
                                .class);
                // Status "0" is success and delivers the whole bean to onFinish; any other numeric
                // status, e.g. "5", becomes error code 5 with the server's msg.
                if (tmp.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, tmp);
                } else {
                    WzHttpErrorHelper.startCallback(
                            mCallback,
                            mThreadName,
                            mThreadFlag,
                            Integer.parseInt(tmp.getStatus()),
                            tmp.getMsg());
                }
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }

            if (stringRequest != null)
                tQueue.cancelAll(stringRequest);

        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network, timeout and HTTP errors are passed on as the VolleyError itself rather than
            // as a code.
            WzHttpErrorHelper.startCallback(
                    mCallback,
                    mThreadName,
                    mThreadFlag,
                    error);

            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };
}

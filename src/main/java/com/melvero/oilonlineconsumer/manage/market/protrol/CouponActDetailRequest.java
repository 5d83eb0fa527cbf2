/*
 * Sends one POST for a coupon's detail and reports the outcome through the HttpCallback. run()
 * reports the start, turns the bean's parameters into JSON, passes it through
 * EncryptionTools.crypt and Base64, and queues a form POST carrying that text as "parm".
 * stringListener reverses those steps on the reply, parses it into CouponActDetailR, and calls
 * onFinish on status "0" or the error helper otherwise. errorListener covers failures that Volley
 * reports itself.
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

public class CouponActDetailRequest {
    private HttpCallback mCallback;
    private String mThreadName;
    private int mThreadFlag;
    private RequestQueue tQueue;
    private StringRequest stringRequest;
    private CouponActDetailRequestBean tRequestB;

    public CouponActDetailRequest(RequestQueue tQueue, HttpCallback callback, CouponActDetailRequestBean bean, String threadName, int threadFlag){
        this.mThreadName = threadName;
        this.mThreadFlag = threadFlag;
        this.mCallback = callback;
        this.tRequestB = bean;
        this.tQueue = tQueue;
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // An empty body is reported as a VolleyError with the message "empty response",
            // whereas the sibling requests report an unknown-error code.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new VolleyError("empty response"));
                return;
            }
            // Turns spaces back into '+', since Base64 text uses '+' and form-style decoding can
            // turn it into a space.
            if (response.contains(" ")) {
                response = response.replaceAll(" ", "+");
            }
            CouponActDetailR tR;
            int errorCode;
            // Any failure to decode, decrypt or parse, including a status that is missing or not
            // an integer, ends in one error callback that wraps the exception, and the method
            // returns before the success branch.
            try {
                byte[] tByte = Base64.decode(response);
                tByte = EncryptionTools.crypt(tByte);
                response = new String(tByte);
                Gson gson = new Gson();
                tR = gson.fromJson(response, CouponActDetailR.class);
                // The status is parsed even on success, so a non-numeric status fails here rather
                // than later.
                errorCode = Integer.parseInt(tR.getStatus());
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new VolleyError(e));
                return;
            }
            // Status "0" is success; any other value passes its numeric code and the server
            // message to the error helper.
            if (tR.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, tR);
            } else {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, errorCode, tR.getMsg());
            }
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };

    /**
     * The start is reported first, so the callback sees onStartRequest even when building the
     * request fails and the unknown-error callback follows.
     */
    public void run() {
        // 同时必须发布会调
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // The same crypt call that decodes replies encodes the request JSON before Base64.
            String json = tRequestB.getJsonBody(tRequestB.getParamsHashMap());
            byte[] tByte = json.getBytes();
            tByte = EncryptionTools.crypt(tByte);
            final String httpSig = Base64.encode(tByte);
            String url = "https://mpclient.example/client/station/view/coupon_total_detail.php?";
            // Form POST whose only field, "parm", holds the encoded parameters.
            stringRequest = new StringRequest(Request.Method.POST,
                    url, stringListener, errorListener){
                // 发布时格式
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("parm", httpSig);
                    return params;
                }
            };
            // Tagging with the thread name lets a caller cancel the request through the queue by
            // that name.
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A 15-second timeout with zero retries, so each call makes one attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            this.tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }
}

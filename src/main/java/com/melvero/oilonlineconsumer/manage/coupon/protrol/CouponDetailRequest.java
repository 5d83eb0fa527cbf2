/*
 * Fetches one coupon's details and reports the result to an HttpCallback. run builds JSON from the
 * bean's parameters, passes it through EncryptionTools.crypt and Base64, and queues a POST
 * carrying it as form field "parm". The reply is decoded from Base64, passed through crypt, and
 * parsed into CouponDetailR, whose content holds the detail bean. Status "0" calls onFinish. Other
 * outcomes go through WzHttpErrorHelper. After an outcome, cleanup passes the stored StringRequest
 * to cancelAll, not the thread-name tag.
 */
package com.melvero.oilonlineconsumer.manage.coupon.protrol;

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
 * description:获取优惠券详情接口
 */
public class CouponDetailRequest {
    private RequestQueue tQueue;
    private CouponDetailRequestBean tRequestB;
    private HttpCallback mCallback;
    private StringRequest stringRequest;
    private String mThreadName;
    private int mThreadFlag;
    // 处理http请求返回的数据
    private Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String jString) {
            if (jString.equals("")) {
                // An empty body is reported as a VolleyError through the same helper path that
                // network errors use, and no cancel step follows.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new VolleyError("empty response"));
                return;
            } else {
                // Base64 never contains a space, and form-style decoding turns '+' into one, so
                // spaces are changed back to '+' before decoding.
                if (jString.contains(" ")) {
                    jString = jString.replaceAll(" ", "+");
                }
                CouponDetailR result;
                int status;
                // Bad Base64, unreadable JSON, a missing status or a non-numeric status all lead
                // to the unknown-error callback.
                try {
                    byte[] res3 = EncryptionTools.crypt(Base64.decode(jString));
                    jString = new String(res3);
                    Gson gson = new Gson();
                    result = gson.fromJson(jString, CouponDetailR.class);
                    // This int is the code given to the error helper for a non-zero status; for
                    // example "2" becomes 2.
                    status = result.getStatus().equals("0") ? 0 : Integer.parseInt(result.getStatus());
                } catch (Exception e) {
                    WzHttpErrorHelper
                            .startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                    if (null != stringRequest) {
                        tQueue.cancelAll(stringRequest);
                    }
                    return;
                }
                if (result.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, result);
                } else {
                    WzHttpErrorHelper
                            .startCallback(mCallback, mThreadName, mThreadFlag, status, result.getMsg());
                }
                // The null check covers the case where run failed before stringRequest was
                // assigned.
                if (null != stringRequest) {
                    tQueue.cancelAll(stringRequest);
                }
            }
        }
    };
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, volleyError);
            if (null != stringRequest) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };
    /**
     * Only stores its arguments; nothing goes over the network until run.
     */
    public CouponDetailRequest(RequestQueue queue, HttpCallback p_callBack, CouponDetailRequestBean requestB, String aThreadName, int threadFlag) {
        mThreadName = aThreadName;
        mThreadFlag = threadFlag;
        mCallback = p_callBack;
        tRequestB = requestB;
        tQueue = queue;
    }

    public void run() {
        // The start notice is sent before encoding, so any failure that follows is reported after
        // it.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            byte[] requestB = EncryptionTools.crypt(tRequestB.getJsonBody(tRequestB.getParamsHashMap()).getBytes());
            final String finalHttpsig = Base64.encode(requestB);
            // getParams becomes the form body of this POST and carries only the encoded payload.
            stringRequest = new StringRequest(Request.Method.POST, "https://api.example/client/station/view/coupon_detail.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("parm", finalHttpsig);
                    return params;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A 15-second timeout, zero retries and a multiplier of 1.0; caching is off, so each
            // run goes to the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper
                    .startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (null != stringRequest) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }
}

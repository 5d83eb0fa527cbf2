/*
 * Sends one POST to a fixed sort endpoint and reports the result through the given HttpCallback.
 * run() signals the start, turns the bean's params into JSON, passes the bytes through
 * EncryptionTools.crypt and Base64-encodes them, then queues a Volley StringRequest tagged with
 * the thread name. The response listener undoes those steps into a MarketSortR. It calls onFinish
 * when the status is "0" and the error helper otherwise.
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

public class MarketSortRequest {

    /**
     * Flag and name go back unchanged in every callback so the caller can tell requests apart. The
     * name is also the Volley tag.
     */
    private int mThreadFlag;
    private HttpCallback mCallback;
    private RequestQueue tQueue;
    private StringRequest stringRequest;
    private MarketSortRequestBean tReqestB;
    private String mThreadName;

    public MarketSortRequest(RequestQueue queue, HttpCallback callback, MarketSortRequestBean requestB, String threadName, int flag) {
        mThreadName = threadName;
        mThreadFlag = flag;
        mCallback = callback;
        tReqestB = requestB;
        tQueue = queue;
    }

    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // Any exception while building the body or the request is caught below and reported as
            // HTTP_RCODE_UNKNOWNERR, so it never reaches the caller.
            String strRequest = Base64.encode(EncryptionTools
                    .crypt(tReqestB.getJsonBody(tReqestB.getParamsHashMap())
                            .getBytes()));
            String url = "https://mpclient.oilstation.example/client/station/view/activity_sort.php?";
            stringRequest = new StringRequest(Request.Method.POST, url,
                    stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley sends this map as the form body, so the server gets one parameter,
                    // "parm", holding the encoded payload.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", strRequest);
                    return map;
                }
            };

            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A 15000 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow server
            // produces one timeout error and no resend.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (mThreadName != null)
                tQueue.cancelAll(mThreadName);
        }
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            // Base64 text has '+' but no spaces, so each space is taken as a '+' changed in
            // transit and restored before decoding.
            if (response.contains(" ")) {
                response = response.replaceAll(" ", "+");
            }
            MarketSortR tRes;
            int errorCode;
            try {
                byte[] bResultData = Base64.decode(response);
                String result = new String(EncryptionTools.crypt(bResultData));
                tRes = new Gson().fromJson(result, MarketSortR.class);
                // Parsing here sends a non-numeric status into the catch. For example, "abc"
                // yields HTTP_RCODE_UNKNOWNERR, while "1003" gives errorCode 1003 for the branch
                // below.
                errorCode = Integer.parseInt(tRes.getStatus());
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }

            // Success needs the exact string "0". A status such as "00" parses to 0 but still
            // takes the error branch, with code 0.
            if (tRes.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, tRes);
            } else {

                WzHttpErrorHelper.startCallback(mCallback, mThreadName,
                        mThreadFlag, errorCode,
                        tRes.getMsg());
            }
            // Cancels any other queued request with the same tag, so its listeners are not called
            // after this result.
            if (mThreadName != null)
                tQueue.cancelAll(mThreadName);
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Transport failures such as timeouts go to the helper as the raw VolleyError.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (mThreadName != null)
                tQueue.cancelAll(mThreadName);
        }
    };
}

/*
 * Posts one encrypted recall-members query and reports the parsed RecallMembersR or an error to an
 * HttpCallback. The constructor only stores its arguments. run() emits onStartRequest, builds the
 * encrypted, Base64-encoded parm field from RecallMembersRequestBean and queues a single-attempt
 * POST. Volley then calls stringListener, which decodes the reply and judges the status, or
 * errorListener for network failures. The two listeners are package-private fields, and they share
 * stringRequest with run().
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

public class RecallMembersRequest {

    /**
     * Written by run() and read by the listeners for cancelAll.
     */
    private StringRequest stringRequest;

    private String mThreadName;
    private int mThreadFlag;
    private HttpCallback mCallback;
    private RecallMembersRequestBean tRequestB;
    private RequestQueue tQueue;

    public RecallMembersRequest(RequestQueue tQueue, HttpCallback callback,
                                RecallMembersRequestBean requestBean, String threadName, int threadFlag) {
        // Explicit call to Object's constructor. The listener field initializers run right after
        // it, before the assignments below.
        super();
        mThreadName = threadName;
        mThreadFlag = threadFlag;
        mCallback = callback;
        tRequestB = requestBean;
        this.tQueue = tQueue;
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // An empty reply ends here as an unknown error, before any decoding.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            // Puts back '+' signs that arrived as spaces in the Base64 reply.
            if (response.contains(" ")) {
                response = response.replaceAll(" ", "+");
            }
            RecallMembersR r;
            int status;
            try {
                // Decodes, then applies crypt, mirroring the encoding in run().
                String json = new String(EncryptionTools.crypt(Base64.decode(response)));
                r = new Gson().fromJson(json, RecallMembersR.class);
                // Status "0" maps to 0 without parsing. Any other value must parse as an int: "5"
                // gives 5, and anything else goes to the catch.
                status = r.getStatus().equals("0") ? 0 : Integer.parseInt(r.getStatus());
            } catch (Exception ex) {
                // Decode, JSON or status failures, or a null parse result, all become an unknown
                // error.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (stringRequest != null) {
                    tQueue.cancelAll(stringRequest);
                }
                return;
            }
            // The exact string "0" is success. Anything else reaches the helper with the parsed
            // code and the server message.
            if (r.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, r);
            } else {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, status, r.getMsg());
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

    public void run() {
        // The start is reported before encoding, so even an encoding failure follows a start
        // notice.
        this.mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // 设置参数
            String httpSig = Base64.encode(EncryptionTools.crypt(tRequestB.getJsonBody(tRequestB.getParamsHashMap()).getBytes()));
            // The only field sent is parm, the Base64 text of the encrypted bean JSON.
            stringRequest = new StringRequest(Request.Method.POST, "https://api.station-service.example/client/station/view/recall_members.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("parm", httpSig);
                    return params;
                }
            };
            stringRequest.setTag(this.mThreadName);
            // No caching, so repeated queries are not served from Volley's cache.
            stringRequest.setShouldCache(false);
            // 15000 ms timeout, zero retries, backoff multiplier 1.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
            tQueue.add(stringRequest);

        } catch (Exception ex) {
            // Handles exceptions from encoding or request setup. stringRequest is null if the
            // exception came before it was assigned.
            WzHttpErrorHelper.startCallback(mCallback, this.mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }
}

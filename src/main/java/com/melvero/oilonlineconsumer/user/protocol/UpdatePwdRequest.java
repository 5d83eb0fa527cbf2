/*
 * Changes a password by posting an UpdatePwdRequestBean's mobile and password, then reports the
 * outcome through an HttpCallback. run() sends the start notice, encrypts and Base64-encodes the
 * parameters into one form field, and queues a POST. Volley then calls stringListener or
 * errorListener. Each of these reports to the callback and then asks the queue to cancel. The
 * stringRequest field links run() to the listeners.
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

public class UpdatePwdRequest {
    private RequestQueue tQueue;
    private String mThreadName;
    private HttpCallback mCallback;
    private int mThreadFlag;
    private UpdatePwdRequestBean tRequestB;

    /**
     * Saves the collaborators used by run(). A null threadName fails at once, because new String
     * does not accept null.
     */
    public UpdatePwdRequest(RequestQueue q, HttpCallback callback, UpdatePwdRequestBean task_o, String threadName,
                            int flag) {
        mThreadName = new String(threadName);
        mThreadFlag = flag;
        mCallback = callback;
        tRequestB = task_o;
        tQueue = q;
    }

    public void run() {
        // Fired before the body is built, so callers always see the start notice before any error
        // from this call.
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // The body goes map, JSON, default-charset bytes, crypt, Base64. The reply in
            // onResponse is unwrapped in the opposite order.
            String encode_paramenter_str = Base64.encode(EncryptionTools.crypt(tRequestB
                    .getJsonBody(tRequestB.getParamsHashMap()).getBytes()));
            stringRequest = new StringRequest(Request.Method.POST, "https://client.example/client/app/guest/changepwd.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    // The single form field parm carries the whole encrypted body. The effectively
                    // final local makes the capture legal.
                    map.put("parm", encode_paramenter_str);
                    return map;
                }
            };
            // Tagging with the thread name lets the queue cancel this call by name.
            stringRequest.setTag(mThreadName);

            stringRequest.setShouldCache(false);
            // With a 15000 ms timeout, zero retries and multiplier 1, one slow attempt ends in a
            // single error rather than a second post.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // An exception from the bean, JSON, cipher or Base64 step is reported as an unknown
            // error with a null message.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }

    /**
     * run() fills this in; the listeners only read it. It remains null if run() threw before
     * building the request.
     */
    private StringRequest stringRequest;
    /**
     * Set up when the object is created, so it is non-null by the time run() passes it to the
     * StringRequest.
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // An empty body returns after the error callback.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (stringRequest != null) {
                    tQueue.cancelAll(stringRequest);
                }
                return;
            }
            // Each space is put back as '+', a Base64 character, before decoding. For example, "aG
            // k=" becomes "aG+k=".
            if (response.contains(" "))
                response = response.replaceAll(" ", "+");
            try {
                // Base64 decode, then the same crypt call used in run(), then a default-charset
                // String that Gson parses into UpdatePwdR.
                String decode_reultHashMap = new String(EncryptionTools.crypt(Base64
                        .decode(response)));
                UpdatePwdR responseBean = new Gson().fromJson(decode_reultHashMap, UpdatePwdR.class);
                // Status "0" goes to onFinish. A numeric non-zero status becomes the error code
                // along with the server's msg. A missing or non-numeric status throws into the
                // catch.
                if (responseBean.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, responseBean);
                } else {
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
                            Integer.parseInt(responseBean.getStatus()), responseBean.getMsg());
                }
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }

            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Transport failures, including the 15 s timeout set in run(), come here and are
            // passed on as the raw VolleyError.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, volleyError);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };
}

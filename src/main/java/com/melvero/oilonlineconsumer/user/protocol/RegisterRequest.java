/*
 * Registers a user by posting a RegisterRequestBean's mobile, password and business_user, then
 * reports the result through an HttpCallback. run() notifies the callback that the call started,
 * encrypts and Base64-encodes the parameters, and queues a POST. Volley then calls stringListener
 * or errorListener. Each one reports to the callback and then asks the queue to cancel. The
 * stringRequest field carries the request from run() to both listeners.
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

public class RegisterRequest {
    private RequestQueue tQueue;
    private String mThreadName;
    private HttpCallback mCallback;
    private int mThreadFlag;
    private RegisterRequestBean tReqestB;

    /**
     * Keeps the queue, callback, bean, name and flag for run(). Copying threadName with new String
     * means a null name throws NullPointerException at construction.
     */
    public RegisterRequest(RequestQueue q,HttpCallback callback, RegisterRequestBean task_o, String threadName,
                               int flag) {
        mThreadName = new String(threadName);
        mThreadFlag = flag;
        mCallback = callback;
        tReqestB = task_o;
        tQueue = q;
    }

    public void run() {
        // The start callback comes before encoding, so even an encoding failure follows a start
        // notice.
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // Parameters become JSON, then bytes in the platform default charset, then crypt
            // output, then Base64 text. onResponse reverses these steps for the reply.
            String encode_paramenter_str = Base64.encode(EncryptionTools.crypt(tReqestB
                    .getJsonBody(tReqestB.getParamsHashMap()).getBytes()));
            stringRequest = new StringRequest(Request.Method.POST, "https://client.example/client/app/guest/register.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    // The encrypted string is sent as the only form field, parm. It can be
                    // captured here because it is effectively final.
                    map.put("parm", encode_paramenter_str);
                    return map;
                }
            };
            // The thread name becomes the request tag, so the queue can cancel this call by that
            // name.
            stringRequest.setTag(mThreadName);

            stringRequest.setShouldCache(false);
            // Timeout 15000 ms, no retries and multiplier 1, so a registration that times out is
            // not posted a second time.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // Failures while building or adding the request, from the bean, JSON, cipher or Base64
            // step, all surface as an unknown error without a message.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if(stringRequest !=null){
                tQueue.cancelAll(stringRequest);
            }
        }
    }

    /**
     * Written by run() and read by both listeners. It is null when run() threw before the
     * StringRequest was created.
     */
    private StringRequest stringRequest;
    /**
     * This is initialized with the object, before the constructor body runs, so run() can pass it
     * straight to the StringRequest.
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // An empty body ends the call with the error callback.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if(stringRequest !=null){
                    tQueue.cancelAll(stringRequest);
                }
                return;
            }
            // Spaces are not Base64 characters but '+' is, so each space is restored to '+'. For
            // example, "Q0 x" becomes "Q0+x".
            if (response.contains(" "))
                response = response.replaceAll(" ", "+");
            try {
                // Decoding reverses run(): Base64 decode, then the same crypt call, then a String
                // in the default charset.
                String decode_reultHashMap = new String(EncryptionTools.crypt(Base64
                        .decode(response)));
                // Gson maps the JSON into RegisterR. Empty JSON gives a null bean, and the
                // getStatus call below then throws into the catch, which reports an unknown error.
                RegisterR responseBean = new Gson().fromJson(decode_reultHashMap, RegisterR.class);
                // "0" is success. Any other status is parsed as an integer and passed on with the
                // server message.
                if (responseBean.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, responseBean);
                } else {
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
                            Integer.parseInt(responseBean.getStatus()), responseBean.getMsg());
                }
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }

            if(stringRequest !=null){
                tQueue.cancelAll(stringRequest);
            }
        }
    };


    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Timeouts and other transport failures that Volley detects arrive here, and the
            // VolleyError is forwarded unchanged.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, volleyError);
            if(stringRequest !=null){
                tQueue.cancelAll(stringRequest);
            }
        }
    };
}

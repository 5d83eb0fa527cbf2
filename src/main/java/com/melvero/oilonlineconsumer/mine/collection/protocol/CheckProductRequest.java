/*
 * Sends the product check call for one company and product through a Volley queue and reports the
 * outcome to an HttpCallback. run() turns the request bean's parameters into JSON, encrypts and
 * Base64-encodes it, and posts it as the single form field "parm". The reply goes through the
 * reverse steps into a CheckProductR. Status "0" reaches onFinish, and every other outcome goes
 * through WzHttpErrorHelper. The thread name is both the Volley tag and the key passed to
 * cancelAll after each reply, and the thread flag travels with every callback so the caller can
 * tell concurrent calls apart.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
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
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CheckProductRequest {
    private RequestQueue tQueue;
    private String mThreadName;

    private HttpCallback mCallback;
    private CheckProductRequestBean tReqestB;
    // 线程flag，用来识别是哪一条线程
    private int mThreadFlag;
    /**
     * Set only once run() has built the request, so the catch block can tell whether anything may
     * already be queued.
     */
    private StringRequest stringRequest;


    /**
     * Only stores its arguments; nothing is sent until run() is called.
     */
    public CheckProductRequest(RequestQueue mQueue, HttpCallback callback, CheckProductRequestBean reqestBean, String threadName, int threadFlg) {
        this.mThreadName = threadName;
        this.mThreadFlag = threadFlg;
        this.mCallback = callback;
        this.tReqestB = reqestBean;
        this.tQueue = mQueue;
    }

    public void run() {
        // Signalled before the body is built, so the caller hears of the start even when building
        // then fails.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        final String httpBody;
        try {
            // getJsonBody serialises the map from getParamsHashMap, which holds the base
            // parameters plus companyid and productid.
            httpBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // The JSON bytes are encrypted with EncryptionTools.crypt and Base64-encoded. The
            // reply is undone with Base64.decode and the same crypt call.
            final String httpSig = Base64.encode(EncryptionTools.crypt(httpBody.getBytes()));
            String httpUrl = "https://client.service.example/client/app/view/good_check.php";
            // Logs the plain JSON, not the encoded field that is actually sent.
            MyLogUtil.i(httpUrl + "?" + httpBody);
            stringRequest = new StringRequest(Request.Method.POST, httpUrl, stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley form-encodes this map as the POST body, so the server receives one
                    // field, parm, holding the encoded text.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("parm", httpSig);
                    return params;
                }
            };
            // The tag lets cancelAll(mThreadName) remove this request from the queue.
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A 15-second timeout with zero retries: a timed-out call is reported once through
            // errorListener and is not resent.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    15 * 1000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // Any failure while building or queueing becomes HTTP_RCODE_UNKNOWNERR with no
            // message.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            // Cancels by tag only if the request object was created before the failure.
            if (stringRequest != null)
                tQueue.cancelAll(mThreadName);
        }
    }

    /**
     * Field initialisers run at construction, so both listeners exist before run() passes them to
     * the StringRequest.
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {

            // An empty reply is reported through the error callback.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new ParseError());
                // Every exit path cancels by tag, clearing any request left under this thread
                // name.
                if (mThreadName != null) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }

            // Base64 text can hold '+' but not spaces, so any spaces are turned back into '+'
            // before decoding.
            if (response.contains(" ")) {
                response = response.replaceAll(" ", "+");
            }

            CheckProductR gsonR;
            int status;
            try {
                byte[] httpResult = Base64.decode(response);
                byte[] decryHttpResult = EncryptionTools.crypt(httpResult);
                // Built with the platform default charset.
                String jsonStr = new String(decryHttpResult);
                Gson gson = new Gson();
                // json转bean
                gsonR = gson.fromJson(jsonStr, CheckProductR.class);
                // Parsing the status here means a null Gson result or a non-numeric status such as
                // "ok" goes to the ParseError path below, not to the status check.
                status = Integer.parseInt(gsonR.getStatus());
            } catch (Exception e) {
                // The cause is wrapped in the ParseError passed to the callback.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new ParseError(e));
                if (mThreadName != null) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }

            // Only status "0" counts as success. Any other status is passed on as the error code.
            if (gsonR.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, gsonR);
            } else {
                // Example: status "3" reaches the helper as code 3 together with the server's msg.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, status, gsonR.getMsg());
            }

            // Runs after either callback, so the tag is cleared once the reply is handled.
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };
    /**
     * Volley calls this for transport failures and HTTP errors, including the 15-second timeout.
     * The VolleyError goes to the helper unchanged.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }

        }
    };

}

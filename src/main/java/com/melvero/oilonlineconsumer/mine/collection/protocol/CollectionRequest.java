/*
 * Requests one page of the collection list for a market through a Volley queue and reports to an
 * HttpCallback, following the same steps as the product check call. run() encrypts and
 * Base64-encodes the JSON of the request bean's parameters and posts it as the form field "parm".
 * The reply is Base64-decoded, decrypted and read by Gson into a CollectionR. Status "0" goes to
 * onFinish. Empty replies, decoding or parsing failures and non-numeric statuses all become
 * HTTP_RCODE_UNKNOWNERR, while other numeric statuses pass on with the server's message.
 */
package com.melvero.oilonlineconsumer.mine.collection.protocol;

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
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.util.HashMap;
import java.util.Map;

public class CollectionRequest {
    private RequestQueue tQueue;
    private String mThreadName;

    private HttpCallback mCallback;
    private CollectionRequestBean tReqestB;
    // 线程flag，用来识别是哪一条线程
    private int mThreadFlag;
    /**
     * Non-null only after run() has created the request.
     */
    private StringRequest stringRequest;


    /**
     * Stores its arguments; run() does the sending.
     */
    public CollectionRequest(RequestQueue mQueue, HttpCallback callback, CollectionRequestBean reqestBean, String threadName, int threadFlg) {
        this.mThreadName = threadName;
        this.mThreadFlag = threadFlg;
        this.mCallback = callback;
        this.tReqestB = reqestBean;
        this.tQueue = mQueue;
    }

    public void run() {
        // Called before building, so the start is reported even if building fails.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        final String httpBody;
        try {
            // Holds the base parameters plus marketid, num and page from CollectionRequestBean.
            httpBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // Encrypted then Base64-encoded. The reply goes back through Base64.decode and the
            // same crypt call.
            final String httpSig = Base64.encode(EncryptionTools.crypt(httpBody.getBytes()));
            String httpUrl = "https://client.service.example/client/app/view/concern_list.php";
            // The log shows the plain JSON, not the sent field.
            MyLogUtil.i(httpUrl + "?" + httpBody);
            stringRequest = new StringRequest(Request.Method.POST, httpUrl, stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley form-encodes this map, so the body carries the single field parm.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("parm", httpSig);
                    return params;
                }
            };
            // The tag is used by cancelAll(mThreadName) in every handler.
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A 15-second timeout with no retries.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    15 * 1000, 0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // Building or queueing failures become HTTP_RCODE_UNKNOWNERR with no message.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null)
                tQueue.cancelAll(mThreadName);
        }
    }

    /**
     * Created at construction time, before run() hands it to the request.
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {

            // Unlike the product check call, an empty reply is reported as HTTP_RCODE_UNKNOWNERR,
            // not as a ParseError.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (mThreadName != null) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }

            // Base64 text has no spaces, so any spaces are turned back into '+' before decoding.
            if (response.contains(" ")) {
                response = response.replaceAll(" ", "+");
            }

            try {
                byte[] httpResult = Base64.decode(response);
                byte[] decryHttpResult = EncryptionTools.crypt(httpResult);
                // Decoded with the platform default charset.
                String jsonStr = new String(decryHttpResult);
                Gson gson = new Gson();
                // json转bean
                CollectionR gsonR = gson.fromJson(jsonStr, CollectionR.class);

                // "0" means success. Other statuses are parsed as integers for the error callback.
                if (gsonR.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, gsonR);
                } else {
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(gsonR.getStatus()), gsonR.getMsg());
                }
            } catch (Exception e) {
                // Catches decoding and JSON errors, a null Gson result, a non-numeric status, and
                // also any exception thrown inside onFinish or the helper call. All of these are
                // reported as HTTP_RCODE_UNKNOWNERR. Example: status "abc" fails parseInt and
                // lands here.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }

            // Reached after success, an error status or the catch, so the tag is cleared once per
            // reply.
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };
    /**
     * Transport and HTTP failures, including timeouts, reach the helper as the VolleyError itself.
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

/*
 * Sends one encrypted POST through a shared Volley queue and reports the outcome to an
 * HttpCallback. run() signals onStartRequest, turns CommentRequestBean's parameters into a string,
 * encrypts and Base64-encodes it, and queues it as a single form field. The success listener
 * reverses that encoding, parses the JSON with Gson into CommentR and calls onFinish only for
 * status "0". Every other outcome goes to WzHttpErrorHelper.startCallback, and each outcome then
 * cancels the queued requests carrying this request's tag.
 */
package com.melvero.oilonlineconsumer.kline.protocol;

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

public class CommentRequest {
    private StringRequest stringRequest;
    private HttpCallback mCallback;

    private CommentRequestBean tRequestB;

    private String mThreadName;
    private int mThreadFlag;
    private RequestQueue tQueue;


    public CommentRequest(RequestQueue requestQueue, HttpCallback callback, CommentRequestBean requestBean, String ThreadName, int threadFlag) {
        this.mThreadName = ThreadName;
        this.mThreadFlag = threadFlag;
        this.mCallback = callback;
        this.tRequestB = requestBean;
        tQueue = requestQueue;
    }

    /**
     * A failure while building the body is caught below, so nothing is queued and the
     * unknown-error code follows onStartRequest at once.
     */
    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            String urlParams = tRequestB.getJsonBody(tRequestB.getParamsHashMap());
            // Held in a final local so the anonymous request can return it when Volley builds the
            // form body.
            final String sig = Base64.encode(EncryptionTools.crypt(urlParams.getBytes()));
            MyLogUtil.i("https://client.example/client/app/view/oil_comment.php??" + urlParams);

            stringRequest = new StringRequest(Request.Method.POST, "https://client.example/client/app/view/oil_comment.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("parm", sig);
                    return params;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A 15-second timeout with zero retries, so Volley makes a single attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);

        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            // Volley's cancelAll rejects a null tag, hence the check; with a tag it cancels every
            // queued request sharing that tag, not only this one.
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    }

    private Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            // An empty body is reported at once as error -10001 with no message.
            if (s.equals("")){
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (mThreadName != null) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }
            // Spaces are turned back into '+' before decoding, since '+' is a Base64 character and
            // a space is not.
            if (s.contains(" ")){
                s = s.replaceAll(" ","+");
            }

            CommentR mR;
            int errCode = 0;
            try {
                byte[] buf = EncryptionTools.crypt((Base64.decode(s)));
                String result = new String(buf);

                Gson mGson = new Gson();
                mR = mGson.fromJson(result, CommentR.class);
                // Status "0" leaves errCode at 0 and "5" makes it 5. A non-numeric or missing
                // status throws inside this try and is reported as the unknown error.
                if (!mR.getStatus().equals("0")) {
                    errCode = Integer.parseInt(mR.getStatus());
                }
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (mThreadName != null) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }
            if (mR.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, mR);
            } else {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, errCode, mR.getMsg());
            }
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

    /**
     * Timeouts, connection failures and HTTP error replies arrive as a VolleyError, which the
     * helper maps onto the callback's error path.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, volleyError);
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

}

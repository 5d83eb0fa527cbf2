/*
 * Fetches the data Gson maps into KlineR with one encrypted POST through the shared Volley queue,
 * reporting to an HttpCallback. run() calls onStartRequest, encrypts and Base64-encodes
 * KlineRequestBean's parameter string into one form field, and queues the request. The reply is
 * Base64-decoded, run back through EncryptionTools.crypt and parsed by Gson. Status "0" goes to
 * onFinish with the KlineR, and other numbers go to WzHttpErrorHelper as error codes. Unlike
 * CommentRequest, an empty or unreadable reply is reported as a Volley ParseError rather than a
 * numeric code.
 */
package com.melvero.oilonlineconsumer.kline.protocol;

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

public class KlineRequest {
    private StringRequest stringRequest;
    private HttpCallback mCallback;

    private KlineRequestBean tReqestB;

    private String mThreadName;
    private int mThreadFlag;
    private RequestQueue tQueue;


    public KlineRequest(RequestQueue requestQueue, HttpCallback callback, KlineRequestBean requestBean, String ThreadName, int threadFlag) {
        this.mThreadName = ThreadName;
        this.mThreadFlag = threadFlag;
        this.mCallback = callback;
        this.tReqestB = requestBean;
        tQueue = requestQueue;
    }

    /**
     * If building the parameters throws, the catch reports the unknown-error code and no request
     * is queued.
     */
    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            String urlParams = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // The log line shows the plain parameters; only the encoded sig is sent.
            final String sig = Base64.encode(EncryptionTools.crypt(urlParams.getBytes()));
            MyLogUtil.i("https://client.example/client/app/view/oil_index.php?" + urlParams);

            stringRequest = new StringRequest(Request.Method.POST, "https://client.example/client/app/view/oil_index.php", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("parm", sig);
                    return params;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // Caching is off and the policy allows 15 seconds with zero retries, so each run makes
            // exactly one network attempt.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);

        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            // cancelAll needs a non-null tag, and it drops every queued request sharing
            // mThreadName. Callers that reuse a tag for parallel requests therefore lose the
            // others too.
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            // An empty reply is reported through the error callback.
            if (s.equals("")){
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new ParseError());
                if (mThreadName != null) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }
            // Turns spaces back into '+' before decoding; Base64 has '+' but no space.
            if (s.contains(" ")){
                s = s.replaceAll(" ","+");
            }

            KlineR mR;
            int status;
            try {
                byte[] buf = EncryptionTools.crypt((Base64.decode(s)));
                String result = new String(buf);

                Gson mGson = new Gson();
                mR = mGson.fromJson(result, KlineR.class);
                // The status is parsed inside the try, so "3" becomes error code 3. A non-numeric
                // or missing status becomes a ParseError wrapping the exception.
                status = Integer.parseInt(mR.getStatus());
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new ParseError(e));
                if (mThreadName != null) {
                    tQueue.cancelAll(mThreadName);
                }
                return;
            }
            // Only status "0" counts as success. Other values are passed on as the error code.
            if (mR.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, mR);
            } else {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, status, mR.getMsg());
            }
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

    /**
     * Transport failures such as timeouts arrive here already as a VolleyError and are passed on
     * as they are.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, volleyError);
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

}

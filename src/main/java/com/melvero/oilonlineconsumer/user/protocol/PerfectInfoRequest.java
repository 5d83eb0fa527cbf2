/*
 * Sends a PerfectInfoRequestBean's userid, marketid, contact and co_name to the server and reports
 * the outcome through an HttpCallback. run() notifies the callback first, then encrypts and
 * Base64-encodes the parameters into one form field and queues a POST on the Volley queue. Volley
 * later calls stringListener on a reply or errorListener on a failure. Each of these reports to
 * the callback, then asks the queue to cancel. The stringRequest field is the state that run() and
 * both listeners share.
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

public class PerfectInfoRequest {
    private RequestQueue tQueue;
    private String mThreadName;
    private HttpCallback mCallback;
    private int mThreadFlag;
    private PerfectInfoRequestBean tReqestB;

    /**
     * Stores what run() needs. threadName is copied with new String, so a null name throws
     * NullPointerException here. The name and flag are handed back on every callback so the caller
     * can tell calls apart.
     */
    public PerfectInfoRequest(RequestQueue q,HttpCallback callback, PerfectInfoRequestBean task_o, String threadName,
                             int flag) {
        mThreadName = new String(threadName);
        mThreadFlag = flag;
        mCallback = callback;
        tReqestB = task_o;
        tQueue = q;
    }



    public void run() {
        // The start notice fires before any encoding, so an encoding failure below still comes
        // after it.
        mCallback.onStartRequest(mThreadName, mThreadFlag);

        try {
            // The body is built in this order: parameter map, then JSON through the base bean,
            // then bytes in the default charset, then crypt, then Base64. onResponse undoes the
            // reply in the reverse order.
            String encode_paramenter_str = Base64.encode(EncryptionTools.crypt(tReqestB
                    .getJsonBody(tReqestB.getParamsHashMap()).getBytes()));
            stringRequest = new StringRequest(Request.Method.POST, "https://client.example/client/app/action/coinfo_modify.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    // The whole encrypted string travels as the single form field parm. The local
                    // variable is effectively final, which lets this anonymous getParams capture
                    // it.
                    map.put("parm", encode_paramenter_str);
                    return map;
                }
            };
            // Tagging with the thread name lets callers cancel this call through the queue by that
            // name.
            stringRequest.setTag(mThreadName);

            stringRequest.setShouldCache(false);
            // A 15000 ms timeout, zero retries and a backoff multiplier of 1 mean a slow server
            // yields a single error after about 15 s, not a resent request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // Any exception while building or queueing, for example from the bean or the cipher,
            // is reported as an unknown error with no message.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if(stringRequest !=null){
                tQueue.cancelAll(stringRequest);
            }
        }
    }

    /**
     * run() assigns this and both listeners read it. It stays null if run() failed before creating
     * the request.
     */
    private StringRequest stringRequest;
    /**
     * Field initializers run when the object is constructed, so both listeners already exist when
     * run() hands them to the StringRequest.
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // An empty body returns after calling the error callback.
            if (response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if(stringRequest !=null){
                    tQueue.cancelAll(stringRequest);
                }
                return;
            }
            // Base64 text uses '+' but never a space, so every space is turned back into '+'
            // before decoding. For example, "ab c=" becomes "ab+c=".
            if (response.contains(" "))
                response = response.replaceAll(" ", "+");
            try {
                // The decoded bytes go through the same crypt call run() used to encrypt. They are
                // then read as a default-charset String and parsed by Gson into PerfectInfoR.
                String decode_reultHashMap = new String(EncryptionTools.crypt(Base64
                        .decode(response)));
                PerfectInfoR responseBean = new Gson().fromJson(decode_reultHashMap, PerfectInfoR.class);
                // A status of "0" passes the bean to onFinish. Any other status, such as "3",
                // becomes error code 3 with the server's msg. A null bean, a null status or a
                // non-numeric status throws and ends in the catch below.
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


    Response.ErrorListener errorListener=new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Volley calls this for failures it detects itself, such as the 15 s timeout set in
            // run(). The VolleyError is passed on whole.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, volleyError);
            if(stringRequest !=null){
                tQueue.cancelAll(stringRequest);
            }
        }
    };
}

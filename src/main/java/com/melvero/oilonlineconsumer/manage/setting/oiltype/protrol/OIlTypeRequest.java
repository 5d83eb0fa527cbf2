/*
 * Fetches the oil product list through one encrypted POST and delivers it as an OilTypeR to an
 * HttpCallback. run() builds the bean's parameter map, serialises it to JSON, passes it through
 * EncryptionTools.crypt and sends it Base64-encoded in the form field parm. The success listener
 * undoes that encoding, parses the JSON with Gson and calls onFinish only when the status is "0",
 * so the caller can read the pricing string and entries from the content. Empty bodies, server
 * error codes, parse failures and network errors all go to WzHttpErrorHelper with the same name
 * and flag.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol;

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
 * <pre>
 *  @desc   油品维护 列表
 * </pre>
 */
public class OIlTypeRequest {
    private HttpCallback mCallback;
    private OIlTypeRequestBean tReqestB;
    /**
     * Returned with every callback and used as the Volley tag on the request.
     */
    private String mThreadName;
    private int mThreadFlag;
    private RequestQueue tQueue;
    /**
     * Set only inside run(); the null checks cover an error raised before it is assigned.
     */
    private StringRequest stringRequest;

    public OIlTypeRequest(RequestQueue allQueue, HttpCallback allBack, OIlTypeRequestBean allBean, String allName, int allThreadFlag) {
        mThreadName = new String(allName);
        mThreadFlag = allThreadFlag;
        mCallback = allBack;
        tReqestB = allBean;
        tQueue = allQueue;
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            //解密
            if (response.equals("")) {
                // Nothing to decode in an empty body, so it becomes an unknown error and the
                // handler returns early.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (stringRequest != null) {
                    tQueue.cancelAll(stringRequest);
                }
                return;
            }
            if (response.contains(" ")) {
                // Spaces are not part of the Base64 alphabet, so they are changed back to '+'; "x
                // y" becomes "x+y".
                response = response.replaceAll(" ", "+");
            }
            try {
                // Undoes the request encoding: Base64 text to bytes, then through
                // EncryptionTools.crypt, giving the JSON that Gson reads.
                byte[] g = EncryptionTools.crypt(Base64.decode(response));
                String code = new String(g);
                Gson mG = new Gson();
                OilTypeR lsitr = mG.fromJson(code, OilTypeR.class);
                // Only "0" counts as success. Any other status must be numeric: "5" is reported as
                // code 5 with the message, while a non-numeric status throws and is reported by
                // the catch.
                if (lsitr.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, lsitr);
                } else {
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(lsitr.getStatus()), lsitr.getMsg());
                }
            } catch (Exception e) {
                // Every failure inside the try, from decoding to Gson to parseInt, maps to the
                // unknown-error code with no message.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Transport failures such as timeouts or HTTP error statuses go to the helper with the
            // VolleyError itself.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };

    public void run() {
        // Called first, so the start notice comes even when the catch below then reports a
        // failure.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // Map, then JSON via the bean, then bytes, then crypt output; the result is
            // Base64-encoded into the single form value.
            byte[] param = tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes();
            byte[] p = EncryptionTools.crypt(param);
            final String httpSig = Base64.encode(p);
            stringRequest = new StringRequest(Request.Method.POST, "https://client.fuel.example/client/station/view/product_list.php?",
                    stringListener,
                    errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley sends this map form-encoded as the POST body, so the whole payload
                    // travels in parm.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", httpSig);
                    return map;
                }
            };
            stringRequest.setTag(mThreadName);
            // Caching is disabled so the list is always fetched fresh.
            stringRequest.setShouldCache(false);
            // 15-second timeout, no retries, backoff multiplier 1.0: one attempt only.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                    0, 1.0f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            // Failures while serialising or encrypting end here as an unknown error, before
            // anything reaches the queue.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }


}

/*
 * Fetches the SMS quota information through a Volley queue and hands the parsed MsgInfoR to an
 * HttpCallback. run() reports start, encrypts and Base64-encodes the bean's JSON into the form
 * field parm and queues a single POST. The reply is Base64-decoded, passed through
 * EncryptionTools.crypt and parsed with Gson. The two listener fields share the callback, thread
 * name and flag with run().
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.protrol;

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

import java.util.HashMap;
import java.util.Map;

public class MsgInfoRequest {
    private RequestQueue tQueue;
    private MsgInfoRequestBean tReqestB;
    private HttpCallback mCallback;

    private String mThreadName;
    private int mThreadFlag;
    private StringRequest stringRequest;

    public MsgInfoRequest(RequestQueue tQueue, HttpCallback mCallback, MsgInfoRequestBean tReqestB, String mThreadName, int mThreadFlag) {
        // Copying with new String throws NullPointerException for a null name, so that fails at
        // construction.
        this.mThreadName = new String(mThreadName);
        this.mThreadFlag = mThreadFlag;
        this.mCallback = mCallback;
        this.tReqestB = tReqestB;
        this.tQueue = tQueue;
    }

    public void run() {
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            // Any failure while building the JSON or encrypting it skips queuing and is reported
            // as an unknown error in the catch.
            final String httpSig = Base64.encode(EncryptionTools.crypt(tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes()));
            stringRequest = new StringRequest(Request.Method.POST, "https://station-api.example/client/station//view/msg_info.php?", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", httpSig);
                    return map;
                }
            };
            stringRequest.setTag(mThreadName);
            // No caching, so every run() reaches the server.
            stringRequest.setShouldCache(false);
            // One 15-second attempt; a timeout is delivered to errorListener as a VolleyError.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String arg0) {
            // An empty reply is reported as an unknown error before any decoding is tried.
            if (arg0.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (stringRequest != null) {
                    tQueue.cancelAll(stringRequest);
                }
                return;
            }
            // Spaces are turned back into '+' so the Base64 text decodes when its pluses came
            // through as spaces.
            if (arg0.contains(" ")) {
                arg0 = arg0.replaceAll(" ", "+");
            }
            try {
                arg0 = new String(EncryptionTools.crypt(Base64.decode(arg0)));
                Gson t = new Gson();
                MsgInfoR tR = t.fromJson(arg0, MsgInfoR.class);
                // Only status "0" is success; a status like "5" is reported as code 5 with
                // getMsg(), and a null or non-numeric status ends in the catch as an unknown
                // error.
                if (tR.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, tR);
                } else {
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(tR.getStatus()), tR.getMsg());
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
        public void onErrorResponse(VolleyError arg0) {
            // Network errors and timeouts skip decoding and go straight to the helper.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, arg0);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };
}

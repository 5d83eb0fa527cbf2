/*
 * Submits one order-creation request and reports how it ends. run turns the bean's parameters into
 * JSON, passes the bytes through EncryptionTools.crypt and Base64-encodes them, then posts the
 * text as the single form field parm on the shared Volley queue. The reply body goes through the
 * reverse steps (Base64 decode, then the same crypt call), and Gson maps it to EntrustR. The
 * caller's HttpCallback first gets onStartRequest, then either onFinish with the parsed reply or
 * an error through WzHttpErrorHelper. mThreadName also serves as the Volley tag, so once a result
 * is reported, every request queued under that tag is cancelled.
 */
package com.melvero.oilonlineconsumer.main.protocol;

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

public class EntrustRequest {

    private RequestQueue tQueue;
    private EntrustRequestBean tReqestB;
    private String mThreadName;
    private int mThreadFlag;
    private HttpCallback mCallback;
    /**
     * Holds the request built by the most recent call to run; each call replaces it.
     */
    private StringRequest stringRequest;

    public EntrustRequest(RequestQueue tQueue, HttpCallback mCallback, EntrustRequestBean tReqestB, String mThreadName, int mThreadFlag) {
        this.mThreadName = mThreadName;
        this.mThreadFlag = mThreadFlag;
        this.mCallback = mCallback;
        this.tReqestB = tReqestB;
        this.tQueue = tQueue;
    }

    public void run(){
        // Called before any encoding, so the callback has already seen a start when a build
        // failure is reported from the catch below.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try{
            String sourceJson = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // httpSig is final because the anonymous getParams override reads it later, when
            // Volley builds the body after run has returned.
            final String httpSig = Base64.encode(EncryptionTools.crypt(sourceJson.getBytes()));
            // Only this log line carries the plain JSON, appended to the endpoint as a query
            // string; the request itself sends only the encoded form.
            MyLogUtil.i("https://client.fuelapp.example/client/app/action/order_create.php?" + sourceJson);
            stringRequest = new StringRequest(Request.Method.POST, "https://client.fuelapp.example/client/app/action/order_create.php", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<>();
                    // Volley form-encodes this map as the POST body, so the server receives one
                    // field, parm, holding the Base64 text.
                    parms.put("parm", httpSig);
                    return parms;
                }
            };
            stringRequest.setTag(mThreadName);
            // With caching off, Volley neither stores nor serves this reply, so each call goes to
            // the server.
            stringRequest.setShouldCache(false);
            // A 15000 ms timeout with zero retries means a slow server produces one errorListener
            // call after a single attempt; the 1.0 backoff multiplier has no effect when there are
            // no retries.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15*1000, 0, 1.0f));
            tQueue.add(stringRequest);
        }catch (Exception e){
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String httpsig) {
            // An empty body is reported as code -10001 with no message.
            if(httpsig.equals("")){
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            // A space is not a Base64 character but + is, so spaces are turned back into + before
            // decoding; for example "ab c=" becomes "ab+c=".
            if(httpsig.contains(" "))httpsig = httpsig.replaceAll(" ", "+");
            EntrustR entrustR;
            try{
                // This is the same crypt call as in run, applied to the decoded bytes to recover
                // the JSON text. A Base64, crypt or Gson failure leaves entrustR null.
                String jsonStr = new String(EncryptionTools.crypt(Base64.decode(httpsig)));
                Gson tGson = new Gson();
                entrustR = tGson.fromJson(jsonStr, EntrustR.class);
            }catch (Exception e){
                entrustR = null;
            }
            // A body that cannot be decoded or parsed, or has no status, is reported as code -10001.
            if(entrustR == null || entrustR.getStatus() == null){
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            // Status "0" means success. Any other status, such as "5", is parsed as an int and
            // passed on with the reply's msg, so the callback receives code 5.
            if(entrustR.getStatus().equals("0")){
                mCallback.onFinish(mThreadName, mThreadFlag, entrustR);
            }else{
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(entrustR.getStatus()), entrustR.getMsg());
            }
            // This runs after both the success branch and the status-error branch and cancels any
            // request still queued under the same tag.
            if (mThreadName != null) {
                tQueue.cancelAll(mThreadName);
            }
        }
    };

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

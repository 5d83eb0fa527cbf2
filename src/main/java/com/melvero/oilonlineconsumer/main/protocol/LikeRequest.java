/*
 * Posts one LikeRequestBean action and reports the bare outcome, because LikeR carries only status
 * and msg. run JSON-encodes the parameters, passes them through EncryptionTools.crypt and Base64,
 * and queues a Volley POST whose only form field is parm. The reply is decoded the same way in
 * reverse and parsed by Gson. The HttpCallback gets onStartRequest, then onFinish or an error
 * through WzHttpErrorHelper. Requests tagged with mThreadName are cancelled after each reported
 * outcome except an empty body.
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

public class LikeRequest {

    private LikeRequestBean tReqestB;
    private RequestQueue tQueue;
    private String mThreadName;
    private int mThreadFlag;
    private HttpCallback mCallback;
    private StringRequest stringRequest;

    public LikeRequest(RequestQueue tQueue, HttpCallback mCallback, LikeRequestBean tReqestB, String mThreadName, int mThreadFlag) {
        this.mThreadName = mThreadName;
        this.mThreadFlag = mThreadFlag;
        this.mCallback = mCallback;
        this.tReqestB = tReqestB;
        this.tQueue = tQueue;
    }

    public void run(){
        // Runs first, so a build failure below is reported after the start notification.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try{
            String sourceJson = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // Final because the anonymous getParams reads it after run returns, when Volley
            // assembles the body.
            final String httpSig = Base64.encode(EncryptionTools.crypt(sourceJson.getBytes()));
            MyLogUtil.i("https://client.fuelapp.example/client/app/action/do_concern.php?" + sourceJson);
            stringRequest = new StringRequest(Request.Method.POST, "https://client.fuelapp.example/client/app/action/do_concern.php", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<>();
                    // Volley form-encodes this map, so the server sees a single field parm holding
                    // the Base64 text.
                    parms.put("parm", httpSig);
                    return parms;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // 15000 ms timeout with zero retries: one attempt, then errorListener on timeout.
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
            // Spaces are turned back into +, the Base64 character they stand in for, before
            // decoding.
            if(httpsig.contains(" "))httpsig = httpsig.replaceAll(" ", "+");
            // Everything through the callbacks sits inside the try, so a bad body, a null or
            // non-numeric status, or an exception from onFinish all become one unknown-error
            // report.
            try{
            String jsonStr = new String(EncryptionTools.crypt(Base64.decode(httpsig)));
            Gson tGson = new Gson();
            LikeR likeR = tGson.fromJson(jsonStr, LikeR.class);
            // For example, status "0" goes to onFinish with the LikeR, and "4" becomes error code
            // 4 with the reply's msg.
            if(likeR.getStatus().equals("0")){
                mCallback.onFinish(mThreadName, mThreadFlag, likeR);
            }else{
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(likeR.getStatus()), likeR.getMsg());
            }
            }catch (Exception e){
                // Unlike IndexRequest, the cause is dropped here and only the unknown-error code
                // is reported, with no message.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }
            // Runs after every decoded reply and clears any request still queued under the same
            // tag.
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

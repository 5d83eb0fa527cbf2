/*
 * Requests one detail record by articleid. run JSON-encodes the parameters, passes them through
 * EncryptionTools.crypt, Base64-encodes the result and posts it as the form field parm on a Volley
 * queue. The reply body is Base64-decoded, passed through crypt again and parsed by Gson into
 * MesDetailR. Parsing is separate from reporting: the try only yields either a checked MesDetailR
 * or null, and the callbacks run afterwards. The HttpCallback sees onStartRequest first, then one
 * result, and requests tagged mThreadName are cancelled once a result is reported.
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

public class MesDetailRequest {

    private MesDetailRequestBean tReqestB;
    private RequestQueue tQueue;
    private String mThreadName;
    private int mThreadFlag;
    private HttpCallback mCallback;
    private StringRequest stringRequest;

    public MesDetailRequest(RequestQueue tQueue, HttpCallback mCallback, MesDetailRequestBean tReqestB, String mThreadName, int mThreadFlag) {
        this.mThreadName = mThreadName;
        this.mThreadFlag = mThreadFlag;
        this.mCallback = mCallback;
        this.tReqestB = tReqestB;
        this.tQueue = tQueue;
    }

    public void run(){
        // Issued before encoding, so the catch below reports its error after a start notification.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try{
            String sourceJson = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // Final because the anonymous getParams override reads it after run has returned.
            final String httpSig = Base64.encode(EncryptionTools.crypt(sourceJson.getBytes()));
            // The log shows the plain JSON; only the encoded form travels in the body.
            MyLogUtil.i("https://client.fuelapp.example/client/app/view/article_detail.php?" + sourceJson);
            stringRequest = new StringRequest(Request.Method.POST, "https://client.fuelapp.example/client/app/view/article_detail.php", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<>();
                    // Volley form-encodes this map, so the server receives one field, parm.
                    parms.put("parm", httpSig);
                    return parms;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A 15000 ms timeout with no retries, so a stalled request fails once after 15
            // seconds.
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
            // A space is not valid Base64, so each one is turned back into the + it replaced, for
            // example "x y" becomes "x+y".
            if(httpsig.contains(" "))httpsig = httpsig.replaceAll(" ", "+");
            MesDetailR mesdetailR;
            try{
                String jsonStr = new String(EncryptionTools.crypt(Base64.decode(httpsig)));
                Gson tGson = new Gson();
                mesdetailR = tGson.fromJson(jsonStr, MesDetailR.class);
                // This parse is done only to check the status. A null status throws
                // NullPointerException and a non-numeric status such as "abc" throws
                // NumberFormatException, and both leave mesdetailR null. That guarantees the
                // parseInt in the error branch below cannot throw.
                if(!mesdetailR.getStatus().equals("0"))Integer.parseInt(mesdetailR.getStatus());
            }catch (Exception e){
                mesdetailR = null;
            }
            // Null covers a bad Base64 body, a crypt or Gson failure, a missing status and a
            // non-numeric status; all of these are reported as an unknown error.
            if(mesdetailR == null){
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }else if(mesdetailR.getStatus().equals("0")){
                mCallback.onFinish(mThreadName, mThreadFlag, mesdetailR);
            }else{
                // Reached only for a numeric non-zero status; for example, "7" becomes code 7 with
                // the reply's msg.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(mesdetailR.getStatus()), mesdetailR.getMsg());
            }
            // Runs after every decoded reply and cancels any request still queued under the same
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

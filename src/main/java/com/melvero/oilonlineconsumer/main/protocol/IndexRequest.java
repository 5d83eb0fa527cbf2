/*
 * Fetches the index data. run JSON-encodes the bean's base parameters, passes them through
 * EncryptionTools.crypt and Base64, and posts the result as the form field parm on a Volley queue.
 * The reply is Base64-decoded, passed through crypt again and parsed by Gson into IndexR.
 * HttpCallback receives onStartRequest first, then onFinish for status "0" or an error through
 * WzHttpErrorHelper. After every outcome except an empty body, requests queued under the
 * mThreadName tag are cancelled.
 */
package com.melvero.oilonlineconsumer.main.protocol;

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

public class IndexRequest {

    private IndexRequestBean tReqestB;
    private RequestQueue tQueue;
    private String mThreadName;
    private int mThreadFlag;
    private HttpCallback mCallback;
    private StringRequest stringRequest;

    public IndexRequest(RequestQueue tQueue, HttpCallback mCallback, IndexRequestBean tReqestB, String mThreadName, int mThreadFlag) {
        this.mThreadName = mThreadName;
        this.mThreadFlag = mThreadFlag;
        this.mCallback = mCallback;
        this.tReqestB = tReqestB;
        this.tQueue = tQueue;
    }

    public void run(){
        // Called before encoding, so a failure caught below still comes after a start
        // notification.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try{
            String sourceJson = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            // Final so the getParams override can read it when Volley builds the body later.
            final String httpSig = Base64.encode(EncryptionTools.crypt(sourceJson.getBytes()));
            // The plain JSON appears only in the log; the body sent over the network carries the
            // encoded form.
            MyLogUtil.i("https://client.fuelapp.example/client/app/view/index.php?" + sourceJson);
            stringRequest = new StringRequest(Request.Method.POST, "https://client.fuelapp.example/client/app/view/index.php", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> parms = new HashMap<>();
                    parms.put("parm", httpSig);
                    return parms;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // No retries and a 15000 ms timeout: a server that does not answer yields one
            // errorListener call after 15 seconds.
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
            // Restores + characters that arrived as spaces, because the Base64 decoder expects +
            // and a space is not valid Base64.
            if(httpsig.contains(" "))httpsig = httpsig.replaceAll(" ", "+");
            // The try covers decoding, parsing and both callbacks. A null status, a non-numeric
            // status or an exception thrown from onFinish all end in the ParseError branch.
            try{
                String jsonStr = new String(EncryptionTools.crypt(Base64.decode(httpsig)));
                Gson tGson = new Gson();
                IndexR indexR = tGson.fromJson(jsonStr, IndexR.class);
                // For example, status "2" sends code 2 with the reply's msg, while "0" hands the
                // whole IndexR to onFinish.
                if(indexR.getStatus().equals("0")){
                    mCallback.onFinish(mThreadName, mThreadFlag, indexR);
                }else{
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(indexR.getStatus()), indexR.getMsg());
                }
            }catch (Exception e){
                // The cause is wrapped in a Volley ParseError and sent through the same helper
                // overload as network errors, so the callback sees it as a Volley failure.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, new ParseError(e));
            }
            // Reached after every decoded reply, whether it succeeded or not; the empty-body
            // return above skips this step.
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

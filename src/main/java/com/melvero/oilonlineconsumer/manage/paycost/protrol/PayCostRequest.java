/*
 * Sends one paged payment-record query over Volley and reports the result through an HttpCallback.
 * run notifies the start, encrypts and Base64-encodes the JSON body built from PayCostRequestBean,
 * and posts it as a single form field. The response listener reverses that encoding, parses a
 * PayCostR and routes it to onFinish or the error helper. The stringRequest field is shared with
 * both listeners so each can cancel the request in the queue once it has been handled.
 */
package com.melvero.oilonlineconsumer.manage.paycost.protrol;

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

public class PayCostRequest {
    Response.Listener<String> stringListener
            = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {

            // An empty body returns at once without invoking any callback.
            if(response.equals("")){
                return;
            }
            // Spaces are turned back into '+', a Base64 character that can arrive as a space,
            // before decoding.
            if(response.contains(" ")){
                response = response.replaceAll(" ", "+");
            }
            PayCostR tR = null;
            int status = HttpRcode.HTTP_RCODE_UNKNOWNERR;
            try {
                // Any failure in decoding, decrypting, parsing or reading a numeric status sets tR
                // to null, so the error path receives the default unknown-error code and no
                // message.
                String data = new String(EncryptionTools.crypt(Base64.decode(response)));
                tR = new Gson().fromJson(data,
                        PayCostR.class);
                status = Integer.parseInt(tR.getStatus());
            } catch (Exception e) {
                tR = null;
            }
            // Only a status of "0" counts as success; for example, a reply with status "3" passes
            // code 3 and the server message to the error helper.
            if (tR != null && "0".equals(tR.getStatus())) {
                mCallback.onFinish(mThreadName, mThreadFlag, tR);
            } else {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, status,
                        tR == null ? null : tR.getMsg());
            }
            if (stringRequest != null)
                tQueue.cancelAll(stringRequest);
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (stringRequest != null)
                tQueue.cancelAll(stringRequest);
        }
    };

    private PayCostRequestBean tReqestB;
    private RequestQueue tQueue;
    private StringRequest stringRequest;
    private HttpCallback mCallback;
    private String mThreadName;
    private int mThreadFlag;
    public PayCostRequest(RequestQueue tQueue,HttpCallback tCallback,PayCostRequestBean tReqestB,String mthreadName,int mthreadflag){
        this.mThreadName = mthreadName;
        this.mThreadFlag = mthreadflag;
        mCallback = tCallback;
        this.tReqestB = tReqestB;
        this.tQueue = tQueue;
    }
    public void run(){
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try{
            String strBase64 = Base64.encode(EncryptionTools.crypt(tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes()));
            stringRequest = new StringRequest(Request.Method.POST,
                    "https://mpclient.example/client/station/../recharge/recharge_list.php?",
                        stringListener,
                        errorListener){
                    @Override
                    protected Map<String,String> getParams(){
                        Map<String,String> params = new HashMap<String,String>();
                        params.put("parm", strBase64);
                        return params;
                    }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // Timeout of 15000 ms, zero retries and a backoff multiplier of 1, so a slow server
            // fails once after 15 seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                    0,1));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback,mThreadName,mThreadFlag,HttpRcode.HTTP_RCODE_UNKNOWNERR,null);
            if (stringRequest != null)
                tQueue.cancelAll(stringRequest);
        }
    }
}

/*
 * Sends one add-gun call and reports how it ended to an HttpCallback. run takes the bean's
 * parameter map, turns it into JSON with getJsonBody, passes the bytes through
 * EncryptionTools.crypt, Base64-encodes the result and posts it as one form field. The reply goes
 * the reverse way before Gson parses it into AddOilGunR. Each callback carries mThreadName and
 * mThreadFlag so the caller can tell its requests apart. Construct the object, then call run once.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol;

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
 * 添加油枪request
 */
public class AddOilGunRequest {
    /**
     * Supplied by the caller, so the queue's lifetime is the caller's.
     */
    private RequestQueue tQueue;

    /**
     * Null until run builds the request, which is why both listeners and the failure path check it
     * before use.
     */
    private StringRequest stringRequest;

    private String mThreadName;
    private int mThreadFlag;

    private AddOilGunRequestBean tReqestB;

    private HttpCallback mCallback;

    public AddOilGunRequest(RequestQueue tQueue, HttpCallback pCallback,
                            AddOilGunRequestBean pReqestB, String pThreadName, int pThreadFlag) {
        mThreadName = pThreadName;
        mThreadFlag = pThreadFlag;
        mCallback = pCallback;
        tReqestB = pReqestB;
        this.tQueue = tQueue;
    }

    /**
     * Field initialisers run before the constructor body, but the listener reads mCallback and the
     * other fields only when Volley delivers a reply, and by then the constructor has set them.
     */
    Response.Listener<String> stringListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String pArg0) {
            // An empty body is reported as an unknown error and nothing is parsed.
            if(pArg0.equals("")){
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (stringRequest != null) {
                    tQueue.cancelAll(stringRequest);
                }
                return;
            }
            // 空格还原为Base64中的+
            if(pArg0.contains(" ")){
                // A space is not in the Base64 alphabet, so the decode would otherwise get invalid
                // input.
                pArg0 = pArg0.replaceAll(" ", "+");
            }
            try {
                String jsonDecrypt= new String(EncryptionTools.crypt(Base64.decode(pArg0)));

                Gson gson = new Gson();
                final AddOilGunR bean = gson.fromJson(jsonDecrypt, AddOilGunR.class);

                // Status "0" hands the parsed bean to onFinish. Any other numeric status is passed
                // on as an int code with the server's message, so "3" becomes code 3. A
                // non-numeric or null status, or a body that fails to decode, throws and ends in
                // the catch as an unknown error.
                if (bean.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, bean);
                }else {
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(bean.getStatus()), bean.getMsg());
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
        public void onErrorResponse(VolleyError pError) {
            // Network failures, including a timeout, reach the callback through this overload
            // together with the VolleyError.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, pError);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    };

    public void run() {
        // Called before the body is built, so if building fails the caller still gets the start
        // call, followed by the unknown-error callback.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        String httpSig;
        try {
            // getBytes with no charset uses the platform default encoding.
            byte[] jsonBodyByte = tReqestB.getJsonBody(tReqestB.getParamsHashMap())
                    .getBytes();
            byte[] cryptByte = EncryptionTools.crypt(jsonBodyByte);
            httpSig = com.valvitec.wzframe.utils.Base64.encode(cryptByte);

            final String parm= httpSig;
            stringRequest = new StringRequest(Request.Method.POST,
                    "https://client.example/client/station/action/gun_add.php?", stringListener,
                    errorListener){

                @Override
                protected Map<String ,String> getParams() {
                    Map<String, String> paramsToAdd = new HashMap<>();
                    paramsToAdd.put("parm",parm);
                    return paramsToAdd;
                }
            };
            // Tagging with the thread name lets a caller cancel this request through the queue by
            // that name.
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // A 15000 ms timeout with 0 retries means one attempt; if no reply arrives within 15
            // seconds, errorListener is called.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    15000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                tQueue.cancelAll(stringRequest);
            }
        }
    }
}

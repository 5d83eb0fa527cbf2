/*
 * Sends one fishoil list request through a Volley queue and turns the reply into callbacks. run
 * builds the body from FishoilRequestBean, passes it through EncryptionTools.crypt and Base64, and
 * posts it as the "parm" form field. stringListener reverses those steps on the reply and parses
 * it with Gson into FishoilR. Status "0" goes to onFinish; other statuses, parse failures and
 * transport errors go through WzHttpErrorHelper, all tagged with the name and flag given to the
 * constructor.
 */
package com.melvero.oilonlineconsumer.mine.Fishoil.protocol;

import android.support.v4.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeout;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeoutCallback;
import com.melvero.oilonlineconsumer.mine.MineMgr;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import java.util.HashMap;
import java.util.Map;

public class FishoilRequest extends LoginTimeout {

    private RequestQueue tQueue;
    private String mThreadName;
    private int mThreadFlag;
    private HttpCallback mCallback;
    private FishoilRequestBean tReqestB;
    private FragmentActivity mContext;
    private boolean isRequest = false;

    public FishoilRequest(FragmentActivity context, RequestQueue queue, HttpCallback callback, FishoilRequestBean bean, String strThreadName, int nFlag) {
        // The name becomes the Volley tag, and both name and flag come back in every callback.
        mThreadName = new String(strThreadName);
        mThreadFlag = nFlag;
        mCallback = callback;
        tReqestB = bean;
        tQueue = queue;
        mContext = context;
    }

    public void run() {
        // The start callback fires before the body is built, so a caller sees a start even when
        // building fails and the unknown-error path runs.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            String hStr = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
            final String httpSig = Base64.encode(EncryptionTools.crypt(hStr.getBytes()));
            String strUrl = "https://client.example/client/app/view/store_list.php?";
            // The encoded body goes in as a single form parameter through getParams, which Volley
            // calls when it builds the POST body.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, strUrl, stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", httpSig);
                    return map;
                }
            };
            stringRequest.setTag(mThreadName);
            // With caching off, each call reaches the server. The retry policy gives a 20000 ms
            // timeout, one retry and a backoff multiplier of 1.
            stringRequest.setShouldCache(false);
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            tQueue.add(stringRequest);
        } catch (Exception e) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
        }
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String s) {
            // An empty reply is reported as an unknown error.
            if (!s.equals("")) {
                // Base64 '+' may arrive as spaces
                if (s.contains(" ")) {
                    s = s.replaceAll(" ", "+");
                }
                try {
                    // The reply is Base64-decoded, then passed through EncryptionTools.crypt, then
                    // parsed as JSON.
                    String requestData = new String(EncryptionTools.crypt(Base64.decode(s)));
                    Gson gson = new Gson();
                    FishoilR lr;
                    lr = gson.fromJson(requestData, FishoilR.class);
                    // Only status "0" counts as success. Other statuses are parsed as integers for
                    // WzHttpErrorHelper, and if it returns false for HTTP_RCODE_SERVICEERR the
                    // user is sent to login. A non-numeric status throws and ends in the
                    // unknown-error callback.
                    if (lr.getStatus().equals("0")) {
                        mCallback.onFinish(mThreadName, mThreadFlag, lr);
                    } else {
                        boolean bRet = WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag,
                                Integer.parseInt(lr.getStatus()), lr.getMsg());
                        if (!bRet) {
                            if (Integer.parseInt(lr.getStatus()) == HttpRcode.HTTP_RCODE_SERVICEERR) {
                                MineMgr.getInstance().toLoginActivity(mContext, 0);
                            }
                        }
                    }
                } catch (Exception e) {
                    WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                }
            } else {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            // Volley transport failures go to WzHttpErrorHelper along with the VolleyError.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, arg0);
        }
    };

    /**
     * After a successful login-timeout recovery, run is repeated once; isRequest blocks any
     * further repeat from this object.
     */
    LoginTimeoutCallback loginTimoutListener = new LoginTimeoutCallback() {
        @Override
        public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isSuccess) {
            if (isSuccess) {
                if (!isRequest) {
                    isRequest = true;
                    run();
                }
            }
        }
    };
}

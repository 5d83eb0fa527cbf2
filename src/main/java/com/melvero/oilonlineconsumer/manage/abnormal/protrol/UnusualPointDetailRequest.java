/*
 * Fetches gift-redemption detail rows for a station and time range, using the same
 * UnusualDetailRequestBean as the oil-detail request, and delivers UnusualPointDetailR through an
 * HttpCallback. The queue is fetched from PublicMgr.getInstance().getNetQueue() at each use. run
 * reports onStartRequest, then encodes the query and queues a single-attempt POST. The two
 * listener fields finish the call with onFinish or an error report, and stringRequest, set in run,
 * is shared with them.
 */
package com.melvero.oilonlineconsumer.manage.abnormal.protrol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求实物赠品订单
 */
public class UnusualPointDetailRequest {
    /**
     * Runs on a reply: the body is Base64-decoded, passed through EncryptionTools.crypt and parsed
     * by Gson, and then the status decides the callback.
     */
    private Response.Listener<String> stringListener = new Response.Listener<String>() {
        public void onResponse(String response) {
            // A null or empty body ends here with HTTP_RCODE_UNKNOWNERR.
            if (null == response || response.equals("")) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                return;
            }
            UnusualPointDetailR tReS;
            int tStatus;
            try {
                String json = new String(EncryptionTools.crypt(Base64.decode(response)));
                tReS = new Gson().fromJson(json, UnusualPointDetailR.class);
                // Worked case: status "0" gives 0 and success, and "2" gives 2 and the error path;
                // "x", a missing status or a null parse result throws.
                tStatus = tReS.getStatus().equals("0") ? 0 : Integer.parseInt(tReS.getStatus());
            } catch (Exception e) {
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
                if (stringRequest != null) {
                    PublicMgr.getInstance().getNetQueue().cancelAll(stringRequest);
                }
                return;
            }
            // Only "0" counts as success; the server msg goes with every other status.
            if (tReS.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, tReS);
            } else {
                WzHttpErrorHelper.startCallback(
                        mCallback,
                        mThreadName,
                        mThreadFlag,
                        tStatus,
                        tReS.getMsg());
            }
            if (stringRequest != null) {
                PublicMgr.getInstance().getNetQueue().cancelAll(stringRequest);
            }
        }
    };

    /**
     * Transport failures and timeouts are forwarded with the VolleyError, and no parse is
     * attempted.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (stringRequest != null) {
                PublicMgr.getInstance().getNetQueue().cancelAll(stringRequest);
            }
        }
    };

    private String mThreadName = "";
    private int mThreadFlag = 0;
    private HttpCallback mCallback;
    private UnusualDetailRequestBean tRequestB;
    /**
     * Assigned in run and read by both listeners; it stays null if run fails before the request is
     * built.
     */
    private StringRequest stringRequest;

    public UnusualPointDetailRequest(
            HttpCallback tHttpCallback,
            UnusualDetailRequestBean tRequestbean,
            String tThreadName,
            int tThreadFlag) {
        this.mThreadName = tThreadName;
        this.mThreadFlag = tThreadFlag;
        this.mCallback = tHttpCallback;
        this.tRequestB = tRequestbean;
    }

    /**
     * 主要工作在run里面
     */
    public void run() {
        // Sent before any work, so an early exception is still reported after a start
        // notification.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            HashMap<String, String> tHM = tRequestB.getParamsHashMap();
            String tJson = tRequestB.getJsonBody(tHM);
            // Final so the anonymous getParams can capture it; the server receives it as the
            // single form field parm.
            final String httpSig = Base64.encode(EncryptionTools.crypt(tJson.getBytes()));
            stringRequest = new StringRequest(Request.Method.POST,
                    "https://client.example/client/station/view/unusual_p_detail.php?",
                    stringListener,
                    errorListener) {
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("parm", httpSig);
                    return map;
                }
            };
            stringRequest.setTag(mThreadName);
            stringRequest.setShouldCache(false);
            // One try with a 15000 ms timeout, since retries are 0; with setShouldCache(false) as
            // well, each run goes to the network once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    15000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            PublicMgr.getInstance().getNetQueue().add(stringRequest);
        } catch (Exception e) {
            // Any exception while building or queueing is reported as an unknown error instead of
            // reaching the caller.
            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, HttpRcode.HTTP_RCODE_UNKNOWNERR, null);
            if (stringRequest != null) {
                PublicMgr.getInstance().getNetQueue().cancelAll(stringRequest);
            }
        }
    }
}

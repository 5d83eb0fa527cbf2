/*
 * Fetches the version JSON on a background thread and reports back through an HttpCallback. The
 * constructor signals the start at once. upload() then spawns a thread that hands the address and
 * the two Volley listeners below to HttpImageUpload. The success listener parses the JSON into
 * SoftUpdateR: status "0" goes to onFinish, any other status goes to the error helper, with a
 * login-timeout path inherited from LoginTimeout. Transport failures go through the error
 * listener.
 */
package com.melvero.oilonlineconsumer.softupdate.protocol;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.melvero.oilonlineconsumer.integration.logintimeout.LoginTimeout;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.network.fileupload.HttpImageUpload;

import org.json.JSONObject;

public class SoftUpdateRequest extends LoginTimeout {
    private String mThreadName;
    private int mThreadFlag;
    private HttpCallback mCallback;
    private Context context;

    public SoftUpdateRequest(Context context, HttpCallback callback, String strThreadName, int nFlag) {

        // Name and flag are passed back unchanged in every callback, including onStartRequest,
        // onFinish and the error helper calls.
        mThreadName = new String(strThreadName);
        mThreadFlag = nFlag;
        mCallback = callback;
        this.context = context;
        // onStartRequest fires during construction, before upload() is called, so creating the
        // object already notifies the callback.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
    }

    public void upload() {

        // 启动版本信息请求线程
        LoadingImgThread loadingImgThread = new LoadingImgThread();

        loadingImgThread.start();
    }

    /**
     * 请求版本信息线程
     */
    private class LoadingImgThread extends Thread {
        @Override
        public void run() {
            try {
                // 请求版本信息
                String strUrl = "https://update.example/download/json/version.json";
                // listener and errorListener are field initializers, which run before the
                // constructor body, so both are set by the time this thread reads them.
                HttpImageUpload tHttpImageUpload = new HttpImageUpload(context, listener, errorListener);
                tHttpImageUpload.toUploadFile(

                        strUrl);
            } catch (Exception e) {

                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

        @Override
        public void onResponse(JSONObject arg0) {

            Gson gson = new Gson();

            SoftUpdateR lr = gson.fromJson(arg0.toString(), SoftUpdateR.class);
            if (lr.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, lr);
            } else {
                // longinTimeoutRequest runs only when the helper returns false and the parsed
                // status equals the overdue code.
                if (!WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(lr.getStatus()), lr.getMsg())) {
                    // -11: 登录超时，重新登录
                    if (Integer.parseInt(lr.getStatus()) == HttpRcode.HTTP_RCODE_LOGINBE_OVERDUE) {
                        longinTimeoutRequest(null);
                    }
                }
            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {

            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, arg0);

        }
    };
}

/*
 * Fetches a version JSON file from a fixed address on a worker thread and reports the outcome
 * through an HttpCallback. The constructor signals the start at once, upload() launches the
 * worker, and HttpImageUpload delivers the reply to one of two listeners. A reply whose status is
 * "0" is parsed into SoftUpdateR and passed to onFinish. Any other status, and any network error,
 * go through WzHttpErrorHelper with the same thread name and flag. Both listeners then interrupt
 * and drop the stored worker.
 */
package com.melvero.oilonlineconsumer.update.protocol;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.network.WzHttpErrorHelper;
import com.valvitec.wzframe.network.fileupload.HttpImageUpload;

import org.json.JSONObject;

/**
 * Description 检查更新
 */

public class SoftUpdateRequest {

    private HttpCallback mCallback;
    private String mThreadName;
    private int mThreadFlag;
    private Context context;

    public SoftUpdateRequest(Context context, HttpCallback callBack, String threadName, int threadFlag) {
        this.mThreadName = threadName;
        this.mThreadFlag = threadFlag;
        this.mCallback = callBack;
        this.context = context;
        // The start notice fires at construction, before upload() runs, so the caller sees it even
        // if no request is ever sent.
        this.mCallback.onStartRequest(this.mThreadName, this.mThreadFlag);
    }

    private class LoadingImgThread extends Thread {
        @Override
        public void run() {
            try {
                HttpImageUpload imgUpload = new HttpImageUpload(context, listener, errorListener);
                String path = "https://admin.oilapp.example/download/json/version.json";
                // An exception here is only printed; neither listener is called, so the callback
                // then gets no finish or error notice.
                imgUpload.toUploadFile(path);
            } catch (Exception ex) {
                ex.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public void upload() {
        // Each call replaces the stored reference, so a listener can only interrupt and clear the
        // most recently started worker.
        loadingImgThread = new LoadingImgThread();
        loadingImgThread.start();

    }

    private LoadingImgThread loadingImgThread;

    private Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {

            // The whole reply is re-parsed with Gson, so status, msg and content come from the
            // JSON field names.
            SoftUpdateR info = new Gson().fromJson(response.toString(), SoftUpdateR.class);
            //成功
            if (info.getStatus().equals("0")) {
                mCallback.onFinish(mThreadName, mThreadFlag, info);
            }else {
                // The non-zero status string is turned into the error code. A status that is not
                // an integer makes parseInt throw NumberFormatException.
                WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, Integer.parseInt(info.getStatus()), info.getMsg());
            }
            if (loadingImgThread!=null){
                loadingImgThread.interrupt();
                loadingImgThread = null;
            }
        }
    };

    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            WzHttpErrorHelper.startCallback(mCallback, mThreadName, mThreadFlag, error);
            if (loadingImgThread!=null){
                loadingImgThread.interrupt();
                loadingImgThread = null;
            }
        }
    };

}

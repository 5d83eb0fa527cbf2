/*
 * Shares one ShareObjectModel from one activity to QQ friends, Qzone, WeChat chats or Moments, or
 * SMS. The constructor creates the Tencent and WeChat clients once and registers the app with
 * WeChat, and every share method then reads the model's title, link, content, image or SMS text.
 * QQ shares are posted to the main thread and report through a shared listener that only shows
 * toasts. WeChat shares send a webpage message whose thumbnail comes from a local file or, failing
 * that, the app logo.
 */
package com.melvero.oilonlineconsumer.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.bean.ShareObjectModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvitec.wzframe.utils.ToastUtils;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ShareSdkUtils {
    private Activity activity;
    private ShareObjectModel shareMoble;
    /**
     * The same id is used to create the Tencent client.
     */
    public final String QQ_APPID = "YOUR_QQ_APPID";
    /**
     * Used both to create the WeChat API and to register the app with it.
     */
    public final String WX_APPID = "YOUR_WX_APPID";
    public Tencent mTencent;
    private IWXAPI wxApi;

    public ShareSdkUtils(Activity activity, ShareObjectModel shareMoble) {
        this.activity = activity;
        this.shareMoble = shareMoble;

        // On a new object both clients are still null, so both are always created here.
        if(mTencent == null){
            mTencent = Tencent.createInstance(QQ_APPID, activity);
        }
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, WX_APPID, false);
            // Registration comes before any sendReq so that WeChat accepts requests under
            // WX_APPID.
            wxApi.registerApp(WX_APPID);
            MyLogUtil.i("注册应用到微信");
        }
    }

    /**
     * 分享到qq好友或qq空间
     *
     * @param fromFlag 0:分享到qq好友 其他:分享到qq空间
     */
    public void shareQQ(final int fromFlag) {

        final Bundle params = new Bundle();
        params.putString("title", shareMoble.getTitle());//标题
        params.putString("targetUrl", shareMoble.getWebpageUrl());//跳转地址
        params.putString("summary", shareMoble.getContent());//摘要
        params.putInt("req_type", 1);
        // QQ friends get a single image URL string, while the Qzone path gets the same URL wrapped
        // in a one-item list under the same key.
        if(fromFlag == 0){
            params.putString("imageUrl", shareMoble.getImgUrl());//图片url或这地址
        }else {

            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(shareMoble.getImgUrl());
            params.putStringArrayList("imageUrl",urlList);

        }





        // Posting to the main looper runs the SDK call on the main thread, whichever thread calls
        // shareQQ.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    if(fromFlag == 0){
                        mTencent.shareToQQ(activity, params, qqShareListener);
                    }else {
                        mTencent.shareToQzone(activity, params, qqShareListener);

                    }

                }
            }
        });
    }

    /**
     * Shared by both QQ paths; it only shows a toast, and the outcome is not returned to the
     * caller.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showToast(activity, "分享取消", Toast.LENGTH_SHORT);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showToast(activity, "分享成功", Toast.LENGTH_SHORT);
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showToast(activity, "分享失败", Toast.LENGTH_SHORT);
        }
    };

    /**
     * 分享到微信
     *
     * @param type 0:分享到微信好友，其他:分享到微信朋友圈
     * @param imagePath 缩略图的本地路径，为空或不是文件时使用应用图标
     */
    public void wechatShare(int type,String imagePath) {

        MyLogUtil.i("==========微信分享===========" + imagePath);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareMoble.getWebpageUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Chat shares use the model title; Moments shares use the content as the title, so content
        // then fills both title and description.
        msg.title = type == 0 ? shareMoble.getTitle() : shareMoble.getContent();
        msg.description = shareMoble.getContent();

        // An empty path, or one that is missing or not a regular file, falls back to the logo,
        // which is encoded at its own size without scaling.
        if(TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()){

            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
            msg.thumbData = bmpToByteArray(bitmap, true);

        }else {

            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null when the file can't be decoded as an image; the logo stands
            // in so the scaling below gets a bitmap.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
            }
            // The thumbnail is always 200x200 whatever the source shape, so a 1080x1920 image is
            // squashed to a square.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
            // createScaledBitmap can return the source itself when the size already matches;
            // recycling only a different object keeps thumb usable for the encoding below.
            if (thumb != bitmap) {
                bitmap.recycle();
            }
            msg.thumbData = bmpToByteArray(thumb, true);

        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // 0 sends to a chat session; any other value sends to Moments.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    /**
     * 功能：将bitmap转换为PNG字节数组
     *
     * @param bitmap
     * @param isRecycled 转换后是否回收bitmap
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bitmap, final boolean isRecycled) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        // When isRecycled is true, the caller must not use the bitmap afterwards; the encoded
        // bytes are already in the stream.
        if (isRecycled) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 构造一个用于请求的唯一标识
     */
    private String buildTransaction(final String type) {
        // The type prefix is followed by the time, so "img" at time 123 gives "img123", and null
        // gives "123".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 功能：分享短信
     */
    public void smsShare() {
        // smsto: with no number opens a compose screen with no recipient, and sms_body fills in
        // the text.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", shareMoble.getSmsContent());
        activity.startActivity(intent);
    }


    public Tencent getTencent(){
        return mTencent;
    }

    public IWXAPI getWxApi(){
        return wxApi;
    }
}

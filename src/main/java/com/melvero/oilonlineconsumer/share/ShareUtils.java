/*
 * Shares one ShareObjectModel from one activity to QQ or WeChat, either as a link card or as a
 * local image. The constructor creates and registers both SDK clients, and the share methods build
 * the SDK request from the model or from the given path. QQ calls are posted to the main thread
 * and report through a listener that only shows toasts. The link share to WeChat always uses the
 * app logo as its thumbnail. onDestroy drops the activity and both clients, so it must come after
 * the last share call.
 */
package com.melvero.oilonlineconsumer.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.bean.ShareObjectModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvitec.wzframe.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareUtils {

    private Activity activity;
    private ShareObjectModel shareModel;
    private Tencent mTencent;
    private IWXAPI wxApi;

    public ShareUtils(Activity activity, ShareObjectModel shareModel) {
        this.activity = activity;
        this.shareModel = shareModel;


        // On a new object both fields are still null, so both clients are always created here.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APPID", activity);
        }
        if (wxApi == null) {
            // The third argument is true here, where ShareSdkUtils passes false.
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APPID", true);
            wxApi.registerApp("YOUR_WX_APPID");
        }

    }

    /**
     * 分享给QQ好友，包括qq空间
     *
     * @param fromFlag 0:分享到qq好友 1:分享到qq空间
     */
    public void shareQQ(final int fromFlag) {

        final Bundle params = new Bundle();
        params.putString("title", shareModel.getTitle());//标题
        params.putString("targetUrl", shareModel.getWebpageUrl());//跳转地址
        params.putString("summary", shareModel.getContent());//摘要
        params.putInt("req_type", 1);
        // QQ friends get a single image URL string; the Qzone path wraps the same URL in a
        // one-item list under the same key.
        if (fromFlag == 0) {
            params.putString("imageUrl", shareModel.getImgUrl());//图片url或这地址
        } else {

            ArrayList<String> urlList = new ArrayList<>();
            urlList.add(shareModel.getImgUrl());
            params.putStringArrayList("imageUrl", urlList);

        }


        // Posting to the main looper runs the SDK call on the main thread, whichever thread calls
        // shareQQ.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    if (fromFlag == 0) {
                        mTencent.shareToQQ(activity, params, qqShareListener);
                    } else {
                        mTencent.shareToQzone(activity, params, qqShareListener);

                    }
                }
            }
        });
    }


    /**
     * 分享图片到QQ
     *
     * @param flag      0:分享到qq好友；1：分享到qq空间
     * @param imagePath 分享图片的本地路径
     */
    public void sharePicToQQ(final int flag, String imagePath) {

        final Bundle params = new Bundle();
        // The image is passed as a local file path, not as a URL.
        params.putString("imageLocalUrl", imagePath);
        params.putString("appName", activity.getString(R.string.app_name));
        params.putInt("req_type", 5);
        params.putInt("cflag", 1);
        // A Bundle keeps one value per key, so this second put replaces the 1 above, and cflag
        // ends up equal to flag: 0 for friends, 1 for Qzone.
        params.putInt("cflag", flag);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mTencent != null) {
                    // Both branches call shareToQQ, so the friends or Qzone choice travels only in
                    // cflag.
                    if (flag == 0) {
                        mTencent.shareToQQ(activity, params, qqShareListener);
                    } else {
                        mTencent.shareToQQ(activity, params, qqShareListener);

                    }

                }
            }
        });

    }

    /**
     * Shared by every QQ share in this class; it only shows a toast and passes nothing back to the
     * caller.
     */
    private IUiListener qqShareListener = new IUiListener() {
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
     */
    public void weChatShare(int type) {

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareModel.getWebpageUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Chat shares use the model title; Moments shares use the content as the title, so content
        // then fills both title and description.
        msg.title = type == 0 ? shareModel.getTitle() : shareModel.getContent();
        msg.description = shareModel.getContent();

        // The thumbnail is always the app logo at its own size; bmpToByteArray recycles it after
        // encoding.
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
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
    private static byte[] bmpToByteArray(final Bitmap bitmap, final boolean isRecycled) {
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
     * @param scene     SendMessageToWX.Req.WXSceneFavorite 收藏
     *                  SendMessageToWX.Req.WXSceneSession  聊天界面
     *                  SendMessageToWX.Req.WXSceneTimeline 朋友圈
     * @param imgPath   图片路径
     * @param msgTitle1 消息标题
     * @param msgTitle2 消息描述
     */
    public void shareImgToWeChat(int scene, String imgPath, String msgTitle1, String msgTitle2) {
        //构造一个图片对象
        WXImageObject imgObj = new WXImageObject();
        // WeChat reads the image from this path itself, and no thumbnail is attached to the
        // message.
        imgObj.setImagePath(imgPath);

        //构造一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = msgTitle2;
        msg.title = msgTitle1;

        //构造一个空req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The "img" prefix plus the current milliseconds makes the id, for example "img123" at
        // time 123.
        req.transaction = "img" + String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The scene is passed through unchanged, so the caller picks the chat, Moments or
        // favorites target.
        req.scene = scene;

        wxApi.sendReq(req);

    }

    public IWXAPI getWxApi() {
        return wxApi;
    }


    /**
     * Clearing the references lets the activity be released; any share call after this reaches a
     * null activity or wxApi.
     */
    public void onDestroy() {
        if (activity != null) {
            activity = null;
        }
        if (mTencent != null) {
            mTencent = null;
        }
        if (wxApi != null) {
            wxApi = null;
        }
    }
}

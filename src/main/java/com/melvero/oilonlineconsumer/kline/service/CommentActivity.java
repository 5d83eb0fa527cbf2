/*
 * Shows a comment screen. processLogic fetches the comment through CommentRequest, and the reply
 * comes back to this activity's onFinish because the activity is passed as the HttpCallback;
 * refreshUI then loads the reply's image into imageView. The title option button opens a share
 * board, where picking a target shares the file at ScreenshotUtil.filePath to QQ or WeChat.
 * ScreenshotUtil.getBitmapByView is then given imageView and textView. MobclickAgent page events
 * bracket each visible period.
 */
package com.melvero.oilonlineconsumer.kline.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.bean.ShareObjectModel;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.CustomShareBoard;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.kline.protocol.CommentR;
import com.melvero.oilonlineconsumer.kline.protocol.CommentRequest;
import com.melvero.oilonlineconsumer.kline.protocol.CommentRequestBean;
import com.melvero.oilonlineconsumer.share.ScreenshotUtil;
import com.melvero.oilonlineconsumer.share.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.thirdparty.bitmap.ImgManager;
import com.valvitec.wzframe.utils.ToastUtils;

public class CommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to CommentRequest as its flag; onFinish compares nMsgWhat against it to
     * route the reply to refreshUI.
     */
    private final int OIL_COMMENT = 101;
    private ShareUtils m_ShareUtil;
    private TextView textView;
    private CustomShareBoard shareBoard;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_comment, container, false);

    }

    @Override
    protected void initView() {

        m_TitleBackLayout = (RelativeLayout) getViewById(R.id.rl_public_title_back_layout);
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleBackBtn.setVisibility(View.VISIBLE);
        m_TitleTxt.setText("每日油评");
        m_TitleOptionBtn.setBackgroundResource(R.mipmap.article_detail_share);
        textView = (TextView) findViewById(R.id.tv_content);
        imageView = (ImageView) getViewById(R.id.iv);
    }

    @Override
    protected void setOnClickListener() {
        m_TitleBackLayout.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection the click does nothing: no share board and no screenshot
                // call.
                if ( !NetConnection.checkConnection(CommentActivity.this)) {
                    return;
                }
                share();
                ScreenshotUtil.getBitmapByView(CommentActivity.this, imageView,textView);

            }
        });
    }

    @Override
    protected void processLogic() {
        // The comment is requested only when a connection is present; otherwise no request is made
        // on this pass.
        if ( !NetConnection.checkConnection(this)) {
            return;
        }
        requestOilComment(OIL_COMMENT);
    }

    private void requestOilComment(int requestCode) {
        CommentRequestBean commentRequestBean = new CommentRequestBean();
        HttpRequestBaseFilter fillter = commentRequestBean.fillter();
        // The filter from CommentRequestBean can stop the request; when bFilterFlag is false
        // nothing is sent.
        if (!fillter.bFilterFlag) {
            return;
        }
        // The tag "manage_login" is also what cancelAll uses after the reply, so any other queued
        // request with that tag is cancelled too.
        CommentRequest mRequest = new CommentRequest(PublicMgr.getInstance().getNetQueue(), this, commentRequestBean,
                "manage_login", requestCode);
        mRequest.run();

    }

    @Override
    public void onFinish(String sMsgTag, int nMsgWhat, Object objReturnObj) {
        // The base class handles the callback first. Only OIL_COMMENT replies reach refreshUI,
        // where the object is cast to CommentR.
        super.onFinish(sMsgTag, nMsgWhat, objReturnObj);
        if (nMsgWhat == OIL_COMMENT) {
            refreshUI(objReturnObj);
        }
    }

    private void refreshUI(Object objReturnObj) {
        final CommentR commentR = (CommentR) objReturnObj;
        // A reply without content, or with an empty image name, leaves imageView unchanged.
        // Otherwise the name is appended to the download base and displayed, with
        // share_placeholder_image as the placeholder.
        if (commentR.getContent() == null) {
            return;
        }
        if (!TextUtils.isEmpty(commentR.getContent().getImage())) {
            String url = "http://admin.example/download/"+commentR.getContent().getImage();
            ImgManager.getInstance().display(context, url, imageView,
                    R.mipmap.share_placeholder_image);
        }
    }

    private void share() {
        final String finalImgUrl = ScreenshotUtil.filePath;
        final ShareObjectModel model = new ShareObjectModel(null, null, "", ScreenshotUtil.filePath, null);
        // The board and its listener are built on the first call only and reused after that, so
        // the listener keeps the model and path from that first call.
        if (shareBoard == null) {
            shareBoard = new CustomShareBoard(this, new CustomShareBoard.IOnShareListener() {
                @Override
                public void share(int resId) {
                    // ShareUtils is created on the first chosen target and reused from then on.
                    if (m_ShareUtil == null) {
                        m_ShareUtil = new ShareUtils(CommentActivity.this, model);
                    }
                    // Targets 0 and 1 pass that value to sharePicToQQ, and 2 and 3 pass 0 and 1 to
                    // shareImgToWeChat. Any other id only dismisses the board.
                    switch (resId) {
                        case 0:
                            m_ShareUtil.sharePicToQQ(0, finalImgUrl);
                            break;
                        case 1:
                            m_ShareUtil.sharePicToQQ(1, finalImgUrl);
                            break;
                        case 2:
                            // If WeChat is missing, a toast is shown and the return skips dismiss,
                            // leaving the board open.
                            if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
                                ToastUtils.showToast(CommentActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
                                return;
                            }
                            m_ShareUtil.shareImgToWeChat(0, finalImgUrl, null, null);
                            break;
                        case 3:
                            if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
                                ToastUtils.showToast(CommentActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
                                return;
                            }
                            m_ShareUtil.shareImgToWeChat(1, finalImgUrl, null, null);
                            break;
                    }
                    shareBoard.dismiss();

                }
            });
            shareBoard.setAnimationStyle(R.style.popwin_anim_style);
        }
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private ImageView imageView;

    @Override
    public void onClick(View view) {
        // Only the back layout is routed here; the option layout has its own listener set above.
        switch (view.getId()) {
            case R.id.rl_public_title_back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Page start and end calls pair in onResume and onPause, so the analytics time each
        // visible stretch.
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("每日油评");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("每日油评");
        MobclickAgent.onPause(this);
    }
}

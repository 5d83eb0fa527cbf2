package com.melvero.oilonlineconsumer.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvero.oilonlineconsumer.R;

/**
 * 底部分享面板：点哪个平台就把编号交给监听（0 QQ好友，1 QQ空间，2 微信好友，3 微信朋友圈），
 * 由调用方用 ShareUtils 分享并关闭面板
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {

    private IOnShareListener listener;

    public CustomShareBoard(Activity activity, IOnShareListener listener) {
        super(activity);
        this.listener = listener;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.public_share_board, null);
        rootView.findViewById(R.id.ll_share_qq).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_qzone).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        rootView.findViewById(R.id.ll_share_wechat_circle).setOnClickListener(this);
        rootView.findViewById(R.id.tv_share_cancel).setOnClickListener(this);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 有背景才能点外部关闭
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_cancel) {
            dismiss();
            return;
        }
        if (listener == null) {
            return;
        }
        if (id == R.id.ll_share_qq) {
            listener.share(0);
        } else if (id == R.id.ll_share_qzone) {
            listener.share(1);
        } else if (id == R.id.ll_share_wechat) {
            listener.share(2);
        } else if (id == R.id.ll_share_wechat_circle) {
            listener.share(3);
        }
    }

    public interface IOnShareListener {
        /**
         * @param id 0 QQ好友，1 QQ空间，2 微信好友，3 微信朋友圈
         */
        void share(int id);
    }
}

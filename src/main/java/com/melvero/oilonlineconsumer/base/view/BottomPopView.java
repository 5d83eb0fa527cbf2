package com.melvero.oilonlineconsumer.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvero.oilonlineconsumer.R;

/**
 * 底部弹出菜单（充值密码）：1 修改密码，2 删除密码，取消则关闭
 */
public class BottomPopView extends PopupWindow implements View.OnClickListener {

    private itemListener listener;

    public BottomPopView(Activity activity, itemListener listener) {
        super(activity);
        this.listener = listener;
        View rootView = LayoutInflater.from(activity).inflate(R.layout.public_bottom_pop, null);
        rootView.findViewById(R.id.tv_bottom_pop_change).setOnClickListener(this);
        rootView.findViewById(R.id.tv_bottom_pop_delete).setOnClickListener(this);
        rootView.findViewById(R.id.tv_bottom_pop_cancel).setOnClickListener(this);

        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_bottom_pop_cancel) {
            dismiss();
        } else if (listener != null) {
            listener.share(id == R.id.tv_bottom_pop_change ? 1 : 2);
        }
    }

    public interface itemListener {
        /**
         * @param item 1 修改密码，2 删除密码
         */
        void share(int item);
    }
}

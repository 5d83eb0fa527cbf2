/*
 * Displays, read-only, a list of coupons handed over in the "share_coupon" intent extra. initView
 * colours the status bar on Lollipop and later, hides the add button and sets the title. It then
 * attaches the adapter and passes the list to initUiView, which gives it to the adapter only when
 * it has entries. No network request is made here, and the back layout closes the page.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.manage.market.adapter.CouponActDetailAdapter;
import com.melvero.oilonlineconsumer.manage.market.bean.CouponActDetailCoupons;

import java.util.List;

/**
 * 已发放优惠券
 */
public class ShareCouponListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBackLayout;
    private ListView       couponListView;

    private List<CouponActDetailCoupons> coupons;

    private CouponActDetailAdapter actDetailAdapter;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent,
                                  Bundle savedInstanceState) {

        return inflater.inflate(R.layout.activity_share_coupon_list, parent, false);
    }

    @Override
    protected void initView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        TextView mTitleName = (TextView) getViewById(R.id.tv_manage_setting_titlename);
        RelativeLayout addLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_add_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_back_layout);
        addLayout.setVisibility(View.INVISIBLE);
        mTitleName.setText("发放优惠券");

        // An unchecked cast of the serializable extra; the result is null when the extra is
        // absent.
        coupons = (List<CouponActDetailCoupons>) getIntent().getSerializableExtra("share_coupon");

        couponListView = (ListView) getViewById(R.id.lv_coupon_list);

        // The field is still null on the first initView, so this branch creates the adapter; the
        // else branch only reattaches an existing one.
        if(actDetailAdapter == null) {
            actDetailAdapter = new CouponActDetailAdapter(this);
            couponListView.setAdapter(actDetailAdapter);
        } else {
            couponListView.setAdapter(actDetailAdapter);
        }
        // Disabled and unfocusable, so rows only display coupons and do not react to taps.
        couponListView.setFocusable(false);
        couponListView.setEnabled(false);

        initUiView(coupons);

    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public boolean onRequestErr(String url, int status1, int status2,
                                String errMsg) {
        // The base error handling runs first, and then false is returned to the caller.
        super.onRequestErr(url, status1, status2, errMsg);
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_manage_setting_back_layout:
                finish();
                break;


            default:
                break;
        }
    }

    private void initUiView(List<CouponActDetailCoupons> coupons) {

        // When the list is null or empty, the adapter gets no list and the list view stays empty.
        if (coupons == null || coupons.size() == 0) {
            return;
        } else {
            actDetailAdapter.setList(coupons);
        }
    }
}

/*
 * Shows two crude-oil quotes side by side and opens chart or comment screens on tap. MainFragment
 * passes the quote list to setData. It fills the left column from the second entry under the label
 * 布伦特 and the right column from the first under WTI. Each column shows a price through
 * WzPrice.getOilcount, a change to two decimals and a percentage change to two decimals with its
 * trailing % kept. A positive change colours the column with R.color.reduce and anything else with
 * R.color.yue_color. Taps on the columns open DayKLineActivity with a type extra, and the comment
 * row opens CommentActivity.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.kline.service.CommentActivity;
import com.melvero.oilonlineconsumer.kline.service.DayKLineActivity;
import com.melvero.oilonlineconsumer.main.bean.OilCountInnerBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.List;

/*原油指数*/
public class OilCountFragment extends BaseTabFragment implements View.OnClickListener {

    /*布伦特*/
    private LinearLayout mBulunteLayout;

    /*WTI*/
    private LinearLayout mWtiLayout;

    /**
     * Left column views, filled from list index 1.
     */
    private TextView mLeftOilTypeTxt;
    private TextView mLeftPriceTxt;
    private TextView mLeftZhangDieTxt;
    private TextView mLeftFuduTxt;

    /**
     * Right column views, filled from list index 0.
     */
    private TextView mRightOilTypeTxt;
    private TextView mRightPriceTxt;
    private TextView mRightZhangDieTxt;
    private TextView mRightFuduTxt;

    private RelativeLayout mCommentLayout;



    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_oilcount_new_ft,container,false);
    }

    @Override
    protected void initView() {
        mBulunteLayout = (LinearLayout)getViewById(R.id.ll_mainmgr_oilcount_bulunte);
        mWtiLayout = (LinearLayout)getViewById(R.id.ll_mainmgr_oilcount_wti);
        mLeftOilTypeTxt = (TextView)getViewById(R.id.tv_mainmgr_oilcount_left_oiltype);
        mRightOilTypeTxt = (TextView)getViewById(R.id.tv_mainmgr_oilcount_right_oiltype);
        mLeftPriceTxt = (TextView)getViewById(R.id.tv_mainmgr_oilcount_left_price);
        mRightPriceTxt = (TextView)getViewById(R.id.tv_mainmgr_oilcount_right_price);
        mLeftZhangDieTxt = (TextView)getViewById(R.id.tv_mainmgr_oilcount_left_zhangfu);
        mRightZhangDieTxt = (TextView)getViewById(R.id.tv_mainmgr_oilcount_right_zhangfu);
        mLeftFuduTxt = (TextView)getViewById(R.id.tv_mainmgr_oilcount_left_fudu);
        mRightFuduTxt = (TextView)getViewById(R.id.tv_mainmgr_oilcount_right_fudu);
        mCommentLayout = (RelativeLayout)getViewById(R.id.rl_oil_comment);
    }

    @Override
    protected void setOnClickListener() {
        mBulunteLayout.setOnClickListener(this);
        mWtiLayout.setOnClickListener(this);
        mCommentLayout.setOnClickListener(this);
    }

    /**
     * initView must have run first, and the method returns at once when detached. A list with
     * fewer than two entries leaves every view unchanged. Any exception is caught and printed,
     * such as a value that does not parse as a number, and views not yet set keep their old text.
     */
    public void setData(List<OilCountInnerBean> list) {
        if (getActivity() == null) {
            return;
        }
        try {
            if (list.size() > 1) {
                mLeftOilTypeTxt.setText("布伦特");
                if (!TextUtils.isEmpty(list.get(1).getP())) {
                    mLeftPriceTxt.setText(WzPrice.getOilcount(list.get(1).getP()));
                }
                if (!TextUtils.isEmpty(list.get(1).getD())) {
                    // Example: a D of "-0.456" shows "-0.46" and, not being above zero, uses
                    // yue_color; "1.2" shows "1.20" and uses reduce. The colour also covers the
                    // price and percentage views.
                    mLeftZhangDieTxt.setText((String.format("%.2f", Double.parseDouble(list.get(1).getD()))));
                    if (Double.parseDouble(list.get(1).getD()) > 0) {
                        mLeftPriceTxt.setTextColor(getActivity().getResources().getColor(R.color.reduce));
                        mLeftFuduTxt.setTextColor(getActivity().getResources().getColor(R.color.reduce));
                        mLeftZhangDieTxt.setTextColor(getActivity().getResources().getColor(R.color.reduce));
                    } else {
                        mLeftPriceTxt.setTextColor(getActivity().getResources().getColor(R.color.yue_color));
                        mLeftFuduTxt.setTextColor(getActivity().getResources().getColor(R.color.yue_color));
                        mLeftZhangDieTxt.setTextColor(getActivity().getResources().getColor(R.color.yue_color));
                    }
                }
                // Df carries a trailing %. "Infinity%" shows "0.00%"; any other value has its last
                // character cut, so "1.234%" parses as 1.234 and shows "1.23%".
                if (!TextUtils.isEmpty(list.get(1).getDf())) {
                    if (list.get(1).getDf().equals("Infinity%")) {
                        mLeftFuduTxt.setText("0.00%");
                    } else {
                        String s = list.get(1).getDf().substring(0, list.get(1).getDf().length() - 1);
                        mLeftFuduTxt.setText((String.format("%.2f", Double.parseDouble(s))) + "%");
                    }
                }

                // The right column repeats the same steps for list index 0.
                mRightOilTypeTxt.setText("WTI");
                if (!TextUtils.isEmpty(list.get(0).getP())) {
                    mRightPriceTxt.setText(WzPrice.getOilcount(list.get(0).getP()));
                }
                if (!TextUtils.isEmpty(list.get(0).getD())) {
                    mRightZhangDieTxt.setText((String.format("%.2f", Double.parseDouble(list.get(0).getD()))));
                    if (Double.parseDouble(list.get(0).getD()) > 0) {
                        mRightPriceTxt.setTextColor(getActivity().getResources().getColor(R.color.reduce));
                        mRightFuduTxt.setTextColor(getActivity().getResources().getColor(R.color.reduce));
                        mRightZhangDieTxt.setTextColor(getActivity().getResources().getColor(R.color.reduce));
                    } else {
                        mRightPriceTxt.setTextColor(getActivity().getResources().getColor(R.color.yue_color));
                        mRightFuduTxt.setTextColor(getActivity().getResources().getColor(R.color.yue_color));
                        mRightZhangDieTxt.setTextColor(getActivity().getResources().getColor(R.color.yue_color));
                    }
                }

                if (!TextUtils.isEmpty(list.get(0).getDf())) {
                    if (list.get(0).getDf().equals("Infinity%")) {
                        mRightFuduTxt.setText("0.00%");
                    } else {
                        String s = list.get(0).getDf().substring(0, list.get(0).getDf().length() - 1);
                        mRightFuduTxt.setText((String.format("%.2f", Double.parseDouble(s))) + "%");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {
        // One intent is built, and it gets a target only in the matching case; an unmatched id
        // starts nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_mainmgr_oilcount_bulunte:
                intent.setClass(getActivity(), DayKLineActivity.class);
                // The Brent column sends type "OILF" and the WTI column sends "CONC".
                intent.putExtra("type", "OILF");
                startActivity(intent);
                break;
            case R.id.ll_mainmgr_oilcount_wti:
                intent.setClass(getActivity(), DayKLineActivity.class);
                intent.putExtra("type", "CONC");
                startActivity(intent);
                break;
            case R.id.rl_oil_comment:
                intent.setClass(getActivity(), CommentActivity.class);
                startActivity(intent);
                break;
        }
    }
}

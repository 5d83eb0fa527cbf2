/*
 * Shows a shift record's points details, all taken from the serialized RecordDetailPointsInfo
 * passed as the "point_info" extra. initView reads that object and sets up the views, then hands
 * it to initUi, which fills the grant and exchange counts and amounts and attaches the activity
 * list and the exchange list. Nothing is fetched from the network here.
 */
package com.melvero.oilonlineconsumer.manage.record;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.manage.record.adapter.PointActivityAdapter;
import com.melvero.oilonlineconsumer.manage.record.adapter.PointsInfoExChangeAdapter;
import com.melvero.oilonlineconsumer.manage.record.bean.PointsInfoActivity;
import com.melvero.oilonlineconsumer.manage.record.bean.PointsInfoExChangeList;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordDetailPointsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分详情
 */

public class PointInfoDetailActivity extends BaseActivity {

    /**
     * Count and amount texts for granted points and for exchanged points.
     */
    private TextView mPointGiveCount,mPointGiveMoney,mPointDuiCount,mPointDuiMoney;
    private ListViewNoScroll m_PointGiveLv,m_PointDuiLv;
    private List<PointsInfoActivity> lists;
    private List<PointsInfoExChangeList> listExChange;
    private PointActivityAdapter mAdapter;
    private PointsInfoExChangeAdapter mExChangeAdapter;
    private RecordDetailPointsInfo pointInfo;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_fen_change_detail, container, false);
    }

    @Override
    protected void initView() {
        // A missing bundle leaves pointInfo null, and initUi needs a non-null argument.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            pointInfo = (RecordDetailPointsInfo) bundle.getSerializable("point_info");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("积分详情");
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mPointGiveCount = (TextView)getViewById(R.id.tv_fen_give_count);
        mPointGiveMoney = (TextView)getViewById(R.id.tv_fen_give_money);
        mPointDuiCount = (TextView)getViewById(R.id.tv_fen_dui_count);
        mPointDuiMoney = (TextView)getViewById(R.id.tv_fen_dui_money);
        lists = new ArrayList<>();
        listExChange = new ArrayList<>();
        m_PointGiveLv = (ListViewNoScroll)getViewById(R.id.lv_point_give);
        m_PointDuiLv = (ListViewNoScroll)getViewById(R.id.lv_point_dui);
        initUi(pointInfo);
    }

    /**
     * Intentionally empty: every value on this screen comes from the intent.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
    }

    /**
     * Empty strings leave the layout's own text in place. Counts are wrapped with a suffix, so "3"
     * shows as "(3笔)".
     */
    private void initUi(RecordDetailPointsInfo pointsInfo){
        if (!TextUtils.isEmpty(pointsInfo.getAdd_points_num())){
            mPointGiveCount.setText("(" + pointsInfo.getAdd_points_num() + "笔)");
        }
        if (!TextUtils.isEmpty(pointsInfo.getAdd_points())){
            mPointGiveMoney.setText(pointsInfo.getAdd_points());
        }
        if (!TextUtils.isEmpty(pointsInfo.getExchange_num())){
            mPointDuiCount.setText("(" + pointsInfo.getExchange_num() + "笔)");
        }
        if (!TextUtils.isEmpty(pointsInfo.getExchange())){
            mPointDuiMoney.setText(pointsInfo.getExchange());
        }
        // A null activity list leaves the grant list without an adapter.
        if (pointsInfo.getActivity() != null){
            lists.addAll(pointsInfo.getActivity());
            // Each adapter is created and attached once, sharing the activity's list object that
            // the rows were appended to.
            if (mAdapter == null){
                mAdapter = new PointActivityAdapter(this);
                mAdapter.setList(lists);
                m_PointGiveLv.setAdapter(mAdapter);
            }
        }
        // The exchange list follows the same pattern, bound to the second list view.
        if (pointsInfo.getExchange_list() != null){
            listExChange.addAll(pointsInfo.getExchange_list());
            if (mExChangeAdapter == null){
                mExChangeAdapter = new PointsInfoExChangeAdapter(this);
                mExChangeAdapter.setList(listExChange);
                m_PointDuiLv.setAdapter(mExChangeAdapter);
            }
        }

    }
}

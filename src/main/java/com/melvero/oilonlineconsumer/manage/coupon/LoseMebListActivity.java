/*
 * Lists lost members of one fuel type and offers to recall all of them. initView turns the
 * "recall_type" extra into recallType, and processLogic sends a request for that type. onFinish
 * then fills the list adapter and keeps the total count from the reply. The recall button opens
 * RecallActivity with the type and that stored total.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.coupon.adapter.RecallMembersAdapter;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMembersR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMembersRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMembersRequestBean;
import com.jaeger.library.StatusBarUtil;

public class LoseMebListActivity extends BaseActivity {

    private final int LOSE_MEB = 1;

    private RecallMembersAdapter membersAdapter;
    private Button mRecallMebBtn;
    /**
     * Total count from the last reply that had rows. It stays null until such a reply arrives, and
     * it is passed on to RecallActivity as is.
     */
    private String TotalMebStr;

    /**
     * Either "1" or "2". It is used both as the request's account_type and to pick the type extra
     * sent to RecallActivity.
     */
    private String recallType; //1.汽油 2.柴油


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_lose_meb_list, container, false);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.manLog_color), 0);
        TextView mTitleNameTv = (TextView) getViewById(R.id.tv_member_title_titlename);
        TextView mTitleOptionTv = (TextView) getViewById(R.id.tv_member_title_option);

        ListView listView = (ListView) getViewById(R.id.lv_lose_member);
        mRecallMebBtn = (Button)getViewById(R.id.btn_recall_meb);

        // The extra must be present, because equals is called on it. "gas" maps to "1"; any other
        // value, such as "diesel", falls to the else branch and maps to "2".
        String recallTypeStr = getIntent().getStringExtra("recall_type");
        if (recallTypeStr.equals("gas")){
            mTitleNameTv.setText("汽油流失会员");
            mRecallMebBtn.setText("召回全部汽油会员");
            recallType = "1";
        }else {
            mTitleNameTv.setText("柴油流失会员");
            mRecallMebBtn.setText("召回全部柴油会员");
            recallType = "2";
        }
        mTitleOptionTv.setVisibility(View.GONE);

        // The adapter is kept in a field, so a repeated initView rebinds the same adapter and
        // keeps its rows.
        if (membersAdapter == null){
            membersAdapter = new RecallMembersAdapter(this);
            listView.setAdapter(membersAdapter);
        }else {
            listView.setAdapter(membersAdapter);
        }

    }

    @Override
    protected void setOnClickListener() {
        mRecallMebBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Turns recallType back into the "gas" or "diesel" names used by the extras.
                if (recallType.equals("1")){
                    intent.setClass(LoseMebListActivity.this,RecallActivity.class);
                    intent.putExtra("recall_type","gas");
                    intent.putExtra("recall_total",TotalMebStr);
                    startActivity(intent);
                }else {
                    intent.setClass(LoseMebListActivity.this,RecallActivity.class);
                    intent.putExtra("recall_type","diesel");
                    intent.putExtra("recall_total",TotalMebStr);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void processLogic() {
        // Needs recallType already set by initView, since requestLoseMeb copies it into the
        // request.
        requestLoseMeb();
    }

    protected void requestLoseMeb() {
        RecallMembersRequestBean requestBean = new RecallMembersRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.account_type = recallType;
        // LOSE_MEB is passed as the request id so that onFinish can recognise this reply in its
        // switch.
        new RecallMembersRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "requestLoseMeb", LOSE_MEB).run();
    }

    @Override
    public void onFinish(String url, int id, Object params) {
        super.onFinish(url, id, params);
        switch (id) {
            case LOSE_MEB:
                RecallMembersR loseMebR = (RecallMembersR) params;
                // A null or empty list leaves both the rows and TotalMebStr unchanged.
                // getContent() itself must be non-null, since it is dereferenced first.
                if (loseMebR.getContent().getList() == null || loseMebR.getContent().getList().size() == 0){

                }else {
                    membersAdapter.setList(loseMebR.getContent().getList());
                    TotalMebStr = loseMebR.getContent().getRecall_count();
                }
                break;

        }
    }


    /**
     * LoseMebListActivity_ViewBinding attaches this method to the back layout through a debouncing
     * click listener.
     */
    @OnClick({ R.id.rl_member_title_back_layout})
    public void OnMoreClick(View view) {
        switch (view.getId()) {
            case R.id.rl_member_title_back_layout://返回
                finish();
                break;
        }
    }




}

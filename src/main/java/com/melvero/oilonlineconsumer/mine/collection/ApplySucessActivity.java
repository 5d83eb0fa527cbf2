/*
 * Confirms a submitted application. It stores the orderid extra and shows a titled layout whose
 * single button sends the user to the main screen through MineMgr and then finishes this activity.
 */
package com.melvero.oilonlineconsumer.mine.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.mine.MineMgr;

/**
 * 采购单以及提油单申请成功
 */
public class ApplySucessActivity extends BaseActivity implements View.OnClickListener {
    private Button mBackBtn;
    private String orderid;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.minemgr_apply_sucess_act, container, false);
    }

    @Override
    protected void initView() {
        // Read from the extra set by ApplyActivity when the last pending request completes.
        orderid = getIntent().getStringExtra("orderid");
        m_TitleTxt.setText(getResources().getString(R.string.apply_sucess_title));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mBackBtn = (Button) getViewById(R.id.btn_minemgr_apply_sucess_back);
    }

    @Override
    protected void setOnClickListener() {
        mBackBtn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_minemgr_apply_sucess_back: //返回首页
                // Finishing after navigating means pressing back will not return to this screen.
                MineMgr.getInstance().toMainActivity(this);
                finish();
                break;
        }
    }
}

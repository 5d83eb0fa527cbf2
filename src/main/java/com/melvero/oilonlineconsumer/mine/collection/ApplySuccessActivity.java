/*
 * Shows a confirmation screen after an application succeeds. It sets the title, shows the back
 * area, and reads "order_id" from the launching intent. Pressing its button goes to the main
 * screen through MineMgr and then finishes this activity.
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
 * 申请成功
 */

public class ApplySuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button mBackBtn;
    private String orderid;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.minemgr_apply_sucess_act,viewGroup,false);
    }

    @Override
    protected void initView() {
        orderid = getIntent().getStringExtra("order_id");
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
        if(v.getId() == R.id.btn_minemgr_apply_sucess_back){
            MineMgr.getInstance().toMainActivity(this);
            // finish runs after the main screen is started, so this confirmation is removed from
            // the back stack and back from main does not return to it.
            finish();
        }
    }
}

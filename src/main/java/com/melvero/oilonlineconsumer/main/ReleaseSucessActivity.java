/*
 * Confirmation screen shown after a demand has been posted. Its single button sets RESULT_OK and
 * closes the screen, returning to whatever lies below it in the back stack.
 */
package com.melvero.oilonlineconsumer.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 发布需求成功
 * 
 */
public class ReleaseSucessActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * 返回
     */
    private Button mBackBtn;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_release_sucess_act, container,
                false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired by name with the page end in onPause for the analytics session.
        MobclickAgent.onPageStart("发布成功");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发布成功");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Only the title text is set here.
        m_TitleTxt.setText(getResources().getString(
                R.string.mainmgr_release_sucess_title));
        mBackBtn = (Button) getViewById(R.id.btn_mainmgr_release_sucess_submit);
    }

    @Override
    protected void setOnClickListener() {
        mBackBtn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_mainmgr_release_sucess_submit:
            // The result reaches a caller only if it started this screen for a result;
            // ReleaseActivity opens it with plain startActivity.
            setResult(RESULT_OK);
            finish();
            break;
        default:
            break;
        }
    }
}

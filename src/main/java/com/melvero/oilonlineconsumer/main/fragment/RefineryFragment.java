/*
 * Shows a non-scrolling grid of companies handed in by setData and makes no requests of its own.
 * Tapping a company opens RefineryListActivity with its companyid and its name as the title.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.base.view.NoScrollGridView;
import com.melvero.oilonlineconsumer.main.RefineryListActivity;
import com.melvero.oilonlineconsumer.main.adapter.RefineryAdapter;
import com.melvero.oilonlineconsumer.main.bean.CompanyBean;

import java.util.List;

public class RefineryFragment extends BaseTabFragment implements View.OnClickListener {
    private NoScrollGridView m_RefineryGV;
    private RefineryAdapter mAdapter;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_refinery_ft,
                container, false);
    }

    @Override
    protected void initView() {
        m_RefineryGV = (NoScrollGridView) getViewById(R.id.gv_mainmgr_refinery);

    }

    @Override
    protected void setOnClickListener() {
        m_RefineryGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Items that are null are ignored, so no screen opens for them.
                CompanyBean bean = (CompanyBean) adapterView.getItemAtPosition(position);
                if (null != bean) {
                    Intent intent = new Intent(getActivity(), RefineryListActivity.class);
                    intent.putExtra("companyid", bean.getCompanyid());
                    intent.putExtra("title", bean.getName());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Only the first call binds data; later calls are ignored because the adapter already exists.
     * It needs initView to have run, since it uses the grid view.
     */
    public void setData(List<CompanyBean> company) {
        if (mAdapter == null) {
            mAdapter = new RefineryAdapter(getActivity(), company);
            m_RefineryGV.setAdapter(mAdapter);
        }
    }
}

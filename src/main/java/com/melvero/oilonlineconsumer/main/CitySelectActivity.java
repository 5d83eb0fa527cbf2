/*
 * Lets the user pick a name from a fixed string-array resource shown in a list, then returns it to
 * the caller. The screen makes no network requests. Tapping a non-empty item sets RESULT_OK with
 * the chosen name and finishes the screen.
 */
package com.melvero.oilonlineconsumer.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.main.adapter.ListAdapter;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 *
 *@Description 选择城市
 */

public class CitySelectActivity extends BaseActivity{

	private ListView m_CityListView;
	private ListAdapter mListAdapter;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainmgr_oilpricesearch_cityselect,rootView,false);
	}

	@Override
	protected void initView() {

		m_TitleBackLayout.setVisibility(View.VISIBLE);
		m_TitleTxt.setText("选择省份");
		m_CityListView = (ListView)findViewById(R.id.yh_lv_cityselect_citylist);
		// The list comes from the citys array resource, not from the server.
		String [] citys = getResources().getStringArray(R.array.citys);
		mListAdapter = new ListAdapter(this,citys);
		m_CityListView.setAdapter(mListAdapter);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		m_CityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String item = (String) parent.getItemAtPosition(position);
				// An empty item is ignored and the screen stays open.
				if(TextUtils.isEmpty(item))
					return;
				Intent intent = new Intent();
				// The caller reads the chosen name from the "city_name" extra of the result
				// intent.
				intent.putExtra("city_name",item);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
	}

	@Override
	public void onFinish(String tag, int requestCode, Object result) {
		super.onFinish(tag, requestCode, result);

	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int ErrCode, String Msg) {
		super.onRequestErr(tag, requestCode, ErrCode, Msg);
		// Any request error reported to this screen is shown as a short toast.
		ToastUtils.showToast(this, Msg, Toast.LENGTH_SHORT);
		return false;
	}
}

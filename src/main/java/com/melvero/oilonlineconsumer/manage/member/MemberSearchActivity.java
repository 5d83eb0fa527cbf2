/*
 * Searches a station's members as the user types, lists the matches, and opens a detail screen for
 * a tapped row. The text watcher sends at most one search at a time through MemberRequest, which
 * records the sent text in mSentSearch. A reply arriving in onFinish and a failure arriving in
 * onRequestErr both pass through finishSearch. It clears that field, then either accepts the reply
 * when the box still holds the same trimmed text, or sends the newest valid text instead. Only an
 * accepted reply reaches refreshUI, which refills the shared list and switches between the list
 * and the no-data view.
 */
package com.melvero.oilonlineconsumer.manage.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.member.adapter.MemberListAdapter;
import com.melvero.oilonlineconsumer.manage.member.bean.MemberListBean;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberR;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberRequest;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员搜索界面
 */
public class MemberSearchActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBackBtn;
    private EditText mSearch;
    private ImageView mDeleteBtn;
    private ListView m_ListView;
    private List<MemberListBean> list;
    private MemberListAdapter mAdapter;
    private String memberId;

    /**
     * Tags every search request so that onFinish and onRequestErr can tell its replies apart from
     * other reply codes.
     */
    private final int MANAGE_SEARCH_CODE = 666;

    /**
     * Trimmed text of the search whose reply is still pending, or null when none is pending.
     */
    private String mSentSearch;

    @Override
    protected View setContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_member_search, viewGroup, false);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep their default bar; this
        // check is what makes suppressing the NewApi lint warning acceptable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources()
                    .getColor(R.color.manLog_color));
        }
        // This one list instance is cleared and refilled by both the watcher and refreshUI, then
        // handed to the adapter.
        list = new ArrayList<MemberListBean>();
        mDeleteBtn = (ImageView) getViewById(R.id.iv_member_search_delete_txt);
        m_ListView = (ListView) getViewById(R.id.lv_search_list);

        if (mAdapter == null) {
            mAdapter = new MemberListAdapter(this);
            m_ListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

        mBackBtn = (RelativeLayout) getViewById(R.id.rl_search_title_back_layout);
        mSearch = (EditText) getViewById(R.id.et_statistic_title_txt);
        mSearch.requestFocus();//请求焦点
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches the trimmed text; while a reply is pending, the newest text
                // is searched once it arrives. Whitespace-only input clears the results instead.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    // A double quote anywhere blocks the search with a toast and leaves the delete
                    // button as it was; finishSearch applies the same rule before it resends.
                    if (s.toString().contains("\"")) {
                        ToastUtils.showToast(MemberSearchActivity.this, "内容不正确", Toast.LENGTH_SHORT);
                        return;
                    }
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    //搜索
                    if (mSentSearch == null) {
                        // Example: typing "a" then "ab" quickly sends only "a". When that reply
                        // arrives, finishSearch sees that "ab" differs, drops the reply and sends
                        // "ab".
                        MemberRequest(MANAGE_SEARCH_CODE, s.toString().trim());
                    }
                } else {
                    mDeleteBtn.setVisibility(View.INVISIBLE);
                    //清空列表
                    list.clear();
                    // A pending reply is not cancelled here. When it arrives, finishSearch finds
                    // empty text, drops the reply and sends nothing, so the list stays empty.
                    mAdapter.setList(list);
                }
            }
        });
        m_ListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Scrolling the list hides the keyboard. Returning false leaves the event
                        // to the ListView, so scrolling and item clicks still work.
                        InputMethodUtil.closeInputMethod(
                                getApplicationContext(), mSearch);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void setOnClickListener() {
        mBackBtn.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no connection the tap goes no further and the detail screen is not opened.
                if (!NetConnection.checkConnection(MemberSearchActivity.this)) {
                    return;
                }
                MemberListBean bean = (MemberListBean) adapterView.getItemAtPosition(i);
                // memberId is stored before the empty check, so an empty id still overwrites it
                // even though nothing is opened.
                memberId = bean.getMemberid();
                if (TextUtils.isEmpty(bean.getMemberid())) {
                    return;
                }else {
                    Intent intent = new Intent(MemberSearchActivity.this,MemberDetailActivity.class);
                    intent.putExtra("str_member_id",memberId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    /**
     * 请求数据
     */
    private void MemberRequest(int nRepleseCode, String search) {
        // The station and login ids come from AppSpMgr and are sent together with the trimmed
        // search text.
        MemberRequestBean requestBean = new MemberRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.search = search;

        // When fillter() clears bFilterFlag, nothing is sent and mSentSearch is left untouched, so
        // no new search is marked pending.
        if (requestBean.fillter().bFilterFlag == false)
            return;
        MemberRequest request = new MemberRequest(PublicMgr.getInstance().getNetQueue(),
                this, requestBean, "manage_login", nRepleseCode);
        // The pending text is recorded before run(), so any reply, however soon it comes, finds it
        // set and can compare against it.
        mSentSearch = search;
        request.run();
    }

    @Override
    public void onFinish(String sUrlPath, int nRepleseCode, Object response) {
        super.onFinish(sUrlPath, nRepleseCode, response);
        switch (nRepleseCode) {
            case MANAGE_SEARCH_CODE:
                // Only a reply for the text still in the box is shown. A stale reply is discarded,
                // and finishSearch has already sent the newer text if it is valid.
                if (finishSearch()) {
                    refreshUI(response);
                }
                break;
        }
    }

    @Override
    public boolean onRequestErr(String sUrlPath, int nRepleseCode, int nErrType, String msg) {
        super.onRequestErr(sUrlPath, nRepleseCode, nErrType, msg);
        // A failure also ends the pending search; otherwise mSentSearch would stay set and the
        // watcher would never send again. Text that has changed in the meantime is resent.
        if (nRepleseCode == MANAGE_SEARCH_CODE) {
            finishSearch();
        }
        return false;
    }

    /**
     * Ends the pending search. Returns true if it matches the current text; otherwise searches
     * the current text when it is valid.
     */
    private boolean finishSearch() {
        // The field is cleared before any resend, because MemberRequest sets it again for the new
        // request.
        String sent = mSentSearch;
        mSentSearch = null;
        String current = mSearch.getText().toString().trim();
        // With nothing pending, sent is null and never equals the text, so the call falls through
        // to the resend check.
        if (current.equals(sent)) {
            return true;
        }
        // Empty or quoted text is not resent, which leaves nothing pending until the next valid
        // edit.
        if (!TextUtils.isEmpty(current) && !current.contains("\"")) {
            MemberRequest(MANAGE_SEARCH_CODE, current);
        }
        return false;
    }

    /**
     * 更新界面
     */
    private void refreshUI(Object response) {
        // The response is cast to MemberR; its member list replaces the old rows in the shared
        // list.
        MemberR memberR = (MemberR) response;
        list.clear();
        list.addAll(memberR.getContent().getMemberListBeen());
        // With no rows, the list is hidden and the no-data view is shown; the adapter receives the
        // list only when it has rows.
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        } else {
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
            mAdapter.setList(list);
        }

    }

    private void showNoDateView(int visibility) {
        setNoDataViewVisible(visibility);
        // Offline, the no-data view shows the network picture, its text and a retry button;
        // online, it shows the not-found message and hides the button. Picture and text are set
        // even when the visibility passed in is GONE.
        if (!NetConnection.checkConnection(this)) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("未找到该会员");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_title_back_layout:
                finish();
                break;
            case R.id.iv_member_search_delete_txt:
                // Setting empty text fires afterTextChanged, which hides this button and clears
                // the list.
                mSearch.setText("");
                break;
        }
    }
}

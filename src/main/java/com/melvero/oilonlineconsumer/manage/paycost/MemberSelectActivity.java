/*
 * Lets the user search members by typing and returns the tapped member's id and name to the caller
 * as the activity result. Each text change goes to afterTextChanged, which sends a search through
 * MemberRequest only when mPendingQuery shows no search outstanding, so one search is in flight at
 * a time. When the reply or error arrives, onFinish and onRequestErr clear mPendingQuery. A reply
 * is shown only if the box still holds the term that was sent; otherwise searchLatest sends the
 * current text. refreshUI copies results into list and hands it to the adapter, and a tap on a row
 * with a member id ends the activity with RESULT_OK.
 */
package com.melvero.oilonlineconsumer.manage.paycost;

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
import com.melvero.oilonlineconsumer.manage.member.bean.MemberListBean;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberR;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberRequest;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberRequestBean;
import com.melvero.oilonlineconsumer.manage.paycost.adapter.MemberSelectAdapter;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
 *储值缴费：选择会员搜索页面
 */
public class MemberSelectActivity extends BaseActivity implements View.OnClickListener {
    /**选中的会员*/
    private String memberId;
    private String memberName;

    private RelativeLayout mBackBtn;
    private ImageView mDeleteBtn;
    /**搜索框对象*/
    private EditText mSearch;
    /**
     * Backing list reused for every search; it is cleared and refilled, then handed to the adapter
     * with setList.
     */
    private List<MemberListBean> list;
    /**会员列表*/
    private ListView m_ListView;
    /**会员列表适配对象*/
    private MemberSelectAdapter mAdapter;
    /**会员列表请求状态*/
    private final int MANAGE_SEARCH_CODE = 666;
    /**启动页面时传入的标记*/
    private String flag;
    /**正在请求中的搜索内容，无请求时为null*/
    private String mPendingQuery;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_member_select, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));//5.0及以上版本修改状态栏颜色
        }
        flag = getIntent().getStringExtra("str_flag");
        list = new ArrayList<MemberListBean>();

        mDeleteBtn = (ImageView) getViewById(R.id.iv_member_search_delete_txt);
        m_ListView = (ListView) getViewById(R.id.lv_search_list);
        // The adapter is created once and attached to the list before any results exist.
        if (null == mAdapter) {
            mAdapter = new MemberSelectAdapter(MemberSelectActivity.this);
            m_ListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
        mBackBtn = (RelativeLayout) getViewById(R.id.rl_search_title_back_layout);
        /*获取搜索框对象*/
        mSearch = (EditText) getViewById(R.id.et_statistic_title_txt);
        //获取焦点
        mSearch.requestFocus();
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text sends no request. A reply still in flight is then
                // dropped, because "" never equals the sent term and searchLatest ignores empty
                // text.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mDeleteBtn.setVisibility(View.INVISIBLE);
                    list.clear();
                    mAdapter.setList(list);
                } else {
                    // The quote check runs on the untrimmed text. Such input only shows a toast,
                    // so the clear button and list keep their previous state.
                    if (s.toString().contains("\"")){
                        ToastUtils.showToast(MemberSelectActivity.this, "内容不正确", Toast.LENGTH_SHORT);
                        return;
                    }
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    // While a search is outstanding, newer text is not sent here. For example, "a"
                    // is pending and the user types "ab". When the reply for "a" arrives it is
                    // discarded and "ab" is requested.
                    if (mPendingQuery == null) {
                        MemberRequest(MANAGE_SEARCH_CODE, s.toString().trim());
                    }
                }
            }
        });

        //拖动listview的时候需要隐藏软键盘
        m_ListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 当手指按下的时候

                        break;
                    case MotionEvent.ACTION_UP:
                        // 当手指离开的时候
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Scrolling hides the keyboard. Returning false leaves the event to the
                        // ListView, so scrolling and row clicks still work.
                        InputMethodUtil.closeInputMethod(getApplicationContext(), mSearch);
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
        //列表点击监听事件
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no connection, row taps do nothing.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    return;
                }
                /**当前listview点击的对象*/
                MemberListBean bean = null;
                bean = (MemberListBean) parent.getItemAtPosition(position);

                /**会员ID*/
                memberId = bean.getMemberid();
                /**会员姓名*/
                memberName = bean.getName();
                // The fields above are assigned before this check, so a tapped row without an id
                // still overwrites them but returns no result.
                if (TextUtils.isEmpty(bean.getMemberid())) {
                    return;
                }
                //返回选中的会员
                if (!TextUtils.isEmpty(flag)) {
                    // The caller reads the chosen member from the extras str_memberid and
                    // str_membername.
                    Intent intent = new Intent();
                    intent.putExtra("str_memberid", memberId);
                    intent.putExtra("str_membername", memberName);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("str_memberid", memberId);
                    intent.putExtra("str_membername", memberName);
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        });
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Builds the search from the stored station id, login id and term. If the bean's fillter
     * reports a missing field, nothing is sent and mPendingQuery stays null, so the next text
     * change can try again.
     */
    private void MemberRequest(int requestCode, String str) {
        /**会员列表*/
        MemberRequestBean memberRequestBean = new MemberRequestBean();
        memberRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        memberRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        memberRequestBean.search = str;
        /************************* 请求参数验证，若有一个未填则取消请求 ************************/
        if (!memberRequestBean.fillter().bFilterFlag) {
            return;
        }
        MemberRequest memberRequest = new MemberRequest(PublicMgr.getInstance().getNetQueue(), this, memberRequestBean, "manage_login", requestCode);
        // Recorded before run() so the callbacks can tell which term the reply belongs to.
        mPendingQuery = str;
        memberRequest.run();
    }

    /**搜索框内容与已返回的请求不同时，按当前内容重新请求*/
    private void searchLatest(String sent) {
        String current = mSearch.getText().toString().trim();
        // Uses the same rules as afterTextChanged: non-empty, no double quote, and different from
        // the term just answered, so an unchanged box is not searched twice.
        if (!TextUtils.isEmpty(current) && !current.equals(sent) && !mSearch.getText().toString().contains("\"")) {
            MemberRequest(MANAGE_SEARCH_CODE, current);
        }
    }

    @Override
    public void onFinish(String tag, int requestCode, Object object) {
        super.onFinish(tag, requestCode, object);
        switch (requestCode) {
            case MANAGE_SEARCH_CODE:
                // The pending term is taken and cleared first so that searchLatest can start a new
                // request.
                String sent = mPendingQuery;
                mPendingQuery = null;
                if (mSearch.getText().toString().trim().equals(sent)) {
                    refreshUI(object);
                } else {
                    searchLatest(sent);
                }
                break;
        }
    }

    @Override
    public boolean onRequestErr(String tag, int requestCode, int errCode, String msg) {
        super.onRequestErr(tag, requestCode, errCode, msg);
        // After a failure, the current text is retried only if it has changed since the request. A
        // failed search for unchanged text stays failed until the user edits the box.
        if (requestCode == MANAGE_SEARCH_CODE) {
            String sent = mPendingQuery;
            mPendingQuery = null;
            searchLatest(sent);
        }
        return false;
    }

    private void refreshUI(Object object) {
        MemberR memberR = (MemberR) object;
        // A reply without content leaves the previous results on screen.
        if (memberR.getContent() == null) {
            return;
        }
        // An empty result hides the list and keyboard and shows the no-data view. The old entries
        // stay in list, hidden.
        if (memberR.getContent().getMemberListBeen() == null || memberR.getContent().getMemberListBeen().size() == 0) {
            showNoDataView(View.VISIBLE);
            InputMethodUtil.closeInputMethod(getApplicationContext(), mSearch);
            m_ListView.setVisibility(View.GONE);
            return;
        }
        showNoDataView(View.GONE);
        // Results replace the previous list rather than being appended.
        list.clear();
        m_ListView.setVisibility(View.VISIBLE);
        list.addAll(memberR.getContent().getMemberListBeen());
        mAdapter.setList(list);
    }

    /**
     * 显示无数据页面
     *
     * @param val
     */
    private void showNoDataView(int val) {
        // The base view's visibility is set first. Then the icon and text are chosen by
        // connectivity: the network-failure style with its retry button when offline, or the
        // "暂无会员" style otherwise.
        setNoDataViewVisible(val);
        if (!NetConnection.checkConnection(getApplicationContext())) {
            /*加载网络失败样式*/
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
            return;
        }
        m_NonetRequetBtn.setVisibility(View.GONE);
        m_NoDataPic.setImageResource(R.mipmap.public_nodata);
        m_NoDataTxt.setText("暂无会员");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_member_search_delete_txt://删除搜索框文字
                // Emptying the text goes through afterTextChanged, which hides this button and
                // empties the list.
                mSearch.setText("");
                break;
            case R.id.rl_search_title_back_layout:
                finish();
                break;
        }
    }
}

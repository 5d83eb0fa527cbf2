/*
 * Base fragment for tab pages. onCreateView asks the subclass for its root view, finds the no-data
 * views inside it, and then runs the hooks initView, setOnClickListener and processLogic in that
 * order. The no-data views must be part of the subclass layout and are found by id; no overlay is
 * inflated. As an HttpCallback, it shows one reusable loading dialog when a request starts, hides
 * it on finish, error or cancel, and discards it in onDestroy.
 */
package com.melvero.oilonlineconsumer.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZLoadingDialog2;
import com.valvitec.wzframe.network.HttpCallback;

/**
 * description    ：所有TabActivity的分页Fragment的基类
 */
public abstract class BaseTabFragment extends Fragment implements HttpCallback{
    /**
     * 	当前View
     */
    protected View view = null;

    /**
     * 	无网络,无数据的层
     */
    protected RelativeLayout m_NodataLayout;

    /**
     * 	无网络的请求
     */
    protected Button m_NonetRequetBtn;

    /**
     * 	无网络的图标
     */
    protected ImageView m_NoDataPic;

    /**
     * 	无网络的提示语
     */
    protected TextView m_NoDataTxt;

    /** 无数据提示文字2 **/
    protected TextView m_NoDataTwoTxt;

    /**
     * 	布局加载对象
     */
    protected LayoutInflater m_Inflater;

    /**
     * 	加载对话框对象
     */
    protected Dialog mRequestDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog still showing and then forgets it.
        killRequestDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState){
        if (savedInstanceState != null) {
            // The super result is discarded; the returned view always comes from the subclass hook
            // below.
            super.onCreateView(LayoutInflater.from(getActivity()), container, savedInstanceState);
        }

        // view must be assigned before initNodataView and getViewById, which both search inside
        // it.
        view = setContentView(LayoutInflater.from(getActivity()),
                container, savedInstanceState);
        // m_Inflater is assigned after the subclass hook returns, so setContentView must use its
        // inflater parameter rather than this field.
        m_Inflater = LayoutInflater.from(getActivity());

        initNodataView();
        initView();
        setOnClickListener();
        processLogic();

        return view;
    }

    // =======================================================================

    /**
     * 初始化窗体属性
     */
    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container,
                                           Bundle savedInstanceState);

    /**
     * 初始化控件或者对象
     */
    protected abstract void initView();

    /**
     * 设置点击监听
     */
    protected abstract void setOnClickListener();

    /**
     * 处理数据或逻辑操作
     */
    protected abstract void processLogic();

    /**
     * 绑定View
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        // Throws NullPointerException if called before setContentView has returned, because view
        // is still null.
        return (T) view.findViewById(id);
    }

    // =======================================================================

    @Override
    public void onStartRequest(String url, int reqType) {
        openRequestDialog();
    }

    @Override
    public void onFinish(String url, int reqType, Object object) {
        closeRequestDialog();
    }

    @Override
    public boolean onRequestErr(String url, int reqType, int err, String msg) {
        closeRequestDialog();
        return false;
    }

    @Override
    public void onCancelRequest() {
        closeRequestDialog();
    }

    /**
     * 	开启网络请求等待对话框
     */
    protected void openRequestDialog(){
        try{
            if(mRequestDialog == null){
                // getActivity() returns null when the fragment is detached. Any exception from
                // creating or showing the dialog is printed and swallowed.
                mRequestDialog = WZLoadingDialog2.show(getActivity(), this, null);
                if(mRequestDialog != null && !mRequestDialog.isShowing()){
                    mRequestDialog.show();
                }
            } else {
                if(!mRequestDialog.isShowing()){
                    mRequestDialog.show();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 关闭网络请求等待对话框
     */
    protected void closeRequestDialog(){
        // Only hides the dialog and keeps the instance for reuse on the next request.
        if(mRequestDialog != null && mRequestDialog.isShowing()){
            mRequestDialog.dismiss();
        }
    }

    /**
     * 废弃等待对话框
     */
    protected void killRequestDialog(){
        if(mRequestDialog != null){
            // Unlike the activity version, this method dismisses the dialog itself before dropping
            // the reference.
            if(mRequestDialog.isShowing()){
                mRequestDialog.dismiss();
            }
            mRequestDialog = null;
        }
    }

    // =======================================================================

    /**
     * 初始化无数据页面
     */
    protected void initNodataView(){

        // The subclass layout must contain page_no_data and the related ids, or these fields stay
        // null.
        m_NodataLayout = (RelativeLayout)view.findViewById(R.id.page_no_data);

        m_NonetRequetBtn = (Button) view.findViewById(R.id.btn_no_net_request);
        m_NoDataPic = (ImageView) view.findViewById(R.id.iv_no_data_pic);
        m_NoDataTxt = (TextView) view.findViewById(R.id.tv_no_data_txt);
        m_NoDataTwoTxt = (TextView) view.findViewById(R.id.tv_no_data_two_txt);

    }

    /**
     *	设置无网络LAYOUT状态
     */
    protected void setNoDataViewVisible(int statues) {
        // statues takes a View visibility constant. Throws NullPointerException when the layout
        // has no page_no_data.
        m_NodataLayout.setVisibility(statues);
    }

}

/*
 * Edits one fuel gun's name, pump reading, status and bound oil type, then sends the change.
 * initView fills the form from the intent extras that OilGunListActivity sets when a row is
 * tapped, and it inflates two popup lists. processLogic fetches the station's oil types into list,
 * and a successful reply enables the oil type button. Tapping either radio button toggles its
 * popup, and picking a row writes back to oilFlag or prodouctid. onClick checks the form and sends
 * the change request, and onFinish handles each reply by its request code, closing the screen
 * shortly after a successful save.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.PricePointUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebLevelPopAdapter;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.adapter.BindAdapter;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol.OilGunChanggeRequest;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol.OilGunChanggeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OilTypeR;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OilGunChangActivity extends BaseActivity implements View.OnClickListener {

    private Button changeBtn;
    private EditText mOilGunName;
    private EditText mOilGunYards;
    private RadioButton mRbOiltype;
    private RadioButton mRbOilStatus;
    private TextView mBindOilTv;
    /**
     * Made visible by onFinish when the change request succeeds.
     */
    private TextView MarkedTv;

    private PopupWindow m_StatusPopupWindow;
    private PopupWindow m_BindPopupWindow;

    private View category_popView;
    private View bind_popView;
    /**
     * Toggle state for the status and oil type popups. Each is set when its popup opens and reset
     * by that popup's dismiss listener, so the next tap opens the popup again instead of closing
     * it.
     */
    private boolean isClickedType;
    private boolean isClickedBind;

    private ListView m_StatuslView;
    private ListView m_BindlView;

    private MebLevelPopAdapter mebLevelPopAdapter;
    private BindAdapter bindAdapter;
    /**
     * Last measured anchor width, so each popup is as wide as the radio button it drops from.
     */
    private int width;

    /**
     * Status labels. A row index p maps to flag p+1, so row 0 is flag "1" and row 1 is flag "2".
     */
    private List<String> stringList;

    /**
     * Oil types from the type request. The bind popup shows them, and onClick checks the chosen
     * product id against them.
     */
    private List<OilTypeInner> list;
    /**
     * Not reassigned anywhere in this class, so both dismiss listeners uncheck both radio buttons.
     */
    private int m_CurSearchType = 1;
    /**
     * Request codes passed to each request and matched again in onFinish.
     */
    private final int OIL_TYPE_CODE = 1;
    private final int CHANGE_OILGUN_CODE = 3;

    /**
     * Current edit state. oilFlag and prodouctid start from the intent and are replaced by popup
     * picks; onClick overwrites gunName and gunEnd with the typed values.
     */
    private String oilFlag;
    private String oilBindType;
    private String prodouctid;
    private String gunNumber;
    private String gunName;
    private String gunEnd;
    /**
     * Status row to preselect: 0 for flag "1", 1 for flag "2".
     */
    private int upDownFlag;

    /**
     * Delay in milliseconds between a successful save and closing the screen.
     */
    private final long DISPLAY_LENGHT =500;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_oil_gun_chang, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        stringList = new ArrayList<>();
        stringList.add("上架");
        stringList.add("下架");

        list=new ArrayList<>();

        // These extras keys must match the ones OilGunListActivity puts when a gun row is tapped.
        Intent intent=getIntent();
        gunNumber=intent.getStringExtra("str_gunnumber");
        prodouctid = intent.getStringExtra("str_productid");
        oilFlag=intent.getStringExtra("str_flag");
        oilBindType=intent.getStringExtra("str_oiltype");
        gunName=intent.getStringExtra("str_gunname");
        gunEnd=intent.getStringExtra("str_gunend");

        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setText("油枪编辑");
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

        changeBtn= (Button) getViewById(R.id.btn_save_gun_change);
        MarkedTv= (TextView) getViewById(R.id.tv_marked_txt);
        mOilGunName= (EditText) getViewById(R.id.et_chang_gun_num);
        mOilGunYards= (EditText) getViewById(R.id.et_change_pump_yards);
        mRbOiltype= (RadioButton) getViewById(R.id.rb_change_oil_type);
        mRbOiltype.setTextColor(getResources().getColor(R.color.login_phone));
        mRbOilStatus= (RadioButton) getViewById(R.id.rb_change_status);
        mBindOilTv= (TextView) getViewById(R.id.tv_bind_oil);

        mOilGunName.setText(gunName);
        // The stored gun_end is shown after ArithmeticUtils.div by 1000 at scale 2. onClick
        // applies ArithmeticUtils.mul with the same factor and scale before sending.
        mOilGunYards.setText(ArithmeticUtils.div(gunEnd, "1000",2));

        if(!TextUtils.isEmpty(oilBindType)){
            mRbOiltype.setText(oilBindType);
        }

        // Maps the stored flag to its label and its preselected row. Any other flag leaves the
        // status text as the layout set it and upDownFlag at 0.
        if(oilFlag.equals("1")){
            mRbOilStatus.setTextColor(getResources().getColor(R.color.login_phone));
            mRbOilStatus.setText("上架");
            upDownFlag=0;
        }else if(oilFlag.equals("2")){
            mRbOilStatus.setTextColor(getResources().getColor(R.color.login_phone));
            mRbOilStatus.setText("下架");
            upDownFlag=1;
        }

        PricePointUtils.setPricePoint(mOilGunYards);

        // Both popups use the same list layout. Their views are inflated once here, but a new
        // PopupWindow wraps them each time one opens.
        category_popView = LayoutInflater.from(OilGunChangActivity.this).inflate(R.layout.public_radiobutton_pop, null);
        m_StatuslView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        if (mebLevelPopAdapter == null) {
            mebLevelPopAdapter = new MebLevelPopAdapter(this);
            m_StatuslView.setAdapter(mebLevelPopAdapter);
            // Highlights the row that matches the incoming flag, so the status popup opens with
            // the current state selected.
            mebLevelPopAdapter.setClicked(true,upDownFlag);
        }

        bind_popView= LayoutInflater.from(OilGunChangActivity.this).inflate(R.layout.public_radiobutton_pop, null);
        m_BindlView = (ListView) bind_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        if(bindAdapter==null){
            bindAdapter=new BindAdapter(OilGunChangActivity.this);
            m_BindlView.setAdapter(bindAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        changeBtn.setOnClickListener(this);
        mRbOilStatus.setOnClickListener(this);
        mRbOiltype.setOnClickListener(this);

        m_StatuslView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int p, long id) {
                // p is 0 or 1 here, so oilFlag becomes "1" or "2", the same codes the intent
                // carries.
                mebLevelPopAdapter.setClicked(true,  p);
                closeStatusPopwindow();// 关闭列表
                mRbOilStatus.setTextColor(getResources().getColor(R.color.login_phone));
                mRbOilStatus.setText(stringList.get(p));

                oilFlag=String.valueOf(p+1);

            }
        });

        m_BindlView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked type's product id is stored here; the change request sends it as
                // cproductid.
                bindAdapter.setClicked(true,position);
                closeBindPopwindow();
                mRbOiltype.setTextColor(getResources().getColor(R.color.login_phone));
                mRbOiltype.setText(list.get(position).getName());

                prodouctid=list.get(position).getProductid();
            }
        });

    }

    /**
     * With no network connection no type request is sent and list stays empty, so tapping the oil
     * type button disables it.
     */
    @Override
    protected void processLogic() {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        oilListRequest(OIL_TYPE_CODE);
    }

    /**
     * Builds the oil type query for the current station and login. If the bean fails its own
     * fillter check, no request is sent; otherwise the reply arrives in onFinish under the given
     * code.
     */
    private void oilListRequest(final int types) {
        OIlTypeRequestBean requestBean = new OIlTypeRequestBean();
        requestBean.stationid= AppSpMgr.getInstance().getStationId();
        requestBean.loginid= AppSpMgr.getInstance().getLoginId();
        requestBean.sign="1";

        if(!requestBean.fillter().bFilterFlag){
            return;
        }

        OIlTypeRequest request = new OIlTypeRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "account_list", types);
        request.run();
    }

    /**
     * Sends the edited gun, identified by gunNumber from the intent, with the current prodouctid
     * and the given name, pump reading and flag. Nothing is sent offline or when the bean fails
     * its fillter check; a success reply comes back to onFinish under CHANGE_OILGUN_CODE.
     */
    private void cahngeOilGunResquest(final int types,String cgun_name,String cgun_base,String cflag){
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }

        OilGunChanggeRequestBean bean=new OilGunChanggeRequestBean();
        bean.stationid=AppSpMgr.getInstance().getStationId();
        bean.loginid= AppSpMgr.getInstance().getLoginId();
        bean.cproductid=prodouctid;
        bean.cgun_name=cgun_name;
        bean.cgun_base=cgun_base;
        bean.cflag=cflag;
        bean.gun_number=gunNumber;

        if(!bean.fillter().bFilterFlag){
            return;
        }

        OilGunChanggeRequest request=new OilGunChanggeRequest(PublicMgr.getInstance().getNetQueue(),this,bean,"account_list",types);
        request.run();
    }

    @Override
    public void onFinish(String requestUrl, int requestCode, Object result) {
        super.onFinish(requestUrl, requestCode, result);

        switch (requestCode){
            case OIL_TYPE_CODE:
                // A reply with no content leaves list as it was and the oil type button unchanged.
                OilTypeR oilTypeR= (OilTypeR) result;
                if(oilTypeR.getContent()==null){
                    return;
                }

                // Entries are appended rather than replaced, so each further reply adds to the
                // list.
                list.addAll(oilTypeR.getContent().getList());
                mRbOiltype.setEnabled(true);

                break;
            case CHANGE_OILGUN_CODE:
                MarkedTv.setVisibility(View.VISIBLE);
                ToastUtils.showToast(this,"油枪修改成功",Toast.LENGTH_SHORT);
                // Closes the screen DISPLAY_LENGHT (500 ms) later so the success message shows
                // first. The timer cancels itself after its single run.
                final Timer timer=new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        OilGunChangActivity.this.finish();
                        timer.cancel();
                    }
                },DISPLAY_LENGHT);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String requestUrl, int requestCode, int err_code, String err_msg) {
        super.onRequestErr(requestUrl, requestCode, err_code, err_msg);
        // Any request failure is shown to the user as the returned error message.
        ToastUtils.showToast(this,err_msg,Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Opens the status list under mRbOilStatus at the button's width; a touch outside closes it.
     * It also unchecks the oil type button, so only one selector looks active.
     */
    private void showStatusPop() {
        width=mRbOilStatus.getWidth();
        m_StatusPopupWindow = new PopupWindow(category_popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        m_StatusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_StatusPopupWindow.setFocusable(true);
        m_StatusPopupWindow.setOutsideTouchable(true);
        m_StatusPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 the popup is placed at explicit window coordinates: x is the width of
        // mBindOilTv, and y is the button's top plus its height, just below it. Other API levels
        // anchor it as a drop-down.
        if(Build.VERSION.SDK_INT== Build.VERSION_CODES.N){
            int[] location=new int[2];
            mRbOilStatus.getLocationInWindow(location);
            m_StatusPopupWindow.showAtLocation(mRbOilStatus,Gravity.NO_GRAVITY,mBindOilTv.getWidth(),location[1]+mRbOilStatus.getHeight()+0);
        }else{
            m_StatusPopupWindow.showAsDropDown(mRbOilStatus);
        }
        m_StatusPopupWindow.update();
        mRbOiltype.setChecked(false);

        // However the popup closes (row pick, outside touch or second tap), this resets
        // isClickedType so the next tap opens it again.
        m_StatusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                if (m_CurSearchType == 1) {
                    mRbOilStatus.setChecked(false);
                    mRbOiltype.setChecked(false);
                }
            }
        });
    }

    /**
     * Toggles the status popup: a tap checks the button and opens the popup, and a tap while
     * isClickedType is set closes it.
     */
    private void level() {
        if (!isClickedType) {
            isClickedType = true;
            mRbOilStatus.setChecked(true);
            showStatusPop();
        } else {
            closeStatusPopwindow();
        }
    }

    /**
     * Returns without effect when no popup has been created yet. Otherwise it dismisses a showing
     * popup, which also fires that popup's dismiss listener.
     */
    private void closeStatusPopwindow() {
        if (m_StatusPopupWindow == null) {
            return;
        }

        if (m_StatusPopupWindow.isShowing()) {
            m_StatusPopupWindow.dismiss();
            mRbOilStatus.setChecked(false);
        }
    }

    /**
     * Works like showStatusPop but for the oil type list anchored to mRbOiltype, and it unchecks
     * the status button instead.
     */
    private void showBindPop() {
        width=mRbOiltype.getWidth();
        m_BindPopupWindow = new PopupWindow(bind_popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        m_BindPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_BindPopupWindow.setFocusable(true);
        m_BindPopupWindow.setOutsideTouchable(true);
        m_BindPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if(Build.VERSION.SDK_INT== Build.VERSION_CODES.N){
            int[] location=new int[2];
            mRbOiltype.getLocationInWindow(location);
            m_BindPopupWindow.showAtLocation(mRbOiltype,Gravity.NO_GRAVITY,mBindOilTv.getWidth(),location[1]+mRbOiltype.getHeight()+0);
        }else{
            m_BindPopupWindow.showAsDropDown(mRbOiltype);
        }

        m_BindPopupWindow.update();
        mRbOilStatus.setChecked(false);

        m_BindPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedBind = false;
                if (m_CurSearchType == 1) {
                    mRbOiltype.setChecked(false);
                    mRbOilStatus.setChecked(false);
                }
            }
        });
    }

    /**
     * Toggles the oil type popup the same way level does, using isClickedBind.
     */
    private void bind() {
        if (!isClickedBind) {
            isClickedBind = true;
            mRbOiltype.setChecked(true);
            showBindPop();
        } else {
            closeBindPopwindow();
        }
    }

    private void closeBindPopwindow() {
        if (m_BindPopupWindow == null) {
            return;
        }

        if (m_BindPopupWindow.isShowing()) {
            m_BindPopupWindow.dismiss();
            mRbOiltype.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_save_gun_change:
                // Checks run in this order and stop at the first failure: empty name, name "0",
                // empty pump reading, then empty status.
                gunName=mOilGunName.getText().toString().trim();
                if(TextUtils.isEmpty(gunName)){
                    ToastUtils.showToast(this,"油枪名称不能为空",Toast.LENGTH_SHORT);
                    return;
                }
                if (gunName.equals("0")){
                    ToastUtils.showToast(this,"油枪名称不能为0",Toast.LENGTH_SHORT);
                    return;
                }
                gunEnd=mOilGunYards.getText().toString().trim();
                if(TextUtils.isEmpty(gunEnd)){
                    ToastUtils.showToast(this,"当前泵码数不能为空",Toast.LENGTH_SHORT);
                    return;
                }
                // gunEnd now holds the converted value that is sent as cgun_base.
                gunEnd=ArithmeticUtils.mul(gunEnd, "1000", 2);
                if(TextUtils.isEmpty(oilFlag)){
                    ToastUtils.showToast(this,"请添加状态",Toast.LENGTH_SHORT);
                    return;
                }
                // Flag "1" is sent only when the bound product id is still among the fetched oil
                // types. With an empty list, for example offline, the loop never matches and the
                // toast asking to rebind is shown instead. Any other flag skips this check.
                if(oilFlag.equals("1")){
                    for (int i = 0; i <list.size() ; i++) {
                        if(list.get(i).getProductid().equals(prodouctid)){
                            cahngeOilGunResquest(CHANGE_OILGUN_CODE,gunName,gunEnd,oilFlag);
                            return;
                        }
                    }
                    ToastUtils.showToast(this,"该油型已下架请重新绑定油型",Toast.LENGTH_SHORT);
                }else{
                    cahngeOilGunResquest(CHANGE_OILGUN_CODE,gunName,gunEnd,oilFlag);
                }
                break;

            case R.id.rb_change_oil_type:
                // The type list goes to the adapter each time the popup is toggled. With no loaded
                // types the button is disabled, but bind still runs.
                if(list==null||list.size()==0){
                    mRbOiltype.setEnabled(false);
                }else{
                    mRbOiltype.setEnabled(true);
                    bindAdapter.setTypes(list);
                }
                bind();
                break;

            case R.id.rb_change_status:
                // Refreshes the status rows in the adapter before the popup is toggled.
                if(stringList==null||stringList.size()==0){
                    mRbOilStatus.setEnabled(false);
                }else{
                    mRbOilStatus.setEnabled(true);
                    mebLevelPopAdapter.setTypes(stringList);
                }
                level();
                break;
        }

    }
}

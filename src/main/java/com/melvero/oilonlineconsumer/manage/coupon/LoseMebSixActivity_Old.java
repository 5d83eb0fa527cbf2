/*
 * Shows lost gasoline and diesel members side by side, each half with a short list, a total, a
 * marker and a recall button. requestLoseMeb asks for both groups in one request. onFinish fills
 * each part only when its list, count or flag is present, and stores the counts for later.
 * OnMoreClick then routes taps. The totals open LoseMebListActivity for one fuel type, the recall
 * buttons open RecallActivity with the stored count, and the option title opens
 * RecallListActivity. Every view field is an optional binding, so the layout may lack some of
 * them.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.coupon.adapter.LoseDieselMebAdapter;
import com.melvero.oilonlineconsumer.manage.coupon.adapter.LoseGasMebAdapter;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.LoseMebR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.LoseMebRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.LoseMebRequestBean;
import com.jaeger.library.StatusBarUtil;

public class LoseMebSixActivity_Old extends BaseActivity {

    private final int LOSE_MEB = 1;
    /**
     * Created in initView, but only attached to its list once onFinish has rows for it.
     */
    private LoseGasMebAdapter      mLoseGasMebAdapter;
    private LoseDieselMebAdapter   mLoseDieselMebAdapter;

    /**
     * Optional binding: the field stays null if the layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.lv_gas_member)
    ListViewNoScroll mGasNoScroll;

    @Nullable
    @BindView(R.id.lv_diesel_member)
    ListViewNoScroll mDieselNoScroll;

    @Nullable
    @BindView(R.id.tv_gas_total)
    TextView mGasMebTotal;
    @Nullable
    @BindView(R.id.tv_diesel_total)
    TextView mDieselMebTotal;
    @Nullable
    @BindView(R.id.tv_gas_exist)
    TextView mGasExistTv;
    @Nullable
    @BindView(R.id.tv_diesel_exist)
    TextView mDieselExistTv;

    @Nullable
    @BindView(R.id.btn_recall_gas)
    Button mGasBtn;
    @Nullable
    @BindView(R.id.btn_recall_diesel)
    Button mDieselBtn;
    /**
     * Totals taken from the reply and passed to RecallActivity. Each stays null until a non-empty
     * count arrives.
     */
    private String mGasTotalMebStr;
    private String mDieselTotalMebStr;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_lose_meb_old, container, false);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.manLog_color), 0);
        TextView mTitleNameTv = (TextView) getViewById(R.id.tv_member_title_titlename);
        TextView mTitleOptionTv = (TextView) getViewById(R.id.tv_member_title_option);
        mTitleNameTv.setText("近6个月流失会员");
        mTitleOptionTv.setText("活动列表");

        // The null checks keep one adapter per list if initView runs again.
        if (mLoseGasMebAdapter == null){
            mLoseGasMebAdapter = new LoseGasMebAdapter(this);
        }
        if (mLoseDieselMebAdapter == null){
            mLoseDieselMebAdapter = new LoseDieselMebAdapter(this);
        }

    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {

    }

    /**
     * Unlike the single-type list screen, no account type is set, and the reply is read for both
     * its gas and diesel parts.
     */
    protected void requestLoseMeb() {
        LoseMebRequestBean requestBean = new LoseMebRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        new LoseMebRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "requestLoseMeb", LOSE_MEB).run();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onFinish(String url, int id, Object params) {
        super.onFinish(url, id, params);
        switch (id) {
            case LOSE_MEB:
                LoseMebR loseMebR = (LoseMebR) params;
                // A null or empty list leaves that half as it was: no adapter is set and the
                // recall button's visibility is not changed.
                if (loseMebR.getContent().getGas() == null || loseMebR.getContent().getGas().size() == 0){

                }else {
                    // These views are used without null checks, so despite the optional binding
                    // they must exist by the time a reply arrives.
                    mGasNoScroll.setAdapter(mLoseGasMebAdapter);
                    mGasNoScroll.setEnabled(false);
                    mLoseGasMebAdapter.setList(loseMebR.getContent().getGas());
                    mGasBtn.setVisibility(View.VISIBLE);
                }
                if (loseMebR.getContent().getDiesel() == null || loseMebR.getContent().getDiesel().size() == 0){

                }else {
                    mDieselNoScroll.setAdapter(mLoseDieselMebAdapter);
                    mDieselNoScroll.setEnabled(false);
                    mLoseDieselMebAdapter.setList(loseMebR.getContent().getDiesel());
                    mDieselBtn.setVisibility(View.VISIBLE);
                }

                // A count such as "12" is stored as is and shown as 共12会员. An empty or null count
                // leaves both the stored value and the text unchanged.
                if (!TextUtils.isEmpty(loseMebR.getContent().getGas_count())){
                    mGasTotalMebStr = loseMebR.getContent().getGas_count();
                    mGasMebTotal.setText("共"+loseMebR.getContent().getGas_count()+"会员");
                }
                if (!TextUtils.isEmpty(loseMebR.getContent().getDiesel_count())){
                    mDieselTotalMebStr = loseMebR.getContent().getDiesel_count();
                    mDieselMebTotal.setText("共"+loseMebR.getContent().getDiesel_count()+"会员");
                }
                // The marker is shown only when the flag is exactly "1". The isEmpty test comes
                // first so that equals is never called on null.
                if (!TextUtils.isEmpty(loseMebR.getContent().getIs_gas()) && loseMebR.getContent().getIs_gas().equals("1")){
                    mGasExistTv.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(loseMebR.getContent().getIs_diesel()) && loseMebR.getContent().getIs_diesel().equals("1")){
                    mDieselExistTv.setVisibility(View.VISIBLE);
                }

                break;

        }
    }

    @Optional
    @OnClick({ R.id.rl_member_title_back_layout, R.id.rl_member_title_option_layout,
            R.id.tv_gas_total, R.id.tv_diesel_total, R.id.btn_recall_gas, R.id.btn_recall_diesel})
    public void OnMoreClick(View view) {
        switch (view.getId()) {
            case R.id.rl_member_title_back_layout://返回
                finish();
                break;
            case R.id.rl_member_title_option_layout://活动列表
                // intent is declared in this case but stays in scope for the later cases, each of
                // which assigns it before use.
                Intent intent = new Intent();
                intent.setClass(this,RecallListActivity.class);
                startActivity(intent);

                break;
            // LoseMebListActivity maps the "gas" and "diesel" extras to account types "1" and "2".
            case R.id.tv_gas_total://显示全部汽油流失会员
                intent = new Intent();
                intent.setClass(this,LoseMebListActivity.class);
                intent.putExtra("recall_type","gas");
                startActivity(intent);
                break;
            case R.id.tv_diesel_total://显示全部柴油流失会员
                intent = new Intent();
                intent.setClass(this,LoseMebListActivity.class);
                intent.putExtra("recall_type","diesel");
                startActivity(intent);
                break;
            case R.id.btn_recall_gas://汽油召回
                intent = new Intent();
                intent.setClass(this,RecallActivity.class);
                intent.putExtra("recall_type","gas");
                // This count is null if no gas count has arrived yet.
                intent.putExtra("recall_total",mGasTotalMebStr);
                startActivity(intent);
                break;
            case R.id.btn_recall_diesel://柴油召回
                intent = new Intent();
                intent.setClass(this,RecallActivity.class);
                intent.putExtra("recall_type","diesel");
                intent.putExtra("recall_total",mDieselTotalMebStr);
                startActivity(intent);
                break;
        }
    }

}

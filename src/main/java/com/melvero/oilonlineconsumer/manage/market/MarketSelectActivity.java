/*
 * Lets the user pick one of five marketing activity types, then opens the creation screen for that
 * type. initView looks up the title bar, the five selectable rows with their labels and check
 * icons, and the next-step button. setOnClickListener then sends all these taps to onClick.
 * Tapping a row stores a type code in flag and repaints all five rows so that only the chosen one
 * looks selected. Pressing next step reads flag and either shows a prompt when nothing was chosen
 * or starts the activity for that type.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 * @描述：营销选择页
 */

public class MarketSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar views are found by ids with a member_list prefix; initView hides the option area,
     * and tapping the back area finishes the activity.
     */
    private TextView mTitleNameTxt;//标题
    private RelativeLayout mSearchLayout;//搜索布局
    private RelativeLayout mBackLayout;//返回布局

    /**
     * Each whole row is clickable, and its id picks the case in onClick that sets flag to a value
     * from 1 to 5, in the order these fields are declared.
     */
    private RelativeLayout mOilPointLayout;//加油送积分
    private RelativeLayout mOilMoneyLayout;//加油送余额
    private RelativeLayout mMoneyPointLayout;//充值送积分
    private RelativeLayout mMoneyMoneyLayout;//充值送余额
    private RelativeLayout mOilGiveLayout;//加油满送油卡余额

    /**
     * On each selection the chosen row's label turns market_color and the other four labels turn
     * login_phone.
     */
    private TextView mOilPointTv;//加油送积分
    private TextView mOilMoneyTv;//加油送余额
    private TextView mMoneyPointTv;//充值送积分
    private TextView mMoneyMoneyTv;//充值送余额
    private TextView mOilGiveTv;//加油满送油卡余额

    /**
     * The chosen row's icon shows market_item_yes and every other row's icon shows market_item_no.
     */
    private ImageView mOilPointIv;
    private ImageView mOilMoneyIv;
    private ImageView mMoneyPointIv;
    private ImageView mMoneyMoneyIv;
    private ImageView mOilGiveIv;

    private Button mNextStepBtn;//下一步

    /**
     * Holds the selected type code: 0 until a row is tapped, then 1 to 5 for that row. Only the
     * next-step branch reads it.
     */
    private int flag = 0;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false inflates the layout without attaching it to container; the returned view
        // is handed back to the caller instead.
        return inflater.inflate(R.layout.activity_market_select, container, false);
    }

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        // setOnClickListener and onClick use every field assigned here, so listeners can be
        // registered only after this method has run. Otherwise those calls would hit null fields.
        mTitleNameTxt =(TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("选择类型");
        // INVISIBLE hides the option area but still reserves its space in the title bar layout.
        mSearchLayout.setVisibility(View.INVISIBLE);
        mNextStepBtn = (Button) getViewById(R.id.btn_next_step);
        mOilPointLayout = (RelativeLayout) getViewById(R.id.rl_oil_point);
        mOilMoneyLayout = (RelativeLayout) getViewById(R.id.rl_oil_money);
        mMoneyPointLayout = (RelativeLayout) getViewById(R.id.rl_money_point);
        mMoneyMoneyLayout = (RelativeLayout) getViewById(R.id.rl_money_money);
        mOilGiveLayout = (RelativeLayout) getViewById(R.id.rl_oil_give_money);
        mOilPointTv = (TextView) getViewById(R.id.tv_oil_point);
        mOilMoneyTv = (TextView) getViewById(R.id.tv_oil_money);
        mMoneyPointTv = (TextView) getViewById(R.id.tv_money_point);
        mMoneyMoneyTv = (TextView) getViewById(R.id.tv_money_money);
        mOilGiveTv = (TextView) getViewById(R.id.tv_oil_give_money);
        mOilPointIv = (ImageView) getViewById(R.id.iv_oil_point);
        mOilMoneyIv = (ImageView) getViewById(R.id.iv_oil_money);
        mMoneyPointIv= (ImageView) getViewById(R.id.iv_money_point);
        mMoneyMoneyIv= (ImageView)getViewById(R.id.iv_money_money);
        mOilGiveIv= (ImageView) getViewById(R.id.iv_oil_give_money);
    }


    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
        // The activity itself is the listener for all seven views, so onClick tells them apart by
        // view id.
        mBackLayout.setOnClickListener(this);
        mOilPointLayout.setOnClickListener(this);
        mOilMoneyLayout.setOnClickListener(this);
        mMoneyPointLayout.setOnClickListener(this);
        mMoneyMoneyLayout.setOnClickListener(this);
        mOilGiveLayout.setOnClickListener(this);

        mNextStepBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Seven ids are handled here; a click from any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            case R.id.rl_oil_point:
                //加油送积分
                flag=1;
                // Each row case sets all five labels and all five icons because nothing records
                // which row was highlighted before; only flag holds the choice. For example,
                // tapping the last row after the first changes flag from 1 to 5 and turns the
                // first row back to login_phone and market_item_no.
                mOilPointTv.setTextColor(getResources().getColor(R.color.market_color));
                mOilMoneyTv.setTextColor(getResources().getColor(R.color.login_phone));
                mMoneyPointTv.setTextColor(getResources().getColor(R.color.login_phone));
                mMoneyMoneyTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilGiveTv.setTextColor(getResources().getColor(R.color.login_phone));
                // These five calls only set image resources, so their order does not change the
                // result.
                mOilGiveIv.setImageResource(R.mipmap.market_item_no);
                mOilPointIv.setImageResource(R.mipmap.market_item_yes);
                mOilMoneyIv.setImageResource(R.mipmap.market_item_no);
                mMoneyPointIv.setImageResource(R.mipmap.market_item_no);
                mMoneyMoneyIv.setImageResource(R.mipmap.market_item_no);
                break;
            case R.id.rl_oil_money:
                //加油送余额
                flag=2;
                // Same pattern, but here only mOilMoneyTv and mOilMoneyIv get the selected look.
                mOilPointTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilMoneyTv.setTextColor(getResources().getColor(R.color.market_color));
                mMoneyPointTv.setTextColor(getResources().getColor(R.color.login_phone));
                mMoneyMoneyTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilGiveTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilGiveIv.setImageResource(R.mipmap.market_item_no);
                mOilPointIv.setImageResource(R.mipmap.market_item_no);
                mOilMoneyIv.setImageResource(R.mipmap.market_item_yes);
                mMoneyPointIv.setImageResource(R.mipmap.market_item_no);
                mMoneyMoneyIv.setImageResource(R.mipmap.market_item_no);
                break;
            case R.id.rl_money_point:
                //充值送积分
                flag=3;
                // The third row gets the selected look and flag becomes 3.
                mOilPointTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilMoneyTv.setTextColor(getResources().getColor(R.color.login_phone));
                mMoneyPointTv.setTextColor(getResources().getColor(R.color.market_color));
                mMoneyMoneyTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilGiveTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilGiveIv.setImageResource(R.mipmap.market_item_no);
                mOilPointIv.setImageResource(R.mipmap.market_item_no);
                mOilMoneyIv.setImageResource(R.mipmap.market_item_no);
                mMoneyPointIv.setImageResource(R.mipmap.market_item_yes);
                mMoneyMoneyIv.setImageResource(R.mipmap.market_item_no);
                break;
            case R.id.rl_money_money:
                //充值送余额
                flag=4;
                // The fourth row gets the selected look and flag becomes 4.
                mOilPointTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilMoneyTv.setTextColor(getResources().getColor(R.color.login_phone));
                mMoneyPointTv.setTextColor(getResources().getColor(R.color.login_phone));
                mMoneyMoneyTv.setTextColor(getResources().getColor(R.color.market_color));
                mOilGiveTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilGiveIv.setImageResource(R.mipmap.market_item_no);
                mOilPointIv.setImageResource(R.mipmap.market_item_no);
                mOilMoneyIv.setImageResource(R.mipmap.market_item_no);
                mMoneyPointIv.setImageResource(R.mipmap.market_item_no);
                mMoneyMoneyIv.setImageResource(R.mipmap.market_item_yes);
                break;
            case R.id.rl_oil_give_money:
                //加油满送余额
                flag=5;
                // The fifth row gets the selected look and flag becomes 5.
                mOilPointTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilMoneyTv.setTextColor(getResources().getColor(R.color.login_phone));
                mMoneyPointTv.setTextColor(getResources().getColor(R.color.login_phone));
                mMoneyMoneyTv.setTextColor(getResources().getColor(R.color.login_phone));
                mOilGiveTv.setTextColor(getResources().getColor(R.color.market_color));
                mOilGiveIv.setImageResource(R.mipmap.market_item_yes);
                mOilPointIv.setImageResource(R.mipmap.market_item_no);
                mOilMoneyIv.setImageResource(R.mipmap.market_item_no);
                mMoneyPointIv.setImageResource(R.mipmap.market_item_no);
                mMoneyMoneyIv.setImageResource(R.mipmap.market_item_no);
                break;
            // Next step decides from flag alone, without checking the rows, so each row case must
            // keep flag in step with the highlighted row.
            case R.id.btn_next_step:
                //下一步
                Intent intent=new Intent();
                switch (flag){
                    // While flag is still 0, a short toast asks for a type and no screen opens.
                    case 0://未选择活动类型
                        ToastUtils.showToast(MarketSelectActivity.this,"请选择活动类型",Toast.LENGTH_SHORT);
                        break;
                    case 1://加油送积分
                        // The intent is explicit and carries no extras, so the target screen
                        // learns the chosen type only from which class was started.
                        intent.setClass(MarketSelectActivity.this,AddOilGivePointActivity.class);

                        // startActivity is called without finish, so this screen stays on the back
                        // stack. Going back returns here with the earlier highlight and flag still
                        // set.
                        startActivity(intent);
                        break;
                    case 2://加油送余额
                        intent.setClass(MarketSelectActivity.this,AddOilGiveMoneyActivity.class);
                        startActivity(intent);
                        break;
                    case 3://充值送积分
                        intent.setClass(MarketSelectActivity.this,PayGivePointActivity.class);
                        startActivity(intent);
                        break;
                    case 4://充值送余额
                        intent.setClass(MarketSelectActivity.this,PayGiveMoneyActivity.class);
                        startActivity(intent);
                        break;
                    case 5://加油满送余额
                        intent.setClass(MarketSelectActivity.this,GiveMoneyActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}

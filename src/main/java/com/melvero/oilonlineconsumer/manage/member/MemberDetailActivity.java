/*
 * Shows one member's account details and opens that member's change log. initView binds the views
 * and reads the member id from the launching intent. setOnClickListener uses the fields initView
 * assigns, so it only works after initView. processLogic sends one detail request tagged
 * MEMBER_DETAIL_CODE. The reply comes back through onFinish into refreshUI, which fills the card,
 * level, money, car and status views; failures come back through onRequestErr as a toast. memberId
 * is shared state: it is sent in the request and passed on to MemberChangeActivity.
 */
package com.melvero.oilonlineconsumer.manage.member;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.FlowLayout;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberDetailR;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberDetailRequest;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberDetailRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 * Explain:会员详情页面
 */

public class MemberDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mBackLayout;
    private RelativeLayout mMebLLayout;//修改日志布局
    private TextView mCardType;//加油卡类型
    private FlowLayout mInfoLayout;//车辆信息布局
    private TextView mMebName;//姓名
    private TextView mCardId;//卡号
    private TextView mMebTel;//电话
    private TextView mCardLevel;//卡等级
    private ImageView cardLevelBg;
    private TextView mMebBalance;//余额
    private TextView mMebPoint;//积分
    private TextView mMebRgtime;//注册时间
    private TextView mMebFlag;//状态
    /**
     * Read in initView from the "str_member_id" extra. It is sent as the request's member id and
     * passed on to MemberChangeActivity unchanged, so both screens show the same member. It is
     * null if the extra is missing.
     */
    private String memberId;

    private TextView  mAccountTv;//赊销账户余额
    private RelativeLayout mCreditLayout;//赊销再额布局
    private TextView  mCouponCountTv;//优惠劵数量
    private TextView  mMeblimit;//赊销额度
    private ImageView mebHeadBg;//头像
    private LinearLayout mebLevelLayout;//等级布局
    private RelativeLayout mebCardBg;//椭圆背景
    private TextView mMebPid;
    private LinearLayout llCreditShexiao;//会员是否是赊销会员判断布局

    private TextView tvMemberUsable;//可用余额

    /**
     * Tag given to the detail request and matched in onFinish, so only replies carrying 7 reach
     * refreshUI.
     */
    private final int MEMBER_DETAIL_CODE = 7;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the returned root is not yet added to container.
        return inflater.inflate(R.layout.activity_member_detail, container, false);
    }

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from API 21 (LOLLIPOP), so older devices keep their
        // default status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        memberId = getIntent().getStringExtra("str_member_id");
        TextView mTitleNameTv = getViewById(R.id.tv_member_title_titlename);
        mBackLayout = getViewById(R.id.rl_member_title_back_layout);

        mMebLLayout=getViewById(R.id.rl_member_title_option_layout);
        TextView title_optionTv=getViewById(R.id.tv_member_title_option);
        // The title bar's option button is relabelled as the entry to the change log; onClick
        // handles it through its layout id.
        title_optionTv.setText("修改日志");

        mTitleNameTv.setText("会员详情");
        mCardType=getViewById(R.id.tv_member_kahao);
        mInfoLayout=getViewById(R.id.ll_member_detail_car_info);
        mMebName=getViewById(R.id.tv_member_detail_name);
        mCardId=getViewById(R.id.tv_member_cardid);
        mMebTel=getViewById(R.id.tv_member_tel);
        mCardLevel=getViewById(R.id.tv_member_card_level);
        mMebBalance=getViewById(R.id.tv_member_balance);
        mMebPoint=getViewById(R.id.tv_member_point);
        mMeblimit=getViewById(R.id.tv_member_limit);
        mMebRgtime=getViewById(R.id.tv_member_rgtime);
        mMebFlag=getViewById(R.id.tv_member_flag);

        mAccountTv=getViewById(R.id.tv_account_balance);
        mCreditLayout=getViewById(R.id.ll_credit_item);
        mCouponCountTv=getViewById(R.id.tv_coupon_count);
        cardLevelBg=getViewById(R.id.iv_meb_card_level);
        mebLevelLayout=getViewById(R.id.ll_meb_level_bg);
        mebCardBg=getViewById(R.id.rl_accounting);
        mebHeadBg=getViewById(R.id.iv_member_head);
        mMebPid=getViewById(R.id.tv_member_pid);
        llCreditShexiao=getViewById(R.id.ll_credit_shexiao);

        tvMemberUsable=getViewById(R.id.tv_member_usable);//可用余额
    }

    @Override
    protected void setOnClickListener() {
        // Both fields are assigned in initView. Calling this before initView would throw a
        // NullPointerException.
        mBackLayout.setOnClickListener(this);
        mMebLLayout.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // With no connection no request is sent and no message is shown here, so the views keep
        // their layout defaults.
        if (!NetConnection.checkConnection(this)) {
            return;
        }
        MemberDetailRequest(MEMBER_DETAIL_CODE);
    }

    //会员详情数据请求
    private void MemberDetailRequest(int tag) {
        MemberDetailRequestBean requestBean = new MemberDetailRequestBean();
        // The request carries the station and login ids from AppSpMgr plus memberId from the
        // intent.
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.memberid=memberId;

        // fillter() checks the bean. When bFilterFlag is false, the request is dropped without any
        // message.
        if (!requestBean.fillter().bFilterFlag) {
            return;
        }
        // The request runs on the shared network queue with this activity as its listener. Its
        // result or error returns through onFinish or onRequestErr with the same tag.
        MemberDetailRequest memberDetailRequest = new MemberDetailRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "manage_login", tag);
        memberDetailRequest.run();
    }

    @Override
    public void onFinish(String url, int requestCode, Object result) {
        // The base handler runs first. Any request code other than MEMBER_DETAIL_CODE is ignored
        // after that.
        super.onFinish(url, requestCode, result);
        switch (requestCode) {
            case MEMBER_DETAIL_CODE:
               refreshUI(result);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI(Object result) {
        // The cast relies on the detail request returning a MemberDetailR. A reply without content
        // returns early and leaves every view as it was.
        MemberDetailR response = (MemberDetailR) result;
        if (response.getContent() == null) return;

        //是否是赊销会员判断 0、不是 1、是
        if (!TextUtils.isEmpty(response.getContent().getIs_credit())) {
            if (response.getContent().getIs_credit().equals("0")) {
                // When getChangeCard() is "0", only the plain label is set and no colours or
                // images change. Otherwise card_type "10", "20" or "30" picks the label, card-id
                // colour and the three drawables. Any other value leaves all of them untouched.
                if (AppSpMgr.getInstance().getChangeCard().equals("0")) {
                    mCardType.setText("储值卡");
                } else {
                    //储值卡
                    switch (response.getContent().getCard_type()) {
                        case "10":
                            mCardType.setText("通用储值卡");
                            mCardId.setTextColor(getResources().getColor(R.color.card_id_tong));
                            mebLevelLayout.setBackground(getResources().getDrawable(R.mipmap.member_tong_level_bg));
                            mebCardBg.setBackground(getResources().getDrawable(R.mipmap.member_tong_card_bg));
                            mebHeadBg.setImageDrawable(getResources().getDrawable(R.mipmap.member_tong_head));
                            break;
                        case "20":
                            mCardType.setText("汽油储值卡");
                            mCardId.setTextColor(getResources().getColor(R.color.card_id_gas));
                            mebLevelLayout.setBackground(getResources().getDrawable(R.mipmap.member_gas_level_bg));
                            mebCardBg.setBackground(getResources().getDrawable(R.mipmap.member_gas_card_bg));
                            mebHeadBg.setImageDrawable(getResources().getDrawable(R.mipmap.member_gas_head));
                            break;
                        case "30":
                            mCardType.setText("柴油储值卡");
                            mCardId.setTextColor(getResources().getColor(R.color.card_id_cai));
                            mebLevelLayout.setBackground(getResources().getDrawable(R.mipmap.member_cai_level_bg));
                            mebCardBg.setBackground(getResources().getDrawable(R.mipmap.member_cai_card_bg));
                            mebHeadBg.setImageDrawable(getResources().getDrawable(R.mipmap.member_cai_head));
                            break;
                    }
                }
                //是什么卡就显示什么图
            } else {
                // Only credit members get the credit layout made visible. This code never hides it
                // for stored-value members.
                llCreditShexiao.setVisibility(View.VISIBLE);
                mCardType.setText("赊销卡");
                mCardId.setTextColor(getResources().getColor(R.color.card_id_she));
                mebLevelLayout.setBackground(getResources().getDrawable(R.mipmap.member_she_level_bg));
                mebCardBg.setBackground(getResources().getDrawable(R.mipmap.member_she_card_bg));
                mebHeadBg.setImageDrawable(getResources().getDrawable(R.mipmap.member_she_head));
            }
            // The card background is shown whenever is_credit is present, whichever branch ran.
            mebCardBg.setVisibility(View.VISIBLE);
        }
        //卡号
        if (!TextUtils.isEmpty(response.getContent().getCardid())){
            // The card number is prefixed with a label and two spaces.
            mCardId.setText("卡号  "+response.getContent().getCardid());
        }
        //姓名
        if (!TextUtils.isEmpty(response.getContent().getName())){
            mMebName.setText(response.getContent().getName());
        }
        //电话
        if (!TextUtils.isEmpty(response.getContent().getTel())){
            mMebTel.setText(response.getContent().getTel());
        }
        //等级  会员等级（0：普卡，1：银卡，2：金卡，3：钻石）
        if (!TextUtils.isEmpty(response.getContent().getMlevel())){
            // Levels "0" to "3" each set text, colour and badge image. Any other value leaves the
            // layout defaults.
            switch (response.getContent().getMlevel()){
                case "0":
                    mCardLevel.setText("普卡");
                    mCardLevel.setTextColor(getResources().getColor(R.color.card_level_pu));
                    cardLevelBg.setImageDrawable(getResources().getDrawable(R.mipmap.member_pu_level));
                    break;
                case "1":
                    mCardLevel.setText("银卡");
                    mCardLevel.setTextColor(getResources().getColor(R.color.card_level_yin));
                    cardLevelBg.setImageDrawable(getResources().getDrawable(R.mipmap.member_yin_level));
                    break;
                case "2":
                    mCardLevel.setText("金卡");
                    mCardLevel.setTextColor(getResources().getColor(R.color.card_level_gold));
                    cardLevelBg.setImageDrawable(getResources().getDrawable(R.mipmap.member_gold_level));
                    break;
                case "3":
                    mCardLevel.setText("钻石");
                    mCardLevel.setTextColor(getResources().getColor(R.color.card_level_zua));
                    cardLevelBg.setImageDrawable(getResources().getDrawable(R.mipmap.member_zua_level));
                    break;
            }
        }
        //余额
        if (!TextUtils.isEmpty(response.getContent().getBalance())){
            // The balance string is parsed to a double by WzPrice.getDoublePrice and then
            // formatted by WzPrice.qianweifenge. The limit below and the usable sum use the same
            // pair.
            mMebBalance.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(response.getContent().getBalance())));
        }
        //积分
        if (!TextUtils.isEmpty(response.getContent().getPoints())){
            mMebPoint.setText(response.getContent().getPoints());
        }
        //优惠劵数量
        if (!TextUtils.isEmpty(response.getContent().getCoupnum())){
            mCouponCountTv.setText(response.getContent().getCoupnum());
        }
        //赊销额度
        if (!TextUtils.isEmpty(response.getContent().getCredit_limit())){
            mMeblimit.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(response.getContent().getCredit_limit())));
        }
        //可用余额 加油卡账户的余额与赊销账户的额度之和
        if (!TextUtils.isEmpty(response.getContent().getCredit_limit())&&!TextUtils.isEmpty(response.getContent().getBalance())){
            tvMemberUsable.setText(WzPrice.qianweifenge(ArithmeticUtils.add(WzPrice.getDoublePrice(response.getContent().getBalance()),WzPrice.getDoublePrice(response.getContent().getCredit_limit()))));
        }
        //车辆信息
        if (response.getContent().getCar() != null) {
            // Existing children are cleared first, so a repeated reply does not duplicate rows.
            // One row is inflated per car showing getCard(). The tag is overwritten on each pass,
            // so it ends up holding the last row.
            mInfoLayout.removeAllViews();
            for (int i = 0; i < response.getContent().getCar().size(); i++) {
                View info_view = LayoutInflater.from(MemberDetailActivity.this).inflate(R.layout.member_detail_car_info, null);
                TextView carnum = (TextView) info_view.findViewById(R.id.tv_member_detail_car_num);
                carnum.setText(response.getContent().getCar().get(i).getCard());
                mInfoLayout.setTag(info_view);
                mInfoLayout.addView(info_view);
            }
        }
        // A null or empty car list gets exactly one placeholder row, since the loop runs once. The
        // two blocks never both add rows for the same reply.
        if (response.getContent().getCar() == null || response.getContent().getCar().size() == 0) {
            mInfoLayout.removeAllViews();
            for (int i = 0; i < 1; i++) {
                View info_view = LayoutInflater.from(MemberDetailActivity.this).inflate(R.layout.member_detail_car_info, null);
                TextView carnum = (TextView) info_view.findViewById(R.id.tv_member_detail_car_num);
                carnum.setText("暂无");
                mInfoLayout.setTag(info_view);
                mInfoLayout.addView(info_view);
            }
        }
        //注册时间
        if (!TextUtils.isEmpty(response.getContent().getAddtime())){
            mMebRgtime.setText(response.getContent().getAddtime());
        }
        //Pid
        if (!TextUtils.isEmpty(response.getContent().getPid())){
            // Unlike the other fields, an empty Pid gets placeholder text instead of keeping the
            // layout default.
            mMebPid.setText(response.getContent().getPid());
        }else {
            mMebPid.setText("暂未提供");
        }
        //状态  会员状态（0 为有效，其他为无效）
        if (!TextUtils.isEmpty(response.getContent().getFlag())){
            // Flag "0" means active and keeps the layout's text colour. Any other non-empty value
            // turns the text red and shows the stopped label.
            if (response.getContent().getFlag().equals("0")){
                mMebFlag.setText("激活");
            }else {
                mMebFlag.setTextColor(getResources().getColor(R.color.reduce));
                mMebFlag.setText(" 停用");
            }
        }
    }

    @Override
    public boolean onRequestErr(String url, int requestCode, int errCode, String errMsg) {
        super.onRequestErr(url, requestCode, errCode, errMsg);
        // The server's errMsg is shown as a short toast; nothing is retried.
        ToastUtils.showToast(this, errMsg, Toast.LENGTH_SHORT);
        return false;
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click, but only the change-log case uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_member_title_back_layout:
                finish();
                break;
            case R.id.rl_member_title_option_layout:
                // Opens the change log for the same member, using the same extra key this screen
                // was started with.
                intent.setClass(MemberDetailActivity.this,MemberChangeActivity.class);
                intent.putExtra("str_member_id",memberId);
                startActivity(intent);
                break;
        }
    }
}

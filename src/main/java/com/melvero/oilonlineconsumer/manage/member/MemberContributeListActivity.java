/*
 * Shows three member contribution rankings as ViewPager pages with a MagicIndicator title bar.
 * initView sets up the title bar and the three tab titles. It then calls InitFragment to build the
 * three fragments and InitViewPager to attach them and the indicator. Titles and fragments are
 * matched only by list index, so their order must agree. Swipes are forwarded to the indicator and
 * title taps move the pager, which keeps the two in step. The option button opens an explanation
 * dialog.
 */
package com.melvero.oilonlineconsumer.manage.member;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.manage.member.fragment.ConsumeContributeFragment;
import com.melvero.oilonlineconsumer.manage.member.fragment.DieselContributeFragment;
import com.melvero.oilonlineconsumer.manage.member.fragment.GasContributeFragment;
import com.melvero.oilonlineconsumer.manage.record.adapter.FragmentPagerAdp;
import com.melvero.oilonlineconsumer.manage.setting.sms.view.SmsDialog;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MemberContributeListActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mAddLayout, mBackLayout;
    public Context context;
    private ViewPager mViewPager;

    private FragmentManager fragmentManager;
    /**
     * Position i holds the fragment for title i in mTitleDataList.
     */
    private ArrayList<Fragment> fragmentArrayList;

    private MagicIndicator magicIndicator;
    private List<String> mTitleDataList;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_member_consume_list, container, false);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.manLog_color), 0);
        TextView mTitleNameTxt = (TextView) getViewById(R.id.tv_member_title_titlename);
        mAddLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        TextView mOptionName = (TextView) getViewById(R.id.tv_member_title_option);
        // The title bar's option button is made visible and relabelled; onClick maps it to the
        // explanation dialog.
        mAddLayout.setVisibility(View.VISIBLE);
        mOptionName.setText("说明");
        mTitleNameTxt.setText("近6个月会员贡献榜");

        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);

        // Index order must match InitFragment: 0 gas, 1 diesel, 2 consume, as the fragment classes
        // are added.
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("汽油贡献榜");
        mTitleDataList.add("柴油贡献榜");
        mTitleDataList.add("消费贡献榜");

        context = this;
        // InitFragment must run first, because InitViewPager builds the adapter from
        // fragmentManager and fragmentArrayList.
        InitFragment();
        InitViewPager();

    }

    @Override
    protected void setOnClickListener() {
        mAddLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    private void InitFragment() {
        fragmentArrayList = new ArrayList<Fragment>();
        GasContributeFragment oilGun = GasContributeFragment.newInstance();
        DieselContributeFragment coupon = DieselContributeFragment.newInstance();
        ConsumeContributeFragment card = ConsumeContributeFragment.newInstance();
        fragmentArrayList.add(oilGun);
        fragmentArrayList.add(coupon);
        fragmentArrayList.add(card);
        // Kept for the pager adapter that InitViewPager creates.
        fragmentManager = getSupportFragmentManager();
    }

    private void InitViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.vPager);

        mViewPager.setAdapter(new FragmentPagerAdp(fragmentManager, fragmentArrayList));
        // Keeps one page on each side of the current one alive, so neighbouring tabs are not
        // rebuilt on every swipe.
        mViewPager.setOffscreenPageLimit(1);

        // The indicator is not bound to the pager, so each ViewPager event is passed on by hand to
        // move and highlight the titles.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                magicIndicator.onPageScrolled(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                magicIndicator.onPageSelected(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                magicIndicator.onPageScrollStateChanged(i);
            }
        });
        // Opens on the first tab, the gas ranking.
        mViewPager.setCurrentItem(0);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles across the bar's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.bai_se));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields zero titles. In practice initView fills the list before
                // this navigator is built.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.coupon_rule));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.ben_ban_text));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passing false jumps to the tapped page without a scroll animation. The
                        // page-change listener above still updates the indicator.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline's width follows the title text rather than the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.ben_ban_text));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    protected void onResume() {
        // Portrait is forced before super.onResume, and only when a different orientation is
        // currently requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_member_title_back_layout:
                this.finish();
                break;
            case R.id.rl_member_title_option_layout:
                showExplainPop();
                break;
        }
    }

    private void showExplainPop() {
        // The dialog shows the explanation layout, and the listener passed to show dismisses it on
        // click.
        final SmsDialog smsDialog = new SmsDialog(this, R.layout.meb_cb_explain_layout);
        smsDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsDialog.dismiss();
            }
        });
    }
}

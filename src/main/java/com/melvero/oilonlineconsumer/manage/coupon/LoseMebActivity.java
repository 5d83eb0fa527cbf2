/*
 * Shows a swipeable set of member-list pages with a tab strip above them. initView reads a stored
 * card flag. When the flag is "1", initView builds three tab titles and initFragment builds three
 * matching fragments. Otherwise initView collapses the tab strip to zero height, and the screen
 * uses one blank title and one fragment. InitViewPager then attaches the fragments to the
 * ViewPager and links the pager and the MagicIndicator both ways: pager scroll events are
 * forwarded to the indicator, and tapping a title moves the pager. The two lists are filled in
 * step, so title i labels page i.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebCurrencyFragment;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebDieseloilFragment;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebGasolineFragment;
import com.melvero.oilonlineconsumer.manage.record.adapter.FragmentPagerAdp;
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

/**
 * setOnClickListener dereferences mBackLayout, which only initView assigns, so initView must have
 * run before it.
 */
public class LoseMebActivity extends BaseActivity{

    private RelativeLayout mBackLayout;

    private MagicIndicator magicIndicator;

    private ViewPager       vPager;
    private FragmentManager fragmentManager;
    /**
     * Pages in tab order. Its size must equal the size of mTitleDataList, because the navigator
     * builds one title per title entry and a title tap selects the page at the same index.
     */
    private ArrayList<Fragment> fragmentArrayList;

    /**
     * Viewpage 标签
     */
    private List<String> mTitleDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_lose_meb, container, false);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.manLog_color), 0);
        TextView mTitleNameTv = (TextView) getViewById(R.id.tv_member_title_titlename);
        TextView mTitleOptionTv = (TextView) getViewById(R.id.tv_member_title_option);
        mTitleNameTv.setText("流失会员");
        mTitleOptionTv.setText("");

        mBackLayout = (RelativeLayout)getViewById(R.id.rl_member_title_back_layout);

        vPager = (ViewPager)findViewById(R.id.vPager);
        magicIndicator = (MagicIndicator)findViewById(R.id.magic_indicator);

        // The same flag is checked again in initFragment, and both checks must agree so that three
        // titles meet three fragments, or one title meets one fragment.
        if (AppSpMgr.getInstance().getChangeCard().equals("1")){
            mTitleDataList = new ArrayList<>();
            mTitleDataList.add("通用卡");
            mTitleDataList.add("柴油卡");
            mTitleDataList.add("汽油卡");
        }else {
            //更改控件高度
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) magicIndicator.getLayoutParams();
            // The cast assumes the indicator's parent is a LinearLayout. A height of 0 hides the
            // strip but keeps it in the layout, since a single page needs no tabs.
            layoutParams.height = 0;
            magicIndicator.setLayoutParams(layoutParams);
            mTitleDataList = new ArrayList<>();
            // A single empty title keeps the navigator's count at one, matching the single
            // fragment.
            mTitleDataList.add("");
        }
        // initFragment must run before InitViewPager, which reads both fragmentArrayList and
        // fragmentManager.
        initFragment();
        InitViewPager();
    }

    private void initFragment(){
        fragmentArrayList = new ArrayList<>();
        if (AppSpMgr.getInstance().getChangeCard().equals("1")) {
            LoseMebCurrencyFragment loseMebCurrencyFragment = LoseMebCurrencyFragment.newInstance();
            LoseMebDieseloilFragment loseMebDieseloilFragment = LoseMebDieseloilFragment.newInstance();
            LoseMebGasolineFragment loseMebGasolineFragment = LoseMebGasolineFragment.newInstance();

            // Added in the same order as the three titles, so each tab opens its own fragment.
            fragmentArrayList.add(loseMebCurrencyFragment);
            fragmentArrayList.add(loseMebDieseloilFragment);
            fragmentArrayList.add(loseMebGasolineFragment);
        }else {
            LoseMebCurrencyFragment loseMebCurrencyFragment = LoseMebCurrencyFragment.newInstance();
            fragmentArrayList.add(loseMebCurrencyFragment);
        }
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 添加Fragment
     */
    private void InitViewPager() {

        vPager.setAdapter(new FragmentPagerAdp(fragmentManager, fragmentArrayList));
        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // switching tabs does not rebuild them. With one page, the default limit is left in place.
        if (fragmentArrayList.size()>1) {
            vPager.setOffscreenPageLimit(2);
        }
        vPager.setCurrentItem(0);
        // The indicator is not bound to the pager directly, so each pager callback is passed on to
        // keep the underline and the title colours following the swipe.
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.bai_se));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 when the list is null, which gives an empty strip instead of an
                // exception.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour fades between the normal and selected colours as the page
                // offset changes.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.login_cue));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.ben_ban_text));

                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false jumps straight to the page without the slide animation.
                        // Each listener captures its own final index.
                        vPager.setCurrentItem(index,false);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the width of the title text rather than
                // the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.ben_ban_text));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Empty: the activity itself starts no request.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }




}

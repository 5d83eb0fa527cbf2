/*
 * Shows the marketing activities screen as three swipeable pages (market, coupon and red-package
 * fragments) under a MagicIndicator title strip, and keeps the two in step both ways: the
 * ViewPager's page-change callbacks drive the indicator, and tapping a title moves the pager.
 * InitFragment must run before InitViewPager because the pager adapter needs the fragment list and
 * manager that InitFragment builds. The add button in the title bar is visible only while the
 * first page is selected, and it opens the market selection screen. Results delivered to this
 * activity are passed on to one listener that a child page can register.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.manage.market.fragment.CouponFragment;
import com.melvero.oilonlineconsumer.manage.market.fragment.MarketFragment;
import com.melvero.oilonlineconsumer.manage.market.fragment.RedPackageFragment;
import com.melvero.oilonlineconsumer.manage.record.adapter.FragmentPagerAdp;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class NewMarketListActivity extends BaseActivity implements View.OnClickListener {
    public Context context;
    private RelativeLayout mAddLayout;
    private RelativeLayout mBackLayout;
    private MagicIndicator magicIndicator;
    /**
     * Page order here is the tab order: index i in this list pairs with index i in mTitleDataList.
     */
    private ArrayList<Fragment> fragmentArrayList; // 页数列表
    //标题数据
    private List<String> mTitleDataList;
    private FragmentManager fragmentManager; // Fragment 管理器
    private ViewPager mViewPager;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_new_market_list, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        TextView mTitleNameTv = (TextView) getViewById(R.id.tv_manage_setting_titlename);
        mAddLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_add_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_back_layout);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mTitleNameTv.setText("活动列表");
        mTitleDataList = new ArrayList<>();
        mTitleDataList.add("优惠活动");
        mTitleDataList.add("优惠券活动");
        mTitleDataList.add("红包活动");

        context=this;
        // Order matters: InitViewPager reads fragmentArrayList and fragmentManager, which
        // InitFragment assigns.
        InitFragment();
        InitViewPager();
        // The pager starts on page 0, where the add button belongs; onPageSelected hides it on the
        // other pages.
        mAddLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setOnClickListener() {
        // Relies on initView having already assigned both layouts; before that they are still
        // null.
        mAddLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    /**
     * 加载页面
     */
    private void InitFragment() {
        fragmentArrayList = new ArrayList<>();// ViewPage 界面列表
        MarketFragment marketFragment = MarketFragment.newInstance();
        CouponFragment couponFragment = CouponFragment.newInstance();
        RedPackageFragment redPackageFragment=RedPackageFragment.newInstance();
        // 添加Fragment 对象
        fragmentArrayList.add(marketFragment);
        fragmentArrayList.add(couponFragment);
        fragmentArrayList.add(redPackageFragment);
        // Kept in a field so InitViewPager can hand it to the pager adapter.
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * 加载viewpage
     */
    private void InitViewPager() {

        mViewPager= (ViewPager) findViewById(R.id.vPager);
        // 添加适配数据
        mViewPager.setAdapter(new FragmentPagerAdp(fragmentManager, fragmentArrayList));
        // With three pages, a limit of 2 keeps both neighbours of any page alive, so no fragment
        // is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwarding the raw scroll offsets lets the indicator line and title colours
                // follow the swipe instead of only jumping on selection.
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // The add button belongs to the first page only; INVISIBLE hides it but keeps its
                // space reserved in the layout.
                if (position != 0) {
                    mAddLayout.setVisibility(View.INVISIBLE);
                } else {
                    mAddLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        mViewPager.setCurrentItem(0);
        //初始化导航条
        CommonNavigator commonNavigator = new CommonNavigator(this);// 导航条
        commonNavigator.setAdjustMode(true);
        commonNavigator.setBackgroundColor(getResources().getColor(R.color.bai_se));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {// item 条目数
                // Guards against a null list; with the three titles set in initView this returns
                // 3, which matches the adapter's page count.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.coupon_rule));// 普通颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.ben_ban_text)); // 选中颜色
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));  // 条目标题
                //点击事件
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing false switches page without the smooth-scroll animation;
                        // onPageSelected still fires and updates the indicator and the add button.
                        mViewPager.setCurrentItem(index, false); // 关联Viewpage

                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator mLinePagerIndicator=new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than to the whole
                // tab.
                mLinePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                mLinePagerIndicator.setColors(getResources().getColor(R.color.ben_ban_text));
                return mLinePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);// 关联导航条
    }
    @Override
    protected void onResume() {
        // Portrait is imposed again on every resume, and the request is only made when the current
        // requested orientation differs.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.rl_manage_setting_add_layout:
                // Started with startActivity, not for a result, so this screen sends nothing back
                // through onActivityResult.
                Intent marketIntent = new Intent(this, MarketSelectActivity.class);
                startActivity(marketIntent);
                break;
            case R.id.rl_manage_setting_back_layout:
                this.finish();
                break;

            default: break;
        }
    }

    //把页面结果转发给子页面
    private onActivityResultListener mListener1;

    public interface onActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public void setOnActivityResultListener1(onActivityResultListener listener) {
        this.mListener1 = listener;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The super call runs first, so the framework's own result dispatch happens before the
        // registered listener sees the result.
        super.onActivityResult(requestCode, resultCode, data);
        if (mListener1 != null) {
            mListener1.onActivityResult(requestCode, resultCode, data);
        }


    }


}

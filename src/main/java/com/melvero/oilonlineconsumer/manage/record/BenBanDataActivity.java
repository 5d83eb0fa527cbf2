/*
 * Shows income details as four swipeable pages under a tab strip. initView reads up to five
 * serializable beans from the launching intent's extras into fields. It then builds the tab
 * titles, creates the four fragments in matching order and wires the pager to the indicator, so
 * InitFragment must run before InitViewPager. Two pages also receive the shared pay detail. Every
 * resume forces the screen back to portrait.
 */
package com.melvero.oilonlineconsumer.manage.record;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.manage.record.adapter.FragmentPagerAdp;
import com.melvero.oilonlineconsumer.manage.record.bean.NoOilSaleInfo;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordDetailOilInfo;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordDetailRechargeInfo;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordPayDetail;
import com.melvero.oilonlineconsumer.manage.record.bean.StoreClassDetailInfo;
import com.melvero.oilonlineconsumer.manage.record.fragment.NoOilSaleFragment;
import com.melvero.oilonlineconsumer.manage.record.fragment.NoStoreSaleFragment;
import com.melvero.oilonlineconsumer.manage.record.fragment.RechargeDetailFragment;
import com.melvero.oilonlineconsumer.manage.record.fragment.SaleOilDetailFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class BenBanDataActivity extends BaseActivity
{


    /**
     * Passed to both the oil-sale and the recharge fragment, so both pages read the same pay
     * detail object.
     */
    private RecordPayDetail pay_Info;
    private ViewPager mViewPager;
    private List<String> mTitleDataList;
    private ArrayList<Fragment> fragmentArrayList;
    private FragmentManager fragmentManager;

    /**
     * These four beans stay null when the intent has no extras or lacks the key, and newInstance
     * receives that null unchanged.
     */
    private RecordDetailOilInfo oilInfo;
    private RecordDetailRechargeInfo rechargeInfo;
    private NoOilSaleInfo noOilSaleInfo;
    private StoreClassDetailInfo storeClassDetailInfo;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.activity_ben_ban_data,container,false);
    }

    @Override
    protected void initView() {

        // 适配5.0以上版本状态栏 背景色
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));//设置状态栏的背景色
        }

        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("收入明细");
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        // getExtras returns null when the intent carries no extras, which is why the reads below
        // are guarded.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null){

            // getSerializable returns null for an absent key; a stored value of another type fails
            // here with ClassCastException.
            rechargeInfo = (RecordDetailRechargeInfo) bundle.getSerializable("member_pay_info");
            oilInfo= (RecordDetailOilInfo) bundle.getSerializable("oil_info");
            pay_Info = (RecordPayDetail) bundle.getSerializable("pay_info");

            noOilSaleInfo = (NoOilSaleInfo) bundle.getSerializable("not_oil");
            storeClassDetailInfo = (StoreClassDetailInfo) bundle.getSerializable("store_info");

        }

        // Title order must match the fragment order in InitFragment, because tapping title i
        // selects page i. For example, the third title labels NoOilSaleFragment at index 2.
        mTitleDataList= new ArrayList<>();
        mTitleDataList.add("油品销售");
        mTitleDataList.add("会员充值");

        mTitleDataList.add("商品消费");

        mTitleDataList.add("便利店销售");


        InitFragment();


        InitViewPager();
    }

    /**
     * Builds the pages in the same order as mTitleDataList and keeps the support fragment manager
     * for the pager adapter, so it must run before InitViewPager.
     */
    private void InitFragment() {
        fragmentArrayList =new ArrayList<>();
        SaleOilDetailFragment fm1 = SaleOilDetailFragment.newInstance(oilInfo,pay_Info);
        RechargeDetailFragment fm2 = RechargeDetailFragment.newInstance(rechargeInfo,pay_Info);

        NoOilSaleFragment fm3 =NoOilSaleFragment.newInstance(noOilSaleInfo);
        NoStoreSaleFragment fm4 =NoStoreSaleFragment.newInstance(storeClassDetailInfo);
        fragmentArrayList.add(fm1);
        fragmentArrayList.add(fm2);
        fragmentArrayList.add(fm3);
        fragmentArrayList.add(fm4);
        fragmentManager = getSupportFragmentManager();
    }

    private void InitViewPager() {
        mViewPager= (ViewPager) findViewById(R.id.vPager);
        mViewPager.setAdapter(new FragmentPagerAdp(fragmentManager,fragmentArrayList));
        // Keeps up to two pages on each side of the current one alive. On page 1 all four pages
        // stay in memory; on page 0, page 3 may be torn down and rebuilt.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        final MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles evenly across the strip's width instead of letting
        // it scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setBackgroundColor(getResources().getColor(R.color.bai_se));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the title list, not from the fragment list, so the two
                // lists must stay the same length.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.login_cue));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.ben_ban_text));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Jumps straight to the tapped page without the smooth-scroll animation;
                        // index is captured from getTitleView's parameter.
                        mViewPager.setCurrentItem(index,false);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text rather than the full tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(getResources().getColor(R.color.ben_ban_text));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events so the highlighted title and
        // underline follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void setOnClickListener()
    {


    }

    @Override
    protected void processLogic()
    {


    }

    @Override
    protected void onResume() {
        // Requests portrait only when a different orientation is set, which avoids a redundant
        // request on every resume. This runs before super.onResume.
        if(BenBanDataActivity.this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            BenBanDataActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        }
        super.onResume();
    }
}

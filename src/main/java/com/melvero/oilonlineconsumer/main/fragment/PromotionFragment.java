/*
 * Fills the promotion tab with a slideshow of carousel images, a marquee of headline articles
 * shown two per page, and a row of entry links. initView binds every widget field, and
 * setOnClickListener registers this fragment as the handler for those links, so it relies on those
 * fields already being set. The host passes data in through setAdvImgs and setMessage. setMessage
 * copies the first non-empty article list into articleBeanList, setView turns that list into pages
 * in views, and the marquee then shows those pages. onPause and onResume stop and start the
 * marquee flipping.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.base.view.SlideShowView;
import com.melvero.oilonlineconsumer.base.view.UPMarqueeView;
import com.melvero.oilonlineconsumer.category.CategoryActivity;
import com.melvero.oilonlineconsumer.main.ArticleMesActivity;
import com.melvero.oilonlineconsumer.main.OilPriceSearchActivity;
import com.melvero.oilonlineconsumer.main.bean.ArticleBean;
import com.melvero.oilonlineconsumer.main.bean.CarouselBean;
import com.melvero.oilonlineconsumer.main.introduce.IntroduceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 促销Fragment
 */
public class PromotionFragment extends BaseTabFragment implements View.OnClickListener{

	// 顶部广告相关初始化
	public  SlideShowView m_PromotionAdv;           // 顶部活动图片

	private ImageView mConsultingImg;               // 新闻
	private TextView m_oilBuy;              // 产品采购
	private TextView m_imageChange;         // 形象改造
	private TextView m_findCar;             // 在线找车
	private TextView m_manageTrain;         // 管理培训
	private TextView m_leaseTrusteeship;    // 租赁托管
	private TextView m_oilTreasure;         // 油站宝
	private TextView m_facilityBuy;         // 设备采购
	private TextView m_NotOilRetail;        // 非油零售
	private TextView m_weiOperating;        // 微信运营
	private TextView m_checkPrice;          // 油品采购比价器

	// 头条新闻滚动显示，每项显示两条
	private UPMarqueeView upView;
	/**
	 * Holds the page setView is building; each loop pass overwrites it with a freshly inflated
	 * layout.
	 */
	private LinearLayout moreView;
	/**
	 * Stays empty until the first non-empty list reaches setMessage; once it is filled, later
	 * lists are ignored.
	 */
	private List<ArticleBean> articleBeanList = new ArrayList<ArticleBean>();
	/**
	 * Marquee pages built by setView, one per pair of articles, and rebuilt from scratch each time
	 * setView runs.
	 */
	private List<View> views = new ArrayList<View>();

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainmgr_shopping_promotion_ft, container, false);
	}
	
	@Override
	protected void initView() {
		upView = (UPMarqueeView) getViewById(R.id.upview);
		mConsultingImg = (ImageView) getViewById(R.id.iv_mainmgr_toutiao_icon);
		m_PromotionAdv = (SlideShowView) getViewById(R.id.vp_mainmgr_promotion_advertisement);
		m_oilBuy = (TextView) getViewById(R.id.mainmgr_products_buy);
		m_imageChange = (TextView) getViewById(R.id.mainmgr_image_change);
		m_findCar = (TextView) getViewById(R.id.mainmgr_find_car);
		m_manageTrain = (TextView) getViewById(R.id.mainmgr_manage_train);
		m_leaseTrusteeship = (TextView) getViewById(R.id.mainmgr_lease_trusteeship);
		m_oilTreasure = (TextView) getViewById(R.id.mainmgr_oil_treasure);
		m_facilityBuy = (TextView) getViewById(R.id.mainmgr_facility_buy);
		m_NotOilRetail = (TextView) getViewById(R.id.mainmgr_feiyou_retail);
		m_weiOperating = (TextView) getViewById(R.id.mainmgr_wei_operating);
		m_checkPrice = (TextView) getViewById(R.id.mainmgr_check_price);
	}

	/**
	 * Builds one marquee page for every two articles by stepping i by 2. With 5 articles, i takes
	 * 0, 2 and 4, giving 3 pages; the last page holds only article 4, so its second title and
	 * keyword are hidden.
	 */
	private void setView(final Context context) {
		try {
			// Clearing both first stops pages from an earlier build from showing twice.
			upView.removeAllViews();
			views.clear();
			for (int i = 0; i < articleBeanList.size(); i += 2) {
				moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_view, null);
				TextView titleOne = (TextView) moreView.findViewById(R.id.tv1);
				TextView titleTwo = (TextView) moreView.findViewById(R.id.tv2);
				TextView keywordOne = (TextView) moreView.findViewById(R.id.tv_keyword_1);
				TextView keywordTwo = (TextView) moreView.findViewById(R.id.tv_keyword_2);
				// 设置点击事件
				moreView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The fragment can be detached by the time the click arrives, and without
						// an activity there is no context for the Intent.
						if (getActivity() == null) {
							return;
						}
						Intent intent = new Intent(getActivity(), ArticleMesActivity.class);
						getActivity().startActivity(intent);
					}
				});
				titleOne.setText(articleBeanList.get(i).getTitle());
				keywordOne.setText(articleBeanList.get(i).getKeyword().trim());
				// The second slot is filled only when an article follows index i.
				if (articleBeanList.size() > i + 1) {
					titleTwo.setText(articleBeanList.get(i + 1).getTitle());
					keywordTwo.setText(articleBeanList.get(i + 1).getKeyword().trim());
				} else {
					// 不设置，隐藏控件
					titleTwo.setVisibility(View.GONE);
					keywordTwo.setVisibility(View.GONE);
				}
				views.add(moreView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setOnClickListener() {
		// Needs initView to have run first, or these fields are still null.
		mConsultingImg.setOnClickListener(this);
		m_oilBuy.setOnClickListener(this);
		m_imageChange.setOnClickListener(this);
		m_findCar.setOnClickListener(this);
		m_manageTrain.setOnClickListener(this);
		m_leaseTrusteeship.setOnClickListener(this);
		m_oilTreasure.setOnClickListener(this);
		m_facilityBuy.setOnClickListener(this);
		m_NotOilRetail.setOnClickListener(this);
		m_weiOperating.setOnClickListener(this);
		m_checkPrice.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View view) {
		// A detached fragment has no activity to build the Intent from or to start it with.
		if (getActivity() == null) {
			return;
		}
		int id = view.getId();
		Intent intent = new Intent();
		switch (id) {
			case R.id.iv_mainmgr_toutiao_icon: // 新闻
				intent.setClass(getActivity(), ArticleMesActivity.class);
				startActivity(intent);
				break;
			case R.id.mainmgr_products_buy:    // 产品采购
				intent.setClass(getActivity(), CategoryActivity.class);
				startActivity(intent);
				break;
			case R.id.mainmgr_image_change:    // 形象改造
				intent.setClass(getActivity(), IntroduceActivity.class);
				// The web_flag values 2 to 9 choose the page, title and module in
				// IntroduceActivity, and each case there matches one of these values.
				intent.putExtra("web_flag", "2");
				startActivity(intent);
				break;
			case R.id.mainmgr_find_car:        // 在线找车
				intent.setClass(getActivity(), IntroduceActivity.class);
				intent.putExtra("web_flag", "3");
				startActivity(intent);
				break;
			case R.id.mainmgr_manage_train:    // 管理培训
				intent.setClass(getActivity(), IntroduceActivity.class);
				intent.putExtra("web_flag", "4");
				startActivity(intent);
				break;
			case R.id.mainmgr_lease_trusteeship:  // 租赁托管
				intent.setClass(getActivity(), IntroduceActivity.class);
				intent.putExtra("web_flag", "5");
				startActivity(intent);
				break;
			case R.id.mainmgr_oil_treasure:       // 油站宝
				intent.setClass(getActivity(), IntroduceActivity.class);
				intent.putExtra("web_flag", "6");
				startActivity(intent);
				break;
			case R.id.mainmgr_facility_buy:       // 设备采购
				intent.setClass(getActivity(), IntroduceActivity.class);
				intent.putExtra("web_flag", "7");
				startActivity(intent);
				break;
			case R.id.mainmgr_feiyou_retail:      // 非油零售
				intent.setClass(getActivity(), IntroduceActivity.class);
				intent.putExtra("web_flag", "8");
				startActivity(intent);
				break;
			case R.id.mainmgr_wei_operating:      // 微信运营
				intent.setClass(getActivity(), IntroduceActivity.class);
				intent.putExtra("web_flag", "9");
				startActivity(intent);
				break;
			case R.id.mainmgr_check_price:        // 比价器
				intent.setClass(getActivity(), OilPriceSearchActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	// 1.设置轮播图片
	public void setAdvImgs(List<CarouselBean> advImgsArr) {
		// An empty list hides the slideshow and a non-empty one shows it, so a hidden slideshow
		// comes back when images arrive.
		if (advImgsArr.size() == 0) {
			m_PromotionAdv.setVisibility(View.GONE);
		} else {
			m_PromotionAdv.setVisibility(View.VISIBLE);
			m_PromotionAdv.setData(advImgsArr);
		}
	}

	// 2.设置头条新闻，只在首次有数据时设置
	public void setMessage(Context context, List<ArticleBean> mArticleBean) {
		if (mArticleBean == null || mArticleBean.size() == 0) {
			return;
		}
		// The data is applied only once: the first non-empty list wins, and later refreshes do not
		// rebuild the marquee.
		if (articleBeanList.size() == 0) {
			articleBeanList.clear();
			articleBeanList.addAll(mArticleBean);

			// setView has to run before setViews because it is what fills views.
			setView(context);
			upView.setViews(views);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the slideshow along with the marquee while the tab is not showing.
		m_PromotionAdv.onPause();
		upView.stopFlipping();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		upView.startFlipping();
	}
	
}

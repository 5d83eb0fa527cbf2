/*
 * Shows a three-page image guide in a swipeable pager and leaves once the last page is reached.
 * The pagetype extra chooses the exit: settingpagein simply finishes back to the caller, while
 * guidepagein calls AppSpMgr.set_Start_FirtUse and then opens MainActivity. The page views are
 * built once in initView and served by an inner adapter that reuses the same View objects. The
 * back key follows the same split, finishing for settingpagein and killing the process for
 * anything else.
 */
package com.melvero.oilonlineconsumer.main.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.NoCheckNetActivity;
import com.melvero.oilonlineconsumer.base.view.CustomViewPager;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends NoCheckNetActivity {

	private CustomViewPager m_ViewPager;
	private List<View> m_Views;
	/**
	 * Overwritten by the pagetype extra in initView. Only settingpagein and guidepagein have exits
	 * of their own.
	 */
	private String pagetype = "";

	@Override
	protected View setContentView(LayoutInflater tInflater, ViewGroup root, Bundle bundle) {
		return tInflater.inflate(R.layout.mainuimgr_guide_act, root, false);
	}

	@Override
	protected void initView() {
		pagetype = getIntent().getStringExtra("pagetype");
		m_ViewPager = (CustomViewPager) getViewById(R.id.vp_guide_viewpager);
		m_Views = new ArrayList<View>();
		initViewpager();
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {

	}

	private void createView() {
		int imgs[] = new int[]{R.mipmap.guid_one, R.mipmap.guid_two, R.mipmap.guid_three};
		for (int i = 0; i < imgs.length; i++) {
			// Inflated without a parent, because the adapter attaches each view to the pager
			// itself.
			View v = LayoutInflater.from(GuideActivity.this).inflate(R.layout.mainuimgr_guide_img, null);
			ImageView img = (ImageView) v.findViewById(R.id.iv_mainuimgr_guide_bg);
			img.setImageResource(imgs[i]);
			m_Views.add(v);
		}
	}

	private void initViewpager() {
		createView();
		m_ViewPager.setScrollable(true);
		m_ViewPager.setAdapter(new GuideViewpagerAdapter());
		// The limit of 5 is higher than the page count of 3, so the pager keeps every page
		// attached.
		m_ViewPager.setOffscreenPageLimit(5);
		m_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				try {
					// Scroll callbacks report the leftmost visible page. Once that page is the
					// last index (2 with three images), the exit runs, so reaching the final page
					// leaves the guide.
					if (arg0 == m_ViewPager.getAdapter().getCount() - 1) {
						if (pagetype.equals("settingpagein")) {
							finish();
						}
						if (pagetype.equals("guidepagein")) {

							AppSpMgr.getInstance().set_Start_FirtUse();
						 Intent tIntent = new	Intent(GuideActivity.this,MainActivity.class);
						 startActivity(tIntent);
							finish();
						}
					}
				} catch (Exception e) {
					// Exceptions from the exit logic are only printed, and the pager stays on
					// screen.
					e.printStackTrace();

				}
			}

			@Override
			public void onPageSelected(int arg0) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (pagetype.equals("settingpagein")) {
				finish();
			} else {
				QuitApp();
			}
		}
		// Returns false for every key, and super.onKeyDown is never called.
		return false;
	}

	private void QuitApp() {
		this.finish();
		// Kills this app's own process right after finishing, so no other activity of the app
		// remains.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Serves the prebuilt views from m_Views. instantiateItem attaches and returns the view
	 * itself, which is why isViewFromObject can compare by identity. destroyItem detaches the view
	 * but keeps it in the list for reuse.
	 */
	private class GuideViewpagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return m_Views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(m_Views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(m_Views.get(position));
			return m_Views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}

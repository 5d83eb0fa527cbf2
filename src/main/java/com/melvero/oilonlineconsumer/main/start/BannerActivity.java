/*
 * Splash-style banner screen that leads into MainActivity. It loads the banner image named by the
 * url extra, animates it, and moves on to MainActivity when the animation ends or the skip text is
 * tapped. Tapping the image opens BannerDetailActivity when AppSpMgr holds a banner link, and it
 * clears isNext so that returning to this screen through onResume skips straight on. Pressing back
 * exits the whole app instead of going back.
 */
package com.melvero.oilonlineconsumer.main.start;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.main.BannerDetailActivity;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.valvitec.wzframe.base.AppManager;
import com.valvitec.wzframe.thirdparty.bitmap.ImgManager;

public class BannerActivity extends BaseActivity {

	private TextView mNextTxt;
	private ImageView mStartImg;
	private String imageUrl;
	/**
	 * Cleared only when the detail page is opened. onResume then treats the return from that page
	 * as the signal to leave.
	 */
	private boolean isNext = true;

	@Override
	protected View setContentView(LayoutInflater tInflater, ViewGroup root, Bundle bundle) {
		return tInflater.inflate(R.layout.mainuimgr_banner_act, root, false);
	}

	@Override
	protected void initView() {
		imageUrl = getIntent().getStringExtra("url");
		mStartImg = (ImageView) getViewById(R.id.iv_banner_bg);
		mNextTxt = (TextView) getViewById(R.id.tv_banner_next);
		if (!TextUtils.isEmpty(imageUrl)) {
			// The extra holds only a file name, which is appended to the fixed banner image
			// folder. Nothing is loaded when the extra is missing or empty.
			ImgManager.getInstance().display(BannerActivity.this, "http://admin.sample-host.example/download/ad_banner_img/" + imageUrl,
					mStartImg);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isNext) {
			pageSkip();
		}
	}

	@Override
	protected void setOnClickListener() {
		mNextTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageSkip();
			}
		});
		mStartImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a stored banner link, tapping the image does nothing.
				if (TextUtils.isEmpty(AppSpMgr.getInstance().getBannerUrl()))
					return;
				isNext = false;
				Intent tiedIntent = new Intent(BannerActivity.this, BannerDetailActivity.class);
				tiedIntent.putExtra("type", 1);
				tiedIntent.putExtra("sharetitle", "");
				tiedIntent.putExtra("title", "详情");
				tiedIntent.putExtra("url", AppSpMgr.getInstance().getBannerUrl());
				startActivity(tiedIntent);
			}
		});
	}

	@Override
	protected void processLogic() {
		Animation bannerAnY = AnimationUtils.loadAnimation(this, R.anim.banner_ani);
		bannerAnY.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {


			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The banner is left when the animation ends, even if the user never taps
				// anything.
				pageSkip();
			}
		});
		mStartImg.startAnimation(bannerAnY);
	}

	@Override
	public void onStartRequest(String threadName, int threadFlag) {
		super.onStartRequest(threadName, threadFlag);
		// Closes the request dialog right after the base handling, so no progress dialog stays on
		// this screen.
		closeRequestDialog();
	}

	protected void pageSkip() {
		startActivity(new Intent(this, MainActivity.class));
		// finish() takes the banner off the back stack, so pressing back in MainActivity does not
		// return here.
		finish();
	}

	private void QuitApp() {
		AppManager.getAppManager().AppExit();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event of the back key is consumed. It exits the app through AppManager
		// instead of finishing this screen alone.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			QuitApp();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}

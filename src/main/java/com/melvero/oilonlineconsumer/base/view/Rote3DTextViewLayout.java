/*
 * Rotates through a list of articles, showing one title every three seconds in a child
 * AutoTextView and opening a detail screen for the shown article when it is tapped. setDataSource
 * starts the loop: the Runnable posts a message carrying the current index, and the Handler shows
 * that article, advances the index and reposts the Runnable. onPause stops the loop by clearing
 * the Handler's queue.
 */
package com.melvero.oilonlineconsumer.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.ArticleMesDetailActivity;
import com.melvero.oilonlineconsumer.main.bean.ArticleBean;
import com.valvitec.wzframe.utils.Base64;

import java.util.ArrayList;
import java.util.List;

public class Rote3DTextViewLayout extends LinearLayout implements View.OnClickListener{

	private int newsId = 0;
	private List<ArticleBean> list = new ArrayList<ArticleBean>();
	private String str;
	private AutoTextView AMTxt;
	private Context context;
	
	public Rote3DTextViewLayout(Context context) {
    	super(context);
    	this.context = context;
	}
	
    public Rote3DTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);  
        this.context = context;
    }
    
	public void setTextContent() {
		// Clearing pending posts and messages first keeps repeated calls from running two loops at
		// once; with an empty list nothing is shown.
		handler.removeCallbacksAndMessages(null);
		if(list!=null&&!list.isEmpty())
		{
			handler.post(newsthread);
		}
	}
    
	private void bindViews(){
		// The title view is looked up by id, so this only works once the layout's children exist.
		AMTxt = (AutoTextView) findViewById(R.id.tv_mainmgr_headlinestitle);
		setTextContent();
		AMTxt.setOnClickListener(this);	
	}
	
	public void setDataSource(List<ArticleBean> mList){
		// Copies the caller's list so later changes to it do not shift indexes mid-loop; null
		// becomes an empty list.
		list = mList!=null?new ArrayList<ArticleBean>(mList):new ArrayList<ArticleBean>();
		newsId = 0;
		bindViews();
	}
	
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			newsId++;
			// 获得需要显示的字符串
			str = list.get(msg.arg1).getTitle();
			// 设置并开启字符串滚动效果
			AMTxt.setText(str);
			// The tag holds the shown article so onClick knows which one to open.
			AMTxt.setTag(list.get(msg.arg1));
			// The reset runs after the increment, so the last index wraps to 0; with three
			// articles the shown indexes go 0, 1, 2, 0.
			if (msg.arg1 == list.size()-1) {
				newsId = 0;
			}
			handler.postDelayed(newsthread, 3000);
		}
	};
	/**
	 * 这是一个循环调用的方法，记录了newsId,就是一个数组的下标，循环自动加1.每隔三秒调用一次。
	 * 根据这个下标取出数组里面对应的值。
	 */
	private Runnable newsthread = new Runnable() {

		@Override
		public void run() {
			Message msg = handler.obtainMessage();
			msg.arg1 = newsId;
			handler.sendMessage(msg);
		}
	};
	
	public void onPause() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onClick(View view) {
		ArticleBean bean = (ArticleBean) AMTxt.getTag();
		if(bean!=null)
		{
			Intent intent = new Intent(context,ArticleMesDetailActivity.class);
			// The article content is Base64-decoded and passed to the detail screen as its url
			// extra.
			String str = new String(Base64.decode(bean.getContent()));
			intent.putExtra("title", "资讯详情");
			intent.putExtra("url", str);
			context.startActivity(intent);
		}
	}
}

/*
 * Sets up one process-wide Picasso image loader and sends all image display calls through it.
 * Downloads go through OkHttp into a "picasso/" folder under the directory from DeviceMgr, and
 * decoded bitmaps are kept in an LRU memory cache. getInstance lazily creates one ImgManager. init
 * should run once, before any display call, because it installs the Picasso singleton that
 * getLoader later returns. If Picasso.with runs first, it builds a default singleton, and
 * setSingletonInstance then throws.
 */
package com.valvitec.wzframe.thirdparty.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.valvitec.wzframe.device.DeviceMgr;

import java.io.File;

public class ImgManager {
	
	/**
	 * volatile makes sure another thread never sees a half-constructed instance through the
	 * unsynchronized first check.
	 */
	private volatile static ImgManager instance;
    private static File cacheDir;
    private ImgManager(){}
    
    public static ImgManager getInstance() {

        if (instance == null) {
            synchronized (ImgManager.class) {
                // Checked again inside the lock, because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new ImgManager();
                }
            }
        }
        return instance;
    }
    
	/**
	 * Always returns true; whether mkdirs succeeds is not checked.
	 */
	public boolean init(Context context) {
		String dir = DeviceMgr.getCompanyProductCachemgrDir(context) + "picasso/";
		cacheDir = new File(dir);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		Picasso picasso = new Picasso.Builder(context)
				.downloader(new OkHttp3Downloader(cacheDir))
				.memoryCache(new LruCache(context))
				.build();
		Picasso.setSingletonInstance(picasso);
		
		return true;
	}
	
	public Picasso getLoader(Context context) {
		return Picasso.with(context);
	}
	
	/**
	 * The same resource is shown while loading and on failure. RGB_565 decodes without alpha at 2
	 * bytes per pixel, half of ARGB_8888.
	 */
	public void display(Context context, String url, ImageView imageView, int resId) {
		getLoader(context)
				.load(url)
				.config(Bitmap.Config.RGB_565)// 设置图片解码格式
				.placeholder(resId)// 设置占位图
				.error(resId)// 设置错误图
				.into(imageView); // 指定显示的ImageView
	}
	
	public void display(Context context, String url, ImageView imageView) {
		getLoader(context)
				.load(url)
				.config(Bitmap.Config.RGB_565)// 设置图片解码格式
				.into(imageView); // 指定显示的ImageView
	}

	public void display(Context context, int resourceId, ImageView imageView) {
		getLoader(context)
				.load(resourceId)
				.config(Bitmap.Config.RGB_565)// 设置图片解码格式
				.into(imageView); // 指定显示的ImageView
	}
	
	/**
	 * The transformation runs on the decoded bitmap before it is placed in the view.
	 */
	public void display(Context context, String url, ImageView imageView, Transformation t, int resId) {
		getLoader(context)
				.load(url)
				.config(Bitmap.Config.RGB_565)// 设置图片解码格式
				.placeholder(resId)// 设置占位图
				.error(resId)// 设置错误图
				.transform(t)// 变换
				.into(imageView); // 指定显示的ImageView
	}
}

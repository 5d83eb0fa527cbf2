/*
 * Downloads an APK in the background and shows its progress in an ongoing notification. onCreate
 * sets the save path and the binder. Each start command reads the url, type and webViewUrl extras
 * and calls binder.start, which opens a notification and a download thread only if none is alive.
 * That thread streams the file to saveFileName on another thread and posts progress, finish or
 * failure messages to mHandler. mHandler, on the main thread, updates the notification, starts
 * installation or an activity, and stops the service. progress, canceled and lastRate are shared
 * between the download thread and binder callers.
 */
package com.melvero.oilonlineconsumer.softupdate;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.start.StartActivity;
import com.melvero.oilonlineconsumer.softupdate.ui.InstallApkActivity;
import com.valvitec.wzframe.utils.NetUtils;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class DownloadApkService extends Service {

	private DownloadBinder binder;
	
	/**
	 * Volatile because binder.start reads it from the caller's thread while downloadApk writes it
	 * from the worker thread.
	 */
	private volatile Thread downLoadThread;//下载线程
	
	/**
	 * A single id, so every notify replaces the same notification and cancel removes it.
	 */
	private static final int NOTIFY_ID = 0;
	
	private int progress;//更新进度
	
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	
	private String apkUrl;
	private String type;//更新方式
	private boolean canceled;//取消
	
	private static final int MSG_CANCEL = 1;
	private static final int MSG_FINISHED = 2;
	private static final int MSG_PROGRESS = 4;
	private static final int MSG_NETFAILE = 5;
	
	private final String PACKAGENAME = "com.melvero.lottorefueling";
	
	/**
	 * Set true just before stopSelf on completion or failure, so a bound client can poll it
	 * through the binder.
	 */
	private boolean serviceIsDestroy = false;
	
	private Context mContext = this;
	
	private String savePath = "";
	private String saveFileName = "";//下载过程中的文件名
	
	private String webViewUrl;//跳转的浏览器url
	
	public DownloadApkService() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		apkUrl = intent.getStringExtra("url");
		type = intent.getStringExtra("type");
		// type is later passed to Integer.parseInt when the download finishes, so it must be a
		// numeric string or that step throws.
		webViewUrl = intent.getStringExtra("webViewUrl");
		
		// While the thread stored in downLoadThread is alive, repeated start commands do not start
		// a second download.
		binder.start();
		MyLogUtil.i("onStartCommand==>");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onDestroy() {
		MyLogUtil.i("下载服务onDestroy==>");
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		savePath = getExternalFilesDir(null) + File.separator + "lottorefuelingApkDownload";
		// The target file name is fixed, so each download overwrites the previous file at this
		// path.
		saveFileName = savePath + File.separator + "lottorefueling.apk";
		binder = new DownloadBinder();
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public class DownloadBinder extends Binder {
		public void start() {
			if (downLoadThread == null || !downLoadThread.isAlive()) {
				// Both counters are reset so the notification's percentage starts again from 0.
				progress = 0;
				lastRate = 0;
				setUpNotification();
				// This wrapper thread only calls startDownload, which starts the real streaming
				// thread and stores it in downLoadThread, so the liveness check follows the thread
				// that reads the network.
				downLoadThread = new Thread() {
					public void run() {
						startDownload();
					};
				};
				downLoadThread.start();
			}
		}

		public void cancel() {
			// The download loop checks this after each 1024-byte chunk. On cancel it stops writing
			// without sending a message, so the notification stays until cancelNotification
			// removes it.
			canceled = true;
		}

		public int getProgress() {
			return progress;
		}

		public boolean isCanceled() {
			return canceled;
		}
		
		public boolean serviceIsDestroy() {
			return serviceIsDestroy;
		}
		
		public void cancelNotification() {
			// Goes through the handler so that the notification is cancelled on the main thread.
			mHandler.sendEmptyMessage(MSG_CANCEL);
		}

	}
	
	private void startDownload() {
		canceled = false;
		downloadApk();
	}
	
	/***** 显示下载的通知 *****/
	private void setUpNotification() {
		int icon = R.mipmap.ic_launcher;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		mNotification = new Notification(icon,tickerText,when);
		// The ongoing flag keeps the notification from being swiped away until the handler
		// switches it to auto-cancel.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		
		RemoteViews contentview = new RemoteViews(getPackageName(),R.layout.mainui_download_notification);
		contentview.setTextViewText(R.id.yh_tv_download_apkname,"lottorefueling.apk 正在下载...");
		mNotification.contentView = contentview;
		
		mNotificationManager.notify(NOTIFY_ID,mNotification);
	}
		
	private void downloadApk() {
		Thread thread = new Thread(mdownApkRunnable);
		thread.start();
		downLoadThread = thread;
	}
	
	/***** 安装应用 *****/
	private void installApk() {
		File apkfile = new File(saveFileName);
		if(apkfile.exists()) {
			MyLogUtil.i("==>安装");
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A file URI with the package-archive MIME type opens the system installer. NEW_TASK
			// is required because the activity is started from a service context.
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	}
	
	/***** 判断程序是否在前台运行 *****/
	private boolean isAppRunning() 
	{
		ActivityManager mActivityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans up to 100 tasks for one whose top and base activities both belong to PACKAGENAME.
		List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(100);
		
		boolean isAppRunning = false;
		
		for (ActivityManager.RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(PACKAGENAME) && info.baseActivity.getPackageName().equals(PACKAGENAME)) {
				isAppRunning = true;
				break;
			}
		}
		
		return isAppRunning;
	}
	
	/**
	 * Created while the service is constructed on the main thread, so its messages are handled on
	 * the main looper.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CANCEL:
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			
			case MSG_FINISHED:
				mNotificationManager.cancel(NOTIFY_ID);
				//静默更新且网络类型为1时，不直接安装
				if (1 == Integer.parseInt(type) && 1 == NetUtils.GetNetype(mContext)) {
					Intent intent = null;
					// If the app is in the foreground, InstallApkActivity gets the web URL and
					// file path. Otherwise the launcher activity of PACKAGENAME is started by an
					// explicit component.
					if (isAppRunning()) {//正在运行
						MyLogUtil.i("数据流量下载==>" + isAppRunning());
						intent = new Intent(mContext,InstallApkActivity.class);
						intent.putExtra("weburl", webViewUrl);
						intent.putExtra("filename", saveFileName);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					} else {
						MyLogUtil.i("wifi下载成功==>" + isAppRunning());
						
						Intent intent1 = new Intent(Intent.ACTION_MAIN);
						intent1.addCategory(Intent.CATEGORY_LAUNCHER);
						ComponentName cn=new ComponentName(PACKAGENAME,StartActivity.class.getName());
						intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent1.setComponent(cn);
						startActivity(intent1);
					}
				} else {
					installApk();
				}
				break;
			case MSG_PROGRESS:
				
				int rate = msg.arg1;
				// Below 100 the text and bar are updated. At 100 the notification becomes
				// auto-cancel, the service marks itself destroyed and stops. Both paths re-post
				// the notification.
				if (rate < 100) {
					RemoteViews contentview = mNotification.contentView;
					contentview.setTextViewText(R.id.yh_tv_download_progress,rate + "%");
					contentview.setProgressBar(R.id.yh_pb_download_progressbar,100,rate,false);
				} else {//下载完毕后，停止服务
					mNotification.flags = Notification.FLAG_AUTO_CANCEL;
					serviceIsDestroy = true;
					stopSelf();
				}
				mNotificationManager.notify(NOTIFY_ID,mNotification);	
				break;
			
			case MSG_NETFAILE:
				
				// On failure the percentage is cleared, a failure label is shown, and the service
				// stops.
				RemoteViews contentview = mNotification.contentView;
				contentview.setTextViewText(R.id.yh_tv_download_progress, "");
				contentview.setTextViewText(R.id.yh_tv_download_apkname, "lottorefueling.apk 下载失败");
				
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotificationManager.notify(NOTIFY_ID,mNotification);
				
				serviceIsDestroy = true;
				stopSelf();
				break;
				
			default:
				break;
			}
		};
	};
	
	private int lastRate = 0;//上次通知栏进度位
	
	/***** 下载新版本 *****/
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			
			URL url;
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			
			try {
				MyLogUtil.i("=============开始下载==========>" + apkUrl);
				url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// 5 s to connect and 15 s per read. A timeout surfaces as an IOException and ends
				// in MSG_NETFAILE.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(15000);
				conn.connect();
				// 得到文件总字节数
				int length = conn.getContentLength();
				inputStream = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File ApkFile = new File(saveFileName);
				outputStream = new FileOutputStream(ApkFile);

				int count = 0;
				byte buf[] = new byte[1024];
				do {
					int numread = inputStream.read(buf);
					count += numread;
					// 计算进度条位置
					progress = length > 0 ? (int) (((float) count / length) * 100) : (numread <= 0 ? 100 : 0);
					// 更新进度
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_PROGRESS;
					msg.arg1 = progress;

					// A message is sent only when progress has risen by at least one point since
					// the last one sent, so the handler sees at most about 100 updates.
					if (progress >= lastRate + 1) {
						mHandler.sendMessage(msg);
						lastRate = progress;
					}

					// read returns -1 at the end of the stream. Setting canceled also makes
					// binder.isCanceled report true after a finished download.
					if (numread <= 0) {
						// 下载完成通知安装
						MyLogUtil.i("==========下载完成通知安装==================");
						mHandler.sendEmptyMessage(MSG_FINISHED);
						canceled = true;
						break;
					}
					outputStream.write(buf, 0, numread);
				} while (!canceled);// 点击取消就停止下载

			} catch (MalformedURLException e) {
				e.printStackTrace();
				MyLogUtil.i("MalformedURLException==>" + e.getLocalizedMessage());
				mHandler.sendEmptyMessage(MSG_NETFAILE);
			} catch (IOException e) {
				e.printStackTrace();
				MyLogUtil.i("IOException==>" + e.getLocalizedMessage());
				mHandler.sendEmptyMessage(MSG_NETFAILE);
			} finally {
				// Both streams are closed whether the download finished, was cancelled or failed.
				try {
					if (outputStream != null) {
						outputStream.close();
					}
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
}

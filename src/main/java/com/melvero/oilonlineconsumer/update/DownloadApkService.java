/*
 * Downloads an update APK in the background, shows its progress in a custom notification, and then
 * either installs the file or hands it to an activity. onStartCommand reads the URL, type and web
 * URL extras and calls the binder's start(). start() builds the notification and launches a
 * thread, which in turn spawns the worker that runs mdownApkRunnable. The worker streams the
 * response into a fixed file under the app's external files directory and posts progress, finish
 * and failure messages to mHandler. The handler updates the notification, records the state
 * through AppSpMgr and stops the service, while bound clients poll progress, cancel and stop state
 * through DownloadBinder.
 */
package com.melvero.oilonlineconsumer.update;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.update.ui.InstallApkActivity;
import com.melvero.oilonlineconsumer.user.LoginActivity;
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

    /**
     * Rebuilt by setUpNotification on each start; the handler edits its content view in place and
     * re-posts it under NOTIFY_ID.
     */
    private Notification mNotification;
    private NotificationManager mNotificationManager;

    //通知ID
    private final static int NOTIFY_ID = 0;
    //下载有关变量
    private String apkUrl;
    /**
     * Parsed as an integer once the download finishes: 1 routes the file to an activity, and any
     * other number installs it directly.
     */
    private String type;
    private String webViewUrl;
    // 用来判断程序是否在运行的包名
    private final String PACKAGE_NAME = "com.melvero.oilonlineconsumer";
    /**
     * Set to true once the service stops itself after full progress or a failure, so bound clients
     * can learn through the binder that the service is gone.
     */
    private boolean serviceIsDestroy = false;
    private String savePath = "";
    /**
     * Holds the service itself, so activity launches from the handler use a non-activity context
     * and need FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext = this;
    private String saveFileName = "";


    public class DownloadBinder extends Binder {

        /**
         * 开始下载
         */
        public void start() {
            // Ignores the call while a download thread is still alive, so a repeated
            // onStartCommand does not start a second download into the same file. Progress and the
            // last reported rate are reset so the first percentage step is posted again.
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                progress = 0;
                lastRate = 0;
                setUpNotification();
                downLoadThread = new Thread() {
                    @Override
                    public void run() {
                        //下载
                        startDownload();
                    }
                };
                downLoadThread.start();
            }
        }

        /**
         * 取消
         */
        public void cancel() {
            // Only sets the flag; the worker sees it after its current buffer and leaves the loop,
            // and the streams are still closed in its finally block.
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

        /**
         * 取消通知
         */
        public void cancelNotification() {
            // Goes through the handler so the "cancel" state is saved and the notification removed
            // on the handler's thread, in order with any pending progress messages.
            mHandler.sendEmptyMessage(MSG_CANCEL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A running worker has already read apkUrl, so a new URL only takes effect for the
            // next download.
            apkUrl = intent.getStringExtra("url");
            type = intent.getStringExtra("type");
            webViewUrl = intent.getStringExtra("webViewUrl");
            // 拿到下载地址后再开始下载
            binder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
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

    private DownloadBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        // The APK lands at a fixed path, .../oilonlineApkDownload/oilonline.apk, in the
        // app-specific external directory; each download truncates and overwrites this one file.
        savePath = getExternalFilesDir(null) + File.separator + "oilonlineApkDownload";
        saveFileName = savePath + File.separator + "oilonline.apk";
        binder = new DownloadBinder();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Volatile because downloadApk writes it from the starter thread while start() reads it from
     * the caller's thread.
     */
    private volatile Thread downLoadThread; //下载线程

    private static final int MSG_CANCEL = 1;
    private static final int MSG_FINISHED = 2;
    private static final int MSG_PROGRESS = 4;
    private static final int MSG_NETFAILE = 5;
    private int progress;
    private boolean canceled;


    /**
     * Created with the no-argument constructor on the thread constructing the service, so every
     * message, including those posted by the worker, is handled on that thread's looper;
     * notification updates and activity launches happen there.
     */
    @android.annotation.SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    int rate = msg.arg1;
                    // Below 100 only the percent text and bar change. At 100 the notification
                    // becomes dismissable and the service stops itself, while MSG_FINISHED, sent
                    // by the worker at end of stream, removes the notification and decides what to
                    // do with the file.
                    if (rate < 100) {
                        RemoteViews contentview = mNotification.contentView;
                        contentview.setTextViewText(R.id.yh_tv_download_progress, rate + "%");
                        contentview.setProgressBar(R.id.yh_pb_download_progressbar, 100, rate, false);
                    } else {
                        //下载完毕后变换通知形式
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        serviceIsDestroy = true;
                        stopSelf();
                    }
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case MSG_CANCEL:
                    AppSpMgr.getInstance().saveIsDowning("cancel");
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
                case MSG_FINISHED:
                    AppSpMgr.getInstance().saveIsDowning("success");
                    mNotificationManager.cancel(NOTIFY_ID);
                    // With type 1 and the app's own task running, InstallApkActivity opens with
                    // the web URL and file path. Otherwise the login screen is launched and the
                    // file path is not passed on.
                    if (1 == Integer.parseInt(type)) {
                        if (isAppRunning()) {
                            Intent intent = new Intent(mContext, InstallApkActivity.class);
                            intent.putExtra("weburl", webViewUrl);
                            intent.putExtra("filename", saveFileName);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            ComponentName cn = new ComponentName(PACKAGE_NAME, LoginActivity.class.getName());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cn);
                            startActivity(intent);
                        }
                    } else {
                        installApk();
                    }
                    break;
                // Any MalformedURLException or IOException, including a connect or read timeout,
                // ends here: the notification shows a failure text, becomes dismissable and the
                // service stops.
                case MSG_NETFAILE:
                    AppSpMgr.getInstance().saveIsDowning("fail");
                    RemoteViews contentview = mNotification.contentView;
                    contentview.setTextViewText(R.id.yh_tv_download_progress, "");
                    contentview.setTextViewText(R.id.yh_tv_download_apkname, "油战线 下载失败");
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    serviceIsDestroy = true;
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * 开始下载
     */
    private void startDownload() {
        // Runs on the thread created in start(). It only clears the cancel flag and spawns the
        // real worker, which downloadApk then stores as downLoadThread so that the isAlive check
        // in start() follows the worker.
        canceled = false;
        downloadApk();
    }

    @SuppressWarnings("deprecation")
    private void setUpNotification() {
        long when = System.currentTimeMillis();
        mNotification = new Notification(R.mipmap.logo, "开始下载", when);
        // FLAG_ONGOING_EVENT keeps the notification from being swiped away while the download
        // runs; the handler replaces it with FLAG_AUTO_CANCEL on completion or failure.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.mainui_download_notification);
        contentView.setTextViewText(R.id.yh_tv_download_apkname, "油战线 正在下载...");
        mNotification.contentView = contentView;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        Thread thread = new Thread(mdownApkRunnable);
        thread.start();
        downLoadThread = thread;
    }

    /**
     * Last percentage posted to the handler. A message is sent only when progress has risen by at
     * least one point over it, so a file yields about 100 updates at most instead of one per 1 KB
     * buffer.
     */
    private int lastRate = 0;
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            URL url;
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                MyLogUtil.i("=============开始下载==========>" + apkUrl);
                url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // A connect taking over 5 s or a read stalling over 15 s throws
                // SocketTimeoutException, an IOException, which is reported as a network failure.
                conn.setConnectTimeout(5 * 1000);  //超时链接
                conn.setReadTimeout(15 * 1000);  //超过读超时
                conn.connect();  //连接url
                // The content length is -1 when the server does not send it; the progress formula
                // below then falls back to 0 until the stream ends.
                int length = conn.getContentLength();  //下载文件大小length
                is = conn.getInputStream();  //输入流
                File file = new File(savePath);
                if (!file.exists()) {
                    file.mkdirs(); //创建文件目录
                }
                File ApkFile = new File(saveFileName);
                fos = new FileOutputStream(ApkFile); //输出流
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    //当前度百分比
                    progress = length > 0 ? (int) (((float) count / length) * 100) : (numread <= 0 ? 100 : 0);
                    // 更新进度条
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_PROGRESS;
                    msg.arg1 = progress;
                    if (progress >= (lastRate + 1)) {
                        mHandler.sendMessage(msg);
                        lastRate = progress;
                    }
                    // read returns -1 at end of stream; this check comes before the write so that
                    // value is never used as a byte count.
                    if (numread <= 0) {
                        MyLogUtil.i("==========下载完成通知安装==================");
                        //下载完毕，通知
                        mHandler.sendEmptyMessage(MSG_FINISHED);
                        // Setting canceled here also makes isCanceled report true after a normal
                        // finish.
                        canceled = true;
                        break;
                    }
                    //写入文件
                    fos.write(buf, 0, numread);
                } while (!canceled);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_NETFAILE);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(MSG_NETFAILE);
            } finally {
                // Both streams are closed on every path: success, cancel or failure.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void installApk() {
        File apkfile = new File(saveFileName);
        // Returns silently when no file exists at the save path.
        if (!apkfile.exists()) {
            return;
        }
        //通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(getApplicationContext(), "com.melvero.oilonlineconsumer.fileProvider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    //判断程序是否在运行
    private boolean isAppRunning() {
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = null;
        if (am != null) {
            // getRunningTasks is deprecated since Android 5.0 and there returns only the caller's
            // own tasks; up to 100 tasks are inspected.
            runningTaskInfos = am.getRunningTasks(100);
        }
        if (runningTaskInfos != null) {
            for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
                // The app counts as running only when a task has both its top and base activity in
                // this package.
                if (info.topActivity.getPackageName().equals(PACKAGE_NAME)
                        && info.baseActivity.getPackageName().equals(PACKAGE_NAME)) {
                    isAppRunning = true;
                    break;
                }
            }
        }
        return isAppRunning;
    }

}

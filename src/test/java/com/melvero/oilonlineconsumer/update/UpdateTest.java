package com.melvero.oilonlineconsumer.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.start.StartActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;
import com.melvero.oilonlineconsumer.update.ui.InstallApkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** An older build learns of 3.1.9 at launch, downloads the package the stand-in names, and offers to install it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void updateCheckDialogAndDownload() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // the device holds build 310 (3.1.0); version.json names 319
        launch(310);

        // on mobile data the home screen asks first; "no" leaves it
        Dialog ask = shown(MineFlow.main());
        assertTrue(Flow.texts(ask.getWindow().getDecorView()).contains("是否使用流量下载？"));
        ask.findViewById(R.id.tv_integeral_recharge_cancel).performClick();
        assertNull(shadowOf(app).getNextStartedService());

        shown(MineFlow.main()).findViewById(R.id.tv_integeral_recharge_ensure).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals("http://admin.oilapp.example/download/apk/oilonlineconsumer.apk", download.getStringExtra("url"));
        assertEquals("1", download.getStringExtra("type"));

        // the app is in front while the service downloads
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        task.baseActivity = new ComponentName(app, StartActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                install[0] = shadowOf(app).getNextStartedActivity();
                return install[0] != null;
            }
        }));
        File apk = new File(install[0].getStringExtra("filename"));
        assertEquals(new File(app.getExternalFilesDir(null), "oilonlineApkDownload/oilonline.apk"), apk);
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("3.1.9 (319)"));

        Activity offer = Flow.start(install[0]);
        assertTrue(offer instanceof InstallApkActivity);
        assertTrue(Flow.texts(offer).contains("稍后提醒 | 立即安装"));
        WebView note = (WebView) offer.findViewById(R.id.yh_tv_softupdate_webview);
        assertTrue(shadowOf(note).getLastLoadDataWithBaseURL().data.contains("优化启动速度"));
        offer.findViewById(R.id.yh_tv_softupdate_cancel).performClick();
        assertTrue(offer.isFinishing());
    }

    @Test
    public void belowTheLimitTheUpdateIsForced() {
        // build 290 is below version.json's limit_code 300, so 319 is a forced update
        launch(290);

        // the home screen shows the forced upgrade prompt, not the optional download's question
        MineFlow.main();
        Dialog prompt = Flow.dialog(R.id.yh_tv_softupdate_ensure);
        assertTrue(prompt != null && prompt.isShowing());
        assertNull(Flow.dialog(R.id.tv_integeral_recharge_ensure));
    }

    /** Starts the app on a device that holds the given build; the launch checks the version before it goes on. */
    private static void launch(int build) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = build;
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Flow.dialog(R.id.yh_tv_ensuredialog_ensure).findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        assertTrue(Flow.next(start) != null);
    }

    /** The dialog the home screen shows about the update. */
    private static Dialog shown(MainActivity main) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_integeral_recharge_ensure) != null) {
                return d;
            }
        }
        throw new AssertionError("no update dialog");
    }
}

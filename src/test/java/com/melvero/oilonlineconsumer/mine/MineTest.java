/*
 * Drives two rows of the Mine tab with nobody logged in. The customer-service phone row goes
 * through its confirmation dialog and the phone permission. The mini-program row's result is read
 * from the log.
 */
package com.melvero.oilonlineconsumer.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.permission.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The customer-service call and the WeChat mini-program, both from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void callCustomerService() {
        // The SIM is marked ready before the tab opens.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        MainActivity main = MineFlow.mineTab();
        // "否" calls nobody
        confirm(main).findViewById(R.id.tv_public_cancel_cancel).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each later check
        // sees only what its own tap started.
        assertNull(shadowOf(main).getNextStartedActivity());

        // the first call asks for the phone permission
        confirm(main).findViewById(R.id.tv_public_cancel_ensure).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        // Without CALL_PHONE granted, confirming opens the permission screen instead of calling.
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        // Once the permission is granted, the same confirmation starts the call intent to the
        // service number.
        confirm(main).findViewById(R.id.tv_public_cancel_ensure).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12345678900", call.getDataString());
    }

    @Test
    public void openMiniProgram() {
        // Older log entries are dropped, so only this run's output can match.
        ShadowLog.clear();
        MainActivity main = MineFlow.mineTab();
        main.findViewById(R.id.rl_minemgr_mine_small).performClick();
        // the app reads the mini-program the stand-in names and hands it to WeChat
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                // Passes once a line under the "jam" tag carries the expected userName field as
                // JSON.
                for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("jam")) {
                    if (l.msg.contains("\"userName\":\"gh_00000000aa01\"")) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    /** Taps the phone row; the confirmation it shows. */
    private static Dialog confirm(Activity main) {
        main.findViewById(R.id.rl_minemgr_mine_tel).performClick();
        // The latest dialog is taken as the one the tap just showed, and its prompt text is
        // checked before either button is used.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(Flow.texts(d.getWindow().getDecorView()).contains("确定拨打客服电话吗？"));
        return d;
    }
}

/*
 * Starts ReleaseActivity directly and submits with only a description, which checks the
 * missing-phone toast and that nothing was started. After a phone number is added, the submit
 * opens the success screen. The typing helper is shared from TruckTest.
 */
package com.melvero.oilonlineconsumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a supply need (description and phone), a screen nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NeedTest {

    @Test
    public void publishNeed() {
        // The app status is set by hand because this screen is started directly by intent, not
        // through the MineFlow launch helpers.
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        ReleaseActivity release = Flow.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseActivity.class));
        TruckTest.type(release, R.id.et_mainmgr_release_des, "求购0#柴油(国VI) 200吨，东港油库自提");
        release.findViewById(R.id.btn_mainmgr_release_submit).performClick();
        assertEquals("联系电话不能为空", ShadowToast.getTextOfLatestToast());
        // The phone check stops the submit before any screen is opened.
        assertNull(shadowOf(release).getNextStartedActivity());

        TruckTest.type(release, R.id.et_mainmgr_release_tel, "13800000061");
        release.findViewById(R.id.btn_mainmgr_release_submit).performClick();
        // With both the description and the phone filled, the submit opens ReleaseSucessActivity.
        assertTrue(Flow.next(release) instanceof ReleaseSucessActivity);
    }
}

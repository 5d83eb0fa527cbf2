/*
 * Starts FindCarActivity directly and fills the loading place and the phone. The first submit must
 * give the missing-route toast. The test then fills the unloading place and confirms the date
 * dialog, and the next submit finishes the screen with a success toast. The static type helper is
 * also used by NeedTest.
 */
package com.melvero.oilonlineconsumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A request for a truck (pick-up date, route, phone), a screen nothing opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TruckTest {

    @Test
    public void findTruck() {
        // The screen is started by intent, not from the launcher, so the normal app status is set
        // here first.
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        final FindCarActivity car = Flow.start(new Intent(RuntimeEnvironment.getApplication(), FindCarActivity.class));
        type(car, R.id.et_mainmgr_findcar_line_one, "东港油库");
        type(car, R.id.et_mainmgr_findcar_tel, "13800000061");
        // no unloading place: the route is incomplete
        car.findViewById(R.id.btn_mainmgr_findcar_submit).performClick();
        assertEquals("行车路线不能为空", ShadowToast.getTextOfLatestToast());

        type(car, R.id.et_mainmgr_findcar_line_two, "城东加油站");
        car.findViewById(R.id.rl_mainmgr_findcar_time_cue).performClick();
        // The dialog's confirm is tapped without changing anything, so its preset date is taken,
        // and the screen shows it as yyyy-MM-dd.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_choose_sure).performClick();
        assertTrue(Flow.texts(car).matches(".*\\d{4}-\\d\\d-\\d\\d.*"));
        car.findViewById(R.id.btn_mainmgr_findcar_submit).performClick();
        // The submit answers after the click returns. The finishing activity is the sign of
        // success, and the toast is read only after that.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return car.isFinishing();
            }
        }));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The text is set directly rather than through key events.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}

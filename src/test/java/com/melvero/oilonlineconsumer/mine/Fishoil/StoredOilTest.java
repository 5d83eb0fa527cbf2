/*
 * Checks a logged-in consumer's stored-oil list and the pick-up applications made from it. open()
 * starts the store screen and waits for the first page of two rows, and a pull-up gesture loads
 * the next page. A pick-up starts from a row's button, takes a date from the picker and one or
 * more plates with their tonnes, and ends on the success screen. Reopening the store then shows
 * the stock less what was applied for. Rows are read as the texts of a freshly drawn row view,
 * joined by " | ".
 */
package com.melvero.oilonlineconsumer.mine.Fishoil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.mine.collection.ApplyActivity;
import com.melvero.oilonlineconsumer.mine.collection.ApplySucessActivity;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The stored oil of the logged-in user, two a page, and a pick-up application that takes
 * tonnes from it.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredOilTest {

    @Test
    public void storedOilAndPickUp() {
        // The app status is set to a normal start before anything opens, and the consumer is
        // logged in without going through the screens.
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        ConsumerLogin.login("13800000061");
        FishoilActivity store = open();
        final ListView rows = (ListView) store.findViewById(R.id.lv_minemgr_fishoil_list);
        // Everything up to the first "| " is cut off, so only the oil, the depot and the tonnes
        // (120) are compared.
        assertEquals("0#柴油(国VI) | 东港油库 | 120", row(rows, 0).substring(row(rows, 0).indexOf('|') + 2));
        assertTrue(row(rows, 1), row(rows, 1).contains("-10#柴油(国VI)"));
        // pulled up at the end: the second page
        pullUp(store.findViewById(R.id.fl_mainmgr_layout));
        // Three rows mean the second page added one row to the first page's two.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return rows.getAdapter().getCount() == 3;
            }
        }));
        assertTrue(row(rows, 2), row(rows, 2).contains("95#汽油(国VI) | 南江港 | 45"));

        // The button is found in a fresh view the adapter builds for row 0, and its tap opens the
        // application screen for that row.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_minemgr_fishoil_please).performClick();
        Activity apply = Flow.next(store);
        assertTrue(apply instanceof ApplyActivity);
        assertTrue(Flow.texts(apply).contains("0#柴油(国VI) | 东港油库"));
        pickDate(apply);
        ((EditText) apply.findViewById(R.id.et_minemgr_mine_collection_apply_num)).setText("20");
        // a plate the screen does not accept: nothing sent
        ((EditText) apply.findViewById(R.id.et_minemgr_mine_collection_apply_code)).setText("A12345");
        apply.findViewById(R.id.btn_minemgr_mine_collection_apply_ok).performClick();
        // Read at once rather than waited for, since the refusal comes straight from the tap.
        assertEquals("车牌号不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) apply.findViewById(R.id.et_minemgr_mine_collection_apply_code)).setText("京A12345");
        apply.findViewById(R.id.btn_minemgr_mine_collection_apply_ok).performClick();
        assertTrue(Flow.next(apply) instanceof ApplySucessActivity);

        // the 20 t picked up are gone from the store
        FishoilActivity again = open();
        ListView after = (ListView) again.findViewById(R.id.lv_minemgr_fishoil_list);
        // 120 t less the 20 t applied for leaves 100 on the 东港油库 row.
        assertTrue(row(after, 0), row(after, 0).endsWith("东港油库 | 100"));
    }

    @Test
    public void pickUpOverTwoPlates() {
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        ConsumerLogin.login("13800000061");
        FishoilActivity store = open();
        ListView rows = (ListView) store.findViewById(R.id.lv_minemgr_fishoil_list);
        // Row 1 holds 80 t at 华北炼化西库 before the application.
        assertTrue(row(rows, 1), row(rows, 1).endsWith("华北炼化西库 | 80"));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_minemgr_fishoil_please).performClick();
        Activity apply = Flow.next(store);
        pickDate(apply);
        // a second plate; each plate takes its own tonnes, one of them with a fraction
        apply.findViewById(R.id.tv_minemgr_mine_collection_add).performClick();
        ViewGroup plates = (ViewGroup) apply.findViewById(R.id.ll_minemgr_mine_collection_apply_info);
        plate(plates.getChildAt(0), "京A12345", "20");
        plate(plates.getChildAt(1), "京B12345", "2.5");
        // The screen shows 57.5吨 once both plates are filled, which is 80 − 20 − 2.5, the same
        // figure the store shows afterwards.
        assertTrue(Flow.texts(apply), Flow.texts(apply).contains("57.5吨"));
        apply.findViewById(R.id.btn_minemgr_mine_collection_apply_ok).performClick();
        assertTrue(Flow.next(apply) instanceof ApplySucessActivity);

        // 20 t and 2.5 t are gone from the store
        FishoilActivity again = open();
        ListView after = (ListView) again.findViewById(R.id.lv_minemgr_fishoil_list);
        assertTrue(row(after, 1), row(after, 1).endsWith("华北炼化西库 | 57.5"));
    }

    /** The date picker's own date, taken as the pick-up date. */
    private static void pickDate(Activity apply) {
        apply.findViewById(R.id.tv_minemgr_mine_collection_date).performClick();
        // The positive button accepts the date the picker already holds; the wait then lasts until
        // the date field has text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        final TextView date = (TextView) apply.findViewById(R.id.tv_minemgr_mine_collection_date);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return date.getText().length() > 0;
            }
        }));
    }

    private static void plate(View row, String car, String tonnes) {
        ((EditText) row.findViewById(R.id.et_minemgr_mine_collection_apply_code)).setText(car);
        ((EditText) row.findViewById(R.id.et_minemgr_mine_collection_apply_num)).setText(tonnes);
    }

    private static FishoilActivity open() {
        // Each call starts a new store screen, so a read after an application reflects the state
        // left by it.
        FishoilActivity store = Flow.start(new Intent(RuntimeEnvironment.getApplication(), FishoilActivity.class));
        final ListView rows = (ListView) store.findViewById(R.id.lv_minemgr_fishoil_list);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return rows.getAdapter().getCount() == 2;
            }
        }));
        return store;
    }

    /** The texts one row of the list shows. */
    private static String row(ListView rows, int i) {
        // A null convertView makes the adapter build a new row view, whose texts are then joined.
        return Flow.texts(rows.getAdapter().getView(i, null, rows));
    }

    /** A finger drawn upwards over the pull layout. */
    private static void pullUp(View v) {
        // All three events share the down time t; the finger goes from y 400 to y 100, 300 px
        // upward, over 100 ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 100, 0));
    }
}

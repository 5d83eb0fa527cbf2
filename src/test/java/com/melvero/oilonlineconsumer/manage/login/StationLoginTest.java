/*
 * Robolectric tests of the staff login screens and what follows them, with the https rule around
 * each test. Each test starts MainActivity after marking a normal app start. A consumer login
 * through ConsumerLogin first decides where the station tab leads: a non-staff mobile number gets
 * the introduction and the staff number gets the password screen. The result of each finished
 * screen is passed back with StationLogin.back. Further tests cover a wrong password, a pushed
 * shift record opened after login, and the hotline call with and without the call permission.
 */
package com.melvero.oilonlineconsumer.manage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.melvero.oilonlineconsumer.main.OsbIntroduceActivity;
import com.melvero.oilonlineconsumer.manage.record.RecordDetailActivity;
import com.melvero.oilonlineconsumer.permission.PermissionsActivity;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationLoginTest {

    /**
     * Started fresh before each test; every flow begins from it.
     */
    private MainActivity main;

    @Rule
    public final TestRule https = Flow.overHttps();

    @Before
    public void launch() {
        // Must be set before MainActivity starts, since StationLogin notes that BaseActivity needs
        // a normal start.
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        main = Flow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The station tab asks check_user for the consumer's mobile: staff log in, others see the introduction. */
    @Test
    public void openStationTab() {
        // This consumer is not staff, so the tab opens the introduction.
        consumer("13800000002");
        main.findViewById(R.id.ll_mainmgr_main_bottom_oil).performClick();
        assertTrue(Flow.next(main) instanceof OsbIntroduceActivity);

        // The admin mobile number belongs to staff, so the same tab click opens the password
        // screen.
        consumer(StationLogin.ADMIN_MOBILE);
        main.findViewById(R.id.ll_mainmgr_main_bottom_oil).performClick();
        Activity station = Flow.next(main);
        assertTrue(station instanceof OilStationLoginActivity);
        assertTrue(StationLogin.password(station, StationLogin.ADMIN_PASSWORD));
        // The station screen's result goes straight to main, because main started it.
        StationLogin.back(main, station);
        assertNotNull(StationLogin.shown(main));
        // The station tab then shows the staff member's station name.
        assertTrue(Flow.texts(main).contains("城东加油站"));
    }

    /** A wrong password is refused; the right one saves the staff member's stations and opens the tab. */
    @Test
    public void stationLogin() {
        // reCord 8 is the station tab's login request; after the consumer step comes the password
        // screen.
        MainUiMgr.getInstance().toLoginActivity(main, 8);
        Activity login = Flow.next(main);
        ConsumerLogin.submit(login, StationLogin.ADMIN_MOBILE);
        final Activity station = Flow.next(login);
        ((EditText) station.findViewById(R.id.et_station_login_code)).setText("111111");
        // The wrong password is submitted without StationLogin.password, because that helper waits
        // for the screen to finish.
        station.findViewById(R.id.btn_usermgr_login_next).performClick();
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "请输入正确密码".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // A refused password keeps the screen open for another try.
        assertFalse(station.isFinishing());

        assertTrue(StationLogin.password(station, StationLogin.ADMIN_PASSWORD));
        // Result code 1 is what the station screen sets after a successful login.
        assertEquals(1, shadowOf(station).getResultCode());
        StationLogin.back(login, station);
        // Receiving that result makes the login screen finish as well, so its own result is passed
        // on to main.
        assertTrue(login.isFinishing());
        StationLogin.back(main, login);
        assertNotNull(StationLogin.shown(main));
        // two stations: the first one's name on the switch button
        assertTrue(main.findViewById(R.id.tv_manage_station_name).isShown());
        assertTrue(Flow.texts(main).contains("城东加油站"));
    }

    /** A pushed shift record opens after the station login. */
    @Test
    public void pushedShiftRecord() {
        // A consumer login comes first, as in openStationTab.
        consumer(StationLogin.ADMIN_MOBILE);
        // the extras StartActivity hands on for a push
        Intent push = new Intent(main, OilStationLoginActivity.class);
        push.putExtra("record_id", "5001");
        push.putExtra("str_is_all", "1");
        push.putExtra("push", "1");
        push.putExtra("main", "main");
        // Started directly with the push extras; after the password it goes on to the record
        // instead of only returning.
        Activity station = Flow.start(push);
        assertTrue(StationLogin.password(station, StationLogin.ADMIN_PASSWORD));
        final Activity detail = Flow.next(station);
        assertTrue(detail instanceof RecordDetailActivity);
        // The record's times arrive from the server, so the test waits for them.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return Flow.texts(detail).contains("2026年03月01日 08:00 - 2026年03月01日 20:00");
            }
        }));
        // The amount is shown with a thousands separator and two decimals.
        assertTrue(Flow.texts(detail).contains("26,843.50"));
        // back leads to the main screen
        detail.onBackPressed();
        // Back from a pushed record starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hotline: without the call permission the permission screen comes first, then the call. */
    @Test
    public void callHotline() {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is set ready, so only the permission decides where the hotline click leads.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        Activity station = Flow.start(new Intent(main, OilStationLoginActivity.class));
        call(station);
        // Without CALL_PHONE, the permission screen is started instead of the call.
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(station).getNextStartedActivity().getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        call(station);
        // With the permission granted, the same clicks send an ACTION_CALL intent.
        Intent call = shadowOf(station).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:12300000000", call.getDataString());
    }

    private void call(Activity station) {
        // The forgot password link opens a dialog, and its ensure view starts the call path.
        station.findViewById(R.id.tv_forget_pwd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_public_cancel_ensure).performClick();
    }

    /** A consumer login elsewhere in the app (reCord 0: the screen just closes). */
    private void consumer(String mobile) {
        // reCord 0 is a plain consumer login that leads nowhere else.
        MainUiMgr.getInstance().toLoginActivity(main, 0);
        Activity login = Flow.next(main);
        ConsumerLogin.submit(login, mobile);
        // After the consumer submits, the login screen finishes by itself.
        assertTrue(login.isFinishing());
    }
}

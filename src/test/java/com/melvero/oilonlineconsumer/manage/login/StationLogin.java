package com.melvero.oilonlineconsumer.manage.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.melvero.oilonlineconsumer.manage.OilStationManageFragment;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * For station tests: logs a staff member in through the real screens, as the station tab does for a
 * guest: MainActivity -> LoginActivity (reCord 8: reg_code, denglu, check_user) ->
 * OilStationLoginActivity (login.php) -> results back -> the station tab (OilStationManageFragment).
 * Use: MainActivity main = StationLogin.login(); then AppSpMgr holds stationid "1", loginid "101".
 */
public final class StationLogin {

    public static final String ADMIN_MOBILE = "13800000001";
    public static final String ADMIN_PASSWORD = "123456";

    private StationLogin() {
    }

    /** Staff 101 (role 1, stations 1 and 2): the MainActivity that shows the station tab. */
    public static MainActivity login() {
        return login(ADMIN_MOBILE, ADMIN_PASSWORD);
    }

    /** The MainActivity that shows the station tab, or null when a step is refused. */
    public static MainActivity login(String mobile, String password) {
        // the app was launched: StartActivity marks a normal start, which BaseActivity needs
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        MainActivity main = Flow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // the station tab sends a guest here (MainActivity: toLoginActivity(this, 8))
        MainUiMgr.getInstance().toLoginActivity(main, 8);
        Activity login = Flow.next(main);
        ConsumerLogin.submit(login, mobile);
        Activity station = Flow.next(login);
        if (!(station instanceof OilStationLoginActivity)) {
            return null;
        }
        if (!password(station, password)) {
            return null;
        }
        back(login, station);
        back(main, login);
        final MainActivity m = main;
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return shown(m) != null;
            }
        }) ? main : null;
    }

    /** Types the password on OilStationLoginActivity and logs in; true once the screen finished. */
    public static boolean password(final Activity station, String password) {
        ((EditText) station.findViewById(R.id.et_station_login_code)).setText(password);
        station.findViewById(R.id.btn_usermgr_login_next).performClick();
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return station.isFinishing();
            }
        });
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    public static void back(Activity to, Activity finished) {
        ShadowActivity s = shadowOf(finished);
        shadowOf(to).receiveResult(finished.getIntent(), s.getResultCode(), s.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The station tab when MainActivity shows it, else null. */
    public static OilStationManageFragment shown(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OilStationManageFragment && f.isVisible()) {
                return (OilStationManageFragment) f;
            }
        }
        return null;
    }
}

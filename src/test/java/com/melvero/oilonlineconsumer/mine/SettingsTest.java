/*
 * Logs a user in from the Mine tab, opens settings, and visits the privacy, agreement and about
 * pages. It then logs out and checks that the app treats the user as logged out. Each page is
 * reached with a tap on the settings screen, which stays open beneath it.
 */
package com.melvero.oilonlineconsumer.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.start.UserInstructionsActivity;
import com.melvero.oilonlineconsumer.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings from the Mine tab: the legal pages, about, and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsLegalPagesAndLogout() throws Exception {
        MainActivity main = MineFlow.loggedIn(MineFlow.MOBILE);
        Activity settings = open(main);
        // The exit button is visible while logged in and gone after logout, as the end of the test
        // checks.
        View exit = settings.findViewById(R.id.btn_minemgr_mine_setting_exit);
        assertEquals(View.VISIBLE, exit.getVisibility());

        settings.findViewById(R.id.rl_ys).performClick();
        Activity privacy = Flow.next(settings);
        assertTrue(privacy instanceof UserInstructionsActivity);
        assertTrue(Flow.texts(privacy).contains("隐私政策"));
        // MineFlow.page fetches the URL the web view last loaded, so the body text is checked and
        // not only the title.
        assertTrue(MineFlow.page(privacy).contains("只收集提供服务所必需的信息"));
        settings.findViewById(R.id.rl_yhxy).performClick();
        Activity agreement = Flow.next(settings);
        assertTrue(Flow.texts(agreement).contains("用户协议"));
        assertTrue(MineFlow.page(agreement).contains("成交以客服确认为准"));
        settings.findViewById(R.id.rl_minemgr_mine_setting_about).performClick();
        final Activity about = Flow.next(settings);
        assertTrue(about instanceof AboutActivity);
        // the manual check: version.json names this very build
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return Flow.texts(about).contains("v3.1.9") && Flow.texts(about).contains("已是最新版本");
            }
        }));

        exit.performClick();
        // Logging out closes the settings screen.
        assertTrue(settings.isFinishing());
        // logged out: the notices ask for a login again, and settings offer no log out
        main.findViewById(R.id.rl_minemgr_mine_msg).performClick();
        // The notices row now leads to the login screen, and a freshly opened settings screen has
        // its exit button gone.
        assertTrue(Flow.next(main) instanceof LoginActivity);
        assertEquals(View.GONE, open(main).findViewById(R.id.btn_minemgr_mine_setting_exit).getVisibility());
    }

    private static Activity open(MainActivity main) {
        main.findViewById(R.id.rl_minemgr_mine_setting).performClick();
        Activity settings = Flow.next(main);
        assertTrue(settings instanceof SettingActivity);
        return settings;
    }
}

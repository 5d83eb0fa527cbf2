/*
 * Drives the station tab of the home screen. A logged-out user is sent to LoginActivity. After
 * logging in, a station staff mobile goes on to OilStationLoginActivity, and MineFlow.MOBILE goes
 * to OsbIntroduceActivity, whose page says the account is not a station account. Closing the
 * introduction sets result 99, which finishes the login once it is handed back. A later tap on the
 * tab then skips the login and opens the introduction directly.
 */
package com.melvero.oilonlineconsumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.login.OilStationLoginActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;
import com.melvero.oilonlineconsumer.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The station tab: log in first, then a station staff mobile goes to the station login, another to the introduction. */
@RunWith(RobolectricTestRunner.class)
public class StationEntryTest {

    @Test
    public void staffGoOnToStationLogin() {
        MainActivity main = MineFlow.main();
        main.findViewById(R.id.ll_mainmgr_main_bottom_oil).performClick();
        Activity login = Flow.next(main);
        assertTrue(login instanceof LoginActivity);
        // submit fills and sends the login form with this mobile; the screen that follows depends
        // on how the mobile is classed after login.
        ConsumerLogin.submit(login, "13800000001");
        assertTrue(Flow.next(login) instanceof OilStationLoginActivity);
    }

    @Test
    public void othersSeeTheIntroduction() throws Exception {
        MainActivity main = MineFlow.main();
        main.findViewById(R.id.ll_mainmgr_main_bottom_oil).performClick();
        Activity login = Flow.next(main);
        ConsumerLogin.submit(login, MineFlow.MOBILE);
        Activity intro = Flow.next(login);
        assertTrue(intro instanceof OsbIntroduceActivity);
        // MineFlow.page returns what the web view loaded, which must contain the
        // not-a-station-account text.
        assertTrue(MineFlow.page((WebView) intro.findViewById(R.id.web_osb_introduce)).contains("还不是油站账户"));
        // closing it closes the login too (result 99)
        intro.findViewById(R.id.iv_close_btn).performClick();
        assertEquals(99, shadowOf(intro).getResultCode());
        // Robolectric does not deliver results by itself, so the result is handed to the login
        // with receiveResult, and the login finishes on 99.
        shadowOf(login).receiveResult(intro.getIntent(), 99, shadowOf(intro).getResultIntent());
        assertTrue(login.isFinishing());

        // now logged in, the tab asks the server at once
        main.findViewById(R.id.ll_mainmgr_main_bottom_oil).performClick();
        // The login from above is still in effect, so no LoginActivity comes between the tab and
        // the introduction.
        assertTrue(Flow.next(main) instanceof OsbIntroduceActivity);
    }
}

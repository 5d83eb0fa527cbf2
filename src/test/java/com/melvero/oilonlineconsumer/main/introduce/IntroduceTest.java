/*
 * Starting from the home that MineFlow.main returns, two service icons are opened and their page
 * text checked, and then the inquiry is followed from a guest to a sent form. The inquiry button
 * first sends a guest to LoginActivity. After ConsumerLogin logs in there, the same button on the
 * same intro screen opens SubmitInfoActivity, with the intro's title as its module.
 */
package com.melvero.oilonlineconsumer.main.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.SubmitInfoActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;
import com.melvero.oilonlineconsumer.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service intro pages from the home icons, and the inquiry (login first). */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTest {

    @Test
    public void introPagesAndInquiry() throws Exception {
        MainActivity main = MineFlow.main();
        main.findViewById(R.id.mainmgr_wei_operating).performClick();
        Activity wechat = Flow.next(main);
        assertTrue(Flow.texts(wechat).contains("微信运营"));
        // MineFlow.page reads the page content, which Flow.texts on its own does not show.
        assertTrue(MineFlow.page(wechat).contains("公众号代运营"));

        main.findViewById(R.id.mainmgr_image_change).performClick();
        Activity intro = Flow.next(main);
        assertTrue(intro instanceof IntroduceActivity);
        assertTrue(Flow.texts(intro).contains("形象改造 | 我要改造"));
        assertTrue(MineFlow.page(intro).contains("门头、罩棚与便利店"));

        // a guest is sent to log in first, then taps again
        intro.findViewById(R.id.btn_info_consulting).performClick();
        Activity login = Flow.next(intro);
        assertTrue(login instanceof LoginActivity);
        // The login happens on the login screen, and the intro screen stays open, so its button
        // can be tapped again.
        assertTrue(ConsumerLogin.login(login, MineFlow.MOBILE));
        intro.findViewById(R.id.btn_info_consulting).performClick();
        final Activity submit = Flow.next(intro);
        assertTrue(submit instanceof SubmitInfoActivity);
        // The submit form carries the title of the intro page it came from.
        assertEquals("形象改造", submit.getIntent().getStringExtra("module"));

        // nothing typed: the screen asks for the text and stays
        submit.findViewById(R.id.btn_info_submit).performClick();
        assertTrue(MineFlow.toast("请输入提交内容"));
        assertFalse(submit.isFinishing());

        ((EditText) submit.findViewById(R.id.et_info_content)).setText("两座站的罩棚想换新，请联系我。");
        submit.findViewById(R.id.btn_info_submit).performClick();
        // Submitting waits on the server, so the screen is polled until it closes.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return submit.isFinishing();
            }
        }));
        assertTrue(MineFlow.toast("提交成功"));
    }
}

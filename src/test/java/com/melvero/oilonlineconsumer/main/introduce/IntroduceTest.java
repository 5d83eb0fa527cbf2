package com.melvero.oilonlineconsumer.main.introduce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.SubmitInfoActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;
import com.melvero.oilonlineconsumer.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/** C13: the service intro pages from the home icons, and the inquiry (login first). */
@RunWith(RobolectricTestRunner.class)
public class IntroduceTest {

    @Test
    public void introPagesAndInquiry() throws Exception {
        MainActivity main = MineFlow.main();
        main.findViewById(R.id.mainmgr_wei_operating).performClick();
        Activity wechat = Flow.next(main);
        assertTrue(Flow.texts(wechat).contains("微信运营"));
        assertTrue(page(wechat).contains("公众号代运营"));

        main.findViewById(R.id.mainmgr_image_change).performClick();
        Activity intro = Flow.next(main);
        assertTrue(intro instanceof IntroduceActivity);
        assertTrue(Flow.texts(intro).contains("形象改造 | 我要改造"));
        assertTrue(page(intro).contains("门头、罩棚与便利店"));

        // a guest is sent to log in first, then taps again
        intro.findViewById(R.id.btn_info_consulting).performClick();
        Activity login = Flow.next(intro);
        assertTrue(login instanceof LoginActivity);
        assertTrue(MineFlow.login(login, MineFlow.MOBILE));
        intro.findViewById(R.id.btn_info_consulting).performClick();
        final Activity submit = Flow.next(intro);
        assertTrue(submit instanceof SubmitInfoActivity);
        assertEquals("形象改造", submit.getIntent().getStringExtra("module"));

        // nothing typed: the screen asks for the text and stays
        submit.findViewById(R.id.btn_info_submit).performClick();
        assertTrue(MineFlow.toast("请输入提交内容"));
        assertFalse(submit.isFinishing());

        ((EditText) submit.findViewById(R.id.et_info_content)).setText("两座站的罩棚想换新，请联系我。");
        submit.findViewById(R.id.btn_info_submit).performClick();
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return submit.isFinishing();
            }
        }));
        assertTrue(MineFlow.toast("提交成功"));
    }

    /** The page the screen's web view loads, as the web view host would fetch it. */
    static String page(Activity a) throws Exception {
        WebView web = (WebView) ((ViewGroup) a.findViewById(R.id.forum_context)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

/*
 * Opens the feedback screen from a logged-in user's Mine tab by way of settings and about, then
 * checks both outcomes of submit.
 */
package com.melvero.oilonlineconsumer.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Feedback from settings, about: an empty one is refused on the screen, a written one is sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendFeedback() {
        MainActivity main = MineFlow.loggedIn(MineFlow.MOBILE);
        main.findViewById(R.id.rl_minemgr_mine_setting).performClick();
        Activity settings = Flow.next(main);
        settings.findViewById(R.id.rl_minemgr_mine_setting_about).performClick();
        Activity about = Flow.next(settings);
        about.findViewById(R.id.rl_minemgr_mine_about_feed).performClick();
        final Activity feedback = Flow.next(about);
        assertTrue(feedback instanceof FeedbackActivity);

        EditText content = (EditText) feedback.findViewById(R.id.et_minemgr_about_feedback_content);
        // Spaces alone count as empty: the screen refuses with a toast.
        content.setText("   ");
        feedback.findViewById(R.id.btn_minemgr_about_feedback_submit).performClick();
        assertTrue(MineFlow.toast("请输入意见反馈内容"));
        // Not finishing shows the refusal kept the user on the screen.
        assertFalse(feedback.isFinishing());

        content.setText("收藏列表里希望能按降价幅度排序。");
        feedback.findViewById(R.id.btn_minemgr_about_feedback_submit).performClick();
        // The screen finishes once the send is done; waiting on that comes before the success
        // toast is checked.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return feedback.isFinishing();
            }
        }));
        assertTrue(MineFlow.toast("反馈成功"));
    }
}

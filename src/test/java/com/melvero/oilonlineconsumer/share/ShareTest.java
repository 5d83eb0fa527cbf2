package com.melvero.oilonlineconsumer.share;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.ArticleMesDetailActivity;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share an article and an intro page through the share board: QQ (no QQ client here), WeChat (not installed). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareThroughTheBoard() {
        MainActivity main = MineFlow.main();
        main.findViewById(R.id.iv_mainmgr_toutiao_icon).performClick();
        Activity articles = Flow.next(main);
        android.widget.ListView list = (android.widget.ListView) articles.findViewById(R.id.lv_article_list);
        assertTrue(MineFlow.rows(list, 1));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Activity article = Flow.next(articles);
        assertTrue(article instanceof ArticleMesDetailActivity);

        // WeChat is not on this device: the board says so and stays open
        PopupWindow board = board(article);
        board.getContentView().findViewById(R.id.ll_share_wechat).performClick();
        assertTrue(MineFlow.toast("请先安装微信"));
        assertTrue(board.isShowing());
        // QQ: the share is handed to the QQ SDK, which reports back; the board closes
        board.getContentView().findViewById(R.id.ll_share_qq).performClick();
        assertFalse(board.isShowing());
        assertTrue(MineFlow.toast("分享失败"));

        // the intro pages share the same way (QQ zone)
        main.findViewById(R.id.mainmgr_image_change).performClick();
        Activity intro = Flow.next(main);
        PopupWindow introBoard = board(intro);
        assertTrue(introBoard != board);
        ShadowToast.reset();
        introBoard.getContentView().findViewById(R.id.ll_share_qzone).performClick();
        assertFalse(introBoard.isShowing());
        assertTrue(MineFlow.toast("分享失败"));
    }

    /** Taps the title bar's share button; the board it shows. */
    private static PopupWindow board(Activity a) {
        a.findViewById(R.id.rl_public_title_option_layout).performClick();
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board != null && board.isShowing());
        return board;
    }
}

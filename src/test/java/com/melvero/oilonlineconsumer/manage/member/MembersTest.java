package com.melvero.oilonlineconsumer.manage.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;
import com.melvero.oilonlineconsumer.manage.member.fragment.ConsumeContributeFragment;
import com.melvero.oilonlineconsumer.manage.member.fragment.DieselContributeFragment;
import com.melvero.oilonlineconsumer.manage.member.fragment.GasContributeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * S27-S31: member list with filters, member search, member detail, a member's change log and the
 * contribution ranking, from the station tab of staff 101 (station 1, nine members).
 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    private MainActivity main;

    @Before
    public void login() {
        main = StationLogin.login();
        assertNotNull(main);
    }

    @Test
    public void s27MemberListFilters() {
        final MemberListActivity list = memberList();
        final ListView lv = list.findViewById(R.id.lv_member_list);
        assertTrue(rowsUntil(lv, 9));

        // 余额从高到低
        list.findViewById(R.id.rb_member_search_sort).performClick();
        pick(R.id.lv_ordermgr_ordersearch_company_pop, 1);
        assertTrue(firstRowUntil(lv, "刘洋"));
        assertTrue(rows(lv).get(0).contains("3,000.00"));

        // 普卡会员: 张伟 has the most balance of the four
        list.findViewById(R.id.rb_member_search_level).performClick();
        pick(R.id.lv_ordermgr_ordersearch_sale_pop, 1);
        assertTrue(rowsUntil(lv, 4));
        assertTrue(rows(lv).get(0).contains("张伟"));
        assertTrue(rows(lv).get(0).contains("普卡会员"));

        // 赊销卡
        list.findViewById(R.id.rb_member_card_type).performClick();
        pick(R.id.lv_member_card_pop, 2);
        assertTrue(rowsUntil(lv, 1));
        assertTrue(rows(lv).get(0).contains("赵磊"));
        assertTrue(rows(lv).get(0).contains("赊销卡"));

        // 钻石会员 with a credit card: none, the screen says so
        list.findViewById(R.id.rb_member_search_level).performClick();
        pick(R.id.lv_ordermgr_ordersearch_sale_pop, 4);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return lv.getVisibility() != View.VISIBLE && Flow.texts(list).contains("暂无会员");
            }
        }));
    }

    @Test
    public void s28MemberSearch() {
        MemberListActivity list = memberList();
        list.findViewById(R.id.rl_member_list_option_layout).performClick();
        Activity search = Flow.next(list);
        EditText key = search.findViewById(R.id.et_statistic_title_txt);
        final ListView lv = search.findViewById(R.id.lv_search_list);

        key.setText("王\"");
        assertEquals("内容不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lv.getAdapter().getCount());

        key.setText("1370000000");
        assertTrue(rowsUntil(lv, 9));
        key.setText("王");
        assertTrue(rowsUntil(lv, 1));
        assertTrue(rows(lv).get(0).contains("王强"));

        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        final Activity detail = Flow.next(search);
        assertTrue(detail instanceof MemberDetailActivity);
        assertTrue(textUntil(detail, "13700000003"));
    }

    @Test
    public void s29MemberDetail() {
        MemberListActivity list = memberList();
        ListView lv = list.findViewById(R.id.lv_member_list);
        assertTrue(rowsUntil(lv, 9));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity detail = Flow.next(list);
        assertTrue(textUntil(detail, "张伟"));
        String t = Flow.texts(detail);
        assertTrue(t, t.contains("卡号  880001") && t.contains("通用储值卡") && t.contains("普卡"));
        assertTrue(t, t.contains("1,200.50") && t.contains("京A12345") && t.contains("京B67890") && t.contains("激活"));

        // a member of another station is refused
        ShadowToast.reset();
        Flow.start(new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("str_member_id", "2001"));
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "会员不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void s30MemberChangeLog() {
        MemberListActivity list = memberList();
        ListView lv = list.findViewById(R.id.lv_member_list);
        assertTrue(rowsUntil(lv, 9));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity detail = Flow.next(list);
        detail.findViewById(R.id.rl_member_title_option_layout).performClick();
        Activity changes = Flow.next(detail);
        ListView log = changes.findViewById(R.id.lv_member_change);
        assertTrue(rowsUntil(log, 3));
        assertTrue(rows(log).get(0).contains("收银员"));
        assertTrue(rows(log).get(2).contains("【新建】") && rows(log).get(2).contains("开通储值卡"));

        // a member without changes
        final Activity none = Flow.start(new Intent(RuntimeEnvironment.getApplication(), MemberChangeActivity.class)
                .putExtra("str_member_id", "1003"));
        assertTrue(textUntil(none, "无数据"));
    }

    @Test
    public void s31ContributionRanking() {
        Activity sales = open(R.id.tv_member_more);
        sales.findViewById(R.id.btn_meb_cb).performClick();
        final Activity rank = Flow.next(sales);
        assertTrue(rank instanceof MemberContributeListActivity);

        ListView gas = tab(rank, 0, GasContributeFragment.class, R.id.lv_cb_list);
        assertTrue(rowsUntil(gas, 6));
        assertTrue(rows(gas).get(0).contains("张伟") && rows(gas).get(0).contains("400.00"));
        assertTrue(rows(gas).get(5).contains("陈静") && rows(gas).get(5).contains("30.00"));

        ListView diesel = tab(rank, 1, DieselContributeFragment.class, R.id.lv_cb_list);
        assertTrue(rowsUntil(diesel, 3));
        assertTrue(rows(diesel).get(0).contains("刘洋") && rows(diesel).get(0).contains("400.00"));

        ListView consume = tab(rank, 2, ConsumeContributeFragment.class, R.id.lv_cb_list);
        assertTrue(rowsUntil(consume, 9));
        assertTrue(rows(consume).toString(), rows(consume).get(0).contains("张伟") && rows(consume).get(0).contains("2,995.00"));
    }

    /* ------------------------------------------------------------------------------------- */

    /** Clicks a view of the station tab once it shows station 1's figures; the screen it opens. */
    private Activity open(int id) {
        final View tab = StationLogin.shown(main).getView();
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "9".equals(((TextView) tab.findViewById(R.id.tv_total_member)).getText().toString());
            }
        }));
        tab.findViewById(id).performClick();
        return Flow.next(main);
    }

    /** Dashboard -> member statistics -> its title option: the member list. */
    private MemberListActivity memberList() {
        Activity sales = open(R.id.tv_member_more);
        sales.findViewById(R.id.rl_statistic_title_option_layout).performClick();
        return (MemberListActivity) Flow.next(sales);
    }

    /** Picks a row of the list in the popup shown last. */
    private static void pick(int listId, int pos) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = pop.getContentView().findViewById(listId);
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** Selects a tab of the pager; the list of its fragment once shown. */
    private static ListView tab(final Activity a, int index, final Class<?> type, final int listId) {
        ((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(index, false);
        final ListView[] lv = new ListView[1];
        Flow.until(new Flow.Check() {
            public boolean ok() {
                for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) {
                        lv[0] = f.getView().findViewById(listId);
                    }
                }
                return lv[0] != null;
            }
        });
        return lv[0];
    }

    /** The shown texts of each row the list's adapter makes. */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(Flow.texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    private static boolean rowsUntil(final ListView lv, final int n) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return lv.getAdapter().getCount() == n;
            }
        });
    }

    private static boolean firstRowUntil(final ListView lv, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return lv.getAdapter().getCount() > 0 && rows(lv).get(0).contains(text);
            }
        });
    }

    private static boolean textUntil(final Activity a, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return Flow.texts(a).contains(text);
            }
        });
    }
}

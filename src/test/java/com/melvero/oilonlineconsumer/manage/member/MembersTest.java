/*
 * Exercises the member screens of a logged-in station. It covers the member list with its sort,
 * level and card filters, the search screen, a member's detail and change log, and the
 * contribution ranking tabs. The list tests reach the list through memberList(), which opens
 * member statistics from the main screen stored by login and then its title option. Filters are
 * set by clicking a radio button and picking a popup row with ManageFlow.pick. Counts are awaited
 * with rowsUntil because rows arrive after server replies. The detail and change log are also
 * started by intent with a member id.
 */
package com.melvero.oilonlineconsumer.manage.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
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

/**
 * Member list with filters, member search, member detail, a member's change log and the
 * contribution ranking, from the station tab of staff 101 (station 1, nine members).
 */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    /**
     * Main screen from login; memberList and the ranking test open member statistics from it.
     */
    private MainActivity main;

    @Before
    public void login() {
        main = StationLogin.login();
        assertNotNull(main);
    }

    @Test
    public void memberListFilters() {
        final MemberListActivity list = memberList();
        final ListView lv = list.findViewById(R.id.lv_member_list);
        // All nine members must be shown before any filter, so each later count reflects the
        // filter.
        assertTrue(ManageFlow.rowsUntil(lv, 9));

        // 余额从高到低
        list.findViewById(R.id.rb_member_search_sort).performClick();
        // Sort row 1 orders by balance from high to low; firstRowUntil waits until the member with
        // 3,000.00 is at the top.
        ManageFlow.pick(R.id.lv_ordermgr_ordersearch_company_pop, 1);
        assertTrue(ManageFlow.firstRowUntil(lv, "刘洋"));
        assertTrue(ManageFlow.rows(lv).get(0).contains("3,000.00"));

        // 普卡会员: 张伟 has the most balance of the four
        list.findViewById(R.id.rb_member_search_level).performClick();
        // Level row 1 leaves four members, and the first row is a 普卡 member.
        ManageFlow.pick(R.id.lv_ordermgr_ordersearch_sale_pop, 1);
        assertTrue(ManageFlow.rowsUntil(lv, 4));
        assertTrue(ManageFlow.rows(lv).get(0).contains("张伟"));
        assertTrue(ManageFlow.rows(lv).get(0).contains("普卡会员"));

        // 赊销卡
        list.findViewById(R.id.rb_member_card_type).performClick();
        // Card row 2 applies together with the level filter still set, leaving one member.
        ManageFlow.pick(R.id.lv_member_card_pop, 2);
        assertTrue(ManageFlow.rowsUntil(lv, 1));
        assertTrue(ManageFlow.rows(lv).get(0).contains("赵磊"));
        assertTrue(ManageFlow.rows(lv).get(0).contains("赊销卡"));

        // 钻石会员 with a credit card: none, the screen says so
        list.findViewById(R.id.rb_member_search_level).performClick();
        // Level row 4, with the card filter still set, matches nobody: the list is hidden and the
        // empty message shown, both polled.
        ManageFlow.pick(R.id.lv_ordermgr_ordersearch_sale_pop, 4);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return lv.getVisibility() != View.VISIBLE && Flow.texts(list).contains("暂无会员");
            }
        }));
    }

    @Test
    public void memberSearch() {
        MemberListActivity list = memberList();
        list.findViewById(R.id.rl_member_list_option_layout).performClick();
        Activity search = Flow.next(list);
        EditText key = search.findViewById(R.id.et_statistic_title_txt);
        final ListView lv = search.findViewById(R.id.lv_search_list);

        // A key with a double quote is rejected at once with a toast and leaves the list empty,
        // checked without waiting.
        key.setText("王\"");
        assertEquals("内容不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, lv.getAdapter().getCount());

        // A partial phone number matches all nine members, while the single character 王 matches
        // one.
        key.setText("1370000000");
        assertTrue(ManageFlow.rowsUntil(lv, 9));
        key.setText("王");
        assertTrue(ManageFlow.rowsUntil(lv, 1));
        assertTrue(ManageFlow.rows(lv).get(0).contains("王强"));

        // performItemClick on row 0 opens the detail of the member that row shows.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        final Activity detail = Flow.next(search);
        assertTrue(detail instanceof MemberDetailActivity);
        assertTrue(ManageFlow.shows(detail, "13700000003"));

        // no match: the rows go and the screen says so
        key.setText("无此会员");
        assertTrue(ManageFlow.shows(search, "未找到该会员"));
        // With no match the list view is hidden rather than left with old rows.
        assertEquals(View.GONE, lv.getVisibility());
    }

    @Test
    public void memberDetail() {
        MemberListActivity list = memberList();
        ListView lv = list.findViewById(R.id.lv_member_list);
        assertTrue(ManageFlow.rowsUntil(lv, 9));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity detail = Flow.next(list);
        assertTrue(ManageFlow.shows(detail, "张伟"));
        String t = Flow.texts(detail);
        // The card number label keeps its two spaces, so the string must match it exactly.
        assertTrue(t, t.contains("卡号  880001") && t.contains("通用储值卡") && t.contains("普卡"));
        assertTrue(t, t.contains("1,200.50") && t.contains("京A12345") && t.contains("京B67890") && t.contains("激活"));

        // a member of another station is refused
        ShadowToast.reset();
        // The detail is started directly with member id 2001, which is not one of this station's
        // members, and answers with the 会员不存在 toast.
        Flow.start(new Intent(RuntimeEnvironment.getApplication(), MemberDetailActivity.class)
                .putExtra("str_member_id", "2001"));
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "会员不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void memberChangeLog() {
        MemberListActivity list = memberList();
        ListView lv = list.findViewById(R.id.lv_member_list);
        assertTrue(ManageFlow.rowsUntil(lv, 9));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity detail = Flow.next(list);
        // The title option of the detail opens the change log; its third entry is the card-opening
        // record.
        detail.findViewById(R.id.rl_member_title_option_layout).performClick();
        Activity changes = Flow.next(detail);
        ListView log = changes.findViewById(R.id.lv_member_change);
        assertTrue(ManageFlow.rowsUntil(log, 3));
        assertTrue(ManageFlow.rows(log).get(0).contains("收银员"));
        assertTrue(ManageFlow.rows(log).get(2).contains("【新建】") && ManageFlow.rows(log).get(2).contains("开通储值卡"));

        // a member without changes
        final Activity none = Flow.start(new Intent(RuntimeEnvironment.getApplication(), MemberChangeActivity.class)
                .putExtra("str_member_id", "1003"));
        assertTrue(ManageFlow.shows(none, "无数据"));
    }

    @Test
    public void contributionRanking() {
        Activity sales = ManageFlow.openLoaded(main, R.id.tv_member_more);
        // btn_meb_cb on member statistics opens the contribution ranking.
        sales.findViewById(R.id.btn_meb_cb).performClick();
        final Activity rank = Flow.next(sales);
        assertTrue(rank instanceof MemberContributeListActivity);

        // ManageFlow.tab takes the page index, the fragment class expected on it and the list id,
        // and gives back that list.
        ListView gas = ManageFlow.tab(rank, 0, GasContributeFragment.class, R.id.lv_cb_list);
        // Six gasoline rows run from 400.00 at row 0 down to 30.00 at row 5.
        assertTrue(ManageFlow.rowsUntil(gas, 6));
        assertTrue(ManageFlow.rows(gas).get(0).contains("张伟") && ManageFlow.rows(gas).get(0).contains("400.00"));
        assertTrue(ManageFlow.rows(gas).get(5).contains("陈静") && ManageFlow.rows(gas).get(5).contains("30.00"));

        ListView diesel = ManageFlow.tab(rank, 1, DieselContributeFragment.class, R.id.lv_cb_list);
        assertTrue(ManageFlow.rowsUntil(diesel, 3));
        assertTrue(ManageFlow.rows(diesel).get(0).contains("刘洋") && ManageFlow.rows(diesel).get(0).contains("400.00"));

        ListView consume = ManageFlow.tab(rank, 2, ConsumeContributeFragment.class, R.id.lv_cb_list);
        // The consumption tab ranks all nine members.
        assertTrue(ManageFlow.rowsUntil(consume, 9));
        assertTrue(ManageFlow.rows(consume).toString(), ManageFlow.rows(consume).get(0).contains("张伟") && ManageFlow.rows(consume).get(0).contains("2,995.00"));
    }

    /* ------------------------------------------------------------------------------------- */

    /** Dashboard -> member statistics -> its title option: the member list. */
    private MemberListActivity memberList() {
        Activity sales = ManageFlow.openLoaded(main, R.id.tv_member_more);
        // The title option of member statistics opens the member list; the cast fails the test if
        // some other screen opened.
        sales.findViewById(R.id.rl_statistic_title_option_layout).performClick();
        return (MemberListActivity) Flow.next(sales);
    }
}

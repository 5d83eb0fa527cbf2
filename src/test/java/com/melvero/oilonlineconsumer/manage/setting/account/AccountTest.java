/*
 * Tests staff account management for station 3: the list, adding, editing, deleting, and the first
 * account on a station that has none. Before each test the station-3 administrator logs in and the
 * dashboard is kept in main; list() uses it to open a new account list, so every change is read
 * back from a fresh screen. fill and type only set fields; each test presses the submit buttons
 * itself. The test rule from Flow wraps every test.
 */
package com.melvero.oilonlineconsumer.manage.setting.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The staff accounts of station 3 (data/settings.json), from the settings page of its
 * administrator 111; each change is read back from the next list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set anew before each test; list() opens every account list from it.
     */
    private MainActivity main;

    @Rule
    public final TestRule https = Flow.overHttps();

    @Before
    public void login() {
        // Store the dashboard so list() can reopen settings after each change.
        main = StationLogin.login("13800000111", "123456");
    }

    @Test
    public void accountList() {
        // rowUntil waits for the list reply and gives the row's index.
        ListView lv = list().findViewById(R.id.lv_account_list);
        assertTrue(ManageFlow.rowUntil(lv, "赵敏") >= 0);
        String finance = ManageFlow.rows(lv).get(ManageFlow.row(lv, "赵敏"));
        // A row's text holds the name, the role and the phone number.
        assertTrue(finance, finance.contains("财务") && finance.contains("13800000114"));
        assertTrue(ManageFlow.rows(lv).get(ManageFlow.row(lv, "孙立")).contains("加油员"));
        // administrators are not listed
        assertEquals(-1, ManageFlow.row(lv, "韩梅"));
    }

    @Test
    public void addAccount() {
        Activity list = list();
        list.findViewById(R.id.rl_manage_setting_add_layout).performClick();
        Activity add = Flow.next(list);
        assertTrue(add instanceof AddAccountActivity);
        // The confirm value differs from the 135790 that fill enters, so the first submit must
        // fail.
        fill(add, "13800000118", "周新", "135791");
        ManageFlow.clearToasts();
        add.findViewById(R.id.btn_commit_info).performClick();
        assertTrue(ManageFlow.toast("两次密码不一样"));
        // The matching confirm value lets the same screen submit.
        type(add, R.id.et_account_add_acode, "135790");
        add.findViewById(R.id.btn_commit_info).performClick();
        assertTrue(ManageFlow.toast("账号添加成功"));

        // A new list must show the new account with role 加油员.
        ListView lv = list().findViewById(R.id.lv_account_list);
        assertTrue(ManageFlow.rowUntil(lv, "周新") >= 0);
        String row = ManageFlow.rows(lv).get(ManageFlow.row(lv, "周新"));
        assertTrue(row, row.contains("加油员") && row.contains("13800000118"));
    }

    /** Station 2 of staff 101 has no accounts: the no-data page; the first one added replaces it on return. */
    @Test
    public void firstAccount() {
        // This test logs in again as the default staff, whose second station has no accounts, and
        // uses its own dashboard instead of the field.
        MainActivity main = StationLogin.login();
        StationLogin.shown(main).getView().findViewById(R.id.tv_manage_station_name).performClick();
        // Row 1 of the station switcher selects the second station; the name check below waits for
        // the switch.
        ManageFlow.pick(R.id.lv_switch_station_view, 1);
        ManageFlow.texts(main, "城西加油站");
        Activity s = ManageFlow.settings(main);
        s.findViewById(R.id.rl_manage_setting_id).performClick();
        // The list is built through a controller so the test keeps hold of its lifecycle and can
        // restart this same instance later.
        ActivityController<AccountListActivity> c = Robolectric.buildActivity(AccountListActivity.class,
                shadowOf(s).getNextStartedActivity()).setup();
        Activity list = c.get();
        // With no accounts the list shows the no-data text instead of rows.
        assertTrue(ManageFlow.shows(list, "账号无数据"));
        list.findViewById(R.id.rl_manage_setting_add_layout).performClick();
        Activity add = Flow.next(list);
        fill(add, "13800000119", "郑华", "135790");
        ManageFlow.clearToasts();
        add.findViewById(R.id.btn_commit_info).performClick();
        assertTrue(ManageFlow.toast("账号添加成功"));

        // back on the same list screen: onRestart reloads it
        c.pause().stop().restart().resume();
        // The same list instance is read after restart, proving the reload fills it.
        ListView lv = list.findViewById(R.id.lv_account_list);
        assertTrue(ManageFlow.rowUntil(lv, "郑华") >= 0);
        // The no-data text must be gone once a row exists.
        assertFalse(Flow.texts(list).contains("账号无数据"));
    }

    @Test
    public void editAccount() {
        Activity list = list();
        ListView lv = list.findViewById(R.id.lv_account_list);
        // rowUntil waits for the row, and its index is the row clicked.
        ManageFlow.clickRow(lv, ManageFlow.rowUntil(lv, "钱进"));
        Activity edit = Flow.next(list);
        assertTrue(edit instanceof AccountChangeActivity);
        // The edit screen opens filled with the account's phone number.
        assertEquals("13800000115", ((EditText) edit.findViewById(R.id.et_account_change_id)).getText().toString());
        // only the name: both password boxes left empty keep the password
        type(edit, R.id.et_account_change_name, "钱多多");
        // Only the name changes; the password boxes stay empty.
        ManageFlow.clearToasts();
        edit.findViewById(R.id.btn_change_info).performClick();
        assertTrue(ManageFlow.toast("账号修改成功"));

        list = list();
        lv = list.findViewById(R.id.lv_account_list);
        ManageFlow.clickRow(lv, ManageFlow.rowUntil(lv, "钱多多"));
        edit = Flow.next(list);
        edit.findViewById(R.id.rb_account_type).performClick();
        // Row 0 of the role popup gives 财务, as the final check shows.
        ManageFlow.pick(R.id.lv_ordermgr_ordersearch_sale_pop, 0);
        type(edit, R.id.et_account_change_code, "112233");
        // Different new and confirm passwords are refused before anything is sent.
        type(edit, R.id.et_account_change_acode, "112234");
        ManageFlow.clearToasts();
        edit.findViewById(R.id.btn_change_info).performClick();
        assertTrue(ManageFlow.toast("两次密码不一样"));
        type(edit, R.id.et_account_change_acode, "112233");
        edit.findViewById(R.id.btn_change_info).performClick();
        assertTrue(ManageFlow.toast("账号修改成功"));

        lv = list().findViewById(R.id.lv_account_list);
        assertTrue(ManageFlow.rowUntil(lv, "钱多多") >= 0);
        assertTrue(ManageFlow.rows(lv).get(ManageFlow.row(lv, "钱多多")).contains("财务"));
        // The old name is gone, so the edit renamed the account rather than adding one.
        assertEquals(-1, ManageFlow.row(lv, "钱进"));
    }

    @Test
    public void deleteAccount() {
        Activity list = list();
        ListView lv = list.findViewById(R.id.lv_account_list);
        ManageFlow.clickRow(lv, ManageFlow.rowUntil(lv, "吴迪"));
        Activity edit = Flow.next(list);
        ManageFlow.clearToasts();
        edit.findViewById(R.id.btn_delete_info).performClick();
        // The delete happens from the edit screen and reports back with a toast.
        assertTrue(ManageFlow.toast("账号删除成功"));

        lv = list().findViewById(R.id.lv_account_list);
        // Waiting for a row that remains proves the list has loaded, so the -1 below means deleted
        // and not merely empty.
        assertTrue(ManageFlow.rowUntil(lv, "赵敏") >= 0);
        assertEquals(-1, ManageFlow.row(lv, "吴迪"));
    }

    /** Settings -> 账号管理. */
    private Activity list() {
        Activity s = ManageFlow.settings(main);
        s.findViewById(R.id.rl_manage_setting_id).performClick();
        Activity list = Flow.next(s);
        // The class check catches a different screen opening from the settings row.
        assertTrue(list instanceof AccountListActivity);
        return list;
    }

    /** A 加油员 account with password 135790, confirmed as again. */
    private static void fill(Activity add, String mobile, String name, String again) {
        add.findViewById(R.id.rb_account_type).performClick();
        // Row 2 of the role popup is 加油员; the role is picked before the text fields are filled.
        ManageFlow.pick(R.id.lv_ordermgr_ordersearch_sale_pop, 2);
        type(add, R.id.et_account_add_id, mobile);
        type(add, R.id.et_account_add_code, "135790");
        type(add, R.id.et_account_add_name, name);
        type(add, R.id.et_account_add_acode, again);
    }

    /**
     * Sets the field only; the caller submits.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}

/*
 * Drives a station administrator's oil-gun screens through the app's own views and checks each
 * change against a freshly opened gun list. Each test starts from its own login, and list() walks
 * from the settings page to the gun list every time it is called. A read after a save therefore
 * shows the new state rather than the screen that made the change. Rows are read as texts joined
 * by " |", so a row is found by its leading gun number, as in "5 |", or by the oil it binds.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The oil guns of station 3 (data/settings.json), from the settings page of its
 * administrator 111; each change is read back from the next list.
 */
@RunWith(RobolectricTestRunner.class)
public class OilGunTest {

    private MainActivity main;

    @Before
    public void login() {
        main = StationLogin.login("13800000111", "123456");
    }

    @Test
    public void gunList() {
        // The list fills from the server, so the wait for the 95#汽油 row has to come before the
        // rows are copied out.
        ListView lv = list().findViewById(R.id.lv_oilgun_list);
        assertTrue(ManageFlow.rowUntil(lv, "95#汽油") >= 0);
        List<String> rows = ManageFlow.rows(lv);
        String gun2 = rows.get(ManageFlow.row(lv, "95#汽油"));
        // The row with 95#汽油 belongs to gun 2, which is off sale (下架) but already in effect (已生效);
        // gun 3 binds 0#柴油 and is on sale.
        assertTrue(gun2, gun2.startsWith("2 |") && gun2.contains("下架") && gun2.contains("已生效"));
        String gun3 = rows.get(ManageFlow.row(lv, "0#柴油"));
        assertTrue(gun3, gun3.startsWith("3 |") && gun3.contains("上架"));
    }

    @Test
    public void addGun() {
        Activity list = list();
        list.findViewById(R.id.rl_manage_setting_add_layout).performClick();
        final Activity add = Flow.next(list);
        assertTrue(add instanceof AddOilGunActivity);
        // 绑定的油品只在上架的油品里选 (the list comes from the server)
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                // The tap is repeated inside the wait because the popup lists the on-sale oils
                // only after they have arrived. The check passes once the popup is showing and has
                // a 95#汽油 row.
                add.findViewById(R.id.rb_bind_oil_type).performClick();
                PopupWindow p = ManageFlow.popup();
                return p != null && p.isShowing() && ManageFlow.row((ListView) p.getContentView()
                        .findViewById(R.id.lv_ordermgr_ordersearch_sale_pop), "95#汽油") >= 0;
            }
        }));
        ListView oils = ManageFlow.popup().getContentView().findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        ManageFlow.clickRow(oils, ManageFlow.row(oils, "95#汽油"));
        add.findViewById(R.id.rb_putaway_status).performClick();
        // Row 0 of the status popup is the choice that later shows as 上架 on the list.
        ManageFlow.pick(R.id.lv_ordermgr_ordersearch_sale_pop, 0);
        ((EditText) add.findViewById(R.id.et_pump_yards)).setText("1000.5");
        // Clearing first means only a toast raised by this save can satisfy the next check.
        ManageFlow.clearToasts();
        add.findViewById(R.id.btn_save_oil_gun).performClick();
        // Every field but the gun number is filled, so the save is refused on that field alone.
        assertTrue(ManageFlow.toast("油枪名称不能为空"));
        ((EditText) add.findViewById(R.id.et_oil_gun_num)).setText("5");
        add.findViewById(R.id.btn_save_oil_gun).performClick();
        assertTrue(ManageFlow.toast("油枪添加成功"));

        ListView lv = list().findViewById(R.id.lv_oilgun_list);
        // A new list is opened: gun 5 shows the bound oil, on sale, and pending (待生效) rather than
        // in effect like gun 2.
        assertTrue(ManageFlow.rowUntil(lv, "5 |") >= 0);
        String row = ManageFlow.rows(lv).get(ManageFlow.row(lv, "5 |"));
        assertTrue(row, row.contains("95#汽油") && row.contains("上架") && row.contains("待生效"));
    }

    @Test
    public void editGun() {
        Activity list = list();
        ListView lv = list.findViewById(R.id.lv_oilgun_list);
        ManageFlow.clickRow(lv, ManageFlow.rowUntil(lv, "92#汽油"));
        Activity edit = Flow.next(list);
        assertTrue(edit instanceof OilGunChangActivity);
        // The edit screen opens filled with gun 1's number and its pump reading with two decimals,
        // 1200.50.
        assertEquals("1", ((EditText) edit.findViewById(R.id.et_chang_gun_num)).getText().toString());
        assertEquals("1200.50", ((EditText) edit.findViewById(R.id.et_change_pump_yards)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_change_pump_yards)).setText("");
        ManageFlow.clearToasts();
        // With only the pump reading emptied, the save is refused with that field's own toast.
        edit.findViewById(R.id.btn_save_gun_change).performClick();
        assertTrue(ManageFlow.toast("当前泵码数不能为空"));
        ((EditText) edit.findViewById(R.id.et_chang_gun_num)).setText("11");
        ((EditText) edit.findViewById(R.id.et_change_pump_yards)).setText("1300");
        edit.findViewById(R.id.rb_change_status).performClick();
        // Row 1 of the status popup is the choice that shows as 下架 afterwards.
        ManageFlow.pick(R.id.lv_ordermgr_ordersearch_sale_pop, 1);
        edit.findViewById(R.id.btn_save_gun_change).performClick();
        assertTrue(ManageFlow.toast("油枪修改成功"));

        lv = list().findViewById(R.id.lv_oilgun_list);
        // Gun 1 is now listed as gun 11, still bound to 92#汽油, off sale and pending.
        assertTrue(ManageFlow.rowUntil(lv, "11 |") >= 0);
        String row = ManageFlow.rows(lv).get(ManageFlow.row(lv, "11 |"));
        assertTrue(row, row.contains("92#汽油") && row.contains("下架") && row.contains("待生效"));
    }

    /** Settings -> 油枪管理. */
    private Activity list() {
        // Each call opens the settings page anew and fails the test if the gun row leads anywhere
        // but the gun list.
        Activity s = ManageFlow.settings(main);
        s.findViewById(R.id.rl_manage_setting_gun).performClick();
        Activity list = Flow.next(s);
        assertTrue(list instanceof OilGunListActivity);
        return list;
    }
}

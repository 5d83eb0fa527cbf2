/*
 * Logs in as a station administrator, edits oil types through the type list's edit dialog, and
 * reads the results back from a freshly opened list. Rows are texts that begin with the oil's name
 * and " |". row() matches on that prefix so that looking up 0#柴油 never lands on -10#柴油. For a
 * missing name it returns "", so the later contains checks fail instead of throwing. rowShows
 * waits because the list refreshes after each save.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The oil types and prices of station 3 (data/settings.json, with the off-sale -10#柴油 and
 * gun 3 bound to 0#柴油), from the settings page of its administrator 111.
 */
@RunWith(RobolectricTestRunner.class)
public class OilTypeTest {

    @Test
    public void oilTypesAndPrices() {
        MainActivity main = StationLogin.login("13800000111", "123456");
        Activity types = list(main);
        final ListView lv = types.findViewById(R.id.lv_oiltype_list);
        // Seeing the off-sale -10#柴油 row means the list has loaded; four types are expected in
        // all.
        assertTrue(ManageFlow.rowUntil(lv, "-10#柴油") >= 0);
        assertEquals(4, lv.getAdapter().getCount());
        assertTrue(row(lv, "92#汽油"), row(lv, "92#汽油").contains("¥7.52") && row(lv, "92#汽油").contains("已生效"));
        assertTrue(row(lv, "-10#柴油").contains("下架"));

        // 改价：价格以元编辑，不能为空
        Dialog d = edit(lv, "92#汽油");
        EditText price = d.findViewById(R.id.et_oiltype_change_price);
        // The price is shown and edited in yuan with two decimals, the same figure the row shows
        // as ¥7.52.
        assertEquals("7.52", price.getText().toString());
        price.setText("");
        ManageFlow.clearToasts();
        d.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(ManageFlow.toast("请输入油品价格"));
        price.setText("7.60");
        d.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(ManageFlow.toast("油品修改成功"));
        // The list refreshes after the save, so the new price is waited for; the change is then
        // pending (待生效) rather than in effect.
        assertTrue(rowShows(lv, "92#汽油", "¥7.60"));
        assertTrue(row(lv, "92#汽油").contains("待生效"));

        // 下架：有油枪绑定时不行
        d = edit(lv, "0#柴油");
        ((RadioButton) d.findViewById(R.id.rb_oiltype_change_down)).setChecked(true);
        // No clearing is needed, as this refusal's text differs from every earlier toast; taking
        // the oil off sale is refused because gun 3 binds it.
        d.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(ManageFlow.toast("油枪3绑定了该油品，请先修改油枪"));
        // 上架
        d = edit(lv, "-10#柴油");
        ((RadioButton) d.findViewById(R.id.rb_oiltype_change_up)).setChecked(true);
        d.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(rowShows(lv, "-10#柴油", "上架"));

        // the next read
        ListView again = list(main).findViewById(R.id.lv_oiltype_list);
        assertTrue(ManageFlow.rowUntil(again, "-10#柴油") >= 0);
        assertTrue(row(again, "92#汽油").contains("¥7.60"));
        assertTrue(row(again, "0#柴油").contains("上架"));
        assertTrue(row(again, "-10#柴油").contains("上架"));
    }

    /** Settings -> 油品管理. */
    private static Activity list(MainActivity main) {
        Activity s = ManageFlow.settings(main);
        s.findViewById(R.id.rl_manage_setting_oil).performClick();
        Activity types = Flow.next(s);
        assertTrue(types instanceof OilTypeListActivity);
        return types;
    }

    /** Taps the oil type's row; its edit dialog. */
    private static Dialog edit(ListView lv, String name) {
        // The row's index is found from its full text, so the tap lands on the exact name, and the
        // dialog it opens is returned.
        ManageFlow.clickRow(lv, ManageFlow.rows(lv).indexOf(row(lv, name)));
        return ManageFlow.dialog();
    }

    /** The row whose name is exactly the given one. */
    private static String row(ListView lv, String name) {
        for (String r : ManageFlow.rows(lv)) {
            if (r.startsWith(name + " |")) {
                return r;
            }
        }
        return "";
    }

    private static boolean rowShows(final ListView lv, final String name, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return row(lv, name).contains(text);
            }
        });
    }
}

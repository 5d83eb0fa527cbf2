/*
 * Exercises the station settings page and the screens it opens: the data-control switches, the
 * recharge password for a single station and for a list of stations, the rotating dynamic password
 * and its interval, the SMS notice switches, and the login password change. Each test logs in as a
 * chosen staff account, clicks views by id, then opens a new settings screen so the stored state
 * is checked, not only the widget. checkedUntil, text and rowShows wrap Flow.until so assertions
 * wait for late replies; checked and countdown read the screen once.
 */
package com.melvero.oilonlineconsumer.manage.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;
import com.melvero.oilonlineconsumer.manage.setting.pwd.ChangePwdActivity;
import com.melvero.oilonlineconsumer.manage.setting.pwd.RechargePwdListActivity;
import com.melvero.oilonlineconsumer.manage.setting.sms.SmsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The station settings page (role 1) and the SMS and login-password screens it
 * opens. Staff 101 (stations 1 and 2) and staff 111/113 of station 3 (data/settings.json); every
 * change is read back from a fresh screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StationSettingTest {

    /**
     * The station-3 administrator, logged in with "123456" by most tests here.
     */
    static final String ADMIN3 = "13800000111";

    @Test
    public void dataControls() {
        Activity s = settings(StationLogin.login());
        // station 1: 全站提报 on, 同城互联 on (its card switch shows: 通卡 station), 发票 and 消费 off
        assertTrue(checkedUntil(s, R.id.sw_data_control, true));
        assertTrue(checked(s, R.id.sw_tong_control));
        // The card row shows because this station's card switch is on.
        assertEquals(View.VISIBLE, s.findViewById(R.id.rl_tong).getVisibility());
        assertFalse(checked(s, R.id.sw_invoice_control));
        assertFalse(checked(s, R.id.sw_consume_control));
        // The card boxes stay hidden while 消费 is off.
        assertEquals(View.GONE, s.findViewById(R.id.ll_card_box).getVisibility());
    }

    @Test
    public void changeDataControls() {
        MainActivity main = StationLogin.login(ADMIN3, "123456");
        Activity s = settings(main);
        // station 3: 消费 on with the 通用卡 and 汽油卡 boxes
        assertTrue(checkedUntil(s, R.id.sw_consume_control, true));
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_card_box).getVisibility());
        assertTrue(checked(s, R.id.box_card_tong) && checked(s, R.id.box_card_gas) && !checked(s, R.id.box_card_cai));
        assertFalse(checked(s, R.id.sw_data_control));

        // Clearing first means toast() can only match a toast raised by this click.
        ManageFlow.clearToasts();
        s.findViewById(R.id.sw_data_control).performClick();
        assertTrue(ManageFlow.toast("全站提报打开"));
        // each change sends the page's whole state: one after the other, as a hand does
        s.findViewById(R.id.sw_invoice_control).performClick();
        // quiet lets the previous request finish, so the next click sends a state that already
        // includes the change before it.
        assertTrue(ManageFlow.quiet());
        s.findViewById(R.id.box_card_cai).performClick();
        assertTrue(ManageFlow.quiet());

        // A fresh page proves all three changes were stored.
        Activity again = settings(main);
        assertTrue(checkedUntil(again, R.id.sw_data_control, true));
        assertTrue(checked(again, R.id.sw_invoice_control));
        assertTrue(checked(again, R.id.box_card_tong) && checked(again, R.id.box_card_gas) && checked(again, R.id.box_card_cai));
    }

    @Test
    public void rechargePasswordOneStation() {
        MainActivity main = StationLogin.login(ADMIN3, "123456");
        final Activity s = settings(main);
        assertTrue(ManageFlow.shows(s, "未设置"));

        // 设置：少于六位不行
        s.findViewById(R.id.rl_recharge_pwd).performClick();
        ManageFlow.clearToasts();
        // Fewer than six digits are refused with a toast before anything is sent.
        password(ManageFlow.dialog(), "123");
        assertTrue(ManageFlow.toast("密码不能小于6位"));
        password(ManageFlow.dialog(), "654321");
        // text waits, since the label changes only after the reply.
        assertTrue(text(s, R.id.tv_pwd_yes_no, "已设置"));

        // 修改
        s.findViewById(R.id.rl_recharge_pwd).performClick();
        // Once a password exists, the row opens a bottom popup with change and delete instead of
        // the dialog.
        ManageFlow.popup().getContentView().findViewById(R.id.tv_bottom_pop_change).performClick();
        password(ManageFlow.dialog(), "112233");
        assertTrue(ManageFlow.shows(s, "已设置"));
        // A fresh page confirms the changed password still counts as set.
        assertTrue(text(settings(main), R.id.tv_pwd_yes_no, "已设置"));

        // 删除
        s.findViewById(R.id.rl_recharge_pwd).performClick();
        ManageFlow.popup().getContentView().findViewById(R.id.tv_bottom_pop_delete).performClick();
        ManageFlow.clearToasts();
        // Delete asks for confirmation; the toast proves the request went through.
        ManageFlow.dialog().findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        assertTrue(ManageFlow.toast("删除成功"));
        assertTrue(text(s, R.id.tv_pwd_yes_no, "未设置"));
        assertTrue(text(settings(main), R.id.tv_pwd_yes_no, "未设置"));
    }

    @Test
    public void rechargePasswordStations() {
        MainActivity main = StationLogin.login();
        Activity s = settings(main);
        // two stations: their list
        assertTrue(ManageFlow.quiet());
        s.findViewById(R.id.rl_recharge_pwd).performClick();
        Activity list = Flow.next(s);
        assertTrue(list instanceof RechargePwdListActivity);
        ListView lv = list.findViewById(R.id.lv_station_name);
        // rowUntil waits for the row and returns its index; row and rows then read the loaded list
        // without waiting.
        assertTrue(ManageFlow.rowUntil(lv, "城西加油站") >= 0);
        assertTrue(ManageFlow.rows(lv).get(ManageFlow.row(lv, "城东加油站")).contains("未设置"));
        assertTrue(ManageFlow.rows(lv).get(ManageFlow.row(lv, "城西加油站")).contains("已设置"));

        // 城东：设置
        ManageFlow.clickRow(lv, ManageFlow.row(lv, "城东加油站"));
        password(ManageFlow.dialog(), "135790");
        // The list row is rebuilt after the reply, so rowShows looks up the row's index again on
        // each check.
        assertTrue(rowShows(lv, "城东加油站", "已设置"));
        // 城西：删除
        ManageFlow.clickRow(lv, ManageFlow.row(lv, "城西加油站"));
        // A station that has a password opens the change/delete popup.
        ManageFlow.popup().getContentView().findViewById(R.id.tv_bottom_pop_delete).performClick();
        ManageFlow.clearToasts();
        ManageFlow.dialog().findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        assertTrue(ManageFlow.toast("删除成功"));
        assertTrue(rowShows(lv, "城西加油站", "未设置"));
    }

    @Test
    public void dynamicPassword() {
        MainActivity main = StationLogin.login(ADMIN3, "123456");
        final Activity s = settings(main);
        assertTrue(text(s, R.id.tv_refresh_times, "30分钟刷新一次"));
        assertTrue(((TextView) s.findViewById(R.id.tv_rand_pwd)).getText().toString().matches("\\d{6}"));
        // 30 minutes is 1800 s; the bounds allow up to 100 s of elapsed time and 2 s of slack
        // above.
        int left = countdown(s);
        assertTrue(String.valueOf(left), left > 1700 && left <= 1802);
        // idleFor moves the main looper's clock on by 10 s, running the countdown's ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // At least 9 s must have gone, leaving one second for tick rounding.
        assertTrue(countdown(s) <= left - 9);

        // 刷新间隔：不选不行，选 3 分钟
        s.findViewById(R.id.tv_refresh_times).performClick();
        Dialog d = ManageFlow.dialog();
        ManageFlow.clearToasts();
        // Confirming with no interval picked only raises a toast.
        d.findViewById(R.id.tv_dialog_sure).performClick();
        // The expected text ends with a space, as the screen writes it.
        assertTrue(ManageFlow.toast("请选择刷新次数 "));
        ((CompoundButton) d.findViewById(R.id.tv_three_m)).setChecked(true);
        d.findViewById(R.id.tv_dialog_sure).performClick();
        assertTrue(text(s, R.id.tv_refresh_times, "3分钟刷新一次"));
        left = countdown(s);
        // Three minutes is 180 s; the bounds allow up to 30 s elapsed and 2 s of slack.
        assertTrue(String.valueOf(left), left > 150 && left <= 182);

        // 倒计时走完再取一次
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(left + 3));
        // After the countdown passes zero a new password is fetched and the count restarts near
        // 180, so any value above 100 proves the restart and not a leftover near zero or -1.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return countdown(s) > 100;
            }
        }));
        // A fresh page shows the interval was stored, not only shown.
        assertTrue(text(settings(main), R.id.tv_refresh_times, "3分钟刷新一次"));
    }

    @Test
    public void smsSettings() {
        MainActivity main = StationLogin.login(ADMIN3, "123456");
        Activity sms = sms(main);
        // 800 remaining is below 1000, which is why the warning below is visible.
        assertTrue(text(sms, R.id.tv_sms_surplus, "800"));
        assertEquals("1200", ((TextView) sms.findViewById(R.id.tv_sms_used)).getText().toString());
        // 少于 1000 条时提醒
        assertEquals(View.VISIBLE, sms.findViewById(R.id.tv_warn_txt).getVisibility());
        // Initial state: shift notice on, balance notice off, points notice on.
        assertTrue(checked(sms, R.id.sw_class_change) && !checked(sms, R.id.sw_balance_change) && checked(sms, R.id.sw_fen_change));

        ManageFlow.clearToasts();
        // Each switch sends its change at once, and its toast names the notice and its new state.
        sms.findViewById(R.id.sw_balance_change).performClick();
        assertTrue(ManageFlow.toast("余额短信打开"));
        sms.findViewById(R.id.sw_fen_change).performClick();
        assertTrue(ManageFlow.toast("积分短信关闭"));

        // A fresh SMS screen confirms both toggles were stored while the remaining count stayed
        // the same.
        Activity again = sms(main);
        assertTrue(text(again, R.id.tv_sms_surplus, "800"));
        assertTrue(checked(again, R.id.sw_class_change) && checked(again, R.id.sw_balance_change) && !checked(again, R.id.sw_fen_change));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        // This account is used by no other test in this class, because this test changes its login
        // password.
        MainActivity main = StationLogin.login("13800000113", "123456");
        // login returns null when login fails, as the last assertion of this test relies on.
        assertNotNull(main);
        Activity s = settings(main);
        s.findViewById(R.id.rl_manage_change_pwd).performClick();
        final Activity pwd = Flow.next(s);
        assertTrue(pwd instanceof ChangePwdActivity);
        pwd.findViewById(R.id.btn_get_code).performClick();
        // the code reaches the phone by SMS; the screen keeps it to compare
        final Field f = ChangePwdActivity.class.getDeclaredField("mGetCodeStr");
        f.setAccessible(true);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() throws Exception {
                return f.get(pwd) != null;
            }
        }));
        String code = (String) f.get(pwd);

        // Mismatched passwords are refused before the code is compared.
        type(pwd, "246810", "246811", code);
        ManageFlow.clearToasts();
        pwd.findViewById(R.id.btn_change_pwd).performClick();
        assertTrue(ManageFlow.toast("两次密码不一致"));
        // Picks a wrong code that is never the real one: 100000, or 100001 if the real code is
        // 100000.
        type(pwd, "246810", "246810", code.equals("100000") ? "100001" : "100000");
        pwd.findViewById(R.id.btn_change_pwd).performClick();
        assertTrue(ManageFlow.toast("验证码不正确"));
        type(pwd, "246810", "246810", code);
        pwd.findViewById(R.id.btn_change_pwd).performClick();
        assertTrue(ManageFlow.toast("密码修改成功"));
        // A successful change closes the screen.
        assertTrue(pwd.isFinishing());

        // the old password no longer logs in, the new one does
        assertNull(StationLogin.login("13800000113", "123456"));
        assertNotNull(StationLogin.login("13800000113", "246810"));
    }

    /* ------------------------------------------------------------------------------------- */

    /** The settings page from the dashboard, once its data controls came. */
    private static Activity settings(MainActivity main) {
        // ManageFlow.settings opens the page from the dashboard; the class check guards against a
        // different screen opening.
        Activity s = ManageFlow.settings(main);
        assertTrue(s instanceof OilStationSettingActivity);
        return s;
    }

    private static Activity sms(MainActivity main) {
        Activity s = settings(main);
        s.findViewById(R.id.rl_manage_setting_sms).performClick();
        Activity sms = Flow.next(s);
        assertTrue(sms instanceof SmsActivity);
        return sms;
    }

    /** Types a password into the recharge-password dialog and confirms. */
    private static void password(Dialog d, String pwd) {
        ((EditText) d.findViewById(R.id.et_pwd_recharge)).setText(pwd);
        // Confirms the dialog; the outcome shows as a toast or as the label on the page.
        d.findViewById(R.id.tv_dialog_sure).performClick();
    }

    /**
     * Sets the three fields only; the caller presses the button.
     */
    private static void type(Activity a, String pwd, String again, String code) {
        ((TextView) a.findViewById(R.id.et_login_pwd)).setText(pwd);
        ((TextView) a.findViewById(R.id.et_again_login_pwd)).setText(again);
        ((TextView) a.findViewById(R.id.et_yan_code)).setText(code);
    }

    private static boolean checked(Activity a, int id) {
        return ((CompoundButton) a.findViewById(id)).isChecked();
    }

    /**
     * Returns Flow.until's result, false if the switch never reaches the wanted state.
     */
    private static boolean checkedUntil(final Activity a, final int id, final boolean on) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return checked(a, id) == on;
            }
        });
    }

    /**
     * Exact match on the whole label, so a longer text does not count.
     */
    private static boolean text(final Activity a, final int id, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    /**
     * The row index is looked up again on every check, because the adapter's rows may be rebuilt
     * between checks.
     */
    private static boolean rowShows(final ListView lv, final String row, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                int i = ManageFlow.row(lv, row);
                return i >= 0 && ManageFlow.rows(lv).get(i).contains(text);
            }
        });
    }

    /** The seconds the countdown shows, or -1. */
    private static int countdown(Activity s) {
        // Yields -1 while the label lacks the countdown sentence, so callers' range checks fail
        // instead of throwing.
        Matcher m = Pattern.compile("动态密码将在 (\\d+) 秒后刷新").matcher(((TextView) s.findViewById(R.id.tv_down_time)).getText());
        return m.find() ? Integer.parseInt(m.group(1)) : -1;
    }
}

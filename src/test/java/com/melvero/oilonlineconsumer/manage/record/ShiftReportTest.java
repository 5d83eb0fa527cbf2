/*
 * Drives the shift report screens after a station login: the monthly report opened from the
 * shift-record list, with its type popup and month wheel, and the range report reached through the
 * date chooser and then exported by email. Checks wait on screen text through ManageFlow.texts,
 * shows or rowsUntil, so replies that arrive late still count. Which monthly report class opens
 * depends on the station chosen on the dashboard. export must come before send, because send acts
 * on whatever dialog ShadowDialog saw last.
 */
package com.melvero.oilonlineconsumer.manage.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShiftReportTest {

    /** The monthly report of the chosen month, per type; a station without the one card gets the old screen. */
    @Test
    public void monthlyReport() {
        MainActivity main = StationLogin.login();
        Activity report = report(main);
        // The station of the default login has the one card, so the newer report class is
        // expected.
        assertTrue(report instanceof NewRecordMonReportActivity);
        report.findViewById(R.id.tv_begin_date).performClick();
        ManageFlow.wheels(report, 2026, 3);
        // texts waits until the total shows and returns the whole screen's text, so the checks
        // below all read that one snapshot.
        String t = ManageFlow.texts(report, "642,035.00");           // 全站: 21 of 23 shifts
        assertTrue(t, t.contains("23次 | 全站班结 | 21次"));
        assertTrue(t, t.contains("-6,420.30 | 635,614.70"));
        assertTrue(t, t.contains("143,806.00"));                     // 会员充值合计
        // The chosen month holds three oil types, one adapter row each.
        assertEquals(3, ((ListView) report.findViewById(R.id.lv_oil_type_count)).getAdapter().getCount());

        // The report reuses the list's type popup ids, so the list's helper works here, but on
        // this screen position 1 yields the 油站宝 report.
        ShiftRecordTest.type(report, 1);                             // 油站宝班结
        t = ManageFlow.texts(report, "44,210.00");
        assertTrue(t, t.contains("2次 | 油站宝班结 | 2次"));
        // a month without shifts shows no oil rows
        report.findViewById(R.id.tv_begin_date).performClick();
        ManageFlow.wheels(report, 2026, 5);
        // rowsUntil waits for the count to drop to zero; an immediate count could still see the
        // previous month's rows.
        assertTrue(ManageFlow.rowsUntil((ListView) report.findViewById(R.id.lv_oil_type_count), 0));

        // 城西 has no one card
        main.findViewById(R.id.tv_manage_station_name).performClick();
        // Row 1 of the station switcher is the second station, the one without the card.
        ManageFlow.pick(R.id.lv_switch_station_view, 1);
        report = report(main);
        assertTrue(report instanceof RecordMonReportActivity);
        report.findViewById(R.id.tv_begin_date).performClick();
        ManageFlow.wheels(report, 2026, 3);
        // Waiting for this total is the whole check; the returned text is not used.
        ManageFlow.texts(report, "97,413.50");
    }

    /** The report of a date range, exported by email. */
    @Test
    public void rangeReportExport() {
        MainActivity main = StationLogin.login();
        // Waiting for the dashboard total makes sure its data, which prefills the export email,
        // has arrived before the report opens.
        ManageFlow.texts(main, "51,918.50");                        // the dashboard brings the email
        Activity month = report(main);
        // The title option of the monthly report opens the range chooser.
        month.findViewById(R.id.rl_public_title_option_layout).performClick();
        Activity chose = Flow.start(shadowOf(month).getNextStartedActivity());
        // Confirming before a begin time is picked stays on the chooser and only raises a toast.
        chose.findViewById(R.id.rl_public_title_option_layout).performClick();
        assertEquals("请选择开始时间!", ShadowToast.getTextOfLatestToast());
        chose.findViewById(R.id.tv_begin_time).performClick();
        ManageFlow.wheels(chose, 2026, 3, 1);
        chose.findViewById(R.id.tv_end_time).performClick();
        ManageFlow.wheels(chose, 2026, 3, 2);
        // With both ends set, confirming starts the range report.
        chose.findViewById(R.id.rl_public_title_option_layout).performClick();
        Activity range = Flow.start(shadowOf(chose).getNextStartedActivity());
        assertTrue(range instanceof NewRecordCountActivity);
        String t = ManageFlow.texts(range, "54,240.50");
        assertTrue(t, t.contains("2026.03.01 - 2026.03.02"));
        assertTrue(t, t.contains("2次"));
        // no 油站宝 shift in the range: none counted, no oil rows
        ShiftRecordTest.type(range, 1);
        // The expected text keeps the comma the screen puts before the type name.
        assertTrue(ManageFlow.shows(range, "0次 | ,油站宝班结 | 0次"));
        assertTrue(ManageFlow.rowsUntil((ListView) range.findViewById(R.id.lv_oil_type_count), 0));

        EditText email = export(range);
        assertEquals("chengdong@station.example", email.getText().toString());
        // A value without a domain suffix fails the format check and nothing is sent.
        email.setText("boss@station");
        send();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // A fresh dialog is opened and filled before the second send.
        export(range).setText("boss@station.example");
        send();
        // The export reply is asynchronous, so the success toast is polled for rather than read
        // once.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "导出成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // Reopening the dialog shows the last address sent, so the screen keeps it for the next
        // export.
        assertEquals("boss@station.example", export(range).getText().toString());
    }

    /** 班次记录 -> 班结月报. */
    private static Activity report(MainActivity main) {
        main.findViewById(R.id.rl_class_record).performClick();
        Activity list = Flow.start(shadowOf(main).getNextStartedActivity());
        list.findViewById(R.id.rl_public_title_option_layout).performClick();
        // The list's title option opens the monthly report; its class depends on the current
        // station.
        return Flow.start(shadowOf(list).getNextStartedActivity());
    }

    /** Opens the export dialog; its email field. */
    private static EditText export(Activity report) {
        report.findViewById(R.id.btn_export_report).performClick();
        // Each call clicks export again, so the field belongs to the newest dialog.
        return (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_export_email);
    }

    private static void send() {
        // Relies on export having just shown the dialog; the latest dialog is the one acted on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_export_view).performClick();
    }
}

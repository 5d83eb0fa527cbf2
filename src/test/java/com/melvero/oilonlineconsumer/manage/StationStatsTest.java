/*
 * Logs in as a station user, opens each statistics screen from the station tab, and checks both
 * what its WebView posts and what the page returned for that post contains. The PostedWebView
 * shadow records the URL and body of each postUrl call; parm decrypts that body back to JSON, and
 * page sends the same bytes again over HttpURLConnection to fetch the HTML the posted URL serves.
 * Month pickers and popups make the app post again to the same WebView, so each check reads the
 * shadow's fields again after the interaction. Screens with a day and a month view share
 * dayAndMonth, and their "记录" options share record.
 */
package com.melvero.oilonlineconsumer.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.credit.CreditActivity;
import com.melvero.oilonlineconsumer.manage.credit.CreditListActivity;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;
import com.melvero.oilonlineconsumer.manage.market.MarketCountActivity;
import com.melvero.oilonlineconsumer.manage.member.MemberContributeListActivity;
import com.melvero.oilonlineconsumer.manage.member.MemberListActivity;
import com.melvero.oilonlineconsumer.manage.paycost.PayCostActivity;
import com.melvero.oilonlineconsumer.manage.paycost.PayCostListActivity;
import com.melvero.oilonlineconsumer.manage.points.PointActivity;
import com.melvero.oilonlineconsumer.manage.points.PointListActivity;
import com.melvero.oilonlineconsumer.manage.sales.SalesActivity;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The statistics screens post their parm to their pages; the stand-in answers each page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StationStatsTest.PostedWebView.class)
public class StationStatsTest {

    /** The platform WebView keeps what was posted to it (Robolectric's own WebView only keeps loads). */
    @Implements(WebView.class)
    public static class PostedWebView extends ShadowWebView {
        /**
         * URL of the latest postUrl call; each call overwrites the previous one, so reads after a
         * re-post see the new target.
         */
        String url;
        /**
         * Raw form body of the latest post, kept as given; parm and page both read it.
         */
        byte[] data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            this.data = postData;
        }
    }

    /**
     * Set before each test; open and the station switch in members read the station tab through
     * it.
     */
    private MainActivity main;

    @Before
    public void login() {
        // A null result means the login did not reach the main screen, and the assert stops the
        // test before any screen is opened.
        main = StationLogin.login();
        assertNotNull(main);
        // the dashboard has its modules: station 1 has them all on
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                // The business lock icon being hidden shows the dashboard has applied the
                // station's modules; opening an entry earlier could hit a locked one.
                return StationLogin.shown(main).getView().findViewById(R.id.iv_business_lock).getVisibility() != View.VISIBLE;
            }
        }));
    }

    @Test
    public void sales() throws Exception {
        // open asserts the exact class, so a click that opens some other screen fails here rather
        // than at the WebView lookup.
        Activity sales = open(R.id.tv_sale_more, SalesActivity.class);
        PostedWebView web = web(sales, R.id.sales_web_view);
        assertEquals("https://webapp.oilstation.example/web/index.php?r=appcount/sellcount", web.url);
        // "MM" pads single-digit months, so the posted year and month must join to the same
        // zero-padded form for the comparison below to pass.
        String now = new SimpleDateFormat("yyyy-MM").format(new Date());
        JsonObject parm = parm(web);
        assertEquals("1", parm.get("stationid").getAsString());
        assertEquals("101", parm.get("loginid").getAsString());
        assertEquals(now, parm.get("year").getAsString() + "-" + parm.get("month").getAsString());

        // the month picker re-posts: 2026-11 has three oils sold
        sales.findViewById(R.id.rl_statistic_title_option_layout).performClick();
        // wheels sets the first NumberPicker to the year and the second to the month, then clicks
        // the confirm text; the app posts again, so web now holds the new month's target and parm.
        ManageFlow.wheels(sales, 2026, 11);
        assertEquals("2026年11月", ((TextView) sales.findViewById(R.id.tv_statistic_title_option)).getText().toString());
        parm = parm(web);
        assertEquals("2026", parm.get("year").getAsString());
        assertEquals("11", parm.get("month").getAsString());
        // page posts the same bytes again, so the HTML returned is the one for the month just
        // picked.
        String page = page(web);
        assertTrue(page, page.contains("城东加油站") && page.contains("2026年11月"));
        assertTrue(page, page.contains("<td>92#汽油</td><td>2</td><td>65.00</td><td>487.50</td>"));
        assertTrue(page, page.contains("<td>0#柴油</td><td>1</td><td>120.00</td><td>840.00</td>"));
        // The total row also covers a third oil not checked here: 1612.50 − 487.50 − 840.00 leaves
        // 285.00 for one more sale.
        assertTrue(page, page.contains("<td>合计</td><td>4</td><td>220.50</td><td>1612.50</td>"));

        // a month without sales
        sales.findViewById(R.id.rl_statistic_title_option_layout).performClick();
        // Picking another month posts again; a month without sales must still produce a page,
        // showing the empty-data text.
        ManageFlow.wheels(sales, 2026, 9);
        assertTrue(page(web).contains("暂无数据"));
    }

    @Test
    public void business() throws Exception {
        // The business entry opens the same SalesActivity class as sales; only the title text and
        // the posted URL tell them apart.
        Activity business = open(R.id.rl_business_mode, SalesActivity.class);
        assertTrue(Flow.texts(business).contains("经营概况"));
        PostedWebView web = web(business, R.id.sales_web_view);
        assertEquals("https://webapp.oilstation.example/web/index.php?r=appcount/operation_situation", web.url);
        // Comparing Gson's toString pins both keys, their order (stationid, then loginid) and the
        // absence of year and month for this page.
        assertEquals("{\"stationid\":\"1\",\"loginid\":\"101\"}", parm(web).toString());
        String page = page(web);
        // per month: sales, litres, recharge, credit, repaid, points
        assertTrue(page, page.contains("<td>2026-11</td><td>1612.50</td><td>220.50</td><td>2000.00</td><td>1050.00</td><td>600.00</td><td>110</td>"));
        // A month with no sales is still listed with zero amounts rather than left out.
        assertTrue(page, page.contains("<td>2026-10</td><td>0.00</td><td>0.00</td><td>1000.00</td>"));
    }

    @Test
    public void members() throws Exception {
        Activity members = open(R.id.tv_member_more, SalesActivity.class);
        PostedWebView web = web(members, R.id.sales_web_view);
        assertEquals("https://webapp.oilstation.example/web/index.php?r=appcount/membercount", web.url);
        assertEquals("{\"stationid\":\"1\",\"loginid\":\"101\"}", parm(web).toString());
        String page = page(web);
        assertTrue(page, page.contains("<td>汽油卡</td><td>2</td>") && page.contains("<td>赊销卡</td><td>2</td>"));
        assertTrue(page, page.contains("<td>合计</td><td>9</td>"));
        // 会员贡献榜 is on for station 1: the button opens the ranking
        members.findViewById(R.id.btn_meb_cb).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the next click
        // sees only the intent that click started.
        assertEquals(MemberContributeListActivity.class.getName(),
                shadowOf(members).getNextStartedActivity().getComponent().getClassName());
        // the title option lists the members
        members.findViewById(R.id.rl_statistic_title_option_layout).performClick();
        assertEquals(MemberListActivity.class.getName(),
                shadowOf(members).getNextStartedActivity().getComponent().getClassName());

        // station 2 (switched to on the station tab) has it off; its page counts its own members
        final View tab = StationLogin.shown(main).getView();
        // Clicking the station name opens the switch popup; row 1 of its list is the second
        // station.
        tab.findViewById(R.id.tv_manage_station_name).performClick();
        ManageFlow.pick(R.id.lv_switch_station_view, 1);
        // The lock icon turning visible shows the dashboard has reloaded for the second station,
        // so the next open is bound to it.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return tab.findViewById(R.id.iv_business_lock).getVisibility() == View.VISIBLE;
            }
        }));
        // Opening the entry again creates a new screen, whose post now carries the second
        // station's id.
        members = open(R.id.tv_member_more, SalesActivity.class);
        web = web(members, R.id.sales_web_view);
        assertEquals("2", parm(web).get("stationid").getAsString());
        page = page(web);
        assertTrue(page, page.contains("城西加油站") && page.contains("<td>通用卡</td><td>2</td>"));
        members.findViewById(R.id.btn_meb_cb).performClick();
        // With the ranking off, the button only shows this toast, and the assertNull below checks
        // that it starts no screen.
        assertEquals("请联系客服开通此功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(members).getNextStartedActivity());
    }

    @Test
    public void recharge() throws Exception {
        Activity pay = open(R.id.tv_recharge_more, PayCostActivity.class);
        PostedWebView web = web(pay, R.id.pay_web_view);
        // dayAndMonth checks the day URL, parm and row, then switches the same WebView to the
        // month page and checks the month row.
        dayAndMonth(pay, web, "https://app-stats.example/web/index.php?r=appcount/moneydaycount",
                "https://app-stats.example/web/index.php?r=appcount/moneycount",
                // 储值 加油 赠送 返现 商品 by day and by month, undone ones left out
                "<td>2026-12-05</td><td>1</td><td>0.00</td><td>320.50</td>",
                "<td>2026-12</td><td>14</td><td>3500.00</td><td>641.00</td><td>100.00</td><td>36.00</td><td>135.00</td>");
        // record reads only the class name of the started intent; the list screen itself is not
        // created.
        assertEquals(PayCostListActivity.class.getName(), record(pay));
    }

    @Test
    public void credit() throws Exception {
        Activity credit = open(R.id.tv_credit_more, CreditActivity.class);
        // The credit screen's WebView sits in a container with the id forum_context.
        PostedWebView web = web(credit, R.id.forum_context);
        dayAndMonth(credit, web, "https://webapp.stationapp.example/web/index.php?r=appcount/creditdaycount",
                "https://webapp.stationapp.example/web/index.php?r=appcount/creditcount",
                "<td>2026-11-28</td><td>1</td><td>600.00</td><td>0.00</td>",
                // 还款 赊销 赠送 返现
                "<td>2026-11</td><td>3</td><td>600.00</td><td>1050.00</td><td>0.00</td><td>0.00</td>");
        assertEquals(CreditListActivity.class.getName(), record(credit));
    }

    @Test
    public void points() throws Exception {
        Activity point = open(R.id.tv_point_more, PointActivity.class);
        PostedWebView web = web(point, R.id.point_web_view);
        dayAndMonth(point, web, "https://webapp.points-service.example/web/index.php?r=appcount/pointsdaycount",
                "https://webapp.points-service.example/web/index.php?r=appcount/pointscount",
                "<td>2026-11-20</td><td>1</td><td>0</td><td>0</td><td>-50</td>",
                // 充值 加油 兑换
                "<td>2026-11</td><td>4</td><td>100</td><td>60</td><td>-50</td>");
        assertEquals(PointListActivity.class.getName(), record(point));
    }

    @Test
    public void activity() throws Exception {
        // ManageFlow.market waits for the market lock to be hidden before clicking, since a locked
        // entry would open nothing.
        Activity market = ManageFlow.market(main);
        // a running fuel activity giving points (type 1) is counted as statistics type 2
        PostedWebView web = web(count(market, "加油满百送积分"), R.id.web_market_count);
        assertEquals("https://webapp.oilstation.example/web/index.php?r=appcount/activitycount", web.url);
        JsonObject parm = parm(web);
        assertEquals("1", parm.get("actid").getAsString());
        assertEquals("2", parm.get("type").getAsString());
        String page = page(web);
        assertTrue(page, page.contains("加油满百送积分") && page.contains("参与会员 2 人"));
        assertTrue(page, page.contains("<td>合计</td><td>2</td><td>435.00</td><td>60</td>"));

        // an ended money-off activity (type 3) is counted as type 1
        web = web(count(market, "国庆加油立减"), R.id.web_market_count);
        assertEquals("1", parm(web).get("type").getAsString());
        assertTrue(page(web).contains("<td>合计</td><td>2</td><td>555.00</td><td>20.00</td>"));
    }

    /* ------------------------------------------------------------------ */

    /** Clicks a view of the station tab and returns the screen it opens. */
    private Activity open(int id, Class<?> type) {
        StationLogin.shown(main).getView().findViewById(id).performClick();
        Activity a = Flow.next(main);
        assertNotNull(a);
        assertEquals(type, a.getClass());
        return a;
    }

    /** The statistics button of an activity in the first list tab: the screen it opens. */
    private static Activity count(final Activity market, String name) {
        // A one-element array lets the anonymous Check hand the found ListView back to this
        // method.
        final ListView[] lv = new ListView[1];
        Flow.until(new Flow.Check() {
            public boolean ok() {
                lv[0] = (ListView) market.findViewById(R.id.lv_market_list);
                // isShown is true only when the list and all its ancestors are visible, so this
                // waits until the first tab's list is actually on screen.
                return lv[0] != null && lv[0].isShown();
            }
        });
        int row = ManageFlow.rowUntil(lv[0], name);
        // rowUntil returns -1 if no row ever shows the name; the assert then reports which name
        // was missing.
        assertTrue(name, row >= 0);
        // rowView builds a fresh row from the adapter, with the adapter's own click listeners, so
        // the button click runs the app's handler without the row having to be laid out.
        ManageFlow.rowView(lv[0], row).findViewById(R.id.btn_market_sum).performClick();
        Activity count = Flow.next(market);
        assertTrue(count instanceof MarketCountActivity);
        return count;
    }

    private static PostedWebView web(Activity a, int id) {
        // The id names a container whose first child is the platform WebView; extracting its
        // shadow yields the PostedWebView instance, and the cast fails if that child is anything
        // else.
        View platform = ((ViewGroup) a.findViewById(id)).getChildAt(0);
        return (PostedWebView) Shadow.extract(platform);
    }

    /** The JSON the posted parm carries. */
    private static JsonObject parm(PostedWebView web) throws Exception {
        // The body is the five characters "parm=" followed by Base64; substring(5) skips the
        // prefix, the rest is decoded, passed through EncryptionTools.crypt and read as UTF-8
        // JSON.
        String body = new String(web.data, "UTF-8");
        assertTrue(body, body.startsWith("parm="));
        String json = new String(EncryptionTools.crypt(Base64.decode(body.substring(5))), "UTF-8");
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** The page the stand-in serves for the same post. */
    private static String page(PostedWebView web) throws Exception {
        // A real connection to the URL the app posted to, so the page comes from the same address
        // the WebView would load.
        HttpURLConnection c = (HttpURLConnection) new URL(web.url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(web.data);
        out.close();
        // A non-200 answer fails here, before the body is read.
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            b.write(buf, 0, n);
        }
        // Decoding once after all chunks are collected keeps multi-byte characters intact even
        // when they straddle two 4096-byte reads.
        return b.toString("UTF-8");
    }

    /** Day page first, then the 月数据 choice re-posts the month page. */
    private static void dayAndMonth(Activity a, PostedWebView web, String dayUrl, String monthUrl,
                                    String dayRow, String monthRow) throws Exception {
        // The screen opens on the day view, so the first post must already target the day URL.
        assertEquals(dayUrl, web.url);
        assertEquals("{\"stationid\":\"1\",\"loginid\":\"101\"}", parm(web).toString());
        String page = page(web);
        assertTrue(page, page.contains("城东加油站") && page.contains(dayRow));
        // This button opens a popup of two choices; row 1 is the month view, after which the
        // button's label and the WebView's URL both change.
        a.findViewById(R.id.rb_statistics_change).performClick();
        ListView list = (ListView) ManageFlow.popup().getContentView().findViewById(R.id.lv_switch_station_view);
        // Exactly two rows: the day and month choices, nothing else.
        assertEquals(2, list.getAdapter().getCount());
        ManageFlow.clickRow(list, 1);
        assertEquals("月数据", ((TextView) a.findViewById(R.id.rb_statistics_change)).getText().toString());
        // The switch posts again to the same WebView, so web.url now holds the month URL without
        // looking the WebView up again.
        assertEquals(monthUrl, web.url);
        page = page(web);
        assertTrue(page, page.contains(monthRow));
    }

    /** The "记录" option: the screen it starts. */
    private static String record(Activity a) {
        // This option only starts the list screen; its class name is read from the started intent.
        a.findViewById(R.id.rl_member_title_option_layout).performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }
}

/*
 * Stand-in backend: the station's statistics pages (web/index.php?r=appcount/..., plain HTML for
 * the WebViews) and the recharge, credit and points transaction lists, registered into Server.
 * Everything is computed from the store: tables "recharges" (is_credit "0" recharge, "1" credit),
 * "point_trades" and "oil_sales" in data/transactions.json (rows name their member by memberid:
 * names and phones come from the "members" table) and activity names from "activities".
 */

import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class StationStats {

    // 查询页的类型下标 (1 起) 对应的交易类型
    static final List<String> RECHARGE_SCENES = Arrays.asList("储值", "加油", "赠送", "返现", "商品");
    static final List<String> CREDIT_SCENES = Arrays.asList("还款", "赊销", "赠送", "返现");
    static final List<String> POINT_TYPES = Arrays.asList("充值", "加油", "兑换");

    static void register() {
        // 储值/赊销交易记录 (PayCostR/CreditR -> {list, count 总页数})
        Server.route("/client/recharge/recharge_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                String isCredit = Server.str(p, "is_credit").equals("1") ? "1" : "0";
                List<String> scenes = isCredit.equals("1") ? CREDIT_SCENES : RECHARGE_SCENES;
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : trades("recharges", p, "scene", scenes, "cstatus")) {
                    if (Server.str(r, "is_credit").equals(isCredit)) {
                        JsonObject o = Server.pick(r, "cardid", "ctime", "money", "scene", "cstatus", "card_type",
                                "is_credit");
                        member(o, r, "name");
                        list.add(o);
                    }
                }
                return pages(list, p);
            }
        });

        // 积分交易记录 (PointR -> {list, count 总页数})
        Server.route("/client/points/point_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : trades("point_trades", p, "type", POINT_TYPES, "state")) {
                    JsonObject o = Server.pick(r, "cardid", "ctime", "points", "type", "state", "card_type",
                            "is_credit");
                    member(o, r, "mname");
                    list.add(o);
                }
                return pages(list, p);
            }
        });

        // 销量统计：所选年月各油品的笔数、升数、金额
        Server.page("/web/index.php?r=appcount/sellcount", staffOnly(new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                String sid = Server.str(p, "stationid");
                String ym = Server.str(p, "year") + "-" + Server.str(p, "month");
                Map<String, double[]> byOil = new TreeMap<>();
                double[] all = new double[3];
                for (JsonObject s : Server.where("oil_sales", "stationid", sid)) {
                    if (Server.str(s, "ctime").startsWith(ym)) {
                        add(byOil, Server.str(s, "oil"), 1, dbl(s, "liters"), yuan(s, "money"));
                        add(all, 1, dbl(s, "liters"), yuan(s, "money"));
                    }
                }
                StringBuilder b = head("销量统计", p);
                b.append("<h4>").append(Server.html(Server.str(p, "year"))).append("年")
                        .append(Server.html(Server.str(p, "month"))).append("月</h4>");
                table(b, new String[]{"油品", "笔数", "升数", "金额"}, byOil, all, "0.00", "0.00");
                return end(b);
            }
        }));

        // 经营概况：每月的油品销售、储值、赊销、还款和积分
        Server.page("/web/index.php?r=appcount/operation_situation", staffOnly(new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                String sid = Server.str(p, "stationid");
                Map<String, double[]> byMonth = new TreeMap<>(Collections.<String>reverseOrder());
                double[] all = new double[6];
                for (JsonObject s : Server.where("oil_sales", "stationid", sid)) {
                    add(byMonth, month(s), yuan(s, "money"), dbl(s, "liters"), 0, 0, 0, 0);
                    add(all, yuan(s, "money"), dbl(s, "liters"), 0, 0, 0, 0);
                }
                for (JsonObject r : done("recharges", sid, "cstatus")) {
                    String scene = Server.str(r, "scene");
                    int col = scene.equals("储值") ? 2 : scene.equals("赊销") ? 3 : scene.equals("还款") ? 4 : -1;
                    if (col >= 0 && Server.str(r, "is_credit").equals(col == 2 ? "0" : "1")) {
                        double[] v = new double[6];
                        v[col] = yuan(r, "money");
                        add(byMonth, month(r), v);
                        add(all, v);
                    }
                }
                for (JsonObject r : done("point_trades", sid, "state")) {
                    add(byMonth, month(r), 0, 0, 0, 0, 0, dbl(r, "points"));
                    add(all, 0, 0, 0, 0, 0, dbl(r, "points"));
                }
                StringBuilder b = head("经营概况", p);
                table(b, new String[]{"月份", "销售额", "销量(升)", "储值", "赊销", "还款", "积分"}, byMonth, all, "0.00", "0");
                return end(b);
            }
        }));

        // 会员统计：本站会员按卡类型的人数、余额、积分
        Server.page("/web/index.php?r=appcount/membercount", staffOnly(new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                String sid = Server.str(p, "stationid");
                Map<String, double[]> byCard = new TreeMap<>();
                double[] all = new double[3];
                for (JsonObject m : Server.where("members", "stationid", sid)) {
                    String card = Server.str(m, "is_credit").equals("1") ? "赊销卡"
                            : Server.str(m, "card_type").equals("20") ? "汽油卡"
                            : Server.str(m, "card_type").equals("30") ? "柴油卡" : "通用卡";
                    add(byCard, card, 1, dbl(m, "balance"), dbl(m, "points"));
                    add(all, 1, dbl(m, "balance"), dbl(m, "points"));
                }
                StringBuilder b = head("会员统计", p);
                table(b, new String[]{"卡类型", "人数", "余额", "积分"}, byCard, all, "0.00", "0");
                return end(b);
            }
        }));

        // 储值统计 (日/月)、赊销统计 (日/月)、积分统计 (日/月)
        Server.page("/web/index.php?r=appcount/moneydaycount", staffOnly(sums("储值日统计", "recharges", "0", RECHARGE_SCENES, 10)));
        Server.page("/web/index.php?r=appcount/moneycount", staffOnly(sums("储值月统计", "recharges", "0", RECHARGE_SCENES, 7)));
        Server.page("/web/index.php?r=appcount/creditdaycount", staffOnly(sums("赊销日统计", "recharges", "1", CREDIT_SCENES, 10)));
        Server.page("/web/index.php?r=appcount/creditcount", staffOnly(sums("赊销月统计", "recharges", "1", CREDIT_SCENES, 7)));
        Server.page("/web/index.php?r=appcount/pointsdaycount", staffOnly(sums("积分日统计", "point_trades", null, POINT_TYPES, 10)));
        Server.page("/web/index.php?r=appcount/pointscount", staffOnly(sums("积分月统计", "point_trades", null, POINT_TYPES, 7)));

        // 活动统计：参加该活动的交易 (统计类型 4、5 为充值活动，其余为加油活动)
        Server.page("/web/index.php?r=appcount/activitycount", staffOnly(new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                String sid = Server.str(p, "stationid");
                String actid = Server.str(p, "actid");
                String type = Server.str(p, "type");
                boolean recharge = type.equals("4") || type.equals("5");
                Map<String, double[]> byDay = new TreeMap<>(Collections.<String>reverseOrder());
                double[] all = new double[3];
                Set<String> members = new HashSet<>();
                for (JsonObject r : recharge ? done("recharges", sid, "cstatus") : Server.where("oil_sales", "stationid", sid)) {
                    if (!actid.isEmpty() && Server.str(r, "actid").equals(actid)) {
                        double g = type.equals("2") || type.equals("4") ? dbl(r, "give") : yuan(r, "give");
                        add(byDay, Server.str(r, "ctime").substring(0, 10), 1, yuan(r, "money"), g);
                        add(all, 1, yuan(r, "money"), g);
                        members.add(Server.str(r, "memberid"));
                    }
                }
                JsonObject act = Server.find("activities", "actid", actid);
                StringBuilder b = head("活动统计", p);
                b.append("<h4>").append(Server.html(act == null ? "活动" + actid : Server.str(act, "name")))
                        .append("</h4><p>参与会员 ").append(members.size()).append(" 人</p>");
                String give = type.equals("2") || type.equals("4") ? "赠送积分" : type.equals("3") ? "返现"
                        : type.equals("5") ? "赠送金额" : "优惠金额";
                table(b, new String[]{"日期", "笔数", recharge ? "充值金额" : "加油金额", give}, byDay, all, "0.00",
                        give.equals("赠送积分") ? "0" : "0.00");
                return end(b);
            }
        }));
    }

    /* ============================== lists ============================== */

    /**
     * The station's rows of a table filtered by the search params: type (1-based index into types),
     * status (170 完成, 180 撤销), memberid, start/end (epoch seconds, end day included) and
     * limitTime (nothing newer); newest first.
     */
    static List<JsonObject> trades(String table, JsonObject p, String typeField, List<String> types,
                                   String statusField) throws Exception {
        String type = "";
        int t = Server.num(p, "scene", 0);
        if (t >= 1 && t <= types.size()) {
            type = types.get(t - 1);
        }
        String status = Server.str(p, "cstatus").equals("170") ? "完成" : Server.str(p, "cstatus").equals("180") ? "撤销" : "";
        String memberid = Server.str(p, "memberid");
        String from = Server.str(p, "start").isEmpty() ? "" : time(Long.parseLong(Server.str(p, "start")));
        String to = Server.str(p, "end").isEmpty() ? "" : time(Long.parseLong(Server.str(p, "end")) + 86400);
        String limit = Server.str(p, "limitTime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Server.where(table, "stationid", Server.str(p, "stationid"))) {
            String ctime = Server.str(r, "ctime");
            if ((type.isEmpty() || Server.str(r, typeField).equals(type))
                    && (status.isEmpty() || Server.str(r, statusField).equals(status))
                    && (memberid.isEmpty() || Server.str(r, "memberid").equals(memberid))
                    && (from.isEmpty() || ctime.compareTo(from) >= 0)
                    && (to.isEmpty() || ctime.compareTo(to) < 0)
                    && (limit.isEmpty() || ctime.compareTo(limit) <= 0)) {
                list.add(r);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Server.str(b, "ctime").compareTo(Server.str(a, "ctime"));
            }
        });
        return list;
    }

    /** The member's name and phone from the members table (the row keeps the card it used). */
    static void member(JsonObject o, JsonObject row, String nameField) {
        JsonObject m = Server.find("members", "memberid", Server.str(row, "memberid"));
        o.addProperty(nameField, Server.str(m, "name"));
        o.addProperty("tel", Server.str(m, "tel"));
    }

    /** {"list": the page, "count": the number of pages}. */
    static JsonObject pages(List<JsonObject> list, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("list", Server.slice(list, p));
        int size = Math.max(1, Server.num(p, "num", 10));
        o.addProperty("count", String.valueOf((list.size() + size - 1) / size));
        return o;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(seconds * 1000));
    }

    /* ============================== pages ============================== */

    /** A day (len 10) or month (len 7) page of the station's finished rows, summed by type. */
    static Server.PageHandler sums(final String title, final String table, final String isCredit,
                                   final List<String> types, final int len) {
        return new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                String sid = Server.str(p, "stationid");
                boolean points = table.equals("point_trades");
                Map<String, double[]> byTime = new TreeMap<>(Collections.<String>reverseOrder());
                double[] all = new double[types.size() + 1];
                for (JsonObject r : done(table, sid, points ? "state" : "cstatus")) {
                    if (isCredit != null && !Server.str(r, "is_credit").equals(isCredit)) {
                        continue;
                    }
                    int i = types.indexOf(Server.str(r, points ? "type" : "scene"));
                    if (i < 0) {
                        continue;
                    }
                    double[] v = new double[types.size() + 1];
                    v[0] = 1;
                    v[i + 1] = points ? dbl(r, "points") : yuan(r, "money");
                    add(byTime, Server.str(r, "ctime").substring(0, len), v);
                    add(all, v);
                }
                String[] cols = new String[types.size() + 2];
                cols[0] = len == 10 ? "日期" : "月份";
                cols[1] = "笔数";
                for (int i = 0; i < types.size(); i++) {
                    cols[i + 2] = types.get(i);
                }
                StringBuilder b = head(title, p);
                table(b, cols, byTime, all, points ? "0" : "0.00", points ? "0" : "0.00");
                return end(b);
            }
        };
    }

    /** The station's rows whose status is 完成. */
    static List<JsonObject> done(String table, String sid, String statusField) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Server.where(table, "stationid", sid)) {
            if (Server.str(r, statusField).equals("完成")) {
                list.add(r);
            }
        }
        return list;
    }

    static String month(JsonObject r) {
        return Server.str(r, "ctime").substring(0, 7);
    }

    static double dbl(JsonObject o, String field) {
        try {
            return Double.parseDouble(Server.str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Amounts are stored in fen (分), as the app reads them; pages show yuan. */
    static double yuan(JsonObject o, String field) {
        return dbl(o, field) / 100;
    }

    static void add(Map<String, double[]> map, String key, double... v) {
        double[] sum = map.get(key);
        if (sum == null) {
            sum = new double[v.length];
            map.put(key, sum);
        }
        add(sum, v);
    }

    static void add(double[] sum, double... v) {
        for (int i = 0; i < v.length; i++) {
            sum[i] += v[i];
        }
    }

    /** The page's top: title and the posted station's name. */
    static StringBuilder head(String title, JsonObject p) {
        JsonObject s = Server.find("stations", "stationid", Server.str(p, "stationid"));
        return new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h3>").append(title).append("</h3><p>")
                .append(Server.html(s == null ? "" : Server.str(s, "station_name"))).append("</p>");
    }

    /** A page only for staff of the posted station; others get the refusal's text. */
    static Server.PageHandler staffOnly(final Server.PageHandler h) {
        return new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) throws Exception {
                try {
                    Station.staff(p);
                } catch (Server.Refuse r) {
                    return "<html><head><meta charset=\"utf-8\"></head><body><p>" + Server.html(r.getMessage())
                            + "</p></body></html>";
                }
                return h.handle(p);
            }
        };
    }

    static String end(StringBuilder b) {
        return b.append("</body></html>").toString();
    }

    /**
     * A table: one row per key, then 合计; "暂无数据" when empty. A first value "笔数" or "人数" is a
     * count; the others take fmt, the last one last (积分 are whole numbers).
     */
    static void table(StringBuilder b, String[] cols, Map<String, double[]> rows, double[] all, String fmt, String last) {
        if (rows.isEmpty()) {
            b.append("<p>暂无数据</p>");
            return;
        }
        b.append("<table border=\"1\"><tr>");
        for (String c : cols) {
            b.append("<th>").append(c).append("</th>");
        }
        b.append("</tr>");
        for (Map.Entry<String, double[]> e : rows.entrySet()) {
            row(b, Server.html(e.getKey()), e.getValue(), fmt, last, cols[1].endsWith("数"));
        }
        row(b, "合计", all, fmt, last, cols[1].endsWith("数"));
        b.append("</table>");
    }

    static void row(StringBuilder b, String key, double[] v, String fmt, String last, boolean count) {
        b.append("<tr><td>").append(key).append("</td>");
        for (int i = 0; i < v.length; i++) {
            String f = i == 0 && count ? "0" : i == v.length - 1 ? last : fmt;
            b.append("<td>").append(new DecimalFormat(f).format(v[i])).append("</td>");
        }
        b.append("</tr>");
    }
}

/*
 * Stand-in backend: the station-management endpoints (client/station/...), registered into
 * Server's routes. Each answer is computed from the request and the store (tables "stations",
 * "staff" in data/stations.json; shift records in data/records.json).
 *
 * For station tests: log in through the real screens with
 *   com.melvero.oilonlineconsumer.manage.login.StationLogin.login()
 *     (src/test/java/.../manage/login/StationLogin.java) -> the MainActivity that shows the station
 *     tab (OilStationManageFragment) for staff 101 (mobile 13800000001, password 123456, role 1,
 *     stations 1 and 2); AppSpMgr then holds stationid 1 and loginid 101.
 *   StationLogin.login(mobile, password) -> the same for other staff (102: 13900000003 / 654321,
 *     role 2, station 1), or null when the login is refused.
 * Both log the consumer in first (LoginActivity, reg_code then denglu) as the station tab does.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Station {

    static final String[] CARDS = {"info_10", "info_20", "info_30"};
    static final String[] PAYS = {"cash", "balance", "credit", "wechat", "alipay", "bank", "truck", "other", "recharge_card"};

    static void register() {
        // 近几日的班结记录以相对天数 (days) 存放，换成日期
        for (JsonObject r : Server.rows("records")) {
            if (r.has("days")) {
                String d = date(r.get("days").getAsInt());
                String day = d.substring(0, 4) + "年" + d.substring(5, 7) + "月" + d.substring(8) + "日";
                r.addProperty("starttime", day + " " + Server.str(r, "start"));
                r.addProperty("endtime", day + " " + Server.str(r, "end"));
            }
        }

        // 是否为油站员工：手机号在 staff 中，否则 2245 (进入油站宝介绍页)
        Server.route("/client/station/guest/check_user.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                String mobile = Server.need(p, "mobile", "手机号不能为空");
                if (Server.find("staff", "mobile", mobile) == null) {
                    throw new Server.Refuse("2245", "该手机号不是油站账户");
                }
                return null;
            }
        });

        // 油站登录：手机号和密码 (StationLoginR -> LoginContent{user, station})
        Server.route("/client/station/guest/login.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                String mobile = Server.need(p, "mobile", "手机号不能为空");
                String password = Server.need(p, "password", "密码不能为空");
                JsonObject staff = Server.find("staff", "mobile", mobile);
                // 种子数据存明文；改过的密码存的是App发来的MD5
                String stored = staff == null ? "" : Server.str(staff, "password");
                if (staff == null || !(stored.equals(password) || stored.equalsIgnoreCase(md5(password)))) {
                    throw new Server.Refuse("密码错误");
                }
                JsonObject user = Server.pick(staff, "roleid", "loginid");
                JsonArray list = new JsonArray();
                for (JsonElement id : staff.getAsJsonArray("stations")) {
                    JsonObject s = Server.find("stations", "stationid", id.getAsString());
                    if (s != null) {
                        list.add(Server.pick(s, "stationid", "station_name", "is_account"));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("user", user);
                o.add("station", list);
                return o;
            }
        });

        // 油站首页：昨日数据及日环比 (与前日相比)，会员与余额，异常数，开通的模块 (RecordR -> RecordBean)
        Server.route("/client/station/view/home.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                staff(p);
                String sid = Server.str(p, "stationid");
                JsonObject station = Server.find("stations", "stationid", sid);
                List<JsonObject> y = new ArrayList<>();
                List<JsonObject> d = new ArrayList<>();
                for (JsonObject r : Server.where("records", "stationid", sid)) {
                    if (day(r).equals(date(-1))) {
                        y.add(r);
                    } else if (day(r).equals(date(-2))) {
                        d.add(r);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("email", Server.str(station, "email"));
                figure(o, "sale", sum(y, "oil_money_pay"), sum(d, "oil_money_pay"));
                figure(o, "sale_liters", sum(y, "oil_num"), sum(d, "oil_num"));
                figure(o, "pay", receivable(y), receivable(d));
                figure(o, "recharge", sum(y, "recharge_money_pay"), sum(d, "recharge_money_pay"));
                figure(o, "credit", sum(y, "owe_order_money"), sum(d, "owe_order_money"));
                figure(o, "point", sum(y, "add_points"), sum(d, "add_points"));
                figure(o, "member", sum(y, "member_balance_num") + sum(y, "member_owe_num"),
                        sum(d, "member_balance_num") + sum(d, "member_owe_num"));
                long balance = 0;
                List<JsonObject> members = Server.where("members", "stationid", sid);
                for (JsonObject m : members) {
                    balance += num(m, "balance");
                }
                o.addProperty("members", String.valueOf(members.size()));
                o.addProperty("balance", String.valueOf(balance));
                // 昨日异常：加油或兑换次数超过油站日规则的会员数
                JsonObject rule = Server.find("unusual_rules", "stationid", sid);
                o.addProperty("u_member", String.valueOf(over("member_orders", sid, rule, "day_price_num")));
                o.addProperty("u_point", String.valueOf(over("point_exchanges", sid, rule, "day_point_num")));
                o.add("module", station != null && station.has("module") ? station.get("module") : new JsonArray());
                return o;
            }
        });

        // 班结列表：按类型 (0 全部, 1 油站宝, 2 全站)、月份或起止日期，新的在前，count 为总页数
        Server.route("/client/station/view/record_new_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                staff(p);
                String month = Server.str(p, "monthtime");
                String from = Server.str(p, "starttime");
                String to = Server.str(p, "endtime");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : records(p, Server.str(p, "type"))) {
                    String day = day(r);
                    if (day.startsWith(month) && (from.isEmpty() || day.compareTo(from) >= 0)
                            && (to.isEmpty() || day.compareTo(to) <= 0)) {
                        list.add(Server.pick(r, "recordid", "is_all", "starttime", "endtime", "oil_money_pay", "oil_num",
                                "recharge_money_pay", "gift_money", "store_money", "username"));
                    }
                }
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        return Server.str(b, "starttime").compareTo(Server.str(a, "starttime"));
                    }
                });
                int size = Math.max(1, Server.num(p, "num", 10));
                JsonObject o = new JsonObject();
                o.add("list", Server.slice(list, p));
                o.addProperty("count", String.valueOf((list.size() + size - 1) / size));
                return o;
            }
        });

        // 班结详情：该油站的一条班结记录 (RecordDetailR -> RecordDetailBean)
        Server.route("/client/station/view/record_new_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                staff(p);
                JsonObject r = record(p);
                JsonObject o = r.deepCopy();
                for (String f : new String[] {"stationid", "days", "start", "end"}) {
                    o.remove(f);
                }
                // 没有记下的明细为空，页面显示为空
                JsonObject oil = child(o, "oil_info");
                child(child(oil, "oil"), "list", new JsonArray());
                child(child(oil, "gun"), "list", new JsonArray());
                child(child(o, "paytype"), "balance_info");
                child(o, "member_balance_info");
                child(o, "recharge_info");
                child(o, "points_info");
                child(o, "pay_info");
                child(o, "store_info");
                JsonObject gift = child(child(o, "gift_info"), "balance_gift_info");
                for (String c : CARDS) {
                    child(gift, c);
                }
                return o;
            }
        });

        // 班结月报 / 时间段报表：由时间段内该类型 (2 全站, 1 油站宝) 的班结记录汇总 (RecordCountR -> RecordBillBean)
        Server.route("/client/station/view/record_bill.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                staff(p);
                String[] range = range(p);
                String type = Server.str(p, "type").isEmpty() ? "2" : Server.str(p, "type");
                List<JsonObject> in = new ArrayList<>();
                for (JsonObject r : records(p, type)) {
                    if (day(r).compareTo(range[0]) >= 0 && day(r).compareTo(range[1]) <= 0) {
                        in.add(r);
                    }
                }
                int all = 0;
                for (JsonObject r : records(p, "0")) {
                    if (day(r).compareTo(range[0]) >= 0 && day(r).compareTo(range[1]) <= 0) {
                        all++;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                o.addProperty("number_all", String.valueOf(type.equals("1") ? in.size() : all));
                o.addProperty("number_sys", String.valueOf(in.size()));
                long oil = sum(in, "oil_money_pay");
                long discount = sum(in, "oil_dicount");
                o.addProperty("oil_money", String.valueOf(oil));
                o.addProperty("oil_number", String.valueOf(sum(in, "oil_num")));
                o.addProperty("oil_discount", String.valueOf(discount));
                o.addProperty("oil_money_pay", String.valueOf(oil - discount));
                boolean truck = false;
                for (String f : PAYS) {
                    o.addProperty("pay_" + f, String.valueOf(sum(in, "paytype", f)));
                }
                for (JsonObject r : in) {
                    truck |= "1".equals(Server.str(r, "is_truck"));
                }
                o.addProperty("is_truck", truck ? "1" : "0");
                long balance = sum(in, "balance_order_money");
                long owe = sum(in, "owe_order_money");
                long rDiscount = sum(in, "recharge_discount");
                o.addProperty("recharge_balance", String.valueOf(balance));
                o.addProperty("recharge_underline", String.valueOf(sum(in, "underline_money")));
                o.addProperty("recharge_online", String.valueOf(sum(in, "online_money")));
                o.addProperty("recharge_owe", String.valueOf(owe));
                o.addProperty("recharge_discount", String.valueOf(rDiscount));
                o.addProperty("recharge_money_pay", String.valueOf(balance + owe - rDiscount));
                o.addProperty("balance_gift", String.valueOf(sum(in, "gift_money")));
                o.addProperty("points", String.valueOf(sum(in, "add_points") - sum(in, "exchange")));
                JsonObject underline = new JsonObject();
                JsonObject online = new JsonObject();
                JsonObject recharge = new JsonObject();
                JsonObject give = new JsonObject();
                JsonObject due = new JsonObject();
                JsonObject pay = new JsonObject();
                JsonObject gift = new JsonObject();
                for (String c : CARDS) {
                    long u = sum(in, "recharge_info", "underline_info", c, "money");
                    long n = sum(in, "recharge_info", "online_info", c, "money");
                    long g = sum(in, "recharge_info", "balance_discount_info", c);
                    underline.addProperty(c, String.valueOf(u));
                    online.addProperty(c, String.valueOf(n));
                    recharge.addProperty(c, String.valueOf(u + n));
                    give.addProperty(c, String.valueOf(g));
                    due.addProperty(c, String.valueOf(u + n - g));
                    pay.addProperty(c, String.valueOf(sum(in, "paytype", "balance_info", c)));
                    gift.addProperty(c, String.valueOf(sum(in, "gift_info", "balance_gift_info", c, "money")));
                }
                o.add("recharge_underline_info", underline);
                o.add("recharge_online_info", online);
                o.add("recharge_balance_info", recharge);
                o.add("recharge_discount_info", give);
                o.add("recharge_money_pay_info", due);
                o.add("pay_balance_info", pay);
                o.add("balance_gift_info", gift);
                // 沉淀 (储值卡余额) 与欠款：到结束日为止全部班结的充值、赠送、消费与赊销、还款
                List<JsonObject> upTo = new ArrayList<>();
                for (JsonObject r : records(p, "0")) {
                    if (day(r).compareTo(range[1]) <= 0) {
                        upTo.add(r);
                    }
                }
                JsonObject left = new JsonObject();
                long total = 0;
                for (String c : CARDS) {
                    long v = sum(upTo, "recharge_info", "underline_info", c, "money")
                            + sum(upTo, "recharge_info", "online_info", c, "money")
                            + sum(upTo, "recharge_info", "balance_discount_info", c)
                            - sum(upTo, "paytype", "balance_info", c);
                    left.addProperty(c, String.valueOf(v));
                    total += v;
                }
                o.addProperty("balance", String.valueOf(total));
                o.add("balance_info", left);
                o.addProperty("owe", String.valueOf(sum(upTo, "paytype", "credit") - sum(upTo, "owe_order_money")));
                // 按油品汇总
                Map<String, long[]> oils = new LinkedHashMap<>();
                for (JsonObject r : in) {
                    JsonElement l = path(r, "oil_info", "oil", "list");
                    for (JsonElement e : l == null ? new JsonArray() : l.getAsJsonArray()) {
                        String name = Server.str(e.getAsJsonObject(), "name");
                        if (!oils.containsKey(name)) {
                            oils.put(name, new long[2]);
                        }
                        oils.get(name)[0] += num(e.getAsJsonObject(), "number");
                        oils.get(name)[1] += num(e.getAsJsonObject(), "money");
                    }
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, long[]> e : oils.entrySet()) {
                    JsonObject i = new JsonObject();
                    i.addProperty("name", e.getKey());
                    i.addProperty("number", String.valueOf(e.getValue()[0]));
                    i.addProperty("money", String.valueOf(e.getValue()[1]));
                    list.add(i);
                }
                o.add("oil_info", list);
                return o;
            }
        });

        // 导出报表：记下导出请求 (时间段、邮箱、其中的班结数)，由后台发邮件
        Server.route("/client/station/action/record_explode.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                staff(p);
                String email = Server.need(p, "email", "请填写邮箱");
                if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                    throw new Server.Refuse("邮箱格式不正确");
                }
                String[] range = range(p);
                int n = 0;
                for (JsonObject r : records(p, "0")) {
                    if (day(r).compareTo(range[0]) >= 0 && day(r).compareTo(range[1]) <= 0) {
                        n++;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("stationid", Server.str(p, "stationid"));
                row.addProperty("loginid", Server.str(p, "loginid"));
                row.addProperty("starttime", range[0]);
                row.addProperty("endtime", range[1]);
                row.addProperty("email", email);
                row.addProperty("records", String.valueOf(n));
                row.addProperty("time", Server.now());
                Server.insert("exports", row);
                System.err.println("export " + row);
                return null;
            }
        });
    }

    /** The staff row of the request's loginid when it may see the request's stationid. */
    static JsonObject staff(JsonObject p) throws Server.Refuse {
        JsonObject staff = Server.find("staff", "loginid", Server.str(p, "loginid"));
        if (staff == null) {
            throw new Server.Refuse("-11", "登录过期");
        }
        String sid = Server.str(p, "stationid");
        for (JsonElement id : staff.getAsJsonArray("stations")) {
            if (id.getAsString().equals(sid)) {
                return staff;
            }
        }
        throw new Server.Refuse("没有该油站的权限");
    }

    /** The station's records of a list type: "1" 油站宝 (is_all 0), "2" 全站 (is_all 1), else all. */
    static List<JsonObject> records(JsonObject p, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Server.where("records", "stationid", Server.str(p, "stationid"))) {
            String all = Server.str(r, "is_all");
            if (!(type.equals("1") && !all.equals("0")) && !(type.equals("2") && !all.equals("1"))) {
                list.add(r);
            }
        }
        return list;
    }

    /** The station's record of the request's recordid. */
    static JsonObject record(JsonObject p) throws Server.Refuse {
        String id = Server.need(p, "recordid", "班结记录不存在");
        for (JsonObject r : Server.where("records", "recordid", id)) {
            if (Server.str(r, "stationid").equals(Server.str(p, "stationid"))) {
                return r;
            }
        }
        throw new Server.Refuse("班结记录不存在");
    }

    /** The request's starttime (yyyy-MM or yyyy-MM-dd) and endtime as yyyy-MM-dd. */
    static String[] range(JsonObject p) throws Server.Refuse {
        String from = Server.need(p, "starttime", "请选择开始时间");
        String to = Server.need(p, "endtime", "请选择结束时间");
        if (from.length() == 7) {
            from += "-01";
        }
        if (!from.matches("\\d{4}-\\d{2}-\\d{2}") || !to.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Server.Refuse("时间格式不正确");
        }
        if (from.compareTo(to) > 0) {
            throw new Server.Refuse("开始时间不能晚于结束时间");
        }
        return new String[] {from, to};
    }

    /** A record's day: "2026年03月01日 08:00" -> "2026-03-01". */
    static String day(JsonObject r) {
        String s = Server.str(r, "starttime");
        return s.length() < 11 ? "" : s.substring(0, 4) + "-" + s.substring(5, 7) + "-" + s.substring(8, 10);
    }

    /** Today plus days, as yyyy-MM-dd. */
    static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return String.format("%tY-%<tm-%<td", c);
    }

    /** A number field (fen, ml, points) of an object; 0 when absent. */
    static long num(JsonObject o, String field) {
        String v = Server.str(o, field);
        return v.isEmpty() ? 0 : new BigDecimal(v).longValue();
    }

    /** The sum of a (nested) number field over the records. */
    static long sum(List<JsonObject> rows, String... path) {
        long n = 0;
        for (JsonObject r : rows) {
            JsonElement e = path(r, path);
            if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                n += new BigDecimal(e.getAsString()).longValue();
            }
        }
        return n;
    }

    static JsonElement path(JsonObject o, String... path) {
        JsonElement e = o;
        for (String f : path) {
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(f);
        }
        return e;
    }

    /** The child object of the field, added empty when absent. */
    static JsonObject child(JsonObject o, String field) {
        if (!o.has(field) || !o.get(field).isJsonObject()) {
            o.add(field, new JsonObject());
        }
        return o.getAsJsonObject(field);
    }

    static void child(JsonObject o, String field, JsonElement empty) {
        if (!o.has(field) || o.get(field).isJsonNull()) {
            o.add(field, empty);
        }
    }

    /** What a shift should take in, as the detail page adds it up (fen). */
    static long receivable(List<JsonObject> rows) {
        return sum(rows, "oil_money_pay") - sum(rows, "oil_dicount") + sum(rows, "balance_order_money")
                + sum(rows, "owe_order_money") - sum(rows, "recharge_discount") - sum(rows, "recharge_fan")
                + sum(rows, "gift_money");
    }

    /** y_name: yesterday's value; p_name: the change against the day before as a ratio ("0" without one). */
    static void figure(JsonObject o, String name, long y, long d) {
        o.addProperty("y_" + name, String.valueOf(y));
        o.addProperty("p_" + name, d == 0 ? "0"
                : BigDecimal.valueOf(y - d).divide(BigDecimal.valueOf(d), 4, RoundingMode.HALF_UP).toPlainString());
    }

    /** Members of the station with more of yesterday's rows in the table than the rule's limit. */
    static int over(String table, String sid, JsonObject rule, String limit) {
        if (rule == null) {
            return 0;
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject r : Server.where(table, "stationid", sid)) {
            if (Server.str(r, "days").equals("-1")) {
                String id = Server.str(r, "memberid");
                counts.put(id, (counts.containsKey(id) ? counts.get(id) : 0) + 1);
            }
        }
        int n = 0;
        for (int c : counts.values()) {
            if (c > num(rule, limit)) {
                n++;
            }
        }
        return n;
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
            b.append(String.format("%02x", x));
        }
        return b.toString();
    }
}

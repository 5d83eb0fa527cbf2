/*
 * Stand-in backend: the station's member endpoints (members, change log, contribution ranking,
 * abnormal data, lost members and recall coupons), registered into Server's routes. Each answer is
 * computed from the request and the store: tables "members", "member_changes", "member_orders"
 * (fuel orders), "point_exchanges", "unusual_rules", "recall_rules" and "recall_coupons" seeded in
 * data/members.json. Seed dates are given relative to the day the server starts ("days",
 * "last_days", "send_days", "start_days", "end_days": days from today, "at": time of day) and are
 * turned into dates when the server starts. Lists that page by page/num answer "count" as the
 * number of pages, as the screens compare it with the page number.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StationMembers {

    /** 最近一次消费距今超过该天数的会员为流失会员 */
    static final int LOSS_DAYS = 30;
    /** 贡献榜、流失会员统计最近 6 个月的加油记录 */
    static final int RECENT_DAYS = 180;

    static void register() {
        dates();

        // 会员列表：等级、储值/赊销、关键字筛选，余额/积分排序，分页 (MemberR -> MemberBean)
        Server.route("/client/station/view/member_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                Station.staff(p);
                String level = Server.str(p, "mlevel");
                String credit = Server.str(p, "is_credit");
                String search = Server.str(p, "search").trim();
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : members(p)) {
                    if (!level.isEmpty() && !Server.str(m, "mlevel").equals(level)) {
                        continue;
                    }
                    if (!credit.isEmpty() && !Server.str(m, "is_credit").equals(credit)) {
                        continue;
                    }
                    if (!search.isEmpty() && !(Server.str(m, "name").contains(search)
                            || Server.str(m, "tel").contains(search) || Server.str(m, "cardid").contains(search))) {
                        continue;
                    }
                    JsonObject o = Server.pick(m, "memberid", "name", "tel", "balance", "points", "mlevel", "flag",
                            "card_type", "is_credit");
                    o.addProperty("balance_str", Server.str(m, "balance"));
                    list.add(o);
                }
                switch (Server.str(p, "sort")) {
                    case "1":
                        sort(list, "balance", -1);
                        break;
                    case "2":
                        sort(list, "balance", 1);
                        break;
                    case "3":
                        sort(list, "points", -1);
                        break;
                    case "4":
                        sort(list, "points", 1);
                        break;
                    default:
                        break;
                }
                JsonObject o = new JsonObject();
                o.add("memberListBeen", Server.slice(list, p));
                o.addProperty("count", pages(list, p));
                return o;
            }
        });

        // 会员详情 (MemberDetailR -> MemberDetailBean)；优惠券张数为该会员在未作废召回券中的张数
        Server.route("/client/station/view/member_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject m = member(p, Server.str(p, "memberid"));
                JsonObject o = Server.pick(m, "is_credit", "card_type", "cardid", "name", "tel", "mlevel", "balance",
                        "points", "credit_limit", "car", "addtime", "pid", "flag");
                int coupons = 0;
                for (JsonObject c : Server.where("recall_coupons", "stationid", Server.str(m, "stationid"))) {
                    if (ids(c.get("members")).contains(Server.str(m, "memberid"))) {
                        coupons++;
                    }
                }
                o.addProperty("coupnum", String.valueOf(coupons));
                return o;
            }
        });

        // 会员修改日志，新的在前 (MebChangeR -> MebChangeBean)
        Server.route("/client/member/action.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject m = member(p, Server.str(p, "memberid"));
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : Server.where("member_changes", "memberid", Server.str(m, "memberid"))) {
                    list.add(Server.pick(c, "type", "name", "time", "content"));
                }
                sort(list, "time", -1);
                JsonObject o = new JsonObject();
                o.add("list", Server.slice(list, p));
                o.addProperty("count", pages(list, p));
                return o;
            }
        });

        // 近 6 个月会员贡献榜：type 1 汽油升数(毫升)、2 柴油升数(毫升)、0 消费金额(分)
        Server.route("/client/station/view/member_contribution.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                Station.staff(p);
                String type = Server.str(p, "type");
                String from = date(-RECENT_DAYS);
                Map<String, Double> sums = new LinkedHashMap<>();
                for (JsonObject r : Server.where("member_orders", "stationid", Server.str(p, "stationid"))) {
                    if (Server.str(r, "time").compareTo(from) < 0) {
                        continue;
                    }
                    double v;
                    if (type.equals("0")) {
                        v = dbl(r, "pay");
                    } else if (Server.str(r, "oiltype").equals(type)) {
                        v = dbl(r, "liters");
                    } else {
                        continue;
                    }
                    String id = Server.str(r, "memberid");
                    sums.put(id, (sums.containsKey(id) ? sums.get(id) : 0) + v);
                }
                List<JsonObject> list = new ArrayList<>();
                for (Map.Entry<String, Double> e : sums.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", Server.str(Server.find("members", "memberid", e.getKey()), "name"));
                    o.addProperty("number", String.valueOf(Math.round(e.getValue())));
                    o.addProperty("v", e.getValue());
                    list.add(o);
                }
                sort(list, "v", -1);
                JsonArray out = new JsonArray();
                for (JsonElement e : slice(list, p, 20)) {
                    out.add(Server.pick(e.getAsJsonObject(), "name", "number"));
                }
                return out;
            }
        });

        // 日、月异常汇总：该日(yyyy-MM-dd)或该月(yyyy-MM)内加油或积分兑换次数超过油站规则的会员
        Server.route("/client/station/view/unusual_day.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                return unusual(p, "day_");
            }
        });
        Server.route("/client/station/view/unusual_month.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                return unusual(p, "month_");
            }
        });

        // 会员在 starttime..endtime 内的加油记录 / 积分兑换记录
        Server.route("/client/station/view/unusual_o_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                return unusualDetail(p, "member_orders", "time", "liters", "refueler", "receive", "pay", "oil",
                        "paytype", "you_money", "coupon", "fan_money", "point");
            }
        });
        Server.route("/client/station/view/unusual_p_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                return unusualDetail(p, "point_exchanges", "time", "refueler", "gift", "gift_number", "gift_points");
            }
        });

        // 流失会员（按卡类型 accountType 10 通用、20 汽油、30 柴油），pageNum 为页码，pageLimit 为每页条数
        Server.route("/client/station/view/loss.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                Station.staff(p);
                String account = Server.str(p, "accountType");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : lost(p)) {
                    if (!account.isEmpty() && !Server.str(m, "card_type").equals(account)) {
                        continue;
                    }
                    double[] s = orders(m, "");
                    JsonObject o = new JsonObject();
                    o.addProperty("name", Server.str(m, "name"));
                    o.addProperty("num_str", String.valueOf((int) s[0]));
                    o.addProperty("oil_str", String.format("%.2f", s[1] / 1000));
                    o.addProperty("v", s[1]);
                    list.add(o);
                }
                sort(list, "v", -1);
                JsonObject q = new JsonObject();
                q.addProperty("page", Server.str(p, "pageNum"));
                q.addProperty("num", Server.str(p, "pageLimit"));
                JsonArray rows = new JsonArray();
                for (JsonElement e : Server.slice(list, q)) {
                    rows.add(Server.pick(e.getAsJsonObject(), "name", "num_str", "oil_str"));
                }
                JsonObject page = new JsonObject();
                page.addProperty("count", pages(list, q));
                JsonObject o = new JsonObject();
                o.add("list", rows);
                o.add("page", page);
                return o;
            }
        });

        // 某油品（account_type 1 汽油、2 柴油）的流失会员及可召回人数 (RecallMembersR)
        Server.route("/client/station/view/recall_members.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                Station.staff(p);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : recallable(p, Server.str(p, "account_type"), "")) {
                    double[] s = orders(m, Server.str(p, "account_type"));
                    JsonObject o = new JsonObject();
                    o.addProperty("memberid", Server.str(m, "memberid"));
                    o.addProperty("name", Server.str(m, "name"));
                    o.addProperty("order_num", String.valueOf((int) s[0]));
                    o.addProperty("oil_num", String.valueOf(Math.round(s[1])));
                    o.addProperty("v", s[1]);
                    list.add(o);
                }
                sort(list, "v", -1);
                JsonArray rows = new JsonArray();
                for (JsonElement e : slice(list, p, 20)) {
                    rows.add(Server.pick(e.getAsJsonObject(), "memberid", "name", "order_num", "oil_num"));
                }
                JsonObject o = new JsonObject();
                o.add("list", rows);
                o.addProperty("recall_count", String.valueOf(list.size()));
                return o;
            }
        });

        // 召回规则（按油品 gas/diesel 的平均加油金额区间）及是否已有该油品的召回活动
        Server.route("/client/station/view/recall_rule_new.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                Station.staff(p);
                String type = Server.need(p, "type", "请选择油品");
                JsonArray rules = new JsonArray();
                for (JsonObject r : rules(type)) {
                    rules.add(Server.pick(r, "name", "value", "faceval", "full"));
                }
                String exist = "0";
                for (JsonObject c : Server.where("recall_coupons", "stationid", Server.str(p, "stationid"))) {
                    if (Server.str(c, "recall_mem").equals(recallMem(type)) && !flag(c).equals("2")) {
                        exist = "1";
                    }
                }
                JsonObject o = new JsonObject();
                o.add("rule", rules);
                o.addProperty("is_exist", exist);
                return o;
            }
        });

        // 召回人群：recall_mem 1 汽油、2 柴油的流失会员；avg_money 为所选规则的金额上限（空为全部）
        Server.route("/client/station/view/recall_memlist.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                Station.staff(p);
                JsonArray ids = new JsonArray();
                for (JsonObject m : recallable(p, Server.str(p, "recall_mem"), Server.str(p, "avg_money"))) {
                    ids.add(Server.str(m, "memberid"));
                }
                JsonObject o = new JsonObject();
                o.add("members", ids);
                o.addProperty("memnum", String.valueOf(ids.size()));
                return o;
            }
        });

        // 添加召回优惠券
        Server.route("/client/station/action/coupon_add.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                Station.staff(p);
                JsonObject c = new JsonObject();
                c.addProperty("coupid", Server.nextId("recall_coupons", "coupid"));
                c.addProperty("stationid", Server.str(p, "stationid"));
                Server.set(c, p, "name", "type", "couptype", "recall_mem", "avg_money", "paytype");
                coupon(c, p);
                Server.insert("recall_coupons", c);
                return null;
            }
        });

        // 召回优惠券列表，新的在前；flag 0 未开始、1 已发放、2 已结束 (CouponListR -> CouponListBean)
        Server.route("/client/station/view/coupon_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                Station.staff(p);
                String flag = Server.str(p, "flag");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : Server.where("recall_coupons", "stationid", Server.str(p, "stationid"))) {
                    if (!flag.isEmpty() && !flag(c).equals(flag)) {
                        continue;
                    }
                    JsonObject info = c.getAsJsonArray("coupinfo").get(0).getAsJsonObject();
                    JsonObject o = Server.pick(c, "coupid", "recall_mem", "paytype", "sendate");
                    o.addProperty("flag", flag(c));
                    o.addProperty("faceval", yuan(Server.str(info, "faceval")));
                    o.addProperty("memnum", String.valueOf(c.getAsJsonArray("members").size()));
                    o.addProperty("n", Long.parseLong(Server.str(c, "coupid")));
                    list.add(o);
                }
                sort(list, "n", -1);
                JsonArray rows = new JsonArray();
                for (JsonElement e : Server.slice(list, p)) {
                    e.getAsJsonObject().remove("n");
                    rows.add(e);
                }
                JsonObject o = new JsonObject();
                o.add("list", rows);
                o.addProperty("count", pages(list, p));
                return o;
            }
        });

        // 召回优惠券详情：面额、满减为元，日期为秒级时间戳，成本 = 面额 × 召回人数 (CouponDetailR)
        Server.route("/client/station/view/coupon_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject c = coupon(p);
                JsonObject o = Server.pick(c, "name", "sendate", "recall_mem", "avg_money", "members");
                JsonArray infos = new JsonArray();
                for (JsonElement e : c.getAsJsonArray("coupinfo")) {
                    JsonObject i = Server.pick(e.getAsJsonObject(), "startdate", "endate", "is_share", "paytype");
                    i.addProperty("faceval", yuan(Server.str(e.getAsJsonObject(), "faceval")));
                    i.addProperty("full", yuan(Server.str(e.getAsJsonObject(), "full")));
                    String oil = Server.str(e.getAsJsonObject(), "oiltype");
                    i.addProperty("oiltype", oil.equals("gas") ? "汽油" : oil.equals("diesel") ? "柴油" : "全部");
                    i.addProperty("days", "");
                    infos.add(i);
                }
                o.add("coupinfo", infos);
                double face = dbl(c.getAsJsonArray("coupinfo").get(0).getAsJsonObject(), "faceval");
                o.addProperty("cost", yuan(String.valueOf(Math.round(face * c.getAsJsonArray("members").size()))));
                return o;
            }
        });

        // 作废（删除）未开始的召回优惠券
        Server.route("/client/station/action/coupon_del.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject c = coupon(p);
                if (!flag(c).equals("0")) {
                    throw new Server.Refuse("优惠券已发放，不能删除");
                }
                Server.delete("recall_coupons", "coupid", Server.str(c, "coupid"));
                return null;
            }
        });

        // 修改未开始的召回优惠券
        Server.route("/client/station/action/coupon_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject c = coupon(p);
                if (!flag(c).equals("0")) {
                    throw new Server.Refuse("优惠券已发放，不能修改");
                }
                Server.set(c, p, "name", "type", "couptype", "recall_mem", "avg_money");
                coupon(c, p);
                return null;
            }
        });
    }

    /* ============================== members ============================== */

    /** The members of the request's station (after the staff check). */
    static List<JsonObject> members(JsonObject p) throws Server.Refuse {
        Station.staff(p);
        return Server.where("members", "stationid", Server.str(p, "stationid"));
    }

    /** One member of the request's station, else refused. */
    static JsonObject member(JsonObject p, String memberid) throws Server.Refuse {
        for (JsonObject m : members(p)) {
            if (Server.str(m, "memberid").equals(memberid)) {
                return m;
            }
        }
        throw new Server.Refuse("会员不存在");
    }

    /** Members whose last activity is more than LOSS_DAYS ago. */
    static List<JsonObject> lost(JsonObject p) throws Server.Refuse {
        String before = date(-LOSS_DAYS);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : members(p)) {
            if (Server.str(m, "lasttime").compareTo(before) < 0) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Lost members with recent orders of the fuel ("1"/"gas" gasoline, "2"/"diesel" diesel); with a
     * rule's value, only those whose average order lies in that rule's range.
     */
    static List<JsonObject> recallable(JsonObject p, String fuel, String avgMoney) throws Server.Refuse {
        String type = fuel.equals("2") || fuel.equals("diesel") ? "diesel" : "gas";
        double low = 0;
        double high = Double.MAX_VALUE;
        if (!avgMoney.isEmpty()) {
            high = Double.parseDouble(avgMoney);
            for (JsonObject r : rules(type)) {
                double v = dbl(r, "value");
                if (v < high) {
                    low = Math.max(low, v);
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : lost(p)) {
            double[] s = orders(m, type.equals("gas") ? "1" : "2");
            if (s[0] == 0) {
                continue;
            }
            double avg = s[2] / s[0];
            if (avg > low && avg <= high) {
                list.add(m);
            }
        }
        return list;
    }

    /** {orders, millilitres, money} of the member's orders in the last 6 months (of one oil type, or all). */
    static double[] orders(JsonObject m, String oiltype) {
        String from = date(-RECENT_DAYS);
        double[] s = new double[3];
        for (JsonObject r : Server.where("member_orders", "memberid", Server.str(m, "memberid"))) {
            if (Server.str(r, "time").compareTo(from) < 0
                    || (!oiltype.isEmpty() && !Server.str(r, "oiltype").equals(oiltype))) {
                continue;
            }
            s[0]++;
            s[1] += dbl(r, "liters");
            s[2] += dbl(r, "pay");
        }
        return s;
    }

    /* ============================== abnormal data ============================== */

    /** The station's rule (counts above which a day's or month's orders or exchanges are abnormal). */
    static JsonObject rule(JsonObject p) throws Server.Refuse {
        Station.staff(p);
        JsonObject r = Server.find("unusual_rules", "stationid", Server.str(p, "stationid"));
        if (r == null) {
            throw new Server.Refuse("未设置异常规则");
        }
        return r;
    }

    static JsonObject unusual(JsonObject p, String range) throws Server.Refuse {
        JsonObject r = rule(p);
        String day = Server.need(p, "daytime", "请选择时间");
        JsonObject o = new JsonObject();
        JsonArray orders = over(p, "member_orders", day, Integer.parseInt(Server.str(r, range + "price_num")));
        JsonArray points = over(p, "point_exchanges", day, Integer.parseInt(Server.str(r, range + "point_num")));
        o.addProperty("order_member", String.valueOf(orders.size()));
        o.addProperty("point_member", String.valueOf(points.size()));
        o.add("order_info", orders);
        o.add("point_info", points);
        return o;
    }

    /** Members with more than limit records of the table whose time starts with the day or month. */
    static JsonArray over(JsonObject p, String table, String day, int limit) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject r : Server.where(table, "stationid", Server.str(p, "stationid"))) {
            if (Server.str(r, "time").startsWith(day)) {
                String id = Server.str(r, "memberid");
                counts.put(id, (counts.containsKey(id) ? counts.get(id) : 0) + 1);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (e.getValue() > limit) {
                JsonObject o = new JsonObject();
                o.addProperty("memberid", e.getKey());
                o.addProperty("name", Server.str(Server.find("members", "memberid", e.getKey()), "name"));
                o.addProperty("order_num", String.valueOf(e.getValue()));
                list.add(o);
            }
        }
        sort(list, "order_num", -1);
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    static JsonObject unusualDetail(JsonObject p, String table, String... fields) throws Server.Refuse {
        JsonObject rule = rule(p);
        JsonObject m = member(p, Server.str(p, "userid"));
        String start = Server.need(p, "starttime", "请选择时间");
        String end = Server.need(p, "endtime", "请选择时间");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Server.where(table, "memberid", Server.str(m, "memberid"))) {
            String day = Server.str(r, "time").substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                list.add(Server.pick(r, fields));
            }
        }
        sort(list, "time", -1);
        String range = start.equals(end) ? "day_" : "month_";
        JsonObject o = Server.pick(m, "name", "tel", "cardid");
        o.add("list", Server.slice(list, p));
        o.addProperty("count", pages(list, p));
        o.addProperty("point_num", Server.str(rule, range + "point_num"));
        o.addProperty("price_num", Server.str(rule, range + "price_num"));
        return o;
    }

    /* ============================== recall coupons ============================== */

    static List<JsonObject> rules(String type) {
        List<JsonObject> list = Server.where("recall_rules", "type", type);
        sort(list, "value", 1);
        return list;
    }

    static String recallMem(String type) {
        return type.equals("diesel") ? "2" : "1";
    }

    /** The request's coupon of its station, else refused. */
    static JsonObject coupon(JsonObject p) throws Server.Refuse {
        Station.staff(p);
        JsonObject c = Server.find("recall_coupons", "coupid", Server.need(p, "coupid", "优惠券不存在"));
        if (c == null || !Server.str(c, "stationid").equals(Server.str(p, "stationid"))) {
            throw new Server.Refuse("优惠券不存在");
        }
        return c;
    }

    /** Sets the coupon's send date, members and coupon info from an add or edit request. */
    static void coupon(JsonObject c, JsonObject p) throws Server.Refuse {
        JsonArray members = JsonParser.parseString(Server.need(p, "members", "暂无可召回会员")).getAsJsonArray();
        if (members.size() == 0) {
            throw new Server.Refuse("暂无可召回会员");
        }
        JsonArray infos = JsonParser.parseString(Server.need(p, "coupinfo", "请设置优惠券")).getAsJsonArray();
        for (JsonElement e : infos) {
            JsonObject i = e.getAsJsonObject();
            i.addProperty("startdate", seconds(Server.str(i, "startdate")));
            i.addProperty("endate", seconds(Server.str(i, "endate")));
        }
        c.addProperty("sendate", seconds(Server.need(p, "sendate", "请选择召回日期")));
        c.add("members", members);
        c.add("coupinfo", infos);
    }

    /** 0 not sent yet, 1 sent, 2 over (its coupons have expired). */
    static String flag(JsonObject c) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject info = c.getAsJsonArray("coupinfo").get(0).getAsJsonObject();
        if (Long.parseLong(Server.str(info, "endate")) + 86400 <= now) {
            return "2";
        }
        return Long.parseLong(Server.str(c, "sendate")) > now ? "0" : "1";
    }

    /* ============================== helpers ============================== */

    /** Turns the seeds' relative days into dates and timestamps. */
    static void dates() {
        for (JsonObject m : Server.rows("members")) {
            m.addProperty("lasttime", date(-m.get("last_days").getAsInt()) + " 12:00:00");
        }
        for (String t : new String[] {"member_changes", "member_orders", "point_exchanges"}) {
            for (JsonObject r : Server.rows(t)) {
                r.addProperty("time", date(r.get("days").getAsInt()) + " " + Server.str(r, "at") + ":00");
            }
        }
        for (JsonObject c : Server.rows("recall_coupons")) {
            if (c.has("send_days")) {
                c.addProperty("sendate", seconds(date(c.get("send_days").getAsInt())));
                for (JsonElement e : c.getAsJsonArray("coupinfo")) {
                    JsonObject i = e.getAsJsonObject();
                    i.addProperty("startdate", seconds(date(i.get("start_days").getAsInt())));
                    i.addProperty("endate", seconds(date(i.get("end_days").getAsInt())));
                }
            }
        }
    }

    /** Today plus days, as yyyy-MM-dd. */
    static String date(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** yyyy-MM-dd or yyyy.MM.dd -> seconds since 1970 (midnight, local time). */
    static String seconds(String day) throws IllegalArgumentException {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd").parse(day.trim().replace(".", "-"));
            return String.valueOf(d.getTime() / 1000);
        } catch (Exception e) {
            throw new IllegalArgumentException("日期格式不正确");
        }
    }

    /** Fen -> yuan without trailing zeros ("500" -> "5", "550" -> "5.5"). */
    static String yuan(String fen) {
        return new java.math.BigDecimal(fen.isEmpty() ? "0" : fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    static double dbl(JsonObject o, String field) {
        try {
            return Double.parseDouble(Server.str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Sorts by a field, numerically when it is a number; dir 1 ascending, -1 descending. */
    static void sort(List<JsonObject> list, final String field, final int dir) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = Server.str(a, field);
                String y = Server.str(b, field);
                try {
                    return dir * Double.compare(Double.parseDouble(x), Double.parseDouble(y));
                } catch (NumberFormatException e) {
                    return dir * x.compareTo(y);
                }
            }
        });
    }

    /** The number of pages of num rows (num from p, default 10). */
    static String pages(List<JsonObject> list, JsonObject p) {
        int size = Math.max(1, Server.num(p, "num", 10));
        return String.valueOf((list.size() + size - 1) / size);
    }

    /** A page of the list with a default page size of def when num is not sent. */
    static JsonArray slice(List<JsonObject> list, JsonObject p, int def) {
        JsonObject q = new JsonObject();
        q.addProperty("page", Server.str(p, "page"));
        q.addProperty("num", Server.num(p, "num", def));
        return Server.slice(list, q);
    }

    /** The strings of a JSON array (empty when absent). */
    static List<String> ids(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        }
        return out;
    }
}

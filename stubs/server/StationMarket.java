/*
 * Stand-in backend: the station's marketing activities (优惠活动 and 红包活动: table "activities")
 * and coupon activities (优惠券活动: table "coupon_acts"), seeded from data/market.json and
 * registered into Server's routes. Dates are stored as yyyy-MM-dd and sent as unix seconds;
 * the state (0 未开始, 1 进行中, 2 已结束) is computed from them and today. Amounts are kept as
 * the app sends them (fen, ml, points). The oil types the screens name come from
 * StationSettings' "oiltypes".
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StationMarket {

    static void register() {
        // 活动列表 (type "" 全部, "10" 红包活动; count 为总页数)
        Server.route("/client/station/view/activity_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                String type = Server.str(p, "type");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : newest(Server.where("activities", "stationid", Server.str(p, "stationid")), "actid")) {
                    if (type.isEmpty() || Server.str(a, "type").equals(type)) {
                        JsonObject o = Server.pick(a, "actid", "name", "sort", "type");
                        dates(o, a);
                        o.addProperty("flag", flag(a));
                        list.add(o);
                    }
                }
                return StationStats.pages(list, p);
            }
        });

        // 已使用的活动排序
        Server.route("/client/station/view/activity_sort.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonArray sorts = new JsonArray();
                for (JsonObject a : Server.where("activities", "stationid", Server.str(p, "stationid"))) {
                    sorts.add(Server.str(a, "sort"));
                }
                JsonObject o = new JsonObject();
                o.add("list", sorts);
                return o;
            }
        });

        // 活动详情 (MarketDetailBean；红包活动另有 list 规则)
        Server.route("/client/station/view/activity_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                JsonObject a = activity(p);
                JsonObject o = Server.pick(a, "name", "sort", "full", "give", "is_double", "type", "period", "options", "list");
                dates(o, a);
                return o;
            }
        });

        // 添加活动
        Server.route("/client/station/action/activity_add.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject a = new JsonObject();
                a.addProperty("actid", Server.nextId("activities", "actid"));
                a.addProperty("stationid", Server.str(p, "stationid"));
                fill(a, p);
                Server.insert("activities", a);
                return null;
            }
        });

        // 修改活动
        Server.route("/client/station/action/activity_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                fill(activity(p), p);
                return null;
            }
        });

        // 活动状态：flag 3 删除
        Server.route("/client/station/action/activity_flag.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                JsonObject a = activity(p);
                if (!Server.str(p, "flag").equals("3")) {
                    throw new Server.Refuse("操作无效");
                }
                Server.delete("activities", "actid", Server.str(a, "actid"));
                return null;
            }
        });

        // 优惠券活动列表 (count 为总页数)
        Server.route("/client/station/view/coupon_total_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject c : newest(Server.where("coupon_acts", "stationid", Server.str(p, "stationid")), "coupid")) {
                    JsonObject o = Server.pick(c, "coupid", "name", "type");
                    o.addProperty("time", time(c));
                    o.addProperty("flag", flag(c));
                    list.add(o);
                }
                return StationStats.pages(list, p);
            }
        });

        // 优惠券活动详情 {activity, coupon, list (分享送券的条件)}
        Server.route("/client/station/view/coupon_total_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject c = Server.find("coupon_acts", "coupid", Server.str(p, "coupid"));
                if (c == null || !Server.str(c, "stationid").equals(Server.str(p, "stationid"))) {
                    throw new Server.Refuse("活动不存在");
                }
                JsonObject act = Server.pick(c, "type", "user_type", "total_num", "send_per", "send_full", "send_ordertype",
                        "send_oiltype", "send_paytype", "send_time", "send_week");
                act.addProperty("time", time(c));
                JsonObject o = new JsonObject();
                o.add("activity", act);
                o.add("coupon", c.has("coupon") ? c.get("coupon") : new JsonArray());
                o.add("list", c.has("list") ? c.get("list") : new JsonArray());
                return o;
            }
        });
    }

    /** The request's activity (actid) of the request's station, else refused. */
    static JsonObject activity(JsonObject p) throws Exception {
        Station.staff(p);
        JsonObject a = Server.find("activities", "actid", Server.str(p, "actid"));
        if (a == null || !Server.str(a, "stationid").equals(Server.str(p, "stationid"))) {
            throw new Server.Refuse("活动不存在");
        }
        return a;
    }

    /** Sets an activity's fields from an add or edit request. */
    static void fill(JsonObject a, JsonObject p) throws Exception {
        String name = Server.need(p, "name", "请输入活动名称");
        String sort = Server.need(p, "sort", "请输入活动排序");
        for (JsonObject o : Server.where("activities", "stationid", Server.str(a, "stationid"))) {
            if (o != a && Server.str(o, "sort").equals(sort)) {
                throw new Server.Refuse("活动排序已存在");
            }
        }
        String start = Server.need(p, "startdate", "请输入开始时间");
        String end = Server.need(p, "endate", "请输入结束时间");
        if (seconds(start) == null || seconds(end) == null || end.compareTo(start) < 0) {
            throw new Server.Refuse("活动时间不正确");
        }
        JsonObject options;
        try {
            options = JsonParser.parseString(Server.str(p, "options")).getAsJsonObject();
        } catch (Exception e) {
            throw new Server.Refuse("活动条件不正确");
        }
        a.addProperty("name", name);
        a.addProperty("sort", sort);
        a.addProperty("startdate", start);
        a.addProperty("endate", end);
        Server.set(a, p, "type", "full", "give", "is_double", "period");
        a.add("options", options);
    }

    /** startdate and endate of a row as unix seconds. */
    static void dates(JsonObject o, JsonObject row) {
        o.addProperty("startdate", seconds(Server.str(row, "startdate")));
        o.addProperty("endate", seconds(Server.str(row, "endate")));
    }

    /** yyyy-MM-dd -> unix seconds of that day's start, or null. */
    static String seconds(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            return String.valueOf(f.parse(day).getTime() / 1000);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 0 未开始, 1 进行中, 2 已结束, from the row's dates and today. */
    static String flag(JsonObject row) {
        String today = Server.today();
        if (today.compareTo(Server.str(row, "startdate")) < 0) {
            return "0";
        }
        return today.compareTo(Server.str(row, "endate")) > 0 ? "2" : "1";
    }

    /** "yyyy.MM.dd-yyyy.MM.dd" */
    static String time(JsonObject row) {
        return Server.str(row, "startdate").replace("-", ".") + "-" + Server.str(row, "endate").replace("-", ".");
    }

    /** Rows by their numeric id, newest first. */
    static List<JsonObject> newest(List<JsonObject> rows, final String id) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(Long.parseLong(Server.str(b, id)), Long.parseLong(Server.str(a, id)));
            }
        });
        return rows;
    }
}

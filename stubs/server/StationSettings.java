/*
 * Stand-in backend: the station's settings (OilStationSettingActivity and the screens it opens),
 * registered into Server's routes, on tables seeded from data/settings.json: "station_data" (data
 * controls), "recharge_pwds", "rand_pwds" (dynamic password and its refresh interval), "oiltypes"
 * (oil types and prices per station, price in fen; the marketing screens read them too), "guns",
 * "sms_settings", and the staff accounts in "staff" (the rows station login checks). Each answer
 * is computed from the request and the store; every change is kept for the next read.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Registers each settings route as an anonymous Server.Handler, and every handler calls
 * Station.staff on the request before anything else. Per-station tables go through row(), which
 * inserts an empty row for a station with none, so a first read already leaves a row that later
 * edits change. The account routes share accounts(), account() and mobile(), and the gun routes
 * share gun() and product(). pass_code.php stores one code per login in "pass_codes", and
 * pass_edit.php refuses until such a code exists, then deletes it, so each password change needs a
 * fresh code.
 */
public class StationSettings {

    static final Random RANDOM = new Random();

    static void register() {
        /* ---------------- 数据控制 ---------------- */

        Server.route("/client/station/view/station_data.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject o = Server.pick(row("station_data", p), "is_all", "is_duty", "is_commonly", "is_balance", "balance_card");
                JsonObject s = Server.find("stations", "stationid", Server.str(p, "stationid"));
                o.addProperty("is_account", Server.str(s, "is_account"));
                return o;
            }
        });

        // 只改请求带来的开关
        Server.route("/client/station/action/station_data_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject d = row("station_data", p);
                for (String f : new String[] {"is_all", "is_duty", "is_commonly", "is_balance"}) {
                    String v = Server.str(p, f);
                    if (!v.isEmpty()) {
                        d.addProperty(f, v);
                    }
                }
                if (!Server.str(p, "balance_card").isEmpty()) {
                    d.add("balance_card", JsonParser.parseString(Server.str(p, "balance_card")).getAsJsonArray());
                }
                return null;
            }
        });

        /* ---------------- 充值权限密码 ---------------- */

        // 员工所管的每个油站是否设了密码
        Server.route("/client/station/view/recharge_pwd.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                JsonArray list = new JsonArray();
                for (JsonElement id : Station.staff(p).getAsJsonArray("stations")) {
                    JsonObject s = Server.find("stations", "stationid", id.getAsString());
                    JsonObject pwd = Server.find("recharge_pwds", "stationid", id.getAsString());
                    JsonObject o = new JsonObject();
                    o.addProperty("stationid", id.getAsString());
                    o.addProperty("name", Server.str(s, "station_name"));
                    o.addProperty("is_pwd", Server.str(pwd, "password").isEmpty() ? "0" : "1");
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
        });

        // 设置或修改 (MD5)，空密码为删除
        Server.route("/client/station/action/recharge_pwd_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                row("recharge_pwds", p).addProperty("password", Server.str(p, "password"));
                return null;
            }
        });

        /* ---------------- 动态密码 ---------------- */

        // times 非 0 时改刷新间隔(分钟)并换新密码；过期时也换新密码
        Server.route("/client/station/action/rand_pwd.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject r = row("rand_pwds", p);
                String times = Server.str(p, "times");
                boolean change = !times.isEmpty() && !times.equals("0");
                if (change) {
                    if (Server.num(p, "times", 0) <= 0) {
                        throw new Server.Refuse("刷新间隔不正确");
                    }
                    r.addProperty("times", times);
                }
                if (Server.str(r, "times").isEmpty()) {
                    r.addProperty("times", "60");
                }
                long now = System.currentTimeMillis() / 1000;
                if (change || Server.str(r, "rand_pwd").isEmpty() || now >= Long.parseLong(Server.str(r, "overtime"))) {
                    r.addProperty("rand_pwd", String.valueOf(100000 + RANDOM.nextInt(900000)));
                    r.addProperty("overtime", String.valueOf(now + 60L * Server.num(r, "times", 60)));
                }
                return Server.pick(r, "rand_pwd", "overtime", "times");
            }
        });

        /* ---------------- 账号 (staff) ---------------- */

        // 本站的员工账号，管理员除外
        Server.route("/client/station/view/user_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonArray list = new JsonArray();
                for (JsonObject s : accounts(Server.str(p, "stationid"))) {
                    JsonObject o = Server.pick(s, "username", "mobile", "roleid");
                    o.addProperty("userid", Server.str(s, "loginid"));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
        });

        Server.route("/client/station/action/user_add.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                String mobile = mobile(p, null);
                JsonObject s = new JsonObject();
                s.addProperty("loginid", Server.nextId("staff", "loginid"));
                s.addProperty("mobile", mobile);
                s.addProperty("password", Server.need(p, "password", "请输入密码"));
                s.addProperty("roleid", Server.need(p, "roleid", "请选择账号类型"));
                JsonArray stations = new JsonArray();
                stations.add(Server.str(p, "stationid"));
                s.add("stations", stations);
                s.addProperty("username", Server.need(p, "username", "请输入姓名"));
                Server.insert("staff", s);
                return null;
            }
        });

        // 密码为空时不改密码
        Server.route("/client/station/action/user_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject s = account(p);
                s.addProperty("mobile", mobile(p, s));
                s.addProperty("username", Server.need(p, "username", "请输入姓名"));
                s.addProperty("roleid", Server.need(p, "roleid", "请选择账号类型"));
                if (!Server.str(p, "password").isEmpty()) {
                    s.addProperty("password", Server.str(p, "password"));
                }
                return null;
            }
        });

        // 从本站移除；不再属于任何油站的账号删去
        Server.route("/client/station/action/user_delete.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject s = account(p);
                JsonArray stations = s.getAsJsonArray("stations");
                for (int i = stations.size() - 1; i >= 0; i--) {
                    if (stations.get(i).getAsString().equals(Server.str(p, "stationid"))) {
                        stations.remove(i);
                    }
                }
                if (stations.size() == 0) {
                    Server.delete("staff", "loginid", Server.str(s, "loginid"));
                }
                return null;
            }
        });

        /* ---------------- 油品 ---------------- */

        // sign "1" 只要上架的油品，其他为全部
        Server.route("/client/station/view/product_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                boolean onSale = Server.str(p, "sign").equals("1");
                JsonArray list = new JsonArray();
                for (JsonObject o : Server.where("oiltypes", "stationid", Server.str(p, "stationid"))) {
                    if (!onSale || Server.str(o, "flag").equals("1")) {
                        list.add(Server.pick(o, "productid", "name", "price", "flag", "status"));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
        });

        // 绑定该油品的油枪名，没有时为空
        Server.route("/client/station/view/check_gun.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                StringBuilder names = new StringBuilder();
                for (JsonObject g : Server.where("guns", "stationid", Server.str(p, "stationid"))) {
                    if (Server.str(g, "productid").equals(Server.str(p, "productid")) && !Server.str(g, "flag").equals("0")) {
                        names.append(names.length() > 0 ? "、" : "").append(Server.str(g, "gun_name"));
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("gun_name", names.toString());
                return o;
            }
        });

        // cprice 为元，存为分；改了价格的待生效
        Server.route("/client/station/action/product_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject o = product(p, Server.str(p, "productid"));
                String price;
                try {
                    price = new BigDecimal(Server.need(p, "cprice", "请输入油品价格")).movePointRight(2)
                            .setScale(0, RoundingMode.HALF_UP).toPlainString();
                } catch (NumberFormatException e) {
                    throw new Server.Refuse("油品价格不正确");
                }
                if (new BigDecimal(price).signum() <= 0) {
                    throw new Server.Refuse("油品价格不正确");
                }
                if (!price.equals(Server.str(o, "price"))) {
                    o.addProperty("price", price);
                    o.addProperty("status", "0");
                }
                o.addProperty("flag", Server.str(p, "cflag").equals("0") ? "0" : "1");
                return null;
            }
        });

        /* ---------------- 油枪 ---------------- */

        Server.route("/client/station/view/gun_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonArray list = new JsonArray();
                for (JsonObject g : Server.where("guns", "stationid", Server.str(p, "stationid"))) {
                    JsonObject o = Server.pick(g, "gun_number", "gun_name", "productid", "gun_end", "flag", "status");
                    o.addProperty("product_name", Server.str(Server.find("oiltypes", "productid", Server.str(g, "productid")), "name"));
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
        });

        // 新加的油枪待生效
        Server.route("/client/station/action/gun_add.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject g = new JsonObject();
                g.addProperty("gun_number", Server.nextId("guns", "gun_number"));
                g.addProperty("stationid", Server.str(p, "stationid"));
                gun(g, p);
                Server.insert("guns", g);
                return null;
            }
        });

        Server.route("/client/station/action/gun_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                JsonObject g = Server.find("guns", "gun_number", Server.str(p, "gun_number"));
                if (g == null || !Server.str(g, "stationid").equals(Server.str(p, "stationid"))) {
                    throw new Server.Refuse("油枪不存在");
                }
                gun(g, p);
                return null;
            }
        });

        /* ---------------- 短信 ---------------- */

        Server.route("/client/station/view/msg_info.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                return Server.pick(sms(p), "msg_surplus_num", "msg_use_num", "list");
            }
        });

        // msg_id 2 班结，3 余额变动，4 积分变动
        Server.route("/client/station/action/msg_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                Station.staff(p);
                String status = Server.str(p, "status").equals("1") ? "1" : "0";
                for (JsonElement e : sms(p).getAsJsonArray("list")) {
                    if (Server.str(e.getAsJsonObject(), "msg_id").equals(Server.str(p, "msg_id"))) {
                        e.getAsJsonObject().addProperty("status", status);
                        return null;
                    }
                }
                throw new Server.Refuse("短信类型不存在");
            }
        });

        /* ---------------- 登录密码 ---------------- */

        // 给账号的手机号发验证码 (CodeBean{code})
        Server.route("/client/station/action/pass_code.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                JsonObject staff = Station.staff(p);
                if (!Server.str(p, "mobile").equals(Server.str(staff, "mobile"))) {
                    throw new Server.Refuse("手机号与账号不符");
                }
                String code = String.valueOf(100000 + RANDOM.nextInt(900000));
                Server.delete("pass_codes", "loginid", Server.str(staff, "loginid"));
                JsonObject c = new JsonObject();
                c.addProperty("loginid", Server.str(staff, "loginid"));
                c.addProperty("code", code);
                Server.insert("pass_codes", c);
                JsonObject o = new JsonObject();
                o.addProperty("code", code);
                return o;
            }
        });

        // 新的登录密码 (MD5)，验证码在手机上已核对
        Server.route("/client/station/action/pass_edit.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Exception {
                JsonObject staff = Station.staff(p);
                if (Server.find("pass_codes", "loginid", Server.str(staff, "loginid")) == null) {
                    throw new Server.Refuse("请先获取验证码");
                }
                staff.addProperty("password", Server.need(p, "password", "请输入密码"));
                Server.delete("pass_codes", "loginid", Server.str(staff, "loginid"));
                return null;
            }
        });
    }

    /** The station's row of a per-station table, added empty when missing. */
    static JsonObject row(String table, JsonObject p) {
        JsonObject r = Server.find(table, "stationid", Server.str(p, "stationid"));
        if (r == null) {
            r = new JsonObject();
            r.addProperty("stationid", Server.str(p, "stationid"));
            Server.insert(table, r);
        }
        return r;
    }

    /** The station's SMS settings; a station without a row has none used and all three off. */
    static JsonObject sms(JsonObject p) {
        JsonObject r = row("sms_settings", p);
        if (!r.has("list")) {
            r.addProperty("msg_surplus_num", "0");
            r.addProperty("msg_use_num", "0");
            JsonArray list = new JsonArray();
            for (String id : new String[] {"2", "3", "4"}) {
                JsonObject m = new JsonObject();
                m.addProperty("msg_id", id);
                m.addProperty("status", "0");
                list.add(m);
            }
            r.add("list", list);
        }
        return r;
    }

    /** The station's staff accounts other than its administrators (roleid 1). */
    static List<JsonObject> accounts(String stationid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : Server.rows("staff")) {
            if (!Server.str(s, "roleid").equals("1") && s.has("stations")) {
                for (JsonElement id : s.getAsJsonArray("stations")) {
                    if (id.getAsString().equals(stationid)) {
                        list.add(s);
                        break;
                    }
                }
            }
        }
        return list;
    }

    /** The request's account (userid) of the request's station, else refused. */
    static JsonObject account(JsonObject p) throws Server.Refuse {
        for (JsonObject s : accounts(Server.str(p, "stationid"))) {
            if (Server.str(s, "loginid").equals(Server.str(p, "userid"))) {
                return s;
            }
        }
        throw new Server.Refuse("账号不存在");
    }

    /** The request's mobile: 11 digits and no other account's (self: the account being edited). */
    static String mobile(JsonObject p, JsonObject self) throws Server.Refuse {
        String mobile = Server.need(p, "mobile", "请输入手机号");
        if (!mobile.matches("\\d{11}")) {
            throw new Server.Refuse("请输入正确手机号");
        }
        JsonObject other = Server.find("staff", "mobile", mobile);
        if (other != null && other != self) {
            throw new Server.Refuse("该手机号已有账号");
        }
        return mobile;
    }

    /** The station's oil type, else refused. */
    static JsonObject product(JsonObject p, String productid) throws Server.Refuse {
        JsonObject o = Server.find("oiltypes", "productid", productid);
        if (o == null || !Server.str(o, "stationid").equals(Server.str(p, "stationid"))) {
            throw new Server.Refuse("油品不存在");
        }
        return o;
    }

    /** Sets a gun's fields from an add or edit request; a changed gun waits to take effect. */
    static void gun(JsonObject g, JsonObject p) throws Server.Refuse {
        String name = Server.need(p, "cgun_name", "油枪名称不能为空");
        for (JsonObject o : Server.where("guns", "stationid", Server.str(g, "stationid"))) {
            if (o != g && Server.str(o, "gun_name").equals(name)) {
                throw new Server.Refuse("油枪名称已存在");
            }
        }
        product(p, Server.need(p, "cproductid", "油型不能为空"));
        g.addProperty("gun_name", name);
        g.addProperty("productid", Server.str(p, "cproductid"));
        g.addProperty("gun_end", Server.need(p, "cgun_base", "当前泵码数不能为空"));
        g.addProperty("flag", Server.need(p, "cflag", "请添加状态"));
        g.addProperty("status", "0");
    }
}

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
 * LoginActivity reaches the umeng jar, which the JVM verifier rejects: run tests with
 * JAVA_TOOL_OPTIONS="-XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote".
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Station {

    static void register() {
        // 是否为油站员工：手机号在 staff 中，否则 2245 (进入油站宝介绍页)
        Server.route("/client/station/guest/check_user.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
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
            public Object handle(JsonObject p) throws Server.Refuse {
                String mobile = Server.need(p, "mobile", "手机号不能为空");
                String password = Server.need(p, "password", "密码不能为空");
                JsonObject staff = Server.find("staff", "mobile", mobile);
                if (staff == null || !Server.str(staff, "password").equals(password)) {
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
}

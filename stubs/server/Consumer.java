/*
 * Stand-in backend: the consumer app's endpoints (client/app/...), registered into Server's
 * routes. Each answer is computed from the request and the store.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class Consumer {

    static final Random RANDOM = new Random();

    static void register() {
        // 启动广告：按是否登录选出要显示的广告 (BannerR -> BannerBean)
        Server.route("/client/app/view/ad_banner.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                String isLogin = Server.str(p, "is_login");
                for (JsonObject b : Server.rows("banners")) {
                    String who = Server.str(b, "is_login");
                    if (who.isEmpty() || who.equals(isLogin)) {
                        return Server.pick(b, "banner", "banner_url", "show_type", "show_hz");
                    }
                }
                // 没有广告：空 banner，启动页直接进入主页
                JsonObject none = new JsonObject();
                none.addProperty("banner", "");
                none.addProperty("banner_url", "");
                none.addProperty("show_type", "");
                none.addProperty("show_hz", "");
                return none;
            }
        });

        // 广告详情页 (BannerDetailActivity 加载 "http://" + banner_url)
        Server.page("/ad.html", new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                JsonObject b = Server.find("banners", "id", Server.str(p, "id"));
                if (b == null) {
                    return "<html><body><p>广告不存在</p></body></html>";
                }
                return "<html><head><meta charset=\"utf-8\"><title>" + Server.html(Server.str(b, "title"))
                        + "</title></head><body><h3>" + Server.html(Server.str(b, "title")) + "</h3><p>"
                        + Server.html(Server.str(b, "text")) + "</p></body></html>";
            }
        });

        // 版本信息：普通 JSON (SoftUpdateR -> List<SoftUpdateBean>)，note 为 Base64 的更新说明
        Server.plain("/download/json/version.json", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                JsonArray list = new JsonArray();
                for (JsonObject v : Server.rows("versions")) {
                    JsonObject o = Server.pick(v, "name", "version", "code", "limit_code", "path", "filename");
                    o.addProperty("note", Base64.getEncoder().encodeToString(
                            Server.str(v, "notes").getBytes(StandardCharsets.UTF_8)));
                    list.add(o);
                }
                return list;
            }
        });

        // 短信验证码：为手机号生成并保存验证码 (ForgetpwdCheckCodeR -> CheckBean cod/sign)
        Server.route("/client/app/guest/reg_code.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                String mobile = Server.need(p, "mobile", "手机号不能为空");
                if (!mobile.matches("\\d{11}")) {
                    throw new Server.Refuse("手机号不正确");
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                Server.delete("codes", "mobile", mobile);
                JsonObject row = new JsonObject();
                row.addProperty("mobile", mobile);
                row.addProperty("code", code);
                row.addProperty("time", Server.now());
                Server.insert("codes", row);
                JsonObject o = new JsonObject();
                o.addProperty("cod", code);
                // 是否已注册
                o.addProperty("sign", Server.find("users", "mobile", mobile) != null ? "1" : "0");
                return o;
            }
        });

        // 登录：手机号须已注册，验证码须是发给该手机号的 (LoginR -> UserInfo)
        Server.route("/client/app/guest/denglu.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                String mobile = Server.need(p, "mobile", "手机号不能为空");
                String code = Server.need(p, "code", "验证码不能为空");
                JsonObject user = Server.find("users", "mobile", mobile);
                if (user == null) {
                    throw new Server.Refuse("该手机号未注册");
                }
                JsonObject issued = Server.find("codes", "mobile", mobile);
                if (issued == null || !Server.str(issued, "code").equals(code)) {
                    throw new Server.Refuse("验证码不正确");
                }
                // 验证码只用一次
                Server.delete("codes", "mobile", mobile);
                return Server.pick(user, "userid", "level", "business_user", "marketid", "node");
            }
        });
    }
}

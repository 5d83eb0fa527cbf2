/*
 * Stand-in backend: the consumer endpoints of the screens nothing in the app opens (register,
 * company info, reset password, stored oil and pick-up, find a truck, quotes, supply needs,
 * delete a followed article), registered into Server's routes. Each answer is computed from the
 * request and the store.
 */

import com.google.gson.JsonObject;

import java.math.BigDecimal;

public class Dead {

    static void register() {
        // 注册：手机号未注册过才可注册，新用户存入 users，之后可用验证码登录 (RegistR -> RegistBean)
        Server.route("/client/app/guest/register.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                String mobile = Server.need(p, "mobile", "手机号不能为空");
                if (!mobile.matches("\\d{11}")) {
                    throw new Server.Refuse("手机号不正确");
                }
                String password = Server.need(p, "password", "密码不能为空");
                if (Server.find("users", "mobile", mobile) != null) {
                    throw new Server.Refuse("该手机号已注册");
                }
                JsonObject user = new JsonObject();
                String userid = Server.nextId("users", "userid");
                user.addProperty("userid", userid);
                user.addProperty("mobile", mobile);
                user.addProperty("password", password);
                user.addProperty("business_user", Server.str(p, "business_user"));
                user.addProperty("level", "1");
                // 每个用户一个市场号
                user.addProperty("marketid", userid);
                user.addProperty("node", "1");
                Server.insert("users", user);
                return Server.pick(user, "userid", "level", "business_user", "marketid", "node");
            }
        });

        // 完善公司信息：写到该用户上 (PerfectInfoR)
        Server.route("/client/app/action/coinfo_modify.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject user = user(p);
                String contact = Server.need(p, "contact", "联系人不能为空");
                String coName = Server.need(p, "co_name", "公司名称不能为空");
                user.addProperty("contact", contact);
                user.addProperty("co_name", coName);
                return null;
            }
        });

        // 找回/修改密码 (UpdatePwdR)
        Server.route("/client/app/guest/changepwd.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                String mobile = Server.need(p, "mobile", "手机号不能为空");
                String password = Server.need(p, "password", "密码不能为空");
                JsonObject user = Server.find("users", "mobile", mobile);
                if (user == null) {
                    throw new Server.Refuse("该手机号未注册");
                }
                user.addProperty("password", password);
                return null;
            }
        });

        // 存油列表：该市场的存油，count 为总页数 (FishoilR -> FishoilBean)
        Server.route("/client/app/view/store_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                JsonObject o = Server.paged(Server.where("stored_oil", "marketid", Server.str(p, "marketid")), p);
                o.addProperty("count", String.valueOf(pages(o, p)));
                return o;
            }
        });

        // 申请提油单 (sign 1，从存油中扣除) 或采购单 (OrderApplyR -> OrderApplyBean)
        Server.route("/client/app/action/order_create_pa.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                user(p);
                String car = Server.need(p, "car", "车牌号不能为空");
                String time = Server.need(p, "time", "提油时间不能为空");
                BigDecimal num = tons(Server.str(p, "num"));
                if (num == null || num.signum() <= 0) {
                    throw new Server.Refuse("吨数不正确");
                }
                if ("1".equals(Server.str(p, "sign"))) {
                    JsonObject store = null;
                    for (JsonObject s : Server.where("stored_oil", "marketid", Server.str(p, "marketid"))) {
                        if (Server.str(s, "companyid").equals(Server.str(p, "companyid"))
                                && Server.str(s, "productid").equals(Server.str(p, "productid"))) {
                            store = s;
                        }
                    }
                    if (store == null) {
                        throw new Server.Refuse("没有该油品的存油");
                    }
                    BigDecimal left = tons(Server.str(store, "num")).subtract(num);
                    if (left.signum() < 0) {
                        throw new Server.Refuse("可提吨数不能超过原有吨数");
                    }
                    store.addProperty("num", left.stripTrailingZeros().toPlainString());
                }
                JsonObject row = new JsonObject();
                row.addProperty("orderid", Server.nextId("applies", "orderid"));
                Server.set(row, p, "marketid", "userid", "companyid", "productid", "num", "sign", "connection");
                row.addProperty("car", car);
                row.addProperty("time", time);
                row.addProperty("createtime", Server.now());
                Server.insert("applies", row);
                return Server.pick(row, "orderid");
            }
        });

        // 找车：保存找车需求 (FindCarR)
        Server.route("/client/app/guest/find_car.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject row = new JsonObject();
                row.addProperty("aptime", Server.need(p, "aptime", "提油时间不能为空"));
                row.addProperty("apaddress", Server.need(p, "apaddress", "行车路线不能为空"));
                row.addProperty("unaddress", Server.need(p, "unaddress", "行车路线不能为空"));
                row.addProperty("telephone", Server.need(p, "telephone", "联系电话不能为空"));
                row.addProperty("createtime", Server.now());
                Server.insert("trucks", row);
                return null;
            }
        });

        // 对采购需求报价：需求须存在 (OfferR)
        Server.route("/client/app/action/quote_add.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                user(p);
                String needid = Server.need(p, "needid", "需求不存在");
                if (Server.find("needs", "needid", needid) == null) {
                    throw new Server.Refuse("需求不存在");
                }
                BigDecimal price = tons(Server.str(p, "price"));
                if (price == null || price.signum() <= 0) {
                    throw new Server.Refuse("报价金额不正确");
                }
                JsonObject row = new JsonObject();
                row.addProperty("offerid", Server.nextId("offers", "offerid"));
                Server.set(row, p, "needid", "marketid", "userid", "price", "description");
                row.addProperty("createtime", Server.now());
                Server.insert("offers", row);
                return null;
            }
        });

        // 删除关注的资讯：只能删本市场关注的 (DeleteR)
        Server.route("/client/app/action/del_article.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                user(p);
                JsonObject a = Server.find("articles", "id", Server.need(p, "articleid", "参数错误"));
                if (a == null || !Server.str(a, "marketid").equals(Server.str(p, "marketid"))) {
                    throw new Server.Refuse("该资讯不存在");
                }
                Server.table("articles").remove(a);
                return null;
            }
        });

        // 发布供油需求 (ReleaseR)
        Server.route("/client/app/guest/add_need.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject row = new JsonObject();
                row.addProperty("need", Server.need(p, "need", "需求描述不能为空"));
                row.addProperty("phone", Server.need(p, "phone", "联系电话不能为空"));
                row.addProperty("createtime", Server.now());
                Server.insert("releases", row);
                return null;
            }
        });
    }

    /** The user the request's userid and marketid name, else refused. */
    static JsonObject user(JsonObject p) throws Server.Refuse {
        JsonObject user = Server.find("users", "userid", Server.str(p, "userid"));
        if (user == null || !Server.str(user, "marketid").equals(Server.str(p, "marketid"))) {
            throw new Server.Refuse("请先登录");
        }
        return user;
    }

    /** A number of tonnes (or yuan), null when not a number. */
    static BigDecimal tons(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The number of pages of a paged answer (its count is the number of rows). */
    static int pages(JsonObject paged, JsonObject p) {
        int size = Math.max(1, Server.num(p, "num", 10));
        int rows = Integer.parseInt(Server.str(paged, "count"));
        return (rows + size - 1) / size;
    }
}

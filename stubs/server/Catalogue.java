/*
 * Stand-in backend: the catalogue endpoints (good_list, good_check, good_detail), collect/uncollect
 * (do_concern) and the entrust order (order_create), registered into Server's routes. Products are
 * the store's "products" rows (data/products.json; onsale "0" = off the shelf, flag "2" = sold only
 * between start_time and end_time, epoch seconds; prices in fen per tonne); a user's collection is
 * kept in "concerns" (by marketid, as the detail and collection lists ask), orders in "orders"
 * (the fields of the order/ beans). Each answer is computed from the request and the store.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Catalogue {

    static void register() {
        // 商品列表：按品类/牌号/等级/厂家/公司筛选，按 s_order 排序 (0 最近更新, 1 价格最低, 2 降价最多)，
        // 分页；count 为总页数 (CategoryR -> CategoryBean)
        Server.route("/client/app/view/good_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                String companyid = Server.str(p, "companyid");
                List<JsonObject> shelf = new ArrayList<>();
                for (JsonObject o : Server.rows("products")) {
                    if (!Server.str(o, "onsale").equals("0") && (companyid.isEmpty() || Server.str(o, "companyid").equals(companyid))) {
                        shelf.add(o);
                    }
                }
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : shelf) {
                    if (match(o, p, "category", "category") && match(o, p, "level", "level")
                            && match(o, p, "grade", "grade") && match(o, p, "company", "company_name")) {
                        list.add(o);
                    }
                }
                final String order = Server.str(p, "s_order");
                Collections.sort(list, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        if (order.equals("1")) {
                            return Long.compare(number(a, "price"), number(b, "price"));
                        }
                        if (order.equals("2")) {
                            return Long.compare(number(a, "price") - number(a, "before_price"),
                                    number(b, "price") - number(b, "before_price"));
                        }
                        return Long.compare(number(b, "updatetime"), number(a, "updatetime"));
                    }
                });
                JsonArray rows = new JsonArray();
                for (com.google.gson.JsonElement e : Server.slice(list, p)) {
                    rows.add(Server.pick(e.getAsJsonObject(), "companyid", "productid", "company_name", "product_name", "icon",
                            "source", "price", "before_price", "tax_price", "updatetime", "start_time", "end_time", "flag"));
                }
                int size = Math.max(1, Server.num(p, "num", 10));
                JsonObject o = new JsonObject();
                o.add("category_arr", distinct(shelf, "category"));
                o.add("level_arr", distinct(shelf, "level"));
                o.add("grade_arr", distinct(shelf, "grade"));
                o.add("company_arr", distinct(shelf, "company_name"));
                o.addProperty("count", String.valueOf((list.size() + size - 1) / size));
                o.add("list", rows);
                return o;
            }
        });

        // 商品校验：sign "0" 已下架或不存在，"2" 不在委托时间内(已售罄)，"1" 可采购 (CheckProductR -> CheckProductBean)
        Server.route("/client/app/view/good_check.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject o = new JsonObject();
                o.addProperty("sign", sign(product(p)));
                return o;
            }
        });

        // 商品详情：concern "0" 表示该市场(用户)已收藏；content 为 Base64 的图文介绍 (DetailR -> DetailBean)
        Server.route("/client/app/view/good_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject row = product(p);
                if (row == null) {
                    throw new Server.Refuse("该商品不存在");
                }
                JsonObject o = Server.pick(row, "companyid", "productid", "company_name", "product_name", "source", "price",
                        "before_price", "updatetime", "start_time", "end_time", "level_price", "store", "recomdation",
                        "recomcontent", "flag", "param_info");
                o.addProperty("content", Base64.getEncoder().encodeToString(
                        Server.str(row, "content").getBytes(StandardCharsets.UTF_8)));
                String marketid = Server.str(p, "marketid");
                o.addProperty("concern", !marketid.isEmpty() && concern(marketid, row) != null ? "0" : "1");
                o.addProperty("user_level", Server.str(Server.find("users", "marketid", marketid), "level"));
                return o;
            }
        });

        // 收藏 (action "0") / 取消收藏 (action "1")：改变该用户的收藏 (LikeR)
        Server.route("/client/app/action/do_concern.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject user = user(p);
                JsonObject row = product(p);
                if (row == null) {
                    throw new Server.Refuse("该商品不存在");
                }
                String marketid = Server.str(user, "marketid");
                JsonObject had = concern(marketid, row);
                String action = Server.str(p, "action");
                if (action.equals("0")) {
                    if (had == null) {
                        JsonObject c = new JsonObject();
                        c.addProperty("marketid", marketid);
                        c.addProperty("userid", Server.str(user, "userid"));
                        c.addProperty("companyid", Server.str(row, "companyid"));
                        c.addProperty("productid", Server.str(row, "productid"));
                        c.addProperty("time", Server.now());
                        Server.insert("concerns", c);
                    }
                } else if (action.equals("1")) {
                    if (had != null) {
                        Server.table("concerns").remove(had);
                    }
                } else {
                    throw new Server.Refuse("参数错误");
                }
                return null;
            }
        });

        // 委托下单：商品须可采购，吨数(以千克发送)须为正数；订单存入 orders，返回新订单号 (EntrustR -> EntrustBean)
        Server.route("/client/app/action/order_create.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject user = user(p);
                JsonObject row = product(p);
                String sign = sign(row);
                if (sign.equals("0")) {
                    throw new Server.Refuse("该商品已下架");
                }
                if (sign.equals("2")) {
                    throw new Server.Refuse("该商品已售罄");
                }
                BigDecimal kg;
                try {
                    kg = new BigDecimal(Server.need(p, "num", "请输入购油吨数"));
                } catch (NumberFormatException e) {
                    throw new Server.Refuse("购油吨数不正确");
                }
                if (kg.signum() <= 0) {
                    throw new Server.Refuse("吨数不能为零");
                }
                String aptime = Server.need(p, "aptime", "请选择提货时间");
                long id = Math.max(Long.parseLong(Server.nextId("orders", "orderid")),
                        Long.parseLong(Server.today().replace("-", "") + "0001"));
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                JsonObject o = new JsonObject();
                o.addProperty("orderid", String.valueOf(id));
                o.addProperty("type", "0");
                o.addProperty("userid", Server.str(user, "userid"));
                o.addProperty("marketid", Server.str(user, "marketid"));
                o.addProperty("companyid", Server.str(row, "companyid"));
                o.addProperty("productid", Server.str(row, "productid"));
                o.addProperty("company_name", Server.str(row, "company_name"));
                o.addProperty("product_name", Server.str(row, "product_name"));
                o.addProperty("icon", Server.str(row, "icon"));
                o.addProperty("source", Server.str(row, "source"));
                o.addProperty("num", kg.stripTrailingZeros().toPlainString());
                o.addProperty("aptime", aptime);
                // 单价为每吨的分，总价 = 单价 × 吨数
                o.addProperty("per_price", Server.str(row, "price"));
                o.addProperty("perprice", Server.str(row, "price"));
                o.addProperty("price", new BigDecimal(Server.str(row, "price")).multiply(kg)
                        .divide(new BigDecimal(1000), 0, RoundingMode.HALF_UP).toPlainString());
                o.addProperty("statename", "待确认");
                o.addProperty("newtime", now);
                o.addProperty("updatetime", now);
                Server.insert("orders", o);
                JsonObject r = new JsonObject();
                r.addProperty("orderid", String.valueOf(id));
                return r;
            }
        });
    }

    /** The product the params' companyid and productid name, or null. */
    static JsonObject product(JsonObject p) throws Server.Refuse {
        String companyid = Server.need(p, "companyid", "参数错误");
        String productid = Server.need(p, "productid", "参数错误");
        for (JsonObject o : Server.where("products", "productid", productid)) {
            if (Server.str(o, "companyid").equals(companyid)) {
                return o;
            }
        }
        return null;
    }

    /** The logged-in user the params' userid names; else status 1000 (the app opens login). */
    static JsonObject user(JsonObject p) throws Server.Refuse {
        JsonObject user = Server.find("users", "userid", Server.str(p, "userid"));
        if (Server.str(p, "userid").isEmpty() || user == null) {
            throw new Server.Refuse("1000", "请先登录");
        }
        return user;
    }

    /** "0" off the shelf or unknown, "2" outside its sale window, "1" on sale. */
    static String sign(JsonObject row) {
        if (row == null || Server.str(row, "onsale").equals("0")) {
            return "0";
        }
        if (Server.str(row, "flag").equals("2")) {
            long now = System.currentTimeMillis() / 1000;
            if (!(now > number(row, "start_time") && now < number(row, "end_time"))) {
                return "2";
            }
        }
        return "1";
    }

    /** The market's stored collection row for the product, or null. */
    static JsonObject concern(String marketid, JsonObject row) {
        for (JsonObject c : Server.where("concerns", "marketid", marketid)) {
            if (Server.str(c, "companyid").equals(Server.str(row, "companyid"))
                    && Server.str(c, "productid").equals(Server.str(row, "productid"))) {
                return c;
            }
        }
        return null;
    }

    /** An empty param matches every row. */
    static boolean match(JsonObject row, JsonObject p, String param, String field) {
        String v = Server.str(p, param).trim();
        return v.isEmpty() || Server.str(row, field).equals(v);
    }

    static long number(JsonObject row, String field) {
        try {
            return Long.parseLong(Server.str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray distinct(List<JsonObject> rows, String field) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonObject o : rows) {
            if (!Server.str(o, field).isEmpty()) {
                values.add(Server.str(o, field));
            }
        }
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }
}

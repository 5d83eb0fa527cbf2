/*
 * Stand-in backend: the consumer home page's endpoints (index, index_add, live_data, oil_index,
 * oil_comment) and the carousel's detail page, registered into Server's routes. Carousel images
 * are the store's "carousels" rows, headlines the newest "articles" of type 1, hot products the
 * on-sale "products" marked hot; quotes are computed from the daily "klines" of each "quotes" row
 * (the last day against the day before); the daily commentary is the newest "comments" row.
 * Each answer is computed from the request and the store.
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
import java.util.List;

public class Home {

    static void register() {
        // 首页：轮播图与头条 (IndexR -> IndexBean carousel/article)
        Server.route("/client/app/view/index.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                JsonArray carousel = new JsonArray();
                for (JsonObject c : sorted(Server.rows("carousels"), "sort", false)) {
                    carousel.add(Server.pick(c, "image", "url"));
                }
                JsonArray article = new JsonArray();
                for (JsonObject a : sorted(Server.where("articles", "type", "1"), "createtime", true)) {
                    if (article.size() == 6) {
                        break;
                    }
                    JsonObject o = Server.pick(a, "title", "keyword");
                    o.addProperty("content", Base64.getEncoder().encodeToString(
                            Server.str(a, "content").getBytes(StandardCharsets.UTF_8)));
                    article.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("carousel", carousel);
                o.add("article", article);
                return o;
            }
        });

        // 轮播图详情页 (BannerDetailActivity 加载 "http://" + url)
        Server.page("/carousel.html", new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                JsonObject c = Server.find("carousels", "id", Server.str(p, "id"));
                if (c == null) {
                    return "<html><body><p>内容不存在</p></body></html>";
                }
                return "<html><head><meta charset=\"utf-8\"><title>" + Server.html(Server.str(c, "title"))
                        + "</title></head><body><h3>" + Server.html(Server.str(c, "title")) + "</h3><p>"
                        + Server.html(Server.str(c, "text")) + "</p></body></html>";
            }
        });

        // 首页附加列表：热门油品(在售且 hot 为 "1"，最近更新的在前)、炼厂、需求 (DataR -> DataBean)
        Server.route("/client/app/view/index_add.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                JsonArray product = new JsonArray();
                for (JsonObject o : sorted(Server.where("products", "hot", "1"), "updatetime", true)) {
                    if (!Server.str(o, "onsale").equals("0")) {
                        product.add(Server.pick(o, "companyid", "productid", "company_name", "product_name", "icon",
                                "source", "price", "before_price", "updatetime"));
                    }
                }
                JsonObject o = new JsonObject();
                o.add("product", product);
                o.add("company", Server.table("companies"));
                o.add("need", Server.table("needs"));
                return o;
            }
        });

        // 原油行情：每个品种最后一天的 K 线为现价，前一天收盘为昨收 (OilCountR -> OilCountBean list)
        Server.route("/client/app/view/live_data.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                JsonArray list = new JsonArray();
                for (JsonObject q : Server.rows("quotes")) {
                    List<JsonObject> days = sorted(Server.where("klines", "type", Server.str(q, "type")), "date", false);
                    if (days.isEmpty()) {
                        continue;
                    }
                    JsonObject last = days.get(days.size() - 1);
                    JsonObject before = days.size() > 1 ? days.get(days.size() - 2) : last;
                    BigDecimal price = new BigDecimal(Server.str(last, "cprice"));
                    BigDecimal lastClose = new BigDecimal(Server.str(before, "cprice"));
                    BigDecimal change = price.subtract(lastClose);
                    JsonObject o = new JsonObject();
                    o.addProperty("lc", lastClose.toPlainString());
                    o.addProperty("o", Server.str(last, "oprice"));
                    o.addProperty("h", Server.str(last, "hprice"));
                    o.addProperty("l", Server.str(last, "lprice"));
                    o.addProperty("p", price.toPlainString());
                    o.addProperty("b", Server.str(q, "b"));
                    o.addProperty("s", Server.str(q, "s"));
                    o.addProperty("d", change.toPlainString());
                    o.addProperty("df", lastClose.signum() == 0 ? "Infinity%"
                            : change.multiply(new BigDecimal(100)).divide(lastClose, 3, RoundingMode.HALF_UP).toPlainString() + "%");
                    list.add(o);
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
        });

        // 日 K 线：按品种 (OILF 布伦特, CONC WTI)，日期从早到晚 (KlineR -> KLineBean list)
        Server.route("/client/app/view/oil_index.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                String type = Server.need(p, "type", "参数错误");
                if (Server.find("quotes", "type", type) == null) {
                    throw new Server.Refuse("没有该品种的行情");
                }
                JsonArray list = new JsonArray();
                for (JsonObject k : sorted(Server.where("klines", "type", type), "date", false)) {
                    list.add(Server.pick(k, "date", "oprice", "cprice", "hprice", "lprice"));
                }
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
        });

        // 每日油评：最新一天的评论图片 (CommentR -> CommentBean)
        Server.route("/client/app/view/oil_comment.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                List<JsonObject> list = sorted(Server.rows("comments"), "date", true);
                return list.isEmpty() ? null : Server.pick(list.get(0), "image");
            }
        });
    }

    /** Rows ordered by a numeric field, ascending or newest (largest) first. */
    static List<JsonObject> sorted(List<JsonObject> rows, final String field, final boolean desc) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Long.compare(number(a), number(b));
                return desc ? -c : c;
            }

            long number(JsonObject o) {
                try {
                    return Long.parseLong(Server.str(o, field));
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        });
        return list;
    }
}

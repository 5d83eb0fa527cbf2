/*
 * Stand-in backend: the consumer's reading and "mine" endpoints, registered into Server's routes:
 * articles (article_list, article_detail), the service intro pages and the inquiry / feedback
 * (feedback.php), fuel prices by city (today_oil; the public-IP service ip.example that
 * base/utils/IpUtil asks), the station-app introduction page, message notices (msg_list), the
 * collection list (concern_list, over the "concerns" rows that do_concern in Catalogue.java
 * writes), the order list and detail (over the "orders" rows), the legal pages, the update
 * package that version.json names, and the mini-program info (getAppid.php). Seed rows:
 * data/mine.json. Lists count in pages, as the screens read it. Each answer is computed from
 * the request and the store.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Mine {

    static void register() {
        // 资讯列表：按类型，新的在前 (ConsultingR -> ConsultingBean)
        Server.route("/client/app/view/article_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                List<JsonObject> list = newest(Server.where("articles", "type", Server.str(p, "type")), "createtime");
                JsonObject o = page(list, p, "id", "title", "keyword", "summary", "icon", "createtime");
                // content：资讯 id 的 Base64，列表点开时解码后交给详情页
                for (JsonElement e : o.getAsJsonArray("list")) {
                    JsonObject row = e.getAsJsonObject();
                    row.addProperty("content", Base64.getEncoder().encodeToString(Server.str(row, "id").getBytes(StandardCharsets.UTF_8)));
                }
                return o;
            }
        });

        // 资讯详情：content 为 Base64 的 HTML (MesDetailR -> MesDetailBean)
        Server.route("/client/app/view/article_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject a = Server.find("articles", "id", Server.need(p, "articleid", "参数错误"));
                if (a == null) {
                    throw new Server.Refuse("该资讯不存在");
                }
                String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + Server.html(Server.str(a, "title"))
                        + "</h3>" + Server.str(a, "content") + "</body></html>";
                JsonObject o = new JsonObject();
                o.addProperty("content", Base64.getEncoder().encodeToString(html.getBytes(StandardCharsets.UTF_8)));
                return o;
            }
        });

        // 二推介绍页与油站宝介绍页 (IntroduceActivity / OsbIntroduceActivity 的 WebView)
        for (JsonObject page : Server.rows("intro_pages")) {
            final String name = Server.str(page, "name");
            Server.page(key(Server.str(page, "url")), new Server.PageHandler() {
                @Override
                public String handle(JsonObject p) {
                    return document(Server.find("intro_pages", "name", name));
                }
            });
        }

        // 隐私政策、用户协议 (UserInstructionsActivity 的 WebView) 与首次启动的用户须知 (UserInstructionsDialog)
        for (JsonObject page : Server.rows("legal_pages")) {
            final String title = Server.str(page, "title");
            for (JsonElement url : page.getAsJsonArray("urls")) {
                Server.page(key(url.getAsString()), new Server.PageHandler() {
                    @Override
                    public String handle(JsonObject p) {
                        return document(Server.find("legal_pages", "title", title));
                    }
                });
            }
        }

        // 意见反馈与业务咨询 (module 为咨询的业务)：内容不能为空，存入 feedbacks (FeekbackR)
        Server.route("/client/app/action/feedback.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                String content = Server.need(p, "content", "反馈内容不能为空");
                JsonObject row = new JsonObject();
                row.addProperty("id", Server.nextId("feedbacks", "id"));
                row.addProperty("userid", Server.str(p, "userid"));
                row.addProperty("marketid", Server.str(p, "marketid"));
                row.addProperty("module", Server.str(p, "module"));
                row.addProperty("content", content);
                row.addProperty("time", Server.now());
                Server.insert("feedbacks", row);
                return null;
            }
        });

        // 今日油价：按城市 (OilPriceR -> OilPriceBean)
        Server.route("/client/app/view/today_oil.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                String city = Server.need(p, "city", "请选择城市");
                JsonObject row = Server.find("oil_prices", "city", city);
                if (row == null) {
                    throw new Server.Refuse("暂无" + city + "的油价");
                }
                return Server.pick(row, "prov", "ct", "p0", "p89", "p90", "p92", "p93", "p95", "p97");
            }
        });

        // 公网 IP：本机对外的地址就是 stand-in 所在的地址
        Server.page("ip.example/ip", new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                return Server.BIND;
            }
        });

        // IP 所在城市：按 ip_cities 的前缀匹配 {"ip":..,"city":..}
        Server.page("ip.example/ipinfo", new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                String ip = Server.str(p, "ip");
                JsonObject o = new JsonObject();
                o.addProperty("ip", ip);
                o.addProperty("city", "");
                for (JsonObject row : Server.rows("ip_cities")) {
                    if (!ip.isEmpty() && ip.startsWith(Server.str(row, "prefix"))) {
                        o.addProperty("city", Server.str(row, "city"));
                        break;
                    }
                }
                return Server.GSON.toJson(o);
            }
        });

        // 消息通知：该市场的消息，新的在前 (MesNoticeR -> MessageBean)
        Server.route("/client/app/view/msg_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                List<JsonObject> list = newest(Server.where("messages", "marketid", Server.str(p, "marketid")), "time");
                return page(list, p, "content", "time");
            }
        });

        // 我的收藏：该市场收藏的商品及其现价，flag "0" 为已下架 (CollectionR -> CollectionBean)
        Server.route("/client/app/view/concern_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                List<JsonObject> list = new ArrayList<>();
                List<JsonObject> concerns = Server.where("concerns", "marketid", Server.str(p, "marketid"));
                Collections.reverse(concerns);
                for (JsonObject c : concerns) {
                    JsonObject product = null;
                    for (JsonObject o : Server.where("products", "productid", Server.str(c, "productid"))) {
                        if (Server.str(o, "companyid").equals(Server.str(c, "companyid"))) {
                            product = o;
                        }
                    }
                    if (product == null) {
                        continue;
                    }
                    JsonObject row = Server.pick(product, "companyid", "company_name", "productid", "product_name",
                            "before_price", "price", "tax_price", "source", "updatetime", "flag", "start_time", "end_time");
                    if (Server.str(product, "onsale").equals("0")) {
                        row.addProperty("flag", "0");
                    }
                    list.add(row);
                }
                return page(list, p);
            }
        });

        // 订单列表：该市场某类订单，新的在前 (OrderR -> OrderBean)
        Server.route("/client/app/view/order_list.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) {
                String type = Server.str(p, "type");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : Server.where("orders", "marketid", Server.str(p, "marketid"))) {
                    if (type.isEmpty() || Server.str(o, "type").equals(type)) {
                        list.add(o);
                    }
                }
                return page(newest(list, "newtime"), p, "orderid", "product_name", "company_name", "icon", "source",
                        "num", "car", "aptime", "price", "per_price", "updatetime", "statename");
            }
        });

        // 订单详情：订单信息、车辆与状态记录 (OrderDetailR -> OrderDetailBean)
        Server.route("/client/app/view/order_detail.php", new Server.Handler() {
            @Override
            public Object handle(JsonObject p) throws Server.Refuse {
                JsonObject order = Server.find("orders", "orderid", Server.need(p, "orderid", "参数错误"));
                if (order == null) {
                    throw new Server.Refuse("该订单不存在");
                }
                JsonObject info = Server.pick(order, "orderid", "newtime", "company_name", "product_name", "num", "price",
                        "perprice", "aptime", "serviceInfo");
                JsonObject market = Server.find("users", "marketid", Server.str(order, "marketid"));
                info.addProperty("market_name", order.has("market_name") ? Server.str(order, "market_name")
                        : Server.str(market, "business_user"));
                info.addProperty("seller_name", order.has("seller_name") ? Server.str(order, "seller_name")
                        : Server.str(order, "company_name"));
                JsonArray states = new JsonArray();
                if (order.has("states")) {
                    states = order.getAsJsonArray("states");
                } else {
                    // 新下的订单只有“申请中”一条
                    JsonObject s = new JsonObject();
                    s.addProperty("state", "0");
                    s.addProperty("updatetime", Server.str(order, "newtime"));
                    states.add(s);
                }
                JsonObject o = new JsonObject();
                o.add("info", info);
                o.add("list", states);
                return o;
            }
        });

        // 升级包：version.json 所指的文件 (DownloadApkService 下载)。这里造不出真的安装包，
        // 文件内容是该版本的说明
        for (JsonObject v : Server.rows("versions")) {
            final String name = Server.str(v, "name");
            String url = Server.str(v, "path") + "/" + Server.str(v, "filename");
            Server.page(key(url), new Server.PageHandler() {
                @Override
                public String handle(JsonObject p) {
                    JsonObject row = Server.find("versions", "name", name);
                    return "stand-in package " + Server.str(row, "name") + " " + Server.str(row, "version")
                            + " (" + Server.str(row, "code") + ")\n";
                }
            });
        }

        // 小程序信息：普通 JSON (GetAppIdBean)
        Server.page("miniapp.example/getAppid.php", new Server.PageHandler() {
            @Override
            public String handle(JsonObject p) {
                List<JsonObject> rows = Server.rows("miniapps");
                JsonObject o = rows.isEmpty() ? new JsonObject()
                        : Server.pick(rows.get(0), "appId", "userName", "path", "miniprogramType");
                return Server.GSON.toJson(o);
            }
        });
    }

    /** A copy of the rows, the largest value of the (numeric) field first. */
    static List<JsonObject> newest(List<JsonObject> rows, final String field) {
        List<JsonObject> list = new ArrayList<>(rows);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(number(b, field), number(a, field));
            }
        });
        return list;
    }

    static long number(JsonObject row, String field) {
        try {
            return Long.parseLong(Server.str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A page URL as a page key: without its scheme. */
    static String key(String url) {
        return url.replaceFirst("^https?://", "");
    }

    /** {"list": the page p selects (only the named fields, if any), "count": the number of pages}. */
    static JsonObject page(List<JsonObject> list, JsonObject p, String... fields) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Server.slice(list, p)) {
            rows.add(fields.length == 0 ? e.getAsJsonObject() : Server.pick(e.getAsJsonObject(), fields));
        }
        int size = Math.max(1, Server.num(p, "num", 10));
        JsonObject o = new JsonObject();
        o.addProperty("count", String.valueOf((list.size() + size - 1) / size));
        o.add("list", rows);
        return o;
    }

    /** A page of title and paragraphs. */
    static String document(JsonObject row) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(Server.html(Server.str(row, "title"))).append("</title></head><body><h3>")
                .append(Server.html(Server.str(row, "title"))).append("</h3>");
        if (row != null && row.has("paragraphs")) {
            for (JsonElement e : row.getAsJsonArray("paragraphs")) {
                b.append("<p>").append(Server.html(e.getAsString())).append("</p>");
            }
        }
        return b.append("</body></html>").toString();
    }
}

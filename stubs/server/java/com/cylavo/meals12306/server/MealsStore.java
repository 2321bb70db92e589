/*
 * Holds the backend's state in memory and answers each API route that MealsServer.dispatch hands
 * over. MealsServer.start calls load once: it reads the seed with Gson, indexes users, trains,
 * menus and goods by id, and fills in the seed orders' item titles, covers, prices and totals from
 * the goods. Each endpoint method returns an ok or fail envelope built from this mutable state and
 * the parsed request parameters, and nothing is written back to the seed file, so stock, new
 * accounts, passwords, tokens and orders last only while the process runs. Tokens from login and
 * register go into a map and are never removed. buy numbers orders as yyyyMMdd plus a six-digit
 * counter that continues from the number of seed orders and creates them at status 1; no method
 * here moves an order to 2 or 3, so refund and receive only act on seed orders already at those
 * statuses.
 */
package com.cylavo.meals12306.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State and endpoint logic of the backend stand-in (see MealsServer). Loaded from the seed file,
 * then kept in memory only; every reply is computed from this state and the request.
 */
final class MealsStore {

    static final String SUCCESS = "success";
    static final String ERROR = "error";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final Pattern IMG_TOKEN = Pattern.compile("\\{img:([A-Za-z0-9_\\-]+)\\}");
    private static final Pattern SMS_CODE = Pattern.compile("\\d{6}");

    private final Map<String, User> users = new LinkedHashMap<>();
    /*** token -> phone   */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Train> trains = new LinkedHashMap<>();
    /*** train code -> its menu   */
    private final Map<String, List<Category>> menus = new LinkedHashMap<>();
    private final Map<Integer, Good> goodsById = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Strategy> strategies = new ArrayList<>();
    private final List<Banner> banners = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private int orderSeq = 0;

    static MealsStore load(Path seedFile) {
        try (Reader reader = new InputStreamReader(Files.newInputStream(seedFile), StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(reader, Seed.class);
            return new MealsStore(seed);
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read seed " + seedFile.toAbsolutePath(), e);
        }
    }

    private MealsStore(Seed seed) {
        for (User u : seed.users) {
            users.put(u.phone, u);
        }
        for (Train t : seed.trains) {
            trains.put(t.code, t);
        }
        for (Map.Entry<String, List<Category>> e : seed.goods.entrySet()) {
            menus.put(e.getKey(), e.getValue());
            for (Category c : e.getValue()) {
                for (Good g : c.goods_list) {
                    goodsById.put(g.goods_id, g);
                }
            }
        }
        notices.addAll(seed.notices);
        strategies.addAll(seed.strategies);
        banners.addAll(seed.banners);
        for (Order o : seed.orders) {
            // seed orders name goods and quantities; titles, covers and prices are taken from
            // the goods, and the total is computed, as buy does
            BigDecimal total = BigDecimal.ZERO;
            for (Item item : o.items) {
                Good g = goodsById.get(item.goods_id);
                item.title = g.title;
                item.cover = g.cover;
                item.price = g.price;
                total = total.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.num)));
            }
            o.total_price = money(total);
            orders.add(o);
        }
        orderSeq = orders.size();
    }

    // ------------------------------------------------------------------ accounts

    /*** phone of the user holding this token, or null   */
    String userForToken(String token) {
        return tokens.get(token);
    }

    JsonObject login(Map<String, String> p) {
        User user = users.get(p(p, "phone"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!user.password.equals(p(p, "password"))) {
            return fail("密码错误");
        }
        return ok("登录成功", tokenResult(user.phone));
    }

    JsonObject register(Map<String, String> p) {
        String phone = p(p, "phone");
        // SMS can't be had: any 6-digit code is accepted
        if (!SMS_CODE.matcher(p(p, "code")).matches()) {
            return fail("验证码错误");
        }
        if (users.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        User user = new User();
        user.phone = phone;
        user.password = p(p, "password");
        users.put(phone, user);
        return ok("注册成功", tokenResult(phone));
    }

    JsonObject resetPassword(Map<String, String> p) {
        User user = users.get(p(p, "phone"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!SMS_CODE.matcher(p(p, "code")).matches()) {
            return fail("验证码错误");
        }
        user.password = p(p, "password");
        return ok("密码重置成功", JsonNull.INSTANCE);
    }

    JsonObject updatePassword(String phone, Map<String, String> p) {
        User user = users.get(phone);
        if (!user.password.equals(p(p, "old_password"))) {
            return fail("原密码错误");
        }
        user.password = p(p, "new_password");
        return ok("密码修改成功", JsonNull.INSTANCE);
    }

    private JsonObject tokenResult(String phone) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", token);
        return result;
    }

    // ------------------------------------------------------------------ content

    JsonObject banner(String imgBase) {
        JsonArray list = new JsonArray();
        for (Banner b : banners) {
            JsonObject o = new JsonObject();
            o.addProperty("image", img(imgBase, b.image));
            list.add(o);
        }
        return ok("", list);
    }

    /*** newest first; type 1 messages, type 2 announcements   */
    JsonObject notice(Map<String, String> p, String imgBase) {
        int type = num(p, "type");
        List<Notice> hits = new ArrayList<>();
        for (Notice n : notices) {
            if (n.type == type) {
                hits.add(n);
            }
        }
        Collections.sort(hits, new Comparator<Notice>() {
            @Override
            public int compare(Notice a, Notice b) {
                return b.updated_at.compareTo(a.updated_at);
            }
        });
        JsonArray list = new JsonArray();
        for (Notice n : page(hits, p)) {
            JsonObject o = new JsonObject();
            o.addProperty("title", n.title);
            o.addProperty("abstract", n.abstractText);
            o.addProperty("cover", img(imgBase, n.cover));
            o.addProperty("content", html(imgBase, n.content));
            o.addProperty("updated_at", n.updated_at);
            list.add(o);
        }
        return ok("", list);
    }

    /*** attractions (type 1) / food (type 2) in seed order; the page is under result.data   */
    JsonObject strategy(Map<String, String> p, String imgBase) {
        int type = num(p, "type");
        List<Strategy> hits = new ArrayList<>();
        for (Strategy s : strategies) {
            if (s.type == type) {
                hits.add(s);
            }
        }
        JsonArray data = new JsonArray();
        for (Strategy s : page(hits, p)) {
            JsonObject o = new JsonObject();
            o.addProperty("type", s.type);
            o.addProperty("title", s.title);
            o.addProperty("abstract", s.abstractText);
            o.addProperty("cover", img(imgBase, s.cover));
            o.addProperty("content", html(imgBase, s.content));
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.add("data", data);
        return ok("", result);
    }

    // ------------------------------------------------------------------ trains and goods

    JsonObject railInformation(Map<String, String> p) {
        JsonObject result = new JsonObject();
        String code = p(p, "trainCode");
        Train train = trains.get(code);
        if (train == null) {
            result.addProperty("state", "0");
            result.addProperty("msg", "未查询到车次" + code + "的信息");
            return ok("", result);
        }
        LocalDate date = p(p, "date").isEmpty() ? LocalDate.now() : LocalDate.parse(p(p, "date"));
        // stop times are local times of the day the train leaves its first station (+ day offset)
        JsonArray list = new JsonArray();
        for (Stop s : train.stops) {
            long millis = date.plusDays(s.day).atTime(LocalTime.parse(s.time))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            JsonObject o = new JsonObject();
            o.addProperty("station_no", s.no);
            o.addProperty("station_name", s.name);
            o.addProperty("station_train_code", train.code);
            o.addProperty("start_station_name", train.stops.get(0).name);
            o.addProperty("start_time", String.valueOf(millis));
            list.add(o);
        }
        result.addProperty("state", "1");
        result.add("list", list);
        return ok("", result);
    }

    /**
     * Goods sold on the stretch start_station_no..end_station_no: a good is on the menu when its
     * sold_from..sold_to stop range shares at least one stop with the stretch. No goods: result null.
     */
    JsonObject goods(Map<String, String> p, String imgBase) {
        int start = num(p, "start_station_no");
        int end = num(p, "end_station_no");
        JsonArray result = new JsonArray();
        for (Category c : menus.get(p(p, "trainCode"))) {
            JsonArray goodsList = new JsonArray();
            for (Good g : c.goods_list) {
                if (soldOn(g, start, end)) {
                    goodsList.add(goodJson(g, imgBase));
                }
            }
            if (goodsList.size() > 0) {
                JsonObject cate = new JsonObject();
                cate.addProperty("cate_name", c.cate_name);
                cate.add("goods_list", goodsList);
                result.add(cate);
            }
        }
        if (result.size() == 0) {
            return ok("当前区间暂无商品", JsonNull.INSTANCE);
        }
        return ok("", result);
    }

    private static boolean soldOn(Good g, int start, int end) {
        return g.sold_from <= end && g.sold_to >= start;
    }

    private JsonObject goodJson(Good g, String imgBase) {
        JsonObject o = new JsonObject();
        o.addProperty("goods_id", g.goods_id);
        o.addProperty("title", g.title);
        o.addProperty("price", g.price);
        o.addProperty("stock_num", g.stock_num);
        o.addProperty("cover", img(imgBase, g.cover));
        JsonArray images = new JsonArray();
        for (String name : g.images) {
            images.add(img(imgBase, name));
        }
        o.add("images", images);
        o.addProperty("content", html(imgBase, g.content));
        return o;
    }

    // ------------------------------------------------------------------ orders

    /**
     * items "goodsId-qty,goodsId-qty": when every good has the stock, stock is taken and an order
     * awaiting payment (1) is made. msg is the payment order string handed to Alipay.
     */
    JsonObject buy(String phone, Map<String, String> p) {
        Map<Good, Integer> wanted = new LinkedHashMap<>();
        for (String pair : p(p, "items").split(",")) {
            String[] parts = pair.split("-");
            wanted.put(goodsById.get(Integer.parseInt(parts[0])), Integer.parseInt(parts[1]));
        }
        for (Map.Entry<Good, Integer> e : wanted.entrySet()) {
            if (e.getKey().stock_num < e.getValue()) {
                return fail(e.getKey().title + "库存不足");
            }
        }
        Order order = new Order();
        order.order_id = LocalDate.now().format(ORDER_DAY) + String.format("%06d", ++orderSeq);
        order.phone = phone;
        order.order_status = 1;
        order.train_number = p(p, "train_number");
        order.seat_number = p(p, "seat_number");
        order.start_station = p(p, "start_station");
        order.start_station_no = p(p, "start_station_no");
        order.end_station = p(p, "end_station");
        order.end_station_no = p(p, "end_station_no");
        order.buyer_name = p(p, "buyer_name");
        order.buyer_phone = p(p, "buyer_phone");
        order.buyer_remark = p(p, "remark");
        order.person = num(p, "person");
        order.created_at = LocalDateTime.now().format(DATE_TIME);
        order.items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<Good, Integer> e : wanted.entrySet()) {
            Good g = e.getKey();
            g.stock_num -= e.getValue();
            Item item = new Item();
            item.goods_id = g.goods_id;
            item.num = e.getValue();
            item.title = g.title;
            item.cover = g.cover;
            item.price = g.price;
            order.items.add(item);
            total = total.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.num)));
        }
        order.total_price = money(total);
        orders.add(order);
        JsonObject result = new JsonObject();
        result.addProperty("order_id", order.order_id);
        return ok(payString(order), result);
    }

    /**
     * type: all | wait_pay (1) | wait_send (2) | wait_receive (3) | has_received (4, 5);
     * newest first, paged; the list is under "data" beside status and msg.
     */
    JsonObject myOrder(String phone, String type, Map<String, String> p, String imgBase) {
        List<Order> hits = new ArrayList<>();
        for (Order o : orders) {
            if (o.phone.equals(phone) && ofType(o.order_status, type)) {
                hits.add(o);
            }
        }
        Collections.sort(hits, new Comparator<Order>() {
            @Override
            public int compare(Order a, Order b) {
                int c = b.created_at.compareTo(a.created_at);
                return c != 0 ? c : b.order_id.compareTo(a.order_id);
            }
        });
        JsonArray data = new JsonArray();
        for (Order o : page(hits, p)) {
            data.add(orderJson(o, imgBase, "detail"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", SUCCESS);
        reply.addProperty("msg", "");
        reply.add("data", data);
        return reply;
    }

    private static boolean ofType(int status, String type) {
        switch (type) {
            case "wait_pay":
                return status == 1;
            case "wait_send":
                return status == 2;
            case "wait_receive":
                return status == 3;
            case "has_received":
                return status == 4 || status == 5;
            default:
                return true;
        }
    }

    JsonObject order(String phone, String id, String imgBase) {
        return ok("", orderJson(findOrder(phone, id), imgBase, "order_detail"));
    }

    /*** msg is the payment order string of an order awaiting payment (1); its status stays   */
    JsonObject payOrder(String phone, String id) {
        Order o = findOrder(phone, id);
        if (o.order_status != 1) {
            return fail("该订单当前不可支付");
        }
        return ok(payString(o), JsonNull.INSTANCE);
    }

    /*** awaiting delivery (2) -> refunded (6)   */
    JsonObject refund(String phone, String id) {
        Order o = findOrder(phone, id);
        if (o.order_status != 2) {
            return fail("该订单当前不可退款");
        }
        o.order_status = 6;
        return ok("退款成功", operateResult("退款成功", o.order_status));
    }

    /*** delivering (3) -> complete (4)   */
    JsonObject receive(String phone, String id) {
        Order o = findOrder(phone, id);
        if (o.order_status != 3) {
            return fail("该订单当前不可确认收货");
        }
        o.order_status = 4;
        return ok("已确认收货", operateResult("已确认收货", o.order_status));
    }

    private static JsonObject operateResult(String msg, int status) {
        JsonObject result = new JsonObject();
        result.addProperty("msg", msg);
        result.addProperty("order_status", status);
        return result;
    }

    private Order findOrder(String phone, String id) {
        for (Order o : orders) {
            if (o.order_id.equals(id) && o.phone.equals(phone)) {
                return o;
            }
        }
        return null;
    }

    private JsonObject orderJson(Order o, String imgBase, String itemsKey) {
        JsonObject j = new JsonObject();
        j.addProperty("order_id", o.order_id);
        j.addProperty("order_status", o.order_status);
        j.addProperty("buyer_name", o.buyer_name);
        j.addProperty("buyer_phone", o.buyer_phone);
        j.addProperty("buyer_remark", o.buyer_remark);
        j.addProperty("train_number", o.train_number);
        j.addProperty("seat_number", o.seat_number);
        j.addProperty("start_station", o.start_station);
        j.addProperty("start_station_no", o.start_station_no);
        j.addProperty("end_station", o.end_station);
        j.addProperty("end_station_no", o.end_station_no);
        // total_num is the number of diners (tableware) given as "person" when buying
        j.addProperty("total_num", o.person);
        j.addProperty("total_price", o.total_price);
        j.addProperty("created_at", o.created_at);
        JsonArray items = new JsonArray();
        for (Item item : o.items) {
            JsonObject i = new JsonObject();
            i.addProperty("goods_id", item.goods_id);
            i.addProperty("goods_title", item.title);
            i.addProperty("goods_cover", img(imgBase, item.cover));
            i.addProperty("goods_price", item.price);
            i.addProperty("goods_num", item.num);
            items.add(i);
        }
        j.add(itemsKey, items);
        return j;
    }

    private static String payString(Order o) {
        try {
            return "out_trade_no=" + o.order_id
                    + "&total_amount=" + o.total_price
                    + "&subject=" + URLEncoder.encode("列车订餐-" + o.train_number, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject ok(String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", SUCCESS);
        o.addProperty("msg", msg);
        o.add("result", result);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ERROR);
        o.addProperty("msg", msg);
        o.add("result", JsonNull.INSTANCE);
        return o;
    }

    private static String p(Map<String, String> params, String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    private static int num(Map<String, String> params, String key) {
        return Integer.parseInt(p(params, key));
    }

    /*** page is 1-based   */
    private static <T> List<T> page(List<T> all, Map<String, String> params) {
        int limit = num(params, "limit");
        int from = (num(params, "page") - 1) * limit;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /*** image name from the seed -> URL of the server's placeholder PNG   */
    private static String img(String imgBase, String name) {
        return name.isEmpty() ? "" : imgBase + name + ".png";
    }

    /*** html from the seed: {img:name} -> URL of the placeholder PNG   */
    private static String html(String imgBase, String content) {
        Matcher m = IMG_TOKEN.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(img(imgBase, m.group(1))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // ------------------------------------------------------------------ seed model (seed.json)

    static final class Seed {
        List<User> users;
        List<Train> trains;
        /*** train code -> categories with their goods   */
        Map<String, List<Category>> goods;
        List<Notice> notices;
        List<Strategy> strategies;
        List<Banner> banners;
        List<Order> orders;
    }

    static final class User {
        String phone;
        String password;
    }

    static final class Train {
        String code;
        List<Stop> stops;
    }

    static final class Stop {
        String no;
        String name;
        /*** "HH:mm" departure (arrival at the last stop)   */
        String time;
        /*** days after the first station's day   */
        int day;
    }

    static final class Category {
        String cate_name;
        List<Good> goods_list;
    }

    static final class Good {
        int goods_id;
        String title;
        String price;
        int stock_num;
        String cover;
        List<String> images;
        String content;
        /*** sold on stops sold_from..sold_to (station numbers)   */
        int sold_from;
        int sold_to;
    }

    static final class Notice {
        int type;
        String title;
        @SerializedName("abstract")
        String abstractText;
        String cover;
        String content;
        String updated_at;
    }

    static final class Strategy {
        int type;
        String title;
        @SerializedName("abstract")
        String abstractText;
        String cover;
        String content;
    }

    static final class Banner {
        String image;
    }

    static final class Order {
        String order_id;
        /*** owner account   */
        String phone;
        int order_status;
        String train_number;
        String seat_number;
        String start_station;
        String start_station_no;
        String end_station;
        String end_station_no;
        String buyer_name;
        String buyer_phone;
        String buyer_remark;
        int person;
        String created_at;
        List<Item> items;
        transient String total_price;
    }

    static final class Item {
        int goods_id;
        int num;
        transient String title;
        transient String cover;
        transient String price;
    }
}

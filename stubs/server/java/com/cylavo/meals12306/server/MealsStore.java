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
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * State and endpoint logic of the backend stand-in (see MealsServer). Loaded from the seed file,
 * then kept in memory only; every reply is computed from this state and the request.
 * Methods are synchronized: the HTTP dispatcher and tests may call in from different threads.
 */
final class MealsStore {

    static final String SUCCESS = "success";
    static final String ERROR = "error";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final Pattern IMG_TOKEN = Pattern.compile("\\{img:([A-Za-z0-9_\\-]+)\\}");
    private static final Pattern SMS_CODE = Pattern.compile("\\d{6}");
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> users = new LinkedHashMap<>();
    /*** token -> phone   */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Train> trains = new LinkedHashMap<>();
    /*** train code -> its menu   */
    private final Map<String, List<Category>> menus = new LinkedHashMap<>();
    private final Map<Integer, Good> goodsById = new HashMap<>();
    private final Map<Integer, String> trainOfGood = new HashMap<>();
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
            trains.put(t.code.toUpperCase(Locale.ROOT), t);
        }
        for (Map.Entry<String, List<Category>> e : seed.goods.entrySet()) {
            String code = e.getKey().toUpperCase(Locale.ROOT);
            menus.put(code, e.getValue());
            for (Category c : e.getValue()) {
                for (Good g : c.goods_list) {
                    goodsById.put(g.goods_id, g);
                    trainOfGood.put(g.goods_id, code);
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
                item.price = money(new BigDecimal(g.price));
                total = total.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.num)));
            }
            o.total_price = money(total);
            orders.add(o);
        }
        orderSeq = orders.size();
    }

    // ------------------------------------------------------------------ accounts

    /*** phone of the user holding this token, or null   */
    synchronized String userForToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    synchronized JsonObject login(Map<String, String> p) {
        User user = users.get(p(p, "phone"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!user.password.equals(p(p, "password"))) {
            return fail("密码错误");
        }
        return ok("登录成功", tokenResult(user.phone));
    }

    synchronized JsonObject register(Map<String, String> p) {
        String phone = p(p, "phone");
        if (!PHONE.matcher(phone).matches()) {
            return fail("手机号格式错误");
        }
        // SMS can't be had: any 6-digit code is accepted
        if (!SMS_CODE.matcher(p(p, "code")).matches()) {
            return fail("验证码错误");
        }
        String password = p(p, "password");
        if (password.length() < 6) {
            return fail("密码至少6位");
        }
        if (users.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        User user = new User();
        user.phone = phone;
        user.password = password;
        user.name = "";
        users.put(phone, user);
        return ok("注册成功", tokenResult(phone));
    }

    synchronized JsonObject resetPassword(Map<String, String> p) {
        User user = users.get(p(p, "phone"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!SMS_CODE.matcher(p(p, "code")).matches()) {
            return fail("验证码错误");
        }
        String password = p(p, "password");
        if (password.length() < 6) {
            return fail("密码至少6位");
        }
        user.password = password;
        return ok("密码重置成功", JsonNull.INSTANCE);
    }

    synchronized JsonObject updatePassword(String phone, Map<String, String> p) {
        User user = users.get(phone);
        if (!user.password.equals(p(p, "old_password"))) {
            return fail("原密码错误");
        }
        String password = p(p, "new_password");
        if (password.length() < 6) {
            return fail("密码至少6位");
        }
        user.password = password;
        return ok("密码修改成功", JsonNull.INSTANCE);
    }

    private JsonObject tokenResult(String phone) {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        tokens.put(token.toString(), phone);
        JsonObject result = new JsonObject();
        result.addProperty("access_token", token.toString());
        result.addProperty("token_type", "Bearer");
        result.addProperty("phone", phone);
        return result;
    }

    // ------------------------------------------------------------------ content

    synchronized JsonObject banner(String imgBase) {
        JsonArray list = new JsonArray();
        for (Banner b : banners) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("title", b.title);
            o.addProperty("image", img(imgBase, b.image));
            list.add(o);
        }
        return ok("", list);
    }

    /*** newest first; type 1 messages, type 2 announcements (all types when absent)   */
    synchronized JsonObject notice(Map<String, String> p, String imgBase) {
        int type = intParam(p, "type", 0);
        List<Notice> hits = new ArrayList<>();
        for (Notice n : notices) {
            if (type == 0 || n.type == type) {
                hits.add(n);
            }
        }
        Collections.sort(hits, new Comparator<Notice>() {
            @Override
            public int compare(Notice a, Notice b) {
                int c = b.updated_at.compareTo(a.updated_at);
                return c != 0 ? c : Integer.compare(b.id, a.id);
            }
        });
        JsonArray list = new JsonArray();
        for (Notice n : page(hits, p)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", n.id);
            o.addProperty("type", n.type);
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
    synchronized JsonObject strategy(Map<String, String> p, String imgBase) {
        int type = intParam(p, "type", 0);
        List<Strategy> hits = new ArrayList<>();
        for (Strategy s : strategies) {
            if (type == 0 || s.type == type) {
                hits.add(s);
            }
        }
        JsonArray data = new JsonArray();
        for (Strategy s : page(hits, p)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            o.addProperty("type", s.type);
            o.addProperty("title", s.title);
            o.addProperty("abstract", s.abstractText);
            o.addProperty("cover", img(imgBase, s.cover));
            o.addProperty("content", html(imgBase, s.content));
            data.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", hits.size());
        result.add("data", data);
        return ok("", result);
    }

    // ------------------------------------------------------------------ trains and goods

    synchronized JsonObject railInformation(Map<String, String> p) {
        JsonObject result = new JsonObject();
        String code = p(p, "trainCode").trim();
        if (code.isEmpty()) {
            result.addProperty("state", "0");
            result.addProperty("msg", "请输入车次");
            return ok("", result);
        }
        Train train = trains.get(code.toUpperCase(Locale.ROOT));
        if (train == null) {
            result.addProperty("state", "0");
            result.addProperty("msg", "未查询到车次" + code + "的信息");
            return ok("", result);
        }
        LocalDate date;
        try {
            date = p(p, "date").isEmpty() ? LocalDate.now() : LocalDate.parse(p(p, "date"));
        } catch (DateTimeParseException e) {
            result.addProperty("state", "0");
            result.addProperty("msg", "日期格式错误");
            return ok("", result);
        }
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
            o.addProperty("end_station_name", train.stops.get(train.stops.size() - 1).name);
            o.addProperty("start_time", String.valueOf(millis));
            list.add(o);
        }
        result.addProperty("state", "1");
        result.addProperty("msg", "");
        result.add("list", list);
        return ok("", result);
    }

    /**
     * Goods sold on the stretch start_station_no..end_station_no: a good is on the menu when its
     * sold_from..sold_to stop range shares at least one stop with the stretch. No goods: result null.
     */
    synchronized JsonObject goods(Map<String, String> p, String imgBase) {
        String code = p(p, "trainCode").trim().toUpperCase(Locale.ROOT);
        if (!trains.containsKey(code)) {
            return fail("车次不存在");
        }
        int start = intParam(p, "start_station_no", -1);
        int end = intParam(p, "end_station_no", -1);
        if (start < 0 || end < 0) {
            return fail("请选择上车站和下车站");
        }
        if (start > end) {
            return fail("下车站不能在上车站之前");
        }
        JsonArray result = new JsonArray();
        List<Category> menu = menus.get(code);
        if (menu != null) {
            for (Category c : menu) {
                JsonArray goodsList = new JsonArray();
                for (Good g : c.goods_list) {
                    if (soldOn(g, start, end)) {
                        goodsList.add(goodJson(g, imgBase));
                    }
                }
                if (goodsList.size() > 0) {
                    JsonObject cate = new JsonObject();
                    cate.addProperty("cate_id", c.cate_id);
                    cate.addProperty("cate_name", c.cate_name);
                    cate.add("goods_list", goodsList);
                    result.add(cate);
                }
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
        o.addProperty("price", money(new BigDecimal(g.price)));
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
     * items "goodsId-qty,goodsId-qty": every good must belong to train_number, be sold on the
     * stretch and have the stock; then stock is taken and an order awaiting payment (1) is made.
     * msg is the payment order string handed to Alipay.
     */
    synchronized JsonObject buy(String phone, Map<String, String> p) {
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        String items = p(p, "items").trim();
        if (items.isEmpty()) {
            return fail("请选择商品");
        }
        for (String pair : items.split(",")) {
            String[] parts = pair.trim().split("-");
            int id;
            int qty;
            try {
                id = Integer.parseInt(parts[0].trim());
                qty = Integer.parseInt(parts[1].trim());
            } catch (RuntimeException e) {
                return fail("商品参数错误");
            }
            if (qty <= 0) {
                return fail("商品参数错误");
            }
            Integer before = wanted.get(id);
            wanted.put(id, before == null ? qty : before + qty);
        }
        String code = p(p, "train_number").trim().toUpperCase(Locale.ROOT);
        Train train = trains.get(code);
        if (train == null) {
            return fail("车次不存在");
        }
        int start = intParam(p, "start_station_no", -1);
        int end = intParam(p, "end_station_no", -1);
        if (start < 0 || end < 0 || start > end) {
            return fail("请选择上车站和下车站");
        }
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            Good g = goodsById.get(e.getKey());
            if (g == null || !code.equals(trainOfGood.get(e.getKey()))) {
                return fail("商品不存在");
            }
            if (!soldOn(g, start, end)) {
                return fail(g.title + "不在本区间售卖");
            }
            if (g.stock_num < e.getValue()) {
                return fail(g.title + "库存不足");
            }
        }
        Order order = new Order();
        order.order_id = LocalDate.now().format(ORDER_DAY) + String.format("%06d", ++orderSeq);
        order.phone = phone;
        order.order_status = 1;
        order.train_number = train.code;
        order.seat_number = p(p, "seat_number");
        order.start_station = p(p, "start_station");
        order.start_station_no = p(p, "start_station_no");
        order.end_station = p(p, "end_station");
        order.end_station_no = p(p, "end_station_no");
        order.buyer_name = p(p, "buyer_name");
        order.buyer_phone = p(p, "buyer_phone");
        order.buyer_remark = p(p, "remark");
        order.person = intParam(p, "person", 1);
        order.pay_type = p(p, "pay_type");
        order.created_at = LocalDateTime.now().format(DATE_TIME);
        order.items = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            Good g = goodsById.get(e.getKey());
            g.stock_num -= e.getValue();
            Item item = new Item();
            item.goods_id = g.goods_id;
            item.num = e.getValue();
            item.title = g.title;
            item.cover = g.cover;
            item.price = money(new BigDecimal(g.price));
            order.items.add(item);
            total = total.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(item.num)));
        }
        order.total_price = money(total);
        orders.add(order);
        JsonObject result = new JsonObject();
        result.addProperty("order_id", order.order_id);
        result.addProperty("total_price", order.total_price);
        return ok(payString(order), result);
    }

    /**
     * type: all | wait_pay (1) | wait_send (2) | wait_receive (3) | has_received (4, 5);
     * newest first, paged; the list is under "data" beside status and msg.
     */
    synchronized JsonObject myOrder(String phone, String type, Map<String, String> p, String imgBase) {
        if (!("all".equals(type) || "wait_pay".equals(type) || "wait_send".equals(type)
                || "wait_receive".equals(type) || "has_received".equals(type))) {
            JsonObject reply = fail("订单类型错误");
            reply.add("data", new JsonArray());
            return reply;
        }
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
        JsonObject reply = ok("", JsonNull.INSTANCE);
        reply.remove("result");
        reply.addProperty("current_page", Math.max(1, intParam(p, "page", 1)));
        reply.addProperty("total", hits.size());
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

    synchronized JsonObject order(String phone, String id, String imgBase) {
        Order o = findOrder(phone, id);
        if (o == null) {
            return fail("订单不存在");
        }
        return ok("", orderJson(o, imgBase, "order_detail"));
    }

    /*** an order awaiting payment (1) is paid: -> 2; msg is the payment order string   */
    synchronized JsonObject payOrder(String phone, String id, Map<String, String> p) {
        Order o = findOrder(phone, id);
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.order_status != 1) {
            return fail("该订单当前不可支付");
        }
        o.order_status = 2;
        if (!p(p, "pay_type").isEmpty()) {
            o.pay_type = p(p, "pay_type");
        }
        JsonObject result = new JsonObject();
        result.addProperty("order_id", o.order_id);
        result.addProperty("order_status", o.order_status);
        return ok(payString(o), result);
    }

    /*** awaiting delivery (2) -> refunded (6)   */
    synchronized JsonObject refund(String phone, String id) {
        Order o = findOrder(phone, id);
        if (o == null) {
            return fail("订单不存在");
        }
        if (o.order_status != 2) {
            return fail("该订单当前不可退款");
        }
        o.order_status = 6;
        return ok("退款成功", operateResult("退款成功", o.order_status));
    }

    /*** delivering (3) -> complete (4)   */
    synchronized JsonObject receive(String phone, String id) {
        Order o = findOrder(phone, id);
        if (o == null) {
            return fail("订单不存在");
        }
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
        j.addProperty("pay_type", o.pay_type);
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
                    + "&subject=" + URLEncoder.encode("列车订餐-" + o.train_number, "UTF-8")
                    + "&pay_type=" + URLEncoder.encode(o.pay_type == null ? "" : o.pay_type, "UTF-8");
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

    private static int intParam(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(p(params, key).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /*** page is 1-based, limit defaults to 20   */
    private static <T> List<T> page(List<T> all, Map<String, String> params) {
        int page = Math.max(1, intParam(params, "page", 1));
        int limit = intParam(params, "limit", 20);
        if (limit < 1) {
            limit = 20;
        }
        long from = (long) (page - 1) * limit;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + limit));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /*** image name from the seed -> URL of the server's placeholder PNG   */
    private static String img(String imgBase, String name) {
        return name == null || name.isEmpty() ? "" : imgBase + name + ".png";
    }

    /*** html from the seed: {img:name} -> URL of the placeholder PNG   */
    private static String html(String imgBase, String content) {
        if (content == null) {
            return "";
        }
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
        String name;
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
        int cate_id;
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
        int id;
        int type;
        String title;
        @SerializedName("abstract")
        String abstractText;
        String cover;
        String content;
        String updated_at;
    }

    static final class Strategy {
        int id;
        int type;
        String title;
        @SerializedName("abstract")
        String abstractText;
        String cover;
        String content;
    }

    static final class Banner {
        int id;
        String title;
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
        String pay_type;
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

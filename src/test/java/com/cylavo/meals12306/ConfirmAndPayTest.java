/*
 * Checks the order confirmation page built over a fixed cart: what it shows, how its station, seat
 * and tableware pickers change the order, and the order in which its input checks fail. It also
 * checks what a buy through the Alipay path does to the cart, the broadcasts, the next activity
 * and the order the server stored. Setup logs in, loads the K1 route and goods, puts a known mix
 * of dishes in ModelShopCart and builds the page. Teardown resets PaidAlipay so a paid answer set
 * by one test doesn't reach the next. Helpers drive the picker wheels, fill the text fields and
 * read orders back from the server by buyer name.
 */
package com.cylavo.meals12306;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PaidAlipay;
import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.entity.down.RailInfoEntity;
import com.cylavo.meals12306.entity.instance.RailInfoInstance;
import com.cylavo.meals12306.ui.activity.OrderConfirmActivity;
import com.cylavo.meals12306.ui.activity.OrderListActivity;
import com.cylavo.meals12306.ui.activity.SuccessActivity;
import com.cylavo.meals12306.utils.GsonUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

import cn.qqtheme.framework.widget.WheelView;

import static com.cylavo.meals12306.OrdersTest.find;
import static com.cylavo.meals12306.OrdersTest.text;
import static com.cylavo.meals12306.OrdersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmAndPayTest extends ServerTest {

    /**
     * Login token from setup, sent when listing the server's orders.
     */
    private String token;
    private OrderConfirmActivity page;

    @Before
    public void cartAndPage() {
        token = TestServer.loginDemo();
        RailInfoEntity rail = GsonUtil.getGson().fromJson(OrdersTest.call("railInformation?trainCode=K1", null, null), RailInfoEntity.class);
        RailInfoInstance route = RailInfoInstance.getInstance();
        route.setRailInfoList(rail.getResult().getList());
        // The route's second and fourth stops become the handed-on start and end, which the page
        // shows as 石家庄 and 武汉.
        route.setStartStationData(route.getRailInfoList().get(1));
        route.setEndStationData(route.getRailInfoList().get(3));
        GoodsEntity goods = GsonUtil.getGson().fromJson(OrdersTest.call("goods?trainCode=K1&start_station_no=01&end_station_no=04", null, null), GoodsEntity.class);
        ModelShopCart cart = ModelShopCart.getInstance();
        cart.clear();
        for (GoodsEntity.ResultBean category : goods.getResult()) {
            for (GoodsEntity.ResultBean.GoodsListBean good : category.getGoods_list()) {
                // The loop's start index sets the units per dish: goods_id 104 starts at 0 and is
                // added twice, 107 starts at 1 and is added once, and any other starts at 2 and is
                // skipped. The expected total 27.0 less 24.0 for two of 104 leaves 3.0 for one of
                // 107.
                for (int i = good.getGoods_id() == 104 ? 0 : good.getGoods_id() == 107 ? 1 : 2; i < 2; i++) {
                    cart.addShoppingSingle(good);
                }
            }
        }
        page = Robolectric.buildActivity(OrderConfirmActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // Runs after every test, so a paid answer set by one test never reaches the next.
        PaidAlipay.set(false);
    }

    // the page shows train, route, items and total; the end list begins at the start handed on; pickers and tableware set the order; buy, cart cleared, CLEAR, unpaid -> 支付失败 and the order list
    @Test
    public void confirmBuysAndUnpaidOpensOrderList() {
        OrdersTest.installAlipay();
        assertEquals("北京西|广州|27.0|石家庄|武汉", texts(page, R.id.tv_start_station, R.id.tv_end_station, R.id.tv_total_money,
                R.id.tv_my_start_station, R.id.tv_my_end_station));
        assertTrue(texts(page, R.id.tv_date).startsWith("K1 ") && texts(page, R.id.tv_date).endsWith(" 出发"));
        View bun = (View) find(page.findViewById(R.id.ll_info_2), "鲜肉包子（4个）").getParent();
        assertEquals("2份 ￥24.0", text(bun, R.id.tv_dish_number) + " " + text(bun, R.id.tv_dish_price));
        assertNotNull(find(page.findViewById(R.id.ll_info_2), "矿泉水"));

        // The end list begins at the handed-on start, so index 0 is 石家庄. Choosing a start empties
        // the end; after start 石家庄 (station 02), end index 3 is 长沙, station 05, as the stored
        // order confirms.
        pick(R.id.ll_my_end_station, 0);
        assertEquals("石家庄", texts(page, R.id.tv_my_end_station));
        pick(R.id.ll_my_start_station, 1);
        assertEquals("石家庄|", texts(page, R.id.tv_my_start_station, R.id.tv_my_end_station));
        pick(R.id.ll_my_end_station, 3);
        assertEquals("长沙", texts(page, R.id.tv_my_end_station));
        // Wheel indexes car 4, row 12, seat 2 give seat text 05车12B, which the stored order must
        // carry.
        pick(R.id.ll_seat_number_root, 4, 12, 2);
        TestServer.click(page.findViewById(R.id.iv_add));
        // nanoTime makes the buyer name unique, so serverOrder finds this test's order among any
        // others the server holds.
        String name = "乘客" + System.nanoTime();
        fill(name, "13912345678");
        TestServer.click(page.findViewById(R.id.checkbox));
        payWithAlipay();

        // The buy reply arrives on another thread; waiting for a recorded start keeps the checks
        // from running before the page has handled it.
        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(OrderListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertTrue(ModelShopCart.getInstance().getShoppingSingleMap().isEmpty());
        boolean cleared = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // |= keeps the flag set once any ORDER_ACTION broadcast carried CLEAR true, wherever
            // it sits among the broadcasts.
            cleared |= Config.ACTION.ORDER_ACTION.equals(sent.getAction()) && sent.getBooleanExtra("CLEAR", false);
        }
        assertTrue(cleared);
        JsonObject order = serverOrder(name);
        // The server stores prices with two decimals, so the page's 27.0 comes back as 27.00.
        assertEquals("05车12B 13912345678 石家庄 02 长沙 05 2 27.00", fields(order, "seat_number", "buyer_phone", "start_station",
                "start_station_no", "end_station", "end_station_no", "total_num", "total_price"));
        // A TreeSet sorts the goods_id/goods_num pairs as strings, so the check doesn't depend on
        // the order the server lists them.
        Set<String> items = new TreeSet<>();
        for (JsonElement item : order.getAsJsonArray("detail")) {
            items.add(fields(item.getAsJsonObject(), "goods_id", "goods_num"));
        }
        assertEquals("[104 2, 107 1]", items.toString());
    }

    // after a cancel and an edit the pay dialog posts the current orderer, seat and phone; a paid answer opens SuccessActivity FLAG 3
    @Test
    public void payDialogPostsCurrentValuesAndPaidOpensSuccess() {
        OrdersTest.installAlipay();
        // The paid flag makes the Alipay path report success.
        PaidAlipay.set(true);
        fill("旧名字", "13900001111");
        pick(R.id.ll_seat_number_root, 1, 1, 1);
        TestServer.click(page.findViewById(R.id.checkbox));
        TestServer.click(page.findViewById(R.id.tv_pay));
        // Cancelling the pay dialog drops that attempt; the stored order must then carry the
        // edited phone and seat 03车02B from wheel indexes 2, 2, 2.
        ShadowDialog.getLatestDialog().cancel();
        String name = "新名字" + System.nanoTime();
        fill(name, "13900002222");
        pick(R.id.ll_seat_number_root, 2, 2, 2);
        payWithAlipay();

        TestServer.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(3, success.getIntExtra("FLAG", -1));
        assertEquals("13900002222 03车02B", fields(serverOrder(name), "buyer_phone", "seat_number"));
    }

    // a buy reply that lands after the page is gone still clears the cart, with no crash
    @Test
    public void buyReplyAfterThePageIsGone() {
        OrdersTest.installAlipay();
        fill("乘客", "13912345678");
        pick(R.id.ll_seat_number_root, 1, 1, 1);
        TestServer.click(page.findViewById(R.id.checkbox));
        TestServer.click(page.findViewById(R.id.tv_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        TestServer.click(pay.findViewById(R.id.ll_alipay_root));
        // performClick on confirm starts the buy, and the page is destroyed before settle() lets
        // the reply run, so the reply lands after the page is gone and must still empty the cart.
        pay.findViewById(R.id.tv_confirm).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
        TestServer.settle();
        assertTrue(ModelShopCart.getInstance().getShoppingSingleMap().isEmpty());
    }

    // validation chain: orderer, start, end, seat, phone, phone format, agreement, then Alipay installed; each stops with its toast
    @Test
    public void validationChainStopsAtFirstFailure() {
        payExpecting("请输入订餐人姓名");
        fill("张三", "");
        ((TextView) page.findViewById(R.id.tv_my_start_station)).setText("");
        payExpecting("请选择起始站");
        // Choosing a start empties the end, so the end check fails next.
        pick(R.id.ll_my_start_station, 0);
        payExpecting("请选择终点站");
        pick(R.id.ll_my_end_station, 2);
        payExpecting("请选择座位号");
        pick(R.id.ll_seat_number_root, 0, 0, 0);
        payExpecting("请输入手机号");
        // An 11-digit number beginning 12 fails the format check, while 13912345678 passes it.
        fill("张三", "12345678901");
        payExpecting("手机号格式不正确");
        fill("张三", "13912345678");
        payExpecting("请同意火车订餐协议");
        TestServer.click(page.findViewById(R.id.checkbox));
        // Every field passes, so the pay dialog opens; choosing Alipay then toasts the
        // not-installed message, since installAlipay isn't called in this test.
        payWithAlipay();
        assertEquals("请先安装支付宝应用", ShadowToast.getTextOfLatestToast());
        // No buy went out, so the cart still holds what setup put in.
        assertEquals(2, ModelShopCart.getInstance().getDishAccount());
    }

    // seat text: car + row + seat, car + "无座" when row or seat is 无座; tableware stays at least 1
    @Test
    public void seatTextAndTablewareFloor() {
        // The expected texts give the mapping: car index 4 gives 05 and 15 gives 16, row index n
        // gives n, seat index 2 gives B and 5 gives F, and index 0 on the row or seat wheel turns
        // the whole seat into 无座, as in {0,0,3} and {9,5,0}.
        String[] expected = {"05车12B", "16车20F", "01车无座", "10车无座"};
        int[][] picks = {{4, 12, 2}, {15, 20, 5}, {0, 0, 3}, {9, 5, 0}};
        for (int i = 0; i < picks.length; i++) {
            pick(R.id.ll_seat_number_root, picks[i]);
            assertEquals(expected[i], texts(page, R.id.tv_seat_number));
        }
        // Remove at the floor keeps 1; add followed by two removes shows the count never drops
        // below 1.
        TestServer.click(page.findViewById(R.id.iv_remove));
        assertEquals("1", texts(page, R.id.tv_tableware_number));
        TestServer.click(page.findViewById(R.id.iv_add));
        TestServer.click(page.findViewById(R.id.iv_remove));
        TestServer.click(page.findViewById(R.id.iv_remove));
        assertEquals("1", texts(page, R.id.tv_tableware_number));
    }

    /**
     * Each index goes to the WheelView of the same rank in the picker's view tree, then 确定
     * confirms; wheels without an index keep their current choice.
     */
    private void pick(int row, int... indexes) {
        TestServer.click(page.findViewById(row));
        Dialog picker = ShadowDialog.getLatestDialog();
        for (int i = 0; i < indexes.length; i++) {
            OrdersTest.all(picker.getWindow().getDecorView(), WheelView.class).get(i).setSelectedIndex(indexes[i]);
        }
        OrdersTest.tap(picker, "确定");
    }

    /**
     * Sets both fields as typed text would; an empty phone string clears the phone.
     */
    private void fill(String orderer, String phone) {
        ((TextView) page.findViewById(R.id.et_orderer)).setText(orderer);
        ((TextView) page.findViewById(R.id.et_phone)).setText(phone);
    }

    /**
     * Taps pay and checks which toast the first failing check showed.
     */
    private void payExpecting(String toast) {
        TestServer.click(page.findViewById(R.id.tv_pay));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the pay dialog, picks the Alipay row and confirms.
     */
    private void payWithAlipay() {
        TestServer.click(page.findViewById(R.id.tv_pay));
        Dialog pay = ShadowDialog.getLatestDialog();
        TestServer.click(pay.findViewById(R.id.ll_alipay_root));
        TestServer.click(pay.findViewById(R.id.tv_confirm));
    }

    /**
     * Looks through the first 100 of the user's orders for the buyer name; no match fails the test
     * with an AssertionError.
     */
    private JsonObject serverOrder(String buyer) {
        for (JsonElement order : OrdersTest.call("myOrder/all?page=1&limit=100", null, token).getAsJsonArray("data")) {
            if (buyer.equals(order.getAsJsonObject().get("buyer_name").getAsString())) {
                return order.getAsJsonObject();
            }
        }
        throw new AssertionError("no order for " + buyer);
    }

    /**
     * Joins field values with single spaces, for example buyer_phone and seat_number give
     * 13900002222 03车02B; a field the object lacks makes get() return null and the call throw.
     */
    private static String fields(JsonObject object, String... names) {
        StringBuilder joined = new StringBuilder();
        for (String name : names) {
            joined.append(joined.length() == 0 ? "" : " ").append(object.get(name).getAsString());
        }
        return joined.toString();
    }
}

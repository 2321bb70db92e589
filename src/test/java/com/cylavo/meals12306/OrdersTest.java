/*
 * Drives the order screens against the server that TestServer starts, end to end. Each test first
 * creates orders over HTTP with `buy`. It then builds activities with Robolectric and clicks,
 * drags or broadcasts to them, and waits on the main looper through `TestServer.waitFor` until
 * rows, texts or started activities match. A row or detail state is compared as one joined string,
 * status text and visible button text, so one assertion covers both. Payment outcome is set
 * through `PaidAlipay` and the server-side status through `OrderStatus`, and both settings outlive
 * a single test.
 */
package com.cylavo.meals12306;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PaidAlipay;
import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.server.OrderStatus;
import com.cylavo.meals12306.ui.activity.OrderDetailActivity;
import com.cylavo.meals12306.ui.activity.OrderListActivity;
import com.cylavo.meals12306.ui.activity.SuccessActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vondear.rxtool.RxSPTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp-tall screen lets lists lay out many rows at once; `row` only returns rows that are
 * laid out, so a short screen would make row lookups return null.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class OrdersTest extends ServerTest {

    /**
     * Runs after every test, so a test that switched payments to succeed does not leave later pay
     * attempts succeeding.
     */
    @After
    public void unpaid() {
        PaidAlipay.set(false);
    }

    // the orders tab lists my order; row -> detail; row pay: unpaid -> 支付失败, still awaiting payment; paid -> FLAG 3
    // and the row follows the app's broadcast; refund -> FLAG 4, receipt
    @Test
    public void ordersTabRowsAndActions() {
        // The token is stored where the app reads it, so every screen built afterwards loads the
        // demo account's orders.
        String token = TestServer.loginDemo();
        String id = buy(token, "李四");
        // Registers the Alipay package with the shadow package manager, so the app sees the
        // payment app as installed before any pay attempt.
        installAlipay();
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        Activity main = controller.get();
        // Child 2 of the main tab bar is the orders tab; the click idles the looper, so its
        // fragment exists before the lookups below.
        TestServer.click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(2));
        View root = main.getWindow().getDecorView();
        // The "待付款" label sits two levels inside its tab, so its grandparent is the status tab
        // strip, which must hold five tabs.
        ViewGroup tabs = (ViewGroup) find(root, "待付款").getParent().getParent();
        assertEquals(5, tabs.getChildCount());
        awaitRow(root, 0, "待支付|去支付");
        View row = row(root, 0);
        assertEquals("订餐人：李四", text(row, R.id.tv_orderer));
        // A row click starts the detail screen, and it must carry this order's id as ORDER_ID.
        TestServer.click(row);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(id, detail.getStringExtra("ORDER_ID"));

        // Payment still fails here because `unpaid` left the flag false, so the app toasts the
        // failure and the server keeps the order unpaid.
        pay(row);
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Checks the server directly: the order must still be first on page 1 of the wait_pay
        // list.
        JsonObject waiting = call("myOrder/wait_pay?page=1&limit=20", null, token).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(id, waiting.get("order_id").getAsString());
        PaidAlipay.set(true);
        // With payment succeeding, the app opens the success screen with FLAG 3, and the row must
        // then flip to "待发货|申请退款" on its own.
        pay(row);
        awaitStarted(main, 3);
        awaitRow(root, 0, "待发货|申请退款");
        // Status 2 on the server matches the row's "待发货" state, so the refund request below goes
        // through.
        OrderStatus.set(id, 2);
        TestServer.click(row(root, 0).findViewById(R.id.tv_operate));
        // The refund asks for confirmation in a dialog; after "确定" the app opens the success
        // screen with FLAG 4, and the row shows "已退款" with its button hidden.
        tap(ShadowDialog.getLatestDialog(), "确定");
        awaitStarted(main, 4);
        awaitRow(root, 0, "已退款|");

        // Tab 3 holds orders awaiting receipt, and the demo account is expected to have one first
        // in that list with a "确认收货" button.
        TestServer.click(tabs.getChildAt(3));
        awaitRow(root, 0, "待收货|确认收货");
        TestServer.click(row(root, 0).findViewById(R.id.tv_operate));
        tap(ShadowDialog.getLatestDialog(), "确定");
        awaitRow(root, 0, "交易完成|");
        assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());

        // recreated on 待收货, the orders tab bar marks it, so tapping 全部 switches back
        controller.recreate();
        Fragment orders = controller.get().getSupportFragmentManager().findFragmentByTag("order");
        TestServer.click(((ViewGroup) orders.getView().findViewById(R.id.tabLayout)).getChildAt(0));
        assertFalse(orders.getChildFragmentManager().findFragmentByTag("all").isHidden());
        // and the main tab bar marks the orders tab, so tapping the home tab switches back
        TestServer.click(controller.get().mTabLayout.getChildAt(0));
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("main").isHidden());
    }

    // ORDER_ACTION updates only the named order's row, and each status maps to its text and button
    @Test
    public void broadcastUpdatesRowAndStatusMapsToButton() {
        String token = TestServer.loginDemo();
        // Two orders are created; the list puts the newer first, which the status-6 broadcast
        // proves by changing row 0 while row 1 stays unpaid.
        String older = buy(token, "B1");
        String newer = buy(token, "B2");
        Activity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waiting on row 1 ensures both rows are laid out before any broadcast is sent.
        awaitRow(root, 1, "待支付|去支付");
        send(activity, newer, 6);
        awaitRow(root, 0, "已退款|");
        assertEquals("待支付|去支付", state(row(root, 1)));
        // Indexed by status value: slot 0 is unused, and statuses 4 and 5 share the text "交易完成|"
        // with the button hidden.
        String[] mapping = {"", "待支付|去支付", "待发货|申请退款", "待收货|确认收货", "交易完成|", "交易完成|", "已退款|"};
        // each status shows a text other than the one before, so each wait sees its own broadcast land
        for (int status : new int[]{2, 3, 4, 6, 5, 1}) {
            send(activity, older, status);
            awaitRow(root, 1, mapping[status]);
        }
    }

    // paging: 20 a page; a later empty page only ends load-more; a short page ends paging; empty state on page 1 only
    @Test
    public void pagingEndsAndEmptyStateOnFirstPageOnly() {
        // A fresh account keeps the counts exact, since only this test's orders exist on it.
        String token = newUser();
        // Twenty orders fill exactly one page of 20, so the load-more request for page 2 comes
        // back empty.
        for (int i = 0; i < 20; i++) {
            buy(token, "P" + i, "107-1");
        }
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        RecyclerView list = list(root);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // A drag up at the list's end must move the list, showing that load-more is active, and
        // the list must spring back to a translation of 0.
        assertTrue(drag(list, -1));
        TestServer.waitFor(() -> list.getTranslationY() == 0);
        assertEquals(20, list.getAdapter().getItemCount());
        // The loading view is looked up beside the list's layout, and it must be hidden after the
        // empty page.
        assertEquals(View.GONE, ((View) list.getParent().getParent()).findViewById(R.id.loading).getVisibility());
        // After an empty later page, load-more is off, so the same drag no longer moves the list.
        assertFalse(drag(list, -1));

        // A 21st order now exists; a pull down refreshes page 1, which again holds 20 and
        // re-enables load-more.
        buy(token, "P20", "107-1");
        assertTrue(drag(list, 1));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20 && list.getTranslationY() == 0);
        // Page 2 now returns the one extra order, for 21 in all; being shorter than 20, it ends
        // paging, so the next drag up does nothing.
        assertTrue(drag(list, -1));
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 21 && list.getTranslationY() == 0);
        assertFalse(drag(list, -1));

        // The fresh account has no orders in the 待配送 tab, so page 1 is empty and the empty-state
        // text appears.
        TestServer.click((View) find(root, "待配送").getParent());
        TestServer.waitFor(() -> find(root, "暂无相关订单") != null);

        // recreated on that tab, the tab bar marks it, so tapping 全部 switches back
        controller.recreate();
        TestServer.click(((ViewGroup) controller.get().findViewById(R.id.tabLayout)).getChildAt(0));
        assertFalse(controller.get().getSupportFragmentManager().findFragmentByTag("all").isHidden());
    }

    // leaving while the list, the detail, a refund or a pay loads: the waiting dialog goes with the page, the late reply still lands
    @Test
    public void leavingWhileRequestsRun() {
        String token = TestServer.loginDemo();
        String id = buy(token, "L1");
        OrderStatus.set(id, 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_ID", id);
        // Each page is built and torn down without idling the looper, so its first load is still
        // pending when it is destroyed; settle then delivers those replies to the dead pages.
        Robolectric.buildActivity(OrderListActivity.class).create().start().resume().pause().stop().destroy();
        Robolectric.buildActivity(OrderDetailActivity.class, intent).create().start().resume().pause().stop().destroy();
        TestServer.settle();

        ActivityController<OrderListActivity> list = Robolectric.buildActivity(OrderListActivity.class).setup();
        View root = list.get().getWindow().getDecorView();
        awaitRow(root, 0, "待发货|申请退款");
        TestServer.click(row(root, 0).findViewById(R.id.tv_operate));
        // Confirms the refund and leaves at once; the refund reply must still open the success
        // screen with FLAG 4.
        leave(list, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"), 4);
        // The refund changed the server status, so it is set back to 2 to give the detail screen a
        // refundable order again.
        OrderStatus.set(id, 2);
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        awaitText(detail.get(), R.id.tv_status, "待发货");
        TestServer.click(detail.get().findViewById(R.id.tv_operate));
        leave(detail, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"), 4);

        // A new unpaid order is created, and as the newest it is row 0; the earlier order has been
        // refunded by now.
        buy(token, "L2");
        installAlipay();
        PaidAlipay.set(true);
        list = Robolectric.buildActivity(OrderListActivity.class).setup();
        View unpaid = list.get().getWindow().getDecorView();
        awaitRow(unpaid, 0, "待支付|去支付");
        TestServer.click(row(unpaid, 0).findViewById(R.id.tv_operate));
        Dialog pay = ShadowDialog.getLatestDialog();
        TestServer.click(pay.findViewById(R.id.ll_alipay_root));
        // Alipay is chosen and the pay dialog is confirmed while leaving; the payment reply must
        // still start the FLAG 3 success screen.
        leave(list, pay.findViewById(R.id.tv_confirm), 3);
    }

    // the detail shows the order; pay (paid) -> FLAG 3 and the status-2 broadcast; refund and receipt reload it without doubling goods rows
    @Test
    public void orderDetailShowsAndReloadsAfterActions() {
        String token = TestServer.loginDemo();
        String id = buy(token, "王五");
        installAlipay();
        PaidAlipay.set(true);
        Activity detail = openDetail(id, "等待乘客付款");
        // Seven text fields are joined by bars: orderer with phone, train, route and seat, person
        // count, order number, remark, total and button text.
        assertEquals("王五  13900000000|K1 北京西→武汉 05车12B|x2|订单编号：" + id + "|备注：少辣|27.00|去支付", texts(detail, R.id.tv_orderer,
                R.id.tv_address, R.id.tv_person_number, R.id.tv_order_number, R.id.tv_remarks, R.id.tv_total_price, R.id.tv_operate));
        // Only the year prefix of the creation time is checked, so the assertion does not depend
        // on the clock.
        assertTrue(texts(detail, R.id.tv_create_time).startsWith("创建时间：20"));
        LinearLayout goods = detail.findViewById(R.id.ll_container);
        // The default item string names two goods, so the container holds two rows.
        assertEquals(2, goods.getChildCount());
        assertTrue(find(goods, "鲜肉包子（4个）") != null && find(goods, "x2") != null && find(goods, "矿泉水") != null);

        pay(detail.findViewById(R.id.tv_operate));
        awaitStarted(detail, 3);
        // Uses the last broadcast sent on the application; its action, ORDER_ID and STATUS extras
        // are compared as one string, and a missing STATUS reads as 0.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent paid = sent.get(sent.size() - 1);
        assertEquals(Config.ACTION.ORDER_ACTION + " " + id + " 2", paid.getAction() + " " + paid.getStringExtra("ORDER_ID") + " " + paid.getIntExtra("STATUS", 0));
        // The detail is reopened after the server status is set to 2, so it shows the refund
        // button.
        OrderStatus.set(id, 2);
        detail = openDetail(id, "待发货");
        assertEquals("申请退款", texts(detail, R.id.tv_operate));
        TestServer.click(detail.findViewById(R.id.tv_operate));
        tap(ShadowDialog.getLatestDialog(), "确定");
        awaitStarted(detail, 4);
        awaitText(detail, R.id.tv_status, "已退款");
        assertEquals(View.GONE, detail.findViewById(R.id.tv_operate).getVisibility());
        // The refund reloads the order into the same container, so the container must still hold
        // two rows rather than four.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_container)).getChildCount());

        // Takes the first order awaiting receipt straight from the server, and the goods count
        // checked at the end comes from its own detail array.
        JsonArray delivering = call("myOrder/wait_receive?page=1&limit=20", null, token).getAsJsonArray("data");
        JsonObject order = delivering.get(0).getAsJsonObject();
        detail = openDetail(order.get("order_id").getAsString(), "配送中");
        assertEquals("确认收货", texts(detail, R.id.tv_operate));
        TestServer.click(detail.findViewById(R.id.tv_operate));
        tap(ShadowDialog.getLatestDialog(), "确定");
        awaitText(detail, R.id.tv_status, "交易完成");
        assertEquals(order.getAsJsonArray("detail").size(), ((ViewGroup) detail.findViewById(R.id.ll_container)).getChildCount());
    }

    // SuccessActivity's title, message and button for FLAG 1-4; confirm closes it
    @Test
    public void successTextsForEachFlag() {
        // Indexed by FLAG minus 1; each entry joins title, message and button text with bars.
        String[] expected = {"设置成功|新密码设置成功，请使用新密码登录|去登录", "修改成功|密码修改成功，请牢记您的新密码|确定",
                "支付成功|支付成功|确定", "退款成功|退款成功|确定"};
        for (int flag = 1; flag <= 4; flag++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuccessActivity.class).putExtra("FLAG", flag);
            Activity success = Robolectric.buildActivity(SuccessActivity.class, intent).setup().get();
            assertEquals(expected[flag - 1], texts(success, R.id.toolbar_tvTitle, R.id.tv_content, R.id.btn_confirm));
            TestServer.click(success.findViewById(R.id.btn_confirm));
            // Confirm must finish the success screen for every flag, including flag 1, whose
            // button reads "去登录".
            assertTrue(success.isFinishing());
        }
    }

    /**
     * Builds the detail screen for the given order id and returns only once the status text equals
     * `status`, so callers can read the loaded fields at once.
     */
    private static Activity openDetail(String id, String status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_ID", id);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        awaitText(detail, R.id.tv_status, status);
        return detail;
    }

    // presses without running the looper, so the reply can only land after the page is gone
    private static void leave(ActivityController<?> controller, View button, int flag) {
        // A plain performClick neither runs the looper nor resets ButterKnife's click flag; the
        // press must register, and its request cannot be answered before the destroy below.
        button.performClick();
        // The latest dialog after the press is the waiting dialog that the request opened.
        Dialog waiting = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(waiting.isShowing());
        // The shadow still holds intents started by a destroyed activity, so the late reply's
        // success screen is seen here.
        awaitStarted(controller.get(), flag);
    }

    /**
     * View.findViewById returns the view itself when its id matches, so this accepts either a
     * whole row or the detail's operate button. It opens the pay dialog, chooses Alipay and
     * confirms.
     */
    private static void pay(View operate) {
        TestServer.click(operate.findViewById(R.id.tv_operate));
        Dialog pay = ShadowDialog.getLatestDialog();
        TestServer.click(pay.findViewById(R.id.ll_alipay_root));
        TestServer.click(pay.findViewById(R.id.tv_confirm));
    }

    /**
     * Sends the same ORDER_ACTION broadcast the app uses, with the order id and a status value.
     */
    private static void send(Activity activity, String id, int status) {
        activity.sendBroadcast(new Intent(Config.ACTION.ORDER_ACTION).putExtra("ORDER_ID", id).putExtra("STATUS", status));
    }

    /**
     * A positive direction pulls down from the top, which refreshes; a negative one pulls up at
     * the end, which loads more. It returns whether the list was translated while the finger was
     * still down.
     */
    private static boolean drag(RecyclerView list, int direction) {
        // Scrolls to the first or last item, so the pull starts at the edge where the gesture
        // takes effect.
        list.scrollToPosition(direction > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        // Advances the clock 50 ms so the scroll's layout pass runs before the touches.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The touches go to the list's parent layout, which moves the list by setting its
        // translation.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // With the layout 2000 px tall, y is 1000; an upward drag moves to 960 and then to 600,
        // past the first small step.
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + direction * 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + direction * 400, 0));
        // Sampled before ACTION_UP, because the release triggers the spring back to 0.
        boolean moved = list.getTranslationY() != 0;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + direction * 400, 0));
        return moved;
    }

    /**
     * Waits until the next started intent carries this FLAG, with -1 as the default when the extra
     * is absent.
     */
    private static void awaitStarted(Activity from, int flag) {
        TestServer.waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && next.getIntExtra("FLAG", -1) == flag;
        });
        // Consumes the matched intent, so a later wait looks at the next one.
        shadowOf(from).getNextStartedActivity();
    }

    private static void awaitRow(View root, int position, String state) {
        TestServer.waitFor(() -> {
            // idleFor advances the clock as well, so delayed posts such as animations or loading
            // callbacks run, which a plain idle would leave queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return row(root, position) != null && state.equals(state(row(root, position)));
        });
    }

    private static void awaitText(Activity activity, int id, String value) {
        TestServer.waitFor(() -> value.equals(texts(activity, id)));
    }

    /**
     * Returns status text, a bar, and the button text, or nothing after the bar when the button is
     * hidden; for example, a refunded row gives "已退款|".
     */
    private static String state(View row) {
        boolean shown = row.findViewById(R.id.tv_operate).getVisibility() == View.VISIBLE;
        return text(row, R.id.tv_status) + "|" + (shown ? text(row, R.id.tv_operate) : "");
    }

    /**
     * Several fragments may each hold a list with this id; only the one currently shown is
     * returned, or null if none is.
     */
    static RecyclerView list(View root) {
        for (RecyclerView list : all(root, RecyclerView.class)) {
            if (list.getId() == R.id.recyclerView && list.isShown()) {
                return list;
            }
        }
        return null;
    }

    /**
     * Returns null while no list is shown or the position is not laid out, and callers poll for
     * that.
     */
    static View row(View root, int position) {
        RecyclerView list = list(root);
        return list == null ? null : list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Joins the fields' texts with a bar between them and none in front.
     */
    static String texts(Activity activity, int... ids) {
        StringBuilder joined = new StringBuilder();
        for (int id : ids) {
            joined.append(joined.length() == 0 ? "" : "|").append(text(activity.getWindow().getDecorView(), id));
        }
        return joined.toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Collects depth first, with the root itself included when it matches.
     */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first shown TextView whose text equals `text` exactly, or null; hidden views are
     * skipped, so labels in inactive tabs never match.
     */
    static View find(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    static void tap(Dialog dialog, String text) {
        TestServer.click(find(dialog.getWindow().getDecorView(), text));
    }

    /**
     * Installs an empty package record under Alipay's package name.
     */
    static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /**
     * Defaults to two goods entries, which the detail test expects as two rows.
     */
    static String buy(String token, String buyer) {
        return buy(token, buyer, "104-2,107-1");
    }

    static String buy(String token, String buyer, String items) {
        JsonObject reply = call("buy", "items=" + items + "&pay_type=alipay&train_number=K1&start_station_no=01&end_station_no=04"
                + "&buyer_phone=13900000000&person=2&remark=少辣&seat_number=05车12B&start_station=北京西&end_station=武汉&buyer_name=" + buyer, token);
        // Uses the server's msg as the failure message, so a rejected purchase shows the reason.
        assertEquals(reply.get("msg").getAsString(), "success", reply.get("status").getAsString());
        return reply.getAsJsonObject("result").get("order_id").getAsString();
    }

    static String newUser() {
        // The suffix is eight digits taken from the clock; for example, 1234567890123 µs mod
        // 100000000 is 67890123, giving 13767890123. %08d pads smaller values, so the number
        // always has 11 digits.
        String phone = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
        String token = call("register", "phone=" + phone + "&code=123456&password=123456", null)
                .getAsJsonObject("result").get("access_token").getAsString();
        // Stores the token where the app reads it, so later screens load this new account.
        RxSPTool.putString(RuntimeEnvironment.getApplication(), Config.Constant.TOKEN, token);
        return token;
    }

    /**
     * A non-null form makes setDoOutput switch the request to POST; otherwise it is a GET. Any
     * failure becomes an AssertionError.
     */
    static JsonObject call(String path, String form, String token) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(TestServer.start().baseUrl() + path).openConnection();
            http.setRequestProperty("Authorization", "Bearer " + token);
            if (form != null) {
                http.setDoOutput(true);
                http.getOutputStream().write(form.getBytes("UTF-8"));
            }
            return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

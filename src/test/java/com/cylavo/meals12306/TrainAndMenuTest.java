/*
 * Tests the home screen's train lookup, a keypad popup with station wheel pickers, and the meal
 * menu screen against the server. Helpers `home`, `lookUpK1`, `pick` and `openMenu` click through
 * the real UI and then wait on the main looper, and the tests chain them. The chosen train,
 * stations, cached menu and cart live in RailInfoInstance, DishInfoInstance and ModelShopCart.
 * That state carries from test to test in one process, so `freshProcess` empties it first.
 * Assertions read those objects directly as well as the views.
 */
package com.cylavo.meals12306;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylavo.meals12306.api.Config;
import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.entity.down.RailInfoEntity;
import com.cylavo.meals12306.entity.instance.DishInfoInstance;
import com.cylavo.meals12306.entity.instance.RailInfoInstance;
import com.cylavo.meals12306.ui.activity.OrderingMealsActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

import static com.cylavo.meals12306.TestServer.click;
import static com.cylavo.meals12306.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainAndMenuTest extends ServerTest {

    /**
     * Runs before every test, so no station, menu or cart item left by another test can satisfy an
     * assertion here.
     */
    @Before
    public void freshProcess() {
        RailInfoInstance.getInstance().clear();
        DishInfoInstance.getInstance().clear();
        ModelShopCart.getInstance().clear();
    }

    // keypad lookup labels the train, pickers list the route and its tail, order sends the chosen numbers, delete clears.
    @Test
    public void keypadAndStationPickersOrderTheChosenStretch() {
        Activity home = home();
        TextView train = home.findViewById(R.id.tv_train_times);
        // The keys pressed in lookUpK1 produce the entry "K1", and the label then shows the train
        // with its end stations.
        lookUpK1(home);
        assertEquals("K1 (北京西 → 广州)", train.getText().toString());
        // `pick` returns the wheel's last index, so the start wheel has six entries; index 3
        // chooses 武汉.
        assertEquals(5, pick(home, R.id.tv_start_station, 3));
        // With 武汉 as start, the end wheel's last index is 2; index 1 chooses 长沙.
        assertEquals(2, pick(home, R.id.tv_end_station, 1));
        assertEquals("武汉", text(home, R.id.tv_start_station));
        assertEquals("长沙", text(home, R.id.tv_end_station));
        click(home.findViewById(R.id.btn_order));
        // Order starts the menu screen only after the menu for the stretch is cached, so
        // DishInfoInstance is filled below.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(OrderingMealsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("04", RailInfoInstance.getInstance().getStartStationData().getStation_no());
        assertEquals("05", RailInfoInstance.getInstance().getEndStationData().getStation_no());
        List<String> titles = new ArrayList<>();
        for (GoodsEntity.ResultBean cate : DishInfoInstance.getInstance().getGoodsDatas()) {
            for (GoodsEntity.ResultBean.GoodsListBean g : cate.getGoods_list()) titles.add(g.getTitle());
        }
        // Dishes from both chosen stations must appear, while 现磨豆浆 must not.
        assertTrue(titles.contains("武汉热干面") && titles.contains("长沙臭豆腐") && !titles.contains("现磨豆浆"));
        click(home.findViewById(R.id.iv_delete));
        // The three texts are concatenated, so the empty result means each one was cleared.
        assertEquals("", train.getText().toString() + text(home, R.id.tv_start_station) + text(home, R.id.tv_end_station));
        assertEquals(View.GONE, home.findViewById(R.id.iv_delete).getVisibility());
    }

    // Order and the pickers check train, then start, then end, each with its own toast.
    @Test
    public void orderValidatesTrainStartEnd() {
        Activity home = home();
        View order = home.findViewById(R.id.btn_order);
        click(order);
        assertEquals("请先输入车次", ShadowToast.getTextOfLatestToast());
        click(home.findViewById(R.id.tv_start_station));
        assertEquals("请先输入车次", ShadowToast.getTextOfLatestToast());
        // With no train and no start, the end picker asks for the start station rather than the
        // train.
        click(home.findViewById(R.id.tv_end_station));
        assertEquals("请选择起始站", ShadowToast.getTextOfLatestToast());
        lookUpK1(home);
        click(order);
        assertEquals("请选择起始站", ShadowToast.getTextOfLatestToast());
        pick(home, R.id.tv_start_station, 0);
        click(order);
        assertEquals("请选择终点站", ShadowToast.getTextOfLatestToast());
        // None of the rejected presses may have started an activity.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    // Keypad rows edit the entry, the fourth row's last key hides it, and it reopens with the typed number until delete.
    @Test
    public void keypadKeysAndPrefillWithTrainNumber() {
        Activity home = home();
        click(home.findViewById(R.id.ll_train_times));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView entry = pop.getContentView().findViewById(R.id.tv_keyboard_times);
        // Four key presses leave "G70" in the entry, and the first row's key 6 removes one
        // character.
        key(pop, R.id.ll_first_root, 5);
        key(pop, R.id.ll_fourth_root, 0);
        key(pop, R.id.ll_third_root, 3);
        key(pop, R.id.ll_first_root, 0);
        assertEquals("G70", entry.getText().toString());
        key(pop, R.id.ll_first_root, 6);
        assertEquals("G7", entry.getText().toString());
        // The second row's key 3 clears the entry; the fourth row's key 3 then hides the popup.
        key(pop, R.id.ll_second_root, 3);
        assertEquals("", entry.getText().toString());
        key(pop, R.id.ll_fourth_root, 3);
        assertFalse(pop.isShowing());
        // lookUpK1 fetches the popup again, and the same instance comes back, so `entry` here
        // still reads the reused popup.
        lookUpK1(home);
        assertFalse(pop.isShowing());
        click(home.findViewById(R.id.ll_train_times));
        // Reopening fills the entry with the current train number.
        assertEquals("K1", entry.getText().toString());
        click(pop.getContentView().findViewById(R.id.tv_complete));
        waitFor(() -> !pop.isShowing());
        assertEquals("K1 (北京西 → 广州)", text(home, R.id.tv_train_times));
        // Delete clears the train, so reopening shows an empty entry.
        click(home.findViewById(R.id.iv_delete));
        click(home.findViewById(R.id.ll_train_times));
        assertEquals("", entry.getText().toString());
    }

    // categories left, dishes right under a sticky header; left tap scrolls; refresh icon and CLEAR broadcast reload.
    @Test
    public void menuShowsCategoriesAndDishesAndReloads() {
        OrderingMealsActivity menu = openMenu();
        RecyclerView left = menu.findViewById(R.id.left_menu);
        RecyclerView right = menu.findViewById(R.id.right_menu);
        // The sticky header is the second child of the right list's parent, laid over the list,
        // and its text follows the first visible category.
        TextView header = ((ViewGroup) right.getParent()).getChildAt(1).findViewById(R.id.right_menu_tv);
        assertEquals(3, left.getAdapter().getItemCount());
        assertEquals(12, right.getAdapter().getItemCount());
        assertEquals("热销套餐", header.getText().toString());
        assertEquals("红烧牛肉饭", ((TextView) right.getChildAt(1).findViewById(R.id.right_dish_name)).getText().toString());
        // Tapping the second category scrolls the dish list so that position 4 is the first
        // visible item.
        click(left.getChildAt(1));
        layout(menu);
        assertEquals("小吃点心", header.getText().toString());
        assertEquals(4, ((LinearLayoutManager) right.getLayoutManager()).findFirstVisibleItemPosition());
        right.scrollToPosition(0);
        layout(menu);
        assertEquals("热销套餐", header.getText().toString());
        TextView count = menu.findViewById(R.id.shopping_cart_total_num);
        click(right.getChildAt(1).findViewById(R.id.right_dish_add));
        assertEquals("1", count.getText().toString());
        // Refresh reloads the menu and empties the cart, so the count falls to 0; the 1000 ms idle
        // runs its delayed work.
        click(menu.findViewById(R.id.iv_refresh));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", count.getText().toString());
        click(right.getChildAt(1).findViewById(R.id.right_dish_add));
        RecyclerView.Adapter before = right.getAdapter();
        // The CLEAR broadcast rebuilds the list with a new adapter and resets the cart.
        menu.sendBroadcast(new Intent(Config.ACTION.ORDER_ACTION).putExtra("CLEAR", true));
        waitFor(() -> right.getAdapter() != before);
        assertEquals("0", count.getText().toString());
        // A station record is built from JSON holding only station_no 07 and set as both start and
        // end.
        RailInfoEntity.ResultBean.ListBean beyond = new Gson().fromJson("{station_no:'07'}", RailInfoEntity.ResultBean.ListBean.class);
        RailInfoInstance.getInstance().setStartStationData(beyond);
        RailInfoInstance.getInstance().setEndStationData(beyond);
        // Clears the earlier toast, so the wait below only passes on this refresh's own toast.
        ShadowToast.reset();
        click(menu.findViewById(R.id.iv_refresh));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // After that refresh, tapping the third category still sets the header to 饮品.
        click(left.getChildAt(2));
        assertEquals("饮品", header.getText().toString());
    }

    // Opened with no menu cached but a stretch chosen, the screen asks for it and shows it once it lands; one left before then takes no reply.
    @Test
    public void menuWithNothingCachedLoadsIt() {
        Robolectric.buildActivity(OrderingMealsActivity.class).setup(); // no stretch yet, as after a restore: nothing to ask
        Activity home = home();
        lookUpK1(home);
        pick(home, R.id.tv_start_station, 0);
        pick(home, R.id.tv_end_station, 5);
        // Built and destroyed before its menu request is answered, this screen tests that a reply
        // for a dead screen is dropped without harm.
        Robolectric.buildActivity(OrderingMealsActivity.class).create().destroy();
        OrderingMealsActivity menu = Robolectric.buildActivity(OrderingMealsActivity.class).setup().get();
        RecyclerView right = menu.findViewById(R.id.right_menu);
        // The adapter stays null until the menu reply lands.
        waitFor(() -> right.getAdapter() != null);
        assertEquals(12, right.getAdapter().getItemCount());
        assertEquals(View.GONE, menu.findViewById(R.id.loading).getVisibility());
    }

    // A lookup reply that lands after the home screen is gone is dropped there, with no crash.
    @Test
    public void lookupReplyAfterTheScreenIsGone() {
        // Both home screen types are checked with the same key sequence.
        for (Class<? extends Activity> type : Arrays.asList(NewMainActivity.class, MainActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            waitFor(() -> screen.get().findViewById(R.id.loading).getVisibility() == View.GONE);
            click(screen.get().findViewById(R.id.ll_train_times));
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            key(pop, R.id.ll_first_root, 5);
            key(pop, R.id.ll_second_root, 0);
            // A plain performClick runs no looper, so the lookup reply is still pending when the
            // screen is destroyed.
            pop.getContentView().findViewById(R.id.tv_complete).performClick();
            screen.destroy();
            // Delivers the late reply after the destroy; the check passes if nothing throws.
            TestServer.settle();
        }
    }

    /**
     * Returns only after the loading view is hidden, so the home screen's first load is done
     * before any key is pressed.
     */
    static Activity home() {
        Activity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.loading).getVisibility() == View.GONE);
        return home;
    }

    static OrderingMealsActivity openMenu() {
        Activity home = home();
        lookUpK1(home);
        pick(home, R.id.tv_start_station, 0);
        pick(home, R.id.tv_end_station, 5);
        click(home.findViewById(R.id.btn_order));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // Builds the menu screen from the intent the home screen started, so any extras it set are
        // passed on.
        OrderingMealsActivity menu = Robolectric.buildActivity(OrderingMealsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        layout(menu);
        return menu;
    }

    /**
     * Advances the main looper clock 50 ms so posted layout and scroll work runs; the activity
     * argument does not affect it.
     */
    static void layout(Activity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the keypad, types the two keys and presses complete, then waits until the popup has
     * closed.
     */
    static void lookUpK1(Activity home) {
        click(home.findViewById(R.id.ll_train_times));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        key(pop, R.id.ll_first_root, 5);
        key(pop, R.id.ll_second_root, 0);
        click(pop.getContentView().findViewById(R.id.tv_complete));
        waitFor(() -> !pop.isShowing());
    }

    /**
     * Clicks the child at `index` inside the given keypad row.
     */
    private static void key(PopupWindow pop, int row, int index) {
        click(((ViewGroup) pop.getContentView().findViewById(row)).getChildAt(index));
    }

    static int pick(Activity home, int field, int index) {
        click(home.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView wheel = find(dialog.getWindow().getDecorView(), WheelView.class);
        // Setting 99 and reading the index back gives the wheel's last index; with six entries,
        // the value read back is 5.
        wheel.setSelectedIndex(99);
        int last = wheel.getSelectedIndex();
        wheel.setSelectedIndex(index);
        // The confirm button is matched by text anywhere in the dialog, shown or not.
        click(findText(dialog.getWindow().getDecorView(), "确定"));
        return last;
    }

    /**
     * Returns the first match in depth-first order, with the root included, or null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Unlike OrdersTest.find, this does not check isShown, so a hidden view with matching text can
     * be returned.
     */
    static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

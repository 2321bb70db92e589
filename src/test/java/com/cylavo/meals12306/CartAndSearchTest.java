/*
 * Exercises the meal menu, the search screen, the cart dialog and the dish detail fragment against
 * the test server. It checks that cart count, total price, stock left and per-row quantities stay
 * consistent between screens that share the ModelShopCart singleton. Tests open the menu through
 * TrainAndMenuTest.openMenu and reach search by replaying the intent the menu started. They read
 * views only after laying out, because Robolectric neither starts activities nor redraws lists on
 * its own. Private helpers locate rows by adapter position, parse stock counts and pull TextView
 * text.
 */
package com.cylavo.meals12306;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.instance.DishInfoInstance;
import com.cylavo.meals12306.entity.instance.RailInfoInstance;
import com.cylavo.meals12306.ui.activity.OrderConfirmActivity;
import com.cylavo.meals12306.ui.activity.OrderingMealsActivity;
import com.cylavo.meals12306.ui.activity.SearchGoodsActivity;
import com.cylavo.meals12306.ui.fragment.GoodsDetailFragment;
import com.cylavo.meals12306.view.dialog.RxDialogShopCart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cylavo.meals12306.TestServer.click;
import static com.cylavo.meals12306.TestServer.waitFor;
import static com.cylavo.meals12306.TrainAndMenuTest.findText;
import static com.cylavo.meals12306.TrainAndMenuTest.layout;
import static com.cylavo.meals12306.TrainAndMenuTest.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartAndSearchTest extends ServerTest {

    @Before
    public void freshProcess() {
        // These singletons are static and outlive a single test, so each test starts with no
        // route, no goods and an empty cart.
        RailInfoInstance.getInstance().clear();
        DishInfoInstance.getInstance().clear();
        ModelShopCart.getInstance().clear();
    }

    // add/remove against stock, cart bar, cart dialog +/-/clear, submit needs login and a non-empty cart.
    @Test
    public void cartAddRemoveDialogAndSubmit() {
        OrderingMealsActivity menu = openMenu();
        RecyclerView right = menu.findViewById(R.id.right_menu);
        // Stock is read before any add so it can be compared once the cart is cleared.
        int stock = stock(row(right, 1));
        click(row(right, 1).findViewById(R.id.right_dish_add));
        assertEquals("1", text(menu, R.id.shopping_cart_total_num));
        // Row 1's dish costs 32.0, so one unit shows as ¥ 32.0 in the cart bar, with one decimal.
        assertEquals("¥ 32.0", text(menu, R.id.tv_total_price));
        // Row 7's dish has no stock left, so add only shows the toast and the count stays at 1.
        click(row(right, 7).findViewById(R.id.right_dish_add));
        assertEquals("库存已不足了~", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(menu, R.id.shopping_cart_total_num));
        Dialog cart = openCart(menu);
        View line = ((RecyclerView) cart.findViewById(R.id.rv_cart)).getChildAt(0);
        assertEquals("红烧牛肉饭", text(line, R.id.tv_cart_name));
        click(line.findViewById(R.id.iv_cart_add));
        assertEquals("2", text(((RecyclerView) cart.findViewById(R.id.rv_cart)).getChildAt(0), R.id.tv_cart_count));
        // Two units at 32.0 give ¥ 64.00; the dialog total uses two decimals where the bar uses
        // one.
        assertEquals("¥ 64.00", text(cart.getWindow().getDecorView(), R.id.tv_cart_total));
        // Clearing dismisses the dialog, zeroes the count, gives row 1 back its original stock and
        // hides its quantity view.
        click(cart.findViewById(R.id.tv_cart_clear));
        assertFalse(cart.isShowing());
        assertEquals("0", text(menu, R.id.shopping_cart_total_num));
        assertEquals(stock, stock(row(right, 1)));
        assertEquals(View.GONE, row(right, 1).findViewById(R.id.right_dish_account).getVisibility());
        // Without login, submit opens a dialog offering 去登陆 instead of moving on.
        click(menu.findViewById(R.id.tv_commit_order));
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登陆"));
        TestServer.loginDemo();
        // After login an empty cart only toasts; once one unit is added, submit starts
        // OrderConfirmActivity, which Robolectric records rather than launches.
        click(menu.findViewById(R.id.tv_commit_order));
        assertEquals("您还没有选择餐品哦~", ShadowToast.getTextOfLatestToast());
        click(row(right, 1).findViewById(R.id.right_dish_add));
        click(menu.findViewById(R.id.tv_commit_order));
        assertEquals(OrderConfirmActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    // Cart count, price and stock left follow add/remove, menu and search show the same stock once taken, and the menu's rows
    // follow what search added once the menu is back.
    @Test
    public void stockAndTotalsFollowAddAndRemove() {
        OrderingMealsActivity menu = openMenu();
        RecyclerView right = menu.findViewById(R.id.right_menu);
        int stock = stock(row(right, 1));
        click(row(right, 1).findViewById(R.id.right_dish_add));
        click(row(right, 1).findViewById(R.id.right_dish_add));
        click(row(right, 6).findViewById(R.id.right_dish_add));
        click(row(right, 1).findViewById(R.id.right_dish_remove));
        // Two adds and one remove on row 1 leave one unit at 32.0, plus one unit of row 6 at 6.0:
        // count 2, total 32.0 + 6.0 = 38.0, and row 1's stock down by one.
        assertEquals(2, ModelShopCart.getInstance().getShoppingAccount());
        assertEquals(38.0, ModelShopCart.getInstance().getShoppingTotalPrice(), 0.001);
        assertEquals("¥ 38.0", text(menu, R.id.tv_total_price));
        assertEquals(stock - 1, stock(row(right, 1)));
        // Search reads the same cart, so the first 牛肉 hit already shows the stock the menu
        // lowered.
        SearchGoodsActivity search = search(menu, "牛肉");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertEquals(stock - 1, stock(list.getChildAt(0)));
        click(list.getChildAt(0).findViewById(R.id.right_dish_add));
        // Rebinding and laying out the list makes the row show stock after this add: one less
        // again, and the cart count reaches 2 + 1 = 3.
        list.getAdapter().notifyDataSetChanged();
        layout(search);
        assertEquals(stock - 2, stock(list.getChildAt(0)));
        assertEquals("3", text(search, R.id.shopping_cart_total_num));
        // Resuming the menu lets it redraw; row 1 then shows 2 units, one added from each screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
        assertEquals("2", text(row(right, 1), R.id.right_dish_account));
    }

    // Edits made in the cart dialog show in the menu and search rows once it is dismissed.
    @Test
    public void cartDialogDismissRefreshesMenuAndSearchRows() {
        OrderingMealsActivity menu = openMenu();
        RecyclerView right = menu.findViewById(R.id.right_menu);
        // One add on the menu and one + in the dialog make 2, which row 1 must show after the
        // dialog is dismissed and the menu laid out.
        click(row(right, 1).findViewById(R.id.right_dish_add));
        Dialog cart = openCart(menu);
        click(((RecyclerView) cart.findViewById(R.id.rv_cart)).getChildAt(0).findViewById(R.id.iv_cart_add));
        cart.dismiss();
        layout(menu);
        assertEquals("2", text(row(right, 1), R.id.right_dish_account));
        SearchGoodsActivity search = search(menu, "牛肉");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        cart = openCart(search);
        // − in the dialog opened over search takes the 2 back to 1, which the first search row
        // must show after dismiss.
        click(((RecyclerView) cart.findViewById(R.id.rv_cart)).getChildAt(0).findViewById(R.id.iv_cart_remove));
        cart.dismiss();
        layout(search);
        assertEquals("1", text(list.getChildAt(0), R.id.right_dish_account));
    }

    // detail over the menu shows banner, big image, rich text and adds; back closes the image, then the page.
    @Test
    public void dishDetailOverMenu() {
        OrderingMealsActivity menu = openMenu();
        RecyclerView right = menu.findViewById(R.id.right_menu);
        int stock = stock(row(right, 1));
        // Tapping a row opens GoodsDetailFragment inside the same activity; detail() finds its
        // view.
        click(row(right, 1));
        View page = detail(menu);
        assertEquals("红烧牛肉饭", text(page, R.id.tv_dish_name));
        assertTrue(text(page, R.id.xRichText).contains("精选牛腩慢火红烧"));
        click(page.findViewById(R.id.right_dish_add));
        assertEquals("1", text(page, R.id.right_dish_account));
        // The stock text follows the add: 剩余 + (stock − 1) + 份.
        assertEquals("剩余" + (stock - 1) + "份", text(page, R.id.tv_dish_number));
        ViewPager big = openBigImage(page);
        // The big image pager holds 3 pages for this dish.
        assertEquals(3, big.getAdapter().getCount());
        // The first back hides only the big image pager and leaves the fragment visible; the
        // second back hides the fragment, and the menu row then shows the unit added on the detail
        // page.
        menu.onBackPressed();
        layout(menu);
        assertEquals(View.GONE, big.getVisibility());
        assertTrue(detailFragment(menu).isVisible());
        menu.onBackPressed();
        layout(menu);
        assertFalse(detailFragment(menu).isVisible());
        assertEquals("1", text(row(right, 1), R.id.right_dish_account));
    }

    // search filters the loaded goods by title, hints on empty keyword and no hit, adds, removes, opens the detail.
    @Test
    public void searchFiltersLoadedGoods() {
        // An empty keyword only toasts the prompt; find() resets toasts before each search, so the
        // latest toast belongs to that search.
        SearchGoodsActivity search = search(openMenu(), "");
        assertEquals("请输入关键词搜索吧~", ShadowToast.getTextOfLatestToast());
        find(search, "汉堡");
        assertEquals("没有搜索到相关商品~", ShadowToast.getTextOfLatestToast());
        // 饭 matches two loaded titles; the second, 宫保鸡丁饭, is used for add, remove and opening the
        // detail.
        find(search, "饭");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("宫保鸡丁饭", text(list.getChildAt(1), R.id.right_dish_name));
        click(list.getChildAt(1).findViewById(R.id.right_dish_add));
        assertEquals("1", text(search, R.id.shopping_cart_total_num));
        click(list.getChildAt(1).findViewById(R.id.right_dish_remove));
        assertEquals("0", text(search, R.id.shopping_cart_total_num));
        click(list.getChildAt(1));
        assertEquals("宫保鸡丁饭", text(detail(search), R.id.tv_dish_name));
    }

    // A row tapped while the next search runs still adds and redraws; the list changes when that search lands.
    @Test
    public void rowTappedWhileNextSearchRunsStillAdds() {
        SearchGoodsActivity search = search(openMenu(), "饭");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        ((TextView) search.findViewById(R.id.et_search)).setText("汉堡");
        // performClick is called directly so nothing waits for the 汉堡 search; the list still holds
        // the 饭 results when row 1 is tapped.
        search.findViewById(R.id.tv_search).performClick();
        list.getChildAt(1).findViewById(R.id.right_dish_add).performClick();
        // Measuring and laying out the list at its current size rebinds the tapped row without
        // idling the main looper, so its 1 is checked before the search reply lands.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals("1", text(list.getChildAt(1), R.id.right_dish_account));
        // Once loading hides, the 汉堡 search has landed: the no-hit toast shows and the list is
        // empty.
        waitFor(() -> search.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("没有搜索到相关商品~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // Back on search with the big image open closes only the image; the page reopens without it.
    @Test
    public void searchBackClosesBigImageFirst() {
        SearchGoodsActivity search = search(openMenu(), "饭");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        click(list.getChildAt(0));
        ViewPager big = openBigImage(detail(search));
        search.onBackPressed();
        layout(search);
        assertEquals(View.GONE, big.getVisibility());
        assertTrue(detailFragment(search).isVisible());
        search.onBackPressed();
        layout(search);
        assertFalse(detailFragment(search).isVisible());
        // After the detail closes, tapping the second row reopens the page with the big image
        // still hidden and the new dish shown.
        click(list.getChildAt(1));
        assertEquals(View.GONE, big.getVisibility());
        assertEquals("宫保鸡丁饭", text(detail(search), R.id.tv_dish_name));
    }

    /**
     * Clicks the menu's search bar, builds SearchGoodsActivity from the recorded intent because
     * Robolectric doesn't start it, then runs the keyword.
     */
    private static SearchGoodsActivity search(OrderingMealsActivity menu, String keyword) {
        click(menu.findViewById(R.id.ll_search_root));
        SearchGoodsActivity search = Robolectric.buildActivity(SearchGoodsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        find(search, keyword);
        return search;
    }

    private static void find(SearchGoodsActivity search, String keyword) {
        ((TextView) search.findViewById(R.id.et_search)).setText(keyword);
        // With toasts reset first, a toast read afterwards came from this search and not an
        // earlier one.
        ShadowToast.reset();
        click(search.findViewById(R.id.tv_search));
        // The search is done when the loading view is GONE; layout then binds the result rows.
        waitFor(() -> search.findViewById(R.id.loading).getVisibility() == View.GONE);
        layout(search);
    }

    private static Dialog openCart(Activity activity) {
        click(activity.findViewById(R.id.shopping_cart));
        Dialog cart = ShadowDialog.getLatestDialog();
        // Fails early if the click showed some other dialog.
        assertTrue(cart instanceof RxDialogShopCart);
        layout(activity);
        return cart;
    }

    /**
     * Returns the first GoodsDetailFragment the activity holds, or null when none was added, in
     * which case detail() throws NullPointerException.
     */
    private static Fragment detailFragment(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsDetailFragment) return f;
        }
        return null;
    }

    private static View detail(FragmentActivity activity) {
        layout(activity);
        return detailFragment(activity).getView();
    }

    private static ViewPager openBigImage(View page) {
        ViewGroup banner = page.findViewById(R.id.banner);
        click(((ViewGroup) banner.getChildAt(0)).getChildAt(0));
        ViewPager big = page.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, big.getVisibility());
        return big;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and laying out give the position a bound view; findViewByPosition returns null
        // for positions that aren't laid out.
        list.scrollToPosition(position);
        layout((Activity) list.getContext());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static int stock(View row) {
        // Keeps only the digits of the stock label, so text such as 剩余5份 gives 5; a label with no
        // digits makes parseInt throw.
        return Integer.parseInt(text(row, R.id.tv_store).replaceAll("\\D", ""));
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

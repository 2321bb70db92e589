/*
 * Drives the home tabs, messages, news, attractions, train keypad and loading dialog as
 * Robolectric activities, with data fetched over HTTP from the test server. Shared helpers keep
 * the tests short. openHome waits for the home screen's first load, opened clicks a view and
 * returns the intent it started, and row binds a fresh view holder for one list position. drag
 * fakes a vertical swipe and layout idles the main looper. To force failures, several tests swap
 * "/api/" for "/none/" in the base URL of the EasyHttp singleton, which gives 404s. The singleton
 * keeps that URL until a test sets it back.
 */
package com.cylavo.meals12306;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.cylavo.meals12306.adapter.AdapterNews;
import com.cylavo.meals12306.entity.down.NewsEntity;
import com.cylavo.meals12306.entity.down.TouristAttractionEntity;
import com.cylavo.meals12306.ui.activity.AttractoinDetailActivity;
import com.cylavo.meals12306.ui.activity.LoginActivity;
import com.cylavo.meals12306.ui.activity.MessageActivity;
import com.cylavo.meals12306.ui.activity.NewsActivity;
import com.cylavo.meals12306.ui.activity.NewsAndMessageDetailActivity;
import com.cylavo.meals12306.ui.activity.OrderingMealsActivity;
import com.cylavo.meals12306.ui.activity.RideInfoActivity;
import com.cylavo.meals12306.ui.activity.TouristAttractionActivity;
import com.cylavo.meals12306.ui.activity.TrainTimesActivity;
import com.cylavo.meals12306.view.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndContentTest extends ServerTest {

    // the launcher splash hands over to the four tabs; the orders tab asks for login without a token.
    @Test
    public void splashOpensTabsAndOrdersNeedLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash class is read from the manifest's launcher intent by reflection, so the test
        // follows whichever activity is declared as launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Advances the main looper by 1.5 s so any hand-over posted within that delay runs before
        // the finishing check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getChildCount());
        // Each tab is a ViewGroup whose second child is its label. Index 2 is the orders tab.
        assertEquals("订单", ((TextView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(1)).getText().toString());
        // With no token stored, tapping orders starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), opened(tabs.getChildAt(2)).getComponent().getClassName());
        // The order fragment is never added in this case.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("order"));
    }

    // banner and two announcements from the server; their entries open detail, attractions, food and news.
    @Test
    public void homeLoadsBannerAndRecommendations() {
        NewMainActivity main = openHome();
        ViewGroup banner = main.findViewById(R.id.banner);
        // The banner's first child is its ViewPager. It must hold at least three pages.
        assertTrue(((ViewPager) banner.getChildAt(0)).getAdapter().getCount() >= 3);
        ViewGroup recommend = main.findViewById(R.id.ll_recomment_container);
        assertEquals(2, recommend.getChildCount());
        Intent detail = opened(recommend.getChildAt(0));
        assertEquals(NewsAndMessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // TYPE 1 marks a news detail. The messages tab opens the same detail activity with TYPE 2.
        assertEquals(1, detail.getIntExtra("TYPE", 0));
        assertEquals("列车订餐服务全新上线", ((NewsEntity.ResultBean) detail.getSerializableExtra("NEWS_DATA")).getTitle());
        Intent spots = opened(main.findViewById(R.id.ll_tourist_attraction));
        assertEquals(TouristAttractionActivity.class.getName(), spots.getComponent().getClassName());
        assertEquals(1, spots.getIntExtra("TYPE", 0));
        // The food entry reuses the TYPE extra with value 2.
        assertEquals(2, opened(main.findViewById(R.id.ll_dish_root)).getIntExtra("TYPE", 0));
        assertEquals(NewsActivity.class.getName(), opened(main.findViewById(R.id.ll_more)).getComponent().getClassName());
    }

    // A failed first load shows the error icon; a tap on it reloads the banner and recommendations.
    @Test
    public void errorIconRetriesTheLoad() {
        String good = EasyHttp.getInstance().getBaseUrl();
        // Every request now goes to a path the server rejects with 404, so the first load fails.
        EasyHttp.getInstance().setBaseUrl(good.replace("/api/", "/none/"));
        final NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        final View hint = main.findViewById(R.id.tv_loading_hint);
        TestServer.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // The good URL must be restored before the tap, or the retry would fail again.
        EasyHttp.getInstance().setBaseUrl(good);
        TestServer.click(main.findViewById(R.id.loading));
        // The tap hides the hint immediately, before the reload answers.
        assertEquals(View.GONE, hint.getVisibility());
        final ViewGroup recommend = main.findViewById(R.id.ll_recomment_container);
        // The retry is complete once both recommendations are back and the loading view is gone
        // again.
        TestServer.waitFor(() -> recommend.getChildCount() == 2 && main.findViewById(R.id.loading).getVisibility() == View.GONE);
    }

    // A pull-to-refresh whose banner request fails still closes the refresh header.
    @Test
    public void refreshEndsWhenBannerFails() {
        NewMainActivity main = openHome();
        // The URL is broken only after the first load, so only the refresh request fails.
        EasyHttp.getInstance().setBaseUrl(EasyHttp.getInstance().getBaseUrl().replace("/api/", "/none/"));
        ViewGroup refresh = main.findViewById(R.id.refreshLayout);
        // Direction 1 drags downward, which pulls the refresh header.
        drag(refresh, 1);
        // The failure surfaces as a toast carrying the HTTP status text.
        TestServer.waitFor(() -> "HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        // A zero translation on the content child means the header has closed.
        assertEquals(0f, refresh.getChildAt(0).getTranslationY(), 0f);
    }

    // the messages tab lists notices of type 1, collapses same-day dates and opens detail TYPE 2.
    @Test
    public void messagesTabListsNotices() {
        NewMainActivity main = openHome();
        // Index 1 is the messages tab. Its fragment is then found under the tag "message".
        TestServer.click(((ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1));
        final RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("message").getView().findViewById(R.id.recyclerView);
        // A full first page holds 20 notices.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            TextView time = row(list, i).findViewById(R.id.tv_time);
            // A hidden date becomes an empty string, so the joined result shows which rows carry a
            // date.
            shown[i] = time.getVisibility() == View.VISIBLE ? time.getText().toString() : "";
        }
        // Rows 0 and 3 start new days. Rows 1 and 2 share row 0's date, so their dates are hidden,
        // giving two empty slots.
        assertEquals("2024-05-20,,,2024-05-19", String.join(",", shown));
        Intent detail = opened(row(list, 0).findViewById(R.id.tv_content));
        assertEquals(2, detail.getIntExtra("TYPE", 0));
        assertEquals("订单已送达", ((NewsEntity.ResultBean) detail.getSerializableExtra("NEWS_DATA")).getTitle());
    }

    // Load-more fetches the next page; a short page ends load-more.
    @Test
    public void shortPageEndsLoadMore() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView list = messages.findViewById(R.id.recyclerView);
        ViewGroup refresh = messages.findViewById(R.id.refreshLayout);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolls to the last item and lets layout run, so the upward drag that follows happens at
        // the list's end.
        list.scrollToPosition(19);
        layout();
        // Direction -1 drags upward, which triggers load-more.
        drag(refresh, -1);
        // Page 2 adds 8 notices (20 to 28). Being shorter than 20, it marks the last page.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 28);
        list.scrollToPosition(27);
        layout();
        // After the short page, a further upward pull leaves the content at rest, with translation
        // 0.
        drag(refresh, -1);
        assertEquals(0f, refresh.getChildAt(0).getTranslationY(), 0f);
    }

    // A failed load-more is asked again by the next pull: page 2 still follows page 1.
    @Test
    public void failedLoadMoreAsksForTheSamePage() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final RecyclerView list = messages.findViewById(R.id.recyclerView);
        ViewGroup refresh = messages.findViewById(R.id.refreshLayout);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        layout();
        String good = EasyHttp.getInstance().getBaseUrl();
        // Only the load-more request fails; the first page already loaded with the good URL.
        EasyHttp.getInstance().setBaseUrl(good.replace("/api/", "/none/"));
        drag(refresh, -1);
        TestServer.waitFor(() -> "HTTP 404 Not Found".equals(ShadowToast.getTextOfLatestToast()));
        EasyHttp.getInstance().setBaseUrl(good);
        drag(refresh, -1);
        // Reaching 28 again means page 2 was requested. It is the same 8-item page as in
        // shortPageEndsLoadMore, so the failed attempt did not move the page counter on.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 28);
    }

    // announcements (type 2) open their detail with title, date and rich text.
    @Test
    public void newsOpensDetail() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final RecyclerView list = news.findViewById(R.id.recyclerView);
        // The news list holds 4 announcements.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4);
        Intent intent = opened(row(list, 0));
        assertEquals(1, intent.getIntExtra("TYPE", 0));
        Activity detail = Robolectric.buildActivity(NewsAndMessageDetailActivity.class, intent).setup().get();
        assertEquals("列车订餐服务全新上线", text(detail, R.id.tv_news_title));
        // The date label is a fixed prefix followed by the item's full update timestamp.
        assertEquals("更新时间：2024-05-18 09:00:00", text(detail, R.id.tv_date));
        Spanned rich = (Spanned) ((TextView) detail.findViewById(R.id.xRichText)).getText();
        assertTrue(rich.toString().contains("感谢您的支持"));
        // The rich text renders exactly one inline image.
        assertEquals(1, rich.getSpans(0, rich.length(), ImageSpan.class).length);
    }

    // A row rebound to an announcement without a cover no longer shows the previous cover.
    @Test
    public void emptyCoverClearsRecycledNewsRow() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // The cover URL points at the server's image path, built from the API base URL.
        String cover = EasyHttp.getInstance().getBaseUrl().replace("/api/", "/img/news_29.png");
        // Two items: the first has a cover and the second has an empty cover string.
        List<NewsEntity.ResultBean> items = new Gson().fromJson("[{\"cover\":\"" + cover + "\",\"updated_at\":\"2024-05-18\"},"
                + "{\"cover\":\"\",\"updated_at\":\"2024-05-15\"}]", new TypeToken<List<NewsEntity.ResultBean>>() {}.getType());
        AdapterNews adapter = new AdapterNews(news, new LinearLayoutHelper());
        adapter.setDataList(items);
        // One holder is bound to both positions, which mimics a recycled row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(news.findViewById(R.id.recyclerView), 0);
        final ImageView image = holder.itemView.findViewById(R.id.iv_news_cover);
        adapter.bindViewHolder(holder, 0);
        // Waits until the first cover has actually loaded into the view.
        TestServer.waitFor(() -> image.getDrawable() != null);
        adapter.bindViewHolder(holder, 1);
        // Lets pending loads finish, so a late arrival of the old cover would show before the
        // assertion.
        TestServer.settle();
        assertNull(image.getDrawable());
    }

    // the attractions grid loads strategy type 1 and a tap opens its detail.
    @Test
    public void attractionsOpenDetail() {
        // The TYPE extra 1 selects the strategy type. The detail data checked below carries the
        // same type.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TouristAttractionActivity.class).putExtra("TYPE", 1);
        TouristAttractionActivity spots = Robolectric.buildActivity(TouristAttractionActivity.class, start).setup().get();
        final RecyclerView list = spots.findViewById(R.id.recyclerView);
        // This strategy type lists 6 attractions.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 6);
        Intent intent = opened(row(list, 0));
        assertEquals(AttractoinDetailActivity.class.getName(), intent.getComponent().getClassName());
        TouristAttractionEntity.ResultBean.DataBean data =
                (TouristAttractionEntity.ResultBean.DataBean) intent.getSerializableExtra("ATTRACTION_DATA");
        assertEquals(1, data.getType());
        Activity detail = Robolectric.buildActivity(AttractoinDetailActivity.class, intent).setup().get();
        // The detail screen shows the title carried in the ATTRACTION_DATA extra.
        assertEquals(data.getTitle(), text(detail, R.id.tv_news_title));
    }

    // A first load that lands after its screen is gone is dropped there, with no crash.
    @Test
    public void firstLoadAfterTheScreenIsGone() {
        for (Class<? extends Activity> type : Arrays.asList(MessageActivity.class, NewsActivity.class,
                TouristAttractionActivity.class, NewMainActivity.class)) {
            // Each screen is destroyed straight after start, so its first request completes only
            // afterwards. settle lets that late answer arrive, and the test passes if nothing
            // throws.
            Robolectric.buildActivity(type).create().start().destroy();
            TestServer.settle();
        }
    }

    // the train-number keypad types and hides; ride info confirm opens the menu.
    @Test
    public void trainKeypadAndRideInfo() {
        TrainTimesActivity times = Robolectric.buildActivity(TrainTimesActivity.class).setup().get();
        // Tapping the train-number field shows the keypad as a popup window.
        TestServer.click(times.findViewById(R.id.tv_train_times));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View keys = pop.getContentView();
        // The sixth key of the first row and the first key of the second row together type "K1".
        TestServer.click(((ViewGroup) keys.findViewById(R.id.ll_first_root)).getChildAt(5));
        TestServer.click(((ViewGroup) keys.findViewById(R.id.ll_second_root)).getChildAt(0));
        assertEquals("K1", ((TextView) keys.findViewById(R.id.tv_keyboard_times)).getText().toString());
        ViewGroup fourth = keys.findViewById(R.id.ll_fourth_root);
        // The last key of the fourth row closes the keypad.
        TestServer.click(fourth.getChildAt(fourth.getChildCount() - 1));
        assertFalse(pop.isShowing());
        RideInfoActivity ride = Robolectric.buildActivity(RideInfoActivity.class).setup().get();
        assertEquals(OrderingMealsActivity.class.getName(), opened(ride.findViewById(R.id.btn_confirm)).getComponent().getClassName());
    }

    // the loading dialog shows non-cancelable and undimmed, and dismisses.
    @Test
    public void loadingDialogShowsAndDismisses() {
        Activity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Idling the looper commits the dialog fragment's transaction before it is looked up.
        LoadingDialog.getInstance().showLoading(activity);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment shown = (DialogFragment) activity.getFragmentManager().findFragmentByTag("");
        assertTrue(shown.getDialog().isShowing());
        assertFalse(shown.isCancelable());
        // The dim-behind flag bit must be clear, so the screen behind is not darkened.
        assertEquals(0, shown.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        LoadingDialog.getInstance().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismiss and another idle, the fragment is no longer attached.
        assertFalse(shown.isAdded());
    }

    private static NewMainActivity openHome() {
        final NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The loading view turning GONE marks the end of the home screen's first load.
        TestServer.waitFor(() -> main.findViewById(R.id.loading).getVisibility() == View.GONE);
        return main;
    }

    private static Intent opened(View view) {
        // Clearing the queue first means the returned intent belongs to this click, or is null if
        // the click started nothing.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        TestServer.click(view);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The adapter is used as a raw type, so binding needs the unchecked suppression.
     */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for each call, so any position can be read whether
        // or not it is laid out on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void layout() {
        // 100 ms of looper time lets pending scroll and layout work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Sends four events at x=100: down at y=1000, a move just past the touch slop, a move 300 dp
     * further, and up at that last spot. With a slop of 8 px at density 1, the y values would be
     * 1000, 1009, 1309 and 1309 for direction 1.
     */
    private static void drag(View view, int direction) {
        // Adding 1 makes the first move strictly exceed the slop, so the drag is recognised.
        float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop() + 1;
        float far = 300 * view.getResources().getDisplayMetrics().density;
        float[] ys = {1000, 1000 + direction * slop, 1000 + direction * (slop + far), 1000 + direction * (slop + far)};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // Every event shares one down time and event time; only the action and y change.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}

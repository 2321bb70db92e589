/*
 * Launches every Activity the app's manifest declares under Robolectric, after filling the shared
 * singletons (route, goods, cart) from the test server so that screens which read them at creation
 * find data. Each Activity gets one Intent carrying every extra any of its callers might pass. It
 * is driven through setup, its posted main-looper work is run, and then its decor view is checked
 * as shown. The singletons are cleared in a finally block so later tests don't inherit this route
 * and cart.
 */
package com.cylavo.meals12306;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cylavo.meals12306.entity.ModelShopCart;
import com.cylavo.meals12306.entity.down.GoodsEntity;
import com.cylavo.meals12306.entity.down.NewsEntity;
import com.cylavo.meals12306.entity.down.RailInfoEntity;
import com.cylavo.meals12306.entity.down.TouristAttractionEntity;
import com.cylavo.meals12306.entity.instance.DishInfoInstance;
import com.cylavo.meals12306.entity.instance.RailInfoInstance;
import com.cylavo.meals12306.utils.DateUtil;
import com.cylavo.meals12306.utils.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesSmokeTest extends ServerTest {

    // Every Activity of the manifest is created and resumed with the extras and state its callers give it.
    @Test
    public void everyManifestActivityStarts() throws Exception {
        TestServer.loginDemo();
        // Today's date is sent with the K1 request; the first and fourth stops of the answer
        // become the start and end stations below.
        List<RailInfoEntity.ResultBean.ListBean> stops = GsonUtil.getGson().fromJson(
                get("railInformation?trainCode=K1&date=" + DateUtil.getDateNoH_M_S(System.currentTimeMillis())),
                RailInfoEntity.class).getResult().getList();
        RailInfoInstance.getInstance().setRailInfoList(stops);
        RailInfoInstance.getInstance().setStartStationData(stops.get(0));
        RailInfoInstance.getInstance().setEndStationData(stops.get(3));
        List<GoodsEntity.ResultBean> goods = GsonUtil.getGson().fromJson(
                get("goods?trainCode=K1&start_station_no=01&end_station_no=04"), GoodsEntity.class).getResult();
        DishInfoInstance.getInstance().setGoodsDatas(goods);
        // One dish goes into the cart so screens that read the cart don't start empty.
        ModelShopCart.getInstance().addShoppingSingle(goods.get(0).getGoods_list().get(0));
        NewsEntity.ResultBean notice = GsonUtil.getGson().fromJson(
                get("notice?page=1&type=2&limit=1"), NewsEntity.class).getResult().get(0);
        TouristAttractionEntity.ResultBean.DataBean spot = GsonUtil.getGson().fromJson(
                get("strategy?page=1&type=1&limit=1"), TouristAttractionEntity.class).getResult().getData().get(0);

        // Reading the Activities through the package manager means a newly declared Activity joins
        // the loop without editing the test.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // The floor of 22 makes the test fail, rather than pass with nothing checked, if fewer
        // Activities come back.
        assertTrue(activities.length >= 22);
        try {
            for (ActivityInfo info : activities) {
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                // Every Activity gets the same extras; an Activity that reads none of these keys
                // is unaffected by them.
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                        .putExtra("TYPE", 1).putExtra("NEWS_DATA", notice).putExtra("ATTRACTION_DATA", spot)
                        .putExtra("FLAG", 3).putExtra("PHONE", "13800138000").putExtra("CODE", "123456")
                        .putExtra("ORDER_ID", "20240520000001");
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                // setup() runs create, start and resume; idling the main looper then runs work
                // those callbacks posted, so errors there surface before this Activity's check,
                // whose message is its class name.
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(info.name, activity.getWindow().getDecorView().isShown());
            }
        } finally {
            // Runs even when an Activity fails, so the next test sees no leftover route, goods or
            // cart.
            ModelShopCart.getInstance().clear();
            RailInfoInstance.getInstance().clear();
            DishInfoInstance.getInstance().clear();
        }
    }

    /**
     * Reads the whole response body as one string: the \A delimiter matches only at the start of
     * input, so next() returns everything, and an empty body makes next() throw
     * NoSuchElementException.
     */
    private static String get(String path) throws Exception {
        Scanner scanner = new Scanner(new URL(TestServer.start().baseUrl() + path).openStream(), "UTF-8");
        return scanner.useDelimiter("\\A").next();
    }
}

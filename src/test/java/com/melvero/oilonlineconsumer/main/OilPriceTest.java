package com.melvero.oilonlineconsumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.mine.MineFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Fuel prices by city: the city from the public IP or the location, or picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class OilPriceTest {

    @Test
    public void pricesByCity() {
        // on mobile data the city comes from the public IP (the stand-in places this machine in 上海)
        MainActivity main = MineFlow.main();
        main.findViewById(R.id.mainmgr_check_price).performClick();
        final Activity price = Flow.next(main);
        assertTrue(price instanceof OilPriceSearchActivity);
        assertTrue(shows(price, "上海市 | 选择城市 | 零标号柴油 | 7.39 | 沪89#汽油 | 7.30 | 沪92#汽油 | 7.82 | 沪95#汽油 | 8.32"));

        // other cities from the list
        pick(price, 4, "广州");
        assertTrue(shows(price, "广州 | 选择城市 | 零标号柴油 | 7.42 | 90#汽油 | 7.35 | 93#汽油 | 7.91 | 97#汽油 | 8.57"));
        pick(price, 31, "拉萨");
        assertTrue(shows(price, "拉萨 | 选择城市 | 零标号柴油 | 8.16 | 90#汽油 | 8.05 | 93#汽油 | 8.68 | 97#汽油 | 9.17"));
    }

    /** Picks the city at the position of the city list, as the user does, and hands it back. */
    private static void pick(Activity price, int position, String city) {
        price.findViewById(R.id.tv_mainmgr_oilpricesearch_other).performClick();
        Activity cities = Flow.next(price);
        assertTrue(cities instanceof CitySelectActivity);
        ListView list = (ListView) cities.findViewById(R.id.yh_lv_cityselect_citylist);
        assertEquals(city, list.getAdapter().getItem(position));
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(cities.isFinishing());
        ShadowActivity s = shadowOf(cities);
        shadowOf(price).receiveResult(cities.getIntent(), s.getResultCode(), s.getResultIntent());
    }

    @Test
    public void onWifiTheLocationIsAsked() {
        // on wifi the screen asks for the location; the device finds no fix, so it shows 北京
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = MineFlow.main();
        main.findViewById(R.id.mainmgr_check_price).performClick();
        Activity price = Flow.next(main);
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        assertEquals(location[0], shadowOf(price).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        price.onRequestPermissionsResult(2, location,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(shows(price, "北京市 | 选择城市 | 零标号柴油 | 7.45 | 京89#汽油 | 7.38 | 京92#汽油 | 7.86 | 京95#汽油 | 8.37"));
    }

    private static boolean shows(final Activity price, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return Flow.texts(price).contains(text);
            }
        });
    }
}

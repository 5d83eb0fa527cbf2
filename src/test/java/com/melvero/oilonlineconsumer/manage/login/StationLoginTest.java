package com.melvero.oilonlineconsumer.manage.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StationLoginTest {

    @Test
    public void stationLogin() {
        MainActivity main = StationLogin.login();
        assertNotNull(main);
        String t = Flow.texts(main);
        System.out.println(t);
        assertTrue(t, t.contains("城东加油站"));
    }
}

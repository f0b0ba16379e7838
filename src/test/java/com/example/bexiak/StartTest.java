package com.example.bexiak;

import static org.junit.Assert.assertEquals;

import com.example.bexiak.activity.IndexActivity;
import com.example.bexiak.activity.SplashActivity;
import com.example.bexiak.util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    @Test
    public void job01_launcherStoresIsPutawayAndOpensIndex() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        started(IndexActivity.class);
        assertEquals("1", prefs().getPrefence(Config.is_putaway));
    }

    @Test
    public void launcherWithNoBackendStillOpensIndex() throws Exception {
        // the backend is out of reach: every request goes to a proxy port where nothing listens
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            started(IndexActivity.class);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("", prefs().getPrefence(Config.is_putaway));
    }
}

package com.example.bexiak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.example.bexiak.activity.HomeFragment;
import com.example.bexiak.activity.IndexActivity;
import com.example.bexiak.activity.MoreMarketFragment;
import com.example.bexiak.activity.PersonFragment;
import com.example.bexiak.activity.SplashActivity;
import com.example.bexiak.util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void job02_tabsByClickAndByIntentAndBackOnce() {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTab(index, HomeFragment.class, R.id.index_txt);
        click(index, R.id.index_person);
        assertTab(index, MoreMarketFragment.class, R.id.person_txt);
        click(index, R.id.index_home);
        assertTab(index, HomeFragment.class, R.id.index_txt);

        Intent mine = new Intent().putExtra("id", 2);
        index = Robolectric.buildActivity(IndexActivity.class, mine).setup().get();
        idle();
        assertTab(index, PersonFragment.class, R.id.more_txt);

        index.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
    }

    private static void assertTab(IndexActivity index, Class<? extends Fragment> fragment, int onText) {
        idle();
        assertTrue(fragment.isInstance(index.getSupportFragmentManager().findFragmentByTag("fragment")));
        int blue = index.getResources().getColor(R.color.blue);
        for (int text : new int[]{R.id.index_txt, R.id.person_txt, R.id.more_txt}) {
            assertEquals(text == onText, ((TextView) index.findViewById(text)).getCurrentTextColor() == blue);
        }
    }
}

/*
 * Robolectric tests of MainActivity's tab pages, its rate menu item and the interstitial flow that
 * follows a result from KotaActivity, each run with JobApiRule in place. Each test builds the
 * activity through setupActivity, then drives it through shadows: menu clicks, the queue of
 * started activities and delivered results. The interstitial test reads ProvinsiFragment's private
 * mInterstitialAd field by reflection to count failed loads, so it depends on that field's name
 * and on a fixed order: list adapter ready, row click, KotaActivity result, then that result fed
 * back to MainActivity.
 */
package com.sydalio.belgiumjobssearch;

import static com.sydalio.belgiumjobssearch.JobApiRule.idleUntil;
import static com.sydalio.belgiumjobssearch.JobApiRule.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.sydalio.belgiumjobssearch.fragment.BookmarkFragment;
import com.sydalio.belgiumjobssearch.fragment.CategoryFragment;
import com.sydalio.belgiumjobssearch.fragment.HomeFragment;
import com.sydalio.belgiumjobssearch.fragment.KotaActivity;
import com.sydalio.belgiumjobssearch.fragment.ProvinsiFragment;
import com.sydalio.belgiumjobssearch.tools.Constans;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public JobApiRule api = new JobApiRule();

    @Test
    public void startsWithFourPages() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Tab order matters: index 1 must read States, so a tab inserted before it breaks this
        // assertion.
        assertEquals("States", tabs.getTabAt(1).getText().toString());
        // The four page calls name the fragment classes the tabs are expected to hold, from Home
        // to Bookmark.
        page(activity, HomeFragment.class);
        page(activity, ProvinsiFragment.class);
        page(activity, CategoryFragment.class);
        page(activity, BookmarkFragment.class);
    }

    @Test
    public void rateOpensStoreListing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // getNextStartedActivity gives the first queued intent, so the rate click must be the only
        // activity start since setup.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Constans.PARAM.PLAY_STORE_URL, intent.getDataString());
    }

    @Test
    public void resultOfSixthStateBringsInterstitial() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ProvinsiFragment states = page(activity, ProvinsiFragment.class);
        final ListView list = (ListView) states.getView().findViewById(R.id.listprovinsi);
        // The adapter isn't set right after setup, so the test waits for it instead of reading it
        // at once.
        idleUntil(() -> list.getAdapter() != null);

        // Position 5 is the sixth row; getView builds a fresh row whose click must be what starts
        // KotaActivity for a result.
        list.getAdapter().getView(5, null, list).performClick();
        // This intent is used twice: to build KotaActivity and as the request that the result is
        // matched against below.
        Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
        KotaActivity cities = Robolectric.buildActivity(KotaActivity.class, opened).setup().get();
        // KotaActivity must set IKLAN_CODE as its result during setup, with no user action.
        assertEquals(Constans.PARAM.IKLAN_CODE, shadowOf(cities).getResultCode());

        // The stand-in has no ad to give: the interstitial's load ends in "no fill".
        Field field = ProvinsiFragment.class.getDeclaredField("mInterstitialAd");
        field.setAccessible(true);
        // A one-element array lets the anonymous listener count, since captured locals must be
        // effectively final.
        final int[] failures = {0};
        ((InterstitialAd) field.get(states)).setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                failures[0]++;
            }
        });
        // Handing IKLAN_CODE back to MainActivity is what should set off the interstitial load
        // whose failure is counted.
        shadowOf(activity).receiveResult(opened, Constans.PARAM.IKLAN_CODE, null);
        idleUntil(() -> failures[0] == 1);
        // After the failed load the states page must still be attached.
        assertTrue(states.isAdded());
    }
}

package com.sydalio.belgiumjobssearch;

import static com.sydalio.belgiumjobssearch.JobApiRule.idleUntil;
import static com.sydalio.belgiumjobssearch.JobApiRule.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.sydalio.belgiumjobssearch.fragment.CategoryFragment;
import com.sydalio.belgiumjobssearch.fragment.KotaActivity;
import com.sydalio.belgiumjobssearch.fragment.ProvinsiFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Rule
    public JobApiRule api = new JobApiRule();

    static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** Clicks the row and gives the screen that it opened. */
    static Intent click(ListView list, int position) {
        list.getAdapter().getView(position, null, list).performClick();
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void statesOpenTheirCitiesWhichOpenTheirJobs() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView states = (ListView) page(main, ProvinsiFragment.class).getView().findViewById(R.id.listprovinsi);
        idleUntil(() -> states.getAdapter() != null);
        assertEquals(11, states.getAdapter().getCount());
        assertEquals("Oost-Vlaanderen", row(states, 2));

        Intent intent = click(states, 0);
        assertEquals(KotaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("KEY_STATE_ID"));
        assertEquals("Antwerpen", intent.getStringExtra("KEY_STATE_NAME"));

        KotaActivity kota = Robolectric.buildActivity(KotaActivity.class, intent).setup().get();
        assertEquals("Cities in Antwerpen", kota.getSupportActionBar().getTitle());
        ListView cities = (ListView) kota.findViewById(R.id.listkota);
        idleUntil(() -> cities.getAdapter() != null);
        assertEquals(3, cities.getAdapter().getCount());

        intent = click(cities, 1);
        assertEquals(ListCariActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Mechelen", intent.getStringExtra("KEY_CITY_LOCATION"));
        assertEquals("", intent.getStringExtra("KEY_KEY_WORDS"));
        assertEquals("be", intent.getStringExtra("KEY_CODE_COUNTRY"));
    }

    @Test
    public void categoriesOpenTheirJobs() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ListView categories = (ListView) page(main, CategoryFragment.class).getView().findViewById(R.id.listprovinsi);
        idleUntil(() -> categories.getAdapter() != null);
        assertEquals(6, categories.getAdapter().getCount());

        Intent intent = click(categories, 1);
        assertEquals(ListCariActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Healthcare", intent.getStringExtra("KEY_KEY_WORDS"));
        assertEquals("be", intent.getStringExtra("KEY_CODE_COUNTRY"));
    }

    @Test
    public void failureOffersRetry() throws Exception {
        api.stop();
        Intent intent = new Intent().putExtra("KEY_STATE_ID", "8").putExtra("KEY_STATE_NAME", "Hainaut");
        KotaActivity kota = Robolectric.buildActivity(KotaActivity.class, intent).setup().get();
        TextView message = (TextView) kota.findViewById(R.id.pleasewait);
        View retry = kota.findViewById(R.id.btnCobaLagi);
        idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(kota.getString(R.string.gagal), message.getText().toString());

        api.start();
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        ListView cities = (ListView) kota.findViewById(R.id.listkota);
        idleUntil(() -> cities.getAdapter() != null);
        assertEquals("Mons", row(cities, 1));
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void leavingBeforeTheListsFailKeepsTheAppAlive() throws Exception {
        AtomicInteger finished = new AtomicInteger();
        App.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.incrementAndGet();
            }
        });
        // A server that takes the states' and categories' requests and drops them only after
        // their pages are gone.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty("webapi.root", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        idleUntil(() -> finished.get() == 2);
    }
}

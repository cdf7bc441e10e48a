/*
 * Shows the cities of one state, named by the KEY_STATE_ID and KEY_STATE_NAME intent extras,
 * fetched from the web API with Volley, plus a banner ad that stays hidden until it loads.
 * onCreate reads the extras, titles the toolbar, wires the views and then sends the request. The
 * screen moves between loading, list and failure-with-retry states. Leaving through back or the
 * toolbar's up arrow finishes the activity with a slide animation.
 */
package com.sydalio.belgiumjobssearch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sydalio.belgiumjobssearch.App;
import com.sydalio.belgiumjobssearch.R;
import com.sydalio.belgiumjobssearch.adapter.KotaAdapter;
import com.sydalio.belgiumjobssearch.model.Cities;
import com.sydalio.belgiumjobssearch.tools.Constans;
import com.sydalio.belgiumjobssearch.tools.WebApi;
import com.sydalio.belgiumjobssearch.volley.toolbox.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class KotaActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = KotaActivity.class.getSimpleName();

    /**
     * Set in getBundleExtras. The id goes into the request as the state parameter and the name
     * into the toolbar title.
     */
    private String GET_STATE_ID;
    private String GET_STATE_NAME;
    private String GET_COUNTRY_CODE;

    private ProgressBar progressloading;
    private Button btncobalagi;
    private TextView txtplease;

    private ListView listView;
    private KotaAdapter kotaAdapter;

    private AdView adView;
    private AdRequest adRequest;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kota_activity);
        // Tells the screen that opened this one to show its interstitial ad.
        setResult(Constans.PARAM.IKLAN_CODE);

        // Order matters: the extras must be read before the toolbar title and the request use
        // them, and the views and adapter must exist before initKotalist touches them.
        getBundleExtras();
        initToolbar();
        initView();
        initAdapter();
        initKotalist();
        initAdmob();

    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // R.string.city_title is a format string filled with the state name.
            actionBar.setTitle(String.format(getString(R.string.city_title), GET_STATE_NAME));
        }
    }

    private void initAdapter() {
        kotaAdapter = new KotaAdapter();
    }

    private void initView() {
        listView = findViewById(R.id.listkota);
        progressloading = findViewById(R.id.progressbar);
        btncobalagi = findViewById(R.id.btnCobaLagi);
        btncobalagi.setOnClickListener(this);
        txtplease = findViewById(R.id.pleasewait);

    }

    /**
     * Loading shows the spinner and the wait text; loaded shows only the list. The retry button
     * stays hidden in both.
     */
    private void updateUI(boolean loading) {
        if (loading) {
            listView.setVisibility(View.GONE);
            progressloading.setVisibility(View.VISIBLE);
            btncobalagi.setVisibility(View.GONE);
            txtplease.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            progressloading.setVisibility(View.GONE);
            btncobalagi.setVisibility(View.GONE);
            txtplease.setVisibility(View.GONE);
        }

    }

    /**
     * Expects the starting intent to carry extras with both keys; a missing key leaves its field
     * null.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        GET_STATE_ID = bundle.getString("KEY_STATE_ID");
        GET_STATE_NAME = bundle.getString("KEY_STATE_NAME");
    }

    /**
     * Sends a city list request filtered by the state id and tagged with TAG, and Volley parses
     * the reply into Cities for the success listener. The retry button calls this again, which
     * first resets the screen to the loading state.
     */
    private void initKotalist() {
        updateUI(true);
        txtplease.setText(getString(R.string.loading));
        Map<String, String> mParams = new HashMap<>();
        mParams.put("api", WebApi.API_KEY);
        mParams.put("state", GET_STATE_ID);
        mParams.put("limit", "-1");

        String URL = WebApi.newInstance()
                .buildURI(WebApi.CITY, WebApi.LIST, mParams)
                .toString();

        GsonRequest<Cities> request = new GsonRequest<>(URL, Cities.class, new Response.Listener<Cities>() {
            @Override
            public void onResponse(Cities response) {
                // Fills and attaches the adapter, then leaves the loading state.
                kotaAdapter.setList(response.getResult());
                listView.setAdapter(kotaAdapter);

                updateUI(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure state: list and spinner hidden, retry button and the R.string.gagal
                // message shown.
                error.printStackTrace();
                listView.setVisibility(View.GONE);
                progressloading.setVisibility(View.GONE);
                btncobalagi.setVisibility(View.VISIBLE);
                txtplease.setText(getString(R.string.gagal));
                txtplease.setVisibility(View.VISIBLE);
            }

        });

        App.getRequestQueue().add(request).setTag(TAG);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * Loads the banner ad. The listener hides the view when loading fails and shows it when an ad
     * arrives.
     */
    private void initAdmob() {
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * The toolbar's up arrow closes the screen with the same slide animation as back, and the
     * event still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCobaLagi:
                initKotalist();
                break;
        }
    }
}

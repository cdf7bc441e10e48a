package com.sydalio.belgiumjobssearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydalio.belgiumjobssearch.adapter.SearchResultAdapter;
import com.sydalio.belgiumjobssearch.model.SearchResults;
import com.sydalio.belgiumjobssearch.tools.Constans;
import com.sydalio.belgiumjobssearch.tools.WebApi;
import com.sydalio.belgiumjobssearch.volley.toolbox.GsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the jobs that the web API finds for the keyword, location and country given by the
 * launching intent, with retry on failure.
 */
public class ListCariActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = ListCariActivity.class.getSimpleName();

    private String GET_KEY_WORDS;
    private String GET_CITY_LOCATION;
    private String GET_CODE_COUNTRY;
    private String GET_TAG;

    private ProgressBar progressloading;
    private Button btncobalagi;
    private TextView txtplease;

    private ListView listView;
    private SearchResultAdapter searchResultAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_cari_activity);
        // Tells the screen that opened this one to show its interstitial ad.
        setResult(Constans.PARAM.IKLAN_CODE);

        getBundleExtras();
        initToolbar();
        initView();
        searchResultAdapter = new SearchResultAdapter();
        initSearch();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        GET_KEY_WORDS = bundle.getString("KEY_KEY_WORDS");
        GET_CITY_LOCATION = bundle.getString("KEY_CITY_LOCATION");
        GET_CODE_COUNTRY = bundle.getString("KEY_CODE_COUNTRY");
        GET_TAG = bundle.getString("KEY_TAG");
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A search by city has no keyword: the city names the list then.
            actionBar.setTitle(GET_KEY_WORDS.isEmpty() ? GET_CITY_LOCATION : GET_KEY_WORDS);
        }
    }

    private void initView() {
        listView = findViewById(R.id.listkota);
        progressloading = findViewById(R.id.progressbar);
        btncobalagi = findViewById(R.id.btnCobaLagi);
        btncobalagi.setOnClickListener(this);
        txtplease = findViewById(R.id.pleasewait);
    }

    private void updateUI(boolean loading) {
        listView.setVisibility(loading ? View.GONE : View.VISIBLE);
        progressloading.setVisibility(loading ? View.VISIBLE : View.GONE);
        btncobalagi.setVisibility(View.GONE);
        txtplease.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void initSearch() {
        updateUI(true);
        txtplease.setText(getString(R.string.loading));
        Map<String, String> mParams = new HashMap<>();
        mParams.put("api", WebApi.API_KEY);
        mParams.put("keyword", GET_KEY_WORDS);
        mParams.put("location", GET_CITY_LOCATION);
        mParams.put("cc", GET_CODE_COUNTRY);
        mParams.put("limit", "-1");

        String URL = WebApi.newInstance()
                .buildURI(WebApi.JOB, WebApi.SEARCH, mParams)
                .toString();

        // Keep the API key out of the log
        Log.d(TAG, "URL SEARCH from " + GET_TAG + ": " + URL.replace(mParams.get("api"), "***"));

        GsonRequest<SearchResults> request = new GsonRequest<>(URL, SearchResults.class, new Response.Listener<SearchResults>() {
            @Override
            public void onResponse(SearchResults response) {
                searchResultAdapter.setList(response.getResult());
                listView.setAdapter(searchResultAdapter);

                updateUI(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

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
        if (view.getId() == R.id.btnCobaLagi) {
            initSearch();
        }
    }
}

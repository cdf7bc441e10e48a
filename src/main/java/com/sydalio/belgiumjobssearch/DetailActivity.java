package com.sydalio.belgiumjobssearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydalio.belgiumjobssearch.database.JobsORM;
import com.sydalio.belgiumjobssearch.model.DatumSearchResults;
import com.sydalio.belgiumjobssearch.model.SearchResults;
import com.sydalio.belgiumjobssearch.tools.WebApi;
import com.sydalio.belgiumjobssearch.volley.toolbox.GsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one job: its fields from the launching intent at once, its summary from the web API, and
 * a bookmark action that stores it.
 */
public class DetailActivity extends AppCompatActivity {

    public static final String TAG = DetailActivity.class.getSimpleName();

    private DatumSearchResults job;
    private TextView txtringkasan;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);

        Bundle bundle = getIntent().getExtras();
        job = new DatumSearchResults();
        job.setId(bundle.getString("KEY_LOKER_ID"));
        job.setJobTitle(bundle.getString("KEY_LOKER_JUDUL"));
        job.setCompany(bundle.getString("KEY_LOKER_PERUSAHAAN"));
        job.setDateHuman(bundle.getString("KEY_LOKER_WAKTUPOST"));
        job.setSource(bundle.getString("KEY_LOKER_SUMBER"));
        job.setCity(bundle.getString("KEY_LOKER_KOTA"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(job.getJobTitle());
        }

        ((TextView) findViewById(R.id.loker_judul)).setText(job.getJobTitle());
        ((TextView) findViewById(R.id.loker_perusahaan)).setText(job.getCompany());
        ((TextView) findViewById(R.id.loker_waktupost)).setText(job.getDateHuman());
        ((TextView) findViewById(R.id.loker_sumber)).setText(job.getSource());
        ((TextView) findViewById(R.id.loker_kota)).setText(job.getCity());
        txtringkasan = findViewById(R.id.loker_ringkasan);

        initDetail();
    }

    private void initDetail() {
        txtringkasan.setText(getString(R.string.loading));
        Map<String, String> mParams = new HashMap<>();
        mParams.put("api", WebApi.API_KEY);
        mParams.put("id", job.getId());

        String URL = WebApi.newInstance()
                .buildURI(WebApi.JOB, WebApi.DETAIL, mParams)
                .toString();

        GsonRequest<SearchResults> request = new GsonRequest<>(URL, SearchResults.class, new Response.Listener<SearchResults>() {
            @Override
            public void onResponse(SearchResults response) {
                job.setSummary(response.getResult().get(0).getSummary());
                txtringkasan.setText(job.getSummary());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                txtringkasan.setText(getString(R.string.gagal));
            }
        });

        App.getRequestQueue().add(request).setTag(TAG);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_bookmark) {
            // A job that is already bookmarked is updated, not added again.
            if (JobsORM.insertJob(this, job)) {
                Toast.makeText(this, R.string.bookmark_saved, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
}

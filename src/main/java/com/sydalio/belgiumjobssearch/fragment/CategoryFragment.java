/*
 * Fetches the category list from the web API with Volley and shows it, switching between a loading
 * state, the list and a failure message with a retry button. onCreate builds the adapter and the
 * interstitial once. Each onCreateView rebuilds the views and sends a new request tagged with TAG,
 * which onDestroyView cancels. The interstitial loads only when a started activity returns the
 * result code IKLAN_CODE, and it shows as soon as it has loaded.
 */
package com.sydalio.belgiumjobssearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sydalio.belgiumjobssearch.App;
import com.sydalio.belgiumjobssearch.R;
import com.sydalio.belgiumjobssearch.adapter.CategoryAdapter;
import com.sydalio.belgiumjobssearch.model.Categories;
import com.sydalio.belgiumjobssearch.tools.Constans;
import com.sydalio.belgiumjobssearch.tools.WebApi;
import com.sydalio.belgiumjobssearch.volley.toolbox.GsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists categories fetched from the web API, with a retry button on failure. An interstitial ad
 * loads after result code IKLAN_CODE.
 */
public class CategoryFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = CategoryFragment.class.getSimpleName();

    ListView listCategory;
    CategoryAdapter categoryAdapter;

    private ProgressBar progressloading;
    private Button btncobalagi;
    private TextView txtplease;

    /**
     * Created once in onCreate with the ad unit from R.string.interstitial_full_screen.
     * onActivityResult loads it and its listener shows it.
     */
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_category, container, false);

        initView(rootView);
        initListState();

        return rootView;
    }

    /**
     * Looks up views in the freshly inflated layout and hooks the retry button to onClick. It must
     * run before initListState, which touches these views.
     */
    private void initView(View rootView) {
        listCategory = rootView.findViewById(R.id.listprovinsi);
        progressloading = rootView.findViewById(R.id.progressbar);
        btncobalagi = rootView.findViewById(R.id.btnCobaLagi);
        btncobalagi.setOnClickListener(this);
        txtplease = rootView.findViewById(R.id.pleasewait);

    }

    private void initAdapter() {
        categoryAdapter = new CategoryAdapter();
    }

    /**
     * Loading shows the spinner and the wait text; loaded shows only the list. The retry button
     * stays hidden in both, and only the error listener in initListState shows it.
     */
    private void updateUI(boolean loading) {
        if (loading) {
            listCategory.setVisibility(View.GONE);
            progressloading.setVisibility(View.VISIBLE);
            btncobalagi.setVisibility(View.GONE);
            txtplease.setVisibility(View.VISIBLE);
        } else {
            listCategory.setVisibility(View.VISIBLE);
            progressloading.setVisibility(View.GONE);
            btncobalagi.setVisibility(View.GONE);
            txtplease.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the list URL from the api and limit parameters and queues a GsonRequest on the shared
     * App queue. Volley parses the body into Categories and calls one of the two listeners below.
     * A second call, as the retry button makes, first puts the screen back into the loading state.
     */
    private void initListState() {
        updateUI(true);
        txtplease.setText(getString(R.string.loading));
        Map<String, String> mParams = new HashMap<>();
        mParams.put("api", WebApi.API_KEY);
        mParams.put("limit", "-1");

        String URL = WebApi.newInstance()
                .buildURI(WebApi.CATEGORY, WebApi.LIST, mParams)
                .toString();

        // Keep the API key out of the log
        Log.d(TAG, "URL SEARCH: " + URL.replace(mParams.get("api"), "***"));

        GsonRequest<Categories> request = new GsonRequest<>(URL, Categories.class, new Response.Listener<Categories>() {
            @Override
            public void onResponse(Categories response) {
                // Fills the adapter with the parsed results and attaches it, then leaves the
                // loading state.
                categoryAdapter.setList(response.getResult());
                listCategory.setAdapter(categoryAdapter);

                updateUI(false);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure state: list and spinner hidden, retry button and the R.string.gagal text
                // shown.
                error.printStackTrace();
                listCategory.setVisibility(View.GONE);
                progressloading.setVisibility(View.GONE);
                btncobalagi.setVisibility(View.VISIBLE);
                txtplease.setText(getString(R.string.gagal));
                txtplease.setVisibility(View.VISIBLE);
            }
        });

        // The tag lets onDestroyView cancel this request along with any other request from this
        // fragment.
        App.getRequestQueue().add(request).setTag(TAG);
    }

    private void initAdmob() {
        adRequest = new AdRequest.Builder().build();

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Shows the ad right after it finishes loading, so an IKLAN_CODE result leads straight to
        // a full-screen ad once loading succeeds.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code IKLAN_CODE starts an ad load, whatever the requestCode. Other results
        // are ignored.
        switch (resultCode) {
            case Constans.PARAM.IKLAN_CODE:
                mInterstitialAd.loadAd(adRequest);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
        initAdmob();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The answer would reach views and resources that are gone; onCreateView asks again.
        App.getRequestQueue().cancelAll(TAG);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCobaLagi:
                initListState();
                break;
        }
    }
}

/*
 * Fetches the states of the country in WebApi.CODE_COUNTRY from the web API with Volley and lists
 * them, moving between a loading state, the list and a failure message with a retry button.
 * onCreate makes the adapter and the interstitial once. Every onCreateView inflates new views and
 * sends a request tagged with TAG, and onDestroyView cancels that request. A result code of
 * IKLAN_CODE from a started activity loads the interstitial, which shows as soon as it has loaded.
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
import com.sydalio.belgiumjobssearch.adapter.ProvinsiAdapter;
import com.sydalio.belgiumjobssearch.model.States;
import com.sydalio.belgiumjobssearch.tools.Constans;
import com.sydalio.belgiumjobssearch.tools.WebApi;
import com.sydalio.belgiumjobssearch.volley.toolbox.GsonRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the states for country code "be", with a retry button on failure. An interstitial ad loads
 * after result code IKLAN_CODE.
 */
public class ProvinsiFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = ProvinsiFragment.class.getSimpleName();

    ListView listProvinsi;
    ProvinsiAdapter provinsiAdapter;

    private ProgressBar progressloading;
    private Button btncobalagi;
    private TextView txtplease;

    /**
     * Made once in onCreate with the ad unit from R.string.interstitial_full_screen.
     * onActivityResult starts its load and the listener shows it.
     */
    private InterstitialAd mInterstitialAd;
    private AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_provinsi, container, false);

        initView(rootView);
        initListState();

        return rootView;
    }

    /**
     * Binds the views of the new layout and sets this fragment as the retry button's listener. It
     * has to run before initListState, which changes these views.
     */
    private void initView(View rootView) {
        listProvinsi = rootView.findViewById(R.id.listprovinsi);
        progressloading = rootView.findViewById(R.id.progressbar);
        btncobalagi = rootView.findViewById(R.id.btnCobaLagi);
        btncobalagi.setOnClickListener(this);
        txtplease = rootView.findViewById(R.id.pleasewait);

    }

    private void initAdapter() {
        provinsiAdapter = new ProvinsiAdapter();
    }

    /**
     * The loading state shows the spinner and the wait text; the loaded state shows only the list.
     * Neither state shows the retry button, which only the error listener in initListState
     * reveals.
     */
    private void updateUI(boolean loading) {
        if (loading) {
            listProvinsi.setVisibility(View.GONE);
            progressloading.setVisibility(View.VISIBLE);
            btncobalagi.setVisibility(View.GONE);
            txtplease.setVisibility(View.VISIBLE);
        } else {
            listProvinsi.setVisibility(View.VISIBLE);
            progressloading.setVisibility(View.GONE);
            btncobalagi.setVisibility(View.GONE);
            txtplease.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the state list URL from the api, cc and limit parameters and adds a GsonRequest to
     * the shared App queue. Volley turns the body into States and calls one of the two listeners
     * below. Each call, including one from the retry button, resets the screen to the loading
     * state first.
     */
    private void initListState() {
        updateUI(true);
        txtplease.setText(getString(R.string.loading));
        Map<String, String> mParams = new HashMap<>();
        mParams.put("api", WebApi.API_KEY);
        mParams.put("cc", WebApi.CODE_COUNTRY);
        mParams.put("limit", "-1");

        String URL = WebApi.newInstance()
                .buildURI(WebApi.STATE, WebApi.LIST, mParams)
                .toString();

        // Keep the API key out of the log
        Log.d(TAG, "URL SEARCH: " + URL.replace(mParams.get("api"), "***"));

        GsonRequest<States> request = new GsonRequest<>(URL, States.class, new Response.Listener<States>() {
            @Override
            public void onResponse(States response) {
                // Puts the parsed states into the adapter and attaches it, then ends the loading
                // state.
                provinsiAdapter.setList(response.getResult());
                listProvinsi.setAdapter(provinsiAdapter);

                updateUI(false);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failure state: list and spinner hidden, retry button and the R.string.gagal text
                // shown.
                error.printStackTrace();
                listProvinsi.setVisibility(View.GONE);
                progressloading.setVisibility(View.GONE);
                btncobalagi.setVisibility(View.VISIBLE);
                txtplease.setText(getString(R.string.gagal));
                txtplease.setVisibility(View.VISIBLE);
            }
        });

        // The tag lets onDestroyView cancel this request together with any other request from this
        // fragment.
        App.getRequestQueue().add(request).setTag(TAG);
    }

    private void initAdmob() {
        adRequest = new AdRequest.Builder().build();

        mInterstitialAd = new InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Shows the ad immediately after it loads, so an IKLAN_CODE result ends in a full-screen
        // ad once loading succeeds.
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

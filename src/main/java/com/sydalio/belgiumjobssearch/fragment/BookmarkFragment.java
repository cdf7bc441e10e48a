/*
 * Shows the bookmarked jobs read through JobsORM in a list, or a page bundled in the app's assets
 * when that read returns null. onCreate reads the jobs and makes the adapter once. onCreateView
 * uses that read to pick the list or the page, and onResume reads again so that a job saved while
 * the screen was away shows on return.
 */
package com.sydalio.belgiumjobssearch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.sydalio.belgiumjobssearch.R;
import com.sydalio.belgiumjobssearch.adapter.FavoriteAdapter;
import com.sydalio.belgiumjobssearch.database.JobsORM;
import com.sydalio.belgiumjobssearch.model.DatumSearchResults;

import java.util.List;

public class BookmarkFragment extends Fragment {
    public static final String TAG = BookmarkFragment.class.getSimpleName();

    private ListView lvfavorite;
    private FavoriteAdapter favoriteAdapter;

    private WebView webView;
    /**
     * Result of the last JobsORM.getJobs call. Null selects the asset page; a non-null list, even
     * an empty one, selects the list.
     */
    private List<DatumSearchResults> mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_bookmark, container, false);
        lvfavorite = rootView.findViewById(R.id.lvfavorite);
        webView = rootView.findViewById(R.id.webview);

        if (mList != null) {
            favoriteAdapter.setList(mList);
            lvfavorite.setAdapter(favoriteAdapter);
            webView.setVisibility(View.GONE);
        } else {
            String noFavorites = "file:///android_asset/nofavorites.html";
            webView.loadUrl(noFavorites);
            webView.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, so the first layout already knows which of the two views
        // to show.
        mList = JobsORM.getJobs(getContext());

        favoriteAdapter = new FavoriteAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        favoriteAdapter.notifyDataSetChanged();

        mList = JobsORM.getJobs(getContext());
        // Only a non-null result switches to the list; on null the views stay as they were.
        if (mList != null) {
            favoriteAdapter.setList(mList);
            lvfavorite.setAdapter(favoriteAdapter);
            webView.setVisibility(View.GONE);
        }
    }
}

/*
 * Robolectric tests of the search flow from HomeFragment's form to ListCariActivity and
 * DetailActivity, and of bookmarks kept through JobsORM and shown by BookmarkFragment. The search
 * helper fills the form, clicks search and returns the intent the click started, or null when none
 * was started. The results test builds ListCariActivity from that intent, so the intent's extras
 * are the only link between the two screens. The detail test waits for the summary before
 * bookmarking, because the saved job is checked against it. The bookmark test relies on pause then
 * resume to refresh the list after a direct database insert.
 */
package com.sydalio.belgiumjobssearch;

import static com.sydalio.belgiumjobssearch.JobApiRule.idleUntil;
import static com.sydalio.belgiumjobssearch.JobApiRule.page;
import static com.sydalio.belgiumjobssearch.JobsORMTest.job;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalio.belgiumjobssearch.database.JobsORM;
import com.sydalio.belgiumjobssearch.fragment.BookmarkFragment;
import com.sydalio.belgiumjobssearch.fragment.HomeFragment;
import com.sydalio.belgiumjobssearch.model.DatumSearchResults;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public JobApiRule api = new JobApiRule();

    private static Intent search(MainActivity main, String keyword, String location) {
        View form = page(main, HomeFragment.class).getView();
        ((EditText) form.findViewById(R.id.edittext_katakunci)).setText(keyword);
        ((EditText) form.findViewById(R.id.edittext_lokasi)).setText(location);
        form.findViewById(R.id.btn_search).performClick();
        // Robolectric gives null here when the click started nothing, which the empty-keyword test
        // depends on.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void searchListsTheMatchingJobs() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Intent intent = search(main, "developer", "vlaanderen");
        ListCariActivity results = Robolectric.buildActivity(ListCariActivity.class, intent).setup().get();
        ListView list = (ListView) results.findViewById(R.id.listkota);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("105", ((DatumSearchResults) list.getAdapter().getItem(0)).getId());

        // A result row's click must start the next screen with the job's title under the extra key
        // KEY_LOKER_JUDUL.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("Android Developer", shadowOf(results).getNextStartedActivity().getStringExtra("KEY_LOKER_JUDUL"));
    }

    @Test
    public void emptyKeywordShowsErrorAndOpensNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // An empty keyword must block the search even when a location is filled in.
        assertNull(search(main, "", "Gent"));
        TextInputLayout layout = (TextInputLayout) page(main, HomeFragment.class).getView().findViewById(R.id.textinput_title);
        assertEquals(main.getString(R.string.message_kt_kunci), layout.getError().toString());
    }

    @Test
    public void detailShowsSummaryAndBookmarksOnce() throws Exception {
        // The same extra keys that a result row's click sets, so the detail screen is tested
        // without a search.
        Intent intent = new Intent().putExtra("KEY_LOKER_ID", "102").putExtra("KEY_LOKER_JUDUL", "Nurse");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView summary = (TextView) detail.findViewById(R.id.loker_ringkasan);
        // Waiting matters here: the bookmark taken below is compared against this summary text.
        idleUntil(() -> summary.getText().toString().startsWith("Care"));
        assertEquals("Nurse", ((TextView) detail.findViewById(R.id.loker_judul)).getText().toString());

        shadowOf(detail).clickMenuItem(R.id.action_bookmark);
        // A second click must still leave one saved job, and the latest toast still reads
        // bookmark_saved.
        shadowOf(detail).clickMenuItem(R.id.action_bookmark);
        assertEquals(detail.getString(R.string.bookmark_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(1, JobsORM.getJobs(detail).size());
        assertEquals(summary.getText().toString(), JobsORM.findJobById(detail, "102").getSummary());
    }

    @Test
    public void bookmarksShowAndDeleteOnYesOnly() {
        // A controller rather than setupActivity, so the same activity can be paused and resumed
        // later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View page = page(controller.get(), BookmarkFragment.class).getView();
        WebView noFavorites = (WebView) page.findViewById(R.id.webview);
        // With no bookmarks the page shows a local HTML asset in its WebView instead of a list.
        assertEquals("file:///android_asset/nofavorites.html", shadowOf(noFavorites).getLastLoadedUrl());

        JobsORM.insertJob(controller.get(), job("109", "Truck Driver"));
        // The insert goes past the UI, so the page is expected to pick it up only when the
        // activity passes through pause and resume.
        controller.pause().resume();
        ListView list = (ListView) page.findViewById(R.id.lvfavorite);
        assertEquals(View.GONE, noFavorites.getVisibility());
        assertEquals(1, list.getAdapter().getCount());

        // The row built here is kept and its delete icon is clicked twice, each click opening a
        // confirmation dialog.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.icon_favorites).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the dialog button posted before the count is read;
        // after the negative answer the job must stay.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());

        row.findViewById(R.id.icon_favorites).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        // Once the last job is deleted, getJobs gives null, not an empty list.
        assertNull(JobsORM.getJobs(controller.get()));
    }
}

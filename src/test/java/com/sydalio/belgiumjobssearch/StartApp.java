/*
 * Runs MainActivity under Robolectric with JobApiRule and prints its first screen to standard
 * output: the toolbar title, each tab's text, the search form's hints and button text, and every
 * row of the states list. It asserts nothing, so it fails only when something it reads is missing,
 * such as a view id that finds nothing.
 */
package com.sydalio.belgiumjobssearch;

import static com.sydalio.belgiumjobssearch.JobApiRule.idleUntil;
import static com.sydalio.belgiumjobssearch.JobApiRule.page;

import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sydalio.belgiumjobssearch.fragment.HomeFragment;
import com.sydalio.belgiumjobssearch.fragment.ProvinsiFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test; the README says how to run it): launches MainActivity under Robolectric
 * against the job API stand-in and prints what its first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Rule
    public JobApiRule api = new JobApiRule();

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        System.out.println("== " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("[" + tabs.getTabAt(i).getText() + "]");
        }
        View form = page(main, HomeFragment.class).getView();
        // The keyword hint is read from the TextInputLayout, the location hint from the EditText
        // itself.
        System.out.println("Search: " + ((TextInputLayout) form.findViewById(R.id.textinput_title)).getHint()
                + " | " + ((EditText) form.findViewById(R.id.edittext_lokasi)).getHint()
                + " | " + ((Button) form.findViewById(R.id.btn_search)).getText());
        ListView states = (ListView) page(main, ProvinsiFragment.class).getView().findViewById(R.id.listprovinsi);
        // The states list has no adapter right after setup, so the loop waits for one; each row is
        // then printed through BrowseTest.row.
        idleUntil(() -> states.getAdapter() != null);
        for (int i = 0; i < states.getAdapter().getCount(); i++) {
            System.out.println("States: " + BrowseTest.row(states, i));
        }
    }
}

/*
 * Search form with a keyword field and a location field. Pressing search checks the keyword and,
 * if it is present, opens ListCariActivity with both texts, the country code from WebApi and this
 * fragment's TAG as extras. Apart from the view references set in onCreateView, the fragment keeps
 * no state.
 */
package com.sydalio.belgiumjobssearch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sydalio.belgiumjobssearch.ListCariActivity;
import com.sydalio.belgiumjobssearch.R;
import com.sydalio.belgiumjobssearch.tools.WebApi;

public class HomeFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Wraps the keyword field and shows its validation error.
     */
    private TextInputLayout katakunciLayout;

    private AppCompatEditText edtkata_kunci;
    private AppCompatEditText edtkata_lokasi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        edtkata_kunci = rootView.findViewById(R.id.edittext_katakunci);
        edtkata_lokasi = rootView.findViewById(R.id.edittext_lokasi);

        edtkata_kunci.setFocusableInTouchMode(true);
        edtkata_lokasi.setFocusableInTouchMode(true);

        katakunciLayout = rootView.findViewById(R.id.textinput_title);

        Button btnsearch = rootView.findViewById(R.id.btn_search);
        btnsearch.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                cariLoker();
                break;
        }
    }

    /**
     * The keyword must be non-empty; the location may be empty and is passed as it is. Example:
     * the keyword "nurse" with a blank location starts the search with KEY_CITY_LOCATION set to an
     * empty string, while a blank keyword only shows R.string.message_kt_kunci and starts nothing.
     */
    private void cariLoker() {

        String katakunci = edtkata_kunci.getText().toString();
        String katalokasi = edtkata_lokasi.getText().toString();

        // Clears any error left from an earlier press before checking again.
        katakunciLayout.setErrorEnabled(false);

        if (edtkata_kunci.length() == 0) {
            katakunciLayout.setError(getString(R.string.message_kt_kunci));
        }

        if (edtkata_kunci.length() != 0) {

            Intent i = new Intent(getActivity(), ListCariActivity.class);
            i.putExtra("KEY_KEY_WORDS", katakunci);
            i.putExtra("KEY_CITY_LOCATION", katalokasi);
            i.putExtra("KEY_CODE_COUNTRY", WebApi.CODE_COUNTRY);
            i.putExtra("KEY_TAG", TAG);
            startActivity(i);

        }
    }
}

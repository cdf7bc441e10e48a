package com.sydalio.belgiumjobssearch.adapter;

import android.content.Context;
import android.content.Intent;

import com.sydalio.belgiumjobssearch.ListCariActivity;
import com.sydalio.belgiumjobssearch.fragment.CategoryFragment;
import com.sydalio.belgiumjobssearch.model.Datum;
import com.sydalio.belgiumjobssearch.tools.WebApi;

/**
 * List adapter for categories; a row searches the jobs of that category.
 */
public class CategoryAdapter extends NameAdapter {

    @Override
    protected Intent intentFor(Context context, Datum item) {
        Intent i = new Intent(context, ListCariActivity.class);
        i.putExtra("KEY_KEY_WORDS", item.getName());
        i.putExtra("KEY_CITY_LOCATION", "");
        i.putExtra("KEY_CODE_COUNTRY", WebApi.CODE_COUNTRY);
        i.putExtra("KEY_TAG", CategoryFragment.TAG);
        return i;
    }
}

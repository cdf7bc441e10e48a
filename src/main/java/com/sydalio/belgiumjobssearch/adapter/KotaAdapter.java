package com.sydalio.belgiumjobssearch.adapter;

import android.content.Context;
import android.content.Intent;

import com.sydalio.belgiumjobssearch.ListCariActivity;
import com.sydalio.belgiumjobssearch.fragment.KotaActivity;
import com.sydalio.belgiumjobssearch.model.Datum;
import com.sydalio.belgiumjobssearch.tools.WebApi;

/**
 * List adapter for cities; a row searches the jobs in that city.
 */
public class KotaAdapter extends NameAdapter {

    @Override
    protected Intent intentFor(Context context, Datum item) {
        Intent i = new Intent(context, ListCariActivity.class);
        i.putExtra("KEY_KEY_WORDS", "");
        i.putExtra("KEY_CITY_LOCATION", item.getName());
        i.putExtra("KEY_CODE_COUNTRY", WebApi.CODE_COUNTRY);
        i.putExtra("KEY_TAG", KotaActivity.TAG);
        return i;
    }
}

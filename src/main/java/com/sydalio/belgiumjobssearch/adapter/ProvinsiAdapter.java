package com.sydalio.belgiumjobssearch.adapter;

import android.content.Context;
import android.content.Intent;

import com.sydalio.belgiumjobssearch.fragment.KotaActivity;
import com.sydalio.belgiumjobssearch.model.Datum;

/**
 * List adapter for states; a row opens the state's cities.
 */
public class ProvinsiAdapter extends NameAdapter {

    @Override
    protected Intent intentFor(Context context, Datum item) {
        Intent i = new Intent(context, KotaActivity.class);
        i.putExtra("KEY_STATE_ID", item.getId());
        i.putExtra("KEY_STATE_NAME", item.getName());
        return i;
    }
}

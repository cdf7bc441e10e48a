package com.sydalio.belgiumjobssearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydalio.belgiumjobssearch.R;
import com.sydalio.belgiumjobssearch.model.Datum;
import com.sydalio.belgiumjobssearch.tools.Constans;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for states, cities or categories: each row shows a name and opens the screen that
 * intentFor gives for it.
 */
public abstract class NameAdapter extends BaseArrayAdapter<Datum> {

    private List<Datum> mList = new ArrayList<>();

    /** The screen that the row of this item opens. */
    protected abstract Intent intentFor(Context context, Datum item);

    @Override
    public void setList(List<Datum> list) {
        mList.clear();
        append(list);
    }

    @Override
    public void append(List<Datum> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Datum getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        final Datum item = getItem(position);
        ((TextView) convertView).setText(item.getName());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) v.getContext();
                Intent i = intentFor(activity, item);
                // As in SearchResultAdapter: these positions open the screen for a result, which
                // brings an interstitial ad when it closes.
                if (position == 5 || position == 10 || position == 17 || position == 29 || position == 33) {
                    activity.startActivityForResult(i, Constans.PARAM.IKLAN_CODE);
                } else {
                    activity.startActivity(i);
                }
                activity.overridePendingTransition(R.anim.start_right_to_left, R.anim.start_left_to_right);
            }
        });
        return convertView;
    }
}

/*
 * Shows job search results from an in-memory list that setList replaces and append extends, and
 * each change redraws the view. getView recycles rows through a ViewHolder stored in the row's tag
 * and fills five text fields from the result. Tapping a row opens DetailActivity with the result's
 * fields as extras. Five fixed row positions launch it with startActivityForResult and
 * Constans.PARAM.IKLAN_CODE; every other row uses a plain launch.
 */
package com.sydalio.belgiumjobssearch.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydalio.belgiumjobssearch.DetailActivity;
import com.sydalio.belgiumjobssearch.R;
import com.sydalio.belgiumjobssearch.model.DatumSearchResults;
import com.sydalio.belgiumjobssearch.tools.Constans;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseArrayAdapter<DatumSearchResults> {

    /**
     * Only setList and append change this list. No entry is ever removed except by the clear in
     * setList.
     */
    private List<DatumSearchResults> mList;

    public SearchResultAdapter() {
        mList = new ArrayList<>();
    }

    @Override
    public void setList(List<DatumSearchResults> list) {
        mList.clear();
        // Append does the notify, so a replace redraws once.
        append(list);
    }

    @Override
    public void append(List<DatumSearchResults> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DatumSearchResults getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is returned as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // A reused row already holds its ViewHolder, so its views are looked up only when the row
        // is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.searchresult_item, parent, false);

            holder = new ViewHolder();
            holder.loker_judul = convertView.findViewById(R.id.loker_judul);
            holder.loker_perusahaan = convertView.findViewById(R.id.loker_perusahaan);
            holder.loker_waktupost = convertView.findViewById(R.id.loker_waktupost);
            holder.loker_sumber = convertView.findViewById(R.id.loker_sumber);
            holder.loker_kota = convertView.findViewById(R.id.loker_kota);

            convertView.setTag(holder);
        }

        // Final so the click listener below launches the result this row was bound to.
        final DatumSearchResults result = getItem(position);

        holder.loker_judul.setText(result.getJobTitle());
        holder.loker_perusahaan.setText(result.getCompany());
        holder.loker_waktupost.setText(result.getDateHuman());
        holder.loker_sumber.setText(result.getSource());
        holder.loker_kota.setText(result.getCity());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), DetailActivity.class);

                // Six fields travel as extras under the KEY_LOKER_ keys; the summary is not
                // passed.
                i.putExtra("KEY_LOKER_ID", result.getId());
                i.putExtra("KEY_LOKER_JUDUL", result.getJobTitle());
                i.putExtra("KEY_LOKER_PERUSAHAAN", result.getCompany());
                i.putExtra("KEY_LOKER_WAKTUPOST", result.getDateHuman());
                i.putExtra("KEY_LOKER_SUMBER", result.getSource());
                i.putExtra("KEY_LOKER_KOTA", result.getCity());

                // positions 5, 10, 17, 29 and 33 open the detail screen for a result with IKLAN_CODE
                if(position == 5 || position == 10 || position == 17 || position == 29 || position == 33) {
                    ((Activity) v.getContext()).startActivityForResult(i, Constans.PARAM.IKLAN_CODE);
                } else {
                    // A plain launch sends no result code back to the hosting activity.
                    v.getContext().startActivity(i);
                }

                //set new animation when selected the title
                ((Activity) v.getContext()).overridePendingTransition(R.anim.start_right_to_left, R.anim.start_left_to_right);
            }
        });

        return convertView;
    }

    /**
     * Holds the five text views of a result row. This layout has no star icon.
     */
    public class ViewHolder {
        TextView loker_judul;
        TextView loker_perusahaan;
        TextView loker_waktupost;
        TextView loker_sumber;
        TextView loker_kota;

    }
}

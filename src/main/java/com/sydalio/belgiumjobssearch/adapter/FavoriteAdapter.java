/*
 * Shows the user's bookmarked jobs from an in-memory list. setList replaces that list, append
 * extends it and removeItem drops one entry, and each of them redraws the view. getView reuses
 * rows through a ViewHolder kept in the row's tag and fills five text fields from the job. Tapping
 * a row opens DetailActivity with the job's fields as extras. Tapping the star opens a yes/no
 * dialog; yes first deletes the job from the database through JobsORM.deleteJob and then removes
 * it from the list, and no leaves both untouched.
 */
package com.sydalio.belgiumjobssearch.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalio.belgiumjobssearch.DetailActivity;
import com.sydalio.belgiumjobssearch.R;
import com.sydalio.belgiumjobssearch.database.JobsORM;
import com.sydalio.belgiumjobssearch.model.DatumSearchResults;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAdapter extends BaseArrayAdapter<DatumSearchResults> {

    /**
     * Backs every count, item and row. Only setList, append and removeItem change it.
     */
    private List<DatumSearchResults> mList;


    public FavoriteAdapter() {
        mList = new ArrayList<>();
    }

    @Override
    public void setList(List<DatumSearchResults> list) {
        // Clearing and then delegating to append means a replace fires a single
        // notifyDataSetChanged. An empty list leaves the adapter showing no rows.
        mList.clear();
        append(list);
    }

    public void removeItem(int index) {
        // Later items shift down by one, so removing index 2 of five leaves four items and the old
        // index 3 becomes 2. An index outside 0..size-1 throws IndexOutOfBoundsException.
        mList.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public void append(List<DatumSearchResults> list) {
        // New items keep their order and go after the existing ones.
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
        // The position doubles as the id, so ids follow the rows' current order rather than the
        // jobs themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run once per inflated row rather than on every bind.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // attachToRoot is false because the list adds the returned row itself.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favorite_item, parent, false);

            holder = new ViewHolder();
            holder.loker_judul = convertView.findViewById(R.id.loker_judul);
            holder.loker_perusahaan = convertView.findViewById(R.id.loker_perusahaan);
            holder.loker_waktupost = convertView.findViewById(R.id.loker_waktupost);
            holder.loker_sumber = convertView.findViewById(R.id.loker_sumber);
            holder.loker_kota = convertView.findViewById(R.id.loker_kota);
            holder.icon_favorites = convertView.findViewById(R.id.icon_favorites);

            convertView.setTag(holder);
        }

        // Captured as final so both listeners below act on the job this row was last bound to.
        final DatumSearchResults jobResult = getItem(position);

        holder.loker_judul.setText(jobResult.getJobTitle());
        holder.loker_perusahaan.setText(jobResult.getCompany());
        holder.loker_waktupost.setText(jobResult.getDateHuman());
        holder.loker_sumber.setText(jobResult.getSource());
        holder.loker_kota.setText(jobResult.getCity());

        // when user clicked on the row view
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), DetailActivity.class);

                // The summary field is not among the extras; only the six fields shown here travel
                // to DetailActivity.
                i.putExtra("KEY_LOKER_ID", jobResult.getId());
                i.putExtra("KEY_LOKER_JUDUL", jobResult.getJobTitle());
                i.putExtra("KEY_LOKER_PERUSAHAAN", jobResult.getCompany());
                i.putExtra("KEY_LOKER_WAKTUPOST", jobResult.getDateHuman());
                i.putExtra("KEY_LOKER_SUMBER", jobResult.getSource());
                i.putExtra("KEY_LOKER_KOTA", jobResult.getCity());


                // The transition override runs right after startActivity so it applies to this
                // launch; the cast requires the row's context to be an Activity.
                v.getContext().startActivity(i);

                //set new animation when selected the title
                ((Activity) v.getContext()).overridePendingTransition(R.anim.start_right_to_left, R.anim.start_left_to_right);
            }
        });

        // when user clicked on the star icon
        holder.icon_favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ask for confirmation before deleting the bookmark
                View messageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_dialog, null);
                TextView tv_my_textview = messageView.findViewById(R.id.tv_my_textview);
                // Padding values are in pixels: left 16, top 16, right 8, bottom 16.
                tv_my_textview.setPadding(16,16,8,16);
                tv_my_textview.setText(v.getResources().getString(R.string.delete_bookmark));

                Dialog dialog = new AlertDialog.Builder(v.getContext())
                        .setView(messageView)
                        .setPositiveButton(v.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The bookmark row is removed from the database by job id before
                                // the list entry, and removeItem then redraws the list.
                                JobsORM.deleteJob(v.getContext(), jobResult);
                                // position is the index this row was bound with when getView ran.
                                removeItem(position);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(v.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so rebinding a recycled row only sets text.
     */
    public class ViewHolder {
        TextView loker_judul;
        TextView loker_perusahaan;
        TextView loker_waktupost;
        TextView loker_sumber;
        TextView loker_kota;

        ImageView icon_favorites;
    }
}

/*
 * List adapter that shows one row per VideoListMode, with its name and icon. getView reuses
 * recycled rows through a ViewHolder kept in the view tag, fills the name and loads the icon
 * through Glide, falling back to a default image when loading fails.
 */
package com.mivetia.oohla.view.subscription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.subscription.api.VideoListMode;
import com.mivetia.oohla.widget.RoundImageView;

import java.util.ArrayList;

public class SubListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<VideoListMode> videoList = new ArrayList<>();

    /**
     * Holds the caller's list reference, so later changes to it appear once the list view
     * refreshes.
     */
    public SubListAdapter(Context applicationContext, ArrayList<VideoListMode> videoList) {
        context = applicationContext;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public VideoListMode getItem(int position) {
        return videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise its cached holder
        // is reused.
        if (convertView == null) {
            // Inflating without a parent means the layout's root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subscription_adapter, null);
            holder = new ViewHolder();

            holder.video_image = (RoundImageView) convertView.findViewById(R.id.video_image);
            holder.video_name = (TextView) convertView.findViewById(R.id.video_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (videoList != null && videoList.size() > 0) {
            // Scans the whole list and fills only the entry matching position, so each row costs a
            // pass over all items.
            for (int i = 0; i < videoList.size(); i++) {
                if (i == position) {
                    holder.video_name.setText(videoList.get(i).getName());
                    if (context != null) {
                        // Glide is bound to the adapter's context and shows video_default_image if
                        // the icon fails to load.
                        Glide.with(context)
                                .load(videoList.get(i).getIcon())
                                .error(R.mipmap.video_default_image)
                                .into(holder.video_image);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Caches the two row views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        RoundImageView video_image;
        TextView video_name;
    }
}

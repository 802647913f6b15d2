/*
 * Shows a list of Albumed items as rows from the item_album layout, each with a title, a
 * description and an icon loaded through Glide. The adapter holds the very list reference passed
 * to the constructor or to setList, so getCount, getItem and getView all read that one list.
 * setList swaps the list and asks attached views to redraw. Rows are recycled through a ViewHolder
 * kept as each row's tag, so child lookups happen once per inflated row.
 */
package com.mivetia.oohla.view.recording.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.album.Albumed;

import java.util.ArrayList;
import java.util.List;

public class AumbleListAdapter extends BaseAdapter {

    private Context context;

    /**
     * The empty list is replaced by whatever the constructor receives, so callers must pass a
     * non-null list, since getCount calls size() on it directly.
     */
    private List<Albumed> albumedList = new ArrayList<>();

    public AumbleListAdapter(Context context, List<Albumed> albumedList) {
        this.context = context;
        this.albumedList = albumedList;
    }

    public void setList(List<Albumed> albumedList) {
        this.albumedList = albumedList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return albumedList.size();
    }

    @Override
    public Albumed getItem(int position) {
        return albumedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row keeps its holder as its tag; a recycled convertView is filled again with this
        // position's item.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album, null);
            viewHolder = new ViewHolder();
            viewHolder.text_albumtitle = (TextView) convertView.findViewById(R.id.text_albumtitle);
            viewHolder.text_albumdesc = (TextView) convertView.findViewById(R.id.text_albumdesc);
            viewHolder.image_albumicon = (ImageView) convertView.findViewById(R.id.image_albumicon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Albumed albumed = albumedList.get(position);
        // A null entry still counts as a row, and its view is returned without being filled, so a
        // recycled row keeps the previous item's text and icon.
        if (albumed != null) {
            viewHolder.text_albumtitle.setText(albumed.getTitle());
            viewHolder.text_albumdesc.setText(albumed.getDesc());
            // Glide's into() replaces any earlier request on the same ImageView, so a recycled row
            // will not later show the icon of the item it held before.
            Glide.with(context).load(albumed.getIcon()).into(viewHolder.image_albumicon);
            Log.i("getView",albumed.getTitle());
        }
        return convertView;
    }

    /**
     * Caches the three child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private TextView text_albumtitle, text_albumdesc;
        private ImageView image_albumicon;
    }
}

/*
 * Feeds a popup list with one row per LunguagesMenu entry, each showing a language name and an
 * icon loaded through Glide; rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.mivetia.oohla.view.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mivetia.oohla.bydcare.R;
import com.mivetia.oohla.core.mode.home.api.LunguagesMenu;

import java.util.ArrayList;

public class PopWindowAdapter extends BaseAdapter {

	 private Context context;
	 
	 private ArrayList<LunguagesMenu> typeSelectlist = new ArrayList<LunguagesMenu>();
	 
	public PopWindowAdapter(Context context,ArrayList<LunguagesMenu> typeSelectlist) {
		super();
		this.context = context;
		this.typeSelectlist = typeSelectlist;
	}

	
	@Override
	public int getCount() {
		return typeSelectlist.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the LunguagesMenu entry, so callers must index the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pop_adapter, null);
			// Each newly inflated row gets a fixed height of 120 pixels, since
			// AbsListView.LayoutParams takes pixel values.
			AbsListView.LayoutParams layoutParam = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 120);
			convertView.setLayoutParams(layoutParam);

			viewholder = new ViewHolder();
			viewholder.countries = (ImageView) convertView
					.findViewById(R.id.iv_countries);
			viewholder.language = (TextView) convertView.findViewById(R.id.tv_language);
			convertView.setTag(viewholder);

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		if (typeSelectlist != null && typeSelectlist.size() > 0) {
			// The loop acts only when i equals position, so it binds just the entry at position;
			// if the icon fails to load, avatar_def is shown.
			for (int i = 0; i < typeSelectlist.size(); i++) {
				if (i == position) {
					viewholder.language.setText(typeSelectlist.get(i).getLanguage());
					Glide.with(context)
							.load(typeSelectlist.get(i).getIcon())
							.error(R.mipmap.avatar_def)
							.into(viewholder.countries);

				}

			}

		}

		return convertView;
	}
	
	static class ViewHolder {
		ImageView countries;
		TextView language;

	}
}

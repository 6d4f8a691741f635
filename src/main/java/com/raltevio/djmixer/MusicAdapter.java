package com.raltevio.djmixer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each playlist entry's name in the given row layout, whose root is a TextView. It holds the
 * caller's list itself, so changes to that list show after notifyDataSetChanged().
 */
public class MusicAdapter extends ArrayAdapter<Musicmodel> {

	public MusicAdapter(Context context, int layout, ArrayList<Musicmodel> list) {
		super(context, layout, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root must be a TextView, or this cast throws.
		TextView row = (TextView) super.getView(position, convertView, parent);
		// Replaces the toString() text that ArrayAdapter set, so the row shows the name.
		row.setText(getItem(position).name);
		return row;
	}
}

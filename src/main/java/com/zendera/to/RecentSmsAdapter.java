/*
 * Fills list rows from FreeSmsBean items. A row view is inflated from the given layout only when
 * the list has none to recycle. Every row, new or reused, is then refilled from the item at its
 * position.
 */
package com.zendera.to;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row a sent message: its number, text, and date and time.
 */
public class RecentSmsAdapter extends ArrayAdapter<FreeSmsBean> {

	int layout;

	public RecentSmsAdapter(Context context, int layout, ArrayList<FreeSmsBean> items) {
		super(context, layout, items);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A scrolled-off row is passed back here for reuse; the layout must hold number, message
		// and datetime views, or setText below runs on null.
		if (convertView == null) {
			// Passing false leaves attaching to the ListView while parent still supplies the
			// layout params.
			convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		FreeSmsBean sms = getItem(position);
		((TextView) convertView.findViewById(R.id.number)).setText(sms.getMobileno());
		((TextView) convertView.findViewById(R.id.message)).setText(sms.getMessage());
		((TextView) convertView.findViewById(R.id.datetime)).setText(sms.getDateandtime());
		return convertView;
	}
}

/*
 * Turns a list of menu items into home-menu cells, each showing an icon looked up by drawable
 * name, a text label and, when the item's notification count is positive, a numbered badge over
 * the icon. The adapter keeps the caller's list itself, and every position lookup reads it live.
 */
package com.dorletra.grammar.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletra.grammar.Application;
import com.dorletra.grammar.R;
import com.dorletra.grammar.data.api.model.MenuItem;
import com.dorletra.grammar.ui.BadgeView;

import java.util.ArrayList;

/**
 * Shows every menu item except the first, so each adapter position maps to the list index one
 * above it.
 */
public class HomeMenuItemAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<MenuItem> mMenuItems;
	
	public HomeMenuItemAdapter(Context c, ArrayList<MenuItem> menuItems){
		mContext = c;
		mMenuItems = menuItems;
	}

	@Override
	public int getCount() {
		// Requires at least one item in the list; for example, a list of 4 items gives 3 rows.
		return mMenuItems.size() - 1;
	}

	@Override
	public Object getItem(int position) {
		return mMenuItems.get(position + 1);
	}

	@Override
	public long getItemId(int position) {
		// The id is the list index, so position 0 has id 1.
		return position + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Badge sizes and colours come from the application context, while inflation and icon
		// lookup use the adapter's context.
		Resources r = Application.getContext().getResources();
		View v;
		MenuItem item = mMenuItems.get(position + 1);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.view_home_menu_item, null);
		} else {
			v = convertView;
		}
		// getIdentifier returns 0 when no drawable has that name.
		int imageId = mContext.getResources().getIdentifier(
						item.icon, 
						"drawable", 
						mContext.getPackageName());
	    TextView textView = (TextView)v.findViewById(R.id.home_menu_item_image_text);
	    textView.setText(item.text);
	    // A recycled view keeps its badge in its tag; it shows only when the count is positive.
	    BadgeView badge = (BadgeView) v.getTag();
	    if (badge != null) {
		    // Hiding it first keeps a recycled cell from showing a badge left over from an earlier
		    // item.
		    badge.setVisibility(View.GONE);
	    }
	    if (item.notifications > 0) {
		    View target = v.findViewById(R.id.home_menu_item_image);
		    if (badge == null) {
			    // The badge is created once per cell view, attached to the icon, and reused when
			    // that view is recycled.
			    badge = new BadgeView(v.getContext(), target);
			    v.setTag(badge);
		    }
		    badge.setText(Integer.toString(item.notifications));
		    // The same horizontal padding goes on both sides, with no vertical padding.
		    badge.setPadding(r.getInteger(R.integer.home_menu_item_notification_x_padding), 0,
		    		r.getInteger(R.integer.home_menu_item_notification_x_padding), 0);
		    badge.setBadgeBackgroundColor(r.getColor(R.color.home_menu_notification_background_color));
		    badge.setTextColor(r.getColor(R.color.home_menu_notification_text_color));
		    badge.show();
	    }
	    ImageView iconView = (ImageView)v.findViewById(R.id.home_menu_item_image);
	    iconView.setImageResource(imageId);
	    
	    return v;
	}

}

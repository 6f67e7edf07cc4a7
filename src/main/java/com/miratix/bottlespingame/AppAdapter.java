/*
 * Feeds the static allApps list into a grid as tiles, each a pulsing square icon above the app's
 * name, and opens the app's store link when a tile is tapped. Count, items and views all read
 * GameActivity.allApps at call time, so the list must not shrink while the grid is shown.
 */
package com.miratix.bottlespingame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

public final class AppAdapter extends BaseAdapter{
    final GameActivity activity;
	private LayoutInflater inflater;
    /**
     * One holder is shared by every getView call and only carries the views of the tile being
     * built, so no state survives between calls.
     */
    private ViewHolder holder;
    
    public AppAdapter(GameActivity activity,Context context){
    	this.activity=activity;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder=new ViewHolder(activity);
    }
    
    public final int getCount() {
        return activity.allApps.size();
    }

    public final Object getItem(int position) {
        return activity.allApps.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent) {
    	View vi=inflater.inflate(R.layout.app_item, null);
    	holder.icon=vi.findViewById(R.id.icon);
        holder.name=vi.findViewById(R.id.name);
        holder.icon.setAnimation(activity.pulseAnimation);
        // The icon is a square a third of the screen width, for example 360 px on a 1080 px
        // screen, centred at the top with the name placed below it.
        RelativeLayout.LayoutParams iconLayout=new RelativeLayout.LayoutParams(activity.screenWidth/3, activity.screenWidth/3);
        iconLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        iconLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        holder.icon.setLayoutParams(iconLayout);
        RelativeLayout.LayoutParams nameLayout=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameLayout.addRule(RelativeLayout.BELOW, R.id.icon);
        nameLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        holder.name.setLayoutParams(nameLayout);
        holder.icon.setImageBitmap(activity.allApps.get(position).getImage());
        holder.name.setText(activity.allApps.get(position).getAppName());
        vi.setOnClickListener(new AppItemClickListener(this,position));
        return vi;
    }
	
}

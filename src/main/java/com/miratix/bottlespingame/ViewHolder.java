/*
 * Carries the icon and name views of the grid tile that AppAdapter is currently building.
 */
package com.miratix.bottlespingame;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder{
	final GameActivity activity;
	ImageView icon;
	TextView name;
	
	public ViewHolder(GameActivity activity){
		this.activity=activity;
	}
	
}

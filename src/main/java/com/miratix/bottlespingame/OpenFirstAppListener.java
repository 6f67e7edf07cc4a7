/*
 * Opens the store link of the first top app when its icon is tapped; does nothing until topApps
 * holds at least one entry, and any failure to start the activity is ignored.
 */
package com.miratix.bottlespingame;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenFirstAppListener implements View.OnClickListener{
	final GameActivity activity;
	
	OpenFirstAppListener(GameActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		try{
			if(activity.topApps!=null){
				if(activity.topApps.size()>0){
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.topApps.get(0).getAppUrl())));
				}
			}
		}
		catch(Exception ex){}
	}

}

/*
 * Opens the store link of the third top app when its icon is tapped; does nothing until topApps
 * holds at least three entries, and any failure to start the activity is ignored.
 */
package com.miratix.bottlespingame;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenThirdAppListener implements View.OnClickListener{
	final GameActivity activity;
	
	OpenThirdAppListener(GameActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		try{
			if(activity.topApps!=null){
				if(activity.topApps.size()>=3){
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.topApps.get(2).getAppUrl())));
				}
			}
		}
		catch(Exception ex){}
	}

}

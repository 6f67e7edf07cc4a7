/*
 * Click handler for one grid tile that opens the app's store link, looking up allApps at the
 * stored position when tapped rather than when the tile was built.
 */
package com.miratix.bottlespingame;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AppItemClickListener implements View.OnClickListener {
	final AppAdapter adapter;
	private final int position;
	
	AppItemClickListener(AppAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.activity.allApps.get(position).getAppUrl())));
	}

}

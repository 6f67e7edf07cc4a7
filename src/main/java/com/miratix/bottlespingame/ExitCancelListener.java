/*
 * Cancel action of the exit prompt: closes the exit dialog and keeps the activity running.
 */
package com.miratix.bottlespingame;

import android.view.View;

final class ExitCancelListener implements View.OnClickListener{
	final GameActivity activity;
	
	ExitCancelListener(GameActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
	}

}

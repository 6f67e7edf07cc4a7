/*
 * Confirm action of the exit prompt: dismisses the dialog first, then finishes the activity.
 */
package com.miratix.bottlespingame;

import android.view.View;

final class ExitConfirmListener implements View.OnClickListener{
	final GameActivity activity;
	
	ExitConfirmListener(GameActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		activity.exitDialog.dismiss();
		activity.finish();
	}

}

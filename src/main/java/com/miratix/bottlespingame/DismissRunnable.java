/*
 * Closes the loading dialog after its delay, whether or not the interstitial ad appeared.
 */
package com.miratix.bottlespingame;

final class DismissRunnable implements Runnable {
	final GameActivity activity;
	
	DismissRunnable(GameActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void run() {
		activity.progressDialog.dismiss();
	}

}

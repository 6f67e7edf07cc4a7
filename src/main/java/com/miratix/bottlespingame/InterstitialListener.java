/*
 * Shows the interstitial once loaded, unless onBackPressed cleared it, then closes the loading
 * dialog and raises adCounter so later launches skip ads.
 */
package com.miratix.bottlespingame;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener{
	final GameActivity activity;
	
	InterstitialListener(GameActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Load failure does nothing here; DismissRunnable's delayed dismiss closes the dialog.
	 */
	@Override
	public final void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public final void onAdLoaded() {
		if(activity.interstitialAd!=null && activity.interstitialAd.isLoaded()){
			activity.interstitialAd.show();
			activity.progressDialog.dismiss();
			NetUtils.adCounter++;
		}
	}
	
}

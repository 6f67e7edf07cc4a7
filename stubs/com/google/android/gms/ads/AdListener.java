// Stand-in for Google Mobile Ads' AdListener (no registry here serves that SDK): the two callbacks the game overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
	
}

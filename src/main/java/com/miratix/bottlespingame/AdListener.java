package com.miratix.bottlespingame;

public abstract class AdListener {
	
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
	
}

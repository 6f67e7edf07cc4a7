// Stand-in for Google Mobile Ads' AdSize (no registry here serves that SDK): the one size the game names.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER=new AdSize(50);
	final int heightDp;

	private AdSize(int heightDp) {
		this.heightDp=heightDp;
	}

}

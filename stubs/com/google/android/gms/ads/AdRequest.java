// Stand-in for Google Mobile Ads' AdRequest (no registry here serves that SDK): only what the game calls.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

}

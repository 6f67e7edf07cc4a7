/*
 * Plain holder for one promoted app parsed from the feed: display name, store link and icon
 * bitmap. The id is stored but has no getter, so nothing here reads it back.
 */
package com.miratix.bottlespingame;

public final class AppInfo {

	private String appName;
	private String appUrl;
	private android.graphics.Bitmap image;
	private int id;
	
	public final String getAppName() {
		return appName;
	}
	public final String getAppUrl() {
		return appUrl;
	}
	public final android.graphics.Bitmap getImage() {
		return image;
	}
	public final void setAppName(String appNameVal) {
		appName=appNameVal;
	}
	public final void setAppUrl(String appUrlVal) {
		appUrl=appUrlVal;
	}
	public final void setId(int idVal) {
		id=idVal;
	}
	public final void setImage(android.graphics.Bitmap imageVal) {
		image=imageVal;
	}
}

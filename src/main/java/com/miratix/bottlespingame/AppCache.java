/*
 * Maps a URL to a file in the app's cache directory, named by the URL's hash code, so downloaded
 * icons can be reread instead of fetched again.
 */
package com.miratix.bottlespingame;

import android.content.Context;

import java.io.File;

public final class AppCache {

	private File cacheDir;
		
	public AppCache(Context context){
		try{
			cacheDir=new File(context.getCacheDir().getAbsolutePath());
			if(!cacheDir.exists()){
				cacheDir.mkdirs();
			}
		}
		catch(Exception ex){}
	}
	
	public final File getFile(String url){
		String fileName=null;
		File appFile=null;
		try{
			fileName=String.valueOf(url.hashCode());
			appFile=new File(cacheDir, fileName);
		}
		catch(Exception ex){}
		return appFile;
	}
		
}

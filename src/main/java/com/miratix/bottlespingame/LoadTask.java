/*
 * Runs the two feed parses one after the other on an AsyncTask background thread, top apps first,
 * then all apps, both through the same loader.
 */
package com.miratix.bottlespingame;

import android.os.AsyncTask;

final class LoadTask extends AsyncTask<String, Void, Boolean>{
	final AppLoader loader;
	
	LoadTask(AppLoader loader){
		this.loader=loader;
	}
	
	@Override
	protected final Boolean doInBackground(String... params) {
		try{
			loader.parseTopApps(loader.context,"http://feed.example/apps1.php");
			loader.parseAllApps(loader.context,"http://feed.example/apps2.php");
		}
		catch(Exception ex){
			return false;
		}
		return true;
	}

}

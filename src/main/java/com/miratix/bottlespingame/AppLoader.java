/*
 * Downloads two XML feeds of promoted apps and fills GameActivity's static topApps and allApps
 * lists from them, decoding each app's icon through a disk cache. loadApps checks connectivity and
 * starts LoadTask, which runs parseTopApps then parseAllApps off the main thread; both share the
 * parser, cache, connection and tag fields, so they must not run concurrently on one loader. Each
 * parse walks the pull events, creating a list at <apps>, a new AppInfo at <app>, filling it from
 * child tags, appending it at </app> and stopping at </apps>. A failing child tag gets a fallback
 * value from the app's own resources instead of aborting the parse.
 */
package com.miratix.bottlespingame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AppLoader {
	private String tagApps;
	private String tagApp;
	private String tagAppName;
	private String tagPackageName;
	private String tagIconUrl;
	private String tagId;
	private String currentTag;
	private XmlPullParser xmlParser;
	private XmlPullParserFactory xmlFactory;
	private AppCache cache;
	private URL feedUrl;
	private InputStreamReader reader;
	private URLConnection connection;
	private Bitmap bitmap;
	Context context;
	/**
	 * Set by loadApps; when the device has no network, no task is started and the lists keep
	 * whatever they held.
	 */
	private Boolean networkAvailable=false;
		
	/**
	 * Set once </apps> closes, ending the event loop even if the stream has more content; reset at
	 * the start of each parse.
	 */
	private boolean finished=false;
	private AppInfo currentApp;
	private int eventType;
	
	/**
	 * Returns the cached icon when the cache file decodes; otherwise downloads the URL into that
	 * file and decodes it from disk. Any failure, including a bad URL, is rethrown unchecked so
	 * the caller's tag handler falls back to the bundled icon.
	 */
	private Bitmap loadBitmap(String url) {
		try{
			File f=cache.getFile(url);
			bitmap=BitmapFactory.decodeFile(f.getAbsolutePath());
			if(bitmap!=null){
				return bitmap;
			}
			HttpURLConnection conn=(HttpURLConnection)(new URL(url).openConnection());
    		InputStream is=conn.getInputStream();
    		OutputStream os=new FileOutputStream(f);
    		NetUtils.CopyStream(is, os);
    		os.close();
    		is.close();
    		conn.disconnect();
			// decodeFile yields null if the downloaded bytes are not an image, and that null is
			// returned as is.
			bitmap=BitmapFactory.decodeFile(f.getAbsolutePath());
			return bitmap;
		}
		catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	public final void loadApps(Context initialContext){
		context=initialContext;
		networkAvailable=NetUtils.isNetworkAvailable(context);
		// Parsing does network I/O, so it runs on LoadTask's background thread rather than here.
		if(networkAvailable){
			new LoadTask(this).execute("");
		}
	}
	
	public final void parseTopApps(Context context, String url) {
		try{
			// Fields are reset per call because parseAllApps reuses the same loader right after
			// this method.
			finished=false;
			tagApps="apps";
			tagApp="app";
			tagIconUrl="iconurl";
			tagAppName="appname";
			tagPackageName="packagename";
			tagId="id";
			
			Log.i("Parsing:", "Connecting to website");
			
			xmlFactory=XmlPullParserFactory.newInstance();
			xmlFactory.setNamespaceAware(true);
			xmlParser=xmlFactory.newPullParser();
			
			cache=new AppCache(context);		
						
			feedUrl=new URL(url);
			connection=feedUrl.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(30000);
			reader=new InputStreamReader(connection.getInputStream());
			xmlParser.setInput(reader);
			
			Log.i("Parsing:", "start parsing");
			
			eventType=xmlParser.getEventType();
			while(eventType!=XmlPullParser.END_DOCUMENT && !finished) {
				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					try{
						currentTag=xmlParser.getName();
						if(currentTag.equalsIgnoreCase(tagApps)) {
							// Starting the <apps> element replaces the shared list, so a reload
							// discards earlier entries.
							GameActivity.topApps=new ArrayList<>();
						} else if(currentTag.equalsIgnoreCase(tagApp)) {
							currentApp = new AppInfo();
						} else if(currentTag.equalsIgnoreCase(tagIconUrl)){
							String iconUrl=xmlParser.nextText();
							currentApp.setImage(loadBitmap(iconUrl));							
						} else if(currentTag.equalsIgnoreCase(tagAppName)){
							currentApp.setAppName(xmlParser.nextText());
						} else if(currentTag.equalsIgnoreCase(tagPackageName)){
							// The package name becomes a market: URI, which the click listeners
							// open with ACTION_VIEW.
							currentApp.setAppUrl("market://details?id=" + xmlParser.nextText());
						} else if(currentTag.equalsIgnoreCase(tagId)){
							currentApp.setId(Integer.parseInt(xmlParser.nextText()));
						}
					}
					catch(Exception ex){
						if(currentTag.equalsIgnoreCase(tagApps)) {
							GameActivity.topApps=new ArrayList<>();
							break;
						} else if(currentTag.equalsIgnoreCase(tagApp)) {
							currentApp = new AppInfo();
						} else if(currentTag.equalsIgnoreCase(tagIconUrl)){
							currentApp.setImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon));							
						} else if(currentTag.equalsIgnoreCase(tagAppName)){
							currentApp.setAppName(context.getResources().getString(R.string.app_name));
						} else if(currentTag.equalsIgnoreCase(tagPackageName)){
							currentApp.setAppUrl("market://details?id=" + context.getPackageName());
						} else if(currentTag.equalsIgnoreCase(tagId)){
							currentApp.setId(1);
						}
						Log.e("Exception in parsing data", ex.getMessage());
					}
					break;				
				case XmlPullParser.END_TAG:
					// An END_TAG with a null name keeps the last tag name, so the comparisons
					// below never see null.
					if(xmlParser.getName()!=null){
						currentTag=xmlParser.getName();
					}
					// Only a closed <app> is appended, so an element cut off by an error or the
					// end of the stream is never added.
					if(currentTag.equalsIgnoreCase(tagApp)){
						GameActivity.topApps.add(currentApp);						
						currentApp=null;						
					}
					else if(currentTag.equalsIgnoreCase(tagApps)){
						finished=true;
						break;
					}
					break;
				}
				eventType=xmlParser.next();
			}
		}
		catch(Exception ex){				
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", ex.getMessage());
		}	
		finally{
			try{
				reader.close();
			}
			catch(Exception ex){}
		}
	}
	
	/**
	 * Same steps as parseTopApps, but against the second feed and filling allApps, which drives
	 * the exit dialog grid.
	 */
	public final void parseAllApps(Context context, String url) {
		try{
			finished=false;
			tagApps="apps";
			tagApp="app";
			tagIconUrl="iconurl";
			tagAppName="appname";
			tagPackageName="packagename";
			tagId="id";
			
			Log.i("Parsing:", "Connecting to website");
			
			xmlFactory=XmlPullParserFactory.newInstance();
			xmlFactory.setNamespaceAware(true);
			xmlParser=xmlFactory.newPullParser();
			
			cache=new AppCache(context);		
						
			feedUrl=new URL(url);
			connection=feedUrl.openConnection();
			connection.setUseCaches(false);
			connection.setConnectTimeout(30000);
			reader=new InputStreamReader(connection.getInputStream());
			xmlParser.setInput(reader);
			
			Log.i("Parsing:", "start parsing");
			
			eventType=xmlParser.getEventType();
			while(eventType!=XmlPullParser.END_DOCUMENT && !finished) {
				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					try{
						currentTag=xmlParser.getName();
						if(currentTag.equalsIgnoreCase(tagApps)) {
							GameActivity.allApps=new ArrayList<>();
						} else if(currentTag.equalsIgnoreCase(tagApp)) {
							currentApp = new AppInfo();
						} else if(currentTag.equalsIgnoreCase(tagIconUrl)){
							String iconUrl=xmlParser.nextText();
							currentApp.setImage(loadBitmap(iconUrl));							
						} else if(currentTag.equalsIgnoreCase(tagAppName)){
							currentApp.setAppName(xmlParser.nextText());
						} else if(currentTag.equalsIgnoreCase(tagPackageName)){
							currentApp.setAppUrl("market://details?id=" + xmlParser.nextText());
						} else if(currentTag.equalsIgnoreCase(tagId)){
							currentApp.setId(Integer.parseInt(xmlParser.nextText()));
						}
					}
					catch(Exception ex){
						if(currentTag.equalsIgnoreCase(tagApps)) {
							GameActivity.allApps=new ArrayList<>();
							break;
						} else if(currentTag.equalsIgnoreCase(tagApp)) {
							currentApp = new AppInfo();
						} else if(currentTag.equalsIgnoreCase(tagIconUrl)){
							currentApp.setImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.appicon));							
						} else if(currentTag.equalsIgnoreCase(tagAppName)){
							currentApp.setAppName(context.getResources().getString(R.string.app_name));
						} else if(currentTag.equalsIgnoreCase(tagPackageName)){
							currentApp.setAppUrl("market://details?id=" + context.getPackageName());
						} else if(currentTag.equalsIgnoreCase(tagId)){
							currentApp.setId(1);
						}
						Log.e("Exception in parsing data", ex.getMessage());
					}
					break;				
				case XmlPullParser.END_TAG:
					if(xmlParser.getName()!=null){
						currentTag=xmlParser.getName();
					}
					if(currentTag.equalsIgnoreCase(tagApp)){
						GameActivity.allApps.add(currentApp);						
						currentApp=null;						
					}
					else if(currentTag.equalsIgnoreCase(tagApps)){
						finished=true;
						break;
					}
					break;
				}
				eventType=xmlParser.next();
			}
		}
		catch(Exception ex){				
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", ex.getMessage());
		}	
		finally{
			try{
				reader.close();
			}
			catch(Exception ex){}
		}
	}

}

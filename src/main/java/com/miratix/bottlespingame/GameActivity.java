/*
 * Main screen of a spin-the-bottle game: tapping the bottle spins it, while three pulsing icons
 * and an exit-dialog grid promote apps read from two online feeds. onCreate builds the layout,
 * shows a loading dialog and interstitial ad while adCounter is 1, and starts AppLoader when
 * either static list is empty. Because loading is asynchronous, icons are set again in onResume
 * and after each spin. The static lists persist across activity instances and are shared with the
 * loader, adapter and listeners.
 */
package com.miratix.bottlespingame;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.List;

public class GameActivity extends Activity {
	ImageView bottleIcon;
	ImageView app1Icon;
	ImageView app2Icon;
	ImageView app3Icon;
	MediaPlayer player;
	Animation pulseAnimation;
	RotateAnimation spinAnimation;
	/**
	 * The bottle's resting angle in degrees, always kept in 0..359 so the next spin starts where
	 * the last one ended.
	 */
	int currentAngle=0;
	/**
	 * End angle of the current spin, 900 to 1259 degrees, that is two and a half to three and a
	 * half turns.
	 */
	int targetAngle=0;
	private LinearLayout appsLayout;
	private LinearLayout.LayoutParams iconLayoutParams;
	Dialog progressDialog;
	int screenWidth;
	private int screenHeight;
	private String bannerAdUnitId="YOUR_BANNER_AD_UNIT_ID";
	private String interstitialAdUnitId="YOUR_INTERSTITIAL_AD_UNIT_ID";
	InterstitialAd interstitialAd;
	HashMap<TrackerId, Tracker> trackers=new HashMap<>();
	/**
	 * Written by AppLoader from LoadTask's background thread and read by the UI; null before the
	 * first load, or empty if the feed had no apps.
	 */
	public static List<AppInfo> topApps;
	public static List<AppInfo> allApps;
	Dialog exitDialog;
	
	/**
	 * Synchronized so two callers cannot both create a tracker for the same id; every id is built
	 * from the same tracker configuration resource.
	 */
	public synchronized Tracker getTracker(TrackerId trackerId){
		if(!trackers.containsKey(trackerId)){
			GoogleAnalytics analytics=GoogleAnalytics.getInstance(this);
			Tracker t = analytics.newTracker(R.xml.app_tracker);
			trackers.put(trackerId, t);
		}
		return trackers.get(trackerId);
	}
	
	@Override
	public void onBackPressed() {
		try{
			// Dropping the ad reference makes InterstitialListener skip showing an ad that
			// finishes loading while the user is leaving.
			interstitialAd=null;
			if(NetUtils.isNetworkAvailable(this)){
				exitDialog=new Dialog(this);
				exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				exitDialog.setContentView(R.layout.exit_layout);
				exitDialog.setCancelable(false);
				exitDialog.show();
				GridView exitGrid=exitDialog.findViewById(R.id.gridview);
				ImageView exitConfirm=exitDialog.findViewById(R.id.exitdialog_exit);
				ImageView exitCancel=exitDialog.findViewById(R.id.exitdialog_cancel);
				// Without apps the grid gets no adapter and stays empty.
				if(allApps!=null && allApps.size()>0){
					exitGrid.setAdapter(new AppAdapter(this,this));
				}
				exitConfirm.setOnClickListener(new ExitConfirmListener(this));
				exitCancel.setOnClickListener(new ExitCancelListener(this));
			}
			else{
				super.onBackPressed();
			}
		}
		catch(Exception e){}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_game);
			appsLayout=findViewById(R.id.appslayout);
			if(NetUtils.isNetworkAvailable(this)){
				// The ad flow runs only while NetUtils.adCounter is 1; InterstitialListener raises
				// it after an ad shows, so later launches skip it.
				if(NetUtils.adCounter==1){
					progressDialog=new Dialog(this);
					progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					progressDialog.setContentView(R.layout.progressdialoglayout);
					progressDialog.setCancelable(false);
					progressDialog.show();
					interstitialAd=new InterstitialAd(getApplicationContext());
					interstitialAd.setAdUnitId(interstitialAdUnitId);
					interstitialAd.setAdListener(new InterstitialListener(this));
					AdRequest adRequest = new AdRequest.Builder().build();
			        interstitialAd.loadAd(adRequest);
			        // Dismisses the loading dialog after 9 seconds even if no ad arrives, for
			        // example when loading fails.
			        new Handler().postDelayed(new DismissRunnable(this), 9*1000);
				}
		        // Reloads only when a list is missing or empty, so returning to this screen within
		        // the same process reuses the static lists.
		        if(topApps==null || allApps==null || topApps.size()<=0 || allApps.size()<=0){
		        	AppLoader loader=new AppLoader();
		    		loader.loadApps(this);
		    	}
		        appsLayout.setVisibility(View.VISIBLE);
			}
			else{
				appsLayout.setVisibility(View.GONE);
			}
			DisplayMetrics metrics=new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidth=metrics.widthPixels;
			screenHeight=metrics.heightPixels;
			// Shrinks icons to 90% around their centre and back, each half of the cycle taking 300
			// ms, repeating forever.
			pulseAnimation=new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			pulseAnimation.setDuration(300);
			pulseAnimation.setInterpolator(new LinearInterpolator());
			pulseAnimation.setRepeatCount(Animation.INFINITE);
			pulseAnimation.setRepeatMode(Animation.REVERSE);
			// One shared params object makes all three icons square at a third of the screen
			// width.
			iconLayoutParams=new LinearLayout.LayoutParams(screenWidth/3,screenWidth/3);
			app1Icon=findViewById(R.id.app1icon);
			app2Icon=findViewById(R.id.app2icon);
			app3Icon=findViewById(R.id.app3icon);
			app1Icon.setAnimation(pulseAnimation);
			app2Icon.setAnimation(pulseAnimation);
			app3Icon.setAnimation(pulseAnimation);
			app1Icon.setLayoutParams(iconLayoutParams);
			app2Icon.setLayoutParams(iconLayoutParams);
			app3Icon.setLayoutParams(iconLayoutParams);
			if(topApps!=null){
				if(topApps.size()>0){
					app1Icon.setImageBitmap(topApps.get(0).getImage());
				}
				if(topApps.size()>=2){
					app2Icon.setImageBitmap(topApps.get(1).getImage());
				}
				if(topApps.size()>=3){
					app3Icon.setImageBitmap(topApps.get(2).getImage());
				}
			}
			app1Icon.setOnClickListener(new OpenFirstAppListener(this));
			app2Icon.setOnClickListener(new OpenSecondAppListener(this));
			app3Icon.setOnClickListener(new OpenThirdAppListener(this));
			bottleIcon=findViewById(R.id.bottleicon);
			bottleIcon.setOnClickListener(new SpinBottleListener(this));
			getTracker(TrackerId.APP_TRACKER);
		}
		catch(Exception e){}
	}

	@Override
	protected void onResume() {
		try{
			LinearLayout bannerLayout=findViewById(R.id.banner);
			// The banner is added only once; later resumes find a child and skip reloading the ad.
			if(bannerLayout.getChildCount()==0){
				AdView bannerAdView=new AdView(this);
				bannerAdView.setAdSize(AdSize.SMART_BANNER);
				bannerAdView.setAdUnitId(bannerAdUnitId);
				bannerLayout.addView(bannerAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				bannerAdView.loadAd(adRequest);
			}
			// Repeats the icon update so apps loaded while the screen was away show on return.
			if(topApps!=null){
				if(topApps.size()>0){
					app1Icon.setImageBitmap(topApps.get(0).getImage());
				}
				if(topApps.size()>=2){
					app2Icon.setImageBitmap(topApps.get(1).getImage());
				}
				if(topApps.size()>=3){
					app3Icon.setImageBitmap(topApps.get(2).getImage());
				}
			}
		}
		catch(Exception e){
			Log.e("onResume", e.getMessage());
		}
		super.onResume();
	}

	@Override
	protected void onStart() {
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		super.onStop();
	}
	
}

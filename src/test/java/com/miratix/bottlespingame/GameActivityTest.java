/*
 * Robolectric tests that start the game through its manifest launcher intent. Feed requests go to
 * a local HTTP server that serves the stubs/feed folder, because the JVM's HTTP proxy points at
 * it. setUp resets the static app lists and the ad counter, since these statics outlive an
 * activity and decide what a start loads and shows. start waits on AsyncTask's serial executor, so
 * feed loading is done before the asserts run. goOffline changes only later starts.
 */
package com.miratix.bottlespingame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import feed.FeedServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * badFeedFallsBack swaps in a second server, so tearDown stops whichever one is current.
	 */
	private HttpServer feed;

	@Before
	public void setUp() throws Exception {
		// A start with the lists already set fetches no feed, as the second start in
		// startLoadsBothFeedsOnceWithCachedIcons shows, so each test clears them to force a load.
		GameActivity.topApps=null;
		GameActivity.allApps=null;
		NetUtils.adCounter=1;
		// Gives every data source a 1000 ms media info so the shadow player can prepare and play
		// the sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		feed=serveFeed(new File("stubs/feed"));
	}

	@After
	public void tearDown() {
		feed.stop(0);
	}

	/** Serves the feed from a folder, with the JVM's proxy pointed at it; GameStart serves it the same way. */
	static HttpServer serveFeed(File folder) throws Exception {
		// hits is a static map, so it is cleared to count only this server's requests.
		FeedServer.hits.clear();
		// Port 0 lets the system pick a free port, which is read back on the next lines.
		HttpServer server=FeedServer.start(folder, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	private void goOffline() {
		// With a null active network, isNetworkAvailable returns false for every later start.
		shadowOf((ConnectivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Starts the launcher activity of the manifest and waits for the feed loading that it set off. */
	static GameActivity start() throws Exception {
		Context context=RuntimeEnvironment.getApplication();
		Intent launcher=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup runs the whole lifecycle up to resume, and asSubclass fails if the launcher is not
		// a GameActivity.
		GameActivity activity=Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(GameActivity.class), launcher).setup().get();
		CountDownLatch loaded=new CountDownLatch(1);
		// The serial executor runs one task at a time in order, so this countdown runs only after
		// the tasks queued before it, such as the feed loading.
		AsyncTask.SERIAL_EXECUTOR.execute(loaded::countDown);
		assertTrue(loaded.await(30, TimeUnit.SECONDS));
		return activity;
	}

	@Test
	public void startShowsGameScreenAndHidesAppRowOffline() throws Exception {
		GameActivity activity=start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.appslayout).getVisibility());
		assertSame(activity.pulseAnimation, activity.app1Icon.getAnimation());
		assertNotNull(activity.bottleIcon.getDrawable());
		LinearLayout banner=activity.findViewById(R.id.banner);
		assertEquals(1, banner.getChildCount());
		assertTrue(banner.getChildAt(0) instanceof AdView);
		Instrumentation instrumentation=new Instrumentation();
		// A pause and resume must still leave exactly one banner, so resuming does not add a
		// second AdView.
		instrumentation.callActivityOnPause(activity);
		instrumentation.callActivityOnResume(activity);
		assertEquals(1, banner.getChildCount());
		assertNotNull(activity.trackers.get(TrackerId.APP_TRACKER));

		goOffline();
		assertEquals(View.GONE, start().findViewById(R.id.appslayout).getVisibility());
	}

	@Test
	public void tapOnBottleSpinsItAndPlaysTheSound() throws Exception {
		GameActivity activity=start();
		activity.bottleIcon.performClick();
		// 900 to 1260 degrees is 2.5 to 3.5 full turns.
		assertTrue(activity.targetAngle>=900 && activity.targetAngle<1260);
		assertSame(activity.spinAnimation, activity.bottleIcon.getAnimation());
		assertTrue(activity.spinAnimation.getFillAfter());
		MediaPlayer first=activity.player;
		// Polls up to 100 times 20 ms, or 2 s, because the sound may start after performClick
		// returns.
		for(int i=0; i<100 && !first.isPlaying(); i++){
			Thread.sleep(20);
		}
		assertTrue(first.isPlaying());
		assertNotNull(activity.app1Icon.getDrawable());

		// A second tap releases the first player, which reaches END, and replaces it with a new
		// one.
		activity.bottleIcon.performClick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(activity.player!=first);
	}

	@Test
	public void startLoadsBothFeedsOnceWithCachedIcons() throws Exception {
		start();
		// The stubs/feed files give 3 top apps and 4 apps in all, so index 3 is the last.
		assertEquals(3, GameActivity.topApps.size());
		assertEquals(4, GameActivity.allApps.size());
		AppInfo last=GameActivity.allApps.get(3);
		assertEquals("Party Quiz", last.getAppName());
		assertEquals("market://details?id=com.example.partyquiz", last.getAppUrl());
		assertEquals(48, last.getImage().getWidth());
		assertNotNull(GameActivity.topApps.get(0).getImage());
		// Only one request for /icon1.png reaches the server during the start.
		assertEquals(1, (int)FeedServer.hits.get("/icon1.png"));

		// The second start finds topApps set and requests /apps1.php no more.
		start();
		assertEquals(1, (int)FeedServer.hits.get("/apps1.php"));
	}

	@Test
	public void badFeedFallsBack() throws Exception {
		File folder=Files.createTempDirectory("feed").toFile();
		// The folder has no apps1.php, so the top feed gets a 404. The only app has the id x and
		// an icon URL that also gets a 404.
		Files.writeString(new File(folder, "apps2.php").toPath(), "<apps><app><id>x</id><appname>Odd</appname><packagename>com.example.odd</packagename><iconurl>http://feed.example/none.png</iconurl></app></apps>");
		feed.stop(0);
		feed=serveFeed(folder);
		start();
		// topApps stays null when its feed fails.
		assertNull(GameActivity.topApps);
		AppInfo app=GameActivity.allApps.get(0);
		assertEquals("Odd", app.getAppName());
		// The app still has an image although its icon was not found.
		assertNotNull(app.getImage());
		// id is private, so it is read by reflection. The id x ends up as 1.
		java.lang.reflect.Field id=AppInfo.class.getDeclaredField("id");
		id.setAccessible(true);
		assertEquals(1, id.getInt(app));
	}

	@Test
	public void tapOnTopIconOpensItsMarketPage() throws Exception {
		GameActivity activity=start();
		activity.app1Icon.performClick();
		Intent opened=shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=com.example.cardtower", opened.getDataString());
		activity.app3Icon.performClick();
		assertEquals("market://details?id=com.example.truthordare", shadowOf(activity).getNextStartedActivity().getDataString());

		// With topApps cut to one entry, a tap on the second icon starts nothing.
		GameActivity.topApps=new ArrayList<>(GameActivity.topApps.subList(0, 1));
		activity.app2Icon.performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backOpensExitDialogWithAllApps() throws Exception {
		GameActivity activity=start();
		activity.onBackPressed();
		Dialog dialog=ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		GridView grid=dialog.findViewById(R.id.gridview);
		assertEquals(4, grid.getAdapter().getCount());
		// getView builds item 1 the same way the grid does, and a tap on it opens that app's
		// market page.
		View item=grid.getAdapter().getView(1, null, grid);
		assertEquals("Dice Duel", ((TextView)item.findViewById(R.id.name)).getText().toString());
		item.performClick();
		assertEquals("market://details?id=com.example.diceduel", shadowOf(activity).getNextStartedActivity().getDataString());

		// Cancel closes the dialog without finishing the activity.
		dialog.findViewById(R.id.exitdialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog_exit).performClick();
		assertTrue(activity.isFinishing());

		// Offline, back finishes the activity straight away, with no dialog.
		goOffline();
		activity=start();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void firstStartShowsInterstitialBehindProgressDialogOnce() throws Exception {
		GameActivity activity=start();
		// The progress dialog was shown during start and is hidden once the interstitial has
		// loaded.
		assertTrue(ShadowDialog.getShownDialogs().contains(activity.progressDialog));
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(2, NetUtils.adCounter);

		// With adCounter already at 2, a second start creates no progress dialog.
		assertNull(start().progressDialog);
	}

	@Test
	public void progressDialogClosesAfterNineSecondsWhenNoAdShows() throws Exception {
		// Only create runs, and the main looper is not idled before back is pressed. The dialog
		// still shows at 8 s, is gone at 9 s, and adCounter stays at 1.
		GameActivity activity=Robolectric.buildActivity(GameActivity.class).create().get();
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
		assertTrue(activity.progressDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(1, NetUtils.adCounter);
	}

}

/*
 * Plays through the game once under Robolectric, using the feed in stubs/feed. It starts the game,
 * taps the first app icon, spins the bottle, then opens and confirms the exit dialog. Each step is
 * printed, and the game screen and exit dialog are saved as PNG files in the target folder. It
 * uses GameActivityTest's serveFeed and start, so the feed and the wait for its loading behave as
 * in those tests.
 */
package com.miratix.bottlespingame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game's start on this machine: Robolectric is its host, the feed stand-in of stubs/feed its server. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void play() throws Exception {
		GameActivityTest.serveFeed(new File("stubs/feed"));
		// A 3000 ms sound is still playing when it is checked 200 ms after the spin.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		GameActivity game=GameActivityTest.start();
		System.out.println("Started " + game.getLocalClassName() + ": top apps " + names(GameActivity.topApps) + ", all apps " + names(GameActivity.allApps));

		System.out.println("Interstitial shown, progress dialog showing " + game.progressDialog.isShowing() + ", adCounter " + NetUtils.adCounter);
		game.app1Icon.performClick();
		System.out.println("Tapped icon 1: opened " + shadowOf(game).getNextStartedActivity().getDataString());
		game.bottleIcon.performClick();
		Thread.sleep(200);
		System.out.println("Spun the bottle to " + game.targetAngle + " degrees; sound playing: " + game.player.isPlaying());
		save(game.getWindow().getDecorView(), "target/game.png");

		game.onBackPressed();
		// Idling the main looper runs the posted work, so the exit dialog is showing before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog exit=ShadowDialog.getLatestDialog();
		System.out.println("Back: exit dialog showing " + exit.isShowing());
		save(exit.getWindow().getDecorView(), "target/exit.png");
		exit.findViewById(R.id.exitdialog_exit).performClick();
		System.out.println("Exit: game finishing " + game.isFinishing());
	}

	/**
	 * Joins the app names with a comma and space inside brackets. Two apps named A and B give [A,
	 * B].
	 */
	private static String names(java.util.List<AppInfo> apps) {
		StringBuilder names=new StringBuilder();
		for(AppInfo app : apps){
			names.append(names.length()>0 ? ", " : "").append(app.getAppName());
		}
		return "[" + names + "]";
	}

	private static void save(View view, String path) throws Exception {
		// createBitmap rejects a zero width or height, so the view must already be laid out.
		Bitmap screen=Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		try(FileOutputStream out=new FileOutputStream(path)){
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + path);
	}

}

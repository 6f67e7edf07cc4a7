/*
 * Spins the bottle by a random two and a half to three and a half turns, plays the bottle sound on
 * a new thread and refreshes the top app icons.
 */
package com.miratix.bottlespingame;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import java.util.Random;

final class SpinBottleListener implements View.OnClickListener{
	final GameActivity activity;
	
	SpinBottleListener(GameActivity activity){
		this.activity=activity;
	}
	
	public final void onClick(View v) {
		// Example: nextInt returns 100, so the bottle turns from currentAngle to 1000 degrees and
		// the next spin starts from 280.
		activity.targetAngle=900+new Random(System.currentTimeMillis()).nextInt(360);
		activity.spinAnimation=new RotateAnimation(activity.currentAngle, activity.targetAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		activity.spinAnimation.setInterpolator(new DecelerateInterpolator());
		// fillAfter keeps the bottle at its end angle; since currentAngle equals it modulo 360,
		// the next spin starts without a visible jump.
		activity.spinAnimation.setFillAfter(true);
		activity.spinAnimation.setDuration(3000);
		activity.currentAngle=activity.targetAngle%360;
		activity.bottleIcon.startAnimation(activity.spinAnimation);
		// The previous player is released before a new one is created, so each tap holds only one
		// MediaPlayer.
		if(activity.player!=null){
			activity.player.release();
		}
		activity.player=MediaPlayer.create(activity, R.raw.bottle);
		activity.player.setVolume(0.99f, 0.99f);
		Thread playerThread=new Thread(new PlaySoundTask(activity,activity.player));
		playerThread.start();
		if(activity.topApps!=null){
			if(activity.topApps.size()>0){
				activity.app1Icon.setImageBitmap(activity.topApps.get(0).getImage());
			}
			if(activity.topApps.size()>=2){
				activity.app2Icon.setImageBitmap(activity.topApps.get(1).getImage());
			}
			if(activity.topApps.size()>=3){
				activity.app3Icon.setImageBitmap(activity.topApps.get(2).getImage());
			}
		}
	}
	
}

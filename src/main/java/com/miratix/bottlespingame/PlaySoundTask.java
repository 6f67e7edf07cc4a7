/*
 * Starts the given MediaPlayer when run and drops any exception the start throws.
 */
package com.miratix.bottlespingame;

import android.media.MediaPlayer;

final class PlaySoundTask implements Runnable {
	private final MediaPlayer player;
	
	PlaySoundTask(GameActivity activity,MediaPlayer player){
		this.player=player;
	}
	
	@Override
	public final void run() {
		try{
			player.start();
		}
		catch(Exception ex){}
	}

}

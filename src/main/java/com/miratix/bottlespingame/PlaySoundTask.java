package com.miratix.bottlespingame;

import android.media.MediaPlayer;

final class PlaySoundTask implements Runnable {
	final GameActivity activity;
	private final MediaPlayer player;
	
	PlaySoundTask(GameActivity activity,MediaPlayer player){
		this.activity=activity;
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

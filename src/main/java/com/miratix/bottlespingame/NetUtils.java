/*
 * Reports whether the device has a connected active network, and copies one stream into another.
 * It also holds the ad counter that the game and its tests share.
 */
package com.miratix.bottlespingame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.io.OutputStream;

public final class NetUtils {
	/**
	 * Starts at 1. The tests reset it to 1 and expect 2 after a first start that showed the
	 * interstitial.
	 */
	static int adCounter=1;
	
	public static boolean isNetworkAvailable(Context context){
		ConnectivityManager manager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info=manager.getActiveNetworkInfo();
		// With no active network the info is null, so the result is false rather than an
		// exception.
		return info!=null && info.isConnected();
	}
	
	/**
	 * Copies in 1024-byte chunks until read returns -1. Neither stream is closed, and any
	 * exception ends the copy without reaching the caller.
	 */
	public static void CopyStream(InputStream is, OutputStream os){
		try{
			byte[] bytes=new byte[1024];
			int count;
			while((count=is.read(bytes))!=-1){
				os.write(bytes, 0, count);
			}
		}
		catch(Exception ex){}
	}
	
}

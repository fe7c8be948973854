/*
 * Runs on a java.util.Timer thread. Each run sends a new Message carrying the stored what code to
 * the given handler, so the work happens on the handler's thread.
 */
package com.lorririx.smart.playsdk.player;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class MessageTimerTask extends TimerTask {
	
	final VideoPlayerFragment owner;
	
	int what = 0;
	Handler handler = null;
    
	public MessageTimerTask(VideoPlayerFragment videoPlayer,
			Handler handler,int what){
		super();
		this.owner = videoPlayer;
		this.what = what;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		// A fresh Message is built on each run, since a repeating task may send again before the
		// last one is handled.
		Message message = new Message();
		message.what = what;
		handler.sendMessage(message);
	}

}

/*
 * A timer task that, on each run, sends a new Message carrying the stored what code to the given
 * Handler, so timer-thread ticks are handled on the handler's thread.
 */
package com.lorririx.smart.playsdk.player;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

public class MessageTimerTask2 extends TimerTask {

    int what = 0;
    Handler handler = null;
    final BaseVideoPlayerFragment player;

    public MessageTimerTask2(final BaseVideoPlayerFragment player, Handler handler, int what) {
        this.player = player;
        this.what = what;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }
}

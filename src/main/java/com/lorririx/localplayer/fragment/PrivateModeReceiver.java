/*
 * Passes private-mode broadcasts to LocalFilmFragment. The on action reloads the list so the
 * private row appears, and the off action calls handleOperation, which clears the setting and
 * removes the selected row.
 */
package com.lorririx.localplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PrivateModeReceiver extends BroadcastReceiver {
    final LocalFilmFragment fragment;

    PrivateModeReceiver(LocalFilmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.lorririx.local.privatemode.on.action")) {
            fragment.refreshList();
        } else if (action.equals("com.lorririx.local.privatemode.off.action")) {
            fragment.handleOperation(LocalFilmFragment.OP_PRIVATE_OFF);
        }
    }
}

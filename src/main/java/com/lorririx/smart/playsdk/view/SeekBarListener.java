/*
 * Passes SeekBar events to the controller. Touching the bar cancels every pending message and
 * callback on the controller's handler, and letting go schedules the controls to hide again. Each
 * progress change hands the bar to applyBrightness.
 */
package com.lorririx.smart.playsdk.view;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoPlayerController owner;

    SeekBarListener(VideoPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public void onStopTrackingTouch(SeekBar mSeekbar) {
        owner.scheduleControlsHide();
    }

    @Override
    public void onStartTrackingTouch(SeekBar mSeekbar) {
        if (owner.handler != null) {
            // A null argument removes everything queued on that handler, not only the hide.
            owner.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar mSeekbar, int progress, boolean fromUser) {
        owner.applyBrightness(mSeekbar);
    }

}

/*
 * A Runnable that captures a position when it is built and later passes it to the fragment's
 * seekToPosition, so a seek can be posted or delayed.
 */
package com.lorririx.smart.playsdk.player;

/**
 * 定位到指定位置
 *
 */
class SeekToPositionTask implements Runnable {

    final BaseVideoPlayerFragment player;
    final int position;

    SeekToPositionTask(final BaseVideoPlayerFragment player, int position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public void run() {
        player.seekToPosition(position);
    }
}

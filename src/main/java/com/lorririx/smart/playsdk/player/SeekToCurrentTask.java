/*
 * A Runnable that seeks the fragment's player to the position it reports right now; the player
 * must be non-null when run, or the call throws a NullPointerException.
 */
package com.lorririx.smart.playsdk.player;

/**
 * 強制刷新：重新定位到當前播放位置
 *
 */
class SeekToCurrentTask implements Runnable {

    final BaseVideoPlayerFragment player;

    SeekToCurrentTask(final BaseVideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.player.seekTo(player.player.getCurrentPosition());
    }
}

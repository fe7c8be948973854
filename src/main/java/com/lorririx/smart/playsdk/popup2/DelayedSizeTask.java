/*
 * Runnable that calls resizeWindow on the controller with the stored size; showWindow posts it
 * with a 500 ms delay.
 */
package com.lorririx.smart.playsdk.popup2;

class DelayedSizeTask implements Runnable {
    final PopWindowController owner;
    final int width;
    final int height;

    DelayedSizeTask(PopWindowController owner, int w, int h) {
        this.owner = owner;
        this.width = w;
        this.height = h;
    }

    @Override
    public void run() {
        owner.resizeWindow(width, height);
    }
}

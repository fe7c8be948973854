package com.lorririx.smart.playsdk.popup2;

/**
 * Applies a stored size to the owner's surface when posted to a Handler.
 */
class SizeTask implements Runnable {
    final PopWindowController owner;
    final int width;
    final int height;

    SizeTask(PopWindowController owner, int w, int h) {
        this.owner = owner;
        this.width = w;
        this.height = h;
    }

    @Override
    public void run() {
        owner.surface.setSize(width, height);
    }
}

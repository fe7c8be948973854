package com.lorririx.smart.common.util;

/**
 * Mutable width and height holder filled in by ScreenSizeUtil.
 */
public class ScreenSize {

    private int width;
    private int height;

    /**
     * @return the width
     */
    public int getWidth() {
        return width;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(int height) {
        this.height = height;
    }
}

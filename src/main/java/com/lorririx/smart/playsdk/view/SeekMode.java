/*
 * Tap modes for applySeekMode: Normal toggles the controls, and RIGTH and LEFT show them on one
 * side.
 */
package com.lorririx.smart.playsdk.view;

public enum SeekMode {
    Normal, RIGTH, LEFT, Initialization
}

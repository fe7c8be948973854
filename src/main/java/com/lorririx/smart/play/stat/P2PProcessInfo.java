package com.lorririx.smart.play.stat;

/**
 * The P2P engine's process counters of one playback (IBaofengPlayer getP2PPlayProcessCountInfo).
 * The engine can't be had, so no player fills one: the players return null.
 */
public class P2PProcessInfo {
}

package com.lorririx.smart.play.stat;

/**
 * The P2P engine's play-experience counters of one playback (IBaofengPlayer
 * getP2PPlayExperienceCountInfo). The engine can't be had, so no player fills one: the players
 * return null and the screens send no P2P statistics.
 */
public class P2PExperienceInfo {
}

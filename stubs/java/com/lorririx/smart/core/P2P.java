/*
 * Stand-in for the P2P streaming engine (libp2p.so and its Java wrapper com.lorririx.smart.core.P2P),
 * which serves qstp: addresses from a peer-to-peer network. Neither the engine nor the network can
 * be had, so this plain stand-in starts nothing: init only logs that no
 * engine is there. A qstp: address then reaches the native core unresolved and fails to open, the
 * same failure an unreachable address gives.
 */
package com.lorririx.smart.core;

import android.content.Context;
import android.util.Log;

public class P2P {

	private static final String TAG = "P2P";

	private static P2P instance;

	private P2P() {
	}

	public static synchronized P2P getInstance(Context context) {
		if (instance == null) {
			instance = new P2P();
		}
		return instance;
	}

	/** Starts the engine with the given JSON parameters; here there is no engine to start. */
	public synchronized void init(Context context, String initParam) {
		Log.w(TAG, "no P2P engine on this system, qstp: addresses cannot be resolved (" + initParam + ")");
	}

	/** Stops the engine; here there is none running. */
	public synchronized void uninit() {
	}
}

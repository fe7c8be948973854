package com.lorririx.smart.core;

/** The local server that serves .bhd files to the soft player. */
public interface IBHDServer {
	boolean startBHDServer();
	boolean stopBHDServer();
	String getBHDServerPlayPath(String path);
	boolean isBHDServerStarted();
}

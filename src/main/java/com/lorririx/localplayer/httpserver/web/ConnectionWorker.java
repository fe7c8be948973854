/*
 * Serves one accepted HTTP connection on its own thread, passing each incoming request on it to
 * the shared HttpService until the thread is interrupted or the connection is no longer open. Any
 * protocol or I/O exception ends the loop and is logged, and the connection is shut down on every
 * exit path.
 */
package com.lorririx.localplayer.httpserver.web;

import com.lorririx.smart.common.util.LogHelper;

import java.io.IOException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.HttpException;
import org.apache.http.HttpServerConnection;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpService;

public class ConnectionWorker extends Thread {
	private final HttpService httpService;
	private final HttpServerConnection connection;

	public ConnectionWorker(HttpService httpService, HttpServerConnection connection) {
		this.httpService = httpService;
		this.connection = connection;
	}

	@Override
	public void run() {
		// One context is reused for every request on this connection, so attributes set while
		// handling one request stay visible to later requests on the same connection.
		HttpContext context = new BasicHttpContext();
		try {
			while (!Thread.interrupted() && this.connection.isOpen()) {
				this.httpService.handleRequest(this.connection, context);
			}
		} catch (ConnectionClosedException ex) {
			ex.printStackTrace();
			LogHelper.errorWithPid("JJJ", "Client closed connection");
		} catch (IOException ex) {
			LogHelper.errorWithPid("JJJ", "I/O error: " + ex.getMessage());
			ex.printStackTrace();
		} catch (HttpException ex) {
			ex.printStackTrace();
			LogHelper.errorWithPid("JJJ",
					"Unrecoverable HTTP protocol violation: " + ex.getMessage());
		} finally {
			try {
				this.connection.shutdown();
			} catch (IOException ignore) {}
		}
	}

}

package com.lorririx.localplayer.httpserver.web;

import com.lorririx.smart.common.util.LogHelper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpServerConnection;
import org.apache.http.impl.DefaultBHttpServerConnection;
import org.apache.http.protocol.HttpProcessorBuilder;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;
import org.apache.http.protocol.UriHttpRequestHandlerMapper;

/**
 * Binds the server socket, reports the port, and hands each accepted connection to a
 * ConnectionWorker until closed.
 */
class ServerThread extends Thread {
	private final WebService service;
	private final int preferredPort;
	private final File uploadDir;
	private final File webRoot;
	private volatile ServerSocket serverSocket;
	/** The connections taken, so that closing the server also ends those kept alive. */
	private final List<HttpServerConnection> connections = new ArrayList<HttpServerConnection>();

	ServerThread(WebService service, int preferredPort, File uploadDir, File webRoot) {
		super("WebService");
		this.service = service;
		this.preferredPort = preferredPort;
		this.uploadDir = uploadDir;
		this.webRoot = webRoot;
	}

	int getPort() {
		ServerSocket socket = serverSocket;
		return socket == null ? 0 : socket.getLocalPort();
	}

	@Override
	public void run() {
		UriHttpRequestHandlerMapper handlers = new UriHttpRequestHandlerMapper();
		handlers.register("/upload", new UploadHandler(service, uploadDir));
		handlers.register("*", new PageHandler(webRoot));
		HttpService httpService = new HttpService(HttpProcessorBuilder.create()
				.add(new ResponseDate()).add(new ResponseServer("LocalPlayer"))
				.add(new ResponseContent()).add(new ResponseConnControl()).build(), handlers);
		try {
			serverSocket = bind();
		} catch (IOException e) {
			LogHelper.errorWithPid("WebService", "cannot bind: " + e);
			service.sendPort(0);
			return;
		}
		if (isInterrupted()) {
			close();
			return;
		}
		service.sendPort(serverSocket.getLocalPort());
		while (!isInterrupted() && !serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				DefaultBHttpServerConnection connection = new DefaultBHttpServerConnection(8 * 1024);
				connection.bind(socket);
				synchronized (connections) {
					for (Iterator<HttpServerConnection> it = connections.iterator(); it.hasNext();) {
						if (!it.next().isOpen()) {
							it.remove();
						}
					}
					connections.add(connection);
				}
				ConnectionWorker worker = new ConnectionWorker(httpService, connection);
				worker.setDaemon(true);
				worker.start();
			} catch (IOException e) {
				// closed by close(), or a failed connection: the loop checks which
			}
		}
	}

	/** Stops taking connections and ends the open ones. */
	void close() {
		interrupt();
		ServerSocket socket = serverSocket;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignore) {
			}
		}
		synchronized (connections) {
			for (HttpServerConnection connection : connections) {
				try {
					connection.shutdown();
				} catch (IOException ignore) {
				}
			}
			connections.clear();
		}
	}

	private ServerSocket bind() throws IOException {
		try {
			return bind(preferredPort);
		} catch (IOException e) {
			return bind(0);
		}
	}

	private static ServerSocket bind(int port) throws IOException {
		ServerSocket socket = new ServerSocket();
		try {
			socket.setReuseAddress(true);
			socket.bind(new InetSocketAddress(port));
			return socket;
		} catch (IOException e) {
			socket.close();
			throw e;
		}
	}
}

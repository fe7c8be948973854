/*
 * Answers GET and HEAD requests with files under a root folder and answers other methods with 405.
 * The URI's path is resolved against the root, and the canonical file must sit inside the root and
 * be a regular file, or a plain-text 404 is sent. The content type comes from the file extension.
 */
package com.lorririx.localplayer.httpserver.web;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Locale;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Serves the files of the web root (the page copied from the assets); "/" is its index.html.
 */
class PageHandler implements HttpRequestHandler {
	private final File root;

	PageHandler(File root) {
		this.root = root;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		String method = request.getRequestLine().getMethod().toUpperCase(Locale.US);
		if (!method.equals("GET") && !method.equals("HEAD")) {
			response.setStatusCode(HttpStatus.SC_METHOD_NOT_ALLOWED);
			return;
		}
		String path;
		try {
			// Only the path part is kept, so "/app.js?v=2" serves app.js; a URI that does not
			// parse is treated as "/".
			path = new URI(request.getRequestLine().getUri()).getPath();
		} catch (Exception e) {
			path = null;
		}
		if (path == null || path.isEmpty() || path.endsWith("/")) {
			// "/" becomes "/index.html" and "/docs/" becomes "/docs/index.html".
			path = (path == null ? "/" : path) + "index.html";
		}
		// Canonicalising collapses ".." segments, so "/../secret" lands outside the root; the
		// separator added below keeps a sibling folder such as "root2" from passing the prefix
		// check.
		File file = new File(root, path).getCanonicalFile();
		// Only files inside the web root are served.
		if (!file.getPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
			response.setStatusCode(HttpStatus.SC_NOT_FOUND);
			response.setEntity(new StringEntity("Not found", ContentType.TEXT_PLAIN));
			return;
		}
		response.setStatusCode(HttpStatus.SC_OK);
		response.setEntity(new FileEntity(file, contentType(file.getName())));
	}

	private static ContentType contentType(String name) {
		String lower = name.toLowerCase(Locale.US);
		// Matching ignores case, so "PAGE.HTM" is sent as text/html; any other extension falls
		// back to application/octet-stream.
		if (lower.endsWith(".html") || lower.endsWith(".htm")) {
			return ContentType.create("text/html", "UTF-8");
		} else if (lower.endsWith(".css")) {
			return ContentType.create("text/css", "UTF-8");
		} else if (lower.endsWith(".js")) {
			return ContentType.create("application/javascript", "UTF-8");
		} else if (lower.endsWith(".png")) {
			return ContentType.create("image/png");
		}
		return ContentType.APPLICATION_OCTET_STREAM;
	}
}

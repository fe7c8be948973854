package com.lorririx.localplayer.httpserver.web;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.util.EntityUtils;

/**
 * Takes the upload form's POST (multipart/form-data): each part that carries a file is written
 * into the upload folder under its file name, and its name broadcast. A post without a file is
 * refused (400).
 */
class UploadHandler implements HttpRequestHandler {
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
	private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"",
			Pattern.CASE_INSENSITIVE);
	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?",
			Pattern.CASE_INSENSITIVE);

	private final WebService service;
	private final File uploadDir;

	UploadHandler(WebService service, File uploadDir) {
		this.service = service;
		this.uploadDir = uploadDir;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext context)
			throws HttpException, IOException {
		if (!"POST".equals(request.getRequestLine().getMethod().toUpperCase(Locale.US))
				|| !(request instanceof HttpEntityEnclosingRequest)) {
			reply(response, HttpStatus.SC_METHOD_NOT_ALLOWED, "Upload with the page's form.");
			return;
		}
		HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
		Header type = request.getFirstHeader("Content-Type");
		Matcher boundary = BOUNDARY.matcher(type == null ? "" : type.getValue());
		if (entity == null || type == null
				|| !type.getValue().toLowerCase(Locale.US).startsWith("multipart/form-data")
				|| !boundary.find()) {
			reply(response, HttpStatus.SC_BAD_REQUEST, "Not a file upload.");
			return;
		}
		List<String> saved = new ArrayList<String>();
		try {
			receive(new BufferedInputStream(entity.getContent(), 16 * 1024),
					("\r\n--" + boundary.group(1)).getBytes(LATIN_1), saved);
		} finally {
			EntityUtils.consumeQuietly(entity);
		}
		if (saved.isEmpty()) {
			reply(response, HttpStatus.SC_BAD_REQUEST, "No file was chosen.");
			return;
		}
		reply(response, HttpStatus.SC_OK, "Uploaded: " + TextUtils.join(", ", saved));
		for (String name : saved) {
			service.sendUploaded(name);
		}
	}

	private void reply(HttpResponse response, int status, String text) {
		response.setStatusCode(status);
		response.setEntity(new StringEntity("<html><body><p>" + TextUtils.htmlEncode(text)
				+ "</p><p><a href=\"/\">Back</a></p></body></html>",
				ContentType.create("text/html", UTF_8)));
	}

	/** Reads the parts; the files are written as they stream in. */
	private void receive(InputStream in, byte[] delimiter, List<String> saved) throws IOException {
		int[] fail = failureTable(delimiter);
		// The body starts where a line would: the first delimiter has no line end before it.
		if (!copyUntil(in, delimiter, fail, 2, null)) {
			return;
		}
		while (true) {
			int first = in.read();
			int second = in.read();
			if (first == '-' && second == '-' || first == -1 || second == -1) {
				return;
			}
			String name = fileName(readHeaders(in));
			if (TextUtils.isEmpty(name)) {
				if (!copyUntil(in, delimiter, fail, 0, null)) {
					return;
				}
				continue;
			}
			if (!uploadDir.isDirectory() && !uploadDir.mkdirs()) {
				throw new IOException("cannot create " + uploadDir);
			}
			File part = new File(uploadDir, name + ".part");
			OutputStream out = new BufferedOutputStream(new FileOutputStream(part), 64 * 1024);
			boolean complete;
			try {
				complete = copyUntil(in, delimiter, fail, 0, out);
			} finally {
				out.close();
			}
			File file = new File(uploadDir, name);
			if (!complete || (file.exists() && !file.delete()) || !part.renameTo(file)) {
				part.delete();
				return;
			}
			saved.add(name);
		}
	}

	/** The part's Content-Disposition header (or ""), read up to the blank line. */
	private static String readHeaders(InputStream in) throws IOException {
		String disposition = "";
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			if (b != '\n') {
				if (b != '\r') {
					line.write(b);
				}
				continue;
			}
			String header = new String(line.toByteArray(), UTF_8);
			if (header.isEmpty()) {
				break;
			}
			if (header.toLowerCase(Locale.US).startsWith("content-disposition:")) {
				disposition = header;
			}
			line.reset();
		}
		return disposition;
	}

	/** The file name without any folder a browser puts before it; null when there is no file. */
	private static String fileName(String disposition) {
		Matcher matcher = FILE_NAME.matcher(disposition);
		if (!matcher.find()) {
			return null;
		}
		String name = matcher.group(1);
		name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
		return name.equals(".") || name.equals("..") ? null : name;
	}

	/**
	 * Copies bytes to out (when not null) up to the delimiter, which is consumed; false at the end
	 * of the stream before it. matched: how many delimiter bytes count as already read.
	 */
	private static boolean copyUntil(InputStream in, byte[] delimiter, int[] fail, int matched,
			OutputStream out) throws IOException {
		int j = matched;
		int b;
		while ((b = in.read()) != -1) {
			while (j > 0 && b != (delimiter[j] & 0xff)) {
				// The bytes that can no longer start the delimiter are data.
				int keep = fail[j - 1];
				if (out != null) {
					out.write(delimiter, 0, j - keep);
				}
				j = keep;
			}
			if (b == (delimiter[j] & 0xff)) {
				if (++j == delimiter.length) {
					return true;
				}
			} else if (out != null) {
				out.write(b);
			}
		}
		return false;
	}

	/** fail[i]: length of the longest proper prefix of delimiter[0..i] that also ends it. */
	private static int[] failureTable(byte[] delimiter) {
		int[] fail = new int[delimiter.length];
		for (int i = 1, k = 0; i < delimiter.length; i++) {
			while (k > 0 && delimiter[i] != delimiter[k]) {
				k = fail[k - 1];
			}
			if (delimiter[i] == delimiter[k]) {
				k++;
			}
			fail[i] = k;
		}
		return fail;
	}
}

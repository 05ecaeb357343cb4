/*
 * Runs HTTP GET and POST requests with HttpURLConnection on a shared cached thread pool, and posts
 * every callback to the main thread through one Handler. get puts the encoded parameters on the
 * URL, while post sends them as a body. Both go through send, which posts onStart, makes the
 * request, reads the body with read, and then posts onSuccess or onFailure followed by onFinish.
 * writeBody chooses a URL-encoded form or a multipart body depending on whether files were added.
 */
package com.raltedor.http.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeoutException;

/**
 * 异步网络请求：后台线程用HttpURLConnection访问，回调在主线程执行
 */
public class AsyncHttpClient {

	private static final int TIMEOUT = 15 * 1000;
	private static final String CHARSET = "UTF-8";
	/**
	 * Static, so every client instance shares the same threads.
	 */
	private static final ExecutorService threadPool = Executors.newCachedThreadPool();

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		if (params != null && !params.urlParams.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + encode(params);
		}
		send(url, "GET", null, responseHandler);
	}

	public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		send(url, "POST", params, responseHandler);
	}

	private void send(final String url, final String method, final RequestParams params,
			final AsyncHttpResponseHandler responseHandler) {
		threadPool.execute(new Runnable() {
			@Override
			public void run() {
				// Posted before the request starts, so on the main thread onStart runs ahead of
				// the result callbacks that this same thread posts later.
				handler.post(new Runnable() {
					@Override
					public void run() {
						responseHandler.onStart();
					}
				});
				int status = 0;
				String content = null;
				Throwable error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method);
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					if (params != null) {
						writeBody(conn, params);
					}
					status = conn.getResponseCode();
					// For status 400 and above the body is in the error stream. That stream can be
					// null, which the next line handles.
					InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
					content = in == null ? null : read(in, conn.getContentLength(), responseHandler);
					conn.disconnect();
					// Any status of 300 or more becomes a failure, but the body already read is
					// still passed to onFailure.
					if (status >= 300) {
						error = new IOException("HTTP " + status);
					}
				} catch (SocketTimeoutException e) {
					// Converted to TimeoutException so handlers can tell a timeout apart from
					// other IO errors.
					error = new TimeoutException(e.getMessage());
				} catch (IOException e) {
					error = e;
				}
				final int statusCode = status;
				final String body = content;
				final Throwable failure = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							responseHandler.onSuccess(statusCode, body);
						} else {
							responseHandler.onFailure(failure, body);
						}
						responseHandler.onFinish();
					}
				});
			}
		});
	}

	/**
	 * 没有文件时以表单提交，有文件时以multipart/form-data提交
	 */
	private void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		conn.setDoOutput(true);
		if (params.fileParams.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			out.write(encode(params).getBytes(CHARSET));
			out.close();
			return;
		}
		String boundary = "----raltedor" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		// Text fields are written first. Each part is a boundary, a Content-Disposition header, a
		// blank line, the value and CRLF.
		for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes(CHARSET));
		}
		// Each file follows its part header and is streamed in 4 KB chunks, then ends with CRLF
		// before the next boundary.
		for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
			File file = entry.getValue();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes(CHARSET));
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) != -1;) {
				out.write(buffer, 0, len);
			}
			in.close();
			out.write("\r\n".getBytes(CHARSET));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
		out.close();
	}

	/**
	 * Reads the whole body into memory, then posts a single progress callback with the final size
	 * and the average speed. It fires only when Content-Length is positive.
	 */
	private String read(InputStream in, final long totalSize, final AsyncHttpResponseHandler responseHandler)
			throws IOException {
		long start = System.currentTimeMillis();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int len; (len = in.read(buffer)) != -1;) {
			out.write(buffer, 0, len);
		}
		in.close();
		final long currentSize = out.size();
		// Example: 50000 bytes in 200 ms gives 50000*1000/200 = 250000 bytes per second. The
		// max(1, ...) avoids dividing by zero when the read took under a millisecond.
		final long speed = currentSize * 1000 / Math.max(1, System.currentTimeMillis() - start);
		if (totalSize > 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					responseHandler.onProgress(totalSize, currentSize, speed);
				}
			});
		}
		return out.toString(CHARSET);
	}

	/**
	 * Joins key=value pairs with '&' in insertion order, URL-encoding each side as UTF-8. No
	 * parameters give an empty string.
	 */
	private static String encode(RequestParams params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(entry.getValue(), CHARSET));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}

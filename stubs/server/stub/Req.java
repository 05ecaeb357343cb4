// Stand-in for the app's backend server: one request's path, params (query, form or multipart) and uploaded files.
package stub;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
	final String method, path;
	final Map<String, String> p = new LinkedHashMap<>();
	final List<byte[]> files = new ArrayList<>();
	final List<String> args = new ArrayList<>();
	JSONObject nurse;

	Req(HttpExchange ex) throws IOException {
		method = ex.getRequestMethod();
		URI u = ex.getRequestURI(); // "//care-nurse/…" parses as an authority
		path = ((u.getScheme() == null && u.getRawAuthority() != null ? u.getRawAuthority() + "/" : "") + u.getRawPath()).replaceAll("/+", "/").replaceAll("^/|/$", "");
		form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.startsWith("multipart/") && b.find()) multipart(new String(body, StandardCharsets.ISO_8859_1), "--" + b.group(1));
		else form(new String(body, StandardCharsets.UTF_8));
	}

	private void form(String s) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
		}
	}

	private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

	/** Multipart body read as ISO-8859-1, so each char is one byte. */
	private void multipart(String body, String boundary) {
		for (String part : body.split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h);
			byte[] val = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
			Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			if (head.contains("filename=")) files.add(val);
			else if (n.find()) p.put(n.group(1), new String(val, StandardCharsets.UTF_8));
		}
	}

	/** Param or null. */
	String s(String k) { return p.get(k); }

	int i(String k, int def) {
		String v = p.get(k);
		return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
	}

	/** Path segment {x} number n. */
	String a(int n) { return args.get(n); }

	/** All params but the session key and the id, as a row to store. */
	JSONObject row() {
		JSONObject o = new JSONObject(new LinkedHashMap<>(p));
		o.remove("sessionKey");
		o.remove("id");
		return o;
	}
}

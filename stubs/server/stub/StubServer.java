// Stand-in for the app's backend server: plain JDK HTTP on 127.0.0.1:8080 (and :80 for dev.example), data in memory.
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	public interface H { Object run(Req r) throws Exception; }
	/** A reply that is not the JSON envelope (images, H5 pages). */
	public record Raw(String type, byte[] body) {}
	/** A failure reply {"success":false,"errMsg":…}. */
	public static class Fail extends RuntimeException { Fail(String m) { super(m); } }

	private static final List<Object[]> ROUTES = new ArrayList<>();
	private static HttpServer server;

	/** Registers a path ("{x}" = one segment, read by Req.a(i)); sk = the sessionKey param must name a live session. */
	static void on(String path, boolean sk, H h) {
		ROUTES.add(new Object[] { Pattern.compile(path.replaceAll("\\{\\w+\\}", "([^/]+)")), sk, h });
	}

	static Fail fail(String msg) { return new Fail(msg); }

	/** An H5 page: the body built so far, closed. */
	static Raw html(StringBuilder h) { return new Raw("text/html;charset=UTF-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8)); }

	static String esc(Object s) { return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;"); }

	static String enc(String s) { return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8); }

	/** Starts the server once in this JVM and returns. */
	public static synchronized void start() {
		if (server != null) return;
		Store.load();
		Account.routes(); Media.routes(); Times.routes(); Messages.routes(); Patients.routes();
		Wounds.routes(); Casus.routes(); Archives.routes(); Picc.routes(); Orders.routes();
		for (int tries = 0; server == null; tries++) {
			try {
				server = bind(8080);
			} catch (IOException e) {
				// Another run on this machine holds the port: wait until it ends.
				if (tries == 600) throw new IllegalStateException("stub server: port in use", e);
				try { Thread.sleep(500); } catch (InterruptedException ie) { throw new IllegalStateException(ie); }
			}
		}
		try {
			bind(80);
		} catch (IOException e) {
			System.out.println("stub server: port 80 not available, dev.example avatars are not served");
		}
	}

	private static HttpServer bind(int port) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		s.createContext("/", StubServer::handle);
		s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; }));
		s.start();
		return s;
	}

	public static void main(String[] args) {
		start();
		System.out.println("stub server on 127.0.0.1:8080, nurse 13800138000 / 123456");
	}

	private static void handle(HttpExchange ex) throws IOException {
		Object out;
		int code = 200;
		try {
			Req r = new Req(ex);
			out = route(r);
			if (out == null) { code = 404; out = err("无此接口: " + r.path); }
		} catch (Fail f) {
			out = err(f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = err("服务器内部错误");
		}
		Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json;charset=UTF-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
		ex.getResponseHeaders().set("Content-Type", raw.type());
		ex.sendResponseHeaders(code, raw.body().length);
		try (OutputStream o = ex.getResponseBody()) { o.write(raw.body()); }
	}

	private static Object route(Req r) throws Exception {
		for (Object[] rt : ROUTES) {
			Matcher m = ((Pattern) rt[0]).matcher(r.path);
			if (!m.matches()) continue;
			for (int i = 0; i < m.groupCount(); i++) r.args.add(m.group(i + 1));
			synchronized (Store.class) {
				if ((Boolean) rt[1] && (r.nurse = Store.session(r.s("sessionKey"))) == null) {
					JSONObject e = new JSONObject();
					e.put("errorCode", 9003);
					e.put("errorMessage", "登录已过期，请重新登录");
					return err(e);
				}
				Object data = ((H) rt[2]).run(r);
				if (data instanceof Raw) return data;
				JSONObject ok = new JSONObject();
				ok.put("success", true);
				ok.put("data", data);
				return ok;
			}
		}
		return null;
	}

	private static JSONObject err(Object msg) {
		JSONObject e = new JSONObject();
		e.put("success", false);
		e.put("errMsg", msg);
		return e;
	}
}

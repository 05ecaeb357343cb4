// Stand-in for the app's backend server: the in-memory tables, loaded at start from data.json beside this code.
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class Store {
	static final long SESSION_TTL = 30 * 60 * 1000L;
	static JSONObject db;
	public static final Map<String, byte[]> media = new HashMap<>();
	/** sessionKey -> {nurse, login time} */
	static final Map<String, Object[]> sessions = new HashMap<>();
	/** Reset-password codes by phone; the SMS is not sent, the code is printed and kept here. */
	public static final Map<String, String> codes = new ConcurrentHashMap<>();

	static void load() {
		try {
			db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.data", "stubs/server/data.json"))), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("stub server: data file missing", e);
		}
		for (Object o : t("media")) {
			JSONObject m = (JSONObject) o;
			for (String id : m.getString("ids").split(",")) media.put(id, Base64.getDecoder().decode(m.getString("png")));
		}
		// working days given as "day" = days from today
		for (JSONObject w : rows("nurseTimes")) w.put("workDate", day((Integer) w.remove("day")));
	}

	static String login(JSONObject nurse) {
		String sk = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sk, new Object[] { nurse, System.currentTimeMillis() });
		return sk;
	}

	public static JSONObject session(String sk) {
		Object[] s = sk == null ? null : sessions.get(sk);
		return s == null || System.currentTimeMillis() - (Long) s[1] > SESSION_TTL ? null : (JSONObject) s[0];
	}

	public static JSONArray t(String name) {
		JSONArray a = db.getJSONArray(name);
		if (a == null) db.put(name, a = new JSONArray());
		return a;
	}

	static Object map(String name, String key) { return db.getJSONObject(name).get(key); }

	/** Rows whose fields equal the given key/value pairs (compared as text). */
	public static List<JSONObject> rows(String table, Object... kv) {
		List<JSONObject> l = new ArrayList<>();
		for (Object o : t(table)) if (is((JSONObject) o, kv)) l.add((JSONObject) o);
		return l;
	}

	static boolean is(JSONObject o, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) if (!String.valueOf(kv[i + 1]).equals(String.valueOf(o.get(kv[i])))) return false;
		return true;
	}

	public static JSONObject one(String table, Object... kv) {
		List<JSONObject> l = rows(table, kv);
		if (l.isEmpty()) throw StubServer.fail("记录不存在");
		return l.get(0);
	}

	public static JSONObject find(String table, Object... kv) {
		List<JSONObject> l = rows(table, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The last id handed out per table: ids only go up, as a database's do. */
	static final Map<String, Long> lastIds = new HashMap<>();

	/** Adds a row under the next number in idKey, never one handed out before. */
	static JSONObject add(String table, String idKey, JSONObject row) {
		long max = lastIds.getOrDefault(table, 0L);
		for (Object o : t(table)) max = Math.max(max, ((JSONObject) o).getLongValue(idKey));
		lastIds.put(table, max + 1);
		row.put(idKey, max + 1);
		t(table).add(row);
		return row;
	}

	static int del(String table, Object... kv) {
		List<JSONObject> l = rows(table, kv);
		t(table).removeAll(l);
		return l.size();
	}

	/** One page (pages count from 1) under listKey, with the usual counters. */
	static JSONObject page(List<?> all, int page, int size, String listKey) {
		JSONObject o = new JSONObject();
		int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
		o.put(listKey, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
		o.put("total", all.size());
		o.put("totalRows", all.size());
		o.put("currentPage", page);
		o.put("pageSize", size);
		o.put("totalPage", (all.size() + size - 1) / size);
		return o;
	}

	/** A copy of the named fields ("a,b,c"). */
	static JSONObject pick(JSONObject src, String keys) {
		JSONObject o = new JSONObject();
		for (String k : keys.split(",")) o.put(k, src.get(k));
		return o;
	}

	static String day(int plus) { return LocalDate.now().plusDays(plus).toString(); }

	static long now() { return System.currentTimeMillis(); }

	static List<JSONObject> sorted(List<JSONObject> l, String key, boolean desc) {
		return l.stream().sorted((a, b) -> (desc ? -1 : 1) * (a.get(key) instanceof Number x && b.get(key) instanceof Number y
				? Long.compare(x.longValue(), y.longValue()) : String.valueOf(a.get(key)).compareTo(String.valueOf(b.get(key))))).collect(Collectors.toList());
	}

	/** Nurse name and avatar for a nurse id. */
	public static JSONObject nurse(Object id) { return find("nurses", "id", id); }
}

// Stand-in for the app's backend server: patient records (current, history, add, edit), wards, hospitals, nurse search.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;

class Patients {
	static final List<String> GONE = List.of("DISCHARGED", "DEPT_TRANSFERRED", "HOSPITAL_TRANSFERRED", "DEAD");

	static void routes() {
		on("care-nurse/nursing/record/list/active/{nurseId}", true, r -> mine(r.a(0), false));
		on("care-nurse/nursing/record/list/history", true, r -> Store.page(mine(r.s("nurseId"), true), r.i("pageNum", 1), r.i("pageSize", 10), "pageData"));
		on("care-nurse/nursing/record/detail/by/{orderId}", true, r -> {
			JSONObject o = Store.one("orders", "orderId", r.a(0)), p = Store.find("records", "id", o.get("recordId"));
			if (p == null && (p = Store.find("records", "orderId", r.a(0))) == null) throw fail("该订单尚未建立患者档案");
			return view(p);
		});
		on("care-nurse/nursing/record/detail/{id}", true, r -> {
			JSONObject p = view(Store.one("records", "id", r.a(0)));
			p.put("nurseMembers", members("recordId", r.a(0)));
			return p;
		});
		on("care-nurse/hospital/ward/list/{hospitalId}", true, r -> Store.rows("wards", "hospitalId", r.a(0)).stream().map(w -> Store.pick(w, "id,name")).toList());
		on("care-nurse/nursing/record/add", true, r -> {
			JSONObject p = r.row();
			p.remove("nurseMembers");
			Store.add("records", "id", p);
			String ids = r.s("nurseMembers");
			setMembers("recordId", p.get("id"), ids == null || ids.isEmpty() ? r.nurse.getString("id") : ids, p.getString("name"), r.nurse);
			return p.get("id");
		});
		on("care-nurse/nursing/record/update", true, r -> {
			JSONObject p = Store.one("records", "id", r.s("id")), row = r.row();
			row.remove("nurseMembers");
			p.putAll(row);
			setMembers("recordId", p.get("id"), r.s("nurseMembers"), p.getString("name"), r.nurse);
			return p.get("id");
		});
		on("care-nurse/search/queryHospital", true, r -> Store.rows("hospitals"));
		on("care-nurse/search/queryNurseAccount", true, r -> {
			String c = r.s("content"), h = r.s("hospitalId");
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject n : Store.rows("nurses", "searchStatus", 1)) {
				if (h != null && !h.isEmpty() && !h.equals(n.getString("hospitalId"))) continue;
				JSONObject o = Account.profile(n);
				if (c != null && !c.isEmpty() && !(o.getString("name") + o.getString("mobile") + o.getString("hospitalName")).contains(c)) continue;
				o.putAll(Store.pick(n, "goodSkill,workAge"));
				o.remove("mobile");
				List<JSONObject> t = Store.sorted(Store.rows("nurseTimes", "nurseId", n.get("id")).stream().filter(x -> x.getString("workDate").compareTo(Store.day(0)) >= 0).toList(), "workDate", false);
				if (!t.isEmpty()) {
					JSONObject a = Store.pick(t.get(0), "workDate");
					a.put("timePeriod", Times.period(t.get(0).get("timePeriodId")));
					o.put("latestAppointmentTime", a);
				}
				l.add(o);
			}
			return l;
		});
	}

	/** The nurse's records (as primary or accepted co-nurse), current or past. */
	static List<JSONObject> mine(String nurseId, boolean gone) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : Store.rows("members", "nurseId", nurseId, "requestStatus", 1)) {
			JSONObject p = Store.find("records", "id", m.get("recordId"));
			if (p != null && GONE.contains(p.getString("nursingStatus")) == gone) l.add(view(p));
		}
		return Store.sorted(l, "id", true);
	}

	static JSONObject view(JSONObject p) {
		JSONObject o = (JSONObject) p.clone();
		o.put("nursingStatusName", Store.map("nursingStatus", p.getString("nursingStatus")));
		o.put("nursingTypeName", "FAMILY_PATIENT".equals(p.get("nursingType")) ? "家庭病人" : "住院病人");
		o.put("woundDesc", String.join("、", Store.rows("wounds", "recordId", p.get("id")).stream().map(w -> w.getString("bodyPartName") + w.getString("type")).toList()));
		return o;
	}

	/** Nurses of a record or PICC patient: id and nurseId both name the nurse. */
	static List<JSONObject> members(String key, Object id) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : Store.sorted(Store.rows("members", key, id), "isPrimary", true)) {
			JSONObject n = Store.nurse(m.get("nurseId")), o = Store.pick(m, "nurseId,isPrimary,requestStatus");
			o.put("id", m.get("nurseId"));
			o.put("name", n == null ? "" : n.get("name"));
			o.put("avatarFileId", n == null ? "" : n.get("avatarFileId"));
			l.add(o);
		}
		return l;
	}

	/** "id,id,…" with the primary nurse first; new co-nurses get a request to accept. */
	static void setMembers(String key, Object id, String ids, String patient, JSONObject by) {
		if (ids == null || ids.isEmpty()) return;
		List<String> want = List.of(ids.split(","));
		for (JSONObject m : Store.rows("members", key, id)) if (!want.contains(m.getString("nurseId"))) Store.t("members").remove(m);
		for (int i = 0; i < want.size(); i++) {
			JSONObject m = Store.find("members", key, id, "nurseId", want.get(i));
			if (m == null) {
				m = new JSONObject();
				m.put(key, id);
				m.put("nurseId", want.get(i));
				m.put("requestStatus", i == 0 || want.get(i).equals(by.getString("id")) ? 1 : 0);
				Store.add("members", "id", m);
				if (m.getIntValue("requestStatus") == 0) {
					JSONObject n = new JSONObject();
					n.put("targetId", want.get(i));
					n.put("targetType", 1);
					n.put("messageType", 20);
					n.put("sourceId", m.getString("id"));
					n.put("messageTitle", "共同护理请求");
					n.put("messageContent", by.getString("name") + "邀请您共同护理患者" + patient);
					Messages.notify(n);
				}
			}
			m.put("isPrimary", i == 0 ? "YES" : "NO");
		}
	}
}

// Stand-in for the app's backend server: PICC patients, their maintenance and extubation records.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

class Picc {
	static void routes() {
		on("care-nurse/patientPiccRecord/queryListByPage", true, r -> {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject p : Store.sorted(Store.rows("piccs"), "id", true)) {
				String t = r.s("patientType");
				if (Store.find("members", "piccId", p.get("id"), "nurseId", r.s("nurseId"), "requestStatus", 1) == null
						|| t != null && !t.isEmpty() && !t.equals(p.getString("patientType"))) continue;
				JSONObject o = Store.pick(p, "id,name,sex,patientType,hosPatientNo,outPatientNo,clinicalDiagnosis");
				try {
					o.put("age", Period.between(LocalDate.parse(p.getString("birthday")), LocalDate.now()).getYears());
				} catch (RuntimeException e) {
					o.put("age", "");
				}
				l.add(o);
			}
			return Store.page(l, r.i("page", 1), r.i("rows", 10), "result");
		});
		on("care-nurse/patientPiccRecord/query/{id}", true, r -> {
			JSONObject o = new JSONObject();
			o.put("patientPiccRecord", Store.one("piccs", "id", r.a(0)));
			o.put("patientNursingMember", Patients.members("piccId", r.a(0)));
			return o;
		});
		on("care-nurse/patientPiccRecord/save", true, r -> {
			JSONObject p = patient(r.row());
			Store.add("piccs", "id", p);
			String ids = r.s("nurseMembers");
			Patients.setMembers("piccId", p.get("id"), ids == null || ids.isEmpty() ? r.nurse.getString("id") : ids, p.getString("name"), r.nurse);
			return p.get("id");
		});
		on("care-nurse/patientPiccRecord/updatePatientPiccRecord", true, r -> {
			JSONObject p = Store.one("piccs", "id", r.s("id"));
			p.putAll(patient(r.row()));
			Patients.setMembers("piccId", p.get("id"), r.s("nurseMembers"), p.getString("name"), r.nurse);
			return p.get("id");
		});
		on("care-nurse/patientPiccRecord/getRecordListByPage", true, r -> {
			JSONObject o = new JSONObject();
			o.put("result", Store.page(list("maintains", r.s("piccId")), r.i("page", 1), r.i("rows", 10), "result").get("result"));
			o.put("ext", list("extubations", r.s("piccId")));
			return o;
		});
		for (String[] t : new String[][] { { "piccMaintainRecord", "maintains" }, { "piccExtubationRecord", "extubations" } }) {
			on("care-nurse/" + t[0] + "/query/{id}", true, r -> Store.one(t[1], "id", r.a(0)));
			on("care-nurse/" + t[0] + "/add", true, r -> {
				Store.one("piccs", "id", r.s("piccId"));
				JSONObject m = r.row();
				m.put("updateTime", Store.now());
				return Store.add(t[1], "id", m).get("id");
			});
			on("care-nurse/" + t[0] + "/update", true, r -> {
				JSONObject m = Store.one(t[1], "id", r.s("id"));
				m.putAll(r.row());
				m.put("updateTime", Store.now());
				return m.get("id");
			});
			on("care-nurse/" + t[0] + "/delete", true, r -> {
				if (Store.del(t[1], "id", r.s("id")) == 0) throw fail("记录不存在");
				return "删除成功";
			});
		}
	}

	static JSONObject patient(JSONObject p) {
		p.remove("nurseMembers");
		String h = p.getString("hosPatientNo");
		p.put("patientType", h != null && !h.isEmpty() ? 1 : 2);
		return p;
	}

	static List<JSONObject> list(String table, String piccId) {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject m : Store.sorted(Store.rows(table, "piccId", piccId), "updateTime", true)) {
			JSONObject o = (JSONObject) m.clone(), n = Store.nurse(m.get("createBy"));
			o.put("avatarFileId", n == null ? "" : n.get("avatarFileId"));
			l.add(o);
		}
		return l;
	}
}

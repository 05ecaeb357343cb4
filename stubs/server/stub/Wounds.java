// Stand-in for the app's backend server: wounds, body parts, medicines and treatments, wound nursing records.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.util.List;

class Wounds {
	static void routes() {
		on("care-nurse/nursing/task/getWoundRecordByRecordId", true, r -> Store.page(
				Store.sorted(Store.rows("wounds", "recordId", r.s("recordId")), "createTime", true), r.i("page", 1), r.i("rows", 10), "result"));
		on("care-nurse/nursing/task/deleteBybodyPartnameAndRecordId", true, r -> {
			JSONObject w = Store.one("wounds", "id", r.s("woundId"));
			Store.t("wounds").remove(w);
			int n = Store.del("tasks", "recordId", w.get("recordId"), "bodyPartCode", w.get("bodyPartCode"));
			return "已删除该伤口及" + n + "条护理记录";
		});
		on("care-nurse/nursing/wound/add", true, r -> {
			JSONObject w = r.row();
			if (w.getString("type") == null || w.getString("bodyPartCode") == null) throw fail("伤口类型和部位不能为空");
			w.put("createTime", Store.now());
			return Store.add("wounds", "id", w).get("id");
		});
		on("care-nurse/nursing/wound/update", true, r -> {
			JSONObject w = Store.one("wounds", "id", r.s("id"));
			String oldCode = w.getString("bodyPartCode");
			w.putAll(r.row());
			// the wound's nursing records follow its part
			for (JSONObject t : Store.rows("tasks", "recordId", w.get("recordId"), "bodyPartCode", oldCode)) t.putAll(Store.pick(w, "bodyPartCode,bodyPartName"));
			return w.get("id");
		});
		on("care-nurse/wound/bodypart/first/{sex}", true, r -> parts("", r.a(0)));
		on("care-nurse/wound/bodypart/second/add", true, r -> {
			if (r.s("partName") == null || r.s("partName").isEmpty()) throw fail("部位名称不能为空");
			JSONObject p = new JSONObject();
			p.put("parentCode", r.s("parentCode"));
			p.put("partName", r.s("partName"));
			p.put("direction", r.s("direction"));
			p.put("sex", r.s("partType"));
			p.put("partCode", r.s("parentCode") + "_C" + Store.t("parts").size());
			Store.t("parts").add(p);
			return p;
		});
		on("care-nurse/wound/bodypart/second/{partCode}/{sex}", true, r -> parts(r.a(0), r.a(1)));
		on("care-nurse/nursing/task/getWoundNursingRecord", true, r -> Store.page(
				Store.sorted(Store.rows("tasks", "recordId", r.s("recordId"), "bodyPartCode", r.s("bodyPartCode")), "id", true), r.i("page", 1), r.i("rows", 10), "result"));
		on("care-nurse/nursing/task/delete", true, r -> {
			if (Store.del("tasks", "id", r.s("id")) == 0) throw fail("记录不存在");
			return "删除成功";
		});
		on("care-nurse/wound/medicine/list", true, r -> Store.rows("medicines"));
		on("care-nurse/wound/treatments/{ids}", true, r -> {
			List<String> ids = List.of(r.a(0).split(","));
			return Store.rows("treatments").stream().filter(t -> ids.contains(t.getString("medicineId"))).map(t -> Store.pick(t, "id,name")).toList();
		});
		on("care-nurse/nursing/task/add", true, r -> {
			JSONObject t = JSON.parseObject(r.s("detail"));
			t.put("recordId", r.s("recordId"));
			return Store.add("tasks", "id", t).get("id");
		});
		on("care-nurse/nursing/task/update", true, r -> {
			JSONObject t = Store.one("tasks", "id", r.s("id"));
			t.putAll(JSON.parseObject(r.s("detail")));
			return t.get("id");
		});
	}

	/** Parts under a parent ("" = first level) for MAN or WOMAN. */
	static List<JSONObject> parts(String parent, String sex) {
		return Store.rows("parts", "parentCode", parent).stream().filter(p -> p.getString("sex") == null || p.getString("sex").isEmpty() || p.getString("sex").equals(sex))
				.map(p -> Store.pick(p, "partName,partCode,direction")).toList();
	}
}

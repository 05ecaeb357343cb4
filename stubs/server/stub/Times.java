// Stand-in for the app's backend server: time periods, a nurse's working times per day and weekly time templates.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class Times {
	static final int DAYS = 7;

	static void routes() {
		on("care-nurse/serviceNurseTime/queryWorkDate", true, r -> {
			List<JSONObject> l = new ArrayList<>();
			for (int i = 0; i < DAYS; i++) {
				JSONObject d = new JSONObject();
				d.put("date", Store.day(i));
				d.put("weekDayId", LocalDate.now().plusDays(i).getDayOfWeek().getValue());
				l.add(d);
			}
			return l;
		});
		on("care-nurse/serviceTimeSettingPeriod/queryAllByUnit", true, r -> Store.rows("periods").stream().map(p -> {
			JSONObject o = new JSONObject();
			o.put("currentServiceTime", p);
			return o;
		}).toList());
		on("care-nurse/serviceNurseTime/queryByCondition", true, r -> Store.rows("nurseTimes", "nurseId", r.s("nurseId"), "workDate", r.s("workDate")));
		on("care-nurse/serviceNurseTime/saveDailyServieTime", true, r -> {
			save(r.s("nurseId"), r.s("workDate"), JSON.parseArray(r.s("serviceTimeJSONArray")));
			return "保存成功";
		});
		on("care-nurse/serviceTimeTemlate/queryByNurseId", true, r -> Store.rows("templates", "nurseId", r.s("nurseId")).stream().map(t -> Store.pick(t, "templateId,templateName")).toList());
		on("care-nurse/serviceNurseTime/applyTemplate", true, r -> {
			JSONArray det = Store.one("templates", "templateId", r.s("templateId")).getJSONArray("details");
			// the template's week fills the coming days
			for (int i = 0; i < DAYS; i++) {
				int wd = LocalDate.now().plusDays(i).getDayOfWeek().getValue();
				JSONArray day = new JSONArray();
				for (Object o : det) if (((JSONObject) o).getIntValue("weekDayId") == wd) day.add(o);
				save(r.s("nurseId"), Store.day(i), day);
			}
			return "应用成功";
		});
		on("care-nurse/serviceTimeTemlate/delete", true, r -> {
			if (Store.del("templates", "templateId", r.s("id")) == 0) throw fail("模板不存在");
			return "删除成功";
		});
		on("care-nurse/serviceTimeTemlate/queryTemplateDetail", true, r -> {
			JSONObject t = Store.one("templates", "templateId", r.s("templateId")), o = new JSONObject();
			o.put("detailList", t.get("details"));
			o.put("serviceTimeTemplate", Store.pick(t, "templateId,templateName"));
			return o;
		});
		on("care-nurse/serviceTimeTemlate/saveTemplate", true, r -> {
			String id = r.s("templateId");
			JSONObject t = id == null || id.isEmpty() ? Store.add("templates", "templateId", new JSONObject()) : Store.one("templates", "templateId", id);
			t.put("templateName", r.s("templateName"));
			t.put("nurseId", r.s("nurseId"));
			t.put("timescale", r.s("timescale"));
			t.put("details", JSON.parseArray(r.s("sttds")));
			return t.get("templateId");
		});
	}

	/** Replaces a nurse's periods on one day. */
	static void save(String nurseId, String date, JSONArray periods) {
		Store.del("nurseTimes", "nurseId", nurseId, "workDate", date);
		for (Object o : periods) {
			JSONObject p = Store.pick((JSONObject) o, "weekDayId,timePeriodId,hosptialTimeFlag");
			p.put("nurseId", nurseId);
			p.put("workDate", date);
			Store.t("nurseTimes").add(p);
		}
	}

	static String period(Object id) {
		JSONObject p = Store.find("periods", "id", id);
		return p == null ? "" : p.getString("timePeriod");
	}
}

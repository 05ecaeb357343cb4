// Stand-in for the app's backend server: nursing case templates (day-by-day plans) and comments on records.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONObject;

class Casus {
	static void routes() {
		on("care-nurse/template/nursing/task/list/{id}", true, r -> Store.sorted(Store.rows("casus", "templateId", r.a(0)), "targetDay", false));
		on("care-nurse/commentRecord/getCommentRecordList", true, r -> Store.sorted(Store.rows("recordComments", "recordId", r.s("recordId"), "recordType", r.s("recordType")), "commentTime", true).stream().map(c -> {
			JSONObject o = Store.pick(c, "comment,commentTime"), n = Store.nurse(c.get("nurseId"));
			o.put("name", n == null ? "" : n.get("name"));
			o.put("avatarFileId", n == null ? "" : n.get("avatarFileId"));
			return o;
		}).toList());
		on("care-nurse/commentRecord/add", true, r -> {
			if (r.s("comment") == null || r.s("comment").isEmpty()) throw fail("点评内容不能为空");
			JSONObject c = r.row();
			c.put("nurseId", r.nurse.get("id"));
			c.put("commentTime", Store.now());
			Store.t("recordComments").add(c);
			return "点评成功";
		});
	}
}

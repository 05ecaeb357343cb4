// Stand-in for the app's backend server: nursing case templates (day-by-day plans), comments on records, the case article H5 page.
package stub;

import static stub.StubServer.enc;
import static stub.StubServer.esc;
import static stub.StubServer.fail;
import static stub.StubServer.html;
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
		// case article page (R.string.case_h5): ?newsId= shows the article, its comments and a comment form; without it, the article list
		on("care-nurse/h5/case", false, r -> {
			String who = "&commentby=" + enc(r.s("commentby")) + "&commentbyName=" + enc(r.s("commentbyName"));
			StringBuilder h = new StringBuilder("<html><body>");
			JSONObject n = Store.rows("news", "id", r.s("newsId")).stream().findFirst().orElse(null);
			if (n == null) {
				for (JSONObject a : Store.rows("news")) h.append("<p><a href='?newsId=").append(a.get("id")).append(who).append("'>").append(esc(a.get("title"))).append("</a></p>");
			} else {
				if (r.s("comment") != null && !r.s("comment").isEmpty()) {
					JSONObject c = r.row();
					c.put("commentTime", Store.now());
					Store.t("newsComments").add(c);
				}
				h.append("<h3>").append(esc(n.get("title"))).append("</h3><p>").append(esc(n.get("content"))).append("</p>");
				for (JSONObject c : Store.rows("newsComments", "newsId", n.get("id"))) h.append("<p>").append(esc(c.get("commentbyName"))).append("：").append(esc(c.get("comment"))).append("</p>");
				h.append("<form method='post' action='?newsId=").append(n.get("id")).append(who).append("'><input name='comment'><input type='submit' value='评论'></form>");
			}
			return html(h);
		});
	}
}

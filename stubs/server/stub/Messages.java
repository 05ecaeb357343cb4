// Stand-in for the app's backend server: consultation messages, notifications, co-nursing answers, order ratings list.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.Date;

class Messages {
	static void routes() {
		on("care-nurse/advisoryMessage/queryByNurseId", true, r -> Store.sorted(Store.rows("messages", "nurseId", r.s("nurseId")), "id", true));
		on("care-nurse/advisoryMessage/queryAdvisoryMessage", true, r -> Store.one("messages", "id", r.s("messageId")));
		on("care-nurse/advisoryMessage/update", true, r -> {
			if (r.s("replyContent") == null || r.s("replyContent").isEmpty()) throw fail("回复内容不能为空");
			JSONObject m = Store.one("messages", "id", r.s("id"));
			m.put("replyContent", r.s("replyContent"));
			m.put("replyTime", Store.now());
			return m;
		});
		on("care-nurse/notifyMessage/queryConditionByPage", true, r -> Store.page(
				Store.sorted(Store.rows("notices", "targetId", r.s("targetId"), "targetType", r.s("targetType")), "addDate", true),
				r.i("page", 1), r.i("rows", 10), "result"));
		on("care-nurse/notifyMessage/modifyMessageHaveReadSate", true, r -> {
			Store.one("notices", "id", r.s("messageId")).put("messageStatus", 0);
			return "已读";
		});
		on("care-nurse/patientNursingMember/agreeOrRefuse", true, r -> {
			JSONObject m = Store.one("members", "id", r.s("id"));
			if (m.getIntValue("requestStatus") != 0) throw fail("该请求已处理");
			if (r.i("agreeStatus", 0) == 1) m.put("requestStatus", 1);
			else Store.t("members").remove(m);
			return r.i("agreeStatus", 0) == 1 ? "已同意" : "已拒绝";
		});
		on("care-nurse/notifyMessage/add", true, r -> notify(r.row()).get("id"));
		on("care-nurse/nursing/order/comment/list", true, r -> Store.page(
				Store.sorted(Store.rows("orderComments", "nurseId", r.s("nurseId")), "commentTime", true).stream().map(c -> {
					JSONObject o = Store.pick(c, "mobile,ratingGeneral");
					o.put("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.getLongValue("commentTime"))));
					o.put("content", c.get("comment"));
					return o;
				}).toList(), r.i("pageNum", 1), r.i("pageSize", 10), "pageData"));
	}

	/** Stores a notification (unread = status 1, now). */
	static JSONObject notify(JSONObject n) {
		n.put("addDate", Store.now());
		n.put("messageStatus", 1);
		return Store.add("notices", "id", n);
	}
}

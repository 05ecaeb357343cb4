// Stand-in for the app's backend server: follow-up archives, fans and invitations, questionnaires and risk assessments (their H5 page stores new ones).
package stub;

import static stub.StubServer.enc;
import static stub.StubServer.esc;
import static stub.StubServer.fail;
import static stub.StubServer.html;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

class Archives {
	static final String H5 = "http://www.nurse-service.example:8080/care-nurse/h5/question/";

	static void routes() {
		on("care-nurse/questionnaire/questionnaireRecordList", true, r -> {
			List<JSONObject> l = new ArrayList<>();
			for (JSONObject q : Store.sorted(Store.rows("qRecords", "recordId", r.s("recordId")), "qriId", true)) {
				JSONObject qn = Store.one("questionnaires", "questionId", q.get("questionId")), n = Store.nurse(q.get("nurseId")), o = (JSONObject) q.clone();
				if (!qn.getString("qflag").equals(r.s("qflag"))) continue;
				o.putAll(Store.pick(qn, "name,type"));
				o.put("qHttpUrl", H5 + qn.get("questionId"));
				o.put("avatarFileId", n == null ? "" : n.get("avatarFileId"));
				l.add(o);
			}
			return l;
		});
		on("care-nurse/questionnaire/saveFeedback", true, r -> {
			JSONObject q = Store.one("qRecords", "qriId", r.s("qriId"));
			if (q.getIntValue("isOver") == 0) throw fail("患者尚未完成问卷");
			q.put("feedback", r.s("feedback"));
			q.put("isOver", 2);
			return "反馈成功";
		});
		on("care-nurse/questionnaire/sendQuestionnaireList", true, r -> Store.rows("questionnaires", "qflag", r.s("qflag"), "qbelong", r.s("qbelong")).stream().map(q -> {
			JSONObject o = Store.pick(q, "questionId,name,type");
			o.put("httpUrl", H5 + q.get("questionId"));
			return o;
		}).toList());
		on("care-nurse/questionnaire/sendQuestionnaire", true, r -> {
			Store.one("questionnaires", "questionId", r.s("questionId"));
			JSONObject q = r.row();
			q.put("isOver", 0);
			q.put("feedback", "");
			return Store.add("qRecords", "qriId", q).get("qriId");
		});
		// questionnaire / risk assessment page named by qHttpUrl and httpUrl: with qriId the stored record and its answers;
		// else the questionnaire's choices, whose form posts back here and stores a new risk assessment
		on("care-nurse/h5/question/{id}", false, r -> {
			JSONObject qn = Store.one("questionnaires", "questionId", r.a(0)), q = Store.find("qRecords", "qriId", r.s("qriId"));
			JSONArray qs = qn.getJSONArray("questions");
			StringBuilder h = new StringBuilder("<html><body><h3>").append(esc(qn.get("name"))).append("</h3>");
			if ("POST".equals(r.method)) {
				if (IntStream.range(0, qs.size()).allMatch(i -> r.s("q" + i) != null)) q = assess(qn, r);
				else h.append("<p>请回答全部问题</p>");
			}
			if (q == null) {
				h.append("<form method='post' action='").append(r.a(0)).append("?opFlag=1&recordId=").append(enc(r.s("recordId"))).append("&nurseId=").append(enc(r.s("nurseId"))).append("'>");
				for (int i = 0; i < qs.size(); i++) {
					h.append("<p>").append(esc(qs.getJSONObject(i).get("title"))).append("</p>");
					JSONArray os = qs.getJSONObject(i).getJSONArray("options");
					for (int j = 0; j < os.size(); j++) h.append("<p><input type='radio' name='q").append(i).append("' value='").append(j).append("'>")
							.append(esc(os.getJSONObject(j).get("text"))).append("（").append(os.getJSONObject(j).get("score")).append("分）</p>");
				}
				return html(h.append("<input type='submit' value='提交'></form>"));
			}
			JSONArray a = q.getJSONArray("answers");
			for (int i = 0; a != null && i < a.size(); i++) {
				JSONObject o = qs.getJSONObject(i).getJSONArray("options").getJSONObject(a.getIntValue(i));
				h.append("<p>").append(esc(qs.getJSONObject(i).get("title"))).append("：").append(esc(o.get("text"))).append("（").append(o.get("score")).append("分）</p>");
			}
			if (q.get("sumScore") != null) h.append("<p>总分：").append(q.get("sumScore")).append("</p>");
			for (String c : new String[] { "column1", "column2" })
				if (q.get(c + "Name") != null) h.append("<p>").append(esc(q.get(c + "Name"))).append("：").append(esc(q.get(c + "Description"))).append("</p>");
			return html(h);
		});
		on("care-nurse/pcr/queryByNurseId", true, r -> Store.sorted(Store.rows("archives", "nurseId", r.s("nurseId")), "addDate", true));
		on("care-nurse/pcr/queryByDetail", true, r -> {
			JSONObject a = Store.one("archives", "recordId", r.s("recordId")), o = new JSONObject();
			o.put("detail", Store.pick(a, "patientId,name,age,sex,patientDisease"));
			o.put("followupList", Store.sorted(Store.rows("followups", "recordId", r.s("recordId")), "id", true).stream().map(f -> {
				JSONObject x = (JSONObject) f.clone(), n = Store.nurse(f.get("nurseId"));
				x.put("nurseName", n == null ? "" : n.get("name"));
				return x;
			}).toList());
			return o;
		});
		on("care-nurse/nurseFans/findFansById", true, r -> Store.page(Store.rows("fans", "nurseId", r.s("nurseAccountId")), r.i("page", 1), r.i("rows", 10), "result"));
		on("care-nurse/pcr/invitePatientUploadFile", true, r -> {
			Store.one("fans", "id", r.s("patientId"), "nurseId", r.s("nurseId"));
			JSONObject n = new JSONObject();
			n.put("sourceId", r.s("nurseId"));
			n.put("messageType", 4);
			n.put("messageTitle", "上传资料邀请");
			n.put("messageContent", r.nurse.getString("name") + "邀请您上传病历资料");
			n.put("targetId", r.s("patientId"));
			n.put("targetType", 2);
			return Messages.notify(n).get("id");
		});
		on("care-nurse/fi/nurseAddFollowupInfo", true, r -> {
			Store.one("archives", "recordId", r.s("recordId")).put("addDate", Store.now());
			JSONObject f = r.row();
			f.put("addDate", Store.now());
			return Store.add("followups", "id", f).get("id");
		});
		on("care-nurse/fi/updateAndSaveUpdateRecord", true, r -> {
			JSONObject f = Store.one("followups", "id", r.s("id"));
			f.putAll(r.row());
			return f.get("id");
		});
	}

	/** A new risk assessment of the record by the nurse: the chosen options (q0, q1 … = option index), their sum and the columns of its level. */
	static JSONObject assess(JSONObject qn, Req r) {
		JSONObject q = Store.pick(r.row(), "recordId,nurseId");
		JSONArray qs = qn.getJSONArray("questions"), a = new JSONArray();
		int sum = 0;
		for (int i = 0; i < qs.size(); i++) {
			int o = r.i("q" + i, 0);
			a.add(o);
			sum += qs.getJSONObject(i).getJSONArray("options").getJSONObject(o).getIntValue("score");
		}
		q.put("questionId", qn.get("questionId"));
		q.put("recordFlag", 2);
		q.put("isOver", 1);
		q.put("feedback", "");
		q.put("answers", a);
		q.put("sumScore", sum);
		q.put("updateDate", Store.now());
		q.putAll(Store.pick(qn, "column1Name,column2Name"));
		// levels in ascending order of their least score: the last one reached gives the descriptions
		for (Object l : qn.getJSONArray("levels")) if (sum >= ((JSONObject) l).getIntValue("min")) q.putAll(Store.pick((JSONObject) l, "column1Description,column2Description"));
		return Store.add("qRecords", "qriId", q);
	}
}

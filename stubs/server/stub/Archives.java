// Stand-in for the app's backend server: follow-up archives, fans and invitations, questionnaires and risk assessments.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;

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
}

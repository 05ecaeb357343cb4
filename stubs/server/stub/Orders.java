// Stand-in for the app's backend server: orders (list, detail, confirm, cancel, complete), ratings, appointments.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONObject;
import java.util.List;

class Orders {
	static void routes() {
		on("care-nurse/nursing/order/list", true, r -> Store.page(Store.sorted(Store.rows("orders", "nurseId", r.s("nurseId")), "orderId", true).stream()
				.filter(o -> String.valueOf(Store.map("orderCategory", o.getString("status"))).equals(r.s("category"))).map(o -> {
					JSONObject v = view(o);
					v.putAll(Store.pick(o, "patientAddress,patientAvatarFileId,onlineConsultationStatus,onlineConsultationTime,patientAccountMobile,apptStartTime"));
					v.put("orderId", o.getString("orderId"));
					List<JSONObject> a = appts(o.get("orderId"));
					v.put("apptDate", a.isEmpty() ? "" : a.get(0).get("apptDate"));
					v.put("timePeriod", a.isEmpty() ? "" : a.get(0).get("timePeriod"));
					return v;
				}).toList(), r.i("page", 1), r.i("rows", 10), "result"));
		on("care-nurse/nursing/order/detail", true, r -> {
			JSONObject o = Store.one("orders", "orderId", r.s("orderId")), v = view(o);
			v.putAll(Store.pick(o, "orderId,patientName,patientPhone,patientAddress,patientNote,apptRemaining,completeTime,image1,image2,image3"));
			return v;
		});
		on("care-nurse/nursing/order/comment/detail/by/{orderId}", true, r -> Store.one("orderComments", "orderId", r.a(0)));
		on("care-nurse/nursing/order/complete/{orderId}", true, r -> {
			JSONObject o = Store.one("orders", "orderId", r.a(0));
			String s = o.getString("status");
			if (!s.equals("PAID") && !s.equals("COMPLETED")) throw fail("订单当前状态不能结束");
			if (s.equals("PAID")) o.put("status", "FULFILLED");
			o.put("apptRemaining", 0);
			o.put("completeTime", Store.now());
			return "订单已完成";
		});
		on("care-nurse/nursing/order/applyNew1", true, r -> {
			JSONObject o = Store.one("orders", "orderId", r.s("orderId"));
			if (!"APPLYED".equals(o.getString("status"))) throw fail("订单状态已变更");
			int mode = r.i("payMode", 1);
			o.put("status", mode == -1 ? "CANCELLED" : "PAID");
			o.put("payMode", mode);
			if (mode != -1) o.put("amountPaid", r.s("amountPaid"));
			return mode == -1 ? "订单已取消" : "订单已确认";
		});
		on("care-nurse/serviceTime/getByAppointment", true, r -> Store.sorted(Store.rows("nurseTimes", "nurseId", r.s("nurseId")), "timePeriodId", false).stream()
				.filter(t -> t.getString("workDate").compareTo(Store.day(0)) >= 0 && Store.find("appointments", "apptDate", t.get("workDate"), "timePeriodId", t.get("timePeriodId"), "nurseId", r.s("nurseId")) == null)
				.sorted((a, b) -> a.getString("workDate").compareTo(b.getString("workDate"))).map(t -> {
					JSONObject v = new JSONObject();
					v.put("date", t.get("workDate"));
					v.put("timePeriodId", t.get("timePeriodId"));
					v.put("timePeriod", Times.period(t.get("timePeriodId")));
					return v;
				}).toList());
		on("care-nurse/nursing/order/appointment/next", true, r -> {
			JSONObject o = Store.one("orders", "orderId", r.s("orderId")), a = new JSONObject();
			a.put("orderId", o.get("orderId"));
			a.put("nurseId", o.get("nurseId"));
			a.put("apptDate", r.s("targetDate"));
			a.put("timePeriodId", r.s("timePeriodId"));
			a.put("apptStatusName", "待服务");
			if (o.getIntValue("apptRemaining") > 0) o.put("apptRemaining", o.getIntValue("apptRemaining") - 1);
			return Store.add("appointments", "id", a).get("id");
		});
		on("care-nurse/nursing/order/appointment/list/by/{orderId}", true, r -> appts(Store.one("orders", "orderId", r.a(0)).get("orderId")));
	}

	/** Service type and status objects of an order. */
	static JSONObject view(JSONObject o) {
		JSONObject v = new JSONObject(), st = new JSONObject();
		v.put("serviceType", Store.pick(Store.one("serviceTypes", "serviceType", o.get("serviceType")), "serviceType,serviceName,serviceMode"));
		st.put("property", o.get("status"));
		st.put("name", Store.map("orderStatus", o.getString("status")));
		v.put("nursingOrderStatus", st);
		v.put("amountPaid", o.get("amountPaid"));
		return v;
	}

	/** An order's appointments, latest first. */
	static List<JSONObject> appts(Object orderId) {
		return Store.sorted(Store.rows("appointments", "orderId", orderId), "apptDate", true).stream().map(a -> {
			JSONObject v = Store.pick(a, "apptDate,timePeriodId,apptStatusName");
			v.put("timePeriod", Times.period(a.get("timePeriodId")));
			return v;
		}).toList();
	}
}

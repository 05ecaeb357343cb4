// Stand-in for the app's backend server: login, push binding, register page (stores a new nurse), password, profile, privacy, service settings, feedback, app version.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.html;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

class Account {
	static final String PROFILE = "id,name,mobile,avatarFileId,qrCode,hospitalId,hospitalName,wardId,wardName,jobTitle,searchStatus,sex,birthday,mail,intro";

	static void routes() {
		on("care-nurse/nurse/account/login1", false, r -> {
			JSONObject n = Store.find("nurses", "mobile", r.s("mobileNo"));
			if (n == null || !n.getString("password").equals(r.s("password"))) throw fail("手机号或密码错误");
			// the nurse's chat account, as HXLoginBiz logs in with it
			EMChatManager.getInstance().createAccountOnServer("nurse_" + n.getString("mobile"), "HX_PASSWORD_PLACEHOLDER");
			JSONObject user = new JSONObject(), d = new JSONObject();
			user.put("hospitalName", hospitalName(n));
			user.put("value", profile(n));
			d.put("sessionKey", Store.login(n));
			d.put("sessionUser", user);
			return d;
		});
		on("care-nurse/baiduYunPushBind/afterBind", false, r -> {
			JSONObject n = Store.one("nurses", "id", r.s("userId"));
			Store.del("pushBinds", "userId", n.get("id"));
			Store.t("pushBinds").add(r.row());
			return "绑定成功";
		});
		// the H5 registration page named by R.string.reg_h5: its form posts back here and stores a new nurse
		on("care-nurse/h5/register.html", false, r -> {
			StringBuilder h = new StringBuilder("<html><body><h3>护理版注册</h3>");
			if ("POST".equals(r.method)) {
				String mobile = r.s("mobileNo");
				if (mobile == null || mobile.isEmpty()) h.append("<p>手机号不能为空</p>");
				else if (Store.find("nurses", "mobile", mobile) != null) h.append("<p>该手机号已注册</p>");
				else {
					JSONObject n = new JSONObject();
					for (String k : PROFILE.split(",")) n.put(k, "");
					n.put("mobile", mobile);
					n.put("name", r.s("name"));
					n.put("password", md5(r.s("password")));
					n.put("hospitalId", 0);
					n.put("wardId", 0);
					n.put("searchStatus", 1);
					Store.add("nurses", "id", n);
					return html(h.append("<p>注册成功，请返回登录</p>"));
				}
			}
			h.append("<form method='post' action='register.html'><p>手机号<input name='mobileNo'></p><p>姓名<input name='name'></p>")
					.append("<p>密码<input name='password' type='password'></p><input type='submit' value='注册'></form>");
			return html(h);
		});
		on("care-nurse/nurse/account/resetpwd/verifyCode/{mobileNo}", false, r -> {
			if (Store.find("nurses", "mobile", r.a(0)) == null) throw fail("该手机号未注册");
			String code = String.valueOf(100000 + (int) (Math.random() * 900000));
			Store.codes.put(r.a(0), code);
			// The code is only printed to standard output and nothing reaches the phone, although
			// the reply says it was sent.
			System.out.println("stub server: verify code for " + r.a(0) + " is " + code);
			return "验证码已发送";
		});
		on("care-nurse/nurse/account/resetpwd", false, r -> {
			JSONObject n = Store.one("nurses", "mobile", r.s("mobileNo"));
			if (r.s("verifyCode") == null || !r.s("verifyCode").equals(Store.codes.get(r.s("mobileNo")))) throw fail("验证码错误");
			Store.codes.remove(r.s("mobileNo"));
			n.put("password", r.s("newPassword"));
			return "密码已重置";
		});
		on("care-nurse/nurse/account/modifyPwd", true, r -> {
			JSONObject n = Store.one("nurses", "mobile", r.s("mobileNo"));
			if (!n.getString("password").equals(r.s("oldPassword"))) throw fail("原密码错误");
			n.put("password", r.s("newPassword"));
			return "密码已修改";
		});
		on("care-nurse/nurse/account/update", true, r -> {
			JSONObject n = Store.one("nurses", "id", r.s("id"));
			n.putAll(r.row());
			return profile(n);
		});
		on("care-nurse/nurse/account/avatar/upload", true, r -> {
			if (!Store.media.containsKey(r.s("fileId"))) throw fail("图片不存在");
			Store.one("nurses", "id", r.s("nurseId")).put("avatarFileId", r.s("fileId"));
			return r.s("fileId");
		});
		on("care-nurse/nurse/account/updateSearchStatus", false, r -> {
			Store.one("nurses", "id", r.s("nurseId")).put("searchStatus", r.i("searchStatus", 1));
			return r.s("searchStatus");
		});
		on("care-nurse/nurse/account/service/config/{nurseId}", true, r -> {
			JSONObject d = new JSONObject();
			d.put("configs", Store.rows("configs", "nurseId", r.a(0)).stream().map(Account::config).toList());
			return d;
		});
		on("care-nurse/nurse/account/service/config/{nurseId}/updateService", true, r -> {
			JSONObject c = Store.one("configs", "nurseId", r.a(0), "serviceType", r.s("nursingType"));
			for (String k : "price,isEnabled,serviceRadius,serviceNote".split(",")) if (r.s(k) != null) c.put(k, r.s(k));
			return config(c);
		});
		on("care-nurse/nurse/account/{nurseId}", true, r -> profile(Store.one("nurses", "id", r.a(0))));
		on("care-nurse/feedback/add", true, r -> {
			if (r.s("content") == null || r.s("content").isEmpty()) throw fail("反馈内容不能为空");
			JSONObject f = r.row();
			f.put("addDate", Store.now());
			return Store.add("feedback", "id", f).get("id");
		});
		on("care-nurse/app/version/mostRecent", false, r -> Store.t("appVersion").get(0));
		on("care-nurse/app/download/{file}", false, r -> new StubServer.Raw("application/vnd.android.package-archive",
				("nurse apk " + Store.one("appVersion").getString("version")).getBytes(StandardCharsets.UTF_8)));
	}

	static String hospitalName(JSONObject n) {
		JSONObject h = Store.find("hospitals", "id", n.get("hospitalId"));
		return h == null ? "" : h.getString("name");
	}

	static JSONObject profile(JSONObject n) {
		n.put("hospitalName", hospitalName(n));
		return Store.pick(n, PROFILE);
	}

	/** The password as the login screen sends it: MD5, lower hex. */
	static String md5(String s) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
	}

	static JSONObject config(JSONObject c) {
		JSONObject o = Store.pick(c, "serviceType,price,serviceNote,isEnabled,serviceRadius");
		o.putAll(Store.pick(Store.one("serviceTypes", "serviceType", c.get("serviceType")), "serviceName,serviceMode"));
		return o;
	}
}

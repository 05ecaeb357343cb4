// Stand-in for the app's backend server: image uploads (care-media) and serving images and avatars by id.
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.on;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;

class Media {
	static void routes() {
		on("care-media/image", true, r -> {
			if (r.files.isEmpty()) throw fail("没有上传文件");
			return name(r.files.get(0));
		});
		on("care-media/images", false, r -> {
			if (r.files.isEmpty()) throw fail("没有上传文件");
			List<JSONObject> l = new ArrayList<>();
			for (byte[] f : r.files) l.add(name(f));
			return l;
		});
		on("care-media/image/(?:simg|img)/{id}", false, r -> image(r.a(0)));
		on("care-nurse/avatar/simg/nurse/{nurseId}", false, r -> image(Store.one("nurses", "id", r.a(0)).getString("avatarFileId")));
	}

	static JSONObject name(byte[] f) {
		String id = "img" + (Store.media.size() + 1);
		Store.media.put(id, f);
		JSONObject o = new JSONObject();
		o.put("name", id);
		return o;
	}

	static StubServer.Raw image(String id) {
		byte[] b = Store.media.get(id);
		if (b == null) throw fail("图片不存在");
		// The type is judged from the second byte alone: 'P', as in the PNG signature, gives
		// image/png, and anything else is served as JPEG.
		return new StubServer.Raw(b.length > 3 && b[1] == 'P' ? "image/png" : "image/jpeg", b);
	}
}

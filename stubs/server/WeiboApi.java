package server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Post templates and publishing (client: WeiboGetTemplateBS / WeiboGetTemplateRS, WeiboBSSendInfor / WeiboRSSendInfor).
 * Templates per category come from stubs/data/templates.json; published posts are kept in memory with their images.
 */
public class WeiboApi {

    private static final List<JSONObject> POSTS = new ArrayList<>();

    /** The published posts, oldest first: {wid, uid, content, typeid, props, latitude, longitude, address, images[], share_url}. */
    public static synchronized List<JSONObject> posts() {
        return new ArrayList<>(POSTS);
    }

    public static void register(ApiServer server) {
        server.add("url_weibo_category_detail", request -> {
            JSONObject data = (JSONObject) ApiServer.data("templates.json");
            JSONArray categories = data.getJSONArray("categories");
            for (int i = 0; i < categories.length(); i++) {
                if (categories.getJSONObject(i).getString("typeid").equals(request.str("cid"))) {
                    return new Reply(100, data.getString("version"), categories.getJSONObject(i));
                }
            }
            return Reply.status(201, new JSONObject().put("prompt", "分类不存在"));
        });
        server.add("url_publish_weibo_with_temp", request -> {
            Users.User user = request.user();
            if (user == null) {
                return Reply.status(901, new JSONObject().put("info", "请先登录"));
            }
            JSONArray images = new JSONArray();
            for (String part : request.files.keySet()) {
                images.put(server.fileUrl(request.files.get(part).file));
            }
            synchronized (WeiboApi.class) {
                String wid = String.valueOf(POSTS.size() + 1);
                String shareUrl = "http://127.0.0.1:" + server.port() + "/share/weibo/" + wid;
                POSTS.add(new JSONObject().put("wid", wid).put("uid", user.id).put("content", request.str("content"))
                        .put("typeid", request.str("typeid")).put("props", request.main.opt("props"))
                        .put("latitude", request.str("latitude")).put("longitude", request.str("longitude"))
                        .put("address", request.str("address")).put("images", images).put("share_url", shareUrl));
                return Reply.ok(new JSONObject().put("info", "发布成功").put("wid", wid).put("share_url", shareUrl)
                        .put("share_content", request.str("content")));
            }
        });
    }
}

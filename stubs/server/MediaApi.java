package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Audio uploads and lists, collects, live list, programme interaction, video detail, avatar upload and push ids
 * (client: core/mode/audioadd, audio, collect, live, video, AvatarImageRSUpload, JpushIdRSSend). Uploaded audios,
 * avatars, collects and push ids are kept in memory; lives, interaction counts and video details come from stubs/data/.
 */
public class MediaApi {

    /** Items per page of the audio lists. */
    static final int PAGE = 10;
    private static final List<JSONObject> AUDIOS = new ArrayList<>();
    /** user id -> collected content ids */
    private static final Map<String, Set<String>> COLLECTS = new HashMap<>();
    /** device identify + "/" + user id -> push id */
    private static final Map<String, String> PUSH_IDS = Collections.synchronizedMap(new HashMap<>());

    public static void register(ApiServer server) {
        server.add("url_audio_add", r -> {
            Users.User u = r.user();
            Request.Upload cover = r.files.get("cover");
            JSONObject media = new JSONObject().put("uid", u == null ? "" : u.id).put("name", u == null ? "" : u.nickname)
                    .put("photo", u == null ? "" : u.avatar).put("job", "").put("follow", "0").put("is_media", "1");
            JSONObject audio = new JSONObject().put("name", r.str("title")).put("desc", r.str("desc"))
                    .put("timedesc", r.str("time")).put("long", r.str("long")).put("playlist_id", r.str("playlist_id"))
                    .put("audio_url", server.fileUrl(r.files.get("data").file)).put("icon", cover == null ? "" : server.fileUrl(cover.file))
                    .put("addtime", String.valueOf(System.currentTimeMillis() / 1000)).put("view_count", "0").put("media", media);
            synchronized (AUDIOS) {
                audio.put("id", String.valueOf(AUDIOS.size() + 1));
                AUDIOS.add(audio);
            }
            return Reply.ok(new JSONObject().put("id", audio.getString("id")));
        });
        // recommended: every audio but the one being viewed
        server.add("url_get_audio_recommend", r -> Reply.ok(page(r, a -> !a.optString("id").equals(r.str("content_id")))));
        server.add("url_get_audio_list_media", r -> Reply.ok(page(r, a -> (r.str("uid").isEmpty() || r.str("uid").equals(a.optJSONObject("media").optString("uid")))
                && (r.str("playlist_id").isEmpty() || r.str("playlist_id").equals(a.optString("playlist_id"))))));
        server.add("get_collect_audio_list", r -> {
            Set<String> collected = collects(r.user());
            return Reply.ok(page(r, a -> collected.contains(a.optString("id"))));
        });
        server.add("url_addfrontusercollect", r -> {
            Users.User u = r.user();
            if (u == null) {
                return Reply.status(904, new JSONObject().put("error_message", "not logged in"));
            }
            synchronized (COLLECTS) {
                COLLECTS.computeIfAbsent(u.id, id -> new HashSet<>()).add(r.str("content_id"));
            }
            return Reply.ok(new JSONObject().put("content_id", r.str("content_id")));
        });
        server.add("url_get_radiolive_list_media", r -> {
            JSONArray lives = (JSONArray) ApiServer.data("lives.json"), items = new JSONArray();
            for (int i = 0; i < lives.length(); i++) {
                if (r.str("type").isEmpty() || r.str("type").equals(lives.getJSONObject(i).optString("type"))) {
                    items.put(lives.getJSONObject(i));
                }
            }
            return Reply.ok(new JSONObject().put("items", items));
        });
        server.add("get_audio_lives_interact", r -> {
            String id = r.str("content_id");
            JSONObject counts = ((JSONObject) ApiServer.data("interact.json")).optJSONObject(id);
            return Reply.ok(new JSONObject().put("content_id", id).put("is_collect", collects(r.user()).contains(id) ? "1" : "0")
                    .put("is_like", "0").put("comment_count", counts == null ? "0" : counts.getString("comment_count"))
                    .put("like_count", counts == null ? "0" : counts.getString("like_count")));
        });
        server.add("url_get_video_detail", r -> {
            JSONArray videos = (JSONArray) ApiServer.data("videos.json");
            for (int i = 0; i < videos.length(); i++) {
                if (videos.getJSONObject(i).getString("id").equals(r.str("videoId"))) {
                    return Reply.ok(videos.getJSONObject(i));
                }
            }
            // 200: the client's "no data"
            return Reply.status(200, null);
        });
        server.add("url_upload_avatar", r -> {
            String photo = server.fileUrl(r.files.get("file").file);
            Users.User u = r.user();
            if (u != null) {
                u.avatar = photo;
            }
            return Reply.ok(new JSONObject().put("photo", photo));
        });
        server.add("url_send_jpush_id", r -> {
            Users.User u = r.user();
            PUSH_IDS.put(r.extend.optString("identify") + "/" + (u == null ? "" : u.id), r.str("pushid"));
            return Reply.ok(new JSONObject().put("pushid", r.str("pushid")));
        });
    }

    /** The push ids received, by device identify + "/" + user id. */
    public static Map<String, String> pushIds() {
        return PUSH_IDS;
    }

    private static Set<String> collects(Users.User u) {
        synchronized (COLLECTS) {
            return u == null || !COLLECTS.containsKey(u.id) ? Collections.<String>emptySet() : new HashSet<>(COLLECTS.get(u.id));
        }
    }

    /** The audios that pass the filter, newest first ("asc": oldest first), the page after the item endItem. */
    private static JSONObject page(Request r, Predicate<JSONObject> filter) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        synchronized (AUDIOS) {
            for (JSONObject a : AUDIOS) {
                if (filter.test(a)) {
                    list.add(a);
                }
            }
        }
        if (!"asc".equals(r.str("orderby"))) {
            Collections.reverse(list);
        }
        int from = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).optString("id").equals(r.str("endItem"))) {
                from = i + 1;
            }
        }
        return new JSONObject().put("audios", new JSONArray(list.subList(from, Math.min(from + PAGE, list.size()))));
    }
}

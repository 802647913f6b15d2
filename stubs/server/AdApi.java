package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Ad queues (client: AdRSGetAll / AdQueueRSGetByChannel), from stubs/data/ads.json: {"version", "queues":[...]}.
 * A queue with "channel" and "value" is also that channel's queue.
 */
public class AdApi {

    public static void register(ApiServer server) {
        server.add("url_get_ad", request -> {
            JSONObject data = (JSONObject) ApiServer.data("ads.json");
            String version = data.getString("version");
            // the client already holds this version: no list, the client keeps its cache
            if (version.equals(request.str("version"))) {
                return new Reply(100, version, null);
            }
            return new Reply(100, version, data.getJSONArray("queues"));
        });
        server.add("url_get_channel_ad", request -> {
            JSONObject data = (JSONObject) ApiServer.data("ads.json");
            JSONArray queues = data.getJSONArray("queues");
            for (int i = 0; i < queues.length(); i++) {
                JSONObject queue = queues.getJSONObject(i);
                if (queue.has("channel") && queue.optInt("channel") == request.main.optInt("channel")
                        && queue.optString("value").equals(request.str("value"))) {
                    return new Reply(100, data.getString("version"), queue);
                }
            }
            return Reply.status(201, null);
        });
    }
}

package server;

import org.json.JSONObject;

/** Country list (client: CountryAndCodeBSGet / CountryAndCodeRSGet), from stubs/data/countries.json. */
public class CountryApi {

    public static void register(ApiServer server) {
        server.add("url_get_contries", request -> {
            JSONObject data = (JSONObject) ApiServer.data("countries.json");
            return new Reply(100, data.getString("version"), data.getJSONArray("countries"));
        });
    }
}

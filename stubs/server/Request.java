package server;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/** A decoded call: the "main" and "extend" objects of param, and the uploaded files by part name. */
public class Request {

    /** An uploaded file part, saved under the server's upload folder. */
    public static class Upload {
        public final File file;
        public final String filename;

        Upload(File file, String filename) {
            this.file = file;
            this.filename = filename;
        }
    }

    public final String key;
    public final JSONObject main;
    public final JSONObject extend;
    public final Map<String, Upload> files;

    Request(String key, JSONObject main, JSONObject extend, Map<String, Upload> files) {
        this.key = key;
        this.main = main;
        this.extend = extend;
        this.files = files;
    }

    /** main's value as text, "" when absent. */
    public String str(String name) {
        return main.optString(name, "");
    }

    /** The user of extend.token, or null. */
    public Users.User user() {
        return ApiServer.users().byToken(extend.optString("token", ""));
    }
}

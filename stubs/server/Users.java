package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The users of the replacement server, in memory. */
public class Users {

    public static class User {
        public final String id;
        public String countryCode;
        public String number;
        public String nickname;
        public String password;
        public String token;
        public String avatar = "";
        /** third-party bindings: type (e.g. "7" Google) -> uid */
        public final Map<String, String> bindings = new HashMap<>();

        User(String id) {
            this.id = id;
        }

        /** The user object the client reads (User.getDataFromJsonObject). */
        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("uid", id).put("token", token).put("username", number)
                    .put("nickname", nickname).put("photo", avatar).put("countrycode", countryCode);
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private int nextId = 1001;

    /** Registers a user with a fresh token. */
    public synchronized User add(String countryCode, String number, String nickname, String password) {
        User u = new User(String.valueOf(nextId++));
        u.countryCode = countryCode;
        u.number = number;
        u.nickname = nickname;
        u.password = password;
        newToken(u);
        users.add(u);
        return u;
    }

    /** Gives the user a new random token (the old one stops working) and returns it. */
    public synchronized String newToken(User u) {
        u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return u.token;
    }

    public synchronized User byNumber(String countryCode, String number) {
        for (User u : users) {
            if (u.countryCode.equals(countryCode) && u.number.equals(number)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byNickname(String nickname) {
        for (User u : users) {
            if (nickname.equals(u.nickname)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byToken(String token) {
        for (User u : users) {
            if (u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byId(String id) {
        for (User u : users) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byBinding(String type, String uid) {
        for (User u : users) {
            if (uid.equals(u.bindings.get(type))) {
                return u;
            }
        }
        return null;
    }

    public synchronized void bind(User u, String type, String uid) {
        u.bindings.put(type, uid);
    }

    synchronized void clear() {
        users.clear();
        nextId = 1001;
    }
}

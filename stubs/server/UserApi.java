package server;

/**
 * Logging in (clients: UserBSLogin / UserRSRequestToken, GETBSVerLogin / GETVerificactionLogin, GETBSVerification,
 * UserBSLogin(type, uid, nickname) / UserTokenBySnsRSGet, UserBSThirdRegister / UserRSThirdRegister).
 * Statuses as LoginActivity maps them: 100 logged in (result = the user with a new token), -200 wrong password,
 * -300 no such user, -100 login failed (wrong SMS code); sns login: 201 account not bound yet.
 */
public class UserApi {

    public static void register(ApiServer server) {
        server.add("url_login_user", request -> {
            Users.User u = ApiServer.users().byNumber(request.str("country_code"), request.str("username"));
            if (u == null) {
                return Reply.status(-300, "");
            }
            if (!u.password.equals(request.str("password"))) {
                return Reply.status(-200, "");
            }
            return loggedIn(u);
        });
        server.add("validatecode_request_token", request -> {
            String cc = request.str("country_code"), number = request.str("username");
            Users.User u = ApiServer.users().byNumber(cc, number);
            if (u == null) {
                return Reply.status(-300, "");
            }
            if (!ApiServer.codes().consume(cc, number, "login", request.str("smscode"))) {
                return Reply.status(-100, "");
            }
            return loggedIn(u);
        });
        server.add("url_login_by_sns", request -> {
            Users.User u = ApiServer.users().byBinding(request.str("type"), request.str("uid"));
            return u == null ? Reply.status(201, "") : loggedIn(u);
        });
        // binds the sns account to a new user (the client sends no number) or to the user whose number and password match
        server.add("url_third_regist", request -> {
            String cc = request.str("country_code"), number = request.str("username");
            Users.User u = number.isEmpty() ? null : ApiServer.users().byNumber(cc, number);
            if (u == null) {
                u = ApiServer.users().add(cc, number, request.str("nickname"), request.str("password"));
            } else if (!u.password.equals(request.str("password"))) {
                return Reply.status(-200, "");
            }
            ApiServer.users().bind(u, request.str("type"), request.str("uid"));
            return loggedIn(u);
        });
    }

    /** The login SMS code (url_get_validatecode with type "login"): 100 sent, -300 no such user. */
    static Reply sendLoginCode(Request request) {
        String cc = request.str("country_code"), number = request.str("username");
        if (ApiServer.users().byNumber(cc, number) == null) {
            return Reply.status(-300, "");
        }
        ApiServer.codes().send(cc, number, "login");
        return Reply.ok("");
    }

    private static Reply loggedIn(Users.User u) throws Exception {
        ApiServer.users().newToken(u);
        return Reply.ok(u.toJson());
    }
}

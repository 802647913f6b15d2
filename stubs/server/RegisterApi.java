package server;

/**
 * Registration and password reset (clients: UserBSGetValidateCodeNew, UserBSRegisterNew, UserBSGetValidateCode,
 * UserBSResetPassword). Codes go through ApiServer.codes() under the purposes "register" and "reset".
 */
public class RegisterApi {

    public static void register(ApiServer server) {
        // registration code: 100 sent, 201 number already registered, 400 bad number
        server.add("url_get_validatecode", request -> {
            if ("login".equals(request.str("type"))) {
                return UserApi.sendLoginCode(request);
            }
            String cc = request.str("country_code"), number = request.str("username");
            if (!number.matches("[0-9]{10,15}")) {
                return Reply.status(400, "");
            }
            if (ApiServer.users().byNumber(cc, number) != null) {
                return Reply.status(201, "");
            }
            ApiServer.codes().send(cc, number, "register");
            return Reply.ok("");
        });
        // registration: 201 number registered, 300 wrong code, 206/207 nickname/password rule, 203 nickname taken
        server.add("url_user_register", request -> {
            String cc = request.str("country_code"), number = request.str("username");
            String nickname = request.str("nickname"), password = request.str("password");
            Users users = ApiServer.users();
            if (users.byNumber(cc, number) != null) {
                return Reply.status(201, "");
            }
            if (!ApiServer.codes().check(cc, number, "register", request.str("validatecode"))) {
                return Reply.status(300, "");
            }
            if (nickname.trim().length() < 2 || nickname.length() > 30) {
                return Reply.status(206, "");
            }
            if (password.length() < 6 || password.length() > 16) {
                return Reply.status(207, "");
            }
            if (users.byNickname(nickname) != null) {
                return Reply.status(203, "");
            }
            ApiServer.codes().consume(cc, number, "register", request.str("validatecode"));
            return Reply.ok(users.add(cc, number, nickname, password).toJson());
        });
        // type 3: reset code (204 unregistered, else sent); type 2: reset (200 failed, 201 old password, 301 code, 100)
        server.add("url_reset_password", request -> {
            String cc = request.str("country_code"), number = request.str("username");
            Users.User user = ApiServer.users().byNumber(cc, number);
            if ("3".equals(request.str("type"))) {
                if (user == null) {
                    return Reply.status(204, "");
                }
                ApiServer.codes().send(cc, number, "reset");
                return Reply.ok("");
            }
            String password = request.str("newpassword"), old = request.str("oldpassword");
            if (user == null || password.trim().length() < 6 || password.trim().length() > 16) {
                return Reply.status(200, "");
            }
            if (!old.isEmpty() && !old.equals(user.password)) {
                return Reply.status(201, "");
            }
            if (!ApiServer.codes().consume(cc, number, "reset", request.str("validatecode"))) {
                return Reply.status(301, "");
            }
            user.password = password;
            return Reply.ok("");
        });
    }
}

// Part of the stand-in server: accounts (login, SMS codes, register, passwords, profile), grades, subjects,
// the version check and the teaching schools.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

public class AccountApi {

    /** The user's fields that the app's LoginBean reads; the password stays on the server. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        return data;
    }

    static void register(final StandInServer server) {
        final Store store = server.store;
        final Random random = new Random();

        server.route("login/userLogin.action", req -> {
            String account = req.get("userName", "");
            JsonObject user = store.find("users", "mobile", account);
            if (user == null) {
                user = store.find("users", "user_code", account);
            }
            if (user == null || !user.get("password").getAsString().equals(req.get("userPwd"))) {
                return fail("用户名或密码错误");
            }
            user.addProperty("client_id", req.get("client_id", ""));
            return ok(publicUser(user));
        });

        server.route("login/userLogout.action", req -> ok(null));

        // type 1 registers a new phone number; any other type resets the password of a known one.
        server.route("user/getMobileIdentifyingCode.action", req -> {
            String mobile = req.get("mobile", "");
            boolean known = store.find("users", "mobile", mobile) != null;
            if ("1".equals(req.get("type")) && known) {
                return fail("该手机号已注册");
            }
            if (!"1".equals(req.get("type")) && !known) {
                return fail("该手机号未注册");
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            JsonObject sent = new JsonObject();
            sent.addProperty("mobile", mobile);
            sent.addProperty("code", code);
            store.table("sms").add(sent);
            JsonObject data = new JsonObject();
            data.addProperty("identifyingCode", code);
            return ok(data);
        });

        server.route("user/userRegist.action", req -> {
            String mobile = req.get("mobile", "");
            if (mobile.isEmpty() || req.get("password", "").isEmpty()) {
                return fail("手机号和密码不能为空");
            }
            if (store.find("users", "mobile", mobile) != null) {
                return fail("该手机号已注册");
            }
            JsonObject user = store.insert("users", "user_id");
            int id = user.get("user_id").getAsInt();
            user.addProperty("mobile", mobile);
            user.addProperty("password", req.get("password"));
            user.addProperty("user_code", "S" + id);
            user.addProperty("user_type", req.getInt("user_type", 2));
            user.addProperty("grade", req.getInt("grade", 0));
            user.addProperty("education_phase", phaseOfGrade(store, req.getInt("grade", 0)));
            user.addProperty("real_name", req.get("real_name", ""));
            user.addProperty("sex", req.get("sex", "0"));
            user.addProperty("email", "");
            user.addProperty("identification_id", "");
            user.addProperty("status", "1");
            user.addProperty("pic_path", server.picture("avatar_" + id));
            user.addProperty("school_id", 0);
            user.addProperty("subject_id", 0);
            user.addProperty("is_binding", 0);
            user.addProperty("im_flg", 0);
            return ok(publicUser(user));
        });

        server.route("user/getBackPassword.action", req -> {
            JsonObject user = store.find("users", "mobile", req.get("mobile", ""));
            if (user == null || req.get("newpassword", "").isEmpty()) {
                return fail("该手机号未注册");
            }
            user.addProperty("password", req.get("newpassword"));
            return ok(null);
        });

        server.route("user/updatePassWord.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            if (user == null || !user.get("password").getAsString().equals(req.get("oldpassword"))) {
                return fail("原密码错误");
            }
            user.addProperty("password", req.get("newpassword", ""));
            return ok(null);
        });

        server.route("class/getGradeList.action", req -> ok(store.table("grades")));

        server.route("class/getSubjectList.action", req -> ok(store.table("subjects")));

        // The newest version published for the asked app; the app compares its own version code with it.
        server.route("upgrade/getUpgrade.action", req -> {
            JsonObject newest = null;
            for (JsonElement e : store.findAll("versions", "app_name", req.get("app_name", ""))) {
                JsonObject v = e.getAsJsonObject();
                if (newest == null || v.get("version_code").getAsInt() > newest.get("version_code").getAsInt()) {
                    newest = v;
                }
            }
            if (newest == null) {
                return fail("没有版本信息");
            }
            JsonObject data = newest.deepCopy();
            data.addProperty("url", server.host() + "/files/" + newest.get("file").getAsString());
            return ok(data);
        });

        server.route("schoolPoint/getSchoolpointByCity.action", req -> ok(store.table("schools")));
    }

    static int phaseOfGrade(Store store, int grade) {
        JsonObject row = store.find("grades", "grade_number", grade);
        return row == null ? 0 : row.get("education_phase").getAsInt();
    }

    /** Publishes a new version of an app, as the school's admin would; its file is served for download. */
    public static JsonObject publishVersion(StandInServer server, String appName, int versionCode, String explain, byte[] apk) throws Exception {
        JsonObject v = new JsonObject();
        v.addProperty("app_name", appName);
        v.addProperty("version_code", versionCode);
        v.addProperty("explain", explain);
        String url = server.keepFile(new StandInServer.Upload(appName + "_" + versionCode + ".apk", apk));
        v.addProperty("file", url.substring(url.lastIndexOf('/') + 1));
        server.store.table("versions").add(v);
        return v;
    }

}

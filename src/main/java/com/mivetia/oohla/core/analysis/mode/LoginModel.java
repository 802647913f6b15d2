/*
 * Records a login event in the analysis_login table and builds its JSON payload. Token, identify
 * and app version are stored encoded by DescPassUtils. Their getters decode them and store the
 * decoded text back in the field, while the operate time is kept as given. toJSONObject sets
 * action type 1 and sends 6 keys.
 */
package com.mivetia.oohla.core.analysis.mode;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.util.DescPassUtils;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "analysis_login")
public class LoginModel extends AnalysisBaseModel {

    @DatabaseField(columnName = "token")
    private String token;
    @DatabaseField(columnName = "identify")
    private String identify;
    @DatabaseField(columnName = "appversion")
    private String appVersion;
    @DatabaseField(columnName = "operatetime")
    private String time;

    public String getToken() {
        token = DescPassUtils.decode(token);
        return token;
    }

    public void setToken(String token) {
        this.token = DescPassUtils.encode(token);
    }

    public String getIdentify() {
        identify = DescPassUtils.decode(identify);
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = DescPassUtils.encode(identify);
    }

    public String getAppVersion() {
        appVersion = DescPassUtils.decode(appVersion);
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = DescPassUtils.encode(appVersion);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public JSONObject toJSONObject() {
        try {
            // The action type is set on the shared field first, so that getActionType returns 1
            // for the payload.
            setActionType("1");
            JSONObject obj = new JSONObject();
            obj.put("actiontype", getActionType());//动作类型
            obj.put("identify", getIdentify());
            obj.put("appversion", getAppVersion());
            obj.put("token", getToken());
            // Read straight from the fields, bypassing the decoding in getVersion and getTerminal.
            obj.put("version", version);
            obj.put("terminal", terminal);
            return obj;
        } catch (JSONException e) {
            // On a JSONException the error is logged and null is returned instead of a partly
            // filled object.
            LogUtil.error("LoginModel.toJSONObject has an error !", e);
        }
        return null;
    }

    @Override
    public List<? extends AnalysisBaseModel> loadAllDataByParam(String number) {
        // Returns null for every number.
        return null;
    }

    public void clearTableDataByTheTime(String number) throws SQLException {
    }
}

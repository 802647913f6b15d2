/*
 * Records an application start-up or close event in the analysis_application table and turns it
 * into a JSON payload. Most string columns go through DescPassUtils: setters store encoded text,
 * and getters decode it and store the decoded value back in the field. Time, address, network mode
 * and the operate type are kept exactly as given. toJSONObject picks which fields to send from the
 * operate type, so setType must be called before it.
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

@DatabaseTable(tableName = "analysis_application")
public class ApplicationModel extends AnalysisBaseModel {

    @DatabaseField(columnName = "operatetime")
    private String time;
    @DatabaseField(columnName = "identify")
    private String identify;
    @DatabaseField(columnName = "appversion")
    private String appVersion;
    @DatabaseField(columnName = "devicemodel")
    private String deviceModel;
    @DatabaseField(columnName = "operatesystem")
    private String operateSystem;
    @DatabaseField(columnName = "address")
    private String address;
    @DatabaseField(columnName = "resolution")
    private String resolution;
    @DatabaseField(columnName = "transportmerchant")
    private String transportMerchant;
    @DatabaseField(columnName = "networkmode")
    private String networkMode;
    @DatabaseField(columnName = "sourcemarket")
    private String sourceMarket;
    @DatabaseField(columnName = "longitude")
    private String longitude;
    @DatabaseField(columnName = "latitude")
    private String latitude;
    /**
     * Stored in the operatetype column. Choosing Startup or Close decides which keys toJSONObject
     * writes and which action type code it uses.
     */
    @DatabaseField(columnName = "operatetype")
    private ModelType.ApplicationModelType type;

    @Override
    public List<? extends AnalysisBaseModel> loadAllDataByParam(String number) {
        // Returns null for any number; no rows are loaded here.
        return null;
    }

    /**
     * Source market codes are kept as strings, so they can be handed straight to setSourceMarket,
     * which encodes them before storage.
     */
    public static final String MARKET_UNKNOW = "0";
    public static final String MARKET_GO_APK = "2";
    public static final String MARKET_189_STORE = "3";
    public static final String MARKET_GOOGLE_PLAY = "4";
    public static final String MARKET_AMAZON = "22";
    public static final String MARKET_MU_MA_YI = "11";
    public static final String MARKET_XIAO_MI = "18";
    public static final String MARKET_GFAN = "5";
    public static final String MARKET_HSQ = "16";
    public static final String MARKET_HI_APK = "6";
    public static final String MARKET_TIAN_WANG = "7";
    public static final String MAKRET_CHINA_UNICOM = "21";
    public static final String MARKET_360 = "13";
    public static final String MARKET_91 = "12";
    public static final String MARKET_MOBILE_MARKET = "15";
    public static final String MARKET_APPCHINA = "9";
    public static final String MARKET_EOE_MARKET = "10";
    public static final String MARKET_NEAR_ME = "19";
    public static final String MARKET_TAO_BAO = "17";
    public static final String MARKET_UMENG = "14";
    public static final String MARKET_BAIDU = "20";

    public static final String MARKET_3G = "8";

    public static final String MARKET_SUMSANG = "23";

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Decoding writes back into the field, so after this call the field holds the decoded text
     * until setIdentify stores a newly encoded value.
     */
    public String getIdentify() {
        identify = DescPassUtils.decode(identify);
        return identify;
    }

    /**
     * Address is stored and returned as given, without passing through DescPassUtils.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getDeviceModel() {
        deviceModel = DescPassUtils.decode(deviceModel);
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = DescPassUtils.encode(deviceModel);
    }

    public String getOperateSystem() {
        operateSystem = DescPassUtils.decode(operateSystem);
        return operateSystem;
    }

    public void setOperateSystem(String operateSystem) {
        this.operateSystem = DescPassUtils.encode(operateSystem);
    }

    public String getResolution() {
        resolution = DescPassUtils.decode(resolution);
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = DescPassUtils.encode(resolution);
    }

    public String getTransportMerchant() {
        transportMerchant = DescPassUtils.decode(transportMerchant);
        return transportMerchant;
    }

    public void setTransportMerchant(String transportMerchant) {
        this.transportMerchant = DescPassUtils.encode(transportMerchant);
    }

    /**
     * Network mode, like address, is not encoded on set or decoded on get.
     */
    public String getNetworkMode() {
        return networkMode;
    }

    public void setNetworkMode(String networkMode) {
        this.networkMode = networkMode;
    }

    public String getSourceMarket() {
        sourceMarket = DescPassUtils.decode(sourceMarket);
        return sourceMarket;
    }

    public void setSourceMarket(String sourceMarket) {
        this.sourceMarket = DescPassUtils.encode(sourceMarket);
    }

    public String getLongitude() {
        longitude = DescPassUtils.decode(longitude);
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = DescPassUtils.encode(longitude);
    }

    public String getLatitude() {
        latitude = DescPassUtils.decode(latitude);
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = DescPassUtils.encode(latitude);
    }

    public ModelType.ApplicationModelType getType() {
        return type;
    }

    public void setType(ModelType.ApplicationModelType type) {
        this.type = type;
    }

    @Override
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Switching on the enum needs a non-null type. If setType was never called, getType
            // returns null and the switch throws NullPointerException, which the JSONException
            // handler below does not catch.
            switch (getType()) {
                // Start-up sends the full device profile as 14 keys. Action type 4 is first set on
                // the shared actionType field and then read back for the first key.
                case Startup:
                    setActionType("4");
                    jsonObject.put("actiontype", getActionType());//动作类型
                    jsonObject.put("identify", getIdentify());
                    jsonObject.put("appversion", getAppVersion());
                    jsonObject.put("devicemodel", getDeviceModel());
                    jsonObject.put("operatesystem", getOperateSystem());
                    jsonObject.put("address", getAddress());
                    jsonObject.put("resolution", getResolution());
                    jsonObject.put("transportemerchant", getTransportMerchant());
                    jsonObject.put("sourcemarket", getSourceMarket());
                    jsonObject.put("networkmode", getNetworkMode());
                    jsonObject.put("longitude", getLongitude());
                    jsonObject.put("latitude", getLatitude());
                    // Version and terminal are read from the fields directly, not through their
                    // decoding getters, so whatever text the fields hold at this point is sent.
                    jsonObject.put("version", version);
                    jsonObject.put("terminal", terminal);
                    break;
                // Close sends only 5 keys: action type 5, identify, app version, version and
                // terminal.
                case Close:
                    setActionType("5");
                    jsonObject.put("actiontype", getActionType());//动作类型
                    jsonObject.put("identify", getIdentify());
                    jsonObject.put("appversion", getAppVersion());
                    jsonObject.put("version", version);
                    jsonObject.put("terminal", terminal);
                    break;
            }

            return jsonObject;

        } catch (JSONException e) {
            // A JSONException from put is logged, and the method falls through to return null, so
            // callers must handle a null payload.
            LogUtil.error("ApplicationModel.toJSONObject has an error !", e);
        }
        return null;
    }

    public void clearTableDataByTheTime(String number) throws SQLException {

    }
}

/*
 * Fetches every ad queue from the remote service and turns each JSON queue and its ads into
 * AdQueue and Ad objects. It then replaces the shared AdQueueCacheHashMap.dataCache with a map
 * keyed by the type string that getAdQueueTypeByCodeString derives from each queue's code. That
 * map is written through AdQueueCacheBSSave, and the server's version is stored with
 * Config.saveAdvertiseVersion. setCurrentVersion must be called before execution for the
 * unchanged-version shortcut to apply. The caller gets a ServiceResult holding every parsed queue
 * in server order, the remote status and the new version, or null when the version is unchanged or
 * no body arrived. resolveAdJson applies a similar per-ad mapping to a single JSON object.
 */
package com.mivetia.oohla.core.mode.ad.service.biz;

import android.content.Context;
import android.text.TextUtils;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.common.service.NMServiceResult;
import com.mivetia.oohla.core.mode.ad.Ad;
import com.mivetia.oohla.core.mode.ad.AdQueue;
import com.mivetia.oohla.core.mode.ad.AdQueueCache;
import com.mivetia.oohla.core.mode.ad.AdQueueCacheHashMap;
import com.mivetia.oohla.core.mode.ad.service.remote.AdRSGetAll;
import com.mivetia.oohla.core.mode.rule.RulePool;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdBSGetAll extends BizService {

    /**
     * Version the caller already holds. When the server reports the same version, onExecute
     * returns null without parsing and leaves the cache alone; a null value turns that check off.
     */
    private String currentVersion;

    public AdBSGetAll(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        // The remote call is synchronous. currentVersion is handed to it before syncExecute so
        // that its result version can be compared right after.
        AdRSGetAll service = new AdRSGetAll();
        service.setCurrentVersion(currentVersion);
        service.setNeedDecode(false);
        // Collects every parsed queue in response order, including queues whose type repeats, and
        // later becomes the payload of the returned ServiceResult.
        List<AdQueue> adQueues = new ArrayList<AdQueue>();
        List<Integer> ads = new ArrayList<Integer>();
        Object result = service.syncExecute();
        // This test comes before the null-result test, so a matching version returns null even
        // when a body came back.
        if (currentVersion != null && currentVersion.equals(service.getResultVersion())) {
            return null;
        }
        if (result == null) {
            return null;
        }
        // The advertise version is saved only after every queue parsed and the cache was saved; a
        // failure before that leaves the stored version untouched.
        JSONArray jay = new JSONArray(result.toString());

        // Keyed by type string. When two queues map to the same type, the later one in the array
        // replaces the earlier one here, though both stay in adQueues. Every unrecognised code
        // maps to "0", so all such queues share one entry.
        HashMap<String, AdQueueCache> adQueueMap = new HashMap<String, AdQueueCache>();
        String type;
        for (int i = 0; i < jay.length(); i++) {
            // Each array element must be a JSON object. Otherwise optJSONObject returns null and
            // the next optInt call throws, which ends the run before the cache or version is
            // saved.
            JSONObject joy = jay.optJSONObject(i);
            AdQueue adQueue = new AdQueue();
            List<Ad> list = new ArrayList<Ad>();
            RulePool.getInstance();
            // The opt getters fill absent keys with 0 or an empty string, so a queue missing a
            // field still parses, and code below is never null.
            adQueue.setPlayMode(joy.optInt("playmodel"));
            adQueue.setVersion(joy.optInt("version"));
            adQueue.setScreen_width(joy.optInt("screen_width"));
            adQueue.setIs_hover(joy.optInt("is_hover"));
            String code = joy.optString("code");
            // The type is derived from the code before setType, and the same string becomes this
            // queue's key in adQueueMap.
            type = getAdQueueTypeByCodeString(code);
            adQueue.setType(type);
            adQueue.setCode(code);
            adQueue.setVideo_show_time(joy.optString("video_show_time"));
            adQueue.setVideo_show_long(joy.optInt("video_show_long"));
            adQueue.setVideo_rule_type(joy.optInt("video_rule_type"));
            adQueue.setIntervalTime(joy.optInt("interval_time"));
            adQueue.setContentSource(joy.optInt("ad_type"));
            adQueue.setGoogleAdCode(joy.optString("google_code"));
            adQueue.setGoogleAdHeight(joy.optInt("google_height"));
            adQueue.setGoogleAdWidth(joy.optInt("google_width"));
            adQueue.setShowAtPosition(joy.optInt("position"));
            adQueue.setVideoImg(joy.optString("video_image"));
            LogUtil.debug("code = " + code + " , add " + type + ", position = " + adQueue.getShowAtPosition());
            JSONArray a = joy.optJSONArray("ad");
            // A queue without an "ad" array makes optJSONArray return null and is kept with no ads.
            for (int j = 0; a != null && j < a.length(); j++) {
                JSONObject aa = a.optJSONObject(j);
                Ad ad = new Ad();
                ad.setCustomer_id(aa.optString("customer_id"));
                ad.setVerticalImageURL(aa.optString("v_path"));
                // Both the vertical image URL and v_path come from the same v_path key.
                ad.setV_path(aa.optString("v_path"));
                // The video link is read only for video and HTML zip queues. Other content sources
                // leave v_url unset on the ad.
                if (adQueue.getContentSource() == AdQueue.CONTENT_FROM_VIDEO || adQueue.getContentSource() == AdQueue.CONTENT_FROM_HTML_ZIP) {
                    ad.setV_url(aa.optString("v_url"));
                }
                ad.setSource_type(aa.optString("source_type"));
                ad.setHorizontalImageURL(aa.optString("h_path"));
                ad.setTargetUrl(aa.optString("url"));
                ad.setOpenType(aa.optInt("open_type"));
                ad.setTitle(aa.optString("words"));
                ad.setContentId(aa.optString("content_id"));
                ad.setWeight(aa.optInt("weights"));
                ad.setWidth(aa.optInt("v_width"));
                ad.setHeight(aa.optInt("v_height"));
                ad.setId(aa.optInt("picture_id"));
                JSONObject jj = aa.optJSONObject("app");
                if (jj != null && !TextUtils.isEmpty(jj.toString().trim()) && !jj.toString().trim().equals("{}")) {
                    JSONObject lr = jj.optJSONObject("loginrule");
                    if (lr != null) {
                        int app = lr.optInt("app");
                    }
                }
                list.add(ad);
            }
            adQueue.setAds(list);
            // cache the queue under its type
            AdQueueCache adQueueCache = new AdQueueCache();
            adQueueCache.setAdQueue(adQueue);
            adQueues.add(adQueue);
            adQueueMap.put(type, adQueueCache);
        }
        AdQueueCacheBSSave asc = new AdQueueCacheBSSave(context);
        asc.setAdQueueCacheHashMap(adQueueMap);
        // The in-memory cache is replaced before the disk save runs, so AdQueueCacheBSLoad sees
        // the new queues at once, even if the save then throws.
        AdQueueCacheHashMap.dataCache = adQueueMap;

        Object mapOb = asc.syncExecute();
        // The version is stored whatever boolean the save returned; only an exception from the
        // save keeps it from being written.
        Config.saveAdvertiseVersion(context, service.getResultVersion());
        LogUtil.debug("isSaveSucceess is " + ((Boolean) mapOb).booleanValue());
        int status = service.getResultStatus();
        // Status and version are copied from the remote service, so the result reports what the
        // server sent, not what was cached.
        ServiceResult sr = new ServiceResult(adQueues);
        sr.setStatus(status);
        sr.setResultVersion(service.getResultVersion());
        return sr;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /**
     * Fixed codes map to AdQueue type constants. Codes starting with "1_video_" or "1_audio_" use
     * parts 2 and 3 as category and position. Any other code with at least three
     * underscore-separated parts becomes a news key. Everything else gives "0".
     */
    private String getAdQueueTypeByCodeString(String code) {
        if (code.equals("1_1")) {
            LogUtil.debug("add TYPE_STARTUP");
            return String.valueOf(AdQueue.TYPE_STARTUP);
        } else if (code.equals("1_3")) {
            LogUtil.debug("add TYPE_DESKTOP");
            return String.valueOf(AdQueue.TYPE_DESKTOP);
        } else if (code.equals("1_4")) {
            LogUtil.debug("add TYPE_SPONSORED");
            return String.valueOf(AdQueue.TYPE_SPONSORED);
        } else if (code.equals("1_7")) {
            LogUtil.debug("add TYPE_NEWS_DETAIL");
            return String.valueOf(AdQueue.TYPE_NEWS_DETAIL);
        } else if (code.equals("1_8")) {
            LogUtil.debug("add TYPE_YP_SEARCH");
            return String.valueOf(AdQueue.TYPE_YP_SEARCH);
        } else if (code.equals("1_11")) {
            LogUtil.debug("add TYPE_TABLETOP_GALLERY");
            return String.valueOf(AdQueue.TYPE_TABLETOP_GALLERY);
        } else if (code.equals("1_12")) {
            LogUtil.debug("add TYPE_YP_USER_CENTER");
            return String.valueOf(AdQueue.TYPE_USER_CENTER);
        } else if (code.equals("1_13")) {
            LogUtil.debug("add TYPE_NETEASE_NEWS_TOP");
            return String.valueOf(AdQueue.TYPE_NETEASE_NEWS_TOP);
        } else if (code.equals("1_9")) {
            LogUtil.debug("add TYPE_YP_BANNER");
            return String.valueOf(AdQueue.TYPE_YP_BANNER);
        } else if (code.equals("1_10")) {
            LogUtil.debug("add TYPE_YP_SHOP_DETAIL");
            return String.valueOf(AdQueue.TYPE_YP_SHOP_DETAIL);
        } else if (code.equals("1_14")) {
            LogUtil.debug("add TYPE_NETEASE_NEWS_HTML");
            return String.valueOf(AdQueue.TYPE_NETEASE_NEWS_HTML);
        } else if (code.equals("1_15")) {
            LogUtil.debug("add TYPE_NETEASE_NEWS_ONE");
            return String.valueOf(AdQueue.TYPE_NETEASE_NEWS_ONE);
        } else if (code.equals("1_16")) {
            LogUtil.debug("add TYPE_NETEASE_NEWS_TWO");
            return String.valueOf(AdQueue.TYPE_NETEASE_NEWS_TWO);
        } else if (code.equals("1_17")) {
            LogUtil.debug("add TYPE_NETEASE_NEWS_THREE");
            return String.valueOf(AdQueue.TYPE_NETEASE_NEWS_THREE);
        } else if (code.equals("1_18")) {
            LogUtil.debug("add TYPE_SUBSCRIBE_THREE");
            return String.valueOf(AdQueue.TYPE_SUBSCRIBE_THREE);
        } else if (code.equals("1_22")) {
            LogUtil.debug("add TYPE_SUBSCRIBE_THREE");
            return String.valueOf(AdQueue.TYPE_PERSONAL_CENTER);
        } else if (code.equals("1_30")) {
            return String.valueOf(AdQueue.TYPE_OOHLA_STARTUP);
        } else if (code.equals("1_23")) {
            LogUtil.debug("add TYPE_COVER_AD");
            return String.valueOf(AdQueue.TYPE_COVER_AD);
        } else if (code.startsWith("1_video_")) {
            // Example: "1_video_5_2" splits into four parts and gives
            // getVideoAdCategoryCacheType(5, 2). A non-numeric part throws NumberFormatException
            // out of onExecute, because only the news branch catches it.
            String[] codeItems = code.split("_");
            if (codeItems.length > 3) {
                return String.valueOf(AdQueueCache.getVideoAdCategoryCacheType(
                		Integer.parseInt(codeItems[2]), Integer.parseInt(codeItems[3])));
            }
        } else if (code.startsWith("1_audio_")) {
            String[] codeItems = code.split("_");
            if (codeItems.length > 3) {
                return String.valueOf(AdQueueCache.getAudioAdCategoryCacheType(
                		Integer.parseInt(codeItems[2]), Integer.parseInt(codeItems[3])));
            }
        } else {
            // Part 0 is never checked; part 1 is the app value. Example: "1_5_2_3" gives app 5 and
            // tempType 2 * 100 + 3 = 203.0, while the three-part "1_5_2.1" gives tempType 2.1.
            double tempType = 0;
            String[] codeItems = code.split("_");
            if (codeItems.length >= 3) {
                try {
                    int appValue = Integer.parseInt(codeItems[1]);
                    if (codeItems.length >= 4) {
                        tempType = Double.parseDouble(codeItems[2]) * 100 + Integer.parseInt(codeItems[3]);
                    } else {
                        tempType = Double.parseDouble(codeItems[2]);
                    }
                    // Rounds to two decimals so the key matches what AdQueueCacheBSLoad rebuilds.
                    // US symbols keep the decimal separator a dot, which Double.valueOf can parse
                    // in any device locale.
                    DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
                    tempType = Double.valueOf(df.format(tempType));
                    return String.valueOf(AdQueueCache.getNewsCategoryCacheType(appValue, tempType));
                } catch (NumberFormatException e) {
                    // A non-numeric app value or category part sends the queue to the shared "0"
                    // key instead of failing the whole fetch.
                    return 0 + "";
                }
            } else {
                return 0 + "";
            }
        }
        // Reached when a video or audio code has fewer than four parts, for example "1_video_5".
        return 0 + "";
    }

    /**
     * 讲json串转换为可发布广告
     */
    public static Ad resolveAdJson(JSONObject aa) {
        // Unlike the loop in onExecute, v_url is kept only when source_type is the string "2",
        // customer_id is not read, and no queue context is needed.
        Ad ad = new Ad();
        ad.setVerticalImageURL(aa.optString("v_path"));
        ad.setV_path(aa.optString("v_path"));
        if (aa.optString("source_type").equals("2")) {
            ad.setV_url(aa.optString("v_url"));
        }
        ad.setSource_type(aa.optString("source_type"));
        ad.setHorizontalImageURL(aa.optString("h_path"));
        ad.setTargetUrl(aa.optString("url"));
        ad.setOpenType(aa.optInt("open_type"));
        ad.setTitle(aa.optString("words"));
        ad.setContentId(aa.optString("content_id"));
        ad.setWeight(aa.optInt("weights"));
        ad.setWidth(aa.optInt("v_width"));
        ad.setHeight(aa.optInt("v_height"));
        ad.setId(aa.optInt("picture_id"));
        JSONObject jj = aa.optJSONObject("app");
        return ad;
    }

    /**
     * Carries the full queue list together with the status and version set by onExecute.
     * getStatusMessage returns null for every status.
     */
    public static class ServiceResult extends NMServiceResult {

        private String resultVersion;

        private List<AdQueue> adQueueList;

        public ServiceResult(List<AdQueue> adQueueList) {
            super();
            this.adQueueList = adQueueList;
        }

        @Override
        public String getResultVersion() {
            return resultVersion;
        }

        public List<AdQueue> getQueueList() {
            return adQueueList;
        }

        @Override
        public void setResultVersion(String resultVersion) {
            this.resultVersion = resultVersion;
        }

        @Override
        public String getStatusMessage() {
            return null;
        }
    }
}

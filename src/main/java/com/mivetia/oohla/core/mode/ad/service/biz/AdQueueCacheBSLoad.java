/*
 * Returns ad queues from the shared AdQueueCacheHashMap.dataCache, first loading that map from the
 * Java-serialized file at AdQueueCache.getCachePathByType when none is in memory. The setters
 * called before execution decide the lookup. A category or an app/type pair gives a list of news
 * queues, and a video category gives a map keyed by video rule type. An audio category gives a
 * list, and otherwise the AdQueueCache stored under adQueueType comes back. The result type
 * therefore varies and callers must cast to match. Keys are rebuilt with the same AdQueueCache
 * helpers that AdBSGetAll uses when writing the map.
 */
package com.mivetia.oohla.core.mode.ad.service.biz;

import android.content.Context;
import android.text.TextUtils;

import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.mode.ad.AdQueue;
import com.mivetia.oohla.core.mode.ad.AdQueueCache;
import com.mivetia.oohla.core.mode.ad.AdQueueCacheHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * @Package com.mivetia.oohla.core.mode.ad.service.biz
 */
public class AdQueueCacheBSLoad extends BizService {

    /**
     * Used only when no category, app/type pair, video id or audio id is set. Its default 0 reads
     * the "0" entry, where AdBSGetAll stores queues with unrecognised codes.
     */
    private int adQueueType;
    
    public int categoryId;
    
    public int appValue;
    
    public int type;
    
    /**
     * An empty string and -1 mean unset. Once set, the video id must be numeric, since it is
     * parsed with Integer.parseInt and a bad value throws.
     */
    private String videoCategoryId = "";
    private int audioCategoryId = -1;
    
    public AdQueueCacheBSLoad(Context context) {
        super(context);
    }
    
    public void setVideoCategoryId(String categoryId) {
    	this.videoCategoryId = categoryId;
    }
    
    public void setAudioCategoryId(int categoryId) {
    	this.audioCategoryId = categoryId;
    }
    
    public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setAppValue(int appValue) {
		this.appValue = appValue;
	}
    
    public void setType(int type) {
    	this.type = type;
    }

    @Override
    protected Object onExecute() throws Exception {
        // Disk is read only when no in-memory cache exists. A missing file returns null, and so
        // does an unreadable one, which is deleted.
        if(AdQueueCacheHashMap.dataCache==null){
            String path = AdQueueCache.getCachePathByType();
            File file = new File(path);
            if (file.exists()) {
                FileInputStream in = null;
                ObjectInputStream o = null;
                try {
                    in = new FileInputStream(path);
                    o = new ObjectInputStream(in);
                    AdQueueCacheHashMap.dataCache = (HashMap<String, AdQueueCache>) o.readObject();
                } catch (Exception e) {
                    LogUtil.error("Load cache fault", e);
                    boolean isDeleteSucceess =  file.delete();
                    LogUtil.debug("Delete cache " + path + ", " + isDeleteSucceess);
                    return null;
                } finally {
                	// Closing the ObjectInputStream also closes the file stream beneath it. The
                	// file stream is closed directly only when the ObjectInputStream was never
                	// created.
                	if (o != null) {
                		o.close();
                	} else if (in != null) {
                		in.close();
                	}
                }
            } else {
                return null;
            }
        }
        
        ArrayList<AdQueue> al = null;
        HashMap<Integer, AdQueue> hm = null;
        int newsCategoryId = 0;
        int comType = 0;
        // categoryId takes precedence over appValue/type, and with categoryId alone comType stays
        // 0. Example: setAppValue(5) and setType(2) give newsCategoryId 5 and comType 200, which
        // reaches the key AdBSGetAll wrote for code "1_5_2_3" at i = 3.
        if (categoryId != 0) {
        	newsCategoryId = categoryId;
        } else if (appValue != 0 && type != 0) {
        	newsCategoryId = appValue;
        	comType = type * 100;
        } // otherwise the video, audio or queue type lookups below apply
        
        if (newsCategoryId != 0) {
	        al = new ArrayList<AdQueue>();
			int dataCacheSize = AdQueueCacheHashMap.dataCache.size();
	        // The entry count, not the largest key, bounds the scan. Above 50 entries it is cut to
	        // 49, while exactly 50 is kept.
	        if(dataCacheSize > 50 ) dataCacheSize = 49;
	        for (int i= 0; i < dataCacheSize; i++) {
	        	 double newsCategoryCacheType = 0;
	        	 // Each whole number i is tried with fractions .0 to .8. Repeated addition of 0.1
	        	 // drifts (three steps give 0.30000000000000004), so the sum is formatted to two
	        	 // decimals with US symbols and parsed back. For i = 3 at the fourth step that
	        	 // gives 3.3.
	        	 for (int addIndex = 0; addIndex < 9; addIndex++) {
	        		 DecimalFormat df = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));
	        		 double formattedType = Double.valueOf(df.format(i + newsCategoryCacheType));
	        		 AdQueueCache adQueueCache = AdQueueCacheHashMap.dataCache.get(String.valueOf(
	        				 AdQueueCache.getNewsCategoryCacheType(newsCategoryId, formattedType + comType)));
	        		 if (adQueueCache != null && adQueueCache.getAdQueue() != null) {
	        			 al.add(adQueueCache.getAdQueue());
	        		 }
	        		 newsCategoryCacheType += 0.1;
	        	 }
	        }
	        return al;
        } else if (!TextUtils.isEmpty(videoCategoryId)) {
        	hm = new HashMap<Integer, AdQueue>();
	        // Video positions 1 to 5 are probed. Queues are keyed by their video_rule_type, so
	        // when two share a rule type the one at the higher position wins.
	        for (int i= 1; i <= 5; i++) {
	        	AdQueueCache adQueueCache = AdQueueCacheHashMap.dataCache.get("" + AdQueueCache
	        			.getVideoAdCategoryCacheType(Integer.parseInt(videoCategoryId), i));
	        	if (adQueueCache != null && adQueueCache.getAdQueue() != null) {
	        		hm.put(adQueueCache.getAdQueue().getVideo_rule_type(), adQueueCache.getAdQueue());
	        	}
	        }
	        return hm;
        } else if (audioCategoryId != -1) {
        	al = new ArrayList<AdQueue>();
        	int dataCacheSize = AdQueueCacheHashMap.dataCache.size();
            if(dataCacheSize > 50 ) dataCacheSize = 49;
        	// Audio positions run from 1 up to the capped entry count inclusive, unlike the news
        	// scan, which starts at 0.
        	for (int i= 1; i <= dataCacheSize; i++) {
        		AdQueueCache adQueueCache = AdQueueCacheHashMap.dataCache.get("" + AdQueueCache
	        			.getAudioAdCategoryCacheType(audioCategoryId, i));
	        	if (adQueueCache != null && adQueueCache.getAdQueue() != null) {
	        		al.add(adQueueCache.getAdQueue());
	        	}
        	}
        	return al;
        }
        return AdQueueCacheHashMap.dataCache.get(String.valueOf(adQueueType));
    }
    
    public void setAdQueueType(int type) {
        this.adQueueType = type;
    }

}

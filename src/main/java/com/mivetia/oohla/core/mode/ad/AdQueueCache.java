/*
 * Pairs an AdQueue with an int ad type for serialization, and offers static helpers that build
 * cache keys and locate cached ad files.
 */
package com.mivetia.oohla.core.mode.ad;

import com.mivetia.oohla.core.common.Config;

import java.io.File;
import java.io.Serializable;

public class AdQueueCache implements Serializable{
    
    private AdQueue adQueue;
    private int adType;
    
    public AdQueue getAdQueue() {
        return adQueue;
    }

    public void setAdQueue(AdQueue adQueue) {
        this.adQueue = adQueue;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * 获取缓存文件路径
     * @return
     */
    public static String getCachePathByType(){
        // Takes no type: every caller gets the same all_ad.dat path under the ad cache directory.
        return Config.PATH_CACHE_AD + "all_ad.dat";
    }
    
    /**
     * 获取所有缓存于本地的广告文件
     * @return
     */
    public static String[] getAllCachedAdFile() {
        File file = new File(Config.PATH_CACHE_AD);
        // File.list returns null when the directory is missing or cannot be listed.
        return file.list();
    }

    /**
     * 获取广播的类型ID
     * 
     * @param categoryId
     * @param adType
     * @return
     */
    public static int getAudioAdCategoryCacheType(int categoryId, int adType) {
        // Example: categoryId 5 and adType 2 give 5 + 9 = 14, plus 10000, which is 10014.
        return (int) (categoryId + Math.pow(3.0d, adType)) + 10000;
    }
    
    /**
     * 根据新闻分类ID获取缓存广告ID
     * @param categoryId
     * @param position
     * @return
     */
    public static String getNewsCategoryCacheType(int categoryId,double position) {
        // Example: categoryId 12 and position 3 give 12003.0, returned as the string "12003.0".
        double cacheType = (categoryId * 1000)+position;
        return String.valueOf(cacheType);
    }
    
    /**
     * 判断广告是否显示在相同的新闻分类中
     * 
     * @param adCategoryId
     * @param newsCategoryId
     * @return
     */
    public static boolean isAdSameNewsCategory(String adCategoryId, String newsCategoryId) {
        // A "0" on either side means no match; a null adCategoryId throws.
        if (adCategoryId.equals("0") || newsCategoryId.equals("0")) {
            return false;

        } else {
            if (adCategoryId.equals(newsCategoryId)) {
                return true;

            } else {
                return false;
            }
        }
    }

    /**
     * 获取看点内容的类型ID
     * 
     * @param categoryId
     * @param videoType
     * @return
     */
    public static int getVideoAdCategoryCacheType(int categoryId, int videoType) {
        // Example: categoryId 4 and videoType 3 give 1012; 2 and 6 give the same key.
        return (categoryId * videoType) + 1000;
    }
}

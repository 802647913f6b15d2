/*
 * Serializes the whole String-keyed map of AdQueueCache objects into the cache file with one
 * writeObject call, replaces whatever the file held before, and returns true.
 */
package com.mivetia.oohla.core.mode.ad.service.biz;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.mode.ad.AdQueueCache;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * 把广告缓存写入本地文件（AdQueueCacheBSLoad 读取的同一个文件）
 */
public class AdQueueCacheBSSave extends BizService {

    private HashMap<String, AdQueueCache> adQueueCacheHashMap;

    public AdQueueCacheBSSave(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        // FileOutputStream truncates the existing file; if setAdQueueCacheHashMap was never
        // called, writeObject stores a null reference.
        ObjectOutputStream o = new ObjectOutputStream(new FileOutputStream(AdQueueCache.getCachePathByType()));
        try {
            o.writeObject(adQueueCacheHashMap);
        } finally {
            // Closing in finally releases the file even when serialization throws, for example on
            // a value that is not serializable.
            o.close();
        }
        return true;
    }

    public void setAdQueueCacheHashMap(HashMap<String, AdQueueCache> adQueueCacheHashMap) {
        this.adQueueCacheHashMap = adQueueCacheHashMap;
    }
}

/*
 * Static map of AdQueueCache by string key; null until assigned.
 */
package com.mivetia.oohla.core.mode.ad;

import java.util.HashMap;

public class AdQueueCacheHashMap {
    
    public static HashMap<String,AdQueueCache> dataCache;
}

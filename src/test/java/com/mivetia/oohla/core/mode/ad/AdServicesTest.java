/*
 * Runs the ad services against the local server. AdBSGetAll fetches the ad queues when the version
 * it is given differs from the server's, saves the new version through Config, and fills both the
 * static AdQueueCacheHashMap.dataCache and a file. AdQueueCacheBSLoad then returns one queue by
 * type, or a list by app and type. Clearing dataCache makes a load read the file back, as after a
 * restart.
 */
package com.mivetia.oohla.core.mode.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.ad.service.biz.AdBSGetAll;
import com.mivetia.oohla.core.mode.ad.service.biz.AdQueueBSGetByChannel;
import com.mivetia.oohla.core.mode.ad.service.biz.AdQueueCacheBSLoad;
import com.mivetia.oohla.core.mode.ad.service.biz.AdQueueCacheBSLoadForPub;

import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The ad services against the replacement server (stubs/data/ads.json, version 3). */
@RunWith(RobolectricTestRunner.class)
public class AdServicesTest {

    private Context context;

    @Before
    public void setUp() {
        ApiServer.start();
        context = RuntimeEnvironment.getApplication();
        // dataCache is static, so it is cleared before each test to keep one test's queues from
        // reaching the next.
        AdQueueCacheHashMap.dataCache = null;
    }

    @Test
    public void getAllSavesTheCacheThatLoadReadsBack() throws Exception {
        AdBSGetAll getAll = new AdBSGetAll(context);
        // On the first fetch the stored version differs from the server's 3, so the full data
        // comes back.
        getAll.setCurrentVersion(Config.getAdvertiseVersion(context));
        AdBSGetAll.ServiceResult result = (AdBSGetAll.ServiceResult) getAll.syncExecute();
        assertEquals(100, result.getStatus());
        assertEquals("3", result.getResultVersion());
        assertEquals("3", Config.getAdvertiseVersion(context));
        assertEquals(4, result.getQueueList().size());

        // from the file, as after a restart
        AdQueueCacheHashMap.dataCache = null;
        AdQueueCacheBSLoad load = new AdQueueCacheBSLoad(context);
        load.setAdQueueType(AdQueue.TYPE_STARTUP);
        // A load by queue type returns an AdQueueCache wrapping that queue.
        AdQueue startup = ((AdQueueCache) load.syncExecute()).getAdQueue();
        assertEquals(2, startup.getAds().size());
        assertEquals("http://127.0.0.1/ad/listen_v.png", startup.getAds().get(1).getV_path());
        assertEquals(5, startup.getIntervalTime());

        // news queue "1_5_12_1": app 5, type 12
        load = new AdQueueCacheBSLoad(context);
        load.setAppValue(5);
        load.setType(12);
        // A load by app and type returns a list, here holding one queue.
        List<AdQueue> news = (List<AdQueue>) load.syncExecute();
        assertEquals(1, news.size());
        assertEquals("ca-app-pub-0000/1", news.get(0).getGoogleAdCode());

        // the saved version is unchanged on the server: nothing new, the cache stays
        getAll = new AdBSGetAll(context);
        getAll.setCurrentVersion(Config.getAdvertiseVersion(context));
        // The saved version now equals the server's 3, so the call returns null and the 4 cached
        // queues stay.
        assertNull(getAll.syncExecute());
        assertEquals(4, AdQueueCacheHashMap.dataCache.size());
    }

    @Test
    public void aQueueWithoutAdsIsKeptWithNoAds() throws Exception {
        // No version is set here; the call still fetches and caches the queues.
        new AdBSGetAll(context).syncExecute();
        AdQueueCacheBSLoad load = new AdQueueCacheBSLoad(context);
        load.setAdQueueType(AdQueue.TYPE_DESKTOP);
        AdQueue desktop = ((AdQueueCache) load.syncExecute()).getAdQueue();
        assertEquals("ca-app-pub-0000/2", desktop.getGoogleAdCode());
        // A queue without ads keeps its Google code and gets an empty list, not null.
        assertEquals(0, desktop.getAds().size());
    }

    @Test
    public void newsQueueUnderACommaDecimalLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany formats decimals with a comma; the finally restores the default so other tests
        // run under the usual locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            new AdBSGetAll(context).syncExecute();
            AdQueueCacheBSLoad load = new AdQueueCacheBSLoad(context);
            load.setAppValue(5);
            load.setType(12);
            List<AdQueue> news = (List<AdQueue>) load.syncExecute();
            // The app 5, type 12 lookup still finds its one queue under that locale.
            assertEquals(1, news.size());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void channelQueueAndNoAdChannel() throws Exception {
        AdQueueBSGetByChannel byChannel = new AdQueueBSGetByChannel(context);
        byChannel.setChannel(AdQueueBSGetByChannel.CHANNEL_APP);
        byChannel.setValue("5");
        AdQueueBSGetByChannel.ServiceResult result = (AdQueueBSGetByChannel.ServiceResult) byChannel.syncExecute();
        assertEquals(100, result.getStatus());
        assertEquals("p5", result.getAdQueue().getPositionId());
        // The app channel's queue for value 5 is position p5, with content from Google and one ad.
        assertEquals(AdQueue.CONTENT_FROM_GOOGLE, result.getAdQueue().getContentSource());
        assertEquals(1, result.getAdQueue().getAds().size());

        byChannel = new AdQueueBSGetByChannel(context);
        byChannel.setChannel(AdQueueBSGetByChannel.CHANNEL_YP_CATALOG);
        byChannel.setValue("5");
        result = (AdQueueBSGetByChannel.ServiceResult) byChannel.syncExecute();
        // The catalog channel has no ad for 5: the status is 201, yet a queue object comes back
        // with an empty ad list.
        assertEquals(201, result.getStatus());
        assertEquals(0, result.getAdQueue().getAds().size());

        // nothing writes a publication's ad file: no cached queue for it
        assertNull(new AdQueueCacheBSLoadForPub(context, "5", AdQueueCacheBSLoadForPub.CHANNEL_APP).syncExecute());
    }
}

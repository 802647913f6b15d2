/*
 * Reads one AdQueueCache for a channel and value from a Kryo-encoded file under
 * Config.PATH_CACHE_AD. It makes no network call and leaves AdQueueCacheHashMap alone. value and
 * channel come from the constructor or the setters and together pick the file. A missing file
 * yields null, while a file that fails to decode is deleted and the exception is rethrown to the
 * caller.
 */
package com.mivetia.oohla.core.mode.ad.service.biz;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.oohla.android.common.service.BizService;
import com.oohla.android.utils.LogUtil;
import com.mivetia.oohla.core.common.Config;
import com.mivetia.oohla.core.mode.ad.AdQueueCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

/**
 * @Package com.mivetia.oohla.core.mode.ad.service.biz
 */
public class AdQueueCacheBSLoadForPub extends BizService {


    /**
     * Intended channel values. Here the channel only becomes the file name, so any int is
     * accepted.
     */
    public static final int CHANNEL_APP = 1;
    
    public static final int CHANNEL_YP_CATALOG = 2;
    
	private int channel;
	
	private String value;
	
	
    
	public AdQueueCacheBSLoadForPub(Context context, String value, int channel) {
		super(context);
		this.channel = channel;
		this.value = value;
	}

	public int getChannel() {
		return channel;
	}

	public String getValue() {
		return value;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/* (non-Javadoc)
     * @see com.oohla.android.common.service.BizService#onExecute()
     */
    @Override
    protected Object onExecute() throws Exception {
        String dirs = Config.PATH_CACHE_AD +value;
        
	    // Example: value "12" and channel 1 read PATH_CACHE_AD + "12/1.xml". value is appended
	    // directly, so a null value becomes the text "null" in the path.
	    File file = new File(dirs + "/" + channel + ".xml");
		LogUtil.debug("AdQueueBSGetByPublish from path: " + dirs);
	    if (!file.exists() ) {
	    	return null;
	    } 
	    LogUtil.debug("AdQueueBSGetByPublish from exist cache file ");
	    Input input = null;
	    try {
	        long startTime = System.currentTimeMillis();
	        // Mode "rw" needs write access even though the file is only read. Its descriptor feeds
	        // the FileInputStream that Kryo's Input reads, and a fresh Kryo instance is built on
	        // each call.
	        RandomAccessFile raf = new RandomAccessFile(file, "rw");
	        FileInputStream fis = new FileInputStream(raf.getFD());
	        input = new Input(fis);
	        Kryo kryo = new Kryo();
			AdQueueCache obj = kryo.readObject(input, AdQueueCache.class);
			long endtTime = System.currentTimeMillis();
			LogUtil.debug("Load cache use " + (endtTime-startTime) + " msadCache = " + obj);
			return obj;
        } catch (Exception e) {
		    	LogUtil.error("Load cache fault", e);
		    	boolean isDeleteSucceess =  file.delete();
		    	LogUtil.debug("Delete cache " + file + ", " + isDeleteSucceess);
		    	// The file is deleted before the rethrow, so a later call finds no file and
		    	// returns null instead of failing again.
		    	throw e;
        	} finally {
		    	if (input != null) {
		    		input.close();
		    	}
        	}
    }

}

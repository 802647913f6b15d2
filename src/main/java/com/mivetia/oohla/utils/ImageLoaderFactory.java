/*
 * Configures the Universal Image Loader singleton once, with memory and disk caching as the
 * default display options, and hands out that same singleton. init should run before any image is
 * displayed, because getImageLoader only returns ImageLoader.getInstance() and never configures
 * it.
 */
package com.mivetia.oohla.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 全局的图片加载器
 */
public class ImageLoaderFactory {

    public static void init(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(configuration);
    }

    public static ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }
}

/*
 * Plain stand-in for Google Analytics (no registry serves a version usable beside play-services-auth 20.x, and the
 * analytics service is not rebuilt here): hands out trackers that send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        // Ignores trackingId; real trackers send hits.
        return new Tracker();
    }
}

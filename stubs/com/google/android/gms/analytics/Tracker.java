/*
 * Plain stand-in for the Google Analytics Tracker (the analytics service is not rebuilt here): keeps its settings
 * and sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {
    private boolean autoActivityTracking;
    private boolean advertisingIdCollection;
    private boolean exceptionReporting;

    public void enableAutoActivityTracking(boolean enabled) {
        // Only stored; the real tracker acts on these.
        autoActivityTracking = enabled;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }
}

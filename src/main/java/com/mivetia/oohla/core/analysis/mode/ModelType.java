/*
 * Groups the enums that classify analytics events: the overall event kind, the media kind, and the
 * sub-actions for journal, catalog and application records.
 */
package com.mivetia.oohla.core.analysis.mode;

public class ModelType {
    public static enum Type {
        LOGIN_EVENT, APP_USE_EVENT,JOURNAL_EVENT,APPLICATION_EVENT,CATALOG_EVENT,DOWNLOAD_APP_EVENT,MEDIA_EVENT,
    }
    public static enum MediaType{
        AUDIO_EVENT,VIDEO_EVENT;
    }

    public static enum JournalModelType{
        JournalVisit,LayoutStay
    }
    public static enum CatalogModelType{
        Add,Delete,Click
    }
    /**
     * ApplicationModel.toJSONObject switches on these two values to choose its payload.
     */
    public static enum ApplicationModelType{
        Startup,Close
    }
}

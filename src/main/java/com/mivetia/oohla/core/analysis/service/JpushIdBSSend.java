/*
 * Business-service wrapper that sends a push ID to the server. The constructor builds the remote
 * request, and onExecute runs it synchronously.
 */
package com.mivetia.oohla.core.analysis.service;

import android.content.Context;

import com.oohla.android.common.service.BizService;
import com.mivetia.oohla.core.analysis.service.remote.JpushIdRSSend;

public class JpushIdBSSend extends BizService {

    private JpushIdRSSend jpushIdRSSend;

    public JpushIdBSSend(Context context, String jpushId) {
        super(context);
        jpushIdRSSend = new JpushIdRSSend(jpushId);
    }

    @Override
    protected Object onExecute() throws Exception {
        // Any exception from the request propagates out of onExecute; true is returned only when
        // the call completes.
        jpushIdRSSend.syncExecute();
        return true;
    }
}

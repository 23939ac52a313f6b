/*
 * Passes false, so a click checks imageRadio and unchecks certificateRadio.
 */
package com.raldator.sleep;

public class HistoryImageClickListener extends HistoryCertificateClickListener {
    public HistoryImageClickListener(MusicActivity activity) {
        super(activity, false);
    }
}

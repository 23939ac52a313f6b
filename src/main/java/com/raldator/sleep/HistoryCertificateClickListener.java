/*
 * Click handler for a pair of MusicActivity radios: the public constructor checks certificateRadio
 * and unchecks imageRadio, and the package-private flag lets HistoryImageClickListener do the
 * reverse.
 */
package com.raldator.sleep;

import android.view.View;

public class HistoryCertificateClickListener implements View.OnClickListener {
    private final MusicActivity activity;
    private final boolean certificate;

    public HistoryCertificateClickListener(MusicActivity activity) {
        this(activity, true);
    }

    HistoryCertificateClickListener(MusicActivity activity, boolean certificate) {
        this.activity = activity;
        this.certificate = certificate;
    }

    @Override
    public void onClick(View v) {
        activity.certificateRadio.setChecked(certificate);
        activity.imageRadio.setChecked(!certificate);
    }
}

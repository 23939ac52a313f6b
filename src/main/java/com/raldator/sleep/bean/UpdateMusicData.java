/*
 * Message object carrying one public flag, needEvent.
 */
package com.raldator.sleep.bean;

public class UpdateMusicData {
    public boolean needEvent;

    public UpdateMusicData(boolean needEvent) {
        this.needEvent = needEvent;
    }
}

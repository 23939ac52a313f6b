/*
 * One sound kept as a LitePal row: picture resource, title and audio, plus unlock, type and select
 * flags that have setters but no getters, so they are read through database queries such as
 * where("type = ?", ...).
 */
package com.raldator.sleep.bean;

import org.litepal.crud.LitePalSupport;

public class HomeBanner extends LitePalSupport {
    /**
     * A drawable resource id, passed straight to ImageView.setImageResource by
     * BannerHolderCreator.
     */
    private int resSrc;
    private String title;
    private String audio;
    private boolean unlock;
    private String type;
    /**
     * Stored in a column named select, an SQL keyword, so where clauses must quote it, as
     * "\"select\" = ?".
     */
    private boolean select;

    public int getResSrc() {
        return resSrc;
    }

    public void setResSrc(int resSrc) {
        this.resSrc = resSrc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setUnlock(boolean unlock) {
        this.unlock = unlock;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

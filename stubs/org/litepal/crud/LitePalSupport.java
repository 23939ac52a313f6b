package org.litepal.crud;

import org.litepal.LitePal;

/**
 * Stand-in for LitePal's model base class: save() inserts the model as a new row of its table.
 */
public class LitePalSupport {
    /**
     * Always true here, unlike LitePal, which returns false when saving fails.
     */
    public boolean save() {
        LitePal.save(this);
        return true;
    }
}

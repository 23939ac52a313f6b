/*
 * The same mode switch as EarClickListener, fixed to mode 1.
 */
package com.raldator.sleep;

public class GentleClickListener extends EarClickListener {
    public GentleClickListener(SleepActivity activity) {
        super(activity, 1);
    }
}

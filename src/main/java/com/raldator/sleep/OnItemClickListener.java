/*
 * Callback for a tapped list row, given its adapter position.
 */
package com.raldator.sleep;

public interface OnItemClickListener {
    void onItemClick(int position);
}

package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the banner library's page maker: makes the view of one page.
 */
public interface HolderCreator<T> {
    View createView(Context context, int position, T data);
}

package com.raldator.sleep;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideRequests {
    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }
}

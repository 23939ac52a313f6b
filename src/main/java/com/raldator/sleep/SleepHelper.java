/*
 * Static helpers shared by the screens: finding the current sound by the title stored in
 * preferences, bolding a label, and loading the sleep background picture with Glide.
 */
package com.raldator.sleep;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldator.sleep.bean.HomeBanner;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.List;

import org.litepal.LitePal;

public class SleepHelper {
    /**
     * Static, so one value is shared by every screen for the life of the process; nothing in this
     * class sets it.
     */
    public static boolean playing;

    /** The sound whose title is stored as "current_music", or null when there is none. */
    public static HomeBanner currentBanner() {
        String title = PreferenceUtil.getString("current_music", "");
        // With several rows of the same title the first one returned wins, which is the earliest
        // inserted under the database layer used here.
        List<HomeBanner> banners = LitePal.where("title = ?", title).find(HomeBanner.class);
        return banners.isEmpty() ? null : banners.get(0);
    }

    public static void styleText(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static void loadScreen(Activity activity, ImageView imageView) {
        Glide.with(activity).load(R.mipmap.bg_screen_sleep).into(imageView);
    }
}

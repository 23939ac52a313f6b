/*
 * Robolectric run that resolves the app's launcher activity through the package manager, builds it
 * with setup, and prints the sound title, timer text and whether the security notice is shown,
 * asserting nothing.
 */
package com.raldator.sleep;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app from its launcher entry and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws ClassNotFoundException {
        // Every media source reports 60 s of length and no prepare delay, so players made at
        // startup prepare on the next looper pass.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, and the next line would then
        // throw.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, postCreate, resume and visible, so the printed views are
        // attached and laid out.
        Activity screen = Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
        System.out.println("sound: " + ((TextView) screen.findViewById(R.id.tv_sleep_music)).getText()
                + ", timer: " + ((TextView) screen.findViewById(R.id.tv_now_time)).getText()
                + ", security notice shown: " + screen.findViewById(R.id.tvSecurity).isShown());
    }
}

/*
 * At process start, opens the LitePal database and the sleep preferences file, which must be ready
 * before any screen reads them.
 */
package com.raldator.sleep;

import android.app.Application;

import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import org.litepal.LitePal;

public class SleepApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
        PreferenceUtil.init(this);
    }
}

/*
 * A sleep setup screen that picks a duration with a seek bar, shows the current sound's title and
 * image, and starts or stops that sound in response to the start button and EventBus events. On a
 * launch with an empty HomeBanner table it seeds six type "0" sounds and stores the first one's
 * title as "current_music". Play state is shared through the static SleepHelper.playing flag,
 * which is reset to false in initBaseView and in every onResume. The activity registers on
 * EventBus in initBaseView and unregisters in onDestroy, where it also stops the player. The
 * "security" and "intoType" extras and the 101/102 activity results change which views are shown.
 */
package com.raldator.sleep;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.raldator.security.SecurityVerify;
import com.raldator.sleep.bean.HomeBanner;
import com.raldator.sleep.bean.UpdateEvent;
import com.raldator.sleep.bean.UpdateMusic;
import com.raldator.sleep.bean.UpdateMusicData;
import com.raldator.sleep.view.VoisePlayingIcon;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class SleepActivity extends BFYBaseActivity implements MediaPlayer.OnPreparedListener {
    public RadioButton earRadio;
    public RadioButton gentleRadio;
    public TextView backText;
    public TextView sureText;
    public ImageView screenImage;
    public ImageView startButton;
    public SeekBar timeSeekBar;
    public TextView nowTimeText;
    public View midView;
    /**
     * Default of 30 minutes; result 102 replaces it, and the seek bar holds minutes minus 10.
     */
    public int sleepMinutes = 30;
    public VoisePlayingIcon playingIcon;
    public AudioPlayer player;
    public ConstraintLayout musicLayout;
    public ImageView musicBackground;
    public TextView sleepMusicText;
    public ImageView posterBack;
    public ImageView posterRight;
    public HomeBanner currentBanner;
    /**
     * Selects currentType: 0 gives typeFirst, 1 gives typeSecond, and any other value leaves it
     * empty.
     */
    public int mode;
    public int defaultFlag = 0;
    public String currentType = "";

    public String typeFirst = "1";
    public String typeSecond = "2";

    /**
     * The security string travels as an extra and is checked in initBaseView.
     */
    public static void startActivity(Context context, String security) {
        Intent intent = new Intent(context, SleepActivity.class);
        intent.putExtra("security", security);
        context.startActivity(intent);
    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_sleep;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        timeSeekBar = findViewById(R.id.sb_time);
        posterRight = findViewById(R.id.iv_poster_right_sleep);
        nowTimeText = findViewById(R.id.tv_now_time);
        midView = findViewById(R.id.v_mid);
        earRadio = findViewById(R.id.rbt_ear);
        gentleRadio = findViewById(R.id.rbt_gentle);
        startButton = findViewById(R.id.iv_sleep_start);
        playingIcon = findViewById(R.id.vc_item_play);
        musicBackground = findViewById(R.id.iv_music_bg);
        sleepMusicText = findViewById(R.id.tv_sleep_music);
        posterBack = findViewById(R.id.iv_poster_back_sleep);
        musicLayout = findViewById(R.id.csl_music);
        sureText = findViewById(R.id.tv_sure);
        backText = findViewById(R.id.tv_back);
        screenImage = findViewById(R.id.iv_screen);
        backText.setOnClickListener(new SleepBackClickListener(this));
        sureText.setOnClickListener(new SureClickListener(this));
        musicLayout.setOnClickListener(new MusicLayoutClickListener(this));
        posterRight.setOnClickListener(new PosterRightClickListener(this));
        posterBack.setOnClickListener(new PosterBackClickListener(this));
        earRadio.setOnClickListener(new EarClickListener(this));
        gentleRadio.setOnClickListener(new GentleClickListener(this));
        startButton.setOnClickListener(new StartClickListener(this));
        timeSeekBar.setOnSeekBarChangeListener(new MinutesSeekBarListener(this));
        SleepHelper.loadScreen(this, screenImage);
        SleepHelper.playing = false;
        EventBus.getDefault().register(this);
        setSwipeBackEnable(false);
        // tvSecurity is hidden when SecurityVerify accepts this package name with the given string
        // and shown otherwise; without the extra, the view keeps its layout visibility.
        if (getIntent() != null && getIntent().getStringExtra("security") != null) {
            String security = getIntent().getStringExtra("security");
            findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(), security) ? View.GONE : View.VISIBLE);
        }
        if (getIntent() != null) {
            int intoType = getIntent().getIntExtra("intoType", 0);
            // intoType 2 shows the sure/back buttons and hides the poster arrows, the same layout
            // that result 102 sets.
            if (intoType == 2) {
                sureText.setVisibility(View.VISIBLE);
                backText.setVisibility(View.VISIBLE);
                posterBack.setVisibility(View.GONE);
                posterRight.setVisibility(View.GONE);
            }
        }
        if (mode == 0) {
            currentType = typeFirst;
        }
        if (mode == 1) {
            currentType = typeSecond;

        }
        // Counts launches in "start_count"; only the third launch writes "start_time", so later
        // launches keep that first timestamp.
        PreferenceUtil.put("start_count", PreferenceUtil.getInt("start_count", 0) + 1);
        if (PreferenceUtil.getInt("start_count", 0) == 3) {
            PreferenceUtil.put("start_time", System.currentTimeMillis());
        }
        // Seeding happens only when the table is empty. Each index from 0 to 5 matches exactly one
        // branch despite their order. Only indices 0 and 1 are unlocked, only index 0 is selected,
        // and each row is saved on its own.
        List<HomeBanner> banners = LitePal.findAll(HomeBanner.class);
        if (banners.size() == 0) {
            for (int i = 0; i < 6; i++) {
                HomeBanner banner = new HomeBanner();
                if (i == 0) {
                    banner.setResSrc(R.mipmap.bg_white_waves_sleep);
                    banner.setTitle(getResources().getString(R.string.waves));
                    banner.setAudio("http://media.example/white_noise/waves.mp3");
                    banner.setUnlock(true);
                    banner.setType("0");
                    banner.setSelect(true);
                } else if (i == 2) {
                    banner.setResSrc(R.mipmap.bg_home_test_two_sleep);
                    banner.setTitle(getResources().getString(R.string.rainy_night));
                    banner.setType("0");
                    banner.setAudio("http://media.example/white_noise/rainy_night.mp3");
                } else if (i == 1) {
                    banner.setUnlock(true);
                    banner.setResSrc(R.mipmap.bg_white_wooden_house_sleep);
                    banner.setTitle(getResources().getString(R.string.woodern_house));
                    banner.setType("0");
                    banner.setAudio("http://media.example/white_noise/woodern_house.mp3");
                } else if (i == 3) {
                    banner.setResSrc(R.mipmap.bg_white_street_sleep);
                    banner.setTitle(getResources().getString(R.string.street));
                    banner.setType("0");
                    banner.setAudio("http://media.example/white_noise/street.mp3");
                } else if (i == 4) {
                    banner.setResSrc(R.mipmap.bg_home_test_one_sleep);
                    banner.setTitle(getResources().getString(R.string.summer_wind));
                    banner.setType("0");
                    banner.setAudio("http://media.example/white_noise/summer_wind.mp3");
                } else if (i == 5) {
                    banner.setResSrc(R.mipmap.bg_white_thunderstorm_sleep);
                    banner.setTitle(getResources().getString(R.string.thunderstorm));
                    banner.setType("0");
                    banner.setAudio("http://media.example/white_noise/thunderstorm.mp3");
                }
                banner.save();
            }
            // On a fresh install the default current sound is the first seeded title.
            PreferenceUtil.put("current_music", getResources().getString(R.string.waves));
        }
        getSwipeBackLayout().setEnableGesture(false);
        player = new AudioPlayer(this);
        // Read after seeding, so on a fresh install the seeded rows are already there.
        currentBanner = SleepHelper.currentBanner();
        startButton.setImageResource(R.mipmap.icon_sleep_start_sleep);
        playingIcon.stop();
        // The flag was cleared earlier in this method, so this shows the start icon and stopped
        // indicator.
        if (SleepHelper.playing) {
            startButton.setImageResource(R.mipmap.icon_sleep_pause_sleep);
        } else {
            startButton.setImageResource(R.mipmap.icon_sleep_start_sleep);
            playingIcon.stop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 101 closes the screen. Result 102 carries "tempMin": 45 sets progress 35 and a
        // label of 45 with the unit suffix, while a missing extra gives 0 and progress -10.
        if (resultCode == 101) {
            finish();
        } else if (resultCode == 102) {
            if (data != null) {
                sleepMinutes = data.getIntExtra("tempMin", 0);
                Log.e("hduaghsyu", "22222222222" + data.getIntExtra("tempMin", 0));
                timeSeekBar.setProgress(sleepMinutes - 10);
                nowTimeText.setText(sleepMinutes + "分钟");
            }
            // The visibility changes apply even when no data came back.
            sureText.setVisibility(View.VISIBLE);
            backText.setVisibility(View.VISIBLE);
            posterBack.setVisibility(View.GONE);
            posterRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPrepareCreate() {
    }


    @Override
    public void initAnylayerShow() {
    }

    /**
     * Starts sound once async preparation finishes, if the player still holds a MediaPlayer.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player.mediaPlayer != null) {
            player.mediaPlayer.start();
        }
    }

    /**
     * Stops the sound and pairs the unregister with the register in initBaseView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMusic updateMusicEvent) {
        if (player != null) {
            if (updateMusicEvent.mPause) {
                player.stop();
                startButton.setImageResource(R.mipmap.icon_sleep_start_sleep);
                playingIcon.stop();
            } else {
                player.play(this, Objects.requireNonNull(currentBanner).getAudio());
                startButton.setImageResource(R.mipmap.icon_sleep_pause_sleep);
                playingIcon.start();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared flag is cleared each time the screen returns, whether or not the player is
        // still sounding.
        SleepHelper.playing = false;
        HomeBanner homeBanner = SleepHelper.currentBanner();
        // Refreshes the title and background from the current banner with 24-unit rounded corners;
        // skipMemoryCache makes Glide skip its memory cache for this load.
        if (homeBanner != null) {
            sleepMusicText.setText(homeBanner.getTitle());
            Glide.with(this)
                    .load(homeBanner.getResSrc())
                    .skipMemoryCache(true)
                    .apply(new RequestOptions()
                            .transform(new CornerTransform(24)))
                    .into(musicBackground);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMusicData musicEvent) {
        if (musicEvent.needEvent) {
            currentBanner = SleepHelper.currentBanner();
            if (player != null && SleepHelper.playing) {
                player.play(this, Objects.requireNonNull(currentBanner).getAudio());
                startButton.setImageResource(R.mipmap.icon_sleep_pause_sleep);
                playingIcon.start();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEvent updateEvent) {
        if (updateEvent.mPause) {
            Log.e("afsadsf", "tt");
            if (player != null) {
                Log.e("afsadsf", "ww" + player.isPlaying());
                if (!player.isPlaying()) {
                    SleepHelper.playing = true;
                } else {
                    SleepHelper.playing = false;
                }
            } else {
                return;
            }
            if (nowTimeText != null) {
                if (player != null) {
                    if (!SleepHelper.playing) {
                        player.stop();
                        startButton.setImageResource(R.mipmap.icon_sleep_start_sleep);
                        playingIcon.stop();
                    } else {
                        player.play(this, Objects.requireNonNull(currentBanner).getAudio());
                        startButton.setImageResource(R.mipmap.icon_sleep_pause_sleep);
                        playingIcon.start();
                    }
                }
            }
        }
    }


}

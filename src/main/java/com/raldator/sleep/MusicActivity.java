/*
 * Lists the stored sounds whose type is "0" in a two-column grid, and tapping one opens an
 * AnyLayer dialog that pages through the same sounds and plays them through the shared
 * AudioPlayer. Paging, the status button and the "use" button work on shared state: selectedIndex
 * (last page shown), playingIndex (track last handed to playAt) and the static SleepHelper.playing
 * flag, which playAt reads to decide between play and stop. The player must be created in
 * initBaseView before any dialog opens. Closing the dialog releases the underlying MediaPlayer;
 * choosing a sound stores its title, posts UpdateMusicData and finishes the activity.
 */
package com.raldator.sleep;

import android.animation.Animator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raldator.sleep.bean.HomeBanner;
import com.raldator.sleep.bean.UpdateMusic;
import com.raldator.sleep.bean.UpdateMusicData;
import com.raldator.sleep.view.VoisePlayingIcon;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.raldator.zh.bafenyilib.util.PreferenceUtil;
import com.ms.banner.Banner;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class MusicActivity extends BFYBaseActivity implements MediaPlayer.OnPreparedListener {
    public ImageView backView;

    /**
     * Index into banners of the track last passed to playAt or committed by playRunnable; the
     * status toggle and the "use" button act on this index, not on the visible page.
     */
    public int playingIndex = 0;

    public Handler handler = new Handler();
    /**
     * Posted 500 ms after a page change. Because onPageSelected removes any pending copy first,
     * several fast swipes end in a single run for the last page. The run commits selectedIndex to
     * playingIndex and, only while the player is sounding, switches to the new page's audio 100 ms
     * later; while paused only the index moves.
     */
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // Both views are assigned by bindLayer, so a run before any dialog was bound does
            // nothing.
            if (playingIcon == null || statusImage == null) {
                return;
            }
            playingIndex = selectedIndex;
            // The shared flag is synced to the player's real state at the moment the run fires.
            SleepHelper.playing = player.isPlaying();
            if (player.isPlaying()) {
                statusImage.setImageResource(R.mipmap.icon_sleep_pause_sleep);
                new Handler().postDelayed(this::startPlayback, 100);
            }
        }

        private void startPlayback() {
            // selectedIndex was set by onPageSelected from the same banners list, so it is within
            // range.
            HomeBanner music = banners.get(selectedIndex);
            player.play(MusicActivity.this, Objects.requireNonNull(music).getAudio());
        }
    };
    public RecyclerView recyclerView;

    public List<HomeBanner> banners;
    public BannerAdapter adapter;
    public ImageView statusImage;

    public VoisePlayingIcon playingIcon;
    public RadioButton certificateRadio;
    public RadioButton imageRadio;


    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_music;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rc_music);
        statusImage = findViewById(R.id.iv_music_status);
        playingIcon = findViewById(R.id.vc_item_play);
        certificateRadio = findViewById(R.id.rbt_history_certificate);
        imageRadio = findViewById(R.id.rbt_history_image);
        certificateRadio.setOnClickListener(new HistoryCertificateClickListener(this));
        imageRadio.setOnClickListener(new HistoryImageClickListener(this));
        backView.setOnClickListener(new MusicBackClickListener(this));
        // Only rows of type "0" are listed; with none, no adapter is attached and the grid stays
        // empty, though the player below is still created.
        banners = LitePal.where("type = ?", "0").find(HomeBanner.class);
        if (banners.size() != 0) {
            adapter = new BannerAdapter(MusicActivity.this, banners, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    showChooseDialog(position);
                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        // bindLayer, playAt and playRunnable use player without a null check, so it must exist
        // before the first dialog.
        player = new AudioPlayer(this);
        PreferenceUtil.put("isPageShow", true);
    }

    @Override
    public void onPrepareCreate() {
    }

    /**
     * Runs on each dialog bind. It points statusImage and playingIcon at the dialog's views,
     * replacing the ones found in the activity layout, so the runnable and listeners then drive
     * the dialog. The starting state is the inverse of the player's: if the player is idle the
     * flag becomes true, the pause icon shows, UpdateMusic(true) is posted and playAt(position)
     * plays that page's audio.
     */
    private void bindLayer(int position, AnyLayer layer) {

        TextView useText = layer.getView(R.id.tv_music_use);
        SleepHelper.styleText(useText);

        statusImage = layer.getView(R.id.iv_music_status);
        playingIcon = layer.getView(R.id.vc_item_play);

        playingIcon.start();
        Banner banner = layer.getView(R.id.banner_music);
        BannerHolderCreator holder = new BannerHolderCreator();
        banner.setPages(banners, holder);
        banner.setBannerStyle(0);
        // Keeps every page alive off screen; with 6 sounds the limit is 5.
        banner.setOffscreenPageLimit(banners.size() - 1);
        banner.setCurrentPage(position);
        banner.start();
        if (!player.isPlaying()) {
            SleepHelper.playing = true;
            statusImage.setImageResource(R.mipmap.icon_sleep_pause_sleep);
            playingIcon.setVisibility(View.VISIBLE);
            if (SleepHelper.playing) {
                EventBus.getDefault().post(new UpdateMusic(true));
            }
        } else {
            SleepHelper.playing = false;
            statusImage.setImageResource(R.mipmap.icon_sleep_start_sleep);
            playingIcon.setVisibility(View.GONE);
            if (SleepHelper.playing) {
                EventBus.getDefault().post(new UpdateMusic(false));
            }
        }
        // Plays or stops the tapped item according to the flag just set above.
        HomeBanner bannerData = banners.get(position);
        if (bannerData != null) {
            playAt(position);
        }
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection cancels the pending run and restarts the 500 ms wait.
                selectedIndex = position;
                handler.removeCallbacks(playRunnable);
                handler.postDelayed(playRunnable, 500);
                useText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The playing icon is hidden while the user drags and shown again 50 ms after the
                // pager settles; a settling state leaves it unchanged.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        playingIcon.setVisibility(View.GONE);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:

                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        new Handler().postDelayed(() -> showPlayingIcon(), 50);

                        break;
                }

            }

            private void showPlayingIcon() {
                playingIcon.setVisibility(View.VISIBLE);
            }
        });
        // Toggles play state from the player's real state, then calls playAt on playingIndex. A
        // page chosen less than 500 ms ago is therefore not yet the one toggled.
        statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!player.isPlaying()) {
                    SleepHelper.playing = true;
                    statusImage.setImageResource(R.mipmap.icon_sleep_pause_sleep);
                    playingIcon.setVisibility(View.VISIBLE);
                    if (SleepHelper.playing) {
                        EventBus.getDefault().post(new UpdateMusic(true));
                    }
                } else {
                    SleepHelper.playing = false;
                    statusImage.setImageResource(R.mipmap.icon_sleep_start_sleep);
                    playingIcon.setVisibility(View.GONE);
                    if (SleepHelper.playing) {
                        EventBus.getDefault().post(new UpdateMusic(false));
                    }
                }
                HomeBanner bannerDataNew = banners.get(playingIndex);
                if (bannerDataNew != null) {
                    playAt(playingIndex);
                }

            }
        });

        useText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title of the committed track becomes the current sound; SleepActivity reacts
                // to the UpdateMusicData event by reloading its current banner.
                PreferenceUtil.put("current_music", banners.get(playingIndex).getTitle());
                EventBus.getDefault().post(new UpdateMusicData(true));
                // Dismissing first runs onDismissed, which releases the MediaPlayer before the
                // activity finishes.
                layer.dismiss();
                finish();
            }
        });
    }

    /**
     * Last page reported by onPageSelected; only playRunnable reads it.
     */
    public int selectedIndex;

    /**
     * Builds a centred dialog on a dimmed background with a 1000 ms alpha fade. It closes on an
     * outside touch, the back key or a tap on csl_choose_music, and binds its views through
     * bindLayer with the tapped grid position.
     */
    public final void showChooseDialog(int i) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_choose_music)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.black_60))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })

                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // Stops and releases the MediaPlayer and clears the field, so a later
                        // onPrepared finds null and starts nothing.
                        if (player != null) {
                            if (player.mediaPlayer != null) {
                                player.mediaPlayer.stop();
                                player.mediaPlayer.release();
                                player.mediaPlayer = null;
                            }
                        }
                        // While the shared flag is still set, subscribers such as SleepActivity
                        // receive UpdateMusic(false).
                        if (SleepHelper.playing) {
                            EventBus.getDefault().post(new UpdateMusic(false));
                        }
                    }
                })
                .bindData(new LayerManager.OnBindDataListener() {
                    @Override
                    public void onBind(AnyLayer layer) {
                        bindLayer(i, layer);
                    }
                })

                .onClickToDismiss(R.id.csl_choose_music)
                .onClick(R.id.csl_music_center, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        Log.e("2102", "onClick: ");
                    }
                })
                .show();
    }

    public AudioPlayer player;

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (player.mediaPlayer != null) {
            player.mediaPlayer.start();
        }
    }

    /**
     * The shared flag alone selects the action: false stops, true plays banners[index].
     * playingIndex is updated in both cases, so later toggles target this index.
     */
    public final void playAt(int index) {
        if (!SleepHelper.playing) {
            player.stop();
        } else {
            player.play(this, Objects.requireNonNull(banners.get(index)).getAudio());
        }
        playingIndex = index;
    }

    /**
     * Sound stops whenever the activity leaves the screen; the guard covers an onStop before the
     * player was created.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.stop();
        }
    }
}

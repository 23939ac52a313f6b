/*
 * Robolectric tests that drive SleepActivity and MusicActivity through their public views and
 * fields, then check outcomes through shadows, the LitePal database and the sleep preferences
 * file. Each test begins with the SleepActivity built before it and opens more screens only
 * through launch, which records every controller so closeScreens can close them all. Steps that
 * depend on timing run the paused main looper forward by fixed amounts with idle, and media
 * players are given fixed lengths and prepare delays.
 */
package com.raldator.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.ms.banner.Banner;
import com.raldator.sleep.bean.HomeBanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SleepAppTest {
    /**
     * Every controller made by launch, so screens a test leaves open are still closed.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private SleepActivity sleep;

    @Before
    public void launchSleepScreen() {
        // Media lasts 60 s and prepares with no delay, so prepareAsync completes on the next
        // idle(0).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        sleep = launch(SleepActivity.class, null);
    }

    /** Closes every screen, so that none stays subscribed to the shared EventBus. */
    @After
    public void closeScreens() {
        controllers.forEach(ActivityController::close);
        // Glide keeps a static instance; tearing it down keeps one test's loads out of the next.
        Glide.tearDown();
    }

    private <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // Recording and running setup here means each returned activity is resumed and later
        // closed.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static void idle(long millis) {
        // Advances the paused main looper clock and runs the tasks due within that time; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertPlays(AudioPlayer player, String sound) {
        assertTrue(player.isPlaying());
        String url = "http://media.example/white_noise/" + sound + ".mp3";
        // The data source must equal the URL built from the sound's file name, as waves for the
        // default sound 海浪.
        assertEquals(DataSource.toDataSource(url), shadowOf(player.mediaPlayer).getDataSource());
    }

    private static List<String> titles(String where, String value) {
        // Titles come back in insert order, since the LitePal used by the tests sorts by rowid, so
        // list comparisons depend on seed order.
        return LitePal.where(where, value).find(HomeBanner.class).stream().map(HomeBanner::getTitle).collect(Collectors.toList());
    }

    private static void swipeFromLeftEdge(View view) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Only a down at x = 5 and an up at x = 300 are sent, so the page never moves and the
            // up alone decides: it finishes when 295 px is over a third of the layout width and
            // the gesture is enabled.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 5 : 300, 100, 0));
        }
    }

    /** Opens the sound list, taps a sound and lets the chooser's preview start. */
    private MusicActivity choose(int position) {
        MusicActivity music = launch(MusicActivity.class, null);
        // The child index equals the adapter position only while the list is unscrolled; idle(0)
        // then lets the posted prepare callback start the preview.
        music.recyclerView.getChildAt(position).performClick();
        idle(0);
        return music;
    }

    @Test
    public void firstLaunchSeedsTheSoundsOnceAndLaunchesAreCounted() {
        // Six seeded rows of type 0 in insert order, the first two unlocked and only the first
        // selected.
        assertEquals(List.of("海浪", "木屋", "雨夜", "街道", "夏风", "雷雨"), titles("type = ?", "0"));
        assertEquals(List.of("海浪", "木屋"), titles("unlock = ?", "1"));
        assertEquals(List.of("海浪"), titles("\"select\" = ?", "1"));
        SharedPreferences preferences = sleep.getSharedPreferences("sleep", 0);
        // A second launch must not seed again and must not yet record start_time.
        launch(SleepActivity.class, null);
        assertEquals(6, LitePal.findAll(HomeBanner.class).size());
        assertFalse(preferences.contains("start_time"));
        // The third launch is the first to record start_time.
        launch(SleepActivity.class, null);
        long startTime = preferences.getLong("start_time", 0);
        assertTrue(startTime > 0);
        launch(SleepActivity.class, null);
        // Four launches in all, counting the one made before the test; start_time must keep its
        // first value.
        assertEquals(4, preferences.getInt("start_count", 0));
        assertEquals(startTime, preferences.getLong("start_time", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cardShowsTheCurrentSoundWithRoundedCorners() throws InterruptedException {
        assertEquals("海浪", sleep.sleepMusicText.getText().toString());
        // Glide decodes off the main thread, so this polls up to 100 times 50 ms apart, about 5 s,
        // running the looper each time so the result is delivered.
        for (int i = 0; i < 100 && sleep.musicBackground.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        Bitmap picture = ((BitmapDrawable) sleep.musicBackground.getDrawable()).getBitmap();
        // A transparent corner pixel shows the corners were cut, while the centre keeps the
        // picture's colour; NATIVE graphics mode makes real pixels readable.
        assertEquals(Color.TRANSPARENT, picture.getPixel(0, 0));
        assertEquals(Color.parseColor("#1E88E5"), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void refusedSecurityStringLeavesTheNoticeShown() {
        SleepActivity.startActivity(sleep, "any");
        // Robolectric only records started activities, so the captured intent is launched by hand.
        SleepActivity activity = launch(SleepActivity.class, shadowOf(sleep).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvSecurity).getVisibility());
    }

    @Test
    public void seekBarSetsTheMinutes() {
        // Progress 35 must show 45, the progress plus 10.
        sleep.timeSeekBar.setProgress(35);
        assertEquals("45分钟", sleep.nowTimeText.getText().toString());
    }

    @Test
    public void radiosSetTheMode() {
        // The gentle radio must give mode 1 with type "2", and the ear radio type "1", each
        // unchecking the other.
        sleep.gentleRadio.performClick();
        assertEquals(1, sleep.mode);
        assertEquals("2", sleep.currentType);
        assertFalse(sleep.earRadio.isChecked());
        sleep.earRadio.performClick();
        assertEquals("1", sleep.currentType);
        assertFalse(sleep.gentleRadio.isChecked());
    }

    @Test
    public void startButtonTogglesTheCurrentSound() {
        sleep.startButton.performClick();
        // idle(0) lets the prepared callback start playback before the checks.
        idle(0);
        assertPlays(sleep.player, "waves");
        assertTrue(sleep.playingIcon.playing);
        // The button icon is checked by the resource id its drawable was made from.
        assertEquals(R.mipmap.icon_sleep_pause_sleep, shadowOf(sleep.startButton.getDrawable()).getCreatedFromResId());
        sleep.startButton.performClick();
        assertFalse(sleep.player.isPlaying() || sleep.playingIcon.playing);
        assertEquals(R.mipmap.icon_sleep_start_sleep, shadowOf(sleep.startButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cardOpensTheSoundList() {
        sleep.musicLayout.performClick();
        // The start is only recorded, so just the intent's target class is checked.
        assertEquals(MusicActivity.class.getName(), shadowOf(sleep).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customTimerReturnsItsMinutesAndResult101ClosesTheCaller() {
        sleep.posterRight.performClick();
        ShadowActivity.IntentForResult request = shadowOf(sleep).getNextStartedActivityForResult();
        // The timer screen is built from the recorded request intent and must show sureText.
        SleepActivity timer = launch(SleepActivity.class, request.intent);
        assertEquals(View.VISIBLE, timer.sureText.getVisibility());
        timer.timeSeekBar.setProgress(35);
        timer.sureText.performClick();
        assertTrue(timer.isFinishing());
        // Delivers the timer's code 102 with tempMin 45; the caller must set progress 35, that is
        // 45 minus 10, and show its back text.
        shadowOf(sleep).receiveResult(request.intent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
        assertEquals(35, sleep.timeSeekBar.getProgress());
        assertEquals("45分钟", sleep.nowTimeText.getText().toString());
        assertEquals(View.VISIBLE, sleep.backText.getVisibility());
        // Result code 101 must make the calling screen finish.
        shadowOf(sleep).receiveResult(request.intent, 101, null);
        assertTrue(sleep.isFinishing());
    }

    @Test
    public void resultWithoutDataKeepsTheMinutes() {
        sleep.posterRight.performClick();
        // A 102 result with no intent must keep the default 30 minutes.
        shadowOf(sleep).receiveResult(shadowOf(sleep).getNextStartedActivity(), 102, null);
        assertEquals(30, sleep.sleepMinutes);
        assertEquals(View.VISIBLE, sleep.sureText.getVisibility());
    }

    @Test
    public void bothBackControlsCloseTheScreen() {
        // posterBack and backText must each finish their own screen.
        sleep.posterBack.performClick();
        SleepActivity second = launch(SleepActivity.class, null);
        second.backText.performClick();
        assertTrue(sleep.isFinishing() && second.isFinishing());
    }

    @Test
    public void listShowsTheSoundsInTwoColumnsAndCloses() {
        MusicActivity music = launch(MusicActivity.class, null);
        assertEquals(6, music.adapter.getItemCount());
        // Six rows in two columns, so child 3 is the right cell of the second row, 街道, the fourth
        // seeded sound.
        assertEquals(2, ((GridLayoutManager) music.recyclerView.getLayoutManager()).getSpanCount());
        TextView title = music.recyclerView.getChildAt(3).findViewById(R.id.tv_item_music);
        assertEquals("街道", title.getText().toString());
        music.imageRadio.performClick();
        assertFalse(music.certificateRadio.isChecked());
        music.certificateRadio.performClick();
        assertFalse(music.imageRadio.isChecked());
        music.backView.performClick();
        assertTrue(music.isFinishing());
        // The same edge swipe must leave SleepActivity open but close MusicActivity.
        swipeFromLeftEdge(sleep.getSwipeBackLayout());
        assertFalse(sleep.isFinishing());
        music = launch(MusicActivity.class, null);
        swipeFromLeftEdge(music.getSwipeBackLayout());
        assertTrue(music.isFinishing());
    }

    @Test
    public void chooserPreviewsTheTappedSoundThenThePageWherePagingSettles() {
        // A sound plays on the sleep screen first, so the test can see choosing stop it.
        sleep.startButton.performClick();
        idle(0);
        MusicActivity music = choose(2);
        Banner banner = music.findViewById(R.id.banner_music);
        // The chooser opens on the tapped position, 2, and previews 雨夜.
        assertEquals(2, banner.getCurrentItem());
        assertPlays(music.player, "rainy_night");
        assertFalse(sleep.player.isPlaying());
        // Two quick page changes must not restart the preview at once: 500 ms later the old sound
        // still plays and by 600 ms the settled page 3 plays, so the chooser waits between 500 and
        // 600 ms after the last change.
        banner.setCurrentItem(4);
        banner.setCurrentItem(3);
        idle(500);
        assertPlays(music.player, "rainy_night");
        idle(100);
        assertPlays(music.player, "street");
        // The status image toggles the preview off, then on again.
        music.statusImage.performClick();
        assertFalse(music.player.isPlaying());
        music.statusImage.performClick();
        idle(0);
        // Tapping csl_choose_music must remove the chooser within 1 s and stop the preview.
        music.findViewById(R.id.csl_choose_music).performClick();
        idle(1000);
        assertNull(music.findViewById(R.id.banner_music));
        assertFalse(music.player.isPlaying());
    }

    @Test
    public void backDismissesTheChooserAndStopsThePreview() {
        // Preparing now takes 5 s, so the back press arrives while the preview is still preparing,
        // and idle(5000) lets that prepare finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 5000));
        MusicActivity music = choose(0);
        music.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        music.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(5000);
        assertNull(music.findViewById(R.id.banner_music));
        // Back must close only the chooser and leave nothing playing, with MusicActivity still
        // open.
        assertFalse(music.player.isPlaying() || music.isFinishing());
    }

    @Test
    public void usedSoundBecomesTheCurrentOneAndSurvivesARestart() {
        MusicActivity music = choose(2);
        ((Banner) music.findViewById(R.id.banner_music)).setCurrentItem(3);
        // 600 ms is past the settle delay, so page 3 is the chosen sound before tv_music_use is
        // tapped.
        idle(600);
        music.findViewById(R.id.tv_music_use).performClick();
        idle(0);
        assertTrue(music.isFinishing());
        assertPlays(sleep.player, "street");
        // The choice must persist, so a freshly launched SleepActivity shows 街道.
        assertEquals("街道", launch(SleepActivity.class, null).sleepMusicText.getText().toString());
    }
}

/*
 * Drives the landscape player screen through its lifecycle against a clip registered with the
 * media player shadow. Setup builds the activity from an intent that carries a news row, fires the
 * surface callbacks by hand, and advances the main looper past the clip's preparation delay, so
 * every test starts with the player already playing. Time moves only when wait or AppRun.settle
 * advances it. The tests work the play button, the progress bar, the volume bar and keys, control
 * visibility, the orientation button, a pause-and-resume cycle and the back key. Teardown destroys
 * the activity unless a test has already done so.
 */
package com.ixtatra.gonghui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.fragment.myself.MeRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Landscape video: VideoHActivity opened with a news row, as its intent says, playing through the
 * platform's MediaPlayer (Robolectric's shadow plays a 2:05 clip of that address).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp")
public class UnionNewsVideoTest {

    private static final String CLIP = "http://video.union.example/v1.mp4";

    private ActivityController<VideoHActivity> controller;
    private VideoHActivity video;

    @Before
    public void play() {
        // Registers the clip as 125000 ms long with a 500 ms preparation delay, so the 1000 ms
        // wait at the end of setup is enough for the player to reach STARTED.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(125000, 500));
        // The row is parsed by Gson from JSON, so it has the same shape as a server row. It then
        // travels in the intent, keyed by its class name.
        InformationListItemBean row = new Gson().fromJson(
                "{\"id\":\"v1\",\"title\":\"工匠风采短片\",\"flag\":\"3\",\"videoAddress\":\"" + CLIP + "\"}",
                InformationListItemBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoHActivity.class)
                .putExtra(InformationListItemBean.class.getName(), row);
        controller = Robolectric.buildActivity(VideoHActivity.class, intent).setup();
        video = controller.get();
        // the window's surface comes up
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) Shadow.extract(video.findViewById(R.id.surface))).getFakeSurfaceHolder();
        // The fake holder does not announce a surface on its own. Calling surfaceCreated on each
        // registered callback lets the activity attach its display and begin playback.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        wait(1000);
    }

    @After
    public void close() {
        // The back-key test destroys the activity itself, so teardown checks first rather than
        // destroying twice.
        if (!video.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static void wait(int millis) {
        // Advances the main looper's clock by the given span, running the posted tasks and the
        // player events that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int volume() {
        return ((AudioManager) video.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void playsPausesSeeksAndSetsTheVolume() throws Exception {
        assertEquals(DataSource.toDataSource(CLIP), shadowOf(video.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video.mediaPlayer).getState());
        assertEquals("工匠风采短片", MeRun.text(video, R.id.title_text));
        assertEquals("00:00", MeRun.text(video, R.id.time1));
        // 125000 ms is 125 seconds, which is shown after the slash as two minutes five seconds.
        assertEquals("/02:05", MeRun.text(video, R.id.time2));
        assertEquals(View.INVISIBLE, video.findViewById(R.id.loading).getVisibility());

        // the clock and the bar follow the playing clip
        wait(2000);
        // After two seconds of playback and a settle, the activity's own refresh has moved the
        // clock text to 00:02.
        AppRun.settle(1000);
        assertEquals("00:02", MeRun.text(video, R.id.time1));

        View play = video.findViewById(R.id.play);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(video.mediaPlayer).getState());
        // While paused, the play button shows the play icon as its background.
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video.mediaPlayer).getState());

        // the user lets go of the progress bar at one minute
        SeekBar seek = (SeekBar) video.findViewById(R.id.seekBar);
        // The bar's range is the clip's duration in milliseconds, so a progress of 60000 means one
        // minute.
        assertEquals(125000, seek.getMax());
        seek.setProgress(60000);
        // Calling onStopTrackingTouch, as lifting a finger would, makes the activity seek to the
        // bar's progress.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        wait(100);
        assertTrue(video.mediaPlayer.getCurrentPosition() >= 60000);
        AppRun.settle(1200);
        // Playback goes on after the seek, so only the minute and the tens digit are fixed:
        // anything from 01:00 to 01:09 passes.
        assertTrue(MeRun.text(video, R.id.time1), MeRun.text(video, R.id.time1).startsWith("01:0"));

        // half way up the volume bar, then the volume keys
        View bar = video.findViewById(R.id.Volume_SeekBar);
        // A press and release at the bar's vertical middle sets the music stream to 15. One
        // volume-down key then lowers the stream to 14, and the bar's progress follows.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, bar.getHeight() / 2f, 0));
        assertEquals(15, volume());
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(14, volume());
        assertEquals(14, ((SeekBar) bar).getProgress());
    }

    @Test
    public void tapShowsOrHidesTheControlsAndTheButtonTurnsTheScreen() {
        // The first tap on the picture hides the top and bottom bars; the second tap brings the
        // controls back, volume bar included.
        video.findViewById(R.id.surface).performClick();
        wait(300);
        assertEquals(View.INVISIBLE, video.findViewById(R.id.include_botton).getVisibility());
        assertEquals(View.INVISIBLE, video.findViewById(R.id.include_top).getVisibility());
        video.findViewById(R.id.surface).performClick();
        wait(300);
        assertEquals(View.VISIBLE, video.findViewById(R.id.include_volume).getVisibility());

        // from landscape (the manifest's) to portrait and back
        View turn = video.findViewById(R.id.open);
        turn.performClick();
        // Each press of the button flips the requested orientation between portrait and landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        turn.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
    }

    @Test
    public void playingGoesOnAfterAnotherScreenWasInFront() {
        // Leaving the screen pauses the player, and coming back to the front puts it in STARTED
        // again.
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(video.mediaPlayer).getState());
        controller.restart().start().resume();
        wait(100);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(video.mediaPlayer).getState());
    }

    @Test
    public void theBackKeyReleasesThePlayerAndStopsTheClock() throws Exception {
        // The back key releases the player, clears the field and finishes the activity at once.
        // The clock thread ends only after destroy, within the three seconds that join allows.
        video.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(video.mediaPlayer);
        assertTrue(video.isFinishing());
        controller.pause().stop().destroy();
        video.mThread.join(3000);
        assertFalse(video.mThread.isAlive());
    }
}

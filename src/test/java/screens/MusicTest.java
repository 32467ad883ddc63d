package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.AudioController;

/** On its own, so that the playlist starts from the silence of a first launch. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    @Test
    public void aTrackEndingWhileMusicIsOffHandsOverToASilentOne() {
        Play play = new Play();
        play.level(2, 1);
        play.device.frame();
        assertTrue(AudioController.track1.isPlaying());
        // What the settings' music button does.
        SettingsScreen.music = false;
        AudioController.toggleMusic();
        ((MediaPlayer.OnCompletionListener) AudioController.track1).onCompletion(null);
        play.device.frame();
        assertTrue(AudioController.track3.isPlaying());
        assertEquals(0, AudioController.track3.getVolume(), 0);
    }
}

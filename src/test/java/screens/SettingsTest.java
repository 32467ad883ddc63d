/*
 * Checks that the settings screen's sound and music toggles, and the gamepad layout editor, change
 * state at once but write to PlayerStats only when Back leaves their screen. It also checks that
 * the saved values reach the next level. Fixed waits of about 0.6 s let each screen's entry
 * transition finish before it is tapped.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.AudioController;
import tools.Gamepad;
import tools.PlayerStats;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void soundAndMusicTogglesAreSavedOnBack() {
        Play play = new Play();
        play.tap(240, 135);
        SettingsScreen settings = play.device.until(SettingsScreen.class, 1);
        play.device.seconds(0.6f);
        // The listener count before and after one frame must match; if rendering added a listener,
        // it would grow every frame.
        int listeners = settings.soundButton.getListeners().size;
        play.device.frame();
        assertEquals("no listener added per frame", listeners, settings.soundButton.getListeners().size);
        play.tap(settings.soundButton);
        play.tap(settings.musicButton);
        assertFalse(SettingsScreen.sound);
        assertFalse(SettingsScreen.music);
        play.device.frame();
        // After one frame with music off, the playing track's volume is 0.
        assertEquals(0, AudioController.track1.getVolume(), 0);
        assertTrue("saved only on leaving", PlayerStats.settings.getBoolean("sound"));
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.menu();
        assertFalse(PlayerStats.settings.getBoolean("sound"));
        assertFalse(PlayerStats.settings.getBoolean("music"));
        play.level(1, 1);
        // With sound saved as off, the level starts with the effects volume at 0.
        assertEquals("effects are silent in the next level", 0, AudioController.vol, 0);
    }

    @Test
    public void draggedGamepadButtonsAreSavedOnBackAndResetRestoresThem() {
        Play play = new Play();
        play.tap(240, 135);
        SettingsScreen settings = play.device.until(SettingsScreen.class, 1);
        play.device.seconds(0.6f);
        play.tap(settings.controlsButton);
        play.device.until(AdjustControlsScreen.class, 1);
        // Drags from (330, 50), where SHOOT is held elsewhere in these tests, to (250, 150).
        play.device.down(330, 50);
        play.device.drag(290, 100);
        play.device.drag(250, 150);
        play.device.up(250, 150);
        assertEquals("saved only on leaving", 280, PlayerStats.controls.getFloat("shootX"), 0.01);
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.device.until(SettingsScreen.class, 2);
        // Leaving the editor saves the new position: shootX goes from 280 to 210.
        assertEquals(210, PlayerStats.controls.getFloat("shootX"), 0.01);
        play.device.seconds(0.6f);
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.menu();
        assertEquals(110, PlayerStats.controls.getFloat("shootY"), 0.01);

        play.level(1, 1);
        // A touch near the drop point (250, 150) sets Gamepad.shoot, so the level's gamepad reads
        // the saved layout.
        play.device.down(260, 160);
        assertTrue("the shoot button stands where it was put", Gamepad.shoot);
        play.device.up(260, 160);

        // Back in the level, then (240, 170), leads to the level select; Back twice more and the
        // top-right tap lead home.
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.device.seconds(1);
        play.tap(240, 170);
        play.device.until(LevelSelectScreen.class, 3);
        play.device.seconds(0.6f);
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.device.until(WorldSelectScreen.class, 3);
        play.device.seconds(0.6f);
        play.tap(425, 295);
        play.menu();
        play.tap(240, 135);
        settings = play.device.until(SettingsScreen.class, 1);
        play.device.seconds(0.6f);
        play.tap(settings.controlsButton);
        play.device.until(AdjustControlsScreen.class, 1);
        // After this tap and Back, shootX reads 280 again and shootY reads 0, the values before
        // the drag.
        play.tap(240, 267);
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.device.until(SettingsScreen.class, 2);
        assertEquals(280, PlayerStats.controls.getFloat("shootX"), 0.01);
        assertEquals(0, PlayerStats.controls.getFloat("shootY"), 0.01);
    }
}

package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.PlayerStats;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void firstPlayShowsTheIntroThenWorldSelectAndLaterPlayGoesStraightThere() {
        Play play = new Play();
        // Removing "first" makes this run a first launch, so PLAY leads to the intro SceneScreen2
        // and not straight to world select.
        PlayerStats.prefs.remove("first");
        PlayerStats.prefs.flush();
        play.tap(240, 215);
        SceneScreen2 intro = play.device.until(SceneScreen2.class, 2);
        play.device.until(() -> intro.scene1_2.hasActions(), 3, "the first step");
        play.device.seconds(3);
        // Three seconds after the step appeared it still holds one action, so rendering frames
        // does not queue it again.
        assertEquals("the first step is queued once", 1, intro.scene1_2.getActions().size);
        play.device.until(WorldSelectScreen.class, 60);
        // Reaching world select through the intro stores "first" as true.
        assertTrue(PlayerStats.prefs.getBoolean("first"));

        play.device.seconds(0.7f);
        // This tap returns to the menu, which play.menu() then waits for.
        play.tap(425, 295);
        play.menu();
        play.tap(240, 215);
        play.device.seconds(0.3f);
        // At 0.3 s (18 frames) the transition after PLAY has not finished. Now that "first" is
        // stored, it then reaches world select within 2 s, with no intro.
        assertTrue(play.device.screen() instanceof MenuScreen);
        play.device.until(WorldSelectScreen.class, 2);
    }

    @Test
    public void controlSchemeButtonShowsTheGamepadAndBackReturnsToTheMenu() {
        Play play = new Play();
        // jumpX is saved before the screen opens, so the actor hit at (250, 50) having x 200 shows
        // the screen places it from the saved controls.
        PlayerStats.controls.putFloat("jumpX", 200);
        PlayerStats.controls.flush();
        play.tap(36, 31);
        ControlSchemeScreen scheme = play.device.until(ControlSchemeScreen.class, 1);
        play.device.seconds(0.6f);
        assertEquals(200, scheme.stage.hit(250, 50, true).getX(), 0);
        play.tap(425, 295);
        play.menu();
    }

    @Test
    public void creditsFromTheMenuAndBackKeyReturns() {
        Play play = new Play();
        play.tap(240, 95);
        play.device.until(CreditsScreen.class, 2);
        play.device.seconds(0.6f);
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.menu();
        // Back on the credits returns to the menu without finishing the activity, unlike Back on
        // the menu itself in the last test.
        assertFalse(play.device.activity.isFinishing());
    }

    @Test
    public void socialButtonsOpenTheirPagesAndBackOnTheMenuLeavesTheApp() {
        Play play = new Play();
        play.tap(336, 36);
        play.tap(396, 36);
        play.tap(456, 36);
        // The latest started activity comes first.
        String[] hosts = {"plus.google.com", "twitter.com", "www.facebook.com"};
        for (String host : hosts) {
            // Each call removes one intent, so the three calls use up the three taps.
            Intent intent = shadowOf(play.device.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(host, intent.getData().getHost());
        }
        play.device.key(KeyEvent.KEYCODE_BACK);
        // Back pressed on the menu finishes the activity.
        assertTrue(play.device.activity.isFinishing());
    }
}

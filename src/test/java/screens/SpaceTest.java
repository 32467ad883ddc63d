/*
 * Plays the world-4 space level. It checks the camera and stage sizes and that a held touch lifts
 * the ship, then steers into an asteroid to crash. After the crash it checks that the end menu
 * shows and the countdown stops, and that after a restart a run-out timer unlocks and opens level
 * 5-1.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import actors.Asteroid;
import actors.SpacePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.PlayerStats;

@RunWith(RobolectricTestRunner.class)
public class SpaceTest {
    @Test
    public void touchThrustsACrashShowsTheEndMenuAndTheTimerLeadsToWorldFive() {
        Play play = new Play();
        // World 4 is unlocked and 5-1 locked, so 5-1 being true at the end shows the timer saved
        // it.
        PlayerStats.lvldata.putBoolean("4_1", true);
        PlayerStats.lvldata.remove("5_1");
        PlayerStats.lvldata.flush();
        play.worlds();
        // The x of 342 is 42 + 100 * (4 - 1), the spot Play.world taps for world 4.
        play.tap(342, 182);
        SpaceGameScreen space = play.device.until(SpaceGameScreen.class, 3);
        // The world keeps its 384x256 camera; the stage lays out in 480x320.
        assertEquals(384, space.cam.viewportWidth, 0);
        assertEquals(256, space.cam.viewportHeight, 0);
        assertEquals(480, space.stage.getViewport().getWorldWidth(), 0);
        play.device.until(() -> space.ready, 8, "the start");

        SpacePlayer ship = space.spacePlayer;
        float y = ship.pos.y;
        // Holding a finger at the centre thrusts; after 0.3 s (18 frames) the ship is higher.
        play.device.down(240, 160);
        play.device.seconds(0.3f);
        assertTrue(ship.pos.y > y);
        play.device.up(240, 160);

        // Steer into the next asteroid.
        boolean thrust = false;
        // Gives up after 3600 frames, one minute of play.
        for (int frame = 0; !ship.dead; frame++) {
            if (frame > 60 * 60) throw new AssertionError("no crash");
            Asteroid next = null;
            for (Asteroid asteroid : space.asteroidList)
                if (asteroid.pos.x > ship.pos.x && (next == null || asteroid.pos.x < next.pos.x)) next = asteroid;
            // Thrusts while the nearest asteroid ahead has its middle more than 8 above the ship,
            // and lets the ship fall otherwise, so it meets that asteroid. The touch changes only
            // when this choice flips, and down and up each render a frame themselves.
            boolean want = next != null && next.getBounds().y + next.getBounds().height / 2 > ship.pos.y + 8;
            if (want && !thrust) play.device.down(240, 160);
            else if (!want && thrust) play.device.up(240, 160);
            else play.device.frame();
            thrust = want;
        }
        // Lifts a finger still held at the crash.
        if (thrust) play.device.up(240, 160);
        play.device.until(() -> space.end, 3, "the end menu");
        // The countdown stops with the crash.
        space.time = 1;
        play.device.seconds(1.5f);
        assertFalse(space.finished);
        assertTrue(play.device.screen() == space);
        // The end menu's images settle at y 170 and 120, each within 2.
        assertEquals(170, space.restartImage.getY(), 2);
        assertEquals(120, space.levelSelectImage.getY(), 2);
        // The tap at (240, 185) restarts the level, giving a new SpaceGameScreen.
        play.tap(240, 185);
        play.device.until(() -> play.device.screen() != space, 2, "the restart");
        SpaceGameScreen again = (SpaceGameScreen) play.device.screen();

        // On the restarted run, time set to 1 leads to a GameScreen for 5-1 within 15 s.
        again.time = 1;
        GameScreen next = play.device.until(GameScreen.class, 15);
        assertTrue(PlayerStats.lvldata.getBoolean("5_1"));
        assertEquals(5, next.worldId);
        assertEquals(1, next.levelId);
    }
}

/*
 * Checks that world and level buttons open only what the saved level data unlocks, and that level
 * 1 of an unlocked world starts its GameScreen after a BlackScreen.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.PlayerStats;

@RunWith(RobolectricTestRunner.class)
public class SelectTest {
    @Test
    public void lockedWorldsAndLevelsStayShutAndLevelOneOpensTheGame() {
        Play play = new Play();
        // Removing these keys locks world 2, world 3 and level 3-3, whatever earlier tests saved.
        PlayerStats.lvldata.remove("2_1");
        PlayerStats.lvldata.remove("3_1");
        PlayerStats.lvldata.remove("3_3");
        PlayerStats.lvldata.flush();
        play.world(1);
        // Back fades out once, over half a second.
        play.device.key(android.view.KeyEvent.KEYCODE_BACK);
        play.device.until(WorldSelectScreen.class, 0.6f);
        play.device.seconds(0.7f);
        // The x of 142 is 42 + 100 * (2 - 1), the spot Play.world taps for world 2.
        play.tap(142, 182);
        play.device.seconds(1);
        assertTrue("world 2 is locked", play.device.screen() instanceof WorldSelectScreen);

        PlayerStats.lvldata.putBoolean("3_1", true);
        PlayerStats.lvldata.flush();
        play.tap(425, 295);
        play.menu();
        LevelSelectScreen kepler = play.world(3);
        assertEquals(3, kepler.worldId);
        // The x of 240 is 60 + 90 * (3 - 1), the spot Play.open taps for level 3.
        play.tap(240, 150);
        play.device.seconds(1);
        assertTrue("level 3-3 is locked", play.device.screen() instanceof LevelSelectScreen);
        play.tap(60, 150);
        play.device.until(BlackScreen.class, 0.6f);
        GameScreen game = play.device.until(GameScreen.class, 15);
        assertEquals(3, game.worldId);
        assertEquals(1, game.levelId);
    }
}

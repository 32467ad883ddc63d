/*
 * Loads every level of worlds 1, 2, 3 and 5 through BlackScreen. It checks that only the fifth
 * level is a boss stage and that the others are wider than 20 units, and records which object
 * lists MapBuilder filled in any level. Then it finishes 1-1 by holding DPAD_RIGHT from the end of
 * the intro.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.cybemex.astroquest.AstroQuest;

import device.Device;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.AudioController;
import world.MapBuilder;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    @Test
    public void everyLevelLoadsAndTheFirstIsFinishedByHoldingRight() throws Exception {
        Device device = new Device();
        MenuScreen menu = device.until(MenuScreen.class, 20);
        device.until(() -> AudioController.inst == 1, 15, "the menu's sounds");
        AstroQuest game = (AstroQuest) device.game();

        Set<String> built = new HashSet<>();
        for (int world : new int[] {1, 2, 3, 5}) {
            for (int level = 1; level <= 5; level++) {
                game.setScreen(new BlackScreen(game, menu.atlas, menu.stage, 4, world, level));
                GameScreen screen = device.until(GameScreen.class, 15);
                device.frame();
                MapBuilder map = screen.map;
                assertEquals(level == 5, map.bossStage);
                assertTrue(world + "-" + level + " is wider than one screen", level == 5 || map.getWidth() > 20);
                // getMethods lists the public getters, inherited ones too; each name matching
                // get...List must return a libGDX Array, or the cast fails.
                for (Method getter : MapBuilder.class.getMethods())
                    if (getter.getName().matches("get.*List") && ((com.badlogic.gdx.utils.Array<?>) getter.invoke(map)).size > 0)
                        built.add(getter.getName());
            }
        }
        // Every object layer MapBuilder reads has a place in some level; stalkers are left out.
        for (Method getter : MapBuilder.class.getMethods())
            if (getter.getName().matches("get.*List") && !getter.getName().equals("getStalkersList"))
                assertTrue(getter.getName(), built.contains(getter.getName()));

        game.setScreen(new BlackScreen(game, menu.atlas, menu.stage, 4, 1, 1));
        GameScreen earth1 = device.until(GameScreen.class, 15);
        device.until(() -> earth1.ready, 5, "the level's intro");
        // Only a key-down is sent, so right stays held until the level ends.
        device.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        device.until(() -> earth1.updater.end, 20, "the end of 1-1");
        // Ending the level means the player reached at least the map's right edge.
        assertTrue(earth1.player.pos.x >= earth1.map.getWidth());
    }
}

/*
 * Plays levels to check their moving and interactive objects: a worm that drops coins, a chest
 * whose key lets a console open a barrier, and moving, lifting and flying platforms that carry the
 * player. Each test reaches its level through Play.level, which unlocks it in the saved level
 * data. It then holds on-screen buttons through Device and renders frames until a condition holds
 * or the time given runs out.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import actors.Fly;
import actors.Player;

import dynamic_objects.Barrier;
import dynamic_objects.Chest;
import dynamic_objects.Coin;
import dynamic_objects.Console;
import dynamic_objects.MovingPlat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectsTest {
    @Test
    public void aShotKillsTheWormWhichDropsCoins() {
        Play play = new Play();
        GameScreen game = play.level(1, 2);
        int coins = game.worldObject.getCoinsList().size;
        // Holds the on-screen SHOOT button until the worm list is empty.
        play.device.down(330, 50);
        play.device.until(() -> game.map.getWormsList().size == 0, 8, "the worm's death");
        play.device.up(330, 50);
        assertTrue(game.worldObject.getCoinsList().size > coins);
        // A rising coin moves by its speed, less one step of gravity, each frame.
        Coin coin = game.worldObject.getCoinsList().peek();
        float y = coin.pos.y, speed = coin.vel.y;
        play.device.frame();
        // One frame is 1/60 s. With speed 3, for example, the coin should rise (3 - 0.14) / 60,
        // about 0.0477.
        assertEquals((speed - 7 / 50f) / 60, coin.pos.y - y, 0.005f);
    }

    @Test
    public void theChestPaysOutAndKeyConsoleAndBarrierOpenInTurn() {
        Play play = new Play();
        GameScreen game = play.level(1, 1);
        Player player = game.player;
        Chest chest = game.map.getChestsList().first();
        Console console = game.map.getConsoleList().first();
        Barrier barrier = game.map.getBarrierList().first();
        // The finger at (150, 50) stays down through the whole chain of waits and is lifted only
        // once the player is past the barrier.
        play.device.down(150, 50);
        play.device.until(() -> chest.activated, 4, "the chest");
        play.device.until(() -> player.hasGreenKey, 4, "the key");
        // Holding the green key neither unlocks green nor lowers the barrier; only the console's
        // activation does that.
        assertFalse(player.unlockedGreen);
        assertTrue(barrier.active);
        play.device.until(() -> console.activated, 2, "the console");
        // The barrier must drop within 0.1 s (6 frames) of the console activating.
        play.device.until(() -> !barrier.active, 0.1f, "the barrier");
        play.device.until(() -> player.pos.x > barrier.getBounds().x + 1, 2, "the way through");
        play.device.up(150, 50);
        assertEquals(20, chest.c);
    }

    @Test
    public void aMovingPlatformCarriesThePlayer() {
        Play play = new Play();
        GameScreen game = play.level(3, 3);
        Player player = game.player;
        MovingPlat plat = game.map.getPlatsList().first();
        LevelTest.right(play, () -> player.pos.x > 7, 3);
        // Waits until the platform is near its left end and setting off to the right, so the
        // player steps on as it leaves.
        play.device.until(() -> plat.pos.x < 8.2f && plat.vel.x > 0, 8, "the platform at the edge");
        LevelTest.right(play, () -> player.mPlatGrounded, 1);
        float x = player.pos.x;
        play.device.seconds(1);
        assertTrue(player.mPlatGrounded);
        // In one second on the platform the player moves about 2 units right (within 0.5), while y
        // stays at 2.
        assertEquals(x + 2, player.pos.x, 0.5f);
        assertEquals(2, player.pos.y, 0.01f);
    }

    @Test
    public void anElevatorRisesFromTheSwitchItMeetsAndTurnsAtTheNext() {
        Play play = new Play();
        GameScreen game = play.level(3, 1);
        MovingPlat lift = game.map.getPlatsList().first();
        // The lift must pass y 6 within 6 s and then reverse within one more second.
        play.device.until(() -> lift.pos.y > 6, 6, "the rise");
        play.device.until(() -> lift.vel.y < 0, 1, "the turn");
    }

    @Test
    public void aFlyPlatformHoldsThePlayer() throws Exception {
        Play play = new Play();
        GameScreen game = play.level(2, 2);
        Player player = game.player;
        Fly fly = game.map.getFliesList().first();
        // Reads Enemy's private atlas field by reflection to check that the fly holds the very
        // atlas object of the GameScreen.
        java.lang.reflect.Field atlas = actors.Enemy.class.getDeclaredField("atlas");
        atlas.setAccessible(true);
        assertSame("flies draw from the level's atlas", game.atlas, atlas.get(fly));
        LevelTest.right(play, () -> player.pos.x > 8.5f, 3);
        // Waits for the fly to be low (y between 1.4 and 1.7) and rising, so the player can step
        // onto it.
        play.device.until(() -> fly.pos.y > 1.4f && fly.pos.y < 1.7f && fly.vel.y > 0, 10, "the fly below the edge");
        LevelTest.right(play, () -> player.fPlatGrounded, 1);
        play.device.seconds(1);
        assertTrue(player.fPlatGrounded);
        assertFalse(player.dead);
        // The player stands 0.5 above the fly's y, within 0.1.
        assertEquals(fly.pos.y + 0.5f, player.pos.y, 0.1f);
    }
}

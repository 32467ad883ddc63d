/*
 * Plays single levels through the on-screen gamepad and the pause, death and end menus, checking
 * positions, coins, saved progress and where each menu leads. Touches are given in the 480x320
 * layout with y up. A touch stays down across frames until it is released, which is how right
 * walks the player.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import actors.Player;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.Gamepad;
import tools.PlayerStats;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    /**
     * Flushed so that the count is stored before the level begins.
     */
    static void coins(int coins) {
        PlayerStats.prefs.putInteger("coins", coins);
        PlayerStats.prefs.flush();
    }

    /** Holds the gamepad's right button until the condition holds. */
    static void right(Play play, java.util.function.BooleanSupplier until, float seconds) {
        // 150,50 falls in the right button's square, as the first test asserts through
        // Gamepad.right.
        play.device.down(150, 50);
        play.device.until(until, seconds, "holding right");
        play.device.up(150, 50);
    }

    @Test
    public void gamepadMovesJumpsAndShootsAndCoinsRaiseTheHud() throws Exception {
        Play play = new Play();
        coins(0);
        GameScreen game = play.level(1, 1);
        Player player = game.player;
        float x = player.pos.x;
        play.device.down(150, 50);
        play.device.seconds(0.3f);
        assertTrue(Gamepad.right);
        assertTrue(player.pos.x > x + 0.5f);
        play.device.up(150, 50);
        assertFalse(Gamepad.right);

        // 430,50 hits jump and 330,50 hits shoot; the player rises above y 3 within 0.25 s and
        // settles back on y 2.
        play.device.down(430, 50);
        play.device.seconds(0.25f);
        assertTrue(player.pos.y > 3);
        play.device.up(430, 50);
        play.device.seconds(1.5f);
        assertEquals(2, player.pos.y, 0.01);

        play.device.down(330, 50);
        play.device.until(() -> game.worldObject.getBulletsList().size > 0, 0.2f, "a bullet");
        play.device.up(330, 50);

        // Walking to x 9.5 on 1-1 collects four coins.
        right(play, () -> player.pos.x > 9.5f, 3);
        assertEquals(4, Player.ownedCoins);
        java.lang.reflect.Field font = game.renderer.getClass().getDeclaredField("font");
        font.setAccessible(true);
        StringBuilder hud = new StringBuilder();
        // Rebuilds the HUD text from the glyph ids in the renderer font's cache, which must then
        // hold exactly " x4".
        for (GlyphLayout layout : ((BitmapFont) font.get(game.renderer)).getCache().getLayouts())
            for (GlyphLayout.GlyphRun run : layout.runs)
                for (BitmapFont.Glyph glyph : run.glyphs) hud.append((char) glyph.id);
        assertEquals(" x4", hud.toString());
    }

    @Test
    public void deathAfterACheckpointOffersReviveForTwentyCoinsAndTheShop() {
        Play play = new Play();
        coins(30);
        GameScreen game = play.level(1, 2);
        Player player = game.player;
        right(play, () -> player.dead, 10);
        // The fatal run passed a checkpoint at x 14.
        assertEquals(14, PlayerStats.getLastCheckPos().x, 0.01);
        // After a checkpoint, the death tap opens the game-over menu instead of respawning.
        play.tap(240, 300);
        assertTrue(game.updater.gameOver);
        play.device.seconds(1);
        // Reviving costs twenty coins: 30 leaves 10, and the player returns at the checkpoint.
        play.tap(240, 196);
        assertFalse(player.dead);
        assertFalse(game.updater.gameOver);
        assertEquals(10, Player.ownedCoins);
        assertEquals(14, player.pos.x, 0.01);

        right(play, () -> player.dead, 10);
        play.tap(240, 300);
        play.device.seconds(1);
        // With 10 coins the same tap does nothing: the player stays dead and the game stays over.
        play.tap(240, 196);
        assertTrue("too few coins to revive", player.dead);
        assertTrue(game.updater.gameOver);

        // The shop option; the reduced count of 10 is already saved.
        play.tap(240, 150);
        play.device.until(ShopScreen.class, 5);
        assertEquals(10, PlayerStats.prefs.getInteger("coins"));
        play.device.key(KeyEvent.KEYCODE_BACK);
        // BACK from the shop makes a new GameScreen for level 2, with the player again at x 14.
        GameScreen back = play.device.until(GameScreen.class, 5);
        play.device.frame();
        assertEquals(14, back.player.pos.x, 0.01);
        assertEquals(2, back.levelId);
    }

    @Test
    public void deathBeforeAnyCheckpointRespawnsAtTheSpawnForFree() {
        Play play = new Play();
        coins(5);
        GameScreen game = play.level(3, 1);
        Player player = game.player;
        right(play, () -> player.dead, 10);
        // Without a checkpoint the same tap respawns the player at once at the spawn, and the 5
        // coins stay.
        play.tap(240, 300);
        assertFalse(player.dead);
        assertFalse(game.updater.gameOver);
        assertEquals(game.map.getSpawnLocation().x, player.pos.x, 0.01);
        assertEquals(5, Player.ownedCoins);
    }

    @Test
    public void pauseContinueRestartAndLevels() {
        Play play = new Play();
        GameScreen game = play.level(1, 1);
        // 450,290 is the centre of the pause button that Gamepad places at 430,270 with size 40;
        // 240,205 is Continue.
        play.tap(450, 290);
        assertTrue(game.paused);
        play.device.seconds(1);
        play.tap(240, 205);
        assertFalse(game.paused);

        // The P key, and then BACK, pause the game the same way.
        play.device.key(KeyEvent.KEYCODE_P);
        assertTrue(game.paused);
        play.device.seconds(1);
        play.tap(240, 205);
        assertFalse(game.paused);

        play.device.key(KeyEvent.KEYCODE_BACK);
        assertTrue(game.paused);
        play.device.seconds(1);
        // Counted before the restart, so the new level's textures must exactly replace the old
        // ones.
        int textures = Texture.getNumManagedTextures();
        play.tap(240, 135);
        play.device.until(() -> play.device.screen() != game, 2, "the restart");
        GameScreen again = (GameScreen) play.device.screen();
        assertEquals("the left level's font is freed", textures, Texture.getNumManagedTextures());
        // The level's number stands for 3.5 s, then fades in 0.5 s.
        play.device.seconds(3.3f);
        assertFalse(again.ready);
        // Still in the intro at 3.3 s, the label carries its single queued action.
        assertEquals(1, again.levelLabel.getActions().size);
        play.device.until(() -> again.ready, 1, "the intro");
        int actions = again.levelLabel.getActions().size;
        play.device.seconds(1);
        assertEquals("nothing is queued on the removed label", actions, again.levelLabel.getActions().size);

        play.tap(450, 290);
        play.device.seconds(1);
        // 240,170 on the pause menu opens level select for the current world.
        play.tap(240, 170);
        LevelSelectScreen select = play.device.until(LevelSelectScreen.class, 3);
        assertEquals(1, select.worldId);
    }

    @Test
    public void theFlagEndsTheLevelAndNextLevelOrShopFollow() {
        Play play = new Play();
        coins(0);
        // Removed first, so that finishing 1-1 is what unlocks 1_2.
        PlayerStats.lvldata.remove("1_2");
        PlayerStats.lvldata.flush();
        GameScreen game = play.level(1, 1);
        right(play, () -> game.updater.end, 15);
        assertTrue(game.map.getEndMarker().hit);
        play.device.seconds(1);
        // On the end menu, 240,135 goes to the shop and 240,185 to the next level; both save the
        // coins held.
        play.tap(240, 135);
        play.device.until(ShopScreen.class, 3);
        assertTrue(PlayerStats.lvldata.getBoolean("1_2"));
        assertEquals(Player.ownedCoins, PlayerStats.prefs.getInteger("coins"));

        play.device.key(KeyEvent.KEYCODE_BACK);
        play.menu();
        GameScreen first = play.level(1, 1);
        right(play, () -> first.updater.end, 15);
        play.device.seconds(1);
        play.tap(240, 185);
        // Compares against first, because the finished level is itself a GameScreen.
        play.device.until(() -> play.device.screen() instanceof GameScreen && play.device.screen() != first, 15, "the next level");
        GameScreen next = (GameScreen) play.device.screen();
        assertEquals(2, next.levelId);
        assertEquals(Player.ownedCoins, PlayerStats.prefs.getInteger("coins"));
    }
}

/*
 * Fights each boss level's boss to the end with simulated keys, taps and frames. Reflection cuts
 * the boss's health to one hit, and small per-frame loops steer the player. Each loop gives up
 * after a set number of frames, counted at 60 per second. After the fights the tests follow the
 * end menu to the credits, the shop or the next world and check which levels were unlocked.
 */
package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;

import java.util.function.BooleanSupplier;

import actors.Player;
import actors.Bosses.FinalBoss;
import actors.Bosses.MoleBoss;

import dynamic_objects.Missile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.PlayerStats;

@RunWith(RobolectricTestRunner.class)
public class BossTest {
    /** Shortens the fight to one hit, then shoots at the boss, facing it, until it is dead. */
    static void kill(Play play, GameScreen game, Object boss, Vector2 pos, BooleanSupplier dead, float seconds) throws Exception {
        // Looked up on the boss's runtime class, which must itself declare a float named health.
        java.lang.reflect.Field health = boss.getClass().getDeclaredField("health");
        health.setAccessible(true);
        health.setFloat(boss, 1);
        // SPACE stays held for the whole loop, so the player keeps shooting; it is released only
        // once the boss is dead.
        play.device.keyDown(KeyEvent.KEYCODE_SPACE);
        for (int frame = 0; !dead.getAsBoolean(); frame++) {
            if (frame > seconds * 60) throw new AssertionError("the boss lives");
            // A tap at 240,300 follows a death. Otherwise the boss counts as being to the right
            // when its x + 1 exceeds the player's x + 0.5. For example, with the boss at 10 and
            // the player at 8, 11 > 8.5, so a player facing left gets one RIGHT press.
            if (game.player.dead) play.tap(240, 300);
            else if (game.player.facingRight != pos.x + 1 > game.player.pos.x + 0.5f)
                play.device.key(game.player.facingRight ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT);
            else play.device.frame();
        }
        play.device.keyUp(KeyEvent.KEYCODE_SPACE);
    }

    /** After the boss's death the flag appears; walking to it ends the level. */
    static void takeTheFlag(Play play, GameScreen game) {
        play.device.until(() -> game.map.getEndMarker() != null, 10, "the flag");
        // Picks the direction toward the flag's left edge once, then holds that key until the
        // level ends.
        int key = game.map.getEndMarker().getBounds().x > game.player.pos.x ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT;
        play.device.keyDown(key);
        play.device.until(() -> game.updater.end, 5, "the end of the level");
        play.device.keyUp(key);
    }

    /**
     * Runs from wall to wall while missiles chase, jumping over one that comes head-on, so that a
     * missile old enough to hit the power tower follows the player through it.
     */
    static void lureAMissileIntoTheTower(Play play, GameScreen game, FinalBoss boss) {
        // These are the keycodes held now, 0 for none; press turns each frame's wanted keys into
        // key-up and key-down events.
        int run = 0, jump = 0;
        for (int frame = 0; boss.isProtected; frame++) {
            if (frame > 200 * 60) throw new AssertionError("the shield holds");
            Player player = game.player;
            // Both reset every frame, so with no missile in flight, or while dead, every key is
            // let go.
            int wantRun = 0, wantJump = 0;
            if (player.dead) play.tap(240, 300);
            else if (game.worldObject.getMissileList().size > 0) {
                wantRun = run == 0 ? KeyEvent.KEYCODE_DPAD_RIGHT : run;
                // Turns back near either wall: past x 17.5 when running right, or below x 1 when
                // running left.
                if (wantRun == KeyEvent.KEYCODE_DPAD_RIGHT && player.pos.x > 17.5f) wantRun = KeyEvent.KEYCODE_DPAD_LEFT;
                if (wantRun == KeyEvent.KEYCODE_DPAD_LEFT && player.pos.x < 1) wantRun = KeyEvent.KEYCODE_DPAD_RIGHT;
                float ahead = wantRun == KeyEvent.KEYCODE_DPAD_RIGHT ? 1 : -1;
                for (Missile missile : game.worldObject.getMissileList()) {
                    // ahead flips dx so that positive means in front. Running right at x 5, a
                    // missile at x 6.5 and the same height gives dx 1.5 and a jump; running left,
                    // it gives -1.5 and no jump.
                    float dx = (missile.pos.x - player.pos.x) * ahead, dy = missile.pos.y - player.pos.y;
                    if (dx > -0.5f && dx < 2.5f && dy > -1 && dy < 0.8f) wantJump = KeyEvent.KEYCODE_DPAD_UP;
                }
                // Once a jump has begun, UP stays held until the player lands.
                if (jump != 0 && !player.grounded) wantJump = jump;
            }
            run = press(play, run, wantRun);
            jump = press(play, jump, wantJump);
            play.device.frame();
        }
        press(play, run, 0);
        press(play, jump, 0);
    }

    static int press(Play play, int held, int wanted) {
        // Only a change sends events: the old key is released before the new one is pressed, and 0
        // sends nothing.
        if (wanted != held) {
            if (held != 0) play.device.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, held));
            if (wanted != 0) play.device.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, wanted));
        }
        return wanted;
    }

    @Test
    public void theFinalBossFallsOnceAMissileHitsItsTowerAndTheEndingLeadsToTheCredits() throws Exception {
        Play play = new Play();
        GameScreen game = play.level(5, 5);
        FinalBoss boss = game.map.finalBoss;
        lureAMissileIntoTheTower(play, game, boss);
        // The loop ended because the shield dropped; the tower hit must be what brought it down.
        assertTrue(boss.towerPowerHit);
        kill(play, game, boss, boss.pos, () -> boss.dead, 60);
        takeTheFlag(play, game);

        play.device.seconds(1);
        // Taps the end menu's upper choice, which here leads to the ending scene.
        play.tap(240, 185);
        SceneScreen2 ending = play.device.until(SceneScreen2.class, 3);
        play.device.seconds(3);
        assertEquals("the first step is queued once", 1, ending.scene1_2.getActions().size);
        play.device.until(CreditsScreen.class, 30);
        assertTrue(PlayerStats.lvldata.getBoolean("finished"));
        play.device.seconds(0.6f);
        // Centre of the credits back button, which CreditsScreen puts at x 480 - 70 - 20 = 390 and
        // y 275, 70 by 40: 390 + 35 and 275 + 20.
        play.tap(425, 295);
        play.menu();
    }

    @Test
    public void theMoleBossFallsBackAfterItsJumpAwayInsteadOfRisingOn() {
        Play play = new Play();
        GameScreen game = play.level(3, 5);
        MoleBoss boss = game.map.moleBoss;
        // Waits for the boss to stand at exactly 20, then tracks its highest y until it sinks
        // below 19; any rise above 20 would fail the check.
        play.device.until(() -> boss.pos.y == 20, 12, "the top of the jump-away");
        float top = 0;
        for (int frame = 0; boss.pos.y > 19; frame++) {
            if (frame > 20 * 60) throw new AssertionError("the boss stays up");
            top = Math.max(top, boss.pos.y);
            play.device.frame();
        }
        assertEquals(20, top, 0);
    }

    @Test
    public void earthShipAndKeplerBossesFallToTheGunAndTheirFlagEndsTheLevel() throws Exception {
        Play play = new Play();
        GameScreen earth = play.level(1, 5);
        kill(play, earth, earth.map.boss1, earth.map.boss1.pos, () -> earth.map.boss1.dead, 20);
        takeTheFlag(play, earth);
        assertTrue(earth.map.boss1.goodToGo);

        play.device.seconds(1);
        play.tap(240, 135);
        play.device.until(ShopScreen.class, 3);
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.menu();
        // Beating 1-5 unlocks the first level of world 2.
        assertTrue(PlayerStats.lvldata.getBoolean("2_1"));
        GameScreen ship = play.level(2, 5);
        kill(play, ship, ship.map.ballBoss, ship.map.ballBoss.pos, () -> ship.map.ballBoss.dead, 30);
        takeTheFlag(play, ship);

        play.device.seconds(1);
        play.tap(240, 135);
        play.device.until(ShopScreen.class, 3);
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.menu();
        GameScreen kepler = play.level(3, 5);
        kill(play, kepler, kepler.map.moleBoss, kepler.map.moleBoss.pos, () -> kepler.map.moleBoss.dead, 30);
        takeTheFlag(play, kepler);
        play.device.seconds(1);
        play.tap(240, 185);
        play.device.until(SpaceGameScreen.class, 3);
        assertTrue(PlayerStats.lvldata.getBoolean("4_1"));
    }
}

/*
 * Mounts vehicles in world 1 by tapping them where the level's camera shows them. It checks that a
 * mounted walker walks and shoots, and that a shot charger gift leaves a ride that can be mounted.
 * Both tests use tapWorld and shootTheGift; the first also goes on to level 1-4 and shoots its
 * gift.
 */
package screens;

import static org.junit.Assert.assertTrue;

import actors.ChargerRide;
import actors.Walker;

import com.badlogic.gdx.math.Vector3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tools.PlayerStats;

@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {
    /** Taps the screen where the level's camera shows the world point. */
    static void tapWorld(Play play, GameScreen game, float x, float y) {
        // Camera.project turns the world point into screen coordinates with y up, the convention
        // Device's touches take, so they pass straight to tap.
        Vector3 screen = game.cam.project(new Vector3(x, y, 0));
        play.tap(screen.x, screen.y);
    }

    @Test
    public void tappingTheWalkerMountsItItWalksWithTheRightButtonAndShootsAndTheNextLevelFollowsThePlayerAgain() {
        Play play = new Play();
        GameScreen game = play.level(1, 3);
        Walker walker = game.map.getWalkersList().first();
        LevelTest.right(play, () -> game.player.pos.x > walker.pos.x - 1, 5);
        // Taps 2 units right of and above the walker's position, on its body.
        tapWorld(play, game, walker.pos.x + 2, walker.pos.y + 2);
        play.device.until(() -> walker.mounted && game.player.mounted, 4, "mounting the walker");
        play.device.seconds(1);
        float x = walker.pos.x;
        LevelTest.right(play, () -> walker.pos.x > x + 1, 2);
        assertTrue(walker.mounted && game.player.mounted);
        play.device.down(330, 50);
        play.device.until(() -> game.worldObject.getBulletsList().size > 0, 2, "the walker's shot");
        play.device.up(330, 50);

        // Unlocks 1-4 so its button opens. The taps at (450, 290) and then (240, 170) lead out to
        // the level select.
        PlayerStats.lvldata.putBoolean("1_4", true);
        PlayerStats.lvldata.flush();
        play.tap(450, 290);
        play.device.seconds(1);
        play.tap(240, 170);
        play.device.until(LevelSelectScreen.class, 3);
        play.device.seconds(1);
        // Level 4 is at x 60 + 90 * 3 = 330; its gift must still give a ride after a level played
        // with a walker.
        shootTheGift(play, play.open(4));
    }

    /** Holds the on-screen SHOOT button until the gift ahead has become a ride. */
    static ChargerRide shootTheGift(Play play, GameScreen game) {
        play.device.down(330, 50);
        // Returns the first ride once the list holds one.
        play.device.until(() -> game.worldObject.getChargerRideList().size > 0, 5, "the gift's end");
        play.device.up(330, 50);
        return game.worldObject.getChargerRideList().first();
    }

    @Test
    public void aDestroyedChargerGiftGivesARideThatCanBeMounted() {
        Play play = new Play();
        GameScreen game = play.level(1, 4);
        ChargerRide ride = shootTheGift(play, game);
        // Shooting the gift removes it from the map's list.
        assertTrue(game.map.getChargerGiftsList().isEmpty());
        LevelTest.right(play, () -> game.player.pos.x > ride.pos.x - 1.5f, 3);
        play.device.seconds(0.5f);
        // Taps 1 unit right of and 0.8 above the ride's position.
        tapWorld(play, game, ride.pos.x + 1, ride.pos.y + 0.8f);
        play.device.until(() -> ride.mounted, 4, "mounting the ride");
    }
}

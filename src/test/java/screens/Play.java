package screens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import device.Device;

import tools.AudioController;
import tools.PlayerStats;

/** A player at the device stand-in: starts the game and finds the way from the menu to a level. */
public class Play {
    public final Device device = new Device();

    public Play() {
        menu();
    }

    /** Waits for the menu, its sounds and its buttons sliding into place. */
    public MenuScreen menu() {
        MenuScreen menu = device.until(MenuScreen.class, 20);
        device.until(() -> AudioController.inst > 0 && menu.assetManager.manager.isFinished(), 15, "the menu's sounds");
        device.seconds(0.7f);
        return menu;
    }

    public void tap(float x, float y) {
        device.tap(x, y);
    }

    public void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        device.tap(centre.x, centre.y);
    }

    /** From the menu: PLAY, once the intro has been seen. */
    public void worlds() {
        PlayerStats.prefs.putBoolean("first", true);
        PlayerStats.prefs.flush();
        tap(240, 215);
        device.until(WorldSelectScreen.class, 3);
        device.seconds(0.7f);
    }

    /** From the menu: PLAY, then the world's button. */
    public LevelSelectScreen world(int world) {
        worlds();
        tap(42 + 100 * (world - 1), 182);
        LevelSelectScreen screen = device.until(LevelSelectScreen.class, 3);
        device.seconds(1);
        return screen;
    }

    /** From the menu to the level, played once its intro is over. */
    public GameScreen level(int world, int level) {
        PlayerStats.lvldata.putBoolean(world + "_1", true);
        PlayerStats.lvldata.putBoolean(world + "_" + level, true);
        PlayerStats.lvldata.flush();
        world(world);
        return open(level);
    }

    /** From the level select to the level, played once its intro is over. */
    public GameScreen open(int level) {
        tap(60 + 90 * (level - 1), 150);
        GameScreen screen = device.until(GameScreen.class, 15);
        device.until(() -> screen.ready, 5, "the level's intro");
        return screen;
    }
}

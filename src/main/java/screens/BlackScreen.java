/*
 * Black loading screen that queues assets in its own AssetManager and switches to another screen
 * once loading finishes. screenId selects the destination. The constructor used decides what is
 * queued: a world map plus the atlas, only the atlas, or nothing. render clears to black each
 * frame and polls manager.update(). When that returns true, it builds the chosen screen, passing
 * the manager along for the game and level-shop destinations.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class BlackScreen implements Screen {

    AstroQuest game;
    int worldId;
    int levelId;
    AssetManager manager;
    int screenId;
    Stage stage;
    TextureAtlas atlas;

    /**
     * Screen ids compared against screenId in render.
     */
    public final static int MENU = 0, WORLD_SELECT = 1,
            LEVEL_SELECT = 2, SHOP = 3, GAME_SCREEN = 4, LOADING = 5,
            SPLASH_SCREEN = 6, SHOP_FROM_LEVEL = 7;


    /**
     * worldId and levelId keep their default 0, so load matches no map case and queues only the
     * atlas. The SPLASH_SCREEN branch then reads that atlas.
     */
    public BlackScreen(AstroQuest game, Stage stage, int screenId) {
        this.game = game;
        this.stage = stage;
        this.screenId = screenId;

        manager = new AssetManager();
        load();

    }

    /**
     * No load call, so nothing is queued. The first update() returns true and render switches at
     * once, using the atlas passed in.
     */
    public BlackScreen(AstroQuest game, TextureAtlas atlas, Stage stage, int screenId, int worldId) {
        this.atlas = atlas;
        this.game = game;
        this.stage = stage;
        this.screenId = screenId;
        this.worldId = worldId;

        manager = new AssetManager();
        manager.clear();
    }

    public BlackScreen(AstroQuest game, TextureAtlas atlas, Stage stage, int screenId, int worldId, int levelId) {
        this.atlas = atlas;
        this.game = game;
        this.stage = stage;
        this.screenId = screenId;
        this.worldId = worldId;
        // worldId and levelId must be assigned before load, because its switch reads them.
        this.levelId = levelId;

        manager = new AssetManager();
        load();
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Each update() call advances loading a step and returns true only when every queued asset
        // is done. Until then the screen stays plain black.
        if (manager.update()) {
            if (screenId == LEVEL_SELECT) {
                game.setScreen(new LevelSelectScreen(game, atlas, stage, worldId));
            } else if (screenId == SPLASH_SCREEN) {
                // This branch takes the atlas from the manager, because the constructor that
                // queues it has no atlas parameter.
                atlas = manager.get("data/atlas.atlas");
                game.setScreen(new SplashScreen(game, stage, atlas));

            } else if (screenId == GAME_SCREEN) {
                // The manager is passed on so the game screen can take the loaded map from it.
                game.setScreen(new GameScreen(game, atlas, stage, levelId, worldId, manager));

            } else if (screenId == SHOP) {
                game.setScreen(new ShopScreen(game, atlas, stage));
            } else if (screenId == MENU) {
                game.setScreen(new MenuScreen(game, atlas, stage));
            } else if (screenId == SHOP_FROM_LEVEL) {
                game.setScreen(new ShopScreen(game, atlas, stage, levelId, worldId, manager));
            }
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the manager together with every asset it has loaded.
        manager.dispose();
    }

    public void load() {
        // The TMX loader is registered before a map is queued so TiledMap assets can be loaded
        // from internal files. The map is picked by world and level: worldId 2 with levelId 3
        // queues maps/invadership3.tmx. Worlds 1, 2, 3 and 5 have cases; any other world, or a
        // level outside 1 to 5, queues no map.
        manager.setLoader(TiledMap.class, new TmxMapLoader(new InternalFileHandleResolver()));

        switch (worldId) {
            case 1:
                switch (levelId) {
                    case 1:
                        manager.load("maps/earth1.tmx", TiledMap.class);
                        break;
                    case 2:
                        manager.load("maps/earth2.tmx", TiledMap.class);
                        break;
                    case 3:
                        manager.load("maps/earth3.tmx", TiledMap.class);
                        break;
                    case 4:
                        manager.load("maps/earth4.tmx", TiledMap.class);
                        break;
                    case 5:
                        manager.load("maps/earth5.tmx", TiledMap.class);
                        break;
                }
                break;

            case 2:
                switch (levelId) {
                    case 1:
                        manager.load("maps/invadership1.tmx", TiledMap.class);
                        break;
                    case 2:
                        manager.load("maps/invadership2.tmx", TiledMap.class);
                        break;
                    case 3:
                        manager.load("maps/invadership3.tmx", TiledMap.class);
                        break;
                    case 4:
                        manager.load("maps/invadership4.tmx", TiledMap.class);
                        break;
                    case 5:
                        manager.load("maps/invadership5.tmx", TiledMap.class);
                        break;
                }
                break;
            case 3:
                switch (levelId) {
                    case 1:
                        manager.load("maps/kepler1.tmx", TiledMap.class);
                        break;
                    case 2:
                        manager.load("maps/kepler2.tmx", TiledMap.class);
                        break;
                    case 3:
                        manager.load("maps/kepler3.tmx", TiledMap.class);
                        break;
                    case 4:
                        manager.load("maps/kepler4.tmx", TiledMap.class);
                        break;
                    case 5:
                        manager.load("maps/kepler5.tmx", TiledMap.class);
                        break;
                }
                break;
            case 5:
                switch (levelId) {
                    case 1:
                        manager.load("maps/mothership1.tmx", TiledMap.class);
                        break;
                    case 2:
                        manager.load("maps/mothership2.tmx", TiledMap.class);
                        break;
                    case 3:
                        manager.load("maps/mothership3.tmx", TiledMap.class);
                        break;
                    case 4:
                        manager.load("maps/mothership4.tmx", TiledMap.class);
                        break;
                    case 5:
                        manager.load("maps/mothership5.tmx", TiledMap.class);
                        break;
                }
                break;
        }
        // The atlas is queued on every call, whether or not a map was.
        manager.setLoader(TextureAtlas.class, new TextureAtlasLoader(new InternalFileHandleResolver()));
        manager.load("data/atlas.atlas", TextureAtlas.class);
    }
}

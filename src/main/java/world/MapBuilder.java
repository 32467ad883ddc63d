/*
 * Loads the Tiled map for a world and level id from an AssetManager, then walks the map's named
 * layers and builds the game objects placed in them: enemies, pickups, doors, keys, consoles,
 * platforms, hazards and markers. Each kind goes into its own libGDX Array, which callers read
 * through the getters. The constructor calls setLevel first because every later step reads map,
 * WIDTH and HEIGHT. Object positions in pixels are divided by 16 to get world units, which matches
 * the renderer's 1/16 unit scale. On boss stages the end marker and chests are skipped at load
 * time; buildEndMarker and buildChest create them later, and flags make each one run its loop only
 * once.
 */
package world;

import actors.BabyWorm;
import actors.Bosses.BallBoss;
import actors.Bosses.Boss1;
import actors.Bosses.FinalBoss;
import actors.Bosses.MoleBoss;
import actors.Charger;
import actors.ChargerGift;
import actors.Crystal;
import actors.Fly;
import actors.Frog;
import actors.InfernoWorm;
import actors.KFly;
import actors.MFrog;
import actors.Mole;
import actors.PsychWorm;
import actors.Spikes;
import actors.Spinner;
import actors.Stalker;
import actors.Walker;
import actors.Worm;
import actors.XShooter;
import actors.YShooter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import dynamic_objects.Barrier;
import dynamic_objects.BarrierKey;
import dynamic_objects.Brick;
import dynamic_objects.Checkpoint;
import dynamic_objects.Chest;
import dynamic_objects.Coin;
import dynamic_objects.Console;
import dynamic_objects.EndMarker;
import dynamic_objects.Mine;
import dynamic_objects.MovingPlat;
import dynamic_objects.MovingPlat2;
import dynamic_objects.WorldObject;

import tools.PlayerStats;

/**
 * Holds the loaded map, its renderer and every object list built from it. The lists live as long
 * as this builder, and the getters hand out the same Array instances, so anything a caller adds or
 * removes is seen by every other reader.
 */
public class MapBuilder {
    //tiledmap renderer
    public OrthogonalTiledMapRenderer mapRenderer;
    //the map width and height
    public int WIDTH, HEIGHT;
    //world ids
    final int EARTH = 1, INVADER_SHIP = 2, KEPLER = 3, ASTEROID = 4, MOTHER_SHIP = 5;
    //the map
    public TiledMap map;
    //the order to render the layers of the map
    int layers[] = {0, 1, 2, 3};
    //the map camera
    OrthographicCamera mapCam;
    //ids for the level and world
    public int levelId, worldId;
    //toggles for rigged maps
    public boolean bossStage, setEndMarker, setBossChest, inSpace;
    //background

    Background background;
    //texture atlas
    TextureAtlas atlas;
    //asset manager
    AssetManager manager;
    // WorldObject
    WorldObject worldObject;
    //lists of data
    public Array<MovingPlat> movingPlatsList;
    /**
     * Each list below is filled once from its own map layer during construction. A list stays
     * empty when its layer is missing. Nothing here clears a list, so a second call to a builder
     * method would add duplicates.
     */
    Array<InfernoWorm> infernoWormsList;
    Array<BabyWorm> babyWormsList;
    Array<Worm> wormsList;
    Array<Fly> fliesList;
    Array<Walker> walkersList;
    Array<Checkpoint> checksList;
    Array<Charger> chargersList;
    Array<ChargerGift> chargerGiftsList;
    Array<Barrier> barrierList;
    Array<BarrierKey> keyList;
    Array<Console> consoleList;
    Array<YShooter> yShooterList;
    Array<XShooter> xShooterList;
    Array<PsychWorm> psychWormList;
    Array<Mine> minesList;
    Array<Spinner> spinnersList;
    Array<KFly> KFlyList;
    Array<Frog> frogsList;
    Array<MFrog> mFrogsList;
    Array<Mole> molesList;
    Array<Crystal> crystalsList;
    Array<MovingPlat2> movingPlats2List;
    Array<Spikes> spikesList;
    Array<Chest> chestsList;
    Array<Brick> bricksList;
    Array<Stalker> stalkersList;

    //where the player spawns;
    Vector2 spawnLocation;
    //end goal marker;
    public EndMarker end;
    //boss
    public Boss1 boss1;
    /**
     * Only the boss for the current world is created in setLevel, so on any given level at most
     * one of these four fields is non-null, and only when levelId is 5.
     */
    public BallBoss ballBoss;
    public MoleBoss moleBoss;
    public FinalBoss finalBoss;
    //misc gameplay
    int kPlatCount;
    //batch
    SpriteBatch batch;

    /**
     * Set as the last step of the constructor, after every list, the renderer and the spawn point
     * exist.
     */
    public boolean ready;
    //others

    public boolean hasWalker;

    /**
     * Keeps the shared atlas, asset manager, world object and batch, creates empty lists, then
     * fills them from the map. setLevel must run before everything else because it loads map and
     * sets WIDTH and HEIGHT, and setFlies loops over those sizes. createRenderer only needs map,
     * so its place in the middle of the list is free. Later steps add to lists that were created
     * above, so the list creation has to come first.
     */
    public MapBuilder(OrthographicCamera mapCam, int worldId, int levelId, TextureAtlas atlas, AssetManager manager, WorldObject worldObject, SpriteBatch batch) {
        this.mapCam = mapCam;
        this.levelId = levelId;
        this.worldId = worldId;
        this.atlas = atlas;
        this.manager = manager;
        this.worldObject = worldObject;

        movingPlatsList = new Array<MovingPlat>();
        infernoWormsList = new Array<InfernoWorm>();
        babyWormsList = new Array<BabyWorm>();
        wormsList = new Array<Worm>();
        fliesList = new Array<Fly>();
        walkersList = new Array<Walker>();
        checksList = new Array<Checkpoint>();
        chargersList = new Array<Charger>();
        chargerGiftsList = new Array<ChargerGift>();
        barrierList = new Array<Barrier>();
        keyList = new Array<BarrierKey>();
        consoleList = new Array<Console>();
        yShooterList = new Array<YShooter>();
        xShooterList = new Array<XShooter>();
        psychWormList = new Array<PsychWorm>();
        minesList = new Array<Mine>();
        spinnersList = new Array<Spinner>();
        KFlyList = new Array<KFly>();
        frogsList = new Array<Frog>();
        mFrogsList = new Array<MFrog>();
        molesList = new Array<Mole>();
        crystalsList = new Array<Crystal>();
        movingPlats2List = new Array<MovingPlat2>();
        spikesList = new Array<Spikes>();
        chestsList = new Array<Chest>();
        bricksList = new Array<Brick>();
        stalkersList = new Array<Stalker>();


        // Created before setBeginSpawn, which fills it in place and hands it to PlayerStats.
        spawnLocation = new Vector2();
        this.batch = batch;
        // Loads the map and sets the boss flags and sizes; every later set* call reads the map
        // that this call assigns.
        setLevel();
        setFlies();
        setBeginSpawn();
        setEndMarker();
        setPlats();
        setInfernoWorms();
        setBabyWorms();
        setWorms();
        setWalkers();
        setChargers();
        setCheckpoints();
        setChargerGifts();
        setStaticCoins();
        setBarriers();
        setKeys();
        setConsoles();
        setShooters();
        setPsychWorms();
        setMines();
        setSpinners();
        setKFlies();
        setFrogs();
        setMFrogs();
        setMoles();
        createRenderer();
        setMovingPlats();
        setCrystals();
        setSpikes();
        setChests();
        setBricks();
        setStalkers();

        // Marks construction as finished, so readers of ready only see true once all objects have
        // been built.
        ready = true;
    }

    /**
     * Picks the map file by worldId and then levelId, using one independent if per id. An id with
     * no match leaves map unassigned. Level 5 of worlds 1, 2, 3 and 5 also sets bossStage and
     * creates that world's boss. Only world 1 builds a Background. The method ends by reading the
     * tile layer's size.
     */
    private void setLevel() {


    /*

    ===================================================
    -------------- earth level maps -------------------
    ===================================================
     */

        if (worldId == 1) {
            inSpace = false;
            if (levelId == 1) {
                background = new Background(atlas, batch, worldId, levelId);
                // manager.get returns an asset already loaded under this path, so the map must
                // have been queued and finished loading before this builder is made.
                map = manager.get("maps/earth1.tmx");


            }
            if (levelId == 2) {
                background = new Background(atlas, batch, worldId, levelId);
                map = manager.get("maps/earth2.tmx");
            }
            if (levelId == 3) {
                background = new Background(atlas, batch, worldId, levelId);
                map = manager.get("maps/earth3.tmx");
            }
            if (levelId == 4) {
                background = new Background(atlas, batch, worldId, levelId);
                map = manager.get("maps/earth4.tmx");
            }
            if (levelId == 5) {
                background = new Background(atlas, batch, worldId, levelId);
                map = manager.get("maps/earth5.tmx");
                // Turning bossStage on makes setEndMarker and setChests skip their layers;
                // buildEndMarker and buildChest create those objects later at runtime.
                bossStage = true;
                // Boss1 and BallBoss get the map, while MoleBoss and FinalBoss below do not.
                boss1 = new Boss1(atlas, 8, "boss", 0.12f, map);
            }


        }

    /*

    ===================================================
    -------------- invader ship level maps ------------
    ===================================================
    */
        if (worldId == 2) {
            inSpace = false;
            if (levelId == 1) {
                map = manager.get("maps/invadership1.tmx");
            }
            if (levelId == 2) {
                map = manager.get("maps/invadership2.tmx");
            }
            if (levelId == 3) {
                map = manager.get("maps/invadership3.tmx");
            }
            if (levelId == 4) {
                map = manager.get("maps/invadership4.tmx");
            }
            if (levelId == 5) {
                map = manager.get("maps/invadership5.tmx");
                bossStage = true;
                ballBoss = new BallBoss(atlas, 1, "ballboss", 0.1f, map);
            }

        }

    /*

    ===================================================
    -------------- kepler maps ------------------------
    ===================================================
     */

        if (worldId == 3) {
            inSpace = false;
            if (levelId == 1) {
                map = manager.get("maps/kepler1.tmx");
            }
            if (levelId == 2) {
                map = manager.get("maps/kepler2.tmx");
            }
            if (levelId == 3) {
                map = manager.get("maps/kepler3.tmx");
            }
            if (levelId == 4) {
                map = manager.get("maps/kepler4.tmx");
            }
            if (levelId == 5) {
                map = manager.get("maps/kepler5.tmx");
                bossStage = true;
                moleBoss = new MoleBoss(atlas, 1, "m_mole_idle", 0.1f);
            }

        }

    /*

    ===================================================
    -------------- asteroid maps ----------------------
    ===================================================
     */

        if (worldId == 4) {
            // World 4 only sets inSpace and picks no map file.
            inSpace = true;
        }

    /*

    ===================================================
    -------------- mother ship maps -------------------
    ===================================================
     */

        if (worldId == 5) {
            // World 5 does not touch inSpace, so it keeps its default of false.
            if (levelId == 1) {
                map = manager.get("maps/mothership1.tmx");
            }
            if (levelId == 2) {
                map = manager.get("maps/mothership2.tmx");
            }
            if (levelId == 3) {
                map = manager.get("maps/mothership3.tmx");
            }
            if (levelId == 4) {
                map = manager.get("maps/mothership4.tmx");
            }
            if (levelId == 5) {
                bossStage = true;
                map = manager.get("maps/mothership5.tmx");
                finalBoss = new FinalBoss(atlas, 1, "final_boss_side_throw", 0.1f);
            }

        }

        // The layer named "tile" must exist and be a tile layer, or the cast fails. WIDTH and
        // HEIGHT are counted in tiles, not pixels; for example, a layer 200 cells wide and 30 high
        // gives WIDTH 200 and HEIGHT 30.
        TiledMapTileLayer mapLayer = ((TiledMapTileLayer) map.getLayers().get("tile"));
        WIDTH = mapLayer.getWidth();
        HEIGHT = mapLayer.getHeight();
    }

    private void createRenderer() {
        // With a unit scale of 1/16, one 16-pixel tile draws as one world unit, the same unit the
        // object positions use after dividing by 16. The renderer shares the game's SpriteBatch
        // instead of making its own.
        mapRenderer = new OrthogonalTiledMapRenderer(map, 1 / 16f, batch);
    }


    private void setBeginSpawn() {
        // Every map needs a "spawn" layer holding an object named "s"; without it this line or the
        // next one fails.
        MapObjects obj = map.getLayers().get("spawn").getObjects();
        // Pixel coordinates become tile units; for example, an object at x = 320 gives px = 20.
        float px = obj.get("s").getProperties().get("x", float.class) / 16f;
        float py = obj.get("s").getProperties().get("y", float.class) / 16f;

        spawnLocation.set(px, py);
        // Starts the level with the last checkpoint at the spawn point, so a respawn before any
        // checkpoint is reached returns the player here.
        PlayerStats.setLastCheckPos(spawnLocation);
    }

    private void setEndMarker() {

        // Because end is overwritten on each pass of the loop, only the last object in the "end"
        // layer is kept as the marker.
        if (map.getLayers().get("end") != null && !bossStage) {
            for (MapObject endMark : map.getLayers().get("end").getObjects()) {
                float x = endMark.getProperties().get("x", float.class) / 16f;
                float y = endMark.getProperties().get("y", float.class) / 16f;

                end = new EndMarker(atlas, 5, "flag", 1 / 10f, new Vector2(x, y));

            }
        }
    }

    public void setChests() {
        // Skipped on boss stages; there buildChest adds the chests once the boss is beaten.
        if (map.getLayers().get("chest") != null && !bossStage) {
            for (MapObject chest : map.getLayers().get("chest").getObjects()) {
                float x = chest.getProperties().get("x", float.class) / 16;
                float y = chest.getProperties().get("y", float.class) / 16;
                String valString = chest.getProperties().get("val", String.class);
                // Each chest object needs a "val" property holding a whole number.
                // Integer.parseInt throws NumberFormatException if it is missing or not numeric.
                int val = Integer.parseInt(valString);
                chestsList.add(new Chest(atlas, new Vector2(x, y), val));
            }
        }
    }

    private void setWalkers() {
        if (map.getLayers().get("walker") != null) {
            for (MapObject walker : map.getLayers().get("walker").getObjects()) {


                float x = walker.getProperties().get("x", float.class) / 16f;
                float y = walker.getProperties().get("y", float.class) / 16f;

                // Positions are in tile units and give the object's corner as placed in the map; 5
                // frames at 0.08 s per frame for the "walker" animation.
                walkersList.add(new Walker(atlas, 5, "walker", new Vector2(x, y), 0.08f));
            }


        }

    }

    private void setInfernoWorms() {

        if (map.getLayers().get("inferno worm") != null) {
            for (MapObject infernoWorm : map.getLayers().get("inferno worm").getObjects()) {
                float x = infernoWorm.getProperties().get("x", float.class) / 16f;
                float y = infernoWorm.getProperties().get("y", float.class) / 16f;
                infernoWormsList.add(new InfernoWorm(atlas, new Vector2(x, y), 8, "inferno", 0.09f));


            }
        }
    }

    private void setWorms() {

        if (map.getLayers().get("worm") != null) {
            for (MapObject worm : map.getLayers().get("worm").getObjects()) {
                float wx = worm.getProperties().get("x", float.class);
                float wy = worm.getProperties().get("y", float.class);
                // Worm and BabyWorm also take the map, unlike most other enemies built here.
                wormsList.add(new Worm(atlas, new Vector2(wx / 16f, wy / 16f), 3, "worm", 0.12f, map));
            }
        }
    }

    private void setBabyWorms() {

        if (map.getLayers().get("baby worm") != null) {
            for (MapObject babyWorm : map.getLayers().get("baby worm").getObjects()) {
                float wx = babyWorm.getProperties().get("x", float.class) / 16f;
                float wy = babyWorm.getProperties().get("y", float.class) / 16f;
                babyWormsList.add(new BabyWorm(atlas, new Vector2(wx, wy), 8, "baby", 0.07f, map));

            }
        }

    }

    private void setFlies() {

        // Unlike the other kinds, flies are read from a tile layer: each non-empty cell becomes
        // one fly. The cell's column and row are already in tile units, so nothing is divided by
        // 16.
        if (map.getLayers().get("fly") != null) {
            TiledMapTileLayer flyLayer = ((TiledMapTileLayer) map.getLayers().get("fly"));
            for (int x = 0; x < WIDTH; x++) {
                for (int y = 0; y < HEIGHT; y++) {

                    TiledMapTileLayer.Cell cell = flyLayer.getCell(x, y);
                    if (cell != null) {
                        // The list's size before the add becomes the fly's index, so flies are
                        // numbered 0, 1, 2 in the order the scan finds them. The scan goes column
                        // by column, from bottom to top within each column.
                        fliesList.add(new Fly(atlas, new Vector2(x, y), new Vector2(0, 1.5f), "fly", 3, 0.06f, fliesList.size));
                    }
                }
            }
            // The fly cells only mark where flies start. The layer is hidden and removed so it is
            // never drawn, which also moves every later layer down by one index before renderMap
            // draws indices 0 to 3.
            flyLayer.setVisible(false);
            map.getLayers().remove(flyLayer);
        }

    }

    /**
     * Chooses the platform sprite by world: worlds 1 and 3 use a single frame, and worlds 2 and 5
     * use the 4-frame "movingplat". For any other worldId, frames stays 0 and the name stays
     * empty. Each object in the "plat" layer becomes a MovingPlat2 that is given the objects of
     * the "path" layer.
     */
    public void setPlats() {

        int frames = 0;
        String name = "";
        float dt = 0;

        switch (worldId) {
            case 1:
                frames = 1;
                name = "earth_plat";
                dt = 1 / 10f;
                break;
            case 2:
                frames = 4;
                name = "movingplat";
                dt = 1 / 10f;
                break;
            case 3:
                frames = 1;
                name = "kplat";
                dt = 1 / 10f;
                break;
            case 5:
                frames = 4;
                name = "movingplat";
                dt = 1 / 10f;
                break;

        }

        if (map.getLayers().get("plat") != null) {
            for (MapObject mplat : map.getLayers().get("plat").getObjects()) {
                float x = mplat.getProperties().get("x", float.class) / 16f;
                float y = mplat.getProperties().get("y", float.class) / 16f;
                String ids = mplat.getProperties().get("id", String.class);
                // Each platform needs an "id" string property holding a whole number. It is passed
                // to MovingPlat2 together with the path objects.
                int id = Integer.parseInt(ids);
                // A map that has a "plat" layer must also have a "path" layer, because getObjects
                // is called on it here without a check.
                movingPlats2List.add(new MovingPlat2(atlas, frames,
                        name, dt, new Vector2(x, y), map.getLayers().get("path").getObjects(),
                        id, worldId));

            }
        }


    }

    private void setCheckpoints() {
        if (map.getLayers().get("checkpoint") != null) {
            for (MapObject checkpoint : map.getLayers().get("checkpoint").getObjects()) {
                float x = checkpoint.getProperties().get("x", float.class) / 16f;
                float y = checkpoint.getProperties().get("y", float.class) / 16f;
                checksList.add(new Checkpoint(atlas, new Vector2(x, y), 10, "check", 0.06f));
            }
        }
    }

    private void setChargers() {
        if (map.getLayers().get("charger") != null) {
            for (MapObject charger : map.getLayers().get("charger").getObjects()) {

                float x = charger.getProperties().get("x", float.class) / 16f;
                float y = charger.getProperties().get("y", float.class) / 16f;

                // Passes this builder to each Charger, which gives the charger access to the
                // builder's public fields and lists.
                chargersList.add(new Charger(atlas, this, new Vector2(x, y), 5, "chargerwalk", 0.09f));
            }
        }
    }

    private void setChargerGifts() {
        if (map.getLayers().get("gift") != null) {
            for (MapObject gift : map.getLayers().get("gift").getObjects()) {
                float x = gift.getProperties().get("x", float.class) / 16f;
                float y = gift.getProperties().get("y", float.class) / 16f;

                chargerGiftsList.add(new ChargerGift(atlas, new Vector2(x, y), 6, "gift", 1 / 10f));
            }
        }
    }


    private void setStaticCoins() {

        if (map.getLayers().get("coin") != null) {
            for (MapObject coin : map.getLayers().get("coin").getObjects()) {
                float x = coin.getProperties().get("x", float.class) / 16f;
                float y = coin.getProperties().get("y", float.class) / 16f;

                // Static coins go into the shared WorldObject's coin list instead of a list held
                // here. Each one is moved by a quarter tile on both axes; for example, an object
                // at (160, 32) pixels gives (10.25, 2.25).
                worldObject.getCoinsList().add(new Coin(atlas, new Vector2(x + 0.25f, y + 0.25f), 0, true, 3, "chip", 0.06f));
            }
        }
    }

    private void setBarriers() {

        if (map.getLayers().get("green barrier") != null) {
            for (MapObject greenBarrier : map.getLayers().get("green barrier").getObjects()) {
                float x = greenBarrier.getProperties().get("x", float.class) / 16f;
                float y = greenBarrier.getProperties().get("y", float.class) / 16f;

                // The colour id is 1 for green and 2 for red. Keys and consoles below use the same
                // ids, so a door, a key and a console of one colour share an id.
                barrierList.add(new Barrier(atlas, new Vector2(x, y), 4, "doorgreen", 1, 0.12f));

            }
        }
        if (map.getLayers().get("red barrier") != null) {
            for (MapObject redBarrier : map.getLayers().get("red barrier").getObjects()) {
                float x = redBarrier.getProperties().get("x", float.class) / 16f;
                float y = redBarrier.getProperties().get("y", float.class) / 16f;
                barrierList.add(new Barrier(atlas, new Vector2(x, y), 4, "doorred", 2, 0.12f));
            }
        }
    }

    private void setKeys() {

        if (map.getLayers().get("green key") != null) {
            for (MapObject greenKey : map.getLayers().get("green key").getObjects()) {
                float x = greenKey.getProperties().get("x", float.class) / 16f;
                float y = greenKey.getProperties().get("y", float.class) / 16f;
                // Green keys use a 5-frame animation and red keys an 8-frame one; both use 0.15 s
                // per frame.
                keyList.add(new BarrierKey(atlas, new Vector2(x, y), 5, "greenkey", 1, 0.15f));

            }
        }
        if (map.getLayers().get("red key") != null) {
            for (MapObject redKey : map.getLayers().get("red key").getObjects()) {
                float x = redKey.getProperties().get("x", float.class) / 16f;
                float y = redKey.getProperties().get("y", float.class) / 16f;

                keyList.add(new BarrierKey(atlas, new Vector2(x, y), 8, "redkey", 2, 0.15f));

            }
        }

    }

    private void setConsoles() {

        if (map.getLayers().get("green console") != null) {
            for (MapObject greenConsole : map.getLayers().get("green console").getObjects()) {
                float x = greenConsole.getProperties().get("x", float.class) / 16f;
                float y = greenConsole.getProperties().get("y", float.class) / 16f;
                consoleList.add(new Console(atlas, new Vector2(x, y), 5, "greenconsole", 1, 0.09f));

            }
        }
        if (map.getLayers().get("red console") != null) {
            for (MapObject redConsole : map.getLayers().get("red console").getObjects()) {
                float x = redConsole.getProperties().get("x", float.class) / 16f;
                float y = redConsole.getProperties().get("y", float.class) / 16f;
                consoleList.add(new Console(atlas, new Vector2(x, y), 5, "redconsole", 2, 0.09f));

            }
        }
    }

    private void setShooters() {
        // A single counter covers both shooter layers, so the delay of num % 2 alternates 1, 0, 1,
        // ... across them. For example, with two y shooters they get 1 and 0, and the first x
        // shooter then gets 1.
        int num = 0;
        if (map.getLayers().get("y shooter") != null) {
            for (MapObject yShooter : map.getLayers().get("y shooter").getObjects()) {
                num++;
                float x = yShooter.getProperties().get("x", float.class) / 16f;
                float y = yShooter.getProperties().get("y", float.class) / 16f;
                int delay = num % 2;
                yShooterList.add(new YShooter(atlas, new Vector2(x, y), 7, "yshooter", delay, 0.07f));

            }
        }
        if (map.getLayers().get("x shooter") != null) {
            for (MapObject xShooter : map.getLayers().get("x shooter").getObjects()) {
                num++;
                int id;
                float x = xShooter.getProperties().get("x", float.class) / 16f;
                float y = xShooter.getProperties().get("y", float.class) / 16f;
                int delay = num % 2;
                // The "id" property is optional on x shooters; when it is missing the id defaults
                // to 0. When it is present it must be a whole number, or parseInt throws.
                if (xShooter.getProperties().get("id", String.class) != null) {
                    String valString = xShooter.getProperties().get("id", String.class);
                    id = Integer.parseInt(valString);
                } else {
                    id = 0;
                }
                xShooterList.add(new XShooter(atlas, new Vector2(x, y), 7, "xshooter", delay, 0.07f, id));
            }
        }
    }

    private void setPsychWorms() {

        if (map.getLayers().get("psych worm") != null) {
            for (MapObject psychWorm : map.getLayers().get("psych worm").getObjects()) {
                float x = psychWorm.getProperties().get("x", float.class) / 16f;
                float y = psychWorm.getProperties().get("y", float.class) / 16f;
                psychWormList.add(new PsychWorm(atlas, new Vector2(x, y), 4, "psych", 0.12f));

            }
        }
    }

    private void setMines() {

        if (map.getLayers().get("mine") != null) {
            for (MapObject mine : map.getLayers().get("mine").getObjects()) {
                float x = mine.getProperties().get("x", float.class) / 16f;
                float y = mine.getProperties().get("y", float.class) / 16f;
                // Mines are shifted a quarter tile to the right of their map position; the y value
                // is left as it is.
                minesList.add(new Mine(atlas, new Vector2(0.25f + x, y), 2, "mine", 0.3f));

            }
        }
    }

    private void setSpinners() {

        if (map.getLayers().get("spinner") != null) {
            for (MapObject spinner : map.getLayers().get("spinner").getObjects()) {
                float x = spinner.getProperties().get("x", float.class) / 16f;
                float y = spinner.getProperties().get("y", float.class) / 16f;
                spinnersList.add(new Spinner(atlas, new Vector2(x, y), 8, "spinner", 0.06f));

            }
        }
    }

    private void setKFlies() {

        if (map.getLayers().get("killer fly") != null) {
            for (MapObject KFly : map.getLayers().get("killer fly").getObjects()) {
                float x = KFly.getProperties().get("x", float.class) / 16f;
                float y = KFly.getProperties().get("y", float.class) / 16f;
                // The "killer fly" layer uses 3 frames at 1/20 s each, which is faster than the
                // 1/10 s of the frogs below.
                KFlyList.add(new KFly(atlas, new Vector2(x, y), 3, "kfly", 1 / 20f));

            }
        }
    }

    private void setFrogs() {

        if (map.getLayers().get("frog") != null) {
            for (MapObject frog : map.getLayers().get("frog").getObjects()) {
                float x = frog.getProperties().get("x", float.class) / 16f;
                float y = frog.getProperties().get("y", float.class) / 16f;
                frogsList.add(new Frog(atlas, new Vector2(x, y), 3, "frog", 1 / 10f));

            }
        }
    }

    private void setMFrogs() {

        if (map.getLayers().get("mfrog") != null) {
            for (MapObject mFrog : map.getLayers().get("mfrog").getObjects()) {
                float x = mFrog.getProperties().get("x", float.class) / 16f;
                float y = mFrog.getProperties().get("y", float.class) / 16f;
                mFrogsList.add(new MFrog(atlas, new Vector2(x, y), 3, "mfrog", 1 / 10f));

            }
        }
    }

    private void setMoles() {

        if (map.getLayers().get("mole") != null) {
            for (MapObject mFrog : map.getLayers().get("mole").getObjects()) {
                float x = mFrog.getProperties().get("x", float.class) / 16f;
                float y = mFrog.getProperties().get("y", float.class) / 16f;
                // Each object in the "mole" layer becomes a Mole with a 7-frame animation at 0.06
                // s per frame.
                molesList.add(new Mole(atlas, new Vector2(x, y), 7, "mole", 0.06f));


            }
        }
    }


    private void setMovingPlats() {
        // The switch objects are used only when both the "x switch" and "y switch" layers exist.
        // If either one is missing, both stay null and every platform gets null switches.
        MapObjects xSwitches = null, ySwitches = null;

        if (map.getLayers().get("x switch") != null && map.getLayers().get("y switch") != null) {
            ySwitches = map.getLayers().get("y switch").getObjects();
            xSwitches = map.getLayers().get("x switch").getObjects();
        }
        if (map.getLayers().get("moving plat") != null) {
            for (MapObject mplat : map.getLayers().get("moving plat").getObjects()) {

                float x = mplat.getProperties().get("x", float.class) / 16f;
                float y = mplat.getProperties().get("y", float.class) / 16f;

                // Plain moving platforms are built as type 1, and the k platforms below as type 2.
                movingPlatsList.add(new MovingPlat(atlas, new Vector2(x, y), 4, "movingplat", 0.06f, map, xSwitches, ySwitches, 1));
            }
        }
        if (map.getLayers().get("moving k plat") != null) {
            for (MapObject mplat : map.getLayers().get("moving k plat").getObjects()) {
                // kPlatCount is a field that is increased before it is used, so the first k
                // platform gets 1 % 2 = 1 and the second gets 0, alternating from there.
                kPlatCount++;
                float x = mplat.getProperties().get("x", float.class) / 16f;
                float y = mplat.getProperties().get("y", float.class) / 16f;

                movingPlatsList.add(new MovingPlat(atlas, new Vector2(x, y), 3, "kplat", 0.05f, map, xSwitches, ySwitches, 2, kPlatCount % 2));
            }
        }


    }

    private void setCrystals() {

        if (map.getLayers().get("crystal") != null) {
            for (MapObject crystal : map.getLayers().get("crystal").getObjects()) {
                float x = crystal.getProperties().get("x", float.class) / 16f;
                float y = crystal.getProperties().get("y", float.class) / 16f;

                crystalsList.add(new Crystal(atlas, new Vector2(x, y)));
            }
        }
    }

    private void setSpikes() {

        if (map.getLayers().get("spike") != null) {
            for (MapObject crystal : map.getLayers().get("spike").getObjects()) {
                float x = crystal.getProperties().get("x", float.class) / 16f;
                float y = crystal.getProperties().get("y", float.class) / 16f;

                // Spikes receive worldId, just as the MovingPlat2 platforms do.
                spikesList.add(new Spikes(atlas, new Vector2(x, y), worldId));
            }
        }
    }

    private void setBricks() {

        if (map.getLayers().get("brick") != null) {
            for (MapObject brick : map.getLayers().get("brick").getObjects()) {
                float x = brick.getProperties().get("x", float.class) / 16f;
                float y = brick.getProperties().get("y", float.class) / 16f;

                bricksList.add(new Brick(atlas, new Vector2(x, y)));
            }
        }
    }

    private void setStalkers() {
        if (map.getLayers().get("stalker") != null) {
            for (MapObject stalker : map.getLayers().get("stalker").getObjects()) {
                float x = stalker.getProperties().get("x", float.class) / 16f;
                float y = stalker.getProperties().get("y", float.class) / 16f;
                // Each object in the "stalker" layer becomes a Stalker with an 8-frame walk
                // animation at 0.1 s per frame, placed at its tile position.
                stalkersList.add(new Stalker(atlas, 8, "stalker_walk", 1 / 10f, new Vector2(x, y)));
            }
        }
    }

    /*
    ========================================
    ---------- Getters ----------------------
    ========================================
     */

    public Vector2 getSpawnLocation() {
        // Returns the same Vector2 that was passed to PlayerStats in setBeginSpawn, so changing it
        // through this getter also changes the value held there.
        return spawnLocation;
    }

    public Array<MovingPlat> getPlatsList() {
        // The returned list holds both the plain and the k moving platforms, not the MovingPlat2
        // platforms from the "plat" layer; those come from getMovingPlats2List.
        return movingPlatsList;
    }

    public Array<InfernoWorm> getInfernoWormsList() {
        return infernoWormsList;
    }

    public Array<BabyWorm> getBabyWormsList() {
        return babyWormsList;
    }


    public Array<Worm> getWormsList() {
        return wormsList;
    }

    public Array<Fly> getFliesList() {
        // Flies come from the removed tile layer, so this list is the only record of where they
        // were placed.
        return fliesList;
    }

    public Array<Walker> getWalkersList() {
        return walkersList;
    }

    public Array<Checkpoint> getChecksList() {
        return checksList;
    }

    public Array<Charger> getChargersList() {
        return chargersList;
    }

    public Array<ChargerGift> getChargerGiftsList() {
        return chargerGiftsList;
    }

    public Array<Barrier> getBarrierList() {
        return barrierList;
    }

    public Array<BarrierKey> getBarrierKeyList() {
        return keyList;
    }

    public Array<Console> getConsoleList() {
        return consoleList;
    }

    public Array<YShooter> getYShooterList() {
        return yShooterList;
    }

    public Array<XShooter> getXShooterList() {
        return xShooterList;
    }

    public Array<PsychWorm> getPsychWormList() {
        return psychWormList;
    }

    public Array<Mine> getMinesList() {
        return minesList;
    }

    public Array<Spinner> getSpinnersList() {
        return spinnersList;
    }

    public Array<KFly> getKFliesList() {
        return KFlyList;
    }

    public Array<Frog> getFrogsList() {
        return frogsList;
    }

    public Array<MFrog> getMFrogsList() {
        return mFrogsList;
    }

    public Array<Mole> getMolesList() {
        return molesList;
    }

    public Array<Crystal> getCrystalsList() {
        return crystalsList;
    }

    public Array<MovingPlat2> getMovingPlats2List() {
        return movingPlats2List;
    }

    public Array<Spikes> getSpikesList() {
        return spikesList;
    }

    public Array<Chest> getChestsList() {
        return chestsList;
    }

    public Array<Brick> getBricksList() {
        return bricksList;
    }

    public Array<Stalker> getStalkersList() {
        return stalkersList;
    }

    public int getWidth() {
        // Width of the "tile" layer in cells, not in pixels.
        return WIDTH;
    }

    public int getHeight() {
        // Height of the "tile" layer in cells.
        return HEIGHT;
    }

    public void renderMap() {
        // The view is set from the camera on each call, so camera movement since the last frame is
        // picked up before drawing. Only layer indices 0 to 3 are drawn, counted after setFlies
        // has removed the fly layer.
        mapRenderer.setView(mapCam);
        mapRenderer.render(layers);
    }

    public EndMarker getEndMarker() {
        return end;
    }


    //=============================================================
    //----------------- runtime builders --------------------------
    //=============================================================

    public void buildEndMarker() {
        // Used on boss stages, where setEndMarker skipped the marker at load. It needs an "end"
        // layer, because getObjects is called on it without a check. The flag is set inside the
        // loop, so if the layer has no objects it stays false and the next call tries again. As at
        // load time, the last object in the layer wins.
        if (!setEndMarker) {
            for (MapObject walker : map.getLayers().get("end").getObjects()) {
                float x = walker.getProperties().get("x", float.class) / 16f;
                float y = walker.getProperties().get("y", float.class) / 16f;
                end = new EndMarker(atlas, 5, "flag", 1 / 10f, new Vector2(x, y));
                setEndMarker = true;
            }
        }
    }

    public void buildChest() {
        // The runtime counterpart of setChests for boss stages. It needs a "chest" layer, and
        // every object's "val" must parse as a whole number. The flag is set inside the loop, so
        // with an empty layer it stays false; otherwise every chest is added once and later calls
        // add nothing.
        if (!setBossChest) {
            for (MapObject chest : map.getLayers().get("chest").getObjects()) {
                float x = chest.getProperties().get("x", float.class) / 16f;
                float y = chest.getProperties().get("y", float.class) / 16f;
                String valString = chest.getProperties().get("val", String.class);
                int val = Integer.parseInt(valString);
                chestsList.add(new Chest(atlas, new Vector2(x, y), val));
                setBossChest = true;
            }
        }
    }
}

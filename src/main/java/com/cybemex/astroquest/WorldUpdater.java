/*
 * Advances one frame of a side-scrolling level. Each call to update runs a fixed series of
 * per-kind updaters over the enemies, pickups, projectiles, platforms and bosses held by the map
 * builder and the shared world object. It then resolves tile collisions for the player, charger
 * rides, walkers, bullets and frogs. Updaters pass information through flags on the entities, such
 * as hit, dead, boom, shoot and vomitCoins, which a later step or the next frame acts on. Tile
 * collision scales each velocity to a per-frame step, collects nearby cells through checkTiles
 * into the shared tiles and plats arrays, resolves overlaps and scales the velocity back.
 */
package com.cybemex.astroquest;

import actors.BabyWorm;
import actors.Bosses.FinalBoss;
import actors.Charger;
import actors.ChargerGift;
import actors.ChargerRide;
import actors.Crystal;
import actors.Fly;
import actors.Frog;
import actors.Froglet;
import actors.InfernoWorm;
import actors.KFly;
import actors.MFrog;
import actors.Mole;
import actors.Player;
import actors.PsychWorm;
import actors.RandomCrystal;
import actors.Spikes;
import actors.Spinner;
import actors.Stalker;
import actors.Walker;
import actors.Worm;
import actors.XShooter;
import actors.YShooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileSet;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import dynamic_objects.Barrier;
import dynamic_objects.BarrierKey;
import dynamic_objects.BlastRadius;
import dynamic_objects.BouncyBullet;
import dynamic_objects.Brick;
import dynamic_objects.Bullet;
import dynamic_objects.Checkpoint;
import dynamic_objects.Chest;
import dynamic_objects.Coin;
import dynamic_objects.Console;
import dynamic_objects.EffectAnimation;
import dynamic_objects.Mine;
import dynamic_objects.Missile;
import dynamic_objects.MovingPlat;
import dynamic_objects.MovingPlat2;
import dynamic_objects.Shell;
import dynamic_objects.WeaponClass;
import dynamic_objects.WorldObject;

import tools.AudioController;
import tools.Gamepad;
import tools.PlayerStats;

import world.CameraController;
import world.MapBuilder;

/**
 * Keeps no entity lists of its own. It reads and edits the lists owned by the MapBuilder and
 * WorldObject it is given, moves the player, and exposes end, gameOver and doRes to its caller.
 */
public class WorldUpdater {

    /**
     * Counts respawns to pace ads: a value of 1 loads an ad, 2 shows it and resets to 0, and any
     * other value also resets to 0.
     */
    int adCount = 0;
    /**
     * Supplies Rectangle objects for reuse across frames. Every collision routine takes its probe
     * box from here, and checkTiles returns the previous contents of tiles and plats to the pool
     * before refilling them.
     */
    private Pool<Rectangle> rectPool = new Pool<Rectangle>(){
        @Override
        protected Rectangle newObject() {
            return new Rectangle();
        }
    };

    /**
     * Supplies the tile layers, width, world and level ids, bosses and most enemy lists; those
     * lists are edited in place here.
     */
    MapBuilder map;
    /**
     * Used for frustum culling, for bullet and sound range checks and for camera easing. Its
     * position is also written on respawn.
     */
    OrthographicCamera cam;
    /**
     * Passed to every bullet, coin, ride, crystal and effect created during updates.
     */
    TextureAtlas atlas;
    /**
     * Owns the lists created during play: bullets, bouncy bullets, effects, shells, coins, charger
     * rides, missiles, froglets, blast radii and falling crystals.
     */
    WorldObject worldObject;
    Player player;
    /**
     * Read once from the coins preference when the updater is built.
     */
    int coinCount;

    /**
     * After updateWalker, this refers to the same Vector2 object as the pos of the last walker
     * processed, not to a copy.
     */
    Vector2 walkerPos;
    Rectangle playerBounds;
    Rectangle playerPlatBounds;
    Rectangle coinBounds;
    Rectangle chargerRideBounds;
    Rectangle walkerBounds;
    /**
     * Filled by checkTiles with one 1 by 1 rectangle per solid cell in the probed range. Each
     * checkTiles call replaces the previous contents, so a caller must finish reading before it
     * probes again.
     */
    Array<Rectangle> tiles;
    /**
     * Same as tiles, but for cells of the platform layer. Only the coin and player routines read
     * it.
     */
    Array<Rectangle> plats;

    /**
     * Built once, from the equipped gun id stored in the preferences.
     */
    WeaponClass currentWeapon;

    /**
     * end becomes true when the level's end sequence finishes. gameOver is set when a dead player
     * taps to restart and is cleared again on respawn. doRes must be set true elsewhere before a
     * respawn at a checkpoint past the spawn point can happen, and it is cleared after one such
     * respawn.
     */
    public boolean end, gameOver, doRes;

    /**
     * Start point read from the spawn layer. A respawn costs nothing while the last checkpoint is
     * not to the right of this point.
     */
    Vector2 spawnLocation;

    /**
     * The map needs a layer named spawn holding an object named s with x and y properties. If any
     * of these is missing, the lookups below throw during construction.
     */
    public WorldUpdater(MapBuilder map, OrthographicCamera cam, TextureAtlas atlas, WorldObject worldObject, Player player){
        this.map = map;
        this.cam = cam;
        this.atlas = atlas;
        this.worldObject = worldObject;
        this.player = player;

        coinCount = PlayerStats.prefs.getInteger("coins");

        walkerPos = new Vector2();
        playerBounds = new Rectangle();
        playerPlatBounds = new Rectangle();
        coinBounds = new Rectangle();
        chargerRideBounds = new Rectangle();
        walkerBounds = new Rectangle();
        tiles = new Array<Rectangle>();
        plats = new Array<Rectangle>();

        // The gun id comes from the equipped entry of PlayerStats.equippedGun. updateBullets reads
        // the same key to pick the firing pattern.
        currentWeapon = new WeaponClass(atlas, PlayerStats.equippedGun.getInteger("equipped"));

        MapObjects obj = map.map.getLayers().get("spawn").getObjects();
        // Both coordinates are divided by 16, so a stored x of 48 becomes 3. Only the x is used
        // later, when updatePlayer compares it with the last checkpoint's x.
        float px = obj.get("s").getProperties().get("x", Float.class) / 16;
        float py = obj.get("s").getProperties().get("y", Float.class) / 16;
        spawnLocation = new Vector2(px, py);
    }

    /**
     * delta must be nonzero, because the collision routines divide by it to undo their scaling.
     * Effects run before bullets, so the charging effect still sees player.shoot before
     * updateBullets clears it. Walker and charger ride updates run before the player, so the mount
     * flags they set are current when updatePlayer decides whether to read input. The tile
     * collision passes run last and call each entity's own move method.
     */
    public void update(float delta){
        updateEffects(delta);
        updateBullets(delta);
        updateBouncyBullets(delta);
        updateBlastRadius(delta);
        updateWalker(delta);
        updateChargerRide(delta);
        updatePlayer(delta);
        updateInfernoWorm(delta);
        updateFlies(delta);
        updateWorms(delta);
        updateBabyWorms(delta);
        updateChargers(delta);
        updateChargerGift(delta);
        updateCoins(delta);
        updateMovingPlats(delta);
        updateBarriers(delta);
        updateKeys(delta);
        updateConsoles(delta);
        updateShooters(delta);
        updatePsychWorms(delta);
        updateMines(delta);
        updateSpinners(delta);
        updateKFlies(delta);
        updateFrogs(delta);
        updateMFrogs(delta);
        updateFroglets(delta);
        updateMoles(delta);
        updateCrystals(delta);
        updateSpikes(delta);
        updateBosses(delta);
        updateChests(delta);
        updateMissiles(delta);
        updateBricks(delta);
        updateStalkers(delta);
        checkPlayerTileCollisions(delta);
        checkChargerRideTileCollisions(delta);
        checkWalkerCollisions(delta);
        checkMovingPlatCollisions(delta);
        checkCheckpoints(delta);
        checkBulletTileCollisions(delta);
        checkFrogTileCollisions(delta);
        checkMFrogTileCollisions(delta);
        checkFrogletTileCollisions(delta);

    }

    /**
     * Starts the charge effect once per charge, removes finished or flagged effects, keeps the
     * charge effect attached to the player, and moves ejected shells.
     */
    private void updateEffects(float delta) {
        int i;

        //charging effect
        if (player.charging && !player.startCharge) {
            // startCharge makes this run once per charge instead of once per frame. This class
            // sets the flag but never clears it.
            worldObject.getEffectsList().add(new EffectAnimation(atlas, player.pos, player.facingRight, EffectAnimation.BLASTER_CHARGE_EFFECT, 0, player.charge));
            player.startCharge = true;
        }

        for (i = 0; i < worldObject.getEffectsList().size; i++) {
            EffectAnimation effect = worldObject.getEffectsList().get(i);
            // A finished animation is only removed while the effect's sphere touches the camera
            // frustum. The sphere is centred on the effect, and its radius is the mean of width
            // and height, so a 2 by 1 effect gets 1.5. Charging and fading effects are kept even
            // after their animation ends.
            if (cam.frustum.sphereInFrustum(new Vector3(effect.pos.x + effect.width / 2f, effect.pos.y + effect.height / 2f, 0), (effect.width + effect.height) / 2f)) {
                if (!effect.charging && !effect.doFade && effect.anim.isAnimationFinished(effect.stateTime)){
                    worldObject.getEffectsList().removeIndex(i);
                }
            }

            // readyToGo removes an effect whether or not it is on screen.
            if (effect.readyToGo) {
                worldObject.getEffectsList().removeIndex(i);
            }

            // remove charging effect when player shoots
            if (effect.charging) {
                // The charge effect copies the player's charge count and facing every frame, and
                // it is removed on the frame a shot is taken.
                effect.charge = player.chargeCount;
                effect.facingRight = player.facingRight;
                if (player.shoot) worldObject.getEffectsList().removeIndex(i);
            }
        }

        for (i = 0; i < worldObject.getShellsList().size; i++) {
            Shell shell = worldObject.getShellsList().get(i);
            shell.moveShell(delta);
            // Shells are removed once they fall below y 0.
            if (shell.pos.y < 0) worldObject.getShellsList().removeIndex(i);
        }
    }

    /**
     * Fires walker and player shots, moves every bullet, culls bullets that leave the view, and
     * applies enemy bullet hits to the player.
     */
    private void updateBullets(float delta) {
        int i;

        // Each walker whose shoot flag is set adds a bullet and a muzzle effect at its gun's
        // position and rotation. walker.shoot is not cleared here.
        for (i = 0; i < map.getWalkersList().size; i++) {
            Walker walker = map.getWalkersList().get(i);
            if (walker.shoot) {
                worldObject.getBulletsList().add(new Bullet(atlas, walker.walkerGun.pos, walker.facingRight,
                        Bullet.WALKER_BULLET, walker.walkerGun.rotation, player.charge,3, "walkerbullet", 0));
                worldObject.getEffectsList().add(new EffectAnimation(atlas, walker.walkerGun.pos, walker.facingRight,
                        EffectAnimation.WALKER_EFFECT, walker.walkerGun.rotation, player.charge));
            }
        }

        // player.shoot is cleared at the end of this block, so each time the flag is set the
        // player fires one volley.
        if (player.shoot) {
            // The SPAS-12 fires three bullets at -85, -90 and -95 degrees. The alien shotty fires a
            // bouncy bullet instead. Other weapons fire one bullet at -90.
            if (PlayerStats.equippedGun.getInteger("equipped") == WeaponClass.SPAS12_ID) {
                float rot = -85f;
                for (int b = 0; b < 3; b++) {
                    worldObject.getBulletsList().add(new Bullet(atlas, player.pos, player.facingRight, PlayerStats.equippedGun.getInteger("equipped"), rot, player.charge,1, "", 0));
                    rot -= 5;
                }
            } else if (PlayerStats.equippedGun.getInteger("equipped") == WeaponClass.ALIEN_SHOTTY_ID) {
                worldObject.getBouncyBulletsList().add(new BouncyBullet(atlas, player.facingRight, player.pos, 2, "minebullet", 0.25f));
            } else {
                worldObject.getBulletsList().add(new Bullet(atlas, player.pos, player.facingRight, PlayerStats.equippedGun.getInteger("equipped"), -90, player.charge,1, "", 0));
            }
            // Every weapon adds a muzzle effect whose type is the equipped gun id.
            worldObject.getEffectsList().add(new EffectAnimation(atlas, player.pos, player.facingRight, PlayerStats.equippedGun.getInteger("equipped"), 0, player.charge));
            // A shell is ejected only while WeaponClass.human is set.
            if (WeaponClass.human) {
                worldObject.getShellsList().add(new Shell(atlas, player.pos, player.facingRight, PlayerStats.equippedGun.getInteger("equipped")));
            }
            // doShoot is raised on the world object's weapon, not on the currentWeapon field.
            worldObject.getCurrentWeapon().doShoot = true;
            player.shoot = false;
        }

        for (i = 0; i < worldObject.getBulletsList().size; i++) {
            Bullet bullet = worldObject.getBulletsList().get(i);
            bullet.moveBullet(delta);
            // A bullet is dropped when it leaves the camera's horizontal span plus a one-unit
            // margin, or when it goes below y 0 or above y 30. For example, with the camera at x
            // 20 and a viewport 16 wide, bullets between x 11 and 29 are kept.
            if (bullet.pos.x < cam.position.x - 1 - cam.viewportWidth / 2 || bullet.pos.y < 0 ||
            bullet.pos.y > 30 || bullet.pos.x > cam.position.x + 1 + cam.viewportWidth / 2) {
                worldObject.getBulletsList().removeIndex(i);
            }
            // Only enemy bullets hurt the player, and only while the player is readyToHit and
            // alive. The bullet's horizontal velocity is passed as knockback and its eDmg as
            // damage, and the bullet is consumed.
            if (bullet.enemy && bullet.getBounds().overlaps(player.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(bullet.vel.x, bullet.eDmg);
                AudioController.playPlayerHit();
                worldObject.getBulletsList().removeIndex(i);
            }
        }

    }

    /**
     * Bounces each bouncy bullet off solid tiles, vertical axis first, then moves it and detonates
     * it if it is flagged boom.
     */
    private void updateBouncyBullets(float delta) {
        for (int i = 0; i < worldObject.getBouncyBulletsList().size; i++) {
            BouncyBullet bullet = worldObject.getBouncyBulletsList().get(i);

            // bouncy bullet collision start
            Rectangle bRect = rectPool.obtain();
            int startX, startY, endX, endY;

            // vel now holds this frame's step and is scaled back by 1/delta further down. For
            // example, a vel.y of -9 with a delta of 1/60 becomes -0.15.
            bullet.vel.scl(delta);

            bRect.set(bullet.pos.x, bullet.pos.y, 0.5f, 0.5f);

            if (bullet.vel.y > 0) {
                // The probe row is the one the 0.5 by 0.5 box would enter: above its top edge when
                // rising, below its bottom edge when falling.
                startY = endY = (int) (bullet.pos.y + 0.5f + bullet.vel.y);
            } else {
                startY = endY = (int) (bullet.pos.y + bullet.vel.y);
            }
            startX = (int) (bullet.pos.x);
            endX = (int) (bullet.pos.x + 0.5f);
            checkTiles(startX, endX, startY, endY, bRect);
            bRect.y += bullet.vel.y;
            for (Rectangle rect : tiles) {
                if (bRect.overlaps(rect)) {
                    // A landing snaps the bullet onto the tile's top; a ceiling hit puts it half a
                    // unit below the tile. In both cases vertical speed flips and both components
                    // lose a quarter. For example, a bullet falling at 6 per second bounces up at
                    // 4.5, and a horizontal speed of 4 drops to 3.
                    if (bullet.vel.y < 0) {  // if bullet top of tile
                        bullet.pos.y = rect.y + 1;
                        bullet.vel.y = -bullet.vel.y;
                        bullet.vel.y *= 0.75f;
                        bullet.vel.x *= 0.75f;
                    } else {
                        bullet.pos.y = rect.y - 0.5f;
                        bullet.vel.y = -bullet.vel.y;
                        bullet.vel.y *= 0.75f;
                        bullet.vel.x *= 0.75f;
                    }
                    break;
                }
            }
            bRect.y = bullet.pos.y;
            // The horizontal pass probes the column at the leading edge. A wall only reverses
            // vel.x, with no damping and no repositioning.
            if (bullet.vel.x > 0) {
                startX = endX = (int) (bullet.pos.x + 0.5f + bullet.vel.x);
            } else {
                startX = endX = (int) (bullet.pos.x + bullet.vel.x);
            }
            startY = (int) (bullet.pos.y);
            endY = (int) (bullet.pos.y + 0.5f);
            checkTiles(startX, endX, startY, endY, bRect);
            bRect.x += bullet.vel.x;
            for (Rectangle rect : tiles) {
                if (bRect.overlaps(rect)) {
                    bullet.vel.x = -bullet.vel.x;
                    break;
                }
            }
            bRect.x = bullet.pos.x;
            // The probe box goes back to the pool. Only tiles is read in this routine; platform
            // cells do not affect bouncy bullets.
            rectPool.free(bRect);

            bullet.vel.scl(1 / delta);

            bullet.moveBouncyBullet(delta);

            // Other updaters set boom when a bouncy bullet touches the player or an enemy. This
            // pass runs first in each frame, so a bullet flagged during one frame explodes and is
            // removed at the start of the next. The splash checks that run after the flag is set
            // in that frame still see it.
            if (bullet.boom) {
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(bullet.pos.x, bullet.pos.y), true, EffectAnimation.BOUNCY_BULLET_BOOM, 0, 0));
                worldObject.getBouncyBulletsList().removeIndex(i);
            }
        }
    }

    /**
     * Handles input and gravity, falling off the map, death and respawn, camera easing, the map
     * edges, the end marker and blast damage for the player.
     */
    private void updatePlayer(float delta) {
        player.checkInteractions();
        // disable player input during transition mount to charger rides
        if (!player.mountedChargerSet && !end) {
            // Skipped while the player is seated on a charger ride, whose position then drives the
            // player, and once the level has ended.
            player.doPlayerInput();
            player.doSimpleGravity(delta);
        }
        // Health is not checked while the player is mounted, a flag that updateWalker sets.
        if (!player.mounted) {
            player.checkHealth();
        }
        // game over of player falls off map
        if (player.pos.y < -2) { //player is dead
            // Dropping below y -2 kills the player at once and sets CameraController.player.
            // updateWalker also sets that flag whenever no walker is touched.
            player.health = 0;
            player.dead = true;
            CameraController.player = true;
        }

        // A dead player restarts with a tap or the gamepad's shoot or jump input. If the last
        // checkpoint lies to the right of the spawn point, the respawn needs doRes and costs 20
        // coins; otherwise it is free. Without doRes in the first case, gameOver stays true and
        // the player stays dead.
        if (player.dead && (Gdx.input.justTouched() || Gamepad.shoot || Gamepad.jump)) { //tap or click to restart level
            gameOver = true;
            if (PlayerStats.getLastCheckPos().x > spawnLocation.x) {
                if (doRes) {
                    // For example, the first respawn loads an ad and leaves adCount at 1, and the
                    // second shows it and resets the count to 0, so loads and shows alternate.
                    adCount++;
                    switch(adCount){
                        case 1:
                            AstroQuest.gInterface.loadAd();
                            break;
                        case 2:
                            AstroQuest.gInterface.showAd();
                            adCount = 0;
                            break;
                        default:
                            adCount = 0;
                            break;
                    }
                    player.ownedCoins -= 20;
                    gameOver = false;
                    AudioController.playRespawn();
                    // The respawn restores full health and clears every mount flag, so neither a
                    // ride nor a walker keeps the player. The player then moves to a new vector
                    // built from the last checkpoint position.
                    player.dead = false;
                    player.stateTimeDead = 0;
                    player.health = player.maxHealth;
                    player.startHit = true;
                    // reset mount state
                    player.mounted = false;
                    player.mountedChargerSet = false;
                    player.mountingCharger = false;
                    player.enterCharger = false;
                    // re-spawning
                    player.pos = new Vector2(PlayerStats.getLastCheckPos().x,
                            PlayerStats.getLastCheckPos().y);
                    // Only the camera's y jumps to the new position; its x is not set in this
                    // method.
                    cam.position.y = player.pos.y;
                    // doRes is used up, so the next paid respawn needs it set again.
                    doRes = false;
                }
            } else {
                // Free respawns advance the same ad counter, so they share the load-then-show
                // cycle with paid ones.
                adCount++;
                switch(adCount){
                    case 1:
                        AstroQuest.gInterface.loadAd();
                        break;
                    case 2:
                        AstroQuest.gInterface.showAd();
                        adCount = 0;
                        break;
                    default:
                        adCount = 0;
                        break;
                }

                // respawn without coin penalty
                gameOver = false;
                AudioController.playRespawn();
                player.dead = false;
                player.stateTimeDead = 0;
                player.health = player.maxHealth;
                player.startHit = true;
                // reset mount state
                player.mounted = false;
                player.mountedChargerSet = false;
                player.mountingCharger = false;
                player.enterCharger = false;
                // re-spawning
                player.pos = new Vector2(PlayerStats.getLastCheckPos().x,
                        PlayerStats.getLastCheckPos().y);
                cam.position.y = player.pos.y;
            }
        }

        // Touching a bouncy bullet detonates it. Any detonated bullet within one unit horizontally
        // of the player deals 2 damage, and unlike the other hazards this check does not require
        // readyToHit.
        for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
            BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
            if (bullet.getBounds().overlaps(player.getBounds())){
                bullet.boom = true;
            }
            if (bullet.boom && player.pos.x > bullet.pos.x - 1 && player.pos.x < bullet.pos.x + 1){
                player.hit = true;
                player.calculateHit(0, 2);
            }
        }

        //camera settings
        float lerp = 0.05f;
        // The camera's x moves 5 percent of the way toward the player each frame, but only when
        // the player is in the map's first half viewport and the camera is more than one unit
        // right of half the viewport. For example, with a width of 16, the camera at 10 and the
        // player at 4, the camera moves by 0.05 times -6, to 9.7.
        if (player.pos.x < cam.viewportWidth / 2 && cam.position.x - 1 > cam.viewportWidth / 2) {
            cam.position.x += lerp * (player.pos.x - cam.position.x);
        }
        // lock onto end of level
        if (player.pos.x + 1 >= map.getWidth() && !player.end) {
            player.pos.x = map.getWidth() - 1;
        }

        // The left edge is a hard stop at x 0.
        if (player.pos.x <= 0) {
            player.pos.x = 0;
        }

        //end marker
        if (map.getEndMarker() != null) {
            // The marker can be null: the boss updaters only build it after their boss dies.
            if (player.getBounds().overlaps(map.getEndMarker().getBounds())) {
                // start end sequence
                player.end = true;
                // give light
                map.getEndMarker().hit = true;
            }
        }

        // doEnd runs on every frame once the end sequence has started, and it receives the
        // boss-stage flag.
        if (player.end) {
            player.doEnd(map.bossStage);
        }

        //end for delayed levels
        if (player.end && !map.bossStage && player.pos.x >= map.getWidth()) {
            // In a normal level, play finishes once the player has walked past the map width. In a
            // boss stage, it finishes on the same frame the end sequence starts.
            end = true;
        } else if (player.end && map.bossStage) {
            end = true;
        }

        // collision with blast radius
        for (BlastRadius blast : worldObject.getBlastRadiusList()){
            // Each blast radius deals its dmg on every frame the player overlaps it while
            // readyToHit.
            if (player.getBounds().overlaps(blast.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(0, blast.dmg);
                AudioController.playPlayerHit();
            }
        }
    }

    /**
     * For each walker: feeds the player's mount check, aims the walker's gun at nearby baby worms,
     * runs the walker's own steps, handles mounting and camera follow, collects coins, and removes
     * walkers that fall off the map.
     */
    private void updateWalker(float delta) {
        for (int w = 0; w < map.getWalkersList().size; w++) {
            Walker walker = map.getWalkersList().get(w);

            // dist runs from two units right of the walker's x to the player's x. For example, a
            // walker at 10 and the player at 11.5 give 0.5. The player uses it to decide its mount
            // state.
            float dist = walker.pos.x + 2 - player.pos.x;
            player.checkMountState(dist);

            // for walker gun lock on
            int i;

            // An unlocked gun looks for the first living baby worm between 2 and 7 units to its
            // right and between 2 below and 4 above it. It adds that worm as a target and locks.
            // For example, a gun at (10, 3) accepts a worm at (14, 4).
            if (!walker.walkerGun.locked) {
                for (i = 0; i < map.getBabyWormsList().size; i++) {
                    BabyWorm babyWorm = map.getBabyWormsList().get(i);
                    // add baby worm to target list
                    if (walker.walkerGun.pos.x + 7 > babyWorm.pos.x &&
                            walker.walkerGun.pos.x + 2 < babyWorm.pos.x &&
                            walker.walkerGun.pos.y + 4 > babyWorm.pos.y &&
                            walker.walkerGun.pos.y - 2 < babyWorm.pos.y &&
                            !babyWorm.dead) {
                        walker.getBabyWormsTargetList().add(babyWorm);
                        walker.walkerGun.locked = true;
                        break;
                    }
                }
            }

            // A locked gun keeps aiming at its target while the target stays alive and between 2
            // and 7 units to the right. Otherwise the gun unlocks and the target is dropped. The
            // vertical window is not checked again here.
            for (i = 0; i < walker.getBabyWormsTargetList().size; i++) {
                BabyWorm babyWormTarget = walker.getBabyWormsTargetList().get(i);
                if (walker.walkerGun.locked &&
                        walker.walkerGun.pos.x + 7 > babyWormTarget.pos.x &&
                        walker.walkerGun.pos.x + 2 < babyWormTarget.pos.x &&
                        !babyWormTarget.dead) {
                    walker.walkerGun.findTarget(babyWormTarget.pos);
                } else {
                    walker.walkerGun.locked = false;
                }
                // remove dead baby worms / babyworms too far
                if (babyWormTarget.dead || !walker.walkerGun.locked) {
                    walker.getBabyWormsTargetList().removeIndex(i);
                }
            }

            // turn gun around if not locked
            if (!walker.walkerGun.locked) walker.walkerGun.returnToFront();

            // The walker's own steps run in this order: touch, state, input, gravity and audio.
            // Then the gun reacts to this frame's shoot flag.
            walker.checkTouch(cam);
            walker.checkState();
            walker.checkInput(delta);
            walker.doGravity();
            walker.doAudio();
            walker.walkerGun.checkShoot(walker.shoot);

            // Entry is offered when the player is within 3 units of either side of the walker and
            // lower than 4 units above its base.
            if (player.pos.x > walker.pos.x - 3 &&
                    player.pos.x < walker.pos.x + walker.width + 3 &&
                    player.pos.y < walker.pos.y + 4) {
                walker.canEnter = true;
            } else {
                walker.canEnter = false;
            }

            // Mounting needs both a touch on the walker and the player inside its entry bounds.
            // While a walker is touched, the camera stops following the player; releasing the
            // touch dismounts. With several walkers, the last one in the list decides these player
            // flags.
            if (walker.touched && player.getBounds().overlaps(walker.getEntryBounds())) {
                player.mounted = true;
                walker.mounted = true;
            }
            if (walker.touched) { // for charger ride / walker
                player.enterWalker = true;
                CameraController.player = false;
            } else {
                player.enterWalker = false;
                player.mounted = false;
                walker.mounted = false;
                CameraController.player = true;
            }

            // A mounted player is pinned 1.5 units right of and 0.5 units above the walker, with
            // no vertical speed.
            if (player.mounted) {
                player.pos.x = walker.pos.x + 1.5f;
                player.pos.y = walker.pos.y + 0.5f;
                player.vel.y = 0;
            }

            // walker hits coins
            for (Coin coin : worldObject.getCoinsList()) {
                if (walker.getBounds().overlaps(coin.getBounds())) {
                    AudioController.playCoinCollect();
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(coin.pos.x, coin.pos.y), true, EffectAnimation.COIN_POP, 0, 0));
                    worldObject.getCoinsList().removeValue(coin, true);
                    player.ownedCoins++;
                }
            }

            //walker fails off map
            if (walker.pos.y + walker.height < 0) { // remove walker
                map.getWalkersList().removeValue(walker, true);
            }

            walkerPos = walker.pos;
        }
    }

    /**
     * Bounces loose coins off tiles and platform cells, then collects any coin the player touches.
     */
    private void updateCoins(float delta) {
        for (int i = 0; i < worldObject.getCoinsList().size; i++) {
            Coin coin = worldObject.getCoinsList().get(i);

            Rectangle coinRect = rectPool.obtain();
            int startX, startY, endX, endY;

            // Only non-static coins move, and only while moveCount is below 350; after that they
            // stay where they are. This routine does the horizontal pass first, the reverse of the
            // bouncy bullet routine.
            if (coin.moveCount < 350 && !coin.staticCoin) {
                coin.vel.scl(delta);

                coinRect.set(coin.pos.x, coin.pos.y, 0.5f, 0.5f);
                if (coin.vel.x > 0) {
                    startX = endX = (int) (coin.pos.x + 0.5f + coin.vel.x);
                } else {
                    startX = endX = (int) (coin.pos.x + coin.vel.x);
                }
                startY = (int) (coin.pos.y);
                endY = (int) (coin.pos.y + 0.5f);
                checkTiles(startX, endX, startY, endY, coinRect);
                coinRect.x += coin.vel.x;
                // Walls reverse horizontal speed without damping. Platform cells in the same probe
                // reverse it too, so a coin treats platforms as solid from the side.
                for (Rectangle rect : tiles) {
                    if (coinRect.overlaps(rect)) {
                        coin.vel.x = -coin.vel.x;
                        break;
                    }
                }
                for (Rectangle rect : plats) {
                    if (coinRect.overlaps(rect)) {
                        coin.vel.x = -coin.vel.x;
                        break;
                    }
                }
                coinRect.x = coin.pos.x;
                if (coin.vel.y > 0) {
                    startY = endY = (int) (coin.pos.y + 0.5f + coin.vel.y);
                } else {
                    startY = endY = (int) (coin.pos.y + coin.vel.y);
                }
                startX = (int) (coin.pos.x);
                endX = (int) (coin.pos.x + 0.5f);
                checkTiles(startX, endX, startY, endY, coinRect);
                coinRect.y += coin.vel.y;
                // Vertical contact with a tile or a platform cell snaps the coin onto its top or
                // half a unit below it, flips vertical speed and keeps three quarters of both
                // components. For example, a coin falling at 8 per second bounces up at 6, and a
                // horizontal speed of 2 drops to 1.5.
                for (Rectangle rect : tiles) {
                    if (coinRect.overlaps(rect)) {
                        if (coin.vel.y < 0) {
                            coin.pos.y = rect.y + 1;
                            coin.vel.y = -coin.vel.y;
                            coin.vel.y *= 0.75f;
                            coin.vel.x *= 0.75f;
                        } else {
                            coin.pos.y = rect.y - 0.5f;
                            coin.vel.y = -coin.vel.y;
                            coin.vel.y *= 0.75f;
                            coin.vel.x *= 0.75f;
                        }
                        break;
                    }
                }
                for (Rectangle rect : plats) {
                    if (coinRect.overlaps(rect)) {
                        if (coin.vel.y < 0) {
                            coin.pos.y = rect.y + 1;
                            coin.vel.y = -coin.vel.y;
                            coin.vel.y *= 0.75f;
                            coin.vel.x *= 0.75f;
                        } else {
                            coin.pos.y = rect.y - 0.5f;
                            coin.vel.y = -coin.vel.y;
                            coin.vel.y *= 0.75f;
                            coin.vel.x *= 0.75f;
                        }
                        break;
                    }
                }
                coinRect.y = coin.pos.y;

                rectPool.free(coinRect);

                coin.vel.scl(1 / delta);

                // moveCoin uses the resolved velocity. It is skipped entirely for static coins and
                // for coins that have stopped moving.
                coin.moveCoin(delta);
            }

            // Collection runs for every coin, moving or not. It plays the sound, adds the pop
            // effect, removes the coin and adds one coin to the player.
            if (player.getBounds().overlaps(coin.getBounds())) {
                AudioController.playCoinCollect();
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(coin.pos.x, coin.pos.y), true, EffectAnimation.COIN_POP, 0, 0));
                worldObject.getCoinsList().removeIndex(i);
                player.ownedCoins++;
            }
        }
    }

    /**
     * Each fly moves, then takes at most one bullet per frame. Any bullet counts, enemy bullets
     * included, and the bullet is consumed.
     */
    private void updateFlies(float delta) {
        for (int i = 0; i < map.getFliesList().size; i++) {
            Fly fly = map.getFliesList().get(i);
            fly.doMove(delta);
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (bullet.getBounds().overlaps(fly.getBounds())) {
                    fly.hit = true;
                    worldObject.getBulletsList().removeIndex(b);
                    break;
                }
            }
            fly.checkMovable();
        }
    }

    /**
     * For each inferno worm: runs its health, tile, movement and sight checks, fires its bullet,
     * resolves hits and deflections, and turns a death into coins, an explosion and a blast
     * radius.
     */
    private void updateInfernoWorm(float delta) {
        for (int i = 0; i < map.getInfernoWormsList().size; i++) {
            InfernoWorm infernoWorm = map.getInfernoWormsList().get(i);
            infernoWorm.checkHealth();
            infernoWorm.checkTiles(map);
            infernoWorm.moveInfernoWorm(delta);
            infernoWorm.checkSights(player.pos);

            // Each time shoot is set, one bullet is fired at rotation 90 from the worm's position.
            if (infernoWorm.shoot) {
                worldObject.getBulletsList().add(new Bullet(atlas, infernoWorm.pos,
                        infernoWorm.facingRight, Bullet.INFERNO_WORM_BULLET, 90, 0, 2, "infernobullet", 0));
                infernoWorm.shoot = false;
            }

            // collision with inferno worm
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (!bullet.enemy) { // only interact with player bullets
                    if (infernoWorm.getBounds().overlaps(bullet.getBounds())) {
                        infernoWorm.hit = true;
                        infernoWorm.hitDmg = bullet.dmg;
                        infernoWorm.doHit(bullet.facingRight);
                        // doHit receives the bullet's facing. If the worm is not deflecting, the
                        // bullet is consumed. If it is, the bullet stays, becomes an enemy bullet
                        // and gets a new rotation of 45 plus a value in [1, 91), which is between
                        // 46 and 136 degrees.
                        if (!infernoWorm.deflect) {
                            AudioController.playWormHit();
                            worldObject.getBulletsList().removeIndex(b);
                        } else {
                            worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(infernoWorm.pos.x,
                                    infernoWorm.pos.y), bullet.facingRight, EffectAnimation.DEFLECT_EFFECT, 0, 0));
                            bullet.enemy = true;
                            float randRot = (float)((45.0) + (Math.random() * (90) + 1));
                            bullet.rot = randRot;
                            bullet.deflect = true;
                        }
                    }
                }
            }
            // collision between bouncy bullets and inferno worm
            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                if (bullet.getBounds().overlaps(infernoWorm.getBounds())){
                    bullet.boom = true;
                }
                // Splash from a detonated bouncy bullet hits when the worm lies entirely within 3
                // units of the bullet on either side. For example, with the bullet at 10, a worm
                // 1.5 wide is hit only while its x is between 7 and 11.5.
                if (bullet.boom && infernoWorm.pos.x > bullet.pos.x - 3 &&
                        infernoWorm.pos.x + infernoWorm.getBounds().width < bullet.pos.x + 3){
                    infernoWorm.bhit = true;
                    infernoWorm.doHit(true);
                }
            }

            // Coins drop once, guarded by vomitCoins. The count is 7 plus the floor of a random
            // value below 9, so 7 to 15 coins. This runs before the removal below, so a worm that
            // dies this frame still drops its coins.
            if (infernoWorm.dead && !infernoWorm.vomitCoins) {
                for (int c = 0; c < (int) (7 + (float) ((Math.random()) * 9)); c++) {
                    worldObject.getCoinsList().add(new Coin(atlas, infernoWorm.pos, c, false, 3, "chip", 0.08f));
                }
                infernoWorm.vomitCoins = true;
            }

            // A dead worm leaves an explosion effect and a BlastRadius built from a copy of its
            // blast bounds. The worm, baby worm and player updaters apply blast radii.
            if (infernoWorm.dead) {
                map.getInfernoWormsList().removeIndex(i);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(infernoWorm.pos.x,
                        infernoWorm.pos.y), infernoWorm.facingRight, EffectAnimation.EXPLOSION_EFFECT, 0, 0));
                worldObject.getBlastRadiusList().add(new BlastRadius(new Rectangle(infernoWorm.getBlastBounds()), 0.45f, 3));
            }

            // Contact deals 1 damage, with the worm's horizontal speed as knockback.
            if (infernoWorm.getBounds().overlaps(player.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(infernoWorm.vel.x, 1);
                AudioController.playPlayerHit();
            }
        }
    }

    /**
     * For each worm: moves it, applies bullets, bouncy splash, charging rides and blasts, drops
     * coins on death and hurts the player on contact.
     */
    private void updateWorms(float delta) {
        for (int i = 0; i < map.getWormsList().size; i++) {
            Worm worm = map.getWormsList().get(i);
            worm.move(delta);
            worm.checkHealth();
            worm.checkTiles();
            // Any bullet that overlaps a worm hits it and is consumed. An enemy bullet deals its
            // eDmg and a player bullet its dmg.
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (bullet.getBounds().overlaps(worm.getBounds())) {
                    worldObject.getBulletsList().removeIndex(b);
                    worm.hit = true;
                    worm.hitDmg = bullet.enemy ? bullet.eDmg : bullet.dmg;
                    AudioController.playWormHit();
                }
            }
            // collision with bouncy bullet
            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                if (bullet.getBounds().overlaps(worm.getBounds())){
                    bullet.boom = true;
                }
                // The worm's splash window is wider and also vertical: the worm must lie within 4
                // units on either side and its y within 1 unit of the bullet's.
                if (bullet.boom && worm.pos.x > bullet.pos.x - 4 &&
                        worm.pos.x + worm.getBounds().width < bullet.pos.x + 4
                        && worm.pos.y < bullet.pos.y + 1  && worm.pos.y > bullet.pos.y - 1){
                    worm.specHit = true;
                    worm.specHit();
                }
            }
            // collision with charger ride
            for (int c = 0; c < worldObject.getChargerRideList().size; c++) {
                ChargerRide ride = worldObject.getChargerRideList().get(c);
                // A ride only hurts worms while it is charging, and it deals the fixed
                // ChargerRide.dmg.
                if (ride.doCharge && ride.getBounds().overlaps(worm.getBounds())){
                    worm.hit = true;
                    worm.hitDmg = ChargerRide.dmg;
                }
            }
            // Drops 3 to 6 coins, once.
            if (worm.dead && !worm.vomitCoins){
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(worm.pos.x, worm.pos.y), worm.facingRight, EffectAnimation.WORM_EXPLODE, 0, 0));
                for (int c = 0; c < (int) (3 + (float) ((Math.random()) * 4)); c++) {
                    worldObject.getCoinsList().add(new Coin(atlas, worm.pos, c, false, 3, "chip", 0.08f));
                }
                worm.vomitCoins = true;
            }
            if (worm.getBounds().overlaps(player.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(worm.vel.x, 1);
                AudioController.playPlayerHit();
            }
            // The worm is removed on the frame it is seen dead. A blast overlap below only marks
            // it dead, so the next frame's pass drops its coins and removes it.
            if (worm.dead) map.getWormsList().removeIndex(i);
            // collision with blast radius
            for (BlastRadius blast : worldObject.getBlastRadiusList()){
                if (worm.getBounds().overlaps(blast.getBounds())) {
                    worm.dead = true;
                }
            }
        }
    }

    /**
     * For each baby worm: moves it, runs its sight, tile and health checks, applies player
     * bullets, bouncy splash, charging rides and blasts, drops coins on death, fires and hurts the
     * player on contact.
     */
    private void updateBabyWorms(float delta) {
        for (int i = 0; i < map.getBabyWormsList().size; i++) {
            BabyWorm babyWorm = map.getBabyWormsList().get(i);
            babyWorm.move(delta);
            babyWorm.checkSights(player.pos);
            babyWorm.checkTiles();
            babyWorm.checkHealth();
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (!bullet.enemy) { // only interact with player bullets
                    if (bullet.getBounds().overlaps(babyWorm.getBounds())) {
                        worldObject.getBulletsList().removeIndex(b);
                        babyWorm.hit = true;
                        babyWorm.hitDmg = bullet.dmg;
                        AudioController.playWormHit();
                    }
                }
            }

            // baby worm collision with bouncy bullets

            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                if (bullet.getBounds().overlaps(babyWorm.getBounds())){
                    bullet.boom = true;
                }
                // Splash only sets bhit, with 3 units on either side and no vertical limit.
                if (bullet.boom && babyWorm.pos.x > bullet.pos.x - 3 &&
                        babyWorm.pos.x + babyWorm.getBounds().width < bullet.pos.x + 3){
                    babyWorm.bhit = true;
                }
            }

            // collision with charger ride
            for (int c = 0; c < worldObject.getChargerRideList().size; c++) {
                ChargerRide ride = worldObject.getChargerRideList().get(c);
                // A charging ride sets slammed instead of dealing damage directly.
                if (ride.doCharge && ride.getBounds().overlaps(babyWorm.getBounds())){
                    babyWorm.slammed = true;
                }
            }

            if (babyWorm.dead && !babyWorm.vomitCoins){
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(babyWorm.pos.x, babyWorm.pos.y), babyWorm.facingRight, EffectAnimation.BABY_WORM_EXPLODE, 0, 0));
                // Drops 5 to 10 coins, once.
                for (int c = 0; c < (int) (5 + (float) ((Math.random()) * 6)); c++) {
                    worldObject.getCoinsList().add(new Coin(atlas, babyWorm.pos, c, false, 3, "chip", 0.08f));
                }
                babyWorm.vomitCoins = true;
            }

            // A dead baby worm never fires, even if its shoot flag is set this frame.
            if (babyWorm.shoot && !babyWorm.dead) {
                worldObject.getBulletsList().add(new Bullet(atlas, babyWorm.pos,
                        babyWorm.facingRight, Bullet.BABY_WORM_BULLET, 90, 0, 1, "", 0));
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(babyWorm.pos.x, babyWorm.pos.y),
                        babyWorm.facingRight, EffectAnimation.BABY_WORM_EFFECT, 0, 0));
                babyWorm.shoot = false;
            }

            if (babyWorm.getBounds().overlaps(player.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(babyWorm.vel.x, 1);
                AudioController.playPlayerHit();
            }

            // As with worms, a blast overlap marks the baby worm dead, and the next frame drops
            // its coins and removes it.
            if (babyWorm.dead) map.getBabyWormsList().removeIndex(i);
            // collision with blast radius
            for (BlastRadius blast : worldObject.getBlastRadiusList()){
                if (babyWorm.getBounds().overlaps(blast.getBounds())) {
                    babyWorm.dead = true;
                }
            }
        }
    }

    /**
     * For each charger: moves it, runs its tile, sight and hit checks, applies player bullets and
     * bouncy splash, handles death and hurts the player on contact.
     */
    private void updateChargers(float delta) {
        for (int i = 0; i < map.getChargersList().size; i++) {
            Charger charger = map.getChargersList().get(i);
            charger.moveCharger(delta);
            charger.checkTiles(map);
            charger.checkSights(player.pos);
            charger.checkHit();

            // collision with charger
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                // Only player bullets hurt chargers. Each overlapping one is consumed, and its dmg
                // is stored in hitDmg.
                if (bullet.getBounds().overlaps(charger.getBounds()) && !bullet.enemy) {
                    worldObject.getBulletsList().removeIndex(b);
                    charger.hit = true;
                    charger.hitDmg = bullet.dmg;
                    AudioController.playWormHit();
                }
            }
            // collision with bouncy bullet
            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                if (bullet.getBounds().overlaps(charger.getBounds())){
                    bullet.boom = true;
                }
                if (bullet.boom && charger.pos.x > bullet.pos.x -3 &&
                        charger.pos.x + charger.getBounds().width < bullet.pos.x + 3) {
                    charger.bhit = true;
                }
            }

            if (charger.dead && !charger.vomitCoins){
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(charger.pos.x + 1, charger.pos.y), charger.facingRight, EffectAnimation.BABY_WORM_EXPLODE, 0, 0));
                // Drops 15 to 27 coins, once.
                for (int c = 0; c < (int) (15 + (float) ((Math.random()) * 13)); c++) {
                    worldObject.getCoinsList().add(new Coin(atlas, charger.pos, c, false, 3, "chip", 0.08f));
                }
                charger.vomitCoins = true;
            }

            // A death adds two effects, the explode effect one unit to the right and the pop at
            // the charger's own position, and removes the charger.
            if (charger.dead) { // charger is dead, start death animation
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(charger.pos.x, charger.pos.y), charger.facingRight, EffectAnimation.CHARGER_POP, 0, 0));
                map.getChargersList().removeIndex(i);
            }

            // Contact damage uses the charger's own push and pwr values rather than its velocity
            // and a fixed amount.
            if (charger.getBounds().overlaps(player.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(charger.push, charger.pwr);
                AudioController.playPlayerHit();
            }

        }
    }

    /**
     * Any overlapping bullet, enemy or player, strikes a gift and is consumed. When the gift's
     * health check reports death, a ChargerRide appears at its position and the gift leaves the
     * map list.
     */
    private void updateChargerGift(float delta) {
        for (int i = 0; i < map.getChargerGiftsList().size; i++) {
            ChargerGift gift = map.getChargerGiftsList().get(i);
            gift.checkHealth();

            // collision with bullets
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (bullet.getBounds().overlaps(gift.getBounds())) {
                    worldObject.getBulletsList().removeIndex(b);
                    gift.hit = true;
                    AudioController.playWormHit();
                }
            }

            if (gift.dead) {
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(gift.pos.x, gift.pos.y), true, EffectAnimation.GIFT_EXPLODE, 0, 0));
                // The ride goes into the world object's list, which updateChargerRide and
                // checkChargerRideTileCollisions both iterate.
                worldObject.getChargerRideList().add(new ChargerRide(atlas, new Vector2(gift.pos.x, gift.pos.y), 5, "ride", 0));
                // remove the charger animal (gift)
                map.getChargerGiftsList().removeIndex(i);
            }
        }
    }

    /**
     * For each charger ride: handles input, touch and gravity, runs the two-step mount sequence,
     * keeps the ride inside the map until the end, and collects coins.
     */
    private void updateChargerRide(float delta) {
        for (int i = 0; i < worldObject.getChargerRideList().size; i++) {
            ChargerRide ride = worldObject.getChargerRideList().get(i);
            ride.checkInput();
            ride.checkTouch(cam);
            ride.doGravity();

            // Entry is offered when the player is between 2 units left and 4 units right of the
            // ride's x, at most 1.4 units above its base, and the ride is not already preparing a
            // mount.
            if (player.pos.x > ride.pos.x - 2 &&
                    player.pos.x < ride.pos.x + 2 + 2 &&
                    player.pos.y < ride.pos.y + 1.4f &&
                    player.pos.y >= ride.pos.y &&
                    !ride.prep) {
                ride.canEnter = true;
            } else {
                ride.canEnter = false;
            }
            // ride edge start
            if (ride.touched) { // let player go into charger(prep state)
                player.enterCharger = true;
            } else {
                // Releasing the touch clears every mount flag, which also restores input in
                // updatePlayer.
                player.enterCharger = false;
                player.mountingCharger = false;
                player.mountedChargerSet = false;
            }

            // dist compares one unit right of the ride's x with the player's centre. For example,
            // a ride at 10 and the player at 10.4 give 11 minus 10.9, which is 0.1 and close
            // enough to start the hop below.
            float dist = ride.pos.x + 1 - (player.pos.x + 0.5f);
            player.checkMountState(dist);

            //end marker
            if (map.getEndMarker() != null) {
                if (ride.getBounds().overlaps(map.getEndMarker().getBounds())) {
                    // start end sequence
                    player.end = true;
                    // give light
                    map.getEndMarker().hit = true;
                }
            }

            // Mount step one happens within 0.2 units, while entry is allowed and a touch is held.
            // The player stops, the ride enters prep, and the player jumps with j reset.
            if (ride.canEnter && player.enterCharger && Math.abs(dist) < 0.2f) {
                // set prep state
                player.vel.x = 0;
                ride.prep = true;
                player.mountingCharger = true;
                player.doJump(1);
                player.j = 0;
            }

            // Step two happens once the hopping player is falling and overlaps the ride. The
            // player is seated, prep ends and mountedChargerSet takes over positioning.
            if (player.mountingCharger && player.vel.y < 0 && player.getBounds().overlaps(ride.getBounds())) {
                ride.mounted = true;
                player.mountedChargerSet = true;
                ride.prep = false;
            }

            // A seated player sits 1 unit right of and 1 unit above the ride's origin. Otherwise
            // the ride's pos is replaced with a new vector holding the same coordinates, so the
            // ride does not move.
            if (player.mountedChargerSet) {
                player.pos.x = ride.pos.x + 1;
                player.pos.y = ride.pos.y + 1; //mid charger height
            } else {
                ride.pos = new Vector2(ride.pos.x, ride.pos.y);
            }
            // When the player dies, the ride's touch, mount and prep state are dropped.
            if (ride.touched && player.dead) { //remove ride
                ride.touched = false;
                ride.mounted = false;
                ride.prep = false;
            }
            // ride edge end
            // charger ride won't go beyond the width until touch the endmarker
            if (ride.getBounds().x + 3 > map.getWidth()
                    && !player.end) {
                // The ride's x is held at the map width minus 3, so 97 on a map 100 wide.
                ride.pos.x = map.getWidth() - 3;
            }

            if (player.end) {
                // Once the end sequence starts, the ride's horizontal speed is set to 5 every
                // frame.
                ride.vel.x= 5;
            }

            // charger ride collision with coins
            for (Coin coin : worldObject.getCoinsList()) {
                // The ride collects coins for the player, just as the walker does.
                if (ride.getBounds().overlaps(coin.getBounds())) {
                    AudioController.playCoinCollect();
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(coin.pos.x, coin.pos.y), true, EffectAnimation.COIN_POP, 0, 0));
                    worldObject.getCoinsList().removeValue(coin, true);
                    player.ownedCoins++;
                }
            }
        }
    }

    /**
     * Steps both kinds of moving platform. Landing on them is resolved later, in
     * checkMovingPlatCollisions.
     */
    private void updateMovingPlats(float delta) {
        for (MovingPlat movingPlat : map.movingPlatsList) { // for moving platforms
            movingPlat.checkSwitch();
            movingPlat.movePlat(delta);
            movingPlat.doFlip(delta);
        }

        for (MovingPlat2 movingPlat2 : map.getMovingPlats2List()) { // for moving platforms version 2 (point to point)
            movingPlat2.checkPoints();
            // move platform
            movingPlat2.movePlat(delta);
        }
    }

    /**
     * Switches barriers off once their colour is unlocked, throws the player back from active
     * ones, and deflects player bullets.
     */
    private void updateBarriers(float delta) {
        for (int i = 0; i < map.getBarrierList().size; i++) {
            Barrier barrier = map.getBarrierList().get(i);
            // A barrier switches off once updateConsoles has set the matching unlockedGreen or
            // unlockedRed flag.
            if (barrier.greenBarrier) {
                if (player.unlockedGreen) {
                    barrier.active = false;
                }
            }
            if (barrier.redBarrier) {
                if (player.unlockedRed) {
                    barrier.active = false;
                }
            }

            // An active barrier shocks the player and throws it back against its facing. Facing
            // right, the player is placed 1.3 units left of the barrier's x and vel.x drops by 14.
            // Facing left, it is placed 1.3 units right and vel.x rises by 14.
            if (player.getBounds().overlaps(barrier.getBounds()) && barrier.active) {
                AudioController.playZap();
                player.setShock = true;

                if (player.facingRight) {
                    player.vel.x -= 14;
                    player.pos.x = barrier.getBounds().getX() - 1.3f;
                } else {
                    player.vel.x += 14;
                    player.pos.x = barrier.getBounds().getX() + 1.3f;
                }
            }

            // barrier deflects player bullets
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                // An active barrier does not stop player bullets. It turns them into enemy bullets
                // with a random rotation between 46 and 136 degrees.
                if (!bullet.enemy && barrier.active) {
                    if (barrier.getBounds().overlaps(bullet.getBounds())) {
                        AudioController.playZap();
                        bullet.enemy = true;
                        float randRot = (float)((45.0) + (Math.random() * (90) + 1));
                        bullet.rot = randRot;
                        bullet.deflect = true;
                    }
                }
            }
        }
    }

    /**
     * Picking up a key sets hasGreenKey or hasRedKey, removes the key from the map and shows the
     * matching pop effect. A key flagged as neither colour is never picked up.
     */
    private void updateKeys(float delta) {
        for (int i = 0; i < map.getBarrierKeyList().size; i++) {
            BarrierKey barrierKey = map.getBarrierKeyList().get(i);
            if (player.getBounds().overlaps(barrierKey.getBounds()) && barrierKey.greenKey) {
                player.hasGreenKey = true;
                map.getBarrierKeyList().removeIndex(i);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(barrierKey.pos.x, barrierKey.pos.y), true, EffectAnimation.GREEN_KEY_POP, 0, 0));
            } else if (player.getBounds().overlaps(barrierKey.getBounds()) && barrierKey.redKey) {
                player.hasRedKey = true;
                map.getBarrierKeyList().removeIndex(i);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(barrierKey.pos.x, barrierKey.pos.y), true, EffectAnimation.RED_KEY_POP, 0, 0));
            }
        }
    }

    /**
     * A console activates once, when the player touches it while holding the key of its colour. It
     * then sets unlockedGreen or unlockedRed for updateBarriers. Without the key nothing happens,
     * and the player can come back later.
     */
    private void updateConsoles(float delta) {
        for (int i = 0; i < map.getConsoleList().size; i++) {
            Console console = map.getConsoleList().get(i);
            if (player.getBounds().overlaps(console.getBounds()) && console.greenConsole && !console.activated) {
                if (player.hasGreenKey) {
                    player.unlockedGreen = true;
                    console.activated = true;
                    AudioController.playUnlock();
                }
            } else if (player.getBounds().overlaps(console.getBounds()) && console.redConsole && !console.activated) {
                if (player.hasRedKey) {
                    player.unlockedRed = true;
                    console.activated = true;
                    AudioController.playUnlock();
                }
            }
        }
    }

    private void updateShooters(float delta) {
        for (int i = 0; i < map.getYShooterList().size; i++) {
            YShooter yShooter = map.getYShooterList().get(i);
            yShooter.doShoot();
            // Each trigger adds one bullet and one muzzle effect at the shooter's position and
            // clears shoot.
            if (yShooter.shoot) {
                worldObject.getBulletsList().add(new Bullet(atlas, new Vector2(yShooter.pos.x,
                        yShooter.pos.y), false, Bullet.Y_SHOOTER_BULLET, 0, 0, 4, "yshooterbullet", 0.12f));
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(yShooter.pos.x,
                        yShooter.pos.y), false, EffectAnimation.Y_SHOOTER_EFFECT, 0, 0));
                yShooter.shoot = false;
                // The shot sound plays only when the shooter's x lies within the camera's visible
                // span. For example, with the camera at 20 and a width of 16, that span runs from
                // 12 to 28.
                if (yShooter.pos.x < cam.position.x + cam.viewportWidth / 2 &&
                yShooter.pos.x > cam.position.x + cam.viewportWidth / 2 - cam.viewportWidth) {
                    AudioController.playYshooter();
                }
            }
        }

        for (XShooter xShooter : map.getXShooterList()) {
            xShooter.doShoot();
            if (xShooter.shoot) {
                worldObject.getBulletsList().add(new Bullet(atlas, new Vector2(xShooter.pos.x,
                        xShooter.pos.y), xShooter.facingRight, Bullet.X_SHOOTER_BULLET, 90, 0, 4, "yshooterbullet", 0.12f));
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(xShooter.pos.x,
                        xShooter.pos.y), xShooter.facingRight, EffectAnimation.X_SHOOTER_EFFECT, 0, 0));
                xShooter.shoot = false;
                if (xShooter.pos.x < cam.position.x + cam.viewportWidth / 2 &&
                xShooter.pos.x > cam.position.x + cam.viewportWidth / 2 - cam.viewportWidth) {
                    AudioController.playYshooter();
                }
            }
        }
    }

    /**
     * For each psych worm on screen: runs its tile, movement, sight and health checks, applies
     * bullet and splash hits, fires its spore burst, handles death and hurts the player on
     * contact.
     */
    private void updatePsychWorms(float delta) {
        for (int i = 0; i < map.getPsychWormList().size; i++) {
            PsychWorm pWorm = map.getPsychWormList().get(i);
            // Only psych worms whose sphere, of radius 0.75 around their centre, touches the
            // camera frustum are updated; off-screen ones stay frozen.
            if (cam.frustum.sphereInFrustum(new Vector3(pWorm.pos.x + 0.75f, pWorm.pos.y + 0.75f, 0), (0.75f))) {
                pWorm.checkTiles(map, player.pos);
                pWorm.move(delta);
                pWorm.checkSights(player.pos);
                pWorm.checkHealth();
                int b;
                for (b = 0; b < worldObject.getBulletsList().size; b++) {
                    Bullet bullet = worldObject.getBulletsList().get(b);
                    // A player bullet hits the worm, passes its horizontal velocity through setBvx
                    // and is consumed.
                    if (bullet.getBounds().overlaps(pWorm.getBounds()) && !bullet.enemy) {
                        pWorm.hit = true;
                        pWorm.hitDmg = bullet.dmg;
                        worldObject.getBulletsList().removeIndex(b);
                        pWorm.setBvx(bullet.vel.x);
                        AudioController.playWormHit();
                    }
                }
                // psych worm collision with bouncy bullets
                for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                    BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                    // A touching bouncy bullet also passes its velocity, and the usual 3-unit
                    // splash then sets bhit.
                    if (bullet.getBounds().overlaps(pWorm.getBounds())) {
                        bullet.boom = true;
                        pWorm.setBvx(bullet.vel.x);
                    }
                    if (bullet.boom && pWorm.pos.x > bullet.pos.x - 3 &&
                            pWorm.pos.x + pWorm.getBounds().width < bullet.pos.x + 3) {
                        pWorm.bhit = true;
                    }
                }
                // spore emitting
                if (pWorm.shoot) { // activate spore attack
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(pWorm.pos.x,
                            pWorm.pos.y), pWorm.facingRight, EffectAnimation.PSYCH_POP, 0, 0));
                    // The spore burst fires five bullets from the worm's position, at 90, 45, 0,
                    // -45 and -90 degrees, along with a pop effect.
                    float rot = 90f;
                    for (b = 0; b < 5; b++) { //circular emitting
                        worldObject.getBulletsList().add(new Bullet(atlas, pWorm.pos,
                                true, Bullet.PSYCH_WORM_BULLET, rot, 0, 4, "purplebullet", 0.1f));
                        rot -= 45;
                    }
                    pWorm.shoot = false;
                }

                // Drops 13 to 20 coins. Removal happens inside this block, so a psych worm leaves
                // the list on the frame its coins drop.
                if (pWorm.dead && !pWorm.vomitCoins) {
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(pWorm.pos.x, pWorm.pos.y),
                            pWorm.facingRight, EffectAnimation.P_WORM_EXPLODE, 0, 0));
                    for (int c = 0; c < (int) (13 + (float) ((Math.random()) * 8)); c++) {
                        worldObject.getCoinsList().add(new Coin(atlas, pWorm.pos, c, false, 3, "chip", 0.08f));
                    }
                    pWorm.vomitCoins = true;
                    map.getPsychWormList().removeIndex(i);
                }

                if (pWorm.getBounds().overlaps(player.getBounds()) && player.readyToHit && !player.dead) {
                    player.hit = true;
                    player.calculateHit(pWorm.vel.x, 1);
                    AudioController.playPlayerHit();
                }
            }
        }
    }

    /**
     * Detonates on-screen mines through touch or splash. An explosion hurts the player if it is
     * close enough, and the mine is removed.
     */
    private void updateMines(float delta) {
        for (int i = 0; i < map.getMinesList().size; i++) {
            Mine mine = map.getMinesList().get(i);
            // Off-screen mines stay frozen: touch, splash and explosion are not checked.
            if (cam.frustum.sphereInFrustum(new Vector3(mine.pos.x + 0.25f, mine.pos.y + 0.125f, 0), (0.1872f))) {
                mine.checkContact(delta);
                // Touch only sets touched. goodToGo, which triggers the explosion, is set here by
                // splash and otherwise left to the mine.
                if (player.getBounds().overlaps(mine.getBounds())) {
                    mine.touched = true;
                }
                // collision with bouncy bullet
                for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                    BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                    if (bullet.getBounds().overlaps(mine.getBounds())){
                        bullet.boom = true;
                    }
                    // Splash from a detonated bouncy bullet within 2 units on either side
                    // detonates the mine at once.
                    if (bullet.boom && mine.pos.x > bullet.pos.x - 2 &&
                            mine.pos.x + mine.getBounds().width < bullet.pos.x + 2){
                        mine.goodToGo = true;
                    }
                }

                if (mine.goodToGo) {
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(mine.pos.x, mine.pos.y),
                            false, EffectAnimation.MINE_EXPLODE, 0, 0));
                    // The explosion deals 4 damage to a player whose x is between 1.5 units left
                    // and 2 units right of the mine and whose y is between the mine's base and 1
                    // unit above it. readyToHit is not checked.
                    if (player.pos.x > mine.pos.x - 1.5f && player.pos.x < mine.pos.x + 2 &&
                            player.pos.y <= mine.pos.y + 1 && player.pos.y >= mine.pos.y) {
                        player.hit = true;
                        player.calculateHit(0, 4);
                        AudioController.playPlayerHit();
                    }
                    map.getMinesList().removeIndex(i);
                }
            }
        }
    }

    /**
     * Moves each spinner, hurts the player on contact, and deflects player bullets.
     */
    private void updateSpinners(float delta) {
        for (int i = 0; i < map.getSpinnersList().size; i++) {
            Spinner spinner = map.getSpinnersList().get(i);
            spinner.checkTiles(map);
            spinner.moveSpinner(delta);

            // Contact damage is the spinner's dmg, with its horizontal speed as knockback.
            if (player.getBounds().overlaps(spinner.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(spinner.vel.x, spinner.dmg);
                AudioController.playPlayerHit();
            }

            // basic player bullet collisions
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (!bullet.enemy) { // only interact with player bullets
                    // Spinners never take damage here. Every player bullet that touches one
                    // becomes an enemy bullet with the same 46 to 136 degree rotation used at
                    // barriers.
                    if (spinner.getBounds().overlaps(bullet.getBounds())) {
                        worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(spinner.pos.x, spinner.pos.y),
                                bullet.facingRight, EffectAnimation.DEFLECT_EFFECT, 0, 0));
                        bullet.enemy = true;
                        float randRot = (float)((45.0) + (Math.random() * (90) + 1));
                        bullet.rot = randRot;
                        bullet.deflect = true;
                    }
                }
            }
        }
    }

    /**
     * For each KFly: runs its health, sight and movement steps, applies hits, crashes it into the
     * player, and turns a death into coins and a pop.
     */
    private void updateKFlies(float delta) {
        for (int i = 0; i < map.getKFliesList().size; i++) {
            KFly kFly = map.getKFliesList().get(i);

            kFly.checkHealth();
            kFly.checkSights(player.pos);
            kFly.move(delta, player.pos);

            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (!bullet.enemy) {
                    if (bullet.getBounds().overlaps(kFly.getBounds())){
                        worldObject.getBulletsList().removeIndex(b);
                        kFly.hit = true;
                        kFly.hitDmg = bullet.dmg;
                        AudioController.playWormHit();
                    }
                }
            }
            // A touching bouncy bullet detonates and sets bhit directly; there is no range window.
            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                if (bullet.getBounds().overlaps(kFly.getBounds())){
                    bullet.boom = true;
                    kFly.bhit = true;
                }
            }

            // Touching the player kills the fly even when the player cannot be hurt. Damage is
            // applied only while the player is readyToHit.
            if (player.getBounds().overlaps(kFly.getBounds())) {
                kFly.dead = true;
                if (player.readyToHit && !player.dead)  {
                    player.hit = true;
                    player.calculateHit(kFly.vel.x, kFly.dmg);
                    AudioController.playPlayerHit();
                }
            }

            // Drops 5 to 10 coins, then the fly leaves the list with a pop.
            if (kFly.dead && !kFly.vomitCoins) {
                for (int c = 0; c < (int) (5 + (float) ((Math.random()) * 6)); c++) {
                    worldObject.getCoinsList().add(new Coin(atlas, kFly.pos, c, false, 3, "chip", 0.08f));
                }
                kFly.vomitCoins = true;
            }

            if (kFly.dead) {
                map.getKFliesList().removeIndex(i);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(kFly.pos.x, kFly.pos.y),
                        true, EffectAnimation.KFLY_POP, 0, 0));
            }
        }
    }

    /**
     * For each frog: wakes it when the player comes near, steps an active frog, exchanges damage,
     * applies spikes, and handles death.
     */
    private void updateFrogs(float delta) {
        for (int i = 0; i < map.getFrogsList().size; i++) {
            Frog frog = map.getFrogsList().get(i);
            // An inactive frog does not move. It wakes once the player is within 15 units
            // horizontally and between 5 below and 6 above it, and it stays awake.
            if (frog.active) {
                frog.moveFrog(delta);
                frog.checkPlayerPos(player.pos.x);
                frog.doJump(delta);
                frog.doTurn(delta);
                frog.checkHealth(delta);
            }

            if (!frog.active) {
                if (player.pos.x > frog.pos.x - 15 && player.pos.x < frog.pos.x + 15 &&
                        player.pos.y > frog.pos.y - 5  && player.pos.y < frog.pos.y + 6) {
                    frog.active = true;
                }
            }

            // Contact deals 2 damage with the frog's horizontal speed as knockback, even while the
            // frog is inactive.
            if (player.getBounds().overlaps(frog.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(frog.vel.x, 2);
                AudioController.playPlayerHit();
            }

            // check player bullet collsions
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (bullet.getBounds().overlaps(frog.getBounds()) && !bullet.enemy) {
                    frog.hit = true;
                    frog.hitDmg = bullet.dmg;
                    worldObject.getBulletsList().removeIndex(b);
                    AudioController.playWormHit();
                }
            }

            // collision with bouncy bullets
            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                if (bullet.getBounds().overlaps(frog.getBounds())){
                    bullet.boom = true;
                }
                if (bullet.boom && frog.pos.x > bullet.pos.x -3 &&
                        frog.pos.x + frog.getBounds().width < bullet.pos.x + 3) {
                    frog.bhit = true;
                }
            }

            // death by spikes
            for (Spikes spike : map.getSpikesList()) {
                // Spikes only set health to 0; dead is not set here, so removal comes on a later
                // frame.
                if (frog.getBounds().overlaps(spike.getBounds())) {
                    frog.health = 0;
                }
            }

            // Removal and the coin drop are separate checks. Both run on the frame dead is seen,
            // and the drop is 7 to 14 coins.
            if (frog.dead) {
                map.getFrogsList().removeIndex(i);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(frog.pos.x, frog.pos.y),
                        true, EffectAnimation.FROG_POP, 0, 0));
            }
            if (frog.dead && !frog.vomitCoins) {
                for (int c = 0; c < (int) (7 + (float) ((Math.random()) * 8)); c++) {
                    worldObject.getCoinsList().add(new Coin(atlas, frog.pos, c, false, 3, "chip", 0.08f));
                }
                frog.vomitCoins = true;
            }
        }
    }

    /**
     * Follows the same flow as updateFrogs, except that checkPlayerPos runs last in the active
     * step. A death drops more coins and a brood of froglets, and spikes are checked last.
     */
    private void updateMFrogs(float delta) {
        for (int i = 0; i < map.getMFrogsList().size; i++) {
            MFrog frog = map.getMFrogsList().get(i);
            if (frog.active) {
                frog.moveFrog(delta);
                frog.doJump(delta);
                frog.doTurn(delta);
                frog.checkHealth(delta);
                frog.checkPlayerPos(player.pos.x);
            }

            if (!frog.active) {
                if (player.pos.x > frog.pos.x - 15 && player.pos.x < frog.pos.x + 15 &&
                        player.pos.y > frog.pos.y - 5  && player.pos.y < frog.pos.y + 6) {
                    frog.active = true;
                }
            }

            if (player.getBounds().overlaps(frog.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(frog.vel.x, 2);
                AudioController.playPlayerHit();
            }

            // check player bullet collsions
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (bullet.getBounds().overlaps(frog.getBounds()) && !bullet.enemy) {
                    frog.hit = true;
                    frog.hitDmg = bullet.dmg;
                    worldObject.getBulletsList().removeIndex(b);
                    AudioController.playWormHit();
                }
            }

            // collision with bouncy bullets
            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                if (bullet.getBounds().overlaps(frog.getBounds())){
                    bullet.boom = true;
                }
                if (bullet.boom && frog.pos.x > bullet.pos.x -3 &&
                        frog.pos.x + frog.getBounds().width < bullet.pos.x + 3) {
                    frog.bhit = true;
                }
            }

            if (frog.dead) {
                map.getMFrogsList().removeIndex(i);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(frog.pos.x, frog.pos.y),
                        true, EffectAnimation.M_FROG_POP, 0, 0));
            }
            if (frog.dead && !frog.vomitCoins) {
                // Drops 12 to 21 coins.
                for (int c = 0; c < (int) (12 + (float) ((Math.random()) * 10)); c++) {
                    worldObject.getCoinsList().add(new Coin(atlas, frog.pos, c, false, 3, "chip", 0.08f));
                }
                frog.vomitCoins = true;
            }
            if (frog.dead &&  !frog.vomitFroglets) {
                // 5 to 10 froglets appear half a unit right of the frog, once, guarded by
                // vomitFroglets.
                for (int c = 0; c < (int) (5 + (float) ((Math.random()) * 6)); c++) {
                    worldObject.getFrogletsList().add(new Froglet(atlas, new Vector2(frog.pos.x +  0.5f, frog.pos.y), 2, "froglet", 0.06f));
                }
                frog.vomitFroglets = true;
            }

            // death by spikes
            for (Spikes spike : map.getSpikesList()) {
                if (frog.getBounds().overlaps(spike.getBounds())) {
                    frog.health = 0;
                }
            }
        }
    }

    /**
     * Moves and jumps each froglet. A player bullet, a bouncy bullet or contact with the player
     * pops it; the first two also drop one coin.
     */
    private void updateFroglets(float delta) {
        // A froglet removed by a hit is not checked again, so it drops its one coin once.
        froglets:
        for (Froglet froglet : worldObject.getFrogletsList()) {
            froglet.moveFrog(delta);
            froglet.doJump(delta);

            // player bullet collisions
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                // Only player bullets pop froglets, and the bullet is consumed.
                if (bullet.getBounds().overlaps(froglet.getBounds()) && !bullet.enemy) {
                    worldObject.getFrogletsList().removeValue(froglet, true);
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(froglet.pos.x, froglet.pos.y),
                            true, EffectAnimation.FROGLET_POP, 0, 0));
                    worldObject.getBulletsList().removeIndex(b);
                    worldObject.getCoinsList().add(new Coin(atlas, froglet.pos, 0, false, 3, "chip", 0.08f));
                    continue froglets;
                }
            }

            // collision with bouncy bullets
            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                // A touching bouncy bullet detonates and pops the froglet at once, without a
                // splash window.
                if (bullet.getBounds().overlaps(froglet.getBounds())){
                    bullet.boom = true;
                    worldObject.getFrogletsList().removeValue(froglet, true);
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(froglet.pos.x, froglet.pos.y),
                            true, EffectAnimation.FROGLET_POP, 0, 0));
                    worldObject.getCoinsList().add(new Coin(atlas, froglet.pos, 0, false, 3, "chip", 0.08f));
                    continue froglets;
                }
            }

            // check collision with player
            if (player.getBounds().overlaps(froglet.getBounds())) {
                // Contact pops the froglet without a coin and deals 1 damage if the player can be
                // hit.
                if (player.readyToHit && !player.dead) {
                    player.hit = true;
                    player.calculateHit(froglet.vel.x, 1);
                    AudioController.playPlayerHit();
                }
                worldObject.getFrogletsList().removeValue(froglet, true);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(froglet.pos.x, froglet.pos.y),
                        true, EffectAnimation.FROGLET_POP, 0, 0));
            }
        }
    }

    /**
     * For each mole: runs its tile collision, vertical axis first, then its movement, health
     * check, ambush trigger, damage exchange and death.
     */
    private void updateMoles(float delta) {
        for (Mole mole : map.getMolesList()){

            // collision bounds
            Rectangle moleRect = rectPool.obtain();
            float startX, startY, endX, endY;

            // Uses the same swept-box pattern as the player, with a 1 by 1 box. moleRect is moved
            // before checkTiles, which does not read it.
            mole.vel.scl(delta);

            moleRect.set(mole.pos.x, mole.pos.y, 1, 1);

            startX = mole.pos.x;
            endX = mole.pos.x + 1;
            if (mole.vel.y > 0) {
                startY = endY = mole.pos.y + mole.vel.y + 1;
            } else {
                startY = endY = mole.pos.y + mole.vel.y;
            }
            moleRect.y += mole.vel.y;
            checkTiles((int)startX, (int) endX, (int) startY, (int) endY, moleRect);
            for (Rectangle rect : tiles) {
                if (moleRect.overlaps(rect)) {
                    // A landing sets grounded; a ceiling hit puts the mole one unit below the
                    // tile. Vertical speed stops in both cases.
                    if (mole.vel.y < 0) {
                        mole.pos.y = rect.y + 1;
                        mole.grounded = true;
                    } else {
                        mole.pos.y = rect.y - 1;
                    }
                    mole.vel.y = 0;
                    break;
                }
            }
            moleRect.y = mole.pos.y;

            // The horizontal probe only covers rows from half a unit up to the top of the box, so
            // the floor row under the mole is not read as a wall.
            startY = mole.pos.y + 0.5f;
            endY = mole.pos.y + 1f;
            if (mole.vel.x > 0) {
                startX = endX = mole.pos.x + mole.vel.x + 1;
            } else {
                startX = endX = mole.pos.x + mole.vel.x;
            }
            moleRect.x += mole.vel.x;
            checkTiles((int) startX, (int) endX, (int) startY, (int) endY, moleRect);
            for (Rectangle rect : tiles) {
                if (moleRect.overlaps(rect)) {
                    // A wall puts the mole 1.1 units clear of the tile, for example at 4.1 when it
                    // moves left into the tile at 3, and sets turn.
                    if (mole.vel.x < 0) {
                        mole.pos.x = rect.x + 1.1f;
                    } else {
                        mole.pos.x = rect.x - 1.1f;
                    }
                    mole.turn = true;
                    break;
                }
            }
            moleRect.x = mole.pos.x;

            rectPool.free(moleRect);

            // tile collision end


            mole.vel.scl(1 / delta);

            mole.moveMole(delta);

            mole.checkHealth(delta);

            // The mole springs when the player is between 5 units left and 6 units right of it and
            // within half a unit vertically, until the mole has emerged. The break effect is added
            // on every frame these conditions hold.
            if (player.pos.x > mole.pos.x - 5 && player.pos.x < mole.pos.x + 6 &&
                    player.pos.y > mole.pos.y - 0.5f  && player.pos.y < mole.pos.y + 0.5f && !mole.emerged) {
                mole.spring = true;
                if (mole.spring){
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(mole.pos.x, mole.pos.y),
                            false, EffectAnimation.MOLE_BREAK, 0, 0));
                }
            }

            if (player.getBounds().overlaps(mole.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(mole.vel.x, 1);
                AudioController.playPlayerHit();
            }

            // check player bullet collisions
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                // Bullets are tested against getBoundsForBullets, not against the contact bounds.
                if (bullet.getBounds().overlaps(mole.getBoundsForBullets()) && !bullet.enemy) {
                    mole.hit = true;
                    mole.hitDmg = bullet.dmg;
                    worldObject.getBulletsList().removeIndex(b);
                    AudioController.playWormHit();
                }
            }

            // collision with bouncy bullets
            for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                if (bullet.getBounds().overlaps(mole.getBoundsForBullets())){
                    bullet.boom = true;
                }
                if (bullet.boom && mole.pos.x > bullet.pos.x -3 &&
                        mole.pos.x + mole.getBounds().width < bullet.pos.x + 3) {
                    mole.bhit = true;
                }
            }

            if (mole.dead) {
                map.getMolesList().removeValue(mole, true);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(mole.pos.x, mole.pos.y),
                        true, EffectAnimation.MOLE_POP, 0, 0));
            }

            if (mole.dead && !mole.vomitCoins) {
                // Drops 8 to 20 coins.
                for (int c = 0; c < (int) (8 + (float) ((Math.random()) * 13)); c++) {
                    worldObject.getCoinsList().add(new Coin(atlas, mole.pos, c, false, 3, "chip", 0.08f));
                }
                mole.vomitCoins = true;
            }
        }
    }

    /**
     * Steps the map's crystals and the falling crystals from the mole boss, pops the ones that
     * report cy, and hurts the player on contact.
     */
    private void updateCrystals(float delta) {
        for (Crystal crystal : map.getCrystalsList()) {
            crystal.checkCollision(delta, map.map);
            crystal.moveCrystal(delta);
            crystal.checkPlayer(player.pos);
            // A crystal that reports cy is removed with a pop, but its touch damage is still
            // checked in this frame.
            if (crystal.cy) {
                map.getCrystalsList().removeValue(crystal, true);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(crystal.pos.x, crystal.pos.y),
                        true, EffectAnimation.CRYSTAL_POP, 0, 0));
            }

            // Damage uses getBounds called with 0.25 and 0, and deals 2 with no knockback.
            if (crystal.getBounds(0.25f, 0).overlaps(player.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(0, 2);
                AudioController.playPlayerHit();
            }
        }

        // Falling crystals receive delta through setStartTime every frame and always move.
        // Collision and damage only apply below y 12, and the mole boss spawns them at y 14.
        for (RandomCrystal crystal : worldObject.getRandomCrystalsList()) {
            crystal.setStartTime(delta);
            if (crystal.pos.y < 12) {
                crystal.checkCollision(delta, map.map);
                if (crystal.cy) {
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(crystal.pos.x, crystal.pos.y),
                            true, EffectAnimation.CRYSTAL_POP, 0, 0));
                    worldObject.getRandomCrystalsList().removeValue(crystal, true);
                }
                if (crystal.getBounds(0.25f, 0).overlaps(player.getBounds()) && player.readyToHit && !player.dead) {
                    player.hit = true;
                    player.calculateHit(0, 2);
                    AudioController.playPlayerHit();
                }
            }
            crystal.moveCrystal(delta);
        }
    }

    /**
     * Opens a chest on first touch, then releases its coins one at a time.
     */
    private void updateChests(float delta) {
        for (Chest chest : map.getChestsList()) {
            if (player.getBounds().overlaps(chest.getBounds()) && !chest.activated) {
                AudioController.playChestOpen();
                chest.activated = true;
            }
            // coins pouring out of chest after touching
            if (chest.activated) {
                chest.chestDelay += delta;
                // Releases one coin every 0.055 seconds until c reaches val. For example, at 60
                // frames per second the delay passes 0.055 on every fourth frame, so a chest with
                // a val of 10 empties in about 40 frames.
                if (chest.c < chest.val && chest.chestDelay >= 0.055f) {
                    worldObject.getCoinsList().add(new Coin(atlas, new Vector2(chest.pos.x + 0.25f, chest.pos.y + 0.125f), 0, false, 3, "chip", 0.08f));
                    chest.c++;
                    chest.chestDelay = 0;
                }
            }
        }
    }

    private void updateMissiles(float delta) {
        for (Missile missile : worldObject.getMissileList()) {
            // Each missile steers toward a new copy of the player's position.
            missile.moveMissile(delta, new Vector2(player.pos.x, player.pos.y));
            // A missile whose missileLife exceeds 10 is removed with an explosion.
            if (missile.missileLife > 10) {
                worldObject.getMissileList().removeValue(missile, true);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(missile.pos.x,
                        missile.pos.y), true, EffectAnimation.MISSILE_EXPLODE, 0, 0));
            }

            // collision with player
            if (player.getBounds().overlaps(missile.getBounds())) {
                // Touching the player always destroys the missile. Damage of 2 is applied only
                // while the player is readyToHit.
                worldObject.getMissileList().removeValue(missile, true);
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(missile.pos.x,
                        missile.pos.y), true, EffectAnimation.MISSILE_EXPLODE, 0, 0));
                if (player.readyToHit && !player.dead) {
                    player.hit = true;
                    player.calculateHit(0, 2);
                    AudioController.playPlayerHit();
                }
            }
        }
    }

    /**
     * Chooses the boss routine by world and level id. Level 5 of worlds 1, 2, 3 and 5 each has its
     * own boss; other levels run none.
     */
    private void updateBosses(float delta) {
        if (map.worldId == 1 && map.levelId == 5) {
            updateBoss1(delta);
        }
        if (map.worldId == 2 && map.levelId == 5){
            updateBallBoss(delta);
        }
        if (map.worldId == 3 && map.levelId == 5) {
            updateMoleBoss(delta);
        }
        if (map.worldId == 5 && map.levelId == 5) {
            updateFinalBoss(delta);
        }
    }

    private void updateBoss1(float delta) {

        // A living boss 1 checks tiles, moves, checks health and state, then decides whether to
        // shoot. Its shoot flag is acted on after the bullet and contact checks.
        if (!map.boss1.dead) {
            map.boss1.checkTiles();
            map.boss1.moveBoss(delta);
            map.boss1.checkHealth(delta);
            map.boss1.checkState(delta);

            map.boss1.doShoot(delta);
            // check player bullet collisions
            for (int b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (bullet.getBounds().overlaps(map.boss1.getBounds()) && !bullet.enemy) {
                    map.boss1.hit = true;
                    map.boss1.hitDmg = bullet.dmg;
                    worldObject.getBulletsList().removeIndex(b);
                    AudioController.playWormHit();
                }
            }

            if (player.getBounds().overlaps(map.boss1.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(0, 2);
                AudioController.playPlayerHit();
            }
            if (map.boss1.shoot) {
                worldObject.getBulletsList().add(new Bullet(atlas, map.boss1.pos,
                        map.boss1.facingRight, Bullet.BOSS1_BULLET, 90, 0,1, "", 0));
                map.boss1.shoot = false;
            }
        } else if (map.boss1.dead) {
            // In the death sequence, doDeath drives burst and postBurst. Each burst adds a hurt
            // effect up to one unit off the boss's position on each axis; postBurst adds the death
            // effect and sets goodToGo.
            map.boss1.doDeath(delta);

            if (map.boss1.burst) {
                float rx = (float)(-1 + (Math.random() * 2));
                float ry = (float)(-1 + (Math.random() * 2));
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(map.boss1.pos.x + rx,
                        map.boss1.pos.y + ry), true, EffectAnimation.BOSS1_HURT, 0, 0));
                map.boss1.burst = false;
            }

            if (map.boss1.postBurst) {
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(map.boss1.pos.x,
                        map.boss1.pos.y), true, EffectAnimation.BOSS1_DEAD, 0, 0));
                map.boss1.postBurst = false;
                map.boss1.goodToGo = true;
            }

            // goodToGo is not cleared in this method, so from then on this block runs every frame.
            // It builds the end marker, builds a chest while the lvldata entry 2_1 is false, and
            // writes two tiles from tileset index 2 into cells (10, 9) and (11, 9) of layer index
            // 2, creating the cells if they are empty.
            if (map.boss1.goodToGo) { // end
                map.buildEndMarker();
                if (!PlayerStats.lvldata.getBoolean("2_1")) {
                    map.buildChest();
                }
                TiledMapTileLayer l = (TiledMapTileLayer) map.map.getLayers().get(2);
                TiledMapTileSet set = map.map.getTileSets().getTileSet(2);
                TiledMapTileLayer.Cell cell;
                TiledMapTileLayer.Cell cell2;
                cell = l.getCell(10, 9);
                cell2 = l.getCell(11, 9);
                if (cell == null) {
                    cell = new TiledMapTileLayer.Cell();
                    l.setCell(10, 9, cell);
                }
                if (cell2 == null) {
                    cell2 = new TiledMapTileLayer.Cell();
                    l.setCell(11, 9, cell2);
                }
                cell2.setTile(set.getTile(55));
                cell.setTile(set.getTile(53));
            }
        }
    }

    private void updateBallBoss(float delta) {
        // Repeats the world and level check that updateBosses has already made.
        if (map.worldId == 2 && map.levelId == 5) {

            if (!map.ballBoss.dead) {
                map.ballBoss.setState(delta);
                map.ballBoss.move(delta);
                map.ballBoss.setPlayerPos(player.pos);
                map.ballBoss.checkHealth(delta);
                int b;
                // ball bullet shooting
                if (map.ballBoss.doShoot) {
                    // Fires eight bullets in a ring 45 degrees apart, starting at the boss's
                    // chosen rotation. For example, a start of 90 gives 90, 45, 0 and so on down
                    // to -225.
                    float rot = map.ballBoss.getBulletRotation();
                    for (b = 0; b < 8; b++) {
                        worldObject.getBulletsList().add(new Bullet(atlas, new Vector2(map.ballBoss.pos.x + 0.5f,
                                map.ballBoss.pos.y + 0.5f), true, Bullet.BALL_BOSS_BULLET, rot, 0, 5,"ballbullet", 0.1f));
                        rot -= 45f;
                    }
                    map.ballBoss.doShoot = false;
                }

                if (player.getBounds().overlaps(map.ballBoss.getBounds()) && player.readyToHit && !player.dead) {
                    player.hit = true;
                    player.calculateHit(0, 2);
                    AudioController.playPlayerHit();
                }
                // factor in explosion half-health
                if (map.ballBoss.health <= map.ballBoss.maxHealth / 2f && !map.ballBoss.halfHealth) {
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(map.ballBoss.pos.x,
                            map.ballBoss.pos.y), true, EffectAnimation.BALLBOSS_HURT, 0, 0));
                    map.ballBoss.halfHealth = true;
                }

                for (b = 0; b < worldObject.getBulletsList().size; b++) {
                    Bullet bullet = worldObject.getBulletsList().get(b);
                    if (bullet.getBounds().overlaps(map.ballBoss.getBounds()) && !bullet.enemy) {
                        map.ballBoss.hit = true;
                        map.ballBoss.hitDmg = bullet.dmg;
                        worldObject.getBulletsList().removeIndex(b);
                        AudioController.playWormHit();
                    }
                }

                for (int c = 0; c < worldObject.getBouncyBulletsList().size; c++) {
                    BouncyBullet bullet = worldObject.getBouncyBulletsList().get(c);
                    if (bullet.getBounds().overlaps(map.ballBoss.getBounds())) {
                        bullet.boom = true;
                    }
                    if (bullet.boom && map.ballBoss.pos.x > bullet.pos.x - 3 &&
                            map.ballBoss.pos.x + map.ballBoss.getBounds().width < bullet.pos.x + 3) {
                        map.ballBoss.bhit = true;
                    }
                }
            } else if (map.ballBoss.dead) {
                map.ballBoss.doDeath(delta);

                if (map.ballBoss.burst) {
                    float rx = (float)(-1 + (Math.random() * 2));
                    float ry = (float)(-1 + (Math.random() * 2));
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(map.ballBoss.pos.x + rx,
                            map.ballBoss.pos.y + ry), true, EffectAnimation.BOSS1_HURT, 0, 0));
                    map.ballBoss.burst = false;
                }

                if (map.ballBoss.postBurst) {
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(map.ballBoss.pos.x,
                            map.ballBoss.pos.y), true, EffectAnimation.BALL_BOSS_DEAD, 0, 0));
                    map.ballBoss.postBurst = false;
                    map.ballBoss.goodToGo = true;
                }

                // Same ending as boss 1, but the chest depends on the lvldata entry 3_1 and the
                // tiles go into cells (19, 8) and (18, 8).
                if (map.ballBoss.goodToGo) { // end
                    map.buildEndMarker();
                    if (!PlayerStats.lvldata.getBoolean("3_1")) {
                        map.buildChest();
                    }
                    TiledMapTileLayer l = (TiledMapTileLayer) map.map.getLayers().get(2);
                    TiledMapTileSet set = map.map.getTileSets().getTileSet(2);
                    TiledMapTileLayer.Cell cell;
                    TiledMapTileLayer.Cell cell2;
                    cell = l.getCell(19, 8);
                    cell2 = l.getCell(18, 8);
                    if (cell == null) {
                        cell = new TiledMapTileLayer.Cell();
                        l.setCell(19, 8, cell);
                    }
                    if (cell2 == null) {
                        cell2 = new TiledMapTileLayer.Cell();
                        l.setCell(18, 8, cell2);
                    }
                    cell2.setTile(set.getTile(101));
                    cell.setTile(set.getTile(104));
                }
            }
        }
    }

    private void updateMoleBoss(float delta) {
        if (!map.moleBoss.dead) {
            map.moleBoss.setState(delta);
            map.moleBoss.moveMoleBoss(delta);
            map.moleBoss.checkHealth(delta);

            // Each drop spawns rainMult falling crystals at y 14, at a random x from 1 up to 18;
            // updateCrystals handles them from then on.
            if (map.moleBoss.drop) {
                for (int i = 0; i < map.moleBoss.rainMult; i++) { // drop rainMult crystals
                    float randX = 1 + ((float) Math.random() * 17); // 1 .. 18
                    Vector2 cPos = new Vector2(randX, 14);
                    worldObject.getRandomCrystalsList().add(new RandomCrystal(atlas, cPos));
                }
                map.moleBoss.drop = false;
            }

            if (player.getBounds().overlaps(map.moleBoss.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(0, 2);
                AudioController.playPlayerHit();
            }
            int b;
            // crystal bullet shooting
            if (map.moleBoss.shoot) {
                // Fires three crystal bullets, starting at -80 and stepping down by
                // getCrystalRotation. For example, a step of 10 gives -80, -90 and -100.
                float rot = -80f;
                for (b = 0; b < 3; b++) {
                    worldObject.getBulletsList().add(new Bullet(atlas, map.moleBoss.pos,
                            map.moleBoss.facingRight, Bullet.CRYSTAL_BULLET, rot, 0, 1, "", 0));
                    rot -= map.moleBoss.getCrystalRotation();
                }
                map.moleBoss.shoot = false;
            }

            for (b = 0; b < worldObject.getBulletsList().size; b++) {
                Bullet bullet = worldObject.getBulletsList().get(b);
                if (bullet.getBounds().overlaps(map.moleBoss.getBounds()) && !bullet.enemy) {
                    map.moleBoss.hit = true;
                    map.moleBoss.hitDmg = bullet.dmg;
                    worldObject.getBulletsList().removeIndex(b);
                    AudioController.playWormHit();
                }
            }
        } else if (map.moleBoss.dead) {
            map.moleBoss.doDeath(delta);

            // The mole boss's bursts scatter up to 2 units on each axis and use the boss's facing.
            if (map.moleBoss.burst) {
                float rx = (float)(-2 + (Math.random() * 4));
                float ry = (float)(-2 + (Math.random() * 4));
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(map.moleBoss.pos.x + rx,
                        map.moleBoss.pos.y + ry), map.moleBoss.facingRight, EffectAnimation.BOSS1_HURT, 0, 0));
                map.moleBoss.burst = false;
            }

            if (map.moleBoss.postBurst) {
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(map.moleBoss.pos.x,
                        map.moleBoss.pos.y), true, EffectAnimation.MOLE_BOSS_DEAD, 0, 0));
                map.moleBoss.postBurst = false;
                map.moleBoss.goodToGo = true;
            }

            // Same ending as boss 1, but the chest depends on the lvldata entry 4_1 and the tiles
            // go into cells (15, 7) and (14, 7).
            if (map.moleBoss.goodToGo) { // end
                map.buildEndMarker();
                if (!PlayerStats.lvldata.getBoolean("4_1")) {
                    map.buildChest();
                }
                TiledMapTileLayer l = (TiledMapTileLayer) map.map.getLayers().get(2);
                TiledMapTileSet set = map.map.getTileSets().getTileSet(2);
                TiledMapTileLayer.Cell cell;
                TiledMapTileLayer.Cell cell2;
                cell = l.getCell(15, 7);
                cell2 = l.getCell(14, 7);
                if (cell == null) {
                    cell = new TiledMapTileLayer.Cell();
                    l.setCell(15, 7, cell);
                }
                if (cell2 == null) {
                    cell2 = new TiledMapTileLayer.Cell();
                    l.setCell(14, 7, cell2);
                }
                cell2.setTile(set.getTile(112));
                cell.setTile(set.getTile(115));
            }
        }
    }

    private void updateFinalBoss(float delta) {
        FinalBoss boss = map.finalBoss;

        // The map size is passed to the boss every frame, before its state update.
        boss.setMapWidth(map.WIDTH);
        boss.setMapHeight(map.HEIGHT);

        if (!boss.dead) {
            // changeState receives the world's missile and bouncy bullet lists.
            boss.changeState(delta, worldObject.getMissileList(), worldObject.getBouncyBulletsList());
            boss.moveFinalBoss(delta);
            boss.checkHealth(delta);
            boss.doTimer(delta);

            Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(touchPos);

            // collisions with player
            if (player.getBounds().overlaps(boss.getBounds()) && player.readyToHit && !player.dead) {
                player.hit = true;
                player.calculateHit(0, 1);
                AudioController.playPlayerHit();
            }

            // missile collision with power tower
            for (Missile missile : worldObject.getMissileList()) {
                // Only a ready missile that hits the power tower bounds counts. It sets
                // towerPowerHit and is removed with an explosion.
                if (missile.getBounds().overlaps(boss.getPowerTowerBounds()) && missile.ready) {
                    boss.towerPowerHit = true;
                    worldObject.getMissileList().removeValue(missile, true);
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(missile.pos.x,
                            missile.pos.y), true, EffectAnimation.MISSILE_EXPLODE, 0, 0));
                }
            }

            // collision with bullet
            for (Bullet bullet : worldObject.getBulletsList()){
                // Every overlapping bullet, enemy or player, is handled. While isProtected is set,
                // the bullet is deflected into an enemy bullet as at barriers; otherwise it deals
                // its dmg and is removed.
                if (bullet.getBounds().overlaps(boss.getBounds())) {
                    if (!boss.isProtected) {
                        AudioController.playWormHit();
                        boss.hit = true;
                        boss.hitDmg = bullet.dmg;
                        worldObject.getBulletsList().removeValue(bullet, true);
                    } else {
                        worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(boss.pos.x, boss.pos.y),
                                bullet.facingRight, EffectAnimation.DEFLECT_EFFECT, 0, 0));
                        bullet.enemy = true;
                        float randRot = (float)((45.0) + (Math.random() * (90) + 1));
                        bullet.rot = randRot;
                        bullet.deflect = true;
                    }
                }
            }

        } else if (boss.dead) {
            boss.doDeath(delta);

            if (boss.burst) {
                float rx = (float)(-1 + (Math.random() * 2));
                float ry = (float)(-1 + (Math.random() * 2));
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(boss.pos.x + rx,
                        boss.pos.y + ry), true, EffectAnimation.BOSS1_HURT, 0, 0));
                boss.burst = false;
            }

            if (boss.postBurst) {
                worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(boss.pos.x,
                        boss.pos.y), true, EffectAnimation.BOSS1_DEAD, 0, 0));
                boss.postBurst = false;
                boss.goodToGo = true;
            }

            // Unlike the other bosses, the chest is built without a lvldata check. The tiles go
            // into cells (14, 7) and (15, 7).
            if (boss.goodToGo) { // end level
                map.buildEndMarker();
                map.buildChest();
                TiledMapTileLayer l = (TiledMapTileLayer) map.map.getLayers().get(2);
                TiledMapTileSet set = map.map.getTileSets().getTileSet(2);
                TiledMapTileLayer.Cell cell;
                TiledMapTileLayer.Cell cell2;
                cell = l.getCell(14, 7);
                cell2 = l.getCell(15, 7);
                if (cell == null) {
                    cell = new TiledMapTileLayer.Cell();
                    l.setCell(14, 7, cell);
                }
                if (cell2 == null) {
                    cell2 = new TiledMapTileLayer.Cell();
                    l.setCell(15, 7, cell2);
                }
                cell2.setTile(set.getTile(108));
                cell.setTile(set.getTile(106));
            }
        }
    }

    /**
     * Activates a checkpoint when the player touches it, restores health, and records the
     * checkpoint as the respawn point.
     */
    private void checkCheckpoints(float delta) {
        int count = map.getChecksList().size;
        for (int i = 0; i < count; i++) {
            Checkpoint check = map.getChecksList().get(i);
            // Only checkpoints whose sphere touches the camera frustum react. The sphere's centre
            // lies 0.5625 in from the origin on both axes, with the same radius.
            if (cam.frustum.sphereInFrustum(new Vector3(check.pos.x + 0.5625f, check.pos.y + 0.5625f, 0), (0.5625f))) {
                check.checkContact();
                // For each checkpoint in the list, this one included, the loop adds a message
                // effect at this checkpoint and clears that checkpoint's activated and ready
                // flags. This checkpoint is then set active, and the player's health becomes 5.
                if (!check.activated && player.getBounds().overlaps(check.getBounds())) {
                    for (Checkpoint otherCheck : map.getChecksList()) {
                        // activation
                        worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(check.pos.x,
                                check.pos.y), true, EffectAnimation.CHECKPOINT_MSG, 0, 0));
                        otherCheck.activated = false;
                        otherCheck.ready = false;
                    }
                    check.activated = true;
                    player.health = 5; //restore health
                    // updatePlayer compares this saved position with spawnLocation to decide
                    // whether a respawn costs coins.
                    PlayerStats.setLastCheckPos(new Vector2(check.pos.x, check.pos.y)); //set the checkpoint pos
                }
            }
        }
    }

    /**
     * Spike damage is the spike's DMG with no knockback. Frogs check spikes in their own updaters.
     */
    private void updateSpikes(float delta) {
        for (Spikes spike : map.getSpikesList()) {
            if (spike.getBounds().overlaps(player.getBounds()) &&
                    player.readyToHit &&
                    !player.dead) {
                player.hit = true;
                player.calculateHit(0, spike.DMG);
                AudioController.playPlayerHit();
            }
        }
    }

    /**
     * Bricks absorb player bullets and record the damage, and bricks that report gone leave the
     * list. checkPlayerTileCollisions also treats bricks as solid.
     */
    private void updateBricks(float delta) {
        for (Brick brick : map.getBricksList()) {
            brick.checkHealth();
            if (brick.gone) {
                map.getBricksList().removeValue(brick, true);
            }
            for (Bullet bullet : worldObject.getBulletsList()){
                if (bullet.getBounds().overlaps(brick.getBounds()) && !bullet.enemy) {
                    worldObject.getBulletsList().removeValue(bullet, true);
                    brick.hit = true;
                    brick.hitDmg = bullet.dmg;
                }
            }
        }
    }

    private void updateStalkers(float delta) {
        for (Stalker stalker : map.getStalkersList()) {

        }
    }

    /**
     * Advances each blast and removes it once goodToGo is set. Damage from blasts is applied in
     * the worm, baby worm and player updaters.
     */
    private void updateBlastRadius(float delta) {
        for (BlastRadius blast : worldObject.getBlastRadiusList()) {
            blast.doBlastRadius(delta);
            if (blast.goodToGo) {
                worldObject.getBlastRadiusList().removeValue(blast, true);
            }
        }
    }

    /**
     * Resolves the player against solid tiles, bricks and one-way platform cells, horizontal axis
     * first, then calls movePlayer with the resolved velocity. When the guard below skips the
     * block, movePlayer is not called here either.
     */
    private void checkPlayerTileCollisions(float delta) {
        if (!player.mountedChargerSet && !player.chargerHop) { // disable tile collision when going into charger

            float startX, startY, endX, endY;

            // vel now holds this frame's step. For example, 6 per second at a delta of 1/60
            // becomes 0.1.
            player.vel.scl(delta);

            Rectangle playerRect = rectPool.obtain();
            // playerRect is the full 1 by 1 body used against tiles and bricks. playerPlat is a
            // box half a unit wide used against platforms.
            playerRect.set(player.pos.x, player.pos.y,1, 1);

            Rectangle playerPlat = rectPool.obtain();
            playerPlat.set(player.pos.x, player.pos.y, 0.5f, 1);

            startY = player.pos.y;
            endY = player.pos.y + 1;
            // Only the column on the leading side is probed: 0.75 in from the left when moving
            // right, 0.25 when moving left. For example, at x 3.2 with a step of 0.1 to the right,
            // the probe is column 4.
            if (player.vel.x > 0) {
                startX = endX = player.pos.x + player.vel.x + 0.75f;
            } else {
                startX = endX = player.pos.x + player.vel.x + 0.25f;
            }
            playerRect.x += player.vel.x;
            checkTiles((int)startX, (int)endX, (int)startY,(int)endY, playerRect);
            for (Rectangle rect : tiles) {
                if (playerRect.overlaps(rect)) {
                    // A wall or brick only sets vel.x to 0; the player is not pushed out.
                    player.vel.x = 0;
                    break;
                }
            }
            // brick collision
            for (Brick brick : map.getBricksList()) {
                if (playerRect.overlaps(brick.getBounds())) {
                    player.vel.x  = 0;
                    break;
                }
            }

            playerRect.x = player.pos.x;

            // playerPlat is shifted 0.25 to the right, so it covers the middle half of the
            // player's body.
            playerPlat.x = player.pos.x + 0.25f;
            startX = player.pos.x + 0.25f;
            endX = player.pos.x + 0.75f;
            // The vertical probe covers the columns under that middle half, in the row just above
            // the head when rising or at the feet when falling.
            if (player.vel.y > 0) {
                startY = endY = player.pos.y + player.vel.y + 1;
            } else {
                startY = endY = player.pos.y + player.vel.y;
            }
            playerRect.y += player.vel.y;
            playerPlat.y += player.vel.y;
            // Both calls probe the same range, and checkTiles does not read its rectangle
            // argument, so the second call refills tiles and plats with the same cells.
            checkTiles((int)startX, (int)endX, (int)startY, (int)endY, playerRect);
            checkTiles((int)startX, (int)endX, (int)startY, (int)endY, playerPlat);
            for (Rectangle rect : tiles) {
                if (playerRect.overlaps(rect)) {
                    // A tile landing sets grounded and clears both moving-platform grounded flags;
                    // a ceiling hit puts the player one unit below the tile. While lim is set,
                    // hitting a tile from either direction deals 5 damage.
                    if (player.vel.y < 0) {
                        player.pos.y = rect.y + 1;
                        player.grounded = true;
                        player.mPlatGrounded = false;
                        player.fPlatGrounded = false;
                    } else {
                        player.pos.y = rect.y - 1;
                    }
                    if (player.lim) { // when player hits the ceiling in special case
                        player.hit = true;
                        player.calculateHit(0, 5);
                    }
                    player.vel.y = 0;
                    break;
                }
            }
            // Platforms are one-way. A falling player lands only if its feet are at or above 0.7
            // into the cell. For example, a cell in row 5 catches a player at 5.8 but lets one at
            // 5.4 pass through.
            for (Rectangle rect : plats) {
                if (playerPlat.overlaps(rect)){
                    if (player.vel.y < 0) {
                        if (player.pos.y >= rect.y + 0.7f) {
                            player.pos.y = rect.y + 1;
                            player.vel.y = 0;
                            player.grounded = true;
                            player.mPlatGrounded = false;
                            player.fPlatGrounded = false;
                        }
                    }
                    break;
                }
            }

            // Landing on a brick works like landing on a tile; meeting a brick from below only
            // stops vertical motion.
            for (Brick brick : map.getBricksList()) {
                if (playerRect.overlaps(brick.getBounds())){
                    if (player.vel.y < 0) {
                        player.pos.y = brick.getBounds().y + 1;
                        player.grounded = true;
                        player.mPlatGrounded = false;
                        player.fPlatGrounded = false;
                    }
                    player.vel.y = 0;
                    break;
                }
            }

            playerPlat.y = player.pos.y;
            playerRect.y = player.pos.y;

            // The velocity goes back to per-second units before movePlayer applies it.
            player.vel.scl(1 / delta);

            rectPool.free(playerRect);
            rectPool.free(playerPlat);

            player.movePlayer(delta);
        }
    }

    /**
     * Lands a falling player on mushroom platforms, point-to-point platforms and flies, copying
     * their velocity into platVel. This runs after the player has already moved this frame.
     */
    private void checkMovingPlatCollisions(float delta) {
        // for mushroom platforms
        for (int i = 0; i < map.movingPlatsList.size; i++) {
            MovingPlat movingPlat = map.movingPlatsList.get(i);
            // A landing needs overlap, downward speed and the player's y above the platform's
            // mid-height. For example, a platform at 4 only catches the player above 4.5, and the
            // player is then placed one unit above it.
            if (player.getBounds().overlaps(movingPlat.getBounds()) &&
                    player.vel.y < 0 && player.pos.y > movingPlat.pos.y + 0.5f) {
                player.vel.y = 0;
                player.pos.y = movingPlat.pos.y + 1;
                player.platVel.x = movingPlat.vel.x;
                player.mPlatGrounded = true;
                if (player.mPlatGrounded) {
                    player.platVel.x = movingPlat.vel.x;
                    player.platVel.y = movingPlat.vel.y;
                } else {
                    player.platVel.x = 0;
                    player.platVel.y = 0;
                }
            }
        }

        // for new moving platforms - point to point system
        for (int i = 0; i < map.getMovingPlats2List().size; i++) {
            MovingPlat2 movingPlat = map.getMovingPlats2List().get(i);
            if (player.getBounds().overlaps(movingPlat.getBounds()) &&
                    player.vel.y < 0 && player.pos.y > movingPlat.pos.y + 0.5f) {
                player.vel.y = 0;
                player.pos.y = movingPlat.pos.y + 1;
                player.platVel.x = movingPlat.vel.x;
                player.mPlatGrounded = true;
                if (player.mPlatGrounded) {
                    player.platVel.x = movingPlat.vel.x;
                    player.platVel.y = movingPlat.vel.y;
                } else {
                    player.platVel.x = 0;
                    player.platVel.y = 0;
                }
            }
        }

        // for fly plats
        for (int i = 0; i < map.getFliesList().size; i++) {
            Fly fly = map.getFliesList().get(i);
            // Flies carry the player half a unit above their y, and they catch a player who is
            // above fly.y plus 0.1.
            if (player.getBounds().overlaps(fly.getBounds()) &&
                    player.vel.y < 0 && player.pos.y > fly.pos.y + 0.1f) {
                player.vel.y = 0;
                player.pos.y = fly.pos.y + 0.5f;
                player.fPlatGrounded = true;
                if (player.fPlatGrounded) {
                    player.platVel.x = fly.vel.x;
                    player.platVel.y = fly.vel.y;
                } else {
                    player.platVel.x = 0;
                    player.platVel.y = 0;
                }
            }
        }
    }

    /**
     * Resolves each charger ride's 2 by 1.75 box against tiles, horizontal axis first, then moves
     * the ride.
     */
    private void checkChargerRideTileCollisions(float delta) {
        for (int i = 0; i < worldObject.getChargerRideList().size; i++) {
            ChargerRide ride = worldObject.getChargerRideList().get(i);

            //charger ride collision bounds
            Rectangle chargerRect = rectPool.obtain();
            float startX, startY, endX, endY;

            ride.vel.scl(delta);

            chargerRect.set(ride.pos.x, ride.pos.y, 2, 1.75f);

            startY = ride.pos.y;
            endY = ride.pos.y + 1.75f;
            if (ride.vel.x > 0) {
                startX = endX = ride.pos.x + ride.vel.x + 2;
            } else {
                startX = endX = ride.pos.x + ride.vel.x;
            }
            chargerRect.x += ride.vel.x;
            checkTiles((int)startX, (int) endX, (int) startY, (int) endY, chargerRect);
            for (Rectangle rect : tiles) {
                if (chargerRect.overlaps(rect)) {
                    // A wall stops the ride horizontally without pushing it out.
                    ride.vel.x = 0;
                    break;
                }
            }
            chargerRect.x = ride.pos.x;

            startX = ride.pos.x;
            endX = ride.pos.x + 2;
            if (ride.vel.y > 0) {
                startY = endY = ride.pos.y + ride.vel.y + 1.75f;
            } else {
                startY = endY = ride.pos.y + ride.vel.y;
            }
            chargerRect.y += ride.vel.y;
            checkTiles((int)startX, (int) endX, (int) startY, (int) endY, chargerRect);
            for (Rectangle rect : tiles) {
                if (chargerRect.overlaps(rect)) {
                    // Only a landing changes the ride's position and sets grounded; a ceiling hit
                    // just stops vertical motion.
                    if (ride.vel.y < 0) {
                        ride.pos.y = rect.y + 1;
                        ride.grounded = true;
                    }
                    ride.vel.y = 0;
                    break;
                }
            }
            chargerRect.y = ride.pos.y;

            rectPool.free(chargerRect);

            // charger ride collision end

            ride.move(delta);

            // ride.move runs while vel still holds the per-frame step. The scaling back happens
            // after it, the reverse of the player routine.
            ride.vel.scl(1 / delta);
        }
    }

    /**
     * Uses the same pattern for walkers, taking the box from their bounds and probing rows up to 4
     * units above their base.
     */
    private void checkWalkerCollisions(float delta) {
        for (int i = 0; i < map.getWalkersList().size; i++) {
            Walker walker = map.getWalkersList().get(i);

            //walker collision bounds
            Rectangle walkerRect = rectPool.obtain();
            float startX, startY, endX, endY;

            walker.vel.scl(delta);

            walkerRect.set(walker.getBounds());

            startY = walker.pos.y;
            endY = walker.pos.y + 4;
            if (walker.vel.x > 0) {
                startX = endX = walker.getBounds().x + walker.vel.x + walker.getBounds().width;
            } else {
                startX = endX = walker.getBounds().x + walker.vel.x;
            }
            walkerRect.x += walker.vel.x;
            checkTiles((int)startX, (int) endX, (int) startY, (int) endY, walkerRect);
            for (Rectangle rect : tiles) {
                if (walkerRect.overlaps(rect)) {
                    walker.vel.x = 0;
                    break;
                }
            }
            walkerRect.x = walker.getBounds().x;

            startX = walker.getBounds().x;
            endX = walker.getBounds().x + walker.getBounds().width;
            if (walker.vel.y > 0) {
                startY = endY = walker.pos.y + walker.vel.y + 4;
            } else {
                startY = endY = walker.pos.y + walker.vel.y;
            }
            walkerRect.y += walker.vel.y;
            checkTiles((int)startX, (int) endX, (int) startY, (int) endY, walkerRect);
            for (Rectangle rect : tiles) {
                if (walkerRect.overlaps(rect)) {
                    if (walker.vel.y < 0) {
                        walker.pos.y = rect.y + 1;
                        walker.grounded = true;
                    }
                    walker.vel.y = 0;
                    break;
                }
            }
            walkerRect.y = walker.pos.y;

            rectPool.free(walkerRect);

            // walker collision end

            walker.move(delta);

            // walker.move also runs while vel still holds the per-frame step.
            walker.vel.scl(1 / delta);
        }
    }

    /**
     * Tests each bullet's bounds against the tile column it is moving into. A bullet that hits is
     * removed and leaves an impact effect.
     */
    private void checkBulletTileCollisions(float delta) {
        for (int i = 0; i < worldObject.getBulletsList().size; i++) {
            Bullet bullet = worldObject.getBulletsList().get(i);

            // collision bounds
            int startX, startY, endX, endY;

            bullet.vel.scl(delta);

            startY = (int) (bullet.pos.y + bullet.offsetY);
            endY = (int) (bullet.pos.y + bullet.offsetY + bullet.height);
            if (bullet.vel.x > 0) {
                // A bullet moving right probes the column one unit beyond its right edge after the
                // step; a bullet moving left probes the column of its left edge. For example, x
                // 5.2, width 0.5 and a step of 0.3 give column 7.
                startX = endX = (int) (bullet.pos.x + bullet.vel.x + bullet.width + 1);
            } else {
                startX = endX = (int) (bullet.pos.x + bullet.vel.x);
            }
            // The bullet's own bounds are shifted by the step for the test and restored
            // afterwards.
            bullet.getBounds().x += bullet.vel.x;
            checkTiles(startX, endX, startY, endY, bullet.getBounds());
            for (Rectangle rect : tiles) {
                // noClip bullets pass through tiles. A rotated bullet is placed just left of the
                // tile's x. The impact effect's type is the negated bulletId, placed at the tile's
                // x and at the bullet's y plus offsetEY.
                if (bullet.getBounds().overlaps(rect) && !bullet.noClip) {
                    if (bullet.rot != 0) { //only for rotational
                        bullet.pos.x = rect.x - bullet.width;
                    }
                    worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(rect.x, bullet.pos.y + bullet.offsetEY), bullet.facingRight, -bullet.bulletId, 0, 0));
                    worldObject.getBulletsList().removeIndex(i);
                    break;
                }
            }
            bullet.getBounds().x = bullet.pos.x;

            // moveBullet is called here while vel holds the per-frame step, in addition to its
            // call in updateBullets.
            bullet.moveBullet(delta);

            bullet.vel.scl(1 / delta);
        }
    }

    /**
     * Resolves frogs against tiles, vertical axis first. A wall reverses horizontal speed and sets
     * turn.
     */
    private void checkFrogTileCollisions(float delta) {
        for (int i = 0; i < map.getFrogsList().size; i++) {
            Frog frog = map.getFrogsList().get(i);

            Rectangle frogRect = rectPool.obtain();
            Rectangle rectangle = rectPool.obtain();
            float startX, startY, endX, endY;

            frog.vel.scl(delta);

            frogRect.set(frog.pos.x, frog.pos.y, 1, 1);

            startX = frog.pos.x;
            endX = frog.pos.x + 1;
            if (frog.vel.y > 0) {
                startY = endY = frog.pos.y + frog.vel.y + 1;
            } else {
                startY = endY = frog.pos.y + frog.vel.y;
            }
            frogRect.y += frog.vel.y;
            checkTiles((int)startX, (int) endX, (int) startY, (int) endY, frogRect);
            for (Rectangle rect : tiles) {
                if (frogRect.overlaps(rect)) {
                    if (frog.vel.y < 0) {
                        frog.pos.y = rect.y + 1;
                        frog.grounded = true;
                    }
                    frog.vel.y = 0;
                    break;
                }
            }
            frogRect.y = frog.pos.y;

            // The horizontal probe rows start half a unit up, so the floor under the frog is not
            // read as a wall.
            startY = frog.pos.y + 0.5f;
            endY = frog.pos.y + 1;
            if (frog.vel.x > 0) {
                startX = endX = frog.pos.x + frog.vel.x + 1;
            } else {
                startX = endX = frog.pos.x + frog.vel.x;
            }
            frogRect.x += frog.vel.x;
            checkTiles((int) startX, (int) endX, (int) startY, (int) endY, frogRect);

            for (Rectangle rect : tiles) {
                if (frogRect.overlaps(rect)) {
                    frog.vel.x = -frog.vel.x;
                    frog.turn = true;
                    break;
                }
            }
            frogRect.x = frog.pos.x;

            rectPool.free(frogRect);

            frog.vel.scl(1 / delta);
        }
    }

    /**
     * Same as checkFrogTileCollisions, but for the MFrog list.
     */
    private void checkMFrogTileCollisions(float delta) {
        for (int i = 0; i < map.getMFrogsList().size; i++) {
            MFrog frog = map.getMFrogsList().get(i);

            Rectangle frogRect = rectPool.obtain();
            Rectangle rectangle = rectPool.obtain();
            float startX, startY, endX, endY;

            frog.vel.scl(delta);

            frogRect.set(frog.pos.x, frog.pos.y, 1, 1);

            startX = frog.pos.x;
            endX = frog.pos.x + 1;
            if (frog.vel.y > 0) {
                startY = endY = frog.pos.y + frog.vel.y + 1;
            } else {
                startY = endY = frog.pos.y + frog.vel.y;
            }
            frogRect.y += frog.vel.y;
            checkTiles((int)startX, (int) endX, (int) startY, (int) endY, frogRect);
            for (Rectangle rect : tiles) {
                if (frogRect.overlaps(rect)) {
                    if (frog.vel.y < 0) {
                        frog.pos.y = rect.y + 1;
                        frog.grounded = true;
                    }
                    frog.vel.y = 0;
                    break;
                }
            }
            frogRect.y = frog.pos.y;

            startY = frog.pos.y + 0.5f;
            endY = frog.pos.y + 1;
            if (frog.vel.x > 0) {
                startX = endX = frog.pos.x + frog.vel.x + 1;
            } else {
                startX = endX = frog.pos.x + frog.vel.x;
            }
            frogRect.x += frog.vel.x;
            checkTiles((int) startX, (int) endX, (int) startY, (int) endY, frogRect);
            for (Rectangle rect : tiles) {
                if (frogRect.overlaps(rect)) {
                    frog.vel.x = -frog.vel.x;
                    frog.turn = true;
                    break;
                }
            }
            frogRect.x = frog.pos.x;

            rectPool.free(frogRect);

            frog.vel.scl(1 / delta);
        }
    }

    /**
     * Same as the frog routine, with a 0.5 box whose horizontal probe starts a quarter unit up. A
     * wall reverses speed without setting turn.
     */
    private void checkFrogletTileCollisions(float delta) {
        for (int i = 0; i < worldObject.getFrogletsList().size; i++) {
            Froglet frog = worldObject.getFrogletsList().get(i);

            Rectangle frogletRect = rectPool.obtain();
            float startX, startY, endX, endY;

            frog.vel.scl(delta);

            frogletRect.set(frog.pos.x, frog.pos.y, 0.5f, 0.5f);

            startX = frog.pos.x;
            endX = frog.pos.x + 0.5f;
            if (frog.vel.y > 0) {
                startY = endY = frog.pos.y + frog.vel.y + 0.5f;
            } else {
                startY = endY = frog.pos.y + frog.vel.y;
            }
            frogletRect.y += frog.vel.y;
            checkTiles((int)startX, (int) endX, (int) startY, (int) endY, frogletRect);
            for (Rectangle rect : tiles) {
                if (frogletRect.overlaps(rect)) {
                    if (frog.vel.y < 0) {
                        frog.pos.y = rect.y + 1;
                        frog.grounded = true;
                    }
                    frog.vel.y = 0;
                    break;
                }
            }
            frogletRect.y = frog.pos.y;

            startY = frog.pos.y + 0.25f;
            endY = frog.pos.y + 0.5f;
            if (frog.vel.x > 0) {
                startX = endX = frog.pos.x + frog.vel.x + 0.5f;
            } else {
                startX = endX = frog.pos.x + frog.vel.x;
            }
            frogletRect.x += frog.vel.x;
            checkTiles((int) startX, (int) endX, (int) startY, (int) endY, frogletRect);
            for (Rectangle rect : tiles) {
                if (frogletRect.overlaps(rect)) {
                    frog.vel.x = -frog.vel.x;
                    break;
                }
            }
            frogletRect.x = frog.pos.x;

            rectPool.free(frogletRect);

            frog.vel.scl(1 / delta);
        }
    }

    /**
     * Collects 1 by 1 rectangles for the non-empty cells of the tile and platform layers over the
     * inclusive ranges startX to endX and startY to endY. The bounds argument is not read. For
     * example, the arguments 4, 4, 3, 4 check cells (4, 3) and (4, 4).
     */
    private void checkTiles(int startX, int endX, int startY, int endY, Rectangle bounds) {
        TiledMapTileLayer layer = (TiledMapTileLayer) map.map.getLayers().get("tile");
        TiledMapTileLayer layer2 = (TiledMapTileLayer) map.map.getLayers().get("platform");

        // The earlier rectangles go back to the pool before the arrays are cleared, so the pool
        // reuses them and each call replaces the previous results.
        rectPool.freeAll(tiles);
        rectPool.freeAll(plats);
        tiles.clear();
        plats.clear();

        for (int x = startX; x <= endX; x++) {
            for (int y = startY; y <= endY; y++) {
                // getCell returns null for empty cells and for coordinates outside the layer, so
                // parts of a range that fall off the map add nothing.
                TiledMapTileLayer.Cell cell = layer.getCell(x, y);
                TiledMapTileLayer.Cell cell2 = layer2.getCell(x, y);
                if (cell != null ) {
                    Rectangle rect = rectPool.obtain();
                    rect.set(x, y, 1, 1);
                    tiles.add(rect);
                }
                if (cell2 != null) {
                    Rectangle plat = rectPool.obtain();
                    plat.set(x, y, 1, 1);
                    plats.add(plat);
                }
            }
        }
    }

}

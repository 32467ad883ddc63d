/*
 * Creates one libGDX AssetManager and queues the game's music and sound files on it by internal
 * path. The constructor queues the four music tracks first and then the sound effects. load only
 * queues, so the assets can be fetched through manager.get only once the manager has finished
 * loading, for example after finishLoading or enough update calls. AudioController later reads
 * these same path strings from manager, so a path added here needs a matching get there, and a get
 * for a path never queued here fails.
 */
package tools;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetManagerClass{
    /**
     * Public because loading progress and asset lookups go through it directly, as AudioController
     * does with manager.get.
     */
    public AssetManager manager;
    TextureAtlas atlas;
    Texture tilesetTexture;
    Texture atlasTexture;
    Texture monstersetTexture;

    //Music
    Music music;
    Music track1;
    Music track2;

    //Sound Effects
    Sound jumpSound;
    Sound pistolShootSound;
    Sound wormKillSound;
    Sound wormHitSound;
    Sound coinCollectSound;
    Sound playerHitSound;
    Sound playerDeadSound;
    Sound bullet1ShootSound;
    Sound alienRifleShootSound;
    Sound boss1ShootSound;
    Sound explodeSound;
    Sound infernoShootSound;
    Sound spas12ShootSound;
    Sound ak47ShootSound;
    Sound walkerShootSound;
    Sound walkerStep1Sound;
    Sound walkerStep2Sound;
    Sound enterWalkerSound;
    Sound exitWalkerSound;
    Sound laserShootSound;
    Sound buySound;
    Sound selectSound;
    Sound unlockSound;
    Sound keySound;
    Sound zapSound;
    Sound psychKillSound;
    Sound psychShootSound;
    Sound frogletPopSound;
    Sound bouncyBoomSound;
    Sound bouncyShootSound;
    Sound yShooterSound;
    Sound chargerSound;
    Sound checkpointSound;
    Sound respawnSound;
    Sound bulletWallSound;
    Sound bulletWall2Sound;
    Sound deflect1Sound;
    Sound deflect2Sound;
    Sound deflect3Sound;
    Sound ballBossHurtSound;
    Sound chestOpenSound;
    Sound roofBreakSound;
    Sound jetSound;

    //Blaster Sounds
    Sound blasterChargeASound;
    Sound blasterChargeBSound;
    Sound blasterChargeCSound;
    Sound blasterShootASound;
    Sound blasterShootBSound;
    Sound blasterShootCSound;


    /**
     * The call order affects queue order only: music is queued before sounds, and nothing has been
     * loaded yet when the constructor returns.
     */
    public AssetManagerClass() {
        manager = new AssetManager();
        loadMusic();
        loadSounds();

    }

    public void loadSounds(){
        // Registers the sound loader with an internal-file resolver, so each path below is
        // resolved among the application's packaged internal files.
        manager.setLoader(Sound.class, new SoundLoader(new InternalFileHandleResolver()));
        // Each call queues one file, and the file name need not match the handle that uses it:
        // AudioController fetches menuselect.wav as select and psychpop.wav as psychKill.
        manager.load("sounds/jump.wav", Sound.class);
        manager.load("sounds/pistolshoot.wav", Sound.class);
        manager.load("sounds/wormkill.wav", Sound.class);
        manager.load("sounds/wormhit.wav", Sound.class);
        manager.load("sounds/coin.wav", Sound.class);
        manager.load("sounds/playerhit.wav", Sound.class);
        manager.load("sounds/playerdead.wav", Sound.class);
        manager.load("sounds/bullet1shoot.wav", Sound.class);
        manager.load("sounds/boss1shoot.wav", Sound.class);
        manager.load("sounds/walkershoot.wav", Sound.class);
        manager.load("sounds/lasershoot.wav", Sound.class);
        manager.load("sounds/walkerstep1.wav", Sound.class);
        manager.load("sounds/walkerstep2.wav", Sound.class);
        manager.load("sounds/alienrifleshoot.wav", Sound.class);
        manager.load("sounds/enterwalker.wav", Sound.class);
        manager.load("sounds/exitwalker.wav", Sound.class);
        manager.load("sounds/infernoshoot.wav", Sound.class);
        manager.load("sounds/spas12shoot.wav", Sound.class);
        manager.load("sounds/ak47shoot.wav", Sound.class);
        manager.load("sounds/explode.wav", Sound.class);
        manager.load("sounds/deflect1.wav", Sound.class);
        manager.load("sounds/deflect2.wav", Sound.class);
        manager.load("sounds/deflect3.wav", Sound.class);
        manager.load("sounds/buy.wav", Sound.class);
        manager.load("sounds/menuselect.wav", Sound.class);
        // The three blastch files are read as blasterChargeA to C, and the blaster a, b and c
        // files as blasterShootA to C.
        manager.load("sounds/blastcha.wav", Sound.class);
        manager.load("sounds/blastchb.wav", Sound.class);
        manager.load("sounds/blastchc.wav", Sound.class);
        manager.load("sounds/blastera.wav", Sound.class);
        manager.load("sounds/blasterb.wav", Sound.class);
        manager.load("sounds/blasterc.wav", Sound.class);
        manager.load("sounds/checkpoint.wav", Sound.class);
        manager.load("sounds/respawn.wav", Sound.class);
        manager.load("sounds/charger.wav", Sound.class);
        manager.load("sounds/key.wav", Sound.class);
        manager.load("sounds/zap.wav", Sound.class);
        manager.load("sounds/unlock.wav", Sound.class);
        manager.load("sounds/bulletwall.wav", Sound.class);
        manager.load("sounds/bulletwall2.wav", Sound.class);
        manager.load("sounds/yshooter.wav", Sound.class);
        manager.load("sounds/psychshoot.wav", Sound.class);
        manager.load("sounds/psychpop.wav", Sound.class);
        manager.load("sounds/bouncyboom.wav", Sound.class);
        manager.load("sounds/bouncyshoot.wav", Sound.class);
        manager.load("sounds/frogletpop.wav", Sound.class);
        manager.load("sounds/ballbosshurt.wav", Sound.class);
        manager.load("sounds/roofbreak.wav", Sound.class);
        manager.load("sounds/jet.wav", Sound.class);
        // The underscore in chest_open.wav must match the path AudioController requests.
        manager.load("sounds/chest_open.wav", Sound.class);


    }
    public void loadMusic(){
        // Music gets its own loader; libGDX Music streams from its file rather than being held
        // whole in memory the way a Sound is.
        manager.setLoader(Music.class, new MusicLoader(new InternalFileHandleResolver()));
        // These four paths are fetched as track1 to track4 by AudioController.
        manager.load("music/track1.mp3", Music.class);
        manager.load("music/track2.mp3", Music.class);
        manager.load("music/track3.mp3", Music.class);
        manager.load("music/track4.mp3", Music.class);


    }


}

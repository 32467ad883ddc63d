/*
 * Holds every game sound and music track in static fields, so any code can play them without an
 * instance. Constructing it with an AssetManagerClass whose loading has finished copies the
 * handles out of that AssetManager. The static play methods then play effects at the shared volume
 * vol, which toggleSound sets from SettingsScreen.sound. The playTrack methods pick background
 * music: tracks 1 and 2 play alone, while tracks 3 and 4 start a two-track rotation through
 * completion listeners. toggleMusic mutes or restores the tracks by volume without stopping them.
 */
package tools;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import screens.SettingsScreen;

public class AudioController {
    AssetManagerClass assetManager;

    /**
     * These handles stay null until an AudioController is constructed, so a play call made before
     * that throws NullPointerException.
     */
    public static Sound jump, pistolShoot, wormKill, wormHit, coinCollect, playerHit, playerDead, bullet1Shoot, boss1Shoot, walkerShoot, laserShoot, enterWalker, exitWalker, explode, deflect1, deflect2, buy, select, key, zap, unlock;
    public static Sound spas12Shoot, infernoShoot, ak47Shoot, alienRifleShoot;
    public static Sound walkerStep1, walkerStep2;
    public static Sound blasterChargeA, blasterChargeB, blasterChargeC, blasterShootA, blasterShootB, blasterShootC;
    public static Sound checkpoint, respawn;
    public static Sound charger;
    public static Sound bulletWall, bulletWall2, yShooter;
    public static Sound psychShoot, psychKill, bouncyShoot, bouncyBoom, frogletPop;
    public static Sound ballBossHurt, chestOpen;
    public static Sound roofBreak, jet;

    public static Music track1, track2, track3, track4;
    public static int playListId;

    /**
     * Volume for every effect except select and buy; it starts at 0, so effects are silent until
     * toggleSound has run with sound enabled.
     */
    public static float vol;
    /**
     * Counts constructions; each one re-reads the handles from the given manager and overwrites
     * the static fields.
     */
    public static int inst = 0;

    /**
     * asMan's manager must already have loaded every path setSounds reads, because
     * AssetManager.get on an unloaded path throws.
     */
    public AudioController(AssetManagerClass asMan){
        assetManager = asMan;
        setSounds();
        inst++;
    }

    /**
     * Fetches each handle by the exact path AssetManagerClass queued; Music and Sound share the
     * manager but are each requested by their own class.
     */
    private void setSounds(){
        //Sounds
        jump = assetManager.manager.get("sounds/jump.wav", Sound.class);
        pistolShoot = assetManager.manager.get("sounds/pistolshoot.wav", Sound.class);
        wormKill = assetManager.manager.get("sounds/wormkill.wav", Sound.class);
        wormHit = assetManager.manager.get("sounds/wormhit.wav", Sound.class);
        coinCollect = assetManager.manager.get("sounds/coin.wav", Sound.class);
        playerHit = assetManager.manager.get("sounds/playerhit.wav", Sound.class);
        playerDead = assetManager.manager.get("sounds/playerdead.wav", Sound.class);
        bullet1Shoot = assetManager.manager.get("sounds/bullet1shoot.wav", Sound.class);
        boss1Shoot = assetManager.manager.get("sounds/boss1shoot.wav", Sound.class);
        laserShoot = assetManager.manager.get("sounds/lasershoot.wav", Sound.class);
        alienRifleShoot = assetManager.manager.get("sounds/alienrifleshoot.wav", Sound.class);
        walkerShoot = assetManager.manager.get("sounds/walkershoot.wav", Sound.class);
        walkerStep1 = assetManager.manager.get("sounds/walkerstep1.wav", Sound.class);
        walkerStep2 = assetManager.manager.get("sounds/walkerstep2.wav", Sound.class);
        enterWalker = assetManager.manager.get("sounds/enterwalker.wav", Sound.class);
        exitWalker = assetManager.manager.get("sounds/exitwalker.wav", Sound.class);
        infernoShoot = assetManager.manager.get("sounds/infernoshoot.wav", Sound.class);
        spas12Shoot = assetManager.manager.get("sounds/spas12shoot.wav", Sound.class);
        ak47Shoot = assetManager.manager.get("sounds/ak47shoot.wav", Sound.class);
        explode = assetManager.manager.get("sounds/explode.wav", Sound.class);
        deflect1 = assetManager.manager.get("sounds/deflect1.wav", Sound.class);
        deflect2 = assetManager.manager.get("sounds/deflect2.wav", Sound.class);
        buy = assetManager.manager.get("sounds/buy.wav", Sound.class);
        select = assetManager.manager.get("sounds/menuselect.wav", Sound.class);
        blasterChargeA = assetManager.manager.get("sounds/blastcha.wav", Sound.class);
        blasterChargeB = assetManager.manager.get("sounds/blastchb.wav", Sound.class);
        blasterChargeC = assetManager.manager.get("sounds/blastchc.wav", Sound.class);
        blasterShootA = assetManager.manager.get("sounds/blastera.wav", Sound.class);
        blasterShootB = assetManager.manager.get("sounds/blasterb.wav", Sound.class);
        blasterShootC = assetManager.manager.get("sounds/blasterc.wav", Sound.class);
        checkpoint = assetManager.manager.get("sounds/checkpoint.wav", Sound.class);
        respawn = assetManager.manager.get("sounds/respawn.wav", Sound.class);
        charger = assetManager.manager.get("sounds/charger.wav", Sound.class);
        zap = assetManager.manager.get("sounds/zap.wav", Sound.class);
        key = assetManager.manager.get("sounds/key.wav", Sound.class);
        unlock = assetManager.manager.get("sounds/unlock.wav", Sound.class);
        bulletWall = assetManager.manager.get("sounds/bulletwall.wav", Sound.class);
        bulletWall2 = assetManager.manager.get("sounds/bulletwall2.wav", Sound.class);
        yShooter = assetManager.manager.get("sounds/yshooter.wav", Sound.class);
        psychShoot = assetManager.manager.get("sounds/psychshoot.wav", Sound.class);
        psychKill = assetManager.manager.get("sounds/psychpop.wav", Sound.class);
        bouncyBoom = assetManager.manager.get("sounds/bouncyboom.wav", Sound.class);
        bouncyShoot = assetManager.manager.get("sounds/bouncyshoot.wav", Sound.class);
        frogletPop = assetManager.manager.get("sounds/frogletpop.wav", Sound.class);
        ballBossHurt = assetManager.manager.get("sounds/ballbosshurt.wav", Sound.class);
        roofBreak = assetManager.manager.get("sounds/roofbreak.wav", Sound.class);
        jet = assetManager.manager.get("sounds/jet.wav", Sound.class);
        chestOpen =  assetManager.manager.get("sounds/chest_open.wav", Sound.class);
        //Music
        track1 = assetManager.manager.get("music/track1.mp3", Music.class);
        track2 = assetManager.manager.get("music/track2.mp3", Music.class);
        track3 = assetManager.manager.get("music/track3.mp3", Music.class);
        track4 = assetManager.manager.get("music/track4.mp3", Music.class);
    }

    //Call Sound
    public static void playJump() {
        // Each play starts a new, overlapping instance at the current vol; changing vol later does
        // not affect sounds that are already playing.
        jump.play(vol);
    }
    public static void playPistolShoot() {
        pistolShoot.play(vol);
    }
    public static void playWormKill() {
        wormKill.play(vol);
    }
    public static void playWormHit() {
        wormHit.play(vol);
    }
    public static void playCoinCollect() {
        coinCollect.play(vol);
    }
    public static void playPlayerHit() {
        playerHit.play(vol);
    }
    public static void playPlayerDead() {
        playerDead.play(vol);
    }
    public static void playBullet1Shoot() {
        bullet1Shoot.play(vol);
    }
    public static void playAlienRifleShoot() { alienRifleShoot.play(vol); }
    public static void playBoss1Shoot() {
        boss1Shoot.play(vol);
    }
    public static void playWalkerShoot() {
        walkerShoot.play(vol);
    }
    public static void playLaserShoot() {
        laserShoot.play(vol);
    }
    public static void playWalkerStep1() {
        walkerStep1.play(vol);
    }
    public static void playWalkerStep2() {
        walkerStep2.play(vol);
    }
    public static void playEnterWalker() {
        enterWalker.play(vol);
    }
    public static void playExitWalker() {
        exitWalker.play(vol);
    }
    public static void playInfernoShoot() { infernoShoot.play(vol); }
    public static void playSpas12Shoot() { spas12Shoot.play(vol); }
    public static void playAk47Shoot() { ak47Shoot.play(vol); }
    public static void playExplode() { explode.play(vol); }
    public static void playBlasterChargeA() { blasterChargeA.play(vol); }
    public static void playBlasterChargeB() { blasterChargeB.play(vol); }
    public static void playBlasterChargeC() { blasterChargeC.play(vol); }
    public static void playBlasterShootA() { blasterShootA.play(vol); }
    public static void playBlasterShootB() { blasterShootB.play(vol); }
    public static void playBlasterShootC() { blasterShootC.play(vol); }
    public static void playDeflect() {
        // Math.random() is in [0, 1), so the value is in [1, 3) and truncates to 1 or 2: 0.3 gives
        // 1.6, so 1, and 0.7 gives 2.4, so 2.
        int rand = (int)((Math.random() * 2) + 1);
        if (rand == 1) { deflect1.play(vol); }
        else if (rand == 2) { deflect2.play(vol); }
    }
    /**
     * play() with no argument uses full volume, so the select and buy sounds ignore vol and stay
     * audible when sound is off.
     */
    public static void playSelect() { select.play(); }
    public static void playBuy() { buy.play(); }
    public static void playCheckpoint() { checkpoint.play(vol); }
    public static void playRespawn() { respawn.play(vol); }
    public static void playCharger() { charger.play(vol); }
    public static void playKey() { key.play(vol); }
    public static void playZap() { zap.play(vol); }
    public static void playUnlock() { unlock.play(vol); }
    public static void playBulletWall() {
        // Chooses bulletWall or bulletWall2 with equal odds, the same way playDeflect does.
        int rand = (int)((Math.random() * 2) + 1);
        if (rand == 1) { bulletWall.play(vol); }
        else if (rand == 2) { bulletWall2.play(vol); }
    }
    public static void playYshooter() { yShooter.play(vol); }
    public static void playPsychShoot() { psychShoot.play(vol); }
    public static void playPsychKill() { psychKill.play(vol); }
    public static void playBouncyBoom() { bouncyBoom.play(vol); }
    public static void playBouncyShoot() { bouncyShoot.play(vol); }
    public static void playFrogletPop() { frogletPop.play(vol); }
    public static void playBallBossHurt() { ballBossHurt.play(vol); }
    public static void playRoofBreak() { roofBreak.play(vol); }
    public static void playJet() {
        // Volume and pitch are each drawn from [0.5, 1.0), and the volume is scaled by vol. The id
        // returned by play makes setPitch affect only this instance.
        long id = jet.play((((float)(Math.random()) * 0.5f) + 0.5f) * vol);
        jet.setPitch(id, ((float)(Math.random()) * 0.5f) + 0.5f);
    }
    public static void playChestOpen() { chestOpen.play(vol); }

    //Call Music
    public static void playTrack1() {
        // Starts track1 only when no track is playing and music is enabled, and otherwise stops
        // the other three. Switching from another track therefore takes two calls: the first stops
        // it, and a later call starts track1.
        if (!track1.isPlaying() && !track2.isPlaying()  && !track3.isPlaying()  && !track4.isPlaying() && SettingsScreen.music) {
            // Clearing both rotation flags sends a later playTrack3 or playTrack4 call through its
            // start branch again.
            playingList3 = false;
            playingList4 = false;
            track1.play();
            // The volume is set after play; 0.5 is the same level toggleMusic restores.
            track1.setVolume(0.5f);
        } else {
            track2.stop();
            track3.stop();
            track4.stop();
        }
    }
    public static void playTrack2() {
        // Mirrors playTrack1 for track2, stopping tracks 1, 3 and 4 in its else branch.
        if (!track1.isPlaying() && !track2.isPlaying()  && !track3.isPlaying()  && !track4.isPlaying() && SettingsScreen.music) {
            playingList3 = false;
            playingList4 = false;
            track2.play();
            track2.setVolume(0.5f);
        } else {
            track1.stop();
            track3.stop();
            track4.stop();
        }
    }

    static boolean playingList2;
    /**
     * Becomes true once playTrack3 has started its rotation, which routes the next call to
     * installing the completion listeners.
     */
    static boolean playingList3;
    /**
     * Needs at least two calls. The first, with all tracks silent, starts track1 and sets
     * playingList3. A later call sets listeners so that track1 ending starts track3 and track3
     * ending starts track1, and each further call replaces them with equivalent ones.
     */
    public static void playTrack3() {
        if (!playingList3) {
            if (!track1.isPlaying() && !track2.isPlaying() && !track3.isPlaying() && !track4.isPlaying() && SettingsScreen.music) {
                track1.play();
                track1.setVolume(0.5f);
                playingList3 = true;
                playingList4 = false;
            } else {
                // Tracks 2 to 4 are stopped but track1 keeps running, so a track1 started by
                // playTrack1 blocks the start branch until it finishes.
                track2.stop();
                track3.stop();
                track4.stop();
            }
        } else {
            // Alternate between track1 and track3
            track1.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    track1.stop();
                    track3.play();
                    // The next track in the rotation keeps the mute state: it plays at volume 0
                    // while SettingsScreen.music is false.
                    track3.setVolume(SettingsScreen.music ? 0.5f : 0);
                }
            });
            track3.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    track3.stop();
                    track1.play();
                    track1.setVolume(SettingsScreen.music ? 0.5f : 0);
                }
            });
        }
    }

    /**
     * Becomes true once playTrack4 has started its track3 and track4 rotation; the start branches
     * of playTrack1, playTrack2 and playTrack3 clear it.
     */
    static boolean playingList4;
    /**
     * Works like playTrack3 but starts track3 and rotates track3 with track4. Its else branch
     * leaves track3 untouched, so a track3 still playing from the playTrack3 rotation delays the
     * start.
     */
    public static void playTrack4() {
        if (!playingList4) {
            if (!track1.isPlaying() && !track2.isPlaying() && !track3.isPlaying() && !track4.isPlaying() && SettingsScreen.music) {
                track3.play();
                track3.setVolume(0.5f);
                playingList4 = true;
                playingList3 = false;
            } else {
                track2.stop();
                track4.stop();
                track1.stop();
            }
        } else {
            // Alternate between track3 and track4
            track4.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    track4.stop();
                    track3.play();
                    track3.setVolume(SettingsScreen.music ? 0.5f : 0);
                }
            });
            // This replaces any track3 listener set by playTrack3, so track3 then hands over to
            // track4 rather than track1.
            track3.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    track3.stop();
                    track4.play();
                    track4.setVolume(SettingsScreen.music ? 0.5f : 0);
                }
            });
        }
    }

    //Settings Commands

    public static void toggleMusic(){
        // Only volumes change: muted tracks keep playing and advancing, and the rotation listeners
        // read SettingsScreen.music to pick 0 or 0.5 for the next track.
        if (SettingsScreen.music == false) {
            track1.setVolume(0.0f);
            track2.setVolume(0.0f);
            track3.setVolume(0.0f);
            track4.setVolume(0.0f);
        }
        else if (SettingsScreen.music == true){
            track1.setVolume(0.5f);
            track2.setVolume(0.5f);
            track3.setVolume(0.5f);
            track4.setVolume(0.5f);
        }
    }
    public static void toggleSound(){
        // Affects only sounds started afterwards, because vol is read at each play call.
        if(SettingsScreen.sound == false){
            vol = 0;
        }
        else if(SettingsScreen.sound == true){
            vol = 1;
        }
    }

}

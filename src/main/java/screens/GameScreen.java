/*
 * Runs one platform level: show builds the map, player, world updater and renderer, plus a stage
 * of overlay images, and render drives them each frame. Each frame clears to a per-world colour
 * and picks music. It advances the WorldUpdater only when the game is not paused, the level has
 * not ended and the intro is done, then lets the WorldRenderer draw. After that, checkPause
 * animates the stage menus and draws the stage over the world. A full-screen black image and a
 * level label cover the start, and play begins once they have faded. Menu buttons and level
 * skipping save progress to PlayerStats preferences, fade the black image in, and then swap to
 * another screen.
 */
package screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import actors.Player;

import com.cybemex.astroquest.AstroQuest;
import com.cybemex.astroquest.WorldRenderer;
import com.cybemex.astroquest.WorldUpdater;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import dynamic_objects.WorldObject;

import tools.AudioController;
import tools.Gamepad;
import tools.PlayerStats;

import world.CameraController;
import world.MapBuilder;

public class GameScreen implements Screen {

    AstroQuest game;

    /**
     * Set only by the second constructor; when true, show places the player at the saved
     * checkpoint instead of the map spawn.
     */
    boolean fromShop=false;

    TextureAtlas atlas;

    SpriteBatch batch;

    WorldRenderer renderer;
    WorldUpdater updater;
    WorldObject worldObject;

    CameraController camController;
    OrthographicCamera cam, staticCam;

    /**
     * Current level and world. The next-level paths rewrite them, setting levelId to 0 so that
     * levelId+1 names level 1 of the next world.
     */
    int levelId,
        worldId;

    /**
     * Overlay buttons and panels. setStage parks each one above the visible area and the menu
     * methods slide them in with moveTo. The "2" copies let the game-over menu move its own
     * restart and shop buttons without disturbing the pause and end menus.
     */
    Image continueImage,
            restartImage,
            restartImage2,
            levelSelectImage,
            pauseBackImage,
            blackImage,
            endMenu,
            shopImage,
            shopImage2,
            nextLevelImage,
            resImage;

    Stage stage;

    final int EARTH=1;

    /**
     * Same Color object the black image uses, since Actor.getColor returns the actor's own
     * instance. So col.a follows the fades, and checkPause reads it to know when the intro fade is
     * over.
     */
    Color col;

    MapBuilder map;
    Player player;

    Gamepad gamepad;

    BitmapFont levelFont;
    Label.LabelStyle labelStyle;
    Label levelLabel;

    /**
     * begin means the intro delay is done and fading; paused means the pause menu is shown and the
     * world is frozen; ready means the intro is finished and the world may update. fade,
     * fadeToShop and fadeToNextLevel each start one screen change in checkPause, and skipLevel
     * latches the L key.
     */
    boolean begin,
            paused,
            fade,
            doEndScreen,
            ready,
            fadeToShop,
            fadeToNextLevel,
            skipLevel;

    AssetManager manager;
    /**
     * Checkpoint position, read from PlayerStats by the second constructor.
     */
    Vector2 lastCheck;

    /**
     * Clear colour. It is set only for worlds 2 and 5 in show and is otherwise left at the float
     * default of 0, which clears to black.
     */
    float red,
          green,
          blue;

    //resolution variables
    static final int WORLD_WIDTH = 100,
            WORLD_HEIGHT = 30;

    /**
     * When moga is false, show builds the on-screen Gamepad.
     */
    boolean inc,moga;

    Preferences prefs;
    /**
     * coinCount is read from prefs in show.
     */
    int coinCount, unlockedLevels;

    /**
     * Restart paths use this constructor, so fromShop stays false, lastCheck stays null and the
     * player starts at the map spawn. The stage argument is not stored, because show makes a new
     * one.
     */
    public GameScreen(AstroQuest game,TextureAtlas atlas,Stage stage,int levelID,int worldID,AssetManager manager) {
        this.game= game;
        this.atlas=atlas;
        this.levelId=levelID;
        this.worldId=worldID;
        this.manager=manager;
        AstroQuest.gInterface.loadAd();

    }

    /**
     * Used when returning from the shop mid-level: fromShop true makes show spawn the player at
     * the checkpoint read here.
     */
    public GameScreen(AstroQuest game,TextureAtlas atlas,Stage stage,int levelID,int worldID,AssetManager manager,boolean fromShop) {
        this.game= game;
        this.atlas=atlas;
        this.levelId=levelID;
        this.worldId=worldID;
        this.manager=manager;
        this.fromShop=fromShop;
        this.lastCheck= PlayerStats.getLastCheckPos();
        AstroQuest.gInterface.loadAd();
    }

    @Override
    public void show() {


        prefs= PlayerStats.prefs;
        coinCount= prefs.getInteger("coins");
        continueImage=new Image(atlas.findRegion("pcontinue"));
        levelSelectImage=new Image(atlas.findRegion("plevel"));
        restartImage=new Image(atlas.findRegion("prestart"));
        restartImage2=new Image(atlas.findRegion("prestart"));
        pauseBackImage=new Image(atlas.findRegion("pauseback"));
        blackImage=new Image(atlas.findRegion("black"));
        endMenu=new Image(atlas.findRegion("end_menu"));
        shopImage=new Image(atlas.findRegion("pshop"));
        shopImage2=new Image(atlas.findRegion("pshop"));
        nextLevelImage=new Image(atlas.findRegion("next_level"));
        resImage=new Image(atlas.findRegion("res"));

        // The game camera spans 20 by 13.333 world units, the same 3:2 shape as the 480 by 320
        // space used for the stage.
        batch=new SpriteBatch();
        cam=new OrthographicCamera();
        cam.setToOrtho(false, 20f, 13.333f);

        staticCam=new OrthographicCamera();
        staticCam.setToOrtho(false,480,320);
        staticCam.update();

        // A fresh stage sized to a fixed 480x320 space that StretchViewport stretches to the
        // screen; every menu coordinate below is in these units.
        stage=new Stage();
        stage.setViewport(new StretchViewport(480,320,staticCam));

        worldObject=new WorldObject(atlas);
        map=new MapBuilder(cam,worldId, levelId,atlas,manager,worldObject,batch);

        // Returning from the shop restores the saved checkpoint; otherwise the player starts at
        // the map's spawn point.
        if(fromShop)
            player=new Player(atlas, lastCheck);
        else
            player=new Player(atlas,map.getSpawnLocation());

        if(!moga)
            gamepad=new Gamepad(atlas, stage);


        // The stage receives input, so gamepad buttons and menu images get touches. Catching the
        // back key lets the BACK check in checkPause pause the game instead of leaving.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // col is the black image's own colour; forcing alpha to 1 makes the screen start fully
        // black behind the level label.
        col=blackImage.getColor();
        col.a=1f;

        camController=new CameraController(cam,map.getWidth(),map.getHeight());

        cam.update();

        // The updater and renderer share the same map, camera, worldObject and player, so the
        // changes the updater makes are what the renderer draws.
        updater=new WorldUpdater(map, cam, atlas, worldObject, player);
        renderer=new WorldRenderer(batch,cam,map, atlas, worldObject, player, stage);

        levelFont=new BitmapFont(Gdx.files.internal("data/levelfnt.fnt"), Gdx.files.internal("data/levelfnt.png"), false);
        levelFont.setColor(Color.WHITE);
        labelStyle=new Label.LabelStyle(levelFont, Color.WHITE);

        // The label text is, for example, "2 - 3" for world 2, level 3.
        levelLabel=new Label(worldId+" - "+levelId,labelStyle);

        // Must run after the images, label and font above exist, since setStage sizes and places
        // them.
        setStage();

        AudioController.toggleSound();

        // background clear colour per world
        if(worldId==2){
            red=0.082f;
            green=0.153f;
            blue=0.153f;
        }
        else if(worldId==5){
            red=0.851f;
            green=0.918f;
            blue=0.973f;
        }

        AstroQuest.gInterface.showAd();

    }

    @Override
    public void render(float delta) {
        // Uses the clear colour chosen in show; worlds other than 2 and 5 clear to black.
        Gdx.gl20.glClearColor(red, green, blue, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        playMusic();

        // The world advances only after the intro fade sets ready, while not paused, and before
        // the level ends.
        if(!paused && !updater.end && ready)
            updater.update(delta);

        // The renderer gets paused and ready, so it can still draw a frozen world.
        renderer.update(delta, paused, ready);

        // checkPause runs after the world is drawn because it calls stage.draw, which puts menus
        // and fades on top.
        checkPause(delta);

        // the L key skips to the next level
        if(Gdx.input.isKeyPressed(Input.Keys.L) && !skipLevel)
            skipLevel=true;
        // Skipping unlocks the next level the way the next-level button does, but without saving
        // coins or setting "finished". Example: from world 2 level 5 it sets "3_1", makes worldId
        // 3 and levelId 0, and the fade ends in a BlackScreen for level 0+1=1 of world 3.
        if(skipLevel){

            // Setting col back on the image keeps its current alpha, so fadeIn starts from there.
            // Re-adding the image moves it to the end of the stage's children, so it draws over
            // the menus.
            blackImage.setColor(col);
            stage.addActor(blackImage);

            if(levelId<5){
                PlayerStats.lvldata.putBoolean(worldId+"_"+(levelId+1),true);
                PlayerStats.lvldata.flush();
            }
            else if(worldId<5){
                PlayerStats.lvldata.putBoolean((worldId+1)+"_"+1,true);
                PlayerStats.lvldata.flush();

                worldId++;
                levelId=0;
            }
            else{
                worldId=5;
                levelId=5;
            }


            blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                @Override
                public void run() {
                    // World 4 is played in SpaceGameScreen; world 5 level 5 means the last level
                    // was passed, and SceneScreen2 follows.
                    if(worldId==4)
                        game.setScreen(new SpaceGameScreen(game,atlas));
                    else if(worldId==5 && levelId ==5)
                        game.setScreen(new SceneScreen2(game,atlas,stage,2));
                    else
                        game.setScreen(new BlackScreen(game,atlas,stage,BlackScreen.GAME_SCREEN,worldId,levelId+1));

                }
            })));
        }

        // The revive button is dimmed to 30% alpha below 20 coins, the same threshold its listener
        // checks.
        if(Player.ownedCoins<20)
            resImage.setColor(resImage.getColor().r,resImage.getColor().g,resImage.getColor().b,0.3f);
        else
            resImage.setColor(resImage.getColor().r,resImage.getColor().g,resImage.getColor().b,1f);

    }


    /**
     * Sizes and places every overlay in the stage camera's 480x320 units. Menu items start above
     * the top edge (viewportHeight plus 100 to 215), so they stay off screen until the menu
     * methods slide them down. For example, pauseBackImage sits at x = 240-70 = 170, y = 320+210 =
     * 530. The black image and label are added first, so the menus draw above them.
     */
    private void setStage(){

        staticCam.update();
        blackImage.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
        levelLabel.setPosition((stage.getCamera().viewportWidth/2)-(levelLabel.getWidth()/2), stage.getCamera().viewportHeight/2);
        levelLabel.setScale(5f);
        pauseBackImage.setSize(140,180);
        pauseBackImage.setPosition((stage.getCamera().viewportWidth/2)-(pauseBackImage.getWidth()/2), stage.getCamera().viewportHeight+210);
        endMenu.setSize(180,140);
        endMenu.setPosition((stage.getCamera().viewportWidth/2)-(endMenu.getWidth()/2), stage.getCamera().viewportHeight+210);
        continueImage.setSize(124,30);
        continueImage.setPosition((stage.getCamera().viewportWidth/2)-(continueImage.getWidth()/2),stage.getCamera().viewportHeight+215);
        nextLevelImage.setSize(124,30);
        nextLevelImage.setPosition((stage.getCamera().viewportWidth/2)-(nextLevelImage.getWidth()/2),stage.getCamera().viewportHeight+215);
        shopImage.setSize(124,30);
        shopImage.setPosition((stage.getCamera().viewportWidth/2)-(shopImage.getWidth()/2),stage.getCamera().viewportHeight+145);
        shopImage2.setSize(124,30);
        shopImage2.setPosition((stage.getCamera().viewportWidth/2)-(shopImage.getWidth()/2),stage.getCamera().viewportHeight+145);
        levelSelectImage.setSize(124,30);
        levelSelectImage.setPosition((stage.getCamera().viewportWidth/2)-(levelSelectImage.getWidth()/2),stage.getCamera().viewportHeight+180);
        restartImage.setSize(124,30);
        restartImage.setPosition((stage.getCamera().viewportWidth/2)-(restartImage.getWidth()/2),stage.getCamera().viewportHeight+145);
        restartImage2.setSize(124,30);
        restartImage2.setPosition((stage.getCamera().viewportWidth/2)-(restartImage.getWidth()/2),stage.getCamera().viewportHeight+145);
        resImage.setSize(124,52);
        resImage.setPosition((stage.getCamera().viewportWidth/2)-(resImage.getWidth()/2),stage.getCamera().viewportHeight+100);

        stage.addActor(blackImage);
        stage.addActor(levelLabel);
        stage.addActor(endMenu);
        stage.addActor(pauseBackImage);
        stage.addActor(continueImage);
        stage.addActor(levelSelectImage);
        stage.addActor(restartImage);
        stage.addActor(restartImage2);
        stage.addActor(shopImage);
        stage.addActor(shopImage2);
        stage.addActor(nextLevelImage);
        stage.addActor(resImage);

        // Listeners are attached last, once every image exists.
        setStageListeners();

    }

    private void setStageListeners(){

        // Continue only clears paused; on the next frame checkPause slides the pause menu back up
        // and the updater runs again.
        continueImage.addListener(new InputListener(){

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                paused=false;
                return super.touchDown(event, x, y, pointer, button);
            }

        });

        levelSelectImage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Each exit button re-adds the black image and fades it in. The screen switch
                // happens only in the run action, after the 0.5 s fade.
                blackImage.setColor(col);
                stage.addActor(blackImage);
                blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new BlackScreen(game,atlas,stage,BlackScreen.LEVEL_SELECT,worldId));
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        nextLevelImage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Coins are saved before leaving, so the coins held in this level persist.
                PlayerStats.prefs.putInteger("coins", Player.ownedCoins);
                PlayerStats.prefs.flush();
                blackImage.setColor(col);
                stage.addActor(blackImage);


                // Progress keys are "world_level": from world 2 level 3 this sets "2_4". After
                // level 5, the next world's "_1" key is set and the ids advance; after world 5
                // level 5, "finished" is set instead.
                if(levelId<5){
                    PlayerStats.lvldata.putBoolean(worldId+"_"+(levelId+1),true);
                    PlayerStats.lvldata.flush();
                }
                else if(worldId<5){
                    PlayerStats.lvldata.putBoolean((worldId+1)+"_"+1,true);
                    PlayerStats.lvldata.flush();

                    worldId++;
                    levelId=0;
                }
                else {
                    PlayerStats.lvldata.putBoolean("finished", true);
                    PlayerStats.lvldata.flush();

                    worldId=5;
                    levelId=5;
                }

                blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                    @Override
                    public void run() {

                        // The ad is shown when the fade completes, just before the next screen.
                        AstroQuest.gInterface.showAd();

                        if(worldId==4)
                            game.setScreen(new SpaceGameScreen(game, atlas));
                        else if (worldId==5 && levelId==5){
                            // The stage is cleared before it is passed to SceneScreen2, so this
                            // level's overlays don't carry over.
                            stage.clear();
                            game.setScreen(new SceneScreen2(game, atlas, stage, 2));
                        }
                        else
                            game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.GAME_SCREEN, worldId, levelId + 1));
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        shopImage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                PlayerStats.prefs.putInteger("coins", Player.ownedCoins);
                PlayerStats.prefs.flush();
                blackImage.setColor(col);
                stage.addActor(blackImage);


                // This path unlocks the following level the same way but leaves worldId and
                // levelId unchanged, so the shop opens for the current world.
                if(levelId<5){
                    PlayerStats.lvldata.putBoolean(worldId+"_"+(levelId+1),true);
                    PlayerStats.lvldata.flush();
                }
                else{
                    PlayerStats.lvldata.putBoolean((worldId+1)+"_"+1,true);
                    PlayerStats.lvldata.flush();
                }

                blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                    @Override
                    public void run() {

                        if(worldId==5 && levelId ==5)
                            game.setScreen(new SceneScreen2(game,atlas,stage,2));
                        else
                            game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.SHOP, worldId));

                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        shopImage2.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The game-over shop button passes worldId and levelId with SHOP_FROM_LEVEL and
                // unlocks no progress.
                PlayerStats.prefs.putInteger("coins", Player.ownedCoins);
                PlayerStats.prefs.flush();
                blackImage.setColor(col);
                stage.addActor(blackImage);
                blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.SHOP_FROM_LEVEL, worldId, levelId));
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        restartImage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                blackImage.setColor(col);
                stage.addActor(blackImage);
                blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                    @Override
                    public void run() {
                        // Restart builds a new GameScreen with the first constructor, so the
                        // player starts from the map spawn and the intro plays again.
                        game.setScreen(new GameScreen(game, atlas, stage, levelId, worldId, manager));
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        restartImage2.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                blackImage.setColor(col);
                stage.addActor(blackImage);
                blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new GameScreen(game, atlas, stage, levelId, worldId, manager));
                    }
                })));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        resImage.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Reviving needs at least 20 coins; the request reaches the updater through doRes.
                if(Player.ownedCoins>=20) {
                    updater.doRes = true;
                    fromShop = false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    /**
     * Drives all stage-side state each frame: the intro fade, pending screen changes, pause input,
     * and the pause, end and game-over menus. It then acts and draws the stage.
     */
    private void checkPause(final float delta){

        // Intro: the first frame queues a 3.5 s delay on the label that sets begin. Once that
        // action is gone, the label and black image fade out over 0.5 s. When the black image's
        // alpha (col.a) drops below 0.1, both are removed and ready lets the world update.
        if(!begin && !levelLabel.hasActions())
            levelLabel.addAction(sequence(delay(3.5f), run(new Runnable() {
            @Override
            public void run() {
                begin=true;
            }
        })));

        if(begin){
            if(!levelLabel.hasActions()){
                levelLabel.addAction(fadeOut(0.5f));
                blackImage.addAction(sequence(fadeOut(0.5f)));
            }

            if(col.a<0.1f){
                begin=false;
                ready=true;

                levelLabel.remove();
                blackImage.remove();
            }
        }

        // While paused, input is pointed back at the stage so the menu buttons receive touches.
        if(paused && !updater.end)
            Gdx.input.setInputProcessor(stage);

        // Each of these flags triggers its fade only when it is the only one of the three that is
        // set.
        if(fade && !fadeToShop && !fadeToNextLevel){

            blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.LEVEL_SELECT, worldId));
                }
            })));
        }

        if(fadeToShop && !fade && !fadeToNextLevel){

            blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.SHOP, worldId));
                }
            })));
        }

        if(fadeToNextLevel && !fade && !fadeToShop){

            blackImage.addAction(sequence(fadeIn(0.5f), run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new BlackScreen(game,atlas,stage,BlackScreen.GAME_SCREEN,worldId,levelId+1));
                }
            })));

        }

        // Pausing is allowed only during live play, not after the level ends or on game over. P,
        // BACK or the Gamepad's static pause flag all set it.
        if((Gdx.input.isKeyPressed(Input.Keys.P) || Gdx.input.isKeyPressed(Input.Keys.BACK) || Gamepad.pause) && !updater.end && !updater.gameOver){

            paused=true;

        }

        // The pause menu slides in or out over 0.3 s, with a new moveTo issued each frame toward
        // the current target. On the 480x320 stage, the panel moves to y=90, continue to 190,
        // level select to 155 and restart to 120. When hidden, they return to 530, 535, 500 and
        // 465.
        if(!updater.end && !updater.gameOver){
            if(paused){
                pauseBackImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(pauseBackImage.getWidth()/2), stage.getCamera().viewportHeight-230, 0.3f));
                continueImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(continueImage.getWidth()/2), stage.getCamera().viewportHeight-130, 0.3f));
                levelSelectImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(levelSelectImage.getWidth()/2), stage.getCamera().viewportHeight-165, 0.3f));
                restartImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(restartImage.getWidth()/2), stage.getCamera().viewportHeight-200, 0.3f));
            }
            else{
                pauseBackImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(pauseBackImage.getWidth()/2), stage.getCamera().viewportHeight+210, 0.3f));
                continueImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(continueImage.getWidth()/2), stage.getCamera().viewportHeight+215, 0.3f));
                levelSelectImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(levelSelectImage.getWidth()/2), stage.getCamera().viewportHeight+180, 0.3f));
                restartImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(restartImage.getWidth()/2), stage.getCamera().viewportHeight+145, 0.3f));
            }

        }

        // A level end without game over shows the end menu.
        if(updater.end && !updater.gameOver)
            doEndMenu();

        // Before the level ends, the game-over menu follows gameOver, so it slides away again
        // after a revive clears it.
        if(!updater.end){
            if(updater.gameOver)
                doGameOverMenu();
            else
                undoGameOverMenu();
        }

        stage.act();
        stage.draw();

    }

    /**
     * Centres the 180x140 panel at (150, 90) on the 480x320 stage, with next-level at y=170 and
     * shop at y=120.
     */
    private void doEndMenu(){

        endMenu.addAction(moveTo((stage.getCamera().viewportWidth/2)-(endMenu.getWidth()/2), (stage.getCamera().viewportHeight/2)-(endMenu.getHeight()/2), 0.3f));
        nextLevelImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(continueImage.getWidth()/2), stage.getCamera().viewportHeight-150, 0.3f));
        shopImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(shopImage.getWidth()/2), stage.getCamera().viewportHeight-200, 0.3f));

    }

    /**
     * Centres the panel and stacks revive at y=170, shop at 135 and restart at 100 on the 480x320
     * stage.
     */
    public void doGameOverMenu(){

        endMenu.addAction(moveTo((stage.getCamera().viewportWidth/2)-(endMenu.getWidth()/2), (stage.getCamera().viewportHeight/2)-(endMenu.getHeight()/2), 0.3f));
        restartImage2.addAction(moveTo((stage.getCamera().viewportWidth/2)-(restartImage.getWidth()/2), stage.getCamera().viewportHeight-220, 0.3f));
        shopImage2.addAction(moveTo((stage.getCamera().viewportWidth/2)-(shopImage.getWidth()/2), stage.getCamera().viewportHeight-185, 0.3f));
        resImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(resImage.getWidth()/2), stage.getCamera().viewportHeight-150, 0.3f));

    }

    /**
     * Sends the game-over items to staggered heights above the screen, from 200 to 500 units past
     * the top edge.
     */
    public void undoGameOverMenu(){

        endMenu.addAction(moveTo((stage.getCamera().viewportWidth/2)-(endMenu.getWidth()/2), (stage.getCamera().viewportHeight+200), 0.3f));
        restartImage2.addAction(moveTo((stage.getCamera().viewportWidth/2)-(restartImage.getWidth()/2), stage.getCamera().viewportHeight+300, 0.3f));
        shopImage2.addAction(moveTo((stage.getCamera().viewportWidth/2)-(shopImage.getWidth()/2), stage.getCamera().viewportHeight+400, 0.3f));
        resImage.addAction(moveTo((stage.getCamera().viewportWidth/2)-(resImage.getWidth()/2), stage.getCamera().viewportHeight+500, 0.3f));

    }

    /**
     * Called every frame. A boss stage overrides the world's music with track 2; otherwise worlds
     * 1 and 3 use track 4, world 2 uses track 3, and the rest use track 1.
     */
    private void playMusic(){

        if(!map.bossStage){

            if(worldId==1 || worldId==3)
                AudioController.playTrack4();

            else if(worldId==2){
                AudioController.playTrack3();
            }

            else if(worldId==5)
                AudioController.playTrack1();
            else
                AudioController.playTrack1();

        }
        else
            AudioController.playTrack2();

    }

    @Override
    public void resize(int width, int height) {

        // The camera is not re-centred; staticCam was already centred by setToOrtho, which the
        // setStage coordinates rely on.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void hide() {

        paused=true;
        // The stage is handed on to the next screen, so only this screen's own drawing goes.
        batch.dispose();
        levelFont.dispose();
        renderer.dispose();

    }

    @Override
    public void pause() {

        // An app pause leaves the game paused.
        paused=true;

    }

    @Override
    public void resume() {

        // Resuming the app keeps the game paused, so play continues only through the continue
        // button.
        paused=true;

    }

    @Override
    public void dispose() {

    }

}

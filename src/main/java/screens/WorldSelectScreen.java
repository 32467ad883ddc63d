/*
 * Lets the player pick one of five worlds, shown as a row of images on the shared Stage. Worlds
 * whose unlock entry in PlayerStats.lvldata is false are dimmed and get no touch handler. Touching
 * an unlocked world queues a fade-out and sets play plus that world's flag. render waits for the
 * batch alpha to reach 0, then opens LevelSelectScreen for that world's constant, or
 * SpaceGameScreen for the asteroid world. The back button or the back/delete key sets leave, which
 * fades out and returns to the menu. setAvailability and setListeners read the same keys, so the
 * dimming matches which worlds respond.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import tools.PlayerStats;

public class WorldSelectScreen implements Screen {
    AstroQuest game;
    TextureAtlas atlas;
    Stage stage;
    Image levelBackground, earthButton, shipButton, keplerButton, asteroidButton, homeworldButton, arrowButton;
    Skin skin;
    /**
     * Each world listener sets play together with its own play flag; render uses play to stop the
     * fade-in and the flag to pick the destination.
     */
    boolean leave, fadingOut, play, shipTop, playEarth, playShip, playKepler, playAsteroid, playHomeworld;
    Button backButton;
    Button.ButtonStyle backButtonStyle;
    /**
     * World numbers passed to LevelSelectScreen; they equal the first part of the unlock keys read
     * below.
     */
    final int EARTH = 1, INVADER_SHIP = 2, KEPLER = 3, ASTEROID = 4, HOME_WORLD = 5;

    public WorldSelectScreen(AstroQuest game, TextureAtlas atlas, Stage stage){
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
    }

    @Override
    public void show() {

        // Zeroes the batch colour alpha before the first draw; render compares this alpha with 0
        // to decide when a fade has finished.
        stage.getBatch().getColor().a = 0;
        levelBackground = new Image(atlas.findRegion("worldselectbackground"));
        // The background fills the camera viewport; the world images sit at fixed spots 100 px
        // apart, from x = 10 to x = 410, all at y = 150.
        levelBackground.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
        stage.addActor(levelBackground);
        skin = new Skin(atlas);
        backButtonStyle = new Button.ButtonStyle();
        backButtonStyle.up = skin.getDrawable("back");
        backButton = new Button(backButtonStyle);
        backButton.setSize(70,40);
        backButton.setPosition(stage.getWidth()-backButton.getWidth()-20, 275);
        stage.addActor(backButton);
        earthButton = new Image(atlas.findRegion("earth"));
        earthButton.setPosition(10,150);
        stage.addActor(earthButton);
        shipButton = new Image(atlas.findRegion("shipbutton"));
        shipButton.setPosition(110,150);
        stage.addActor(shipButton);
        keplerButton = new Image(atlas.findRegion("kepler"));
        keplerButton.setPosition(210,150);
        stage.addActor(keplerButton);
        asteroidButton = new Image(atlas.findRegion("astroid"));
        asteroidButton.setPosition(310,150);
        stage.addActor(asteroidButton);
        homeworldButton = new Image(atlas.findRegion("homeship"));
        homeworldButton.setPosition(410,150);

        stage.addActor(homeworldButton);
        // Both helpers need all five images to exist, so they run only after every addActor call.
        setAvailability();
        setListeners();

        // The stage gets touches only from this point, and catching the back key lets render treat
        // it as an exit.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);
    }
    /**
     * Earth has no check and is always drawn at full alpha. Each other world is drawn at 20% alpha
     * when its key is false, for example "2_" + "1" = "2_1" for INVADER_SHIP.
     */
    private void setAvailability(){
        if(!PlayerStats.lvldata.getBoolean("2_"+"1")){
            shipButton.setColor(1,1,1,0.2f);
        }
        if(!PlayerStats.lvldata.getBoolean("3_"+"1")){
            keplerButton.setColor(1,1,1,0.2f);
        }
        if(!PlayerStats.lvldata.getBoolean("4_"+"1")){
            asteroidButton.setColor(1,1,1,0.2f);
        }
        if(!PlayerStats.lvldata.getBoolean("5_"+"1")){
            homeworldButton.setColor(1,1,1,0.2f);
        }

    }
    @Override
    public void render(float delta) {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glClearColor(0,0,0,1);
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.DEL)){
            leave = true;
        }
        // The fade-out is queued once.
        if(leave && !fadingOut){
            stage.addAction(Actions.fadeOut(0.5f));
            fadingOut = true;
        }
        // Leaving waits for the batch alpha to read exactly 0 after the half-second fade-out
        // queued above.
        if(leave && stage.getBatch().getColor().a == 0){
            stage.clear();
            game.setScreen(new MenuScreen(game, atlas, stage));
        }
        // The fade-in is queued again on every frame until a world is chosen or leave is set.
        if(!play && !leave) {
            stage.addAction(Actions.fadeIn(0.5f));
        }
        // A world switch needs both play and a finished fade; the touched listener queued that
        // fade itself.
        if(stage.getBatch().getColor().a == 0 && play){
            if(playEarth){
                stage.clear();
                game.setScreen(new LevelSelectScreen(game, atlas, stage, EARTH));
            }
            if(playShip){
                stage.clear();
                game.setScreen(new LevelSelectScreen(game, atlas, stage,INVADER_SHIP));
            }
            if(playKepler){
                stage.clear();
                game.setScreen(new LevelSelectScreen(game, atlas, stage,KEPLER));
            }
            if(playAsteroid){
                stage.clear();
                // The asteroid world skips level selection and gets a screen built without the
                // shared stage.
                game.setScreen(new SpaceGameScreen(game, atlas));
            }
            if(playHomeworld){
                stage.clear();
                game.setScreen(new LevelSelectScreen(game, atlas, stage, HOME_WORLD));
            }

        }

        stage.act(delta);
        stage.draw();
    }

    private void setListeners(){
        backButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                leave = true;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        earthButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                stage.addAction(Actions.fadeOut(0.5f));
                play = true;
                playEarth = true;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // Listeners are attached only when the world is unlocked, so a dimmed world ignores
        // touches. Unlock state is read once, in show.
        if(PlayerStats.lvldata.getBoolean("2_"+"1")){
            shipButton.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    stage.addAction(Actions.fadeOut(0.5f));
                    play = true;
                    playShip = true;
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
        if(PlayerStats.lvldata.getBoolean("3_"+"1")){
            keplerButton.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    stage.addAction(Actions.fadeOut(0.5f));
                    play = true;
                    playKepler = true;

                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }
        if(PlayerStats.lvldata.getBoolean("4_"+"1")){
            asteroidButton.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    stage.addAction(Actions.fadeOut(0.5f));
                    play = true;
                    playAsteroid = true;
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

        if(PlayerStats.lvldata.getBoolean("5_"+"1")){
            homeworldButton.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    stage.addAction(Actions.fadeOut(0.5f));
                    play = true;
                    playHomeworld = true;

                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }


    }

    @Override
    public void resize(int width, int height) {
        // false keeps the camera where it is instead of centring it on the new size.
        stage.getViewport().update(width, height, false);

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {

    }
}

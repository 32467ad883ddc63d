/*
 * Lets the player drag the shoot, jump, left and right touch buttons to new places and saves each
 * place in PlayerStats.controls. show() rebuilds the stage: setButtons creates the buttons at
 * their saved positions, and setListeners attaches the touch handlers. A touch-down on one of the
 * four buttons sets its adj flag. While that flag is set and the screen is touched, render calls
 * doAdjustButtons, which moves the button under the finger. On touch-up the flag clears and the
 * position is written to the preferences. The back button, the back key or DEL fades the stage
 * out, flushes the preferences and opens SettingsScreen.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import tools.PlayerStats;

public class AdjustControlsScreen implements Screen {

    Button.ButtonStyle shootButtonStyle, jumpButtonStyle, leftButtonStyle, rightButtonStyle, resetStyle, backButtonStyle;
    Button shootButton, jumpButton, leftButton, rightButton, resetButton, backButton;

    /**
     * The adj flags are set by the button listeners and read each frame by doAdjustButtons; goBack
     * stays set once any back input is seen.
     */
    boolean adjShoot, adjJump, adjLeft, adjRight, goBack;

    /**
     * Scratch vector reused by doAdjustButtons for every screen-to-stage conversion, so no vector
     * is allocated per frame.
     */
    Vector3 vec;

    Skin buttonSkin;

    AstroQuest game;
    TextureAtlas atlas;
    Stage stage;

    /**
     * Created in show and disposed in hide, so each show must be paired with a hide before the
     * next show.
     */
    ShapeRenderer sr;

    public AdjustControlsScreen(AstroQuest game, TextureAtlas atlas, Stage stage) {
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
    }

    @Override
    public void show() {
        // Touches must go to the stage for the button listeners to fire; catching the back key
        // lets render read it as a back request.
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        sr = new ShapeRenderer();

        // Clearing first removes the previous screen's actors. setButtons must run before
        // setListeners, because the listeners are attached to the buttons it creates.
        stage.clear();
        setButtons();
        setListeners();
        stage.addActor(shootButton);
        stage.addActor(jumpButton);
        stage.addActor(leftButton);
        stage.addActor(rightButton);
        stage.addActor(resetButton);
        stage.addActor(backButton);

    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glClearColor(0, 0, 0, 1);

        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.DEL)) {
            goBack = true;
        }
        if (goBack) {
            // After a 0.5 second fade, the runnable flushes the controls preferences, which
            // persists the positions put by touchUp and doReset. It then clears the stage and
            // switches screens.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    PlayerStats.controls.flush();
                    stage.clear();
                    game.setScreen(new SettingsScreen(game, atlas, stage));
                }
            })));
        }
        // Buttons are moved before the outlines are drawn, so each outline matches its button in
        // the same frame.
        doAdjustButtons();
        // Using the stage camera lets the rectangles share the buttons' stage coordinates. They
        // are drawn before stage.draw, so the buttons render on top of them.
        sr.setProjectionMatrix(stage.getCamera().combined);
        sr.setColor(Color.WHITE);
        sr.begin(ShapeRenderer.ShapeType.Line);
        sr.rect(shootButton.getX(), shootButton.getY(), shootButton.getWidth(), shootButton.getHeight());
        sr.rect(jumpButton.getX(), jumpButton.getY(), jumpButton.getWidth(), jumpButton.getHeight());
        sr.rect(leftButton.getX(), leftButton.getY(), leftButton.getWidth(), leftButton.getHeight());
        sr.rect(rightButton.getX(), rightButton.getY(), rightButton.getWidth(), rightButton.getHeight());
        sr.end();

        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        sr.dispose();
    }

    @Override
    public void dispose() {

    }

    /**
     * Positions come from PlayerStats.controls; libGDX getFloat returns 0 for a missing key, so a
     * button that was never saved starts at the lower-left corner. The back button sits against
     * the right edge and the reset button is centred: with a stage width of 480, back gets x = 410
     * and reset gets x = 240 - 60 = 180.
     */
    private void setButtons() {
        vec = new Vector3();
        buttonSkin = new Skin(atlas);
        backButtonStyle = new Button.ButtonStyle();
        backButtonStyle.up = buttonSkin.getDrawable("back");
        backButton = new Button(backButtonStyle);
        backButton.setSize(70, 40);
        backButton.setPosition(stage.getWidth()-backButton.getWidth(), 250);

        shootButtonStyle = new Button.ButtonStyle();
        shootButtonStyle.up = buttonSkin.getDrawable("ba");
        shootButton = new Button(shootButtonStyle);
        shootButton.setSize(100, 100);
        shootButton.setPosition(PlayerStats.controls.getFloat("shootX"), PlayerStats.controls.getFloat("shootY"));

        jumpButtonStyle = new Button.ButtonStyle();
        jumpButtonStyle.up = buttonSkin.getDrawable("bb");
        jumpButton = new Button(jumpButtonStyle);
        jumpButton.setSize(100, 100);
        jumpButton.setPosition(PlayerStats.controls.getFloat("jumpX"), PlayerStats.controls.getFloat("jumpY"));

        leftButtonStyle = new Button.ButtonStyle();
        leftButtonStyle.up = buttonSkin.getDrawable("bleft");
        leftButton = new Button(leftButtonStyle);
        leftButton.setSize(100, 100);
        leftButton.setPosition(PlayerStats.controls.getFloat("leftX"), PlayerStats.controls.getFloat("leftY"));

        rightButtonStyle = new Button.ButtonStyle();
        rightButtonStyle.up = buttonSkin.getDrawable("bright");
        rightButton = new Button(rightButtonStyle);
        rightButton.setSize(100, 100);
        rightButton.setPosition(PlayerStats.controls.getFloat("rightX"), PlayerStats.controls.getFloat("rightY"));

        resetStyle = new Button.ButtonStyle();
        resetStyle.up = buttonSkin.getDrawable("reset");
        resetButton = new Button(resetStyle);
        resetButton.setSize(120, 35);
        resetButton.setPosition(stage.getWidth() / 2 - resetButton.getWidth() / 2, 250);
    }

    /**
     * For each button whose flag is set, the current touch is unprojected from screen pixels (y
     * pointing down) into stage coordinates. The button's lower-left corner is then placed 40
     * units left of and below that point. For example, a touch at stage (200, 150) puts the
     * 100x100 button at (160, 110), with the finger at (40, 40) inside it.
     */
    private void doAdjustButtons() {
        if (Gdx.input.isTouched() && adjShoot) {
            vec.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            stage.getCamera().unproject(vec);
            shootButton.setPosition(vec.x - 40, vec.y - 40);
        }

        if (Gdx.input.isTouched() && adjJump) {
            vec.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            stage.getCamera().unproject(vec);
            jumpButton.setPosition(vec.x - 40, vec.y - 40);
        }

        if (Gdx.input.isTouched() && adjLeft) {
            vec.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            stage.getCamera().unproject(vec);
            leftButton.setPosition(vec.x - 40, vec.y - 40);
        }

        if (Gdx.input.isTouched() && adjRight) {
            vec.set(Gdx.input.getX(), Gdx.input.getY(), 0);
            stage.getCamera().unproject(vec);
            rightButton.setPosition(vec.x - 40, vec.y - 40);
        }
    }

    private void setListeners() {
        // Returning true from touchDown makes this listener the one that receives the matching
        // touchUp. That is where the flag clears and the final position is saved.
        shootButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                adjShoot = true;

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                adjShoot = false;

                // Stores where the button stands, as doAdjustButtons last placed it.
                PlayerStats.controls.putFloat("shootX", shootButton.getX());
                PlayerStats.controls.putFloat("shootY", shootButton.getY());
            }
        });

        // Same pattern as the shoot button, saved under the jump keys.
        jumpButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                adjJump = true;

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                adjJump = false;

                PlayerStats.controls.putFloat("jumpX", jumpButton.getX());
                PlayerStats.controls.putFloat("jumpY", jumpButton.getY());
            }
        });

        // Same pattern, saved under the left keys.
        leftButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                adjLeft = true;

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                adjLeft = false;

                PlayerStats.controls.putFloat("leftX", leftButton.getX());
                PlayerStats.controls.putFloat("leftY", leftButton.getY());
            }
        });

        // Same pattern, saved under the right keys.
        rightButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                adjRight = true;

                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                adjRight = false;

                PlayerStats.controls.putFloat("rightX", rightButton.getX());
                PlayerStats.controls.putFloat("rightY", rightButton.getY());
            }
        });

        // Reset acts on touch-down and returns the base InputListener result, which is false, so
        // it does not claim the touch.
        resetButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                doReset();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                goBack = true;

                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Moves the four buttons back to a row along the bottom edge and writes the same coordinates
     * to the preferences. They reach storage only when the back path flushes.
     */
    private void doReset() {
        shootButton.setPosition(280, 0);
        jumpButton.setPosition(380, 0);
        leftButton.setPosition(0, 0);
        rightButton.setPosition(100, 0);

        PlayerStats.controls.putFloat("shootX", 280);
        PlayerStats.controls.putFloat("shootY", 0);
        PlayerStats.controls.putFloat("jumpX", 380);
        PlayerStats.controls.putFloat("jumpY", 0);
        PlayerStats.controls.putFloat("leftX", 0);
        PlayerStats.controls.putFloat("leftY", 0);
        PlayerStats.controls.putFloat("rightX", 100);
        PlayerStats.controls.putFloat("rightY", 0);

    }
}

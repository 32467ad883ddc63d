package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import tools.PlayerStats;

/**
 * Shows the on-screen control scheme: the four gamepad buttons where a level puts them, each named
 * above. The back button or the BACK key fades back to the menu.
 */
public class ControlSchemeScreen implements Screen {
    AstroQuest game;
    TextureAtlas atlas;
    Stage stage;
    Skin skin;
    Label.LabelStyle labelStyle;
    Button backButton;
    boolean leave;

    public ControlSchemeScreen(AstroQuest game, TextureAtlas atlas, Stage stage){
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
    }

    @Override
    public void show() {
        // The menu's actors and its pending fade-out go; the stage fades in from transparent.
        stage.clear();
        stage.addAction(Actions.alpha(0));
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        Image background = new Image(atlas.findRegion("defaultbg"));
        background.setSize(480, 320);
        stage.addActor(background);

        skin = new Skin(atlas);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = new BitmapFont(Gdx.files.internal("data/coinfnt.fnt"), false);
        addControl("ba", "shoot", "SHOOT");
        addControl("bb", "jump", "JUMP");
        addControl("bleft", "left", "LEFT");
        addControl("bright", "right", "RIGHT");

        Button.ButtonStyle backButtonStyle = new Button.ButtonStyle();
        backButtonStyle.up = skin.getDrawable("back");
        backButton = new Button(backButtonStyle);
        backButton.setSize(70, 40);
        backButton.setPosition(stage.getWidth() - backButton.getWidth() - 20, 275);
        backButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                leave = true;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        stage.addActor(backButton);
    }

    /**
     * Places a gamepad button at its saved position in PlayerStats.controls, 100x100 as in a level,
     * with its word centred above it.
     */
    private void addControl(String region, String key, String word){
        Image control = new Image(skin.getDrawable(region));
        control.setBounds(PlayerStats.controls.getFloat(key + "X"), PlayerStats.controls.getFloat(key + "Y"), 100, 100);
        stage.addActor(control);
        Label label = new Label(word, labelStyle);
        label.setPosition(control.getX() + 50 - label.getPrefWidth() / 2, control.getY() + 105);
        stage.addActor(label);
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BACKSPACE)){
            leave = true;
        }
        if(leave){
            // The first fade-out to finish switches; clearing the stage drops the later ones.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    stage.clear();
                    game.setScreen(new MenuScreen(game, atlas, stage));
                }
            })));
        } else {
            stage.addAction(Actions.fadeIn(0.5f));
        }
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void hide() {}

    @Override
    public void dispose() {}
}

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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import tools.AudioController;

/**
 * The credits, opened from the menu and after the ending scene. The back button or the BACK key
 * fades back to the menu.
 */
public class CreditsScreen implements Screen {
    AstroQuest game;
    TextureAtlas atlas;
    Stage stage;
    Skin skin;
    Label.LabelStyle labelStyle;
    Button backButton;
    boolean leave;

    public CreditsScreen(AstroQuest game, TextureAtlas atlas, Stage stage){
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
    }

    @Override
    public void show() {
        // The ending hands over a new Stage in screen pixels and the menu its faded-out 480x320
        // one, so the layout sets its own viewport and fades in from transparent.
        stage.clear();
        stage.setViewport(new StretchViewport(480, 320));
        stage.addAction(Actions.alpha(0));
        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        skin = new Skin(atlas);
        labelStyle = new Label.LabelStyle();
        labelStyle.font = new BitmapFont(Gdx.files.internal("data/coinfnt.fnt"), false);
        addContent();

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
     * What the screen shows under its back button, in 480x320.
     */
    protected void addContent(){
        // Stops the boss track of the last level, so the menu starts its own.
        AudioController.playTrack1();

        Image background = new Image(atlas.findRegion("menubackground"));
        background.setSize(480, 320);
        stage.addActor(background);

        labelStyle.font.getData().scale(1.4f);
        Label creditsLabel = new Label("ASTROQUEST\n\nMade with libGDX\n\nThanks for playing!", labelStyle);
        creditsLabel.setAlignment(Align.center);
        creditsLabel.setPosition(240 - creditsLabel.getPrefWidth() / 2, 150 - creditsLabel.getPrefHeight() / 2);
        stage.addActor(creditsLabel);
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
        // true centres the camera on the 480x320 layout.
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

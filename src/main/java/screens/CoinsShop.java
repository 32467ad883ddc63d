/*
 * Coin-pack shop screen with three buttons that call the 2k, 5k and 10k purchase methods on
 * AstroQuest.gInterface and play a coin sound. show builds the background, buttons and coin
 * counter, starting the stage fully transparent. render refreshes the counter from
 * PlayerStats.prefs each frame and fades the stage in. A back or DEL press fades the stage out
 * instead. Once the fade reaches alpha 0, render returns to ShopScreen; fromLevel decides which
 * ShopScreen constructor gets the stored level, world and manager.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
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

import tools.AudioController;
import tools.PlayerStats;

public class CoinsShop implements Screen {

    Button.ButtonStyle _2kButtonStyle, _5kButtonStyle, _10kButtonStyle;
    Button _2kButton, _5kButton, _10kButton;

    Image backgroundImage, coinImage;

    Label.LabelStyle style;
    Label coinsLabel;

    Skin buttonSkin;

    BitmapFont font;

    AstroQuest game;
    TextureAtlas atlas;
    Stage stage;

    /**
     * leave is set by the back key and never cleared. fadingOut makes sure the fade-out action is
     * added only once.
     */
    boolean leave, fadingOut;

    int coinCount;

    AssetManager manager;
    /**
     * Only the second constructor sets these. They are handed back to ShopScreen so a shop opened
     * from a level can return to that level.
     */
    boolean fromLevel = false;
    int levelId, worldId;

    public CoinsShop(AstroQuest game, TextureAtlas atlas, Stage stage) {
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
    }

    public CoinsShop(AstroQuest game, TextureAtlas atlas, Stage stage, int levelId, int worldId, boolean fromLevel, AssetManager manager) {
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
        this.levelId = levelId;
        this.worldId = worldId;
        this.fromLevel = fromLevel;
        this.manager = manager;
    }

    @Override
    public void show() {
        Gdx.input.setCatchBackKey(true);
        stage.clear();
        // Starting at alpha 0 lets the fadeIn actions added in render bring the stage in from
        // transparent.
        stage.addAction(Actions.alpha(0));

        coinCount = PlayerStats.prefs.getInteger("coins");

        style = new Label.LabelStyle();
        style.font = new BitmapFont(Gdx.files.internal("data/coinfnt.fnt"), false);

        coinImage = new Image(atlas.findRegion("chip1"));
        coinImage.setPosition(20, stage.getCamera().viewportHeight - 35);
        coinImage.setSize(20, 20);

        coinsLabel = new Label(" x " + PlayerStats.prefs.getInteger("coins"), style);
        coinsLabel.setPosition(40, stage.getCamera().viewportHeight - 35);

        buttonSkin = new Skin(atlas);

        backgroundImage = new Image(atlas.findRegion("preshopbackground"));
        backgroundImage.setSize(480, 320);

        _2kButtonStyle = new Button.ButtonStyle();
        _2kButtonStyle.up = buttonSkin.getDrawable("2k");
        _2kButton = new Button(_2kButtonStyle);
        _2kButton.setSize(116, 116);
        // The three 116-wide buttons sit at x = 35, 30 + 116 + 35 = 181 and 116 * 2 + 35 + 70 =
        // 337. They are centred vertically: with a stage height of 320, y = 160 - 58 = 102.
        _2kButton.setPosition(35, stage.getHeight() / 2 - _2kButton.getHeight() / 2);

        _5kButtonStyle = new Button.ButtonStyle();
        _5kButtonStyle.up = buttonSkin.getDrawable("5k");
        _5kButton = new Button(_5kButtonStyle);
        _5kButton.setSize(116, 116);
        _5kButton.setPosition(30 + _5kButton.getWidth() + 35, stage.getHeight() / 2 - _5kButton.getHeight() / 2);

        _10kButtonStyle = new Button.ButtonStyle();
        _10kButtonStyle.up = buttonSkin.getDrawable("10k");
        _10kButton = new Button(_10kButtonStyle);
        _10kButton.setSize(116, 116);
        _10kButton.setPosition(_10kButton.getWidth() * 2 + 35 + 70, stage.getHeight() / 2 - _10kButton.getHeight() / 2);

        _2kButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The sound plays on every press, whatever the purchase call does. Returning the
                // base result (false) means this listener gets no touchUp.
                AstroQuest.gInterface.buy2k();
                AudioController.playCoinCollect();

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        _5kButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AstroQuest.gInterface.buy5k();
                AudioController.playCoinCollect();

                return super.touchDown(event, x, y, pointer, button);
            }
        });
        _10kButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                AstroQuest.gInterface.buy10k();
                AudioController.playCoinCollect();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        stage.addActor(backgroundImage);
        stage.addActor(_2kButton);
        stage.addActor(_5kButton);
        stage.addActor(_10kButton);
        stage.addActor(coinImage);
        stage.addActor(coinsLabel);
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The count is re-read every frame, so any change to the stored coins value shows on the
        // next frame.
        coinCount = PlayerStats.prefs.getInteger("coins");

        coinsLabel.setText(" x " + PlayerStats.prefs.getInteger("coins"));

        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.DEL)) {
            leave = true;
        }

        // While not leaving, a fadeIn action is added every frame, holding the stage at full
        // opacity after the first half second.
        if (!leave) {
            stage.addAction(Actions.fadeIn(0.5f));
        }
        if (leave && !fadingOut) {
            stage.addAction(Actions.fadeOut(0.5f));
            fadingOut = true;
        }

        // The alpha checked is the batch colour left by the previous frame's stage.draw. The
        // switch waits for it to reach exactly 0, which happens after the 0.5 second fade-out.
        if (leave && stage.getBatch().getColor().a == 0 && !fromLevel) {
            stage.clear();
            game.setScreen(new ShopScreen(game, atlas, stage));
        }
        if (leave && stage.getBatch().getColor().a == 0 && fromLevel) {
            stage.clear();
            game.setScreen(new ShopScreen(game, atlas, stage, levelId, worldId, manager));
        }

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void hide() {
        // Frees the font created in show; a later show creates a new one.
        style.font.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}

/*
 * Hub screen of the shop. It puts a background and three 116x116 buttons (remove ads, coins, guns)
 * on the shared Stage and sends the player on from there. The touch listeners only set flags or
 * call the ads purchase. render reads those flags each frame, fades the stage and then calls
 * game.setScreen. The fromLevel flag, set only by the six-argument constructor, decides whether
 * leaving returns to the menu or rebuilds GameScreen with the stored level, world and asset
 * manager. It is also passed on, with that context, to the gun and coin shops.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ShopScreen implements Screen{
    AstroQuest game;
    TextureAtlas atlas;
    Stage stage;
    int worldId, levelId;
    Image backgroundImage;
    Skin buttonSkin;
    Button.ButtonStyle removeAdsButtonStyle, moreCoinsButtonStyle, gunsButtonStyle;
    Button removeAdsButton, moreCoinsButton, gunsButton;
    AssetManager manager;
    /**
     * leave records a back or delete key press, or an exit request, that render turns into a fade
     * and a screen switch.
     */
    boolean leave, fadingOut;
    /**
     * Set by the guns button listener; render then starts the fade into GunShopScreen on every
     * frame it stays true.
     */
    boolean toGunShop;
    boolean toCoinsShop;
    /**
     * Stays false for the three-argument constructor, which also leaves worldId, levelId and
     * manager at 0 and null; only the level constructor sets it.
     */
    boolean fromLevel = false;

    public ShopScreen(AstroQuest game, TextureAtlas atlas, Stage stage){
       this.game = game;
       this.atlas = atlas;
       this.stage = stage;

    }
    public ShopScreen(AstroQuest game, TextureAtlas atlas, Stage stage, int level, int world, AssetManager manager){
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
        this.worldId = world;
        this.levelId = level;
        this.manager = manager;
        fromLevel = true;
    }
    @Override
    public void show() {
        Gdx.input.setCatchBackKey(true);
        // Clearing first removes the previous screen's actors from the shared stage. Zeroing root
        // alpha next lets render's fade-in bring the shop up from black.
        stage.clear();
        stage.addAction(Actions.alpha(0));
        buttonSkin = new Skin(atlas);
        backgroundImage = new Image(atlas.findRegion("preshopbackground"));
        backgroundImage.setSize(480,320);
        removeAdsButtonStyle = new Button.ButtonStyle();
        removeAdsButtonStyle.up = buttonSkin.getDrawable("removeads");
        removeAdsButton = new Button(removeAdsButtonStyle);
        removeAdsButton.setSize(116,116);
        // Buttons form a row centred vertically: with a 320-high stage each y is 160 - 58 = 102.
        removeAdsButton.setPosition(35,stage.getHeight()/2-removeAdsButton.getHeight()/2);
        moreCoinsButtonStyle = new Button.ButtonStyle();
        moreCoinsButtonStyle.up = buttonSkin.getDrawable("getcoins");
        moreCoinsButton = new Button(moreCoinsButtonStyle);
        moreCoinsButton.setSize(116,116);
        // x = 30 + 116 + 35 = 181, leaving a 30 px gap after the first button's right edge at 151.
        moreCoinsButton.setPosition(30+moreCoinsButton.getWidth()+35,stage.getHeight()/2-moreCoinsButton.getHeight()/2);
        gunsButtonStyle = new Button.ButtonStyle();
        gunsButtonStyle.up = buttonSkin.getDrawable("getguns");
        gunsButton = new Button(gunsButtonStyle);
        gunsButton.setSize(116,116);
        // x = 232 + 35 + 70 = 337, so the row ends at 453, inside the 480-wide background.
        gunsButton.setPosition(gunsButton.getWidth()*2+35+70,stage.getHeight()/2-gunsButton.getHeight()/2);

        gunsButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                toGunShop = true;

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        moreCoinsButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                toCoinsShop = true;
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        removeAdsButton.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The purchase goes to the interface held statically on AstroQuest, and the screen
                // itself does not change.
                AstroQuest.gInterface.buyNoAds();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        stage.addActor(backgroundImage);
        stage.addActor(removeAdsButton);
        stage.addActor(moreCoinsButton);
        stage.addActor(gunsButton);

    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(0,0,0,1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // BACK is the key made catchable in show, and DEL gives the same exit from a keyboard.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.DEL)){
            leave = true;
        }
        // While nothing is pending, a half-second fade-in is queued again on every frame.
        if(!leave && !toGunShop && !toCoinsShop){
            stage.addAction(Actions.fadeIn(0.5f));
        }
        // The fade-out is queued once.
        if(leave && !fadingOut){
            stage.addAction(Actions.fadeOut(0.5f));
            fadingOut = true;
        }
        // The switch waits for the batch colour alpha to read exactly 0 after the fade-out.
        // fromLevel then picks the menu or the game screen rebuilt with the stored level, world
        // and asset manager.
        if(leave && stage.getBatch().getColor().a == 0 && !fromLevel){
            stage.clear();
            game.setScreen(new MenuScreen(game, atlas, stage));
        }else if(leave && stage.getBatch().getColor().a == 0 && fromLevel){
            stage.clear();
            game.setScreen(new GameScreen(game, atlas, stage, levelId, worldId, manager, fromLevel));
        }
        if(toGunShop){
            // Here the screen change runs as the last step of a sequence after a 0.5 s fade-out,
            // instead of polling alpha as the exit path does.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    if(fromLevel) {
                        game.setScreen(new GunShopScreen(game, atlas, stage, levelId, worldId, fromLevel, manager));
                    }else{
                        game.setScreen(new GunShopScreen(game, atlas, stage));
                    }
                }
            })));
        }
        if(toCoinsShop){
            stage.addAction(Actions.sequence(Actions.fadeOut(0.5f),Actions.run(new Runnable() {
                @Override
                public void run() {
                    if(fromLevel){
                        game.setScreen(new CoinsShop(game, atlas, stage, levelId, worldId, fromLevel, manager));
                    }else{
                        game.setScreen(new CoinsShop(game, atlas, stage));
                    }
                }
            })));
        }



        // Actions queued above advance here, so a flag set in a listener starts fading within the
        // same frame.
        stage.act(delta);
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

    }

    @Override
    public void dispose() {

    }
}

/*
 * Runs the weapon shop on a scene2d Stage that it receives from and passes back to other screens.
 * show() builds the buttons, coin counter and a horizontal scrolling row of gun images, then
 * setStage() adds them and attaches listeners. Tapping a gun writes the shared selection fields
 * (selected key, selectedId, price) and swaps the large preview image; the buy and equip listeners
 * read those same fields and write to the PlayerStats preferences. Each frame render() runs the
 * fades, updates the button states and price label, and after a back request fades out before
 * switching to MenuScreen or ShopScreen depending on fromLevel.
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import tools.AudioController;
import tools.PlayerStats;

/** Screen used to buy and equip weapons */
public class GunShopScreen implements Screen {
    // guns
    final int H9MM_ID = 1;
    /**
     * These numbers match the selectedId values the gun listeners set, for example 2 for the
     * revolver and 10 for the AK-47; the equip button stores that number under the "equipped"
     * preference.
     */
    final int HREVOlVER_ID = 2;
    final int HMP5_ID = 3;
    final int ALIENPISTOL_ID = 4;
    final int BLASTER_ID = 5;
    final int SHOTTY_ID = 6;
    final int RIFLE_ID = 7;
    final int SPAS12_ID = 9;
    final int AK47_ID = 10;
    // variables
    AstroQuest game;
    /**
     * Source of every drawable on this screen, so it must hold each region name looked up below,
     * including the larger preview regions ending in "x".
     */
    TextureAtlas atlas;
    Stage stage;
    Skin buttonSkin;
    /**
     * Set only in memory when a gun is equipped; the value that persists is selectedId.
     */
    String equippedName;
    /**
     * selectedId is compared each frame with the stored "equipped" value to decide whether the
     * equip button is disabled.
     */
    int gunId, selectedId; // used to match previously equipped gun
    /**
     * Key into PlayerStats.ownedGuns for the current selection; show() replaces this initial value
     * with "9mm".
     */
    String selected = "revolver";
    /**
     * Working copy of the "coins" preference, read in show(); a purchase lowers it and writes it
     * back.
     */
    int coinCount;
    /**
     * Stays 0 until a gun other than the 9mm is tapped, so a fresh screen shows "PRICE: 0".
     */
    int price;
    int pow;
    int rate;
    BitmapFont font;
    // tables
    Table table;
    Table scrollTable;
    // buttons
    Label.LabelStyle style;
    Button.ButtonStyle backButtonStyle;
    Button backButton;
    Button buyButton;
    Button.ButtonStyle buyButtonStyle;
    Button equipButton;
    Button.ButtonStyle equipButtonStyle;
    /**
     * leave is set by the back button or the back keys; fadingOut makes sure the fade-out is added
     * only once per exit.
     */
    boolean leave, fadingOut;
    /**
     * Becomes true on the first tap anywhere; until then render() leaves the buy button enabled
     * even when the selected gun is already owned.
     */
    boolean go;
    boolean enter = true;
    // images
    Image alienPistolImage;
    Image alienBlasterImage;
    Image alienShottyImage;
    Image alienRifleImage;
    Image human9mm;
    Image humanRevolver;
    Image humanMp5;
    Image humanSpas12;
    Image humanAk47;
    Button.ButtonStyle bStyle;
    Image backgroundImage;
    Image coinImage;
    Image equipImage;
    Image buyImage;
    Label priceLabel;
    Label coinsLabel;
    Image selectedGun;
    ScrollPane scroll;
    /**
     * Chooses where leaving goes: false returns to MenuScreen, true returns to ShopScreen with
     * levelId, worldId and manager.
     */
    boolean fromLevel = false;
    /**
     * Not used by the shop itself; only passed on to ShopScreen when leaving with fromLevel set.
     */
    int levelId, worldId;
    AssetManager manager;

    /**
     * With this constructor fromLevel stays false and manager stays null, so leaving always goes
     * to MenuScreen.
     */
    public GunShopScreen(AstroQuest game, TextureAtlas atlas, Stage stage) {

        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
    }

    /**
     * Used when the shop is opened from a level; the extra arguments are kept only so they can be
     * handed to ShopScreen on exit.
     */
    public GunShopScreen(AstroQuest game, TextureAtlas atlas, Stage stage, int levelId, int worldId, boolean fromLevel, AssetManager manager) {
        this.game = game;
        this.atlas = atlas;
        this.stage = stage;
        this.levelId = levelId;
        this.worldId = worldId;
        this.fromLevel = fromLevel;
        this.manager = manager;
    }

    /**
     * Builds every actor anew each time the screen is shown, so listeners are attached to fresh
     * buttons and never pile up on old ones.
     */
    @Override
    public void show() {
        // loads button images
        buttonSkin = new Skin(atlas);
        backButtonStyle = new Button.ButtonStyle();
        backButtonStyle.up = buttonSkin.getDrawable("back");
        backButton = new Button(backButtonStyle);
        backButton.setSize(70, 40);
        // Right-aligns the back button with a 20-unit margin: on a 480-wide stage x is 480 - 70 -
        // 20 = 390.
        backButton.setPosition(stage.getWidth() - backButton.getWidth() - 20, 275);

        equipButtonStyle = new Button.ButtonStyle();
        equipButtonStyle.up = buttonSkin.getDrawable("equip");
        equipButtonStyle.down = buttonSkin.getDrawable("equip2");
        equipButtonStyle.disabled = buttonSkin.getDrawable("equip2");
        equipButton = new Button(equipButtonStyle);
        equipButton.setPosition(395, 50);
        equipButton.setSize(60, 45);

        buyButtonStyle = new Button.ButtonStyle();
        buyButtonStyle.up = buttonSkin.getDrawable("buy");
        buyButtonStyle.down = buttonSkin.getDrawable("buy2");
        buyButtonStyle.disabled = buttonSkin.getDrawable("buy2");
        buyButton = new Button(buyButtonStyle);
        buyButton.setPosition(25, 50);
        buyButton.setSize(60, 45);
        // coin x label
        coinCount = PlayerStats.prefs.getInteger("coins");
        style = new Label.LabelStyle();
        // Creates a font that hide() disposes, which is why show() must load it again on each
        // visit.
        style.font = new BitmapFont(Gdx.files.internal("data/coinfnt.fnt"), false);

        coinImage = new Image(atlas.findRegion("chip1"));
        coinImage.setPosition(20, stage.getCamera().viewportHeight - 35);
        coinImage.setSize(20, 20);

        coinsLabel = new Label(" x " + PlayerStats.prefs.getInteger("coins"), style);
        coinsLabel.setPosition(40, stage.getCamera().viewportHeight - 35);
        // Shows the price at build time; render() rewrites this text every frame from the price
        // field.
        priceLabel = new Label("PRICE: " + price, style);
        priceLabel.setPosition(120, 10);

        // Placeholder so selectedGun is never null; the end of show() replaces it with the 9mm
        // preview before any listener can run.
        selectedGun = new Image();
        // tables
        table = new Table();
        scrollTable = new Table();
        // clear stage
        stage.clear();
        stage.addAction(Actions.alpha(0));
        // images
        backgroundImage = new Image(atlas.findRegion("shopbackground"));
        backgroundImage.setSize(480, 320);
        // alien guns
        alienPistolImage = new Image(atlas.findRegion("alienpistol"));
        alienBlasterImage = new Image(atlas.findRegion("alienblaster"));
        alienShottyImage = new Image(atlas.findRegion("alienshotty"));
        alienRifleImage = new Image(atlas.findRegion("alienrifle"));
        // human guns
        humanRevolver = new Image(atlas.findRegion("humanrevolver"));
        humanMp5 = new Image(atlas.findRegion("humanmp5"));
        human9mm = new Image(atlas.findRegion("human9mm"));
        humanSpas12 = new Image(atlas.findRegion("humanspas12"));
        humanAk47 = new Image(atlas.findRegion("humanak47"));

        // add to scroll pane
        // humans
        scrollTable.add(human9mm);
        scrollTable.add().padRight(30);
        scrollTable.add(humanRevolver);
        scrollTable.add().padRight(30);
        scrollTable.add(humanMp5);
        scrollTable.add().padRight(30);
        // aliens
        scrollTable.add(alienBlasterImage);
        scrollTable.add().padRight(30);
        scrollTable.add(humanSpas12);
        scrollTable.add().padRight(30);
        scrollTable.add(alienPistolImage);
        scrollTable.add().padRight(30);
        scrollTable.add(humanAk47);
        scrollTable.add().padRight(30);
        scrollTable.add(alienRifleImage);

        scroll = new ScrollPane(scrollTable);
        table.setFillParent(true);
        table.add(scroll);
        // fillParent sizes the table to the stage, and this offset raises the whole scroll row 40
        // units above the stage origin.
        table.setPosition(0, 40);

        // Keeps the Android back key from closing the app so that render() can treat it as a
        // request to leave.
        Gdx.input.setCatchBackKey(true);
        // Has to run after every image and button above is created, because it adds them to the
        // stage and attaches listeners to them.
        setStage();
        // default
        selected = "9mm";
        selectedId = 1;
        selectedGun = new Image(atlas.findRegion("human9mmx"));
        selectedGun.setScale(1.5F);
        // Centres the unscaled width and shifts it 30 left: with a viewport width of 480 and a
        // region 100 wide, x = 240 - 50 - 30 = 160.
        selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
        stage.addActor(selectedGun);
    }

    /** Sets the stage for the UI */
    public void setStage() {

        // Actors draw in the order they are added, so the background goes first and sits behind
        // everything; the preview added later by the listeners draws on top.
        stage.addActor(backgroundImage);
        stage.addActor(coinImage);
        stage.addActor(coinsLabel);
        stage.addActor(priceLabel);
        stage.addActor(buyButton);
        stage.addActor(equipButton);
        stage.addActor(backButton);
        stage.addActor(table);
        setListeners();
        setEquipListener();
        setBuyListener();
    }

    /** Sets the listener for the equip button */
    public void setEquipListener() {
        // touchDown must return true for the same listener to receive touchUp, which is where the
        // action happens.
        equipButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Equipping needs ownership of the selected key; once selectedId is stored,
                // render() sees the match and disables this button.
                if (PlayerStats.ownedGuns.getBoolean(selected)) {
                    AudioController.playSelect();
                    equippedName = selected;
                    PlayerStats.equippedGun.putInteger("equipped", selectedId);
                    PlayerStats.equippedGun.flush();
                }
            }
        });
    }

    /** Sets listener for buy button */
    public void setBuyListener() {
        buyButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // For example, with 200 coins and the revolver selected at 150, the purchase goes
                // through and 50 coins remain.
                if (price <= coinCount) { // sufficent amount
                    if (!PlayerStats.ownedGuns.getBoolean(selected)) { // not own gun
                        AudioController.playBuy();
                        coinCount -= price;
                        // Written before the flushes below so the new coin total is saved together
                        // with the ownership flag.
                        PlayerStats.prefs.putInteger("coins", coinCount);
                        // owned position
                        if (selected == "revolver") {
                            PlayerStats.ownedGuns.putBoolean("revolver", true);
                        }
                        if (selected == "mp5") {
                            PlayerStats.ownedGuns.putBoolean("mp5", true);
                        }
                        if (selected == "spas12") {
                            PlayerStats.ownedGuns.putBoolean("spas12", true);
                        }
                        if (selected == "ak47") {
                            PlayerStats.ownedGuns.putBoolean("ak47", true);
                        }
                        if (selected == "alienpistol") {
                            PlayerStats.ownedGuns.putBoolean("alienpistol", true);
                        }
                        if (selected == "blaster") {
                            PlayerStats.ownedGuns.putBoolean("blaster", true);
                        }
                        if (selected == "shotty") {
                            PlayerStats.ownedGuns.putBoolean("shotty", true);
                        }
                        if (selected == "rifle") {
                            PlayerStats.ownedGuns.putBoolean("rifle", true);
                        }
                        // Both preference files are flushed so that coins and ownership are saved
                        // to storage together.
                        PlayerStats.ownedGuns.flush();
                        PlayerStats.prefs.flush();
                        // The label is read back from preferences rather than from coinCount, so
                        // it shows the value that was actually stored.
                        coinsLabel.setText(" x " + PlayerStats.prefs.getInteger("coins")); // set text to amount
                    }
                }
            }
        });
    }

    /** Sets the listeners for each gun */
    public void setListeners() {
        // human guns
        human9mm.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // change selected gun
                selectedGun.remove();
                selected = "9mm";
                selectedId = 1;
                // The 9mm costs nothing, so the price check in the buy listener always passes for
                // it.
                price = 0;
                selectedGun = new Image(atlas.findRegion("human9mmx"));
                selectedGun.setScale(1.5F);
                selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
                stage.addActor(selectedGun);
            }
        });
        humanRevolver.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // change selected gun
                selectedGun.remove();
                selected = "revolver";
                selectedId = 2;
                price = 150;
                selectedGun = new Image(atlas.findRegion("humanrevolverx"));
                selectedGun.setScale(1.5F);
                selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
                stage.addActor(selectedGun);
            }
        });
        humanMp5.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // change selected gun
                selectedGun.remove();
                selected = "mp5";
                selectedId = 3;
                price = 1100;
                selectedGun = new Image(atlas.findRegion("humanmp5x"));
                selectedGun.setScale(1.5F);
                selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
                stage.addActor(selectedGun);
            }
        });
        humanSpas12.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // change selected gun
                selectedGun.remove();
                selected = "spas12";
                // The SPAS-12 uses id 9 rather than the next number after the other human guns,
                // matching SPAS12_ID.
                selectedId = 9;
                price = 1800;
                selectedGun = new Image(atlas.findRegion("humanspas12x"));
                selectedGun.setScale(1.5F);
                selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
                stage.addActor(selectedGun);
            }
        });
        humanAk47.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // change selected gun
                selectedGun.remove();
                selected = "ak47";
                selectedId = 10;
                price = 3200;
                selectedGun = new Image(atlas.findRegion("humanak47x"));
                selectedGun.setScale(1.5F);
                selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
                stage.addActor(selectedGun);
            }
        });
        // alien guns
        alienPistolImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // change selected gun
                selectedGun.remove();
                selected = "alienpistol";
                selectedId = 4;
                price = 3000;
                selectedGun = new Image(atlas.findRegion("alienpistolx"));
                selectedGun.setScale(1.5F);
                selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
                stage.addActor(selectedGun);
            }
        });
        alienBlasterImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // change selected gun
                selectedGun.remove();
                selected = "blaster";
                selectedId = 5;
                price = 4000;
                selectedGun = new Image(atlas.findRegion("alienblasterx"));
                selectedGun.setScale(1.5F);
                selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
                stage.addActor(selectedGun);
            }
        });
        alienRifleImage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // change selected gun
                selectedGun.remove();
                selected = "rifle";
                selectedId = 7;
                price = 6000;
                selectedGun = new Image(atlas.findRegion("alienriflex"));
                selectedGun.setScale(1.5F);
                selectedGun.setPosition((stage.getCamera().viewportWidth / 2) - (selectedGun.getWidth() / 2) - 30, 15);
                stage.addActor(selectedGun);
            }
        });
        // back button
        backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // leave the screen
                leave = true;
                return super.touchDown(event, x, y, pointer, button);
            }

        });
    }

    @Override
    public void render(float delta) {
        // clear screen
        Gdx.gl20.glClearColor(0, 0, 0, 1);
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // back button press
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.BACKSPACE)) {
            leave = true;
        }
        if (!leave) {
            // While the screen is not leaving, a 0.5 s fade-in action is added to the stage on
            // every frame.
            stage.addAction(Actions.fadeIn(0.5f));
        }
        // The fade-out is queued once.
        if (leave && !fadingOut) {
            stage.addAction(Actions.fadeOut(0.5f));
            fadingOut = true;
        }
        // The switch waits for the batch colour's alpha to reach 0, so the next screen appears
        // only after the fade-out has finished.
        if (leave && stage.getBatch().getColor().a == 0) {
            // The shared stage is cleared here because the same Stage object is passed to the next
            // screen.
            stage.clear();
            if (!fromLevel) {
                game.setScreen(new MenuScreen(game, atlas, stage));
            } else {
                game.setScreen(new ShopScreen(game, atlas, stage, levelId, worldId, manager));
            }
        }

        if (Gdx.input.justTouched())// screen tapped
        {
            go = true;
        }

        // Disables buying only after the first tap (go) and only when the selected key is already
        // marked as owned.
        if (PlayerStats.ownedGuns.getBoolean(selected) && go)// owned gun
        {
            buyButton.setDisabled(true);
        } else {
            buyButton.setDisabled(false);
        }

        // Compares the stored equipped id with the current selection, so the equip button is
        // greyed out while the equipped gun is selected.
        if (PlayerStats.equippedGun.getInteger("equipped") == selectedId) {// already equipped
            equipButton.setDisabled(true);
        } else {
            equipButton.setDisabled(false);
        }
        // Refreshed every frame because the gun listeners change price without touching the label.
        priceLabel.setText("PRICE: " + price);
        stage.act(delta);
        stage.draw();

    }

    @Override
    public void resize(int width, int height) {
        // The last argument is false, so the camera is not re-centred when the viewport size
        // changes.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void hide() {
        // Disposes the label font loaded in show(); the labels built from it must not be drawn
        // after this point.
        style.font.dispose();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Left empty because the stage and atlas are handed on to the next screen rather than released
     * here.
     */
    @Override
    public void dispose() {

    }
}

/*
 * Shows the levels of one world as five images that slide in from the right over a fixed
 * background, and dims any level whose unlock flag is not set and ignores touches on it. The touch
 * listeners and the back keys only set leave, playLevel and levelId. Each frame, render reads
 * those flags, queues a single stage fade-out, and switches screen once the drawn alpha reaches
 * zero. The stage and atlas come from the caller and are handed on to the next screen.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import tools.PlayerStats;

public class LevelSelectScreen implements Screen {
	TextureAtlas atlas;
	Stage stage;
	AstroQuest game;
	Image backGroundImage;
	Button backButton;
	Skin buttonSkin;
	Button.ButtonStyle backButtonStyle;
	Image level1Image, level2Image, level3Image, level4Image, boss1Image;
	Skin skin;
	Color col;
	/**
	 * leave and playLevel record which exit was chosen, and fadingOut is shared by both so only
	 * one fade-out is ever queued; shownAd limits the ad to one call for this screen instance.
	 */
	boolean leave, fadingOut;
	boolean playLevel, shownAd;
	ScrollPane scroll;
	Table table;
	/**
	 * worldId selects which unlock flags are read and is passed on with levelId, which the level
	 * listeners set to a value from 1 to 5.
	 */
	int worldId, levelId;

    final int EARTH = 1;
	final int SPACE_SHIP = 2; 
	final int KEPLER = 3;
	final int ASTEROID = 4;
	final int HOME_WORLD = 5;
	
	/**
	 * The stage is reused rather than created, so show clears it before adding this screen's
	 * actors.
	 */
	public LevelSelectScreen(AstroQuest g, TextureAtlas a, Stage s, int id) {
		atlas = a;
		game = g;
		stage = s;
		worldId = id;
	}

	@Override
	public void show() {	
		AstroQuest.gInterface.loadAd();
		
		stage.clear();
		// Makes the whole stage nearly transparent so the fade-in queued by render starts from a
		// dim frame.
		stage.addAction(Actions.alpha(0.1f));
		
		backGroundImage = new Image(atlas.findRegion("defaultbg"));
		backGroundImage.setSize(480, 320);
		stage.addActor(backGroundImage);
		
		buttonSkin = new Skin(atlas);
		backButtonStyle = new Button.ButtonStyle();
		backButtonStyle.up = buttonSkin.getDrawable("back");
		backButton = new Button(backButtonStyle);
		backButton.setSize(70, 40);
		// For example, with a viewport 480 wide the 70 px button sits at x 390, leaving 20 px to
		// the right edge.
		backButton.setPosition(stage.getCamera().viewportWidth - backButton.getWidth() - 20, 275);
		stage.addActor(backButton);
		
		// level images start off-screen to the right and slide in during render
		level1Image = new Image(atlas.findRegion("level1"));
		level1Image.setSize(80, 60);
		// The starting points are 100 px apart, but all five images get the same 0.4 s move, so
		// the farther ones travel faster and arrive together.
		level1Image.setPosition(stage.getCamera().viewportWidth + 100, 120);
		stage.addActor(level1Image);		
		level2Image = new Image(atlas.findRegion("level2"));
		level2Image.setSize(80, 60);
		level2Image.setPosition(stage.getCamera().viewportWidth + 200, 120);
		stage.addActor(level2Image);
		level3Image = new Image(atlas.findRegion("level3"));
		level3Image.setSize(80, 60);
		level3Image.setPosition(stage.getCamera().viewportWidth + 300, 120);
		stage.addActor(level3Image);
		level4Image = new Image(atlas.findRegion("level4"));
		level4Image.setSize(80, 60);
		level4Image.setPosition(stage.getCamera().viewportWidth + 400, 120);
		stage.addActor(level4Image);
		boss1Image = new Image(atlas.findRegion("levelboss"));
		boss1Image.setSize(80, 60);
		boss1Image.setPosition(stage.getCamera().viewportWidth + 500, 120);
		stage.addActor(boss1Image);
		// Must run after all five images exist, since it recolours them.
		setAvailability();
		
		
		setListeners();
		// Lets the Android back key reach the key check in render instead of triggering the
		// default back behaviour.
		Gdx.input.setCatchBackKey(true);
	}
	
	// non-available levels are slightly transparent
	private void setAvailability() {
		// Unlock flags are read under keys of the form world_level, for example "3_2" for level 2
		// of world 3. Level 1 has no check and always stays fully opaque.
		if (!tools.PlayerStats.lvldata.getBoolean(worldId+"_2"))
				level2Image.setColor(1,1,1,0.3f);
		if (!tools.PlayerStats.lvldata.getBoolean(worldId+"_3"))
				level3Image.setColor(1,1,1,0.3f);

		if (!tools.PlayerStats.lvldata.getBoolean(worldId+"_4"))
				level4Image.setColor(1,1,1,0.3f);
		if (!tools.PlayerStats.lvldata.getBoolean(worldId+"_5"))
				boss1Image.setColor(1,1,1,0.3f);
	
	}

	private void addActors() {
	
	}

	@Override
	public void render(float delta) {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glClearColor(0.0f, 0.0f, 0.0f, 1f);
		
		if(Gdx.input.isKeyPressed(Keys.BACK) || Gdx.input.isKeyPressed(Keys.BACKSPACE)) 
			leave = true;
		
		// The fade-out is queued once, whichever exit asks for it first.
		if (leave && !fadingOut) {
			stage.addAction(Actions.fadeOut(0.5f));
			fadingOut = true;
		}
		
		// The switch waits until the batch alpha left by the last draw reads exactly zero, which
		// happens once the 0.5 s fade-out on the stage root has finished.
		if (leave && stage.getBatch().getColor().a == 0.0f) {
			stage.clear();
			game.setScreen(new WorldSelectScreen(game, atlas, stage));
		}

		// While idle, this adds the fade-in and all five moves again every frame. Each move
		// targets the same slot, so the images settle at x 20, 110, 200, 290 and 380: 90 px apart,
		// with 10 px between the 80 px images.
		if (!playLevel && !leave) {
			stage.addAction(Actions.fadeIn(0.75f));
			level1Image.addAction(Actions.moveTo(20, 120, 0.4f));
			level2Image.addAction(Actions.moveTo(110, 120, 0.4f));
			level3Image.addAction(Actions.moveTo(200, 120, 0.4f));
			level4Image.addAction(Actions.moveTo(290, 120, 0.4f));
			boss1Image.addAction(Actions.moveTo(380, 120, 0.4f));
		} 
		
		
		if (playLevel && !fadingOut) {
			stage.addAction(Actions.fadeOut(0.5f));
			fadingOut = true;
		}
		
		// playLevel is cleared after the switch so this screen does not switch a second time.
		if (playLevel && stage.getBatch().getColor().a == 0.0f) {
			stage.clear();
			game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.GAME_SCREEN, worldId, levelId));
			playLevel = false;
		}
	
		// Runs on the same frame a level choice is first seen, while the fade-out has only just
		// been queued.
		if (playLevel && shownAd == false) {
			AstroQuest.gInterface.showAd();
			shownAd = true;
		}
		
		stage.act(delta);
		stage.draw();
	}
	
	private void setListeners() {	
		// Level 1 always gets a listener, while each other image gets one only when the same
		// unlock flag checked by setAvailability is set.
		level1Image.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				levelId = 1;
				playLevel = true;
				// The base InputListener returns false, so the touch is not claimed and no touchUp
				// or drag events follow for it.
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		if (PlayerStats.lvldata.getBoolean(worldId+"_2")) {
			level2Image.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					levelId = 2;
					playLevel = true;
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}
		
		if (PlayerStats.lvldata.getBoolean(worldId+"_3")) {
			level3Image.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					levelId = 3;
					playLevel = true;
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}
		if (PlayerStats.lvldata.getBoolean(worldId+"_4")) {
			level4Image.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					levelId = 4;
					playLevel = true;
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}
		
		if (PlayerStats.lvldata.getBoolean(worldId+"_5")) {
			boss1Image.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					levelId = 5;
					playLevel = true;
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}	
		
		backButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				leave = true;
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	@Override
	public void resize(int width, int height) {
	  // Passing false keeps the camera where it is instead of centring it on the new viewport.
	  stage.getViewport().update(width, height, false);
	}

	@Override
	public void hide() { 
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

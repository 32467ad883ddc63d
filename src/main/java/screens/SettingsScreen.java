/*
 * Shows a settings panel on the shared Stage, with sound and music toggle buttons, a controls
 * button and a back button. show() builds the widgets, and initAudio() sets the toggles from the
 * saved settings. Every frame, render() goes through checkSettings() to copy the toggle states
 * into PlayerStats.settings and the static sound and music flags. Going back fades the stage out,
 * flushes the settings and returns to MenuScreen. The font is created in show() and disposed in
 * hide(), so those two calls must stay paired.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import tools.AudioController;
import tools.PlayerStats;

public class SettingsScreen implements Screen {

	/**
	 * These static copies of the toggles are read through isSoundOn() and isMusicOn(). Java starts
	 * both at false.
	 */
	public static boolean 		music;
	public static boolean 		sound;
	
	//-----------------------------------------------------------------------
	
	AstroQuest 					game;
	TextureAtlas 				atlas;
	Stage 						stage;
	
	boolean 					goBack;
	
	Button 						musicButton, soundButton, backButton, controlsButton;
	Button.ButtonStyle 			musicButtonStyle, soundButtonStyle, backButtonStyle, controlsButtonStyle;
	
	CheckBox 					soundCheck;
	CheckBox.CheckBoxStyle 		checkBoxStyle;
	
	Table 						table;
	Skin 						skin;
	
	Label 						toggleSoundLabel, toggleMusicLabel;
	Label.LabelStyle 			labelStyle;
	BitmapFont 					font;
	
	Image 						settingsBackground;
	
	Vector2 					pos;
	
	public SettingsScreen(AstroQuest game, TextureAtlas atlas, Stage stage) {
		this.game = game;
		this.atlas = atlas;
		this.stage = stage;
		pos = new Vector2();
	}

	@Override
	public void show() {
		stage.clear();
		Gdx.input.setInputProcessor(stage);
		
		// Keeps the system from handling the Android back key, so render() can read it as a way
		// back to the menu.
		Gdx.input.setCatchBackKey(true);

		font = new BitmapFont(Gdx.files.internal("data/coinfnt.fnt"), false);
		font.getData().scale(1.4f);
		
		settingsBackground = new Image(atlas.findRegion("settings_bg"));
		settingsBackground.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
		
		skin = new Skin(atlas);
		
		labelStyle = new Label.LabelStyle();
		labelStyle.font = font;
		
		table = new Table(new Skin(atlas));
		table.setSize(256, 200); 
		// Centres the 256 by 200 table across the width and within the viewport height minus 70.
		// For an 800 by 480 viewport that gives x = 400 - 128 = 272 and y = 410 / 2 - 100 = 105.
		table.setPosition(stage.getCamera().viewportWidth/2 - table.getWidth()/2, (stage.getCamera().viewportHeight - 70)/2 - table.getHeight()/2);

		//-----------------------------------------------------------------------------------
		//--------------------------------Back button----------------------------------------
		//-----------------------------------------------------------------------------------
		
		backButtonStyle = new Button.ButtonStyle();
		backButtonStyle.up = skin.getDrawable("back");
		
		backButton = new Button(backButtonStyle);	
		backButton.setSize(70, 40);
		// The button sits 10 units in from the right edge at height 250. A stage 800 wide puts it
		// at x = 800 - 70 - 10 = 720.
		backButton.setPosition(stage.getWidth() - backButton.getWidth() - 10 , 250);
			
		//------------------------------------------------------------------------------------------
		//---------------------------Sound button-------------------------------------------------
		//------------------------------------------------------------------------------------------
		soundButtonStyle = new Button.ButtonStyle();
		// The checked drawable is the off icon, so a checked button means sound is off. Clicking a
		// Button flips its checked state.
		soundButtonStyle.up = skin.getDrawable("sound_on_button");
		soundButtonStyle.down = skin.getDrawable("sound_down_button");
		soundButtonStyle.checked = skin.getDrawable("sound_off_button");
		
		soundButton = new Button(soundButtonStyle);
		
		toggleSoundLabel = new Label("Toggle Sound: ", labelStyle);
		
		//------------------------------------------------------------------------------------------
		//--------------------------Music button--------------------------------------------------
		//------------------------------------------------------------------------------------------
		musicButtonStyle = new Button.ButtonStyle();
		musicButtonStyle.up = skin.getDrawable("music_on_button");
		musicButtonStyle.down = skin.getDrawable("music_down_button");
		musicButtonStyle.checked = skin.getDrawable("music_off_button");
		
		musicButton = new Button(musicButtonStyle);
		
		toggleMusicLabel = new Label("Toggle Music: ", labelStyle);
		
		//------------------------------------------------------------------------------------------
		//-------------------------Controls button-------------------------------------------------
		//------------------------------------------------------------------------------------------
		controlsButtonStyle = new Button.ButtonStyle();
		controlsButtonStyle.up = skin.getDrawable("controls");
		
		controlsButton = new Button(controlsButtonStyle);
		
		//-----------------------------------------------------------------------------------
		//----------------------------Table-------------------------------------------------
		//-----------------------------------------------------------------------------------
		table.top();
		table.add(toggleSoundLabel).left();
		table.add(soundButton).size(48, 48);
		table.row().padTop(15);
		table.add(toggleMusicLabel).left();
		table.add(musicButton).size(48, 48);
		table.row().padTop(30);
		table.add(controlsButton).size(120, 40).colspan(2);
		
		//-----------------------------------------------------------------------------------
		//---------------------Add to stage------------------------------------------------
		//-----------------------------------------------------------------------------------
		stage.addActor(settingsBackground);
		stage.addActor(table);
		stage.addActor(backButton);
		
		//debug
		table.debug();
			
		// initAudio() must run after the buttons above exist, because it sets their checked state.
		initAudio();
		
		initListeners();
	}

	@Override
	public void render(float delta) {
		
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glClearColor(0, 0, 0, 1);
		
		AudioController.toggleMusic();
		
		if(!goBack) {
			stage.addAction(Actions.fadeIn(0.5f));
		}
		
		// Backspace counts only while the batch colour alpha is above 0.9. The Android back key
		// counts at any alpha.
		if(Gdx.input.isKeyPressed(Keys.BACK) || (Gdx.input.isKeyPressed(Keys.BACKSPACE) && stage.getBatch().getColor().a > 0.9) ) {
			goBack = true;
		}
		
		if(goBack) {
			// After the 0.65-second fade-out, the values checkSettings() has been writing are
			// flushed to storage. MenuScreen then takes over the cleared shared stage.
			stage.addAction(Actions.sequence(Actions.fadeOut(0.65f), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					stage.clear();
					PlayerStats.settings.flush();
					game.setScreen(new MenuScreen(game, atlas, stage));
				}
			})));
		}
		
		checkSettings();
		
		stage.act(delta);
		stage.draw();
	}
	
	/**
	 * Either a stored true or a raised static flag means on, which leaves the button unchecked.
	 * Preferences.getBoolean returns false for a missing key, so with neither set the toggle
	 * starts checked, meaning off.
	 */
	private void initAudio() {
			if(PlayerStats.settings.getBoolean("sound") || sound) {
				soundButton.setChecked(false);
			} else {
				soundButton.setChecked(true);
			}
			
			if(PlayerStats.settings.getBoolean("music") || music) {
				musicButton.setChecked(false);
			} else {
				musicButton.setChecked(true);
			}
	}
	
	/**
	 * Maps checked to false and unchecked to true for both toggles. Each frame it puts the value
	 * into PlayerStats.settings and the static flag, without flushing.
	 */
	private void checkSettings() {
		
		if(soundButton.isChecked()) {
			PlayerStats.settings.putBoolean("sound", false);
			sound = false;
		}
		else {
			PlayerStats.settings.putBoolean("sound", true);
			sound = true;
		}
		
		if(musicButton.isChecked()) {
			PlayerStats.settings.putBoolean("music", false);
			music = false;
		}
		else {
			PlayerStats.settings.putBoolean("music", true);
			music = true;	
		}
		
		// The listeners below are added once: after that the back button holds its own click
		// listener and this one.
		if(backButton.getListeners().size > 1) return;
		soundButton.addListener(new InputListener(){

			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		musicButton.addListener(new InputListener() {
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		backButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				goBack = true;
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}
	
	/**
	 * Returns the value checkSettings() last stored, not a fresh read of the settings.
	 */
	public static boolean isSoundOn() {
		return sound;
	}
	
	public static boolean isMusicOn() {
		return music;
	}

	/**
	 * The controls button changes screen as soon as it is pressed. It skips the fade-out, does not
	 * flush PlayerStats.settings, and passes on the same game, atlas and stage.
	 */
	private void initListeners() {
		controlsButton.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				
				game.setScreen(new AdjustControlsScreen(game, atlas, stage));
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void hide() {
		// Releases the font made in show(); the next show() loads a new one.
		font.dispose();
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

/*
 * Main menu screen. show builds the menu images from the atlas, parks the buttons off-screen and
 * registers touch listeners; render slides them into place only after the asset manager reports
 * loading is complete. The play, shop and credits listeners start a stage fade-out and set a flag.
 * Once the batch alpha reads zero, render clears the shared stage and switches to the matching
 * screen. The same stage and atlas are handed on to each next screen, and render also sets up
 * audio and starts the first music track after about two seconds.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import tools.AssetManagerClass;
import tools.AudioController;
import tools.ParallaxBackground;
import tools.PlayerStats;

public class MenuScreen implements Screen{

	//Main textures & images
	Image menuBackground;
	Image arrow;
	Image playButton; 
	Image settingsButton;
	Image shopButton; 
	Image creditsButton;
	Image astroQuestTitle;
	Image achievementButton;
	Image facebookButton; 
	Image twitterButton; 
	Image googlePlusButton;  
	
	//Game elements
	ParallaxBackground parallaxBackground;
		
	//Main Variables & elements
	float value = .5f;
	/**
	 * Index of the highlighted entry: 1 play, 2 shop, 3 settings, 4 credits. render resets any
	 * other value to 1.
	 */
	int selected = 1;
	boolean alphaReady;
	/**
	 * Set in render whenever the batch alpha is zero; each transition below requires it together
	 * with its own flag.
	 */
	boolean nextScreenReady;
	/**
	 * play, goToShop, goToCredits and scenes are set by touch listeners and cleared by render
	 * right after the screen switch.
	 */
	boolean play;
	boolean credits;
	boolean settings;
	boolean scenes;
	boolean playMusic;
	/**
	 * Seconds accumulated by render once assets have loaded; music may start after it passes 2.
	 */
	float musicTimer;
	boolean fading;
	boolean goToShop;
	boolean goToCredits;
	boolean goToControls;
	Color col;
	
	
	//Core object references
	AstroQuest game;
	TextureAtlas atlas;
	Stage stage;
	AssetManagerClass assetManager;
	AudioController audioController;
	
	/**
	 * Creates its own asset manager, which render polls before showing the menu.
	 */
	public MenuScreen(AstroQuest game, TextureAtlas atlas, Stage stage){
		
		this.game = game;
		this.atlas = atlas;
		this.stage = stage;
		this.assetManager = new AssetManagerClass();
	}
	
	/**
	 * Shares an asset manager that is already loading, so render does not start loading from
	 * scratch.
	 */
	public MenuScreen(AstroQuest game, TextureAtlas atlas, Stage stage, AssetManagerClass assets){
		
		this.game = game;
		this.atlas = atlas;
		this.stage = stage;
		this.assetManager = assets;
	}
	
	@Override
	public void show() {

		
		AstroQuest.gInterface.loadAd();
		
		// Passing false leaves the back key to the system instead of this screen.
		Gdx.input.setCatchBackKey(false);
		
		// All positions below are in this 480 by 320 virtual space, stretched to fill the window.
		stage.setViewport(new StretchViewport(480, 320, new OrthographicCamera(480, 320)));

		menuBackground = new Image(atlas.findRegion("menubackground"));
		menuBackground.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
		// Starts fully transparent; the fadeIn added after the actors are on the stage brings it
		// up over 0.3 seconds.
		menuBackground.getColor().a = 0;
		
		facebookButton = new Image(atlas.findRegion("social_facebook"));
		facebookButton.setSize(32, 32);
		// y of -100 is below the bottom edge; render slides the button up to y 20. For example, x
		// here is 480 - 160 = 320.
		facebookButton.setPosition(stage.getCamera().viewportWidth - 160, -100);
		
		twitterButton = new Image(atlas.findRegion("social_twitter"));
		twitterButton.setSize(32, 32);
		twitterButton.setPosition(stage.getCamera().viewportWidth - 100, -100);
		
		googlePlusButton = new Image(atlas.findRegion("social_g"));
		googlePlusButton.setSize(32, 32);
		googlePlusButton.setPosition(stage.getCamera().viewportWidth - 40, -100);
		

		achievementButton = new Image(atlas.findRegion("achievement_button2"));
		achievementButton.setSize(32, 32);
		achievementButton.setPosition(20, -100);
		achievementButton.setOrigin(achievementButton.getWidth() / 2, achievementButton.getHeight() / 2);

		astroQuestTitle = new Image(atlas.findRegion("astroquesttitle"));
		// Doubles the region size, then centres it horizontally above the top edge (320 + 80 =
		// 400) so render can slide it down.
		astroQuestTitle.setSize(astroQuestTitle.getWidth() * 2, astroQuestTitle.getHeight() * 2);
		astroQuestTitle.setPosition(stage.getCamera().viewportWidth / 2 - astroQuestTitle.getWidth() / 2, stage.getCamera().viewportHeight + 80);
		
		playButton = new Image(atlas.findRegion("playbutton"));
		playButton.setSize(playButton.getWidth() * 2, playButton.getHeight() * 2);
		playButton.setPosition(stage.getCamera().viewportWidth / 2 - playButton.getWidth() / 2, stage.getCamera().viewportHeight + 100);

		
		settingsButton = new Image(atlas.findRegion("settingsbutton"));
		settingsButton.setSize(settingsButton.getWidth() * 2, settingsButton.getHeight() * 2);
		settingsButton.setPosition(stage.getCamera().viewportWidth / 2 - settingsButton.getWidth() / 2, stage.getCamera().viewportHeight + 20);

		
		shopButton = new Image(atlas.findRegion("pshop"));
		shopButton.setSize(shopButton.getWidth() * 2, shopButton.getHeight() * 2);
		shopButton.setPosition(stage.getCamera().viewportWidth / 2 - shopButton.getWidth() / 2, stage.getCamera().viewportHeight + 60);
		

		creditsButton = new Image(atlas.findRegion("creditsbutton"));
		creditsButton.setSize(creditsButton.getWidth() * 2, creditsButton.getHeight() * 2);
		creditsButton.setPosition(stage.getCamera().viewportWidth / 2 - creditsButton.getWidth() / 2, stage.getCamera().viewportHeight);
		
		arrow = new Image(atlas.findRegion("arrow"));
		arrow.setSize(32, 32);
		// Placed beside the play button to start; render then moves it beside whichever entry is
		// selected.
		arrow.setPosition(playButton.getX() - 10, playButton.getY() + arrow.getHeight() / 2);

		 
		
		// Actors draw in the order added, so the background goes first and the arrow last, on top.
		stage.addActor(menuBackground);
		stage.addActor(astroQuestTitle);
		stage.addActor(playButton);
		stage.addActor(settingsButton);
		stage.addActor(shopButton);
		stage.addActor(creditsButton);
		stage.addActor(facebookButton);
		stage.addActor(twitterButton);
		stage.addActor(googlePlusButton);
		stage.addActor(achievementButton);
		stage.addActor(arrow);
		
		menuBackground.addAction(Actions.fadeIn(.3f));

		// Routes touches to the stage so the listeners added below receive them.
		Gdx.input.setInputProcessor(stage);
		
		
		col = new Color();
		// Must run after the buttons are created, since it attaches listeners to them.
		setListeners();
	}

	@Override
	public void resize(int width, int height) {
		
		// Passing true recentres the camera on the 480 by 320 world after each resize.
		stage.getViewport().update(width, height, true);

	}

	@Override
	public void render(float delta) {
		
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glClearColor(0, 0, 0, 1);

		// update returns false while assets are still loading; until then only the stage is acted
		// and drawn.
		if(assetManager.manager.update()){
			
			// Builds the audio controller and copies the stored sound and music settings when
			// AudioController.inst is zero.
			if(AudioController.inst == 0){
				
				this.audioController = new AudioController(assetManager);
				setAudio();
			}

			// Skipped while a transition is pending, so the fade-out started by a listener is not
			// countered by a new fade-in.
			if(!play && !goToShop && !goToCredits && !scenes)
				stage.addAction(Actions.fadeIn(.5f));
			
			alphaReady = true;
			

			if(alphaReady){
			
				// Targets are reissued every frame. With height 320, play ends at y 200, shop at
				// 160, settings at 120 and credits at 80, matching the order of selected.
				playButton.addAction(Actions.moveTo(stage.getCamera().viewportWidth / 2 - playButton.getWidth() / 2, stage.getCamera().viewportHeight - 120, .3f));
				settingsButton.addAction(Actions.moveTo(stage.getCamera().viewportWidth / 2 - settingsButton.getWidth() / 2, stage.getCamera().viewportHeight - 200, .3f));
				shopButton.addAction(Actions.moveTo(stage.getCamera().viewportWidth / 2 - shopButton.getWidth() / 2, stage.getCamera().viewportHeight - 160, .3f));
				creditsButton.addAction(Actions.moveTo(stage.getCamera().viewportWidth / 2 - creditsButton.getWidth() / 2, stage.getCamera().viewportHeight - 240, .3f));
				astroQuestTitle.addAction(Actions.moveTo(stage.getCamera().viewportWidth / 2 - astroQuestTitle.getWidth() / 2, stage.getCamera().viewportHeight - 260, .25f));
			
				if(selected ==1){
					// moveTo without a duration jumps the arrow at once to the selected row.
					arrow.addAction(Actions.moveTo(playButton.getX() - 20, playButton.getY()));
				}
				else if(selected == 2){
					arrow.addAction(Actions.moveTo(playButton.getX() - 20, shopButton.getY()));
				}
				else if(selected == 3){
					arrow.addAction(Actions.moveTo(playButton.getX() - 20, settingsButton.getY()));
				}
				else if(selected == 4){
					arrow.addAction(Actions.moveTo(playButton.getX() - 20, creditsButton.getY()));
				}
				else selected = 1;
				
				// Checked every frame while the key is held. Going past 4 or below 1 falls into
				// the reset branch above on the next frame.
				if(Gdx.input.isKeyPressed(Input.Keys.DOWN))
					selected++;
				if(Gdx.input.isKeyPressed(Input.Keys.UP))
					selected--;
			
			
			facebookButton.addAction(Actions.moveTo(stage.getCamera().viewportWidth - 160, 20, .25f));
			twitterButton.addAction(Actions.moveTo(stage.getCamera().viewportWidth - 100, 20, .25f));
			googlePlusButton.addAction(Actions.moveTo(stage.getCamera().viewportWidth - 40, 20, .25f));
			
			achievementButton.addAction(Actions.moveTo(20, 15, .25f));
			}
			else{
			menuBackground.addAction(Actions.fadeIn(.5f));
			}

			// Each transition block checks the batch alpha, then its own flag, then clears the
			// flag so the switch happens once.
			if(stage.getBatch().getColor().a == 0){
				
				nextScreenReady = true;
				
				if(play && nextScreenReady){
					// The stage is shared with the next screen, so the menu actors are removed
					// before handing it over.
					stage.clear();
					game.setScreen(new WorldSelectScreen(game, atlas, stage));
					play = false;
				}
			}
			
			if(stage.getBatch().getColor().a == 0){
				
				nextScreenReady = true;
				
				if(goToShop && nextScreenReady){
					
					stage.clear();
					game.setScreen(new ShopScreen(game, atlas, stage));
					goToShop = false;
				}		
			}
			
			if(stage.getBatch().getColor().a == 0){
				
				nextScreenReady = true;
				
				if(goToCredits && nextScreenReady){
					
					stage.clear();
					game.setScreen(new CreditsScreen(game, atlas, stage));
					goToCredits = false;
				}		
			}
			
			if(stage.getBatch().getColor().a == 0){
				
				nextScreenReady = true;
				
				if(scenes && nextScreenReady){
					
					stage.clear();
					game.setScreen(new SceneScreen2(game, atlas, stage,1));
					scenes = false;
				}		
			}
			
			// With delta in seconds, music becomes eligible after about two seconds of
			// loaded-asset frames.
			if(musicTimer > 2){
				playMusic = true;
			}
			
			musicTimer += delta;
			
			if(playMusic){
				
				// Track 1 is started only when none of tracks 2, 3 or 4 is playing, so another
				// screen's music is not cut off.
				if(!AudioController.track2.isPlaying() && !AudioController.track3.isPlaying() && !AudioController.track4.isPlaying()){
					
					AudioController.toggleMusic();
					AudioController.playTrack1();					
				}
			}
		}
		
		// Runs even before loading finishes, so the background fade-in advances while assets load.
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void hide() {
		
		dispose();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {}
	
	/**
	 * Every listener returns the default InputListener.touchDown result, which is false, so the
	 * listener does not go on to receive the rest of the touch.
	 */
	private void setListeners(){
		  
		  playButton.addListener(new InputListener(){
			  
			   @Override
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  
				   stage.addAction(Actions.fadeOut(.5f));
	
				   // When the "first" preference is false, the first tap leads to the intro scene
				   // instead of world select. The scenes checks keep a second tap from repeating
				   // this or from also starting world select.
				   if(!PlayerStats.prefs.getBoolean("first") && !scenes){
					   scenes = true;
					   
					   // Starts music at once for the intro path, ahead of the two-second timer in
					   // render.
					   AudioController.playTrack1();
				   }
				   else if(!scenes) {
					   play = true;	   
				   }
				   return super.touchDown(event, x, y, pointer, button);
	    
			   }
			  });
		  
		  shopButton.addListener(new InputListener(){
			  
			   @Override
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  
				   // The switch to ShopScreen happens later in render, once the fade has taken the
				   // batch alpha to zero.
				   stage.addAction(Actions.fadeOut(.5f));
				   goToShop = true;
				   
				   return super.touchDown(event, x, y, pointer, button);
	    
			   }
			  });
		  
		  settingsButton.addListener(new InputListener(){
			  
			   @Override
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  
				   // Switches immediately, with no fade and no stage.clear, unlike the fading
				   // buttons.
				   game.setScreen(new SettingsScreen(game, atlas, stage));
				   
				   return super.touchDown(event, x, y, pointer, button);
	    
			   }
			  });
		  
		  creditsButton.addListener(new InputListener(){
			  
			   @Override
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  
				   stage.addAction(Actions.fadeOut(.5f));
				   goToCredits = true;
				   
				   return super.touchDown(event, x, y, pointer, button);
	    
			   }
			  });
		  
		  achievementButton.addListener(new InputListener(){
			  
			   @Override
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				   
					   stage.addAction(Actions.fadeOut(.5f));
					   // Switches screens in the same touch, without waiting for the fade-out to
					   // finish.
					   game.setScreen(new ControlSchemeScreen(game, atlas, stage));
				   
				   return super.touchDown(event, x, y, pointer, button);
	    
			   }
			  });
		  
		  facebookButton.addListener(new InputListener(){
			  
			   @Override
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  
				   // Each social button opens its page in the system's browser through
				   // Gdx.net.openURI.
				   Gdx.net.openURI("https://www.facebook.com/ExampleGameStudio");
				   
				   return super.touchDown(event, x, y, pointer, button);
	    
			   }
			  });
		  
		  googlePlusButton.addListener(new InputListener(){
			  
			   @Override
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  
				   Gdx.net.openURI("https://plus.google.com/000000000000000000000/posts");
				   
				   return super.touchDown(event, x, y, pointer, button);
	    
			   }
			  });
		  
		  twitterButton.addListener(new InputListener(){
			  
			   @Override
			   public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				  
				   Gdx.net.openURI("https://twitter.com/ExampleGameStudio");
				   
				   return super.touchDown(event, x, y, pointer, button);
	    
			   }
			  });
		  
		 }
	
	/**
	 * Copies the persisted sound and music flags into the static SettingsScreen fields that other
	 * code reads.
	 */
	private void setAudio(){
		
		if(PlayerStats.settings.getBoolean("sound"))
			SettingsScreen.sound = true;
		else SettingsScreen.sound = false;
		
		if(PlayerStats.settings.getBoolean("music"))
			SettingsScreen.music = true;
		else SettingsScreen.music = false;
	}
}

/*
 * Runs a timed side-scrolling space level. Each frame, render advances the asteroids and the ship,
 * then draws the parallax background, ship, asteroids, coins and effects through a 384x256 world
 * camera. After that, checkPause drives a 480x320 overlay stage for the intro fade, the pause and
 * end menus, and screen changes. Shared flags order the level: begin and ready hold play until the
 * intro fade ends, dead and startDelay lead to end two seconds after a crash, and finished, set
 * when the 120-second countdown hits zero, moves on to the next world. Collected coins are written
 * to preferences at once, and level unlocks are written to level data before each transition.
 */
package screens;

import actors.Asteroid;
import actors.Player;
import actors.SpacePlayer;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import dynamic_objects.Coin;
import dynamic_objects.EffectAnimation;
import dynamic_objects.WorldObject;

import java.util.Random;

import tools.AudioController;
import tools.ParallaxBackground;
import tools.ParallaxLayer;
import tools.PlayerStats;

/**
 * A libGDX Screen whose constructor builds every object, while show adds the actors to the stage.
 * hide and dispose release the resources in two separate steps.
 */
public class SpaceGameScreen implements Screen{
	AstroQuest game;
	TextureAtlas atlas;
	
	OrthographicCamera cam;
	OrthographicCamera staticCam;
	SpriteBatch batch;
	Stage stage;
	
	ParallaxBackground parallaxBackground;
	
	SpacePlayer spacePlayer;
	Array<Asteroid> asteroidList;
	
	Image continueImage;
	Image levelSelectImage;
	Image restartImage;
	Image pauseBackImage;
	Image blackImage;
	Image endMenu;
	Image shopImage;
	Image nextLevelImage;
	BitmapFont levelFont;
	Label.LabelStyle labelStyle;
	Label levelLabel;
	Label timerLabel;
	Color col;
	Image coinImage;
	Label coinLabel;
	
	/**
	 * Set by the P or BACK key and by the pause lifecycle callback, and cleared only by the
	 * continue button.
	 */
	public boolean paused;
	
	/**
	 * Size of the world camera: the ship is clamped against HEIGHT, and coins spawn just past x =
	 * WIDTH so they enter from the right edge.
	 */
	int WIDTH = 384;
	int HEIGHT = 256;
	
	float lastY;
	/**
	 * Stays false until the intro overlay's alpha drops below 0.1, so the ship can't move or
	 * collect spawned coins during the intro.
	 */
	boolean ready;
	/**
	 * Becomes true two seconds after a crash; from then on the end menu shows and the stage gets
	 * input.
	 */
	boolean end;
	float endDelayCount;

	/**
	 * worldId and levelId build level-data keys of the form "world_level"; with these values the
	 * unlock branches take their else path and write "5_1".
	 */
	int worldId = 4;
	int levelId = 5;
	
	/**
	 * Seconds left; the label shows it truncated, so 119.7 displays as 119.
	 */
	float time = 120;
	
	EffectAnimation effectAnimation;
	WorldObject worldObject;
	
	/**
	 * Set once the L key is pressed; render then unlocks and leaves the level at once.
	 */
	boolean skip;
	
	/**
	 * Seconds since the last asteroid spawn; a new one is added once this passes 2.
	 */
	float asteroidSpawnTimer;
	/**
	 * Each flag starts a fade to black and a screen change in checkPause, but only when the other
	 * two are false.
	 */
	boolean fade, fadeToShop, fadeToNextLevel;
	/**
	 * Read from preferences when the screen is built, then incremented and written back on every
	 * coin pickup.
	 */
	int coinCount = PlayerStats.prefs.getInteger("coins");	

	boolean finished;
	/**
	 * Set by a crash and starts the two-second count in endDelayCount.
	 */
	boolean startDelay;
	
	ShapeRenderer sr;
	
	/**
	 * Set by a delayed action 3.5 s after the intro label appears; while true, the label and
	 * overlay fade out.
	 */
	boolean begin;
	boolean increasing;
	
	/**
	 * Seconds since the last coin pattern; a new one spawns once this passes 10.
	 */
	float coinSpawnTime;
	
	int unlockedLevels;
	
	public SpaceGameScreen(AstroQuest game, TextureAtlas atlas){
		this.game = game;
		this.atlas = atlas;
		this.cam = new OrthographicCamera();
		this.staticCam = new OrthographicCamera();
		
		staticCam.setToOrtho(false, 480, 320);
		cam.setToOrtho(false, WIDTH, HEIGHT);
		
		batch = new SpriteBatch();

		
		stage = new Stage();
		// A StretchViewport over staticCam keeps menu coordinates fixed at 480x320 whatever the
		// window size.
		stage.setViewport(new StretchViewport(480, 320, staticCam));

		// Two layers with horizontal factors 0.5 and 0.85 share the batch, with a base vector of
		// 100 on x.
		parallaxBackground = new ParallaxBackground(new ParallaxLayer[]{
				new ParallaxLayer(atlas.findRegion("space_para"), new Vector2(0.5f, 0), new Vector2(0,0)),
				new ParallaxLayer(atlas.findRegion("stars_para"), new Vector2(0.85f, 0), new Vector2(0,0))
		}, batch, 480, 320, new Vector2(100, 0));

		cam.update();
		spacePlayer = new SpacePlayer(atlas);
		asteroidList = new Array<Asteroid>();
		continueImage = new Image(atlas.findRegion("pcontinue"));
		levelSelectImage = new Image(atlas.findRegion("plevel"));
		restartImage = new Image(atlas.findRegion("prestart"));
		pauseBackImage = new Image(atlas.findRegion("pauseback"));
		blackImage = new Image(atlas.findRegion("black"));
		endMenu = new Image(atlas.findRegion("end_menu"));
		shopImage = new Image(atlas.findRegion("pshop"));
		nextLevelImage = new Image(atlas.findRegion("next_level"));
		
		levelFont = new BitmapFont(Gdx.files.internal("data/levelfnt.fnt"),
                Gdx.files.internal("data/levelfnt.png"), false);
		levelFont.setColor(Color.WHITE);
		labelStyle = new Label.LabelStyle(levelFont, Color.WHITE);
		levelLabel = new Label("Get to the mothership!", labelStyle);
		timerLabel = new Label(""+time, labelStyle);
		
		// getColor returns the overlay's own Color object, so fades on blackImage show up in
		// col.a, which checkPause reads to end the intro.
		col  = blackImage.getColor();
		
		coinImage = new Image(atlas.findRegion("chip1"));
		coinImage.setSize(30, 30);
		coinImage.setPosition(10, 280);
		coinLabel = new Label("  : " + coinCount, labelStyle);
		// The label sits 10 px right of the coin icon's left edge; the leading spaces in its text
		// keep the number clear of the icon.
		coinLabel.setPosition(coinImage.getX() + 10, 280);
		
		sr = new ShapeRenderer();
		
		worldObject = new WorldObject(atlas);
		
		// Sets the audio volume to half before any track plays.
		AudioController.vol = 0.5f;
		
	}
	
	@Override
	public void show() {
		setStage();
	}
	
	/**
	 * The pause and end menus start above the top edge, for example at y = 320 + 210 = 530, and
	 * checkPause slides them in with moveTo. Actors added later draw on top, so the black overlay
	 * starts at the bottom of the order.
	 */
	private void setStage(){
		blackImage.setSize(stage.getCamera().viewportWidth, stage.getCamera().viewportHeight);
		
		levelLabel.setScale(5f);
		levelLabel.setPosition(stage.getCamera().viewportWidth/2 - levelLabel.getWidth()/2, 
				stage.getCamera().viewportHeight/2 );
		timerLabel.setScale(3f);
		timerLabel.setPosition(stage.getCamera().viewportWidth/2 - timerLabel.getWidth()/2, 
				stage.getCamera().viewportHeight - 60 );
		
 		pauseBackImage.setSize(140, 180);
		pauseBackImage.setPosition(stage.getCamera().viewportWidth/2 - pauseBackImage.getWidth()/2, 
				stage.getCamera().viewportHeight + 210);
		
		endMenu.setSize(180, 140);
		endMenu.setPosition(stage.getCamera().viewportWidth/2 - endMenu.getWidth()/2, stage.getCamera().viewportHeight + 210);
			
		continueImage.setSize(124, 30);
		continueImage.setPosition(stage.getCamera().viewportWidth/2 - continueImage.getWidth()/2, 
				stage.getCamera().viewportHeight + 215);
		
		nextLevelImage.setSize(124, 30);
		nextLevelImage.setPosition(stage.getCamera().viewportWidth/2 - nextLevelImage.getWidth()/2, 
				stage.getCamera().viewportHeight + 215);
		
		shopImage.setSize(124, 30);
		shopImage.setPosition(stage.getCamera().viewportWidth/2 - shopImage.getWidth()/2, 
				stage.getCamera().viewportHeight + 145);
		
		levelSelectImage.setSize(124, 30);
		levelSelectImage.setPosition(stage.getCamera().viewportWidth/2 - levelSelectImage.getWidth()/2, 
				stage.getCamera().viewportHeight + 180);
		
		restartImage.setSize(124, 30);
		restartImage.setPosition(stage.getCamera().viewportWidth/2 - restartImage.getWidth()/2,
				stage.getCamera().viewportHeight + 145);
		
		// The overlay is added first here; transitions add it again, which moves it to the end of
		// the stage's children so it covers everything while fading in.
		stage.addActor(blackImage);
		stage.addActor(levelLabel);
		stage.addActor(timerLabel);
		stage.addActor(endMenu);
		stage.addActor(pauseBackImage);
		stage.addActor(continueImage);
		stage.addActor(levelSelectImage);
		stage.addActor(restartImage);
		stage.addActor(shopImage);
		stage.addActor(nextLevelImage);
		stage.addActor(coinImage);
		stage.addActor(coinLabel);
		
		setStageListeners();
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0.082f, 0.153f, 0.153f, 1f);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// State is updated before drawing, so the frame shows positions after this frame's
		// movement.
		updateSpace(delta);
		renderSpace(delta);
		
		// checkPause also draws the stage, so the overlay and menus land on top of the world
		// sprites.
		checkPause(delta);
		// The countdown stops once the ship has crashed.
		if(!paused && !spacePlayer.dead){
			time -= delta;
		}
		// Clamping to zero keeps the label from showing negatives, and finished triggers the move
		// to the next world in checkPause.
		if(time <= 0){
			time = 0;
			finished = true;
		}
		timerLabel.setText(""+(int)time);
		playMusic();
		if(Gdx.input.isKeyPressed(Keys.L) && !skip){
			skip = true;
		}
		if(skip){
			blackImage.setColor(col);
			stage.addActor(blackImage);
			
			// The same unlock as the next-level button. Traced with the starting values 4 and 5:
			// levelId is not below 5, so "5_1" is unlocked, worldId becomes 5 and levelId 0, and
			// the fade then opens world 5 level 1.
			if(levelId < 5){
				PlayerStats.lvldata.putBoolean(""+worldId + "_" + (levelId+1), true);
				PlayerStats.lvldata.flush();
				
			}
			else {
				PlayerStats.lvldata.putBoolean(""+(worldId+1) + "_" + 1, true);
				PlayerStats.lvldata.flush();
				worldId++;
				levelId = 0;
			}
			blackImage.addAction(Actions.sequence(
				Actions.fadeIn(0.5f),
				Actions.run(
					new Runnable() {
						public void run() {
							// worldId is still 4 only when the first branch ran, and then this
							// space level starts again.
							if(worldId == 4)
								game.setScreen(new SpaceGameScreen(game, atlas));
							else 
								game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.GAME_SCREEN, worldId, levelId+1));
						}
					})));
		}
	}
	
	private void updateSpace(float delta){
		// Asteroids keep moving during the intro and after a crash; only pausing stops them.
		if(!paused)
			updateAsteroids(delta);
		if(!paused && !end && ready){
			updateSpacePlayer(delta);
			spawnCoins(delta);
		}
	}
	
	private void renderSpace(float delta){
		parallaxBackground.render(delta);
		batch.setProjectionMatrix(cam.combined);
		batch.begin();
		// A crash sets goodToGo, so the ship stops drawing while its explosion effect plays.
		if(!spacePlayer.goodToGo)
			renderSpacePlayer(delta);
		renderAsteroids(delta);
		renderCoins(delta);
		
		for(EffectAnimation effect : worldObject.getEffectsList()){
			effect.doAnimation(delta);
			effect.getSprite().draw(batch);
			
			// An effect goes either when a fading effect reports readyToGo or when its animation
			// has run out.
			if(effect.doFade && effect.readyToGo){
				worldObject.getEffectsList().removeValue(effect, true);
				continue;
			}
			
			if(effect.anim.isAnimationFinished(effect.stateTime)){
				worldObject.getEffectsList().removeValue(effect, true);
			}
		}
		
		batch.end();
	}
	
	private void updateSpacePlayer(float delta){
		spacePlayer.doInput();
		
		spacePlayer.moveSpacePlayer(delta);
		
		// Keeps the ship's y in [0, HEIGHT - 16], that is [0, 240], and zeroes vertical speed so
		// it doesn't push against the edge.
		if(spacePlayer.pos.y + 16 > HEIGHT){
			spacePlayer.vel.y = 0;
			spacePlayer.pos.y = HEIGHT - 16;
		}
		if(spacePlayer.pos.y < 0){
			spacePlayer.vel.y = 0;
			spacePlayer.pos.y = 0;
		}
		
		for(Asteroid ast : asteroidList){
			// The finished and dead checks make a crash register once, so only one explosion is
			// added.
			if(spacePlayer.getBounds().overlaps(ast.getBounds()) && !finished && !spacePlayer.dead){
				startDelay = true;
				worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(spacePlayer.pos.x+8, spacePlayer.pos.y), true, EffectAnimation.SPACE_DEAD, 0, 0));
				spacePlayer.dead = true;
				spacePlayer.goodToGo = true;
			}
		}
		
		// The count only advances while this method runs, that is, when not paused and before end,
		// so a crash at second 0 sets end once the count passes 2.
		if(startDelay){
			endDelayCount += delta;
			if(endDelayCount > 2){
				end = true;
			}
		}
		
	}
	
	
	
	private void renderSpacePlayer(float delta){
		spacePlayer.getSpacePlayerSprite().draw(batch);
		// The jet flame is drawn 3 px below the ship only while up is set.
		if(spacePlayer.up){
			spacePlayer.getJetSprite(delta, new Vector2(spacePlayer.pos.x, spacePlayer.pos.y - 3)).draw(batch);
		}
	}
	
	private void updateAsteroids(float delta){
		for(Asteroid ast  : asteroidList){
			ast.moveAsteroid(delta);
			// An asteroid is dropped once its right edge, pos.x plus its size, has left the screen
			// on the left.
			if(ast.pos.x + ast.getSize() < 0){
				asteroidList.removeValue(ast, true);
			}
		}
		
		// The timer is checked before it is incremented, so a spawn happens on the first frame
		// after more than 2 s have built up.
		if(asteroidSpawnTimer > 2){
			asteroidList.add(new Asteroid(atlas));
			asteroidSpawnTimer = 0;
		}
		
		asteroidSpawnTimer += delta;
	}
	
	private void renderAsteroids(float delta){
		for(Asteroid ast : asteroidList){
			ast.getAsteroidSprite().draw(batch);
		}
	}
	
	private void renderCoins(float delta){
		// A copy is walked, so a coin collected on the way doesn't make the loop skip the next.
		for(Coin coin : new Array<Coin>(worldObject.getCoinsList())){
			coin.getCoinSprite().draw(batch);
			// Coins are still drawn while paused but don't move or get collected.
			if(!paused){
				coin.moveFloatingCoin(delta);
				// A crashed ship can't pick up coins that drift through the explosion.
				if(!spacePlayer.dead && spacePlayer.getBounds().overlaps(coin.getBounds())){
					AudioController.playCoinCollect();
					
					worldObject.getEffectsList().add(new EffectAnimation(atlas, new Vector2(coin.pos.x + 8, coin.pos.y), true, EffectAnimation.SPACE_COIN_POP, 0, 0));
					worldObject.getCoinsList().removeValue(coin, true);
					coinCount++;
					// The total is flushed on each pickup, so coins are kept even if the level is
					// quit.
					PlayerStats.prefs.putInteger("coins", coinCount);
					PlayerStats.prefs.flush();
					coinLabel.setText("  : " + coinCount);
				}
			}
		}
	}
	
	@Override
	public void resize(int width, int height) {
		// Passing false leaves the stage camera where it is rather than centring it.
		stage.getViewport().update(width, height, false);		
	}
	
	private void setStageListeners(){
		continueImage.addListener(
				new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						// Only clears the flag; checkPause then slides the pause menu back up off
						// screen.
						paused = false;
						return super.touchDown(event, x, y, pointer, button);
					}
				});
		
		levelSelectImage.addListener(
				new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						blackImage.setColor(col);
						stage.addActor(blackImage);
						blackImage.addAction(Actions.sequence(
								Actions.fadeIn(0.5f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// The stage is emptied and handed to the level select
										// screen, which reuses it.
										stage.clear();
										game.setScreen(new WorldSelectScreen(game, atlas, stage));
										
									}
								})
						));
						return super.touchDown(event, x, y, pointer, button);
					}
				});
		
		nextLevelImage.addListener(
				new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
							// Stores Player.ownedCoins as the coin total before leaving.
							PlayerStats.prefs.putInteger("coins", Player.ownedCoins);
							PlayerStats.prefs.flush();
							
							blackImage.setColor(col);
							stage.addActor(blackImage);
							
							// Unlocks the next level in this world, or the first level of the next
							// world when levelId is 5 or more.
							if(levelId < 5){
								PlayerStats.lvldata.putBoolean(""+worldId + "_" + (levelId+1), true);
								PlayerStats.lvldata.flush();
								
							}
							else {
								PlayerStats.lvldata.putBoolean(""+(worldId+1) + "_" + 1, true);
								PlayerStats.lvldata.flush();
								worldId++;
								levelId = 0;
							}
							blackImage.addAction(Actions.sequence(
									Actions.fadeIn(0.5f),
									Actions.run(
										new Runnable() {
											public void run() {
												if(worldId == 4)
													game.setScreen(new SpaceGameScreen(game, atlas));
												else 
													game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.GAME_SCREEN, worldId, levelId+1));
											}
										})));
						return super.touchDown(event, x, y, pointer, button);
					}
		});
		
		shopImage.addListener(
				new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						PlayerStats.prefs.putInteger("coins", Player.ownedCoins);
						PlayerStats.prefs.flush();
						
						blackImage.setColor(col);
						stage.addActor(blackImage);
						
						// Here levelId 5 falls in the first branch, writing key "4_6", and worldId
						// is left unchanged.
						if(levelId <= 5){
							PlayerStats.lvldata.putBoolean(""+worldId + "_" + (levelId+1), true);
							PlayerStats.lvldata.flush();
							
						} else {
							PlayerStats.lvldata.putBoolean(""+(worldId+1) + "_" + 1, true);
							PlayerStats.lvldata.flush();
						}
						blackImage.addAction(Actions.sequence(
								Actions.fadeIn(0.5f),
								Actions.run(
									new Runnable() {
										public void run() {
											game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.SHOP, worldId));
										}
									})));
						return super.touchDown(event, x, y, pointer, button);
					}
		});
		
		restartImage.addListener(
				new InputListener(){
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						
						blackImage.setColor(col);
						stage.addActor(blackImage);
						blackImage.addAction(Actions.sequence(
								Actions.fadeIn(0.5f),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// Restarting builds a fresh screen, so every timer, flag
										// and list starts over.
										game.setScreen(new SpaceGameScreen(game, atlas));
									}
								})
						));
						return super.touchDown(event, x, y, pointer, button);
					}
				});
	}
	
	/*-----INTERNAL METHODS-----*/
	
	private void checkPause(float delta){
		// Intro label: shown for a while, then faded out together with the black overlay
		if(!begin)
			levelLabel.addAction(Actions.sequence(Actions.delay(3.5f), Actions.run(
					new Runnable() {	
						@Override
						public void run() {
							begin = true;		
						}
					})));
		if(begin){
			levelLabel.addAction(Actions.fadeOut(0.5f));
			blackImage.addAction(Actions.sequence(Actions.fadeOut(0.5f)));
			if(col.a < 0.1f){
				begin = false;
				ready = true;
				levelLabel.remove();
				blackImage.remove();
			}
		}		
		if(paused || end){
			// While paused or ended, the stage takes input so the menu buttons receive touches.
			Gdx.input.setInputProcessor(stage);
		}	
		if(fade && !fadeToShop && !fadeToNextLevel)
			blackImage.addAction(Actions.sequence(
					Actions.fadeIn(0.5f), 
					Actions.run(
							new Runnable() {
								@Override
								public void run() {
									game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.LEVEL_SELECT, worldId));
								}
							}
							)
					)
					);
		if(fadeToShop && !fade && !fadeToNextLevel)
			blackImage.addAction(Actions.sequence(
					Actions.fadeIn(0.5f), 
					Actions.run(
							new Runnable() {
								@Override
								public void run() {
									game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.SHOP, worldId));
								}
							}
							)
					));
		if(fadeToNextLevel && !fade && !fadeToShop)
			blackImage.addAction(Actions.sequence(
					Actions.fadeIn(0.5f), 
					Actions.run(
							new Runnable() {
								@Override
								public void run() {
									game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.GAME_SCREEN, worldId, levelId+1));
								}
							}
							)
					));
		// Timer ran out: unlock the next world and move on to it
		if(finished){
			worldId++;
			levelId = 0;
			PlayerStats.lvldata.putBoolean("5_1", true);
			PlayerStats.lvldata.flush();
			
			stage.addActor(blackImage);
			blackImage.addAction(Actions.sequence(
					Actions.fadeIn(0.5f),
					Actions.run(
							new Runnable() {
								public void run() {
									// The target is fixed at world 5, level 1 rather than read
									// from worldId.
									game.setScreen(new BlackScreen(game, atlas, stage, BlackScreen.GAME_SCREEN, 5, 1));
								}
							})));
		}
		// Pressing either key pauses; only the continue button clears the pause.
		if(Gdx.input.isKeyPressed(Keys.P) || Gdx.input.isKeyPressed(Keys.BACK)){
			paused = true;
		}
		
		// While paused, the menu slides into view over 0.3 s: panel at y 90, continue 190, level
		// select 155, restart 120. Otherwise it slides back to its start above the top edge.
		if(!end){
			if(paused){
				pauseBackImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - pauseBackImage.getWidth()/2, 
						stage.getCamera().viewportHeight-230, 
						0.3f)); 
				continueImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - continueImage.getWidth()/2, 
						stage.getCamera().viewportHeight-130, 
						0.3f)); 
				levelSelectImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - levelSelectImage.getWidth()/2, 
						stage.getCamera().viewportHeight-165, 
						0.3f)); 
				restartImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - restartImage.getWidth()/2, 
						stage.getCamera().viewportHeight-200, 
						0.3f));
			} else {
				pauseBackImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - pauseBackImage.getWidth()/2, 
						stage.getCamera().viewportHeight+210, 
						0.3f));
				continueImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - continueImage.getWidth()/2, 
						stage.getCamera().viewportHeight+215, 
						0.3f));
				levelSelectImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - levelSelectImage.getWidth()/2, 
						stage.getCamera().viewportHeight+180, 
						0.3f));
				restartImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - restartImage.getWidth()/2, 
						stage.getCamera().viewportHeight+145, 
						0.3f));
			}
		}
		
		if(end){
			doEndMenu();
		}
		// act runs the queued fades, moves and delayed runnables before the stage is drawn over
		// the world.
		stage.act();
		stage.draw();
	}
	
	private void doEndMenu(){
		// Centres the end panel at 180x140 and brings restart to y 170 and level select to y 120
		// over it.
		endMenu.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - endMenu.getWidth()/2, 
				stage.getCamera().viewportHeight/2 - endMenu.getHeight()/2, 
				0.3f));
		restartImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - restartImage.getWidth()/2, 
				stage.getCamera().viewportHeight-150, 
				0.3f));
		levelSelectImage.addAction(Actions.moveTo(stage.getCamera().viewportWidth/2 - levelSelectImage.getWidth()/2, 
				stage.getCamera().viewportHeight-200, 
				0.3f));
	}
	
	
	public void spawnCoins(float delta){
		coinSpawnTime += delta;
		if(coinSpawnTime > 10){
			// nextInt(3) gives 0 to 2, so the pattern id is 1, 2 or 3.
			int randId = new Random().nextInt(3) + 1;
			coinSpawnTime = 0;
			doCoinSpawn(randId);
		}
	}
	
	/**
	 * Builds one of three coin patterns, all starting past the right edge and moving left at 50
	 * units per second. Any other id adds nothing.
	 */
	public void doCoinSpawn(int id){
		float offsetX = 0, offsetY = 0;
		float randY;
		float vx = -50;
		switch(id){
		case 1:
			// Wave of 15 coins 16 px apart with a base y in [16, 220). The y offset adds sin(i)*16
			// each step: i = 0 leaves the first coin at x 400, y randY, and i = 1 puts the next at
			// x 416, y randY + 13.46.
			randY = 16 + (float)(Math.random() * 204);
			for(int i=0; i < 15; i++){	
				offsetX += 16;
				offsetY += (float)Math.sin(i) * 16;
				worldObject.getCoinsList().add(
						new Coin(
								atlas, 
								new Vector2(WIDTH + offsetX, offsetY + randY),
								new Vector2(vx, 0)));
			}
			break;
		case 2:
			randY = 16 + (float)(Math.random() * 204);
			// A straight row of 10 coins, 16 px apart, starting at x 400.
			for(int i=0; i < 10; i++){
				offsetX += 16;
				worldObject.getCoinsList().add(
						new Coin(
								atlas, 
								new Vector2(WIDTH + offsetX, randY),
								new Vector2(vx, 0)));
			}
			break;
		case 3:
			// A steep diagonal of 6 coins, each 5 px right and 16 px up from the last, with a base
			// y in [16, 170).
			randY = 16 + (float)(Math.random() * 154);
			for(int i=0; i < 6; i++){
				offsetX += 5;
				offsetY += 16;
				worldObject.getCoinsList().add(
						new Coin(
								atlas, 
								new Vector2(WIDTH + offsetX, randY + offsetY),
								new Vector2(vx, 0)));
			}
			break;
		}
	}
	
	private void playMusic(){
			// Called every frame from render.
			AudioController.playTrack1();
	}
	
	@Override
	public void hide() {
		// The stage is handed on to the next screen, so only this screen's own drawing goes.
		batch.dispose();
		// The batch, the shape renderer and the font are disposed here, so the screen can't be
		// shown again after hiding.
		sr.dispose();
		levelFont.dispose();
	}

	@Override
	public void pause() {
		// When the app is paused, the game pauses too, so on return the pause menu is up.
		this.paused = true;
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The stage is disposed only here, since hide keeps it alive for the next screen.
		stage.dispose();
	}

}

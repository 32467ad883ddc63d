/*
 * Plays one of two timed picture sequences on a shared Stage, chosen by sceneId: 1 runs a
 * four-scene intro and then opens WorldSelectScreen, 2 runs a two-scene ending and then opens
 * CreditsScreen. show() builds the Image actors and fades the stage in, and render() polls boolean
 * flags. When a flag is up, render() queues scene2d action chains whose last Runnable removes an
 * actor and raises the next flag. The ready, doScene and goToEnd flags are lowered right after
 * their chains are queued, so each raise queues them once.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import tools.PlayerStats;

public class SceneScreen2 implements Screen {

	AstroQuest 					game;
	TextureAtlas 				atlas;
	Stage 						stage;
	
	boolean 					ready;         											//Completely faded in
	boolean  					doScene1, doScene2, doScene3, doScene4;					//Fade in the relevant scene

	boolean 					scene1Fin, scene2Fin,scene3Fin;							//Finish a scene
	boolean 					finish, goToEnd;										//Finish the sequence
	boolean 					fadeToWorldSelect;
	
	Image  						scene1_1, scene1_2, scene2_1, scene2_2, scene2_3, scene2_4, scene2_5; 
	Image 						scene3_1, scene3_2, scene3_3, scene4_1, scene4_2;
	float 						timer;	
	
	TextureAtlas 				scenesAtlas;
	
	int 						sceneId;
	
	/**
	 * The game, atlas and stage come from the caller and are passed on to the next screen. sceneId
	 * picks the sequence that show() builds and render() plays.
	 */
	public SceneScreen2(AstroQuest game, TextureAtlas atlas, Stage stage, int sceneId) {
		this.game = game;
		this.atlas = atlas;
		this.stage = stage;	
		this.sceneId = sceneId;
		
		// This atlas belongs to this screen and is disposed at the end of either sequence.
		scenesAtlas = new TextureAtlas(Gdx.files.internal("data/scenes.atlas"));
	}


	@Override
	public void show() {
		// Clearing first drops the actors and root actions left on the shared stage by the
		// previous screen.
		stage.clear();
		Gdx.input.setInputProcessor(stage);
		
		if(sceneId == 1) {
			scene1_1 = new Image(scenesAtlas.findRegion("scene11"));
			scene1_2 = new Image(scenesAtlas.findRegion("scene12"));
			
			scene2_1 = new Image(scenesAtlas.findRegion("scene21"));
			scene2_2 = new Image(scenesAtlas.findRegion("scene22"));
			scene2_3 = new Image(scenesAtlas.findRegion("scene23"));
			scene2_4 = new Image(scenesAtlas.findRegion("scene24"));
			scene2_5 = new Image(scenesAtlas.findRegion("scene25"));
			
			scene3_1 = new Image(scenesAtlas.findRegion("scene31"));
			scene3_2 = new Image(scenesAtlas.findRegion("scene32"));
			scene3_3 = new Image(scenesAtlas.findRegion("scene33"));
			
			scene4_1 = new Image(scenesAtlas.findRegion("scene41"));
			scene4_2 = new Image(scenesAtlas.findRegion("scene42"));
			
			// Scenes 2 to 4 start fully transparent, so only scene 1 shows once the stage fades
			// in.
			scene2_1.setColor(1, 1, 1, 0);
			scene2_2.setColor(1, 1, 1, 0);
			scene2_3.setColor(1, 1, 1, 0);
			scene2_4.setColor(1, 1, 1, 0);
			scene2_5.setColor(1, 1, 1, 0);
			
			scene3_1.setColor(1, 1, 1, 0);
			scene3_2.setColor(1, 1, 1, 0);
			scene3_3.setColor(1, 1, 1, 0);
			scene4_1.setColor(1, 1, 1, 0);
			scene4_2.setColor(1, 1, 1, 0);
			
			// The stage draws actors in the order they were added, so each later image covers the
			// earlier ones where they overlap, and scene4_2 is on top.
			stage.addActor(scene1_1); stage.addActor(scene1_2);
			stage.addActor(scene2_1); stage.addActor(scene2_2); 
			stage.addActor(scene2_3); stage.addActor(scene2_4); 
			stage.addActor(scene2_5); stage.addActor(scene3_1); 
			stage.addActor(scene3_2); stage.addActor(scene3_3);
			stage.addActor(scene4_1); stage.addActor(scene4_2);
		}
		else if(sceneId == 2) {
			scene1_1 = new Image(scenesAtlas.findRegion("scene_end11"));
			scene1_2 = new Image(scenesAtlas.findRegion("scene_end12"));
			scene2_1 = new Image(scenesAtlas.findRegion("scene_end21"));
			
			scene1_1.setColor(1,1,1,0);
			scene1_2.setColor(1,1,1,0);
			scene2_1.setColor(1,1,1,0);
			
			stage.addActor(scene1_1); stage.addActor(scene1_2); stage.addActor(scene2_1);		
		}
		
		// The fade-in runs on the stage root, which tints every child, and ready rises only when
		// it ends, so the scene timings start about 1.5 seconds after show(). A sceneId other than
		// 1 or 2 adds no actors, and render() then only clears and draws.
		if(!ready) {
			stage.addAction(Actions.sequence(Actions.fadeIn(1.5f),Actions.run(new Runnable() {
				
				@Override
				public void run() {
					ready = true;
				}
			})));
			
			
		}
		System.out.println(stage.getBatch().getColor().a);
	}

	@Override
	public void render(float delta) {

		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glClearColor(0, 0, 0, 1);
		
		if(sceneId == 1) {
			// scene1_2's chain takes 5 + 2 + 1 = 8 seconds before it raises doScene2. scene1_1 has
			// faded out by 6 seconds and stays on the stage at alpha 0.
			if(ready) {
				scene1_1.addAction(Actions.sequence(Actions.delay(4f), Actions.fadeOut(2f)));
				scene1_2.addAction(Actions.sequence( Actions.moveBy(-0.2f , -0.1f, 5f, Interpolation.linear), Actions.fadeOut(2f), Actions.delay(1f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						doScene2 = true;
						// ready was already lowered when step 1 was queued.
						ready = false;
						
						scene1_2.remove();
					}
				})));
				ready = false;
			}
			
			// scene2_5 spends 7 s in its parallel fade and move, then 2 + 1 + 2 s, so doScene3
			// comes 12 s after this frame. scene2_3 also finishes its fade-out at 6 + 5 + 1 = 12
			// s.
			if(doScene2) {
				scene2_1.addAction(Actions.sequence(Actions.fadeIn(2f), Actions.delay(2f), Actions.fadeOut(1f)));
				scene2_2.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(2.5f), Actions.moveTo(-60, 0 , 5f, Interpolation.linear)), Actions.delay(2f), Actions.fadeOut(1f)));
				scene2_3.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(2.5f), Actions.moveTo(-50, 0 , 6f, Interpolation.linear)), Actions.delay(5f), Actions.fadeOut(1f)));
				scene2_4.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(2.5f), Actions.moveTo(60, 0 , 7f, Interpolation.linear)), Actions.delay(2f), Actions.fadeOut(1f)));
				scene2_5.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(2.5f), Actions.moveTo(-10, 0 , 7f, Interpolation.linear)), Actions.delay(2f), Actions.fadeOut(1f), Actions.delay(2f), Actions.run(new Runnable() {
					
					@Override
					public void run() {					
						scene2_5.remove();
						doScene3 = true;
					}
				})));
				doScene2 = false;
			}
			
			// moveTo targets absolute coordinates, so these images slide from the origin to x =
			// -100 and x = 100. doScene4 comes after 7 + 2 + 1 = 10 seconds.
			if(doScene3) {
				scene3_1.addAction(Actions.sequence(Actions.fadeIn(2f), Actions.delay(2f), Actions.fadeOut(1f)));
				scene3_2.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(2.5f), Actions.moveTo(-100, 0 , 7f, Interpolation.linear)), Actions.delay(2f), Actions.fadeOut(1f)));
				scene3_3.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(2.5f), Actions.moveTo(100, 0 , 7f, Interpolation.linear)), Actions.delay(2f), Actions.fadeOut(1f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						doScene4 = true;
						scene3_3.remove();
					}
				})));
				
				doScene3 = false;
			}
			
			if(doScene4) {
				scene4_1.addAction(Actions.sequence(Actions.fadeIn(2f), Actions.delay(2f), Actions.fadeOut(1f)));
				scene4_2.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(2.5f), Actions.moveTo(-200, 0 , 7f, Interpolation.linear)), Actions.delay(2f), Actions.fadeOut(2f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						finish = true;
						scene4_2.remove();
					}
				})));
				
				doScene4 = false;
			}
			
			// The "first" preference is stored as true and flushed before the screen changes.
			// scenesAtlas is released only after stage.clear(), once no actor draws from it.
			if(finish) {
				stage.addAction(Actions.sequence(Actions.fadeOut(2f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						PlayerStats.prefs.putBoolean("first", true);
						PlayerStats.prefs.flush();
						
						stage.clear();
						scenesAtlas.dispose();
						game.setScreen(new WorldSelectScreen(game, atlas, stage));
					}
				})));
			}
		}
		else if(sceneId == 2) {
			
			// scene1_2's chain runs 3 + 1 + 2 = 6 seconds, which outlasts scene1_1's 1 + 2 + 2 =
			// 5. Its Runnable then removes both images and raises doScene2.
			if(ready) {
				scene1_1.addAction(Actions.sequence( Actions.fadeIn(1f), Actions.delay(2f), Actions.fadeOut(2f)));
				scene1_2.addAction(Actions.sequence( Actions.parallel(Actions.fadeIn(2f), Actions.moveTo(100, 0 , 3f, Interpolation.linear)) , Actions.delay(1f), Actions.fadeOut(2f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						ready = false;
	
						scene1_1.remove();
						scene1_2.remove();
						doScene2 = true;
					}
				})));
				ready = false;
			}
			
			if(doScene2) {
				// 2.5 + 2 + 1 + 2 = 7.5 seconds pass before scene2_1 is removed and goToEnd is
				// raised.
				scene2_1.addAction(Actions.sequence(Actions.fadeIn(2.5f), Actions.delay(2.0f), Actions.fadeOut(1f), Actions.delay(2f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						scene2_1.remove();
						goToEnd = true;
					}
				})));
				
				doScene2 = false;
			}
		}
		
		
		// This is checked outside the sceneId branches, but only the ending's scene2_1 chain
		// raises goToEnd. Lowering it below keeps the 3-second fade-out from being queued again on
		// later frames.
		if(goToEnd) {
			stage.addAction(Actions.sequence(Actions.fadeOut(3f),Actions.run(new Runnable() {
				
				@Override
				public void run() {
					// The credits get a new Stage rather than this one. The atlas goes, as after the
					// intro, once no actor draws from it.
					stage.clear();
					scenesAtlas.dispose();
					game.setScreen(new CreditsScreen(game, atlas, new Stage()));			
				}
			})));
			goToEnd = false;
		}
		
		// The flags are read before act(), so a Runnable that fires here is answered on the next
		// render() call.
		stage.act(delta);
		stage.draw();
		
	}

	@Override
	public void resize(int width, int height) {
		
		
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

	/**
	 * Empty, because the stage and atlas belong to the caller and go on to the next screen.
	 */
	@Override
	public void dispose() {
		
	}

}

/*
 * Draws one frame of a libGDX level and advances its animations: background and tile map, moving
 * objects, player, bosses, enemies and pickups, a foreground tile layer, the HUD and bobbing hint
 * markers. update runs every step in a fixed order, and the order of draw calls sets the layering,
 * since later sprites cover earlier ones. Two cameras share one SpriteBatch: the world camera
 * follows a focus computed by CameraController, and a fixed 480x320 camera is used for the
 * background, HUD and boss bars. Methods that switch the batch to the fixed camera set it back to
 * the world camera before returning. Most objects are culled with a bounding sphere against the
 * world camera's frustum.
 */
package com.cybemex.astroquest;

import actors.BabyWorm;
import actors.Charger;
import actors.ChargerGift;
import actors.ChargerRide;
import actors.Crystal;
import actors.Fly;
import actors.Frog;
import actors.Froglet;
import actors.InfernoWorm;
import actors.KFly;
import actors.MFrog;
import actors.Mole;
import actors.Player;
import actors.PsychWorm;
import actors.Spikes;
import actors.Spinner;
import actors.Stalker;
import actors.Walker;
import actors.Worm;
import actors.XShooter;
import actors.YShooter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import dynamic_objects.Barrier;
import dynamic_objects.BarrierKey;
import dynamic_objects.BlastRadius;
import dynamic_objects.BouncyBullet;
import dynamic_objects.Brick;
import dynamic_objects.Bullet;
import dynamic_objects.Checkpoint;
import dynamic_objects.Chest;
import dynamic_objects.Coin;
import dynamic_objects.Console;
import dynamic_objects.EffectAnimation;
import dynamic_objects.Mine;
import dynamic_objects.Missile;
import dynamic_objects.MovingPlat;
import dynamic_objects.MovingPlat2;
import dynamic_objects.Shell;
import dynamic_objects.WorldObject;

import world.Background;
import world.BackgroundRenderer;
import world.CameraController;
import world.MapBuilder;

/**
 * Holds references to the level's map, object lists, player and shared batch, and renders them
 * each frame through update.
 */
public class WorldRenderer {


	SpriteBatch batch;
	OrthographicCamera cam;
	MapBuilder map;
	TextureAtlas atlas;
	WorldObject worldObject;
	Player player;
	Stage stage;
	BitmapFont font;
	/**
	 * Fixed screen-space camera, 480 by 320 units with y pointing up, used for the background, HUD
	 * and boss bars so they do not move with the world.
	 */
	OrthographicCamera staticCam;
	CameraController camController;
	BackgroundRenderer bgRend;
	Background bg;
	ShapeRenderer sr;
	
	/**
	 * Bar at the top-left of the screen behind the coin count and hearts.
	 */
	Sprite hudBar;
	/**
	 * Marker drawn above a walker or charger ride the player can enter.
	 */
	Sprite finger;
	/**
	 * Running sum of frame deltas that drives the finger's sine bob; it is never reset.
	 */
	float timer;
	
	Image fingerImage;
	
	

	/**
	 * Builds the fixed camera and the camera controller, sized to the map, before anything reads
	 * them. It then places the world camera at the player's height so the first frame does not
	 * start away from the player.
	 */
	public WorldRenderer(SpriteBatch batch, OrthographicCamera cam, MapBuilder map, TextureAtlas atlas, WorldObject worldObject, Player player,Stage stage) {
		this.batch = batch;
		this.cam = cam;
		this.map = map;
		this.atlas = atlas;
		this.worldObject = worldObject;
		this.player = player;
		this.stage = stage;
		font = new BitmapFont(Gdx.files.internal("data/coinfnt.fnt"),false);
		staticCam = new OrthographicCamera();
		staticCam.setToOrtho(false, 480,320);
		staticCam.update();
		camController = new CameraController(cam,map.getWidth(),map.getHeight());
		bgRend = new BackgroundRenderer(atlas, cam, batch);
		bg = new Background(atlas, batch, map.worldId, map.levelId);
		sr = new ShapeRenderer();

		cam.position.y = player.pos.y;
		setHudBar();

	}

	/**
	 * Sizes the HUD bar to 80 by 32 and sets it flush with the top of the fixed camera, at y = 320
	 * - 32 = 288. The finger is 1 by 1 because drawTips draws it in world units.
	 */
	private void setHudBar() {
		hudBar = new Sprite(atlas.findRegion("hud_bar"));
		hudBar.setSize(80, 32);
		hudBar.setPosition(0, staticCam.viewportHeight-hudBar.getHeight());
		finger = new Sprite(atlas.findRegion("finger"));
		finger.setSize(1, 1);
		
	}
	
	/**
	 * Runs one frame. renderWorld moves the camera first, so culling and drawing use this frame's
	 * frustum. When paused, only entity and boss animation stop: the scene is still drawn, and
	 * renderPlayer still advances the player's animation. The ready argument is not read here.
	 */
	public void update(float delta, boolean paused, boolean ready){
		renderWorld(delta,paused);
		if(!paused){
			animateEntities(delta);
			animateBoss(delta);
		}
		// Everything from here to batch.end shares one batch; the call order sets depth, from
		// projectiles and platforms at the back to the HUD and hints on top.
		batch.begin();
		renderSubEntities(delta);
		renderPlayer(delta);
		renderBoss();
		renderEntities();
		renderForeground();
		renderHUD(delta);
		drawTips(delta);
		batch.end();	
			
			//DEBUG
			boolean debug = false;
			// The outlines are drawn after batch.end so the ShapeRenderer is not active while the
			// sprite batch is; each shape opens and closes its own line pass with the world
			// camera.
			if(debug){
				sr.setColor(Color.GREEN);
				for(Bullet b: worldObject.getBulletsList()){
					sr.setProjectionMatrix(cam.combined);
					sr.begin(ShapeType.Line);
					sr.rect(b.getBounds().x, b.getBounds().y, b.getBounds().getWidth(), b.getBounds().getHeight());
					sr.end();
				}
				// Joins each platform's waypoints into a polyline; the first segment goes from the
				// first waypoint to itself.
				for(MovingPlat2 m: map.getMovingPlats2List()){
					Vector2 first = m.getWaypoints().first();
					Vector2 last = first;
					for(Vector2 v : m.getWaypoints()){
						sr.setProjectionMatrix(cam.combined);
						sr.begin(ShapeType.Line);
						sr.line(last, v);
						sr.end();
						last = v;
						
					}
				}
				for(Walker wolk: map.getWalkersList()){
					sr.setProjectionMatrix(cam.combined);
					sr.begin(ShapeType.Line);
					sr.rect(wolk.getBounds().x, wolk.getBounds().y, wolk.getBounds().getWidth(), wolk.getBounds().getHeight());
					sr.end();
				}
				
				for(Spikes s: map.getSpikesList()){
					sr.setProjectionMatrix(cam.combined);
					sr.begin(ShapeType.Line);
					sr.rect(s.getBounds().x, s.getBounds().y, s.getBounds().getWidth(), s.getBounds().getHeight());
					sr.end();
				}
				if(map.worldId == 5 && map.levelId == 5){
					sr.setProjectionMatrix(cam.combined);
					sr.begin(ShapeType.Line);
					sr.rect(map.finalBoss.getBounds().x, map.finalBoss.getBounds().y, map.finalBoss.getBounds().getWidth(), map.finalBoss.getBounds().getHeight());
					sr.end();
				}
				
				for(Missile m: worldObject.getMissileList()){
					sr.setProjectionMatrix(cam.combined);
					sr.begin(ShapeType.Line);
					sr.rect(m.getBounds().x, m.getBounds().y, m.getBounds().getWidth(), m.getBounds().getHeight());
					sr.end();
				}
				for(BlastRadius b: worldObject.getBlastRadiusList()){
					sr.setProjectionMatrix(cam.combined);
					sr.begin(ShapeType.Line);
					sr.rect(b.getBounds().x, b.getBounds().y, b.getBounds().getWidth(), b.getBounds().getHeight());
					sr.end();
				}
				
			}
		
		
		
	}
	
	/**
	 * Draws the background with the fixed camera, then updates the world camera unless paused,
	 * then renders the tile map. While paused the camera and its frustum stay where they were, so
	 * culling keeps using the last position.
	 */
	private void renderWorld(float delta, boolean paused){
		batch.setProjectionMatrix(staticCam.combined);
		bg.drawBackground();
		if(!paused){
			bg.doScroll(cam.position);
			batch.setProjectionMatrix(staticCam.combined);
			
			// When the controller is not following the player, each walker's position is passed to
			// setFocus in list order.
			if(camController.player)camController.setFocus(player.pos);
			else{
				for(int i = 0; i< map.getWalkersList().size;i++){
					Walker w = map.getWalkersList().get(i);
					camController.setFocus(w.pos);
				}	
				
			}
			
			// The shake request is a static flag that is cleared once it is passed on, so one
			// request starts one shake in the controller.
			if(EffectAnimation.shake){
				camController.startShake = true;
				EffectAnimation.shake = false;
			}
			
			// cam.update must follow the position and zoom changes, because the combined matrix
			// and the frustum read by every later culling test are rebuilt only there.
			camController.checkState(player.pos);
			cam.position.x = camController.getFocus().x;
			cam.position.y = camController.getFocus().y;
			cam.zoom = camController.getZoom();
			cam.update();
		}
		map.renderMap();
	}

	/**
	 * Draws a finger above each walker and charger ride the player can enter but is not yet using.
	 * It bobs by 0.5 * sin(4 * timer), a swing of plus or minus 0.5 units that repeats about every
	 * 1.57 seconds. It is drawn with the world camera that renderHUD restores just before this
	 * call.
	 */
	public void drawTips(float delta){
		timer += delta;
		
		for(Walker w: map.getWalkersList()){
			float ypos = 0.5f * (float)Math.sin(timer*4);
			if(w.canEnter){
				if(!w.ready){
					// Centres the 1-unit finger on the walker: for pos.x = 10 and width = 2, x =
					// 10 + 1 - 0.5 = 10.5, resting on top of the walker plus the bob.
					finger.setPosition(w.pos.x+w.width/2-finger.getWidth()/2, w.pos.y+w.height+ypos);
					finger.draw(batch);
				}
			}
		}	
		
		for(ChargerRide cr: worldObject.getChargerRideList()){
			float ypos = 0.5f * (float)Math.sin(timer*4);
			
			if(cr.canEnter){
				if(!cr.mounted){
		
					// The ride's marker is raised one extra unit above its top edge compared with
					// a walker's.
					finger.setPosition(cr.pos.x+cr.width/2-finger.getWidth()/2, cr.pos.y+cr.height+1+ypos);
					finger.draw(batch);
				}
				
			}
		}
	}
	
	/**
	 * Draws the HUD in screen space: the bar, the coin icon, the static coin total as text such as
	 * " x12" at (14, 308), and one 10 by 10 heart per health point. Hearts are spaced 12 apart
	 * from x = 5, so health 3 puts them at x = 5, 17 and 29.
	 */
	private void renderHUD(float delta){
		batch.setProjectionMatrix(staticCam.combined);
		hudBar.draw(batch);
		player.coinSprite.draw(batch);
		font.draw(batch, " x"+""+Player.ownedCoins, 14, 308);
		for(int b = 0; b<player.health; b++){
			player.heartSprite.setSize(10, 10);
			player.heartSprite.setPosition((b*12+5),311);
			player.heartSprite.draw(batch);
		}
  		
		// Later draws in this frame, such as drawTips, need world coordinates again.
		batch.setProjectionMatrix(cam.combined);
		
	}
	
	/**
	 * Draws layers that sit behind the player: bullets, platforms, consoles, chests in view, the
	 * final boss's power tower and missiles in view.
	 */
	private void renderSubEntities(float delta){
		for(Bullet b: worldObject.getBulletsList()){
			b.getBulletSprite().draw(batch);
		}
		for(BouncyBullet b: worldObject.getBouncyBulletsList()){
			b.getBouncyBulletSprite().draw(batch);
		}
		for(MovingPlat p: map.movingPlatsList){
			p.getPlatSprite().draw(batch);
		}
		for(MovingPlat2 p: map.getMovingPlats2List()){
			p.getPlatSprite().draw(batch);
		}
		
		for(Console cs: map.getConsoleList()){
			cs.getConsoleSprite().draw(batch);
		}
		for(Chest c: map.getChestsList()){
			// The culling sphere is centred on a 1 by 1 chest with radius 0.5; a chest at (10, 4)
			// is tested at (10.5, 4.5).
			if(cam.frustum.sphereInFrustum(new Vector3(c.pos.x+0.5f,c.pos.y+0.5f,0), 0.5f)){
				c.getChestSprite().draw(batch);
			}
		}
		if(map.worldId == 5 && map.levelId ==5){
			// On world 5 level 5 the camera lock is set again every frame while the tower is
			// drawn.
			camController.lock = true; 
			map.finalBoss.getPowerTowerSprite().draw(batch);
		}
		for(Missile m: worldObject.getMissileList()){
			// The missile is tested with a sphere centred at (pos.x + 0.3125, pos.y + 0.125).
			if(cam.frustum.sphereInFrustum(new Vector3(m.pos.x+0.3125f,m.pos.y+0.125f,0), 0.2875f)){
				m.getMissileSprite().draw(batch);
			}
		}
		
	}

	/**
	 * Draws the player and gun only when no mount flag is set. The player's and weapon's
	 * animations advance here even while paused, because update calls this outside the pause
	 * check. The gun is skipped once the player is dead, but the body is still drawn.
	 */
	private void renderPlayer(float delta){
		if(!player.mounted){
			if(!player.mountedChargerSet){	
				player.doAnimation(delta);
			    player.getPlayerSprite().draw(batch);
			   
				worldObject.getCurrentWeapon().doAnimation();
				
				if(!player.dead){
					worldObject.getCurrentWeapon().getGunSprite(player.pos, player.facingRight).draw(batch);	
				}
			}
		}
	}
	
	/**
	 * Advances animations for every object type; update calls it only when not paused. Objects
	 * failing the frustum test are not animated that frame, so they freeze off screen. Chargers,
	 * walkers, checkpoints, gifts, barriers, keys, consoles, psych worms and missiles are animated
	 * wherever they are.
	 */
	public void animateEntities(float delta){
		for(Bullet b: worldObject.getBulletsList()){
			// Only bullets flagged as animated advance their frames.
			if(b.animated){
				b.doAnimation(delta);
			}
		}
		for(BouncyBullet b: worldObject.getBouncyBulletsList()){
			b.doAnimation(delta);
		}
		for(MovingPlat p :map.getPlatsList()){
			p.doAnimation(delta);
		}
		for(MovingPlat2 p :map.getMovingPlats2List()){
			p.doAnimation(delta);
		}
		for(ChargerRide cr: worldObject.getChargerRideList()){
			cr.doAnimation(delta);
		}
		for(EffectAnimation ea: worldObject.getEffectsList()){
			// The sphere is centred on the effect with radius (width + height) / 2, which always
			// covers the whole box. For a 2 by 1 effect, the radius is 1.5, while the half
			// diagonal is only about 1.12.
			if(cam.frustum.sphereInFrustum(new Vector3(ea.pos.x+ea.width/2, ea.pos.y+ea.height/2,0), (ea.width+ea.height)/2)){
				// setSpecial runs before doAnimation for each effect in view.
				ea.setSpecial(delta);
				ea.doAnimation(delta);
			}
		}
		for(Coin c: worldObject.getCoinsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(c.pos.x+0.25f,c.pos.y+0.25f,0), 0.25f)){
				c.doAnimation(delta);
			}
		}
		for(Fly f: map.getFliesList()){
			// The fly is tested at (pos.x + 0.5, pos.y + 0.25) with a radius of 0.25 * 1.5 =
			// 0.375.
			if(cam.frustum.sphereInFrustum(new Vector3(f.pos.x+0.5f,f.pos.y+0.25f,0), 0.25f*1.5f)){
				f.doAnimation(delta);
			}
		}
		for(Worm w: map.getWormsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(w.pos.x+0.5f,w.pos.y+0.25f,0), 0.25f*1.5f)){
				w.doAnimation(delta);
			}
		}
		for(BabyWorm bw: map.getBabyWormsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(bw.pos.x+0.5f,bw.pos.y+0.5f,0), 0.5f)){
				bw.doAnimation(delta);
			}
		}
		for(InfernoWorm iw : map.getInfernoWormsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(iw.pos.x+0.5f,iw.pos.y+0.5f,0), 0.5f)){
				iw.doAnimation(delta);
			}
		}
		 for(Charger c: map.getChargersList()){	
			 c.doAnimation(delta);
		 }
		for(Walker w: map.getWalkersList()){
			w.doAnimation(delta);	
			 // A walker's gun animates together with its body, even when the walker is not ready
			 // and the gun is not drawn.
			 w.walkerGun.doAnimation(delta);
			
		}
		for(Checkpoint ch : map.getChecksList()){
			ch.doAnimation(delta);
		}
		for(ChargerGift cg: map.getChargerGiftsList()){
			cg.doAnimation(delta);
		}
		for(Barrier b: map.getBarrierList()){
			b.doAnimation(delta);
		}
		for(BarrierKey bk: map.getBarrierKeyList()){
			bk.doAnimation(delta);
		}
		for(Console cs: map.getConsoleList()){
			cs.doAnimation(delta);
		}
		for(YShooter ys: map.getYShooterList()){
			if(cam.frustum.sphereInFrustum(new Vector3(ys.pos.x+0.5f,ys.pos.y+0.5f,0), 0.5f)){
				ys.doAnimation(delta);
			}
		}
		for(XShooter xs: map.getXShooterList()){
			if(cam.frustum.sphereInFrustum(new Vector3(xs.pos.x+0.5f,xs.pos.y+0.5f,0), 0.5f)){
				xs.doAnimation(delta);
			}
		}
		for(PsychWorm pw: map.getPsychWormList()){
			pw.doAnimation(delta);
		}
		for(Mine m: map.getMinesList()){
			if(cam.frustum.sphereInFrustum(new Vector3(m.pos.x+0.25f,m.pos.y+0.125f,0), 0.1872f)){
				m.doAnimation(delta);
			}
		}
		for(Spinner s: map.getSpinnersList()){
			if(cam.frustum.sphereInFrustum(new Vector3(s.pos.x+0.5f,s.pos.y+0.5f,0), 0.5f)){
				s.doAnimation(delta);
			}
		}
		for(KFly k: map.getKFliesList()){
			if(cam.frustum.sphereInFrustum(new Vector3(k.pos.x+0.5f,k.pos.y+0.5f,0), 0.5f)){
				k.doAnimation(delta);
			}
		}
		for(Frog f: map.getFrogsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(f.pos.x+0.5f,f.pos.y+0.5f,0), 0.5f)){
				f.doAnimation(delta);
			}
		}
		for(MFrog mf: map.getMFrogsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(mf.pos.x+0.5f,mf.pos.y+0.5f,0), 0.5f)){
				mf.doAnimation(delta);
			}
		}
		for(Froglet fl: worldObject.getFrogletsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(fl.pos.x+0.25f,fl.pos.y+0.25f,0), 0.25f)){
				fl.doAnimation(delta);
			}
		}
		for(Mole mol: map.getMolesList()){
			if(cam.frustum.sphereInFrustum(new Vector3(mol.pos.x+0.5f,mol.pos.y+0.5f,0), 0.5f)){
				mol.doAnimation(delta);
			}
		}
		
		// The end marker is optional, so it is null-checked before each use.
		if(map.getEndMarker() != null){
			if(cam.frustum.sphereInFrustum(new Vector3(map.getEndMarker().pos.x+0.5f,map.getEndMarker().pos.y+0.5f,0), 0.5f)){
				map.getEndMarker().doAnimation(delta);
			}
		}
		for(Missile m: worldObject.getMissileList()){
			m.doAnimation(delta);
		}
		for(Stalker s: map.getStalkersList()){
			if(cam.frustum.sphereInFrustum(new Vector3(s.pos.x+0.625f,s.pos.y+0.625f,0), 0.625f)){
				s.doAnimation(delta);
			}
		}

	}
	
	/**
	 * Draws enemies, pickups and scenery over the player and bosses, using the world camera that
	 * renderBoss left set. Among these, objects drawn later in the method appear on top.
	 */
	public void renderEntities(){

		for(Shell s: worldObject.getShellsList()){
			s.getShellSprite().draw(batch);
		}

		for(Coin c: worldObject.getCoinsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(c.pos.x+0.25f,c.pos.y+0.25f,0), 0.25f)){
				c.getCoinSprite().draw(batch);
			}
		}
		for(BarrierKey bk: map.getBarrierKeyList()){
			if(cam.frustum.sphereInFrustum(new Vector3(bk.pos.x+0.25f,bk.pos.y+0.25f,0), 0.25f)){
				bk.getKeySprite().draw(batch);
			}
		}
		for(ChargerRide cr: worldObject.getChargerRideList()){
			cr.getChargerRideSprite().draw(batch);
		}
		for(EffectAnimation ea: worldObject.getEffectsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(ea.pos.x+ea.width/2, ea.pos.y+ea.height/2,0), (ea.width+ea.height)/2)){
				ea.getSprite().draw(batch);
			} 
		}
		for(Fly f: map.getFliesList()){
			if(cam.frustum.sphereInFrustum(new Vector3(f.pos.x+0.5f,f.pos.y+0.25f,0), 0.25f*1.5f)){
				f.getSprite().draw(batch);
			}
		}
		for(Worm w: map.getWormsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(w.pos.x+0.5f,w.pos.y+0.25f,0), 0.25f*1.5f)){
				w.getWormSprite().draw(batch);
			}
		}
		for(BabyWorm bw: map.getBabyWormsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(bw.pos.x+0.5f,bw.pos.y+0.5f,0), 0.5f)){
				bw.getBabyWormSprite().draw(batch);
			}
		}
		for(Charger c: map.getChargersList()){
			c.getChargerSprite().draw(batch);
		}
		for(InfernoWorm iw : map.getInfernoWormsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(iw.pos.x+0.5f,iw.pos.y+0.5f,0), 0.5f)){
				iw.getInfernoWormSprite().draw(batch);
			}
		}
		for(Walker w: map.getWalkersList()){
			w.getSprite().draw(batch);
			
			// The gun is drawn only on a ready walker and is first moved to the walker's current
			// position, so it follows the walker this frame.
			if(w.ready){
				w.walkerGun.setGunPos(w.pos);
				w.walkerGun.getGunSprite(w.facingRight, w.pos).draw(batch);
			}
			
		}
		for(Checkpoint ch : map.getChecksList()){
			// A checkpoint gets a larger sphere, radius 0.5625, centred at pos plus 0.5625 on each
			// axis.
			if(cam.frustum.sphereInFrustum(new Vector3(ch.pos.x+0.5625f,ch.pos.y+0.5625f,0), 0.5625f)){
				ch.getCheckSprite().draw(batch);
			}
		}
		for(ChargerGift cg: map.getChargerGiftsList()){
			cg.getChargerGiftSprite().draw(batch);
		}
		for(Barrier b: map.getBarrierList()){
			b.getBarrierSprite().draw(batch);
		}
		
		for(YShooter ys: map.getYShooterList()){
			if(cam.frustum.sphereInFrustum(new Vector3(ys.pos.x+0.5f,ys.pos.y+0.5f,0), 0.5f)){
				ys.getYShooterSprite().draw(batch);
			}
		}
		
		for(PsychWorm pw: map.getPsychWormList()){
			if(cam.frustum.sphereInFrustum(new Vector3(pw.pos.x+0.75f,pw.pos.y+0.75f,0), 0.75f)){
				pw.getPsychWormSprite().draw(batch);
			}
		}
		for(Mine m: map.getMinesList()){
			if(cam.frustum.sphereInFrustum(new Vector3(m.pos.x+0.25f,m.pos.y+0.125f,0), 0.1872f)){
				m.getMineSprite().draw(batch);
			}
		}
		
		for(Spinner s: map.getSpinnersList()){
			if(cam.frustum.sphereInFrustum(new Vector3(s.pos.x+0.5f,s.pos.y+0.5f,0), 0.5f)){
				s.getSpinnerSprite().draw(batch);
			}
		}
		for(KFly k: map.getKFliesList()){
			if(cam.frustum.sphereInFrustum(new Vector3(k.pos.x+0.5f,k.pos.y+0.5f,0), 0.5f)){
				k.getKFlySprite().draw(batch);
			}
		}
		for(Frog f: map.getFrogsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(f.pos.x+0.5f,f.pos.y+0.5f,0), 0.5f)){
				f.getFrogSprite().draw(batch);
			}
		}
		for(MFrog mf: map.getMFrogsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(mf.pos.x+0.5f,mf.pos.y+0.5f,0), 0.5f)){
				mf.getFrogSprite().draw(batch);
			}
		}
		
		for(Froglet fl: worldObject.getFrogletsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(fl.pos.x+0.25f,fl.pos.y+0.25f,0), 0.25f)){
				fl.getFrogletSprite().draw(batch);
			}
		}
		for(Mole mol: map.getMolesList()){
			if(cam.frustum.sphereInFrustum(new Vector3(mol.pos.x+0.5f,mol.pos.y+0.5f,0), 0.5f)){
				mol.getMoleSprite().draw(batch);
			}
		}
		// Crystals come from two lists, those placed by the map and those held by the world
		// object, and are culled the same way.
		for(Crystal mol: map.getCrystalsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(mol.pos.x+0.5f,mol.pos.y+0.5f,0), 0.5f)){
				mol.getCrystalSprite().draw(batch);
			}
		}
		
		for(Crystal cry: worldObject.getRandomCrystalsList()){
			if(cam.frustum.sphereInFrustum(new Vector3(cry.pos.x+0.5f,cry.pos.y+0.5f,0), 0.5f)){
				cry.getCrystalSprite().draw(batch);
			}
		}
		
		for(Spikes s: map.getSpikesList()){
			if(cam.frustum.sphereInFrustum(new Vector3(s.pos.x+0.5f,s.pos.y+0.5f,0), 0.5f)){
				s.getSprite().draw(batch);
			}
		}
		if(map.getEndMarker() != null){
			if(cam.frustum.sphereInFrustum(new Vector3(map.getEndMarker().pos.x+0.5f,map.getEndMarker().pos.y+0.5f,0), 0.5f)){
				map.getEndMarker().getFlagSprite().draw(batch);
			}
		}
		for(Brick b: map.getBricksList()){
			if(cam.frustum.sphereInFrustum(new Vector3(b.pos.x+0.5f,b.pos.y+0.5f,0), 0.5f)){
				b.getBrickSprite().draw(batch);
			}
		}
		for(Stalker s: map.getStalkersList()){
			// Stalkers use a radius of 0.625 around pos plus 0.625 on each axis.
			if(cam.frustum.sphereInFrustum(new Vector3(s.pos.x+0.625f,s.pos.y+0.625f,0), 0.625f)){
				s.getStalkerSprite().draw(batch);
			}
		}
		for(XShooter xs: map.getXShooterList()){
			if(cam.frustum.sphereInFrustum(new Vector3(xs.pos.x+0.5f,xs.pos.y+0.5f,0), 0.5f)){
				xs.getXShooterSprite().draw(batch);	
			}
		}
	

	}
	/**
	 * Animates the boss of the current level. A boss is reached only when the world and level ids
	 * match its level, each world's level 5, so the other boss fields are never read. A boss whose
	 * goodToGo is set stops animating.
	 */
	private void animateBoss(float delta) {
		if (map.worldId == 1 && map.levelId == 5) {
			if (!map.boss1.goodToGo) {
				map.boss1.doAnimation(delta);
			}
		}
		if (map.worldId == 2 && map.levelId == 5) {
			if (!map.ballBoss.goodToGo) {
				map.ballBoss.doAnimation(delta);
			}
		}
		if (map.worldId == 3 && map.levelId == 5) {
			if (!map.moleBoss.goodToGo) {
				map.moleBoss.doAnimation(delta);
			}
		}
		if(map.worldId == 5 && map.levelId == 5){
			if(!map.finalBoss.goodToGo){
				map.finalBoss.doAnimation(delta);
			}
		}
	}

	/**
	 * Draws the current level's boss in world space, then its bars in screen space. The bars are
	 * drawn even when goodToGo hides the boss sprite. Each branch restores the world camera, which
	 * renderEntities depends on since it runs next.
	 */
	private void renderBoss() {
		if (map.worldId == 1 && map.levelId == 5) {
			if (!map.boss1.goodToGo) {
				map.boss1.getSprite().draw(batch);
			}
			batch.setProjectionMatrix(staticCam.combined);
			map.boss1.getBackBar().draw(batch);
			map.boss1.getHealthBar().draw(batch);
			batch.setProjectionMatrix(cam.combined);

		}
		if (map.worldId == 2 && map.levelId == 5) {
			if (!map.ballBoss.goodToGo) {
				map.ballBoss.getBallBossSprite().draw(batch);
			}
			batch.setProjectionMatrix(staticCam.combined);
			map.ballBoss.getBar().draw(batch);
			map.ballBoss.getHealthBar().draw(batch);
			batch.setProjectionMatrix(cam.combined);

		}
		if (map.worldId == 3 && map.levelId == 5) {
			// On world 3 level 5 and world 5 level 5, the camera lock is set every frame the boss
			// is drawn.
			camController.lock = true; 
			if (!map.moleBoss.goodToGo) {
				map.moleBoss.getSprite().draw(batch);
			}
			batch.setProjectionMatrix(staticCam.combined);
			map.moleBoss.getBackBar().draw(batch);
			map.moleBoss.getHealthBar().draw(batch);
			batch.setProjectionMatrix(cam.combined);

		}

		if (map.worldId == 5 && map.levelId == 5) {
			camController.lock = true; 
			if (!map.finalBoss.goodToGo) {
				map.finalBoss.getFinalBossSprite().draw(batch);
				// The bubble is drawn over the final boss only while it is protected.
				if(map.finalBoss.isProtected)map.finalBoss.getFinalBossBubbleSprite().draw(batch);
			}
			batch.setProjectionMatrix(staticCam.combined);
			map.finalBoss.getBackBar().draw(batch);
			map.finalBoss.getHealthBar().draw(batch);
			batch.setProjectionMatrix(cam.combined);

		}

	}


	
	/**
	 * Draws the tile layer named "foreground" after all entities, so its tiles cover them; levels
	 * without that layer skip it.
	 */
	private void renderForeground(){
		if (map.mapRenderer.getMap().getLayers().get("foreground") != null) {
			// Get foreground layer from tiled map.
			TiledMapTileLayer foreground = (TiledMapTileLayer) map.map
					.getLayers().get("foreground");
			map.mapRenderer.renderTileLayer(foreground);
		}
	}
	
	/**
	 * Releases the font loaded in the constructor.
	 */
	public void dispose(){
		font.dispose();
	}



}

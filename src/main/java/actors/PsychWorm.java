/*
 * Drives a walking enemy on a tile map that patrols, turns back at ledges, takes damage through
 * two hit flags and stops to shoot at a target in a short line of sight. The sign of vel.x is the
 * shared state: checkTiles and checkHealth flip it and raise doTurn, move turns that into
 * facingRight and a 0.2 second turn pose, and checkSights reads facingRight to pick the side it
 * watches. getPsychWormSprite shows the hit or turn pose while their timers run.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.BouncyBullet;

import tools.AnimationClass;

import world.MapBuilder;

public class PsychWorm extends AnimationClass{
	
	public boolean facingRight;
	boolean canMove;
	public boolean shoot;
	boolean shooting;
	public boolean sighted;
	public boolean dead, hit, bhit;
	
	int shootCount, stopCount;
	
	public boolean vomitCoins;
	
	Rectangle bounds;
	TextureRegion hitFrameRegion;
	TextureRegion turnRegion;
	float hitCount, turnCount;
	boolean doTurn, turnFrame;
	
	boolean hitFrame;
	
	public Vector2 pos, vel;
	public float health = 15.0f;
	float bvx;
	public PsychWorm(TextureAtlas atlas, Vector2 pPos, int frames, String name, float dt){
		super(atlas, frames, name, dt);
		pos = new Vector2(pPos.x, pPos.y);
		vel = new Vector2(-1.5f, 0);
		bounds = new Rectangle();
		hitFrameRegion = new TextureRegion(atlas.findRegion("psychhit"));
		turnRegion = new TextureRegion(atlas.findRegion("psychturn"));
	}
	
	/**
	 * Probes the cell one row under the feet at the leading edge, which is pos.x + 1.5 when moving
	 * right and pos.x otherwise; for pos (10.2, 5.0) moving right that is cell (11, 4). With no
	 * cell in either layer the worm reverses.
	 */
	public void checkTiles(MapBuilder map, Vector2 pPos){
		TiledMapTileLayer tileLayer = (TiledMapTileLayer) map.map.getLayers().get("tile");
		TiledMapTileLayer platLayer = (TiledMapTileLayer) map.map.getLayers().get("platform");
		
		int pWormX, pWormY;
		
		
		if(vel.x > 0){
			pWormX = (int)(pos.x + 1.5f);
			pWormY = (int) (pos.y - 0.5f);
		}else{
			pWormX = (int)pos.x;
			pWormY = (int) (pos.y - .5f);
		}
		Cell tileCell = tileLayer.getCell(pWormX, pWormY);
		Cell platCell = platLayer.getCell(pWormX, pWormY);
		if(platCell == null && tileCell == null){
			vel.x = -vel.x;
			doTurn = true;
		}
	}
	
	
	public void setBvx(float bvx){
		this.bvx = bvx;
	}
	
	public void checkHealth(){
		if(hit){
			// Turns the worm round only when the shot's horizontal velocity points the way the
			// worm faces, that is when it was hit from behind.
			if(facingRight && bvx > 0){
				doTurn = true;
				vel.x = -vel.x;
			}else if(!facingRight && bvx < 0){
				doTurn = true;
				vel.x = -vel.x;
			}
			hitFrame = true;
			health -= hitDmg;
			hit = false;
		}
		if(bhit){
			if(facingRight && bvx > 0){
				doTurn = true;
				vel.x = -vel.x;
			}else if(!facingRight && bvx < 0){
				doTurn = true;
				vel.x = -vel.x;
			}
			hitFrame = true;
			health-= BouncyBullet.dmg;
			bhit = false;
		}
		if(hitFrame){
			hitCount += Gdx.graphics.getDeltaTime();
			if(hitCount >= 0.15f){
				hitFrame = false;
				hitCount = 0;
			}
		}
		
		if(health <= 0)
			dead = true;
	}
	
	public void checkSights(Vector2 pPos){
		// The target must share the exact y and lie in [pos.x - 5, pos.x) when facing left, or in
		// (pos.x + 1, pos.x + 6] when facing right.
		if((!facingRight && pPos.x >= pos.x - 5 && pPos.x < pos.x && pPos.y == pos.y) ||
				(facingRight && pPos.x <= pos.x + 6 && pPos.x > pos.x + 1 && pPos.y == pos.y)){
			sighted= true;
		}else{
			sighted = false;
		}
		// After sight is lost the worm stays stopped for 15 more calls and moves again on the
		// 16th; while sighted this branch resets, but the block below stops it again.
		if(!sighted && !canMove && stopCount < 15){
			stopCount++;
		}else{
			canMove = true;
			stopCount = 0;
		}
		if(sighted && !dead){
			canMove =false;
			shooting = true;
			// shootCount is not cleared when sight is lost, so the 70 calls needed to fire can
			// span several sightings.
			shootCount++;
			if(shootCount == 70){
				shoot = true;
				shootCount = 0;
				stateTime = 0;
			}
		}else{
			shooting = false;
		}
	}
	
	public void move(float delta){
		if(!dead && canMove){
			// vel is held in units per second, so it is scaled to this frame, added and scaled
			// back.
			vel.scl(delta);
			pos.add(vel);
			vel.scl(1 / delta);
		}
		
		if(vel.x < 0){
			facingRight = false;
		}else{
			facingRight = true;
		}
			
		if(doTurn){
			turnFrame = true;
			doTurn = false;
		}
		if(turnFrame){
			turnCount += delta;
			if(turnCount >= 0.2f){
				turnFrame = false;
				turnCount = 0;
			}
		}
	}
	
	
	public Sprite getPsychWormSprite(){
		if(hitFrame){
			currentFrame.setRegion(hitFrameRegion);
		}
		if(turnFrame){
			currentFrame.setRegion(turnRegion);
		}
		if(!facingRight && !currentFrame.isFlipX()){
			currentFrame.flip(true, false);
		}
		currentFrame.setSize(1.5f, 1.5f);
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}
	
	public Rectangle getBounds(){
		bounds.set(pos.x, pos.y, 1.5f, 1.5f);
		return bounds;
	}
}

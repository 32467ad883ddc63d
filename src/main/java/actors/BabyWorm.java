/*
 * A small patrolling enemy, measured in tile units, walks along ground cells, turns at ledges, and
 * stops to shoot when the player stands on its row a few tiles ahead. move, checkTiles,
 * checkSights and checkHealth each update shared flags that getBabyWormSprite reads to choose the
 * frame. The flags hit, bhit and slammed are raised from outside and consumed by checkHealth,
 * while shoot is raised here for outside code to act on. Animation state, the atlas and hit damage
 * come from AnimationClass.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.BouncyBullet;

import tools.AnimationClass;
import tools.AudioController;

public class BabyWorm extends AnimationClass{
	
	final float MAX_VEL = 3f;
	
	public Sprite flash;
	TiledMapTileLayer tileLayer, platLayer;
	Rectangle babyWormBounds;
	Color col;
	
	public boolean facingRight;
	public boolean hit, shoot, dead, goodToGo, turn, bhit, vomitCoins, slammed;
	int flashCount, s_shoot, s_walk, soundCount, idleSet, shootSet;
	int turnCount;
	float health = 4;
	boolean hitFrame;
	int hitMarkCount;
	public boolean doFlash;
	boolean spraying, sighted, shooting, startShooting;
	float sprayTime, shootCount;
	boolean canMove = true;
	float r;
	
	float stopCount;
	
	public Vector2 pos, vel;
	
	public BabyWorm(TextureAtlas atlas,Vector2 pos,
			int frameRows, String name, float frameDuration, TiledMap map) {
		super(atlas,frameRows,name, frameDuration);
		
		
		this.pos = new Vector2(pos.x,pos.y);
		vel = new Vector2(3,0);
		col = currentFrame.getColor();
		
		babyWormBounds = new Rectangle(pos.x,pos.y,1,1);
		
		tileLayer = (TiledMapTileLayer) map.getLayers().get("tile");
		platLayer = (TiledMapTileLayer) map.getLayers().get("platform");
	}

	
	
	/**
	 * Each hit flag removes its damage once and is cleared. ChargerRide.dmg is 4, equal to the
	 * starting health, so one slam kills the worm.
	 */
	public void checkHealth(){
		if(hit){
			hitFrame = true;
			health -= hitDmg;
			hit = false;
		}
		
		if(bhit){
			hitFrame = true;
			health -= BouncyBullet.dmg;
			bhit = false;
		}
		
		if(slammed){
			tools.AudioController.playWormHit();
			hitFrame = true;
			health -= ChargerRide.dmg;
			slammed = false;
		}
		
		if(health <= 0){
			dead = true;
		}
		
		if(dead){
			// soundCount makes the death branch run only once.
			if(soundCount < 1){
				soundCount++;
				shooting = false;
			}
		}
	}

	public void move(float delta){
		if(dead == false && canMove){
				// Scaling vel by delta and back moves the worm by units per second without
				// allocating a new vector.
				vel.scl(delta);
				pos.add(vel);
				vel.scl(1/delta);
		}
		
		// A velocity of zero counts as facing right.
		if(vel.x < 0){
			facingRight = false;
		} else{
			facingRight = true;
		}
	}
	
	public void checkTiles(){
		int babyWormX, babyWormY;
		// The probe is the cell just ahead of the leading edge, one row below: moving right from
		// (10.3, 5) checks cell (11, 4).
		if(vel.x > 0){
			babyWormX = (int) (pos.x+1);
			babyWormY = (int) (pos.y - .5f);
		}
		else {
			babyWormX = (int) (pos.x);
			babyWormY = (int) (pos.y - .5f);
		}
		
		TiledMapTileLayer.Cell tileCell = tileLayer.getCell((int)babyWormX, (int)babyWormY);
		TiledMapTileLayer.Cell platCell = platLayer.getCell(babyWormX, babyWormY);
		
		// no ground ahead: turn around
		if(platCell == null && tileCell == null){
				vel.x = -vel.x;
				turn = true;
			}
		
	}
	
	public void checkSights(Vector2 pPos){
		final float delta = Gdx.graphics.getDeltaTime();
		
		// Sight needs the player on exactly the same y, up to 5 tiles ahead when facing left or
		// between 1 and 6 tiles ahead when facing right.
		if(!facingRight && pPos.x >= pos.x - 5 && pPos.x < pos.x && pPos.y == pos.y || 
				facingRight && pPos.x <= pos.x + 6 && pPos.x > pos.x + 1 && pPos.y == pos.y){
			sighted = true;
		}
		else{
			sighted = false;
		}
		
		// spraying latches after sight and keeps the worm firing for up to 4 seconds out of sight,
		// unless the player slips behind it.
		if(sighted && spraying == false){
			spraying = true;
		}
		
		// player got behind the worm
		if(spraying == true && (facingRight && pPos.x+1 < pos.x || !facingRight && pPos.x > pos.x+1)){
			spraying = false;
		}
		
		if(spraying || sighted){
			shootCount += delta;
			// The worm stands still whenever it is spraying or sees the player.
			canMove = false;
			shooting = true;
		} else {
			shootCount = 0;
			shooting = false;
			canMove = true;
		}
		
		if(spraying && !sighted){
			sprayTime += delta;	
		}
		
		if(sprayTime > 4){
			spraying = false;
			sprayTime = 0;
		}
		
		// A shot is raised every 1.2 seconds of shooting, and stateTime is reset so the shot
		// animation restarts.
		if(shooting && shootCount > 1.2f){
			shoot = true;
			shootCount = 0;
			stateTime = 0;
		}
		
	}
	
	public Sprite getBabyWormSprite(){
		
		if(turn){
			currentFrame.setRegion(atlas.findRegion("babyturn"));
		}
		
		if(shooting){
			// shootSet and idleSet rebuild the animation only on the first call after switching
			// between shooting and idle.
			if(shootSet < 1){
				this.looping = false;
				this.setAnimationProporties("babys", 2, .1f, 0.0f, 2);
				shootSet++;
				idleSet = 0;
			}	
		} else {
			if(idleSet < 1){
				this.looping = true;
				this.setAnimationProporties("baby", 8, .1f, 0.0f, 1);
				idleSet++;
				shootSet = 0;
			}
		}
		
		
		
		if(turn){
			// The turn frame shows while turnCount is below 8, and the flag clears once the count
			// passes 8.
			if(turnCount < 8) currentFrame.setRegion(atlas.findRegion("babyturn"));
			if(turnCount > 8) {
				turnCount = 0;
				turn = false;
			}
			turnCount++;
		}
		
		// The hit frame shows for 4 calls, then the counter and flag reset.
		if(hitFrame && hitMarkCount < 4){
			
			currentFrame.setRegion(atlas.findRegion("babyhit"));
			hitMarkCount++;
		} else {
			hitMarkCount = 0;
			hitFrame = false;
		}
		
		if(facingRight == false){
			if(currentFrame.isFlipX() == false){
				currentFrame.flip(true, false);
			}
		}
		
		currentFrame.setSize(1f, 1f);
		currentFrame.setPosition(pos.x,pos.y);
		
		return currentFrame;
	}
	
	public Rectangle getBounds (){
		// A dead worm reports a zero-size rectangle at the origin instead of its 1x1 cell.
		if(dead){
			babyWormBounds.set(0,0,0,0);
			return babyWormBounds;
		} else {
			babyWormBounds.set(pos.x,pos.y,1,1);
			return this.babyWormBounds;
		}
		
	}
}

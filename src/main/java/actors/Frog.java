/*
 * A frog enemy that leaps every two seconds in the horizontal direction kept in maxVel, falls
 * under gravity, and loses health from two kinds of hit. checkPlayerPos or doTurn set the
 * direction, doJump launches, moveFrog integrates the motion and damps sliding while grounded,
 * checkHealth applies damage and times the hit flash, and getFrogSprite picks the region from
 * those flags.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.BouncyBullet;

import tools.AnimationClass;

public class Frog extends AnimationClass {
	final static float DAMP = 0.85f;
	final static public float DMG = 2.0f;
	int g = -5;
	float count, t = 0.02f;
	public int maxVel = -4;
	public float health = 3.5f;
	public boolean jump, turn, active = false, hit, grounded, dead;	
	public boolean facingRight, hitFrame, bhit, vomitCoins, vomitFroglets, turnFrame;
	
	float hitCount, turnCount;
	
	public Vector2 pos, vel;
	
	Rectangle bounds;
	TextureRegion standing, hitRegion;
	
	public Frog(TextureAtlas atlas, Vector2 pos, int frames, String name, float dt){
		super(atlas, frames, name, dt);	
		this.pos = new Vector2(pos.x, pos.y);
		vel = new Vector2();
		bounds = new Rectangle();		
		
		standing = new TextureRegion(atlas.findRegion("frog1"));
		hitRegion = new TextureRegion(atlas.findRegion("froghit"));
		
		looping = false;
	}
	
	public void moveFrog(float delta){
		if(grounded){
			vel.x *= DAMP;
		}
		
		if(vel.y > 0 || vel.y < 0){
			// Worked case with vel.y 4 after a jump: this adds 0.08 - 0.001 = 0.079 to y, and the
			// step below then lowers vel.y by 5 * 0.02 = 0.1 before the delta-scaled move.
			pos.y += (vel.y * t + 0.5 * g * t * t);
			vel.add(0, g * delta);
		}
		
		
		vel.y += g * t;
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1 / delta);		
		
	}
	
	public void doJump(float delta){
		// count is seconds of delta; it resets even in mid-air, and it resets before this call's
		// delta is added.
		if(count >= 2 && !jump){
			jump = true;
			count = 0;
		}
				
		if(jump){				
			vel.x = maxVel;			
			vel.y = 4;
			
			grounded = false;
			jump = false;
			// Zeroing stateTime restarts the non-looping jump animation.
			stateTime = 0;
			
		}
		
		count += delta;
	}
	
	public void doTurn(float delta){
		if(turn){			
			maxVel = -maxVel;
			turn = false;
		}
	}
	
	/**
	 * Both hit kinds can land in one call; the flash lasts until 0.15 s of delta has passed.
	 */
	public void checkHealth(float delta){		
		if(hit){			
			health -= hitDmg;
			hit = false;
			hitFrame = true;
		}
		if(bhit){			
			health -= BouncyBullet.dmg;
			bhit = false;
			hitFrame = true;
		}
		
		if(health <= 0){
			dead = true;
		}
		
		if(hitFrame){
			hitCount += delta;
			
			if(hitCount >= 0.15f){
				hitFrame = false;
				hitCount = 0;
				
			}			
		}
	}
	
	public Sprite getFrogSprite(){		
		
		if (maxVel > 0){ 
			facingRight = true;
		}else{
			facingRight = false;
		}
		
		if(grounded){
			currentFrame.setRegion(standing);
		}
		
		// Checked after grounded, so the hit region wins over standing.
		if(hitFrame){
			currentFrame.setRegion(hitRegion);
		}
		
		if(!facingRight){ // Flip when moving left
			if(!currentFrame.isFlipX()){
				currentFrame.flip(true, false);
			}
		}
	
		currentFrame.setSize(1, 1);
		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}
	
	public void checkPlayerPos(float pPosX){
		if(pPosX < this.pos.x){
			maxVel = -4;
		}else{
			maxVel = 4;
		}
	}

	public Rectangle getBounds() {
		bounds.set(pos.x, pos.y, 1, 1);
		return bounds;
	}

}

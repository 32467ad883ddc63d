/*
 * Frog enemy that hops on a timer, falls under its own gravity, takes damage from flags set by
 * other code, and builds a one-unit sprite and hitbox at its position. The caller sets turn, hit,
 * bhit and grounded, then runs the jump timer, movement and health check each frame, and reads the
 * sprite and bounds afterwards. The sign of maxVel sets both the direction of each hop and the way
 * the sprite faces.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.BouncyBullet;

import tools.AnimationClass;

public class MFrog extends AnimationClass{
	
	float count;
	float hitCount;
	public boolean turn;	
	/**
	 * Horizontal friction applied each frame while grounded, for example 4 becomes 3.4 and then
	 * 2.89.
	 */
	static final float DAMP = 0.85f;
	public static final float DMG = 2;

	public boolean dead;
	public boolean jump;
	public float health = 6;
	public boolean bhit;
	public boolean hit;
	float turnCount;
	public boolean hitFrame;
	public boolean turnFrame;
	
	
	public boolean active = false;
	
	public boolean vomitCoins;
	
	public boolean facingRight;
	public boolean grounded;
	int g = -5;
	float t = .02f;
	/**
	 * Hop speed whose sign is the travel direction; a negative value means left.
	 */
	public int maxVel = -4;

	public boolean vomitFroglets;
	
	public Vector2 pos;
	public Vector2 vel;
	Rectangle bounds;
	TextureRegion standing;
	TextureRegion hitRegion;
	
	
	public MFrog(TextureAtlas tatlas, Vector2 ppos, int nframes, String name, float frameDuration) {
		super(tatlas,nframes,name,frameDuration);
		pos = new Vector2(ppos.x,ppos.y);
		vel = new Vector2();
		bounds = new Rectangle();
		standing = new TextureRegion(tatlas.findRegion("mfrog1"));
		hitRegion = new TextureRegion(tatlas.findRegion("mfroghit"));
		super.looping = false;
	}

	public void moveFrog(float dt){
    	if (grounded) {
			vel.x *= DAMP;
		}
    	
    	// While airborne, y gets a displacement from the fixed step t and velocity gains g*dt, and
    	// the line after the block adds g*t on every call.
    	if (vel.y > 0 || vel.y < 0) {
			pos.y += (vel.y * t + .5 * g * t * t);
			vel.add(0, g*dt);

		}
		vel.y += g * t;
		// Scaling by dt turns velocity into this frame's displacement, and scaling back by 1/dt
		// restores the per-second value; a dt of zero would make 1/dt infinite.
		vel.scl(dt);
		pos.add(vel);
		vel.scl(1/dt);

	}   
    public void doJump(float dt){
		// count sums dt, so a hop starts about every 2 seconds, roughly 125 frames at dt 0.016.
		if(count >= 2 &&  !jump){
			jump = true;
			count = 0;
		}
		if(jump){
			vel.x = maxVel;
			vel.y = 4;
			grounded = false;
			jump = false;
			// Restarts the non-looping animation so each hop plays from its first frame.
			super.stateTime = 0;
		}
		count +=dt;
		
    }    
    
    public void doTurn(float dt){
    	if(turn){
    		// Negates the hop speed once per turn request, and clearing the flag stops it from
    		// toggling again next frame.
    		maxVel = -maxVel;
    		turn = false;
    	}
    }
    
    
    public void checkHealth(float dt) {
		if (hit) {
			health -= hitDmg;
			hit = false;
			hitFrame = true;
		}
		if (bhit) {
			health -= BouncyBullet.dmg;
			bhit = false;
			hitFrame = true;
		}
		if (health <= 0) {
			dead = true;

		}
		// The hit flash lasts 0.15 seconds of summed dt, and then the timer resets.
		if (hitFrame) {
			hitCount += dt;
			if (hitCount >= .15f) {
				hitFrame = false;
				hitCount = 0;
			}
		}

	}

    public void checkPlayerPos(float playerPos){
    	if(playerPos < pos.x){
    		maxVel = -4;
    	}else{
    		maxVel = 4;
    	}
    }
    
    public Sprite getFrogSprite(){
    	
    	// Facing comes from the sign of maxVel, not from the current velocity.
    	if(maxVel>0){
    		facingRight =  true;
    	}else{
    		facingRight = false;
    	}
    	
    	if(grounded){
    		super.currentFrame.setRegion(standing);
    	}
    	// Checked after the standing region so that the hit region wins when both apply.
    	if(hitFrame){
    		super.currentFrame.setRegion(hitRegion);
    	}
    	   		    
    	if(!facingRight){
    		// The flip is applied only when the region is not already flipped, so repeated calls
    		// don't toggle it back.
    		if(!super.currentFrame.isFlipX()){
    			super.currentFrame.flip(true,false);	
    		}

    	}
        super.currentFrame.setSize(1, 1);
    	super.currentFrame.setPosition(pos.x, pos.y);
    	
    	return super.currentFrame;
    }
    
	public Rectangle getBounds(){
		// One Rectangle is reused, so every caller gets the same object, overwritten on each call.
		bounds.set(pos.x, pos.y, 1, 1);
		return bounds;
	}
}

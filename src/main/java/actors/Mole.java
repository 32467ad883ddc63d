/*
 * Mole enemy that stays in its hole until a spring request launches it upward; after that it runs
 * at maxVel whenever grounded. Collision code sets turn, spring, grounded, hit and bhit, moveMole
 * and checkHealth use them each frame, and the sprite and bounds methods read the result. The
 * hitbox depends on emerged: one unit below pos while hidden, and a half-height box at pos once
 * the mole is out.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.BouncyBullet;

import tools.AnimationClass;

public class Mole  extends AnimationClass{

	public boolean turn;
	public boolean dead;
	public boolean emerged;	
	public boolean spring;
	public boolean bhit;
	public boolean hit;
	public boolean grounded;
	public boolean vomitCoins;
	
	float hitCount;
	boolean facingRight;
	float maxVel = -6;	
	boolean hitFrame;
	float health = 5;
	public static final int DMG = 1;

	int g = -7;
	float t = .02f;	
	public Vector2 pos;
	public Vector2 vel;
	
	TextureRegion moleHole;
	TextureRegion moleJump;
	Rectangle bounds;

	TextureRegion hitFrameRegion;
	
	public Mole(TextureAtlas tatlas, Vector2 ppos, int nframes, String name, float frameDuration) {
		super(tatlas,nframes,name,frameDuration);
		pos = new Vector2(ppos.x,ppos.y);
		vel = new Vector2();
		moleHole = new TextureRegion(tatlas.findRegion("molehole"));
		moleJump = new TextureRegion(tatlas.findRegion("molejump"));
		bounds = new Rectangle();
		hitFrameRegion = new TextureRegion(tatlas.findRegion("molehit"));
	}
	
	public void moveMole(float dt){

		if(turn){
			// Negates the run speed once per request, so it stays at plus or minus 6.
			maxVel =-maxVel;
			turn = false;
		}
		
		if(spring){
			// Nothing here resets emerged, so after one spring the mole stays out and launches
			// upward at 6.
			emerged = true;
			grounded = false;
			vel.y = 6;
			spring = false;
		}
    	
    	if(!emerged){
    		// Hidden moles are held in place horizontally, and the run speed is set only while
    		// grounded, so vel.x is kept through a jump.
    		vel.x = 0;
    	}else if(emerged && grounded){
    		vel.x = maxVel;
    	}
    	
    	if (vel.y > 0 || vel.y < 0) {
			pos.y += (vel.y * t + .5 * g * t * t);
			vel.add(0, g*dt);

		}
		// Velocity is scaled to this frame's displacement and then back to a per-second value.
		vel.y += g * t;
		vel.scl(dt);
		pos.add(vel);
		vel.scl(1/dt);

	} 
	
	public void checkHealth(float dt){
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
		
		if(health <= 0){
			dead = true;
		}
		
		if (hitFrame) {
			hitCount += dt;
			if (hitCount >= .15f) {
				hitFrame = false;
				hitCount = 0;
			}
		}
	}
	
    public Sprite getMoleSprite(){
    	// Exact comparison works because maxVel starts at -6 and is only ever negated.
    	if(maxVel==6){
    		facingRight = true;
    	}else{
    		facingRight = false;
    	}
    	// Later checks override earlier ones: the hole region, then the jump region, then the hit
    	// region.
    	if(!emerged){
    		super.currentFrame.setRegion(moleHole);
    	}
    	if(!grounded && emerged){
    		super.currentFrame.setRegion(moleJump);
    	}

    	if(hitFrame){
    		super.currentFrame.setRegion(hitFrameRegion);
    	}

    	if(!facingRight){
    		if(!super.currentFrame.isFlipX()){
    			super.currentFrame.flip(true,false);	
    		}

    	}
        super.currentFrame.setSize(1, 1);
    	super.currentFrame.setPosition(pos.x, pos.y);
    	
    	return super.currentFrame;
    }

	public Rectangle getBounds(){
		if(!emerged){
			// While hidden, the box sits one unit below pos; once emerged, it is half height.
			bounds.set(pos.x,pos.y -1,1,1);
		}else{
			bounds.set(pos.x,pos.y,1,.5f);
		}
		return bounds;
	}
	public Rectangle getBoundsForBullets(){
		
		// When the mole has not emerged, this returns the bounds unchanged from the last getBounds
		// call.
		if(emerged){
			bounds.set(pos.x,pos.y,1,1);
		}
		return bounds;
	}
	
}

/*
 * A small frog that spawns with a random velocity, then hops in random directions at random
 * intervals while grounded. moveFrog uses the same gravity step as Frog but with a stronger 0.8
 * damping, and the sprite faces by the last jump's x speed.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class Froglet extends AnimationClass {
	final static float DAMP = 0.8f;
	int maxVel = 3, g = -5;
	float count, t = 0.02f, rx, ry;
	public boolean jump, grounded;
	public boolean facingRight, hit, bhit;	
	
	public Vector2 pos, vel;
	
	Rectangle bounds;
	TextureRegion standing;
	
	public Froglet(TextureAtlas atlas, Vector2 pos, int frames, String name, float dt){
		super(atlas, frames, name, dt);	
		this.pos = new Vector2(pos.x, pos.y);
		
		// randX falls in [-2, 3) because the range term is 5, and randY falls in [2, 4).
		float randX = -2 + (float)(Math.random() * ((2 - (-2)) + 1));
		float randY = 2 + (float)(Math.random() * (4 - 2));
		
		vel = new Vector2(randX, randY);
		bounds = new Rectangle();
		
		standing = new TextureRegion(atlas.findRegion("froglet1"));
		
		looping = false;
	}
	
	public void moveFrog(float delta){
		if(grounded){
			vel.x *= DAMP;
		}
		
		if(vel.y > 0 || vel.y < 0){
			pos.y += (vel.y * t + 0.5 * g * t * t);
			vel.add(0, g * delta);
		}
		
		
		vel.y += g * t;
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1 / delta);		
		
	}
	
	public void doJump(float delta){
		// The threshold is redrawn in [0.5, 2.2) on every call, so the wait is not one fixed draw.
		float rCount = 0.5f + (float)(Math.random() * (2.2f - 0.5f));
		
		if(count >= rCount && !jump && grounded){
			jump = true;
			count = 0;
		}
				
		if(jump){			
			// Jump speeds are x in [-5, 5) and y in [2, 4); rx keeps the x speed for facing.
			float randX = -5 + (float)(Math.random() * (5 - (-5)));
			float randY = 2 + (float)(Math.random() * (4 - 2));
			rx = randX;
			ry = randY;
			
			vel.x = randX;			
			vel.y = randY;
			
			grounded = false;
			jump = false;
			stateTime = 0;
			
		}
		
		count += delta;
	}
	
	public void checkHealth(){
	}
	
	public Sprite getFrogletSprite(){		
		
		// Before the first jump rx is 0, so the froglet faces left.
		if (rx > 0){ 
			facingRight = true;
		}else{
			facingRight = false;
		}
		
		if(grounded){
			currentFrame.setRegion(standing);
		}
		
		if(!facingRight){ // Flip when moving left
			if(!currentFrame.isFlipX()){
				currentFrame.flip(true, false);
			}
		}
	
		currentFrame.setSize(0.5f, 0.5f);
		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}
	

	public Rectangle getBounds() {
		bounds.set(pos.x, pos.y, 0.5f, 0.5f);
		return bounds;
	}

}

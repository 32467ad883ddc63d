/*
 * A flying enemy that waits out a start delay, then bobs vertically between its spawn height and 5
 * units above it. checkMovable freezes it after a hit, and getSprite switches the animation name
 * while it is frozen.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Fly extends Enemy {
	boolean goingUp, canMove, begin;
	public boolean hit;
	int stillCount;
	int count;
	int delay;
	
	final float HEIGHT = 0.5f, WIDTH = 1;
	float MAX_VEL = 1.5f;
	float maxY, maxX, minY, minX;
	
	public Fly(TextureAtlas atlas, Vector2 pos, Vector2 vel, String name, int frames, float dt, int delay) {
		super(atlas, pos, vel, name, frames, dt);	
		
		canMove = true;
		
		maxY = pos.y + 5;
		minY = pos.y;
		
		maxX = pos.x + 5;
		minX = pos.x;
		
		this.delay = delay;
	}
	
	@Override
	public void doMove(float delta){
		// The start waits delay * 50 doMove calls, so delay 2 begins on the 100th call and delay 0
		// begins at once.
		if(count < (delay * 50) && !begin){
			count++;
		}
		
		if(count == delay * 50){
			begin = true;
			count = 0;
		}
		
		if(begin){
			if(canMove){
				if(vel.y > 0){
					goingUp = true;
				}else{
					goingUp = false;
				}
				
				if(goingUp && pos.y > maxY){
					vel.y = -MAX_VEL;
				}
				
				if(!goingUp && pos.y < minY){
					vel.y = MAX_VEL;
				}
				
				vel.scl(delta);
				pos.add(vel);
				vel.scl(1 / delta);
				
			}
		}
	}
	
	public void checkMovable(){
		if(hit){
			stillCount++;
			// Freezes for the first 299 calls after a hit; the 300th call restores speed and
			// clears hit.
			if(stillCount < 300){
				vel.y = 0;
				canMove = false;
			}else{
				// goingUp is only updated while moving, so it still holds the direction from
				// before the freeze.
				if(goingUp){
					vel.y = MAX_VEL;
				}else{
					vel.y = -MAX_VEL;
				}
				canMove = true;
				hit = false;
				stillCount = 0;
			}
		}
	}
	

	@Override
	public Sprite getSprite() {
		if(!canMove){
			name = "flyko";
		}else{
			name = "fly";
		}
		
		currentFrame.setSize(WIDTH, HEIGHT);
		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}

	@Override
	public Rectangle getBounds() {
		// The bounds are 0.75 tall, taller than the 0.5 sprite.
		bounds.set(pos.x, pos.y, WIDTH, HEIGHT * 1.5f);
		return bounds;
	}

}

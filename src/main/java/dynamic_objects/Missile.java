/*
 * A homing missile that spawns facing a random direction, curls one way for about 0.85 seconds,
 * then steers toward a target point at a fixed 3 units per second. The caller passes the target
 * position to moveMissile each frame, and the angle the missile keeps drives both its motion and
 * its sprite rotation. ready turns on once, after about 5 seconds, and missileLife counts total
 * time alive for the caller to read.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class Missile extends AnimationClass{

	public Vector2 pos, vel;
	public float width = 0.625f, height = 0.25f;
	TextureRegion missileRegion;
	Rectangle bounds;
	float angle, randRot;
	int rand;
	public boolean ready;
	public float missileLife;
	float readyTimer, followTimer, rotPow;
	
	public Missile(TextureAtlas atlas, Vector2 pos, int keyframes, float frameTime, String spriteName){
		super(atlas, keyframes, spriteName, frameTime);
		this.pos = pos;
		vel = new Vector2();
		missileRegion = atlas.findRegion("missile");
		bounds = new Rectangle();
		randRot = (float) (Math.random() * 360f);
		angle = (float) Math.toRadians(randRot);
		// Before homing starts, this picks which way the missile curls, 0.01 radians per call.
		rand = (int) (Math.random() * 2); // 0 or 1
		rotPow = 0.03f;
	}
	
	public void moveMissile(float delta, Vector2 cpos){
		float dx = pos.x - (cpos.x + 0.5f);
		float dy = pos.y - (cpos.y + 0.5f);
		
		Vector2 target = new Vector2(dx, dy);
		// The sign of the cross product of velocity and the vector from target to missile tells
		// which side the target lies on, and the angle turns 0.03 radians per call toward it.
		float dot = vel.cpy().crs(target);
		
		if(followTimer > 0.85){
			if(dot > 0)
				angle -= rotPow;
			else
				angle += rotPow;
		}else{
			if(rand == 1){
				angle += 0.01f;
			}else{
				angle -= 0.01f;
			}
		}
		
		// Rebuilding velocity from the angle keeps the speed at 3; for example, angle 0 gives (3,
		// 0), which moves the missile 0.05 in a 1/60 second frame.
		vel.set((float) Math.cos(angle) * 3f, (float) Math.sin(angle) * 3f);
		pos.add(vel.x * delta, vel.y * delta);
		followTimer += delta;
		
		if(readyTimer > 5f && !ready){
			ready = true;
			readyTimer = 0;
		}
		readyTimer += delta;
		
		missileLife += delta;
	}
	
	public Sprite getMissileSprite(){
		currentFrame.setSize(0.8125f, 0.25f);
		// The origin is half the sprite size, so rotation turns the sprite about its centre.
		currentFrame.setOrigin(0.40625f, 0.125f);
		currentFrame.setPosition(pos.x, pos.y);
		currentFrame.setRotation((float) Math.toDegrees(angle));
		return currentFrame;
	}
	
	public Rectangle getBounds(){
		bounds.set(pos.x + 0.0625f, pos.y + 0.0625f, 0.6875f, 0.125f);
		return bounds;
	}
}

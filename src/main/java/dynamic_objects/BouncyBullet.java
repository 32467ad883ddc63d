/*
 * A short-lived projectile launched with a random velocity, pulled down every step and flagged
 * boom three seconds after launch.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class BouncyBullet extends AnimationClass 
{

	public Vector2 pos;
	
	public float width = 0.5f;
	public float height = 0.5f;
	
	int g = -6;
	float t = 0.02f;
	
	public float maxVel;
	float alt;
	
	public Vector2 vel;
	public Vector2 acc;
	
	public boolean boom;
	public boolean gootToGo;
	
	float count;
	
	public static float dmg = 2;
	
	boolean facingRight;
	
	Rectangle bounds;
	
	public BouncyBullet(TextureAtlas atlas, boolean right, Vector2 pos2, int anilength, String name1, float dt1)
	{
		super(atlas, anilength, name1, dt1);	
		
		// Math.random is below 1, so forward speed falls in 6 to 11 rightward or -6 to -11
		// leftward, and upward speed in 1 to 6.
		float randForw = 6 + (float) Math.random() * 5;
		float randForwB = -6 + (float) Math.random() * -5;
		float randUp = 1 + (float) Math.random() * 5;
		
		if(!right)
		{
			pos = new Vector2(pos2.x - 0.5f, pos2.y + 0.25f);
			maxVel = randForwB;
		}
		else
		{
			pos = new Vector2(pos2.x + 0.85f, pos2.y + 0.25f);
			maxVel = randForw;
		}
		vel = new Vector2(maxVel, randUp);
		acc = new Vector2();
		
		bounds = new Rectangle();
	}
	
	public void moveBouncyBullet(float delta)
	{
	// normal movement stuff
			
		vel.y += g * t;
		// Velocity stays per second: it is scaled to this frame's step, added, then scaled back;
		// gravity removes 0.12 per call whatever delta is, and a delta of 0 leaves NaN components.
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1/delta);
		
	// timer for boom
		count += delta;
		
		if(count >= 3.0f)
		{
			boom = true;
		}
		
	}
	
	public Sprite getBouncyBulletSprite()
	{
		currentFrame.setSize(0.5f, 0.5f);
		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}
	
	public Rectangle getBounds()
	{
		bounds.set(pos.x, pos.y, width, height);
		
		return bounds;
		
	}
	
}

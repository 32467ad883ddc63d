/*
 * A single asteroid obstacle spawns past the right edge with a random height, size, leftward speed
 * and spin, then drifts left. Callers advance it with moveAsteroid, draw it through
 * getAsteroidSprite and test collisions against getBounds.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Asteroid {

	int WORLD_WIDTH = 384, WORLD_HEIGHT = 256;
	
	int width = 32, height = 32;
	
	TextureAtlas atlas;
	
	public Vector2 pos;
	Vector2 vel;
	
	TextureRegion asteroidRegion;
	Sprite currentFrame;
	
	Rectangle bounds;
	float rotation;
	
	float size;
	
	public Asteroid(TextureAtlas atlas){
		this.atlas = atlas;
		pos = new Vector2();
		vel = new Vector2();
		asteroidRegion = new TextureRegion(atlas.findRegion("asteroid_m"));
		currentFrame = new Sprite(asteroidRegion);
		bounds = new Rectangle();
		
		//should do asteroid once initially
		setAsteroid();
	}
	
	private void setAsteroid(){		
		int rand = new Random().nextInt(2) + 1;
		
		float rand_y = (float)Math.random()*7;
		// Speed lies in (-80, -10], so asteroids only ever move left.
		float rand_vel = -10 + (float)Math.random() * -70;
		float rand_r = -150 + (float) Math.random() * 300;
		float rand_size = 32 + (float)Math.random() * 32;
		
		size = rand_size;
		// asteroid Y axis is on a 32 pixel grid
		pos.set(400, rand_y*width);
		vel.set(rand_vel,0);
		// Spin per call shrinks as size grows: a spin draw of 96 on a 48-pixel asteroid gives 2
		// degrees per call.
		rotation = rand_r / size;
		currentFrame.setSize(rand_size,rand_size);
		currentFrame.setOrigin(rand_size/2, rand_size/2);
		
		System.out.println(rand);
	}
	
	public float getSize(){
		return size;
	}
	
	public Sprite getAsteroidSprite(){
		// Rotation accumulates, since each call adds another step on top of the last.
		currentFrame.rotate(rotation);
		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}
	
	public void moveAsteroid(float delta){
		pos.add(vel.x * delta, vel.y * delta);
	}
	
	public Rectangle getBounds(){
		// The hitbox is the middle 60% of the sprite: for size 40 it starts 8 pixels in on each
		// axis and is 24 wide.
		bounds.set(pos.x + size*.4f/2,pos.y + size*.4f/2,size*.6f,size*.6f);
		
		return bounds;
	}
}

/*
 * A flying enemy that homes straight at the player at a fixed speed once the player is within 9
 * units horizontally. It dies when either kind of hit uses up its health of 3, and the sprite
 * flashes a hit region after damage.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.BouncyBullet;

import tools.AnimationClass;

public class KFly extends AnimationClass {
	public boolean sighted, dead, hit, bhit, vomitCoins, facingRight;
	boolean hitFrame;
	int hitMarkCount;
	
	public float health = 3, dmg = 3;
	
	public Vector2 pos, vel;
	
	Rectangle bounds;
	TextureRegion kFlyHit;
	
	public KFly(TextureAtlas atlas, Vector2 pos, int frames, String name, float dt){
		super(atlas, frames, name, dt);	
		this.pos = new Vector2(pos.x, pos.y);
		
		vel = new Vector2();
		bounds = new Rectangle();
		
		kFlyHit = new TextureRegion(atlas.findRegion("kflyhit"));
	}

	public void checkSights(Vector2 pPos){
		// Only x is compared: the open window spans 9 units on either side, whatever the height.
		if(pPos.x > pos.x - 9 && pPos.x < pos.x + 9){
			sighted = true;
		}else{
			sighted = false;
		}
	}
	
	public void move(float delta, Vector2 pPos){
		if(sighted){
			// Head straight towards the player at a fixed speed
			float dx = pPos.x - pos.x;
		    float dy = pPos.y - pos.y;
		    
		    float norm = (float)Math.sqrt(dx * dx + dy * dy);
		    
		    // Scales the direction to length 1.75; for example, dx 3 and dy 4 give norm 5 and vel
		    // (1.05, 1.4).
		    dx *= 1.75f / norm;
		    dy *= 1.75f / norm;
		    
		    vel.x = dx;
		    vel.y = dy;
		    
		    
		    // Steps by the frame time from Gdx.graphics instead of the delta parameter, which this
		    // method does not read.
		    vel.scl(Gdx.graphics.getDeltaTime());
		    pos.add(vel);
		    vel.scl(1 / Gdx.graphics.getDeltaTime());
		    
		}
	}
	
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
		
		if(health <= 0){
			dead = true;
		}
	}
		
	public Sprite getKFlySprite(){	
		// The hit region is set on five consecutive calls, then the flag and the counter reset.
		if(hitFrame && hitMarkCount < 5){
			hitMarkCount++;
			currentFrame.setRegion(kFlyHit);
		}
		
		if(hitMarkCount >= 5){
			hitFrame = false;
			hitMarkCount = 0;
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

	public Rectangle getBounds() {
		bounds.set(pos.x, pos.y, 1, 1);
		return bounds;
	}

}

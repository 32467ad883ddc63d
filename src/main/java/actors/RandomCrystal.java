/*
 * Crystal that waits a random 0.3 to 0.8 seconds, then drifts down at 0.5 units per second until
 * its y drops below 12.5, then falls under gravity until cy is set.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class RandomCrystal extends Crystal{
	
	TextureRegion crystal;
	TextureAtlas atlas;
	
	float startTime, t;
	boolean emerging;
	
	public RandomCrystal(TextureAtlas atlas, Vector2 pos){
		super(atlas, pos);
		this.atlas = atlas;
		t = 0.3f + (float)(Math.random() * 0.5);
	}	
	
	public void setStartTime(float delta){
		// The delay clock runs only while the crystal is idle.
		if(!emerging && !falling){
			
			if(startTime > t){
				emerging = true;
				startTime = 0;
			}
			startTime += delta;
		}
	}
	
	@Override
	public void moveCrystal(float delta){
		
		int g = -8;
		// This fixed step hides the field t, which holds the random delay.
		float t = 0.02f;
		if(emerging){
			vel.y = -0.5f;
		}
		if(falling && !cy){
			if(vel.y > 0 || vel.y < 0){
				pos.y += vel.y * t + 0.5 * g * t * t;
				vel.add(0, g*delta);
			}
			vel.y += g * t;
		}
		
		if(cy){
			vel.y = 0;
			pos.y = tile.getY() + 1;
		}
		
		if(pos.y < 12.5f){
			emerging = false;
			falling = true;
		}
		
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1/delta);
		
	}
}

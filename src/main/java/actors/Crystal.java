/*
 * A crystal that hangs idle until the player comes close below it, then falls under gravity.
 * checkPlayer sets the falling flag, moveCrystal advances the fall, and getCrystalSprite picks the
 * region from those flags.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.Collidable;

import tools.AudioController;

public class Crystal extends Collidable {
	boolean falling, snap;
	boolean idle = true;
	
	int i = 0;
	
	TextureAtlas atlas;
	
	TextureRegion idleRegion, fallingRegion;
	Sprite currentFrame;
	
	public Crystal(TextureAtlas atlas, Vector2 pos){
		super(pos, 0.5f, 1);
		this.atlas = atlas;
		
		idleRegion = new TextureRegion(atlas.findRegion("crystal1"));
		fallingRegion = new TextureRegion(atlas.findRegion("crystal2"));
		
		currentFrame = new Sprite(idleRegion);
	}
	
	public void checkPlayer(Vector2 pPos){
		// The player's x must lie within 1.25 units left or 1 unit right of the crystal, and its y
		// must be less than 6 units below it.
		if((pPos.x + 1.25f > pos.x && pPos.x < pos.x) || (pPos.x - 1 < pos.x && pPos.x > pos.x)){
			if(pPos.y < pos.y && pPos.y > pos.y - 6){
				idle = false;
				falling = true;
			}
		}
		
		// i caps the sound at one play, on the first call after falling is set.
		if(falling && i < 1){
			AudioController.playBulletWall();
			i++;
		}
	}
	
	public void moveCrystal(float delta){	
		int g = -8;
		float t = 0.02f;
		
		if(falling){
			if(vel.y > 0 || vel.y < 0){
				pos.y += (vel.y * t + 0.5 * g * t * t);
				vel.add(0, g * delta);
			}
			
			vel.y += g * t;
			// Moves by vel times delta while vel stays in units per second, so delta must be
			// nonzero.
			vel.scl(delta);
			pos.add(vel);
			vel.scl(1 / delta);
		}	
		
		if(cy){
			this.pos.y = tile.getY() + 1;
		}
		
	}
	
	public Sprite getCrystalSprite(){
		if(idle){
			currentFrame.setRegion(idleRegion);
		}
	
		if(falling){
			currentFrame.setRegion(fallingRegion);
		}
				
		currentFrame.setPosition(pos.x, pos.y);
		currentFrame.setSize(1, 1);
		
		return currentFrame;
	}
}

/*
 * Level-end flag that switches to its flage animation and plays a purchase sound the first time it
 * is drawn after hit is set; getBounds gives a 1×1 box at pos for hit tests.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;
import tools.AudioController;

public class EndMarker extends AnimationClass{

	public Vector2 pos;
	public boolean canHit, hit;
	Rectangle bounds = new Rectangle();
	public EndMarker(TextureAtlas atlas, int frames, String name, float dt, Vector2 pos){
		
		super(atlas, frames, name, dt);
		this.canHit = true;
		this.pos = pos;
	}
	public Sprite getFlagSprite(){
		checkState();
		currentFrame.setPosition(pos.x, pos.y);
		currentFrame.setSize(1, 1);
		return currentFrame;
	}
	public void checkState(){
		// Clearing canHit makes this switch run only once.
		if(hit && canHit){
			setAnimationProporties("flage", 5, 0.1f, 0f, 1);
			AudioController.playBuy();
			canHit = false;
		}
	}
	public Rectangle getBounds(){
		bounds.set(pos.x, pos.y, 1f, 1f);
		return bounds;
	}
}

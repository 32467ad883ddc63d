/*
 * Draws a chest as a 1x1 sprite that shows the closed image until activated is set, then the open
 * one. Its hitbox is recomputed from pos on each call, so it follows pos if pos is moved.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Chest {
	public Vector2 pos;
	public float chestDelay;
	public int c,val;
	public boolean activated;
	
	Rectangle bounds;
	Sprite currentFrame;
	TextureRegion chestOpenRegion, chestClosedRegion;
	TextureAtlas atlas;
	
	public Chest(TextureAtlas atlas, Vector2 pos,int val) {
		this.atlas=atlas;
		this.pos=pos;
		this.val=val;
		chestClosedRegion=new TextureRegion(atlas.findRegion("chest_closed"));
		chestOpenRegion=new TextureRegion(atlas.findRegion("chest_open"));
		currentFrame=new Sprite(chestClosedRegion);
		bounds=new Rectangle();
	}
	public Sprite getChestSprite() {
		// No shown code switches the region back to closed.
		if(activated)	currentFrame.setRegion(chestOpenRegion);
		currentFrame.setPosition(pos.x,pos.y);
		currentFrame.setSize(1,1);
		return currentFrame;
	}
	public Rectangle getBounds() {
		bounds.set(pos.x,pos.y,1,1);
		return bounds;
	}
}

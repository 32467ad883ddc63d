/*
 * Static hazard one tile in size whose sprite is picked by world id, with a random variant 1 or 2
 * for worlds 1 and 3.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Spikes {
	
	public int DMG = 1;
	
	Sprite currentFrame;
	TextureAtlas atlas;
	Rectangle bounds;
	
	public Vector2 pos;
	
	/**
	 * Only world ids 1, 2, 3 and 5 assign a sprite; any other id leaves currentFrame null. pos is
	 * kept by reference.
	 */
	public Spikes(TextureAtlas atlas, Vector2 pos, int worldId){
		this.atlas = atlas;
		this.pos = pos;
		
		int rnd = (int)(Math.random() * 2) + 1;
		if(worldId == 1){
			currentFrame = new Sprite(atlas.findRegion("earth_spike" + rnd));
		}else if(worldId == 2){
			currentFrame = new Sprite(atlas.findRegion("ship_spikes1"));
		}else if(worldId == 3){
			currentFrame = new Sprite(atlas.findRegion("keplar_spikes" + rnd));
		}else if(worldId == 5){
			currentFrame = new Sprite(atlas.findRegion("ship_spikes1"));
		}
		bounds = new Rectangle();
	}
	
	public Sprite getSprite(){
		//resize sprite to one tile
		currentFrame.setSize(1.f, 1.f);
		//reposition sprite
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}
	
	public Rectangle getBounds(){
		// The hitbox is centred across the tile (0.1875 + 0.625 + 0.1875 = 1) and covers its lower
		// half.
		bounds.set((pos.x + .1875f), pos.y, .625f, .5f);
		return bounds;
	}
}

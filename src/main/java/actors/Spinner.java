/*
 * Enemy that rolls along the ground at 8 units per second and reverses when no ground lies under
 * its leading edge; dmg and health are public fields.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

import world.MapBuilder;

public class Spinner extends AnimationClass{
	
	boolean facingRight;
	Rectangle bounds;
	
	public float dmg = 3;
	public float health = 6;
	
	public Vector2 pos, vel;
	
	public Spinner(TextureAtlas atlas, Vector2 pos, int frames, String name, float dt){
		super(atlas, frames, name, dt);
		this.pos = new Vector2(pos.x, pos.y);
		vel = new Vector2(8, 0);
		bounds = new Rectangle(pos.x, pos.y, 1, 1);
	}
	
	/**
	 * Probes the cell one row below at pos.x + 1 when moving right, else at pos.x; for pos (4.3,
	 * 7.0) moving left that is cell (4, 6). A cell in either the tile or the platform layer counts
	 * as ground.
	 */
	public void checkTiles(MapBuilder map){
		TiledMapTileLayer tileLayer = (TiledMapTileLayer) map.map.getLayers().get("tile");
		TiledMapTileLayer platLayer = (TiledMapTileLayer) map.map.getLayers().get("platform");
		
		int spinnerX, spinnerY;
		
		
		if(vel.x > 0){
			spinnerX = (int)(pos.x + 1);
			spinnerY = (int) (pos.y - 0.5f);
		}else{
			spinnerX = (int)pos.x;
			spinnerY = (int) (pos.y - .5f);
		}
		Cell tileCell = tileLayer.getCell(spinnerX, spinnerY);
		Cell platCell = platLayer.getCell(spinnerX, spinnerY);
		if(platCell == null && tileCell == null){
			vel.x = -vel.x;
		}
	}
	
	public void moveSpinner(float delta){

		// vel is in units per second, so it is scaled to the frame, applied and restored.
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1/delta);
		

		float lastVelX = vel.x;
		facingRight = vel.x > 0;

	}
	
	public Sprite getSpinnerSprite(){
		if(!facingRight && !currentFrame.isFlipX()){
			currentFrame.flip(true, false);
		}
		currentFrame.setSize(1, 1);
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}
	
	public Rectangle getBounds(){
		bounds.set(pos.x, pos.y, 1, 1);	
		return bounds;
	}
}

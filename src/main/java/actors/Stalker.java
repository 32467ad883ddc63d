/*
 * Enemy with three state constants, starting in GET_COVER, that walks along the tile layer,
 * reverses at a ledge and faces the way it moves.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer.Cell;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import dynamic_objects.Brick;

import tools.AnimationClass;

public class Stalker extends AnimationClass{

	static final int WALKING = 1, SHOOTING = 2, GET_COVER = 3;
	int state = GET_COVER;
	public boolean facingRight = false;
	public boolean dead;

	public Vector2 pos, vel;
	Rectangle bounds;

	public Stalker(TextureAtlas atlas, int frames, String name, float dt, Vector2 pos){
		super(atlas, frames, name, dt);
		// pos is kept by reference, so moving the stalker also moves the caller's vector; vel
		// starts at zero, so nothing moves until vel is set.
		this.pos = pos;
		vel = new Vector2(0, 0);
		bounds = new Rectangle();
	}

	public void updateState(float delta, TiledMapTileLayer tileLayer, Vector2 playerPos, Array<Brick> bricks, boolean playerFacingRight) {
	}

	public void doWalk(float delta, TiledMapTileLayer tileLayer){

		int chargerX, chargerY;

		// Probes one row below the feet at pos.x + 2 when moving right, else at pos.x; only the
		// tile layer counts as ground here.
		if(vel.x > 0){
			chargerX = (int)(pos.x + 2);
			chargerY = (int)(pos.y - 0.5f);
		}else{
			chargerX = (int)pos.x;
			chargerY = (int)(pos.y - .5f);
		}

		Cell tileCell = tileLayer.getCell(chargerX, chargerY);
		if(tileCell == null){
			vel.x = -vel.x;
		}

		move(delta);
	}

	public void move(float delta){
		pos.add(vel.x * delta, vel.y * delta);
	}

	public Sprite getStalkerSprite(){
		// A zero vel.x keeps the previous facing.
		if(vel.x < 0){
			facingRight = false;
		}else if(vel.x > 0){
			facingRight = true;
		}

		if(!facingRight && !currentFrame.isFlipX())
			currentFrame.flip(true, false);

		currentFrame.setSize(1.5f, 1.5f);
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}

	public Rectangle getBounds(){
		bounds.set(pos.x, pos.y, 1.5f, 1.5f);
		return bounds;
	}
}

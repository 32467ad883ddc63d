/*
 * A 2 by 1 platform that moves at 2 units per second and bounces between switch tiles read from
 * the map. x switches reverse its horizontal direction and y switches turn it to vertical travel.
 * Each frame checkSwitch picks the direction and movePlat applies it. Type 2 platforms also
 * alternate between walkable and not walkable through doFlip, and getPlatSprite and getBounds
 * follow that phase; while not walkable, getBounds returns an empty rectangle at the origin.
 */
package dynamic_objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import tools.AnimationClass;

public class MovingPlat extends AnimationClass{
	
	public Vector2 pos, vel;
	Rectangle bounds;
	float count, flipCount, animCount;
	boolean doFlip;
	Array<Rectangle> rectListX, rectListY;
	MapObjects xSwitches, ySwitches;
	int type;
	float state;
	boolean flipped; // true = not walkable / false = walkable
	TiledMap map;
	boolean nerf;
	
	public MovingPlat(TextureAtlas atlas, Vector2 pos, int keyf, String spriteName, float frameTime, TiledMap map, MapObjects xSwitches, MapObjects ySwitches, int type){
		super(atlas, keyf, spriteName, frameTime);
		this.map = map;
		this.pos = new Vector2(pos.x, pos.y);
		vel = new Vector2(-2, 0);
		bounds = new Rectangle(this.pos.x, this.pos.y, 2f, 1f);
		rectListX = new Array<Rectangle>();
		rectListY = new Array<Rectangle>();
		this.xSwitches = xSwitches;
		this.ySwitches = ySwitches;
		this.type = type;
		setSwitches();
	}
	
	/**
	 * Works like the first constructor, except that state 0 starts the platform walkable and any
	 * other value starts it not walkable.
	 */
	public MovingPlat(TextureAtlas atlas, Vector2 pos, int keyf, String spriteName, float frameTime, TiledMap map, MapObjects xSwitches, MapObjects ySwitches, int type, float state){
		super(atlas, keyf, spriteName, frameTime);
		this.map = map;
		this.pos = new Vector2(pos.x, pos.y);
		vel = new Vector2(-2, 0);
		bounds = new Rectangle(this.pos.x, this.pos.y, 2f, 1f);
		rectListX = new Array<Rectangle>();
		rectListY = new Array<Rectangle>();
		this.xSwitches = xSwitches;
		this.ySwitches = ySwitches;
		this.type = type;
		this.state = state;
		if(state == 0)
			flipped = false;
		else
			flipped = true;
		setSwitches();
	}
	
	public void setSwitches(){
		for(MapObject mo : xSwitches){
			// Dividing by 16 and cutting to whole tiles turns the map's pixel coordinates into world
			// units; for example, x 40 gives 2.
			rectListX.add(new Rectangle((int) (mo.getProperties().get("x", float.class) / 16), (int) (mo.getProperties().get("y", float.class) / 16), 1, 1));
		}
		for(MapObject mo : ySwitches){
			rectListY.add(new Rectangle((int) (mo.getProperties().get("x", float.class) / 16), (int) (mo.getProperties().get("y", float.class) / 16), 1, 1));
		}
	}
	
	public void checkSwitch(){
		// bounds is refreshed here because getBounds may have emptied it while the platform was
		// not walkable.
		bounds.set(pos.x, pos.y, 2f, 1f);
		for(Rectangle r : rectListX){
			if(bounds.overlaps(r)){
				if(vel.x > 0)
					vel.x = -2;
				else
					vel.x = 2;
			}
		}
		// A y switch stops horizontal motion and toggles vertical direction. A vel.y of 0 becomes
		// 2, moving up. Moving vertically, only a switch ahead turns it, so it doesn't turn again
		// while still inside the switch it turned at.
		for(Rectangle r : rectListY){
			if(bounds.overlaps(r) && (vel.y == 0 || (vel.y > 0) == (r.y > pos.y))){
				vel.x = 0;
				if(vel.y > 0)
					vel.y = -2;
				else
					vel.y = 2;
			}
		}
	}
	
	public void movePlat(float delta){
		// Scaling vel by delta, adding it and scaling back moves pos by vel times delta without a
		// temporary vector. delta must be nonzero for the scale back to restore vel.
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1 / delta);
	}
	
	/**
	 * For type 2 only, the platform stays walkable for 4 seconds, then not walkable for 1 second,
	 * repeating. Each change sets doFlip so the sprite shows a transition frame. Each counter is
	 * compared before it grows, so a change lands on the first call after the time has passed.
	 */
	public void doFlip(float delta){
		if(type == 2){
			if(!flipped){
				if(count >= 4){
					doFlip = true;
					flipped = true;
					count = 0;
				}
				count += delta;
			}
			if(flipped){
				if(flipCount >= 1){
					doFlip = true;
					flipped = false;
					flipCount = 0;
				}
				flipCount += delta;
			}
		}
	}
	
	public Sprite getPlatSprite(){
		if(type == 2){
			if(flipped && !doFlip){
				currentFrame.setRegion(atlas.findRegion("kplat3"));
			}
			if(!flipped && !doFlip){
				currentFrame.setRegion(atlas.findRegion("kplat1"));
			}
			// The transition frame stays for about 0.1 seconds of graphics frame time, then the
			// sprite goes back to the frame for the current phase.
			if(doFlip){
				currentFrame.setRegion(atlas.findRegion("kplat2"));
				if(animCount >= 0.1f){
					animCount = 0;
					doFlip = false;
				}
				animCount += Gdx.graphics.getDeltaTime();
			}
		}
		currentFrame.setPosition(pos.x, pos.y);
		currentFrame.setSize(2f, 1f);
		return currentFrame;
	}
		
	public Rectangle getBounds(){
		if(!flipped)
			bounds.set(pos.x, pos.y, 2f, 1f);
		else
			bounds.set(0, 0, 0, 0);
		
		return bounds;
	}
}

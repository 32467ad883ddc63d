/*
 * A 2 by 1 platform that follows a path of waypoints taken from the map objects sharing its id,
 * going back and forth along it. Each frame checkPoints aims the velocity at the current waypoint
 * at 1.65 units per second and advances the index when close, and movePlat then applies that
 * velocity.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import tools.AnimationClass;

public class MovingPlat2 extends AnimationClass{
	
	public Vector2 pos, vel;
	Rectangle bounds;
	Array<Vector2> waypoints;
	TextureAtlas atlas;
	int currentWaypoint = 0, width = 2, height = 1, rc = 0, id;
	float speed = 1.65f;
	boolean forward, backward, rev;
	TiledMap map;
	Vector2 previous;
	MapObjects pathObjects;
	
	
	public MovingPlat2(TextureAtlas atlas, int keyf, String spriteName, float frameTime,  Vector2 pos, MapObjects pathObjects, int id, int worldId){
		super(atlas, keyf, spriteName, frameTime);
		this.pos = pos;
		this.pathObjects = pathObjects;
		previous = new Vector2();
		bounds = new Rectangle();
		vel = new Vector2(0, 0);
		waypoints = new Array<Vector2>();
		this.id = id;
		buildPath();
	}
	
	private void buildPath(){
		// Waypoints keep the order in which the map objects are iterated. An id property that is
		// not a whole number makes parseInt throw.
		for(MapObject mo : pathObjects){
			String ids = mo.getProperties().get("id", String.class);
			int pathId = Integer.parseInt(ids);

			if(pathId == id){
				float x = mo.getProperties().get("x", float.class) / 16;
				float y = mo.getProperties().get("y", float.class) / 16;
				
				waypoints.add(new Vector2(x, y));
			}
		}
	}
	
	public void checkPoints(){
		// The aim is taken from one unit right of pos, the middle of the platform's bottom edge.
		// At least one waypoint is needed, or get throws.
		float angle = (float) Math.atan2(waypoints.get(currentWaypoint).y - pos.y, waypoints.get(currentWaypoint).x - (pos.x + 1));
		vel.set((float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed);

		if(isWaypointReached()){
			// At the end of the path the list is reversed and index 0 becomes the point just
			// reached. With A, B, C, reaching C gives C, B, A, so once C counts as reached again
			// the platform heads to B.
			if(currentWaypoint + 1 >= waypoints.size){
				waypoints.reverse();
				currentWaypoint = 0;
			}else
				currentWaypoint++;
		}
	}
	
	private boolean isWaypointReached(){
		// A waypoint counts as reached within 1 unit on each axis, measured from the left edge
		// when moving right and from the middle otherwise.
		if(vel.x > 0){
			if(Math.abs(waypoints.get(currentWaypoint).x - (pos.x)) <= 1 && Math.abs(waypoints.get(currentWaypoint).y - pos.y) <= 1)
				return true;
			else
				return false;
		}else{
			if(Math.abs(waypoints.get(currentWaypoint).x - (pos.x + 1)) <= 1 && Math.abs(waypoints.get(currentWaypoint).y - pos.y) <= 1)
				return true;
			else
				return false;
		}
	}
	
	public Sprite getPlatSprite(){
		
		currentFrame.setPosition(pos.x, pos.y);
		currentFrame.setSize(width, height);
		return currentFrame;
	}
	
	public void movePlat(float delta){
		pos.add(vel.x * delta, vel.y * delta);
	}
	
	public Rectangle getBounds(){
		bounds.set(pos.x, pos.y, width, height);
		return bounds;
	}
	
	public Array<Vector2> getWaypoints(){
		return waypoints;
	}
}

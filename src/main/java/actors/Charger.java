/*
 * A two-tile-wide patrolling enemy walks along ground, turns at ledges and charges at high speed
 * when it sees the player on its row with no wall between them. moveCharger moves it and sets its
 * speed from facing and charge state. checkTiles turns it and ends a charge at a ledge,
 * checkSights starts a charge, and checkHit applies damage. getChargerSprite then picks walk, run
 * or hit frames from the same flags, and the public push value follows its direction.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.BouncyBullet;

import tools.AnimationClass;
import tools.AudioController;

import world.MapBuilder;

public class Charger extends AnimationClass{

	Rectangle bounds;
	public Vector2 pos, vel;
	public boolean facingRight;
	boolean walled, doCharge, turn,sighted;
	MapBuilder map;
	public int pwr = 4;
	public int push = 15;
	float runVel = 9f, walkVel = 3f;
	int chargeSet, walkSet;
	public boolean dead, hitFrame, vomitCoins;
	TextureRegion chargerHit, chargerRunHit;
	int hitMark;
	public boolean hit, bhit;
	float health = 18;
	TiledMapTileLayer tileLayer;
	
	public Charger(TextureAtlas atlas, MapBuilder map,
			Vector2 pos, int frameRows, String name, float frameDuration){
		super(atlas,frameRows,name,frameDuration);
		
		this.pos = new Vector2(pos.x,pos.y);
		this.map = map;
		vel = new Vector2(2,0);
		bounds =new Rectangle(this.pos.x,this.pos.y,2,1);
		
		chargerHit = new TextureRegion(atlas.findRegion("chargerhit"));
		
		chargerRunHit = new TextureRegion(atlas.findRegion("chargerrunhit"));
		
		tileLayer = (TiledMapTileLayer) map.map.getLayers().get("tile");
	}
	
	
	public void moveCharger(float delta){
		// Position changes by vel times delta, and vel is scaled back so it keeps units per
		// second.
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1/delta);
		
		if(vel.x > 0){
			facingRight = true;
		}
		else {
			facingRight = false;
		}
		
		// Speed is rebuilt from facing on each call, so the first move still uses the initial 2
		// and later ones use 3 when walking or 9 when charging.
		if(doCharge){
			if(facingRight){
				vel.x = runVel;
			} else {
				vel.x = -runVel;
			}
		} else if(facingRight){
			vel.x = walkVel;
		} else {
			vel.x = -walkVel;
		}
		
		// push is replaced by 25 or -25 in the direction of travel, overwriting the initial 15 on
		// the first move.
		if(vel.x > 0){
			push = 25;
		} else {
			push = -25;
		}
		
}
		
	public void checkTiles(MapBuilder map){		
		int chargerX, chargerY;

		TiledMapTileLayer tileLayer = (TiledMapTileLayer) map.map
				.getLayers().get("tile");
		TiledMapTileLayer platLayer = (TiledMapTileLayer) map.map
				.getLayers().get("platform");
		
		// When moving right the probe is x + 2, the first cell past the two-tile body, and the row
		// is the one beneath it.
		if(vel.x > 0){
			chargerX = (int) (pos.x + 2);
			chargerY = (int) (pos.y - .5f);
		}
		else {
			chargerX = (int) (pos.x);
			chargerY = (int) (pos.y - .5f);
		}
		
		TiledMapTileLayer.Cell tileCell = tileLayer.getCell((int)chargerX, (int)chargerY);
		TiledMapTileLayer.Cell platCell = platLayer.getCell(chargerX, chargerY);
			
		// no ground ahead: turn around and stop charging
		if(platCell == null && tileCell == null){
				vel.x = -vel.x;
				turn = true;
				doCharge = false;
		}
			
	}

		public void checkSights(Vector2 pPos){
			// Sight reaches 8 tiles either way and needs the player's y to equal the charger's
			// exactly.
			if(!facingRight && pPos.x >= pos.x - 8 && pPos.x < pos.x && pPos.y == pos.y || 
				facingRight && pPos.x <= pos.x + 8 && pPos.x > pos.x + 1 && pPos.y == pos.y){
				sighted = true;
			}
			else{
				sighted = false;
			}
			
			
			final int dist;
			
			if(vel.x < 0){
				// Both positions are truncated first, so a charger at 10.6 and a player at 15.2
				// give a distance of 5.
				dist = (int) pos.x - (int) pPos.x; //distance to player
			} else {
				dist = (int) pPos.x - (int) pos.x;
			}
			int temp = (int) pos.x;
			
			// look for a wall between the charger and the player
			if(sighted){
				// Facing right from x 10, this checks cells 11 to 15 in the charger's row, and any
				// tile there marks it walled. When the player is not sighted, walled keeps its
				// last value.
				for(int i = 0; i < dist;i++){
					TiledMapTileLayer.Cell tileCell;
					if(vel.x < 0){
						tileCell = tileLayer.getCell(temp - i,
							(int)pos.y);
					} else {
						tileCell = tileLayer.getCell(temp + 1 + i,
								(int)pos.y);
					}
					
				if(tileCell != null){
					walled = true;
					break;
				}
				else walled = false;
				}
			}
				
			// A charge starts only once per sighting, plays its sound at the start, and lasts
			// until checkTiles reaches a ledge.
			if(sighted && doCharge == false && walled == false){
				doCharge = true;
				AudioController.playCharger();
			}
		
	}
	
		public void checkHit(){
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
			
			// dead is set once the accumulated damage reaches the starting health of 18.
			if(health <= 0){
				dead = true;
			}
			
		}
		
	public Sprite getChargerSprite(){
	// The hit frame holds for 5 calls and uses the running variant while charging.
	if(hitFrame && hitMark < 5){
			hitMark++;
			if(doCharge){
				currentFrame.setRegion(chargerRunHit);
			} else {
				currentFrame.setRegion(chargerHit);
			}
		}
		
		if(hitMark >= 5){
			hitFrame = false;
			hitMark = 0;
		}
		
		if(doCharge){
			name = "chargerrun";
			// chargeSet and walkSet rebuild the animation only on the first call after switching
			// mode: 4 frames at 0.08 seconds when running, 5 at 0.11 when walking.
			if(chargeSet < 1){
				setAnimationProporties(4,.08f);
				chargeSet++;
				walkSet = 0;
			}
		} else {
			name = "chargerwalk";
			if(walkSet < 1){
				setAnimationProporties(5,.11f);
				walkSet++;
				chargeSet = 0;
			}
		}
		
		if(facingRight == false){
			if(currentFrame.isFlipX() == false){
				currentFrame.flip(true, false);
			}
		}
		
		currentFrame.setSize(2f, 1f);
		currentFrame.setPosition(pos.x,pos.y);
		
		return currentFrame;
	}
	
	public Rectangle getBounds(){
		bounds.set(pos.x,pos.y,2,1);
		
		return bounds;
	}
}

/*
 * A ground worm that patrols, turns at ledges, stops to shoot when the player is level with it and
 * in front, and is knocked down when its health runs out. Once down it takes no more damage, and
 * doHit decides from the hit direction whether a further hit kills it or is deflected.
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

import world.MapBuilder;

public class InfernoWorm extends AnimationClass {
	boolean sighted, shooting, down, doHitMark;
	public boolean shoot, bhit, dead, hit, vomitCoins, facingRight, deflect;
	int shootDelayCount, hitMarkCount, s, d, ds;
	
	int health = 10;
	
	public Vector2 pos, vel;
	
	Rectangle bounds, blastBounds;
	TextureRegion hitRegion;
		
	public InfernoWorm(TextureAtlas atlas, Vector2 pos, int frames, String name, float dt){
		super(atlas, frames, name, dt);
		this.pos = new Vector2(pos.x, pos.y);
		
		vel = new Vector2(1.5f, 0);
		bounds = new Rectangle(pos.x, pos.y, 1, 1);
		
		hitRegion = new TextureRegion(atlas.findRegion("infernohit"));

		blastBounds = new Rectangle();
	}

	public void checkTiles(MapBuilder map){
		TiledMapTileLayer tile = (TiledMapTileLayer)map.map.getLayers().get("tile");
		TiledMapTileLayer plat = (TiledMapTileLayer)map.map.getLayers().get("platform");
		
		int infernoWormX, infernoWormY;

		// Probes the cell just ahead of the 1-wide body and half a unit below its feet; for
		// example, pos (3.4, 2.0) moving right probes cell (4, 1).
		if(vel.x > 0){
			infernoWormX = (int) (pos.x + 1);
			infernoWormY = (int) (pos.y - 0.5f);
		}else{
			infernoWormX = (int) (pos.x);
			infernoWormY = (int) (pos.y - 0.5f);
		}
		
		TiledMapTileLayer.Cell tileCell = tile.getCell(infernoWormX, infernoWormY);
		TiledMapTileLayer.Cell platCell = plat.getCell(infernoWormX, infernoWormY);
		
		// Turn around at the edge of the ground
		if(platCell == null && tileCell == null){
			vel.x = -vel.x;
		}
	}
	
	public void checkSights(Vector2 pPos){
		// pPos.y must equal pos.y exactly. The window is 5 units when facing left, and when facing
		// right it starts past the body's right edge.
		if((!facingRight && pPos.x >= pos.x - 5 && pPos.x < pos.x && pPos.y == pos.y)
		|| (facingRight && pPos.x <= pos.x + 6 && pPos.x > pos.x + 1 && pPos.y == pos.y)){
			sighted = true;
		}else{
			sighted = false;
		}
		
		if(sighted && !down){
			shooting = true;
			
			shootDelayCount++;
			// While sighted, a shot is flagged every 50th call; shoot is only ever set to true in
			// this class.
			if(shootDelayCount == 50){
				shoot = true;
				shootDelayCount = 0;
				stateTime = 0;
			}
		}else{
			shooting = false;
			looping = true;
			normal = true;
		}
	}

	public void doHit(boolean bulletRight){

		// Applies only once down: a hit with bulletRight unlike facingRight deflects, a matching
		// one kills, and any bhit kills.
		if(down && hit && ((facingRight && !bulletRight) || (!facingRight && bulletRight))){
			deflect = true;
		}else{
			deflect = false;
		}

		if(!dead && down && hit && ((facingRight && bulletRight) || (!facingRight && !bulletRight))){
			dead = true;
		}else if(!dead && down && bhit){
			dead = true;
		}
	}

	public void checkHealth(){
		// Damage and flag clearing happen only while up, so hit and bhit stay set once down for
		// doHit to read.
		if(hit && !down){
			doHitMark = true;
			health -= hitDmg;
			hit = false;
		}
		if(bhit && !down){
			doHitMark = true;
			health -= BouncyBullet.dmg;
			bhit = false;
		}

		if(health <= 0 && !dead){
			down = true;
		}
	}
	
	public void moveInfernoWorm(float delta){
		if(!down && !sighted){
			vel.scl(delta);
			pos.add(vel);
			vel.scl(1 / delta);
			
			if(vel.x < 0){				
				facingRight = false;			
			}else{
				facingRight = true;
			}
		}
	}
	
	public Sprite getInfernoWormSprite(){		
		// The hit region shows for four sprite calls and resets on the fifth.
		if(doHitMark && hitMarkCount < 4){
			currentFrame.setRegion(hitRegion);
			hitMarkCount++;
		}else{
			hitMarkCount = 0;
			doHitMark = false;
		}


		if(shooting){
			name = "infernos";
			looping = false;

			// s, d and ds make each state's settings apply once on entry; shooting clears d and
			// ds, and walking clears s.
			if(s < 1){
				super.setAnimationProporties(2, 0.12f);
				s++;
			}
			d = 0;
			ds = 0;
		}

		// Checked after shooting, so its name wins if both flags are set.
		if(down){
			name = "infernod";
			
			if(d < 1){
				super.setAnimationProporties(2, 0.10f);
				d++;
			}
		}

		if(!down && !shooting){
			name = "inferno";

			if(ds < 1){
				super.setAnimationProporties(8, 0.09f);
				ds++;
			}

			s = 0;
		}

		if(!facingRight){ // Flip when moving left
			if(!currentFrame.isFlipX()){
				currentFrame.flip(true, false);
			}
		}

		if(!dead){		
			currentFrame.setSize(1, 1);		
		}else{
			currentFrame.setSize(3, 3);
		}

		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}

	public Rectangle getBounds() {
		bounds.set(pos.x, pos.y, 1, 1);
		return bounds;
	}

	public Rectangle getBlastBounds(){
		// Centred on the 1-wide body: pos (10, 2) gives x 9.75 to 11.25 and y 2 to 3.5.
		blastBounds.set(pos.x - 0.25f, pos.y, 1.5f, 1.5f);
		return blastBounds;
	}
}

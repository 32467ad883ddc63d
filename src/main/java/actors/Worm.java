/*
 * A small enemy that patrols in short bursts and turns round when neither a tile nor a platform
 * cell lies below its leading edge. Damage arrives as flags: hit and slammed are applied in
 * checkHealth and specHit in specHit, and with health 1 a single hit of at least 1 kills it. Hit
 * and turn effects in getWormSprite are counted in frames, and a dead worm stops moving and
 * returns an empty hitbox.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.BouncyBullet;

import tools.AnimationClass;
import tools.AudioController;

public class Worm extends AnimationClass{

    public boolean turn, facingRight, hit, slammed, specHit, vomitCoins, dead;
    
    boolean hitFrame;
    
    int hitMarkCount, moveCount, turnCount;
    
    float health = 1;
    
    public Vector2 pos, vel;
    
    TiledMapTileLayer tileLayer, platLayer;
    TiledMapTileLayer.Cell tileCell, platCell;
    
    Rectangle wormBounds;
    
    TextureRegion wormHit, wormTurn;

    public Worm(TextureAtlas atlas, Vector2 pos, int frames, String name, float animTime, TiledMap map){
        super(atlas, frames, name, animTime);
        this.pos = new Vector2(pos.x, pos.y);
        vel = new Vector2(1.5f, 0);
        
        wormBounds = new Rectangle();
        
        wormHit = new TextureRegion(atlas.findRegion("wormhit"));
        wormTurn = new TextureRegion(atlas.findRegion("worm4"));
        
        tileLayer = (TiledMapTileLayer)map.getLayers().get("tile");
        platLayer = (TiledMapTileLayer)map.getLayers().get("platform");
    }
    
    public void checkTiles(){
        
        int wormX, wormY;
        
        if (vel.x > 0){
            // The probe is one row below the feet, at x=pos.x+1 when heading right, since the worm
            // is 1 wide, or at pos.x when heading left; pos (4, 3) heading right checks cell (5,
            // 2).
            wormX = (int)(pos.x+1);
            wormY = (int)(pos.y-0.5f);
        }
        else {
            wormX = (int)pos.x;
            wormY = (int)(pos.y-0.5f);
        }
        
        tileCell = tileLayer.getCell(wormX, wormY);
        platCell = platLayer.getCell(wormX, wormY);
        
        if (platCell == null && tileCell == null){
            vel.x=-vel.x;
            turn=true;
            
        }
    
    }
    
    public void specHit(){
        
        if (specHit){
            hitFrame=true;
            // Only lowers health; dead is set in the next checkHealth call.
            health-=BouncyBullet.dmg;
            specHit=false;
        
        }
        
    }
    
    public void checkHealth(){
    
        if (hit){
            hitFrame=true;
            health-=hitDmg;
            hit=false;
        }
    
        if (slammed){
            
            AudioController.playWormHit();
            
            hitFrame=true;
            health-=ChargerRide.dmg;
            slammed = false;
        }
        
        if (health <= 0)dead=true;
    
    }
    
    public Sprite getWormSprite(){
        
        // The hit frame shows for 5 calls, counted in frames rather than time.
        if (hitFrame && hitMarkCount<5){
            hitMarkCount++;
            currentFrame.setRegion(wormHit);
        }
        if (hitMarkCount>=5){
            hitFrame=false;
            hitMarkCount=0;
        } 
        
        // The turn frame is set after the hit frame, so it overrides it for the first ten calls of
        // a turn.
        if (turn){
            if (turnCount < 10)currentFrame.setRegion(wormTurn);
            
            if (turnCount > 10){ 
                turnCount=0;
                turn = false;
            }
            turnCount++;
        }
            if (!facingRight && !currentFrame.isFlipX()) currentFrame.flip(true, false);
        
            currentFrame.setSize(1,0.5f);
            currentFrame.setPosition(pos.x, pos.y);
        
        return currentFrame;
    }
    
    public void move (float delta) {
        
        if (!dead){ 
        
            // moveCount counts up to 21 and resets, so the worm moves only on counts 11 to 19 of
            // each cycle, at 1.5 units per second of delta.
            if (moveCount > 10 && moveCount < 20){
                vel.scl(delta);
                pos.add(vel);
                vel.scl(1/delta);
            }
            if (moveCount > 20)moveCount=0;
        
            moveCount++;  
        }
        
        if (vel.x < 0){
            facingRight = false;
            
        }
        else facingRight = true; 
                 
    } 
    
    public Rectangle getBounds(){
    
        // A zero rectangle keeps a dead worm from colliding.
        if (dead)wormBounds.set(0,0,0,0);
        else wormBounds.set(pos.x, pos.y, 1, 0.5f);
    
        return wormBounds;
        
    }
    
}

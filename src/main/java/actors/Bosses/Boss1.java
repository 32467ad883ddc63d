/*
 * A ground boss that walks left and right at 2 units per second until the tile ahead of its feet
 * is empty, then stops, turns round and fires for 8 seconds before walking again. checkTiles sets
 * stopped, and checkState reverses maxVel and times the stop. moveBoss and doShoot act on stopped,
 * and checkHealth copies damage into the inherited bar through setHealth.
 */
package actors.Bosses;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;


public class Boss1 extends Boss{

    public boolean  shoot, hit, dead, burst, postBurst, goodToGo, facingRight;
    
    int burstCount, switchCount;
    
    /**
     * This health is separate from Boss's field; the constructor and checkHealth copy it across so
     * the inherited bar reflects it.
     */
    float maxVel = 2, health = 65f, shootTime, burstTime, hitCount, stopTime;
    
    public Vector2 pos, vel;
    
    Rectangle bounds;
    
    TiledMap map;
    
    TiledMapTileLayer tileLayer;
    
    boolean stopped, hitFrame;
    
    float burstRand = 0.5f;
    
    TextureRegion bossIdle, hitRegion;
    
    static final int walking=1, shooting=2;

    public Boss1(TextureAtlas atlas, int frames, String name, float animTime, TiledMap map){
        super(atlas, frames, name, animTime);
        
        this.map=map;
        
        pos = new Vector2(11,6);
        vel = new Vector2(maxVel,0);
        
        tileLayer = (TiledMapTileLayer)map.getLayers().get("tile");
        
        setMaxHealth(health);
        setHealth(health);
        bounds = new Rectangle();
        
        bossIdle = new TextureRegion(atlas.findRegion("bossidle"));
        hitRegion = new TextureRegion(atlas.findRegion("bosshit"));
        
    }
    
    public void doDeath(float delta){
    
        if (burstTime > burstRand && burstCount < 10){
            burstCount++;
            burstTime=0;
            burst = true;
            burstRand = (float) (0.25f + Math.random()*0.2f);
        }
          
        if (burstCount >= 10 && !goodToGo){
            burst = false;
            postBurst = true;
        }
                         
        burstTime+=delta;
    
    }
    
    public void checkState(float delta){
        
        if (stopped){        
            // switchCount makes the direction flip happen only once per stop, on the first frame
            // stopped is seen; the stop lasts until stopTime passes 8 seconds.
            if (switchCount < 1){
                maxVel = -maxVel;
                
                switchCount++;
            }        
       
            if (stopTime > 8){
                stopped = false;
                                
                stopTime=0;
                switchCount=0;
                
            }
            stopTime += delta;
        }
    }
    
    public void doShoot(float delta){
        // While stopped, plays the 2-frame non-looping shooting animation and raises shoot roughly
        // every second, and resetting stateTime replays the animation with each shot. Walking
        // restores the 8-frame looping walk.
        if (stopped){
            looping = false;
            name = "bosss";
            setAnimationProporties(2,0.1f);
            
            if (shootTime > 1){
                shootTime=0;
                stateTime = 0;
                shoot=true;
            }
            
            shootTime+=delta;
        }
        else { 
            normal=true;
            looping = true;
            name = "boss";
            shootTime = 0;
            setAnimationProporties(8,0.12f);
        }
    }
    
    public void checkTiles(){
    
        int bossX = 0, bossY = 0;
        
        // Probes the cell just past the leading edge, one row below the feet: x=pos.x+2 when
        // heading right, since the sprite is 2 wide, or pos.x when heading left. With pos (11,6)
        // moving right, that is cell (13,5).
        if (maxVel == 2){
            bossX = (int)(pos.x+2);
            bossY = (int)(pos.y-0.5f);
        }
        else if (maxVel == -2){
            bossX = (int)pos.x;
            bossY = (int)(pos.y-0.5f);
        }            

        TiledMapTileLayer.Cell tileCell = tileLayer.getCell(bossX, bossY);
                
        // A missing tile stops the boss; probes made while already stopped change nothing.
        if (tileCell == null && !stopped)stopped = true;
    
    }
    
    public void moveBoss(float delta) {
        
        vel.set(maxVel,0);
        
        if (maxVel == -2)facingRight = false;
        
        else if (maxVel == 2)facingRight = true; 
        
        if (!stopped){ 
            // Scales vel to the frame's step, adds it and scales back; at delta 0.02 the boss
            // moves 0.04 units. vel is reset from maxVel at the top of each call.
            vel.scl(delta);
        
            pos.add(vel);
           
            vel.scl(1/delta);
              
        }           
    }  
    
    public Sprite getSprite(){
    
        if (hitFrame)currentFrame.setRegion(hitRegion);
    
        // Death shows the idle frame, overriding the hit flash set just before.
        if (dead)currentFrame.setRegion(bossIdle);
    
        if (!facingRight && !currentFrame.isFlipX()) currentFrame.flip(true, false);
    
            currentFrame.setSize(2, 2);
            currentFrame.setPosition(pos.x, pos.y);
   
        return currentFrame;    
    
    }
    
    public void checkHealth(float delta){
        
        if (hit){
            health-=hitDmg;
            hit = false;
            hitFrame = true;
        
        }
        
        if (hitFrame){
            hitCount+=delta;
            
            if (hitCount >= 0.15f){
                hitFrame=false;
                hitCount=0;
            }
        
        }
       
       
        if (health <=0)dead=true;
            
        setHealth(health);
    
    }

    public Rectangle getBounds(){
    
        // The whole 2 by 2 sprite area is the hitbox.
        bounds.set(pos.x, pos.y, 2,2);
    
        return bounds;
    
    }
  
    
 
}

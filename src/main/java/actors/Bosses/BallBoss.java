/*
 * Drives a boss through a timed attack cycle. setState runs the behaviour for the current phase,
 * which only chooses a destination and raises doShoot, and then picks the next phase from
 * switchTime; move then steers pos toward that destination. The caller consumes doShoot and must
 * call setPlayerPos before the slam phase reads the player. Damage is reported through hit for
 * checkHealth, and doDeath paces ten bursts once the boss is dead.
 */
package actors.Bosses;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;


import tools.AnimationClass;

public class BallBoss extends AnimationClass{

    public Sprite bossBar, bossHealth, bossSymbol;
    
    public Vector2 pos, vel;
    
    public boolean bhit, hit, dead, burst, postBurst, goodToGo, halfHealth, doShoot;
    
    public float maxHealth = 100, health = maxHealth;
       
    Rectangle bounds;
    
    TextureRegion hit1, hit2, boss2;
    
    float healthWidth = 290, shootTime, br = -15, burstTime, burstCount, hitCount;
    
    int W, H, state = 0;
    
    float switchTime, slamTime, slamX, susSlamTime;
    
    boolean facingRight=true, normalize, canSlam, susSlam, hitFrame, canShoot;
    
    Vector2 dest, pPos;
    
    float burstRand;
    
    float maxVel;
    
    /**
     * Phase codes for state; the initial state 0 matches no case, so the first setState call runs
     * no behaviour and only selects midShoot.
     */
    static final int midShoot = 1, moveShoot = 2, slam = 3, chase = 4;
    
    TiledMap map;
    
    TiledMapTileLayer mapLayer;
  
    public BallBoss(TextureAtlas atlas, int frames, String name, float animTime, TiledMap map){
        super(atlas, frames, name, animTime);
        
        this.map = map;
        
        mapLayer = (TiledMapTileLayer)map.getLayers().get("tile");
        
        W = mapLayer.getWidth();
        H = mapLayer.getHeight();
        
        pos = new Vector2(W/2-1,15);
       
        vel = new Vector2();
        dest = new Vector2();
        
        state = 0;
        
        bounds = new Rectangle();
                
        bossBar = new Sprite(atlas.findRegion("bossbar"));
        bossHealth = new Sprite(atlas.findRegion("bosshealth"));
        
        hit1 = new TextureRegion(atlas.findRegion("ballbosshit1"));
        hit2 = new TextureRegion(atlas.findRegion("ballbosshit2"));
        
        boss2 = new TextureRegion(atlas.findRegion("ballboss2"));
        
    }
    
    public void setState(float delta){
    
        switch (state){
            case midShoot:
                normalize=false;
                doMidShoot(delta);
                break;
            case moveShoot:            
                maxVel=1.25f;
                normalize=true;
                doMoveShoot(delta);
                break;
           case slam:
                maxVel=10.0f;
                doSlam(delta);
                break;
            case chase:
                doChase(delta);
                break;
        }
        
        // switchTime cycles from 0 to 75 seconds: under 15 the boss hovers and shoots, from 15 to
        // 45 it patrols, from 45 to 75 it slams, and then the cycle restarts; for example,
        // switchTime 50 selects slam for the next frame.
        if (switchTime < 15)state = midShoot;
        else if (switchTime > 15 && switchTime < 45)state = moveShoot;
        else if (switchTime > 45 && switchTime < 75)state = slam;
        else if (switchTime>75)switchTime=0;
        
        switchTime+=delta;
    
    }
    
    public void doMidShoot(float delta){
    
        // W/2-1 centres the 2-unit-wide sprite on the map; a shot is requested every 2 seconds,
        // and doShoot stays true until the caller clears it.
        dest.set(W/2-1, 9);
      
        if (shootTime >= 2){
                            
            doShoot=true;
            shootTime=0;
                        
        }
        
        shootTime+=delta;
    
    }
    
    public void doMoveShoot(float delta){
    
        // Patrols between x=4 and x=W-6, turning once within 6.5 units of either side, which is
        // just before each destination is reached; shots come every 3 seconds.
        if (facingRight)dest.set(W-5-1, 9);
        
        else if (!facingRight)dest.set(4, 9);
        
        if (facingRight && pos.x>W-6.5f)facingRight=false;
        else if (!facingRight && pos.x<6.5f)facingRight=true;
        
        if (shootTime >= 3){
                            
            doShoot=true;
            shootTime=0;
                        
        }
        
        shootTime+=delta;
    
    }
        
    public void doSlam(float delta){
        
        // For the first 5 seconds of each slam the boss tracks the player's x at height 12 and
        // records it in slamX. After that it dives at normalised speed to (slamX, 6), so the
        // target stops following the player.
        if (slamTime < 5)canSlam=false;
        else canSlam = true;
        
        if (!susSlam){
                
            if (!canSlam){
                normalize=false;
                dest.set(pPos.x-0.5f,12);
                slamX = pPos.x-0.5f;
            }
            
            else if (canSlam){
                normalize = true; 
                dest.set(slamX,6);
            }
        }
        
        // Dropping below 6.75 freezes movement, because move skips while susSlam is set, for just
        // over 3 seconds; slamTime then resets so the next slam starts with another 5-second aim.
        if (canSlam && pos.y < 6.75f)susSlam=true;
        
        if (susSlam){
            if(susSlamTime > 3){
                susSlam = false;
                slamTime=0;
                susSlamTime = 0;                
            }
            susSlamTime+=delta;
        }
                
        slamTime+=delta;
        
        
        
    
    }
    
    public void doChase(float delta){
    
        dest.set(pPos.x,7.25f);
    
    }
    
    public void move(float delta){
        
        if (!susSlam){
            // Without normalisation the velocity equals the remaining offset, so the boss covers a
            // fixed fraction of the distance each frame: going from y=15 toward 9 with delta
            // 0.016, it moves 0.096 down and slows as it nears.
            if (!normalize){              
                vel.x = dest.x-pos.x;
                vel.y = dest.y-pos.y;        
            }
                            
            else if (normalize){
                float dx = dest.x - pos.x;
                float dy = dest.y - pos.y;
       
                vel.x = dx;
                vel.y = dy;

                // Normalised movement travels at maxVel units per second whatever the distance; a
                // zero offset stays zero.
                vel.nor().scl(maxVel);
            }
       
            pos.add(vel.scl(delta)); 
        }
        
    
    }
    
    public Sprite getBallBossSprite(){
        
        // At or below half health the second look is used. A hit flash then overrides it, choosing
        // hit1 at exactly half health or above and hit2 below.
        if (health <= maxHealth/2)currentFrame.setRegion(boss2);
        
        if (hitFrame){
            
            if (health >= maxHealth/2)currentFrame.setRegion(hit1); 
            else currentFrame.setRegion(hit2);     
        
        }
        
        currentFrame.setSize(2, 2);
        currentFrame.setPosition(pos.x, pos.y);
   
        return currentFrame;    
    
    }
    
    public void setPlayerPos(Vector2 pos){
    
        // Keeps the caller's vector rather than a copy, so later changes to the player's position
        // are seen; doSlam and doChase read it and need it set first.
        pPos = pos;
    
    }
    
    public float getBulletRotation(){
        
        // Starts at -15, so successive calls return 0, 15, 30 and so on, turning each new bullet
        // 15 degrees further.
        br+=15;
        
        return br;
    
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
    
    }
    
    public Sprite getBar(){
    
        bossBar.setSize(290, 32);
        // Centres the 290-wide bar on x=240, giving x=95; the health bar sits 4 units higher with
        // height 24, so it fits inside the 32-high frame.
        bossBar.setPosition(240-bossBar.getWidth()/2, 280);
        
        return bossBar;
        
    }
    
    public Sprite getHealthBar(){
    
        // Width scales with remaining health: 50 of 100 gives 145.
        healthWidth = health/maxHealth*290;
        
        bossHealth.setSize(healthWidth, 24);
        bossHealth.setPosition(bossBar.getX(), 284);
                
        return bossHealth;
    }
    
    public void doDeath(float delta){
         // Ten bursts are spaced by a random 0.25 to 0.45 seconds. burstRand starts at 0, so the
         // first burst fires once any time has built up, and postBurst is raised after the tenth
         // unless goodToGo is set.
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
    
    public Rectangle getBounds(){
    
        // A 1.125-unit square inset 0.4375 from each side of the 2-unit sprite (0.4375*2+1.125=2),
        // so the hitbox is centred on the sprite.
        bounds.set(pos.x+0.4375f, pos.y+0.4375f, 1.125f, 1.125f);
    
        return bounds;
    
    }
  
    
 
}

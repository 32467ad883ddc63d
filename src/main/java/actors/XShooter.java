/*
 * A fixed turret that fires on a frame count: doShoot raises shoot and restarts the non-looping
 * shot animation, and the sprite getter clears doShootAnim once it finishes. Id 1 faces right; any
 * other id is drawn flipped.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class XShooter extends AnimationClass{

    public boolean facingRight, xShooter, doShootAnim, shoot;
    
    float xoffset,rotation;
    
    public Vector2 pos;
    
    int id, delay, shootCount;
    
    public XShooter(TextureAtlas atlas, Vector2 pos, int frames, String name, int delay, float animTime, int id){
        super(atlas, frames, name, animTime);
        
        this.id = id;        
        this.pos = pos;
        this.delay = delay;
        
        // Starting at 60 when there is no delay puts the first shot after 61 calls, half a cycle
        // ahead of delayed shooters.
        if (delay == 0)shootCount = 60;
        else shootCount = 0;
        
        normal=true;
                        
        looping = false;
        
        if (id == 1)facingRight = true;
        else facingRight=false;
                
    }
    
    public void doShoot(){
        
        // The count climbs to 120, and the call that sees 120 fires and resets, so one cycle is
        // 121 calls.
        if (shootCount == 120 ) {
            shootCount = 0;
            shoot=true;
            doShootAnim = true;
            stateTime=0;
            
        }
        
        else shootCount++;
        
    }
    
    public Sprite getXShooterSprite(){
    
        if (doShootAnim && anim.isAnimationFinished(stateTime)){
        
            doShootAnim=false;
        
        }          
            
        if (!facingRight && !currentFrame.isFlipX()) currentFrame.flip(true, false);
    
            currentFrame.setSize(1, 1);
            currentFrame.setPosition(pos.x, pos.y);
   
        return currentFrame;
    
    }
    
    public float getRotation(){
    
        return rotation;
    
    }


}

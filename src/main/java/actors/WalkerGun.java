/*
 * Aims a gun sprite that follows a walker. While locked, findTarget turns it toward a target;
 * otherwise returnToFront eases it back to -90 degrees, one degree per call. checkShoot plays the
 * firing animation, and the static gun region returns when that animation ends.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class WalkerGun extends AnimationClass{
    
    int animCount;
    
    public float rotation=-90, rotationBack;
        
    boolean shooting, front;
    
    public boolean locked;
    
    float XDistance, YDistance, theta;
    
    public Vector2 pos;
    
    float gunOffsetX, gunOffsetY;

    public WalkerGun (TextureAtlas atlas, int frames, String name, Vector2 pos, float animTime){
        super(atlas, frames, name, animTime);
        this.pos = pos;
        looping = false;
        gunOffsetX = 0;
        gunOffsetY = 0;
        
    }
    
    public void findTarget(Vector2 target){
        
        if (locked == true){
            
            front = false;
                        
            // Distances run from the gun's pivot, pos + (1, 0.5), which matches the sprite origin,
            // to the target's centre.
            XDistance = target.x+0.5f-(pos.x+1+gunOffsetX);
            
            YDistance = target.y+0.5f-(pos.y+0.5f+gunOffsetY);
            
            // atan2 takes x first, so the angle is measured from straight up: a target directly
            // above gives 0, and one directly to the right gives -90.
            rotation = -(float)((Math.atan2(XDistance, YDistance)*180)/Math.PI);
        
        }
    
    }
    
    public void returnToFront(){
                    
        if (rotation > -90 && !front){
            rotation--;
        }
        
        else if (rotation < -90 && !front){
            rotation++;
        }
        
        // Within a degree of -90 the rotation snaps to exactly -90 and stops stepping until
        // findTarget clears front again.
        if (rotation > -91 && rotation < -89)front = true;
        
        if (front){
            rotation = -90;
            currentFrame.setRotation(rotation);
        }
                
        else currentFrame.setRotation(rotation);
    
    }
    
    public void checkShoot(boolean shoot){
    
        if (shoot){
            stateTime = 0;
            animCount = 0;
        
            shooting = true;
        
        }
        
        if (anim.isAnimationFinished(stateTime)){
                
            shooting=false;
                
        }
    
    }
    
    public Sprite getGunSprite(boolean facingRight, Vector2 pos){
  
        currentFrame.setSize(2, 2);
        currentFrame.setPosition(getGunPos().x, getGunPos().y);
        currentFrame.setOrigin(1, 0.5f);
       
        currentFrame.setRotation(rotation);
        
        if (!shooting)currentFrame.setRegion(atlas.findRegion("walkergun"));        
        
        return currentFrame;
    }
    
    public float getRotation(){
    
        return rotation;
    
    }
    
    public Vector2 getGunPos(){
    
        // Adds the offsets in place and returns the same vector, so callers that change it move
        // the gun.
        pos.set(pos.x+gunOffsetX, pos.y+gunOffsetY);
    
        return pos;
    }
    
    public void setGunPos(Vector2 pos){
        
        // Places the gun 1.75 right of and 1.8 above the given position.
        this.pos.set(pos.x+1.75f, pos.y+1.8f);
    }

}

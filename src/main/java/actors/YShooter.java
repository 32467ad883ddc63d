/*
 * Uses the same frame-counted firing as XShooter but is drawn without flipping and is shifted
 * right by xoffset; doShoot raises shoot every 121 calls.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class YShooter extends AnimationClass{

    public boolean facingRight, xShooter, doShootAnim, shoot;
    
    float xoffset,rotation;
    
    int id, delay, shootCount;
    
    public Vector2 pos;
    
    public YShooter(TextureAtlas atlas, Vector2 pos, int frames, String name, int delay, float animTime){
        super(atlas, frames, name, animTime);
        
        this.pos = pos;
        this.delay = delay;
        
        // With delay 0 the count starts halfway, giving a first shot after 61 calls instead of
        // 121.
        if (delay == 0)shootCount = 60;
        else shootCount = 0;
        
        normal=true;
                        
        looping = false;
                
    }
    
    public void doShoot(){
        
        if (shootCount == 120 ) {
            shootCount = 0;
            shoot=true;
            doShootAnim = true;
            stateTime=0;
            
        }
        
        else shootCount++;
        
    }
    
    public Sprite getYShooterSprite(){
    
        // doShootAnim drops only once the non-looping animation has finished, counting from the
        // stateTime reset made at the shot.
        if (doShootAnim && anim.isAnimationFinished(stateTime)){
        
            doShootAnim=false;
                    
        }
            currentFrame.setSize(1, 1);
            currentFrame.setPosition(pos.x+xoffset, pos.y);
        
        return currentFrame;
    
    }
    
    public float getRotation(){
    
        return rotation;
    
    }


}

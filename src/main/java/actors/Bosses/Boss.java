/*
 * Base boss that draws a backing bar and a health bar sized by health/maxHealth, in a fixed 480 by
 * 320 camera space; subclasses supply the values through setMaxHealth and setHealth.
 */
package actors.Bosses;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import tools.AnimationClass;

public class Boss extends AnimationClass{

    float barY = 280, maxHealth, health = maxHealth, healthBarY;
    
    int reward;
    
    Sprite backBar, healthBar;

    OrthographicCamera cam;

    public Boss(TextureAtlas atlas, int frames, String name, float animTime){
        super(atlas, frames, name, animTime);
        
        backBar = new Sprite(atlas.findRegion("bossbar"));
        healthBar = new Sprite(atlas.findRegion("bosshealth"));
        backBar.setSize(290, 32);
        
        cam = new OrthographicCamera();
        cam.setToOrtho(false,480,320);
        
        
    }
    
    public void setMaxHealth(float health){
        
        maxHealth = health;    
    
    }
    
    public void setHealth(float health){
    
        this.health = health;    
    
    }
    
    public Sprite getHealthBar(){
    
        healthBarY = barY + 4;
        
        // Width is the health fraction of 290, and any non-positive health gives zero width rather
        // than a negative size.
        float healthWidth = (health/maxHealth)*290;            
    
        if (health > 0)healthBar.setSize(healthWidth,24);
        
        else healthBar.setSize(0,24);
        
        // Aligns with backBar's x, which getBackBar sets, so getBackBar must run first or this bar
        // starts at x=0.
        healthBar.setPosition(backBar.getX(), healthBarY);
                
        return healthBar;
    
    }
    
    public Sprite getBackBar(){
        
        // 480/2 - 145 centres the bar at x=95.
        backBar.setPosition(cam.viewportWidth/2-backBar.getWidth()/2, barY);
        
        return backBar;
    
    }

}

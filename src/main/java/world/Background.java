/*
 * Builds and draws a backdrop for each world from an atlas. World 1 gets one static sky sprite.
 * World 3 gets a base sprite plus three wide layers, which doScroll moves against the camera for
 * parallax. Other world ids create no sprites, so drawBackground draws nothing for them.
 * setBackground must run before drawing, and the constructor calls it.
 */
package world;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;

public class Background {
	public Sprite backgroundSprite;
	public Sprite bg1, bg2, bg3, bg4, moon;
	TextureAtlas atlas;
	SpriteBatch batch;
	int worldId,levelId;
	public boolean para;
	
	public Background(TextureAtlas atlas, SpriteBatch batch, int worldId, int levelId){
		
		this.atlas = atlas;
		this.batch = batch;
		this.worldId = worldId; 
		this.levelId = levelId;
		
		setBackground();
	}
	
	public void setBackground(){
		//choose background by worldId
		if (worldId  ==1){
			backgroundSprite = new Sprite(atlas.findRegion("backgroundsky"));
			backgroundSprite.setSize(480f, 320f);	
			para=false;
		}
	
		else if (worldId   ==3){
			backgroundSprite = new Sprite(atlas.findRegion("backgroundkepler"));
			backgroundSprite.setSize(480f, 320f);
			bg1 = new Sprite(atlas.findRegion("bgk1"));
			// The layers are twice the 480-wide base.
			bg1.setSize(960f, 320f);
			bg2 = new Sprite(atlas.findRegion("bgk2"));
			bg2.setSize(960f, 320f);
			bg3 = new Sprite(atlas.findRegion("bgk3"));
			bg3.setSize(960f, 320f);	
			para=true;
		}
		
		if(worldId ==2)
		para=false;
		

	}
	
	public void drawBackground(){
			
		if (worldId  ==1){
			
			// Each draw opens and closes its own batch pass, so the caller must not already be
			// inside begin/end on this batch.
			batch.begin();
			backgroundSprite.draw(batch);
			batch.end();
		}
	
		else if (worldId   ==3){
			
			batch.begin();
			backgroundSprite.draw(batch);
			bg1.draw(batch);
			bg2.draw(batch);
			bg3.draw(batch);	
			batch.end();
		}

	}
	
	public void doScroll(Vector3 cv){

		
		// para is true only for world 3, the only world where bg1 to bg3 exist.
		if(para){
			// Each layer moves opposite the camera at 1x, 2x and 3x. For example, camera x 10 puts
			// bg1 at -10, bg2 at -20 and bg3 at -30.
			float dx1=cv.x*-1f;
			float dx2=cv.x*-2f;
			float dx3=cv.x*-3f;
			float dy1=cv.y*-1f;
			float dy2=cv.y*-2f;
			float dy3=cv.y*-3f;
			
			bg1.setPosition(dx1, dy1);
		
			bg2.setPosition(dx2, dy2);
			bg3.setPosition(dx3, dy3);
		
		}
		
	}
	
	public Sprite getBackground(){
		return backgroundSprite;
	}	
	
	public Sprite getPara(){
		
		return moon;
		
		
	}
	
	
}

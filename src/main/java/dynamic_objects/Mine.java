/*
 * A mine that, once something outside sets touched, switches to a faster animation and raises
 * goodToGo after half a second of accumulated time. Its collision box is fixed at construction at
 * pos, so it does not follow later changes to pos.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class Mine extends AnimationClass{
	
	public Vector2 pos;
	public boolean touched;
	public Rectangle bounds;
	float countDown;
	int s;
	public boolean goodToGo;
	
	public Mine(TextureAtlas atlas, Vector2 pos, int keyf, String spriteName, float frameTime){
		super(atlas, keyf, spriteName, frameTime);
		this.pos = pos;
		super.looping = true;
		super.normal = true;
		bounds = new Rectangle(pos.x, pos.y, 0.5f, 0.25f);
	}
	
	/**
	 * Call once per frame with the frame time. The counter s lets the animation switch happen only
	 * on the first touched call, and countDown only grows while touched is set.
	 */
	public void checkContact(float delta){
		if(touched){
			countDown += delta;
			if(s < 1){
				super.setAnimationProporties(2, 0.05f);
				s++;
			}
		}
		if(countDown >= 0.5f){
			goodToGo = true;
		}
	}
	
	public Sprite getMineSprite(){
		currentFrame.setSize(0.5f, 0.25f);
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}
	
	public Rectangle getBounds(){
		return bounds;
	}
}

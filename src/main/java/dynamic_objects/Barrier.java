/*
 * A 1 by 2 barrier that keyId 1 marks green and keyId 2 red, and that turns inactive for good once
 * checkState receives true, after which its sprite shows a disabled region.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class Barrier extends AnimationClass 
{
	Vector2 pos;
	
	Rectangle bounds;
	
	
	public boolean active = true;
	
	public boolean redBarrier;
	public boolean greenBarrier;
	
	private TextureRegion disabled;
	public Barrier(TextureAtlas atlas, Vector2 pos1, int anilength, String name1, int keyId, float dt1)
	{
		super(atlas, anilength, name1, dt1);	
		// Kept by reference, so getBounds and the sprite follow any later change to the caller's
		// vector.
		pos = pos1;
		
		bounds = new Rectangle(pos1.x, pos1.y, 1, 2);
		
		if(keyId == 1)
		{
			greenBarrier = true;
		}
		else if(keyId == 2)
		{
			redBarrier = true;
		}
		
		// Looks up the base name with 5 appended, e.g. door becomes door5.
		disabled = new TextureRegion(atlas.findRegion(name1+5));
	}
	
	public void checkState(boolean hasKey)
	{
		if(hasKey)
		active = false;
	}
	
	public Sprite getBarrierSprite()
	{
		if(!active){
		currentFrame.setRegion(disabled); }
		
		currentFrame.setSize(1, 2);
		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}
	
	public Rectangle getBounds()
	{
		bounds.set(pos.x, pos.y, 1, 2);
		
		return bounds;
	}

}

/*
 * A 1 by 1 key pickup; keyId 1 marks it green and sets the inherited ping flag, keyId 2 marks it
 * red, clears ping and sets normal, and other ids set no colour.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class BarrierKey extends AnimationClass 
{

	public Vector2 pos;
	
	Rectangle bounds;
	
	public boolean redKey;
	public boolean greenKey;

	int keyId;
	
	public BarrierKey(TextureAtlas atlas, Vector2 pos1, int anilength, String name1, int keyId1, float dt1)
	{
		super(atlas, anilength, name1, dt1);	
		pos = pos1;
		
		bounds = new Rectangle(pos1.x, pos1.y, 1, 1);
		
		if(keyId1 == 1)
		{
			greenKey = true;
			ping = true;
		}
		else if(keyId1 == 2)
		{
			redKey = true;
			ping = false;
			normal = true;
		}
	}
	
	public Sprite getKeySprite()
	{
		// Overwrites the inherited frame time with 0.15 on every call.
		dt = 0.15f;
		
		currentFrame.setSize(1, 1);
		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}
	
	public Rectangle getBounds()
	{
		bounds.set(pos.x, pos.y, 1, 1);
		
		return bounds;
		
		
	}
}

/*
 * A 1 by 1 breakable brick starting at 10 health; callers set hit and hitDmg, checkHealth applies
 * the damage and the sprite shows one of three regions by remaining health.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Brick 
{

	public Vector2 pos;
	
	public boolean gone;
	public boolean hit;
	public float hitDmg;
	
	float health = 10;
	
	TextureRegion b1;
	TextureRegion b2;
	TextureRegion b3;
	
	Sprite currentFrame;
	
	Rectangle bounds;
	
	public Brick(TextureAtlas atlas, Vector2 pos1)
	{
		pos = pos1;
		
		b1 = new TextureRegion(atlas.findRegion("brick1"));
		b2 = new TextureRegion(atlas.findRegion("brick2"));
		b3 = new TextureRegion(atlas.findRegion("brick3"));
		
		currentFrame = new Sprite(b1);
		
		bounds = new Rectangle();
	}
	
	public Sprite getBrickSprite()
	{
		// Full health shows brick1, above 5 brick2, 5 or less brick3; with hitDmg 3 health goes
		// 10, 7, 4, 1, -2, switching to brick2 then brick3 and becoming gone at -2.
		if(health >= 10)
		{
			currentFrame.setRegion(b1);
		}
		else if(health < 10 && health > 5)
		{
			currentFrame.setRegion(b2);
		}
		else
		{
			currentFrame.setRegion(b3);
		}
		
			
		currentFrame.setSize(1, 1);
		currentFrame.setPosition(pos.x, pos.y);
		
		return currentFrame;
	}
	
	/**
	 * Each call applies at most one hit's damage, however many hits happened since the last call.
	 * The brick is gone once health reaches 0 or below.
	 */
	public void checkHealth()
	{
		if(hit)
		{
			health -= hitDmg;
			hit = false;
		}
		if(health <= 0) { gone = true; }
	}
	
	public Rectangle getBounds()
	{
		bounds.set(pos.x, pos.y, 1, 1);
		
		return bounds;
	}
}

/*
 * A damage area with a lifetime: doBlastRadius adds each frame's delta and sets goodToGo once the
 * total reaches life.
 */
package dynamic_objects;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class BlastRadius 
{

	float life;
	float blastCount;
	
	public float dmg;
	
	public boolean goodToGo;
	
	Vector2 pos;
	
	Rectangle bounds;
	
	public BlastRadius(Rectangle bounds1, float tlife, float damage)
	{
		bounds = bounds1;
		life = tlife;
		dmg = damage;
	}
	
	public void doBlastRadius(float delta)
	{
		blastCount += delta;
		
		// E.g. life 0.5 at 0.2 per call flags on the third call.
		if(blastCount >= life)
		{
			goodToGo = true;
		}
	}
	
	public Rectangle getBounds()
	{
		return bounds;
	}
}

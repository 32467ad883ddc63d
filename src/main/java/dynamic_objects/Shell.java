/*
 * A spent casing thrown out behind the shooter with a random upward speed, falling under gravity
 * and spinning a little more each time it is drawn. The weapon id picks the casing image, its size
 * and its launch speed. Ids 1, 2 and 3 share one casing, while 9 and 10 each have their own.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class Shell {
	
	TextureAtlas atlas;
	float rot, width, height, offsetXr, offsetXl, offsetY;
	int id;
	static final int REVOLVER = 1;
	static final int PISTOL9MM = 2;
	static final int MP5 = 3;
	static final int SPAS12 = 9;
	static final int AK47 = 10;
	boolean facingRight;
	Sprite shellSprite;
	Vector2 vel;

	public Vector2 pos;
	float rVelY;
	
	public Shell(TextureAtlas atlas, Vector2 pPos, boolean facingRight, int id){
		this.atlas = atlas;
		this.pos = new Vector2(pPos.x, pPos.y);
		this.id = id;
		this.facingRight = facingRight;
		
		shellSprite = new Sprite();
		vel = new Vector2();
		
		// An id that matches none of these branches leaves the sprite with no region and a size of
		// zero.
		if(id == REVOLVER || id == PISTOL9MM || id == MP5){
			shellSprite.setRegion(atlas.findRegion("shell9mm"));
			width = 1f/8f;
			height = 1f/16f;
			offsetY = 1f/2f;
			offsetXr = 1f/2f;
			offsetXl = 1f/2f;
			// Upward speed is picked in [2, 3), and x is set against the facing direction so the
			// casing flies backward.
			vel.y = (float) (2f + Math.random() * (3f - 2f));
			if(facingRight)
				vel.x = -1.7f;
			else
				vel.x = 1.7f;
			
			
			rot = (float) (-6f + Math.random() * (6f - (-6f)));
		}
		
		if(id == AK47){
			shellSprite.setRegion(atlas.findRegion("shellak47"));
			width = 3f/16f;
			height = 1f/16f;
			offsetY = 1f/2f;
			offsetXr = 1f/2f;
			offsetXl = 1f/2f;
			vel.y = (float) (2.5f + Math.random() * (3.5f - 2.5f));
			if(facingRight)
				vel.x = -2f;
			else
				vel.x = 2f;
			
			
			rot = (float) (-6f + Math.random() * (6f - (-6f)));
		}
		
		if(id == SPAS12){
			shellSprite.setRegion(atlas.findRegion("shellspas12"));
			width = 1f/4f;
			height = 1f/8f;
			offsetY = 1f/2f;
			offsetXr = 1f/2f;
			offsetXl = 1f/2f;
			vel.y = (float) (2.5f + Math.random() * (3.5f - 2.5f));
			if(facingRight)
				vel.x = -2f;
			else
				vel.x = 2f;
			
			
			rot = (float) (-6f + Math.random() * (6f - (-6f)));
		}
	}
	
	public void moveShell(float delta){
		int g = -9;
		float dt = 1f / 50f;
		
		// Gravity uses a fixed step of 1/50 s, so vel.y drops by 0.18 on each call whatever delta
		// is. The vel.scl pair below then moves pos by vel times delta.
		pos.y += (vel.y * dt + 0.5 * g * dt * dt);
		vel.y += g * dt;
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1 / delta);
	}

	public Sprite getShellSprite(){
		shellSprite.setSize(width, height);
		shellSprite.setOrigin(width / 2f, height / 2f);
		if(facingRight)
			shellSprite.setPosition(pos.x + offsetXr, pos.y + offsetY);
		else
			shellSprite.setPosition(pos.x + offsetXl, pos.y + offsetY);
		
		// rotate adds to the current rotation, so the casing turns a further rot degrees, between
		// -6 and 6, on every call.
		shellSprite.rotate(rot);
		
		return shellSprite;
	}
	
}

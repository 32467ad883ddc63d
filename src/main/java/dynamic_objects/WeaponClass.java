/*
 * Holds the stats and sprite of one gun, chosen by id, and draws it beside the player with a short
 * recoil shift after each shot. setWeapon fills in the size, offsets, damage and fire rate for the
 * id, then loads the texture region named after the gun. Callers set doShoot, call doAnimation
 * each frame, then call getGunSprite with the player position. chargeable, human, dmg and rate are
 * static, so every instance shares whatever values were written by the last setWeapon run.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class WeaponClass {

	TextureAtlas atlas;
	Sprite gunSprite, currentFrame;
	float  width, height, offsetXr, offsetXl, offsetY;
	int id, kickCount;
	public static boolean chargeable, human;
	public static float dmg;
	public static float rate;
	public static Rectangle bounds;
	TextureRegion gunTextureRegion;
	Vector2 pos;
	String name;	
	static Vector2 gPos;
	public boolean doShoot;
	boolean facingRight;
	float kickX, wkickX;
	
	/**
	 * These ids are this class's own numbering and differ from Shell's constants for the same
	 * guns; for example, the revolver is 2 here and 1 there.
	 */
	static final int REVOLVER_ID = 2;
	static final int PISTOL9MM_ID = 1;
	static final int MP5_ID = 3;
	static final int ALIENPISTOL_ID = 4;
	static final int BLASTER_ID = 5;
	public static final int ALIEN_SHOTTY_ID = 6;
	static final int RIFLE_ID = 7;
	public static final int SPAS12_ID = 9;
	static final int AK47_ID = 10;
	
	public WeaponClass(TextureAtlas atlas, int weaponId){
		this.id = weaponId;
		this.atlas = atlas;
		gunSprite = new Sprite();

		gunTextureRegion = new TextureRegion();
		
		setWeapon();
	}
	
	/**
	 * An id that matches no branch leaves every field as it was, name included.
	 */
	public void setWeapon(){
		// set all Data needed first - width, height, dmg, rate, offsetXr, offsetXl, offsetY, chargeable
		// then set the texture region
		
		if(id == REVOLVER_ID){
			chargeable = false;
			human = true;
			name = "pistol";
			rate = 0.8f;
			dmg = 2f;
			width = 1;
			height = 1f/2f;
			offsetXl = -2f/5f;
			offsetXr = 2f/5f;
			offsetY = 1f/4f;
			wkickX = 1f/5f;
		}
		       
		// Id 0 is also treated as the 9mm pistol.
		if(id == PISTOL9MM_ID || id == 0){
			chargeable = false;
			human = true;
			name = "9mm";
			rate = 0.5f;
			dmg = 1f;
			width = 1;
			height = 1f/2f;
			offsetXl = -1f/4f;
			offsetXr = 1f/4f;
			offsetY = 3f/20f;
			wkickX = 1f/10f;
		}
		
		if(id == MP5_ID){
			chargeable = false;
			human = true;
			name = "mp5";
			rate = 0.2f;
			dmg = 0.5f;
			width = 1.5f;
			height = 1.5f/2f;
			offsetXl = -1f/2f;
			offsetXr = 0f;
			offsetY = 0f;
			wkickX = (float) 3/20;
		}
		
		if(id == ALIENPISTOL_ID){
			chargeable = false;
			human = false;
			name = "laserpistol";
			rate = 0.77f;
			dmg = 2.5f;
			width = 1;
			height = 1f/2f;
			offsetXl = -1/2f;
			offsetXr = 1/2f;
			offsetY = 1f/5f;
			wkickX = 1/10f;
		}
		
		if(id == BLASTER_ID){
			chargeable = true;
			human = false;
			name = "blaster";
			rate = 55f;
			dmg = 4f;
			width = 1;
			height = 1f/2f;
			offsetXl = -1f/2f;
			offsetXr = 1f/2f;
			offsetY = 1f/5f;
			wkickX = 3/20f;
		}
		
		if(id ==  ALIEN_SHOTTY_ID){
			chargeable = false;
			human = false;
			name = "shotty";
			rate = 1f;
			dmg = 5f;
			width = 1.5f;
			height = 1.5f/2f;
			offsetXl = -1f/2f;
			offsetXr = 0f;
			offsetY = .2f;
			wkickX = 1/4f;
		}
		
		if(id == RIFLE_ID){
			chargeable = false;
			human = false;
			name = "rifle";
			rate = 0.3f;
			dmg = 4f;
			width = 1.5f;
			height = 1.5f/2f;
			offsetXl = -3f/5f;
			offsetXr = 1/5f;
			offsetY = 1/10f;
			wkickX = 1f/5f;
		}
		
		if(id == SPAS12_ID){
			chargeable = false;
			human = true;
			name = "spas12";
			rate = .92f;
			dmg = 5f;
			width = 1.5f;
			height = 1.5f/2f;
			offsetXl = -1f/2f;
			offsetXr = 0f;
			offsetY = 1f/10f;
			wkickX = 1f/5f;
		}
		
		if(id == AK47_ID){
			chargeable = false;
			human = true;
			name = "ak47";
			rate = 0.37f;
			dmg = 3f;
			width = 1.5f;
			height = 1.5f/2f;
			offsetXl = -1f/2f;
			offsetXr = 0f;
			offsetY = 0f;
			wkickX = 3f/20f;
		}
		
		setGunSprite();
	}
	
	private void setGunSprite(){
		gunTextureRegion.setRegion(atlas.findRegion(name));
	}
	
	/**
	 * setRegion copies the unflipped region on each call, so the flip below mirrors the sprite
	 * once per call rather than toggling it. Facing left uses offsetXl in place of offsetXr. The
	 * pos argument is stored by reference, not copied.
	 */
	public Sprite getGunSprite(Vector2 pos, boolean facingRight){
		this.pos = pos;
		this.facingRight = facingRight;
		gunSprite.setRegion(gunTextureRegion);
		gunSprite.setSize(width, height);
		gunSprite.setPosition(pos.x + kickX + offsetXr, pos.y + offsetY);
		
		if(!facingRight){
			gunSprite.flip(true, false);
			gunSprite.setPosition(pos.x + kickX + offsetXl, pos.y + offsetY);
		}
		return gunSprite;
	}
	
	/**
	 * kickX is set against the facing direction, so the gun shifts backward by wkickX. For
	 * example, a revolver facing right sits 0.2 to the left until the tenth call clears doShoot.
	 */
	public void doAnimation(){
		// after a shot, kick the gun back for 10 calls, then return it to its original position
		if(doShoot){
			kickCount++;
			
			if(facingRight)
				kickX = -wkickX;
			else
				kickX = wkickX;

			if(kickCount >= 10){
				doShoot = false;
				kickCount = 0;
				kickX = 0;
			}
		}else{
			kickX = 0;
		}
	}
	
	public void doFlashAnimation(){

	}
}

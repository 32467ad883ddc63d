/*
 * Builds the projectiles for player weapons (ids 1-10), NPC worms (21-23) and enemies (50-55). The
 * constructor uses the numeric id to set the sprite, size, speed, damage values, draw offsets and
 * firing sound, and for the blaster the charge picks one of three variants. Each frame, moveBullet
 * turns facing and, for rotatable bullets, the angle rot into a velocity and advances pos.
 * getBulletSprite and getBounds then place the sprite and the hitbox at pos plus per-id offsets.
 * An id that matches no branch leaves vel and bulletBounds null, so moveBullet and getBounds need
 * one of the listed ids.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;
import tools.AudioController;

public class Bullet extends AnimationClass {
	int charge;
	/**
	 * When true, moveBullet computes both velocity components from rot; when false it sets only
	 * vel.x from facingRight and leaves vel.y as the constructor set it.
	 */
	boolean rotatable=false;
	public boolean enemy=false, deflect;
	/**
	 * Degrees added to the sprite's rotation on every getBulletSprite call while cRot is true, so
	 * the sprite keeps spinning.
	 */
	float cr;
	boolean cRot;
	/**
	 * Angle in degrees used by moveBullet. With -90 the bullet travels straight along its facing
	 * direction.
	 */
	public float rot;
	public int bulletId;
	public Vector2 vel;
	public boolean facingRight, noClip, bouncy;
	public Vector2 pos; 	// Position of the bullet
	public Rectangle bulletBounds;
	/**
	 * offsetXr or offsetXl (chosen by facing) is added to pos.x, and offsetY to pos.y, when the
	 * sprite is placed.
	 */
	public float width,height, eDmg, offsetEY, offsetY, offsetXr,offsetXl;
	/**
	 * The damage this bullet deals. Each bullet keeps its own; a target's hitDmg is set from it.
	 */
	public float dmg;
	public boolean animated;
	
	TextureAtlas atlas;
	// Weapon Codes.
	static final int PISTOL9MM_BULLET=1;
	static final int REVOLVER_BULLET=2;
	static final int MP5_BULLET=3;	
	static final int ALIENPISTOL_BULLET=4;
	static final int BLASTER_BULLET=5;
	static final int ALIEN_SHOTTY_BULLET=6;
	static final int RIFLE_BULLET=7;
	public static final int WALKER_BULLET=8;
	static final int SPAS12_BULLET=9;
	static final int AK47_BULLET=10;
	
	// ENEMY BULLETS
	public static final int Y_SHOOTER_BULLET=50;
	public static final int BALL_BOSS_BULLET=51;
	public static final int BOSS1_BULLET=52;
	public static final int CRYSTAL_BULLET=53;
	static final int STALKER_BULLET=54;
	public static final int X_SHOOTER_BULLET=55;
	
	// NPC BULLETS
	public static final int BABY_WORM_BULLET=21;
	public static final int INFERNO_WORM_BULLET=22;
	public static final int PSYCH_WORM_BULLET=23;
	
	/**
	 * Speed in world units per second, because moveBullet scales it by the frame delta.
	 */
	float maxVel;
	public Bullet(){
		System.out.println("yes");
	}
	/**
	 * Copies ePos into a new vector, so moving the bullet never moves the shooter's vector. The id
	 * checks are separate ifs, and each assigns its own set of fields. charge is read only by the
	 * blaster branch.
	 */
	public Bullet(TextureAtlas atlas, Vector2 ePos, boolean facingRight, int bulletId,float rotation,
			int charge, int frames, String name, float dt) {
		super(atlas,frames,name,dt);
		this.rot=rotation;
		this.facingRight=facingRight;		
		this.bulletId=bulletId;
		this.charge=charge;
		pos=new Vector2(ePos.x,ePos.y);

	if(bulletId==BABY_WORM_BULLET){
			AudioController.playBullet1Shoot();
			width=0.5f;
			height=0.125f;
			enemy=true;
			eDmg=1;
			maxVel=5f;
			currentFrame = new Sprite(atlas.findRegion("bullet1"));			
			vel=new Vector2(maxVel,0);
			currentFrame.setSize(0.5f, 0.125f);
			currentFrame.setOrigin(0.25f, 0.0625f);
			bulletBounds=new Rectangle();
			offsetEY=0.3f;
			offsetY=0.45f;
			offsetXr=1f;
			offsetXl=0f;
		}
		// Does not create a new sprite: it resizes the currentFrame left by the superclass
		// constructor.
		if(bulletId==INFERNO_WORM_BULLET){
			AudioController.playInfernoShoot();
			enemy=true;
			eDmg=2;
			stateTime=0;
			width=0.5f;
			height=0.125f;
			animated=true;
			maxVel=6.5f;
			vel=new Vector2(maxVel,0);
			bulletBounds=new Rectangle();
			offsetXr=0.5f;
			offsetXl=0;
			offsetY=0.35f;
			offsetEY=0.3f;
			currentFrame.setSize(width, height);
			currentFrame.setOrigin(0.25f, 0.0625f);
		}
		if(bulletId==REVOLVER_BULLET){
			rotatable=true;
			width=0.25f;
			height=0.125f;			
			AudioController.playPistolShoot();
			dmg=1.35f;
			eDmg=2;
			maxVel=7f;
			currentFrame = new Sprite(atlas.findRegion("pistolb"));
			vel=new Vector2(maxVel,0);
			currentFrame.setSize(0.25f, 0.125f);
			currentFrame.setOrigin(0.125f, 0.0625f);
			bulletBounds=new Rectangle();
			offsetEY=0.3f;
			offsetY=0.45f;
			offsetXr=1f;
			offsetXl=0f;
		}
		if(bulletId==PISTOL9MM_BULLET){
			rotatable=true;
			width=0.25f;
			height=0.125f;			
			AudioController.playPistolShoot();
			dmg=0.75f;
			eDmg=1;
			maxVel=7f;
			currentFrame = new Sprite(atlas.findRegion("pistolb"));
			vel=new Vector2(maxVel,0);
			currentFrame.setSize(0.25f, 0.125f);
			currentFrame.setOrigin(0.125f, 0.0625f);
			bulletBounds=new Rectangle();
			offsetEY=0.3f;
			offsetY=0.45f;
			offsetXr=1f;
			offsetXl=0f;
		}
		if(bulletId==MP5_BULLET){
			rotatable=true;
			width=0.25f;
			height=0.125f;			
			AudioController.playPistolShoot();
			// randRot falls in [85, 95), so rot lands within 5 degrees of -90 and gives a small
			// spread. Example: randRot 88 gives rot -88 and a sprite rotation of 2.
			float randRot=(float) (85.0d + (Math.random()*10d));
			dmg=0.55f;
			eDmg=0.5f;
			maxVel=8f;
			currentFrame = new Sprite(atlas.findRegion("pistolb"));
			vel=new Vector2(maxVel,0);
			currentFrame.setSize(0.25f, 0.125f);
			currentFrame.setOrigin(0.125f, 0.0625f);
			rot=-randRot;
			currentFrame.setRotation(rot+90.0f);
			bulletBounds=new Rectangle();
			offsetEY=0.3f;
			offsetY=0.45f;
			offsetXr=1f;
			offsetXl=0f;
		}

		if(bulletId==ALIENPISTOL_BULLET){
			rotatable=true;
			width=0.5f;
			height=0.125f;			
			AudioController.playLaserShoot();
			dmg=3;
			eDmg=3;
			maxVel=14f;
			currentFrame = new Sprite(atlas.findRegion("laserb"));
			vel=new Vector2(maxVel,0);
			currentFrame.setSize(0.5f, 0.125f);
			currentFrame.setOrigin(0.25f, 0.0625f);
			bulletBounds=new Rectangle();
			offsetEY=0.3f;
			offsetY=0.45f;
			offsetXr=1f;
			offsetXl=0f;
		}
		
		if(bulletId==BLASTER_BULLET){
			rotatable=true;
			// Charge thresholds: 30 or less gives the small shot, 31 to 55 the medium one, and
			// above 55 the large one. Example: charge 40 gives dmg 2 at speed 8.
			if(charge<=30){	
				AudioController.playBlasterShootA();
				width=0.5f;
				height=0.125f;
				float randRot=(float) (87.0d + (Math.random()*6d));
				currentFrame=new Sprite(atlas.findRegion("blasterba"));
				currentFrame.setSize(0.25f, 0.125f);
				currentFrame.setOrigin(0.125f, 0.0625f);
				rot=-randRot;
				currentFrame.setRotation(rot+90.0f);
				offsetEY=0.3f;
				offsetY=0.5f;
				dmg=0.25f;
				eDmg=1;
				maxVel=10f;
			}
			else if(charge >30 && charge <=55){
				AudioController.playBlasterShootB();
				width=0.625f;
				height=0.25f;
				animated=true;
				// The superclass name and frame count are set before setAnimationProporties is
				// called.
				super.name="blasterbb";
				super.frames=3;
				currentFrame.setSize(0.625f, 0.25f);
				currentFrame.setOrigin(0.3125f,0.125f);
				offsetEY=0.3f;
				offsetY=0.45f;
				dmg=2;
				eDmg=3;
				maxVel=8f;
				setAnimationProporties(3, 0.09f);
			}
			else{
				AudioController.playBlasterShootC();
				width=1f;
				height=0.5f;
				animated=true;
				super.name="blasterbc";
				super.frames=3;
				currentFrame.setSize(1f, 0.5f);
				currentFrame.setOrigin(0.5f,0.25f);
				offsetEY=0.3f;
				offsetY=0.35f;
				dmg=3;
				eDmg=3;
				maxVel=6f;
				setAnimationProporties(3, 0.11f);
			}
			// Runs after the charge branches because maxVel is chosen inside them.
			vel=new Vector2(maxVel,0);
			bulletBounds=new Rectangle();
			offsetXr=1f;
			offsetXl=0f;
		}
		
		if(bulletId==RIFLE_BULLET){
			AudioController.playAlienRifleShoot();
			float frameDuration=0.12f;
			stateTime=0;
			// Uses the same animation name as BOSS1_BULLET.
			super.name="boss1b";
			super.frames=3;
			width=1f;
			height=0.5f;
			animated=true;
			dmg=3.3f;
			eDmg=3.3f;
			rotatable=true;
			maxVel=10f;
			vel=new Vector2(maxVel,0);
			bulletBounds=new Rectangle();
			offsetXr=1f;
			offsetXl=0f;
			offsetY=0.35f;
			offsetEY=0.35f;
			currentFrame.setSize(width, height);
			currentFrame.setOrigin(0.5f, 0.25f);
			setAnimationProporties(3, frameDuration);
		}
		if(bulletId==WALKER_BULLET){
			AudioController.playWalkerShoot();
			noClip=true;
			float frameDuration=0.12f;
			stateTime=0;
			width=1f;
			height=0.5f;
			animated=true;
			dmg=4;
			rotatable=true;
			maxVel=9f;
			vel=new Vector2(maxVel,0);
			bulletBounds=new Rectangle();
			offsetXr=0.5f;
			offsetXl=0.5f;
			offsetY=0.25f;
			offsetEY=0f;
			currentFrame.setSize(width, height);
			currentFrame.setOrigin(0.5f, 0.25f);
			// The sprite rotation is fixed here from the firing angle and is not changed again
			// unless deflect is set.
			currentFrame.setRotation(90+rotation);
			setAnimationProporties(3, frameDuration);
		}
		
		if(bulletId==SPAS12_BULLET){
			AudioController.playSpas12Shoot();
			width=0.25f;
			height=0.125f;
			rotatable=true;
			dmg=1.25f;
			eDmg=1;
			maxVel=8f;
			currentFrame=new Sprite(atlas.findRegion("pistolb"));
			vel=new Vector2(maxVel,0);
			currentFrame.setSize(0.25f, 0.125f);
			bulletBounds=new Rectangle();
			offsetEY=0.3f;
			offsetY=0.45f;
			offsetXr=1f;
			offsetXl=0f;
			currentFrame.setOrigin(0.125f, 0.0625f);
			// The sprite angle depends on facing. Example: rotation -90 gives 0 when facing right
			// and -180 when facing left.
			if(facingRight)
				currentFrame.setRotation(90+rotation);
			else currentFrame.setRotation(rotation-90);
		}
		
		if(bulletId==AK47_BULLET){
			AudioController.playAk47Shoot();
			rotatable=true;
			width=0.2f;
			height=0.0625f;
			// A narrower spread than the MP5: rot lies within 3 degrees of -90.
			float randRot=(float) (87.0d + (Math.random()*6d));
			eDmg=3;
			dmg=3;
			maxVel=11f;
			currentFrame = new Sprite(atlas.findRegion("ak47bullet"));
			vel=new Vector2(maxVel,0);
			currentFrame.setSize(0.2f, 0.0625f);
			currentFrame.setOrigin(0.1f, 0.03125f);
			rot=-randRot;
			currentFrame.setRotation(rot+90.0f);
			bulletBounds=new Rectangle();
			offsetEY=0.25f;
			offsetY=0.45f;
			offsetXr=1f;
			offsetXl=0f;
			currentFrame.setOrigin(0.1f, 0.03125f);
		}
			
			
		// ENEMY BULLETS
		if(bulletId==Y_SHOOTER_BULLET){
			enemy=true;
			animated=true;
			rotatable=true;
			width=0.5f;
			height=1;
			eDmg=4;
			maxVel=8f;
			// This starting vertical velocity only lasts until the first move, because the bullet
			// is rotatable and moveBullet rewrites both components from rot.
			vel=new Vector2(0,maxVel);
			currentFrame.setSize(width, height);
			bulletBounds=new Rectangle();
			offsetEY=0;
			offsetY=0;
			offsetXr=0.25f;
			offsetXl=0.25f;
			currentFrame.setOrigin(width/2, height/2);
		}
		if(bulletId==PSYCH_WORM_BULLET){
			noClip=true;
			enemy=true;
			stateTime=0;
			super.name="purplebullet";
			super.frames=4;
			width=0.5f;
			height=0.5f;
			animated=true;
			eDmg=2;
			rotatable=true;
			maxVel=2.5f;
			vel=new Vector2(maxVel,0);
			bulletBounds=new Rectangle();
			offsetXr=0.5f;
			offsetXl=0f;
			offsetY=0.0f;
			offsetEY=0.0f;
			currentFrame.setSize(width, height);
			currentFrame.setOrigin(0.25f, 0.25f);
		}
		if(bulletId==ALIEN_SHOTTY_BULLET){
			animated=true;
			bouncy=true;
			float frameDuration=0.3f;
			super.name="minebullet";
			super.frames=2;
			width=0.5f;
			height=0.5f;
			eDmg=3;
			dmg=4;
			maxVel=5f;
			// Not rotatable, so moveBullet only rewrites vel.x, and the y speed of 1 unit per
			// second is kept as it moves.
			vel=new Vector2(maxVel,1f);
			bulletBounds=new Rectangle();
			offsetEY=0;
			offsetY=0.4f;
			offsetXr=1;
			offsetXl=-0.3f;
			currentFrame.setSize(width, height);
			currentFrame.setOrigin(width/2, height/2);
			setAnimationProporties(2, frameDuration);
		}
		
		if(bulletId==BALL_BOSS_BULLET){
			noClip=true;
			enemy=true;
			stateTime=0;
			super.name="ballbullet";
			super.frames=5;
			width=0.5f;
			height=0.5f;
			animated=true;
			eDmg=1;
			rotatable=true;
			maxVel=2.5f;
			vel=new Vector2(maxVel,0);
			bulletBounds=new Rectangle();
			offsetXr=0.25f;
			offsetXl=0f;
			offsetY=0.25f;
			offsetEY=0.25f;
			// Together with cRot, the sprite turns 5 more degrees on each getBulletSprite call, so
			// the spin rate follows the call rate, not time.
			cr=5;
			cRot=true;
			currentFrame.setSize(width, height);
			currentFrame.setOrigin(0.25f, 0.25f);
		}
		
		if(bulletId==BOSS1_BULLET){
			AudioController.playAlienRifleShoot();
			float frameDuration=0.12f;
			stateTime=0;
			super.name="boss1b";
			super.frames=3;
			width=1f;
			height=0.5f;
			animated=true;
			enemy=true;
			eDmg=1;
			maxVel=5f;
			vel=new Vector2(maxVel,0);
			bulletBounds=new Rectangle();
			offsetXr=1;
			offsetXl=1;
			offsetY=0.75f;
			offsetEY=0;
			currentFrame.setSize(width, height);
			currentFrame.setOrigin(0.5f, 0.25f);
			setAnimationProporties(3, frameDuration);
		}
		if(bulletId==CRYSTAL_BULLET){
			noClip=true;
			enemy=true;
			width=1;
			height=0.5f;
			eDmg=1;
			rotatable=true;
			maxVel=5f;
			vel=new Vector2(maxVel,0);
			bulletBounds=new Rectangle();
			offsetXr=3f;
			offsetXl=0;
			offsetY=0.75f;
			// Swaps the region on the existing sprite and uses rotate, which adds to the current
			// angle. Example: rot -90 facing right adds -360, so the angle does not change.
			currentFrame.setRegion(atlas.findRegion("crystal_bullet"));
			currentFrame.setSize(width, height);
			currentFrame.setOrigin(0.5f, 0.25f);
			if(facingRight)
			    currentFrame.rotate(rot-90-180);
			else currentFrame.rotate(90+rot);
		}
		
		if(bulletId==STALKER_BULLET){
			AudioController.playBullet1Shoot();
			width=0.625f;
			height=0.25f;
			enemy=true;
			eDmg=2;
			maxVel=4f;
			currentFrame=new Sprite(atlas.findRegion("stalker_bullet"));
			vel=new Vector2(maxVel,0);
			currentFrame.setSize(width,height);
			currentFrame.setOrigin(width/2,height/2);
			bulletBounds=new Rectangle();
			offsetEY=0;
			offsetY=0;
			// All offsets are zero, so the sprite is drawn exactly at pos.
			offsetXr=0;
			offsetXl=0;
		}
		if(bulletId==X_SHOOTER_BULLET){
			enemy=true;
			width=1f;
			height=0.5f;
			eDmg=2;
			maxVel=6f;
			vel=new Vector2(maxVel,0);
			currentFrame=new Sprite(atlas.findRegion("xshooterbullet"));
			currentFrame.setSize(width,height);
			bulletBounds=new Rectangle();
			offsetEY=0;
			offsetY=0.25f;
			offsetXr=0.5f;
			offsetXl=0.25f;
			currentFrame.setOrigin(width/2,height/2);
		}
		
	}
	/**
	 * For rotatable bullets the direction comes from rot. Example: rot -90 facing right gives
	 * cos(-180°) = -1, so vel is (maxVel, 0). Facing left, the angle used is rot+90 = 0, so vel is
	 * (-maxVel, 0).
	 */
	public void moveBullet(float delta) {
		if(!rotatable){
			if(!facingRight)	
				vel.x=-maxVel;			
			else vel.x=maxVel;		
		}
		else{
			if(facingRight){
				// Example: rot -85 facing right gives roughly (0.996, 0.087) times maxVel, which
				// angles slightly upward.
				vel.x=(float)-(maxVel*Math.cos((rot-90)*Math.PI/180));
				vel.y=(float)-(maxVel*Math.sin((rot-90)*Math.PI/180));
			}
			else{
				vel.x=(float)-(maxVel*Math.cos((rot+90)*Math.PI/180));
				vel.y=(float)-(maxVel*Math.sin((rot+90)*Math.PI/180));
			}		
		}		
		// Scales to this frame's displacement, adds it to pos, then scales back so vel stays in
		// units per second for getVel. delta must be non-zero, because scaling by 0 and then by
		// 1/0 turns the components into NaN.
		vel.scl(delta);
		pos.add(vel);
		vel.scl(1/delta);
	}
	public Sprite getBulletSprite() {
		// Call after moveBullet each frame, because the sprite is placed from the current pos.
		if(facingRight)	currentFrame.setPosition(pos.x+offsetXr, pos.y+offsetY);
		else currentFrame.setPosition(pos.x+offsetXl, pos.y+offsetY);
		
		if(!facingRight){
			// The isFlipX check keeps repeated calls from toggling the flip back.
			if(!currentFrame.isFlipX())
				currentFrame.flip(true, false);
		}
		// Deflected bullets take their sprite angle from rot on every call, and right-facing ones
		// are flipped as well.
		if(deflect){
			if(facingRight)
				currentFrame.setRotation(rot-90);
			else currentFrame.setRotation(rot+90);
			if(facingRight){
				if(!currentFrame.isFlipX()) currentFrame.flip(true, false);
			} 
		}
		if(cRot)	currentFrame.rotate(cr);
		return currentFrame;
	}
	/**
	 * Rebuilds the shared bulletBounds rectangle on each call, so callers get the same object back
	 * each time.
	 */
	public Rectangle getBounds() {
		if(bulletId==CRYSTAL_BULLET){
			// The hitbox is a thin strip 0.125 high, placed 0.0625 above offsetY.
			if(facingRight)	bulletBounds.set(pos.x+offsetXr,pos.y+offsetY+0.0625f,width,0.125f);
			else bulletBounds.set(pos.x,pos.y+offsetY+0.0625f,width,0.125f);
		}
		else if(bulletId==PSYCH_WORM_BULLET)
		{
			if(facingRight)	bulletBounds.set(pos.x+offsetXr,pos.y,width,height);
			else bulletBounds.set(pos.x,pos.y,width,height);
		}
		else{
			if(bulletId!=Y_SHOOTER_BULLET && bulletId!=BALL_BOSS_BULLET){
				// The default uses a fixed x shift of 1 when facing right, not offsetXr.
				if(facingRight)	bulletBounds.set(pos.x+1,pos.y+offsetY,width,height);
				else bulletBounds.set(pos.x,pos.y+offsetY,width,height);
			}
			
			if(bulletId==Y_SHOOTER_BULLET)
				bulletBounds.set(pos.x+0.3f,pos.y, 0.45f, 1);
			
			if(bulletId==BALL_BOSS_BULLET)
				bulletBounds.set(pos.x+0.25f,pos.y+0.25f,width,height);
			
			// These checks run after the default and overwrite it. Example: a right-facing stalker
			// bullet first gets pos.x+1, then is reset to pos.x.
			if(bulletId==BOSS1_BULLET){
				if(facingRight)	bulletBounds.set(pos.x+1,pos.y+offsetY,width,height);
				else bulletBounds.set(pos.x+1,pos.y+offsetY,width,height);
			}
			
			if(bulletId==STALKER_BULLET){
				bulletBounds.set(pos.x,pos.y,width,height);
			}
			
			if(bulletId==X_SHOOTER_BULLET){
				if(facingRight)	bulletBounds.set(pos.x+offsetXr,pos.y+offsetY,width,height);
				else bulletBounds.set(pos.x+offsetXl,pos.y+offsetY,width,height);
			}
		}
		return bulletBounds;
	}
	public Vector2 getVel() {
		// Returns the bullet's own vector, but moveBullet rewrites it on every move.
		return vel;
	}
}

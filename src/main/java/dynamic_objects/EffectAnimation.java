/*
 * Builds and plays short sprite-sheet effects such as muzzle flashes, bullet impacts, explosions
 * and pickup pops. The id constructor picks an atlas region prefix, frame count, frame duration,
 * size and per-facing offsets for one effect kind, may play a sound or raise the shared shake
 * flag, and then builds the Animation from regions named prefix1 to prefixN. Each frame the owner
 * calls doAnimation to advance time, mirror, fade and move the sprite, and getSprite to place it
 * relative to pos according to facing. setSpecial rebuilds the blaster charge-up animation as
 * charge crosses its tiers.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import tools.AudioController;

public class EffectAnimation {
	
	/**
	 * Built by setAnimationProporties from name, frames and dt; the first constructor leaves it
	 * unset.
	 */
	public Animation<TextureRegion> anim;
	/**
	 * Held by reference, not copied: moveable effects add their velocity straight into this
	 * vector, so the object passed in moves too.
	 */
	public Vector2 pos;

	public float width, height;
	/**
	 * id selects the effect kind in the second constructor; charge picks the blaster variant, with
	 * 30 and 55 as the upper bounds of the first two tiers.
	 */
	public int id, charge;
	/**
	 * Seconds of animation elapsed, summed from the delta passed to doAnimation.
	 */
	public float stateTime;
	/**
	 * readyToGo is raised only by the fade in doAnimation, once alpha falls to 0.1 or lower.
	 */
	public boolean facingRight, readyToGo;
	/**
	 * animated gates all frame work in doAnimation; rotatable lets getSprite apply the rotation
	 * value.
	 */
	boolean animated, rotatable;
	
	/**
	 * doFade, moveable and lerpable gate the fade and motion steps in doAnimation.
	 */
	public boolean doFade, charging, moveable, lerpable;
	/**
	 * Static, so one explosion-type effect sets it for every instance; nothing in this class
	 * clears it.
	 */
	public static boolean shake;
	
	String name;
	/**
	 * Offsets are kept per facing: xOffsetl is subtracted from pos.x when facing left and xOffsetr
	 * added when facing right. lerp is the per-call velocity damping factor for lerpable effects.
	 */
	float yOffset, xOffsetl, xOffsetr, rotation, lerp = 0.98f;
	int frames;
	/**
	 * Seconds each key frame stays on screen; an effect lasts frames times dt, e.g. 4 × 0.08 =
	 * 0.32 s.
	 */
	float dt = 0.08f; //0.08 is default
	TextureAtlas atlas;
	Sprite currentFrame;
	/**
	 * Colour taken from the sprite at construction; its alpha is lowered during a fade.
	 */
	Color col;
	
	/**
	 * Never assigned here, so it stays false and a finished animation holds its last frame.
	 */
	boolean looping;
	
	TextureRegion[] keyFrames;
	TextureRegion frame; 
	/**
	 * Per-second velocity applied to pos when moveable; only the id constructor creates it.
	 */
	Vector2 vel;
	
	/**
	 * Builds an effect from an explicit prefix, size and frame count; the right-facing offset is
	 * 1.5 times the given one, e.g. 2 gives xOffsetl 2 and xOffsetr 3. It does not build anim or
	 * set animated, col or vel.
	 */
	public EffectAnimation(TextureAtlas atlas, Vector2 pos, float xOffeset, float yOffset, float width, float height, boolean facingRight, int frames, String name){
		
		this.atlas = atlas;
		this.pos = pos;
		this.yOffset = yOffset;
		xOffsetl = xOffeset;
		xOffsetr = xOffeset * 1.5f;
		this.name = name;
		this.width = width;
		this.height = height;
		this.frames = frames;
		this.facingRight = facingRight;
		
		this.currentFrame = new Sprite();
	}
	
	/**
	 * Effect ids for the second constructor. Positive values are flashes, explosions, pops and
	 * messages; the negative ones below are bullet impacts.
	 */
	static final int REVOLVER_EFFECT = 1;
	static final int PISTOL9MM_EFFECT = 2;
	static final int MP5_EFFECT = 3;
	static final int ALIENPISTOL_EFFECT = 4;
	static final int BLASTER_EFFECT = 5;
	static final int SHOTTY_EFFECT = 6;
	static final int RIFLE_EFFECT = 7;
	public static final int WALKER_EFFECT = 8;
	static final int SPAS12_EFFECT = 9;
	static final int AK47_EFFECT = 10;
	public static final int BABY_WORM_EFFECT = 21;
	static final int INFERNO_WORM_EFFECT = 22;
	public static final int DEFLECT_EFFECT = 31;
	public static final int EXPLOSION_EFFECT = 32;
	public static final int BLASTER_CHARGE_EFFECT = 33;
	public static final int COIN_POP = 34;
	public static final int BABY_WORM_EXPLODE = 35; 
	public static final int WORM_EXPLODE = 36;
	public static final int GIFT_EXPLODE = 37;
	public static final int GREEN_KEY_POP = 38;
	public static final int RED_KEY_POP = 39;
	public static final int Y_SHOOTER_EFFECT = 40;
	public static final int P_WORM_EXPLODE = 41;
	public static final int MINE_EXPLODE = 42;
	public static final int PSYCH_POP = 43;
	public static final int CHARGER_POP = 44;
	public static final int KFLY_POP = 45;
	public static final int BOUNCY_BULLET_BOOM = 46;
	public static final int FROG_POP = 47;
	public static final int M_FROG_POP = 48;
	public static final int FROGLET_POP = 49;
	public static final int MOLE_BREAK = 50;
	public static final int MOLE_POP = 51;
	public static final int BALLBOSS_HURT = 52;
	public static final int BOSS1_HURT = 53;
	public static final int BOSS1_DEAD = 54;
	public static final int CRYSTAL_POP = 55;
	public static final int BALL_BOSS_DEAD = 56;
	public static final int MOLE_BOSS_DEAD = 57;
	public static final int MISSILE_EXPLODE = 58;
	static final int STALKER_FLASH = 59;
	public static final int X_SHOOTER_EFFECT = 60;
	public static final int SPACE_COIN_POP = 61;
	public static final int CHECKPOINT_MSG = 62;
	public static final int SPACE_DEAD = 63;
	
	/**
	 * Impact ids mostly mirror their weapon's id with the sign flipped (REVOLVER_EFFECT 1,
	 * REVOLVER_BULLET_POP -1); the shooter pops, -55 and -50, do not.
	 */
	static final int REVOLVER_BULLET_POP = -1;
	static final int H9MM_BULLET_POP = -2;
	static final int MP5_BULLET_POP = -3;
	static final int ALIEN_RED_BULLET_POP = -4;
	static final int BLASTER_BULLET_POP = -5;
	static final int ALIEN_SHOTTY_BULLET_POP = -6;
	static final int ALIEN_RIFLE_BULLET_POP = -7;
	static final int SPAS12_BULLET_POP = -9;
	static final int AK47_BULLET_POP = -10;
	static final int BABY_WORM_BULLET_POP = -21;
	static final int INFERNO_WORM_BULLET_POP = -22;
	static final int X_SHOOTER_BULLET_POP = -55;
	static final int Y_SHOOTER_BULLET_POP = -50;
	
	/**
	 * Configures one effect kind from id through a chain of independent if blocks, then builds the
	 * animation. An id no block matches leaves name null and frames zero, so the animation has no
	 * key frames and animated stays false. Sound cues and the shake flag fire here, at creation,
	 * not when the effect is drawn.
	 */
	public EffectAnimation(TextureAtlas atlas, Vector2 pos, boolean facingRight, int id, float rotation, int charge){

		this.atlas = atlas;
		this.pos = pos;
		this.facingRight = facingRight;
		this.id = id;
		this.rotation = rotation;
		this.charge = charge;
		this.vel = new Vector2(0,0);
		
		this.currentFrame = new Sprite();		
		this.col = currentFrame.getColor();
		
		// An id of 0 is handled exactly like the revolver flash.
		if(id == REVOLVER_EFFECT || id == 0){
			animated = true;
			name = "smallflash";
			
			width = 2f;
			height = 1f;
			frames = 4;
			yOffset = 0.1f;
			xOffsetr = 1f;
			xOffsetl = 2f;
		}
		if(id == PISTOL9MM_EFFECT){
			animated = true;
			name = "smallflash";
			
			width = 2f;
			height = 1f;
			frames = 4;
			yOffset = 0.1f;
			xOffsetr = 1f;
			xOffsetl = 2f;
		}
		if(id == MP5_EFFECT){
			animated = true;
			name = "smallflash";
			
			width = 2f;
			height = 1f;
			frames = 4;
			yOffset = 0.1f;
			xOffsetr = 1.2f;
			xOffsetl = 2.2f;
		}
		if(id == ALIENPISTOL_EFFECT){
			animated = true;
			name = "laserflash";
			
			width = 2f;
			height = 1f;
			frames = 4;
			yOffset = 0.1f;
			xOffsetr = 1f;
			xOffsetl = 2f;
			dt = 0.06f;
		}
		if(id == BLASTER_EFFECT){
			animated = true;			
			// Charge tiers: 30 or less uses variant a, 31 to 55 variant b, anything above that
			// variant c; e.g. charge 42 gives blasterchb.
			if(charge <= 30)name = "blastercha";
			else if(charge > 30 && charge <= 55) name = "blasterchb";
			else name = "blasterchc";
			
			width = 2f;
			height = 1f;
			frames = 4;
			yOffset = 0.1f;
			xOffsetr = 1.2f;
			xOffsetl = 2.2f;
			dt = 0.07f;
		}
		if(id == RIFLE_EFFECT){
			animated = true;
			name = "boss1flash";
			
			width = 1.5f;
			height = 1f;
			frames = 5;
			yOffset = 0.1f;
			xOffsetr = 1f;
			xOffsetl = 1.5f;
			dt = 0.06f;
		}
		if(id == WALKER_EFFECT){
			animated = true;
			name = "walkerflashr";
			
			width = 2f;
			height = 4f;
			frames = 5;
			xOffsetr = 0f;
			xOffsetl = 0f;
			yOffset = 0f;
			dt = 0.06f;
			rotatable = true;
			// The sprite rotates about this origin, measured from its lower-left corner.
			currentFrame.setOrigin(1f, 0.5f);
		}
		if(id == SPAS12_EFFECT){
			animated = true;
			name = "spasbang";
			
			width = 2f;
			height = 1f;
			frames = 5;
			yOffset = 0.1f;
			xOffsetr = 1.2f;
			xOffsetl = 2.2f;
		}
		if(id == AK47_EFFECT){
			animated = true;
			name = "ak47bang";
			
			width = 2f;
			height = 1f;
			frames = 5;
			yOffset = -0.05f;
			xOffsetr = 1.2f;
			xOffsetl = 2.2f;
			dt = 0.05f;
		}
		
		if(id == BABY_WORM_EFFECT){
			animated = true;
			name = "babywormflash";
			
			width = 2f;
			height = 1f;
			frames = 3;
			yOffset = -0.05f;
			xOffsetr = 0.5f;
			xOffsetl = 1.5f;
			dt = 0.08f;
		}

		if(id == DEFLECT_EFFECT){
			AudioController.playDeflect();
			animated = true;
			name = "deflect";
			
			width = 0.5f;
			height = 0.5f;
			frames = 3;
			yOffset = 0.3f;
			xOffsetr = -0.5f;
			xOffsetl = -1f;
			dt = 0.05f;
		}
		
		if(id == EXPLOSION_EFFECT){
			AudioController.playExplode();
			animated = true;
			// Raises the static shake flag for every instance.
			shake = true;
			name = "bigbang";
			
			width = 3f;
			height = 3f;
			frames = 7;
			yOffset = 0f;
			xOffsetr = -1f;
			xOffsetl = 1f;
			dt = 0.1f;
		}

		if(id == BLASTER_CHARGE_EFFECT){
			animated = true;
			// charging lets setSpecial swap the prefix by tier and spin the sprite; the centred
			// origin set below makes that spin turn in place.
			charging = true;
			name = "blasterupa";
			frames = 1;
			
			width = 0.5f;
			height = 0.5f;
			yOffset = 0.35f;
			xOffsetr = 1.3f;
			xOffsetl = 0.8f;
			
			currentFrame.setOrigin(width/2, height/2);
		}
		
		if(id == COIN_POP){
			
			animated = true;
			name = "cpop";
			frames = 3;
			dt = 0.1f;
			
			width = 0.6875f;
			height = 0.6875f;
			yOffset = -0.1f;
			xOffsetr = -0.1f;
			xOffsetl = 0f;
			
			currentFrame.setOrigin(width/2, height/2);
		}

		if(id == BABY_WORM_EXPLODE){
			AudioController.playWormKill();
			animated = true;
			// With doFade the last frame stays on screen and fades out after the animation ends.
			doFade = true;
			name = "babykill";

			width = 2f;
			height = 2f;
			frames = 6;
			yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = 0.5f;
			dt = 0.1f;
			
		}
		
		if(id == WORM_EXPLODE){
			AudioController.playWormKill();
			animated = true;
			doFade = true;
			name = "wormkill";
			
			width = 2f;
			height = 2f;
			frames = 5;
			yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = 0.5f;
			dt = 0.1f;
			
		}
		
		if(id == GIFT_EXPLODE){
			AudioController.playWormKill();
			animated = true;
			doFade = true;
			name = "giftpop";
			
			width = 2.5f;
			height = 2.5f;
			frames = 4;
			yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = 0.5f;
			dt = 0.1f;
			
		}
		
		if(id == GREEN_KEY_POP){
			AudioController.playKey();
			animated = true;
			name = "greenkeypop";
			
			width = 1f;
			height = 1f;
			frames = 5;
			yOffset = 0f;
			xOffsetr = -0.0f;
			xOffsetl = 0f;
			dt = 0.1f;
			
		}
		
		if(id == RED_KEY_POP){
			AudioController.playKey();
			animated = true;
			name = "redkeypop";
			
			width = 1f;
			height = 1f;
			frames = 5;
			yOffset = 0f;
			xOffsetr = -0.0f;
			xOffsetl = 0f;
			dt = 0.1f;
			
		}
		
		if(id == P_WORM_EXPLODE){
			AudioController.playWormKill();
			animated = true;
			doFade = false;
			name = "psychkill";
			
			width = 2f;
			height = 2f;
			frames = 4;
			yOffset = -0.125f;
			xOffsetr = -0.375f;
			xOffsetl = 0.35f;
			dt = 0.135f;
			
		}
		
		if(id == CHARGER_POP){
			AudioController.playWormKill();
			animated = true;
			doFade = true;
			name = "chargerex";
			
			width = 4f;
			height = 4f;
			frames = 6;
			yOffset = 0f;
			xOffsetr = -1f;
			xOffsetl = 1f;
			dt = 0.12f;
			
		}
		if(id == KFLY_POP){
			AudioController.playWormKill();
			animated = true;
			doFade = false;
			name = "kflyex";
			
			width = 2f;
			height = 2f;
			frames = 4;
			yOffset = -0.5f;
			xOffsetr = -0.525f;
			xOffsetl = 0.5f;
			dt = 0.09f;
			
		}
		if(id == MINE_EXPLODE){
			AudioController.playExplode();
			animated = true;
			doFade = false;
			name = "mexplode";
			
			frames = 5;
			width = 2f;
			height = 2f;
			yOffset = 0f;
			xOffsetr = 0f;
			xOffsetl = 0.75f;
			dt = 0.1f;
			
		}
		if(id == PSYCH_POP){
			AudioController.playPsychShoot();
			animated = true;
			doFade = false;
			name = "psychpop";
			
			frames = 4;
			width = 2f;
			height = 2f;
			yOffset = -0.125f;
			
			xOffsetr = -0.25f;
			xOffsetl = 0.25f;
			dt = 0.08f;
			
		}
		// Several weapons share one impact look and sound.
		if(id == REVOLVER_BULLET_POP || id == H9MM_BULLET_POP  || id == MP5_BULLET_POP|| id == SPAS12_BULLET_POP || id == AK47_BULLET_POP){
			AudioController.playBulletWall();
			animated = true;
			name = "bulletpop";
			
			width = 0.5f;
			height = 0.5f;
			frames = 3;
			yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = -1f;
			dt = 0.07f;
		}
		if(id == ALIEN_RED_BULLET_POP || id == INFERNO_WORM_BULLET_POP){
			
			AudioController.playBulletWall();
			animated = true;
			name = "redbulletpop";
			
			width = 0.5f;
			height = 0.5f;
			frames = 4;
			yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = -1f;
			dt = 0.07f;
			
		}
		if(id == BLASTER_BULLET_POP){
			AudioController.playBulletWall();
			animated = true;
			name = "greenbulletpop";
			
			width = 0.5f;
			height = 0.5f;
			frames = 3;
			yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = -1f;
			dt = 0.07f;
		}
		// -52 has no named constant; it shares the blue pop but sits 0.5 higher.
		if(id == ALIEN_RIFLE_BULLET_POP || id == BABY_WORM_BULLET_POP || id == -52){
			AudioController.playBulletWall();
			animated = true;
			name = "bluebulletpop";
			
			width = 0.5f;
			height = 0.5f;
			frames = 4;
			if(id == -52)yOffset = 0.5f;
			else yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = -1f;
			dt = 0.07f;
			
		}
		if(id == Y_SHOOTER_BULLET_POP){
			AudioController.playBulletWall();
			animated = true;
			name = "yshooterpop";
			
			width = 0.5f;
			height = 1f;
			frames = 5;
			yOffset = 0f;
			xOffsetr = 0f;
			xOffsetl = -0.25f;
			dt = 0.05f;
			
		}
		if(id == Y_SHOOTER_EFFECT){
			animated = true;
			name = "yshooterflash";
			
			width = 1f;
			height = 2f;
			frames = 3;
			yOffset = -1.6f;
			xOffsetr = 0f;
			xOffsetl = 0f;
			dt = 0.08f;
			
		}
		if(id == BOUNCY_BULLET_BOOM){
			AudioController.playBouncyBoom();
			animated = true;
			name = "minebulletpop";
			
			width = 2f;
			height = 2f;
			frames = 4;
			yOffset = -0.75f;
			xOffsetr = -0.75f;
			xOffsetl = 0f;
			dt = 0.08f;
			
		}
		if(id == SHOTTY_EFFECT){
			AudioController.playBouncyShoot();
			animated = true;
			name = "minepop";
			
			width = 2f;
			height = 1f;
			frames = 5;
			yOffset = 0.15f;
			xOffsetr = 1.45f;
			xOffsetl = 2.45f;
			dt = 0.08f;
			
		}
		if(id == FROG_POP){
			AudioController.playWormKill();
			animated = true;
			doFade = false;
			name = "frogpop";
			
			frames = 5;
			width = 2f;
			height = 2f;
			yOffset = -0.45f;
			xOffsetr = -0.5f;
			xOffsetl = 0.5f;
			dt = 0.1f;
		}
		if(id == M_FROG_POP){
			AudioController.playWormKill();
			animated = true;
			doFade = true;
			name = "mfrogpop";
			
			frames = 7;
			width = 2f;
			height = 2f;
			yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = 0.5f;
			dt = 0.1f;
		}
		
		if(id == FROGLET_POP){
			AudioController.playFrogletPop();
			animated = true;
			doFade = false;
			name = "frogletpop";
			
			frames = 4;
			width = 1.5f;
			height = 1.5f;
			yOffset = -0.5f;
			xOffsetr = -0.5f;
			xOffsetl = 0.5f;
			dt = 0.08f;
		}
		if(id == MOLE_BREAK){
			AudioController.playFrogletPop();
			animated = true;
			doFade = false;
			name = "molebreak";
			
			frames = 3;
			width = 1f;
			height = 1f;
			yOffset = 0f;
			xOffsetr = 0f;
			xOffsetl = 0f;
			dt = 0.09f;
		}
		if(id == MOLE_POP){
			AudioController.playWormKill();
			animated = true;
			doFade = true;
			name = "molepop";
			
			frames = 7;
			width = 2f;
			height = 2f;
			yOffset = 0f;
			xOffsetr = -0.66f;
			xOffsetl = -0.66f;
			dt = 0.11f;
		}
		if(id == BALLBOSS_HURT){
			AudioController.playBallBossHurt();
			animated = true;
			doFade = false;
			name = "ballbosshurt";
			
			frames = 4;
			width = 2f;
			height = 2f;
			yOffset = 0f;
			xOffsetr = 0f;
			xOffsetl = 0f;
			dt = 0.1f;
		}
		if(id == BOSS1_HURT){
			AudioController.playBouncyBoom();
			animated = true;
			doFade = false;
			name = "bosshurt";
			
			frames = 4;
			width = 1.5f;
			height = 1.5f;
			yOffset = 0f;
			xOffsetr = 0f;
			xOffsetl = 0f;
			dt = 0.1f;
		}
		if(id == BOSS1_DEAD){
			AudioController.playExplode();
			shake = true;
			animated = true;
			doFade = false;
			name = "bossdead";
			
			frames = 4;
			width = 5f;
			height = 4f;
			yOffset = 0f;
			xOffsetr = -1.25f;
			xOffsetl = 0f;
			dt = 0.1f;
		}
		if(id == CRYSTAL_POP){
			AudioController.playDeflect();
			animated = true;
			doFade = false;
			name = "crystalb";
			
			frames = 4;
			width = 1f;
			height = 1f;
			yOffset = 0f;
			xOffsetr = 0f;
			xOffsetl = 0f;
			dt = 0.1f;
		}
		if(id == BALL_BOSS_DEAD){
			AudioController.playExplode();
			shake = true;
			animated = true;
			doFade = false;
			name = "bosshurt";
			
			frames = 4;
			width = 3f;
			height = 3f;
			yOffset = -0.5f;
			xOffsetr = -0.5f;
			xOffsetl = 0f;
			dt = 0.1f;
		}
		if(id == MOLE_BOSS_DEAD){
			AudioController.playExplode();
			shake = true;
			animated = true;
			doFade = false;
			name = "mole_dead";
			
			frames = 4;
			width = 5f;
			height = 4f;
			yOffset = 0f;
			xOffsetr = -0.5f;
			xOffsetl = 0.5f;
			dt = 0.1f;
		}
		if(id == MISSILE_EXPLODE){
			AudioController.playBouncyBoom();
			animated = true;
			name = "missile_pop";
			
			width = 2f;
			height = 2f;
			frames = 4;
			yOffset = -0.75f;
			xOffsetr = -0.75f;
			xOffsetl = 0f;
			dt = 0.08f;
			
		}
		if(id == STALKER_FLASH){
			animated = true;
			name = "babywormflash";
			
			width = 2f;
			height = 1f;
			frames = 3;
			yOffset = 0.625f;
			xOffsetr = 1f;
			xOffsetl = 1.4f;
			dt = 0.1f;
		}
		if(id == X_SHOOTER_BULLET_POP){
			AudioController.playBulletWall();
			rotatable = true;
			animated = true;
			name = "xshooterpop";
			
			width = 1f;
			height = 0.5f;
			frames = 5;
			yOffset = 0.25f;
			xOffsetr = -1f;
			xOffsetl = -1f;
			dt = 0.05f;
			
		}
		if(id == X_SHOOTER_EFFECT){

			rotatable = true;
			animated = true;
			name = "xshooterflash";
			
			width = 2f;
			height = 1f;
			frames = 3;
			yOffset = 0f;
			xOffsetr = 0.5f;
			xOffsetl = 1.5f;
			dt = 0.08f;
			
		}
		if(id == SPACE_COIN_POP){
			
			doFade = true;
			animated = true;
			name = "cpop";
			frames = 3;
			dt = 0.08f;
			
			// Drawn 11 units square; an xOffsetr of -11 shifts it left by its full width when
			// facing right.
			width = 11f; 
			height = 11f;
			yOffset = 0f;
			xOffsetr = -11f;
			xOffsetl = 0f;
			
			currentFrame.setOrigin(width/2, height/2);
		}
		if(id == CHECKPOINT_MSG){

			moveable = true;
			animated = true;
			doFade = true;
			lerpable = true;
			
			// Starts rising at 4 units per second; lerpable damping slows it on every call.
			vel.set(0, 4f);
			name = "checkpoint_msg";
			frames = 5;
			width = 5f;
			height = 1f;
			yOffset = 0f;
			xOffsetr = -2f;
			xOffsetl = 0f;
			dt = 0.075f;
		}
		if(id == SPACE_DEAD){
			AudioController.playExplode();
			animated = true;
			doFade = false;
			name = "bosshurt";
			
			frames = 4;
			width = 24f;
			height = 24f;
			yOffset = 0f;
			xOffsetr = -12f;
			xOffsetl = 0f;
			dt = 0.1f;
		}
		
		// Runs after the chain so the region lookups use the chosen name, frames and dt.
		setAnimationProporties();
	}
	
	/**
	 * Called repeatedly while the blaster charges: picks the charge-up prefix by tier and plays
	 * each tier's sound only on the exact charge value that enters it (1, 31, 56), so a charge
	 * that skips those values stays silent. It then spins the sprite and rebuilds the animation
	 * with the current name.
	 */
	public void setSpecial(float delta){
		if(charging && id == BLASTER_CHARGE_EFFECT){
			if(charge <= 30){
				name = "blasterupa";
				if(charge == 1) AudioController.playBlasterChargeA();
			}
			else if(charge > 30 && charge <= 55){ 
				name = "blasterupb";
				if(charge == 31) AudioController.playBlasterChargeB();
			}
			else {
				name = "blasterupc";
				if(charge == 56) AudioController.playBlasterChargeC();
			}
			// Rotation accumulates, so spin speed follows the call rate, e.g. 60 calls turn the
			// sprite 480 degrees.
			currentFrame.rotate(8f);
			setAnimationProporties();
		}
	}
	
	/**
	 * Looks up regions prefix1 to prefixN in the atlas; for smallflash with 4 frames that is
	 * smallflash1 to smallflash4. A region the atlas lacks leaves a null entry in keyFrames.
	 */
	private void setAnimationProporties(){
		keyFrames = new TextureRegion[frames];
		for(int i = 0;i < frames;i++){
			keyFrames[i] = atlas.findRegion(name + (i + 1));
		}
		anim = new Animation(dt, keyFrames);
	}


	/**
	 * Advances the animation by delta, updates the sprite's region and mirroring, fades finished
	 * doFade effects and moves moveable ones.
	 */
	public void doAnimation(float delta){
		
		if(animated){
			stateTime += delta;
			// looping is false, so past the end the last frame is returned.
			frame = anim.getKeyFrame(stateTime, looping);
			
			// setRegion resets the texture coordinates from the atlas frame, so the flip that
			// follows mirrors once per call instead of toggling back and forth.
			currentFrame.setRegion(frame);
			if(facingRight == false)currentFrame.flip(true, false);
			else currentFrame.flip(false, false);
			
			// The fade steps per call, not per second: from alpha 1 it takes about 90 calls at
			// 0.01 each to reach 0.1 and set readyToGo.
			if(anim.isAnimationFinished(stateTime) && doFade){
				if(col.a > 0){
					col.a -= 0.01f;
					currentFrame.setColor(col);
					
					if(col.a <= 0.1f) readyToGo = true;
				}
			}
		}
		if(moveable){
			// Damping per call: a speed of 4 becomes 3.92 after one call and about 1.2 after 60.
			if(lerpable) vel.scl(lerp);
			// Velocity is per second, scaled by delta, and moves the shared pos vector.
			pos.add(vel.x * delta, vel.y * delta);
		}
	}
	
	/**
	 * Places the sprite on the facing side of pos and applies size and, for rotatable effects,
	 * rotation. For the revolver flash at pos (10, 5), facing right gives (11, 5.1) and facing
	 * left gives (8, 5.1).
	 */
	public Sprite getSprite(){
		if(!facingRight) currentFrame.setPosition(pos.x - xOffsetl, pos.y + yOffset);
		else currentFrame.setPosition(pos.x + xOffsetr, pos.y + yOffset);
		
		if(rotatable){
			currentFrame.setRotation(rotation);
		}
		// Size is applied on every call, so changes to the public width and height show on the
		// next draw.
		currentFrame.setSize(width, height);
		return currentFrame;
	}
	
	/**
	 * Elapsed seconds; compare with frames × dt to tell whether the animation has run through.
	 */
	public float getStateTime(){
		return stateTime;
	}
}

/*
 * Runs the mole boss on a 30-second cycle of standing, throwing and jumping away, with setState
 * choosing the state from switchStateTime. setState runs the current behaviour, moveMoleBoss
 * applies gravity, landing and movement, and getSprite picks the frame. Results leave through
 * public flags such as shoot, drop and burst. A jump rises to a frozen height where drops are
 * raised, and because facing flips mid-jump, the next stand places the boss at the opposite side.
 */
package actors.Bosses;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.EffectAnimation;

import tools.AudioController;

public class MoleBoss extends Boss {
	
	int crystalRot;
	private final int standState = 0, throwState = 1, jumpAwayState = 2;
	float health = 150;
	final int ground = 6;
	float randTime = 0.5f;
	float rainTime, throwTime, landedTime;
	int shakeCount, groundedCount;
	int stateCycles = 1;
	int state = standState;
	/**
	 * Number of roof-break shakes allowed per jump.
	 */
	int shakeLim = 1;
	public int rainMult;
	float hitCount, burstCount, burstTime, burstRand;
	public boolean drop, shoot, facingRight, hit, dead, burst, postBurst, goodToGo;
	boolean standing, grounded, falling, jumping, letItRain, throwing,
	doShoot, jumpingAway, freeze, switchFace, doShake, hitFrame, swapping;
	Vector2 vel;
	public Vector2 pos;
	TextureRegion idleRegion, jumpRegion, fallRegion, hitRegion1, hitRegion2;
	float switchStateTime = 8;
	Rectangle bounds;

	public MoleBoss(TextureAtlas atlas, int frames, String name, float dt) {
		super(atlas, frames, name, dt);
		barY = 90;
		setMaxHealth(health);
		setHealth(health);
		vel = new Vector2();
		pos = new Vector2(15, 6);
		idleRegion = new TextureRegion(atlas.findRegion("m_mole_idle"));
		jumpRegion = new TextureRegion(atlas.findRegion("m_mole_jump"));
		fallRegion = new TextureRegion(atlas.findRegion("m_mole_fall"));
		hitRegion1 = new TextureRegion(atlas.findRegion("m_mole_hit1"));
		hitRegion2 = new TextureRegion(atlas.findRegion("m_mole_hit2"));
		looping = false;
		normal = true;
		bounds = new Rectangle();
	}
	
	/**
	 * Behaviour runs before the state is re-chosen, so a change takes effect on the next call.
	 * switchStateTime starts at 8, giving 2 s of standing; the throw runs from 10 to 16 and the
	 * jump from 16 to 30, after which the timer wraps to 0. At exactly 10, 16 or 30 no branch
	 * matches, and the state is kept.
	 */
	public void setState(float delta) {
		switch(state) {
		case standState:
			doStand(delta);
			break;
		case throwState:
			doThrow(delta);
			break;
		case jumpAwayState:
			doJumpAway(delta);
			break;
		default:
			break;
		}
		if(switchStateTime < 10) {
			state = standState;
		}
		else if(switchStateTime > 10 && switchStateTime < 16) {
			state = throwState;
		}
		else if(switchStateTime > 16 && switchStateTime < 30) {
			state = jumpAwayState;
		}
		else if(switchStateTime > 30) {
			switchStateTime = 0;
		}
		switchStateTime += delta;
	}
	
	/**
	 * Gap between drops, from 0.25 to 0.55 s.
	 */
	private void setRandomTime() {
		randTime = 0.25f + (float)Math.random() * 0.3f;
	}
	
	/**
	 * Clearing the jump flags lets the next jump get a fresh impulse and shake. x is pinned to 1
	 * or 15 by facing.
	 */
	private void doStand(float delta) {
		if(pos.y == ground) {
			grounded = true;
		}
		jumpingAway = false;
		freeze = false;
		letItRain = false;
		shakeCount = 0;
		if(facingRight) {
			pos.x = 1;
		}
		else {
			pos.x = 15;
		}
		vel.x = 0;
	}
	
	/**
	 * The throw animation restarts every second, and shoot is raised once when key frame 3 shows;
	 * doShoot keeps the same frame from raising it again.
	 */
	private void doThrow(float delta) {
		grounded = true;
		if(throwTime > 1) {
			doShoot = true;
			stateTime = 0;
			throwTime = 0;
		}
		if(anim.getKeyFrameIndex(stateTime) == 3 && doShoot) {
			shoot = true;
			doShoot = false;
		}
		throwTime += delta;
	}
	
	/**
	 * The first call gives an impulse of 20 up and 8 sideways. Against gravity 7, solving 20t -
	 * 3.5t² = 14 gives about 0.8 s to climb from 6 to 20, covering about 6.4 units sideways.
	 * Passing 16 flips facing once per jump.
	 */
	private void doJumpAway(float delta) {
		if(!jumpingAway) {
			vel.y = 20;
			if(facingRight) {
				vel.x = 8;
			}
			else {
				vel.x = -8;
			}
			switchFace = true;
			jumpingAway = true;
		}
		// Above 20 it is held at 20 and frozen with no upward speed left, and the rain starts.
		if(pos.y > 20) {
			freeze = true;
			letItRain = true;
			pos.y = 20;
			vel.y = 0;
		}
		if(pos.y > 16 && switchFace) {
		    if(facingRight) {
		    	facingRight = false;
		    }
		    else {
		    	facingRight = true;
		    }
		    switchFace = false;
		}
		if(letItRain) {
			doRain(delta);
		}
		if(pos.y > 16 && shakeCount < shakeLim) {
			AudioController.playRoofBreak();
			EffectAnimation.shake = true;
			shakeCount++;
		}
	}
	
	/**
	 * Raises drop at random gaps, but only in the jump-away state.
	 */
	public void doRain(float delta) {
		rainMult = stateCycles;
		if(state == jumpAwayState) {
			if(rainTime > randTime) {
				setRandomTime();
				drop = true;
				rainTime = 0;
			}
			rainTime += delta;
		}
	}
	
	/**
	 * Alternates between 15 and 10 on each call, starting with 15.
	 */
	public int getCrystalRotation() {
		if(crystalRot == 15) {
			crystalRot = 10;
		}
		else {
			crystalRot = 15;
		}
		return crystalRot;
	}
	
	/**
	 * groundedCount limits the landing shake and sound to once per stretch on the ground. Gravity
	 * is skipped while frozen. Scaling by delta and back adds the displacement while keeping vel
	 * in units per second.
	 */
	public void moveMoleBoss(float delta) {
		if(grounded && groundedCount < 1) {
			EffectAnimation.shake = true;
			AudioController.playRoofBreak();
			groundedCount++;
		}
		else if(!grounded) {
			groundedCount = 0;
		}
		
		if(!grounded && !freeze) {
			int g = -7;
			vel.add(0, g * delta);
		}
		
		if(pos.y < ground) {
			vel.y = 0;
			pos.y = ground;
			grounded = true;
		}
		else {
			grounded = false;
		}
		
		if(pos.y > ground) {
			jumping = true;
		}
		else {
			jumping = false;
		}
		
		if(pos.y > ground && vel.y < 0) {
			falling = true;
		}
		else {
			falling = false;
		}
		
		if(!freeze) {
			vel.scl(delta);
			pos.add(vel);
			vel.scl(1 / delta);
		}
	}
	
	public void checkHealth(float delta) {
		if(hit) {
			health -= hitDmg;
			hit = false;
			hitFrame = true;
		}
		if(hitFrame) {
			hitCount += delta;
			if(hitCount >= 0.15f) {
				hitFrame = false;
				hitCount = 0;
			}
		}
		// Half of the starting 150 health.
		if(health <= 75) {
			rainMult = 2;
		}
		if(health <= 0) {
			dead = true;
		}
		setHealth(health);
	}
	
	/**
	 * Hit frames override the state frames: hitRegion2 is used while throwing and hitRegion1
	 * otherwise. The throw state sets up the m_mole_shoot animation rather than a fixed region.
	 * The sprite is mirrored when facingRight is false.
	 */
	public Sprite getSprite() {
		if(jumping) {
			currentFrame.setRegion(jumpRegion);
		}
		if(falling) {
			currentFrame.setRegion(fallRegion);
		}
		if(state == standState) {
			currentFrame.setRegion(idleRegion);
		}
		if(state == throwState) {
			name = "m_mole_shoot";
			setAnimationProporties(5, 0.1f);
		}
		if(hitFrame && state == standState) {
			currentFrame.setRegion(hitRegion1);
		}
		else if(hitFrame && state == throwState) {
			currentFrame.setRegion(hitRegion2);
		}
		else if(hitFrame) {
			currentFrame.setRegion(hitRegion1);
		}
		if(!facingRight && !currentFrame.isFlipX()) {
			currentFrame.flip(true, false);
		}
		currentFrame.setPosition(pos.x, pos.y);
		currentFrame.setSize(4, 4);
		return currentFrame;
	}
	
	/**
	 * Emits ten bursts at random gaps of 0.25 to 0.45 s, then sets postBurst unless goodToGo is
	 * true.
	 */
	public void doDeath(float delta) {
		if(burstTime > burstRand && burstCount < 10) {
			burstCount += 1;
			burstTime = 0;
			burst = true;
			burstRand = (float)(0.25 + (Math.random() * 0.2f));
		}
		if(burstCount >= 10 && !goodToGo) {
			burst = false;
			postBurst = true;
		}
		burstTime += delta;
	}
	
	/**
	 * The hitbox covers the whole 4x4 sprite.
	 */
	public Rectangle getBounds() {
		bounds.set(pos.x, pos.y, 4, 4);
		return bounds;
	}

}

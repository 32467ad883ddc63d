/*
 * Drives the final boss through a repeating cycle: sliding along the floor (state 1), throwing
 * bouncing mines from an edge (state 2), and flying to the map centre to fire missiles (state 3).
 * The caller advances timer with doTimer, runs behaviour with changeState, applies velocity with
 * moveFinalBoss and reads the sprite and bounds getters; the phase methods add projectiles
 * straight to the lists passed in. A power-tower hit, signalled through towerPowerHit, drops the
 * shield, and the next missile phase raises it again. Edge and centre targets come from mapWidth
 * and mapHeight, so the map-size setters have to run first.
 */
package actors.Bosses;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import dynamic_objects.BouncyBullet;
import dynamic_objects.Missile;

public class FinalBoss extends Boss {
	
	/**
	 * Phase code: 1 slide, 2 mine throw, 3 missile flight.
	 */
	int state = 1;
	float timer, missileTimer, slideCount, hitCount, powerTowerHitTimer, mineShootTimer;
	float burstCount, burstTime, burstRand;
	float offsetX, offsetY, centerX, centerY;
	float health = 200;
	int ground = 6;
	float width = 2, height = 2;
	float throwInterval = 2;
	int addedMissiles;
	int thrown;
	int mapWidth, mapHeight;
	/**
	 * Counts shield resets within one missile phase, so the reset happens once; it is cleared when
	 * the phase ends.
	 */
	int protectedSwitch;
	boolean flying;
	boolean throwing;
	boolean readyToMissile;
	boolean missilesMaxed;
	boolean facingRight;
	public boolean hit, hitFrame;
	public boolean isProtected = true;
	public boolean burst, postBurst, dead, goodToGo;
	public boolean towerPowerHit;
	boolean doTowerPowerHit;
	public Vector2 pos, vel;
	Rectangle bounds;
	Rectangle powerTowerBounds;
	TextureRegion standRegion, slideForwardRegion, slideBackRegion, frontRegion, bubbleRegion, 
	powerTowerOnRegion, powerTowerOffRegion, powerTowerHitRegion, sideHitRegion, 
	frontHitRegion, sideSlideHitRegion;
	Sprite powerTowerFrame;
	Sprite bubbleFrame;
	float powerTowerFlashTimer;
	
	public FinalBoss(TextureAtlas atlas, int frames, String name, float dt) {
		super(atlas, frames, name, dt);
		barY = 80;
		setMaxHealth(health);
		setHealth(health);
		pos = new Vector2(10, ground);
		vel = new Vector2(0, 0);
		bounds = new Rectangle();
		powerTowerBounds = new Rectangle();
		standRegion = new TextureRegion(atlas.findRegion("final_boss_side_stand"));
		slideForwardRegion = new TextureRegion(atlas.findRegion("final_boss_side_slide_forward"));
		slideBackRegion = new TextureRegion(atlas.findRegion("final_boss_side_slide"));
		frontRegion = new TextureRegion(atlas.findRegion("final_boss_front"));
		bubbleRegion = new TextureRegion(atlas.findRegion("final_boss_bubble"));
		powerTowerOnRegion = new TextureRegion(atlas.findRegion("power_tower2"));
		powerTowerOffRegion = new TextureRegion(atlas.findRegion("power_tower1"));
		powerTowerHitRegion = new TextureRegion(atlas.findRegion("power_tower_hit"));
		sideHitRegion = new TextureRegion(atlas.findRegion("final_boss_side_hit"));
		frontHitRegion = new TextureRegion(atlas.findRegion("final_boss_front_hit"));
		sideSlideHitRegion = new TextureRegion(atlas.findRegion("final_boss_side_slide_hit"));
		powerTowerFrame = new Sprite(powerTowerOffRegion);
		powerTowerFrame.setSize(1, 2);
		powerTowerFrame.setPosition(mapWidth / 2 - 0.5f, ground);
		bubbleFrame = new Sprite(bubbleRegion);
		facingRight = false;
	}
	
	/**
	 * Runs the current phase, then applies the descent rule for states 1 and 2. Above the floor,
	 * vel.y is set to ground - 1 - pos.y, aiming one unit below the floor so the boss crosses it
	 * rather than only approaching it. Leaving state 3 at y 13 with ground 6 gives vel.y -8,
	 * shrinking to about -1 near the floor, and the else branch then snaps to ground. Only states
	 * 1 and 2 add to slideCount, so 30 seconds of sliding and throwing together lead to the
	 * missile phase.
	 */
	public void changeState(float delta, Array<Missile> missileList, Array<BouncyBullet> minesList) {
		switch(state) {
		case 1:
			slide(delta);
			break;
		case 2:
			shootBouncy(delta, minesList);
			break;
		case 3:
			shootMissile(delta, missileList);
			break;
		default:
			break;
		}
		if(state == 1 || state == 2) {
			slideCount += delta;
			float dy = (float)(ground - 1 - pos.y);
			if(pos.y > ground) {
				vel.y = dy;
			}
			else {
				vel.y = 0;
				pos.y = ground;
				flying = false;
			}
		}
		if(slideCount > 30) {
			state = 3;
			timer = 0;
			slideCount = 0;
		}
		checkTowerHit(delta);
	}
	
	/**
	 * Moves toward +x at 5 units per second while facingRight is false, and toward 0 while it is
	 * true. Reaching the matching edge (mapWidth - 1.5 or 0) sets vel.x to 0 and switches to state
	 * 2.
	 */
	public void slide(float delta) {
		if(!facingRight && pos.x < mapWidth - 1.5) {
			vel.x = 5;
		}
		else if(facingRight && pos.x > 0) {
			vel.x = -5;
		}
		else {
			vel.x = 0;
		}
		if((!facingRight && pos.x >= mapWidth - 1.5) || (facingRight && pos.x <= 0)) {
			state = 2;
		}
	}
	
	/**
	 * Every throwInterval seconds the throw animation restarts and thrown is cleared. The thrown <
	 * 1 check limits spawning to one mine per throw, even though key frame 1 lasts several
	 * updates. timer is reset only when states 2 and 3 end, so time spent sliding also counts
	 * toward the 10-second limit. Toggling facingRight sends the next slide to the opposite edge.
	 */
	public void shootBouncy(float delta, Array<BouncyBullet> bouncyBulletList) {
		throwing = true;
		looping = false; 
		setAnimationProporties("final_boss_side_throw", 2, 0.1f, 0, 2);
		if(mineShootTimer > throwInterval) {
			stateTime = 0;
			mineShootTimer = 0;
			thrown = 0;
		}
		if(anim.getKeyFrameIndex(stateTime) == 1 && thrown < 1) {
			bouncyBulletList.add(new BouncyBullet(atlas, facingRight, new Vector2(pos.x + 0.875f, pos.y + 0.5f), 2, "minebullet", 0.5f));
			thrown++;
		}
		
		mineShootTimer += delta;
		if(timer > 10) {
			throwing = false;
			state = 1;
			timer = 0;
			if(facingRight) {
				facingRight = false;
			}
			else {
				facingRight = true;
			}
		}
	}
	
	/**
	 * Velocity equals the distance to a target, so the boss moves fast at first and slows as it
	 * closes in. The target is mapWidth/2 - 1 - offsetX across and mapHeight/2 + 3 - offsetY up,
	 * using integer halves, and the offsets trace a circle of radius 0.5 driven by timer. For
	 * mapHeight 20 the boss orbits near y 13, and readyToMissile turns on once pos.y passes 13.
	 */
	public void moveToCenter(float delta) {
		flying = true;
		offsetX = (float)Math.sin(timer) * 0.5f;
		offsetY = (float)Math.cos(timer) * 0.5f;
		float dx = mapWidth / 2 - (pos.x + 1 + offsetX);
		float dy = mapHeight / 2 - (pos.y - 3 + offsetY);
		vel.set(dx, dy);
		if(pos.y > mapHeight / 2 + 3) {
			readyToMissile = true;
			if(protectedSwitch < 1) {
				towerPowerHit = false;
				isProtected = true;
				protectedSwitch++;
			}
		}
	}
	
	/**
	 * Fires a missile every 3 seconds once in position, at most three per phase: the third launch
	 * makes addedMissiles 3, and the next call sets missilesMaxed. After 15 seconds the counters
	 * clear and the boss returns to state 1, where changeState brings it down.
	 */
	public void shootMissile(float delta, Array<Missile> missileList) {
		moveToCenter(delta);
		missileTimer += delta;
		if(addedMissiles == 3) {
			missilesMaxed = true;
		}
		if(missileTimer > 3 && readyToMissile && !missilesMaxed) {
			missileList.add(new Missile(atlas, new Vector2(pos.x + 0.875f, pos.y + 0.5f), 2, 0.1f, "missile"));
			missileTimer = 0;
			addedMissiles++;
		}
		if(timer > 15) {
			readyToMissile = false;
			missilesMaxed = false;
			timer = 0;
			state = 1;
			protectedSwitch = 0;
			addedMissiles = 0;
		}
	}
	
	public void moveFinalBoss(float delta) {
		pos.add(vel.x * delta, vel.y * delta);
	}
	
	/**
	 * Later checks override earlier ones: the hit flash beats flying, which beats standing or
	 * sliding. facingRight is recomputed from vel.x, and positive velocity means false.
	 * Sprite.setRegion replaces the texture coordinates, so a newly set region starts unflipped,
	 * and the isFlipX check keeps a sprite that kept its region from being flipped back.
	 */
	public Sprite getFinalBossSprite() {
		if(!throwing) {
			if(vel.x == 0) {
				currentFrame.setRegion(standRegion);
			}
			else if(vel.x > 0 || vel.x < 0) {
				currentFrame.setRegion(slideBackRegion);
			}
		}
		if(flying) {
			currentFrame.setRegion(frontRegion);
		}
		if(hitFrame) {
			if(state == 2 && !flying) {
				currentFrame.setRegion(sideHitRegion);
			}
			else if(state == 1) {
				currentFrame.setRegion(sideSlideHitRegion);
			}
			else {
				currentFrame.setRegion(frontHitRegion);
			}
		}
		if(vel.x > 0) {
			facingRight = false;
		}
		else if(vel.x < 0) {
			facingRight = true;
		}
		if(facingRight && !currentFrame.isFlipX() && !flying) {
			currentFrame.flip(true, false);
		}
		currentFrame.setSize(2, 2);
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}
	
	/**
	 * Drawn slightly larger than the 2x2 body and shifted left and down so that it surrounds it.
	 */
	public Sprite getFinalBossBubbleSprite() {
		bubbleFrame.setSize(2.3125f, 2.3125f);
		bubbleFrame.setPosition(pos.x - 0.16f, pos.y - 0.1f);
		return bubbleFrame;
	}
	
	/**
	 * While shielded, the tower shows on for 0.2 s and off for 0.2 s, then the timer restarts. It
	 * advances with the global frame delta. The per-call placement at the map centre is also what
	 * getPowerTowerBounds reads.
	 */
	public Sprite getPowerTowerSprite() {
		if(isProtected) {
			if(powerTowerFlashTimer > 0 && powerTowerFlashTimer < 0.2f) {
				powerTowerFrame.setRegion(powerTowerOnRegion);
			}
			else if(powerTowerFlashTimer > 0.2f && powerTowerFlashTimer < 0.4f) {
				powerTowerFrame.setRegion(powerTowerOffRegion);
			}
			else {
				powerTowerFlashTimer = 0;
			}
		}
		else {
			powerTowerFrame.setRegion(powerTowerOffRegion);
		}
		powerTowerFlashTimer += Gdx.graphics.getDeltaTime();
		powerTowerFrame.setSize(1, 2);
		powerTowerFrame.setPosition(mapWidth / 2 - 0.5f, ground);
		return powerTowerFrame;
	}
	
	public void checkHealth(float delta) {
		if(hit) {
			// Each hit subtracts the damage of the bullet that hit once, and the hit flash lasts 0.15 seconds.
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
		if(health <= 0) {
			dead = true;
		}
		// Pushes the current health to the base class on every call.
		setHealth(health);
	}
	
	/**
	 * A tower hit counts only while shielded, and the shield stays down until moveToCenter raises
	 * it.
	 */
	public void checkTowerHit(float delta) {
		if(towerPowerHit && isProtected) {
			doTowerPowerHit = true;
			isProtected = false;
		}
	}
	
	/**
	 * Emits ten bursts at random gaps of 0.25 to 0.45 s. Because burstRand starts at 0, the first
	 * burst comes on the second call. After the tenth, postBurst is set unless goodToGo is true.
	 */
	public void doDeath(float delta) {
		if(burstTime > burstRand  && burstCount < 10) {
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
	 * The hitbox is a 1.5-unit square inset 0.25 from each side of the 2x2 sprite.
	 */
	public Rectangle getBounds() {
		bounds.set(pos.x + 0.25f, pos.y + 0.25f, 1.5f, 1.5f);
		return bounds;
	}
	
	public Rectangle getPowerTowerBounds() {
		powerTowerBounds.set(powerTowerFrame.getX(), powerTowerFrame.getY(), 1, 2);
		return powerTowerBounds;
	}

	/**
	 * timer sets the phase durations and the orbit, and only this method advances it.
	 */
	public void doTimer(float delta) {
		timer += delta;
	}
	
	public void setMapWidth(int width) {
		mapWidth = width;
	}
	
	public void setMapHeight(int height) {
		mapHeight = height;
	}
}

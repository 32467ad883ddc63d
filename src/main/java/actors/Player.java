/*
 * Player character that turns keyboard and gamepad state into velocity, jump, shoot and charge
 * flags, applies one of two gravity models, moves with damping and moving-platform carry, and
 * chooses animation, idle, jump or fall regions for its sprite. Other code sets flags such as
 * grounded, mPlatGrounded, fPlatGrounded, hit, setShock, enterWalker and enterCharger, and the
 * per-frame methods here turn them into motion, damage, invulnerability flashing and input
 * lockouts. The static coin counts are shared by all instances, and ownedCoins is loaded from
 * PlayerStats preferences.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import dynamic_objects.WeaponClass;

import tools.AudioController;
import tools.Gamepad;
import tools.PlayerStats;

public class Player {

	/**
	 * Selects the jump style: a fixed jump at speed 12, or a held jump whose height varies.
	 */
	public static boolean slowDevice;
	// player health

	public int maxHealth = 5;
	public boolean facingRight = true;
	float deltaJump;
	boolean released;
	public boolean end;
	public int j;
	public int flashTime;
	public int shootCount;
	public boolean shoot = false;
	public boolean readyToHit = true;

	/**
	 * Copied from maxHealth at construction, so it starts at 5.
	 */
	public float health = maxHealth;
	public float impactVel;
	public float eDmg;
	public int charge;
	public boolean charging;
	public boolean startCharge;
	public int chargeCount;
	public boolean hit;
	public boolean startHit;
	public boolean grounded;
	public boolean jump;
	float jumpAdd;
	float jumpTime;
	public boolean dead;
	public int deadSoundControl;

	public boolean mounted;

	public boolean enterWalker;
	public boolean exitWalker;

	public boolean mountingCharger;
	public boolean mountedChargerSet;
	public boolean canShoot = true;

	public boolean fPlatGrounded;
	public boolean mPlatGrounded;
	public float stateTime;
	boolean shocked;
	public boolean setShock;

	int shockCount;
	public float stateTimeDead;
	// Input speed
	int maxvel = 330;
	float g;
	public Vector2 pos;
	public Vector2 vel;
	public Vector2 platVel;
	public Rectangle playerBounds;
	public Vector2 acc;
	TextureAtlas atlas;
	// animation
	TextureRegion[] keyFrames;
	TextureRegion[] keyFramesDead;
	Animation<TextureRegion> anim, animDead;
	Sprite currentFrame;
	TextureRegion frame;

	// items the player is carrying
	public Color col;
	public boolean hasRedKey;
	public boolean hasGreenKey;
	public boolean chargerHop;
	public boolean enterCharger;

	public boolean lim;

	float jumpWaitCount;
	public int jumpCount;
	public int coins;

	public Sprite heartSprite;
	public Sprite coinSprite;

	public boolean unlockedRed;
	public boolean unlockedGreen;

	public static int currentCoins;
	public static int ownedCoins;

	public boolean falling;

	/*
	 * CONSTRUCTOR
	 */

	public Player(TextureAtlas ratlas, Vector2 newPos) {

		atlas = ratlas;// SET TEXTURE ATLAS
		pos = new Vector2(newPos.x, newPos.y);
		// START ANIMATION
		keyFrames = new TextureRegion[8];
		keyFramesDead = new TextureRegion[6];

		anim = new Animation(.065f, keyFrames);
		animDead = new Animation(.1f, keyFramesDead);
		currentFrame = new Sprite();

		heartSprite = new Sprite(ratlas.findRegion("heart"));
		coinSprite = new Sprite(ratlas.findRegion("chip1"));
		coinSprite.setSize(10, 10);
		coinSprite.setPosition(5, 295);

		vel = new Vector2(1, 0);

		platVel = new Vector2();

		playerBounds = new Rectangle();
		acc = new Vector2();

		idleRegion = new TextureRegion(atlas.findRegion("idle"));
		fallRegion = new TextureRegion(atlas.findRegion("fall"));
		jumpRegion = new TextureRegion(atlas.findRegion("jump"));
		setFrames();
		setOwnedCoins();
	}
	
	public void setOwnedCoins(){
		// Reads the saved "coins" integer from the shared preferences.
		ownedCoins = PlayerStats.prefs.getInteger("coins");
	}

	private void setFrames() {

		for (int i = 0; i < 8; i++) {
			// Region names are numbered from 1: frame1 to frame8 and pdead1 to pdead6.
			keyFrames[i] = atlas.findRegion("frame" + (i + 1));
		}
		for (int i = 0; i < 6; i++) {
			keyFramesDead[i] = atlas.findRegion("pdead" + (i + 1));
		}
	}

	/*
	 * ANIMATION METHOD
	 */
	boolean init;
	
	public void doAnimation(float delta) {
		// Until the first movement or shoot input sets init, the idle region is shown.
		if (init) {
			if (!dead) {
				stateTime += delta;
				frame = anim.getKeyFrame(stateTime, true);
				currentFrame.setRegion(frame);
			} else if (dead) {
				stateTimeDead += delta;
				// Non-looping, so the death animation holds on its last frame.
				frame = animDead.getKeyFrame(stateTimeDead, false);
				currentFrame.setRegion(frame);
			}
		}else{
			currentFrame.setRegion(atlas.findRegion("idle"));
		}
	}

	/*
	 * PLAYER INPUT
	 */
	public void doPlayerInput() {

		// Input is read only when every one of these lockout states is false.
		if (!dead && !mounted && !mountedChargerSet & !enterCharger && !shocked
				&& !end) {
			if(slowDevice){
				if (Gdx.input.isKeyPressed(Keys.UP) || Gamepad.jump) {

					// One jump per press: jumpCount resets only when the key is released.
					if (canJump && jumpCount < 1) {
						jumpCount++;
						jump = true;
						vel.y = 12;
						AudioController.playJump();
					}
				} else {
					jumpCount = 0;
				}
			}

			float delta = Gdx.graphics.getDeltaTime();
			if(!slowDevice){
			if (Gdx.input.isKeyPressed(Keys.UP) || Gamepad.jump) {
				// A press within 0.35 seconds of starting to fall can still jump. Holding the key
				// then adds jumpAdd, which decays: 1.05, 0.84, 0.672 and so on, with a total of at
				// most 5.25 added to the initial 8.
				if (canJump && jumpCount < 1 && jumpWaitCount < .35f) {
					AudioController.playJump();
					vel.y = 8;
					jumpAdd = 1.05f;
					jump = true;
					jumpCount++;
					released = false;
				} else if (!released && !grounded) {
					vel.y += jumpAdd;
					jumpAdd *= .8f;

				}
			} else {
				// Resetting only on release while canJump stops a held key from jumping again on
				// landing.
				if (canJump) {
					jumpCount = 0;
				}
				released = true;
			}
			if (vel.y < 0) {
				jumpWaitCount += delta;
			} else {
				jumpWaitCount = 0;
			}
			}

			/*
			 * SHOOTING METHODS
			 */

			if (Gdx.input.isKeyPressed(Keys.SPACE) || Gamepad.shoot) {
				if (!WeaponClass.chargeable) {
					// rate divided by frame time gives a frame count; shootCount goes up once per
					// frame, so a rate of 0.2 at 60 fps fires every 12 frames.
					if (shootCount >= WeaponClass.rate / Gdx.graphics.getDeltaTime()) {
						shoot = true;
						shootCount = 0;

					}
				}

			}

			if (WeaponClass.chargeable) {
				// Holding counts frames, and releasing moves that count into charge and fires
				// once.
				if (Gamepad.shoot || Gdx.input.isKeyPressed(Keys.CONTROL_LEFT)) {
					charging = true;
					chargeCount++;
				} else if (charging == true) {
					charge = chargeCount;
					chargeCount = 0;
					shoot = true;
					charging = false;
					startCharge = false;
				}
			}

			if (Gdx.input.isKeyPressed(Keys.RIGHT) || Gamepad.right) {
				// 330 times the frame time is about 5.5 at 60 fps, which movePlayer clamps to 4.5.
				vel.x = maxvel * Gdx.graphics.getDeltaTime();
				this.facingRight = true;

			}
			// Checked after the right key, so left wins when both are held.
			if (Gdx.input.isKeyPressed(Keys.LEFT) || Gamepad.left) {

				vel.x = -maxvel * Gdx.graphics.getDeltaTime();
				this.facingRight = false;

			}

			shootCount++;
		}
		// Runs even while input is locked out, so any of these inputs starts the animation.
		if(Gamepad.left || Gamepad.right || Gamepad.shoot || Gamepad.jump ||
				Gdx.input.isKeyPressed(Keys.LEFT) || Gdx.input.isKeyPressed(Keys.RIGHT)){
			init = true;
		}
	}

	/*
	 * GRAVITY
	 */

	public void doSimpleGravity(float dt) {

		// Per-second model: velocity falls by 19 units per second, and falling speed is capped at
		// 20.
		float gravity = -19f;

		acc.set(0, gravity);

		vel.add(0, acc.y * dt);

		if (grounded || mPlatGrounded || fPlatGrounded) {
			canJump = true;
			jump = false;

		} else {
			canJump = false;

		}

		// Upward motion or a jump clears every ground flag, so collision code must set them again
		// on landing.
		if (vel.y > 0 || jump) {
			grounded = false;
			mPlatGrounded = false;
			fPlatGrounded = false;
		}

		if (vel.y < -20) {
			vel.y = -20;

		}

		if (vel.y < -18) {
			lim = true;

		} else {
			lim = false;
		}

	}

	public void doGravity(float dt) {

		// Per-frame model with fixed step t = 0.06, falling speed capped at 5, and lim set just
		// below that cap.
		g = -1;

		float t = .06f;
		
			acc.y = g;
		

		if (grounded || mPlatGrounded || fPlatGrounded) {
			canJump = true;
			jump = false;

		} else {
			canJump = false;

		}

		if (vel.y > 0 || jump) {
			grounded = false;
			mPlatGrounded = false;
			fPlatGrounded = false;
		}

		if (vel.y > 0 || vel.y < 0) {
			pos.y += (vel.y * t + .5 * acc.y * t * t);
			vel.add(0, acc.y * dt);

		}

		vel.y += acc.y * t;

		if (vel.y < -5) {
			vel.y = -5;

		}

		if (vel.y < -4.68f) {
			lim = true;

		} else {
			lim = false;
		}

	}

	/*
	 * Move Player
	 */
	static final float DAMP = 0.85f;

	public void movePlayer(float delta) {

		if (!dead) {

			// Clamped to 4.5 before damping, so for example 5.5 becomes 4.5 and then 3.825.
			if (vel.x > 4.5f) {
				vel.x = 4.5f;
			}
			if (vel.x < -4.5f) {
				vel.x = -4.5f;
			}

			vel.x *= DAMP;
			pos.x += vel.x * delta;
			pos.y += vel.y * delta;

			// carried along by a moving platform
			if (mPlatGrounded || fPlatGrounded) {
				// Adds the platform's per-second velocity times delta, then restores it.
				platVel.scl(delta);
				pos.add(platVel);
				platVel.scl(1 / delta);
			}

		} else {
			vel.x = 0;
			vel.y = 0;
		}
	}

	/*
	 * Set Sprite
	 */

	public Sprite getPlayerSprite() {

		if (!dead) {
			// Later checks override earlier ones: jump over fall over idle. Otherwise the frame
			// from doAnimation stays.
			if (Math.abs(vel.x) < 1) {
				currentFrame.setRegion(idleRegion);
			}
			if (vel.y < 0 && !mPlatGrounded && !fPlatGrounded) {
				currentFrame.setRegion(fallRegion);
			}

			if (vel.y < -.2f) {
				currentFrame.setRegion(fallRegion);
			}
			if(vel.y > 0){
				currentFrame.setRegion(jumpRegion);
			}
			if (startHit) {
				// Blinks during the hit window: fully transparent on every fifth value of
				// flashTime.
				if (flashTime % 5 == 0) {
					col = currentFrame.getColor();
					col.a = 0f;
					currentFrame.setColor(col);
				} else {
					col = currentFrame.getColor();
					col.a = 1f;
					currentFrame.setColor(col);
				}

			} else {
				col = currentFrame.getColor();
				col.a = 1f;
				currentFrame.setColor(col);
			}
			if (facingRight) {
				currentFrame.flip(false, false);

			} else {
				currentFrame.flip(true, false);
			}
			currentFrame.setSize(1, 1);
			currentFrame.setPosition(pos.x, pos.y);
		} else if (dead) {
			if (!facingRight) {
				currentFrame.flip(true, false);
			} else {
				currentFrame.flip(false, false);
			}
			// The death sprite is drawn at 2x2 and its position is not updated.
			currentFrame.setSize(2, 2);
		}

		return currentFrame;
	}

	/*
	 * Store the knockback and damage of the next hit
	 */
	public void calculateHit(float imvel, float Dmg) {
		// Stored here, then applied by checkHealth when hit is set.
		impactVel = imvel;
		eDmg = Dmg;
	}

	public void checkHealth() {
		// if within vicinity of enemy, enemy will collide with player and this
		// will be selected
		if (hit && !dead) {
			// Damage and knockback are applied once per hit. startHit then opens a 100-frame
			// window with readyToHit false.
			health -= eDmg;
			vel.x = impactVel;
			startHit = true;
			hit = false;
		}

		if (startHit && flashTime <= 100) {
			flashTime++;
			readyToHit = false;
		}

		if (flashTime >= 100) {
			readyToHit = true;
			startHit = false;
			flashTime = 0;
		}

		if (health <= 0) {
			dead = true;
			// The death sound plays only on the first dead frame, and deadSoundControl counts the
			// frames after it.
			if (deadSoundControl < 1) {
				AudioController.playPlayerDead();
			}
			deadSoundControl++;
		} else {
			deadSoundControl = 0;
		}
	}

	/*
	 * MOUNT WALKER / CHARGER
	 */
	public void checkMountState(float pwXPos) {

		if (enterWalker && !mounted) {

			// The sign of pwXPos chooses the direction in which to walk into the walker.
			if (pwXPos > 0) {
				this.facingRight = true;
				vel.x = 4;

			} else {
				this.facingRight = false;
				vel.x = -4;
			}
		}
		if (enterCharger && !mountingCharger) {
			if (pwXPos > 0) {
				this.facingRight = true;
				vel.x = 4;

			} else {
				this.facingRight = false;
				vel.x = -4;
			}
		}
		if(!mountingCharger){
			chargerHop = false;
		}
	}

	/*
	 * Interaction
	 */
	public void checkInteractions() {
		// A shock locks out input for 25 calls, and then every shock field resets.
		if (setShock && shockCount < 25) {
			shocked = true;
			shockCount++;
		} else {
			// When the appropriate interaction BECOMES true, shock sets to true
			// also. This is reset to false after 25 frames have elapsed
			shocked = false;
			setShock = false;
			shockCount = 0;
		}
	}

	public boolean canMove, canJump;

	public void setAlpha(float alph) {
		// col is assigned by getPlayerSprite, so that method must have run at least once first.
		col.a = alph;
	}

	public void doJump(int jumps) {
		// j counts hops and is never reset here, so at most jumps hops happen in total.
		if (j < jumps) {
			vel.y = 1.8f;
			jump = true;
			chargerHop = true;
			j++;
		}
	}

	public void doAutoRun() {
		vel.x = maxvel * Gdx.graphics.getDeltaTime();
	}

	public Rectangle getBounds() {
		if (!mounted) {
			// The hitbox is inset 0.25 and 0.55 wide; while mounted it is a zero-size box.
			playerBounds.set(pos.x + .25f, pos.y, .55f, 1);
		} else {
			playerBounds.set(0, 0, 0, 0);
		}
		return playerBounds;
	}

	public void doEnd(boolean ult) {
		end = true;
		// With ult set, the current velocity is kept and is not replaced by a run speed.
		if (!ult) {
			vel.x = maxvel * Gdx.graphics.getDeltaTime();
		}
	}

	TextureRegion idleRegion;
	TextureRegion fallRegion;
	TextureRegion jumpRegion;

}

/*
 * A rideable charger the player can mount: while mounted, keyboard or gamepad input steers it,
 * makes it jump and fires timed charges. checkInput sets velocities, doGravity integrates vertical
 * motion with a fixed step, and move damps horizontal speed and adds the whole velocity to pos.
 * getChargerRideSprite reads the resulting flags to pick idle, walk, run, jump, fall and turn
 * frames. The static dmg is the damage a slam deals to enemies such as BabyWorm.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import tools.AnimationClass;
import tools.AudioController;
import tools.Gamepad;

public class ChargerRide extends AnimationClass{

	static final float DAMP = 0.9f;
		
	public Rectangle bounds;
	public Vector2 pos, vel;
		
	public boolean facingRight = true;
	public float width = 2, height = 1;
	public boolean mounted, grounded, landed, touched, canEnter, prep, startThump, doCharge;
	boolean canJump, canCharge, jump, falling, doJump, left, right;
	boolean startTurn, turn, doWalk, walking;
	int rideSet, runSet, jumpCount, chargeCount, chargeCooldown;
	int turnCount;
	public int landCount, thumpCount;
	public static float dmg = 4;
	
	public ChargerRide(TextureAtlas atlas, Vector2 pPos,
				int frameRows, String name, float frameDuration) {
		super(atlas, frameRows, name, frameDuration);
		
		pos = new Vector2(pPos.x,pPos.y);
		bounds = new Rectangle(pos.x,pos.y,2,1);
		vel = new Vector2(0,0);
		normal = true;
	}
	
	public void checkInput(){
		
		if(mounted){
			if(doCharge == false){
			if(Gdx.input.isKeyPressed(Keys.RIGHT) || Gamepad.right){
				// Changing direction raises turn, which shows the turn frame for 8 calls.
				if(facingRight == false) turn = true;
				vel.x =  5;
				facingRight = true;
				right = true;
				left = false;
			} else right = false;
		
			// Left is tested after right, so left wins when both are held.
			if(Gdx.input.isKeyPressed(Keys.LEFT) || Gamepad.left){
				if(facingRight == true) turn = true;
				
				vel.x = -5;
				facingRight = false;
				left = true;
				right = false;
			} else left = false;
			
			if(Gdx.input.isKeyPressed(Keys.UP) || Gamepad.jump){
				// jumpCount allows one jump per press, and releasing the key resets it. canJump
				// only holds while grounded.
				if(canJump && jumpCount < 1){
					
					jumpCount++;
					jump = true;
					doJump = true;
					stateTime = 0;
					vel.y = 2.6f;
				}
			} else jumpCount = 0;
			}
			
			if(Gdx.input.isKeyPressed(Keys.SPACE) || Gamepad.shoot){
				// chargeCooldown grows on every mounted call, so a new charge needs more than 100
				// calls since the last one started.
				if(chargeCooldown > 100){
					doCharge = true;
					chargeCooldown = 0;
					tools.AudioController.playCharger();
				}		
			}
			
			// A charge holds speed 9 in the facing direction for 50 calls, overriding steering.
			if(doCharge && chargeCount < 50){
				if(facingRight) vel.x = 9;
				else vel.x = -9;
				chargeCount++;
			} else {
				doCharge = false;
				chargeCount = 0;
			}
			chargeCooldown++;
		}
	}
	
	public void doGravity(){
		// Gravity uses a fixed step of 0.1 rather than frame time: from vel.y 2.6, the first step
		// raises pos.y by 0.255 and leaves vel.y at 2.5.
		float dt = .1f;
		final int gravity = -1;
		
		if(grounded){
			canJump = true;
			jump = false;
			falling = false;
		
		}
		else canJump = false;
		
		if(vel.y > 0 || jump){
			grounded = false;
			landCount = 0;
		}
		
		if(vel.y < 0 && grounded == false){
			doJump = false;
			falling = true;
		}
		
		// landed is true only on the first call after grounding.
		if(grounded && landCount < 1){
			landed = true;
			landCount++;
		} else {
			landed = false;
		}
		
		if(vel.y > 0 || vel.y < 0){
			pos.y += (vel.y * dt + (.5) * gravity * dt * dt);
		}
		
		vel.y += gravity * dt;
	
	}
	
	public void move(float delta){
		// Velocity is damped by 10% per call and added whole, so it is in units per call: vel.x 5
		// becomes 4.5 and moves the ride 4.5.
		vel.x *= DAMP;
		pos.add(vel);
		float velocity = Math.abs(vel.x);
	}
	
	public void checkTouch(OrthographicCamera cam){
		Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Screen coordinates are unprojected into world coordinates before testing them against
		// the bounds.
		cam.unproject(touchPos);
		
		// first touch selects the ride, a second touch dismounts
		if (Gdx.input.justTouched()  && canEnter) {
			// With canEnter set, the first touch on the ride sets touched, and a later touch on it
			// clears both touched and mounted.
			if(touched == false && getBounds().contains(touchPos.x, touchPos.y)){
				touched = true;
		} else if (touched  && getBounds().contains(touchPos.x, touchPos.y)){
			touched = false;
			mounted = false;
		} 
					
	}
	}
	
	public Sprite getChargerRideSprite(){
		
		
		// Ground frames are chosen only when not falling, and falling always shows ridejump3.
		if(falling == false){
			if(mounted == false){
				currentFrame.setRegion(atlas.findRegion("rideidle"));
			}
		
			if(mounted && doCharge == false && 
						doJump == false && left == false && right == false){
				currentFrame.setRegion(atlas.findRegion("ridemounted"));
			}
			
			if(doJump == false && doCharge == false){
				name = "ride";
				// rideSet and runSet rebuild the animation only on the first call after switching
				// between walking and charging.
				if(rideSet < 1){
					setAnimationProporties(5,.12f);
					rideSet++;
					runSet = 0;
				}
			} else if (doCharge && doJump == false){
				name = "riderun";
				if(runSet < 1){
					setAnimationProporties(4,.08f);
					runSet++;
					rideSet = 0;
				}
			} else if (doJump){
				currentFrame.setRegion(atlas.findRegion("ridejump2"));
			}
		
		}
		
		if(doJump){	
			if(anim.isAnimationFinished(stateTime)){
				currentFrame.setRegion(atlas.findRegion("ridejump3"));
			}
		}
		
		if(falling){
			currentFrame.setRegion(atlas.findRegion("ridejump3"));
		}
			
		if(turn && turnCount < 8){
			currentFrame.setRegion(atlas.findRegion("rideturn"));
			turnCount++;
		} else {
			turn = false;
			turnCount = 0;
		}

		
		
		if(facingRight == false){
			if(currentFrame.isFlipX() == false){
				currentFrame.flip(true, false);
			}
		}
		
		
		
		currentFrame.setSize(2f, 1.75f);
		currentFrame.setPosition(pos.x,pos.y);
		
		return currentFrame;
	
	}
	
	public Rectangle getBounds(){
		bounds.set(pos.x,pos.y,2,1);
		
		return bounds;
	}
}

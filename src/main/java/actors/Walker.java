/*
 * Mountable walking machine. While mounted, checkState plays a rise animation and sets ready when
 * it ends, and only then does checkInput take walking, jumping and shooting input; dismounting
 * plays the rise animation again and sets down when it ends. doGravity and move update the
 * position, doAudio plays steps and enter or exit sounds from the same flags, and getSprite picks
 * a frame from ready, down, falling and vel.y.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;

import tools.AnimationClass;
import tools.AudioController;
import tools.Gamepad;

public class Walker extends AnimationClass {

	public boolean facingRight = true, mounted;
	public boolean leftFoot, rightFoot, ready;
	boolean walking;
	public boolean falling, rise, down;
	public boolean jump, doJump, canJump, grounded, landed;
	public boolean shoot, touched, inactive;
	public boolean goDown, canEnter, justEntered;
	public int landCount, shootCount;
	
	float damp = 0.6f;
	
	public float gunOffsetX = 0, gunOffsetY = 0;
	public float width, height;
	
	
	public Vector2 pos, vel;
	public Rectangle bounds, entryBounds;
	public Sprite gunSprite;
	public WalkerGun walkerGun;
	
	Array<BabyWorm> babyWormsTargetList;
	
	TextureRegion jumpTexture, fallTexture;

	public Walker(TextureAtlas atlas, int frames, String name, Vector2 pos, float dt) {
		super(atlas, frames, name, dt);
		this.pos = pos;
		width = 4.0f;
		height = 4.0f;
		vel = new Vector2();
		bounds = new Rectangle(pos.x, pos.y, width, height);
		entryBounds = new Rectangle(pos.x + 2, pos.y, 1, height);
		
		gunSprite = new Sprite();
		walkerGun = new WalkerGun(atlas, 3, "walkergun", new Vector2(pos.x, pos.y), 0.08f);
		
		babyWormsTargetList = new Array<BabyWorm>();
		
		jumpTexture = new TextureRegion(atlas.findRegion("walker_jump"));
		fallTexture = new TextureRegion(atlas.findRegion("walker_fall"));
	}
	
	/**
	 * c, w and k let each animation setup run once per change of mode; each branch clears the
	 * other two so the next change can set up again.
	 */
	int c,k, w;
	boolean lockStateTime;
	public void checkState() {
		if (mounted) {
			normal = true;
			inactive = false;
			if (ready) {
				if (c < 1) {
					setAnimationProporties("walker", 5, 0.1f, 0, 1);
					c++;
					w= 0;
					k= 0;
				}
			} else if (!ready && down) {
				stateTime = 0;
				name = "walker_rise";
				if (w < 1) {
					setAnimationProporties(3, 0.08f);
					w++;
					c = 0;
					k = 0;
				}
				looping = false;
				down = false;
			}
			// ready becomes true once the non-looping rise animation has played out.
			if (anim.isAnimationFinished(stateTime)) {
				ready = true;
			}
		} else {
			if(!inactive){
				stateTime = 0;
				ready = false;
				normal = false;
				looping = false;
				name = "walker_rise";
				if (k < 1) {
					setAnimationProporties(3, 0.08f);
					k++;
					w = 0;
					c = 0;
				}
				inactive = true;
			}
			if(inactive && anim.isAnimationFinished(stateTime)){
				down = true;
			}
		}
	}

	public void doAudio() {
		if (walking && !falling && vel.y <= 0) {
			// rightFoot alternates the two step sounds, so frame 1 and frame 4 each sound once per
			// walk cycle.
			if (anim.getKeyFrameIndex(stateTime) == 1 && !rightFoot) {
				AudioController.playWalkerStep1();
				rightFoot = true;
			}
			if (anim.getKeyFrameIndex(stateTime) == 4 && rightFoot) {
				AudioController.playWalkerStep2();
				rightFoot = false;
			}
		}
		if (mounted && !justEntered) {
			AudioController.playEnterWalker();
			justEntered = true;
		} else if (!mounted && justEntered) {
			AudioController.playExitWalker();
			justEntered = false;
		}
	}

	public void checkInput(float delta) {
		if (mounted && ready) {
			if (Gdx.input.isKeyPressed(Keys.RIGHT) || Gamepad.right) {
				vel.x = 3.5f;
				walking = true;
			} else if (Gdx.input.isKeyPressed(Keys.LEFT) || Gamepad.left) {
				vel.x = -3.5f;
				walking = true;
			} else {
				walking = false;
			}

			if ((Gdx.input.isKeyPressed(Keys.UP) || Gamepad.jump) ) {
				// jumpCount resets only when jump is released, so holding it gives a single jump.
				if (canJump && jumpCount < 1) {
					jumpCount++;
					jump = true;
					doJump = true;
					stateTime = 0;
					vel.y = 2.5f;
				}
			} else {
				jumpCount = 0;
			}

			if (Gdx.input.isKeyPressed(Keys.SPACE) || Gamepad.shoot) {
				// shootCount grows by one per call, so held fire shoots once every 35 calls.
				if(shootCount >= 35){
					shoot = true;
					shootCount = 0;
				}
				else{
					shoot = false;
					
				}
			} else {
				shoot = false;
			}

			if(vel.x < 0){
				looping = true;
				setPlayMode(2);
			}else{
				setPlayMode(1);
			}

			shootCount++;
		}
	}

	public void checkTouch(OrthographicCamera cam){
		Vector3 touchPos = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
		// Screen coordinates are turned into world coordinates before testing the bounds.
		cam.unproject(touchPos);

		if(canEnter){
			if(Gdx.input.justTouched()){
				// Each tap inside the bounds while canEnter is set toggles touched.
				if(!touched && getBounds().contains(touchPos.x, touchPos.y)){
					touched = true;
				}else if(touched && getBounds().contains(touchPos.x, touchPos.y)){
					touched = false;
				}
			}

		}
	}

	int jumpCount;
	public void doGravity(){
		// Uses a fixed step of 0.1 instead of the frame delta; with vel.y 2.5 the walker rises
		// 0.25 - 0.005 = 0.245 this call.
		int g = -1;
		float t = 0.1f;
		if(grounded){
			canJump = true;
			jump = false;
			falling = false;
		}else{
			canJump = false;
		}
		if(vel.y > 0 || jump){
			grounded = false;
			landCount = 0;
		}
		if(vel.y < 0 && !grounded){
			doJump = false;
			falling = true;
		}
		// landed is true for exactly one call after touching ground; leaving the ground clears
		// landCount.
		if(grounded && landCount < 1){
			landed = true;
			landCount++;
		}else{
			landed = false;
		}

		if(vel.y > 0 || vel.y < 0){
			pos.y += vel.y * t + 0.5 * g * t * t;
		}
		vel.y += g * t;
	}

	public void move(float delta){
		// Velocity is applied per call without delta and damped first; after release from 2.1 the
		// steps are 1.26, 0.756, 0.4536 and 0.272, then speed snaps to 0. vel.y is added here too.
		vel.x *= damp;
		pos.add(vel);
		if(Math.abs(vel.x) < 0.4){
			vel.x = 0;
		}
	}

	public Sprite getSprite(){
		if (ready && !walking){
			currentFrame.setRegion(atlas.findRegion("walker"));
		} else if(inactive && down){
			currentFrame.setRegion(atlas.findRegion("walker_rise1"));
		}
		// Later checks win: the fall frame beats the jump frame, which beats the idle frame.
		if(vel.y > 0){
			currentFrame.setRegion(jumpTexture);
		}
		
		if(falling){
			currentFrame.setRegion(fallTexture);
		}
		currentFrame.setSize(width, height);
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}

	public Rectangle getBounds(){
		// The hitbox skips the leftmost unit of the 4-wide sprite.
		bounds.set(pos.x + 1, pos.y, width - 1, height);
		return bounds;	
	}
	
	public Rectangle getEntryBounds(){
		// The entry zone is a 1-unit strip two units in from the left edge.
		entryBounds.set(pos.x + 2, pos.y, 1, height);
		return entryBounds;
	}
	
	public Array<BabyWorm> getBabyWormsTargetList(){
		return babyWormsTargetList;
	}
}

/*
 * Player for a flying mode: holding the up key or touching the screen adds upward speed, a
 * constant downward acceleration of 100 pulls it back, and the sprite picks its frame from the up
 * flag set by doInput. The jet sprite runs its own two-frame looping animation.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AudioController;

public class SpacePlayer{
	
	public Vector2 pos, vel;
	Vector2 acc;
	Rectangle bounds;
	TextureRegion upRegion, downRegion;
	TextureAtlas atlas;
	Sprite currentFrame;
	
	public boolean up;
	
	Animation<TextureRegion> jetAnimation;
	TextureRegion[] jetFrames;
	Sprite jetSprite;
	float jetSoundTime;

	
	float stateTime;
	
	public boolean dead, goodToGo;
	
	public SpacePlayer(TextureAtlas atlas){
		this.atlas = atlas;
		
		upRegion = new TextureRegion(atlas.findRegion("spacep_down"));
		downRegion = new TextureRegion(atlas.findRegion("spacep_up"));
		currentFrame = new Sprite();
		
		pos = new Vector2(30, 100);
		vel = new Vector2();
		acc = new Vector2(0, -100);
		
		bounds = new Rectangle();
		
		
		setJetAnimation();
	}
	
	public void setJetAnimation(){
		int rows, columns;
		float frameDuration;
		jetSprite = new Sprite();
		rows = 2;
		columns = 1;
		jetFrames = new TextureRegion[rows * columns];
		frameDuration = 0.1f;
		
		for(int i = 0; i < 2; i++){
			jetFrames[i] = atlas.findRegion("jet" + (i+1));
		}
		
		jetAnimation = new Animation(frameDuration, jetFrames);
	}
	
	/**
	 * Advances its own animation clock and places the jet at the given point, not at the player's
	 * position.
	 */
	public Sprite getJetSprite(float delta, Vector2 pos){
		stateTime += delta;
		TextureRegion frame = jetAnimation.getKeyFrame(stateTime, true);
		jetSprite.setRegion(frame);
		jetSprite.setSize(6, 6);
		jetSprite.setPosition(pos.x, pos.y);
		return jetSprite;
	}
	
	public void doInput(){	
		if(Gdx.input.isKeyPressed(Keys.DPAD_UP) || Gdx.input.isTouched()){
			// Adds 8 per call while below 100, so speed can reach 107; from 96 it goes to 104.
			if(vel.y < 100)
				vel.y += 8;
			up = true;
			jetSoundTime += Gdx.graphics.getDeltaTime();
		}
		else{
			up = false;
		}
		// The jet sound repeats once more than 0.075 seconds of held input have built up.
		if(jetSoundTime > 0.075f && up){
			AudioController.playJet();
			jetSoundTime = 0;
		}
	}
	
	public void moveSpacePlayer(float delta){
		// Fall speed is capped before gravity is added, so it can end a frame slightly past -70,
		// for example -71.6 with delta 0.016.
		if(vel.y < -70)
			vel.y = -70;
		vel.add(acc.x * delta, acc.y * delta);
		pos.add(vel.x * delta, vel.y * delta);
	}
	
	public Sprite getSpacePlayerSprite(){
		if(up){
			currentFrame.setRegion(upRegion);
		}else{
			currentFrame.setRegion(downRegion);
		}
		
		currentFrame.setSize(16, 16);
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}
	
	public Rectangle getBounds(){
		bounds.set(pos.x, pos.y, 16, 16);	
		return bounds;
	}
}

/*
 * Base for animated enemies: it holds position, velocity, bounds and a sprite, and builds frames
 * from atlas regions named by name plus a frame number. Subclasses supply movement, sprite and
 * bounds.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public abstract class Enemy {
	boolean looping = true;	
	boolean walking, shooting, dead;
	
	String name;
	int frames;
	float dt;
	float stateTime;
	
	TextureAtlas atlas;	
	TextureRegion frame;
	TextureRegion[] keyFrames;
	Animation<TextureRegion> anim;
	
	Sprite currentFrame;
	
	public Vector2 pos, vel;
	
	Rectangle bounds;
	
	public Enemy(TextureAtlas atlas, Vector2 pos, Vector2 vel, String name, int frames, float dt){		
		// Every Enemy draws from the level's shared atlas, which its owner disposes.
		this.atlas = atlas;
		
		currentFrame = new Sprite();
		bounds = new Rectangle();		
		
		this.name = name;
		this.frames = frames;
		
		this.pos = pos;
		this.vel = vel;
		
		this.dt = dt;
	}
	
	/**
	 * Each call rebuilds keyFrames and the Animation, fills the entries with regions name1 to
	 * nameN, and takes the frame at the accumulated stateTime, looping by default.
	 */
	public void doAnimation(float delta){
		keyFrames = new TextureRegion[frames];
		anim = new Animation(dt, keyFrames);
		
		stateTime += delta;
		
		for(int i = 0; i < frames; i++){
			keyFrames[i] = atlas.findRegion(name + (i+1));
		}
		
		frame = anim.getKeyFrame(stateTime, looping);
		currentFrame.setRegion(frame);
	}
	
	public abstract void doMove(float delta);
	public abstract Sprite getSprite();
	public abstract Rectangle getBounds();
}

/*
 * Handles a checkpoint with a fixed 1.125-unit square hitbox. It shows a disabled frame until
 * outside code sets activated. The first checkContact after that plays a sound, restarts the
 * animation and latches ready, so this happens only once.
 */
package dynamic_objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;
import tools.AudioController;

public class Checkpoint extends AnimationClass {
	
	public Vector2 pos;
	public boolean activated,ready;
	Rectangle bounds;
	private TextureRegion disabled;
	
	public Checkpoint(TextureAtlas atlas, Vector2 pos, int frames, String name, float dt) {
		super(atlas,frames,name,dt);
		this.pos=pos;
		looping=false;
		normal=true;
		// Built once from pos, so later changes to pos do not move the hitbox.
		bounds=new Rectangle(pos.x,pos.y,1.125f,1.125f);
		disabled=new TextureRegion(atlas.findRegion("check1"));
	}

	public void checkContact() {
		if(activated && !ready){
			AudioController.playCheckpoint();
			stateTime=0;
			ready=true;
		}
	}
	public Sprite getCheckSprite() {
		// Once activated, the region is no longer reset here and the sprite shows whatever frame
		// currentFrame holds.
		if(!activated)	currentFrame.setRegion(disabled);
		currentFrame.setSize(1.125f,1.125f);
		currentFrame.setPosition(pos.x, pos.y);
		return currentFrame;
	}
	public Rectangle getBounds() {
		return bounds;
	}
}

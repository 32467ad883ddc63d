/*
 * A stationary 2x2 gift target blinks at random intervals and flashes a hit frame when struck.
 * checkHealth consumes the external hit flag, and getChargerGiftSprite chooses the frame.
 */
package actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import tools.AnimationClass;

public class ChargerGift extends AnimationClass{

		Rectangle bounds;
		public Vector2 pos;
		int blinkCount, hitCount;
		int health = 3;
		public boolean hit, dead;
		boolean canAnimate = true;
		boolean startHit;
		int rand = 250;
		
		public ChargerGift(TextureAtlas atlas, Vector2 pPos,
			int frameRows, String name, float frameDuration) {
			super(atlas, frameRows, name, frameDuration);
			pos = new Vector2(pPos.x,pPos.y);
			bounds = new Rectangle(pos.x,pos.y,2,2);
			looping = false;
			
		}
		
		public void checkHealth(){
			if(hit){
				startHit = true;
				health--;
				hit = false;
			}
			
			// With health starting at 3 and the test being below zero, the fourth hit kills it.
			if(health < 0){
				dead = true;
			}
		}
		
		public Sprite getChargerGiftSprite(){
			
			// restart the blink animation after a random delay
			if(blinkCount < rand){
				blinkCount++;
			} else {
				// The next pause is 151 to 400 calls, and resetting stateTime replays the
				// non-looping blink.
				rand = (int) (150 + (Math.random()*250 + 1));
				stateTime = 0;
				blinkCount = 0;
			}
			
			// Between blinks the finished animation is replaced by the resting frame.
			if(anim.isAnimationFinished(stateTime)){
				currentFrame.setRegion(atlas.findRegion("gift1"));
			}
			
			// The hit frame holds for 7 calls.
			if(startHit && hitCount < 7){
					currentFrame.setRegion(atlas.findRegion("gifthit"));
					hitCount++;
			} else {
				startHit = false;
				hitCount = 0;
			}
			currentFrame.setSize(2f, 2f);
			currentFrame.setPosition(pos.x,pos.y);
			
			return currentFrame;
		}
		
		public Rectangle getBounds(){
			bounds.set(pos.x,pos.y,2,2);
			
			return bounds;
		}

}

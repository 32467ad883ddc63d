package tools;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * One layer of a ParallaxBackground: its picture, how much of the background's scrolling it
 * follows (1 = all of it) and where it starts.
 */
public class ParallaxLayer {
	TextureRegion region;
	Vector2 parallaxRatio;
	Vector2 startPosition;

	public ParallaxLayer(TextureRegion region, Vector2 parallaxRatio, Vector2 startPosition){
		this.region = region;
		this.parallaxRatio = parallaxRatio;
		this.startPosition = startPosition;
	}
}

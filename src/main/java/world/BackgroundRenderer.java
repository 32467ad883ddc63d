/*
 * Wraps a one-layer ParallaxBackground built from the atlas region "bgs". The batch is handed to
 * it, and each drawBackground call renders it advanced by the latest frame time.
 */
package world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

import tools.ParallaxBackground;
import tools.ParallaxLayer;

public class BackgroundRenderer {

	ParallaxBackground rbg;
	TextureAtlas atlas;
	OrthographicCamera cam;
	SpriteBatch batch;
	
	public BackgroundRenderer(TextureAtlas atlas,OrthographicCamera cam,SpriteBatch batch){
		this.atlas = atlas;
		this.cam = cam;
		this.batch = batch;
		setBackground();
	}
	
	public void setBackground(){
		ParallaxLayer[] layers = new ParallaxLayer[1];
		layers[0] = new ParallaxLayer(atlas.findRegion("bgs"), new Vector2(1, 1), new Vector2(0, 500));
		rbg = new ParallaxBackground(layers, batch, 480f, 320f, new Vector2(150, 0));
	}

	public void drawBackground(){
			// Passes the real frame delta, so the background moves at a pace tied to frame time,
			// not a fixed step.
			rbg.render(Gdx.graphics.getDeltaTime());
	}
	
	
	
}

package tools;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * Scrolls its layers across a fixed width x height view at speed units per second. Layers are drawn
 * in array order, back to front, each repeated sideways and moved by its share of the scrolling.
 * render begins and ends the batch itself, with its own projection.
 */
public class ParallaxBackground {
	ParallaxLayer[] layers;
	SpriteBatch batch;
	OrthographicCamera camera;
	Vector2 speed;
	Vector2 scroll = new Vector2();
	float width, height;

	public ParallaxBackground(ParallaxLayer[] layers, SpriteBatch batch, float width, float height, Vector2 speed){
		this.layers = layers;
		this.batch = batch;
		this.width = width;
		this.height = height;
		this.speed = speed;
		camera = new OrthographicCamera();
		camera.setToOrtho(false, width, height);
	}

	public void render(float delta){
		scroll.add(speed.x * delta, speed.y * delta);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		for(ParallaxLayer layer : layers){
			float regionWidth = layer.region.getRegionWidth();
			float x = (layer.startPosition.x - scroll.x * layer.parallaxRatio.x) % regionWidth;
			if(x > 0)
				x -= regionWidth;
			float y = layer.startPosition.y - scroll.y * layer.parallaxRatio.y;
			for(; x < width; x += regionWidth)
				batch.draw(layer.region, x, y);
		}
		batch.end();
	}
}

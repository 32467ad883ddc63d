/*
 * Stores the game, the given asset manager wrapper and a screen id when it is built. While it is
 * shown, render only clears the colour buffer to white, and the other Screen callbacks do nothing.
 */
package screens;

import com.cybemex.astroquest.AstroQuest;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import tools.AssetManagerClass;

public class LoadingScreen implements Screen {
	AssetManager manager;
	TextureAtlas atlas;
	Image backgroundImage;
	Stage stage;
	AstroQuest game;
	AssetManagerClass assetManager;
	int screenId;
	Sound jumpSound;
	boolean atlasLoaded;
	public LoadingScreen(AstroQuest g, AssetManagerClass am, int screenId) {
		// assign the passed asset manager instance to the variable, assetManager
		game = g;
		assetManager = am;
		this.screenId = screenId;
	}
	
	@Override
	public void show() {
	}

	@Override
	public void render(float delta) {
		// glClearColor is called after glClear, so the white set here takes effect from the next
		// frame's clear, and the first frame uses whatever clear colour was already set.
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glClearColor(1, 1, 1, 1);
	}

	@Override
	public void resize(int width, int height) { 
	}

	@Override
	public void hide() { 
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	
}

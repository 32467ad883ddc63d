/*
 * Acts as the libGDX Game entry point. The constructor stores the platform's GoogleInterface in a
 * static field, and create builds PlayerStats, then opens a BlackScreen set to lead to the splash
 * screen.
 */
package com.cybemex.astroquest;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;

import screens.BlackScreen;
import screens.GameScreen;
import screens.LoadingScreen;
import screens.MenuScreen;
import screens.SplashScreen;
import screens.WorldSelectScreen;

import tools.AssetManagerClass;
import tools.PlayerStats;

public class AstroQuest extends Game {
	static final int LOADING_SCREEN = 0;
	static final int SPLASH_SCREEN = 1;
	static final int MENU_SCREEN = 2;

	/**
	 * Static, so code without a reference to this game can still reach the purchase and ad calls.
	 */
	public static GoogleInterface gInterface;

	LoadingScreen loadingScreen;
	SplashScreen splashScreen;
	MenuScreen menuScreen;
	WorldSelectScreen worldSelectScreen;
	GameScreen gameScreen;
	BlackScreen blackScreen;
	static PlayerStats stats;

	public AssetManagerClass assetManager;

	TextureAtlas atlas;

	public AstroQuest(GoogleInterface g) {
		gInterface = g;
	}

	@Override
	public void create () {

		stats = new PlayerStats();

		setScreen(new BlackScreen(this, new Stage(), BlackScreen.SPLASH_SCREEN));

	}

	@Override
	public void dispose() {
		super.dispose();

	}
}

/*
 * Lists the login, purchase and ad calls that a platform supplies to the game.
 */
package com.cybemex.astroquest;

public interface GoogleInterface {
	void Login();
	void buyNoAds();
	void buy2k();
	void buy5k();
	void buy10k();
	void showAd();
	void loadAd();
}

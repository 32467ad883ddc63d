/*
 * Implements GoogleInterface by handing the purchase and ad calls to the AndroidLauncher passed to
 * the constructor, so shared game code reaches Android billing and ads without Android types;
 * Login does nothing.
 */
package com.cybemex.astroquest;

public class AndroidGoogleAdapter implements GoogleInterface {
    AndroidLauncher context;

    public AndroidGoogleAdapter(AndroidLauncher c) {
        context = c;
    }

    @Override
    public void Login() {

    }

    @Override
    public void buyNoAds() {
        context.buyNoAds();
    }

    @Override
    public void buy2k() {
        context.buy2k();
    }

    @Override
    public void buy5k() {
        context.buy5k();
    }

    @Override
    public void buy10k() {
        context.buy10k();
    }

    @Override
    public void showAd() {
        context.showAd();
    }

    @Override
    public void loadAd() {
        context.loadAd();
    }
}

/*
 * Drives the shop and coin shop with taps in the 480x320 layout. It swaps the launcher's billing
 * helper and interstitial for the doubles below, to check that purchases pay out only through the
 * paid store and that ads stop once they are removed.
 */
package com.cybemex.astroquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import screens.CoinsShop;
import screens.Play;
import screens.ShopScreen;
import tools.PlayerStats;
import trivialdrivesample.util.IabHelper;
import trivialdrivesample.util.IabResult;
import trivialdrivesample.util.Purchase;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /** The store as it answers once the player has paid. */
    static class PaidStore extends IabHelper {
        PaidStore(Context context) {
            super(context, "");
        }

        @Override
        public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
            // Answers every purchase at once, with no store UI, using response 0 and a Purchase
            // for the sku asked for.
            listener.onIabPurchaseFinished(new IabResult(0, "paid"), new Purchase(sku));
        }
    }

    /**
     * Counts calls but still passes each one on to the real ad.
     */
    static class CountedAd extends InterstitialAd {
        int loads, shows;

        CountedAd(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            loads++;
            super.loadAd(request);
        }

        @Override
        public void show() {
            shows++;
            super.show();
        }
    }

    @Test
    public void coinPacksAndRemoveAdsPayOnlyWhenTheStoreHasBeenPaid() {
        Play play = new Play();
        AndroidLauncher launcher = play.device.activity;
        PlayerStats.prefs.putInteger("coins", 100);
        PlayerStats.prefs.flush();
        play.tap(240, 175);
        play.device.until(ShopScreen.class, 3);
        play.device.seconds(0.6f);
        // With the default helper, the remove-ads button at this spot leaves the flag false.
        play.tap(93, 160);
        assertFalse(AndroidLauncher.isNoAds);
        play.tap(239, 160);
        play.device.until(CoinsShop.class, 3);
        play.device.seconds(0.6f);
        // The three coin packs sit at x 93, 239 and 395; with the unpaid store none of them adds
        // coins.
        play.tap(93, 160);
        play.tap(239, 160);
        play.tap(395, 160);
        assertEquals(100, PlayerStats.prefs.getInteger("coins"));

        // Only from here on do purchase taps get a paid answer.
        launcher.mHelper = new PaidStore(launcher);
        play.tap(93, 160);
        play.tap(239, 160);
        play.tap(395, 160);
        // The three packs together add 17000 coins to the 100 saved ones.
        assertEquals(17100, PlayerStats.prefs.getInteger("coins"));

        play.device.key(KeyEvent.KEYCODE_BACK);
        play.device.until(ShopScreen.class, 3);
        play.device.seconds(0.6f);
        play.tap(93, 160);
        assertTrue(AndroidLauncher.isNoAds);
        CountedAd ad = new CountedAd(launcher);
        // Swapped in after ads are removed, so any load or show in the level would count.
        launcher.mInterstitial = ad;
        play.device.key(KeyEvent.KEYCODE_BACK);
        play.menu();
        play.level(1, 1);
        assertEquals(0, ad.loads + ad.shows);
    }

    @Test
    public void enteringALevelLoadsAndShowsAnInterstitial() {
        Play play = new Play();
        AndroidLauncher launcher = play.device.activity;
        CountedAd ad = new CountedAd(launcher);
        launcher.mInterstitial = ad;
        play.level(1, 1);
        assertTrue(ad.loads >= 2);
        assertEquals(2, ad.shows);
    }
}

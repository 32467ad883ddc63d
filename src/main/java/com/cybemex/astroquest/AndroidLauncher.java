/*
 * Runs the game on Android and connects it to Google Play in-app billing and interstitial ads.
 * onCreate builds the interstitial, starts IabHelper setup, and gives the game an
 * AndroidGoogleAdapter that calls back into the buy and ad methods here. A successful setup
 * queries the inventory. Purchases and owned coin packs go to consumeAsync, and the consume
 * listener adds coins to PlayerStats.prefs. The static isNoAds flag, set from the inventory or a
 * purchase, gates both loading and showing ads.
 */
package com.cybemex.astroquest;

import android.content.Intent;
import android.os.Bundle;

import com.cybemex.astroquest.android.R;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import tools.PlayerStats;

import trivialdrivesample.util.IabHelper;
import trivialdrivesample.util.IabResult;
import trivialdrivesample.util.Inventory;
import trivialdrivesample.util.Purchase;

public class AndroidLauncher extends AndroidApplication {
	IabHelper mHelper;
	/**
	 * Product IDs compared with Purchase.getSku(); remove_ads is kept as owned, while the three
	 * coin SKUs are consumed so they can be credited.
	 */
	static final String SKU_REMOVE_ADS = "remove_ads";
	static final String SKU_2K = "2k_coins";
	static final String SKU_5K = "5k_coins";
	static final String SKU_10K = "10k_coins";
	/**
	 * Starts false, so ads load until the inventory query or a purchase finds remove_ads.
	 */
	public static boolean isNoAds = false;
	/**
	 * Cached coin count; each listener re-reads it from PlayerStats.prefs first, so a credit adds
	 * to the stored value rather than a stale one.
	 */
	int currentCoins;

	InterstitialAd mInterstitial;
	AdRequest adRequest;
	/**
	 * Request code given to launchPurchaseFlow; IabHelper matches it when onActivityResult
	 * forwards the purchase screen's result.
	 */
	static final int RC_REQUEST = 10001;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("hello world");

		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getResources().getString(R.string.ad_unit_id));

		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				System.out.println("ad loaded");
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				System.out.println("ad failed to load");
				super.onAdFailedToLoad(errorCode);
			}
		});

		String base64EncodedPublicKey;
		base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		mHelper = new IabHelper(this, base64EncodedPublicKey);
		mHelper.enableDebugLogging(true);
		// Setup is asynchronous, so the game below starts before billing is ready; the inventory
		// query starts only after setup succeeds.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					System.out.println("There was a problem with setup of mHelper");
					return;
				}
				if (mHelper == null) return;

				System.out.println("mHelper setup complete!");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// gAdapter comes from a field initializer, so it already exists here and becomes the
		// game's GoogleInterface.
		initialize(new AstroQuest(gAdapter), config);
		currentCoins = PlayerStats.prefs.getInteger("coins");
		System.out.println("current coins: "+currentCoins);
	}

	/**
	 * Restores state from owned items: isNoAds follows remove_ads, then at most one coin pack is
	 * consumed per query, checked in the order 2k, 5k, 10k. For example, if both 2k and 10k are
	 * owned, only 2k is consumed in this pass.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			System.out.println("query finished");
			if (mHelper == null) return;

			if (result.isFailure()) {
				System.out.println("Failed to query inventory: "+result);
				return;
			} else {
				System.out.println("Query inventory was successful.");
				Purchase premiumPurchase = inventory.getPurchase(SKU_REMOVE_ADS);
				// Overwrites any earlier value, so a null result turns ads back on.
				isNoAds = (premiumPurchase != null);

				System.out.println("User is " + (isNoAds ? "NO ADS" : "HAS ADS"));

				//check for 2k
				Purchase tokensPurchase = inventory.getPurchase(SKU_2K);
				if(tokensPurchase != null) {
					System.out.println("We have 2k coins. Consuming it.");
					mHelper.consumeAsync(inventory.getPurchase(SKU_2K), mConsumeFinishedListener);
					return;
				}

				//check for 5k
				tokensPurchase = inventory.getPurchase(SKU_5K);
				if(tokensPurchase != null) {
					System.out.println("We have 5k coins. Consuming it.");
					mHelper.consumeAsync(inventory.getPurchase(SKU_5K), mConsumeFinishedListener);
					return;
				}

				//check for 10k
				tokensPurchase = inventory.getPurchase(SKU_10K);
				if(tokensPurchase != null) {
					System.out.println("We have 10k coins. Consuming it.");
					mHelper.consumeAsync(inventory.getPurchase(SKU_10K), mConsumeFinishedListener);
					return;
				}
			}

		}
	};

	/**
	 * Runs when the purchase screen returns. remove_ads takes effect at once. A coin SKU is not
	 * credited here; it goes to consumeAsync, and coins are added only when the consumption
	 * succeeds.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			System.out.println("Purchase finished: " + result + ", purchase: " + purchase);
			currentCoins = PlayerStats.prefs.getInteger("coins");

			if (mHelper == null) return;

			if (result.isFailure()) {
				System.out.println("Error purchasing: " + result);
				return;
			} else {

				if(purchase.getSku().equals(SKU_REMOVE_ADS)) {
					isNoAds = true;
					System.out.println("Purchase is no ads");
				}

				if(purchase.getSku().equals(SKU_2K)) {
					System.out.println("Purchase is 2k. Starting 2k consumption.");
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
				if(purchase.getSku().equals(SKU_5K)) {
					System.out.println("Purchase is 5k. Starting 5k consumption.");
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}
				if(purchase.getSku().equals(SKU_10K)) {
					System.out.println("Purchase is 10k. Starting 10k consumption.");
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				}

				System.out.println("Purchase successful.");
			}
		}
	};

	/**
	 * Credits coins only for a successful consume. It reads the stored count, adds the pack size,
	 * flushes, and reads the count again. For example, 300 coins plus a consumed 5k pack stores
	 * 5300. A failed consume adds nothing.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
			new IabHelper.OnConsumeFinishedListener() {
				public void onConsumeFinished(Purchase purchase, IabResult result) {
					System.out.println("Consumption finished. Purchase: " + purchase + ", result: " + result);
					currentCoins = PlayerStats.prefs.getInteger("coins");

					if (mHelper == null) return;

					if(purchase.getSku().equals(SKU_2K)) {
						if (result.isSuccess()) {
							PlayerStats.prefs.putInteger("coins", currentCoins + 2000);
							PlayerStats.prefs.flush();
							currentCoins = PlayerStats.prefs.getInteger("coins");
							System.out.println("Consumption successful 2K. Provisioning.");
						}
						else {
							System.out.println("Error while consuming: " + result);
						}
					}

					if(purchase.getSku().equals(SKU_5K)) {
						if (result.isSuccess()) {
							PlayerStats.prefs.putInteger("coins", currentCoins + 5000);
							PlayerStats.prefs.flush();
							currentCoins = PlayerStats.prefs.getInteger("coins");
							System.out.println("Consumption successful 2K. Provisioning.");
						}
						else {
							System.out.println("Error while consuming: " + result);
						}
					}

					if(purchase.getSku().equals(SKU_10K)) {
						if (result.isSuccess()) {
							PlayerStats.prefs.putInteger("coins", currentCoins + 10000);
							PlayerStats.prefs.flush();
							currentCoins = PlayerStats.prefs.getInteger("coins");
							System.out.println("Consumption successful 2K. Provisioning.");
						}
						else {
							System.out.println("Error while consuming: " + result);
						}
					}
				}
			};

	/**
	 * Field initializers run before onCreate, so this exists when the game is initialized.
	 */
	AndroidGoogleAdapter gAdapter = new AndroidGoogleAdapter(this);

	/**
	 * The outcome arrives in mPurchaseFinishedListener after onActivityResult passes the result to
	 * IabHelper.
	 */
	public void buyNoAds() {
		System.out.println("removing ads...");
		mHelper.launchPurchaseFlow(this, SKU_REMOVE_ADS, RC_REQUEST,
				mPurchaseFinishedListener, "");
	}

	public void buy2k() {
		mHelper.launchPurchaseFlow(this, SKU_2K, RC_REQUEST,
				mPurchaseFinishedListener, "");
	}

	public void buy5k() {
		mHelper.launchPurchaseFlow(this, SKU_5K, RC_REQUEST,
				mPurchaseFinishedListener, "");
	}

	public void buy10k() {
		mHelper.launchPurchaseFlow(this, SKU_10K, RC_REQUEST,
				mPurchaseFinishedListener, "");
	}

	/**
	 * The request is posted with runOnUiThread because the game calls this from its own thread;
	 * nothing is requested while isNoAds is set.
	 */
	public void loadAd() {
		if(!isNoAds) {
			System.out.println("load ad");
			runOnUiThread(new Runnable() {
				public void run() {

					mInterstitial.loadAd(new AdRequest.Builder().build());

				}
			});
		}
	}

	/**
	 * Shows only an interstitial that has finished loading, so loadAd must run first; otherwise
	 * the call does nothing.
	 */
	public void showAd() {
		if(!isNoAds) {
			runOnUiThread(new Runnable() {
				public void run() {
					System.out.println("show loaded ad");
					if(mInterstitial.isLoaded()) {
						mInterstitial.show();
					}
				}
			});
		}
	}

	/**
	 * handleActivityResult returns true for results that belong to the purchase flow; only other
	 * results reach the default handling.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Pass on the activity result to the helper for handling
		if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}

// Stand-in for the ad SDK's class of the same name, which no registry here serves: only what the app uses.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Told when an interstitial has loaded or failed to load. */
public abstract class InterstitialAdLoadCallback
{
	public void onAdLoaded(InterstitialAd interstitialAd)
	{
	}

	public void onAdFailedToLoad(LoadAdError loadAdError)
	{
	}
}

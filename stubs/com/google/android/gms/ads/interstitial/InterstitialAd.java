// Stand-in for the ad SDK's interstitial, which no registry here serves: a load answers on the main
// thread with a new ad; showing one reports it shown, logs it under the tag "InterstitialAd", and then,
// posted to the main thread, reports it dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd
{
	private final String adUnitId;
	private FullScreenContentCallback callback = new FullScreenContentCallback() {};

	private InterstitialAd(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	/**
	 * Always answers loaded, never onAdFailedToLoad, unlike the SDK, whose loads can fail.
	 */
	public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback)
	{
		new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new InterstitialAd(adUnitId)));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback)
	{
		this.callback = callback;
	}

	public void show(Activity activity)
	{
		Log.i("InterstitialAd", "shown " + adUnitId);
		callback.onAdShowedFullScreenContent();
		new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
	}
}

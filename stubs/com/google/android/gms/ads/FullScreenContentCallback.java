// Stand-in for the ad SDK's class of the same name, which no registry here serves: only what the app uses.
package com.google.android.gms.ads;

/** Told when a full-screen ad is shown, dismissed or fails to show. */
public abstract class FullScreenContentCallback
{
	public void onAdDismissedFullScreenContent()
	{
	}

	public void onAdFailedToShowFullScreenContent(AdError adError)
	{
	}

	public void onAdShowedFullScreenContent()
	{
	}
}

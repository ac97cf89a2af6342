// Stand-in for the ad SDK's class of the same name, which no registry here serves: only what the app uses.
package com.google.android.gms.ads;

/** A request for one ad. */
public class AdRequest
{
	private AdRequest()
	{
	}

	public static class Builder
	{
		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}

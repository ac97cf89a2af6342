// Stand-in for the ad SDK's class of the same name, which no registry here serves: only what the app uses.
package com.google.android.gms.ads;

/** Why an ad could not be loaded. */
public class LoadAdError extends AdError
{
}

// Stand-in for the ad SDK's class of the same name, which no registry here serves: only what the app uses.
package com.google.android.gms.ads;

/** Why a full-screen ad could not be shown. */
public class AdError
{
}

package com.quavavo.firecrackersoundbuttons;

/**
 * Implemented by the activity that hosts DrawView; DrawView asks it on every frame to show its banner.
 */
interface MyAdListener
{
	/**
	 * Must tolerate repeated calls, since it is asked on every frame.
	 */
	void showBannerAd();
}

/*
 * Builds the launcher screen in code: DrawView fills a FrameLayout, and a banner AdView sits over
 * its bottom centre. The banner stays GONE until showBannerAd first runs, and that call sends one
 * ad request and reveals it.
 */
package com.quavavo.firecrackersoundbuttons;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The launcher activity: DrawView fills the screen, with the banner ad along the bottom.
 */
public class MainActivity extends Activity implements MyAdListener
{
	private AdView adView;
	/**
	 * Set once the banner has been requested, so later showBannerAd calls, which can come every
	 * frame, send no new request.
	 */
	private boolean bannerLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		FrameLayout layout = new FrameLayout(this);
		layout.addView(new DrawView(this));

		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/WWWWWWWWWW");
		adView.setVisibility(View.GONE);
		// Added after DrawView, so it is drawn on top of it.
		layout.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		setContentView(layout);
	}

	@Override
	public void showBannerAd()
	{
		if(!bannerLoaded){
			adView.loadAd(new AdRequest.Builder().build());
			adView.setVisibility(View.VISIBLE);
			bannerLoaded = true;
		}
	}
}

// Stand-in for the ad SDK's banner view, which no registry here serves: once an ad is loaded it shows
// a plain labelled bar of the banner's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class AdView extends View
{
	private AdSize adSize = AdSize.BANNER;
	private boolean loaded = false;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context)
	{
		super(context);
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	/**
	 * Marks the ad loaded at once; the SDK's AdView loads asynchronously over the network.
	 */
	public void loadAd(AdRequest adRequest)
	{
		loaded = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		if(!loaded) return;
		canvas.drawColor(Color.rgb(250, 250, 250));
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(getHeight() / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("Ad", getWidth() / 2f, getHeight() * 0.68f, paint);
	}
}

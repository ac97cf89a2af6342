package com.quavavo.firecrackersoundbuttons;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Plays the phone's part for MainActivity under Robolectric, which draws nothing by itself: starts the
 * activity as the launcher would and draws its first frame; a frame draws the window into a bitmap of its
 * size and then lets 16 ms pass on the main looper; touches are passed on to the window.
 */
class Host
{
	ActivityController<MainActivity> controller;
	MainActivity activity;
	Bitmap screen;
	private float lastX, lastY;

	void start()
	{
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		View decor = activity.getWindow().getDecorView();
		// Sized from the decor after setup() has laid it out; each restart makes a new bitmap.
		screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		frames(1);
	}

	void restart()
	{
		// Full teardown, then a fresh activity as on relaunch; saved preferences carry over.
		controller.pause().stop().destroy();
		start();
	}

	void frames(int count)
	{
		for(int i = 0; i < count; i++){
			// Cleared first so pixels from an earlier frame cannot satisfy a check.
			screen.eraseColor(0);
			activity.getWindow().getDecorView().draw(new Canvas(screen));
			// Advances the clock 16 ms, about one 60 Hz frame, running posted callbacks such as ad
			// dismissals.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}

	void tap(float x, float y)
	{
		down(x, y);
		up();
	}

	void down(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	void up()
	{
		// Lifts at the last touch position, so a lone up releases where down pressed.
		touch(MotionEvent.ACTION_UP, lastX, lastY);
	}

	private void touch(int action, float x, float y)
	{
		lastX = x;
		lastY = y;
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same instant; the final 0 is the meta state.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	void installFacebook(int versionCode, boolean enabled)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = "com.facebook.katana";
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		info.applicationInfo.enabled = enabled;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	DrawView view()
	{
		// Relies on MainActivity adding DrawView first and the banner second.
		return (DrawView) content().getChildAt(0);
	}

	AdView banner()
	{
		return (AdView) content().getChildAt(1);
	}

	private ViewGroup content()
	{
		ViewGroup root = activity.findViewById(android.R.id.content);
		// Child 0 of the content frame is the FrameLayout passed to setContentView.
		return (ViewGroup) root.getChildAt(0);
	}
}

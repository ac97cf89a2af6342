/*
 * Runs one scripted session and reports on it. After the start and after every step from -Dsteps
 * it draws the frame count, and then report reads what happened since the last report through
 * Robolectric shadows. Sounds, vibration and started links are cleared as they are read, but
 * interstitial log lines only grow, so shownAds keeps the last count.
 */
package com.quavavo.firecrackersoundbuttons;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: runs the app on a 600 x 1067 screen and takes the steps given in -Dsteps
 * ("X,Y", "down:X,Y", "up", "restart", "wait:N", "facebook:VERSION", "facebook:off"). After each step
 * it draws -Dframes frames (30 by default), saves the screen in target/screens and prints what came out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	private final Host host = new Host();
	/**
	 * Interstitial log count seen by the previous report.
	 */
	private int shownAds = 0;

	@Test
	public void run() throws Exception
	{
		String steps = System.getProperty("steps", "").trim();
		int frames = Integer.parseInt(System.getProperty("frames", "30"));
		new File("target/screens").mkdirs();

		host.start();
		host.frames(frames);
		report(0, "start");

		int n = 1;
		// An empty string would split into one empty step, so no steps are run in that case.
		for(String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")){
			if(step.equals("up")){
				host.up();
			}else if(step.equals("restart")){
				host.restart();
			}else if(step.startsWith("wait:")){
				host.frames(Integer.parseInt(step.substring(5)));
			}else if(step.equals("facebook:off")){
				host.installFacebook(0, false);
			}else if(step.startsWith("facebook:")){
				host.installFacebook(Integer.parseInt(step.substring(9)), true);
			}else{
				// Any other step is a point: down:300,533 only presses at 300,533, while 300,533
				// presses and then releases at the same point.
				String[] xy = step.replace("down:", "").split(",");
				host.down(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				if(!step.startsWith("down:")) host.up();
			}
			host.frames(frames);
			report(n++, step);
		}
	}

	private void report(int n, String step) throws Exception
	{
		DrawView view = host.view();
		String shows = view.action == 0 ? "menu" : "sound screen " + view.screen;

		List<String> sounds = new ArrayList<>();
		ShadowSoundPool soundPool = shadowOf(view.soundPool);
		for(Field field : R.raw.class.getFields()){
			// Each raw resource field is looked up by its id and adds its name once per playback,
			// so a sound played twice is listed twice.
			for(int i = soundPool.getResourcePlaybacks(field.getInt(null)).size(); i > 0; i--) sounds.add(field.getName());
		}
		soundPool.clearPlayed();

		long vibration = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class)).getMilliseconds();
		ShadowVibrator.reset();

		List<String> links = new ArrayList<>();
		// Drains every started activity, so each link is printed once.
		for(Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ){
			links.add(String.valueOf(intent.getData()));
		}

		int ads = ShadowLog.getLogsForTag("InterstitialAd").size();
		// Shown means at least one new log line since the last report.
		boolean adShown = ads > shownAds;
		shownAds = ads;

		try(FileOutputStream out = new FileOutputStream("target/screens/step-" + n + ".png")){
			host.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("step " + n + " " + step + ": " + shows
				+ " | sounds: " + (sounds.isEmpty() ? "none" : String.join(" ", sounds))
				+ " | vibration: " + (vibration > 0 ? vibration + " ms" : "none")
				+ " | links: " + (links.isEmpty() ? "none" : String.join(" ", links))
				+ " | interstitial: " + (adShown ? "shown" : "no")
				+ " | banner: " + (host.banner().isShown() ? "shown" : "hidden"));
	}
}

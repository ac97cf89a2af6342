/*
 * Checks the app end to end through Host, which gives each test a fresh start. Taps go to fixed
 * points on the screen. Results are read back through Robolectric shadows: SoundPool playbacks,
 * the next started activity, default SharedPreferences, vibration time, and screen pixels compared
 * with pixels of the drawable resources. Many effects appear only once Host.frames runs the main
 * looper, so some asserts come straight after a tap and others after a frame. restart closes and
 * reopens the activity, which shows what is kept between opens.
 */
package com.quavavo.firecrackersoundbuttons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVibrator;

/** One test for each thing the app does, through MainActivity on a 600 x 1067 screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest
{
	private static final String GROUP = "https://www.facebook.com/groups/000000000000000";
	private final Host host = new Host();

	@Before
	public void start()
	{
		host.start();
	}

	private int played(int sound)
	{
		return shadowOf(host.view().soundPool).getResourcePlaybacks(sound).size();
	}

	private String link()
	{
		// Each call takes one started activity off the queue and gives null once none is left.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : intent.getDataString();
	}

	private SharedPreferences preferences()
	{
		return PreferenceManager.getDefaultSharedPreferences(host.activity);
	}

	private long vibration()
	{
		return shadowOf(host.activity.getSystemService(Vibrator.class)).getMilliseconds();
	}

	private int drawable(int id, int x, int y)
	{
		// Decodes the resource at its own size, so a match holds only where the drawn screen pixel
		// equals the source pixel read here.
		return BitmapFactory.decodeResource(host.activity.getResources(), id).getPixel(x, y);
	}

	/** Taps start with no interstitial loaded, so the sound screens show at once. */
	private void enterSoundScreens()
	{
		DrawView.mInterstitialAd = null;
		host.tap(300, 533);
		host.frames(3);
	}

	@Test
	public void startShowsMenuFromResourcesCountsOpenOnceAndShowsBanner()
	{
		host.frames(5);
		assertEquals(0, host.view().action);
		assertEquals(drawable(R.drawable.fon1, 0, 0), host.screen.getPixel(300, 800));
		assertEquals(drawable(R.drawable.button_start, 20, 50), host.screen.getPixel(105, 533));
		assertEquals(drawable(R.drawable.fb, 64, 10), host.screen.getPixel(535, 136));
		assertTrue(host.banner().isShown());
		// OPENVAL counts starts: 1 after the first, 2 after a restart.
		assertEquals(1, preferences().getInt("OPENVAL", 0));
		host.restart();
		host.frames(2);
		assertEquals(2, preferences().getInt("OPENVAL", 0));
	}

	@Test
	public void startButtonSwitchesWhenAdIsDismissedOrAtOnceWithoutAd()
	{
		host.tap(300, 533);
		// Still the menu, since the interstitial reports dismissal through a message posted to the
		// main looper, which runs only when a frame idles it.
		assertEquals(0, host.view().action);
		host.frames(1);
		assertEquals(1, host.view().action);
		assertEquals(1, played(R.raw.click));

		host.restart();
		enterSoundScreens();
		assertEquals(1, host.view().action);
		assertEquals(1, played(R.raw.click));
		assertEquals(0, played(R.raw.sound1_1));
	}

	@Test
	public void privacyButtonOpensPrivacyPage()
	{
		host.tap(64, 64);
		assertEquals("https://policy.example/privacy", link());
	}

	/** Taps a toggle twice within its debounce: the first tap turns it off, the second does not flip it back. */
	private void turnOffWithTwoTaps(int x, String key, int offIcon)
	{
		host.frames(25);
		// The second tap comes in the same frame as the first, inside the debounce, so it leaves
		// the toggle off.
		host.tap(x, 64);
		host.tap(x, 64);
		host.frames(1);
		assertFalse(preferences().getBoolean(key, true));
		assertEquals(drawable(offIcon, 64, 10), host.screen.getPixel(x, 26));
	}

	@Test
	public void soundToggleIsDebouncedSavedKeptAndSilencesTheBigButton()
	{
		turnOffWithTwoTaps(535, "MUSIC", R.drawable.sound_off);

		host.restart();
		assertEquals(drawable(R.drawable.sound_off, 64, 10), host.screen.getPixel(535, 26));
		enterSoundScreens();
		host.down(300, 400);
		host.frames(1);
		host.up();
		// With sound off, holding the big button for a frame plays neither its sound nor a click.
		assertEquals(0, played(R.raw.sound1_1) + played(R.raw.click));

		host.tap(540, 60);
		host.frames(25);
		host.tap(535, 64);
		host.frames(1);
		assertTrue(preferences().getBoolean("MUSIC", false));
		// One click only: nothing clicked while sound was off, so this click is the toggle turning
		// on.
		assertEquals(1, played(R.raw.click));
		assertEquals(drawable(R.drawable.sound_on, 64, 10), host.screen.getPixel(535, 26));
	}

	@Test
	public void vibrateToggleIsSavedKeptAndStopsVibration()
	{
		turnOffWithTwoTaps(425, "VIBRATE", R.drawable.vibrate_off);

		host.restart();
		enterSoundScreens();
		host.down(300, 400);
		host.frames(3);
		assertEquals(0, vibration());
		// Held for three frames, the sound still plays twice while vibration stays at zero.
		assertEquals(2, played(R.raw.sound1_1));
	}

	@Test
	public void rateButtonShowsFromFourthOpenAndFallsBackToWebStore()
	{
		// Two restarts bring the open count to 3, where 535,174 still opens the group; after the
		// fourth open the like icon appears there instead and the group moves to 535,284.
		for(int open = 2; open <= 3; open++){
			host.restart();
		}
		host.tap(535, 174);
		assertEquals(GROUP, link());

		host.restart();
		assertEquals(drawable(R.drawable.like, 64, 10), host.screen.getPixel(535, 136));
		host.tap(535, 174);
		assertEquals("market://details?id=com.quavavo.firecrackersoundbuttons", link());
		host.tap(535, 284);
		assertEquals(GROUP, link());

		String web = "https://play.google.com/store/apps/details?id=com.quavavo.firecrackersoundbuttons";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(host.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checks on, only intents with a registered resolve info start; the market
		// link has none, so the tap opens the web store page that the browser resolves.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		host.tap(535, 174);
		assertEquals(web, link());
	}

	@Test
	public void groupButtonOpensFacebookAppByVersionOrBrowser()
	{
		host.tap(535, 174);
		assertEquals(GROUP, link());
		host.installFacebook(3002850, false);
		host.tap(535, 174);
		assertEquals(GROUP, link());
		host.installFacebook(3002849, true);
		host.tap(535, 174);
		assertEquals("fb://page/000000000000000", link());
		host.installFacebook(3002850, true);
		host.tap(535, 174);
		assertEquals("fb://facewebmodal/f?href=" + GROUP, link());
	}

	@Test
	public void bigButtonPlaysOwnSoundShowsPressedPictureAndVibratesOncePerPress()
	{
		enterSoundScreens();
		host.tap(570, 533);
		// Right arrow to screen 2; a three-frame hold then plays sound2_1 twice and vibrates 60 ms
		// once.
		host.frames(3);
		host.down(300, 400);
		host.frames(3);
		assertEquals(2, played(R.raw.sound2_1));
		assertEquals(0, played(R.raw.sound1_1));
		assertEquals(drawable(R.drawable.bell2_1, 120, 120), host.screen.getPixel(300, 300));
		assertEquals(60, vibration());
		ShadowVibrator.reset();
		host.frames(3);
		assertEquals(0, vibration());

		host.up();
		host.frames(1);
		assertEquals(drawable(R.drawable.bell2_0, 120, 120), host.screen.getPixel(300, 300));
	}

	@Test
	public void arrowsWrapAndTheFifthSwitchWaitsForTheSecondInterstitial()
	{
		enterSoundScreens();
		// Left arrow wraps from 1 to 34. A right tap with no frame in between is ignored and plays
		// no click, so the three clicks are start, left and the later right.
		host.tap(30, 533);
		assertEquals(34, host.view().screen);
		host.tap(570, 533);
		assertEquals(34, host.view().screen);
		host.frames(3);
		host.tap(570, 533);
		assertEquals(1, host.view().screen);
		assertEquals(3, played(R.raw.click));
		host.frames(1);
		int background = host.screen.getPixel(5, 5);
		assertTrue(background == drawable(R.drawable.fon2, 0, 0) || background == drawable(R.drawable.fon3, 0, 0)
				|| background == drawable(R.drawable.fon4, 0, 0));

		// Two more switches reach screen 3, making four; the fifth holds there until frames pass,
		// and the sixth then switches at once.
		for(int i = 0; i < 2; i++){
			host.frames(3);
			host.tap(570, 533);
		}
		assertEquals(3, host.view().screen);
		host.frames(3);
		host.tap(570, 533);
		assertEquals(3, host.view().screen);
		host.frames(3);
		assertEquals(4, host.view().screen);
		host.tap(570, 533);
		assertEquals(5, host.view().screen);
	}

	@Test
	public void exitReturnsToMenuThroughTheInterstitialOrAtOnce()
	{
		host.tap(300, 533);
		host.frames(3);
		host.tap(540, 60);
		// Entered with an interstitial loaded, exit waits a frame; after enterSoundScreens it
		// returns at once, and the four clicks are two starts and two exits.
		assertEquals(1, host.view().action);
		host.frames(1);
		assertEquals(0, host.view().action);

		enterSoundScreens();
		host.tap(540, 60);
		assertEquals(0, host.view().action);
		assertEquals(4, played(R.raw.click));
	}
}

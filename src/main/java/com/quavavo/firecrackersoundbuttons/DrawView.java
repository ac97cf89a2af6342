/*
 * A full-screen custom view that runs a sound board with two states: a menu (action 0) with a
 * start button and sound and vibration toggles, and a game state (action 1) that shows one of 34
 * button pictures, plays its sound while pressed, and pages left or right with wraparound. onDraw
 * paints the current state, decodes and scales bitmaps on first need, then posts a short runnable
 * that invalidates again and advances several tick counters. onTouchEvent reads those counters to
 * debounce taps and sets the state fields that the next draw reads. Two interstitial ads are
 * loaded up front: dismissing the first flips between menu and game, and dismissing the second,
 * shown after a random number of page switches, performs the pending page step. Sound, vibration
 * and an open counter persist in default shared preferences.
 */
package com.quavavo.firecrackersoundbuttons;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Random;

class DrawView extends View
{
	/**
	 * Per-screen picture pairs for screens 1 to 34: the _0 bitmap is drawn while the button is
	 * idle and the _1 bitmap while it is pressed. They are decoded only for the current screen and
	 * released by buttonsRecycle once the user has moved away.
	 */
	Bitmap 
	bitmap_bell1_0, bitmap_bell1_1,
	bitmap_bell2_0, bitmap_bell2_1,
	bitmap_bell3_0, bitmap_bell3_1,
	bitmap_bell4_0, bitmap_bell4_1,
	bitmap_bell5_0, bitmap_bell5_1,
	bitmap_bell6_0, bitmap_bell6_1,
	bitmap_bell7_0, bitmap_bell7_1,
	bitmap_bell8_0, bitmap_bell8_1,
	bitmap_bell9_0, bitmap_bell9_1,
	bitmap_bell10_0, bitmap_bell10_1,
	bitmap_bell11_0, bitmap_bell11_1,
	bitmap_bell12_0, bitmap_bell12_1,
	bitmap_bell13_0, bitmap_bell13_1,
	bitmap_bell14_0, bitmap_bell14_1,
	bitmap_bell15_0, bitmap_bell15_1,
	bitmap_bell16_0, bitmap_bell16_1,
	bitmap_bell17_0, bitmap_bell17_1,
	bitmap_bell18_0, bitmap_bell18_1,
	bitmap_bell19_0, bitmap_bell19_1,
	bitmap_bell20_0, bitmap_bell20_1,
	bitmap_bell21_0, bitmap_bell21_1,
	bitmap_bell22_0, bitmap_bell22_1,
	bitmap_bell23_0, bitmap_bell23_1,
	bitmap_bell24_0, bitmap_bell24_1,
	bitmap_bell25_0, bitmap_bell25_1,
	bitmap_bell26_0, bitmap_bell26_1,
	bitmap_bell27_0, bitmap_bell27_1,
	bitmap_bell28_0, bitmap_bell28_1,
	bitmap_bell29_0, bitmap_bell29_1,
	bitmap_bell30_0, bitmap_bell30_1,
	bitmap_bell31_0, bitmap_bell31_1,
	bitmap_bell32_0, bitmap_bell32_1,
	bitmap_bell33_0, bitmap_bell33_1,
	bitmap_bell34_0, bitmap_bell34_1;

	Bitmap[] bitmap_bell1 = new Bitmap [16];
			Bitmap[] bitmap_bell2 = new Bitmap [16];

	/**
	 * Menu and game chrome, decoded once and scaled to the canvas; bitmap_bell holds the
	 * full-canvas copy of the current frame that is drawn each pass.
	 */
	Bitmap bitmap_fon, bitmap_exit, bitmap_start, bitmap_fb, bitmap_like, bitmap_fon1, bitmap_fon2, bitmap_fon3,
	bitmap_vibrate_on, bitmap_vibrate_off, bitmap_sound_on, bitmap_sound_off, bitmap_left, bitmap_right,
	bitmap_bell, bitmap_policy;
	
	SharedPreferences preferences;
	
	public static final float DRAW_X = 600;
    /**
     * Reference height for the pressable band of the button picture: touches between 270 and 735
     * in these units count, rescaled by canvY / DRAW_Y.
     */
    public static final float DRAW_Y = 1067;

	/**
	 * menuLoaded and gameLoaded are set once for the life of the view. screenLoaded is cleared on
	 * every page step, ad dismissal and finger lift so the next draw re-checks whether the current
	 * screen's pictures need decoding.
	 */
	boolean 
	menuLoaded = false,
	gameLoaded = false,
	screenLoaded = false;

	/**
	 * action is 0 for the menu and 1 for the game. screen runs 1 to 34 and indexes isTool and
	 * sound1 as screen-1. lastscreen is the screen left on the latest arrow tap, so its bitmaps
	 * can be recycled once the new screen is loaded.
	 */
	int toolIndex = 1, action = 0, screen = 1, lastscreen = 1;

	/**
	 * isNewScreen marks that a screen was just decoded and the previous one may be freed. right
	 * records the direction of the pending page step for the second ad's dismiss handler.
	 * randomFon false forces a fresh background pick. isVibrate limits vibration to one pulse per
	 * press.
	 */
	boolean	isNewScreen = false,
	right = false,
	actionFrom = false,
	randomFon = false,
	firstEntry = true,
	isLikeVisible = false,
	isVibrate = false;

	/**
	 * buttonR is the side length of the square menu icons; it is derived from the canvas size on
	 * every draw.
	 */
	float touchX, touchY, buttonR;
	

	/**
	 * 34 flags, one per screen at index screen-1. A flag is true while that screen's bitmap pair
	 * is decoded, which stops the draw from decoding it again.
	 */
	boolean isTool[] = {false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false, 
		false, false, false, false, false, false, false, false,
		false, false, false, false, false, false, false, false,
		false, false}; 

	int MAX_TOUCHPOINTS = 1;
	boolean isPressed = false;

	/**
	 * Background choice from 1 to 3, re-rolled whenever randomFon is cleared.
	 */
	int fon_scr;

	/**
	 * Canvas size from the latest draw; touch hit tests use these values, so they are 0 until the
	 * first onDraw has run.
	 */
	float canvX, canvY; 
	float x, y;

	/**
	 * Tick counters advanced by speedHandler in the redraw runnable, so they count posted ticks
	 * rather than real milliseconds. musicHandler debounces taps, and timeFromStart keeps the tap
	 * that opens the game from also pressing the button.
	 */
	private int speedHandler = 2, musicHandler = 0;
	private int elapsedTime = 0;
	private int allPlayedTime = 0;
	private int timeFromStart = 0,
			actionTime = 100;

	/**
	 * Static, so both references are shared by every instance. Each is set asynchronously when its
	 * load completes and set to null again once it is shown or fails; a null value makes taps take
	 * the no-ad path.
	 */
	public static InterstitialAd mInterstitialAd;
	public static InterstitialAd mInterstitialAd2;
	
	private boolean isAds = true;
	/**
	 * adsCount counts arrow taps since the last page-switch ad, and the second ad is shown once it
	 * reaches adsA. adsA starts at 5 and is re-rolled to 2..4 after each dismissal, which clears
	 * isAds.
	 */
	private int ads = 0, adsA = 5, adsCount = 0;

	StringBuilder stringBuilder;

	boolean kosanie = false;
	boolean isAction = false;
	
	Paint paint;
	SoundPool soundPool;
	
	/**
	 * SoundPool sample ids, where index screen-1 holds the sound for that screen; all 34 are
	 * filled in the constructor.
	 */
	int[] sound1 = {0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0, 
		0, 0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0, 0,
		0, 0};
	
	/**
	 * soundStop keeps the stream id returned by the latest button play so that lifting the finger
	 * can stop it.
	 */
	public int sound_click, soundStop;
	
	final String appPackageName = "com.quavavo.firecrackersoundbuttons";
	
	/**
	 * music and vibrate mirror the MUSIC and VIBRATE preferences, which default to true. openVal
	 * is the persisted open count that unlocks the like button.
	 */
	private boolean music, vibrate;
	private int openVal;
	private final MyAdListener myAdListener;

	private Vibrator vibrator;

	/**
	 * Reads the saved settings, loads every sound and starts both ad loads. The activity passed in
	 * must implement MyAdListener, or the cast below throws ClassCastException.
	 */
	public DrawView(Activity activity)
	{ 
		super(activity);

		preferences = PreferenceManager.getDefaultSharedPreferences(this.getContext());
		music = preferences.getBoolean("MUSIC", true);
		vibrate = preferences.getBoolean("VIBRATE", true);
		openVal = preferences.getInt("OPENVAL", 0);

		// The same activity receives showBannerAd calls on every draw.
		myAdListener = (MyAdListener) activity;

		vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);

		paint = new Paint();
		
		// The pool plays at most one stream at a time (first argument 1) on the music stream;
		// loads run asynchronously and return sample ids at once.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Sound resources follow the screen numbering, with soundN_1 stored at index N-1, matching
		// sound1[screen-1] in onTouchEvent.
		sound1[0] = soundPool.load(getContext(), R.raw.sound1_1, 1);
		sound1[1] = soundPool.load(getContext(), R.raw.sound2_1, 1);
		sound1[2] = soundPool.load(getContext(), R.raw.sound3_1, 1);
		sound1[3] = soundPool.load(getContext(), R.raw.sound4_1, 1);
		sound1[4] = soundPool.load(getContext(), R.raw.sound5_1, 1);
		sound1[5] = soundPool.load(getContext(), R.raw.sound6_1, 1);
		sound1[6] = soundPool.load(getContext(), R.raw.sound7_1, 1);
		sound1[7] = soundPool.load(getContext(), R.raw.sound8_1, 1);
		sound1[8] = soundPool.load(getContext(), R.raw.sound9_1, 1);
		sound1[9] = soundPool.load(getContext(), R.raw.sound10_1, 1);
		sound1[10] = soundPool.load(getContext(), R.raw.sound11_1, 1);
		sound1[11] = soundPool.load(getContext(), R.raw.sound12_1, 1);
		sound1[12] = soundPool.load(getContext(), R.raw.sound13_1, 1);
		sound1[13] = soundPool.load(getContext(), R.raw.sound14_1, 1);
		sound1[14] = soundPool.load(getContext(), R.raw.sound15_1, 1);
		sound1[15] = soundPool.load(getContext(), R.raw.sound16_1, 1);
		sound1[16] = soundPool.load(getContext(), R.raw.sound17_1, 1);
		sound1[17] = soundPool.load(getContext(), R.raw.sound18_1, 1);
		sound1[18] = soundPool.load(getContext(), R.raw.sound19_1, 1);
		sound1[19] = soundPool.load(getContext(), R.raw.sound20_1, 1);
		sound1[20] = soundPool.load(getContext(), R.raw.sound21_1, 1);
		sound1[21] = soundPool.load(getContext(), R.raw.sound22_1, 1);
		sound1[22] = soundPool.load(getContext(), R.raw.sound23_1, 1);
		sound1[23] = soundPool.load(getContext(), R.raw.sound24_1, 1);
		sound1[24] = soundPool.load(getContext(), R.raw.sound25_1, 1);
		sound1[25] = soundPool.load(getContext(), R.raw.sound26_1, 1);
		sound1[26] = soundPool.load(getContext(), R.raw.sound27_1, 1);
		sound1[27] = soundPool.load(getContext(), R.raw.sound28_1, 1);
		sound1[28] = soundPool.load(getContext(), R.raw.sound29_1, 1);
		sound1[29] = soundPool.load(getContext(), R.raw.sound30_1, 1);
		sound1[30] = soundPool.load(getContext(), R.raw.sound31_1, 1);
		sound1[31] = soundPool.load(getContext(), R.raw.sound32_1, 1);
		sound1[32] = soundPool.load(getContext(), R.raw.sound33_1, 1);
		sound1[33] = soundPool.load(getContext(), R.raw.sound34_1, 1);
		
		sound_click = soundPool.load(getContext(), R.raw.click, 1);

		// Both interstitials start loading at construction, so an ad may be ready by the first
		// start tap or page switch.
		requestNewInterstitial();
		requestNewInterstitial2();
		
	}
	
	  /**
	   * Loads the interstitial shown between the menu and the game, in both directions. Its
	   * dismiss callback flips action and reloads, so the next transition can show a fresh ad.
	   */
	  public void requestNewInterstitial() {
			AdRequest adRequest = new AdRequest.Builder().build();

			InterstitialAd.load(getContext(),"ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY", adRequest,
			            new InterstitialAdLoadCallback() {
			                @Override
			                public void onAdLoaded(InterstitialAd interstitialAd) {
			                    // The mInterstitialAd reference will be null until
			                    // an ad is loaded.
			                    mInterstitialAd = interstitialAd;

			                    // The callback performs the menu or game switch that the tap
			                    // deferred: the start and exit taps only show the ad and leave
			                    // action unchanged.
			                    mInterstitialAd.setFullScreenContentCallback(
			                            new FullScreenContentCallback() {
			                                // A dismissal from the menu (0) enters the game (1),
			                                // and one from the game returns to the menu, because
			                                // the same ad serves both directions.
			                                @Override
			                                public void onAdDismissedFullScreenContent() {
					                            // Called when fullscreen content is dismissed.
					                            if(action == 0) {
					                            	action = 1;
					                            	}else{
					                            action = 0;
					                            }
			                            		
					                            	if(music){
			                            		soundPool.play(sound_click, 1, 1, 1, 0, 1);
			                            		}
					                            
			                            		// Makes the next draw re-check the current screen's
			                            		// bitmaps after the state change.
			                            		screenLoaded = false;

					                            // Make sure to set your reference to null so you don't
					                            // show it a second time.
					                            mInterstitialAd = null;
					                            // Starts the next load right away; until it
					                            // finishes, taps find mInterstitialAd null and
					                            // switch state directly.
					                            requestNewInterstitial();

			                                }

			                                @Override
			                                public void onAdFailedToShowFullScreenContent(AdError adError) {
			                                    // Called when fullscreen content failed to show.
			                                    // Make sure to set your reference to null so you don't
			                                    // show it a second time.
			                                    mInterstitialAd = null;
			                                    // The tap then goes on as on dismiss, which also loads a new ad.
			                                    onAdDismissedFullScreenContent();
			                                }

			                                @Override
			                                public void onAdShowedFullScreenContent() {
			                                    // Called when fullscreen content is shown.

			                                }
			                            });

			                }

			                // With the reference null, start and exit taps switch state without an
			                // ad.
			                @Override
			                public void onAdFailedToLoad(LoadAdError loadAdError) {
			                    // Handle the error
			                    mInterstitialAd = null;
			                }
			            });
	  }
	  
	  /**
	   * Loads the interstitial shown on page switches. Its dismiss callback carries out the left
	   * or right step that the arrow tap deferred, using the right flag set before show.
	   */
	  public void requestNewInterstitial2() {
		  AdRequest adRequest = new AdRequest.Builder().build();

		  InterstitialAd.load(getContext(),"ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ", adRequest,
		            new InterstitialAdLoadCallback() {
		                @Override
		                public void onAdLoaded(InterstitialAd interstitialAd) {
		                    // The mInterstitialAd reference will be null until
		                    // an ad is loaded.
		                    mInterstitialAd2 = interstitialAd;

		                    mInterstitialAd2.setFullScreenContentCallback(
		                            new FullScreenContentCallback() {
		                                @Override
		                                public void onAdDismissedFullScreenContent() {
				                            // Called when fullscreen content is dismissed.
				                            // Make sure to set your reference to null so you don't
				                            // show it a second time.
				                            mInterstitialAd2 = null;

							            	// Wraps around at the ends: stepping left from 1 gives
							            	// 34, and stepping right from 34 gives 1.
							            	if(!right){
							            	if (screen == 1){
												screen = 34;
											}else{
												screen = screen - 1;
											}
										} else {
											if (screen == 34) {
												screen = 1;
											} else {
												screen = screen + 1;
											}
										}


				                            if(music){
				                            	soundPool.play(sound_click, 1, 1, 1, 0, 1);
				                            }
				                            
				                            // Clearing isAds makes the next game draw roll a new
				                            // adsA, and resetting adsCount restarts the count
				                            // toward the next ad.
				                            screenLoaded = false;
													isAds = false;
										actionFrom = false;
										adsCount = 0;

				                            requestNewInterstitial2();

		                                } 

		                                @Override
		                                public void onAdFailedToShowFullScreenContent(AdError adError) {
		                                    // Called when fullscreen content failed to show.
		                                    // Make sure to set your reference to null so you don't
		                                    // show it a second time.
		                                    mInterstitialAd2 = null;
		                                    // The screen then switches as on dismiss, which also loads a new ad.
		                                    onAdDismissedFullScreenContent();
		                                }

		                                @Override
		                                public void onAdShowedFullScreenContent() {
		                                    // Called when fullscreen content is shown.

		                                }
		                            });

		                }

		                // With no loaded ad, arrow taps step pages directly and adsCount keeps
		                // growing, so the ad is shown on the first tap after a load succeeds.
		                @Override
		                public void onAdFailedToLoad(LoadAdError loadAdError) {
		                    // Handle the error
		                    mInterstitialAd2 = null;
		                }
		            });
	  }


	/**
	 * Redraws the menu or the game, decoding bitmaps on first need, then schedules the next
	 * redraw. Every pass posts another delayed invalidate, which keeps the view redrawing and the
	 * tick counters advancing.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		Random random = new Random();
		
		// This local Paint shadows the field and is used only for the white fill in the game
		// state.
		Paint paint = new Paint();
		
		stringBuilder = new StringBuilder();
		
		canvX = canvas.getWidth();
		canvY = canvas.getHeight();

		// Example with a 1080x1920 canvas: the start button is 1080-135-135 = 810 wide and 270
		// tall, so its top is 960-135 = 825; buttonR is 825/5 = 165.
		buttonR = canvY / 2 - (canvX - canvX/8 - canvX/8)/6;
		buttonR = buttonR / 5;
		
		// Counts one open per view instance and saves it at once with apply, so the count survives
		// the process being killed.
		if(firstEntry){
			openVal++;
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
			
			
			editor.putInt("OPENVAL", openVal);
			editor.apply();
			firstEntry = false;
		}
		
		// The like button appears from the fourth saved open onward.
		if(openVal >= 4){
			isLikeVisible = true;
		}
		
		

		// The banner is requested on every draw in either state.
		if(action == 0){
			myAdListener.showBannerAd();

		}

		if(action == 1) {
			myAdListener.showBannerAd();
		}
		if(action == 0){
			// Bitmaps are scaled to sizes derived from the first menu draw's canvas, and later
			// size changes don't rescale them.
			if(!menuLoaded){
				bitmap_fon = BitmapFactory.decodeResource(getResources(), R.drawable.fon1);
				bitmap_sound_on = BitmapFactory.decodeResource(getResources(), R.drawable.sound_on);
				bitmap_sound_off = BitmapFactory.decodeResource(getResources(), R.drawable.sound_off);
				bitmap_vibrate_on = BitmapFactory.decodeResource(getResources(), R.drawable.vibrate_on);
				bitmap_vibrate_off = BitmapFactory.decodeResource(getResources(), R.drawable.vibrate_off);
				bitmap_start = BitmapFactory.decodeResource(getResources(), R.drawable.button_start);
				bitmap_fb = BitmapFactory.decodeResource(getResources(), R.drawable.fb);
				bitmap_like = BitmapFactory.decodeResource(getResources(), R.drawable.like);
				bitmap_policy = BitmapFactory.decodeResource(getResources(), R.drawable.policy);

				bitmap_sound_on = Bitmap.createScaledBitmap(bitmap_sound_on, (int) buttonR, (int) buttonR, true);
				bitmap_sound_off = Bitmap.createScaledBitmap(bitmap_sound_off, (int) buttonR, (int) buttonR, true);
				bitmap_vibrate_on = Bitmap.createScaledBitmap(bitmap_vibrate_on, (int) buttonR, (int) buttonR, true);
				bitmap_vibrate_off = Bitmap.createScaledBitmap(bitmap_vibrate_off, (int) buttonR, (int) buttonR, true);
				// The start button spans the canvas width minus an eighth on each side and is one
				// third as tall as it is wide, e.g. 810x270 on a 1080-wide canvas.
				bitmap_start = Bitmap.createScaledBitmap(bitmap_start, (int) (canvX-canvX/8-canvX/8), (int) (canvX-canvX/8-canvX/8)/3, true);
				bitmap_fb = Bitmap.createScaledBitmap(bitmap_fb, (int) buttonR, (int) buttonR, true);
				bitmap_like = Bitmap.createScaledBitmap(bitmap_like, (int) buttonR, (int) buttonR, true);
				bitmap_policy = Bitmap.createScaledBitmap(bitmap_policy, (int) buttonR, (int) buttonR, true);

				bitmap_fon = Bitmap.createScaledBitmap(bitmap_fon, (int) canvX, (int) canvY, true);

				menuLoaded = true;
			}
			canvas.drawBitmap(bitmap_fon, 0, 0, null);
			// Centred vertically: its top sits half its height (width/6) above the middle, which
			// matches the band tested in onTouchEvent.
			canvas.drawBitmap(bitmap_start, canvX/8, canvY/2-(canvX-canvX/8-canvX/8)/6, null);
			canvas.drawBitmap(bitmap_policy, buttonR/5, buttonR/5, null);

			// The icons sit in a top-right row with a gap of buttonR/5: sound at x = canvX -
			// 1.2*buttonR, e.g. 882 for buttonR 165, and vibration one slot further left at 684.
			if(music)
				canvas.drawBitmap(bitmap_sound_on, canvX - buttonR - buttonR/5, buttonR/5, null);
			if(!music)
				canvas.drawBitmap(bitmap_sound_off, canvX - buttonR - buttonR/5, buttonR/5, null);
			if(vibrate)
				canvas.drawBitmap(bitmap_vibrate_on, canvX - buttonR - buttonR/5 - buttonR - buttonR/5, buttonR/5, null);
			if(!vibrate)
				canvas.drawBitmap(bitmap_vibrate_off, canvX - buttonR - buttonR/5 - buttonR - buttonR/5, buttonR/5, null);

				// With the like button visible, the group button moves down one slot to leave room
				// for it; the touch tests use the same two layouts.
				if(isLikeVisible) {
					canvas.drawBitmap(bitmap_like, canvX - buttonR - buttonR / 5, buttonR / 5 + buttonR + buttonR / 5, null);
					canvas.drawBitmap(bitmap_fb, canvX - buttonR - buttonR / 5, buttonR / 5 + buttonR + buttonR / 5 + buttonR + buttonR / 5, null);
				}else{
					canvas.drawBitmap(bitmap_fb, canvX - buttonR - buttonR / 5, buttonR / 5 + buttonR + buttonR / 5, null);
				}
		}


		if(action == 1){

			// Runs once per view: it decodes the arrows, exit and the three backgrounds and clears
			// every screen flag, so the first screen is decoded fresh.
			if(!gameLoaded)
			{
				bitmap_left = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left);
				bitmap_right = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
				bitmap_exit = BitmapFactory.decodeResource(getResources(), R.drawable.exit);
				bitmap_fon1 = BitmapFactory.decodeResource(getResources(), R.drawable.fon2);
				bitmap_fon2 = BitmapFactory.decodeResource(getResources(), R.drawable.fon3);
				bitmap_fon3 = BitmapFactory.decodeResource(getResources(), R.drawable.fon4);

				// Arrows are canvX/16 wide and canvX/8 tall (67x135 on a 1080-wide canvas); exit
				// is a canvX/6 square.
				bitmap_left = Bitmap.createScaledBitmap(bitmap_left, (int)(canvX/16), (int)(canvX/8), true);
				bitmap_right = Bitmap.createScaledBitmap(bitmap_right, (int)(canvX/16), (int)(canvX/8), true);
				bitmap_exit = Bitmap.createScaledBitmap(bitmap_exit, (int)canvX/6, (int)canvX/6, true);

				bitmap_fon1 = Bitmap.createScaledBitmap(bitmap_fon1, (int) canvX, (int) canvY, true);
				bitmap_fon2 = Bitmap.createScaledBitmap(bitmap_fon2, (int) canvX, (int) canvY, true);
				bitmap_fon3 = Bitmap.createScaledBitmap(bitmap_fon3, (int) canvX, (int) canvY, true);

				// toolIndex serves as the loop counter here and ends at 34.
				for(toolIndex = 0; toolIndex <= 33; toolIndex++){
					isTool[toolIndex] = false;
				}

				gameLoaded = true;
				isNewScreen = false;
			}


			// Decodes the current screen's pair only if its flag is clear. A screen already
			// decoded just resets elapsedTime, which is what happens on finger lift.
			if(!screenLoaded)
			{
				if(!isTool[screen-1])
				{
					if (screen ==1)
					{
						bitmap_bell1_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell1_0);
						bitmap_bell1_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell1_1);
					}

					if (screen ==2)
					{
						bitmap_bell2_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell2_0);
						bitmap_bell2_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell2_1);
					}

					if (screen ==3)
					{
						bitmap_bell3_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell3_0);
						bitmap_bell3_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell3_1);
					}

					if (screen ==4)
					{
						bitmap_bell4_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell4_0);
						bitmap_bell4_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell4_1);
					}

					if (screen ==5)
					{
						bitmap_bell5_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell5_0);
						bitmap_bell5_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell5_1);
					}

					if (screen ==6)
					{
						bitmap_bell6_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell6_0);
						bitmap_bell6_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell6_1);
					}

					if (screen ==7)
					{
						bitmap_bell7_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell7_0);
						bitmap_bell7_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell7_1);
					}

					if (screen ==8)
					{
						bitmap_bell8_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell8_0);
						bitmap_bell8_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell8_1);
					}

					if (screen ==9)
					{
						bitmap_bell9_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell9_0);
						bitmap_bell9_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell9_1);
					}

					
					if (screen ==10)
					{
						bitmap_bell10_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell10_0);
						bitmap_bell10_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell10_1);
					}

					if (screen ==11)
					{
						bitmap_bell11_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell11_0);
						bitmap_bell11_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell11_1);
					}

					if (screen ==12)
					{
						bitmap_bell12_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell12_0);
						bitmap_bell12_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell12_1);
					}

					if (screen ==13)
					{
						bitmap_bell13_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell13_0);
						bitmap_bell13_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell13_1);
					}

					if (screen ==14)
					{
						bitmap_bell14_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell14_0);
						bitmap_bell14_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell14_1);
					}

					if (screen ==15)
					{
						bitmap_bell15_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell15_0);
						bitmap_bell15_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell15_1);
					}

					if (screen ==16)
					{
						bitmap_bell16_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell16_0);
						bitmap_bell16_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell16_1);
					}

					if (screen ==17)
					{
						bitmap_bell17_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell17_0);
						bitmap_bell17_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell17_1);
					}
					
					if (screen ==18)
					{
						bitmap_bell18_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell18_0);
						bitmap_bell18_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell18_1);
					}

					if (screen ==19)
					{
						bitmap_bell19_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell19_0);
						bitmap_bell19_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell19_1);
					}

					if (screen ==20)
					{
						bitmap_bell20_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell20_0);
						bitmap_bell20_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell20_1);
					}

					if (screen ==21)
					{
						bitmap_bell21_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell21_0);
						bitmap_bell21_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell21_1);
					}

					if (screen ==22)
					{
						bitmap_bell22_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell22_0);
						bitmap_bell22_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell22_1);
					}

					if (screen ==23)
					{
						bitmap_bell23_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell23_0);
						bitmap_bell23_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell23_1);
					}

					if (screen ==24)
					{
						bitmap_bell24_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell24_0);
						bitmap_bell24_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell24_1);
					}

					if (screen ==25)
					{
						bitmap_bell25_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell25_0);
						bitmap_bell25_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell25_1);
					}
					
					if (screen ==26)
					{
						bitmap_bell26_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell26_0);
						bitmap_bell26_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell26_1);
					}

					if (screen ==27)
					{
						bitmap_bell27_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell27_0);
						bitmap_bell27_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell27_1);
					}

					if (screen ==28)
					{
						bitmap_bell28_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell28_0);
						bitmap_bell28_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell28_1);
					}

					if (screen ==29)
					{
						bitmap_bell29_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell29_0);
						bitmap_bell29_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell29_1);
					}

					if (screen ==30)
					{
						bitmap_bell30_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell30_0);
						bitmap_bell30_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell30_1);
					}

					if (screen ==31)
					{
						bitmap_bell31_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell31_0);
						bitmap_bell31_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell31_1);
					}

					if (screen ==32)
					{
						bitmap_bell32_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell32_0);
						bitmap_bell32_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell32_1);
					}

					if (screen ==33)
					{
						bitmap_bell33_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell33_0);
						bitmap_bell33_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell33_1);
					}

					if (screen ==34)
					{
						bitmap_bell34_0 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell34_0);
						bitmap_bell34_1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.bell34_1);
					}
					
					// Marks this screen as resident and flags that the previous screen may now be
					// freed further down.
					isTool[screen-1] = true;
					isNewScreen = true;

				}
				screenLoaded = true;

				elapsedTime = 0;

			}

			// Fills the canvas white first, so any area the background bitmap leaves uncovered
			// shows white.
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawPaint(paint);

			// Picks the idle frame for the current screen; the chosen bitmap is scaled to full
			// canvas further down.
			if(!isPressed)
			{
				if(screen == 1) bitmap_bell = bitmap_bell1_0;
				if(screen == 2) bitmap_bell = bitmap_bell2_0;
				if(screen == 3) bitmap_bell = bitmap_bell3_0;
				if(screen == 4) bitmap_bell = bitmap_bell4_0;
				if(screen == 5) bitmap_bell = bitmap_bell5_0;
				if(screen == 6) bitmap_bell = bitmap_bell6_0;
				if(screen == 7) bitmap_bell = bitmap_bell7_0;
				if(screen == 8) bitmap_bell = bitmap_bell8_0;
				if(screen == 9) bitmap_bell = bitmap_bell9_0;
				if(screen == 10) bitmap_bell = bitmap_bell10_0;
				if(screen == 11) bitmap_bell = bitmap_bell11_0;
				if(screen == 12) bitmap_bell = bitmap_bell12_0;
				if(screen == 13) bitmap_bell = bitmap_bell13_0;
				if(screen == 14) bitmap_bell = bitmap_bell14_0;
				if(screen == 15) bitmap_bell = bitmap_bell15_0;

				if(screen == 16) bitmap_bell = bitmap_bell16_0;
				if(screen == 17) bitmap_bell = bitmap_bell17_0;
				if(screen == 18) bitmap_bell = bitmap_bell18_0;
				if(screen == 19) bitmap_bell = bitmap_bell19_0;
				if(screen == 20) bitmap_bell = bitmap_bell20_0;
				if(screen == 21) bitmap_bell = bitmap_bell21_0;
				if(screen == 22) bitmap_bell = bitmap_bell22_0;
				if(screen == 23) bitmap_bell = bitmap_bell23_0;
				if(screen == 24) bitmap_bell = bitmap_bell24_0;
				if(screen == 25) bitmap_bell = bitmap_bell25_0;
				
				if(screen == 26) bitmap_bell = bitmap_bell26_0;
				if(screen == 27) bitmap_bell = bitmap_bell27_0;
				if(screen == 28) bitmap_bell = bitmap_bell28_0;
				if(screen == 29) bitmap_bell = bitmap_bell29_0;
				if(screen == 30) bitmap_bell = bitmap_bell30_0;
				if(screen == 31) bitmap_bell = bitmap_bell31_0;
				if(screen == 32) bitmap_bell = bitmap_bell32_0;
				if(screen == 33) bitmap_bell = bitmap_bell33_0;
				if(screen == 34) bitmap_bell = bitmap_bell34_0;

			}

			if(isPressed)
			{
				if(screen == 1) bitmap_bell = bitmap_bell1_1;
				if(screen == 2) bitmap_bell = bitmap_bell2_1;
				if(screen == 3) bitmap_bell = bitmap_bell3_1;
				if(screen == 4) bitmap_bell = bitmap_bell4_1;
				if(screen == 5) bitmap_bell = bitmap_bell5_1;
				if(screen == 6) bitmap_bell = bitmap_bell6_1;
				if(screen == 7) bitmap_bell = bitmap_bell7_1;
				if(screen == 8) bitmap_bell = bitmap_bell8_1;
				if(screen == 9) bitmap_bell = bitmap_bell9_1;
				if(screen == 10) bitmap_bell = bitmap_bell10_1;
				if(screen == 11) bitmap_bell = bitmap_bell11_1;
				if(screen == 12) bitmap_bell = bitmap_bell12_1;
				if(screen == 13) bitmap_bell = bitmap_bell13_1;
				if(screen == 14) bitmap_bell = bitmap_bell14_1;
				if(screen == 15) bitmap_bell = bitmap_bell15_1;

				if(screen == 16) bitmap_bell = bitmap_bell16_1;
				if(screen == 17) bitmap_bell = bitmap_bell17_1;
				if(screen == 18) bitmap_bell = bitmap_bell18_1;
				if(screen == 19) bitmap_bell = bitmap_bell19_1;
				if(screen == 20) bitmap_bell = bitmap_bell20_1;
				if(screen == 21) bitmap_bell = bitmap_bell21_1;
				if(screen == 22) bitmap_bell = bitmap_bell22_1;
				if(screen == 23) bitmap_bell = bitmap_bell23_1;
				if(screen == 24) bitmap_bell = bitmap_bell24_1;
				if(screen == 25) bitmap_bell = bitmap_bell25_1;
				
				if(screen == 26) bitmap_bell = bitmap_bell26_1;
				if(screen == 27) bitmap_bell = bitmap_bell27_1;
				if(screen == 28) bitmap_bell = bitmap_bell28_1;
				if(screen == 29) bitmap_bell = bitmap_bell29_1;
				if(screen == 30) bitmap_bell = bitmap_bell30_1;
				if(screen == 31) bitmap_bell = bitmap_bell31_1;
				if(screen == 32) bitmap_bell = bitmap_bell32_1;
				if(screen == 33) bitmap_bell = bitmap_bell33_1;
				if(screen == 34) bitmap_bell = bitmap_bell34_1;

				// isVibrate keeps this to one 60 ms pulse per press, even though the pressed
				// branch runs on every redraw; it is cleared on finger lift.
				if(vibrate) {

					if(!isVibrate)
					vibrator.vibrate(60);
					
					isVibrate = true;
				}
					
				
			}

			// Picks background 1, 2 or 3 at random once per entry or page step, then keeps it
			// until a tap clears randomFon.
			if (!randomFon)
			{
				fon_scr = random.nextInt(3) + 1;
				randomFon = true;
			}

			if (fon_scr == 1) { canvas.drawBitmap(bitmap_fon1, 0, 0, null); }
			if (fon_scr == 2) { canvas.drawBitmap(bitmap_fon2, 0, 0, null); }
			if (fon_scr == 3) { canvas.drawBitmap(bitmap_fon3, 0, 0, null); }

			// Frees the previous screen's pair only after the new screen has been decoded and the
			// bell frame chosen, and only if the previous one is still resident and differs from
			// the current screen.
			if(isNewScreen){
				if(lastscreen != screen && isTool[lastscreen-1]){
					buttonsRecycle();
					isNewScreen = false;
				}
			}
			// The per-screen fields keep the decoded originals; only bitmap_bell is replaced with
			// a canvas-sized copy on each pass.
			bitmap_bell = Bitmap.createScaledBitmap(bitmap_bell, (int)canvX, (int)canvY, true);

			canvas.drawBitmap(bitmap_bell, 0, 0, null);

			// Both arrows sit canvX/30 in from the edges and are centred vertically, with their
			// top canvX/16 above the middle.
			canvas.drawBitmap(bitmap_left, canvX/30, canvY/2 - canvX/16, null);
			canvas.drawBitmap(bitmap_right, canvX - canvX/30 - canvX/16, canvY/2 - canvX/16, null);
			canvas.drawBitmap(bitmap_exit, canvX - canvX/6 - 10, 10, null);

			// pick how many screen switches pass before the next interstitial
			if(!isAds){
				// nextInt(3)+2 yields 2, 3 or 4 page switches.
				adsA = random.nextInt(3) + 2;
				isAds = true;
			}

		}

		// Schedules the next frame after speedHandler ms and advances every tick counter by the
		// same step; onTouchEvent compares these counters against its debounce thresholds.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
			postInvalidate();
			elapsedTime += speedHandler;
			allPlayedTime += speedHandler;
			musicHandler += speedHandler;
			timeFromStart += speedHandler;
			actionTime += speedHandler;
			}
		}, speedHandler); 

	}

	/**
	 * Recycles both bitmaps of lastscreen and clears its flag, so returning to that screen decodes
	 * it again. It relies on that pair being loaded, which the caller checks through isTool.
	 */
	private void buttonsRecycle(){
		if (lastscreen == 1 ){
			bitmap_bell1_0.recycle();
			bitmap_bell1_1.recycle();
		}
		
		if (lastscreen == 2 ){
			bitmap_bell2_0.recycle();
			bitmap_bell2_1.recycle();
		}
		
		if (lastscreen == 3 ){
			bitmap_bell3_0.recycle();
			bitmap_bell3_1.recycle();
		}
		
		if (lastscreen == 4 ){
			bitmap_bell4_0.recycle();
			bitmap_bell4_1.recycle();
		}
		
		if (lastscreen == 5 ){
			bitmap_bell5_0.recycle();
			bitmap_bell5_1.recycle();
		}
		
		if (lastscreen == 6 ){
			bitmap_bell6_0.recycle();
			bitmap_bell6_1.recycle();
		}
		
		if (lastscreen == 7 ){
			bitmap_bell7_0.recycle();
			bitmap_bell7_1.recycle();
		}
		
		if (lastscreen == 8 ){
			bitmap_bell8_0.recycle();
			bitmap_bell8_1.recycle();
		}
		
		if (lastscreen == 9 ){
			bitmap_bell9_0.recycle();
			bitmap_bell9_1.recycle();
		}
		
		if (lastscreen == 10 ){
			bitmap_bell10_0.recycle();
			bitmap_bell10_1.recycle();
		}
		
		if (lastscreen == 11 ){
			bitmap_bell11_0.recycle();
			bitmap_bell11_1.recycle();
		}
		
		if (lastscreen == 12 ){
			bitmap_bell12_0.recycle();
			bitmap_bell12_1.recycle();
		}
		
		if (lastscreen == 13 ){
			bitmap_bell13_0.recycle();
			bitmap_bell13_1.recycle();
		}
		
		if (lastscreen == 14 ){
			bitmap_bell14_0.recycle();
			bitmap_bell14_1.recycle();
		}
		
		if (lastscreen == 15 ){
			bitmap_bell15_0.recycle();
			bitmap_bell15_1.recycle();
		}
		
		if (lastscreen == 16 ){
			bitmap_bell16_0.recycle();
			bitmap_bell16_1.recycle();
		}
		
		if (lastscreen == 17 ){
			bitmap_bell17_0.recycle();
			bitmap_bell17_1.recycle();
		}
		
		if (lastscreen == 18 ){
			bitmap_bell18_0.recycle();
			bitmap_bell18_1.recycle();
		}
		
		if (lastscreen == 19 ){
			bitmap_bell19_0.recycle();
			bitmap_bell19_1.recycle();
		}
		
		if (lastscreen == 20 ){
			bitmap_bell20_0.recycle();
			bitmap_bell20_1.recycle();
		}
		
		if (lastscreen == 21 ){
			bitmap_bell21_0.recycle();
			bitmap_bell21_1.recycle();
		}
		
		if (lastscreen == 22 ){
			bitmap_bell22_0.recycle();
			bitmap_bell22_1.recycle();
		}
		
		if (lastscreen == 23 ){
			bitmap_bell23_0.recycle();
			bitmap_bell23_1.recycle();
		}
		
		if (lastscreen == 24 ){
			bitmap_bell24_0.recycle();
			bitmap_bell24_1.recycle();
		}
		
		if (lastscreen == 25 ){
			bitmap_bell25_0.recycle();
			bitmap_bell25_1.recycle();
		}
		
		if (lastscreen == 26 ){
			bitmap_bell26_0.recycle();
			bitmap_bell26_1.recycle();
		}
		
		if (lastscreen == 27 ){
			bitmap_bell27_0.recycle();
			bitmap_bell27_1.recycle();
		}
		
		if (lastscreen == 28 ){
			bitmap_bell28_0.recycle();
			bitmap_bell28_1.recycle();
		}
		
		if (lastscreen == 29 ){
			bitmap_bell29_0.recycle();
			bitmap_bell29_1.recycle();
		}
		
		if (lastscreen == 30 ){
			bitmap_bell30_0.recycle();
			bitmap_bell30_1.recycle();
		}
		
		if (lastscreen == 31 ){
			bitmap_bell31_0.recycle();
			bitmap_bell31_1.recycle();
		}
		
		if (lastscreen == 32 ){
			bitmap_bell32_0.recycle();
			bitmap_bell32_1.recycle();
		}
		
		if (lastscreen == 33 ){
			bitmap_bell33_0.recycle();
			bitmap_bell33_1.recycle();
		}
		
		if (lastscreen == 34 ){
			bitmap_bell34_0.recycle();
			bitmap_bell34_1.recycle();
		}

		isTool[lastscreen-1] = false;


	}
	
	private int thatAction;

	/**
	 * Handles only the first finger's taps. Each hit test runs in order against the state at that
	 * point, so a tap that changes action or a setting resets a counter to keep later tests in the
	 * same event from acting on it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// The masked action separates pointer down and up events from the pointer index carried in
		// the same value.
		final int eventAction = event.getActionMasked();
		int actionIndex = event.getActionIndex();

		switch (eventAction){
			// Hit tests use canvX, canvY and buttonR from the latest draw, so they line up with
			// what is on screen.
			case MotionEvent.ACTION_DOWN:
				touchX = event.getX(0);
				touchY = event.getY(0);
				

					// The start band matches the drawn button: with a 1080x1920 canvas, x from 135
					// to 945 and y from 825 to 1095.
					if(this.action == 0) {
						if(touchX >= canvX/8 && touchX <= canvX-canvX/8 &&
								touchY >= canvY/2-(canvX-canvX/8-canvX/8)/6
								&& touchY <= canvY/2+(canvX - canvX/8-canvX/8)/6) {
							isNewScreen = false;
							randomFon = false;

							// With an ad ready, the game is entered from the ad's dismiss callback
							// instead of here.
							if (mInterstitialAd != null) {
								mInterstitialAd.show(((Activity)getContext()));
								// timeFromStart reset to 0 keeps the button check at the end of
								// this same event, which needs at least 6, from firing, because
								// the start band overlaps the pressable area.
								timeFromStart = 0;
								actionTime = 100;
								musicHandler = 0;
							}else{
								this.action = 1;
								timeFromStart = 0;
								actionTime = 100;

								if(music){
									soundPool.play(sound_click, 1, 1, 1, 0, 1);
								}

							}


							actionFrom = false;

						}

					}


				// The top-left policy icon opens the privacy page in whatever app handles the view
				// intent.
				if(this.action == 0) {
					if(touchX >= buttonR/5 && touchX <= buttonR/5 + buttonR) {
						 if(touchY >= buttonR/5
						&& touchY <= buttonR + buttonR/5){
							getContext().startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://policy.example/privacy")));
						}
					}
				}

				if(this.action == 0) {

					// musicHandler at 50 or more debounces repeated toggles. Resetting it to 0
					// here also stops the sound-on block below from flipping music straight back
					// in the same event.
					if(music)
					if(musicHandler >= 50){
						if ((touchX > canvX - buttonR - buttonR / 5) && (touchX <= canvX - buttonR / 5)) {
							if (touchY >= buttonR / 5 && touchY <= (buttonR + buttonR / 5)) {
								music = false;

								musicHandler = 0;

								SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
								editor.putBoolean("MUSIC", false);
								editor.apply();

							}
						}
					}

				}

				if(this.action == 0) {

					// Re-enabling plays the click as confirmation; turning sound off stays silent
					// because music is already false.
					if(!music)
						if(musicHandler >= 50){
							if ((touchX > canvX - buttonR - buttonR / 5) && (touchX <= canvX - buttonR / 5)) {
								if (touchY >= buttonR / 5 && touchY <= (buttonR + buttonR / 5)) {
									music = true;

									musicHandler = 0;

									SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
									editor.putBoolean("MUSIC", true);
									editor.apply();

									if(music){
										soundPool.play(sound_click, 1, 1, 1, 0, 1);
									}
								}
							}
					}
				}

			if(this.action == 0) {

				// Same pattern for vibration, one icon slot to the left. The musicHandler reset
				// stops the following block from undoing the change in the same event.
				if(vibrate)
					if(musicHandler >= 50){
						if ((touchX > canvX - buttonR - buttonR / 5 - buttonR - buttonR/5) && (touchX <= canvX - buttonR / 5 - buttonR - buttonR/5)) {
							if (touchY >= buttonR / 5 && touchY <= (buttonR + buttonR / 5)) {
								vibrate = false;
								musicHandler = 0;

								SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
								editor.putBoolean("VIBRATE", false);
								editor.apply();

								if(music){
									soundPool.play(sound_click, 1, 1, 1, 0, 1);
								}
							}
						}
					}

			}

			if(this.action == 0) {

				if(!vibrate)
					if(musicHandler >= 50){
						if ((touchX > canvX - buttonR - buttonR / 5 - buttonR - buttonR/5) && (touchX <= canvX - buttonR / 5 - buttonR - buttonR/5)) {
							if (touchY >= buttonR / 5 && touchY <= (buttonR + buttonR / 5)) {
								vibrate = true;
								musicHandler = 0;

								SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getContext()).edit();
								editor.putBoolean("VIBRATE", true);
								editor.apply();

								if(music){
									soundPool.play(sound_click, 1, 1, 1, 0, 1);
								}
							}
						}
					}
			}

				// The like icon is in the second slot of the right column and the group link in
				// the third, matching the layout drawn when isLikeVisible is true.
				if(this.action == 0) {
					if (isLikeVisible) {
						if ((touchX > canvX - buttonR - buttonR / 5) && (touchX <= canvX - buttonR / 5)) {
							if (touchY >= buttonR / 5 + buttonR + buttonR / 5 && touchY <= buttonR / 5 + buttonR + buttonR / 5 + buttonR) {
								try {
									// Tries the store app's market link first and falls back to
									// the store's web page when no app handles it.
									getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
								} catch (ActivityNotFoundException anfe) {
									getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
								}
							}
						}
						if ((touchX > canvX - buttonR - buttonR / 5) && (touchX <= canvX - buttonR / 5)) {
							if (touchY >= buttonR / 5 + buttonR + buttonR / 5 + buttonR + buttonR / 5
									&& touchY <= buttonR / 5 + buttonR + buttonR / 5 + buttonR + buttonR / 5 + buttonR) {
								openFacebookPage("000000000000000");
							}
						}
					}
				}

				// Without the like icon, the group link takes the second slot.
				if(this.action == 0) {
					if (!isLikeVisible) {
						if ((touchX > canvX - buttonR - buttonR / 5) && (touchX <= canvX - buttonR / 5)) {
							if (touchY >= buttonR / 5 + buttonR + buttonR / 5 && touchY <= buttonR / 5 + buttonR + buttonR / 5 + buttonR) {
								openFacebookPage("000000000000000");
							}
						}
					}
				}

				// The left arrow hit area runs from the screen edge to canvX/16 + canvX/30, e.g. 0
				// to 103 on a 1080-wide canvas. Requiring musicHandler of 5 or more spaces out
				// page steps.
				if(this.action == 1 && musicHandler >= 5) {
					if (touchX >= 0 && touchX <= (canvX/16 + canvX/30))
						if (touchY >= (canvY / 2 - canvX / 16) && touchY <= (canvY / 2 + canvX / 16)
								)
								{

								right = false;
								// Every arrow tap counts toward the next page-switch ad, whether
								// or not an ad is shown.
								adsCount++;
								// Saved before screen changes so the next draw can free the old
								// screen's bitmaps.
								lastscreen = screen;
								isNewScreen = false;
								randomFon = false;

								musicHandler = 0;

									// When the ad is shown, the step itself happens in its dismiss
									// callback using right, which is why right is set before this
									// check.
									if(adsCount >= adsA && mInterstitialAd2 != null){
										mInterstitialAd2.show(((Activity)getContext()));
									}else {
										if (screen == 1){
											screen = 34;
										}else{
											screen = screen - 1;
										}

										if(music){
											soundPool.play(sound_click, 1, 1, 1, 0, 1);
										}

										screenLoaded = false;
										actionFrom = false;

									}

						}

				}

				// The right arrow mirrors the left: it is hit from canvX - canvX/30 - canvX/16 to
				// the right edge, and it steps forward with wraparound from 34 to 1.
				if(this.action == 1 && musicHandler >= 5) {
					if (touchX >= (canvX - canvX/30 - canvX/16) && touchX <= canvX)
						if (touchY >= (canvY / 2 - canvX / 16) && touchY <= (canvY / 2 + canvX / 16)) {
								right = true;
								adsCount++;
								lastscreen = screen;
								isNewScreen = false;
								randomFon = false;

								musicHandler = 0;

								if(adsCount >= adsA && mInterstitialAd2 != null){

									mInterstitialAd2.show(((Activity) getContext()));

								} else {

									if (screen == 34){
										screen = 1;
									}else{
										screen = screen + 1;
									}

									if(music){
										soundPool.play(sound_click, 1, 1, 1, 0, 1);
									}

									screenLoaded = false;
									actionFrom = false;

								}
						}
				}

				// The exit square is at the top right, 10 px in from the edges, and canvX/6 on a
				// side.
				if(this.action == 1) {
					if(touchX > canvX - canvX/6 - 10 && touchX <= canvX-10){
						if(touchY >= 10
								&& touchY <= canvX/6 + 10){

							randomFon = false;
							// With an ad ready, the return to the menu happens in the ad's dismiss
							// callback.
							if(mInterstitialAd != null) {

								mInterstitialAd.show(((Activity) getContext()));

							}else {

								this.action = 0;

								if(music){
									soundPool.play(sound_click, 1, 1, 1, 0, 1);
								}
							}

							actionFrom = false;
						}
					}
				}

			// The button is pressable only between the arrows and within the scaled band.
			// timeFromStart of 6 or more skips the tap that started the game.
			if(this.action == 1 && timeFromStart >= 6) {
				if(this.action == 1) {
					if (touchX > (canvX/16 + canvX/30) && touchX < (canvX - canvX/30 - canvX/16) ) {
						// Example for a 1920-tall canvas: 270*1920/1067 is about 486 and
						// 735*1920/1067 is about 1323.
						if (touchY >= (270 * canvY / DRAW_Y) && touchY <= (735 * canvY / DRAW_Y)) {
							elapsedTime = 0;
							isPressed = true;
							if(music){
								soundPool.play(sound1[screen-1], 1, 1, 1, 0, 1);
								// The pool holds one stream, and the id of this second play is
								// kept so that lifting the finger can stop it.
								soundStop = soundPool.play(sound1[screen-1], 1, 1, 1, 0, 1);
							}
							actionFrom = true;
						}

					}
				}

			}



			// Redraws at once so the pressed frame and any state change show without waiting for
			// the next tick.
			postInvalidate();

			break;

			// A second finger only triggers a redraw; it never presses the button.
			case MotionEvent.ACTION_POINTER_DOWN:
				if(actionIndex == 1)
				{
					postInvalidate();
				}
				break;
			// ACTION_UP reports pointer index 0, so it always passes the check below and stops the
			// sound.
			case MotionEvent.ACTION_UP:
				isPressed = false;
				isVibrate = false;
				postInvalidate();
				// falls through: lifting the finger also stops the sound
			case MotionEvent.ACTION_POINTER_UP:
				// Only the first finger's lift ends the press; a later finger's lift is let go.
				if(actionIndex != 0) break;
				isPressed = false;
				isVibrate = false;
				elapsedTime = 0;
				// Stops the stream from the latest press; with sound off, soundStop holds the id
				// of an earlier play.
				soundPool.stop(soundStop);
				
				// Makes the next draw re-check resources; the current screen is already resident,
				// so this only resets elapsedTime.
				screenLoaded = false;
				
				postInvalidate();
				
				
				break;
		}
		
		// Returning true claims the whole gesture, so later move and up events keep arriving here.
		return true;

	}

/**
 * Opens a group page in the Facebook app when it is installed and enabled, and in a browser
 * otherwise. The app path takes a link form based on the app's version code.
 */
private void openFacebookPage(String id) {
	String uri = "https://www.facebook.com/groups/" + id;
	
	try {
		// getApplicationInfo throws NameNotFoundException when the app is absent, and the catch
		// below turns that into the browser path.
		ApplicationInfo applicationInfo = getContext().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
		boolean facebookAppEnabled = applicationInfo.enabled;
		if (facebookAppEnabled) {
			PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
			String appUri;
			if (packageInfo.versionCode >= 3002850) {
				appUri = "fb://facewebmodal/f?href=" + uri;
				} else {
				appUri = "fb://page/" + id;
				}
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)));
			} 	else {
			// Thrown on purpose so the disabled-app case shares the browser fallback in the catch.
			throw new Exception("Facebook is disabled");
			}
		} catch (Exception e) {
		// open the page in the browser when the app is missing, disabled or fails
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		}
	}

}

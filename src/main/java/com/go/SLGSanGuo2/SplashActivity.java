/*
 * Full-screen activity that steps through the drawables splash1, splash2, … on a two-second
 * main-thread timer. It finishes with a fade once the index passes
 * UnityPlayerActivity.getExtraSplash(). Each showNextSplash call either shows one image and
 * schedules itself again, or ends the activity.
 */
package com.go.SLGSanGuo2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class SplashActivity extends Activity
{
	// Each extra splash image stays this long before the next one, or the return to the game.
	private static final int SPLASH_TIME = 2000;

	private ImageView splashView;
	/**
	 * Starts at 0 and is incremented before use, so the first image is splash1; with a count of 0,
	 * the first call finishes at once and shows nothing.
	 */
	private int splashIndex = 0;
	/**
	 * Created during construction on the main thread, so the no-argument Handler binds to the main
	 * looper and the delayed steps run there.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		splashView = new ImageView(this);
		splashView.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(splashView);
		showNextSplash();
	}

	// Shows the drawables "splash1" ... "splashN", N being Splash_Count, then fades back to the game.
	private void showNextSplash()
	{
		splashIndex++;
		if(splashIndex > UnityPlayerActivity.getExtraSplash())
		{
			finish();
			// Called right after finish() so that the fade replaces the default exit transition.
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			return;
		}
		// getIdentifier returns 0 when no drawable of that name exists in the package.
		int splash = getResources().getIdentifier("splash" + splashIndex,"drawable",getPackageName());
		splashView.setImageResource(splash);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNextSplash();
			}
		}, SPLASH_TIME);
	}
}

/*
 * Shows a splash screen with the app's version name and a fade animation on the logo, then opens
 * the login screen. A background thread counts toward the splash time in 100 ms steps. A
 * touch-down clears the shared _active flag, which ends the wait early. Either way the thread
 * finishes this activity and starts the login activity.
 */
package com.galrovio.mobilerechargenew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashScreen extends Activity {
	/**
	 * Cleared by onTouchEvent to cut the splash short; the waiting thread polls it.
	 */
	protected boolean _active = true;
	protected int _splashTime = 3000; // time to display the splash screen in ms
	
	private TextView txtVersion;
	private ImageView imagesplash;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		txtVersion= (TextView) findViewById(R.id.txtVersion);
		imagesplash= (ImageView) findViewById(R.id.imagesplash);
		
		try
		{
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			txtVersion.setText("Version : "+versionName);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// A missing entry for the app's own package is treated as impossible, so the activity
			// aborts with an error instead of showing no version.
			throw new AssertionError(); //package not found
		}
		
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.myanimation);            
        imagesplash.startAnimation(myFadeInAnimation);

		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// With 3000 ms and 100 ms steps this runs about 30 times; once _active is
					// false the count stops growing and the loop exits on its next check.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {

				} finally {
					
					// Runs from finally, so an interrupt or an early touch still leads to the
					// login screen.
					finish();
					
					
					Intent intent = new Intent(SplashScreen.this,LoginActivity.class);
					startActivity(intent);
					
				}
			}
		};
		splashTread.start();
	}

	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}
}

/*
 * Shows a full-screen splash with a spinning image and a sound, then opens MainMenu. onCreate
 * fades a black overlay from opaque to transparent, starting the sound as the fade begins. It then
 * waits SPLASH_TIME_OUT, fades the overlay back to opaque, opens MainMenu and finishes. Tapping
 * the splash image skips the wait with a 200 ms fade of the same overlay into the same transition.
 * onCreate also applies the saved volume, locks the orientation and computes a static scale
 * factor.
 */
package com.MelroLin.Snaky;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class splashscreen extends Activity {
    /**
     * Static, so it keeps its value across instances; onCreate resets it to false on a screen at
     * least as tall as wide, then it picks the landscape or portrait lock.
     */
    static boolean land=false;
	static int adaptiveSize=1;
	
	// This is the loading time of the splash screen
    private static int SPLASH_TIME_OUT = 3000;
  View blackfade;
  /**
   * Fades the view out over 2 s, then posts fadeOutAndHideImage on the same view after
   * SPLASH_TIME_OUT. The automatic path therefore takes about 2 + 3 + 2 = 7 s before MainMenu
   * opens.
   */
  private void fadeInAndHideImage(final View img)
  {
	  
		Animation fadeOut = new AlphaAnimation(1, 0);  // AlphaAnimation
		                                                  // (start from
		                                                  // opaque, end at
		                                                  // transparent)
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(2000);
		fadeOut.setFillAfter(true); // stays transparent until the fade back in
		fadeOut.setAnimationListener(new AnimationListener() { // Listening on
		                                                       // animations
		            @Override
		            public void onAnimationEnd(Animation animation)
		            { // wait, then fade the view back in
		            	// The Handler is created on the main thread inside the callback, so the
		            	// delayed Runnable runs where view animations may be started.
		            	new Handler().postDelayed(new Runnable() {
		            		 
		                    @Override
		                    public void run() {
		                    	fadeOutAndHideImage(img);
	
		                    }
		                }, SPLASH_TIME_OUT);

		            }
		 public void onAnimationRepeat(Animation animation) {
		                
		            }

		        public void onAnimationStart(Animation animation) {
		        	// The sound is tied to the start of the fade, not to onCreate.
		        	sfx.start();  
		        }
		    });
	              img.startAnimation(fadeOut);
		
	}
  
  /**
   * Sets the same level on the left and right channels.
   */
  private void setVolume(final float volIN) {
	  sfx.setVolume(volIN, volIN);
	}
	/**
	 * Released by its completion listener, so it plays only once.
	 */
	MediaPlayer sfx;
	ImageView splashImage;
  ImageView camp;
  ImageView dummy;
  float xDpi;
 /**
  * Numerator of the adaptiveSize formula.
  */
 int based=520;
  @Override
protected void onCreate(Bundle savedInstanceState) {
	// requestWindowFeature has to come before setContentView, or Android throws.
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	this.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splashscreen);
    sfx = MediaPlayer.create(this, R.raw.splashsfx);
    sfx.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.release(); // played once, then let go
        }
    });

    splashImage=(ImageView) findViewById(R.id.splashimage);
    
    camp = (ImageView) findViewById(R.id.camp);
    
	Animation animationZoomIn = AnimationUtils.loadAnimation(this, R.anim.rotate_around_center_point);
   camp.startAnimation(animationZoomIn);
    
    dummy = (ImageView) findViewById(R.id.dummy); blackfade=findViewById(R.id.blackfade);
    // Starts the automatic path toward MainMenu.
    fadeInAndHideImage(blackfade);
       
    // Volume is stored under "volume" in the private "MyData" preferences, with 1f when the key is
    // absent.
    SharedPreferences values=getSharedPreferences("MyData", MODE_PRIVATE);
	float volume=values.getFloat("volume", 1f);
setVolume(volume);
    
    
    
    DisplayMetrics metrics = this.getResources().getDisplayMetrics();
    if (metrics.heightPixels >= metrics.widthPixels)
      land = false;
    if (land)
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    else
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // adaptiveSize is 520 divided by dm.xdpi, computed in float and rounded. For example, xdpi 260
    // gives 2.0, so 2; xdpi 480 gives about 1.08, so 1; xdpi above 1040 gives less than 0.5, so 0.
    DisplayMetrics dm = new DisplayMetrics();
    this.getWindowManager().getDefaultDisplay().getMetrics(dm);
    final int densityDpi = dm.densityDpi;
    // scale factor derived from the horizontal screen density
    adaptiveSize = Math.round(based/dm.xdpi);

    // Tapping skips the wait: the overlay goes from transparent to opaque in 200 ms, then follows
    // the same transition as the automatic path.
    splashImage.setOnClickListener( new View.OnClickListener() {
        public void onClick(View v) {  
        	
        	
        	Animation fadeOut = new AlphaAnimation(0, 1);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.setDuration(200);
            
            fadeOut.setAnimationListener(new AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation) 
                {
               	   
               	   // This animation has no fillAfter, so the overlay returns to its own alpha when
               	   // it ends; making it visible keeps it shown during the transition.
               	   blackfade.setVisibility(View.VISIBLE);
                	   Intent i = new Intent(splashscreen.this, MainMenu.class);
                   startActivity(i);
               								// overridePendingTransition applies to the activity
               								// change just requested, so it must follow
               								// startActivity.
               								overridePendingTransition(R.anim.slide_out_left,R.anim.fadeout);
                    finish();
                }
                public void onAnimationRepeat(Animation animation) {}
                public void onAnimationStart(Animation animation) {}
            });
            
            
            
            blackfade.startAnimation(fadeOut);
            
           
        }
    });   
  }
  /**
   * The reverse of fadeInAndHideImage: fades the overlay back to opaque over 2 s. It then opens
   * MainMenu and finishes this activity, so Back does not return to the splash.
   */
  private void fadeOutAndHideImage(final View img)
  {
	  
		Animation fadeOut = new AlphaAnimation(0, 1);  // AlphaAnimation
		                                                  // (start from
		                                                  // transparent, end at
		                                                  // opaque)
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setDuration(2000);
		fadeOut.setAnimationListener(new AnimationListener() { // Listening on
		                                                       // animations
		            @Override
		            public void onAnimationEnd(Animation animation)
		            { // show the view and move on to the main menu
		            	img.setVisibility(View.VISIBLE);
		            	 Intent i = new Intent(splashscreen.this, MainMenu.class);
		                   startActivity(i);
		               								overridePendingTransition(R.anim.slide_out_left,R.anim.fadeout);
		                    finish();

		            }
		 public void onAnimationRepeat(Animation animation) {
		                
		            }

		        public void onAnimationStart(Animation animation) {
		        	
		        }
		    });
	              img.startAnimation(fadeOut);
	
  }
  
  }

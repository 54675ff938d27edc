/*
 * Runs the two-player snake screen, where both players share one device, and routes their touches
 * into the game views. The mode menu chooses between two views (game, game2) with a lobby of ready
 * buttons, and a single shared view (game12) with a controller menu in which each player picks a
 * swipe trackpad or a virtual stick. Once both players are ready, exitControl calls the static
 * startGame, which rebuilds the boards and runs a MyCount countdown; its GO tick starts the
 * animation. Many fields are static so that startGame and the static nested MyCount can reach them
 * without an activity reference. Music position, volume and size settings persist across pause,
 * resume and the "MyData" preferences.
 */
package com.MelroLin.Snaky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * Activity that holds the multiplayer views and handles their input, pause, audio and start
 * sequence; touch handlers write straight into public fields of the game views and call their
 * updateStatus methods.
 */
public class multiplayer extends Activity {

    /**
     * Size in pixels of the view being played, read in startGame once layout has run; the game2
     * touch handler mirrors its touch point against these, so they stay 0 until the first start.
     */
    static int width = 0;
    static int height = 0;

    /**
     * Game views: game and game2 are used only in two-screen mode, game12 only in one-screen mode,
     * and twoScreensMode decides which set every start, stop and pause call reaches.
     */
    static Play2 game;
    static Play2 game2;
    static Play2_1screen game12;
    View oneScreenView;
    View twoScreensView;
    View oneScreen;
    View twoScreens;
    static View lobby;
    View modeMenu;
    static ImageView pausebt;
    ImageView resume;
    static ImageView restart;
    ImageView mainmenu;
    static View pauseMenu;
    static TextView countertext;
    static View counterLayout;
    ToggleButton mutet;
    AudioManager audiomanager;
    static MediaPlayer mysound;
    MediaPlayer pausedfx;
    MediaPlayer readysfx;
    static MediaPlayer tick;
    static MediaPlayer clock;
    static MediaPlayer tock;
    /**
     * Shared volume for every sound, either 1 or 0 from the mute toggle, saved under "volume" and
     * applied by setVolume.
     */
    static float msvolume=1;
    boolean pause;

    static TextView readyP1;
    static TextView readyP2;
    static ImageView readyP1pic;
    static ImageView readyP2pic;
    /**
     * Each ready flag is set by a player's ready button or controller choice; exitControl starts
     * the game only when both are true, then clears both.
     */
    boolean readyP1boolean =false;
    boolean readyP2boolean =false;
    /**
     * Round and per-player results, all set back to 0 by the restart button.
     */
    static int round;
    static int P1wins=0;
    static int P1losses=0;
    static int P1ties=0;
    static int P2wins=0;
    static int P2losses=0;
    static int P2ties=0;
    View readyP1view;
    View readyP2view;
    static IconRoundCornerProgressBar P1progress;
    static IconRoundCornerProgressBar P2progress;
    ImageView touchPad1Image;
    ImageView touchPad2Image;
    static View P1touchPad;
    static View P2touchPad;
    static View P1trackPad;
    static View P2trackPad;
    static View P1touchPadcontroller;
    static View P2touchPadcontroller;
    static View P1trackPadcontroller;
    static View P2trackPadcontroller;
    static View controllersMenu;
    RadioGroup sizeSelector;
    /**
     * Size offset parsed from the checked size radio button's tag and saved under
     * "sizeAdjustment"; the game views re-read their sizes through resetSizes when it changes.
     */
    static int sizeAdjustment =0;
    RadioButton XS;
    RadioButton S;
    RadioButton M;
    RadioButton L;
    RadioButton XL;
    /**
     * Screen-density factor set in onStart as round(520 / xdpi), e.g. 320 dpi gives 1.625, so 2,
     * and 480 dpi gives 1.08, so 1.
     */
    static int adaptiveSize;

    static ImageView lifeImage1;
    static ImageView lifeImage2;
    static ImageView lifeImage1_twoscreens;
    static ImageView lifeImage2_twoscreens;
    static TextView round1_twoscreens;
    static TextView round2_twoscreens;
    static TextView score1_twoscreens;
    static TextView score2_twoscreens;
    static TextView oneScreensScore1;
    static TextView oneScreensScore2;
    static IconRoundCornerProgressBar P1twoscreenstimer;
    static IconRoundCornerProgressBar P2twoscreenstimer;
    /**
     * True after the two-screens button, false after the one-screen button.
     */
    static boolean twoScreensMode =false;
    AdView mAdView;
    /**
     * Background music position in ms, saved when the activity pauses or is muted and sought to
     * again on resume or unmute.
     */
    static int length = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The orientation follows the choice held in splashscreen.land and is locked before the
        // window is built.
        if (splashscreen.land) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        //removes title bars
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and flags must be set before any content view exists, so this comes
        // ahead of super.onCreate and setContentView.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        //Language
        String languageToLoad=  "en";
        // The app's locale is forced to English, so any localized resources loaded after this come
        // from the English set.
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_multiplayer);

        lobby =findViewById(R.id.demo);
        game=(Play2)findViewById(R.id.player1screen);
        game2=(Play2)findViewById(R.id.player2screen);
        game12=(Play2_1screen)findViewById(R.id.player12screen);
        oneScreen=findViewById(R.id.oneScreen);
        twoScreens=findViewById(R.id.twoScreens);
        modeMenu=findViewById(R.id.modeMenu);
        oneScreenView=findViewById(R.id.oneScreenView);
        twoScreensView=findViewById(R.id.twoScreensView);


        // Every player created here must exist before setVolume runs below, since setVolume
        // touches each of them and every sound of all three game views.
        audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        pausedfx = MediaPlayer.create(this, R.raw.pausesfx);
        readysfx = MediaPlayer.create(this, R.raw.ready);
        tick =MediaPlayer.create(this, R.raw.tick);
        clock =MediaPlayer.create(this, R.raw.clock);
        tock =MediaPlayer.create(this, R.raw.tock);
        pausebt=(ImageView)findViewById(R.id.pause);
        resume=(ImageView)findViewById(R.id.resume);
        restart=(ImageView)findViewById(R.id.restart);
        mainmenu=(ImageView)findViewById(R.id.mainmenu);
        pauseMenu=findViewById(R.id.pauseMenu);
        counterLayout=findViewById(R.id.counterLayout);
        countertext=(TextView)findViewById(R.id.counter);
        mutet=(ToggleButton)findViewById(R.id.toggleMute);
        readyP1=(TextView)findViewById(R.id.readyP1);
        readyP1pic =(ImageView)findViewById(R.id.readyP1pic);
        readyP1view=findViewById(R.id.readyP1view);
        readyP2=(TextView)findViewById(R.id.readyP2);
        readyP2pic =(ImageView)findViewById(R.id.readyP2pic);
        readyP2view=findViewById(R.id.readyP2view);
        P1progress=(IconRoundCornerProgressBar)findViewById(R.id.P1progress);
        P2progress=(IconRoundCornerProgressBar)findViewById(R.id.P2progress);
        P1touchPad=findViewById(R.id.P1touchPad);
        P2touchPad=findViewById(R.id.P2touchPad);
        P1trackPad=findViewById(R.id.P1trackPad);
        P2trackPad=findViewById(R.id.P2trackPad);
        controllersMenu=findViewById(R.id.controllersMenu);
        sizeSelector=(RadioGroup)findViewById(R.id.sizeSelector);
        XS=(RadioButton)findViewById(R.id.rbXS);
        S=(RadioButton)findViewById(R.id.rbS);
        M=(RadioButton)findViewById(R.id.rbM);
        L=(RadioButton)findViewById(R.id.rbL);
        XL=(RadioButton)findViewById(R.id.rbXL);
        lifeImage1 =(ImageView)findViewById(R.id.lifeImage1);
        lifeImage2 =(ImageView)findViewById(R.id.lifeImage2);
        oneScreensScore1 =(TextView)findViewById(R.id.oneScreensScore1);
        oneScreensScore2 =(TextView)findViewById(R.id.oneScreensScore2);
        touchPad1Image=(ImageView)findViewById(R.id.touchPad1Image);
        touchPad2Image=(ImageView)findViewById(R.id.touchPad2Image);
        P1touchPadcontroller=findViewById(R.id.P1touchPadcontroller);
        P2touchPadcontroller=findViewById(R.id.P2touchPadcontroller);
        P1trackPadcontroller=findViewById(R.id.P1trackPadcontroller);
        P2trackPadcontroller=findViewById(R.id.P2trackPadcontroller);
        lifeImage1_twoscreens =(ImageView)findViewById(R.id.lifeImage1_twoscreens);
        lifeImage2_twoscreens =(ImageView)findViewById(R.id.lifeImage2_twoscreens);
        score1_twoscreens =(TextView)findViewById(R.id.score1_twoscreens);
        score2_twoscreens =(TextView)findViewById(R.id.score2_twoscreens);
        round1_twoscreens =(TextView)findViewById(R.id.round1_twoscreens);
        round2_twoscreens =(TextView)findViewById(R.id.round2_twoscreens);
        P1twoscreenstimer=(IconRoundCornerProgressBar)findViewById(R.id.P1twoscreenstimer);
        P2twoscreenstimer=(IconRoundCornerProgressBar)findViewById(R.id.P2twoscreenstimer);

        pause=false;
        // The music player is shared with onStart, onResume, onPause and the mute toggle, which
        // all seek to or record its position through length.
        mysound=MediaPlayer.create(this,R.raw.multimusic);
        // The font is swapped only after setContentView, because the crawler walks the views that
        // already exist in the content tree.
        iniTypeFace();


        // Load an ad into the AdMob banner view.
        mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        // onCreate already runs on the UI thread, so runOnUiThread runs the ad load at once rather
        // than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdView.loadAd(adRequest);
            }
        });


        //Store
        final SharedPreferences prefs = getSharedPreferences("MyData", MODE_PRIVATE);
        // Stored volume defaults to 1 and size to 0 when nothing has been saved yet.
        setVolume(prefs.getFloat("volume", 1));
        sizeAdjustment=prefs.getInt("sizeAdjustment", 0);

        final SharedPreferences.Editor editor = prefs.edit();



        // Picking a size updates all three game views at once, whichever mode is active, and saves
        // the choice right away with commit.
        sizeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = (RadioButton)rGroup.findViewById(checkedId);
                // This puts the value (true/false) into the variable
                boolean isChecked = checkedRadioButton.isChecked();
                // If the radiobutton that has changed in check state is now checked...
                if (isChecked)
                {
                    // Each radio button's tag must hold an integer string, or parseInt throws here
                    // and again in onStart.
                    sizeAdjustment=Integer.parseInt(checkedRadioButton.getTag().toString());
                    game.resetSizes();
                    game2.resetSizes();
                    game12.resetSizes();
                    editor.putInt("sizeAdjustment", sizeAdjustment);
                    editor.commit();

                }
            }
        });

        // Returning true consumes every touch on the mode menu, so taps do not fall through to the
        // game views laid out beneath it.
        modeMenu.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Two-screen mode goes to the lobby, where each player presses a ready button.
        twoScreens.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lobby.setVisibility(View.VISIBLE);
                modeMenu.setVisibility(View.GONE);
                twoScreensView.setVisibility(View.VISIBLE);
                oneScreenView.setVisibility(View.GONE);
                twoScreensMode =true;
            }
        });

        // One-screen mode goes to the controller menu, where each player picks a stick or a
        // trackpad; choosing counts as being ready.
        oneScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                controllersMenu.setVisibility(View.VISIBLE);
                modeMenu.setVisibility(View.GONE);
                twoScreensView.setVisibility(View.GONE);
                oneScreenView.setVisibility(View.VISIBLE);
                twoScreensMode =false;
            }
        });

        // Each controller button records the player's pad type for exitControl, shows the choice
        // at full opacity against 0.5 for the other, and marks that player ready; the game starts
        // only after the second player chooses.
        P1touchPadcontroller.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                P1track =false;
                P1touchPadcontroller.setAlpha(1);
                P1trackPadcontroller.setAlpha(0.5f);
                readyP1boolean =true;
                exitControl();
            }
        });

        P1trackPadcontroller.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                P1track =true;
                P1touchPadcontroller.setAlpha(0.5f);
                P1trackPadcontroller.setAlpha(1);
                readyP1boolean =true;
                exitControl();
            }
        });

        P2trackPadcontroller.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                P2track =true;
                P2touchPadcontroller.setAlpha(0.5f);
                P2trackPadcontroller.setAlpha(1);
                readyP2boolean =true;
                exitControl();
            }
        });

        P2touchPadcontroller.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                P2track =false;
                P2touchPadcontroller.setAlpha(1);
                P2trackPadcontroller.setAlpha(0.5f);
                readyP2boolean =true;
                exitControl();
            }
        });

        controllersMenu.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Player 1's swipe input in two-screen mode: a press records its start point, and the
        // release turns the snake if the finger travelled farther than error.
        game.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector returns true only on the event that completes a double tap, since
                // GestureDoubleTap answers true to onDoubleTap; the flag is cleared again on
                // release.
                if (gestureDetector.onTouchEvent(event))
                    game.doubletap=true;

                // click stays true only for a press with no move event in between, because any
                // ACTION_MOVE clears it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    xDown = event.getX();
                    yDown = event.getY();
                    game.isTouch=true;
                    game.click=true;
                    game.touchX=xDown;
                    game.touchY=yDown;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    game.click=false;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    game.isTouch=false;
                    game.isTouchcounter=0;
                    game.click=false;
                    game.doubletap=false;
                    game.doubletapcounter = 0;
                    xUp = event.getX();
                    yUp = event.getY();
                    // Straight-line distance of the swipe, e.g. down at (100,300) and up at
                    // (110,200) gives about 100.5 px, which passes the 50 px threshold.
                    distance=Math.sqrt(Math.pow(xDown - xUp, 2) + Math.pow(yDown - yUp, 2));
                    if (error < distance) {
                        // Only a turn onto the other axis is taken: while moving on x (2 or 4)
                        // only the vertical part of the swipe counts, and while moving on y (1 or
                        // 3) only the horizontal part. In the example above, with status 2, yDown
                        // > yUp gives updateStatus(1); equal coordinates change nothing.
                        if ((game.status == 2) || (game.status == 4)) {
                            if (yDown > yUp) {
                                game.updateStatus(1);
                            } else if (yDown < yUp) {
                                game.updateStatus(3);
                            }
                        } else if ((game.status == 1) || (game.status == 3)) {
                            if (xDown > xUp) {
                                game.updateStatus(4);
                            } else if (xDown < xUp) {
                                game.updateStatus(2);
                            }
                        }
                    }


                }
                return true;
            }
        });

        // Player 2's swipe handler mirrors player 1's, with the touch point reflected through the
        // view size and each direction code swapped with its opposite.
        game2.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector2.onTouchEvent(event))
                    game2.doubletap=true;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    xDown2 = event.getX();
                    yDown2 = event.getY();
                    game2.isTouch=true;
                    game2.click=true;
                    // The reported touch point is flipped on both axes against the width and
                    // height stored by startGame, e.g. x 100 in a 1080 px wide view becomes 980.
                    game2.touchX=width-xDown2;
                    game2.touchY=height-yDown2;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    game2.click=false;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    game2.isTouch=false;
                    game2.isTouchcounter=0;
                    game2.click=false;
                    game2.doubletap=false;
                    game2.doubletapcounter = 0;
                    xUp2 = event.getX();
                    yUp2 = event.getY();
                    distance2=Math.sqrt(Math.pow(xDown2 - xUp2, 2) + Math.pow(yDown2 - yUp2, 2));
                    if (error < distance2) {
                        // Codes are swapped relative to player 1: an upward swipe here gives 3 and
                        // a leftward one gives 2, where player 1 gets 1 and 4.
                        if ((game2.status == 2) || (game2.status == 4)) {
                            if (yDown2 > yUp2) {
                                game2.updateStatus(3);
                            } else if (yDown2 < yUp2) {
                                game2.updateStatus(1);
                            }
                        } else if ((game2.status == 1) || (game2.status == 3)) {
                            if (xDown2 > xUp2) {
                                game2.updateStatus(2);
                            } else if (xDown2 < xUp2) {
                                game2.updateStatus(4);
                            }
                        }
                    }


                }
                return true;
            }
        });

        // The ready button plays a sound, dims the player's half of the lobby and hides itself,
        // then the check mark shrinks from 20x to 1x while fading in over 200 ms.
        readyP1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readysfx.start();
                readyP1boolean =true;
                readyP1view.setBackgroundColor(Color.argb(120,0,0,0 ));
                readyP1.setVisibility(View.GONE);
                readyP1pic.setScaleX(20);
                readyP1pic.setScaleY(20);
                readyP1pic.setAlpha(0f);
                readyP1pic.setVisibility(View.VISIBLE);
                // exitControl runs only when this animation ends, so the game starts about 200 ms
                // after the second ready press.
                readyP1pic.animate().scaleX(1).scaleY(1).alpha(1f).setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                exitControl();
                            }
                        });

            }
        });

        readyP2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                readysfx.start();
                readyP2boolean =true;
                readyP2view.setBackgroundColor(Color.argb(120,0,0,0 ));
                readyP2.setVisibility(View.GONE);
                readyP2pic.setScaleX(20);
                readyP2pic.setScaleY(20);
                readyP2pic.setAlpha(0f);
                readyP2pic.setVisibility(View.VISIBLE);
                readyP2pic.animate().scaleX(1).scaleY(1).alpha(1f).setDuration(200)
                        .setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                exitControl();
                            }
                        });

            }
        });

        // The pause button hides itself while the pause menu is up; the resume button shows it
        // again.
        pausebt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pausedfx.start();
                pausebt.setVisibility(View.GONE);
                pauseGame();

            }
        });

        // Resume restarts the animation of whichever views the mode uses; it also restores the
        // pause button, which resumeGame does not do.
        resume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pausebt.setVisibility(View.VISIBLE);
                pauseMenu.setVisibility(View.INVISIBLE);
                if(twoScreensMode){
                    game.startAnimation();
                    game2.startAnimation();
                } else {
                    game12.startAnimation();
                }
                pause=false;


            }

        });

        // Restart rebuilds the boards and returns to the lobby or controller menu, so both players
        // must get ready again; the match tallies are zeroed as well.
        restart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(twoScreensMode){
                    game.restart();
                    game2.restart();
                    readyP1.setVisibility(View.VISIBLE);
                    readyP1pic.setVisibility(View.GONE);
                    readyP2.setVisibility(View.VISIBLE);
                    readyP2pic.setVisibility(View.GONE);
                    pauseMenu.setVisibility(View.INVISIBLE);

                    // exitControl left the lobby at 10x scale and zero alpha, so it is animated
                    // back to 1x and full opacity over 300 ms before it becomes visible again.
                    lobby.animate().scaleX(1).scaleY(1).alpha(1f).setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    lobby.setVisibility(View.VISIBLE);
                                }
                            });
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                } else {
                    game12.restart();
                    // All four controller buttons go back to half opacity, so neither pad shows as
                    // chosen until each player picks again.
                    P1trackPadcontroller.setAlpha(0.5f);
                    P2trackPadcontroller.setAlpha(0.5f);
                    P1touchPadcontroller.setAlpha(0.5f);
                    P2touchPadcontroller.setAlpha(0.5f);
                    pauseMenu.setVisibility(View.INVISIBLE);

                    controllersMenu.animate().scaleX(1).scaleY(1).alpha(1f).setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    controllersMenu.setVisibility(View.VISIBLE);
                                }
                            });
                    overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                }

                P1wins=0;
                P1losses=0;
                P1ties=0;
                P2wins=0;
                P2losses=0;
                P2ties=0;
                round=0;


            }
        });

        // Main menu stops and resets the active views, finishes every activity in this task with
        // finishAffinity, and then opens MainMenu with CLEAR_TOP.
        mainmenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(twoScreensMode){
                    game.stopAnimation();
                    game2.stopAnimation();
                    game.restart();
                    game2.restart();
                } else {
                    game12.stopAnimation();
                    game12.restart();
                }
                pauseMenu.setVisibility(View.INVISIBLE);
                pause=false;
                MainMenu.length=0;

                ActivityCompat.finishAffinity(multiplayer.this);
                Intent i=new Intent(multiplayer.this,MainMenu.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);


            }
        });

        // This runs before the listener below is attached, so toggling the button to match a saved
        // volume of 1 neither restarts the music nor writes the preference again.
        if((msvolume==1)&& !mutet.isChecked()){
            mutet.toggle();
        }

        // The toggle is the only mute control: checked means sound on; the choice updates every
        // player through setVolume and is saved under "volume".
        mutet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked){
                    setVolume(1);
                    msvolume=1;
                    // Unmute resumes the music from the spot recorded when it was muted.
                    mysound.seekTo(length);
                    mysound.start();
                } else {
                    setVolume(0);
                    msvolume=0;
                    // The position is stored before pausing so that unmute and onResume continue
                    // from the same spot.
                    length = mysound.getCurrentPosition();
                    mysound.pause();
                }

                editor.putFloat("volume",msvolume);
                editor.commit();

            }

        });



        // Player 1's trackpad in one-screen mode uses the same swipe-to-turn rule as the
        // two-screen handler, but click is decided on release: only a movement of error (50 px) or
        // less counts as a tap.
        P1trackPad.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event))
                    game12.doubletap=true;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    xDown = event.getX();
                    yDown = event.getY();
                    // click is cleared on press here, unlike the two-screen handler, so the tap is
                    // judged only by the release distance.
                    game12.click=false;
                    game12.touchX=xDown;
                    game12.touchY=yDown;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    game12.click=false;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    game12.doubletap=false;
                    game12.doubletapcounter=0;
                    xUp = event.getX();
                    yUp = event.getY();
                    distance=Math.sqrt(Math.pow(xDown - xUp, 2) + Math.pow(yDown - yUp, 2));
                    // A swipe longer than 50 px turns the snake, following the same axis rule as
                    // the two-screen swipe; anything shorter sets click.
                    if (error < distance) {
                        if ((game12.status == 2) || (game12.status == 4)) {
                            if (yDown > yUp) {
                                game12.updateStatus(1);
                            } else if (yDown < yUp) {
                                game12.updateStatus(3);
                            }
                        } else if ((game12.status == 1) || (game12.status == 3)) {
                            if (xDown > xUp) {
                                game12.updateStatus(4);
                            } else if (xDown < xUp) {
                                game12.updateStatus(2);
                            }
                        }
                    } else {game12.click=true;}


                }
                return true;
            }
        });

        // Player 1's virtual stick in one-screen mode: on each move, the finger's offset from the
        // pad centre picks a direction and the pad image shows it; on release the image returns to
        // the neutral stick.
        P1touchPad.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event))
                    game12.doubletap=true;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                }

                // The offset is measured from the pad's centre, e.g. a touch at (150,90) on a
                // 200x200 pad gives xUp 50 and yUp -10, which falls in the up-right branch and
                // picks right because 50 > 10.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    xUp = event.getX()-P1touchPad.getWidth()/2;
                    yUp = event.getY()-P1touchPad.getHeight()/2;
                    // Each branch needs both offsets past 6 px, so a touch within 6 px of either
                    // centre line changes nothing; the four branches are the four quadrants.
                    if((xUp>6)&&(yUp>6)){
                        if (xUp>yUp) {
                            // A push along the axis the snake already moves on is ignored, so the
                            // stick can turn the snake only onto the other axis and never reverse
                            // it directly; the arrow image is updated either way.
                            if((game12.status==4)||(game12.status==2)){
                        //already moving on the X axis
                            } else{game12.updateStatus(2);}
                            touchPad1Image.setImageResource(R.drawable.padright);
                    } else{
                        if((game12.status==1)||(game12.status==3)){
                            //already moving on the Y axis
                        }else{
                            game12.updateStatus(3);
                        }
                        touchPad1Image.setImageResource(R.drawable.paddown);
                    }


                }else if((xUp>6)&&(yUp<-6)){
                        if (xUp>Math.abs(yUp)) {
                            if((game12.status==4)||(game12.status==2)){
                        //already moving on the X axis
                            } else{game12.updateStatus(2);}
                            touchPad1Image.setImageResource(R.drawable.padright);
                    } else{
                        if((game12.status==1)||(game12.status==3)){
                            //already moving on the Y axis
                        }else{
                            game12.updateStatus(1);
                        }
                        touchPad1Image.setImageResource(R.drawable.padup);
                    }

                }else if((xUp<-6)&&(yUp<-6)){
                    // In the up-left quadrant both offsets are negative, so xUp < yUp means the
                    // horizontal offset is the larger one.
                    if (xUp<yUp) {
                        if((game12.status==4)||(game12.status==2)){
                            //already moving on the X axis
                        } else{game12.updateStatus(4);}
                        touchPad1Image.setImageResource(R.drawable.padleft);
                    } else{
                        if((game12.status==1)||(game12.status==3)){
                            //already moving on the Y axis
                        }else{
                            game12.updateStatus(1);
                        }
                        touchPad1Image.setImageResource(R.drawable.padup);
                    }

                }else if((xUp<-6)&&(yUp>6)){
                    if (Math.abs(xUp)>yUp) {
                        if((game12.status==4)||(game12.status==2)){
                            //already moving on the X axis
                        } else{game12.updateStatus(4);}
                        touchPad1Image.setImageResource(R.drawable.padleft);
                    } else{
                        if((game12.status==1)||(game12.status==3)){
                            //already moving on the Y axis
                        }else{
                            game12.updateStatus(3);
                        }
                        touchPad1Image.setImageResource(R.drawable.paddown);
                    }
                }
            }

                // Releasing resets the pad image and the double-tap flag; the direction set during
                // the drag remains in force.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchPad1Image.setImageResource(R.drawable.movestick);
                    game12.doubletap=false;
                }
                return true;
            }
        });

        // Player 2's stick uses the same quadrant rule as player 1's, but feeds status2 through
        // updateStatus2 with each code swapped for its opposite, e.g. a push to the right gives 4
        // and a push down gives 1.
        P2touchPad.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector2.onTouchEvent(event))
                    game12.doubletap2=true;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    xUp2 = event.getX()-P2touchPad.getWidth()/2;
                    yUp2 = event.getY()-P2touchPad.getHeight()/2;
                    if((xUp2>6)&&(yUp2>6)){
                        if (xUp2>yUp2) {
                            if((game12.status2==4)||(game12.status2==2)){
                        //already moving on the X axis
                            } else{game12.updateStatus2(4);}
                            touchPad2Image.setImageResource(R.drawable.padright);
                    } else{
                        if((game12.status2==1)||(game12.status2==3)){
                            //already moving on the Y axis
                        }else{
                            game12.updateStatus2(1);
                        }
                        touchPad2Image.setImageResource(R.drawable.paddown);
                    }


                }else if((xUp2>6)&&(yUp2<-6)){
                        if (xUp2>Math.abs(yUp2)) {
                            if((game12.status2==4)||(game12.status2==2)){
                        //already moving on the X axis
                            } else{game12.updateStatus2(4);}
                            touchPad2Image.setImageResource(R.drawable.padright);
                    } else{
                        if((game12.status2==1)||(game12.status2==3)){
                            //already moving on the Y axis
                        }else{
                            game12.updateStatus2(3);
                        }
                        touchPad2Image.setImageResource(R.drawable.padup);
                    }

                }else if((xUp2<-6)&&(yUp2<-6)){
                    if (xUp2<yUp2) {
                        if((game12.status2==4)||(game12.status2==2)){
                            //already moving on the X axis
                        } else{game12.updateStatus2(2);}
                        touchPad2Image.setImageResource(R.drawable.padleft);
                    } else{
                        if((game12.status2==1)||(game12.status2==3)){
                            //already moving on the Y axis
                        }else{
                            game12.updateStatus2(3);
                        }
                        touchPad2Image.setImageResource(R.drawable.padup);
                    }

                }else if((xUp2<-6)&&(yUp2>6)){
                    if (Math.abs(xUp2)>yUp2) {
                        if((game12.status2==4)||(game12.status2==2)){
                            //already moving on the X axis
                        } else{game12.updateStatus2(2);}
                        touchPad2Image.setImageResource(R.drawable.padleft);
                    } else{
                        if((game12.status2==1)||(game12.status2==3)){
                            //already moving on the Y axis
                        }else{
                            game12.updateStatus2(1);
                        }
                        touchPad2Image.setImageResource(R.drawable.paddown);
                    }
                }
            }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchPad2Image.setImageResource(R.drawable.movestick);
                    game12.doubletap2=false;
                }
                return true;
            }
        });

        // Player 2's trackpad mirrors player 1's in one-screen mode, writing the *2 fields of
        // game12; its touch point is not flipped, but the direction codes are swapped as in the
        // two-screen player 2 handler.
        P2trackPad.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector2.onTouchEvent(event))
                    game12.doubletap2=true;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    xDown2 = event.getX();
                    yDown2 = event.getY();
                    // As for player 1, click2 is false from the press and is set on release only
                    // if the finger moved 50 px or less.
                    game12.click2=false;
                    game12.touchX2=xDown2;
                    game12.touchY2=yDown2;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    game12.click2=false;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    game12.doubletap2=false;
                    game12.doubletapcounter2=0;
                    xUp2 = event.getX();
                    yUp2 = event.getY();
                    distance2=Math.sqrt(Math.pow(xDown2 - xUp2, 2) + Math.pow(yDown2 - yUp2, 2));
                    if (error < distance2) {
                        if ((game12.status2 == 2) || (game12.status2 == 4)) {
                            if (yDown2 > yUp2) {
                                game12.updateStatus2(3);
                            } else if (yDown2 < yUp2) {
                                game12.updateStatus2(1);
                            }
                        } else if ((game12.status2 == 1) || (game12.status2 == 3)) {
                            if (xDown2 > xUp2) {
                                game12.updateStatus2(2);
                            } else if (xDown2 < xUp2) {
                                game12.updateStatus2(4);
                            }
                        }
                    } else {
                        game12.click2=true;

                    }


                }
                return true;
            }
        });
        // The detectors are built at the end of onCreate; the touch listeners only use them once
        // touch events arrive, after setup is done. Each player has their own detector, so one
        // player's taps cannot combine with the other's into a double tap.
        gestureDoubleTap = new GestureDoubleTap();
        gestureDetector = new GestureDetector(this, gestureDoubleTap);
        gestureDoubleTap2 = new GestureDoubleTap();
        gestureDetector2 = new GestureDetector(this, gestureDoubleTap2);


    }


    /**
     * Opens this app's store page through a market URI, and shows a toast instead if no installed
     * app can handle it.
     */
    private void launchMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Swipe state shared by the touch handlers: player 1's handlers use the unsuffixed fields and
     * player 2's the *2 fields, so each player's press and release points stay apart.
     */
    GestureDetector gestureDetector;
    GestureDetector gestureDetector2;
    private  float xDown = 0;
    private  float yDown = 0;
    private  float xUp = 0;
    private  float yUp = 0;
    private  float xDown2 = 0;
    private  float yDown2 = 0;
    private  float xUp2 = 0;
    private  float yUp2 = 0;
    double distance;
    double distance2;
    /**
     * Minimum swipe length in pixels; shorter movements are ignored by the two-screen swipes and
     * count as taps on the one-screen trackpads.
     */
    double error=50;
    int actionDownCounter =0;

    /**
     * Double-tap listener whose only job is to make GestureDetector.onTouchEvent report true for
     * the event that finishes a double tap.
     */
    public class GestureDoubleTap extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return true;
        }

    }
    GestureDoubleTap gestureDoubleTap;
    GestureDoubleTap gestureDoubleTap2;

    /**
     * Music resumes from the position onPause stored; onTop goes false once the activity is in
     * front again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mysound.seekTo(length);
        mysound.start();
        onTop=false;
    }


    /**
     * True between onPause and the next onResume, and from construction; onStart reads it to
     * decide whether to reopen the pause menu.
     */
    boolean onTop =true;
    private void iniTypeFace() {

        // The font comes from the app's assets at fonts/pix.ttf and is applied to every text view
        // under the content root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(),"fonts/pix.ttf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
    }

    /**
     * Leaving the activity records the music position, silences the countdown clock and music, and
     * freezes whichever views the mode uses, so play never continues in the background.
     */
    @Override
    protected void onPause(){
        super.onPause();
        length= mysound.getCurrentPosition();
        clock.stop();
        mysound.pause();
        if(twoScreensMode){
            game.stopAnimation();
            game2.stopAnimation();
        } else{
            game12.stopAnimation();
        }
        pause=true;
        onTop =true;
    }

    boolean P1track =false;
    boolean P2track =false;
    /**
     * onStart runs before onResume, so onTop here still holds the value from construction or
     * onPause.
     */
    @Override
    protected void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The density factor is recomputed on each start, from the display's horizontal dpi.
        adaptiveSize=Math.round(520.0f / dm.xdpi);

        // Music is set to loop and started here as well as in onResume, which then seeks back to
        // the saved position.
        if (mysound!=null) {
            mysound.setLooping(true);
            mysound.start();
        }

        final SharedPreferences prefs = getSharedPreferences("MyData", MODE_PRIVATE);
        sizeAdjustment=prefs.getInt("sizeAdjustment", 0);

        // The saved size re-checks its radio button; if that button was not already checked, the
        // group listener runs and calls resetSizes on every game view and saves the same value
        // again. A saved value that matches no tag checks nothing.
        if(sizeAdjustment ==Integer.parseInt(XS.getTag().toString())){
            XS.setChecked(true);
        } else if(sizeAdjustment ==Integer.parseInt(S.getTag().toString())){
            S.setChecked(true);
        } else if(sizeAdjustment ==Integer.parseInt(M.getTag().toString())){
            M.setChecked(true);
        } else if(sizeAdjustment ==Integer.parseInt(L.getTag().toString())){
            L.setChecked(true);
        } else if(sizeAdjustment ==Integer.parseInt(XL.getTag().toString())){
            XL.setChecked(true);
        }


        // Coming back after a pause with a mode already chosen clicks the pause button, so the
        // players return to the pause menu instead of a running game.
        if((modeMenu.getVisibility()==View.GONE)&&(onTop)){
            pausebt.performClick();

        }


    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }

    /**
     * Shows the pause menu and freezes the active views; the pause button itself is hidden by its
     * click handler, not here.
     */
    public void pauseGame(){
        pauseMenu.setVisibility(View.VISIBLE);
        if(twoScreensMode){
            game.stopAnimation();
            game2.stopAnimation();
        } else{
            game12.stopAnimation();
        }

        pause =true;

    }

    /**
     * Hides the pause menu and restarts the active views, leaving the pause button's visibility as
     * it is.
     */
    public void resumeGame(){
        pauseMenu.setVisibility(View.INVISIBLE);
        if(twoScreensMode){
            game.startAnimation();
            game2.startAnimation();
        } else{
            game12.startAnimation();
        }
        pause=false;
    }

    /**
     * Starts the match once both players are ready; each ready button and controller choice calls
     * it, and only the call that finds both flags set goes on.
     */
    public void exitControl(){
        if(readyP1boolean && readyP2boolean){
            // Both flags are cleared first, so a later single ready press cannot start the match a
            // second time.
            readyP1boolean =false;
            readyP2boolean =false;
            if(twoScreensMode){
                // The lobby zooms to 10x and fades out over 1500 ms, and is set GONE as the
                // animation starts; restart reverses the scale and alpha.
                lobby.animate().scaleX(10).scaleY(10).alpha(0f).setDuration(1500)
                        .setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                lobby.setVisibility(View.GONE);
                            }
                        });
            } else {
                // Each player's chosen pad is shown and the other one hidden, using the flags set
                // by the controller buttons.
                if(P1track){
                    P1trackPad.setVisibility(View.VISIBLE);
                    P1touchPad.setVisibility(View.GONE);
                } else{
                    P1trackPad.setVisibility(View.GONE);
                    P1touchPad.setVisibility(View.VISIBLE);
                }
                if(P2track){
                    P2trackPad.setVisibility(View.VISIBLE);
                    P2touchPad.setVisibility(View.GONE);
                } else{
                    P2trackPad.setVisibility(View.GONE);
                    P2touchPad.setVisibility(View.VISIBLE);
                }
                controllersMenu.animate().scaleX(10).scaleY(10).alpha(0f).setDuration(1500)
                        .setListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationStart(Animator animation) {
                                controllersMenu.setVisibility(View.GONE);
                            }
                        });
            }

            // startGame runs at once, while the menu animation is still going.
            startGame();

        }

    }


    /**
     * Countdown for the match start: it ticks a number with a sound each second, and on its last
     * tick shows GO, starts the active views and brings back the pause button.
     */
    public static class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The seconds left are rounded up, so a tick that comes a few ms late still counts its
            // second: the last tick, at 1000 ms or less, is the final one. Other ticks show one
            // less than the seconds left, e.g. 2984 ms gives 3, minus 1 = 2, which displays
            // ":::: 2 ::::".
            long seconds = (millisUntilFinished + 999) / 1000;
            if (seconds<=1){
                tock.start();
                countertext.setText("GO!");
                if(twoScreensMode){
                    game.startAnimation();
                    game2.startAnimation();
                } else{
                    game12.startAnimation();
                }

                pausebt.setVisibility(View.VISIBLE);
                counterLayout.setVisibility(View.INVISIBLE);

            }else {
                // new char[n] holds n NUL characters, which replace turns into n colons, so the
                // border is two colons per remaining second.
                String theBorder = new String(new char[((int) (seconds-1))*2]).replace("\0", ":");
                tick.start();
                countertext.setText(theBorder +" "+ (seconds-1)+" "+theBorder );
            }
        }
    }

    /**
     * Rebuilds the boards for the active mode, runs a 4-second countdown, and leaves the views
     * frozen until the countdown's GO tick starts them.
     */
    public static void startGame(){
        if(twoScreensMode){
            game.stopAnimation();
            game.restart();
            game.startAnimation();
            // player2 is set before restart, so the second view is already marked as player 2 when
            // its board is rebuilt.
            game2.player2=true;
            game2.stopAnimation();
            game2.restart();
            game2.startAnimation();
            // The size is read after layout, for the game2 touch handler to mirror touches
            // against.
            height=game2.getHeight();
            width=game2.getWidth();
        } else {
            game12.stopAnimation();
            game12.restart();
            game12.startAnimation();
            height=game12.getHeight();
            width=game12.getWidth();
        }


        // 4000 ms at a 1000 ms interval gives four ticks: 3, 2, 1, then GO.
        final CountDownTimer count = new MyCount(4000,1000);
        // While the countdown runs the pause button is hidden and the counter overlay shown;
        // MyCount's last tick reverses both.
        count.start();
        pausebt.setVisibility(View.GONE);
        pauseMenu.setVisibility(View.INVISIBLE);
        counterLayout.setVisibility(View.VISIBLE);

        // The animation started above is stopped again about 1 ms later, so the boards hold still
        // while the countdown runs.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if(twoScreensMode){
                    game.stopAnimation();
                    game2.stopAnimation();
                } else{
                    game12.stopAnimation();
                }
            }
        }, 1);


        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
            }
        }, 4000);

    }

    /**
     * Back is consumed on every screen: it does something only during play with the pause menu
     * open, where it acts like the resume button; otherwise it does nothing and never leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if((lobby.getVisibility()!=View.VISIBLE)&&(controllersMenu.getVisibility()!=View.VISIBLE)&&(modeMenu.getVisibility()!=View.VISIBLE)){

            if(pauseMenu.getVisibility()==View.VISIBLE){
                resume.performClick();

            }
        }


    }

    /**
     * Sets one volume on both channels of every player: the activity's music and effects, and each
     * effect player of all three game views, whichever mode is active; game12 also has a freeze
     * sound.
     */
    private void setVolume(float v){
        msvolume=v;
        tick.setVolume(msvolume,msvolume);
        tock.setVolume(msvolume,msvolume);
        clock.setVolume(msvolume,msvolume);
        readysfx.setVolume(msvolume,msvolume);
        pausedfx.setVolume(msvolume,msvolume);
        mysound.setVolume(msvolume,msvolume);

        //Player1
        game.eatsfx1.setVolume(msvolume,msvolume);
        // These game-view players must already exist, so setVolume can run only after the views
        // are inflated and have made their sounds.
        game.eatsfx2.setVolume(msvolume,msvolume);
        game.eatsfx3.setVolume(msvolume,msvolume);
        game.eatsfx4.setVolume(msvolume,msvolume);
        game.eatsfx5.setVolume(msvolume,msvolume);
        game.wastedsfx.setVolume(msvolume,msvolume);
        game.hit.setVolume(msvolume,msvolume);
        game.vanishsfx.setVolume(msvolume,msvolume);
        game.ping.setVolume(msvolume,msvolume);
        game.ting.setVolume(msvolume,msvolume);
        game.hearplus.setVolume(msvolume,msvolume);
        game.hearmin.setVolume(msvolume,msvolume);
        game.newlevel.setVolume(msvolume,msvolume);
        game.win.setVolume(msvolume,msvolume);

        //Player2
        game2.eatsfx1.setVolume(msvolume,msvolume);
        game2.eatsfx2.setVolume(msvolume,msvolume);
        game2.eatsfx3.setVolume(msvolume,msvolume);
        game2.eatsfx4.setVolume(msvolume,msvolume);
        game2.eatsfx5.setVolume(msvolume,msvolume);
        game2.wastedsfx.setVolume(msvolume,msvolume);
        game2.hit.setVolume(msvolume,msvolume);
        game2.vanishsfx.setVolume(msvolume,msvolume);
        game2.ping.setVolume(msvolume,msvolume);
        game2.ting.setVolume(msvolume,msvolume);
        game2.hearplus.setVolume(msvolume,msvolume);
        game2.hearmin.setVolume(msvolume,msvolume);
        game2.newlevel.setVolume(msvolume,msvolume);
        game2.win.setVolume(msvolume,msvolume);

        //Player1_1Screen
        game12.eatsfx1.setVolume(msvolume,msvolume);
        game12.eatsfx2.setVolume(msvolume,msvolume);
        game12.eatsfx3.setVolume(msvolume,msvolume);
        game12.eatsfx4.setVolume(msvolume,msvolume);
        game12.eatsfx5.setVolume(msvolume,msvolume);
        game12.wastedsfx.setVolume(msvolume,msvolume);
        game12.hit.setVolume(msvolume,msvolume);
        game12.vanishsfx.setVolume(msvolume,msvolume);
        game12.ping.setVolume(msvolume,msvolume);
        game12.ting.setVolume(msvolume,msvolume);
        game12.hearplus.setVolume(msvolume,msvolume);
        game12.hearmin.setVolume(msvolume,msvolume);
        game12.newlevel.setVolume(msvolume,msvolume);
        game12.win.setVolume(msvolume,msvolume);
        game12.freezesfx.setVolume(msvolume,msvolume);
    }

    /**
     * Walks a view tree and gives every text view the same typeface, loaded from an asset or
     * passed in.
     */
    public class FontChangeCrawler {

        private Typeface typeface;

        public FontChangeCrawler(Typeface typeface) {
            this.typeface = typeface;
        }

        public FontChangeCrawler(AssetManager assets, String assetsFontFileName) {
            typeface = Typeface.createFromAsset(assets,assetsFontFileName);
        }

        /**
         * Depth-first recursion: a child ViewGroup is searched in turn, and a plain TextView child
         * gets the typeface. Buttons, toggles and radio buttons extend TextView, so they change
         * too.
         */
        public void replaceFonts(ViewGroup viewTree) {

            View child;
            for (int i = 0; i < viewTree.getChildCount(); ++i) {

                child = viewTree.getChildAt(i);
                if (child instanceof ViewGroup) {

                    // recursive call
                    replaceFonts((ViewGroup)child);

                } else if (child instanceof TextView) {

                    // base case
                    ((TextView)child).setTypeface(typeface);
                }
            }
        }
    }
}

package com.MelroLin.Snaky;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The main menu, shown over a demo snake, and the screen the single-player game runs in. Play
 * and the screens it opens (score, secondChance, instruction) reach it through the statics.
 */
public class MainMenu extends Activity implements SurfaceHolder.Callback {

    /**
     * Saved as "sizeAdjustment" by multiplayer's size selector.
     */
    static int sizeAdjustment = 0;
    static int adaptiveSize = 1;
    /**
     * The stage the last game ended in; Play shows the instructions of any stage above it.
     */
    static int laststage = 1;
    static CheckBox endless;
    static InterstitialAd mInterstitialAd;
    /**
     * Music position in milliseconds, kept across pauses.
     */
    static int length = 0;
    static Play game;
    snakeDemo demo;
    View menu;
    MediaPlayer mysound;
    /**
     * True from onPause until onResume; a game only runs while this screen is on top.
     */
    boolean pause = true;
    /**
     * Set by the play button; the game restarts once its surface exists.
     */
    boolean newGame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        demo = (snakeDemo) findViewById(R.id.demo);
        game = (Play) findViewById(R.id.game);
        menu = findViewById(R.id.menu);
        endless = (CheckBox) findViewById(R.id.endless);
        mysound = MediaPlayer.create(this, R.raw.menumusic);
        mysound.setLooping(true);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The views' own callbacks are called from this screen's, which see the render thread
        // that a view's surfaceCreated starts.
        demo.getHolder().removeCallback(demo);
        game.getHolder().removeCallback(game);
        demo.getHolder().addCallback(this);
        game.getHolder().addCallback(this);

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu.setVisibility(View.GONE);
                demo.stopAnimation();
                demo.setVisibility(View.GONE);
                newGame = true;
                game.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.multi).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainMenu.this, multiplayer.class));
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }
        });

        // The same touch handling as multiplayer gives player 1.
        game.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector.onTouchEvent(event))
                    game.doubletap = true;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    xDown = event.getX();
                    yDown = event.getY();
                    game.isTouch = true;
                    game.click = true;
                    game.touchX = xDown;
                    game.touchY = yDown;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE)
                    game.click = false;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    game.isTouch = false;
                    game.isTouchcounter = 0;
                    game.click = false;
                    game.doubletap = false;
                    game.doubletapcounter = 0;
                    float xUp = event.getX();
                    float yUp = event.getY();
                    // A release further than error from the press is a swipe, which turns across
                    // the current axis only: up 1, right 2, down 3, left 4.
                    if (error < Math.sqrt(Math.pow(xDown - xUp, 2) + Math.pow(yDown - yUp, 2))) {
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
    }

    private float xDown = 0;
    private float yDown = 0;
    double error = 50;

    @Override
    protected void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        adaptiveSize = Math.round(520.0f / dm.xdpi);

        SharedPreferences prefs = getSharedPreferences("MyData", MODE_PRIVATE);
        sizeAdjustment = prefs.getInt("sizeAdjustment", 0);
        setVolume(prefs.getFloat("volume", 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        pause = false;
        mysound.seekTo(length);
        mysound.start();
        // Back from score the game is over and the menu shows again; back from secondChance or
        // instruction the game goes on.
        if (menu.getVisibility() != View.VISIBLE) {
            if (game.gameOver) {
                showMenu();
            } else {
                game.startAnimation();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
        length = mysound.getCurrentPosition();
        mysound.pause();
        game.stopAnimation();
    }

    @Override
    public void onBackPressed() {
        if (menu.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            game.stopAnimation();
            showMenu();
        }
    }

    private void showMenu() {
        menu.setVisibility(View.VISIBLE);
        game.setVisibility(View.GONE);
        demo.setVisibility(View.VISIBLE);
    }

    /**
     * The render threads that the last view's own surfaceCreated started.
     */
    Set<Thread> surfaceThreads = new HashSet<>();

    private SurfaceHolder.Callback view(SurfaceHolder holder) {
        return holder == demo.getHolder() ? demo : game;
    }

    /**
     * snakeDemo's and Play's own surfaceChanged stop the render thread that their surfaceCreated
     * started. The demo and a new game are reset at once, so that a last frame of that thread
     * draws them. Once that thread has ended (looked at once a frame), the demo starts again, and
     * the game while this screen is on top, each with one render thread.
     */
    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
        view(holder).surfaceChanged(holder, format, width, height);
        synchronized (holder) {
            if (holder == demo.getHolder()) {
                demo.restart();
            } else if (newGame) {
                game.restart();
                newGame = false;
            }
        }
        final Set<Thread> started = surfaceThreads;
        surfaceThreads = new HashSet<>();
        new Runnable() {
            @Override
            public void run() {
                for (Thread thread : started) {
                    if (drawing(thread, view(holder))) {
                        menu.postDelayed(this, 16);
                        return;
                    }
                }
                startAnimation(holder);
            }
        }.run();
    }

    /**
     * A thread that a view's surfaceCreated started draws until it ends; one that has not begun
     * yet has no stack. Threads that others started meanwhile, such as the ads' workers, are
     * left out.
     */
    private static boolean drawing(Thread thread, SurfaceHolder.Callback view) {
        StackTraceElement[] stack = thread.getStackTrace();
        boolean drawing = stack.length == 0 && thread.isAlive();
        for (StackTraceElement frame : stack) {
            drawing |= frame.getClassName().startsWith(view.getClass().getName() + "$");
        }
        return drawing;
    }

    private void startAnimation(SurfaceHolder holder) {
        if (holder == demo.getHolder()) {
            demo.startAnimation();
        } else if (!pause && !game.gameOver) {
            game.startAnimation();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        view(holder).surfaceCreated(holder);
        surfaceThreads.addAll(Thread.getAllStackTraces().keySet());
        surfaceThreads.removeAll(before);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view(holder).surfaceDestroyed(holder);
    }

    /**
     * The saved volume applies to the music and to every sound of the demo and the game.
     */
    private void setVolume(float v) {
        MediaPlayer[] players = {mysound,
                game.eatsfx1, game.eatsfx2, game.eatsfx3, game.eatsfx4, game.eatsfx5, game.wastedsfx,
                game.hit, game.vanishsfx, game.ping, game.ting, game.hearplus, game.hearmin, game.newlevel,
                demo.eatsfx1, demo.eatsfx2, demo.eatsfx3, demo.eatsfx4, demo.eatsfx5, demo.wastedsfx,
                demo.hit, demo.vanishsfx, demo.ping, demo.ting, demo.hearplus, demo.hearmin, demo.newlevel};
        for (MediaPlayer player : players) {
            player.setVolume(v, v);
        }
    }
}

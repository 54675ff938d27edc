/*
 * Runs one player's half of a two-player snake round on a SurfaceView. A background thread calls
 * play once per frame, and play moves the snake every speed frames, spawns and animates pickups
 * and roaming hazards, resolves whatever the head touches, and updates hearts, score and stage.
 * Both players' views share one lock, and some items reach the other view through multiplayer.game
 * and multiplayer.game2 to shrink, shake, freeze or rob the opponent. surfaceCreated fills the
 * item and sound lists, surfaceChanged sizes everything to the surface, and restart resets a
 * round. When one player goes out, the other gets a countdown, and results open once both are out
 * or the survivor's displayed score pulls ahead.
 */
package com.MelroLin.Snaky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.gms.internal.zzir;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Play2 extends SurfaceView implements SurfaceHolder.Callback{
    /**
     * startAnimation clears this flag and stopAnimation sets it. The render loop reads it only
     * between frames, so setting it lets the frame in progress finish and post.
     */
    public boolean done = true; // true when the rendering loop should stop
    private SurfaceHolder holder; // holds the drawing surface
    private long timeStart = 0;
    Play2 game;
    Context context ;
    View main;
    /**
     * Chooses which player's on-screen widgets this view updates and which of multiplayer.game or
     * multiplayer.game2 it treats as the opponent. When it is true, play also draws the whole
     * frame rotated half a turn about the centre.
     */
    boolean player2 = false;
    /**
     * True from surfaceCreated until surfaceDestroyed. startAnimation launches the render thread
     * only while it is true, so an earlier call just clears done.
     */
    private boolean surfaceAvailble;

    /**
     * Displayed score, which walks toward score by one point per frame. The score labels,
     * formatedScore and the early-win check read this value, not score.
     */
    int tranScore = 0;

    /**
     * When set, the next surfaceChanged moves the cursor to a snapped point a quarter-width left
     * of centre and then clears the flag. Example: width 1280 and stepSize 10 give x 640 - 320 =
     * 320.
     */
    boolean resumed = false;
    /**
     * Copy of the last Snake point, refreshed each frame right after movement. Wall, item and
     * hazard checks all test this point, and game over moves it to -20,-20.
     */
    int headX, headY;
    /**
     * Cursor for the next head point. AddPoints moves it 2*stepSize in the current direction and
     * appends it, so restart and the self-hit reversal set it to choose where the snake continues.
     */
    int x,y;
    /**
     * Divisor applied to most sizes. resetSizes copies it from multiplayer.adaptiveSize and raises
     * anything below 1 to 1, so the size divisions never divide by zero.
     */
    int adaptiveSize = 1;
    double baseRatio = 1280.0;
    /**
     * Edge in pixels of item icons, while the hazards use iconSize+10. resetSizes sets it to
     * 55/adaptiveSize plus multiplayer.sizeAdjustment.
     */
    int iconSize = 55;
    /**
     * Half-size of the slot item hit boxes and the offset at which item icons are drawn; spItem
     * boxes span 2*iconwidth from their corner. initiateIcons sets it last, to 25/adaptiveSize
     * plus sizeAdjustment, replacing the iconSize value that resetSizes assigns first.
     */
    int iconwidth ;

    /**
     * Inclusive upper score bound of each stage, in order. updateStage picks the first entry the
     * score does not exceed, so 0..200 is stage 1 and 201..400 is stage 2, while a score above the
     * last entry leaves the stage unchanged.
     */
    int[] stages = {200,400,600,8000,10000};
    /**
     * Stage, counted from 1. It gates what appears: the thief and golden egg from stage 2, target
     * circles from 3, the ghost from 4 and the shrink item from 5.
     */
    int stage = 1;
    boolean firstrun = false;

    Canvas c = null; // needs to be initialized for use in unlockCanvasAndPost(c) to avoid the canvas has already been locked error
    /**
     * Half the surface size, set by surfaceChanged. It serves as the rotation pivot and as the
     * base of start and reset positions.
     */
    int centerX , centerY;
    private int width,height;

    boolean isTouch = false;
    /**
     * Frames the current touch has been held. play counts it up while isTouch is true and only
     * restart zeroes it here; above 10, the snake moves at half pace.
     */
    int isTouchcounter = 0;
    /**
     * Last touch point. The target circle tests it and moves it to -100,-100 after a hit, so one
     * tap counts only once.
     */
    float touchX, touchY;
    boolean click = false;
    /**
     * While true, play makes one extra move every frame, plus another on speed frames, buzzes the
     * device and grows a fading ring around the touch point.
     */
    boolean doubletap = false;
    /**
     * Grows by 10 each doubletap frame. The ring radius is ten times this value and its alpha is
     * 255 minus twice it, so the ring is drawn only while the value is below 128; the last ring
     * drawn is at 120, radius 1200.
     */
    int doubletapcounter = 0;

    /**
     * Groups digits in threes with the locale's grouping separator; for example, 1234567 becomes
     * 1,234,567 in an English locale.
     */
    DecimalFormat formatter = new DecimalFormat("#,###,###");
    String formatedScore;

    /**
     * Grid unit in pixels. Each move covers 2*stepSize, and spawn points snap to multiples of
     * 2*stepSize; resetSizes sets it to 10/adaptiveSize plus sizeAdjustment.
     */
    int stepSize = 10 ;
    /**
     * Number of points in Snake as of the last refresh, which happens each frame after movement
     * and inside changeLength. The body loops and moveWithhit use it instead of calling size().
     */
    int snakeSize;


    boolean speedUpdate = true;
    int updateCounter = 0;
    Pt dummyhead;
    /**
     * The head point object itself. The self-hit test compares every earlier point with it by
     * value through Pt.equals.
     */
    Pt headObject;
    /**
     * Builds a fully opaque colour with each RGB channel drawn independently from 0..255, using a
     * new Random for each channel.
     */
    public int randomColor(){
        int r = new Random().nextInt(256);
        int g = new Random().nextInt(256);
        int b = new Random().nextInt(256);
        return Color.argb(255, r, g, b);
    }
    /**
     * Grid point with equality by value. Snake holds one per move, oldest first, so its last
     * element is the head.
     */
    class Pt {
        int dx;
        int dy;

        Pt() {
        }

        Pt(int _x, int _y) {
            dx = _x;
            dy = _y;
        }

        /**
         * Returns true only for another Pt with the same dx and dy. null or any other type gives
         * false, because instanceof fails for both.
         */
        public boolean equals(Object v) {
            boolean retVal = false;

            if (v instanceof Pt) {
                Pt ptr = (Pt) v;
                if (ptr.dx == this.dx && ptr.dy == this.dy) {
                    retVal = true;
                } else {
                    retVal = false;
                }
            }
            return retVal;
        }
    }

    //****************************  C O N S T R U C T O R S  *************************

    public Play2(Context context) {
        // Field initialisers run after super returns and before this body, so the bitmaps and
        // MediaPlayers declared below are created at this point. Registering the callback lets the
        // surface lifecycle drive initiate, sizing and the render thread.
        super(context);

        this.context = context;
        holder = getHolder();
        holder.addCallback(this);

        v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
    /**
     * Same setup as the single-argument form, used when the view is inflated from a layout with
     * attributes.
     */
    public Play2(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        holder = getHolder();
        holder.addCallback(this);

        v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

    }

    //                    s n a k e
    final List<Pt> Snake = new ArrayList<Pt>();
    final List<Rect> SnakeRect = new ArrayList<Rect>();
    /**
     * Target number of points. AddPoints drops the oldest point whenever Snake exceeds it, so
     * growth appears one move at a time, and at 2 or less the game ends as Too Short.
     */
    int snakeLength = 5;
    int status = 1; // up = 1 , right = 2 , down = 3 , left = 4
    /**
     * Hearts, which updateHearts maps to icons for the values 0 to 3. At 0 or less, play ends the
     * game at the end of the frame.
     */
    int life = 3;
    /**
     * While true, the self-hit test is skipped and the body blinks translucent white for 1000
     * frames. A wall still costs a heart unless justhit is also set.
     */
    boolean ghostmood= false;
    int ghostmoodcounter = 0;
    /**
     * Post-hit blink. Wall hits, self hits, negative changeLength and the thief set it; while it
     * is true the self-hit test is skipped, and after 100 frames the colours come back from the
     * temp paints. It starts true, so a fresh view blinks at first.
     */
    boolean justhit = true;
    int justhitcounter= 0;
    int Xdiff, Ydiff;

    int deathCounter = 0;


    //                    Text
    int backgroundcolor = Color.rgb(39, 98, 117);
    int textColor = Color.rgb( 192 , 232 , 235);
    //                    Items Drawing
    int drawCounter = 0;

    // apple
    boolean AddItem = false;
    int RandX = 0 ,  RandY = 0;
    /**
     * randItem, from 0 to 9, picks the kind of item drawn in the first slot; it is rerolled at
     * every 450-frame toggle, including the one that removes the item.
     */
    int itemX = 0 ,  itemY = 0 , randItem = 0 ;
    /**
     * Name of the effect the first slot grants. It is set while the item is drawn and read when
     * the head is inside rectItem.
     */
    String eatenItem = "";
    /**
     * Hit box of the first slot: a square of half-side iconwidth centred on itemX,itemY. It is
     * first built on frame 0, before play tests it.
     */
    Rect rectItem;

    // second item slot
    boolean AddItem2 = false;
    /**
     * Second pickup slot. It offers the same kinds and effects as the first, but on a 350-frame
     * cycle and with its own score popup.
     */
    int RandX2, RandY2;
    int itemX2 = 0 , itemY2 = 0 , randItem2 = 0 ;
    String eatenItem2 = "";
    Rect rectItem2;

    // egg
    int eggscore = 0;
    /**
     * Egg that bounces around the whole view one step per frame. Eating it adds 7 length and 50
     * points and hides it while its score text floats for 150 frames.
     */
    spItem movingEgg;
    boolean showItem = true;

    int geggscore = 0;
    /**
     * Golden egg, active from stage 2, moving three steps per frame. Eating it adds 10 length and
     * 100 points and paints the body black and yellow.
     */
    spItem movingGegg;
    boolean showItem2 = true;

    // game status
    boolean gameOver = false;
    /**
     * Frames since the opponent went out. The timer bar shows 1000 minus this value, and at 1000
     * this player is out too.
     */
    int finishcounter = 0;
    /**
     * Set on this view, on the UI thread, by the other player's view when that player goes out
     * while this one is still playing.
     */
    boolean opponentFinish = false;

    /**
     * Reason for the last life lost or for the end: Hit Wall, Hit Itself, Ate Skull, Didn't Tap
     * Target or Too Short.
     */
    String cause = "";


    /**
     * Score the game counts. Items add to it and the thief moves 50 points between the two views,
     * so it can go negative.
     */
    public int score = 0;
    /**
     * Points from the last item eaten in each slot; each value is added to score and shown in that
     * slot's popup.
     */
    int scoremode = 0, scoremode2 = 0;
    String scoreString = "", scoreString2 = "";

    /**
     * Frames per move: the snake moves when drawCounter is a multiple of this value, so a lower
     * value is faster. updateStage sets 4, 3, 2 and 2 for stages 1 to 4 and leaves it unchanged
     * for stage 5.
     */
    long speed= 5;


    /**
     * Frames of the current large shake; at 400, shake clears it and ends the shake.
     */
    int shakecounter = 0;
    boolean smallshakeboolean = false;
    boolean smallshake = false;
    int smallshakecounter = 0;
    /**
     * Set by the opponent's shake item. While it is true, play rocks this view, and shake clears
     * it after 400 frames.
     */
    boolean shakeboolean = false;
    /**
     * Sets frames per move directly. The next updateStage that changes the stage overwrites it,
     * except on stage 5.
     */
    public void setspeed(int newspeed){
        speed = newspeed;

    }
    String time = "00:00";
    public void settime(String x){
        time = x;
    }

    int specialCounter = 0;
    /**
     * Frames the slot popups have floated. Each popup rises one pixel per frame and hides when its
     * counter reaches 150.
     */
    int bonusCounter = 0 , bonusCounter2 = 0;

    /**
     * Growth of the target circle: 4 per frame normally and 50 per frame after a tap. The dashed
     * ring's radius is centerX minus this value, and the red fill's radius is this value capped at
     * innerCircle.
     */
    int circleCounter = 0;
    int outerCircle;
    boolean showScore = false , showScore2 = false;
    /**
     * Tap area of the target circle: a square of half-side innerCircle around its centre, built
     * when the circle spawns and before showCircle is set.
     */
    Rect rect;
    /**
     * Cap on the fill radius. It is cut to outerCircle for drawing once the ring closes in that
     * far, and it goes back to 100 later in the same frame.
     */
    int innerCircle = 100;
    boolean showCircle = false;
    /**
     * Set when the circle is tapped. The ring then collapses 50 per frame and ends without costing
     * a heart.
     */
    boolean vanish = false;

    boolean showinst = false;
    boolean instshowed = false;
    /**
     * Returns this view to the start of a round: it clears effects and hazards and resets the
     * snake, score, lives, items and speed. It also posts a UI update that sets both score labels
     * to 0 in cyan and both heart icons to full. It leaves done true, so startAnimation is still
     * needed, and it needs freeze and the hazards built by surfaceCreated and surfaceChanged.
     */
    public void restart(){
        finishcounter = 0;
        opponentFinish = false;
        freeze.start = false;

        shakeboolean = false;
        smallshake = false;

        isTouchcounter = 0;
        // iniPaint also restores the yellow and green body colours, which undoes any colour item
        // from the last round.
        iniPaint();

        ghostmood = false;
        justhit = false;
        // reset puts each hazard back on the snapped centre point, visible, with its counter
        // cleared; their velocities are kept.
        ghost.reset();
        shrink.reset();
        thief.reset();
        updateStatus(1);
        score = 0;
        // With score 0, this selects stage 1 and, if the stage was different, plays the level
        // sound and loads the stage 1 background.
        updateStage();
        done = true;
        cause = "";
        Snake.clear();
        SnakeRect.clear();
        // Starts in the snapped centre column, a snapped quarter-height above the bottom. Example:
        // height 720 with stepSize 10 gives y 720 - 180 = 540.
        x = centerX - centerX % stepSize;
        y = height - height % stepSize - (height / 4  - height / 4  % stepSize);
        status = 1;
        snakeSize = 5;
        snakeLength = 5;
        snakeLength = 5;

        life = 3;
        // Adding 0 refreshes the heart icon for life 3 without playing a sound.
        updateHearts(0);
        // Assigned after updateStage above, so a restart begins at 5 frames per move even if
        // updateStage just set 4.
        speed = 5;
        AddItem = false;
        itemX = 0;
        itemY = 0;
        randItem = 0;
        drawCounter = 0;
        eatenItem = "";
        AddItem2 = false;
        itemX2 = 0;
        itemY2 = 0;
        randItem2 = 0;
        eatenItem2 = "";
        showItem = true;
        gameOver = false;
        score = 0;
        tranScore = 0;

        scoremode = 0;
        scoremode2 = 0;
        scoreString = "";
        scoreString2 = "";
        deathCounter = 0;
        speedUpdate = true;


        // The score labels and heart images belong to both players' shared layout, so one restart
        // resets the widgets of both.
        zzir.runOnUiThread( new Runnable() {
        @Override
        public void run() {
            multiplayer.score1_twoscreens.setTextColor(Color.CYAN);
            multiplayer.score2_twoscreens.setTextColor(Color.CYAN);

            multiplayer.score1_twoscreens.setText("0");
            multiplayer.score2_twoscreens.setText("0");

            multiplayer.lifeImage1_twoscreens.setImageResource(R.drawable.hearts_full);
            multiplayer.lifeImage2_twoscreens.setImageResource(R.drawable.hearts_full);


        }
        });

    }
    /* MULTIPLAYER GAME MODE */
    @Override
    public void surfaceCreated( SurfaceHolder surfaceHolder) {
        surfaceAvailble = true;
        // initiate can run before surfaceChanged has set the size. initiateIcons later rebuilds
        // the hazards it creates, and randomMove places the circle before it is ever drawn.
        initiate();
        // when surface created -> start the game, once surfaceChanged has given it a size
        if (width > 0)
            startAnimation();

    }

    /**
     * Rescales every icon to the current iconSize and rebuilds the eggs and hazards, so their
     * positions, counters and show states start over. Replacing freeze also ends any freeze in
     * progress.
     */
    public void initiateIcons(){
        iconwidth = 25 / adaptiveSize + multiplayer.sizeAdjustment;
        resizedskull = Bitmap.createScaledBitmap(skull, iconSize, iconSize, false);
        resizedapple = Bitmap.createScaledBitmap(apple, iconSize, iconSize, false);
        resizedgoodmashrom = Bitmap.createScaledBitmap(goodmashrom, iconSize, iconSize, false);
        resizedbadmashrom = Bitmap.createScaledBitmap(badmashrom, iconSize, iconSize, false);
        resizedrandom = Bitmap.createScaledBitmap(randomicon, iconSize, iconSize, false);
        resizedegg = Bitmap.createScaledBitmap(egg, iconSize, iconSize, false);
        resizedgegg = Bitmap.createScaledBitmap(gegg, iconSize, iconSize, false);
        resizedneoncat = Bitmap.createScaledBitmap(neoncat, iconSize, iconSize, false);
        resizedshrinkicon = Bitmap.createScaledBitmap(shrinkicon, iconSize+10, iconSize+10, false);
        resizedghostr = Bitmap.createScaledBitmap(ghostr, iconSize+10, iconSize+10, false);
        resizedghostl = Bitmap.createScaledBitmap(ghostl, iconSize+10, iconSize+10, false);

        resizedthiefLD = Bitmap.createScaledBitmap(thiefLD, iconSize+10, iconSize+10, false);
        resizedthiefRD = Bitmap.createScaledBitmap(thiefRD, iconSize+10, iconSize+10, false);

        resizedup1 = Bitmap.createScaledBitmap(up1, 50 / adaptiveSize, 43 / adaptiveSize, false);

        resizedshades = Bitmap.createScaledBitmap(shades, iconSize, iconSize/ 4, false);
        // Until the next updateStatus, the head shades are drawn unrotated, which is the
        // orientation used for moving down.
        resizedshadesRotated = resizedshades;
        resizedsnowflake = Bitmap.createScaledBitmap(snowflakeicon, iconSize, iconSize, false);

        resizedshakeicon = Bitmap.createScaledBitmap(shakeicon, iconSize, iconSize, false);

        resizedshrinksnake = Bitmap.createScaledBitmap(shrinksnake, iconSize, iconSize, false);

        movingEgg = new spItem(200 , 200 , resizedegg);
        movingGegg = new spItem(200 , 200 , resizedgegg);
        // The shrink item and snowflake start above the top edge. The constructor's snapping keeps
        // -20 as -20 when stepSize is 10.
        shrink = new spItem(300 / adaptiveSize , -stepSize * 2 / adaptiveSize , resizedshrinkicon);
        ghost = new spItem(stepSize * 10 / adaptiveSize , stepSize * 20 / adaptiveSize , resizedghostr) ;
        thief = new spItem(stepSize *30 , stepSize * 10 , resizedthiefRD);
        snowflake = new spItem(100 / adaptiveSize , -stepSize * 2 / adaptiveSize , resizedsnowflake);
        freeze = new effect();
    }

    /**
     * Derives sizes from the shared multiplayer settings, then rebuilds icons and paints to match.
     * Example: adaptiveSize 2 and sizeAdjustment 0 give iconSize 27, stepSize 5 and, after
     * initiateIcons, iconwidth 12.
     */
    public void resetSizes(){
        adaptiveSize = multiplayer.adaptiveSize;
        if (adaptiveSize < 1) adaptiveSize = 1;

        iconSize = 55 / adaptiveSize + multiplayer.sizeAdjustment ;
        iconwidth = iconSize;
        stepSize =  10 / adaptiveSize + multiplayer.sizeAdjustment;
        initiateIcons();
        iniPaint();
    }
    /**
     * Fills the dice pool and the eating sounds, prepares paints, and builds the eggs, hazards and
     * target circle. Every call appends to both lists again; since each entry is repeated equally,
     * random picks keep the same odds.
     */
    public void initiate(){
        // Each name must match a case label of the eating switches in play exactly.
        itemslist.add("apple");
        itemslist.add("color");
        itemslist.add("badmashrom");
        itemslist.add("goodmashrom");
        itemslist.add("1UP");
        itemslist.add("neoncat");
        itemslist.add("shake");
        itemslist.add("shrinksnake");

        myEatingsfx.add(eatsfx1);
        myEatingsfx.add(eatsfx2);
        myEatingsfx.add(eatsfx3);
        myEatingsfx.add(eatsfx4);
        myEatingsfx.add(eatsfx5);

        game = (Play2) findViewById(R.id.game);
        main  = findViewById(R.id.menu);
        iniPaint();

        movingEgg = new spItem(200 , 200 , resizedegg);
        movingGegg = new spItem(200 , 200 , resizedgegg);
        shrink = new spItem(300 / adaptiveSize , -stepSize * 2 / adaptiveSize , resizedshrinkicon);
        ghost = new spItem(stepSize *10 / adaptiveSize , stepSize * 100 / adaptiveSize , resizedghostr) ;
        thief = new spItem(stepSize *30 , stepSize * 10 , resizedthiefRD);
        snowflake = new spItem(100 / adaptiveSize , -stepSize * 2 / adaptiveSize , resizedsnowflake);
        // The circle supplies only a position. Its 1x1 bitmap keeps randomMove's half-size edge
        // nudges at zero.
        circle = new spItem(centerX , centerY , Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        updateHearts(0);
        // Moving both eggs once gives each a hit box and a start three steps from its spawn point.
        movingEgg.move(3);
        movingGegg.move(3);

    }


    // called when the surface size changes
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Sets done so the loop exits after its current frame. Nothing here starts the loop again,
        // so a later startAnimation is needed.
        stopAnimation();

        this.width = width;
        this.height = height;

        centerX = width / 2;
        centerY = height / 2;

        // resetSizes already calls initiateIcons, so the icons and hazards are rebuilt twice for
        // each size change.
        resetSizes();
        initiateIcons();

        // Stretched to exactly fill the surface and drawn centred; updateStage replaces it with
        // each stage's own image.
        resizedbackground = Bitmap.createScaledBitmap(background, width, height, false);
        dummyhead = new Pt(centerX,height);

        if( resumed ) {
            x = centerX - centerX % stepSize - (width / 4 - width / 4 % stepSize);
            y = centerY - centerY % stepSize ;
            resumed = false;
        }
    }

    @Override
    // when surface destroyed (Application Closed) -> end game
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The flag is cleared before stopping, so a startAnimation that arrives after this cannot
        // launch a thread on a destroyed surface.
        surfaceAvailble = false;
        stopAnimation();
    }

    // starts the rendering thread if the surface exists
    public void startAnimation() {
        // Each call made with a surface present spawns a new loop thread. The class-wide lock in
        // startRenderingThread keeps the frames of concurrent loops from running at the same time.
        done = false;
        if(surfaceAvailble) {
            startRenderingThread();
        }
    }
    /**
     * Moves the cursor two grid steps in the current direction, appends it as the new head and
     * drops the oldest point if the list is longer than snakeLength. Example: stepSize 10 heading
     * left from x 640 appends x 620.
     */
    public void AddPoints() {
        switch (status) {
            case 1:
                y -= stepSize * 2;
                break;
            case 2:
                x += stepSize * 2;
                break;
            case 3:
                y += stepSize * 2;
                break;
            case 4:
                x -= stepSize * 2;
                break;
        }
        Snake.add(new Pt(x, y));
        if (Snake.size() > snakeLength) {
            Snake.remove(0);
        }
    }

    /**
     * Adjusts the target length. Growth only raises snakeLength and shows over the next moves,
     * while a negative n also removes up to -n oldest points at once, keeps at least two, and
     * starts the hit blink. Example: n -5 on 4 points removes 2, leaving 2, and snakeLength still
     * drops by 5.
     */
    public void changeLength(int n) {
        snakeLength += n;
        if(n < 0){
            justhit = true;
            for(int i = 0 ; i > n ; i--) {
                if (Snake.size() > 2)
                    Snake.remove(0);
            }
        }
        // Refreshed at once so that loops later in the same frame see the shortened list.
        snakeSize = Snake.size();
    }

    /**
     * Turns the snake unless it is frozen, then re-rotates the head shades for the resulting
     * direction, frozen or not. When the head sits exactly on a side edge, a turn toward that side
     * is ignored unless the snake already moves horizontally; the top and bottom edges do the same
     * for vertical turns. A straight reversal is not blocked here.
     */
    public void updateStatus(int new_status){
        if(!freeze.start) {
            if( (headX == width && new_status == 2 ) || (headX == 0 && new_status == 4) ){
                if( status != 1 && status != 3)
                    status = new_status;
            }else if( (headY == height && new_status == 3) || (headY == 0 && new_status == 1)){
                if( status != 4 && status != 2)
                    status = new_status;
            }else
                status = new_status;
        }
        // The shades bitmap faces down when unrotated: down 0 degrees, up 180, right -90 and left
        // 90.
        switch (status) {
            case 1: resizedshadesRotated = RotateBitmap(resizedshades, 180f); break;
            case 2: resizedshadesRotated = RotateBitmap(resizedshades, -90f);break;
            case 3: resizedshadesRotated = RotateBitmap(resizedshades, 0f);break;
            case 4: resizedshadesRotated = RotateBitmap(resizedshades, 90f);break;
        }
    }
    /**
     * Returns a new filtered bitmap rotated by angle degrees. createBitmap sizes it to the rotated
     * bounds, so a 90-degree turn swaps width and height.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle){
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    //     items
    Bitmap skull = BitmapFactory.decodeResource(getResources(), R.drawable.skull3);
    Bitmap apple = BitmapFactory.decodeResource(getResources(), R.drawable.apple);
    Bitmap goodmashrom = BitmapFactory.decodeResource(getResources(), R.drawable.starhap);
    Bitmap badmashrom = BitmapFactory.decodeResource(getResources(), R.drawable.fire2);
    Bitmap randomicon = BitmapFactory.decodeResource(getResources(), R.drawable.dice);
    Bitmap egg = BitmapFactory.decodeResource(getResources(), R.drawable.egg);
    Bitmap gegg = BitmapFactory.decodeResource(getResources(), R.drawable.goldenegg);
    Bitmap neoncat = BitmapFactory.decodeResource(getResources(), R.drawable.neoncat);

    Bitmap shrinkicon = BitmapFactory.decodeResource(getResources(), R.drawable.shrinkicon);
    Bitmap ghostr = BitmapFactory.decodeResource(getResources(), R.drawable.ghostright);
    Bitmap ghostl = BitmapFactory.decodeResource(getResources(), R.drawable.ghostleft);

    Bitmap thiefRD= BitmapFactory.decodeResource(getResources(), R.drawable.thiefrightdown);
    Bitmap thiefLD = BitmapFactory.decodeResource(getResources(), R.drawable.thiefleftdown);

    Bitmap up1 = BitmapFactory.decodeResource(getResources(), R.drawable.oneup);
    Bitmap shades = BitmapFactory.decodeResource(getResources(), R.drawable.shades);
    Bitmap snowflakeicon = BitmapFactory.decodeResource(getResources(), R.drawable.snowflake);
    Bitmap shakeicon = BitmapFactory.decodeResource(getResources(), R.drawable.shakeicon);
    Bitmap shrinksnake = BitmapFactory.decodeResource(getResources(), R.drawable.shrinksnake);


    // resized drawable
    Bitmap resizedskull = Bitmap.createScaledBitmap(skull, iconSize, iconSize, false);
    Bitmap resizedapple = Bitmap.createScaledBitmap(apple, iconSize, iconSize, false);
    Bitmap resizedgoodmashrom = Bitmap.createScaledBitmap(goodmashrom, iconSize, iconSize, false);
    Bitmap resizedbadmashrom = Bitmap.createScaledBitmap(badmashrom, iconSize, iconSize, false);
    Bitmap resizedrandom = Bitmap.createScaledBitmap(randomicon, iconSize, iconSize, false);
    Bitmap resizedegg = Bitmap.createScaledBitmap(egg, iconSize, iconSize, false);
    Bitmap resizedgegg = Bitmap.createScaledBitmap(gegg, iconSize, iconSize, false);

    Bitmap resizedneoncat = Bitmap.createScaledBitmap(neoncat, iconSize, iconSize, false);
    Bitmap resizedshrinkicon = Bitmap.createScaledBitmap(shrinkicon, iconSize+10, iconSize+10, false);
    Bitmap resizedghostr = Bitmap.createScaledBitmap(ghostr, iconSize+10, iconSize+10, false);
    Bitmap resizedghostl = Bitmap.createScaledBitmap(ghostl, iconSize+10, iconSize+10, false);

    Bitmap resizedthiefLD = Bitmap.createScaledBitmap(thiefLD, iconSize+10, iconSize+10, false);
    Bitmap resizedthiefRD = Bitmap.createScaledBitmap(thiefRD, iconSize+10, iconSize+10, false);

    Bitmap resizedup1 = Bitmap.createScaledBitmap(up1, 50 / adaptiveSize, 43 / adaptiveSize, false);
    Bitmap resizedshades = Bitmap.createScaledBitmap(shades, 50 / adaptiveSize, 13 / adaptiveSize, false);
    Bitmap resizedshadesRotated = resizedshades;

    Bitmap resizedsnowflake = Bitmap.createScaledBitmap(snowflakeicon, iconSize, iconSize, false);
    Bitmap resizedshakeicon = Bitmap.createScaledBitmap(shakeicon, iconSize, iconSize, false);
    Bitmap resizedshrinksnake = Bitmap.createScaledBitmap(shrinksnake, iconSize, iconSize, false);

    /**
     * Stage 1 image. surfaceChanged scales it to the surface, and updateStage swaps in each
     * stage's own image.
     */
    Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.backstage1);
    Bitmap resizedbackground ;

    // icons special irregular effect
    spItem ghost;
    spItem thief;

    /**
     * Set on this view by the opponent's snowflake. While start is true the snake does not move,
     * turns do not change direction and a cyan wash covers the view; play clears it after 200
     * frames.
     */
    effect freeze;
    class effect{
        boolean start = false;
        int counter = 0;
        effect(){
            start = false;
            counter = 0;
        }
    }
    spItem circle;
    /**
     * Falls from stage 5 and, when caught, removes 10 length and gives 30 points.
     */
    spItem shrink;
    int shrinkRandX;
    /**
     * Falls and wiggles at every stage. Catching it freezes the opponent for 200 frames and gives
     * 30 points.
     */
    spItem snowflake;


    /**
     * Sprite with its own position, velocity on each axis and hit box. Every movement method
     * except moveWithhit rebuilds rectArea, a 2*iconwidth square from the sprite's corner, and
     * callers test it after moving.
     */
    class spItem{
        int spX = centerX - centerX % stepSize  , spY =  centerY - centerY % stepSize ;
        /**
         * Velocity per unit of times. It is copied from stepSize when the sprite is built, so
         * bouncing sprites first head right and down.
         */
        int spStepX = stepSize , spStepY = stepSize;
        int w , h ;
        Bitmap pic;
        int RX , RY; // for randomly chosen spawn position
        Rect rectArea ;
        int counter;
        boolean show;

        /**
         * Snaps the start to a multiple of 2*stepSize. Java's remainder keeps the sign, so with
         * stepSize 10 a y of -25 snaps toward zero, to -20.
         */
        spItem(int x,int y,Bitmap bit){
            spX = x - x % (stepSize * 2);
            spY = y - y % (stepSize * 2);
            pic = bit;
            counter = 0;
            show = true;
        }
        /**
         * Snaps only to a multiple of stepSize, not 2*stepSize, and keeps the current velocity.
         */
        void reset(){
            spX = centerX - centerX % stepSize;
            spY = centerY - centerY % stepSize;
            counter = 0;
            show = true;
        }
        /**
         * Bounces first, then moves. A velocity component flips when the bitmap reaches the right
         * or bottom edge or its corner is past the left or top, and then the sprite moves times
         * steps along each axis. Example: stepSize 10 and times 3 move 30 pixels on each axis.
         */
        void move(int times) {
            w = pic.getWidth();
            h = pic.getHeight();
            if (spX + w >= width || spX < 0) {
                spStepX = -spStepX;
            }
            if (spY + h >= height || spY < 0) {
                spStepY = -spStepY;
            }
            spX += spStepX * times;
            spY += spStepY * times;
            rectArea = new Rect(spX, spY, spX + iconwidth*2, spY + iconwidth*2);
        }
        /**
         * Bounces like move. It also reverses both axes and plays the hit sound when the sprite's
         * corner lands exactly on a body point other than the head. It moves one step and leaves
         * rectArea as it was.
         */
        void moveWithhit(){
            w = pic.getWidth();
            h = pic.getHeight();
            if (spX + w >= width || spX < 0) {
                spStepX = -spStepX;
            }
            if (spY + h >= height || spY < 0) {
                spStepY = -spStepY;
            }

            for(int i = 1; i < snakeSize; i++){
                if( Snake.get(i-1).dx == spX && Snake.get(i-1).dy == spY ){
                    hit.start();
                    spStepX = -spStepX;
                    spStepY = -spStepY;
                    break;
                }
            }

            spX += spStepX;
            spY += spStepY;
        }

        /**
         * Bounces like move and switches ghost.pic to face away from the side it reached. Each
         * call then moves along only one axis, chosen by a coin flip, so the path zigzags.
         */
        void wiggleghostMove(int times) {
            w = pic.getWidth();
            h = pic.getHeight();
            if (spX + w >= width) {
                spStepX = -spStepX;
                ghost.pic = resizedghostl;
            }
            if (spX < 0) {
                spStepX = -spStepX;
                ghost.pic = resizedghostr;
            }
            if (spY + h >= height || spY < 0) {
                spStepY = -spStepY;
            }
            if ( new Random().nextInt(2) == 0)
                spX += spStepX * times;
            else
                spY += spStepY * times;

            rectArea = new Rect(spX, spY, spX + iconwidth*2, spY + iconwidth*2);
        }

        /**
         * Half the calls only refresh the hit box. The other half bounce, update thief.pic at the
         * sides and take one step on one coin-flipped axis, so each axis moves on about one call
         * in four.
         */
        void wiggleThiefMove(int times) {
            w = pic.getWidth();
            h = pic.getHeight();
            if( new Random().nextInt(2) == 0 ) {
                if (spX + w >= width) {
                    spStepX = -spStepX;
                    thief.pic = resizedthiefLD;
                }
                if (spX < 0) {
                    spStepX = -spStepX;
                    thief.pic = resizedthiefRD;
                }
                if (spY + h >= height || spY < 0) {
                    spStepY = -spStepY;
                }
                if ( new Random().nextInt(2) == 0)
                    spX += spStepX * times;
                else
                    spY += spStepY * times;

            }
            rectArea = new Rect(spX, spY, spX + iconwidth*2, spY + iconwidth*2);
        }

        /**
         * Jumps to a random point: it picks RX between stepSize and width-stepSize-1, snaps it
         * down to 2*stepSize, then pulls it in by half the bitmap if the bitmap would cross an
         * edge. width and height must exceed 2*stepSize, because nextInt needs a positive bound.
         */
        void randomMove() {
            w = pic.getWidth();
            h = pic.getHeight();
            RX = stepSize + new Random().nextInt(width - (stepSize * 2) );
            RY = stepSize + new Random().nextInt(height - (stepSize * 2) );
            spX = RX - RX % (stepSize * 2);
            spY = RY - RY % (stepSize * 2);
            if(spX + w / 2 > width)
                spX -= w /2;
            if(spX - w / 2 < 0)
                spX += w /2;
            if(spY + h / 2 > height)
                spY -= h /2;
            if(spY - h / 2 < 0)
                spY += h /2;

            rectArea = new Rect(spX, spY, spX + iconwidth*2, spY + iconwidth*2);
        }

        /**
         * Drops straight down with no bouncing, so callers hide the sprite once it passes the
         * bottom.
         */
        void fallingMove(int times) {
            spY += spStepY * times;
            rectArea = new Rect(spX, spY, spX + iconwidth*2, spY + iconwidth*2);
        }

        /**
         * Falls like fallingMove and shifts one step left or right at random on each call, with no
         * edge bounce.
         */
        void fallingMoveWiggle(int times) {
            spY += spStepY * times;
            if ( new Random().nextInt(2) == 0)
                spX += spStepX * times;
            else
                spX -= spStepX * times;
            rectArea = new Rect(spX, spY, spX + iconwidth*2, spY + iconwidth*2);
        }

    }

    /**
     * iniPaint configures these. evenBody and oddBody alternate along the body, their temp copies
     * hold colours to restore after a blink, and snPaint draws the head segment and shades.
     */
    Paint text = new Paint();
    Paint grid = new Paint();
    Paint snPaint = new Paint();
    Paint oddBody = new Paint();
    Paint evenBody = new Paint();
    Paint oddBodytemp = new Paint();
    Paint evenBodytemp = new Paint();
    Paint boPaint = new Paint();
    Paint scPaint = new Paint();
    Paint eysPaint = new Paint();
    Paint borderPaint = new Paint();
    Paint touchPaint = new Paint();
    Paint transBitmap = new Paint();
    Paint update = new Paint();
    Paint outerCirclePaint = new Paint();
    Paint innerCirclePaint = new Paint();
    Paint testPaint = new Paint();
    Paint doubletapPaint = new Paint();
    Paint stagetextPaint = new Paint();

    DashPathEffect dashPath;


    //*************************************** S O U N D *****************************

    List<MediaPlayer> myEatingsfx = new ArrayList<MediaPlayer>();
    MediaPlayer eatsfx1  = MediaPlayer.create(getContext(), R.raw.eateffect1);
    MediaPlayer eatsfx2  = MediaPlayer.create(getContext(), R.raw.eateffect2);
    MediaPlayer eatsfx3  = MediaPlayer.create(getContext(), R.raw.eateffect3);
    MediaPlayer eatsfx4  = MediaPlayer.create(getContext(), R.raw.eateffect4);
    MediaPlayer eatsfx5  = MediaPlayer.create(getContext(), R.raw.eateffect5);

    MediaPlayer wastedsfx  = MediaPlayer.create(getContext(), R.raw.gameover);
    /**
     * Also played for wall hits and by moveWithhit.
     */
    MediaPlayer hit  = MediaPlayer.create(getContext(), R.raw.heartmin);
    MediaPlayer vanishsfx = MediaPlayer.create(getContext(), R.raw.vanish );
    MediaPlayer ping = MediaPlayer.create(getContext(), R.raw.glass_ping );
    MediaPlayer ting = MediaPlayer.create(getContext(), R.raw.ting );

    MediaPlayer hearplus = MediaPlayer.create(getContext(), R.raw.hearplus );
    MediaPlayer hearmin = MediaPlayer.create(getContext(), R.raw.hearmin2 );
    MediaPlayer newlevel = MediaPlayer.create(getContext(), R.raw.newlevel );
    MediaPlayer win = MediaPlayer.create(getContext(), R.raw.win );
    List<String> itemslist = new ArrayList<>();
    /**
     * Vibrator service fetched in the constructors; play uses it for short buzzes on eating,
     * double taps and thief catches.
     */
    Vibrator v;



    /**
     * Records the round result from the two views' score fields, not their displayed scores; a tie
     * counts for both players. It then passes both scores to the results screen, opens it with a
     * fade and stops the shared clock.
     */
    public void showscore(){
        if( multiplayer.game.score > multiplayer.game2.score ){
            multiplayer.P1wins++;
            multiplayer.P2losses++;
        }else if ( multiplayer.game.score < multiplayer.game2.score ){
            multiplayer.P2wins++;
            multiplayer.P1losses++;
        }else{
            multiplayer.P1ties++;
            multiplayer.P2ties++;
        }
        multiplayer.round++;
        multiplayersresults. setscores(multiplayer.game.score,multiplayer.game2.score);
        multiplayersresults.setMode(false);

        Intent intent = new Intent(this.context, multiplayersresults.class);
        this.context.startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);


        multiplayer.clock.stop();


    }
    /**
     * Opens the instruction screen with the same fade transition.
     */
    public void showInst(){
        Intent intent = new Intent(this.context, instruction.class);
        this.context.startActivity(intent);
        ((Activity) this.context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Rebuilds every paint from the current sizes. It also resets the body to yellow and green and
     * gives boPaint a new random colour, so calling it mid-game undoes colour effects, and it
     * loads both fonts from assets on each call.
     */
    public void iniPaint(){
        text.setTextSize(100 / adaptiveSize );
        textColor =  Color.WHITE;
        text.setColor(textColor);
        Typeface currentTypeFace = text.getTypeface();
        Typeface test_font = Typeface.createFromAsset(getResources().getAssets(),"disorient_pixels.ttf");
        Typeface bold = Typeface.create(currentTypeFace, Typeface.BOLD);
        text.setTypeface(test_font);

        evenBody.setStrokeWidth(stepSize * 2 );
        evenBody.setColor(Color.YELLOW);


        evenBodytemp.setStrokeWidth(evenBody.getStrokeWidth());
        evenBodytemp.setColor(Color.YELLOW);

        // The odd segments are drawn two-thirds as wide; example: stepSize 10 gives an even width
        // of 20 and an odd width of (int) 13.2, which is 13.
        oddBody.setStrokeWidth( (int)(evenBody.getStrokeWidth() * 0.66 ));
        oddBody.setColor(Color.GREEN);

        oddBodytemp.setStrokeWidth(oddBody.getStrokeWidth());
        oddBodytemp.setColor(Color.GREEN);

        snPaint.setStrokeWidth(evenBody.getStrokeWidth() );
        snPaint.setTextSize(50 / adaptiveSize + multiplayer.sizeAdjustment);
        snPaint.setAlpha(150);

        snPaint.setFlags(Paint.ANTI_ALIAS_FLAG);


        snPaint.setColor(Color.RED);


        eysPaint.setStrokeWidth(4 / adaptiveSize + multiplayer.sizeAdjustment);


        boPaint.setColor(randomColor());
        boPaint.setTextSize(50 / adaptiveSize + multiplayer.sizeAdjustment);
        boPaint.setFakeBoldText(true);

        // Translucent white frame that play strokes around the whole view every frame.
        borderPaint.setStrokeWidth(stepSize * 3 / adaptiveSize);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.argb(100,255,255,255));

        grid.setColor(Color.BLACK);

        scPaint.setTextSize(50 / adaptiveSize + multiplayer.sizeAdjustment);
        scPaint.setFakeBoldText(true);
        scPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        scPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));

        touchPaint.setColor(Color.argb(100,  0, 0, 0));
        Typeface updateTypeface = Typeface.createFromAsset(getResources().getAssets(),"fonts/pix.ttf");
        update.setTypeface(updateTypeface);
        update.setTextSize(200 / adaptiveSize + multiplayer.sizeAdjustment);

        outerCirclePaint.setStyle(Paint.Style.STROKE);
        outerCirclePaint.setColor(Color.rgb(0, 0, 0));
        outerCirclePaint.setStrokeWidth(10);
        // Dash pattern of 50 pixels drawn and 80 skipped, for the shrinking target ring.
        dashPath = new DashPathEffect(new float[]{50, 80}, 0);
        outerCirclePaint.setPathEffect(dashPath);

        testPaint.setStrokeWidth(30 / adaptiveSize + multiplayer.sizeAdjustment);
        testPaint.setStyle(Paint.Style.STROKE);

        doubletapPaint.setStyle(Paint.Style.STROKE);
        doubletapPaint.setColor(Color.WHITE);
        doubletapPaint.setStrokeWidth(10 / adaptiveSize);

        stagetextPaint.setTextSize(35 / adaptiveSize);
        stagetextPaint.setColor(Color.WHITE);
        stagetextPaint.setTypeface(test_font);
    }

    /**
     * Draws text centred horizontally with its baseline on the vertical centre of the view.
     */
    public void drawUpdate(String string,Canvas canvas){
        canvas.drawText(string, centerX - text.measureText(string)/2, centerY , text);
    }

    /**
     * Adds x to life, then posts the heart image for this player. Values outside 0..3 leave the
     * image unchanged, and the posted task reads life when it runs, so it shows the value at that
     * moment. A sound plays only for non-zero x, so updateHearts(0) refreshes silently.
     */
    public void updateHearts(int x){
        life += x;
        zzir.runOnUiThread(new Runnable() {
            public void run() {
                if( player2 ) {
                    switch (life) {
                        case 0: multiplayer.lifeImage2_twoscreens.setImageResource(R.drawable.hearts_0); break;
                        case 1: multiplayer.lifeImage2_twoscreens.setImageResource(R.drawable.hearts_2); break;
                        case 2: multiplayer.lifeImage2_twoscreens.setImageResource(R.drawable.hearts_4); break;
                        case 3: multiplayer.lifeImage2_twoscreens.setImageResource(R.drawable.hearts_full); break;
                    }
                }else{
                    switch (life) {
                        case 0: multiplayer.lifeImage1_twoscreens.setImageResource(R.drawable.hearts_0); break;
                        case 1: multiplayer.lifeImage1_twoscreens.setImageResource(R.drawable.hearts_2); break;
                        case 2: multiplayer.lifeImage1_twoscreens.setImageResource(R.drawable.hearts_4); break;
                        case 3: multiplayer.lifeImage1_twoscreens.setImageResource(R.drawable.hearts_full); break;
                    }
                }
            }
        });
        if( x > 0 )
            hearplus.start();
        else if(x < 0)
            hearmin.start();

    }
    /**
     * Tests collinearity only: the cross product of p minus lineStart and lineEnd minus lineStart
     * is zero anywhere on the infinite line. Example: start 0,0, end 10,0 and p 30,0 give 0 and
     * true.
     */
    public boolean checkBetween(Pt p, Pt lineStart, Pt lineEnd){
        int dxc = p.dx - lineStart.dx;
        int dyc = p.dy - lineStart.dy;

        int dxl = lineEnd.dx - lineStart.dx;
        int dyl = lineEnd.dy - lineStart.dy;

        int cross = dxc * dyl - dyc * dxl;
        return cross == 0;
    }


    /**
     * Finds the first bound the score does not exceed. Example: score 450 passes 200 and 400 but
     * not 600, so the stage becomes 3 with speed 2. Only a change of stage plays the sound,
     * reloads the background and sets the speed, so calling it every frame costs little.
     */
    public void updateStage(){
        for(int i = 0; i< stages.length; i++){
            if( score > stages[i])
                continue;
            if( i + 1 != stage) {
                stage = i + 1;
                newlevel.start();
                switch (stage) {
                    case 1:
                        resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.backstage1),width,height,false);
                        speed = 4;
                        speedUpdate = true;
                        break;
                    case 2:
                        resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.backstage2),width,height,false);
                        speed = 3;
                        speedUpdate = true;
                        break;
                    case 3:
                        resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.backstage3),width,height,false);
                        speed = 2;
                        speedUpdate = true;
                        break;
                    case 4:
                        resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.backstage4),width,height,false);
                        speed = 2;
                        speedUpdate = true;
                        break;
                    case 5:
                        resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.backstage5),width,height,false);
                        speedUpdate = true;
                        break;
                }
            }
            break;
        }
    }

    /**
     * Tilts the canvas 1 degree one way on even frames and back the other way on odd ones, about
     * x,y. After 400 calls it clears shakeboolean and resets its counter.
     */
    public void shake(Canvas canvas,int x,int y,int drawcounter){
        if( drawcounter % 2 == 0)
            canvas.rotate(1 , x , y);
        else
            canvas.rotate(-1 , x , y);

        shakecounter++;
        if( shakecounter == 400  ){
            shakecounter = 0;
            shakeboolean = false;
        }
    }
    /**
     * Same alternating tilt as shake, pivoting on the given point; its counter wraps back to 0
     * every 50 calls.
     */
    public void smallShake(Canvas canvas,int x,int y,int drawcounter){

        if( drawcounter % 2 == 0)
            canvas.rotate(1 , x , y);
        else
            canvas.rotate(-1 , x , y);


        smallshakecounter++;
        if( smallshakecounter == 50 ){
            smallshakecounter = 0;
            smallshakeboolean = false;
        }
    }
    /**
     * Advances and draws one frame in order: shake and flip, background, movement, head refresh,
     * target circle, body and head, both slots, eggs, hazards, border and freeze wash, wall and
     * self-hit handling, blinks, end checks, then the counter and displayed score. Collisions use
     * the head from this frame's movement, and every draw lands inside the rotations applied
     * first.
     */
    protected void play(Canvas canvas) {


        if(shakeboolean)
            shake(canvas,centerX,centerY,drawCounter);

        if( player2 )
            canvas.rotate(180, centerX, centerY);

        // The background stays null until surfaceChanged has scaled it.
        if (resizedbackground != null)
            canvas.drawBitmap(resizedbackground, centerX - (resizedbackground.getWidth() / 2), centerY - (resizedbackground.getHeight() / 2), text);

        // A frozen snake makes no move at all this frame, including double-tap moves.
        if(freeze != null && !freeze.start){
            if( doubletap ){
                AddPoints();
                // On speed frames a double tap adds a second move, so the snake covers four grid
                // steps that frame.
                if(drawCounter % (speed) == 0)
                    AddPoints();
                doubletapcounter+=10;
                v.vibrate(2);

                if( (doubletapcounter * 2) < 255 ) {
                    canvas.drawCircle(touchX, touchY, doubletapcounter * 10, doubletapPaint);
                    doubletapPaint.setColor(Color.argb(255 - (doubletapcounter * 2), 255, 255, 255));
                }
            }else {
                // Holding a touch for more than 10 frames halves the pace: every other move on the
                // speed cadence is skipped. Example: speed 4 moves at drawCounter 8 and 16, not 12.
                if (isTouch)
                    isTouchcounter++;
                if (drawCounter % (speed) == 0 ){
                    if((isTouchcounter > 10 ? drawCounter / speed % 2 : 0) == 0 )
                        AddPoints();
                }
            }
        }

        // Refreshed after movement so every test below sees the new head; with an empty list the
        // previous head values stay.
        snakeSize = Snake.size();
        if(snakeSize > 0) {
            headX = Snake.get(Snake.size() - 1).dx;
            headY = Snake.get(Snake.size() - 1).dy;
            headObject =  Snake.get(Snake.size() - 1);
        }
        formatedScore = formatter.format(tranScore);
        // Every 700 frames from stage 3, a target appears on a random point kept at least
        // innerCircle (100) from each edge. Tapping inside its square in time avoids losing a
        // heart, and letting it close costs one. A new target replaces one still showing.
        if( drawCounter % 700 == 0 && stage >= 3 ){
            showCircle = true;
            innerCirclePaint.setColor(Color.argb(150,255,0,0));
            circle.randomMove();
            if( circle.spX - innerCircle <= 0)
                circle.spX+=innerCircle;
            if( circle.spX + innerCircle >= width )
                circle.spX-=innerCircle;
            if( circle.spY - innerCircle <= 0)
                circle.spY+=innerCircle;
            if( circle.spY + innerCircle >= height)
                circle.spY-=innerCircle;

            rect = new Rect( circle.spX - innerCircle  , circle.spY - innerCircle , circle.spX + innerCircle  , circle.spY + innerCircle );

        }

        // The dashed ring shrinks from radius centerX by 4 per frame while it fades in, so an
        // untapped target lasts centerX/4 frames; centerX 640 gives 160.
        if( showCircle) {
            outerCircle = centerX - circleCounter;
            if( outerCircle <= innerCircle )
                innerCircle = outerCircle;
            outerCirclePaint.setColor( Color.argb( circleCounter < 255 ? circleCounter : 255, 255, 255, 255));

            canvas.drawCircle(circle.spX, circle.spY, outerCircle, outerCirclePaint);
            canvas.drawCircle(circle.spX, circle.spY, circleCounter < innerCircle ? circleCounter : innerCircle, innerCirclePaint);
            if(  !vanish )
                circleCounter+=4;
            else
                circleCounter+=50;

            // The ring has closed. Only an untapped target costs a heart, and losing the last
            // heart that way sets the cause.
            if( outerCircle <= 0){
                showCircle = false;
                circleCounter = 0;
                if( !vanish ) {
                    vanishsfx.start();
                    updateHearts(-1);
                    if( life <= 0)
                        cause = "Didn't Tap Target";
                }
                vanish = false;
            }
            innerCircle = 100;
            // rect always exists here, because the circle is shown only after its spawn built
            // rect.
            if( rect.contains((int)touchX,(int)touchY) ) {
                innerCirclePaint.setColor( Color.argb(150,0, 255, 0));
                ting.start();
                touchX = -100;
                touchY = -100;
                vanish = true;
            }

        }



        // Each segment joins two consecutive points and the paint alternates by index; no body is
        // drawn while snakeLength is 1 or less.
        for (int i = 1; i < snakeSize; i++) {
            if (snakeLength > 1) {
                if( i % 2 == 0 )
                    canvas.drawLine(Snake.get(i - 1).dx, Snake.get(i - 1).dy, Snake.get(i).dx, Snake.get(i).dy, evenBody);
                else
                    canvas.drawLine(Snake.get(i - 1).dx, Snake.get(i - 1).dy, Snake.get(i).dx, Snake.get(i).dy, oddBody);
            }
        }
        // The newest segment is drawn again in the translucent red head paint once there are more
        // than three points.
        if(snakeSize > 3)
            canvas.drawLine(Snake.get(snakeSize - 2).dx, Snake.get(snakeSize - 2).dy, Snake.get(snakeSize - 1).dx, Snake.get(snakeSize - 1).dy , snPaint);
        // The shades sit on the head's leading edge, centred across the direction of travel.
        switch(status) {
            case 1 : canvas.drawBitmap(resizedshadesRotated,headX - (resizedshadesRotated.getWidth() / 2),headY, snPaint); break;
            case 2 : canvas.drawBitmap(resizedshadesRotated,headX - stepSize,headY - (resizedshadesRotated.getHeight() / 2), snPaint); break;
            case 3 : canvas.drawBitmap(resizedshadesRotated,headX - (resizedshadesRotated.getWidth() / 2),headY - stepSize, snPaint);break;
            case 4 : canvas.drawBitmap(resizedshadesRotated,headX,headY - (resizedshadesRotated.getHeight() / 2), snPaint);break;
        }

        if( drawCounter % 450 == 0 ){
            if( !AddItem ) {
                AddItem = true;
                bonusCounter = 0;
                showScore = false;
                // RandX ranges from 2*stepSize to width-1 before snapping down to a multiple of
                // 2*stepSize, which needs width greater than 2*stepSize. Example: width 1280 and
                // stepSize 10 give x from 20 to 1260.
                RandX = stepSize * 2 + new Random().nextInt(width - ( stepSize * 2) );
                RandY = stepSize * 2 + new Random().nextInt(height - ( stepSize * 2) );
                itemX = RandX - RandX % (stepSize * 2);
                itemY = RandY - RandY % (stepSize * 2);
                rectItem = new Rect(itemX - iconwidth, itemY - iconwidth, itemX + iconwidth, itemY + iconwidth);
            }else if(AddItem){
                AddItem = false;
            }
            randItem = new Random().nextInt(10);
        }
        if( AddItem ){
            // Drawing also sets eatenItem, so a pickup applies what was drawn this frame. For the
            // dice, the kind is re-picked from itemslist every frame, and that list never holds
            // skull.
            switch(randItem) {
                case 0:
                    boPaint.setColor(randomColor());
                    canvas.drawCircle(itemX, itemY , stepSize * 2, boPaint);
                    boPaint.setColor(randomColor());
                    canvas.drawCircle(itemX, itemY , stepSize , boPaint);
                    eatenItem = "color";
                    break;
                case 1:
                    boPaint.setColor(randomColor());
                    canvas.drawBitmap(resizedskull, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = "skull";
                    break;
                case 2:
                    canvas.drawBitmap(resizedapple, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = "apple";
                    break;
                case 3:
                    canvas.drawBitmap(resizedgoodmashrom, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = "goodmashrom";
                    break;
                case 4:
                    canvas.drawBitmap(resizedbadmashrom, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = "badmashrom";
                    break;
                case 5:
                    canvas.drawBitmap(resizedrandom, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = itemslist.get(new Random().nextInt(itemslist.size()));
                    break;
                case 6:
                    canvas.drawBitmap(resizedneoncat, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = "neoncat";
                    break;
                case 7:
                    canvas.drawBitmap(resizedup1, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = "1UP";
                    break;
                case 8:
                    canvas.drawBitmap(resizedshakeicon, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = "shake";
                    break;
                case 9:
                    canvas.drawBitmap(resizedshrinksnake, itemX - iconwidth, itemY - iconwidth, boPaint);
                    eatenItem = "shrinksnake";
                    break;
            }
        }

        // The head is tested after drawing, so eatenItem holds this frame's kind. Eating applies
        // the effect, adds scoremode, plays a random eat sound, buzzes for 200 ms, re-checks the
        // stage and empties the slot.
        if( rectItem.contains(headX,headY) && AddItem ){
            showScore = true;
            switch(eatenItem){
                case "color":
                    oddBody.setColor(randomColor());
                    evenBody.setColor(randomColor());
                    scoremode = 5;
                    changeLength(1);
                    break;
                case "skull":
                    cause = "Ate Skull";
                    scoremode = 0;
                    // Setting life to 0 ends the game in the end checks later in this frame.
                    life = 0;
                    updateHearts(0);
                    break;
                case "apple":
                    scoremode = 10;
                    changeLength(3);
                    break;
                case "goodmashrom":
                    changeLength(5);
                    scoremode = 15;
                    break;
                case "badmashrom" :
                    // A loss of 5 length can bring snakeLength to 2 or less, which ends the game
                    // as Too Short.
                    changeLength(-5);
                    scoremode = -15;
                    break;
                case "neoncat":
                    changeLength(3);
                    scoremode = 10;
                    oddBody.setColor(Color.argb(255, 104, 66, 255));
                    evenBody.setColor(Color.argb(255, 33, 219, 0));
                    break;
                case "1UP":
                    changeLength(2);
                    scoremode = 10;
                    // Only adds a heart below the cap of 3, so the icon switch in updateHearts
                    // always has a case for it.
                    if( life < 3)
                        updateHearts(1);
                    break;
                case "shake":
                    // The shake and shrink items act on the opponent's view.
                    if( player2)
                        multiplayer.game.shakeboolean = true;
                    else
                        multiplayer.game2.shakeboolean = true;
                    scoremode = 10;
                    break;
                case "shrinksnake":
                    if( player2)
                        multiplayer.game.changeLength(-3);
                    else
                        multiplayer.game2.changeLength(-3);
                    scoremode = 5;
                    break;
            }

            v.vibrate(200);
            myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
            score += scoremode;
            updateStage();
            AddItem = false;
        }

        // The popup shows only while the slot is empty; it rises one pixel per frame and hides
        // after 150 frames, and a new spawn also hides it.
        if(showScore && !AddItem ){
            scPaint.setColor(randomColor());
            bonusCounter++;
            canvas.drawText("" + scoremode ,itemX, itemY - bonusCounter , scPaint);
            if( bonusCounter % 150 == 0 ) {
                showScore = false;
                bonusCounter = 0;
            }
        }


        // second item
        if( drawCounter % 350 == 0 ){
            if( !AddItem2 ) {
                AddItem2 = true;
                bonusCounter2 = 0;
                showScore2 = false;
                RandX2 = stepSize + new Random().nextInt(width - ( stepSize * 2) );
                RandY2 = stepSize + new Random().nextInt(height - ( stepSize * 2) );
                itemX2 = RandX2 - RandX2 % (stepSize*2);
                itemY2 = RandY2 - RandY2 % (stepSize*2);
                rectItem2 = new Rect(itemX2 - iconwidth, itemY2 - iconwidth, itemX2 + iconwidth, itemY2 + iconwidth);
            }else if(AddItem2){
                AddItem2 = false;
            }
            randItem2 = new Random().nextInt(10);
        }
        if( AddItem2 ){
            switch(randItem2) {
                case 0:
                    boPaint.setColor(randomColor());
                    canvas.drawCircle(itemX2,itemY2, stepSize * 2, boPaint);

                    boPaint.setColor(randomColor());
                    canvas.drawCircle(itemX2, itemY2 , stepSize , boPaint);

                    eatenItem2 = "color";
                    break;
                case 1:
                    boPaint.setColor(randomColor());
                    canvas.drawBitmap(resizedskull, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = "skull";
                    break;
                case 2:
                    canvas.drawBitmap(resizedapple, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = "apple";
                    break;
                case 3:
                    canvas.drawBitmap(resizedgoodmashrom, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = "goodmashrom";
                    break;
                case 4:
                    canvas.drawBitmap(resizedbadmashrom, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = "badmashrom";
                    break;
                case 5:
                    canvas.drawBitmap(resizedrandom, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = itemslist.get(new Random().nextInt(itemslist.size()));
                    break;
                case 6:
                    canvas.drawBitmap(resizedneoncat, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = "neoncat";
                    break;
                case 7:
                    canvas.drawBitmap(resizedup1, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = "1UP";
                    break;
                case 8:
                    canvas.drawBitmap(resizedshakeicon, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = "shake";
                    break;
                case 9:
                    canvas.drawBitmap(resizedshrinksnake, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
                    eatenItem2 = "shrinksnake";
                    break;
            }
        }

        // Same effects as the first slot, with points tracked in scoremode2 so that each slot's
        // popup shows its own value.
        if( rectItem2.contains(headX,headY) && AddItem2){
            showScore2 = true;
            switch(eatenItem2){
                case "color":
                    oddBody.setColor(randomColor());
                    evenBody.setColor(randomColor());
                    scoremode2 = 5;
                    changeLength(1);
                    break;
                case "skull":
                    cause = "Ate Skull";
                    scoremode2 = 0;
                    life = 0;
                    updateHearts(0);
                    break;
                case "apple":
                    scoremode2 = 10;
                    changeLength(3);
                    break;
                case "goodmashrom":
                    changeLength(5);
                    scoremode2 = 15;
                    break;
                case "badmashrom" :
                    changeLength(-5);
                    scoremode2 = -15;
                    break;
                case "neoncat":
                    changeLength(3);
                    scoremode2 = 10;
                    oddBody.setColor(Color.argb(255, 104, 66, 255));
                    evenBody.setColor(Color.argb(255, 33, 219, 0));
                    break;
                case "1UP":
                    changeLength(2);
                    scoremode2 = 10;
                    if( life < 3)
                        updateHearts(1);
                    break;
                case "shake":
                    if( player2)
                        multiplayer.game.shakeboolean = true;
                    else
                        multiplayer.game2.shakeboolean = true;
                    scoremode2 = 10;
                    break;
                case "shrinksnake":
                    if( player2)
                        multiplayer.game.changeLength(-3);
                    else
                        multiplayer.game2.changeLength(-3);
                    scoremode2 = 5;
                    break;
            }
            v.vibrate(200);
            myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
            score += scoremode2;
            updateStage();
            AddItem2 = false;
        }

        if(showScore2 && !AddItem2){
            scPaint.setColor(randomColor());
            bonusCounter2++;
            canvas.drawText("" + scoremode2,itemX2, itemY2 - bonusCounter2 , scPaint);
            if( bonusCounter2 % 150 == 0) {
                showScore2 = false;
                bonusCounter2 = 0;
            }
        }


        // The egg moves only while it is visible. Once eaten, it stays where it was while its
        // score text rises above it.
        if( showItem ) {
            movingEgg.move(1);
            canvas.drawBitmap(movingEgg.pic, movingEgg.spX, movingEgg.spY, text);
            if( movingEgg.rectArea.contains(headX,headY) ){
                eggscore = 50;
                changeLength(7);
                oddBody.setColor(randomColor());
                evenBody.setColor(randomColor());
                myEatingsfx.get( new Random().nextInt(myEatingsfx.size()) ).start();
                score += eggscore;
                updateStage();
                showItem = false;
            }
        }
        // showItem stays false for the 150 frames the text floats; the else branch only sets true
        // again.
        if( !showItem ){
            scPaint.setColor(randomColor());
            canvas.drawText( eggscore + "+" ,movingEgg.spX, movingEgg.spY - movingEgg.counter , scPaint);
            movingEgg.counter++;
            if( movingEgg.counter % 150 == 0) {
                showItem = true;
                movingEgg.counter = 0;
            }
        }else{
            showItem = true;
        }

        // From stage 2 the golden egg moves three steps per frame, so it crosses the view three
        // times as fast as the egg.
        if( showItem2 && stage >= 2 ) {
            movingGegg.move(3);
            canvas.drawBitmap(movingGegg.pic, movingGegg.spX, movingGegg.spY, text);
            if( movingGegg.rectArea.contains(headX,headY) ){
                geggscore = 100;
                changeLength(10);
                oddBody.setColor(Color.BLACK);
                evenBody.setColor(Color.YELLOW);
                ping.start();
                score += geggscore;
                updateStage();
                showItem2 = false;
            }
        }

        if( !showItem2 ){
            scPaint.setColor(randomColor());
            canvas.drawText(geggscore + "+" ,movingGegg.spX, movingGegg.spY - movingGegg.counter, scPaint);
            movingGegg.counter++;
            if (movingGegg.counter % 150 == 0) {
                showItem2 = true;
                movingGegg.counter = 0;
            }
        }else
            showItem2= true;


        // After the ghost is eaten, its text floats for 150 frames and the ghost comes back after
        // 2000 frames.
        if( !ghost.show ){
            scPaint.setColor(randomColor());
            if( ghost.counter < 150)
                canvas.drawText( "BoOoOo",ghost.spX, ghost.spY - specialCounter , scPaint);
            ghost.counter++;
            if( ghost.counter == 2000 ){
                ghost.show = true;
                ghost.counter = 0;
            }
        }

        // The ghost appears from stage 4. It gives 30 points and ghost mood for 1000 frames, which
        // the player's progress bar counts down, and the current body colours go to the temp
        // paints so they can be restored when the mood ends.
        if(ghost.show && stage >= 4 ){
            ghost.wiggleghostMove(1);
            canvas.drawBitmap(ghost.pic, ghost.spX, ghost.spY, text);
            if(ghost.rectArea.contains(headX,headY) ){
                score += 30;
                updateStage();
                // A white head paint marks ghost mood; the end of the mood sets it back to red.
                snPaint.setColor(Color.WHITE);

                evenBodytemp.setColor(evenBody.getColor());
                oddBodytemp.setColor(oddBody.getColor());

                ghostmoodcounter = 0;
                ghostmood = true;

                ghost.show = false;
                if( player2) {
                    zzir.runOnUiThread( new Runnable() {
                        public void run() {
                            multiplayer.P2progress.setVisibility(View.VISIBLE);
                            multiplayer.P2progress.setIconImageResource(R.drawable.ghostright);
                            multiplayer.P2progress.setMax(1000);
                            multiplayer.P2progress.animate().scaleX(1).scaleY(1).alpha(1).setDuration(100).setListener(null);
                        }
                    });

                }else {
                    zzir.runOnUiThread( new Runnable() {
                        public void run() {
                            multiplayer.P1progress.setVisibility(View.VISIBLE);
                            multiplayer.P1progress.setIconImageResource(R.drawable.ghostright);
                            multiplayer.P1progress.setMax(1000);
                            multiplayer.P1progress.animate().scaleX(1).scaleY(1).alpha(1).setDuration(100).setListener(null);
                        }
                    });
                }
            }
        }

        // After the thief is caught, its text floats for 150 frames and the thief comes back after
        // 1000 frames.
        if(!thief.show ){
            scPaint.setColor(randomColor());
            if( thief.counter < 150)
                canvas.drawText( "><$$$><", thief.spX, thief.spY - specialCounter, scPaint);
            thief.counter++;
            if( thief.counter == 1000 ){
                thief.show = true;
                thief.counter = 0;
            }
        }

        if( thief.show && stage >= 2 ){
            thief.wiggleThiefMove(1);
            canvas.drawBitmap(thief.pic, thief.spX, thief.spY, text);
            if(thief.rectArea.contains(headX,headY) ){
                // Takes 50 points and makes the opponent blink white and black. The points go to
                // multiplayer.game2 when player2 is set and to multiplayer.game otherwise, so this
                // view gains them only while those fields hold the views in that order.
                if( player2 ) {
                    multiplayer.game.score -= 50;
                    multiplayer.game.updateStage();

                    multiplayer.game.evenBody.setColor(Color.WHITE);
                    multiplayer.game.oddBody.setColor(Color.BLACK);
                    multiplayer.game.justhit = true;

                    multiplayer.game2.score += 50;
                }else {
                    multiplayer.game2.score -= 50;
                    multiplayer.game2.updateStage();

                    multiplayer.game2.evenBody.setColor(Color.WHITE);
                    multiplayer.game2.oddBody.setColor(Color.BLACK);
                    multiplayer.game2.justhit = true;

                    multiplayer.game.score += 50;
                }

                // The catcher's own view starts the small tilt.
                smallshake = true;

                v.vibrate(50);
                thief.show = false;
                thief.counter = 0;
            }
            // A thief left uncaught for 1500 frames jumps back to the centre point.
            thief.counter++;
            if(thief.counter >= 1500 ){
                thief.reset();
                thief.counter = 0;
            }
        }

        // Every 1000 frames a hidden shrink item respawns above the top at a random snapped
        // column. Below stage 5 it waits there, neither drawn nor moved, until stage 5 starts it
        // falling.
        if( drawCounter % 1000 == 0 ){
            if(!shrink.show) {
                shrink.show = true;
                shrink.RX = new Random().nextInt(width);
                shrink.spX =  shrink.RX - shrink.RX % (stepSize * 2);
                shrink.spY = -stepSize * 2;
            }
        }

        if( shrink.show && stage >= 5 ){
            shrink.fallingMove(1);
            canvas.drawBitmap(shrink.pic, shrink.spX, shrink.spY, text);
            if(shrink.rectArea.contains(headX,headY) ){
                shrink.show = false;
                changeLength(-10);
                score += 30;
                myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
            }
            // Hidden once fully past the bottom, until the next 1000-frame spawn.
            if( shrink.spY > height + shrink.pic.getHeight())
                shrink.show = false;
        }

        if( drawCounter % 1000 == 0 ){
            if(!snowflake.show) {
                snowflake.show = true;
                snowflake.RX = new Random().nextInt(width);
                snowflake.spX =  snowflake.RX - snowflake.RX % (stepSize * 2);
                snowflake.spY = -stepSize * 2;
            }
        }

        if( snowflake.show  ){
            snowflake.fallingMoveWiggle(1);
            canvas.drawBitmap(snowflake.pic, snowflake.spX, snowflake.spY, text);
            if(snowflake.rectArea.contains(headX,headY) ){
                snowflake.show = false;

                // The snowflake freezes the opponent's view, not this one.
                if( player2 )
                    multiplayer.game.freeze.start = true;
                else
                    multiplayer.game2.freeze.start = true;
                score += 30;
                myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
            }
            if( snowflake.spY > height + snowflake.pic.getHeight())
                snowflake.show = false;
        }

        canvas.drawRect(0, 0, width, height, borderPaint);
        // The wash is drawn over everything else drawn so far; the freeze lasts 200 frames of this
        // view's loop.
        if(freeze.start) {
            canvas.drawColor(Color.argb(100, 25, 230,226));

            freeze.counter++;
            if( freeze.counter == 200 ){
                freeze.counter = 0;
                freeze.start = false;
            }

        }

// reaching walls
        if ((status == 1 && headY <= stepSize * 2) || (status == 3 && headY >= height - stepSize * 2)) {
            // Moving up or down within two steps of the top or bottom turns the snake toward the
            // centre: left if the head is on the right half, otherwise right. A heart is lost
            // unless both justhit and ghostmood are set, so walls still cost hearts during an
            // ordinary blink.
            if (headX >= centerX) {
                updateStatus(4);
                if( !justhit || !ghostmood  ){
                    hit.start();
                    updateHearts(-1);
                    cause = "Hit Wall";
                    justhit = true;

                    // The current colours are saved so the blink can restore them when it ends.
                    evenBodytemp.setColor(evenBody.getColor());
                    oddBodytemp.setColor(oddBody.getColor());
                }
            } else {
                updateStatus(2);

                if( !justhit || !ghostmood) {
                    hit.start();
                    updateHearts(-1);
                    cause = "Hit Wall";
                    justhit = true;

                    evenBodytemp.setColor(evenBody.getColor());
                    oddBodytemp.setColor(oddBody.getColor());
                }
            }
        } else if ((status == 2 && headX >=  width - stepSize * 2) || (status == 4 && headX <= stepSize * 2)){
            // The side walls behave the same way: the snake turns up in the lower half and down in
            // the upper half.
            if (headY >= centerY) {
                updateStatus(1);

                if(!justhit || !ghostmood) {
                    hit.start();
                    updateHearts(-1);
                    cause = "Hit Wall";
                    justhit = true;

                    evenBodytemp.setColor(evenBody.getColor());
                    oddBodytemp.setColor(oddBody.getColor());
                }
            } else {
                updateStatus(3);

                if( !justhit || !ghostmood ){
                    hit.start();
                    updateHearts(-1);
                    cause = "Hit Wall";
                    justhit = true;

                    evenBodytemp.setColor(evenBody.getColor());
                    oddBodytemp.setColor(oddBody.getColor());
                }
            }
        }

        // Compares every point except the head with the head. A match costs a heart and starts the
        // blink, so further self-hits are ignored for 100 frames.
        if( !ghostmood && !justhit ) {
            for (int i = 1; i < snakeSize; i++) {
                if (Snake.get(i - 1).equals(headObject) ) {
                    justhit = true;

                    evenBodytemp.setColor(evenBody.getColor());
                    oddBodytemp.setColor(oddBody.getColor());

                    updateHearts(-1);
                    cause = "Hit Itself";

                    // reverse direction, continuing from the tail
                    Xdiff = Snake.get(0).dx - Snake.get(1).dx;
                    Ydiff = Snake.get(0).dy - Snake.get(1).dy;
                    if (Xdiff < 0) {
                        updateStatus(4);
                    } else if (Xdiff > 0) {
                        updateStatus(2);
                    } else if (Ydiff > 0) {
                        updateStatus(3);
                    } else if (Ydiff < 0) {
                        updateStatus(1);
                    }
                    // The cursor moves to the old tail, so the next AddPoints extends from that
                    // end once the list is reversed.
                    x = Snake.get(0).dx;
                    y = Snake.get(0).dy;
                    Collections.reverse(Snake);
                    break;
                }
            }
        }else if(ghostmood){
            // Toggles between two translucent whites every 20 frames by comparing the current
            // colour with one of them.
            if( ghostmoodcounter % 20 == 0 ) {
                if( oddBody.getColor() == Color.argb(200,255,255,255 ) ){
                    oddBody.setColor(Color.argb(80,255,255,255));
                    evenBody.setColor(Color.argb(80,200,200,200));
                }else{
                    oddBody.setColor(Color.argb(200,255,255,255));
                    evenBody.setColor(Color.argb(200,150,150,150));
                }
            }
            // The remaining mood time is posted to this player's progress bar every frame.
            zzir.runOnUiThread(new Runnable() {
                public void run() {
                    if ( player2) {
                        multiplayer.P2progress.setProgress(1000 - ghostmoodcounter);
                    }else{
                        multiplayer.P1progress.setProgress(1000 - ghostmoodcounter);
                    }
                }
            });
            ghostmoodcounter++;
            // At 1000 frames the head goes back to red and the body to the colours saved when the
            // ghost was eaten.
            if( ghostmoodcounter == 1000 ){
                snPaint.setColor(Color.RED);
                evenBody.setColor(evenBodytemp.getColor());
                oddBody.setColor(oddBodytemp.getColor());

                ghostmoodcounter = 0;
                ghostmood = false;
                if( player2 ) {
                    zzir.runOnUiThread( new Runnable() {
                        public void run() {
                        multiplayer.P2progress.animate().scaleX(2).scaleY(2).alpha(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                multiplayer.P2progress.setVisibility(View.INVISIBLE);
                            }
                        });
                        }
                    });

                }else {

                    zzir.runOnUiThread( new Runnable() {
                        public void run() {

                        multiplayer.P1progress.animate().scaleX(2).scaleY(2).alpha(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                multiplayer.P1progress.setVisibility(View.INVISIBLE);
                            }
                        });
                        }
                    });
                }
            }


        }else if(justhit){
            // Blinks every 5 frames for 100 frames. On each toggle the saved colours come back,
            // because the translucent state is detected by its exact colour.
            if( justhitcounter % 5 == 0 ) {
                if( oddBody.getColor() == Color.argb(70,255,255,255) ){
                    oddBody.setColor(oddBodytemp.getColor());
                    evenBody.setColor(evenBodytemp.getColor());
                }else{
                    oddBody.setColor(Color.argb(70,255,255,255));
                    evenBody.setColor(Color.argb(70,200,200,200));
                }
            }
            justhitcounter++;
            if( justhitcounter == 100 ){
                evenBody.setColor(evenBodytemp.getColor());
                oddBody.setColor(oddBodytemp.getColor());
                justhitcounter = 0;
                justhit = false;
            }
        }

        if( smallshake)
            smallShake(canvas,centerX,0,drawCounter);

        // The end checks run after every effect, so a skull, a final wall hit or a shrink that
        // drops length to 2 or less ends the game in the same frame.
        if ( life <= 0) {
            gameOver = true;
        }
        if ( snakeLength <= 2) {
            cause = "Too Short";
            gameOver = true;
        }
        // If the other view is already out, both are done and the results open. Otherwise the
        // shared clock starts, and the other player's countdown bar appears and their
        // opponentFinish is set, on the UI thread. This view's loop then stops after this frame.
        if(gameOver ){
            updateHearts(0);

            canvas.drawColor(Color.argb(140, 0, 0, 0));
            wastedsfx.start();
            if( multiplayer.game.gameOver && multiplayer.game2.gameOver )
                showscore();
            else {
                multiplayer.clock.start();
                if( player2 ) {
                    zzir.runOnUiThread(new Runnable() {
                        public void run() {
                            multiplayer.P1twoscreenstimer.setVisibility(View.VISIBLE);
                            multiplayer.P1twoscreenstimer.setIconImageResource(R.drawable.clock);
                            multiplayer.P1twoscreenstimer.setMax(1000);
                            multiplayer.game.opponentFinish = true;
                        }
                    });

                }else {
                    zzir.runOnUiThread(new Runnable() {
                        public void run() {
                            multiplayer.P2twoscreenstimer.setVisibility(View.VISIBLE);
                            multiplayer.P2twoscreenstimer.setIconImageResource(R.drawable.clock);
                            multiplayer.P2twoscreenstimer.setMax(1000);
                            multiplayer.game2.opponentFinish = true;
                        }
                    });
                }
            }
            // Moving the head off the board keeps later hit tests in this frame from matching it.
            headX = -20;
            headY = -20;

            stopAnimation();
        }
        // The surviving player has 1000 frames; the timer bar counts down and then this player is
        // also marked out.
        if( opponentFinish ){

            if( player2 ) {
                zzir.runOnUiThread( new Runnable() {
                    public void run() {
                        multiplayer.P2twoscreenstimer.setProgress(1000 - finishcounter);
                    }
                });

            }else {
                zzir.runOnUiThread( new Runnable() {
                    public void run() {
                        multiplayer.P1twoscreenstimer.setProgress(1000 - finishcounter);
                    }
                });
            }
            finishcounter++;
            if (finishcounter == 1000 || finishcounter > 1000 ) {

                gameOver = true;// activate scoring
            }
        }
        // Incremented after all the schedules, so every modulo test above sees 0 on the first
        // frame after a restart.
        drawCounter++;

        // Moves the displayed score one point per frame, so a 100-point egg counts up over 100
        // frames. The labels turn cyan when equal, green for the leader and red for the trailer,
        // and both must hold plain integers, as restart and these updates leave them, or parseInt
        // throws.
        if( tranScore < score){

            tranScore++;
            zzir.runOnUiThread(new Runnable() {
                public void run() {
                    if( player2)
                        multiplayer.score2_twoscreens.setText(tranScore + "");
                    else
                        multiplayer.score1_twoscreens.setText(tranScore + "");

                    if (Integer.parseInt(multiplayer.score2_twoscreens.getText().toString()) == Integer.parseInt(multiplayer.score1_twoscreens.getText().toString()) ){

                        multiplayer.score1_twoscreens.setTextColor(Color.CYAN);
                        multiplayer.score2_twoscreens.setTextColor(Color.CYAN);

                    } else if(Integer.parseInt(multiplayer.score1_twoscreens.getText().toString()) > Integer.parseInt(multiplayer.score2_twoscreens.getText().toString())) {
                        multiplayer.score1_twoscreens.setTextColor(Color.GREEN);
                        multiplayer.score2_twoscreens.setTextColor(Color.RED);
                    }else{
                        multiplayer.score1_twoscreens.setTextColor(Color.RED);
                        multiplayer.score2_twoscreens.setTextColor(Color.GREEN);
                    }
                }
            });

            // The stage follows the displayed score as it moves, as well as the immediate updates
            // when items are eaten.
            updateStage();
            if( tranScore > score)
                tranScore = score;
        }else if( tranScore > score ) {
            tranScore--;
            zzir.runOnUiThread(new Runnable() {
                public void run() {
                    if( player2)
                        multiplayer.score2_twoscreens.setText(tranScore + "");
                    else
                        multiplayer.score1_twoscreens.setText(tranScore + "");
                    if (Integer.parseInt(multiplayer.score2_twoscreens.getText().toString()) == Integer.parseInt(multiplayer.score1_twoscreens.getText().toString())) {
                        multiplayer.score1_twoscreens.setTextColor(Color.CYAN);
                        multiplayer.score2_twoscreens.setTextColor(Color.CYAN);
                    } else if (Integer.parseInt(multiplayer.score1_twoscreens.getText().toString()) > Integer.parseInt(multiplayer.score2_twoscreens.getText().toString())) {
                        multiplayer.score1_twoscreens.setTextColor(Color.GREEN);
                        multiplayer.score2_twoscreens.setTextColor(Color.RED);
                    } else {
                        multiplayer.score1_twoscreens.setTextColor(Color.RED);
                        multiplayer.score2_twoscreens.setTextColor(Color.GREEN);
                    }
                }
            });
            updateStage();
        }


        // Once the other player is out and this player's displayed score passes theirs, the round
        // ends as a win without waiting, once: the loop stops, and a round already shown this
        // frame is not shown again.
        if( !done && ( ( !player2 && multiplayer.game2.gameOver && tranScore > multiplayer.game2.tranScore ) || (player2 && multiplayer.game.gameOver && tranScore> multiplayer.game.tranScore ) ) ){
            // Refreshes the heart icon silently before the round closes.
            updateHearts(0);
            canvas.drawColor(Color.argb(90, 78, 196, 35));

            win.start();
            stopAnimation();
            showscore();
        }

    }

    /**
     * Draws frames back to back while done is false. Each frame locks the canvas, runs play on it
     * under a lock that both players' views share and posts the canvas in finally, so a failing
     * frame still releases it.
     */
    private void startRenderingThread() {
        // Records when the loop started; the loop itself does not read it.
        timeStart = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!done) {
// We need to try/finally to allow us to unlock the canvas when it's drawing on it
                    try {
                        // lockCanvas returns null while the surface is not ready. play and the
                        // post are then skipped, and the loop tries again at once.
                        c = holder.lockCanvas(); //Getting access to Surface for drawing the surface.

                        synchronized (Play2.class) {
// synchronized to prevent multiple threads at the same time, both players' views included, since
// an item changes the other player's snake
                            if (c != null)
                                play(c);
                        }
                    } finally {
                        if (c != null) {
                            holder.unlockCanvasAndPost(c);
// finish drawing on canvas
                        }
                    }
                }
            }
        }).start();
    }

    // terminate game (terminate thread)
    public void stopAnimation(){
        // Only requests a stop; the loop ends after the frame in progress. Calling it from inside
        // play, as the end-of-round paths do, still lets that frame post.
        done = true;
    }

}

/*
 * Runs an animated snake game on a SurfaceView: a background thread locks the canvas each frame
 * and calls play, which both advances and draws the game. The snake is a list of grid points with
 * the head last; play moves it every speed frames, picks a random new heading every 100 frames,
 * and checks the head against walls, itself, two timed pickups, two bouncing eggs, a ghost and a
 * tap target. Sizes, spawn positions and hit boxes all come from adaptiveSize, iconSize and
 * stepSize, which are derived from the width that surfaceChanged supplies, so frames only start
 * once a width is known. Score, stage and hearts are shared fields: pickups change totalScore,
 * updateStage maps it to a stage with its background and speed, updateHearts swaps the heart
 * strip, and restart returns all of them to their starting values.
 */
package com.MelroLin.Snaky;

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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class snakeDemo extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Stop flag for the render loop. It starts true, so no frames run until startAnimation clears
	 * it; stopAnimation and restart set it again.
	 */
	public boolean done = true;

	private long timeStart = 0;

	/**
	 * When set, play rotates the whole canvas 180 degrees about the center before drawing, so the
	 * frame appears upside down.
	 */
	boolean player2 = false;

	/**
	 * Integer scale divisor, baseRatio / width clamped to at least 1: a 720-pixel width gives 2, a
	 * 1080 or 1440 width gives 1, a 480 width gives 3. Pixel sizes are divided by it, so narrower
	 * screens get smaller icons and steps.
	 */
	int adaptiveSize = 1;

	int baseRatio = 1440, iconSize = 55;

	/**
	 * Grid unit. Each snake move covers stepSize*2 pixels, and pickups are snapped to that same
	 * doubled grid so the head can land on them.
	 */
	int stepSize = 10;

	/**
	 * headX and headY copy the last Snake point each frame; x and y are the cursor that AddPoints
	 * advances for the next head.
	 */
	int headX, headY, RandX, RandY, RandX2, RandY2, centerX, centerY,
			shrinkRandX, x, y, iconwidth;

	/**
	 * Tap position checked against the target's rect; after a hit it is moved to -100 so it lies
	 * outside any target.
	 */
	float touchX, touchY;

	/**
	 * Upper score bounds of stages 1 to 10; updateStage picks the first entry not below
	 * totalScore.
	 */
	int[] stages = { 1000, 2500, 3500, 4500, 5500, 6500, 7500, 8500, 9500,
			10000 };
	/**
	 * progress is the filled pixel length of the level bar, between 0 and maxBar, the full bar
	 * width.
	 */
	int stage = 1, progress, maxBar;
	boolean firstrun = false;

	/**
	 * While isTouch is set, play raises isTouchcounter once per frame and uses its parity to skip
	 * move ticks.
	 */
	boolean isTouch = false;
	int isTouchcounter = 0;

	/**
	 * While doubletap is set, play moves the snake every frame, adds an extra move on speed ticks
	 * and draws a fading ring at the touch point.
	 */
	boolean click = false, doubletap = false;
	int doubletapcounter = 0;

	/**
	 * Groups thousands for the score text, so 12345 is shown as 12,345.
	 */
	DecimalFormat formatter = new DecimalFormat("#,###,###");
	String formatedScore, secondsFormated;

	View main;

	snakeDemo game;

	boolean speedUpdate = true;
	int updateCounter = 0;

	private SurfaceHolder holder;

	Rect rect, rectItem, rectItem2;

	Vibrator v;

	/**
	 * Snake body points, oldest first and head last; AddPoints appends and trims the list to
	 * snakeLength.
	 */
	final List<Pt> Snake = new ArrayList<Pt>();

	Pt dummyhead, headObject;

	private boolean surfaceAvailble;

	private int width, height;

	final List<Rect> SnakeRect = new ArrayList<Rect>();

	/**
	 * status is the heading: 1 up, 2 right, 3 down, 4 left. sizeAdjustment is added to every
	 * derived size and edge bound; life counts hearts from 3.
	 */
	int snakeLength = 5, Xdiff, Ydiff, status = 1, snakeSize,
			sizeAdjustment = 0, life = 3;
	/**
	 * ghostmood lasts 1000 frames after eating the ghost; hitwall only chooses the border color
	 * the next time iniPaint runs.
	 */
	boolean ghostmood = false, hitwall;

	int ghostmoodcounter = 0;
	/**
	 * justhit marks the 100-frame blinking period after a hit, during which the self-collision
	 * check is skipped.
	 */
	boolean justhit = false;
	int justhitcounter = 0;

	int backgroundcolor = Color.rgb(39, 98, 117),
			textColor = Color.rgb(192, 232, 235);

	/**
	 * AddItem and AddItem2 say whether each timed pickup is on screen; randItem picks what is
	 * drawn and eatenItem names what eating it does.
	 */
	boolean AddItem = false, AddItem2;
	int itemX = 0, itemY = 0, randItem = 0, drawCounter = 0, itemX2, itemY2,
			randItem2;
	String eatenItem = "", eatenItem2 = "";

	int eggscore = 0, geggscore = 0;

	/**
	 * showItem and showItem2 are false only during the 150 frames after an egg is eaten, while its
	 * score floats upward.
	 */
	boolean showItem = true, showItem2 = true, gameOver = false,
			secondChanceBoo = true;
	/**
	 * How the game ended, passed to the score screen by showscore.
	 */
	String cause = "";

	/**
	 * totalScore is the real score; tranScore is the displayed score, which climbs toward it 2 per
	 * frame.
	 */
	public int totalScore = 0, tranScore = 0;
	/**
	 * scoremode and scoremode2 hold the points of the last pickup of each kind, shown as floating
	 * text.
	 */
	int scoremode = 0, scoremode2 = 0, seconds;
	String scoreString = "", scoreString2 = "", time = "00:00";

	int deathCounter = 0;

	/**
	 * Source bitmaps decoded from resources when the view is built; the scaled copies below are
	 * always made from these.
	 */
	Bitmap apple = BitmapFactory.decodeResource(getResources(), R.drawable.apple),
			goodmashrom = BitmapFactory.decodeResource(getResources(),
					R.drawable.starhap),
			badmashrom = BitmapFactory.decodeResource(getResources(),R.drawable.fire2),
			randomicon = BitmapFactory.decodeResource(getResources(),R.drawable.dice),
			egg = BitmapFactory.decodeResource(getResources(), R.drawable.egg),
			gegg = BitmapFactory.decodeResource(getResources(),
					R.drawable.goldenegg),
			neoncat = BitmapFactory.decodeResource(getResources(),
					R.drawable.neoncat),
			shrinkicon = BitmapFactory.decodeResource(getResources(),
					R.drawable.shrinkicon),
			ghostr = BitmapFactory.decodeResource(getResources(),
					R.drawable.ghostright),
			ghostl = BitmapFactory.decodeResource(getResources(), R.drawable.ghostleft),
			heart = BitmapFactory.decodeResource(getResources(), R.drawable.hearts_full),
			up1 = BitmapFactory.decodeResource(getResources(), R.drawable.oneup),
			shades = BitmapFactory.decodeResource(getResources(), R.drawable.shades);

	Bitmap skull = BitmapFactory.decodeResource(getResources(), R.drawable.skull3);

	/**
	 * Scaled copies built at construction with iconSize 55 and adaptiveSize 1. initiateIcons
	 * remakes them from the real width, and there the heart strip becomes iconSize*8 wide rather
	 * than *6.
	 */
	Bitmap resizedskull = Bitmap.createScaledBitmap(skull, iconSize, iconSize,false),
			resizedapple = Bitmap.createScaledBitmap(apple, iconSize, iconSize,false),
			resizedgoodmashrom = Bitmap.createScaledBitmap(goodmashrom, iconSize,iconSize, false),
			resizedbadmashrom = Bitmap.createScaledBitmap(badmashrom, iconSize,iconSize, false),
			resizedrandom = Bitmap.createScaledBitmap(randomicon, iconSize,iconSize, false),
			resizedegg = Bitmap.createScaledBitmap(egg, iconSize, iconSize,false),
			resizedgegg = Bitmap.createScaledBitmap(gegg, iconSize, iconSize, false),
			resizedneoncat = Bitmap.createScaledBitmap(neoncat, iconSize,iconSize, false),
			resizedshrinkicon = Bitmap.createScaledBitmap(shrinkicon, iconSize + 10, iconSize + 10,
					false), resizedghostr = Bitmap.createScaledBitmap(ghostr,
					iconSize + 10, iconSize + 10, false),resizedghostl = Bitmap
					.createScaledBitmap(ghostl, iconSize + 10, iconSize + 10,
							false),
			resizedup1 = Bitmap.createScaledBitmap(up1, 50/adaptiveSize, 43/adaptiveSize,
					false),
			resizedshades = Bitmap.createScaledBitmap(shades, 50/adaptiveSize, 13/adaptiveSize,
					false),
			resizedhearts = Bitmap.createScaledBitmap(heart, iconSize*6, iconSize*2,
					false), resizedshadesRotated = resizedshades,
			background = BitmapFactory.decodeResource(getResources(),
					R.drawable.backstage1),
			resizedbackground;
	/**
	 * Half of the scaled heart strip's size, used to center the strip, the level bar and its
	 * border on centerX.
	 */
	int halfhearWidth, halfheartHeight;

	Paint text = new Paint(), grid = new Paint(), snPaint = new Paint(), // snakes head
			oddBody = new Paint(), evenBody = new Paint(),

	oddBodytemp = new Paint(), evenBodytemp = new Paint(), boPaint = new Paint(),
			scPaint = new Paint(), eysPaint = new Paint(),
			borderPaint = new Paint(), touchPaint = new Paint(),
			transBitmap = new Paint(), update = new Paint(),
			outerCirclePaint = new Paint(), innerCirclePaint = new Paint(),
			levelPaint = new Paint(), levelprogressPaint = new Paint(),
			testPaint = new Paint(), doubletapPaint = new Paint(),
			stagetextPaint = new Paint();

	/**
	 * circle is the tap target, movingEgg and movingGegg bounce around, ghost wiggles, and shrink
	 * is shown again at the top every 1000 frames.
	 */
	spItem circle, movingEgg, movingGegg, shrink, ghost;
	boolean shakeboolean = false;
	DashPathEffect dashPath;

	/**
	 * innerCircle is the target radius, put back to 100 each frame; circleCounter drives how fast
	 * the outer ring closes and fades in.
	 */
	int circleCounter = 0, outerCircle, innerCircle = 100;
	boolean showCircle = false, vanish = false;

	boolean showinst = false, instshowed = false;

	/**
	 * Eating sounds; one is chosen at random for each pickup.
	 */
	List<MediaPlayer> myEatingsfx = new ArrayList<MediaPlayer>();

	/**
	 * Each player is created with the view's context at construction and restarted with start()
	 * whenever its event happens.
	 */
	MediaPlayer eatsfx1 = MediaPlayer.create(getContext(), R.raw.eateffect1),
			eatsfx2 = MediaPlayer.create(getContext(), R.raw.eateffect2),
			eatsfx3 = MediaPlayer.create(getContext(), R.raw.eateffect3),
			eatsfx4 = MediaPlayer.create(getContext(), R.raw.eateffect4),
			eatsfx5 = MediaPlayer.create(getContext(), R.raw.eateffect5),
			wastedsfx = MediaPlayer.create(getContext(), R.raw.gameover),
			hit = MediaPlayer.create(getContext(), R.raw.heartmin),
			vanishsfx = MediaPlayer.create(getContext(), R.raw.vanish),
			ping = MediaPlayer.create(getContext(), R.raw.glass_ping),
			ting = MediaPlayer.create(getContext(), R.raw.ting),
			hearplus = MediaPlayer.create(getContext(), R.raw.hearplus),
			hearmin = MediaPlayer.create(getContext(), R.raw.hearmin2),
			newlevel = MediaPlayer.create(getContext(), R.raw.newlevel);

	/**
	 * Names a dice pickup can turn into. initiate appends all six on every call, so repeated
	 * surface creation repeats them but keeps each name's share equal.
	 */
	List<String> itemslist = new ArrayList<String>();

	Context context;

	/**
	 * bonusCounter and bonusCounter2 count frames of each floating pickup score, which rises one
	 * pixel per frame and hides at 150.
	 */
	int specialCounter = 0, bonusCounter = 0, bonusCounter2 = 0;
	boolean showScore = false, showScore2 = false;

	/**
	 * Registers for surface callbacks, so the lifecycle methods below drive the render loop, and
	 * fetches the vibrator used on pickups and double taps.
	 */
	public snakeDemo(Context context) {
		super(context);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Constructor used when the view is inflated from a layout; it does the same setup as the one
	 * above.
	 */
	public snakeDemo(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * Rotates about the origin and lets createBitmap fit the result, so a 90 or -90 degree turn
	 * swaps width and height. A new bitmap is returned on each call.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(),
				source.getHeight(), matrix, true);
	}

	/**
	 * Puts every game value back to its start. Order matters: updateStage runs with totalScore 0
	 * and, when entering stage 1 from another stage, sets speed to 4, so the later speed = 5 must
	 * come after it.
	 */
	public void restart() {
		isTouchcounter = 0;
		iniPaint();
		ghostmood = false;
		justhit = false;
		// Both sprites go back to the grid-snapped center and are shown again.
		ghost.reset();
		shrink.reset();

		updateStatus(1);
		totalScore = 0;
		updateStage();

		done = true;
		secondChanceBoo = true;
		seconds = 0;
		cause = "";
		Snake.clear();
		SnakeRect.clear();
		// Start cursor: x is centerX snapped down to the step grid and y sits three quarters down.
		// For height 1280 and stepSize 5, y is 1280 - 0 - (320 - 0) = 960.
		x = centerX - centerX % stepSize;
		y = height - height % stepSize - (height/4 - (height/4) % stepSize);
		status = 1;
		snakeSize = 5;
		snakeLength = 5;
		snakeLength = 5;

		// life must be set before updateHearts, which only changes life while it is above 1; with
		// 0 it just picks the full heart strip and rescales the icons.
		life=3;
		updateHearts(0);

		// Replaces the speed of 4 that updateStage may have set for stage 1.
		speed = 5;
		progress = 0;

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

		totalScore = 0;
		tranScore = 0;
		scoremode = 0;
		scoremode2 = 0;
		scoreString = "";
		scoreString2 = "";
		deathCounter = 0;

		levelprogressPaint.setColor(Color.argb(200, 0, 255, 0));

		speedUpdate = true;

	}

	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceAvailble = true;
		// Runs on each surface creation; Android calls surfaceCreated before surfaceChanged, so on
		// the first run width is still 0 and sizes are the construction defaults.
		initiate();
		// Frames need the size that surfaceChanged gives.
		if (width > 0) startAnimation();
	}

	/**
	 * Derives screen-scaled sizes from the width and rebuilds every scaled bitmap and the four
	 * moving sprites. With width 720 and sizeAdjustment 0: adaptiveSize 2, iconSize 27, stepSize
	 * 5, iconwidth 12, heart strip 216 by 54, so halfhearWidth 108 and maxBar 216. Because
	 * updateHearts calls this, each heart change also returns movingEgg, movingGegg, shrink and
	 * ghost to their start positions.
	 */
	public void initiateIcons() {

		if (width > 0) {
			adaptiveSize = baseRatio / width;
		}

		if (adaptiveSize < 1) {
			adaptiveSize = 1;
		}
		// Each size is only replaced when the result is positive, so a large negative
		// sizeAdjustment keeps the previous value.
		if (55/adaptiveSize + sizeAdjustment > 0) {
			iconSize = 55/adaptiveSize + sizeAdjustment;
		}
		if (10/adaptiveSize + sizeAdjustment > 0) {
			stepSize = 10/adaptiveSize + sizeAdjustment;
		}
		if (25/adaptiveSize + sizeAdjustment > 0) {
			iconwidth = 25/adaptiveSize + sizeAdjustment;
		}
		resizedskull = Bitmap.createScaledBitmap(skull, iconSize, iconSize,false);

		resizedapple = Bitmap.createScaledBitmap(apple, iconSize, iconSize,false);
		resizedgoodmashrom = Bitmap.createScaledBitmap(goodmashrom, iconSize,
				iconSize, false);
		resizedbadmashrom = Bitmap.createScaledBitmap(badmashrom, iconSize,
				iconSize, false);
		resizedrandom = Bitmap.createScaledBitmap(randomicon, iconSize,
				iconSize, false);
		resizedegg = Bitmap.createScaledBitmap(egg, iconSize, iconSize,false);
		resizedgegg = Bitmap.createScaledBitmap(gegg, iconSize, iconSize,false);
		resizedneoncat = Bitmap.createScaledBitmap(neoncat, iconSize,
				iconSize, false);
		resizedshrinkicon = Bitmap.createScaledBitmap(shrinkicon,
				iconSize + 10, iconSize + 10, false);
		resizedghostr = Bitmap.createScaledBitmap(ghostr, iconSize + 10,
				iconSize + 10, false);
		resizedghostl = Bitmap.createScaledBitmap(ghostl, iconSize + 10,
				iconSize + 10, false);
		resizedup1 = Bitmap.createScaledBitmap(up1, iconSize + 10,
				iconSize + 10, false);
		resizedshades = Bitmap.createScaledBitmap(shades, 50/adaptiveSize,
				13/adaptiveSize, false);
		resizedhearts = Bitmap.createScaledBitmap(heart, iconSize*8, iconSize*2,
				false);
		resizedshadesRotated = resizedshades;
		halfhearWidth = resizedhearts.getWidth()/2;
		halfheartHeight = resizedhearts.getHeight()/2;
		// This reduces to 2 * halfhearWidth, the heart strip's width, so a full progress bar spans
		// the strip exactly.
		maxBar = centerX + halfhearWidth - (centerX - halfhearWidth);
		
		movingEgg = new spItem(200, 200, resizedegg);
		movingGegg = new spItem(200, 200, resizedgegg);
		// The constructor snaps to the 2*stepSize grid; with adaptiveSize 2 and stepSize 5, shrink
		// starts at (150, 0), since -5 - (-5 % 10) is 0, and ghost at (20, 250).
		shrink = new spItem(300/adaptiveSize, -stepSize*2/adaptiveSize,
				resizedshrinkicon);
		ghost = new spItem(stepSize*10/adaptiveSize, stepSize*100/adaptiveSize,
				resizedghostr);

	}

	/**
	 * Fills the pickup and sound lists, sets up paints and sprites, and picks the heart strip. The
	 * sprites made here are replaced by initiateIcons once surfaceChanged supplies a width.
	 */
	public void initiate() {
		itemslist.add("apple");
		itemslist.add("color");

		 itemslist.add("badmashrom");
		 itemslist.add("goodmashrom");
		 
		itemslist.add("1UP");
		itemslist.add("neoncat");

		myEatingsfx.add(eatsfx1);
		myEatingsfx.add(eatsfx2);
		myEatingsfx.add(eatsfx3);
		myEatingsfx.add(eatsfx4);
		myEatingsfx.add(eatsfx5);

		game = (snakeDemo) findViewById(R.id.game);
		main = findViewById(R.id.menu);

		iniPaint();

		movingEgg = new spItem(200, 200, resizedegg);
		movingGegg = new spItem(200, 200, resizedgegg);
		shrink = new spItem(300/adaptiveSize, -stepSize*2/adaptiveSize,
				resizedshrinkicon);
		ghost = new spItem(stepSize*10/adaptiveSize, stepSize*100/adaptiveSize,
				resizedghostr);

		// The 1 by 1 bitmap makes randomMove's half-size nudges zero, so the target's position
		// comes from the grid snap and play's own edge shifts.
		circle = new spItem(centerX, centerY, Bitmap.createBitmap(1, 1,
				Bitmap.Config.ARGB_8888));

		updateHearts(0);

		halfhearWidth = resizedhearts.getWidth()/2;
		halfheartHeight = resizedhearts.getHeight()/2;
		maxBar = centerX + halfhearWidth - (centerX - halfhearWidth);
		// Gives each egg a first step and a hit rectangle.
		movingEgg.move(3);
		movingGegg.move(3);

	}

	/**
	 * Stores the size, derives centers and scale, rebuilds icons and the full-screen background,
	 * and puts the cursor a quarter-width left of center at mid-height. It stops the loop and does
	 * not start it again itself.
	 */
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
			int width, int height) {
		stopAnimation();

		this.width = width;
		this.height = height;
		centerX = width/2;
		centerY = height/2;

		adaptiveSize = baseRatio / width;

		if (adaptiveSize < 1) {
			adaptiveSize = 1;
		}
		if (55/adaptiveSize + sizeAdjustment > 0) {
			iconSize = 55/adaptiveSize + sizeAdjustment;
		}
		if (10/adaptiveSize + sizeAdjustment > 0) {
			stepSize = 10/adaptiveSize + sizeAdjustment;
		}
		maxBar += sizeAdjustment;

		initiateIcons();
		resizedbackground = Bitmap.createScaledBitmap(background, width, height,false);
		// For width 720 and stepSize 5: 360 - 0 - (180 - 0) = 180.
		x = centerX - centerX % stepSize - (width/4 - (width/4) % stepSize);
		y = centerY - centerY % stepSize;

	}

	/**
	 * Marks the surface as gone, so a later startAnimation only clears the flag, and ends the
	 * loop.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceAvailble = false;
		stopAnimation();

	}

	/**
	 * Recomputes scale and sizes from the stored width without rebuilding bitmaps, paints or
	 * sprites; those keep their earlier sizes until initiateIcons and iniPaint run.
	 */
	public void resize() {
		adaptiveSize = baseRatio / width;
		if (adaptiveSize < 1) {
			adaptiveSize = 1;
		}
		if (55/adaptiveSize + sizeAdjustment > 0) {
			iconSize = 55/adaptiveSize + sizeAdjustment;
		}
		if (10/adaptiveSize + sizeAdjustment > 0) {
			stepSize = 10/adaptiveSize + sizeAdjustment;
		}
		maxBar += sizeAdjustment;
	}

	/**
	 * Clearing done before starting the thread lets its loop run; with no surface only the flag
	 * changes.
	 */
	public void startAnimation() {
		done = false;
		if (surfaceAvailble) {
			startRenderingThread();
		}
	}

	/**
	 * Moves the cursor one cell of stepSize*2 along the heading and appends it as the new head.
	 * When the list then exceeds snakeLength the oldest point is dropped, so a raised snakeLength
	 * grows the body by one point per move until reached. Example: stepSize 5, heading 2, x 180
	 * gives a new head at x 190.
	 */
	public void AddPoints() {

		switch (status) {
		case 1:
			y -= stepSize*2;
			break;
		case 2:
			x += stepSize*2;
			break;
		case 3:
			y += stepSize*2;
			break;
		case 4:
			x -= stepSize*2;
			break;

		}
		Snake.add(new Pt(x, y));
		if (Snake.size() > snakeLength) {
			Snake.remove(0);
		}

	}

	/**
	 * Frames per move: play moves only when drawCounter % speed is 0, so 5 moves every fifth frame
	 * and 1 moves every frame.
	 */
	long speed = 5;

	/**
	 * Adds n to snakeLength. A negative n also starts the hit blink and removes up to -n tail
	 * points while more than 2 remain: n = -5 on 8 points leaves 3, on 4 points leaves 2.
	 */
	public void changeLength(int n) {
		snakeLength += n;
		if (n < 0) {
			justhit = true;

			for (int i = 0; i > n; i--) {
				if (Snake.size() > 2) {
					Snake.remove(0);
				}

			}
		}
	}

	/**
	 * Takes the new heading unless the head sits exactly on the wall it would face while moving
	 * along that wall: at headX == width a switch to 2 is refused while heading 1 or 3, and
	 * likewise for the left, top and bottom edges. Reversals are not refused. The sunglasses
	 * bitmap is then rotated for the resulting heading, even when unchanged.
	 */
	public void updateStatus(int new_status) {
		if ((!((headX == width && new_status == 2) || (headX == 0 && new_status == 4)) || !(status == 1 || status == 3))
				&& (!((headY == height && new_status == 3) || (headY == 0 && new_status == 1)) || !(status == 4 || status == 2))) {
			status = new_status;
		}

		switch (status) {
		case 1:
			resizedshadesRotated = RotateBitmap(resizedshades, 180f);
			break;
		case 2:
			resizedshadesRotated = RotateBitmap(resizedshades, -90f);
			break;
		case 3:
			resizedshadesRotated = RotateBitmap(resizedshades, 0f);
			break;
		case 4:
			resizedshadesRotated = RotateBitmap(resizedshades, 90f);
			break;
		}

	}

	public void setspeed(int newspeed) {
		speed = newspeed;
	}

	public void settime(String x) {
		time = x;
	}

	/**
	 * Takes effect only when iniPaint next runs, which sets the border color from it.
	 */
	public void setHitWall(boolean newhit) {
		hitwall = newhit;
	}

	/**
	 * Starts a thread that draws frames until done is set. Each pass locks the canvas into the
	 * shared field c, calls play while holding the holder's lock, and posts the canvas in finally
	 * so it is released even if play throws. When lockCanvas returns null, that pass draws
	 * nothing.
	 */
	private void startRenderingThread() {
		timeStart = System.currentTimeMillis();
		new Thread(new Runnable() {
			public void run() {

				while (!done) {

					try {

						c = holder.lockCanvas();
						synchronized (holder) {
							if (c != null) play(c);

						}

					} finally {
						if (c != null) {
							holder.unlockCanvasAndPost(c);
						}
					}

				}
			}

		}).start();
	}

	public void stopAnimation() {
		done = true;

	}

	/**
	 * Each channel comes from a fresh Random in 0 to 255; alpha is fixed at 255.
	 */
	public int randomColor() {
		return Color.argb(255, new Random().nextInt(256), new Random()
				.nextInt(256), new Random().nextInt(256));
	}

	/**
	 * Hands score, formatted time and cause to the score screen's setters, records the reached
	 * stage in MainMenu.laststage, and opens that screen with a fade. The context must be an
	 * Activity for the transition cast.
	 */
	public void showscore() {

		score.setscore(totalScore);
		score.settime(secondsFormated);
		score.setcause(cause);

		MainMenu.laststage = stage;
		Intent intent = new Intent(context, score.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fadein,
				R.anim.fadeout);

	}

	/**
	 * The context must be an Activity, since the transition call casts it.
	 */
	public void showsecondChance() {

		Intent intent = new Intent(context, secondChance.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fadein,
				R.anim.fadeout);

	}

	/**
	 * Opened by updateStage whenever a stage beyond MainMenu.laststage is reached.
	 */
	public void showInst() {

		Intent intent = new Intent(context, instruction.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fadein,
				R.anim.fadeout);

	}

	/**
	 * Sets sizes, colors and fonts of all paints from adaptiveSize and sizeAdjustment, so it must
	 * run after those are set for sizes to match the screen. Two typefaces are loaded from assets
	 * on each call, and the border is translucent white or translucent red depending on hitwall.
	 */
	public void iniPaint() {
		text.setTextSize(100/adaptiveSize + sizeAdjustment);
		textColor = Color.WHITE;
		text.setColor(textColor);

		Typeface currentTypeFace = text.getTypeface(), test_font = Typeface
				.createFromAsset(getResources().getAssets(),
						"disorient_pixels.ttf");
		Typeface.create(currentTypeFace, Typeface.BOLD);
		text.setTypeface(test_font);

		snPaint.setStrokeWidth((30/adaptiveSize + sizeAdjustment));
		snPaint.setTextSize(50/adaptiveSize + sizeAdjustment);
		snPaint.setAlpha(150);
		snPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		snPaint.setColor(Color.RED);

		evenBody.setStrokeWidth((30/adaptiveSize + sizeAdjustment));
		evenBody.setColor(Color.YELLOW);
		evenBodytemp.setStrokeWidth((30/adaptiveSize + sizeAdjustment));
		evenBodytemp.setColor(Color.YELLOW);

		oddBody.setStrokeWidth((20/adaptiveSize + sizeAdjustment));
		oddBody.setColor(Color.GREEN);
		oddBodytemp.setStrokeWidth((20/adaptiveSize + sizeAdjustment));
		oddBodytemp.setColor(Color.GREEN);

		eysPaint.setStrokeWidth((4/adaptiveSize + sizeAdjustment));

		boPaint.setColor(randomColor());
		boPaint.setTextSize(50/adaptiveSize + sizeAdjustment);
		boPaint.setFakeBoldText(true);

		// With stepSize 5 and adaptiveSize 2 the border stroke is 15 / 2 = 7 pixels.
		borderPaint.setStrokeWidth(stepSize*3/adaptiveSize + sizeAdjustment);
		borderPaint.setStyle(Paint.Style.STROKE);

		if (!hitwall) {
			borderPaint.setColor(Color.argb(100, 255, 255, 255));
		} else {
			borderPaint.setColor(Color.argb(100, 255, 0, 0));
		}

		grid.setColor(Color.BLACK);

		scPaint.setTextSize(50/adaptiveSize + sizeAdjustment);
		scPaint.setFakeBoldText(true);
		scPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,
				Typeface.BOLD));

		touchPaint.setColor(Color.argb(100, 0, 0, 0));

		Typeface updateTypeface = Typeface.createFromAsset(getResources()
				.getAssets(), "fonts/pix.ttf");
		update.setTypeface(updateTypeface);
		update.setTextSize(200/adaptiveSize + sizeAdjustment);

		outerCirclePaint.setStyle(Paint.Style.STROKE);
		outerCirclePaint.setColor(Color.rgb(0, 0, 0));
		outerCirclePaint.setStrokeWidth(10);

		// Dashes 50 pixels long with 80-pixel gaps, used for the closing outer target ring.
		dashPath = new DashPathEffect(new float[] { 50, 80 }, 0);
		outerCirclePaint.setPathEffect(dashPath);

		levelPaint.setStyle(Paint.Style.STROKE);
		levelPaint.setStrokeWidth(10/adaptiveSize);

		levelprogressPaint.setColor(Color.argb(200, 0, 255, 0));

		testPaint.setStrokeWidth((30/adaptiveSize + sizeAdjustment));
		testPaint.setStyle(Paint.Style.STROKE);

		doubletapPaint.setStyle(Paint.Style.STROKE);
		doubletapPaint.setColor(Color.WHITE);
		doubletapPaint.setStrokeWidth(10/adaptiveSize);

		stagetextPaint.setTextSize(35/adaptiveSize + sizeAdjustment);
		stagetextPaint.setColor(Color.WHITE);
		stagetextPaint.setTypeface(test_font);

	}

	 /**
	  * Centers the label horizontally and uses centerY as its baseline.
	  */
	 public void drawUpdate(String label,Canvas canvas)
	 {
	 canvas.drawText(label, centerX - (text.measureText(label) / 2), centerY,
	 text);
	 }

	/**
	 * Adds x to life only while life is above 1, so from 3 two hits give 1, and at 1 neither a hit
	 * nor a 1UP changes it; within this class life only reaches 0 when set directly, as the skull
	 * does. It then picks the strip for 0 to 3 hearts, rescales everything through initiateIcons,
	 * and plays the gain or loss sound by the sign of x even when life did not change.
	 */
	public void updateHearts(int x) {
		
		
		if(life>1)
		{
		life += x;
		}
		switch (life) {
		
		
		case 0:
			heart = BitmapFactory.decodeResource(getResources(),R.drawable.hearts_0);	
			break;
		case 1:
			heart = BitmapFactory.decodeResource(getResources(),R.drawable.hearts_2);	
			break;
		case 2:
			heart = BitmapFactory.decodeResource(getResources(),R.drawable.hearts_4);	
			break;
		case 3:
			heart = BitmapFactory.decodeResource(getResources(),R.drawable.hearts_full);	
			break;
		}
			initiateIcons();	
			
			if(x>0){
			hearplus.start();
			}
			else if (x<0)
			{
				hearmin.start();
			}
	}

	/**
	 * Tests whether current lies on the line through first and second using the 2D cross product;
	 * it does not check that current falls between them. With first (0,0) and second (10,0),
	 * current (20,0) gives 20*0 - 0*10 = 0, true, and (5,3) gives 5*0 - 3*10 = -30, false.
	 */
	public boolean checkBetween(Pt current, Pt first, Pt second) {
		int dxc = current.dx - first.dx;
		int dyc = current.dy - first.dy;
		int dxl = second.dx - first.dx;
		int dyl = second.dy - first.dy;
		int cross = dxc * dyl - dyc * dxl;
		if (cross == 0)
			return true;
		else
			return false;
	}

	/**
	 * Alternates a 0.7 degree tilt right and left about (x, y) on successive calls by flipping
	 * shakeboolean.
	 */
	public void shake(Canvas canvas, int x, int y) {
		if (shakeboolean) {
			canvas.rotate(0.7f, x, y);
			shakeboolean = false;
		} else {
			canvas.rotate(-0.7f, x, y);
			shakeboolean = true;
		}
	}

	public void stopShake(Canvas canvas) {
		canvas.rotate(0f, x, y);
	}

	/**
	 * Maps totalScore to a stage, applies a stage change's background, speed and sound, then sets
	 * progress from tranScore within that stage's band.
	 */
	public void updateStage() {

		// Picks the first threshold at or above totalScore. Scores 0..1000 give stage 1 and
		// 1001..2500 give stage 2; negative scores also land in stage 1. A score above 10000
		// matches no threshold, so stage and progress keep their previous values.
		for (int index = 0; index < stages.length; index++) {
			if (totalScore <= stages[index]) {
				// Stage effects fire only when the stage changes, in either direction. A bad
				// mushroom can drop totalScore back under a threshold, and the lower stage is then
				// entered again with its sound and background.
				if (index + 1 != stage) {
					stage = index + 1;
					// Shows the instruction screen for a stage higher than the one recorded in
					// MainMenu.laststage.
					if (stage > MainMenu.laststage) {
						showInst();
					}

					progress = 0;

					newlevel.start();

					// next lev
					levelprogressPaint.setColor(randomColor());
					// Lower speed means more frequent moves as the stage rises. Stages above 5
					// have no case and keep the current background and speed.
					switch (stage) {
					case 1:
						resizedbackground = Bitmap
								.createScaledBitmap(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.backstage1), width,
										height, false);
						speed = 4;
						speedUpdate = true;

						break;
					case 2:
						resizedbackground = Bitmap
								.createScaledBitmap(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.backstage2), width,
										height, false);

						speed = 3;
						speedUpdate = true;
						break;
					case 3:
						resizedbackground = Bitmap
								.createScaledBitmap(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.backstage3), width,
										height, false);
						speed = 2;
						speedUpdate = true;
						break;
					case 4:
						resizedbackground = Bitmap
								.createScaledBitmap(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.backstage4), width,
										height, false);
						speed = 1;
						speedUpdate = true;
						break;
					case 5:
						resizedbackground = Bitmap
								.createScaledBitmap(BitmapFactory
										.decodeResource(getResources(),
												R.drawable.backstage5), width,
										height, false);

						// Stage 5 sets no speed and keeps whatever value the previous stage set.
						speedUpdate = true;
						break;
					}

				}
				// tranScore 1750 in band 1000..2500 with maxBar 216 gives 750 * 216 / 1500 = 108,
				// half the bar.
				progress = (tranScore - (index < 1 ? 0 : stages[index - 1]))
						* maxBar
						/ (stages[index] - (index < 1 ? 0 : stages[index - 1]));
				
				// tranScore lags behind totalScore, so just after totalScore enters a new band tranScore
				// can still be below the band's start, and the product goes negative. For example,
				// tranScore 990 in band 1000..2500 gives -2160 / 1500 = -1, which is then shown as
				// 1.
				if(progress<0)
				{
					progress=-progress;
				}
				break;
			}
		}

	}

	Canvas c = null;

	/**
	 * Advances and draws one frame. drawCounter, raised at the end, schedules most events: a
	 * random heading every 100 frames, a tap target every 700, the first pickup every 450, the
	 * second every 350, the shrink check every 1000 and a clock second every 65; every one of
	 * these checks passes on frame 0.
	 */
	protected void play(Canvas c) {

		if (player2) {
			c.rotate(180, centerX, centerY);
		}

		if (resizedbackground != null)
			c.drawBitmap(resizedbackground, centerX
					- (resizedbackground.getWidth() / 2), centerY
					- (resizedbackground.getHeight() / 2), text);

		// The random heading still passes through updateStatus's edge filter.
		if (drawCounter % 100 == 0) {
			updateStatus(new Random().nextInt(4)+1);
		}

		// The ring's radius grows 100 pixels per frame and its alpha drops 20 per frame; it is
		// drawn only while doubletapcounter*2 < 255, which covers the first 12 frames.
		if (doubletap) {
			AddPoints();
			if (drawCounter % speed == 0) {
				AddPoints();
			}
			doubletapcounter += 10;
			v.vibrate(2);

			if (doubletapcounter*2 < 255) {
				c.drawCircle(touchX, touchY, doubletapcounter*10, doubletapPaint);
				doubletapPaint.setColor(Color.argb(255 - doubletapcounter*2,
						255, 255, 255));

			}

		} else {

			if (isTouch) {
				isTouchcounter++;
			}
			// Once isTouchcounter passes 10, a move tick is skipped whenever that counter is odd.
			if (drawCounter % speed == 0) {
				int touched = 0;

				if (isTouchcounter > 10) {
					touched = isTouchcounter % 2;
				}

				if (touched == 0) {
					AddPoints();
				}
			}
		}

		// The head is the last list entry.
		snakeSize = Snake.size();
		if (snakeSize > 0) {
			headX = Snake.get(Snake.size() - 1).dx;
			headY = Snake.get(Snake.size() - 1).dy;
		}

		// Assumes Snake is not empty; after restart frame 0 passes the speed check, so a point
		// exists unless a held touch skipped that move.
		headObject = Snake.get(Snake.size() - 1);

		formatedScore = formatter.format(tranScore);
		// Pads minutes and seconds to two digits: seconds 75 gives 01:15.
		secondsFormated = (seconds/60 > 9 ? seconds/60 : ("0" + seconds/60))
				+ ":" + (seconds%60 > 9 ? seconds%60 : ("0" + seconds%60));

		// The target center is shifted 100 pixels inward from any edge its radius would touch;
		// rect is the 200 by 200 tap area and is first built on frame 0.
		if (drawCounter % 700 == 0)

		{
			showCircle = true;

			innerCirclePaint.setColor(Color.argb(150, 255, 0, 0));
			circle.randomMove();
			if (circle.spX - innerCircle <= 0) {
				circle.spX += innerCircle;
			}
			if (circle.spX + innerCircle >= width) {
				circle.spX -= innerCircle;
			}
			if (circle.spY - innerCircle <= 0) {
				circle.spY += innerCircle;
			}
			if (circle.spY + innerCircle >= height) {
				circle.spY -= innerCircle;
			}
			rect = new Rect(circle.spX - innerCircle, circle.spY - innerCircle,
					circle.spX + innerCircle, circle.spY + innerCircle);
		}

		// The dashed ring starts at radius centerX and shrinks by circleCounter, which grows 4 per
		// frame or 50 once tapped; with centerX 360 it closes after about 90 untapped frames. The
		// ring's alpha is circleCounter capped at 255, and the inner disc grows with circleCounter
		// up to innerCircle.
		if (showCircle) {

			outerCircle = centerX - circleCounter;

			if (outerCircle <= innerCircle) {
				innerCircle = outerCircle;
			}
			outerCirclePaint.setColor(Color.argb(circleCounter<255 ? circleCounter : 255,255,255,255));
			c.drawCircle(circle.spX, circle.spY, outerCircle, outerCirclePaint);
			c.drawCircle(
					circle.spX,
					circle.spY,
					circleCounter < innerCircle ? circleCounter : innerCircle,
					innerCirclePaint);

			if (vanish) {

				circleCounter += 50;
			} else {

				circleCounter += 4;
			}

			// If the ring closes without a tap, a heart is lost.
			if (outerCircle <= 0) {
				showCircle = false;
				circleCounter = 0;

				if (vanish == false) {
					vanishsfx.start();
					updateHearts(-1);
					if(life<=0){
						cause = "Didn't Tap Target";	}

				}
				vanish = false;
			}

			innerCircle = 100;

			// A tap inside rect turns the disc green and speeds the close; the touch point is
			// moved to -100 so the same tap is not counted again next frame.
			if (rect.contains((int) touchX, (int) touchY)) {
				innerCirclePaint.setColor(Color.argb(150, 0, 255, 0));
				ting.start();
				touchX = -100;
				touchY = -100;
				vanish = true;
			}

		}

		// HUD layout: score at a quarter height, level bar and label above center, heart strip
		// below center, clock at three quarters.
		c.drawText("" + formatedScore, centerX - (text.measureText("" + formatedScore)/2), height*0.25f, text);

		// Fill width is progress out of maxBar; its vertical extent uses the height of the
		// unscaled heart bitmap.
		c.drawRect(centerX - halfhearWidth, (centerY-height/10) - halfheartHeight, centerX - halfhearWidth + progress,(centerY-height/10) - halfheartHeight-heart.getHeight(), levelprogressPaint);
		
		// level border
		c.drawRect(centerX - halfhearWidth, (centerY-height/10) - halfheartHeight, centerX + halfhearWidth,(centerY-height/10) - halfheartHeight-heart.getHeight(), levelPaint);

		c.drawText("LEVEL "+stage, centerX - (stagetextPaint.measureText("LEVEL "+stage)/2), (centerY-height/11) - heart.getHeight(), stagetextPaint);
		
		// Hearts
		c.drawBitmap(resizedhearts, centerX - halfhearWidth, centerY+height/10 - halfheartHeight, transBitmap);

		c.drawText("" + secondsFormated, centerX - (text.measureText(""+secondsFormated)/2), height*0.75f, text);

		// For 400 frames after a stage change, stages above 1 show x plus 5 - speed, for example
		// x2 at speed 3.
		if (speedUpdate) {
			if (stage > 1) {
				drawUpdate("x"+ (5-speed), c);
			}
			updateCounter++;
			if (updateCounter % 400 == 0) {
				speedUpdate = false;
				updateCounter = 0;
			}
		}

		// seconds counts frames in groups of 65, not wall-clock time.
		if (drawCounter % 65 == 0) {
			seconds++;
		}

		// Segments alternate paints by index parity; with snakeLength 1 or less every segment uses
		// oddBody.
		for (int i = 1; i < snakeSize; i++) {

			if (i % 2 == 0 && (snakeLength > 1)) {
				c.drawLine(Snake.get(i - 1).dx, Snake.get(i - 1).dy,
						Snake.get(i).dx, Snake.get(i).dy, evenBody);
			} else {
				c.drawLine(Snake.get(i - 1).dx, Snake.get(i - 1).dy,
						Snake.get(i).dx, Snake.get(i).dy, oddBody);

			}

		}

		// The last segment is drawn again in the head paint.
		if (snakeSize > 3) {
			c.drawLine(Snake.get(snakeSize - 2).dx,
					Snake.get(snakeSize - 2).dy, Snake.get(snakeSize - 1).dx,
					Snake.get(snakeSize - 1).dy, snPaint);
		}
		
		// The sunglasses are offset from the head according to the heading so they sit on its
		// leading end.
		switch (status){
		case 1:
			c.drawBitmap(resizedshadesRotated,headX-resizedshadesRotated.getWidth()/2,headY, snPaint);
			break;
		case 2:
			c.drawBitmap(resizedshadesRotated,headX-stepSize,headY-resizedshadesRotated.getHeight()/2, snPaint);
			break;
		case 3:
			c.drawBitmap(resizedshadesRotated,headX-resizedshadesRotated.getWidth()/2,headY-(stepSize), snPaint);
			break;
		case 4:
			c.drawBitmap(resizedshadesRotated,headX,headY-resizedshadesRotated.getHeight()/2, snPaint);
			break;
		
		}

		// ////APPLE////////
		if (drawCounter % 450 == 0) {

			// Every 450 frames the first pickup toggles: if absent it spawns at a random spot in
			// [stepSize, width - stepSize), snapped down to the 2*stepSize grid (137 becomes 130
			// with stepSize 5); if present it is removed. A new kind is rolled either way, so an
			// uneaten pickup stays 450 frames.
			if (!AddItem) {
				AddItem = true;
				bonusCounter = 0;
				showScore = false;
				RandX = stepSize + (new Random().nextInt(width-stepSize*2));
				RandY = stepSize + (new Random().nextInt(height-stepSize*2));
				itemX = RandX - (RandX % (stepSize*2));
				itemY = RandY - (RandY % (stepSize*2));

			} else if (AddItem) {
				// if fruit is shown already then it will remove it when times up
				AddItem = false;
			}

			randItem = new Random().nextInt(8); // randomly selects one option from what i have

		}

		if (AddItem) {
			// eatenItem is set while drawing, so the check below uses what was drawn this frame.
			// The dice re-rolls its name from itemslist on every frame, so its effect is whatever
			// was picked on the frame it is eaten.
			switch (randItem) {
			case 0:
				boPaint.setColor(randomColor());
				c.drawCircle(itemX, itemY, stepSize*2, boPaint);
				boPaint.setColor(randomColor());
				c.drawCircle(itemX, itemY, stepSize, boPaint);
				eatenItem = "color";
				break;
			case 1:
				boPaint.setColor(randomColor());
				c.drawBitmap(resizedskull, itemX - iconwidth, itemY - iconwidth, boPaint);
				eatenItem = "skull";
				break;
			case 2:
				c.drawBitmap(resizedapple, itemX - iconwidth, itemY - iconwidth, boPaint);
				eatenItem = "apple";
				break;
			case 3:
				c.drawBitmap(resizedgoodmashrom, itemX - iconwidth, itemY - iconwidth, boPaint);
				eatenItem = "goodmashrom";
				break;
			case 4:
				c.drawBitmap(resizedbadmashrom, itemX - iconwidth, itemY - iconwidth, boPaint);
				eatenItem = "badmashrom";
				break;
			case 5:
				c.drawBitmap(resizedrandom, itemX - iconwidth, itemY - iconwidth, boPaint);
				eatenItem = itemslist.get(new Random().nextInt(itemslist.size()));
				break;
			case 6:
				c.drawBitmap(resizedneoncat, itemX - iconwidth, itemY - iconwidth, boPaint);
				eatenItem = "neoncat";
				break;
			case 7:
				c.drawBitmap(resizedup1, itemX - iconwidth, itemY - iconwidth, boPaint);
				eatenItem = "1UP";
				break;
			}

			// The hit box is a 2*iconwidth square centered on the item point; icons are drawn from
			// its top-left corner.
			rectItem = new Rect(itemX - iconwidth, itemY - iconwidth, itemX + iconwidth, itemY + iconwidth);
		}

		// rectItem can be left over from an earlier item, so AddItem guards it; it is first built
		// on frame 0, when a pickup spawns because AddItem starts false.
		if (rectItem.contains(headX, headY) && AddItem) {
			showScore = true;
			// Points and length by kind: color +5 and +1 with random colors, apple +10 and +3,
			// goodmashrom +15 and +5, badmashrom -15 and -5, neoncat +10 and +3 with fixed colors,
			// 1UP +10 and +2 plus a heart below 3. The skull scores 0 and sets life to 0, which
			// ends the game later in this frame.
			switch (eatenItem) {

			case "color":
				oddBody.setColor(randomColor());
				evenBody.setColor(randomColor());

				scoremode = 5;
				changeLength(1);
				break;

			case "skull":
				cause = "Ate Skull";
				scoremode = 0;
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

			case "badmashrom":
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
				if (life < 3) {
					updateHearts(1);
				}
				break;
			}

			v.vibrate(200);
			myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
			// updateStage may switch stage and background at once, while the displayed tranScore
			// catches up over later frames.
			totalScore += scoremode;
			updateStage();
			AddItem = false;
		}

		// The floating score rises one pixel per frame from the item point and disappears after
		// 150 frames.
		if (showScore && !AddItem) {
			scPaint.setColor(randomColor());
			bonusCounter++;
			c.drawText("" + scoremode, itemX, itemY - bonusCounter, scPaint);
			if (bonusCounter % 150 == 0) {
				showScore = false;
				bonusCounter = 0;
			}

		}

		// /// EXTRA
		if (drawCounter % 350 == 0) {

			// The second pickup follows the same rules on a 350-frame timer with its own fields,
			// so both can be on screen together.
			if (!AddItem2) {
				AddItem2 = true;
				bonusCounter2 = 0;
				showScore2 = false;
				RandX2 = stepSize + (new Random().nextInt(width-stepSize*2));
				RandY2 = stepSize + (new Random().nextInt(height-stepSize*2));
				itemX2 = RandX2 - (RandX2 % (stepSize*2));
				itemY2 = RandY2 - (RandY2 % (stepSize*2));

			} else if (AddItem2) {
				// if fruit is shown already then it will remove it when times up
				AddItem2 = false;
			}

			randItem2 = new Random().nextInt(8); // randomly selects one option from what i have

		}

		if (AddItem2) {
			switch (randItem2) {
			case 0:
				boPaint.setColor(randomColor());
				c.drawCircle(itemX2, itemY2, stepSize*2, boPaint);
				boPaint.setColor(randomColor());
				c.drawCircle(itemX2, itemY2, stepSize, boPaint);
				eatenItem2 = "color";
				break;
			case 1:
				boPaint.setColor(randomColor());
				c.drawBitmap(resizedskull, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
				eatenItem2 = "skull";
				break;
			case 2:
				c.drawBitmap(resizedapple, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
				eatenItem2 = "apple";
				break;
			case 3:
				c.drawBitmap(resizedgoodmashrom, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
				eatenItem2 = "goodmashrom";
				break;
			case 4:
				c.drawBitmap(resizedbadmashrom, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
				eatenItem2 = "badmashrom";
				break;
			case 5:
				c.drawBitmap(resizedrandom, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
				eatenItem2 = itemslist.get(new Random().nextInt(itemslist.size()));
				break;
			case 6:
				c.drawBitmap(resizedneoncat, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
				eatenItem2 = "neoncat";
				break;
			case 7:
				c.drawBitmap(resizedup1, itemX2 - iconwidth, itemY2 - iconwidth, boPaint);
				eatenItem2 = "1UP";
				break;
			}

			rectItem2 = new Rect(itemX2 - iconwidth, itemY2 - iconwidth, itemX2 + iconwidth, itemY2 + iconwidth);
		}

		if (rectItem2.contains(headX, headY) && AddItem2) {
			showScore2 = true;
			switch (eatenItem2) {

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

			case "badmashrom":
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
				if (life < 3) {
					updateHearts(1);
				}
				break;
			}

			v.vibrate(200);
			myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
			totalScore += scoremode2;
			updateStage();
			AddItem2 = false;
		}

		if (showScore2 && !AddItem2) {
			scPaint.setColor(randomColor());
			bonusCounter2++;
			c.drawText("" + scoremode2, itemX2, itemY2 - bonusCounter2, scPaint);
			if (bonusCounter2 % 150 == 0) {
				showScore2 = false;
				bonusCounter2 = 0;
			}

		}

		// ///////////egg ///////////////

		if (showItem) {
			// The egg bounces one step per frame. Eating it gives +50 and +7 length, then it stays
			// hidden for 150 frames while its score floats up, and reappears where it was.
			movingEgg.move(1);
			c.drawBitmap(movingEgg.pic, movingEgg.spX, movingEgg.spY, text);

			if (movingEgg.rectArea.contains(headX, headY)) {
				eggscore = 50;

				changeLength(7);

				oddBody.setColor(randomColor());
				evenBody.setColor(randomColor());

				myEatingsfx.get(new Random().nextInt(myEatingsfx.size()))
						.start();

				totalScore += eggscore;
				updateStage();
				showItem = false;
			}
		}
		if (!showItem) {

			scPaint.setColor(randomColor());
			c.drawText("" + eggscore + "+", movingEgg.spX, movingEgg.spY
					- movingEgg.counter, scPaint);

			movingEgg.counter += 1;
			if (movingEgg.counter % 150 == 0) {
				showItem = true;
				movingEgg.counter = 0;
			}

		} else {
			showItem = true;
		}
		// ///////////egg ends ///////////////

		// ///////////golden egg ///////////////

		if (showItem2) {

			// The golden egg moves three steps per frame and gives +100 and +10 length.
			movingGegg.move(3);
			c.drawBitmap(movingGegg.pic, movingGegg.spX, movingGegg.spY, text);
			if (movingGegg.rectArea.contains(headX, headY)) {
				geggscore = 100;

				changeLength(10);

				oddBody.setColor(Color.BLACK);
				evenBody.setColor(Color.YELLOW);

				ping.start();

				totalScore += geggscore;
				updateStage();
				showItem2 = false;
			}
		}

		if (!showItem2) {

			scPaint.setColor(randomColor());
			c.drawText("" + geggscore + "+", movingGegg.spX, movingGegg.spY
					- movingGegg.counter, scPaint);

			movingGegg.counter += 1;
			if (movingGegg.counter % 150 == 0) {
				showItem2 = true;
				movingGegg.counter = 0;
			}

		} else {

			showItem2 = true;

		}

		// After being eaten the ghost stays hidden 2000 frames, showing BoOoOo for the first 150
		// of them.
		if (!ghost.show) {
			scPaint.setColor(randomColor());

			if (ghost.counter < 150) {
				c.drawText("BoOoOo", ghost.spX, ghost.spY - specialCounter,
						scPaint);
			}

			ghost.counter += 1;
			if (ghost.counter == 2000) {
				ghost.show = true;
				ghost.counter = 0;
			}
		}

		if (ghost.show) {
			// wiggleMove moves along one random axis per frame.
			ghost.wiggleMove(1);
			c.drawBitmap(ghost.pic, ghost.spX, ghost.spY, text);
			// Eating the ghost gives +30 and starts ghostmood; the body colors are saved so they
			// can be restored when it ends.
			if (ghost.rectArea.contains(headX, headY)) {

				totalScore += 30;
				updateStage();
				snPaint.setColor(Color.WHITE);
				evenBodytemp.setColor(evenBody.getColor());
				oddBodytemp.setColor(oddBody.getColor());

				ghostmoodcounter = 0;
				ghostmood = true;

				ghost.show = false;
			}

		}

		// Every 1000 frames a hidden shrink sprite is shown again at a random grid-snapped column
		// just above the top edge.
		if (drawCounter % 1000 == 0) {
			if (shrink.show == false) {
				shrink.show = true;
				shrinkRandX = new Random().nextInt(width);
				shrink.spX = shrinkRandX - (shrinkRandX % (stepSize*2));
				shrink.spY = -stepSize*2;

			}

		}

		c.drawRect(0, 0, width, height, borderPaint);

		// Heading up at the top, or down within stepSize of the bottom, turns the snake toward the
		// middle: left when headX is in the right half, right otherwise. The side walls likewise
		// turn it up in the lower half and down in the upper. The heart loss is skipped only while
		// justhit and ghostmood are both set.
		if ((status == 1 && headY <= 0 + sizeAdjustment)
				|| (status == 3 && headY >= height - (stepSize) - sizeAdjustment)) {
			if (headX >= centerX) {
				updateStatus(4);
			} else {
				updateStatus(2);
			}

			if (!(justhit && ghostmood)) {
				hit.start();
				updateHearts(-1);
				cause = "Hit Wall";
				justhit = true;
				evenBodytemp.setColor(evenBody.getColor());
				oddBodytemp.setColor(oddBody.getColor());
			}

		} else if ((status == 2 && headX >= width - sizeAdjustment)
				|| (status == 4 && headX <= 0 + sizeAdjustment)) {
			if (headY >= centerY) {
				updateStatus(1);
			} else {
				updateStatus(3);
			}

			if (!(justhit && ghostmood)) {
				hit.start();
				updateHearts(-1);
				cause = "Hit Wall";
				justhit = true;
				evenBodytemp.setColor(evenBody.getColor());
				oddBodytemp.setColor(oddBody.getColor());
			}

		}

		// ////////Collision///////////

		if ((!ghostmood) && (!justhit)) {
			// A self-hit is any body point other than the head equal to it by coordinates. The
			// snake is then reversed: the heading comes from the two tail points, the cursor moves
			// to the tail and the list is flipped so the tail leads. Example: tail (100,200), next
			// (110,200) gives Xdiff -10, heading 4, moving left from x 100.
			for (int i = 1; i < snakeSize; i++) {
				if (Snake.get(i - 1).equals(headObject)) {

					justhit = true;
					evenBodytemp.setColor(evenBody.getColor());
					oddBodytemp.setColor(oddBody.getColor());

					updateHearts(-1);
					cause = "Hit Itself";

					Xdiff = Snake.get(0).dx -Snake.get(1).dx;
					Ydiff = Snake.get(0).dy -Snake.get(1).dy;

					if (Xdiff < 0) {
						updateStatus(4);
					} else if (Xdiff > 0) {
						updateStatus(2);
					} else if (Ydiff > 0) {
						updateStatus(3);
					} else if (Ydiff < 0) {
						updateStatus(1);
					}
					
					x = Snake.get(0).dx;
					y = Snake.get(0).dy;
					Collections.reverse(Snake);
					break;
				}
			}
		} else if (ghostmood) {

			// Ghost mode blinks translucent white every 20 frames and ends after 1000, restoring
			// the red head and saved body colors.
			if ((ghostmoodcounter % 20) == 0) {
				if (oddBody.getColor() == Color.argb(200, 255, 255, 255)) {
					oddBody.setColor(Color.argb(80, 255, 255, 255));
					evenBody.setColor(Color.argb(80, 200, 200, 200));
				} else {
					oddBody.setColor(Color.argb(200, 255, 255, 255));
					evenBody.setColor(Color.argb(200, 150, 150, 150));
				}

			}
			ghostmoodcounter += 1;
			if (ghostmoodcounter == 1000) {
				snPaint.setColor(Color.RED);
				evenBody.setColor(evenBodytemp.getColor());
				oddBody.setColor(oddBodytemp.getColor());

				ghostmoodcounter = 0;
				ghostmood = false;
			}

		} else if (justhit == true) {

			// After a hit the body blinks every 5 frames and the saved colors return at frame 100.
			if ((justhitcounter % 5) == 0) {
				if (oddBody.getColor() == Color.argb(70, 255, 255, 255)) {
					oddBody.setColor(oddBodytemp.getColor());
					evenBody.setColor(evenBodytemp.getColor());

				} else {
					oddBody.setColor(Color.argb(70, 255, 255, 255));
					evenBody.setColor(Color.argb(70, 200, 200, 200));
				}

			}
			justhitcounter += 1;
			if (justhitcounter == 100) {

				evenBody.setColor(evenBodytemp.getColor());
				oddBody.setColor(oddBodytemp.getColor());

				justhitcounter = 0;
				justhit = false;
			}

		}

		// gameOver is cleared only by restart; the game-over sound plays on frames where
		// deathCounter is 0.
		if(life<=0){
			gameOver = true;
		}
		// A length of 2 or less ends the game, which a bad mushroom can cause.
		if(snakeLength<=2){
			cause="Too Short";
			gameOver = true;
		}

		if (gameOver && deathCounter == 0) {
				wastedsfx.start();
		}

		// drawCounter counts frames from 0 after restart and drives every periodic event above.
		drawCounter += 1;

		if (tranScore < totalScore) {

			// The shown score climbs 2 per frame toward totalScore; an egg's 50 takes 25 frames.
			// updateStage runs on each step so the bar animates. Here it only moves upward.
			tranScore += 2;
			updateStage();

			if (tranScore > totalScore) {
				tranScore = totalScore;
			}

		}

	}

	/**
	 * Sprite with a position, a step per axis and a hit rectangle; the move methods flip a step
	 * when its edge is crossed, then step. The field initializers use the current centerX and
	 * stepSize, but the constructor overwrites the position.
	 */
	class spItem {
		int spX = centerX - (centerX % stepSize), spY = centerY
				- (centerY % stepSize), spStepX = stepSize,
				spStepY = stepSize, counter, RX, RY;
		int w, h;
		Bitmap pic;
		Rect rectArea;
		boolean show;

		/**
		 * Snaps both coordinates down to the 2*stepSize grid; negatives snap toward zero, so -5
		 * with stepSize 5 gives 0.
		 */
		spItem(int x, int y, Bitmap bit) {
			spX = x - (x % (stepSize*2));
			spY = y - (y % (stepSize*2));
			pic = bit;
			counter = 0;
			show = true;

		}

		/**
		 * Returns to the center snapped to stepSize, clears the counter and shows the sprite.
		 */
		void reset() {
			spX = centerX - (centerX % stepSize);
			spY = centerY - (centerY % stepSize);
			counter = 0;
			show = true;
		}

		/**
		 * Flips a step when its edge is crossed, then moves times steps. The hit box is
		 * iconSize/adaptiveSize square from the top-left, smaller than the drawn picture: with
		 * iconSize 27 and adaptiveSize 2 it is 13 pixels.
		 */
		void move(int times) {

			w = pic.getWidth();
			h = pic.getHeight();
			if ((spX + w >= width) || spX < 0) {
				spStepX = -spStepX;
			}

			if ((spY + h >= height) || spY < 0) {
				spStepY = -spStepY;
			}

			spX += spStepX * times;
			spY += spStepY * times;

			rectArea = new Rect(spX, spY, spX + iconSize/adaptiveSize, spY
					+ iconSize/adaptiveSize);
																				
		}

		/**
		 * Bounces off edges, and reverses both steps when its position equals a body point, then
		 * moves one step; rectArea is not rebuilt here.
		 */
		void moveWithhit() {

			w = pic.getWidth();
			h = pic.getHeight();
			if ((spX + w >= width) || spX < 0) {
				spStepX = -spStepX;

			}

			if ((spY + h >= height) || spY < 0) {
				spStepY = -spStepY;
			}

			// bounce back when touching a body segment
			for (int i = 1; i < snakeSize; i++) {
				if ((Snake.get(i - 1).dx == spX && Snake.get(i - 1).dy == spY)) {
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
		 * Flips at the side walls and swaps the ghost field's picture, left-facing at the right
		 * wall and right-facing at the left, whichever sprite calls it. A coin flip then moves it
		 * only along x or only along y.
		 */
		void wiggleMove(int times) {

			w = pic.getWidth();
			h = pic.getHeight();
			if ((spX + w >= width)) {
				spStepX = -spStepX;
				ghost.pic = resizedghostl;
			}

			if (spX < 0) {
				spStepX = -spStepX;
				ghost.pic = resizedghostr;
			}

			if ((spY + h >= height) || spY < 0) {
				spStepY = -spStepY;
			}

			if (new Random().nextInt(2) == 0) {
				spX += spStepX * times;
			} else {
				spY += spStepY * times;
			}

			rectArea = new Rect(spX, spY, spX + iconSize/adaptiveSize, spY
					+ iconSize/adaptiveSize);

		}

		/**
		 * Places the sprite at a random grid spot in the same range as the pickups, then shifts it
		 * by half its picture when that half would cross an edge.
		 */
		void randomMove() {

			w = pic.getWidth();
			h = pic.getHeight();

			RX = stepSize + (new Random().nextInt(width-stepSize*2));
			RY = stepSize + (new Random().nextInt(height-stepSize*2));

				spX = RX - (RX % (stepSize*2));
				spY = RY - (RY % (stepSize*2));

			if (spX + w / 2> width) {
				spX -= w / 2;
			}

			if (spX - w / 2< 0) {
				spX += w / 2;
			}

			if (spY + h / 2> height) {
				spY -= h / 2;
			}
			if (spY - h / 2< 0) {
				spY += h / 2;
			}

			rectArea = new Rect(spX, spY, spX + iconSize/adaptiveSize, spY
					+ iconSize/adaptiveSize);
		}

		/**
		 * Moves only vertically, with no bounce.
		 */
		void fallingMove(int times) {
			spY += spStepY * times;
			rectArea = new Rect(spX, spY, spX + iconSize/adaptiveSize, spY
					+ iconSize/adaptiveSize);
		}

	}

	/**
	 * Grid point of the snake; equals compares coordinates, which the self-collision check relies
	 * on.
	 */
	class Pt {
		int dx, dy;

		Pt() {
		}

		Pt(int _x, int _y) {
			dx = _x;
			dy = _y;
		}

		/**
		 * Anything that is not a Pt, including null, gives false.
		 */
		public boolean equals(Object other) {
			boolean retVal = false;
			if (other instanceof Pt) {
				Pt ptr = (Pt) other;
				if ((ptr.dx == this.dx) && (ptr.dy == this.dy)) {
					retVal = true;
				} else {
					retVal = false;
				}
			}
			return retVal;
		}

	}

}

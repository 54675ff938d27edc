/*
 * Runs a two-player snake round on one SurfaceView. A background thread repeatedly locks the
 * canvas and calls play, which in one pass moves both snakes, spawns and resolves pickups, moving
 * bonuses and power-ups, checks wall and self collisions, and paints everything. Each snake is a
 * list of grid points from tail to head that AddPoints and AddPoints2 extend in the direction
 * given by a code from 1 to 4 (up, right, down, left), and nearly every timed effect is a frame
 * counter, so durations are measured in frames. Both players share the hit boxes, flags and paints
 * held in fields, while lives, scores, progress bars and countdowns go to widgets reached through
 * multiplayer via Runnables handed to zzir.runOnUiThread. The surface callbacks set sizes and
 * bitmaps before startAnimation. restart resets a round without starting it, and once both players
 * are out, or the player who is out already trails, showscore records the result and opens the
 * results screen.
 */
package com.MelroLin.Snaky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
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

@SuppressLint("NewApi")
public class Play2_1screen extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Stop flag for the render loop. It starts true, so nothing is drawn until startAnimation
	 * clears it, and stopAnimation and restart set it back.
	 */
	public boolean done = true;
	
	/**
	 * iconSize is the edge of the item bitmaps (55 until resetSizes recomputes it). iconwidth is
	 * the half-width of each item hit box and the offset used to centre item bitmaps on their
	 * point. initiateIcons sets its final value.
	 */
	int iconwidth,iconSize = 55;
	
	Play2_1screen game;
	View main;
	
	private long timeStart = 0;
	
	private SurfaceHolder holder;
	private boolean surfaceAvailble;
	/**
	 * When resumed is set, the next surfaceChanged puts both snakes side by side at mid-height and
	 * then clears the flag.
	 */
	boolean resumed = false, firstrun = false;
	
	private int width, height;
	/**
	 * x, y and x2, y2 are the cursors AddPoints and AddPoints2 advance before appending a new
	 * head. headX, headY and headX2, headY2 are copied from the last list point once per frame,
	 * and every hit test reads them.
	 */
	int centerX, centerY,headX,headY,x,y,x2,y2,headX2,headY2;
	/**
	 * RandX/RandY and RandX2/RandY2 keep the last random spawn point of item slot 1 and slot 2.
	 * The two eggs reuse them as their respawn points.
	 */
	int RandX,RandY,RandX2,RandY2,shrinkRandX,updateCounter=0;
	String formatedScore,formatedScore2;
	DecimalFormat formatter = new DecimalFormat("#,###,###");
	/**
	 * Divisor for almost every size in the file. resetSizes keeps it at 1 or more, so the many "/
	 * adaptiveSize" expressions never divide by zero.
	 */
	int adaptiveSize = 1;
	double baseRatio = 1280;
	/**
	 * stepSize is half a grid step: each move adds stepSize*2, and even body strokes are
	 * stepSize*2 wide. Xdiff/Ydiff and Xdiff2/Ydiff2 hold the tail direction measured during a
	 * self-collision.
	 */
	int stepSize = 10,innerCircle = 100,outerCircle,Ydiff,Xdiff,Ydiff2,Xdiff2;
	Pt headObject,headObject2,dummyhead,dummyhead2;
	Rect rect,rectItem,rectItem2;
	/**
	 * Score thresholds for the stages. updateStage picks the first entry the score does not
	 * exceed, so a score of 450 gives stage 3, and a score above the last entry leaves the stage
	 * unchanged.
	 */
	int[] stages ={200,400,600,8000,10000};
	int stage=1,stage2=1;
	Bitmap resizedbackground;
	/**
	 * Freeze timers. While freeze.start is set, player 1 neither moves nor turns (freeze2 does the
	 * same for player 2), and play clears the flag after 200 frames.
	 */
	effect freeze,freeze2;
	
	//---players attributes------//
	float touchX,touchY,touchX2,touchY2;
	boolean isTouch=false,isTouch2=false;
	int isTouchcounter=0,isTouchcounter2=0;
	/**
	 * click and click2 fire the laser while the matching player is armed. play clears them as soon
	 * as the beam starts, so each press fires once.
	 */
	boolean click=false,click2=false;

	/**
	 * While doubletap is set, that player gets an extra step on every frame, on top of the regular
	 * step every speed frames.
	 */
	boolean doubletap=false,doubletap2=false;
	int doubletapcounter=0,doubletapcounter2=0;
	
	
	public Play2_1screen(Context context) {
		super(context);
		// When this body runs, the field initialisers (sounds, bitmaps, paints) have already
		// executed right after super(). That is why they call getContext() instead of this context
		// field, which is still null at that point.
		this.context = context;
		holder = getHolder();
		// Registering the callback ties this view to surfaceCreated, surfaceChanged and
		// surfaceDestroyed below. The two-argument constructor, used when the view is inflated
		// from a layout, does the same.
		holder.addCallback(this);
		v =  (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public Play2_1screen(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		v =  (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * Returns a new bitmap rotated by angle degrees. createBitmap with the matrix sizes the result
	 * to the rotated bounds, so at -90 or 90 a 55x13 glasses image becomes 13x55. Filtering
	 * smooths the rotated edges.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle)
	{
	      Matrix matrix = new Matrix();
	      matrix.postRotate(angle);
	      return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	
	
	/**
	 * Resets both players, every pickup and every timer for a new round but leaves done true, so
	 * nothing renders until startAnimation is called again.
	 */
	public void restart(){
		
		armed1 = false;
		armed2 = false;
		// The unarmed glasses are restored before updateStatus runs, so the rotated head bitmap is
		// rebuilt from them.
		resizedshades = resizedshadesOrginal;
		// The freeze flags are cleared first because updateStatus and updateStatus2 ignore every
		// call while their freeze is on.
		freeze.start = false;
		freeze2.start = false;
		isTouchcounter = 0;
		// iniPaint also resets the body colours to yellow/green and cyan/grey, which drops any
		// colour item or ghost flashing left from the last round.
		iniPaint();
		ghostmood=false;
		ghostmood2=false;
		ghost.reset();
		shrink.reset();
		thief.reset();
		// status and status2 are also assigned directly further down. These calls mainly rebuild
		// the rotated head bitmaps.
		updateStatus(1);
		stage = 1;
		score = 0;
		updateStage();
		updateStatus2(3);
		stage2 = 1;
		score2 = 0;
		updateStage2();
		done = true;
		// With the lists empty, the next AddPoints calls grow each snake afresh from its start
		// cursor, one point per step, up to snakeLength.
		Snake.clear();
		Snake2.clear();
		// Player 1 starts near the bottom heading up and player 2 near the top heading down. With
		// stepSize 10 and a 1080x1920 surface, y is 1920-60 = 1860 and y2 is 60, and both x and x2
		// are 540, because 540 % 10 is 0.
		x = centerX-centerX%stepSize;
		y2 = stepSize*6;
		x2 = centerX+centerX%stepSize;
		y = height-stepSize*6-(height-stepSize*6)%stepSize;
		
		status=1;
		status2=3;
		snakeSize=5;
		snakeSize2=5;
		snakeLength = 5;
		snakeLength2 = 5;
		life = 3;
		life2 = 3;
		updateHearts2(0);
			
		speed=5;
		speed2=5;
		
		AddItem=false;
		itemX=0;
		itemY=0;
		randItem=0;
		// With drawCounter back at 0, the first frame of the round spawns both item slots, since 0
		// is a multiple of both 450 and 350.
		drawCounter=0;
		eatenItem="";
		
		AddItem2=false;
		itemX2=0;
		itemY2=0;
		randItem2=0;
		eatenItem2="";
		
		showItem=true;
		gameOver=false;	
		gameOver2=false;
		finish=false;
		finish2=false;
		
		score=0;
		tranScore=0;
		score2=0;
		tranScore2=0;
		scoremode=0;
		scoremode2=0;
			
		deathCounter=0;
	 
		finaltime=false;
		finaltiemcounter=0;
		
		
		speedUpdate=true;
		
		// The score labels and heart images are widgets reached through multiplayer. Like every
		// widget change in this file, they are updated inside a Runnable handed to
		// zzir.runOnUiThread.
		zzir.runOnUiThread(new Runnable()
		{
		@Override
		public void run()
		{
			multiplayer.oneScreensScore2.setText("0");
			multiplayer.oneScreensScore1.setText("0");
			multiplayer.oneScreensScore1.setTextColor(Color.CYAN);
			multiplayer.oneScreensScore2.setTextColor(Color.CYAN);
			multiplayer.lifeImage1.setImageResource(R.drawable.heart2players_full);
			multiplayer.lifeImage2.setImageResource(R.drawable.heart2players_full);
			}
		});
		
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceAvailble = true;
		initiate();
		// Frames need the size that surfaceChanged gives.
		if (width > 0) startAnimation(); 
	}
	
	
	/**
	 * Rescales every sprite to the current iconSize and rebuilds the moving items and both freeze
	 * timers. Calling it mid-round therefore puts those items back to their start positions and
	 * cancels any freeze.
	 */
	public void initiateIcons(){
		
		// This replaces the iconwidth that resetSizes just set. With adaptiveSize 1 and no
		// adjustment, hit boxes are 50x50 (2*25) while the icons are 55 pixels wide.
		iconwidth = 25/adaptiveSize + multiplayer.sizeAdjustment;
		
		resizedskull = Bitmap.createScaledBitmap(skull, iconSize, iconSize, false);
		resizedapple = Bitmap.createScaledBitmap(apple, iconSize, iconSize, false);
		resizedgun = Bitmap.createScaledBitmap(gun, iconSize, iconSize, false);
		resizedbullet = Bitmap.createScaledBitmap(bullet, iconSize/2, iconSize/2, false);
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
		resizedup1= Bitmap.createScaledBitmap(up1, 50/adaptiveSize, 43/adaptiveSize, false);
		
		// The glasses are a quarter as tall as they are wide (55x13 at the default size).
		// updateStatus rotates this bitmap into the copy that play draws.
		resizedshades = Bitmap.createScaledBitmap(shades, iconSize, iconSize/4, false);
		resizedshadesRotated = resizedshades;
		resizedshades2 = Bitmap.createScaledBitmap(shades2, iconSize, iconSize/4, false);
		resizedshadesRotated2 = resizedshades2;
		
		resizedshadesarmed = Bitmap.createScaledBitmap(shadesarmed, iconSize, iconSize/4, false);
		resizedsnowflake = Bitmap.createScaledBitmap(snowflakeicon, iconSize, iconSize, false);
		resizedshrinksnake = Bitmap.createScaledBitmap(shrinksnake, iconSize, iconSize, false);

		// The spItem constructor snaps these positions down to multiples of stepSize*2, so with
		// stepSize 10 an x of 305 becomes 300.
		movingEgg = new spItem(200, 200, resizedegg);
		movingGegg = new spItem(200, 200, resizedgegg);
		shrink = new spItem(300/ adaptiveSize, -stepSize*2/ adaptiveSize, resizedshrinkicon);
		ghost = new spItem(stepSize*10/ adaptiveSize, stepSize*20/ adaptiveSize, resizedghostr);
		thief =  new spItem(stepSize*30, stepSize*10, resizedthiefRD);
		// Starting above the top edge, at y = -stepSize*2, lets the snowflake fall into view.
		snowflake = new spItem(100/ adaptiveSize, -stepSize*2/ adaptiveSize, resizedsnowflake);
		
		// Both bullets start hidden. play shows one when an armed player fires.
		bullet1 = new spItem(0, 0, resizedbullet);
		bullet1.show = false;
		bullet2 = new spItem(0, 0, resizedbullet);
		bullet2.show = false;
		
		freeze = new effect();
		freeze2 = new effect();
	}
	
	/**
	 * Reads the scale from multiplayer and recomputes iconSize and stepSize before rebuilding the
	 * sprites and paints, since both depend on those values. For example, adaptiveSize 2 and
	 * sizeAdjustment 3 give iconSize 27+3 = 30 and stepSize 5+3 = 8.
	 */
	public void resetSizes(){
		adaptiveSize = multiplayer.adaptiveSize;
		if(adaptiveSize<1){
			adaptiveSize = 1;
		}
		iconSize = 55/adaptiveSize+multiplayer.sizeAdjustment;
		// initiateIcons, called next, overwrites this value with its own formula.
		iconwidth = iconSize;
		stepSize = 10/ adaptiveSize + multiplayer.sizeAdjustment;
		initiateIcons();
		iniPaint();

	}
	
	
	/**
	 * Fills the item-name list and the eat-sound pool, then builds the moving items. Both lists
	 * are appended to, so each call adds one more copy of every entry.
	 */
	public void initiate() {
		
		// These names are what the dice item (randItem 5) picks from. A name only has an effect if
		// the eat switches in play have a case for it.
		itemslist.add("apple");
		itemslist.add("gun");
		itemslist.add("color");
		itemslist.add("badmashrom");
		itemslist.add("goodmashrom");
		itemslist.add("1UP");
		itemslist.add("neoncat");
		itemslist.add("shrinksnake");
		
		myEatingsfx.add(eatsfx1);
		myEatingsfx.add(eatsfx2);
		myEatingsfx.add(eatsfx3);
		myEatingsfx.add(eatsfx4);
		myEatingsfx.add(eatsfx5);
		
		game=(Play2_1screen) findViewById(R.id.game);
		main=  findViewById(R.id.menu);

		iniPaint();
		
		movingEgg = new spItem(200,200,resizedegg);
		movingGegg = new spItem(200,200,resizedgegg);
		shrink = new spItem(300/ adaptiveSize, -stepSize*2/ adaptiveSize, resizedshrinkicon);
		ghost = new spItem(stepSize*10/ adaptiveSize, stepSize*100/ adaptiveSize, resizedghostr);
		thief =  new spItem(stepSize*30, stepSize*10, resizedthiefRD);
		snowflake = new spItem(100/ adaptiveSize, -stepSize*2/ adaptiveSize, resizedsnowflake);
		circle = new spItem(centerX, centerY, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		
		updateHearts(0);
		updateHearts2(0);
		
		// The first move call creates rectArea, which stays null until some move method runs.
		movingEgg.move(3);
		movingGegg.move(3);
	
	}

	/**
	 * Runs with the real size after creation and on every resize. It stops the render loop,
	 * recomputes the centre, sizes, sprites and background, and does not restart rendering, so
	 * startAnimation must be called afterwards.
	 */
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		
		stopAnimation();
		this.width = width;
		this.height = height;
		centerX = width/2;
		centerY = height/2;
		// resetSizes already calls initiateIcons, so the next line rebuilds the sprites a second
		// time with the same sizes.
		resetSizes();
		initiateIcons();
		
		// The background is stretched to the full surface. play draws it centred, which puts its
		// corner at 0,0.
		resizedbackground = Bitmap.createScaledBitmap(background, width, height, false);
		dummyhead = new Pt(centerX,height);
		
		if(resumed){
			// Resumed placement puts both snakes at mid-height, a quarter of the width left and
			// right of centre, with each value snapped to stepSize. With width 1080 and stepSize
			// 10, x = 540-270 = 270 and x2 = 540+270 = 810.
			x = centerX-(centerX)%stepSize-((width/4)-(width/4)%stepSize);
			y = centerY-(centerY)%stepSize;
			x2 = centerX-(centerX)%stepSize+((width/4)-(width/4)%stepSize);
			y2 = centerY+(centerY)%stepSize;  
			resumed = false;
		}

	}

	/**
	 * Stops the render loop. The thread leaves its while loop once the frame it is drawing is
	 * finished.
	 */
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceAvailble = false;
		stopAnimation();
	}

	/**
	 * Clears done before starting the thread so its loop runs. If the surface is not available,
	 * done is still cleared but no thread starts.
	 */
	public void startAnimation() {
		done = false;
		
		if(surfaceAvailble)
		{
		 	startRenderingThread();
		}
	}
	
	
	
	/* Motion's methods*/
	
	public void AddPoints(){
		// Moves the cursor one grid step (stepSize*2) in the current direction, appends it as the
		// new head, and drops the oldest point once the list is longer than snakeLength. When
		// snakeLength has just grown, nothing is dropped, so the snake lengthens by one point per
		// step until it reaches the target.
		switch(status){
        case 1: //up
        	y=y-stepSize*2;
        	break;
        case 2: //right
        	x=x+stepSize*2;
        	break;
        case 3: //down
        	y=y+stepSize*2;
        	break;
        case 4: //left
        	x=x-stepSize*2;
        	break;
		}
		
		// Index 0 is the tail and the last index is the head. Drawing, collisions and the laser
		// tests all rely on this order.
		Snake.add(new Pt(x, y));
		if(Snake.size()>snakeLength)
		{
			Snake.remove(0);
		}
	}
	
	public void AddPoints2(){
		// Same steps as AddPoints for player 2, using x2/y2, status2 and snakeLength2.
		switch(status2){
        case 1: //up
        	y2 = y2-stepSize*2;
        	break;
        case 2: //right
        	x2 = x2+ stepSize*2;
        	break;
        case 3: //down
        	y2 = y2+stepSize*2;
        	break;
        case 4: //left
        	x2 = x2-stepSize*2;
        	break;
		}
		
		Snake2.add(new Pt(x2, y2));
		
		if(Snake2.size()>snakeLength2)
		{
			Snake2.remove(0);
		}
	}
		
	public void changeLength(int n){
		// Adds n to the target length. For negative n it also removes up to -n points from the
		// tail at once, never going below two points, and starts the hit grace period. Example:
		// with 6 points, n = -5 removes four points and stops at 2, and snakeLength drops from 5
		// to 0, which play then treats as game over (snakeLength <= 2).
		snakeLength = snakeLength+n;
		if(n<0){
			justhit=true;
			 for(int i= 0;i>n;i--){
				  if(Snake.size()>2){
					  Snake.remove(0);
				  }
			  }
		}
		// snakeSize is refreshed from the list again at the start of each play frame.
		snakeSize = Snake.size();

	}
	
	public void changeLength2(int n){
		// Player 2 version of changeLength, acting on Snake2, snakeLength2 and justhit2.
		snakeLength2 = snakeLength2+n;
		if(n<0){
			justhit2=true;
			 for(int i= 0;i>n;i--){
				  if(Snake2.size()>2){
					  Snake2.remove(0);
				  }
			  }
		}
		snakeSize2 = Snake2.size();
		
	}
	
	public void updateStatus(int new_status){
		// Turns player 1 unless frozen. A turn is refused only when the head sits exactly on the
		// wall it would turn into while moving parallel to that wall, e.g. headX == width, moving
		// up, asked to go right. The glasses are then re-rotated for the resulting direction, even
		// when the direction did not change.
		if(!freeze.start){
			if((headX==width&&new_status==2||headX==0&&new_status==4)&&(status==1||status==3)||(headY==height&&new_status==3||headY==0&&new_status==1)&&(status==4||status==2)){
				
			}else{
				status = new_status;
			}
			// Because the rotation starts from resizedshades, a change to it such as arming only
			// appears on the head after the next call here.
			switch(status){
	        case 1: //up
	        	resizedshadesRotated = RotateBitmap(resizedshades, 180);
	        	break;
	        case 2: //right
	        	 resizedshadesRotated = RotateBitmap(resizedshades, -90);
	        	break;
	        case 3: //down
	        	resizedshadesRotated = RotateBitmap(resizedshades, 0);
	        	break;
	        case 4: //left
	        	resizedshadesRotated = RotateBitmap(resizedshades, 90);
	        	break;
			}
		}
		
	}
	
	public void updateStatus2(int new_status){
		// Player 2's copy of updateStatus, checking freeze2 and headX2/headY2 against the same
		// walls.
		if(!freeze2.start){
			if((headX2==width&&new_status==2||headX2==0&&new_status==4)&&(status2==1||status2==3)||(headY2==height&&new_status==3||headY2==0&&new_status==1)&&(status2==4||status2==2)){
				
			}else{
				status2 = new_status;
			}
			switch(status2){
	        case 1: //up
	        	resizedshadesRotated2 = RotateBitmap(resizedshades2, 180);
	        	
	        	break;
	        case 2: //right
	        	resizedshadesRotated2 = RotateBitmap(resizedshades2, -90);
	        	break;
	        case 3: //down
	        	resizedshadesRotated2 = RotateBitmap(resizedshades2, 0);
	        	break;
	        case 4: //left
	        	resizedshadesRotated2 = RotateBitmap(resizedshades2, 90);
	        	break;
			}
		}
		
	}
	
	/**
	 * Canvas the render thread locks, draws into and posts on each frame.
	 */
	Canvas c = null;

	private void startRenderingThread() {
	
		// Starts one background thread that draws frames back to back with no delay, so every
		// counter in play counts frames rather than time. Each pass locks the canvas, runs play
		// while holding a lock on holder, and posts the canvas in finally so it is released even
		// if play throws.
		new Thread(new Runnable() {

			@SuppressLint("WrongCall")
			@Override
			public void run() 
			{
			
				// done is rechecked only between frames, so stopAnimation ends rendering after the
				// current play call, including a play call that itself called stopAnimation.
				while (!done)
				{	
					try
					{
						// lockCanvas can return null when the surface is not ready. That pass then
						// draws and posts nothing.
						c =	holder.lockCanvas();
						synchronized (holder) 
						{
							if (c != null)
								play(c);
						}
					} 
					
					finally 
					{
						if (c != null) 
						{
							holder.unlockCanvasAndPost(c);
						}
					}
				}
			}
		}).start();
	}

	// surfaceDestroyed calls this method to stop the rendering loop
	public void stopAnimation() {
		done = true;
	}
		
	public int randomColor(){
 		// Returns an opaque colour whose red, green and blue channels are each random from 0 to
 		// 255.
 		return Color.argb(255,new Random().nextInt(256), new Random().nextInt(256), new Random().nextInt(256));
	}
	
	
	
	public void showscore(){
		// Records the round's result in the counters on multiplayer by comparing the real scores,
		// not the displayed ones. It then hides both progress bars, passes the scores to
		// multiplayersresults and opens that screen. context must be an Activity, since it is cast
		// for the transition.
		if(score>score2){
			multiplayer.P1wins++;
			multiplayer.P2losses++;
		}else if(score<score2){
			multiplayer.P2wins++;
			multiplayer.P1losses++;
		}else{
			multiplayer.P1ties++;
			multiplayer.P2ties++;
		}
		multiplayer.round++;
		
		zzir.runOnUiThread(new Runnable() {
			 
		    @Override
		    public void run() {
			multiplayer.P1progress.setVisibility(View.INVISIBLE);
			multiplayer.P2progress.setVisibility(View.INVISIBLE);
		    }
		});
		
		multiplayersresults.setMode(true);
		multiplayersresults.setscores(score, score2);
		Intent intent = new Intent(context, multiplayersresults.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fadein,R.anim.fadeout);
		multiplayer.clock.stop();
		
	}
	
	// To show Instruction
	public void showInst() {

		// Opens the instruction screen with the same fade transition the results screen uses.
		Intent intent = new Intent(context, instruction.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fadein,R.anim.fadeout);
	}
	
	/* Draw methods */
	
	public void iniPaint(){
		
		//score's numbers text
		text.setTextSize(100 / adaptiveSize);
		// iniPaint configures every Paint from the current stepSize and adaptiveSize, so it must
		// run after resetSizes has set them. It also reloads both fonts from assets on each call.
		textColor = Color.WHITE;
		text.setColor(textColor);
		Typeface currentTypeFace =text.getTypeface();
		Typeface test_font = Typeface.createFromAsset(getResources()
                .getAssets(), "disorient_pixels.ttf");
		Typeface boldTypeface = Typeface.create(currentTypeFace,
                Typeface.BOLD);
		text.setTypeface(test_font);
		
		//draw snake evens
		evenBody.setStrokeWidth(stepSize * 2);
		evenBody.setColor(Color.YELLOW);
		// The temp paints hold the colours to restore after hit or ghost flashing, so they start
		// equal to the body colours.
		evenBodytemp.setStrokeWidth(evenBody.getStrokeWidth());
		evenBodytemp.setColor(Color.YELLOW);
		
		//draw snake odds
		oddBody.setStrokeWidth((int)(evenBody.getStrokeWidth() * .66));
		// Odd segments are 66% of the even width, truncated: stepSize 10 gives even 20 and odd 13.
		// The laser beams reuse both widths further down.
		oddBody.setColor(Color.GREEN);
		oddBodytemp.setStrokeWidth(oddBody.getStrokeWidth());
		oddBodytemp.setColor(Color.GREEN);

		//show snake's head on the screen display
		snPaint.setStrokeWidth(evenBody.getStrokeWidth());
		snPaint.setTextSize(50/ adaptiveSize+multiplayer.sizeAdjustment);
		// The head segment is drawn semi-transparent over the body.
		snPaint.setAlpha(150);
		snPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		snPaint.setColor(Color.RED);
		
		// Player 2
		//draw snake evens
		evenBody2.setStrokeWidth(stepSize * 2);
		evenBody2.setColor(Color.CYAN);
		evenBodytemp2.setStrokeWidth(evenBody2.getStrokeWidth());
		evenBodytemp2.setColor(Color.CYAN);
		
		//draw snake odds
		oddBody2.setStrokeWidth((int)(evenBody2.getStrokeWidth() * .66));
		oddBody2.setColor(Color.LTGRAY);
		oddBodytemp2.setStrokeWidth(oddBody2.getStrokeWidth());
		oddBodytemp2.setColor(Color.LTGRAY);

		//show snake's head on the screen display
		snPaint2.setStrokeWidth(evenBody2.getStrokeWidth());
		snPaint2.setTextSize(50/ adaptiveSize + multiplayer.sizeAdjustment);
		snPaint2.setAlpha(150);
		snPaint2.setFlags(Paint.ANTI_ALIAS_FLAG);
		snPaint2.setColor(Color.GREEN);
		
		//show snake's eyes on the screen display
		eysPaint.setStrokeWidth(4/ adaptiveSize + multiplayer.sizeAdjustment);
        
        //show items single number scores
		boPaint.setColor(randomColor());
		boPaint.setTextSize(50/adaptiveSize+multiplayer.sizeAdjustment);
		boPaint.setFakeBoldText(true);
		
		//paint1 borders
		borderPaintP1.setStrokeWidth(stepSize*3/ adaptiveSize);
		borderPaintP1.setStyle(Paint.Style.STROKE);
    	borderPaintP1.setColor(Color.argb(100, 255, 255, 255));
    	
    	//paint2 borders
		borderPaintP2.setStrokeWidth(stepSize*3/ adaptiveSize);
		borderPaintP2.setStyle(Paint.Style.STROKE);
    	borderPaintP2.setColor(Color.argb(100, 0, 255, 0));
    	
    	//grid lines
    	grid.setColor(Color.BLACK);
    	
    	//items scores
		scPaint.setTextSize(50/ adaptiveSize+multiplayer.sizeAdjustment);
		scPaint.setFakeBoldText(true);
		scPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,Typeface.BOLD));
		
		//touch spot
		touchPaint.setColor(Color.argb(100, 0, 0, 0));
		
		Typeface updateTypeface = Typeface.createFromAsset(getResources().getAssets(),"fonts/pix.ttf");
		update.setTypeface(updateTypeface);
		update.setTextSize(200/adaptiveSize+multiplayer.sizeAdjustment);
		
		//paints for drawing instruction
		outerCirclePaint.setStyle(Paint.Style.STROKE);
		outerCirclePaint.setColor(Color.rgb(0, 0, 0));
		outerCirclePaint.setStrokeWidth(10);
		
		// Outer circle dashes are 50 pixels drawn, then 80 skipped.
		dashPath = new DashPathEffect(new float[]{50, 80}, 0);
		outerCirclePaint.setPathEffect(dashPath);
		
		levelPaint.setStyle(Paint.Style.STROKE);
		levelPaint.setStrokeWidth(10/adaptiveSize);
		
		testPaint.setStrokeWidth(30/adaptiveSize+multiplayer.sizeAdjustment);
		testPaint.setStyle(Paint.Style.STROKE);
		
		//double tap circles
		doubletapPaint.setStyle(Paint.Style.STROKE);
		doubletapPaint.setColor(Color.WHITE);
		doubletapPaint.setStrokeWidth(10/adaptiveSize);
			
		//stage text
		stagetextPaint.setTextSize(35 / adaptiveSize);
		stagetextPaint.setColor(Color.WHITE);
		stagetextPaint.setTypeface(test_font);
		
		//player 1 laser beams
		laserOut.setColor(Color.rgb(199, 0, 0));
		// The beams start at the body widths. play narrows them while a shot lasts and resets them
		// from the body paints when it ends.
		laserOut.setStrokeWidth(evenBody.getStrokeWidth());
		laserIn.setColor(Color.rgb(255, 142, 66));
		laserIn.setStrokeWidth(oddBody.getStrokeWidth());
		
		//player 2 laser beams
		laserOut2.setColor(Color.rgb(0, 0, 199));
		laserOut2.setStrokeWidth(evenBody.getStrokeWidth());
		laserIn2.setColor(Color.rgb(66, 142, 255));
		laserIn2.setStrokeWidth(oddBody.getStrokeWidth());
			
	}
	
	
	/* Draw's methods*/
	
	public void drawUpdate(String string,Canvas canvas){
		// Centres the string horizontally using the text paint's measured width. centerY is the
		// text baseline, so the glyphs sit just above the middle.
		canvas.drawText(string, centerX - text.measureText(string)/2, centerY, text);
	}
	
	public void updateHearts(int x){
		// Adds x to player 1's lives and refreshes the heart image for 0 to 3 lives. Any other
		// value leaves the image as it was, and lives are not clamped here. A call with 0 only
		// refreshes; a positive x plays the gain sound and a negative x the loss sound.
		life+=x;
		
		zzir.runOnUiThread(new Runnable() {
		 
		    @Override
		    public void run() {
		    	
		    	// life is read when the Runnable runs, so the image shows the value at that
		    	// moment.
		    	switch(life){

				case 0:
					multiplayer.lifeImage1.setImageResource(R.drawable.heart2players_0);
					break;
				case 1:
					multiplayer.lifeImage1.setImageResource(R.drawable.heart2players_1);
					break;
				case 2:
					multiplayer.lifeImage1.setImageResource(R.drawable.heart2players_2);
					break;
				case 3:
					multiplayer.lifeImage1.setImageResource(R.drawable.heart2players_full);
					break;
				}
		    }
		});
		
		if(x>0){
			hearplus.start();
		}else if(x<0){
			hearmin.start();
		}
	}

public void updateHearts2(int x){
	
	// Player 2 version of updateHearts, acting on life2 and lifeImage2.
	life2+=x;
	
	zzir.runOnUiThread(new Runnable() {
		 
	    @Override
	    public void run() {
	    	switch(life2){
			case 0:
				multiplayer.lifeImage2.setImageResource(R.drawable.heart2players_0);
				break;
			case 1:
				multiplayer.lifeImage2.setImageResource(R.drawable.heart2players_1);
				break;
			case 2:
				multiplayer.lifeImage2.setImageResource(R.drawable.heart2players_2);
				break;
			case 3:
				multiplayer.lifeImage2.setImageResource(R.drawable.heart2players_full);
				break;
			}
	    }
	});
	
	if(x>0){
		hearplus.start();
	}else if(x<0){
		hearmin.start();
	}
}

public void updateStage(){
	// Walks the stages to the first threshold the score does not exceed and sets stage to its
	// 1-based index, playing the level sound only when the stage changes. A score of 450 passes
	// 200 and 400 and stops at 600, giving stage 3. A score above every threshold leaves stage
	// untouched.
	for(int i =0;i<stages.length;i++){
		if(score>stages[i]){	
	}else{
		if(i+1!=stage){
			stage=i+1;
			newlevel.start();
		}
		break;
	}
		
	}
}

public void updateStage2(){
	// Player 2 version of updateStage, using score2 and stage2.
	for(int i =0;i<stages.length;i++){
		if(score2>stages[i]){	
	}else{
		if(i+1!=stage2){
			stage2=i+1;
			newlevel.start();
		}
		break;
	}
		
	}
}
	
	
	/**
	 * Runs one frame for both players in a fixed order: movement, head read, bodies and heads,
	 * both item slots and their pickups, eggs, ghost, guns and lasers, thief, snowflake, border,
	 * freeze timers, wall and self collisions, game-over handling, then the score count-up. Every
	 * hit test uses the head read near the top, so a turn forced by a collision only takes effect
	 * on a later frame.
	 */
	protected void play(Canvas canvas) {
		
		if(resizedbackground!=null){
		canvas.drawBitmap(resizedbackground, centerX - resizedbackground.getWidth()/2, centerY - resizedbackground.getHeight()/2, emptyPaint);
		}
		
		if(!gameOver&&!freeze.start){
			// With speed 5, each snake steps on every fifth frame. A frozen player or a player who
			// is out does not move at all.
			if(drawCounter % speed ==0){
				AddPoints();
			}
			if(doubletap){
				AddPoints();
			}
		}
		if(!gameOver2&&!freeze2.start){
			if(drawCounter % speed2 ==0){
				AddPoints2();
			}
			if(doubletap2){
				AddPoints2();
			}
		}
		
		//Update players' stats
		snakeSize=Snake.size();
		snakeSize2=Snake2.size();
		// Heads are only refreshed while the player is in play. After game over, the -20 or -40
		// position set further down stays, which keeps that head off screen for later hit tests.
		if(!gameOver&&snakeSize>0){
			headX = Snake.get(Snake.size()-1).dx;
			headY = Snake.get(Snake.size()-1).dy;
			headObject = Snake.get(Snake.size()-1);
		}
		if(!gameOver2&&snakeSize2>0){
			headX2 = Snake2.get(Snake2.size()-1).dx;
			headY2 = Snake2.get(Snake2.size()-1).dy;
			headObject2 = Snake2.get(Snake2.size()-1);
		}
		formatedScore=formatter.format(tranScore);
		formatedScore2=formatter.format(tranScore2);
		
		
		/* Drawing screen */
		
		//Player 1 body
		if(snakeLength>1){

				// Each segment joins two consecutive points, alternating paints so the body shows
				// stripes. Odd i uses the thinner odd paint.
				for (int i = 1; i < snakeSize ; i++){
					if (i % 2 == 0){
						canvas.drawLine(Snake.get(i - 1).dx, Snake.get(i - 1).dy, Snake.get(i).dx, Snake.get(i).dy, evenBody);
					}else{
						canvas.drawLine(Snake.get(i - 1).dx, Snake.get(i - 1).dy, Snake.get(i).dx, Snake.get(i).dy, oddBody);
					}
				}
			
		}
		
		
		//Player 2 body
		if(snakeLength2>1){
			
				for (int i = 1; i < snakeSize2 ; i++){
					
					if (i % 2 == 0){
						canvas.drawLine(Snake2.get(i - 1).dx, Snake2.get(i - 1).dy, Snake2.get(i).dx, Snake2.get(i).dy, evenBody2);
					}else{
						canvas.drawLine(Snake2.get(i - 1).dx, Snake2.get(i - 1).dy, Snake2.get(i).dx, Snake2.get(i).dy, oddBody2);
					}
				}
			
		}
			
		//Snake heads for players
		if(snakeSize>3){
			// Once the list has more than three points, the head segment is drawn again over the
			// body in the head paint.
			canvas.drawLine(Snake.get(snakeSize-2).dx, Snake.get(snakeSize-2).dy, Snake.get(snakeSize-1).dx, Snake.get(snakeSize-1).dy, snPaint);
		}
		if(snakeSize2>3){
			canvas.drawLine(Snake2.get(snakeSize2-2).dx, Snake2.get(snakeSize2-2).dy, Snake2.get(snakeSize2-1).dx, Snake2.get(snakeSize2-1).dy, snPaint2);
		}

	
		
		
		//head image
		switch(status){

        // The offsets place the rotated glasses on the head point according to direction. They are
        // centred across the width for vertical moves and across the height for horizontal moves.
        case 1: //up
        	
			canvas.drawBitmap(resizedshadesRotated, headX-resizedshadesRotated.getWidth()/2, headY, emptyPaint);
        	
        	break;
        case 2: //right
        	canvas.drawBitmap(resizedshadesRotated, headX-stepSize, headY-resizedshadesRotated.getHeight()/2, emptyPaint);
        	break;
        case 3: //down
        	canvas.drawBitmap(resizedshadesRotated, headX-resizedshadesRotated.getWidth()/2, headY-stepSize, emptyPaint);
        	break;
        case 4: //left
        	canvas.drawBitmap(resizedshadesRotated, headX, headY-resizedshadesRotated.getHeight()/2, emptyPaint);
        	break;
		}
	
		switch(status2){
        case 1: //up
        	canvas.drawBitmap(resizedshadesRotated2, headX2-resizedshadesRotated2.getWidth()/2, headY2, emptyPaint);
        	break;
        case 2: //right
        	canvas.drawBitmap(resizedshadesRotated2, headX2-stepSize, headY2-resizedshadesRotated2.getHeight()/2, emptyPaint);
        	break;
        case 3: //down
        	canvas.drawBitmap(resizedshadesRotated2, headX2-resizedshadesRotated2.getWidth()/2, headY2-stepSize, emptyPaint);
        	break;
        case 4: //left
        	canvas.drawBitmap(resizedshadesRotated2, headX2, headY2-resizedshadesRotated2.getHeight()/2, emptyPaint);
        	break;
		}
		

		
		/* Adding items */
		
		if(drawCounter%450==0){
			// Slot 1 toggles every 450 frames: an absent item is placed at a random point and a
			// present one is removed uneaten. An item therefore stays up to 450 frames, and after
			// one is eaten the slot waits for the next multiple. A new item kind is chosen on
			// every toggle.
			if(!AddItem){
				AddItem = true;
				bonusCounter=0;
				showScore = false;
				 // RandX ranges from stepSize*2 to width-1 and is snapped down to a multiple of
				 // stepSize*2, so stepSize 10 and width 1080 give 20 to 1060. The hit box is a
				 // square of side 2*iconwidth centred on the point.
				 RandX = stepSize*2+new Random().nextInt(width-stepSize*2);
			    RandY = stepSize*2+new Random().nextInt(height-stepSize*2);
			    itemX = RandX-RandX%(stepSize*2);
			    itemY = RandY-RandY%(stepSize*2);
			    rectItem = new Rect(itemX-iconwidth, itemY-iconwidth, itemX+iconwidth, itemY+iconwidth);
				
			}else if(AddItem){
				AddItem = false;
			}
			// The kind, 0 to 9, selects the case below. On each frame the drawing case also stores
			// the name that the eat switch acts on.
			randItem=new Random().nextInt(10);
		} 
		
		if(AddItem){
			switch(randItem){
			case 0:
				//randomize color 
				boPaint.setColor(randomColor());
				canvas.drawCircle(itemX, itemY, stepSize*2, boPaint);
				boPaint.setColor(randomColor());
				canvas.drawCircle(itemX, itemY, stepSize, boPaint);
				eatenItem="color";
				break;
			case 1:
				//skull
				boPaint.setColor(randomColor());
				canvas.drawBitmap(resizedskull, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				eatenItem="skull";
				break;
			case 2:
				//apple
				canvas.drawBitmap(resizedapple, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				eatenItem="apple";
				break;
			case 3:
				//goodmashrom
				canvas.drawBitmap(resizedgoodmashrom, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				eatenItem="goodmashrom";
				break;
			case 4:
				//badmashrom
				canvas.drawBitmap(resizedbadmashrom, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				eatenItem="badmashrom";
				break;
			case 5:
				//random
				canvas.drawBitmap(resizedrandom, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				// The dice item picks a new name on every frame it is drawn, so what it gives is
				// the name chosen on the frame it is eaten.
				eatenItem=itemslist.get(new Random().nextInt(itemslist.size()));
				break;
			case 6:
				//neoncat
				canvas.drawBitmap(resizedneoncat, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				eatenItem="neoncat";
				break;
			case 7:
				//1UP
				canvas.drawBitmap(resizedup1, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				eatenItem="1UP";
				break;
			case 8:
				//shrinksnake
				canvas.drawBitmap(resizedshrinksnake, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				eatenItem="shrinksnake";
				break;
			case 9:
				//gun
				canvas.drawBitmap(resizedgun, itemX-iconwidth, itemY-iconwidth, emptyPaint);
				eatenItem="gun";
				break;
			}
		}
	
			
		// Update player 1 items eaten
		
		if(rectItem.contains(headX, headY)&&AddItem){
			
			// Frame 0 starts with AddItem false, so it places an item and sets rectItem before
			// this test reads it. Player 1 is tested first; eating sets AddItem false, so player
			// 2's test of this slot fails in that same frame.
			showScore = true;
		// scoremode holds the points for this pickup. They are added below and then shown floating
		// above the item.
		switch(eatenItem){
		
		case "color":
			
			oddBody.setColor(randomColor());
			evenBody.setColor(randomColor());
			scoremode=5;
			changeLength(1);
			
			break;
			
		case "skull":
			
			scoremode = 0;
			// The skull sets lives straight to 0, and the life check near the end of this frame
			// puts the player out.
			life=0;
			updateHearts(0);
			break;
		case "apple":
			
			scoremode = 10;	
			changeLength(3);
			break;
		case "goodmashrom":
			
			changeLength(5);
			scoremode=15;
			break;
		case "badmashrom":
			
			// badmashrom removes five points at once. From the starting length of 5 this drops
			// snakeLength to 0 and puts the player out.
			changeLength(-5);
			scoremode = -15;
			break;
		case "neoncat":

			changeLength(3);
			scoremode=10;
			break;
		case "1UP":
			
			changeLength(2);
			scoremode=10;
			// Lives are capped at three here, but the length and points are still given.
			if(life<3){
				updateHearts(1);
			}
			
			break;
		case "shake":
			
			scoremode = 10;
			
			break;
		case "shrinksnake":
			// shrinksnake shrinks the opponent, not the eater.
			changeLength2(-5);
			scoremode = 5;
			
			break;
		case "gun":
			
			// Arming swaps in the armed glasses, which appear on the head after the next
			// updateStatus call, and ends ghost mode. play counts the 200 armed frames further
			// down.
			resizedshades = resizedshadesarmed;
			armed1 = true;
			ghostmood = false;
			scoremode = 5;

		}
		
		v.vibrate(200);
		myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
		// A negative scoremode (badmashrom) lowers the score, and the stage is recomputed at once.
		score+=scoremode; 
		updateStage();
		AddItem=false;
		}  

		// Player 2 on slot 1 gets the same effects on player 2's length, lives and glasses. The
		// color item only adds length without recolouring, and shrinksnake shrinks player 1.
		if(rectItem.contains(headX2, headY2)&&AddItem){
			
			showScore  = true;
			
		switch(eatenItem){
		
		case "color":
			
			scoremode = 5;
			changeLength2(1);
			
			break;
			
		case "skull":
			
			scoremode = 0;
			life2=0;
			updateHearts2(0);
			break;
		case "apple":
			
			scoremode = 10;	
			changeLength2(3);
			break;
		case "goodmashrom":
			
			changeLength2(5);
			scoremode=15;
			break;
		case "badmashrom":
			
			changeLength2(-5);
			scoremode = -15;
			break;
		case "neoncat":

			changeLength2(3);
			scoremode=10;
			break;
		case "1UP":
			
			changeLength2(2);
			scoremode=10;
			if(life2<3){
				updateHearts2(1);
			}
			
			break;
		case "shake":
			
			scoremode = 10;
			
			break;
		case "shrinksnake":
			changeLength(-5);
			scoremode = 5;
			
			break;
		case "gun":
			
			resizedshades2 = resizedshadesarmed;
			armed2 = true;
			ghostmood2 = false;
			scoremode = 5;
		}
		v.vibrate(200);
		myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
		score2+=scoremode; 
		updateStage2();
		AddItem=false;
		}  
		
		// The points float up one pixel per frame above where the item stood, in a new colour each
		// frame, for 150 frames.
		if(showScore && !AddItem){
			scPaint.setColor(randomColor());
			bonusCounter=bonusCounter+1;
			canvas.drawText(""+scoremode, itemX, itemY-bonusCounter, scPaint);
			if(bonusCounter%150==0){
				showScore=false;
				bonusCounter = 0;
			}
		}
		
		// Adding items for player 2
		if(drawCounter%350==0){
			// Slot 2 cycles every 350 frames with the same toggle rule, so the two slots drift in
			// and out of step. Its random range starts at stepSize rather than stepSize*2, so with
			// stepSize 10 the snapped point runs from 0 to 1060 on a 1080-wide surface.
			if(!AddItem2){
				AddItem2 = true;
				bonusCounter2=0;
				showScore2 = false;
				RandX2 = stepSize+new Random().nextInt(width-stepSize*2);
			    RandY2 = stepSize+new Random().nextInt(height-stepSize*2);
			    itemX2 = RandX2-RandX2%(stepSize*2);
			    itemY2 = RandY2-RandY2%(stepSize*2);
			    rectItem2 = new Rect(itemX2-iconwidth, itemY2-iconwidth, itemX2+iconwidth, itemY2+iconwidth);
				
			}else if(AddItem2){
				AddItem2 = false;
			}
			randItem2=new Random().nextInt(10);
		} 
		
		if(AddItem2){
			switch(randItem2){
			case 0:
				
				boPaint.setColor(randomColor());
				canvas.drawCircle(itemX2, itemY2, stepSize*2, boPaint);
				boPaint.setColor(randomColor());
				canvas.drawCircle(itemX2, itemY2, stepSize, boPaint);
				eatenItem2="color";
				break;
			case 1:
				//skull
				boPaint.setColor(randomColor());
				canvas.drawBitmap(resizedskull, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2="skull";
				break;
			case 2:
				//apple
				canvas.drawBitmap(resizedapple, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2="apple";
				break;
			case 3:
				//goodmashrom
				canvas.drawBitmap(resizedgoodmashrom, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2="goodmashrom";
				break;
			case 4:
				//badmashrom
				canvas.drawBitmap(resizedbadmashrom, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2="badmashrom";
				break;
			case 5:
				//random
				canvas.drawBitmap(resizedrandom, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2=itemslist.get(new Random().nextInt(itemslist.size()));
				break;
			case 6:
				//neoncat
				canvas.drawBitmap(resizedneoncat, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2="neoncat";
				break;
			case 7:
				//1UP
				canvas.drawBitmap(resizedup1, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2="1UP";
				break;
			case 8:
				//shrinksnake
				canvas.drawBitmap(resizedshrinksnake, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2="shrinksnake";
				break;
			case 9:
				//gun
				canvas.drawBitmap(resizedgun, itemX2-iconwidth, itemY2-iconwidth, emptyPaint);
				eatenItem2="gun";
				break;
			}
		}
		
		// Update player 2 items eaten
		if(rectItem2.contains(headX, headY)&&AddItem2){
			
			// Player 1 can also collect slot 2's item. The effects match slot 1, the points
			// (scoremode2) go to player 1's score, and shrinksnake here still shrinks player 2.
			showScore2 = true;
		switch(eatenItem2){
		
		case "color":
			
			scoremode2 = 5;
			changeLength(1);
			
			break;
			
		case "skull":
			
			scoremode2 = 0;
			life=0;
			updateHearts(0);
			break;
		case "apple":
			
			scoremode2 = 10;	
			changeLength(3);
			break;
		case "goodmashrom":
			
			changeLength(5);
			scoremode2=15;
			break;
		case "badmashrom":
			
			changeLength(-5);
			scoremode2 = -15;
			break;
		case "neoncat":

			changeLength(3);
			scoremode2=10;
			break;
		case "1UP":
			
			changeLength(2);
			scoremode2=10;
			if(life<3){
				updateHearts(1);
			}
			
			break;
		case "shake":
			
			scoremode2 = 10;
			
			break;
		case "shrinksnake":
			changeLength2(-5);
			scoremode2 = 5;
			
			break;
		case "gun":
			
			resizedshades = resizedshadesarmed;
			armed1 = true;
			ghostmood = false;
			scoremode2 = 5;
		}
		v.vibrate(200);
		myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
		score+=scoremode2; 
		updateStage();
		AddItem2=false;
		}  
		// Player 2 on slot 2, matching player 2's handling of slot 1 but using scoremode2.
		if(rectItem2.contains(headX2, headY2)&&AddItem2){
			
			showScore2 = true;
		switch(eatenItem2){
		
		case "color":
			
			scoremode2 = 5;
			changeLength2(1);
			
			break;
			
		case "skull":
			
			scoremode2 = 0;
			life2=0;
			updateHearts2(0);
			break;
		case "apple":
			
			scoremode2 = 10;	
			changeLength2(3);
			break;
		case "goodmashrom":
			
			changeLength2(5);
			scoremode2=15;
			break;
		case "badmashrom":
			
			changeLength2(-5);
			scoremode2 = -15;
			break;
		case "neoncat":

			changeLength2(3);
			scoremode2=10;
			break;
		case "1UP":
			
			changeLength2(2);
			scoremode2=10;
			if(life2<3){
				updateHearts2(1);
			}
			
			break;
		case "shake":
			
			scoremode2 = 10;
			
			break;
		case "shrinksnake":
			changeLength(-5);
			scoremode2 = 5;
			
			break;
		case "gun":
			
			resizedshades2 = resizedshadesarmed;
			armed2 = true;
			ghostmood2 = false;
			scoremode2 = 5;
		}
		v.vibrate(200);
		myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
		score2+=scoremode2; 
		updateStage2();
		AddItem2=false;
		}  
		// Slot 2's points float for 150 frames, just like slot 1's.
		if(showScore2 && !AddItem2){
			scPaint.setColor(randomColor());
			bonusCounter2=bonusCounter2+1;
			canvas.drawText(""+scoremode2, itemX2, itemY2-bonusCounter2, scPaint);
			if(bonusCounter2%150==0){
				showScore2=false;
				bonusCounter2 = 0;
			}
		}
		
	
		
		
		// The plain egg bounces one step per frame, and touching it gives 50 points and 7 length.
		// Both players are tested, so both can collect it in the same frame.
		if(showItem)
		{	
			movingEgg.move(1);
			canvas.drawBitmap(movingEgg.pic, movingEgg.spX, movingEgg.spY, emptyPaint);
			
			if (movingEgg.rectArea.contains(headX, headY))
			{
				eggscore=50;
				changeLength(7);
				myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
				score+=eggscore;
				updateStage();
				showItem=false;
			}
			if (movingEgg.rectArea.contains(headX2, headY2))
			{
				eggscore=50;
				changeLength2(7);
				myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
				score2+=eggscore;
				updateStage2();
				showItem=false;
				
			}
		}
		// After a pickup, the "50+" text rises for 150 frames. Then a new egg appears at the last
		// slot-1 spawn point (RandX, RandY), starting with a positive step on both axes.
		if(!showItem){
			scPaint.setColor(randomColor());
			canvas.drawText(""+eggscore+"+", movingEgg.spX,movingEgg.spY-movingEgg.counter,scPaint);
			movingEgg.counter++;
			if(movingEgg.counter%150==0){
				showItem=true;
				movingEgg.counter=0;
				movingEgg=new spItem(RandX, RandY, resizedegg);
			}
		}else{
			showItem=true;
		}

		    
		// The golden egg moves three steps per frame and gives 100 points and 10 length. After its
		// 150-frame text, it respawns at the last slot-2 spawn point.
		if(showItem2)
		{
			movingGegg.move(3);
			canvas.drawBitmap(movingGegg.pic, movingGegg.spX, movingGegg.spY, emptyPaint);
			
			if (movingGegg.rectArea.contains(headX, headY))
			{
				geggscore = 100;
				changeLength(10);
				ping.start();
				score+=geggscore;
				updateStage();
				showItem2=false;
			}
			if (movingGegg.rectArea.contains(headX2, headY2))
			{
				geggscore = 100;
				changeLength2(10);
				ping.start();
				score2+=geggscore;
				updateStage2();
				showItem2=false;
				
			}

			
		}
		if(!showItem2){
			scPaint.setColor(randomColor());
			canvas.drawText(""+geggscore+"+", movingGegg.spX,movingGegg.spY-movingGegg.counter,scPaint);
			movingGegg.counter++;
			if(movingGegg.counter%150==0){
				showItem2=true;
				movingGegg.counter=0;
				movingGegg=new spItem(RandX2, RandY2, resizedgegg);
			}
		}else{
			showItem2=true;
		}
			    
		
		
		    // While hidden, the ghost leaves a "BoOoOo" text at its last spot for the first 150
		    // frames and comes back after 2000 frames. Its counter only runs while it is hidden.
		    if(!ghost.show){
		    	scPaint.setColor(randomColor());
		    	if(ghost.counter<150){
		    	canvas.drawText("BoOoOo", ghost.spX,ghost.spY-specialCounter,scPaint);
		    	}
		    	ghost.counter++;
		    	if(ghost.counter == 2000){
		    		ghost.show = true;
		    		ghost.counter=0;
		    	}
		    }
		    
		// Touching the ghost gives 30 points and 1000 frames of ghost mode: the head turns white,
		// the body colours are saved for restoring, and an armed player is disarmed. Both tests
		// run in the same frame, so both players can enter ghost mode together.
		if(ghost.show){
			
			ghost.wiggleghostMove(1);
			canvas.drawBitmap(ghost.pic, ghost.spX, ghost.spY, emptyPaint);
			//Update player 1 interaction with ghost
			
			if(ghost.rectArea.contains(headX, headY)){
				score+=30;
				updateStage();
				 snPaint.setColor(Color.WHITE);
				 evenBodytemp.setColor(evenBody.getColor());
				 oddBodytemp.setColor(oddBody.getColor());
				
				ghostmoodcounter=0;
				ghostmood=true;
				armed1 = false;
				ghost.show=false;
				// P1progress becomes the countdown bar once player 2 is out (see the gameOver2
				// branch near the end), so it is left alone then.
				if(!gameOver2){
				zzir.runOnUiThread(new Runnable() {
				 
				    @Override
				    public void run() {
				    	multiplayer.P1progress.setMax(1000);
						multiplayer.P1progress.setProgress(ghostmoodcounter);
						
						multiplayer.P1progress.setIconImageResource(R.drawable.ghostright);
						
						multiplayer.P1progress.animate()
						.scaleX(1)
						.scaleY(1)
						.alpha(1)
						.setDuration(100)
						.setListener(new AnimatorListenerAdapter() {

						    @Override
						    public void onAnimationStart(Animator animation) {
						    	multiplayer.P1progress.setVisibility(View.VISIBLE);
						    }
						});
				    }
				});
				}
			}
			
			//Update player 2 interaction with ghost
			
			if(ghost.rectArea.contains(headX2, headY2)){
				score2+=30;
				updateStage2();
				 snPaint2.setColor(Color.WHITE);
				 evenBodytemp2.setColor(evenBody2.getColor());
				 oddBodytemp2.setColor(oddBody2.getColor());
				 
				ghostmoodcounter2=0;
				ghostmood2=true;
				armed2 = false;
				ghost.show=false;
				// Likewise, P2progress carries the countdown once player 1 is out.
				if(!gameOver){
					zzir.runOnUiThread(new Runnable() {
					 
					    @Override
					    public void run() {
					    	multiplayer.P2progress.setMax(1000);
							multiplayer.P2progress.setProgress(ghostmoodcounter2);
							
							multiplayer.P2progress.setIconImageResource(R.drawable.ghostright);
							
							multiplayer.P2progress.animate()
							.scaleX(1)
							.scaleY(1)
							.alpha(1)
							.setDuration(100)
							.setListener(new AnimatorListenerAdapter() {

							    @Override
							    public void onAnimationStart(Animator animation) {
							    	multiplayer.P2progress.setVisibility(View.VISIBLE);
							    }
							});
					
					    	
					    }
					});
				}
			}

		}
	      
		 
		
		
		// Armed lasts 200 frames counted here. The bar is set up on the first armed frame, counts
		// down from 200, and is hidden at the end, when the normal glasses come back.
		if(armed1){
			
			
			armed1counter++;
			if(armed1counter>=200){
				armed1 = false;
				resizedshades = resizedshadesOrginal;
				armed1counter = 0;
				if(!gameOver2){
					zzir.runOnUiThread(new Runnable() {
					 
					    @Override
					    public void run() {
					    	multiplayer.P1progress.animate()
							.scaleX(2)
					    	.scaleY(2)
					    	.alpha(0)
							.setDuration(100)
							.setListener(new AnimatorListenerAdapter() {

							    @Override
							    public void onAnimationStart(Animator animation) {
							    	multiplayer.P1progress.setVisibility(View.INVISIBLE);
							    }
							});
					    	
					    }
					});
				}
			}
			if(armed1counter==1){
				if(!gameOver2){
					zzir.runOnUiThread(new Runnable() {
						
					    @Override
					    public void run() {	
							multiplayer.P1progress.setMax(200);
					    	
							multiplayer.P1progress.setProgress(armed1counter);
							multiplayer.P1progress.setIconImageResource(R.drawable.ghostright);	
							
							multiplayer.P1progress.animate()
							.scaleX(1)
							.scaleY(1)
							.alpha(1)
							.setDuration(100)
							.setListener(new AnimatorListenerAdapter() {

							    @Override
							    public void onAnimationStart(Animator animation) {
							    	multiplayer.P1progress.setVisibility(View.VISIBLE);
							    	
							    }
							});
							}
					
					});
				}
			}
			
			if(!gameOver2){
				zzir.runOnUiThread(new Runnable() {
				 
				    @Override
				    public void run() {
				    	multiplayer.P1progress.setProgress(200-armed1counter);
				    }
				});
			}
	
			
			// Firing tints the whole frame red and starts the beam from the head.
			if(click){
				canvas.drawColor(Color.argb(100, 255, 0, 0));
				bullet1.show = true;
				bullet1.spX = headX;
				bullet1.spY = headY;
				click = false;
			}
			
			
		}
		
		// The beam runs from the head to the wall in the facing direction. Both paints lose the
		// running counter from their width each frame (1, then 2, then 3 more), and the shot ends
		// when the counter equals the odd-body width, 13 frames with stepSize 10, at which point
		// the widths are reset.
		if(bullet1.show){
			bullet1.spX = headX;
			bullet1.spY = headY;
			laserwidthcounter1++;
				
			switch(status){
			
				case 1:
					canvas.drawLine(headX, headY, headX, 0, laserOut);
					canvas.drawLine(headX, headY, headX, 0, laserIn);
					break;
				case 2: 
					canvas.drawLine(headX, headY, width, headY, laserOut);
					canvas.drawLine(headX, headY, width, headY, laserIn);
					break;
				case 3:
					canvas.drawLine(headX, headY, headX, height, laserOut);
					canvas.drawLine(headX, headY, headX, height, laserIn);
					break;
				case 4:
					canvas.drawLine(headX, headY, 0, headY, laserOut);
					canvas.drawLine(headX, headY, 0, headY, laserIn);
					break;
			}
		
			laserOut.setStrokeWidth(laserOut.getStrokeWidth()-laserwidthcounter1);
			laserIn.setStrokeWidth(laserIn.getStrokeWidth()-laserwidthcounter1);
			
			if(laserwidthcounter1==oddBody.getStrokeWidth()){
				laserwidthcounter1=0;
				laserOut.setStrokeWidth(evenBody.getStrokeWidth());
				laserIn.setStrokeWidth(oddBody.getStrokeWidth());
				bullet1.show = false;
			}
			
			//laser of player 1 hits player 2's body on the first frame only
			if(laserwidthcounter1==1&&!justhit2){
				// A hit needs a player 2 point exactly on the head's row or column and on the
				// beam's side. Index 0, the tail, is not tested. Moving right from (300,400), a
				// point at (360,400) matches, one heart is lost, and justhit2 blocks further laser
				// hits during the grace period.
				switch(status){
				case 1:
					for(int i=1;i<snakeSize2;i++){
						if(Snake2.get(i).dx==headX&&Snake2.get(i).dy<=headY){
							justhit2 = true;
							updateHearts2(-1);
							break;
						}
					}
					break;
				case 2:
					for(int i=1;i<snakeSize2;i++){
						if(Snake2.get(i).dx>=headX&&Snake2.get(i).dy==headY){
							justhit2 = true;
							updateHearts2(-1);
							break;
						}
					}
					break;
				case 3:
					for(int i=1;i<snakeSize2;i++){
						if(Snake2.get(i).dx==headX&&Snake2.get(i).dy>=headY){
							justhit2 = true;
							updateHearts2(-1);
							break;
						}
					}
					break;
				case 4:
					for(int i=1;i<snakeSize2;i++){
						if(Snake2.get(i).dx<=headX&&Snake2.get(i).dy==headY){
							justhit2 = true;
							updateHearts2(-1);
							break;
						}
					}
					break;
				}
			}
		}
		
		// Player 2's armed timer works the same way. When it ends, the glasses are rebuilt from
		// the source image at the current icon size.
		if(armed2){
			armed2counter++;
			if(armed2counter>=200){
				armed2 = false;
				resizedshades2 = Bitmap.createScaledBitmap(shades2, iconSize, iconSize/4, false);
				armed2counter = 0;
				if(!gameOver){
					zzir.runOnUiThread(new Runnable() {
					 
					    @Override
					    public void run() {
					    	multiplayer.P2progress.animate()
							.scaleX(2)
					    	.scaleY(2)
					    	.alpha(0)
							.setDuration(100)
							.setListener(new AnimatorListenerAdapter() {

							    @Override
							    public void onAnimationStart(Animator animation) {
							    	multiplayer.P2progress.setVisibility(View.INVISIBLE);
							    }
							});
					    	
					    }
					});
				}
			}
			if(armed2counter==1){
				if(!gameOver){
					zzir.runOnUiThread(new Runnable() {
						
					    @Override
					    public void run() {	
							multiplayer.P2progress.setMax(200);
					    	
							multiplayer.P2progress.setProgress(armed2counter);
							
							multiplayer.P2progress.animate()
							.scaleX(1)
							.scaleY(1)
							.alpha(1)
							.setDuration(100)
							.setListener(new AnimatorListenerAdapter() {

							    @Override
							    public void onAnimationStart(Animator animation) {
							    	multiplayer.P2progress.setVisibility(View.VISIBLE);
							    }
							});
							}
					});
				}
			}
			
			if(!gameOver){
				zzir.runOnUiThread(new Runnable() {
				 
				    @Override
				    public void run() {
				    	multiplayer.P2progress.setProgress(200-armed2counter);
				    }
				});
			}	
			if(click2){
				canvas.drawColor(Color.argb(100, 255, 0, 0));
				bullet2.show = true;
				bullet2.spX = headX2;
				bullet2.spY = headY2;
				click2 = false;
			}
			
			
		}
		// Beam 2 follows player 2's head and direction and hits player 1's body by the same rules.
		if(bullet2.show){
			
			bullet2.spX = headX2;
			bullet2.spY = headY2;
			laserwidthcounter2++;
				
			switch(status2){
			
				case 1:
					canvas.drawLine(headX2, headY2, headX2, 0, laserOut2);
					canvas.drawLine(headX2, headY2, headX2, 0, laserIn2);
					break;
				case 2: 
					canvas.drawLine(headX2, headY2, width, headY2, laserOut2);
					canvas.drawLine(headX2, headY2, width, headY2, laserIn2);
					break;
				case 3:
					canvas.drawLine(headX2, headY2, headX2, height, laserOut2);
					canvas.drawLine(headX2, headY2, headX2, height, laserIn2);
					break;
				case 4:
					canvas.drawLine(headX2, headY2, 0, headY2, laserOut2);
					canvas.drawLine(headX2, headY2, 0, headY2, laserIn2);
					break;
			}
		
			laserOut2.setStrokeWidth(laserOut2.getStrokeWidth()-laserwidthcounter2);
			laserIn2.setStrokeWidth(laserIn2.getStrokeWidth()-laserwidthcounter2);
			
			if(laserwidthcounter2==oddBody2.getStrokeWidth()){
				laserwidthcounter2=0;
				laserOut2.setStrokeWidth(evenBody2.getStrokeWidth());
				laserIn2.setStrokeWidth(oddBody2.getStrokeWidth());
				bullet2.show = false;
			}

			//laser of player 2 hits player 1's body on the first frame only
			if(laserwidthcounter2==1&&!justhit){
				switch(status2){
				case 1:
					for(int i=1;i<snakeSize;i++){
						if(Snake.get(i).dx==headX2&&Snake.get(i).dy<=headY2){
							justhit = true;
							updateHearts(-1);
							break;
						}
					}
					break;
				case 2:
					for(int i=1;i<snakeSize;i++){
						if(Snake.get(i).dx>=headX2&&Snake.get(i).dy==headY2){
							justhit = true;
							updateHearts(-1);
							break;
						}
					}
					break;
				case 3:
					for(int i=1;i<snakeSize;i++){
						if(Snake.get(i).dx==headX2&&Snake.get(i).dy>=headY2){
							justhit = true;
							updateHearts(-1);
							break;
						}
					}
					break;
				case 4:
					for(int i=1;i<snakeSize;i++){
						if(Snake.get(i).dx<=headX2&&Snake.get(i).dy==headY2){
							justhit = true;
							updateHearts(-1);
							break;
						}
					}
					break;
				}
			}
		}
			
	
	    // While hidden, the thief shows a "><$$$><" text for 150 frames and returns after 1000
	    // frames.
	    if(!thief.show){
	    	scPaint.setColor(randomColor());
	    	if(thief.counter<150){
	    	canvas.drawText("><$$$><", thief.spX,thief.spY-specialCounter,scPaint);
	    	}
	    	thief.counter++;
	    	if(thief.counter == 1000){
	    		thief.show = true;
	    		thief.counter=0;
	    	}
	    }
		    
		 // Touching the thief moves 50 points from the opponent to the toucher and starts the
		 // opponent's hit grace, and the thief hides. While shown it counts up, and after 1500
		 // frames reset() moves it to the centre and keeps it shown.
		 if(thief.show){
			 
			thief.wiggleThiefMove(1);
			canvas.drawBitmap(thief.pic, thief.spX, thief.spY, emptyPaint);
			
			if(thief.rectArea.contains(headX, headY)){
				score2-=50;
				updateStage2();
				justhit2 = true;
				score+=50;
				v.vibrate(50);
				thief.show=false;
				thief.counter=0;
			}
			if( thief.rectArea.contains(headX2, headY2)){
				score-=50;
				updateStage();
				justhit=true;
				score2+=50;
				v.vibrate(50);
				thief.show=false;
				thief.counter=0;
			}
			 
			thief.counter++;
			 if(thief.counter >= 1500){
				 thief.reset();
				 thief.counter=0;
			 }
			
		}

		  
		    // Every 1000 frames, if no snowflake is falling, one starts just above the top at a
		    // random column snapped to stepSize*2.
		    if(drawCounter%1000==0&&!snowflake.show){
		    	 snowflake.show = true;
		    	 
		    	 snowflake.RX = new Random().nextInt(width);
		    	 snowflake.spX = snowflake.RX-snowflake.RX%(stepSize*2);
		    	 snowflake.spY = -stepSize * 2;
		    	 
		    }
		    
		    // Catching the snowflake freezes the other player for 200 frames, tints their head
		    // paint cyan and gives the catcher 30 points. It is hidden once it has fallen its own
		    // height past the bottom.
		    if(snowflake.show){
		    	
		    	snowflake.fallingMoveWiggle(1);
		    	canvas.drawBitmap(snowflake.pic, snowflake.spX, snowflake.spY, emptyPaint);
		    	
		    	if(snowflake.rectArea.contains(headX, headY)){
					freezesfx.start();
					snowflake.show=false;
					freeze2.start=true;
					snPaint2.setColor(Color.argb(100, 25, 230, 226));
					score+=30;
				}
				 if(snowflake.rectArea.contains(headX2, headY2)){
					freezesfx.start();
					snowflake.show=false;
					freeze.start=true;
					snPaint.setColor(Color.argb(100, 25, 230, 226));
					score2+=30;
				}
		    	
		    	if(snowflake.spY > height+snowflake.pic.getHeight()){
		    		snowflake.show=false;
		    	}
		    	
		    }
			
		    

		canvas.drawRect(0, 0, width, height, borderPaintP1);
		
		
		// A freeze ends after 200 frames, and the head paint returns to its starting colour.
		if(freeze.start){
			freeze.counter++;
			if(freeze.counter==200){
				freeze.counter=0;
				freeze.start = false;
				snPaint.setColor(Color.RED);
			}
		}
		if(freeze2.start){
			freeze2.counter++;
			if(freeze2.counter==200){
				freeze2.counter=0;
				freeze2.start = false;
				snPaint2.setColor(Color.GREEN);
			}
		}
		/* Collide methods*/
		//---------player 1 edge collision----------//
		if(status==1&&headY<=stepSize*2||status==3&&headY>=height-stepSize*2){
			// Within stepSize*2 of the top or bottom wall, the snake turns toward the far half:
			// left when the head is at or right of centre, otherwise right. A heart is lost unless
			// the player is both in hit grace and in ghost mode, and the body colours are saved
			// for the flashing.
			if(headX>=centerX){
				updateStatus(4);
					if(!justhit||!ghostmood){
					hit.start();
					updateHearts(-1);
					justhit = true;
					evenBodytemp.setColor(evenBody.getColor());
					oddBodytemp.setColor(oddBody.getColor());
					}
			}else{
				updateStatus(2);
					if(!justhit||!ghostmood){
					hit.start();
					updateHearts(-1);
					justhit = true;
					evenBodytemp.setColor(evenBody.getColor());
					oddBodytemp.setColor(oddBody.getColor());
					}
					
			}
		}else if(status==2&&headX>=width-stepSize*2||status==4&&headX<=stepSize*2){
			// Near a side wall, the snake turns up in the lower half and down in the upper half.
			if(headY>=centerY){
				updateStatus(1);
				if(!justhit||!ghostmood){
					hit.start();
					updateHearts(-1);
					justhit = true;
					evenBodytemp.setColor(evenBody.getColor());
					oddBodytemp.setColor(oddBody.getColor());
					}
			}else{
				updateStatus(3);
				if(!justhit||!ghostmood){
					hit.start();
					updateHearts(-1);
					justhit = true;
					evenBodytemp.setColor(evenBody.getColor());
					oddBodytemp.setColor(oddBody.getColor());
					}
			}
		}
		
		//---------player 2 edge collision----------//
		if(status2==1&&headY2<=stepSize*2||status2==3&&headY2>=height-stepSize*2){
			// Player 2's wall handling follows the same rules with status2, headX2 and headY2.
			if(headX2>=centerX){
				updateStatus2(4);
				if(!justhit2||!ghostmood2){
					hit.start();
					updateHearts2(-1);
					justhit2 = true;
					evenBodytemp2.setColor(evenBody2.getColor());
					oddBodytemp2.setColor(oddBody2.getColor());
					}
				
			}else{
				updateStatus2(2);
				if(!justhit2||!ghostmood2){
					hit.start();
					updateHearts2(-1);
					justhit2 = true;
					evenBodytemp2.setColor(evenBody2.getColor());
					oddBodytemp2.setColor(oddBody2.getColor());
					}
			}
		}else if(status2==2&&headX2>=width-stepSize*2||status2==4&&headX2<=stepSize*2){
			if(headY2>=centerY){
				updateStatus2(1);
				if(!justhit2||!ghostmood2){
					hit.start();
					updateHearts2(-1);
					justhit2 = true;
					evenBodytemp2.setColor(evenBody2.getColor());
					oddBodytemp2.setColor(oddBody2.getColor());
					}
			}else{
				updateStatus2(3);
				if(!justhit2||!ghostmood2){
					hit.start();
					updateHearts2(-1);
					justhit2 = true;
					evenBodytemp2.setColor(evenBody2.getColor());
					oddBodytemp2.setColor(oddBody2.getColor());
					}
			}
		}
		
		//---------player 1 body collision---------//
	
		if(!ghostmood&&!justhit ){
			// Self-collision compares the head Pt by coordinates with every other point (indices 0
			// to size-2). On a hit the snake loses a heart and reverses: the old tail becomes the
			// head, the cursor jumps there, and the new direction is the way the tail points,
			// unless updateStatus refuses the turn. A tail at (100,200) with the next point at
			// (120,200) gives Xdiff -20, so the snake moves left from (100,200).
			for(int i =1;i<snakeSize;i++){
				if(Snake.get(i-1).equals(headObject)){
					justhit = true;
					evenBodytemp.setColor(evenBody.getColor());
					oddBodytemp.setColor(oddBody.getColor());
					updateHearts(-1);
					Xdiff = Snake.get(0).dx-Snake.get(1).dx;
					Ydiff = Snake.get(0).dy-Snake.get(1).dy;
					
					if(Xdiff<0){
						updateStatus(4);
					}else if(Xdiff>0){
						updateStatus(2);
					}else if(Ydiff>0){
						updateStatus(3);
					}else if(Ydiff<0){
						updateStatus(1);
					}
					x = Snake.get(0).dx;
					y = Snake.get(0).dy;
					// Reversing the list keeps index 0 as the tail, which AddPoints and the
					// drawing code expect.
					Collections.reverse(Snake);

					break;
				}
			}
			
		}else if(ghostmood){
			// Ghost mode flashes the body between two translucent whites every 20 frames and
			// counts to 1000, when the saved colours and the red head come back. Self-collisions
			// are not checked in the meantime.
			if(ghostmoodcounter%20==0){
				if(oddBody.getColor()==Color.argb(200, 255, 255, 255)){
					oddBody.setColor(Color.argb(80, 255, 255, 255));
					evenBody.setColor(Color.argb(80, 200, 200, 200));
				}else{
					oddBody.setColor(Color.argb(200, 255, 255, 255));
					evenBody.setColor(Color.argb(200, 150, 150, 150));
				}
			}
			
			ghostmoodcounter=ghostmoodcounter+1;
			
			if(!gameOver2){
				
				zzir.runOnUiThread(new Runnable() {
				 
				    @Override
				    public void run() {
				    	multiplayer.P1progress.setProgress(1000-ghostmoodcounter);
				    }
				});
			}	
			if (ghostmoodcounter==1000){
				snPaint.setColor(Color.RED);
				evenBody.setColor(evenBodytemp.getColor());
				oddBody.setColor(oddBodytemp.getColor());
				ghostmood = false;
				if(!gameOver2){
					zzir.runOnUiThread(new Runnable() {
					 
					    @Override
					    public void run() {
					    	multiplayer.P1progress.animate()
							.scaleX(2)
					    	.scaleY(2)
					    	.alpha(0)
							.setDuration(100)
							.setListener(new AnimatorListenerAdapter() {

							    @Override
							    public void onAnimationStart(Animator animation) {
							    	multiplayer.P1progress.setVisibility(View.INVISIBLE);
							    	ghostmoodcounter = 0;
							    }
							});
					    	
					    }
					});
				}
			}
			
		}else if(justhit){
		
			// During hit grace, the body toggles between translucent white and the saved colours
			// every 5 frames. After 100 frames justhit clears and self-collisions are checked
			// again. The field starts true, so the first round opens with this grace.
			if(justhitcounter%5==0){
				if(oddBody.getColor()==Color.argb(70, 255, 255, 255)){
					oddBody.setColor(oddBodytemp.getColor());
					evenBody.setColor(evenBodytemp.getColor());
				}else{
					oddBody.setColor(Color.argb(70, 255, 255, 255));
					evenBody.setColor(Color.argb(70, 200, 200, 200));
				}
			}	
		    
			justhitcounter=justhitcounter+1;
			if (justhitcounter==100){			
				evenBody.setColor(evenBodytemp.getColor());
				oddBody.setColor(oddBodytemp.getColor());
				justhitcounter = 0;
				justhit = false;
			}		
		}
		//---------player 2 body collision---------//
		
		if(!ghostmood2&&!justhit2 ){
			// Player 2's self-collision, ghost flashing and grace follow the same rules with the
			// player 2 fields.
			for(int i =1;i<snakeSize2;i++){
				if(Snake2.get(i-1).equals(headObject2)){
					justhit2 = true;
					evenBodytemp2.setColor(evenBody2.getColor());
					oddBodytemp2.setColor(oddBody2.getColor());
					updateHearts2(-1);
					Xdiff2 = Snake2.get(0).dx-Snake2.get(1).dx;
					Ydiff2 = Snake2.get(0).dy-Snake2.get(1).dy;
					
					if(Xdiff2<0){
						updateStatus2(4);
					}else if(Xdiff2>0){
						updateStatus2(2);
					}else if(Ydiff2>0){
						updateStatus2(3);
					}else if(Ydiff2<0){
						updateStatus2(1);
					}
					
					x2 = Snake2.get(0).dx;
					y2 = Snake2.get(0).dy;
					Collections.reverse(Snake2);
					break;
				}
			}
			
		}else if(ghostmood2){
			if(ghostmoodcounter2%20==0){
				if(oddBody2.getColor()==Color.argb(200, 255, 255, 255)){
					oddBody2.setColor(Color.argb(80, 255, 255, 255));
					evenBody2.setColor(Color.argb(80, 200, 200, 200));
				}else{
					oddBody2.setColor(Color.argb(200, 255, 255, 255));
					evenBody2.setColor(Color.argb(200, 150, 150, 150));
				}
			}
			
			ghostmoodcounter2++;
			if(!gameOver){
				zzir.runOnUiThread(new Runnable() {
				 
				    @Override
				    public void run() {
				    	multiplayer.P2progress.setProgress(1000-ghostmoodcounter2);
				    }
				});
			}
			if (ghostmoodcounter2==1000){
				snPaint2.setColor(Color.GREEN);
				evenBody2.setColor(evenBodytemp2.getColor());
				oddBody2.setColor(oddBodytemp2.getColor());
				ghostmoodcounter2 = 0;
				ghostmood2 = false;
				if(!gameOver){
					zzir.runOnUiThread(new Runnable() {
					 
					    @Override
					    public void run() {
					    	multiplayer.P2progress.animate()
							.scaleX(2)
					    	.scaleY(2)
					    	.alpha(0)
							.setDuration(100)
							.setListener(new AnimatorListenerAdapter() {

							    @Override
							    public void onAnimationStart(Animator animation) {
							    	multiplayer.P2progress.setVisibility(View.INVISIBLE);
							    	ghostmoodcounter2 = 0;
							    }
							});
					    	
					    }
					});
				}
			}
			
		}else if(justhit2){
			
			if(justhitcounter2%5==0){
				if(oddBody2.getColor()==Color.argb(70, 255, 255, 255)){
					oddBody2.setColor(oddBodytemp2.getColor());
					evenBody2.setColor(evenBodytemp2.getColor());
				}else{
					oddBody2.setColor(Color.argb(70, 255, 255, 255));
					evenBody2.setColor(Color.argb(70, 200, 200, 200));
				}
			}	
		    
			justhitcounter2++;
			if (justhitcounter2==100){			
				evenBody2.setColor(evenBodytemp2.getColor());
				oddBody2.setColor(oddBodytemp2.getColor());
				justhitcounter2 = 0;
				justhit2 = false;
			}		
		}
		
		
		
		/* Finish the game methods*/
	    
		
		if(life<=0){
    		// A player is out with no lives left or with a target length of 2 or less.
    		gameOver=true;
    	}
    	
	    if(life2<=0){
	    	gameOver2=true;
    	}

	    if(snakeLength<=2){
    		gameOver=true;
    	}
    	
	    if(snakeLength2<=2){
	    	gameOver2=true;
    	}

    	// On a player's first frame out, their head moves off screen, the snake greys out, and a
    	// 1000-frame countdown starts on the other player's progress bar. When the countdown ends,
    	// the other player is put out too, which ends the round.
    	if(gameOver&&!finish){
    		headX=-20;
			headY=-20;
			updateHearts(0);
			wastedsfx.start();
			snPaint.setColor(Color.argb(30, 50, 50, 50));
			evenBody.setColor(Color.argb(30, 100, 100, 100));
			oddBody.setColor(Color.argb(30, 200, 200, 200));
			finish = true;
			multiplayer.clock.start();
			zzir.runOnUiThread(new Runnable() {
					 
				    @Override
				    public void run() {
					    multiplayer.P2progress.setMax(1000);
						multiplayer.P2progress.setProgress(finaltiemcounter);
						multiplayer.P2progress.setIconImageResource(R.drawable.clock);
						multiplayer.P2progress.animate()
						.scaleX(1)
						.scaleY(1)
						.alpha(1)
						.setDuration(100)
						.setListener(new AnimatorListenerAdapter() {

						    @Override
						    public void onAnimationStart(Animator animation) {
						    	multiplayer.P2progress.setVisibility(View.VISIBLE);
						    }
						});
				    }
				});
    	
    	
    	}
    	
    	if(finish){
    		// finaltiemcounter counts frames since the first player went out and is shared by both
    		// countdown branches.
    		finaltiemcounter++;
    		zzir.runOnUiThread(new Runnable() {
				 
				    @Override
				    public void run() {
				    	multiplayer.P2progress.setProgress(1000-finaltiemcounter);
				    }
				});
    		
    		if(finaltiemcounter==1000){
    			zzir.runOnUiThread(new Runnable() {
					 
				    @Override
				    public void run() {
				    	multiplayer.P2progress.animate()
						.scaleX(2)
				    	.scaleY(2)
				    	.alpha(0)
						.setDuration(100)
						.setListener(new AnimatorListenerAdapter() {

						    @Override
						    public void onAnimationStart(Animator animation) {
						    	multiplayer.P2progress.setVisibility(View.INVISIBLE);
						    }
						});
				    	
				    }
				});
				// Setting gameOver2 here lets the gameOver2 branch and the both-out check below
				// end the round in this same frame.
				gameOver2 = true;
				finaltiemcounter = 0;
			}
    	}

		
	    // Player 2's first frame out mirrors player 1's, with the head moved to -40 and the
	    // countdown shown on P1progress.
	    if(gameOver2&&!finish2){
	    	headX2 = -40;
			headY2 = -40;
			updateHearts2(0);
			wastedsfx.start();
			snPaint2.setColor(Color.argb(30, 50, 50, 50));
			evenBody2.setColor(Color.argb(30, 100, 100, 100));
			oddBody2.setColor(Color.argb(30, 200, 200, 200));
			finish2 = true;
			multiplayer.clock.start();
			zzir.runOnUiThread(new Runnable() {
					 
				    @Override
				    public void run() {
				    	multiplayer.P1progress.setMax(1000);
						multiplayer.P1progress.setProgress(finaltiemcounter);
						multiplayer.P1progress.setIconImageResource(R.drawable.clock);
						multiplayer.P1progress.animate()
						.scaleX(1)
						.scaleY(1)
						.alpha(1)
						.setDuration(100)
						.setListener(new AnimatorListenerAdapter() {

						    @Override
						    public void onAnimationStart(Animator animation) {
						    	multiplayer.P1progress.setVisibility(View.VISIBLE);
						    }
						});
				    }
				});
	    	
	    }

	    if(finish2){
    		finaltiemcounter++;
    		zzir.runOnUiThread(new Runnable() {
					 
				    @Override
				    public void run() {
				    	multiplayer.P1progress.setProgress(1000-finaltiemcounter);
				    }
				});
    		
			if(finaltiemcounter==1000){
				zzir.runOnUiThread(new Runnable() {
						 
					    @Override
					    public void run() {
					    	multiplayer.P1progress.animate()
							.scaleX(2)
					    	.scaleY(2)
							.alpha(0)
							.setDuration(100)
							.setListener(new AnimatorListenerAdapter() {
	
							    @Override
							    public void onAnimationStart(Animator animation) {
							    	multiplayer.P1progress.setVisibility(View.INVISIBLE);
							    }
							});
					    	
					    }
					});
				gameOver = true;
				finaltiemcounter = 0;
			}
    	}

    	// With both players out, the frame is dimmed, the loop is told to stop after this frame,
    	// and the result is recorded.
    	if(gameOver&&gameOver2){
    		
    			canvas.drawColor(Color.argb(140, 0, 0, 0));
    				
    			stopAnimation();
    			showscore();
		}

		// drawCounter drives step timing and the item and snowflake cycles. Only restart resets
		// it.
		drawCounter++;
		
			
		/* Update scores*/
		if(tranScore < score){
			// The displayed score moves one point per frame toward the real score, so a 50-point
			// pickup counts up over 50 frames. The labels show the leader in green, the trailer in
			// red and a tie in cyan.
			tranScore++;
			
			zzir.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				multiplayer.oneScreensScore1.setText(""+tranScore);
				if(tranScore==tranScore2){
					multiplayer.oneScreensScore1.setTextColor(Color.CYAN);
					multiplayer.oneScreensScore2.setTextColor(Color.CYAN);
				}else if(tranScore>tranScore2){
					multiplayer.oneScreensScore1.setTextColor(Color.GREEN);
					multiplayer.oneScreensScore2.setTextColor(Color.RED);
				}else{
				multiplayer.oneScreensScore1.setTextColor(Color.RED);
				multiplayer.oneScreensScore2.setTextColor(Color.GREEN);
				}
		    }
			});
			
			// updateStage reads score, not tranScore, so this catches score changes made without
			// an immediate updateStage call, such as the snowflake points.
			updateStage();
			
			if(tranScore>score){
				tranScore=score;
			}
		}else if(tranScore > score){
			tranScore--;
			
			zzir.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				multiplayer.oneScreensScore1.setText(""+tranScore);
				if(tranScore==tranScore2){
					multiplayer.oneScreensScore1.setTextColor(Color.CYAN);
					multiplayer.oneScreensScore2.setTextColor(Color.CYAN);
				}else if(tranScore>tranScore2){
					multiplayer.oneScreensScore1.setTextColor(Color.GREEN);
					multiplayer.oneScreensScore2.setTextColor(Color.RED);
				}else{
				multiplayer.oneScreensScore1.setTextColor(Color.RED);
				multiplayer.oneScreensScore2.setTextColor(Color.GREEN);
				}
		    }
			});
			
			updateStage();
		
		}

		// Player 2's displayed score follows score2 in the same way, recolouring both labels.
		if(tranScore2 < score2){
			tranScore2++;
			
			zzir.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
				multiplayer.oneScreensScore2.setText(""+tranScore2);
				if(tranScore==tranScore2){
					multiplayer.oneScreensScore1.setTextColor(Color.CYAN);
					multiplayer.oneScreensScore2.setTextColor(Color.CYAN);
				}else if(tranScore>tranScore2){
					multiplayer.oneScreensScore1.setTextColor(Color.GREEN);
					multiplayer.oneScreensScore2.setTextColor(Color.RED);
				}else{
				multiplayer.oneScreensScore1.setTextColor(Color.RED);
				multiplayer.oneScreensScore2.setTextColor(Color.GREEN);
				}
		    }
			});
			
			updateStage2();
			
			if(tranScore2>score2){
				tranScore2=score2;
			}
		}else if(tranScore2 > score2){
			tranScore2--;
			
			zzir.runOnUiThread(new Runnable() {
			    @Override
			    public void run() {
					multiplayer.oneScreensScore2.setText(""+tranScore2);
					if(tranScore==tranScore2){
						multiplayer.oneScreensScore1.setTextColor(Color.CYAN);
						multiplayer.oneScreensScore2.setTextColor(Color.CYAN);
					}else if(tranScore>tranScore2){
						multiplayer.oneScreensScore1.setTextColor(Color.GREEN);
						multiplayer.oneScreensScore2.setTextColor(Color.RED);
					}else{
					multiplayer.oneScreensScore1.setTextColor(Color.RED);
					multiplayer.oneScreensScore2.setTextColor(Color.GREEN);
					}
			    }
				});
			
			updateStage2();
		}
		
		
		// Ends the round at once, without waiting for the countdown, when the player who is out
		// already trails on the displayed score, unless the round already ended this frame.
		if(!done&&(gameOver&&tranScore2>tranScore||gameOver2&&tranScore>tranScore2)){
			updateHearts(0);
			updateHearts2(0);
			stopAnimation();
			win.start();
			showscore();	
		}
	
	}


	/* helper classes*/
	class spItem{
		/**
		 * A sprite with a top-left position, a per-move step, a hit box and a counter. As an inner
		 * class, its defaults read the view's centre and stepSize when it is built.
		 */
		Bitmap pic;
		/**
		 * The constructor overwrites these centre defaults, and reset() returns to them.
		 */
		int spX = centerX-centerX%stepSize ;
		int spY = centerY-centerY%stepSize;
		/**
		 * Step per move. The bounce code flips its sign, and its size stays at the stepSize in
		 * force when the item was built.
		 */
		int spStepX=stepSize;
		int spStepY=stepSize;
		/**
		 * w and h are the bitmap size, used to find the right and bottom edges when bouncing.
		 */
		int w,h;
		int RX,RY;
		/**
		 * Hit box, null until a move method first runs. It is a square of side 2*iconwidth from
		 * the top-left corner, not the bitmap's own size.
		 */
		Rect rectArea;
		/**
		 * counter times the hidden and shown phases and the floating texts. show is the visibility
		 * flag play checks.
		 */
		int counter;
		boolean show;
		
		spItem(int x,int y , Bitmap bit){
			// Snaps down to the grid. Java's remainder keeps the sign, so with stepSize 10 a y of
			// -20 gives -20 % 20 = 0 and stays -20.
			spX = x -x%(stepSize*2);
			spY = y -y%(stepSize*2);
			pic = bit;
			counter=0;
			show = true;
			w=pic.getWidth();
			h=pic.getHeight();
		}
		
		void reset(){
			// Recentres the item, restarts its counter and shows it.
			spX = centerX - centerX%stepSize;
			spY = centerY - centerY%stepSize;
			counter=0;
			show=true;
		}
		
		void move(int times){
		    
    	    // Flips the step when the sprite touches or passes an edge, then moves times steps.
    	    // The check uses the position before the move, so with times 3 a sprite can end up to
    	    // three steps past an edge before turning back.
    	    if (spX + w >= width || spX < 0)
    	    {
    	        spStepX = -spStepX;
    	    }
    	    if (spY + h >= height || spY < 0)
    	    {
    	        spStepY = -spStepY;
    	    }

    	    spX += spStepX*times;
    	    spY += spStepY*times;
    	    
    	    rectArea = new Rect(spX,spY,(spX+iconwidth*2),(spY+iconwidth*2));
		}
		
		void moveWithhit(){
		    
    	    // Moves like move with one step, but also reverses both axes and plays the hit sound
    	    // when its position equals a player 1 point other than the head. It does not update
    	    // rectArea.
    	    if (spX + w >= width || spX < 0)
    	    {
    	        spStepX = -spStepX;
    	    }
    	    if (spY + h >= height || spY < 0)
    	    {
    	        spStepY = -spStepY;
    	    }
    	    
    	    for (int i = 1; i < snakeSize; i++) {
    			
				if (Snake.get(i-1).dx == spX && Snake.get(i-1).dy == spY) {
					hit.start();
					spStepX = -spStepX;
	    	        spStepY = -spStepY;
					break;
				}
				
			}
    	    spX += spStepX;
    	    spY += spStepY;
    	    
		}
		
		void wiggleghostMove(int times){
		    
    	    // Moves along x or y at random on each call and bounces at the edges. On horizontal
    	    // bounces it sets ghost.pic, not this item's pic, to face the new direction, so it is
    	    // called on the ghost.
    	    if (spX + w >= width)
    	    {
    	        spStepX = -spStepX;
    	        ghost.pic = resizedghostl;
    	    }
    	    if (spX < 0)
    	    {
    	        spStepX = -spStepX;
    	    	ghost.pic = resizedghostr;
    	    }
    	    if (spY + h >= height || spY < 0)
    	    {
    	        spStepY = -spStepY;
    	    }
    	    if(new Random().nextInt(2)==0){
    	    	spX += spStepX*times;
    	    }else{
    	    	spY += spStepY*times;
    	    }
    	    
    	    rectArea = new Rect(spX,spY,(spX+iconwidth*2),(spY+iconwidth*2));
		}
		
		void wiggleThiefMove(int times){
		    
			// Moves on about half of the calls by the same rules as the ghost and sets thief.pic
			// on horizontal bounces. rectArea is rebuilt on every call, even when the thief does
			// not move.
			if(new Random().nextInt(2)==0){
    		
	    	    if (spX + w >= width)
	    	    {
	    	        spStepX = -spStepX;
	    	        thief.pic = resizedthiefLD;
	    	    }
	    	    if (spX < 0)
	    	    {
	    	        spStepX = -spStepX;
	    	    	thief.pic = resizedthiefRD;
	    	    }
	    	    if (spY + h >= height || spY < 0)
	    	    {
	    	        spStepY = -spStepY;
	    	    }
	    	    if(new Random().nextInt(2)==0){
	    	    	spX += spStepX*times;
	    	    }else{
	    	    	spY += spStepY*times;
	    	    }
	    	    
			}
			rectArea = new Rect(spX,spY,(spX+iconwidth*2),(spY+iconwidth*2));
		}
		
		void randomMove(){
			// Jumps to a random grid point, then shifts it half the bitmap size inward from any
			// edge that point overhangs.
			RX = stepSize+new Random().nextInt(width-stepSize*2);
		    RY = stepSize+new Random().nextInt(height-stepSize*2);
		    spX = RX-RX%(stepSize*2);
	    	spY = RY-RY%(stepSize*2);
		    if(spX+w/2>width){
		    	spX-=w/2;
		    }
		    if(spX-w/2<0){
		    	spX+=w/2;
		    }
		    if(spY+h/2>height){
		    	spY-=h/2;
		    }
		    if(spY-h/2<0){
		    	spY+=h/2;
		    }
		    
		    rectArea = new Rect(spX,spY,(spX+iconwidth*2),(spY+iconwidth*2));
		}
		
		void fallingMove(int times){
			
    	    // Moves straight down by times steps without checking the edges.
    	    spY += spStepY*times;
    	    rectArea = new Rect(spX,spY,(spX+iconwidth*2),(spY+iconwidth*2));

		}
		
void fallingMoveWiggle(int times){
			
    	    // Falls times steps and drifts one step left or right at random, with no edge check.
    	    spY += spStepY*times;
    	    
    	    if(new Random().nextInt(2)==0){
    	    	spX += spStepX*times;
    	    }else{
    	    	spX -= spStepX*times;
    	    }
    	    
    	    rectArea = new Rect(spX,spY,(spX+iconwidth*2),(spY+iconwidth*2));

		}
	}
	
	class effect{
		/**
		 * A start flag and a frame counter. play counts counter up to 200 while start is set, then
		 * clears both.
		 */
		boolean start;
		int counter;
		effect(){
			start = false;
			counter=0;
		}
	}
	
	class Pt{
		  /**
		   * A grid point whose equality is by coordinates.
		   */
		  int dx;
		  int dy;
		  Pt(int _x,int _y){
		    this.dx=_x;
		    this.dy=_y;
		  }
		  Pt(){}	

		  @Override
		  public boolean equals(Object v) {
		    // Each step creates a new head Pt, so a self-collision is found by coordinates, not
		    // identity. Anything that is not a Pt is unequal.
		    boolean retVal = false;

		    if (v instanceof Pt){
		      Pt ptr = (Pt) v;
		      if(ptr.dx==dx&&ptr.dy==dy){
		    	  retVal = true;
		      }else{
		    	  retVal=false;
		      }
		    }

		    return retVal;
		  } 
		  

		}
	
	/**
	 * Each snake's points run from tail (index 0) to head (last). AddPoints and the self-collision
	 * reversal change them, changeLength trims them, and restart clears them.
	 */
	final List<Pt> Snake = new ArrayList<Pt>();
	final List<Pt> Snake2 = new ArrayList<Pt>();
	
	/**
	 * snakeSize mirrors the list size each frame, snakeLength is the target the list grows or
	 * trims to, and status 1 to 4 means up, right, down, left.
	 */
	int snakeSize,snakeLength=5,status = 1;
	boolean armed1 = false,armed2 = false;
	/**
	 * The armed counters run to 200. The laser counters grow by one per beam frame until they
	 * equal the odd-body width.
	 */
	int armed1counter=0,laserwidthcounter1=0,laserwidthcounter2=0,armed2counter=0;
	int snakeSize2,snakeLength2=5,status2=3,life =3,life2 =3;
	boolean ghostmood=false,ghostmood2=false;
	int ghostmoodcounter=0,ghostmoodcounter2=0;
	/**
	 * finish and finish2 are set on a player's first frame out, so the greying and the countdown
	 * setup run only once.
	 */
	boolean finaltime=false,finish,finish2;
	int finaltiemcounter=0;
	/**
	 * The grace flags start true, so the first round opens with 100 frames without self-collision
	 * checks.
	 */
	boolean justhit=true,justhit2=true;
	int justhitcounter=0,justhitcounter2=0;

	int backgroundcolor= Color.rgb(39, 98, 117);
	int textColor = Color.rgb(192, 232, 235);

	//---- Eatables Items--------//
	boolean AddItem=false;
	int itemX = 0,itemY=0,randItem=0,drawCounter=0;
	String eatenItem="";
	
	boolean AddItem2=false;
	int itemX2 = 0,itemY2=0,randItem2=0;
	String eatenItem2="";
	
	int eggscore=0,geggscore=0;
	boolean showItem=true,showItem2=true;
	
	//----- main variables------//
	boolean gameOver=false,gameOver2=false;
	public int score = 0,tranScore=0,score2 = 0,tranScore2=0,scoremode=0,scoremode2=0;
	String scoreString ="",scoreString2="";
	int deathCounter=0;
	/**
	 * Frames between regular steps; a lower value makes that snake faster.
	 */
	long speed=5;
	long speed2=5;
	int specialCounter=0,bonusCounter=0,bonusCounter2=0,circleCounter=0;
	boolean speedUpdate=true,showScore=false,showScore2=false,showCircle=false,vanish=false,circleScore1=true;
	boolean showinst=false,instshowed=false;

	Context context;
	
	
	//---- Sounds ------//
	List<MediaPlayer> myEatingsfx = new ArrayList<MediaPlayer>();
	/**
	 * One of these five eat sounds is picked at random per pickup, after initiate has added them
	 * to myEatingsfx.
	 */
	MediaPlayer eatsfx1 = MediaPlayer.create(getContext(), R.raw.eateffect1);
	MediaPlayer eatsfx2 = MediaPlayer.create(getContext(), R.raw.eateffect2);
	MediaPlayer eatsfx3 = MediaPlayer.create(getContext(), R.raw.eateffect3);
	MediaPlayer eatsfx4 = MediaPlayer.create(getContext(), R.raw.eateffect4);
	MediaPlayer eatsfx5 = MediaPlayer.create(getContext(), R.raw.eateffect5);
	MediaPlayer wastedsfx = MediaPlayer.create(getContext(), R.raw.gameover);
	MediaPlayer hit = MediaPlayer.create(getContext(), R.raw.heartmin);
	MediaPlayer vanishsfx = MediaPlayer.create(getContext(), R.raw.vanish);
	MediaPlayer ping = MediaPlayer.create(getContext(),R.raw.glass_ping);
    MediaPlayer ting = MediaPlayer.create(getContext(),R.raw.ting);
    MediaPlayer hearplus = MediaPlayer.create(getContext(), R.raw.hearplus);
    MediaPlayer hearmin = MediaPlayer.create(getContext(), R.raw.hearmin2);
    MediaPlayer newlevel = MediaPlayer.create(getContext(), R.raw.newlevel);
    MediaPlayer win = MediaPlayer.create(getContext(), R.raw.win);
    MediaPlayer freezesfx = MediaPlayer.create(getContext(), R.raw.freeze);
	
	//-------Items's list-------//
	List<String> itemslist = new ArrayList<String>();
	
	//-------Some images----------//
	Bitmap skull = BitmapFactory.decodeResource(getResources(), R.drawable.skull3);
	Bitmap apple = BitmapFactory.decodeResource(getResources(), R.drawable.apple);
	Bitmap gun = BitmapFactory.decodeResource(getResources(), R.drawable.gun);
	Bitmap bullet = BitmapFactory.decodeResource(getResources(), R.drawable.bullet);
	
	Bitmap goodmashrom= BitmapFactory.decodeResource(getResources(), R.drawable.starhap);
	Bitmap badmashrom = BitmapFactory.decodeResource(getResources(), R.drawable.fire2);
	
	Bitmap randomicon= BitmapFactory.decodeResource(getResources(), R.drawable.dice);
	Bitmap egg =  BitmapFactory.decodeResource(getResources(), R.drawable.egg);
	Bitmap gegg =  BitmapFactory.decodeResource(getResources(), R.drawable.goldenegg);
	Bitmap neoncat =  BitmapFactory.decodeResource(getResources(), R.drawable.neoncat);
	Bitmap shrinkicon = BitmapFactory.decodeResource(getResources(), R.drawable.shrinkicon);
	Bitmap ghostr = BitmapFactory.decodeResource(getResources(), R.drawable.ghostright);
	Bitmap ghostl = BitmapFactory.decodeResource(getResources(), R.drawable.ghostleft);
	
	Bitmap thiefRD = BitmapFactory.decodeResource(getResources(), R.drawable.thiefrightdown);
	Bitmap thiefLD = BitmapFactory.decodeResource(getResources(), R.drawable.thiefleftdown);
	
	Bitmap up1 = BitmapFactory.decodeResource(getResources(), R.drawable.oneup);
	Bitmap shades = BitmapFactory.decodeResource(getResources(), R.drawable.shades);
	Bitmap shades2 = BitmapFactory.decodeResource(getResources(), R.drawable.shades2);
	Bitmap shadesarmed = BitmapFactory.decodeResource(getResources(), R.drawable.shadesarmed);
	Bitmap snowflakeicon = BitmapFactory.decodeResource(getResources(), R.drawable.snowflake);
	
	Bitmap shakeicon = BitmapFactory.decodeResource(getResources(), R.drawable.shakeicon);
	Bitmap shrinksnake= BitmapFactory.decodeResource(getResources(), R.drawable.shrinksnake);
	//-------Resized images----------//
	
	Bitmap resizedskull = Bitmap.createScaledBitmap(skull, iconSize, iconSize, false);
	/**
	 * Scaled at construction with the default iconSize 55 and adaptiveSize 1. initiateIcons
	 * replaces them once the surface size is known.
	 */
	Bitmap resizedapple= Bitmap.createScaledBitmap(apple, iconSize, iconSize, false);
	Bitmap resizedgun = Bitmap.createScaledBitmap(gun, iconSize, iconSize, false);
	Bitmap resizedbullet = Bitmap.createScaledBitmap(bullet, iconSize/2, iconSize/2, false);
	
	Bitmap  resizedgoodmashrom = Bitmap.createScaledBitmap(goodmashrom, iconSize, iconSize, false);
	Bitmap resizedbadmashrom= Bitmap.createScaledBitmap(badmashrom, iconSize, iconSize, false);
	
	Bitmap resizedrandom= Bitmap.createScaledBitmap(randomicon, iconSize, iconSize, false);
	Bitmap resizedegg =Bitmap.createScaledBitmap(egg, iconSize, iconSize, false);
	Bitmap resizedgegg = Bitmap.createScaledBitmap(gegg, iconSize, iconSize, false);
	Bitmap  resizedneoncat = Bitmap.createScaledBitmap(neoncat, iconSize, iconSize, false);
	
	Bitmap resizedshrinkicon = Bitmap.createScaledBitmap(shrinkicon, iconSize+10, iconSize+10, false);
	Bitmap resizedghostr = Bitmap.createScaledBitmap(ghostr, iconSize+10, iconSize+10, false);
	Bitmap resizedghostl = Bitmap.createScaledBitmap(ghostl, iconSize+10, iconSize+10, false);
	
	Bitmap resizedthiefLD = Bitmap.createScaledBitmap(thiefLD, iconSize+10, iconSize+10, false);
	Bitmap resizedthiefRD = Bitmap.createScaledBitmap(thiefRD, iconSize+10, iconSize+10, false);

	Bitmap resizedup1 = Bitmap.createScaledBitmap(up1, 50/ adaptiveSize,43/ adaptiveSize, false);

	Bitmap resizedshades = Bitmap.createScaledBitmap(shades, 50/ adaptiveSize, 13/ adaptiveSize, false);
	/**
	 * resizedshadesOrginal keeps the unarmed glasses, which player 1's glasses return to after
	 * arming and in restart.
	 */
	Bitmap resizedshadesOrginal = Bitmap.createScaledBitmap(shades, 50/ adaptiveSize, 13/ adaptiveSize, false);
	Bitmap resizedshadesRotated = resizedshades;
	
	Bitmap resizedshades2 = Bitmap.createScaledBitmap(shades2, 50/ adaptiveSize, 13/ adaptiveSize, false);
	Bitmap resizedshadesRotated2 = resizedshades2;
	
	Bitmap resizedshadesarmed = Bitmap.createScaledBitmap(shadesarmed, 50/ adaptiveSize, 13/ adaptiveSize, false);
	Bitmap resizedsnowflake = Bitmap.createScaledBitmap(snowflakeicon,iconSize,iconSize, false);
		
	Bitmap resizedshakeicon = Bitmap.createScaledBitmap(shakeicon, iconSize, iconSize, false);
	Bitmap resizedshrinksnake = Bitmap.createScaledBitmap(shrinksnake, iconSize, iconSize, false);
	
	//-----------------------------------
	spItem movingEgg,movingGegg,shrink,ghost,bullet1,bullet2,thief,snowflake,circle;
	
	Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.backstage1);
	
	//-------Paint's instance variable-------//
	Paint text = new Paint();
	Paint grid = new Paint();
	Paint snPaint = new Paint();
	Paint oddBody = new Paint();
	Paint evenBody = new Paint();
	/**
	 * Saved body colours, restored when hit or ghost flashing ends.
	 */
	Paint oddBodytemp = new Paint();
	Paint evenBodytemp = new Paint();
	
	Paint snPaint2 = new Paint();
	Paint oddBody2 = new Paint();
	Paint evenBody2 = new Paint();
	Paint oddBodytemp2 = new Paint();
	Paint evenBodytemp2 = new Paint();
	
	Paint boPaint = new Paint();
	Paint scPaint = new Paint();
	Paint eysPaint = new Paint();
	
	Paint borderPaintP1 = new Paint();
	Paint borderPaintP2 = new Paint();
	Paint touchPaint = new Paint();
	Paint transBitmap = new Paint();
	Paint update = new Paint();

	Paint outerCirclePaint = new Paint();
	Paint innerCirclePaint = new Paint();
	Paint levelPaint = new Paint();
	Paint testPaint = new Paint();
	Paint doubletapPaint = new Paint();
	Paint stagetextPaint = new Paint();
	
	Paint laserOut = new Paint();
	Paint laserIn = new Paint();
	
	Paint laserOut2 = new Paint();
	Paint laserIn2 = new Paint();
	/**
	 * Default paint used for every bitmap draw.
	 */
	Paint emptyPaint = new Paint();

	DashPathEffect dashPath; 
	
	Vibrator v;

	
}

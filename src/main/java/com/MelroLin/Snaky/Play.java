/*
 * Runs a snake game on a SurfaceView: a background thread keeps locking the holder's canvas and
 * calling play, which draws one frame and advances all game state. Each frame moves the snake on a
 * grid, spawns and draws pickups, moving eggs, a ghost and a tap target, checks walls and
 * self-collision, and updates hearts, score, stage and the game-over path. The surface callbacks
 * set the order: surfaceCreated fills the item and sound lists through initiate, surfaceChanged
 * records the size and rescales everything through resetSizes and initiateIcons, and
 * surfaceDestroyed stops the loop. Timers count frames, not time, and all state is shared through
 * fields that play reads and writes.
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

import com.google.android.gms.internal.zzir;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Play extends SurfaceView implements SurfaceHolder.Callback{
	
	/**
	 * True means the render loop stops after its current frame. startAnimation clears it, and
	 * stopAnimation and restart set it.
	 */
	public boolean done = true; 
	/**
	 * Set to the wall-clock time whenever a render thread is started.
	 */
	private long timeStart = 0;
	//-------------------------------------------------------------------//
	
	boolean resumed = false;
	
	Play game;
	View main;
	
	/**
	 * Surface size in pixels, taken from surfaceChanged. It stays zero until then, which is why
	 * surfaceCreated only starts frames when width is above zero.
	 */
	private int width, height; 
	int centerX,centerY ;
	
	/**
	 * When true, play turns the whole canvas 180 degrees around the centre before drawing.
	 */
	boolean player2 = false;
	//---------------------setting for certain device-----------------------//
	
	int adaptiveSize = 1;
	int baseRatio = 520;
	/**
	 * Starts at 55; resetSizes recomputes it as 55/adaptiveSize plus MainMenu.sizeAdjustment.
	 */
	int iconSize = 55;
	
	//-------------------modes stages---------------------------//
	int[] stages = {500,1500,2500,3500,4500,5500,6500,7500,8500,10000};
	/**
	 * One-based stage. The stages array holds each stage's upper score bound, and updateStage
	 * picks the stage from totalScore against those bounds.
	 */
	int stage=1;
	
	//--------------------Basic Parameter-------------------//
	Canvas c = null;
	/**
	 * While true, isTouchcounter grows by one per frame; past 10 frames the snake takes only every
	 * other step.
	 */
	boolean isTouch = false;
	int isTouchcounter = 0;
	//-----------------------Variables------------------------------//
	boolean click = false;
	/**
	 * While true, play adds a step every frame plus an extra one on speed frames, and draws a
	 * fading ring at the touch point.
	 */
	boolean doubletap = false;
	int doubletapcounter = 0;
	float touchX, touchY;
	DecimalFormat formatter = new DecimalFormat("#,###,###");
	/**
	 * Grid unit in pixels. Every snake step moves 2*stepSize, and spawned items are snapped to
	 * multiples of 2*stepSize so the head can land exactly on them.
	 */
	int stepSize=10;
	/**
	 * While true, the speed banner shows for up to 400 frames.
	 */
	boolean speedUpdate = true;
	int updateCounter = 0;
	/**
	 * Copy of Snake.size(), taken once per frame before drawing and collision checks.
	 */
	int snakeSize;
	/**
	 * Body points ordered from tail at index 0 to head at the last index. AddPoints appends a head
	 * and drops the oldest point once the list is longer than snakeLength.
	 */
	final List<Pt> Snake = new ArrayList<Pt>();
	final List<Rect> SnakeRect = new ArrayList<Rect>();
	/**
	 * x and y hold the next head position that AddPoints moves. Xdiff and Ydiff give the tail
	 * direction on a self-collision.
	 */
	int x,y,Xdiff,Ydiff;
	
	Pt dummyhead;
	Rect headRect;
	Pt headObject;
	int headX,headY;
	/**
	 * Flips on every step; only written here.
	 */
	boolean crawling=false;
	
	
	
	/**
	 * Target number of body points. AddPoints trims toward it one point per step, and a value of 2
	 * or less ends the game.
	 */
	int snakeLength=5;
	
	/**
	 * Current heading, read by AddPoints, the head drawing and the wall check.
	 */
	int status = 1;
	//0:central
	//1:north
	//2:east
	//3:south
	//4:west
	
	int life = 3;
	
	/**
	 * Set for 1000 frames after the ghost is eaten. The self-collision scan is skipped and the
	 * body blinks white.
	 */
	boolean ghostmood = false;
	int ghostmoodcounter = 0;
	/**
	 * Set after damage or shrinking. For 100 frames the body blinks and the self-collision scan is
	 * skipped.
	 */
	boolean justhit = false;
	int justhitcounter = 0;
	
	int backgroundcolor = Color.rgb(39, 98, 117);
	int textColor = Color.rgb(192, 232, 235);
	//-------------------items if any----------------------------------//
	boolean AddItem = false;
	/**
	 * Centre of item slot one, snapped to the 2*stepSize grid when it spawns.
	 */
	int itemX=0,itemY=0;
	int RandX,RandY,randItem=0;
	/**
	 * Frame count since restart. Every periodic event (movement, spawns, clock, tap target) is a
	 * modulo test on it.
	 */
	int drawCounter =0;
	/**
	 * Name of slot one's current item, rewritten on every frame it is drawn. The eat check
	 * switches on it.
	 */
	String eatenItem = "";
	Rect rectItem,rectItem2;
	/**
	 * Half the side of an item's hit square, and the offset used to centre item icons.
	 */
	int iconwidth;
	
	/**
	 * Second item slot. It works like slot one but cycles every 350 frames instead of 450.
	 */
	boolean AddItem2 = false;
	int itemX2=0,itemY2=0;
	int RandX2,RandY2,randItem2=0;
	String eatenItem2 = "";
	
	int eggscore = 0;
	int geggscore = 0;
	
	/**
	 * True while the plain egg can be eaten. False while its "+50" text floats for 150 frames.
	 */
	boolean showItem = true; 
	boolean showItem2 = true; 
	
	boolean gameOver = false;
	/**
	 * Allows one second-chance offer per game; restart sets it again.
	 */
	boolean secondChanceBoo = true;
	/**
	 * Reason for death, passed to the score screen.
	 */
	String cause="";
	public int totalScore = 0;
	/**
	 * Score shown on screen. It climbs toward totalScore by 2 per frame, and it is also what
	 * drives the progress bar.
	 */
	int tranScore =0;
	/**
	 * Points from the last slot-one item eaten; -15 for badmashrom, shown as floating text.
	 */
	int scoremode = 0;
	int scoremode2 = 0;
	String scoreString = "";
	String scoreString2 = "";
	String formatedScore;
	/**
	 * Frames since gameOver was set. The score screen opens at 20.
	 */
	int deathCounter =0;
	
	/**
	 * Frames per step: a step happens when drawCounter % speed is 0, so 5 means a step every 5
	 * frames. Stages 1 to 4 lower it from 4 to 1, which makes the snake faster.
	 */
	long speed = 5;
	
	/**
	 * Alternates the direction of each shake call.
	 */
	boolean shakeboolean = false;
	String time="00:00";
	/**
	 * Seconds on the clock, bumped every 65 frames. specialCounter shifts the ghost's text upward.
	 */
	int seconds =0,specialCounter=0;
	int bonusCounter=0;
	int bonusCounter2=0; 
	
	/**
	 * Grows each frame while the tap target is shown. The outer ring's radius is centerX minus
	 * this value.
	 */
	int circleCounter = 0;
	boolean showScore = false;
	boolean showScore2 = false;
	
	/**
	 * Full width of the progress bar in pixels, equal to 2*halfhearWidth.
	 */
	int maxBar;
	
	/**
	 * Radius of the shrinking dashed ring. The target expires when it reaches 0.
	 */
	int outerCircle;
	/**
	 * Cap on the filled circle's radius. It is reset to 100 every frame after any clamp.
	 */
	int innerCircle = 100;
	boolean showCircle = false;
	/**
	 * Set when the target is tapped: the ring then shrinks by 50 per frame and its expiry costs no
	 * heart.
	 */
	boolean vanish = false;
	/**
	 * Hit box of the tap target, 2*innerCircle on a side around its centre.
	 */
	Rect rect;

	/**
	 * Tracks whether the surface exists; startAnimation only starts a thread while it is true.
	 */
	private boolean surfaceAvailble;
	//****************************************************************************//
	public Play(Context context) {
		super (context);
		this.context = context;
		// Registering as the holder's callback is what makes surfaceCreated, surfaceChanged and
		// surfaceDestroyed run.
		holder = getHolder();
		holder.addCallback(this);
		v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	/**
	 * Constructor used for layout inflation. It does the same setup as the one-argument form.
	 */
	public Play(Context context, AttributeSet attr) {
		super (context, attr);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);
		v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	

	
	/**
	 * Rotates about the origin with a Matrix and lets createBitmap fit the result to the rotated
	 * bounds, so rotations of 90 and -90 swap width and height. The true flag turns on filtering.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle)
	{
	      Matrix matrix = new Matrix();
	      matrix.postRotate(angle);
	      return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
	
	/**
	 * Returns every game field to its start values for a new round. iniPaint restores paint
	 * colours first, and updateStatus(1) faces the head north. updateStage only reacts if the
	 * stage differs from 1.
	 */
	public void restart(){
		isTouchcounter = 0;
		iniPaint();
		ghostmood = false;
		justhit = false;
		ghost.reset();
		shrink.reset();
		updateStatus(1);
		totalScore = 0;
		updateStage();
		done = true;
		secondChanceBoo = true;
		seconds = 0;
		cause="";
		Snake.clear();
		SnakeRect.clear();
		// Rounds the start x down to a stepSize multiple so the head stays on the grid.
		x = centerX -centerX%stepSize;
		// Places the head a quarter of the height above the bottom. For example, height 1000 and
		// stepSize 10 give y = 1000 - 0 - (250 - 0) = 750.
		y = height -height%stepSize - ((height/4) - ((height/4)%stepSize) );
		status =1;
		snakeSize =5;
		snakeLength = 5;
		
		snakeLength=5;
		
		life=3;
		// A change of 0 only selects the full-hearts bitmap for life 3 and plays no sound.
		updateHearts(0);
		speed = 5;
		progress = 0;
		
		//*******************items
		AddItem = false;
		itemX=0;
		itemY=0;
		randItem=0;
		drawCounter =0;
		eatenItem = "";
		
		AddItem2 = false;
		itemX2=0;
		itemY2=0;
		randItem2=0;
		eatenItem2 = "";
		
		showItem = true; 
		
		gameOver = false;
		totalScore = 0;
		tranScore =0;
		scoremode = 0;
		scoremode2 = 0;
		scoreString = "";
		scoreString2 = "";
		deathCounter =0;
		levelprogressPaint.setColor(Color.argb(200, 0, 255, 0));
		speedUpdate = true;
	}
	
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// Must be set before startAnimation, which only starts the thread while this is true.
		surfaceAvailble = true;

		initiate();
		// Frames need the size that surfaceChanged gives.
		if (width > 0) startAnimation();
	}
	
	//------------------------------------------------------------------//
	Bitmap skull = BitmapFactory.decodeResource(getResources(), R.drawable.skull3);
	/**
	 * These field initializers run during construction, before any surface size is known, so the
	 * scaled copies use the default iconSize of 55 and adaptiveSize of 1. initiateIcons rebuilds
	 * most of them once resetSizes has set the real sizes.
	 */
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
	Bitmap heartOrginal = BitmapFactory.decodeResource(getResources(), R.drawable.hearts_full);
	/**
	 * Starts as a 195 by 65 bitmap; updateHearts replaces it with one of the hearts_* bitmaps
	 * below.
	 */
	Bitmap heart =  Bitmap.createScaledBitmap(heartOrginal, (iconSize+10)*3, iconSize+10, false);
	/**
	 * Heart bars are (55+10)*5 by 55+30, which is 325 by 85 pixels. They are not rescaled in this
	 * class.
	 */
	Bitmap hearts_0 =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hearts_0), (iconSize+10)*5, iconSize+30, false);
	Bitmap hearts_2 =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hearts_2), (iconSize+10)*5, iconSize+30, false);
	Bitmap hearts_4 =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hearts_4), (iconSize+10)*5, iconSize+30, false);
	Bitmap hearts_full =  Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hearts_full), (iconSize+10)*5, iconSize+30, false);
	Bitmap up1 = BitmapFactory.decodeResource(getResources(), R.drawable.oneup);
	Bitmap shades = BitmapFactory.decodeResource(getResources(), R.drawable.shades);
	
	Bitmap resizedskull = Bitmap.createScaledBitmap(skull, iconSize,iconSize, false);
	Bitmap resizedapple = Bitmap.createScaledBitmap(apple, iconSize,iconSize, false);
	Bitmap resizedgoodmashrom = Bitmap.createScaledBitmap(goodmashrom, iconSize,iconSize, false);
	Bitmap resizedbadmashrom = Bitmap.createScaledBitmap(badmashrom, iconSize,iconSize, false);
	Bitmap resizedrandom = Bitmap.createScaledBitmap(randomicon, iconSize,iconSize, false);
	Bitmap resizedegg = Bitmap.createScaledBitmap(egg, iconSize,iconSize, false);
	Bitmap resizedgegg = Bitmap.createScaledBitmap(gegg, iconSize,iconSize, false);
	Bitmap resizedneoncat = Bitmap.createScaledBitmap(neoncat, iconSize,iconSize, false);
	Bitmap resizedshrinkicon = Bitmap.createScaledBitmap(shrinkicon, iconSize+10,iconSize+10, false);
	Bitmap resizedghostr = Bitmap.createScaledBitmap(ghostr, iconSize+10,iconSize+10, false);
	Bitmap resizedghostl = Bitmap.createScaledBitmap(ghostl, iconSize+10,iconSize+10, false);
	/**
	 * 50 by 43 at adaptiveSize 1; halved at adaptiveSize 2.
	 */
	Bitmap resizedup1 = Bitmap.createScaledBitmap(up1, 50/adaptiveSize,43/adaptiveSize, false);
	Bitmap resizedshades = Bitmap.createScaledBitmap(shades, iconSize,iconSize/4, false);

	/**
	 * Glasses sprite drawn on the head, rotated by updateStatus to match the heading.
	 */
	Bitmap resizedshadesRotated = resizedshades;
	
	Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.backstage1);
	Bitmap resizedbackground;
	
	
	//----------------------Paint-------------------------------//
	Paint text = new Paint();  
	Paint grid = new Paint();
	/**
	 * Paint for the head segment and the head sprite. It turns white during ghostmood and red
	 * again afterwards.
	 */
	Paint snPaint = new Paint(); 
	/**
	 * The two body paints alternate by segment. The temp copies save their colours before blinking
	 * so the colours can be put back afterwards.
	 */
	Paint oddBody = new Paint(); 
	Paint evenBody = new Paint(); 
	Paint oddBodytemp = new Paint(); 
	Paint evenBodytemp = new Paint(); 
	Paint boPaint = new Paint();
	Paint scPaint = new Paint();
	Paint eysPaint = new Paint();
	/**
	 * Translucent frame drawn around the whole surface every frame.
	 */
	Paint borderPaint = new Paint();
	Paint touchPaint = new Paint();
	Paint transBitmap = new Paint();
	Paint update = new Paint();
	
	Paint outerCirclePaint = new Paint();
	Paint innerCirclePaint = new Paint();
	
	DashPathEffect dashPath;
	Paint levelPaint = new Paint();
	Paint levelprogressPaint = new Paint();
	
	Paint testPaint = new Paint();
	
	Paint doubletapPaint = new Paint();
	Paint stagetextPaint = new Paint();
	
	//------------------itemeffectsSounds---------------------------------//
	List<MediaPlayer> myEatingsfx = new ArrayList<MediaPlayer>();
	/**
	 * Each sound is created once, at construction. initiate puts the five eat sounds into
	 * myEatingsfx, and one is picked at random per pickup.
	 */
	MediaPlayer eatsfx1 = MediaPlayer.create(getContext(), R.raw.eateffect1) ;
	MediaPlayer eatsfx2 = MediaPlayer.create(getContext(), R.raw.eateffect2) ;
	MediaPlayer eatsfx3 = MediaPlayer.create(getContext(), R.raw.eateffect3) ;
	MediaPlayer eatsfx4 = MediaPlayer.create(getContext(), R.raw.eateffect4) ;
	MediaPlayer eatsfx5 = MediaPlayer.create(getContext(), R.raw.eateffect5) ;
	MediaPlayer wastedsfx = MediaPlayer.create(getContext(), R.raw.gameover);
	MediaPlayer hit = MediaPlayer.create(getContext(), R.raw.heartmin);
	MediaPlayer vanishsfx = MediaPlayer.create(getContext(), R.raw.vanish);
	MediaPlayer ping = MediaPlayer.create(getContext(), R.raw.glass_ping);
	MediaPlayer ting = MediaPlayer.create(getContext(), R.raw.ting);
	MediaPlayer hearplus = MediaPlayer.create(getContext(), R.raw.hearplus);
	MediaPlayer hearmin = MediaPlayer.create(getContext(), R.raw.hearmin2);
	MediaPlayer newlevel = MediaPlayer.create(getContext(), R.raw.newlevel);
	
	//-------------List
	List<String> itemslist = new ArrayList<String>();
	
	/**
	 * Needed to start the score, second-chance and instruction activities; it is cast to Activity
	 * for the transition animation.
	 */
	Context context;
	private SurfaceHolder holder;
	

	/**
	 * Used for short buzzes while double-tapping and a 200 ms buzz on each pickup.
	 */
	Vibrator v;

	/**
	 * Grid point of the snake body. equals compares coordinates, which the self-collision scan
	 * depends on.
	 */
	class Pt { 
	   int dx,dy;
	   
	   Pt() {} 
	   Pt(int _x, int _y){ 
	      dx = _x;
	      dy = _y;
	     }
	   /**
	    * Returns false for anything that is not a Pt, including null, since instanceof fails on
	    * null.
	    */
	   public boolean equals(Object v) {
	        boolean retVal = false;
	  
	        if (v instanceof Pt){
	        	Pt ptr = (Pt) v;
	           if(ptr.dx == this.dx &&ptr.dy == this.dy)retVal=true;else retVal = false;
	         }
	        
	        return retVal;
	   }
	}
	//-----------------------only single item------------------//
	class spItem{
		Bitmap pic;
		int h;
		int w;
		/**
		 * Top-left position of the moving item in pixels.
		 */
		int spX;
		int spY;
		/**
		 * Pixels moved per unit of movement on each axis. The sign is the direction, and a bounce
		 * flips it.
		 */
		int spStepX;
		int spStepY;
		/**
		 * Hit square of side 2*iconwidth from the top-left corner. It is rebuilt by move,
		 * wiggleMove, randomMove and fallingMove.
		 */
		Rect rectArea;
		boolean show;
		
		 /**
		  * Frame counter for the item's floating score text and, for the ghost, its respawn delay.
		  */
		 int counter;
		 int RX,RY;
		
		 /**
		  * Snaps the start to the 2*stepSize grid. For example, with stepSize 10, an x of 215
		  * becomes 200.
		  */
		 spItem(int x, int y, Bitmap bit){
			spX = x-x%(stepSize*2);
			spY = y-y%(stepSize*2);
			spStepX = stepSize;
			spStepY = stepSize;
			pic = bit;
			counter = 0;
			show = true;
		 }
		 /**
		  * Moves back to the centre, snapped to stepSize rather than 2*stepSize, and shows again.
		  */
		 void reset(){
				spX = centerX -centerX%stepSize;
				spY = centerY -centerY%stepSize;
				counter = 0;
				show = true;
		 }
		 /**
		  * Checks for a bounce before moving, using the bitmap's size, then moves times steps at
		  * once. move(3) covers three steps per frame.
		  */
		 void move(int times){
			w = pic.getWidth();
			h = pic.getHeight();
		    // Flips the horizontal step once the right edge reaches width or the left edge goes
		    // below 0; the vertical check below works the same way.
		    if (spX + w >= width|| spX < 0)spStepX = -spStepX;
			if (spY + h >= height|| spY < 0)spStepY = -spStepY;
			spX += spStepX*times;
			spY += spStepY*times; 
			rectArea = new Rect(spX, spY, spX+iconwidth*2, spY+iconwidth*2);
		 }
		 
		 /**
		  * Reverses both axes and plays the hit sound when the item sits exactly on a body point.
		  * Unlike move, it leaves rectArea unchanged.
		  */
		 void moveWithhit(){
				w = pic.getWidth();
				h = pic.getHeight();
			    if (spX + w >= width|| spX < 0)spStepX = -spStepX;
				if (spY + h >= height|| spY < 0)spStepY = -spStepY;
				// Compares against indices 0 to snakeSize-2, so the head point is not tested.
				for(int i=1;i<snakeSize;i++){
					if((Snake.get(i-1).dx == this.spX && Snake.get(i-1).dy==this.spY)){
						hit.start();
						spStepX =-spStepX; 
						spStepY =-spStepY;
						break;
					}
				}
				spX += spStepX; 
				spY += spStepY; 
				
			 }
		 
		 /**
		  * Bounces like move, but also swaps the ghost's sprite to face away from the side wall it
		  * hit.
		  */
		 void wiggleMove(int times){
				w = pic.getWidth();
			 	h = pic.getHeight();
			    if (spX + w >= width){spStepX =-spStepX;ghost.pic=resizedghostl;}
				if (spX < 0){spStepX =-spStepX;ghost.pic=resizedghostr;}
				if (spY + h >= height|| spY < 0){spStepY =-spStepY;}
				// Each call moves on only one axis, chosen by a coin flip, which gives the ghost a
				// zigzag path.
				if(new Random().nextInt(2)==0)spX += spStepX*times; else spY += spStepY*times;
				  
				rectArea = new Rect(spX, spY, spX+iconwidth*2, spY+iconwidth*2);
			 }
		 

		 /**
		  * Jumps to a random spot. RX falls in [stepSize, width-stepSize-1] and is snapped to
		  * 2*stepSize; the position is then pulled in by half the bitmap where it would cross an
		  * edge. For example, width 1080, stepSize 10 and RX 1067 give spX 1060.
		  */
		 void randomMove(){
			
			w = pic.getWidth();
			h = pic.getHeight();
			
			// nextInt needs a positive bound, so this relies on width and height being larger than
			// 2*stepSize.
			RX = stepSize + new Random().nextInt((width-stepSize*2));
			RY = stepSize + new Random().nextInt((height-stepSize*2));
			spX = RX-RX%(stepSize*2);
			spY = RY-RY%(stepSize*2);
			
			// For the 1 by 1 circle bitmap, w/2 and h/2 are 0, so these adjustments do nothing for
			// the tap target.
			if (spX + w/2>width) spX = spX-w/2;
			if (spX -w/2<0) spX = spX+w/2; 
			if (spY +h/2 >height) spY = spY-h/2;
			if (spY -h/2<0) spY = spY+h/2;
			rectArea = new Rect(spX, spY, spX+iconwidth*2, spY+iconwidth*2);
		 }
		 
		 /**
		  * Moves only down by spStepY*times, with no edge bounce.
		  */
		 void fallingMove(int times){
				spY += spStepY*times;
				rectArea = new Rect(spX, spY, spX+iconwidth*2, spY+iconwidth*2);
			 }
	};
	spItem movingEgg;
	spItem movingGegg;
	spItem shrink;
	spItem ghost;
	spItem circle;
	/**
	 * Rebuilds the scaled icons at the current iconSize and recreates the four moving items at
	 * their start positions. Any earlier positions are lost.
	 */
	public void initiateIcons(){
		// Replaces the iconwidth that resetSizes set, so item hit squares use 25/adaptiveSize plus
		// the adjustment.
		iconwidth = (25/adaptiveSize) + MainMenu.sizeAdjustment;
		resizedskull = Bitmap.createScaledBitmap(skull, iconSize,iconSize, false);
		resizedapple = Bitmap.createScaledBitmap(apple, iconSize,iconSize, false);
		resizedgoodmashrom = Bitmap.createScaledBitmap(goodmashrom, iconSize,iconSize, false);
		resizedbadmashrom = Bitmap.createScaledBitmap(badmashrom, iconSize,iconSize, false);
		resizedrandom = Bitmap.createScaledBitmap(randomicon, iconSize,iconSize, false);
		resizedegg = Bitmap.createScaledBitmap(egg, iconSize,iconSize, false);
		resizedgegg = Bitmap.createScaledBitmap(gegg, iconSize,iconSize, false);
		resizedneoncat = Bitmap.createScaledBitmap(neoncat, iconSize,iconSize, false);
		resizedshrinkicon = Bitmap.createScaledBitmap(shrinkicon, iconSize+10,iconSize+10, false);
		resizedghostr = Bitmap.createScaledBitmap(ghostr, iconSize+10,iconSize+10, false);
		resizedghostl = Bitmap.createScaledBitmap(ghostl, iconSize+10,iconSize+10, false);
		resizedup1 = Bitmap.createScaledBitmap(up1, 50/adaptiveSize,43/adaptiveSize, false);
		resizedshades = Bitmap.createScaledBitmap(shades, iconSize,iconSize/4, false);
		resizedshadesRotated = resizedshades;
		movingEgg= new spItem(200,200,resizedegg);
		movingGegg= new spItem(200,200,resizedgegg);
		// The shrink item starts 2*stepSize above the top edge.
		shrink = new spItem(300/adaptiveSize,-stepSize*2/adaptiveSize,resizedshrinkicon);
		ghost = new spItem(stepSize*10/adaptiveSize, stepSize*100/adaptiveSize,resizedghostr);
	}
	
	/**
	 * Called from surfaceCreated. It appends the item names and eat sounds, sets the paints and
	 * builds the moving items and the tap-target circle. Values based on centerX and size are
	 * whatever the fields hold at that moment.
	 */
	public void initiate(){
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
		
		game = (Play)findViewById(R.id.game);
		main = findViewById(R.id.menu);
		

		iniPaint();
		movingEgg= new spItem(200,200,resizedegg);
		movingGegg= new spItem(200,200,resizedgegg);
		shrink = new spItem(300/adaptiveSize,-stepSize*2/adaptiveSize,resizedshrinkicon);
		ghost = new spItem(stepSize*10/adaptiveSize, stepSize*100/adaptiveSize,resizedghostr);
		circle = new spItem(centerX,centerY, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) );
		// A change of 0 only picks the heart bitmap for the current life, with no sound.
		updateHearts(0);
		// With full hearts, 325 pixels wide, this gives 162+50 = 212, and maxBar below becomes
		// 424.
		halfhearWidth = heart.getWidth()/2+50;
		halfheartHeight =  heart.getHeight()/2;
		
		// The centerX terms cancel, so this is 2*halfhearWidth, the bar's full width.
		maxBar = centerX+halfhearWidth-(centerX-halfhearWidth);
		
		// Moves once so rectArea exists before the first contains check.
		movingEgg.move(3);
		movingGegg.move(3);
	}
	
	int halfhearWidth;
	int halfheartHeight;
	
	/**
	 * Runs after surfaceCreated and again on every size change. All size-based values (steps,
	 * icons, background, start positions) are recomputed from the new width and height.
	 */
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		// Sets done so the current render thread leaves its loop before sizes and bitmaps change;
		// this method does not start a new thread.
		stopAnimation();
		this.width=width;this.height=height;
		centerX=width/2;centerY=height/2;
		resetSizes();
		initiateIcons();
		resizedbackground = Bitmap.createScaledBitmap(background,width ,height, false);
		dummyhead = new Pt(centerX,height);
		// After a resume, puts the head a quarter width left of centre on the grid. For example,
		// width 1080 and stepSize 10 give x = 540 - 270 = 270.
		if(resumed){
				x=centerX -centerX%stepSize-( width/4 - width/4%stepSize) ;
				y=centerY -centerY%stepSize;
				resumed = false;
		}
	}
	
	/**
	 * Takes the scale from MainMenu and derives iconSize, iconwidth and stepSize from it, then
	 * rebuilds icons and paints at that scale.
	 */
	public void resetSizes(){
		adaptiveSize = MainMenu.adaptiveSize;
		// adaptiveSize is a divisor in many sizes here, so it is clamped to at least 1.
		if(adaptiveSize<1)adaptiveSize = 1;
		iconSize = (55/adaptiveSize)+MainMenu.sizeAdjustment;
		iconwidth = iconSize;
		// For example, adaptiveSize 2 with no adjustment gives a stepSize of 5, so each snake step
		// is 10 pixels.
		stepSize = (10/adaptiveSize)+MainMenu.sizeAdjustment;
		
		initiateIcons();
		iniPaint();
	}
	
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceAvailble = false;
		stopAnimation();
	}
	
	//****************************************************************************//
	public void startAnimation() {
		
		// done is cleared even with no surface; a thread only starts while surfaceAvailble is
		// true.
		done = false;
		if(surfaceAvailble)startRenderingThread();
		
	}
	
	 /**
	  * Moves x and y by one step of 2*stepSize in the current heading and appends that point as
	  * the new head. Any other status appends the same point again.
	  */
	 public void AddPoints(){
	    	
	    	 switch (status) {
	 		case 1:
	 			y-=stepSize*2;
	 			break;
	 		case 2:
	 			x+=stepSize*2;
	 			break;
	 		case 3:
	 			y+=stepSize*2;
	 			break;
	 		case 4:
	 			x-=stepSize*2;
	 			break;
	 		default:
	 			break;
	 		}
			
			// Toggled on every call.
			crawling = !crawling;
			Snake.add(new Pt(x,y));
			// Removes at most one tail point per step, so when snakeLength grows, the body
			// lengthens one step at a time until it reaches the new length.
			if(Snake.size()>snakeLength)Snake.remove(0);
	    }
	 
	//----------------------------------------------------------------------------//
	public void changeLength(int n){
		// Growth is applied lazily through AddPoints. For a negative n, the loop below removes up
		// to -n tail points but keeps at least 2, and sets justhit. For example, n = -5 on a
		// 6-point snake leaves 2 points.
		snakeLength +=n;
		if(n<0){
			justhit =true;
			for(int i=0;i>n;i--)if(Snake.size()>2)Snake.remove(0);
		}
	}
	
	public void updateStatus(int new_status){
		// ignore a turn into the wall the head is on while moving along it
		if(((headX==width&&new_status==2)||(headX==0&&new_status==4))&&(status==1||status==3)){}
		else if(((headY==height&&new_status==3)||(headY==0&&new_status==1))&&(status==4||status==2)){}		
			else status = new_status;
			
		// Rebuilds the rotated head sprite from the unrotated one each time, so rotations never
		// pile up. South uses it at 0 degrees and north upside down.
		switch(status){
		case 1:
			resizedshadesRotated = RotateBitmap(resizedshades, 180);
			break;
		case 2:
			resizedshadesRotated = RotateBitmap(resizedshades, -90);
			break;		
		case 3:
			resizedshadesRotated = RotateBitmap(resizedshades, 0);
			break;
		case 4:
			resizedshadesRotated = RotateBitmap(resizedshades, 90);
			break;
		default:
			break;
		}
			
	}
	
	public void setspeed(int newspeed){
		speed = newspeed;
	}
	
	public void settime(String x){
		time=x;
	}

	/**
	 * Each call starts a new thread that draws frames until done is set. The canvas is drawn on and
	 * posted only when lockCanvas returned one.
	 */
	private void startRenderingThread() {
		// Recorded whenever a new render thread is started.
		timeStart = System.currentTimeMillis();
		new Thread(new Runnable() {
			public void run() {
				// There is no sleep between frames, so every timer in play counts frames rather
				// than time.
				while (!done){
							try {
								c = holder.lockCanvas();
								
								// play runs while holding the holder's monitor, so code elsewhere
								// that synchronizes on holder waits for a whole frame.
								synchronized (holder) {
										if (c != null) play(c);
									}
								
							} finally {
								
								if (c != null)holder.unlockCanvasAndPost(c);
								
								}
					}

				}
		}).start();
	}
	
	/**
	 * The thread checks done only at the top of its loop, so a frame already in progress still
	 * finishes and posts.
	 */
	public void stopAnimation() {
		done = true;
	}
	
	//---------------------randomcolor------------------------//
	 public int randomColor(){
		// Returns an opaque colour with each channel drawn from 0 to 255.
		return Color.argb(255, new Random().nextInt(256), new Random().nextInt(256), new Random().nextInt(256)); 
	
	 }
	 /**
	  * Hands score, time and cause to score through static setters, then opens that activity with
	  * a fade.
	  */
	 public void showscore(){
		 	score.setscore(totalScore);
		 	score.settime(secondsFormated);
		 	score.setcause(cause);
		 	// Saving the stage reached lets updateStage compare against it next game, so
		 	// instructions only open for stages beyond it.
		 	MainMenu.laststage = stage;
			Intent intent = new Intent(context, score.class);
			context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		 }
	 
	 public void showsecondChance(){
		 	Intent intent = new Intent(context, secondChance.class);
		 	context.startActivity(intent);
			((Activity)context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		 }
	 /**
	  * Opens the instructions only outside endless mode and only for stages 1 to 5.
	  */
	 public void showInst(){
		 if (!MainMenu.endless.isChecked()){
			 Intent intent = new Intent(context, instruction.class);
			 if (stage<=5){context.startActivity(intent);}
			 ((Activity)context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		 }
	 }
	 //-------------------Paint Setting---------------------------//
	 
	 
	 
	 public void iniPaint(){
		
		// Sets every paint's size, colour and style for the current adaptiveSize. restart and
		// resetSizes call it, so colours changed during play, such as body colours, go back to
		// their defaults.
		text.setTextSize(100/adaptiveSize);
		textColor = Color.WHITE;
		
		text.setColor(textColor);
		Typeface currentTypeFace = text.getTypeface();
		// Loads the pixel fonts from the app's assets on every call.
		Typeface test_font = Typeface.createFromAsset(getResources().getAssets(), "disorient_pixels.ttf" );
		Typeface.create(currentTypeFace, Typeface.BOLD);
		text.setTypeface(test_font);
		//------------------------------------------//
		evenBody.setStrokeWidth(stepSize*2); 
		evenBody.setColor(Color.YELLOW);
		evenBodytemp.setStrokeWidth(evenBody.getStrokeWidth() ); 
		evenBodytemp.setColor(Color.YELLOW);
		
		// Odd segments are two-thirds as thick, giving the body its banding. For example, stepSize
		// 10 gives 20 and 13 pixels.
		oddBody.setStrokeWidth((int) (evenBody.getStrokeWidth()*0.66)); 
		oddBody.setColor(Color.GREEN);
		oddBodytemp.setStrokeWidth(oddBody.getStrokeWidth() ); 
		oddBodytemp.setColor(Color.GREEN);
		
		// The head segment uses the even segments' width.
		snPaint.setStrokeWidth(evenBody.getStrokeWidth()); 
		snPaint.setTextSize(50/adaptiveSize+MainMenu.sizeAdjustment);
		snPaint.setAlpha(150);
		snPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		snPaint.setColor(Color.RED);
		
		
		eysPaint.setStrokeWidth(4/adaptiveSize + MainMenu.sizeAdjustment); 
		boPaint.setColor(randomColor());
		boPaint.setTextSize(50/adaptiveSize+MainMenu.sizeAdjustment);
		
		boPaint.setFakeBoldText(true);
		// Border thickness is 3*stepSize/adaptiveSize, drawn as a stroke around the surface.
		borderPaint.setStrokeWidth(stepSize*3/adaptiveSize);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.argb(100, 255, 255, 255));
		//----------------------------------------//
		grid.setColor(Color.BLACK);
		//----------------------------------------//
		scPaint.setTextSize(50/adaptiveSize+MainMenu.sizeAdjustment);
		scPaint.setFakeBoldText(true);
		scPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		//----------------------------------------//
		touchPaint.setColor(Color.argb(100, 0, 0, 0));
		//--------------------------------------------//
		Typeface updateTypeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/pix.ttf" );
		update.setTypeface(updateTypeface);
		update.setTextSize(200/adaptiveSize+MainMenu.sizeAdjustment);
		
		outerCirclePaint.setStyle(Paint.Style.STROKE);
		outerCirclePaint.setColor(Color.rgb(0, 0, 0));
		outerCirclePaint.setStrokeWidth(10);

		 // Dashes 50 pixels long with 80-pixel gaps, for the shrinking ring.
		 dashPath = new DashPathEffect(new float[]{50,80}, 0);
		outerCirclePaint.setPathEffect(dashPath);
		
		levelPaint.setStyle(Paint.Style.STROKE);
		levelPaint.setStrokeWidth(10/adaptiveSize);
		
		levelprogressPaint.setColor(Color.argb(200, 0, 255, 0));
		
		
		testPaint.setStrokeWidth((30/adaptiveSize+MainMenu.sizeAdjustment));
		testPaint.setStyle(Paint.Style.STROKE);
		
		doubletapPaint.setStyle(Paint.Style.STROKE);
		doubletapPaint.setColor(Color.WHITE);
		doubletapPaint.setStrokeWidth(10/adaptiveSize);
		
		stagetextPaint.setTextSize(35/adaptiveSize);
		stagetextPaint.setColor(Color.WHITE);
		stagetextPaint.setTypeface(test_font);
		
		
		
	 }
	 int progress;
	 /**
	  * Centres the string horizontally at centerX, with its baseline on centerY, using the large
	  * text paint.
	  */
	 public void drawUpdate(String string, Canvas canvas){
		 canvas.drawText(string,centerX-(text.measureText(string))/2,centerY,text);
		 
	 }
	 
	 //------------------Heart Texture-------------------//
	 public void updateHearts(int x){
		 // Only lives 0 to 3 have a bitmap; any other value keeps the current heart. The sound
		 // follows the sign of x, and 0 is silent.
		 life += x;
		 
		 switch(life){
		 case 0:
			 heart=hearts_0;
			 break;
		 case 1:
			 heart=hearts_2;
			 break;
		 case 2:
			 heart=hearts_4;
			 break;
		 case 3:
			 heart=hearts_full;
			 break;		
		 }
		 
		 if(x>0)hearplus.start();else if(x<0)hearmin.start();
	 }
	//------------------checkBetweenPt-----------------//
	  public boolean checkBetween(Pt current, Pt first, Pt second)
		{

			  // The cross product is zero when the three points lie on one line, even outside the
			  // segment. For example, current (4,4), first (0,0) and second (2,2) give 4*2 - 4*2 =
			  // 0, so the result is true.
			  int cross = (current.dx - first.dx) * (second.dy - first.dy) - (current.dy - first.dy) * (second.dx - first.dx);
			  
			  return cross == 0;
		}
	 
	 
	 //----------------------shake------------------------------//
	 public void shake(Canvas canvas, int centerx, int centery){ 
		 // Each call tilts the canvas 0.7 degrees the other way from the last call.
		 if(shakeboolean){canvas.rotate(0.7f,centerx,centery);shakeboolean =false;}
		 else {canvas.rotate(-0.7f,centerx,centery);shakeboolean =true;}
	 }
	 public void stopShake(Canvas canvas){ 
		 // A rotation of 0 degrees leaves the canvas matrix as it is.
		 canvas.rotate(0f,x,y);
	 }
	 
	 //-----------------------------LEVELING UP-------------------------------------------// 
	 

	 
		 public void updateStage(){
			 // Stage is the first index whose threshold is not below totalScore, plus one. For
			 // example, totalScore 500 is stage 1 and 501 is stage 2. Above 10000 no index matches,
			 // and stage and progress stay as they were.
			 for(int i=0; i<stages.length;i++){
				 if(totalScore> stages[i])continue;
				 // The effects below run only when the stage changes, not on every score update.
				 if(i+1!=stage){
					
					 stage = i+1; 
					 // Instructions open only for a stage higher than the last one recorded by
					 // showscore.
					 if(stage>MainMenu.laststage)showInst();
					 progress = 0;
					 newlevel.start();
					 levelprogressPaint.setColor(randomColor());
					 // Each stage from 1 to 4 sets its own background and a lower speed. Stage 5
					 // changes only the background, and higher stages keep both unchanged.
					 switch(stage){
					 case 1:
						 resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.backstage1),width ,height, false);
						 speed = 4;
						 speedUpdate = true;
						 break;
					 case 2:
						 resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.backstage2),width ,height, false);
						 speed = 3;
						 speedUpdate = true;
						 break;
					 case 3:
						 resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.backstage3),width ,height, false);
						 speed = 2;
						 speedUpdate = true;
						 break;
					 case 4:
						 resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.backstage4),width ,height, false);
						 speed = 1;
						 speedUpdate = true;
						 break;
					 case 5:
						 resizedbackground = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.backstage5),width ,height, false);
						 speedUpdate = true;
						 break;
					 }
					 
					 // The Runnable shows a loaded interstitial on every stage change in endless
					 // mode, except a change to stage 1.
					 zzir.runOnUiThread(new Runnable() {
						    @Override
						    public void run() {
						    	if(MainMenu.endless.isChecked()){
								       if(MainMenu.mInterstitialAd.isLoaded()){
						        			 if(stage!=1)MainMenu.mInterstitialAd.show();
						        		 }
								}
						    }
					 });
				 }
				 
				  // Scales tranScore's position within the stage band to the bar width. For
				  // example, i = 1 (band 500 to 1500), tranScore 1000 and maxBar 424 give
				  // (500*424)/1000 = 212 pixels.
				  progress = ((tranScore-(i<1?0:stages[i-1]))*maxBar) / (stages[i]-(i<1?0:stages[i-1])) ;
				  // tranScore trails totalScore, so just after a stage change it can still be under
				  // the band's lower bound. The negative result is then flipped to positive.
				  if (progress<0)progress = -progress;
				 break;
			 }
		 }
	 
	/**
	 * Draws one frame and advances the game one tick. It moves the snake, handles the tap target,
	 * draws the HUD, snake and items, checks pickups, walls and self-collision, then handles
	 * hearts, game over and the displayed score. drawCounter is incremented only at the very end,
	 * so every modulo test in a frame sees the same value.
	 */
	protected void play(Canvas canvas) {
		
		if(player2)canvas.rotate(180f,centerX,centerY);
		// Draws the background centred with the text paint, which only matters for filtering; it
		// is skipped until surfaceChanged has scaled it.
		if (resizedbackground!=null)canvas.drawBitmap(resizedbackground,centerX-resizedbackground.getWidth()/2, centerY-resizedbackground.getHeight()/2, text);
		
//------------------------------------Snake Auto Movement------------------------------------------------------//
		if(doubletap){
			// Double-tap adds one step every frame plus a second on speed frames. With speed 4,
			// that is 5 steps per 4 frames instead of 1.
			AddPoints();
			if(drawCounter%speed==0){
				AddPoints();
			}
			// The ring's radius grows 100 pixels and its alpha drops 20 per frame; the colour set
			// here takes effect on the next frame.
			doubletapcounter+=10;
			v.vibrate(2);
			// Drawing stops once the counter reaches 130, since 2*130 is over 255. The ring shows
			// for 12 frames.
			if(doubletapcounter*2 < 255 ){
			canvas.drawCircle(touchX,touchY,doubletapcounter*10, doubletapPaint);
			doubletapPaint.setColor(Color.argb(255-doubletapcounter*2, 255, 255, 255));
			}
			
		}else{
			// isTouchcounter resets only in restart.
			if(isTouch)isTouchcounter++;
			// while held longer than 10 frames, only take every other step
			int clickControl = isTouchcounter>10?(int)(drawCounter/speed%2):0;
			// For example, with speed 4 and a long touch, frame 8 gives 8/4 = 2, which is even, so
			// the snake steps; frame 12 gives 3, which is odd, so it skips. The snake then steps
			// every 8 frames.
			if(drawCounter%speed==0 && clickControl==0){
				AddPoints();
			}
		}
		
	
    	 
		 
	 	snakeSize = Snake.size();
	    //--------------------------------------------------------------------------------------------//
	    	
	 	if(snakeSize>0){
	 		// The head is the last list element.
	 		headX = Snake.get(Snake.size()-1).dx;
	    	headY = Snake.get(Snake.size()-1).dy;
	    	// A zero-size rect at the head point. Rect.contains with it is true when the point
	    	// lies inside the other rect, edges included.
	    	headRect = new Rect(headX,headY,headX,headY);
	 	}
	    	
	    
	    //-------------------------Head Rectangle------------------------------------------------------//
		headObject = Snake.get(Snake.size()-1);
   	 
   	 //-----------------------------Score Board-----------------------------------//
   	 formatedScore = formatter.format(tranScore);
   	 
	// Formats the clock as MM:SS with zero padding. For example, 125 seconds gives "02:05".
	secondsFormated = (seconds/60>9?""+seconds/60:"0"+seconds/60)+":"+(seconds%60>9?""+seconds%60:"0"+seconds%60);
		
//-----------------------------Circle Object-----------------------------------//
	if(drawCounter%700==0 && stage>=3)
	{
			// Every 700 frames from stage 3 on, the tap target respawns at a random spot, pushed
			// in by innerCircle from any edge closer than that, so the whole circle stays on
			// screen.
			showCircle=true;
			innerCirclePaint.setColor(Color.argb(150, 255, 0, 0));
			circle.randomMove();
			
			if((circle.spX -innerCircle)<=0) circle.spX += innerCircle;
			if((circle.spX +innerCircle)>=width) circle.spX -= innerCircle;
			if((circle.spY -innerCircle)<=0) circle.spY += innerCircle;
			if((circle.spY +innerCircle)>=height) circle.spY -= innerCircle;
			
			// The hit box is a 200-pixel square around the target when innerCircle is 100.
			rect = new Rect(circle.spX-innerCircle, circle.spY-innerCircle, circle.spX+innerCircle, circle.spY+innerCircle);
	}
	
	if(showCircle){
		// The ring shrinks from centerX to 0. At 4 per frame and centerX 540, that takes 135
		// frames.
		outerCircle = centerX - circleCounter;
		// Once the ring reaches the filled circle, the fill shrinks with it.
		if(outerCircle<=innerCircle){innerCircle=outerCircle;}
		
		// The ring fades in as the counter rises, with alpha capped at 255.
		outerCirclePaint.setColor(Color.argb(circleCounter<255?circleCounter:255, 255, 255, 255));
		canvas.drawCircle(circle.spX, circle.spY, outerCircle, outerCirclePaint);
		canvas.drawCircle(circle.spX, circle.spY, circleCounter<(innerCircle)?circleCounter:innerCircle, innerCirclePaint);
		
		// Tapping speeds the ring's shrink from 4 to 50 per frame.
		if(!vanish)circleCounter+=4;else circleCounter+=50;
		
		// When the ring reaches 0, the target ends. Only an untapped target costs a heart and sets
		// the death cause.
		if(outerCircle<=0){
			showCircle=false;
			circleCounter=0;
			if(!vanish){
				vanishsfx.start();
				updateHearts(-1); 
				if(life<=0)cause="Didn't Tap Target";
			}
				vanish=false;
		}
		
		innerCircle = 100;
		// The touch point is read from fields set elsewhere; a tap inside the box turns the fill
		// green and marks it tapped.
		if(rect.contains((int) touchX, (int) touchY)){
			innerCirclePaint.setColor(Color.argb(150, 0, 255, 0));
			ting.start();
			// Moves the stored touch off-screen so one tap counts only once.
			touchX=-100f;touchY=-100f;
			vanish=true;
		}
		
	}					
	
	
	
//------------------------------------------------------------------//
	
		//----------formated score just on screen--------------//
		canvas.drawText(""+formatedScore, centerX-(text.measureText(""+formatedScore))/2, height*0.25f, text);
		//-----------level progress bar--------------//
		canvas.drawRect(centerX-halfhearWidth,centerY - height/10 - halfheartHeight , centerX-halfhearWidth+progress,centerY - height/10 - halfheartHeight -heart.getHeight(), levelprogressPaint);
		// The outline spans the full maxBar width, and the green fill drawn just above grows with
		// progress inside it.
		canvas.drawRect(centerX-halfhearWidth,centerY - height/10 - halfheartHeight , centerX+halfhearWidth,centerY - height/10 - halfheartHeight -heart.getHeight(), levelPaint);
		
		// Shows the stage number in normal mode and "INFINITY" in endless mode.
		if(!MainMenu.endless.isChecked()){
			 canvas.drawText("LEVEL "+ stage, centerX-(stagetextPaint.measureText("LEVEL "+ stage))/2, centerY - height/11 - heart.getHeight(), stagetextPaint);
		}else{
			canvas.drawText("INFINITY", centerX-(stagetextPaint.measureText("INFINITY"))/2, centerY - height/11 - heart.getHeight(), stagetextPaint);
		}
		
		// Hearts are hidden in endless mode.
		if(!MainMenu.endless.isChecked())canvas.drawBitmap(heart, centerX-heart.getWidth()/2, centerY+height/10-halfheartHeight, transBitmap);
		
		
//-----------formated timer just on screen--------------//
		canvas.drawText(""+secondsFormated, centerX-(text.measureText(""+secondsFormated))/2, height*0.75f, text);
		
		
//-----------updateSpeed-------------//
		if(speedUpdate){
			// Shows the speed as a multiplier. For example, speed 3 shows "x2".
			if(stage>1)drawUpdate("x"+(5-speed),canvas);
			updateCounter++;
			// The banner lasts 400 frames, counted by updateCounter.
			if(updateCounter%400==0){speedUpdate = false;updateCounter=0;}
		}
	
//-----------delay seconds-------------//
		if(drawCounter%65==0) seconds++;
			
	//------------------------------------------------------------------//
		
		for (int i=1;i<snakeSize;i++){
	    	
			
				// Each segment joins two neighbouring points. Segments ending at an even index use
				// the thick even paint, and the rest use the thin odd paint.
				if(i % 2 ==0 && snakeLength>1){canvas.drawLine(Snake.get(i-1).dx, Snake.get(i-1).dy, Snake.get(i).dx, Snake.get(i).dy, evenBody);}
				else{canvas.drawLine(Snake.get(i-1).dx, Snake.get(i-1).dy, Snake.get(i).dx, Snake.get(i).dy, oddBody);}
				
			}
			// With more than 3 points, the segment into the head is drawn again with snPaint.
			if(snakeSize>3)canvas.drawLine(Snake.get(snakeSize-2).dx, Snake.get(snakeSize-2).dy, Snake.get(snakeSize-1).dx, Snake.get(snakeSize-1).dy, snPaint);
			//---head---//
			
			switch(status){
			 
			// Each heading offsets the glasses so they sit on the head point, using stepSize and
			// the rotated sprite's size.
			case 1:
				canvas.drawBitmap(resizedshadesRotated, headX-resizedshadesRotated.getWidth()/2 , headY, snPaint);
				break;
			case 2:
				canvas.drawBitmap(resizedshadesRotated, headX-stepSize ,	headY-resizedshadesRotated.getHeight()/2 , snPaint);
				break;
					
			case 3:
				canvas.drawBitmap(resizedshadesRotated, headX-resizedshadesRotated.getWidth()/2 , headY-stepSize, snPaint);
				break;
			case 4:
				canvas.drawBitmap(resizedshadesRotated, headX,	headY-resizedshadesRotated.getHeight()/2 , snPaint);
				break;
			default:break;
			 } 
			
			// Every 450 frames, slot one toggles. An empty slot spawns at a random grid spot; a
			// showing one disappears uneaten. The item kind is rerolled in both cases.
			if((drawCounter%450==0)){
				if(!AddItem){
					AddItem=true;
					bonusCounter=0;
					showScore=false;
					// For example, with stepSize 10, RandX falls in [20, width-1], and snapping to
					// multiples of 20 keeps it on the snake's grid. The fallback bound of 100
					// applies when the width is too small.
					RandX = (stepSize*2)+new Random().nextInt((width-stepSize*2)<1?100 : (width-stepSize*2));
					RandY = (stepSize*2)+new Random().nextInt((height-stepSize*2)<1?100 : (height-stepSize*2));
					itemX = RandX-RandX%(stepSize*2);
					itemY = RandY-RandY%(stepSize*2);
					
					rectItem = new Rect(itemX-iconwidth,itemY-iconwidth,itemX+iconwidth,itemY+iconwidth);
				}
				else if (AddItem){AddItem=false;}
				randItem = new Random().nextInt(8);
			}
			if(AddItem){
		 		// Drawing also rewrites eatenItem on every frame, so the eat check below uses the
		 		// kind drawn on the frame the head arrives.
		 		switch (randItem){
				case 0:	
					boPaint.setColor(randomColor());
					canvas.drawCircle(itemX, itemY, stepSize*2, boPaint);
					boPaint.setColor(randomColor());
					canvas.drawCircle(itemX, itemY, stepSize, boPaint);
					eatenItem = "color";
				break;
				case 1:
					boPaint.setColor(randomColor());
					canvas.drawBitmap(resizedskull, (itemX-iconwidth), (itemY-iconwidth), boPaint);
			 		eatenItem = "skull";
				break;
				case 2:
				canvas.drawBitmap(resizedapple, (itemX-iconwidth), (itemY-iconwidth), boPaint);
				eatenItem = "apple";
				 break;
				case 3:
					canvas.drawBitmap(resizedgoodmashrom, (itemX-iconwidth), (itemY-iconwidth), boPaint);
					eatenItem = "goodmashrom";
					 break;
				case 4:
					canvas.drawBitmap(resizedbadmashrom, (itemX-iconwidth), (itemY-iconwidth), boPaint);
					eatenItem = "badmashrom";
					 break;
				case 5:
					canvas.drawBitmap(resizedrandom, (itemX-iconwidth), (itemY-iconwidth), boPaint);
					// The dice draws a new random name from itemslist every frame, so its effect
					// is whichever name was drawn on the frame it is eaten.
					eatenItem = itemslist.get(new Random().nextInt(itemslist.size()));
					 break;
				case 6:
					canvas.drawBitmap(resizedneoncat, (itemX-iconwidth), (itemY-iconwidth), boPaint);
					eatenItem = "neoncat";
					 break;
				case 7:
					canvas.drawBitmap(resizedup1, (itemX-iconwidth), (itemY-iconwidth), boPaint);
					eatenItem = "1UP";
					 break;
			 	}
		 		
			}
			// Because drawCounter starts at 0, the first frame spawns an item and creates rectItem
			// before this check runs.
			if(rectItem.contains(headRect) && AddItem){
				showScore  = true;
				// Each kind sets the points to add and a length change. Some also recolour the
				// body or change hearts.
				switch(eatenItem){
				case "apple":
				scoremode = 10;
				changeLength(3);
				break;	
				case "color":
				oddBody.setColor(randomColor());
				evenBody.setColor(randomColor());
				scoremode=5;
				changeLength(1);
				break;
				case "skull":
				cause= "Ate Skull";
				scoremode=0;
				// A skull empties all hearts at once; updateHearts(0) only updates the bitmap to
				// the empty bar.
				life = 0;
				updateHearts(0);
				break;
				case "goodmashrom":
				changeLength(5);
				scoremode=15;
				break;
				case "badmashrom":
				// Shrinks the body by up to 5 points, which also starts the blink and skips the
				// self-collision check.
				changeLength(-5);
				scoremode=-15;
				break;
				case "neoncat":
				changeLength(3);
				scoremode=10;
				oddBody.setColor(Color.argb(255, 104, 66, 255));
				evenBody.setColor(Color.argb(255, 33, 219, 0));
				break;
				case "1UP":
				changeLength(2);
				scoremode=10;
					if(life<3)updateHearts(1);
				break;
				}
				// A pickup buzzes for 200 ms, plays one of the five eat sounds at random and adds
				// the points, then updates the stage.
				v.vibrate(200);
				myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
				totalScore+=scoremode;
				updateStage();
				AddItem = false;
			}
			// The points float up one pixel per frame at the item's spot and clear after 150
			// frames.
			if(showScore && !AddItem){
				scPaint.setColor(randomColor());
				bonusCounter++;			
				canvas.drawText(""+scoremode, itemX, itemY-bonusCounter, scPaint);
				if(bonusCounter%150==0){showScore =false;bonusCounter=0;}
		   }
			
			
		
			///--------------------------------item2-----------------------//
			if((drawCounter%350==0)){
				// Works like slot one on a 350-frame cycle. Here nextInt has no fallback, so it
				// relies on width and height exceeding 2*stepSize.
				if(!AddItem2){
					AddItem2=true;
					bonusCounter2=0;
					showScore2=false;
					// Same grid snapping as slot one.
					RandX2 = (stepSize*2)+new Random().nextInt((width-stepSize*2));
					RandY2= (stepSize*2)+new Random().nextInt((height-stepSize*2));
					itemX2 = RandX2-RandX2%(stepSize*2); 
					itemY2 = RandY2-RandY2%(stepSize*2);
					rectItem2 = new Rect(itemX2-iconwidth,itemY2-iconwidth,itemX2+iconwidth,itemY2+iconwidth);
				}
				else if (AddItem2){AddItem2 =false;}
				randItem2 = new Random().nextInt(8);
			}
			if(AddItem2){
		 		switch (randItem2){
				case 0:	
					boPaint.setColor(randomColor());
					canvas.drawCircle(itemX2, itemY2, stepSize*2, boPaint);
					boPaint.setColor(randomColor());
					canvas.drawCircle(itemX2, itemY2, stepSize, boPaint);
					eatenItem2 = "color";
				break;
				case 1:
					boPaint.setColor(randomColor());
					canvas.drawBitmap(resizedskull, (itemX2-iconwidth), (itemY2-iconwidth), boPaint);
			 		eatenItem2 = "skull";
				break;
				case 2:
				canvas.drawBitmap(resizedapple, (itemX2-iconwidth), (itemY2-iconwidth), boPaint);
				eatenItem2 = "apple";
				 break;
				case 3:
					canvas.drawBitmap(resizedgoodmashrom, (itemX2-iconwidth), (itemY2-iconwidth), boPaint);
					eatenItem2 = "goodmashrom";
					 break;
				case 4:
					canvas.drawBitmap(resizedbadmashrom, (itemX2-iconwidth), (itemY2-iconwidth), boPaint);
					eatenItem2 = "badmashrom";
					 break;
				case 5:
					canvas.drawBitmap(resizedrandom, (itemX2-iconwidth), (itemY2-iconwidth), boPaint);
					eatenItem2 = itemslist.get(new Random().nextInt(itemslist.size()));
					 break;
				case 6:
					canvas.drawBitmap(resizedneoncat, (itemX2-iconwidth), (itemY2-iconwidth), boPaint);
					eatenItem2 = "neoncat";
					 break;
				case 7:
					canvas.drawBitmap(resizedup1, (itemX2-iconwidth), (itemY2-iconwidth), boPaint);
					eatenItem2 = "1UP";
					 break;
			 	}
		 		
			}
			// Same eat effects as slot one, scored into scoremode2 for slot two's floating text.
			if(rectItem2.contains(headRect) && AddItem2){
				showScore2  = true;
				switch(eatenItem2){
				case "apple":
				scoremode2 = 10;
				changeLength(3);
				break;	
				case "color":
				oddBody.setColor(randomColor());
				evenBody.setColor(randomColor());
				scoremode2=5;
				changeLength(1);
				break;
				case "skull":
				cause= "Ate Skull";
				scoremode2=0;
				life = 0;
				updateHearts(0);
				break;
				case "goodmashrom":
				changeLength(5);
				scoremode2=15;
				break;
				case "badmashrom":
				changeLength(-5);
				scoremode2=-15;
				break;
				case "neoncat":
				changeLength(3);
				scoremode2=10;
				oddBody.setColor(Color.argb(255, 104, 66, 255));
				evenBody.setColor(Color.argb(255, 33, 219, 0));
				break;
				case "1UP":
				changeLength(2);
				scoremode2=10;
					if(life<3)updateHearts(1);
				break;
				}
				v.vibrate(200);
				myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
				totalScore+=scoremode2;
				updateStage();
				AddItem2 = false;
			}
			if(showScore2 && !AddItem2){
				scPaint.setColor(randomColor());
				bonusCounter2++;			
				canvas.drawText(""+scoremode2, itemX2, itemY2-bonusCounter2, scPaint);
				if(bonusCounter2%150==0){showScore2 =false;bonusCounter2=0;}
		   }
			
			
			
			//------------------------moving eggs------------------------//
			if(showItem){
				// The plain egg bounces across the screen by one stepSize per frame.
				movingEgg.move(1);
			canvas.drawBitmap(movingEgg.pic, movingEgg.spX, movingEgg.spY, text);
				 // Eating it gives 50 points, grows the body by 7 and recolours it at random.
				 if(movingEgg.rectArea.contains(headRect)){
					eggscore =50;
					changeLength(7);
					oddBody.setColor(randomColor());
					evenBody.setColor(randomColor());
					myEatingsfx.get(new Random().nextInt(myEatingsfx.size())).start();
					totalScore+=eggscore;
					updateStage();
					showItem = false;
					
				 }
			}
			// While hidden, the egg shows "50+" rising one pixel per frame and comes back after
			// 150 frames.
			if(!(showItem)){
				
				scPaint.setColor(randomColor());
				canvas.drawText(eggscore+"+", movingEgg.spX, movingEgg.spY-movingEgg.counter, scPaint);
				movingEgg.counter++;	
				if(movingEgg.counter %150 ==0){showItem = true;movingEgg.counter=0;}
		   }else{showItem = true;}
			
			
			// From stage 2, the golden egg moves three steps per frame and is worth 100 points and
			// 10 points of length.
			if(showItem2 && stage>=2){
				movingGegg.move(3);
			canvas.drawBitmap(movingGegg.pic, movingGegg.spX, movingGegg.spY, text);
				 if(movingGegg.rectArea.contains(headRect)){
					geggscore =100;
					changeLength(10);
					oddBody.setColor(Color.BLACK);
					evenBody.setColor(Color.YELLOW);
					ping.start();
					totalScore+=geggscore;
					updateStage();
					showItem2 = false;
				 }
			}
			if(!(showItem2)){
				scPaint.setColor(randomColor());
				canvas.drawText(geggscore+"+", movingGegg.spX, movingGegg.spY-movingGegg.counter, scPaint);
				movingGegg.counter++;	
				if(movingGegg.counter %150 ==0){showItem2 = true;movingGegg.counter=0;}
		   }else{showItem2 = true;}
			
			
			// Once eaten, the ghost shows "BoOoOo" for 150 frames and returns after 2000 frames,
			// at the spot where it was eaten.
			if(!(ghost.show)){
				scPaint.setColor(randomColor());
				if(ghost.counter<150)canvas.drawText("BoOoOo", ghost.spX, ghost.spY-specialCounter, scPaint);
				ghost.counter++;	
				// The respawn happens on frame 2000 of ghost.counter, after which the counter
				// starts again.
				if(ghost.counter ==2000){ghost.show = true;ghost.counter=0;}
		   }
			
			//-------------------ghost------------------//
			
			if(ghost.show && stage>=4){
				// From stage 4, the ghost zigzags one step per frame. Eating it gives 30 points
				// and starts ghostmood.
				ghost.wiggleMove(1);
				canvas.drawBitmap(ghost.pic, (ghost.spX), (ghost.spY), text);
			 if(ghost.rectArea.contains(headRect)){
				 totalScore+=30;
				 updateStage();
				 snPaint.setColor(Color.WHITE);
				 // Saves the body colours before the ghost blink so they can be restored when it
				 // ends.
				 evenBodytemp.setColor(evenBody.getColor());
				 oddBodytemp.setColor(oddBody.getColor());
				 ghostmoodcounter = 0;
				 ghostmood = true;
				 ghost.show = false;
				 
			 }
		   }

		//------------------------draw Border------------------------// 
			
		canvas.drawRect(0, 0,width, height, borderPaint);
		
		//------------------------check Wall-----------------------//
			if((status==1 && headY<=0+stepSize*2) || (status==3 && headY>=height-stepSize*2)){
				// Within 2*stepSize of the wall it is heading into, the head turns toward the far
				// half: north or south turns west on the right half and east on the left. A heart
				// is lost unless justhit and ghostmood are both set, and the first hit starts the
				// blink.
				if(headX>=centerX){updateStatus(4);if(!justhit|| !ghostmood){hit.start();updateHearts(-1);cause= "Hit Wall"; if(!(justhit)){justhit=true;evenBodytemp.setColor(evenBody.getColor()) ;oddBodytemp.setColor(oddBody.getColor());}}}
				else{updateStatus(2);if(!justhit || !ghostmood){hit.start();updateHearts(-1);cause= "Hit Wall";if(!(justhit)){justhit=true;evenBodytemp.setColor(evenBody.getColor());oddBodytemp.setColor(oddBody.getColor());}}}
			}else if((status==2 && headX>=width-stepSize*2) || (status==4 && headX<=0+stepSize*2)){
				// East or west moves turn north on the lower half and south on the upper half,
				// with the same heart rule.
				if(headY>=centerY){updateStatus(1);if(!justhit || !ghostmood){hit.start();updateHearts(-1);cause= "Hit Wall";if(!(justhit)){justhit=true;evenBodytemp.setColor(evenBody.getColor());oddBodytemp.setColor(oddBody.getColor());}}}
				else{updateStatus(3);if(!justhit || !ghostmood){hit.start();updateHearts(-1);cause= "Hit Wall";if(!(justhit)){justhit=true;evenBodytemp.setColor(evenBody.getColor());oddBodytemp.setColor(oddBody.getColor());}}}
			}
			
			// Scans every point except the head for a match with the head's position. The scan is
			// skipped during ghostmood or the post-hit blink.
			if(!ghostmood && !justhit){
				for (int i=1;i<snakeSize;i++){
					// Collision sets justhit and saves the body colours, costs a heart and records
					// the cause.
					if(Snake.get(i-1).equals(headObject)){
						justhit=true;
						evenBodytemp.setColor(evenBody.getColor()) ;
						oddBodytemp.setColor(oddBody.getColor());
						updateHearts(-1);
						cause= "Hit Itself";
								// The heading comes from the tail's first segment, so the snake
								// carries on away from its old tail. For example, points (100,200)
								// and (120,200) give Xdiff -20, so it heads west.
								Xdiff = Snake.get(0).dx- Snake.get(1).dx;
								Ydiff = Snake.get(0).dy- Snake.get(1).dy;
								if(Xdiff<0){//right to left
									updateStatus(4);
								}else if (Xdiff>0)//left to right
								{
									updateStatus(2);
								
								}else if(Ydiff>0)//top to bottom
								{
									updateStatus(3);	
								
								}else if(Ydiff<0)//bottom to top
								{
									updateStatus(1);
									
								}
								// Moves the head position to the old tail and reverses the list,
								// so the tail becomes the head and the snake crawls back the other
								// way.
								x=Snake.get(0).dx;
								y=Snake.get(0).dy;
								//****************************//
								//crawl backwards
								Collections.reverse(Snake);
								 break;
								
						}
				}
			}else if(ghostmood){
				// During ghostmood, the body swaps between two translucent whites every 20 frames,
				// told apart by comparing the odd paint's colour.
				if(ghostmoodcounter%20==0){if(oddBody.getColor()==Color.argb(200, 255, 255, 255)){oddBody.setColor(Color.argb(80, 255, 255, 255)); evenBody.setColor(Color.argb(80, 200, 200, 200));}else{oddBody.setColor(Color.argb(200, 255, 255, 255));evenBody.setColor(Color.argb(200, 150, 150, 150));}}
				ghostmoodcounter++;				
				// After 1000 frames, the head turns red again, the saved body colours come back
				// and ghostmood ends.
				if(ghostmoodcounter==1000){snPaint.setColor(Color.RED);evenBody.setColor(evenBodytemp.getColor());oddBody.setColor(oddBodytemp.getColor());ghostmoodcounter=0;ghostmood = false;}
				
			}else if(justhit){
				// During the post-hit blink, the body swaps between translucent white and its
				// saved colours every 5 frames. It ends after 100 frames with the saved colours.
				if(justhitcounter%5==0){if(oddBody.getColor()==Color.argb(70, 255, 255, 255)){oddBody.setColor(oddBodytemp.getColor());evenBody.setColor(evenBodytemp.getColor());}else{oddBody.setColor(Color.argb(70, 255, 255, 255));evenBody.setColor(Color.argb(70, 200, 200, 200));}}
				justhitcounter++;				
				if(justhitcounter==100){evenBody.setColor(evenBodytemp.getColor());oddBody.setColor(oddBodytemp.getColor());justhitcounter=0;justhit = false;}				
			}
			
			// Running out of hearts ends the game only outside endless mode. The first time, it
			// stops the loop and opens the second-chance screen; any later time, it sets gameOver.
			if(life<=0 && !gameOver && !MainMenu.endless.isChecked()){
				if(!secondChanceBoo){
					gameOver = true;
				}
				else if(secondChanceBoo ){
					// Stopping first means no more frames are drawn while the second-chance
					// activity is open.
					stopAnimation();
					showsecondChance(); 
					
					secondChanceBoo = false;
				}
			 }
			
			// A length target of 2 or less ends the game even in endless mode.
			if(snakeLength<=2){cause = "Too Short";gameOver = true;}
			
			// The game-over sound plays on the first game-over frame, and the score screen opens
			// after 20 more frames.
			if(gameOver){
				if(deathCounter==0)wastedsfx.start();
				if(deathCounter>=20){
					stopAnimation();
					showscore();
				}deathCounter++;
			}
			// Incremented last, so every periodic test in this frame saw the same value.
			drawCounter++;
			// The shown score climbs 2 per frame toward totalScore and is clamped to it. It only
			// counts up, so after a score drop the shown value holds until totalScore passes it
			// again.
			if(tranScore<totalScore){
				tranScore=tranScore+2;
				// The stage is checked again on each tick of the displayed score so the progress
				// bar follows tranScore.
				updateStage();
				if(tranScore>totalScore){tranScore=totalScore;}
			}
		 	
	}
	/**
	 * Clock text built each frame in play; showscore passes it to the score screen.
	 */
	String secondsFormated ;
   
   

}

package com.solririx.archery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.Random;

public class Play{

	/**
	 * These are static, so a second Play overwrites the size that every instance uses.
	 */
	static int Width, Height;
	
	int hitScore=0;
	int widthText;
	
	//cloud
	int posXCloud, posYCloud;
	//pointer points
	static int xDown, yDown;
	
	Bitmap Cloud, bowStand;
	Resources resource;
	Bow bow;
	Arrow arrow;
	Target target;
	MediaPlayer mpShoot, mpHit;
	
	
	//constructor
	Play(int w, int h){
		Width=w;
		Height=h;
	}
	
	
	//load data
	void load(Resources res, Context context){
		

		bow = new Bow(Width, Height);
		bow.load(res);
		
		arrow=new Arrow(Width, Height);
		arrow.load(res, context);
		
		target=new Target(Width, Height);
		target.load(res);

		Cloud=BitmapFactory.decodeResource(res, R.drawable.cloud);
		Cloud=Bitmap.createScaledBitmap(Cloud, Height/3, Height/6, false);

		bowStand=BitmapFactory.decodeResource(res, R.drawable.bowstand);
		bowStand=Bitmap.createScaledBitmap(bowStand, (int) (Width/5.6), (int) (Height/3.6), true);
		
		mpShoot = MediaPlayer.create(context, R.raw.arrow_shoot);
		mpHit = MediaPlayer.create(context, R.raw.target_hit);
	}
	
	
	//start a new game
	void startGame(){
		arrow.newGame();
		Target.create();
	}
	
	
	//draw contents
	void draw(Canvas c){
		c.drawBitmap(Cloud, posXCloud, posYCloud, null);
		c.drawBitmap(bowStand, Width/9-(12*Height/100), 9*Height/16+(2*Height/20) , null);
		
		bow.draw(c);
		target.draw(c);
		arrow.draw(c);
	}
	
	
	//detect touch event
	int touch(MotionEvent event) {

		int i = 0;
		
		// Touches are ignored while the arrow flies. After a finished shot, the next event of any
		// kind resets the arrow and places a new target before it is handled.
		if(arrow.arrowStatus!= Arrow.ArrowStatus.SHOOTING){
			//if arrow is shooting, we don't allow other events return 0
			if(arrow.arrowStatus==Arrow.ArrowStatus.END){
				//if the shot has ended, reset the arrow and place a new target
				arrow.reset();
				Target.create();
			}
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// start drawing the bow
				xDown = (int) event.getX();
				yDown = (int) event.getY();
				bow.updateAngle(xDown, yDown, xDown);
				arrow.updateForce(xDown, yDown);
				i = 1;
				break;
			case MotionEvent.ACTION_MOVE:
				// adjust the string
				int xMove = (int) event.getX();
				int yMove = (int) event.getY();
	
				// Only pulls to the left of the press point draw the bow; moving right changes
				// nothing.
				if (xMove < xDown) {
					bow.updateAngle(xMove, yMove, xDown);
					arrow.updateForce(xMove, yMove);
					i = 1;
				}
	
				break;
			case MotionEvent.ACTION_UP:
				// release the string and shoot an arrow
				int xUp = (int) event.getX();
				int yUp = (int) event.getY();
	
				// Releasing at or right of the press point fires nothing. Force is not updated
				// here, so the last move's force is kept.
				if (xUp < xDown) {
					bow.updateAngle(xUp, yUp, xDown);
					if (ArcheryView.isSound)
						mpShoot.start();
					i = 2;
				}
	
				break;
			}
		}
				
		return i;
	}
	
	
	//set first position of cloud for animation
	void startCloud(){
		posXCloud=Height/4;
		posYCloud=Height/10;
	}
	
	
	//update cloud position
	void updateCloud(){
		posXCloud++;
		if(posXCloud>Width){
			// The cloud is Height/3 wide, so it restarts fully off the left edge at a random
			// height in [0, Height/3).
			posXCloud=-1*Height/3;
			Random random=new Random();
			posYCloud= random.nextInt(Height/3);
		}
	}
	
	
	//update arrow destination position
	boolean updateShoot(){
		//update position of arrow
		arrow.update();
	
		//check arrow and target
		hitScore=target.check(arrow.destArrow.x, arrow.destArrow.y);
		
		// check gives 0 while the arrow is still in play without a hit. A hit score or -1 (left
		// the area) both end the flight and go to setResult.
		if(hitScore==0) return false;
		else{
			arrow.setResult(hitScore, Target.x);
			return true;
		}
	}
	
	boolean backButton(){
		return false;
	}
}

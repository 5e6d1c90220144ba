/*
 * Builds and runs the game-over screen: load scales a title bitmap and stacks four buttons in a
 * column at the right edge, draw paints them with the current score, and touch turns press, move
 * and release events into action codes. load must run before draw or touch, because both use the
 * bitmap, buttons and paint it creates. touch stores the press point in fields, so a later move or
 * release counts only if it lands on the button that was pressed first.
 */
package com.solririx.archery;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class End {
	MyButton mbExit, mbRetry, mbMenu, mbHighScore;
	Bitmap gameOver; int Width, Height;
	int xDown, yDown, widthText;
	Paint paint;
	
	End(int w, int h) { Width = w; Height = h; }
	
	void load(Resources res, Context context) { 
		// Title height in pixels, reused as the top offset of the button column; for a height of
		// 1080 this gives 166.
		int gOverH = (int)(Height / 6.49);
		gameOver = BitmapFactory.decodeResource(res, R.drawable.gameover);
		gameOver = Bitmap.createScaledBitmap(gameOver, (int)(Width / 2.39), gOverH, true);
		
		int btnHeight = (int)(Height / 6.32), btnWidth = (int)(Width / 3.38);
		// For a height of 1080, pad is 108 and btnHeight is 170, so the Retry button spans 220 to
		// 390 and each next button starts where the previous one ends.
		int pad = Height / 10;
    	
		mbRetry = new MyButton();
    	// Each button's rectangle sits pad/2 in from the right edge, with its top at gOverH +
    	// pad/2 + n * btnHeight for n from 0 to 3, so the four buttons touch with no gap.
    	mbRetry.load(res, new Rect (Width - btnWidth - pad/2, gOverH + pad / 2, Width - pad/2, gOverH + pad/2 + btnHeight),
    			new int [] {R.drawable.retry0, R.drawable.retry1});
    	
    	mbMenu = new MyButton();
    	mbMenu.load(res, new Rect (Width - btnWidth - pad/2, gOverH + pad / 2 + btnHeight, Width - pad/2, gOverH + pad/2 + 2 * btnHeight),
    			new int [] {R.drawable.home0, R.drawable.home1});

		mbHighScore = new MyButton();
		mbHighScore.load(res, new Rect (Width - btnWidth - pad/2, gOverH + pad / 2 + btnHeight * 2, Width - pad/2, gOverH + pad/2 + 3 * btnHeight),
				new int [] {R.drawable.highscore0, R.drawable.highscore1});
    	
    	mbExit = new MyButton();
    	mbExit.load(res, new Rect (Width - btnWidth - pad/2, gOverH + pad / 2 + btnHeight * 3, Width - pad/2, gOverH + pad/2 + 4 * btnHeight),
    			new int [] {R.drawable.exit0, R.drawable.exit1});    	
    	paint = new Paint();
		paint.setAntiAlias(true); paint.setColor(Color.BLUE); paint.setTextSize(60);

    	paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "myfont.otf"));
	}
	
	void draw(Canvas c) {
		c.drawBitmap(gameOver, Width / 2 - gameOver.getWidth() / 2, Height / 14, null);
		
		mbRetry.draw(c);
		mbMenu.draw(c);
		mbExit.draw(c);
		mbHighScore.draw(c);

		String scores = "Your Score: " + Arrow.score;
		int textWidth = (int)paint.measureText(scores);
		// Centres the score text in the width left of the button column, with its baseline on the
		// Exit button's top edge.
		c.drawText(scores, (Width - textWidth - mbExit.rec.width()) / 2, mbExit.rec.top, paint);
	}
	
	/**
	 * The order Retry, Menu, HighScore, Exit decides which button wins when rectangles share an
	 * edge point.
	 */
	int touch(MotionEvent event) {
		int xUp, yUp;
		switch (event.getAction()) {
			// A press on any button plays the touch sound only when sound is on, and returns 1.
			case MotionEvent.ACTION_DOWN:
				xDown = (int) event.getX();
				yDown = (int) event.getY();
				
				if (mbRetry.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound) ArcheryView.mpTouch.start();
					return 1; 
				}
				if (mbMenu.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound) ArcheryView.mpTouch.start();
					return 1;
				}
				if (mbHighScore.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound) ArcheryView.mpTouch.start();
					return 1;
				}
				if (mbExit.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound) ArcheryView.mpTouch.start();
					return 1;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int xMove = (int) event.getX();
				int yMove = (int) event.getY();
				// A move returns 1 only while both the press point and the current point are
				// inside the same button.
				if (mbRetry.checkIn(xDown, yDown)) {
					if (mbRetry.checkIn(xMove, yMove))
						return 1;
				}
				if (mbMenu.checkIn(xDown, yDown)) {
					if (mbMenu.checkIn(xMove, yMove))
						return 1;
				}
				if (mbHighScore.checkIn(xDown, yDown)) {
					if (mbHighScore.checkIn(xMove, yMove))
						return 1;
				}
				if (mbExit.checkIn(xDown, yDown)) {
					if (mbExit.checkIn(xMove, yMove))
						return 1;
				}
				break;
			case MotionEvent.ACTION_UP:
				xUp = (int) event.getX();
				yUp = (int) event.getY();
				// A release returns 2, 3, 4 or -1 for Retry, Menu, HighScore or Exit, calling
				// unTouch first; any other release returns 0.
				if (mbRetry.checkIn(xDown, yDown)) {
					if (mbRetry.checkIn(xUp, yUp)) {
						mbRetry.unTouch();	return 2;
					} 
				}
				if (mbMenu.checkIn(xDown, yDown)) {
					if (mbMenu.checkIn(xUp, yUp)) {
						mbMenu.unTouch(); return 3;
					} 
				}
				if (mbHighScore.checkIn(xDown, yDown)) {
					if (mbHighScore.checkIn(xUp, yUp)) {
						mbHighScore.unTouch(); return 4;
					}
				}
				if (mbExit.checkIn(xDown, yDown)) {
					if (mbExit.checkIn(xUp, yUp)) {
						mbExit.unTouch(); return -1;
					} 
				}
				break;
		}
		return 0;
	}
	
	/**
	 * Returns false on every call.
	 */
	boolean backButton() { return false; }
}

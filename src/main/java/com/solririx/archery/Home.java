/*
 * Draws and drives three menu screens, a main screen, a game-mode choice and a minute choice, on a
 * canvas sized by the width and height given at construction. load must run before draw or touch,
 * because it decodes and scales the bitmaps and places every MyButton rectangle as fractions of
 * that size. The homeMode field picks which screen draw paints and which buttons touch tests, and
 * touch and backButton move it between screens. touch keeps the down point in xDown and yDown, so
 * later move and up events count only when they hit the same button the press began on. It reports
 * the outcome to the caller as an integer code.
 */
package com.solririx.archery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

public class Home {
	/**
	 * Screen size in pixels; load derives every bitmap size and button rectangle from these two
	 * values.
	 */
	int Width, Height;
	/**
	 * load builds the buttons for all three screens together; homeMode decides which of them are
	 * drawn and touch-tested.
	 */
	MyButton mbPlay, mbHighscore, mbInstruction, mbMoregames, mbMoreApps, mbFB, mbShare, mbSound, mbTimeMode,
			mbNormalMode, mbTargetMovingMode, mbUnlimitedArrowMode, mbMixMode, mb1Min, mb2Min, mb3Min, mb4Min, mb5Min;
	MyButton mbRetry, mbSubmit, mbHighScore, mbExit, mbMenu;
	/**
	 * Title bitmaps for the two choice screens, and the mute cross that draw lays over mbSound.
	 */
	Bitmap logo, selectMode, selectTime,CrossX;
	/**
	 * Point of the last ACTION_DOWN, kept across calls to touch; both are 0 before any down event.
	 */
	int xDown, yDown;
	/**
	 * Screen currently shown; draw, touch and backButton all branch on it.
	 */
	HomeMode homeMode;

	// constructor
	Home(int w, int h) {
		this.Width = w;
		this.Height = h;
		// Starts on the main screen; bitmaps and buttons stay null until load runs.
		this.homeMode = HomeMode.HOME;
	}

	/**
	 * Sizes scale with the screen: at 1280 by 720, logoHeight is 203, btnHeight 113, btnWidth 378
	 * and pad 72.
	 */
	void load(Resources res) {
		int logoHeight = (int) (Height / 3.53), btnHeight = (int) (Height / 6.32), 
				btnWidth = (int) (Width / 3.38), pad = Height / 10;
		// load images
		logo = BitmapFactory.decodeResource(res, R.drawable.logo);
		// The logo is scaled to Width/1.48 wide, 864 pixels at width 1280, the same width draw
		// uses to center it.
		logo = Bitmap.createScaledBitmap(logo, (int) (Width / 1.48), logoHeight, true);
		selectMode = BitmapFactory.decodeResource(res, R.drawable.play0);
		// Both title bitmaps are half the screen wide and two thirds of the logo height, 135
		// pixels in the example.
		selectMode = Bitmap.createScaledBitmap(selectMode, Width / 2, logoHeight * 2 / 3, true);
		selectTime = BitmapFactory.decodeResource(res, R.drawable.play0);
		selectTime = Bitmap.createScaledBitmap(selectTime, Width / 2, logoHeight * 2 / 3, true);
		// load buttons
		// HOME
		mbPlay = new MyButton();
		// Main-screen buttons are centered and stacked with no gap, each top being the previous
		// bottom: at 1280 by 720, Play spans y 275 to 388, Instruction 388 to 501 and High score
		// 501 to 614, all from x 451 to 829.
		mbPlay.load(res, new Rect(Width / 2 - btnWidth / 2, logoHeight + pad, Width / 2 - btnWidth / 2 + btnWidth,
				logoHeight + pad + btnHeight), new int[] { R.drawable.play0, R.drawable.play1 });
		mbInstruction = new MyButton();
		mbInstruction.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight + pad + btnHeight,
						Width / 2 - btnWidth / 2 + btnWidth, logoHeight + pad + btnHeight * 2),
				new int[] { R.drawable.instruction0, R.drawable.instruction1 });
		mbHighscore = new MyButton();
		mbHighscore.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight + pad + btnHeight * 2,
						Width / 2 - btnWidth / 2 + btnWidth, logoHeight + pad + btnHeight * 3),
				new int[] { R.drawable.highscore0, R.drawable.highscore1 });

		// load buttons
		int sBtnHeight = Height / 10;
		// The small buttons sit in a row just below mbHighscore, so that button must be loaded
		// first; in the example sBbtnWidth is 203, sBtnHeight 72 and the row top 614.
		int sBbtnWidth = (int) (Width / 6.3);
		mbMoregames = new MyButton();
		// Center of the row, at x 539 to 742 in the example.
		mbMoregames.load(res,
				new Rect(Width / 2 - sBbtnWidth / 2, mbHighscore.rec.bottom, Width / 2 - sBbtnWidth / 2 + sBbtnWidth,
						mbHighscore.rec.bottom + sBtnHeight),
				new int[] { R.drawable.moregames0, R.drawable.moregames1 });
		mbMoreApps = new MyButton();
		// More apps is a Height/6 square in the lower-left corner, inset by Height/18: (40, 560)
		// to (160, 680) at height 720. Both state drawables are the same image.
		mbMoreApps.load(res,
				new Rect(Height / 18, Height - Height / 6 - Height / 18, Height / 18 + Height / 6, Height - Height / 18),
				new int[] { R.drawable.btn_more_apps, R.drawable.btn_more_apps });
		mbFB = new MyButton();
		// FB sits one pad left of mbMoregames and Share one pad right of it, so both must be
		// loaded after it: x 264 to 467 and 814 to 1017 in the example.
		mbFB.load(res,
				new Rect(mbMoregames.rec.left - sBbtnWidth - pad, mbHighscore.rec.bottom, mbMoregames.rec.left - pad,
						mbHighscore.rec.bottom + sBtnHeight),
				new int[] { R.drawable.fb0, R.drawable.fb1 });
		mbShare = new MyButton();
		mbShare.load(res,
				new Rect(mbMoregames.rec.right + pad, mbHighscore.rec.bottom, mbMoregames.rec.right + sBbtnWidth + pad,
						mbHighscore.rec.bottom + sBtnHeight),
				new int[] { R.drawable.share0, R.drawable.share1 });

		mbSound = new MyButton();
		// Sound is a Height/7 square in the lower-right corner, inset by Height/18: (1138, 578) to
		// (1240, 680) at 1280 by 720.
		mbSound.load(res,
				new Rect(Width - Height / 7 - Height / 18, Height - Height / 7 - Height / 18, Width - Height / 18,
						Height - Height / 18),
				new int[] { R.drawable.sound, R.drawable.sound });
		CrossX = BitmapFactory.decodeResource(res, R.drawable.crossx);
		// CrossX gets the same Height/7 square size as mbSound, so drawing it at the button's
		// top-left corner covers the button exactly.
		CrossX = Bitmap.createScaledBitmap(CrossX, Height / 7, Height / 7, true);
		// SELECTMODE
		btnHeight = Height / 8;
		btnWidth = (int) (Width / 4.2);
		pad = Height / 13;
		mbNormalMode = new MyButton();
		// Mode buttons start below the title bitmap at logoHeight*2/3 + pad and stack by
		// btnHeight. At 1280 by 720 that start is 135 + 55 = 190, and the five buttons, each 304
		// wide, run from y 190 to 640 in steps of 90.
		mbNormalMode.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3+ pad, Width / 2 - btnWidth / 2 + btnWidth,
						logoHeight*2/3+ btnHeight + pad),
				new int[] { R.drawable.play0, R.drawable.play1 });
		mbTimeMode = new MyButton();
		mbTimeMode.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3 + pad+btnHeight*1,
						Width / 2 - btnWidth / 2 + btnWidth, logoHeight*2/3
								+ pad + btnHeight*2),
				new int[] { R.drawable.play0, R.drawable.play1 });
		mbTargetMovingMode = new MyButton();
		mbTargetMovingMode.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3+ pad+btnHeight*2,
						Width / 2 - btnWidth / 2 + btnWidth, logoHeight*2/3
								+ pad +btnHeight*3),
				new int[] { R.drawable.play0, R.drawable.play1 });
		mbUnlimitedArrowMode = new MyButton();
		mbUnlimitedArrowMode.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3+ pad+btnHeight*3,
						Width / 2 - btnWidth / 2 + btnWidth,
						logoHeight*2/3+ pad + btnHeight*4),
				new int[] { R.drawable.play0, R.drawable.play1 });
		mbMixMode = new MyButton();
		mbMixMode.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3
						+ pad +btnHeight*4, Width / 2 - btnWidth / 2 + btnWidth,
						logoHeight*2/3+ pad + btnHeight*5),
				new int[] { R.drawable.play0, R.drawable.play1 });
		// SELECTTIME
		mb1Min = new MyButton();
		// The minute buttons reuse the same five rectangles as the mode buttons; only one of the
		// two screens is drawn and tested at a time, so they never compete.
		mb1Min.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3+ pad, Width / 2 - btnWidth / 2 + btnWidth,
						logoHeight*2/3+ btnHeight + pad),
				new int[] { R.drawable.play0, R.drawable.play1 });
		mb2Min = new MyButton();
		mb2Min.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3 + pad+btnHeight*1,
						Width / 2 - btnWidth / 2 + btnWidth, logoHeight*2/3
								+ pad + btnHeight*2),
				new int[] { R.drawable.play0, R.drawable.play1 });
		mb3Min = new MyButton();
		mb3Min.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3+ pad+btnHeight*2,
						Width / 2 - btnWidth / 2 + btnWidth, logoHeight*2/3
								+ pad +btnHeight*3),
				new int[] { R.drawable.play0, R.drawable.play1 });
		mb4Min = new MyButton();
		mb4Min.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3+ pad+btnHeight*3,
						Width / 2 - btnWidth / 2 + btnWidth,
						logoHeight*2/3+ pad + btnHeight*4),
				new int[] { R.drawable.play0, R.drawable.play1 });
		mb5Min = new MyButton();
		mb5Min.load(res,
				new Rect(Width / 2 - btnWidth / 2, logoHeight*2/3
						+ pad +btnHeight*4, Width / 2 - btnWidth / 2 + btnWidth,
						logoHeight*2/3+ pad + btnHeight*5),
				new int[] { R.drawable.play0, R.drawable.play1 });

	}

	void draw(Canvas c) {
		switch (homeMode) {
		case HOME:
			// At width 1280, x = 640 - 432 = 208 for the 864-wide logo, which centers it.
			c.drawBitmap(logo, Width / 2 - (int) (Width / 1.48 / 2), Height / 10, null);
			
			mbPlay.draw(c);
			mbHighscore.draw(c);
			mbInstruction.draw(c);

			mbMoregames.draw(c);
			mbMoreApps.draw(c);
			mbFB.draw(c);
			mbShare.draw(c);
			break;
		case SELECTMODE:
			// Width/2 - Width/4 centers the half-width title bitmap.
			c.drawBitmap(selectMode, Width / 2 - Width / 4, Height / 10, null);
			mbNormalMode.draw(c);
			mbTimeMode.draw(c);
			mbTargetMovingMode.draw(c);
			mbUnlimitedArrowMode.draw(c);
			mbMixMode.draw(c);
			break;
			
		case SELECTTIME:
			c.drawBitmap(selectTime, Width / 2 - Width / 4, Height / 10, null);
			mb1Min.draw(c);
			mb2Min.draw(c);
			mb3Min.draw(c);
			mb4Min.draw(c);
			mb5Min.draw(c);
			break;
		default:
			break;

		}
		// The sound button is drawn on every screen, after that screen's own content, but touch
		// tests it only on the main screen.
		mbSound.draw(c);
		// cross over the sound button when muted
		if(!ArcheryView.isSound)
			c.drawBitmap(CrossX,mbSound.rec.left ,mbSound.rec.top,null);

	}

	/**
	 * Returns a code for the caller: 0 when nothing was hit, 1 when a button is pressed, held or
	 * handled in place, and 2 to 8 for a completed tap. Play opens the mode choice and gives 1,
	 * every game-mode and minute choice gives 2, and high score, instruction, more games, more
	 * apps, FB and share give 3 to 8. Other actions such as ACTION_CANCEL match no case and give 0.
	 */
	int touch(MotionEvent event) {
		// Stays 0 when no branch below assigns it.
		int i = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = (int) event.getX();
			yDown = (int) event.getY();
			// Buttons are tried in this order. The first hit sets 1, and its break leaves the
			// screen switch, so at most one button is counted and one click played, and only when
			// sound is on.
			switch (homeMode) {
			case HOME:
				if (mbPlay.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbHighscore.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbInstruction.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbMoregames.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbMoreApps.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbFB.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbShare.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbSound.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				break;
			case SELECTMODE:
				if (mbNormalMode.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbTimeMode.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbTargetMovingMode.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbUnlimitedArrowMode.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mbMixMode.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
				}
				break;
				
			case SELECTTIME:
				if (mb1Min.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mb2Min.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mb3Min.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mb4Min.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				if (mb5Min.checkIn(xDown, yDown)) {
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
				}
				break;
			default:
				break;

			}
			break;
		// A move reports 1 only while both the down point and the current point lie on the same
		// button; sliding off gives 0. Nothing else changes here.
		case MotionEvent.ACTION_MOVE:
			int xMove = (int) event.getX();
			int yMove = (int) event.getY();
			switch (homeMode) {
			case HOME:
				if ((mbPlay.checkIn(xDown, yDown) && mbPlay.checkIn(xMove, yMove))
						|| (mbHighscore.checkIn(xDown, yDown) && mbHighscore.checkIn(xMove, yMove))
						|| (mbInstruction.checkIn(xDown, yDown) && mbInstruction.checkIn(xMove, yMove))
						|| (mbMoregames.checkIn(xDown, yDown) && mbMoregames.checkIn(xMove, yMove))
						|| (mbMoreApps.checkIn(xDown, yDown) && mbMoreApps.checkIn(xMove, yMove))
						|| (mbFB.checkIn(xDown, yDown) && mbFB.checkIn(xMove, yMove))
						|| (mbShare.checkIn(xDown, yDown) && mbShare.checkIn(xMove, yMove))
						|| (mbSound.checkIn(xDown, yDown) && mbSound.checkIn(xMove, yMove))) {
					i = 1;
					break;
				}
				break;

			case SELECTMODE:

				if ((mbNormalMode.checkIn(xDown, yDown) && mbNormalMode.checkIn(xMove, yMove))
						|| (mbTimeMode.checkIn(xDown, yDown) && mbTimeMode.checkIn(xMove, yMove))
						|| (mbTargetMovingMode.checkIn(xDown, yDown) && mbTargetMovingMode.checkIn(xMove, yMove))
						|| (mbUnlimitedArrowMode.checkIn(xDown, yDown) && mbUnlimitedArrowMode.checkIn(xMove, yMove))
						|| (mbMixMode.checkIn(xDown, yDown) && mbMixMode.checkIn(xMove, yMove))) {
					i = 1;
					break;
				}
				
				break;
			case SELECTTIME:
				if ((mb1Min.checkIn(xDown, yDown) && mb1Min.checkIn(xMove, yMove))
						|| (mb2Min.checkIn(xDown, yDown) && mb2Min.checkIn(xMove, yMove))
						|| (mb3Min.checkIn(xDown, yDown) && mb3Min.checkIn(xMove, yMove))
						|| (mb4Min.checkIn(xDown, yDown) && mb4Min.checkIn(xMove, yMove))
						|| (mb5Min.checkIn(xDown, yDown) && mb5Min.checkIn(xMove, yMove))) {
					i = 1;
					break;
				}
				
				break;
			default:
				break;

			}
			break;
		// An up counts as a tap only when the down and up points both hit the same button, so a
		// press that starts on one button and ends on another does nothing. The first matching
		// button in order wins.
		case MotionEvent.ACTION_UP:
			int xUp = (int) event.getX();
			int yUp = (int) event.getY();
			switch (homeMode) {
			case HOME:
				if (mbPlay.checkIn(xDown, yDown) && mbPlay.checkIn(xUp, yUp)) {
					mbPlay.unTouch();
					// Play opens the mode screen in place and returns 1, so the next draw shows
					// the new screen.
					homeMode = HomeMode.SELECTMODE;
					i = 1;
					break;
				}
				if (mbHighscore.checkIn(xDown, yDown) && mbHighscore.checkIn(xUp, yUp)) {
					mbHighscore.unTouch();
					i = 3;
					break;
				}
				if (mbInstruction.checkIn(xDown, yDown) && mbInstruction.checkIn(xUp, yUp)) {
					mbInstruction.unTouch();
					i = 4;
					break;
				}
				if (mbMoregames.checkIn(xDown, yDown) && mbMoregames.checkIn(xUp, yUp)) {
					mbMoregames.unTouch();
					i = 5;
					break;
				}
				if (mbMoreApps.checkIn(xDown, yDown) && mbMoreApps.checkIn(xUp, yUp)) {
					mbMoreApps.unTouch();
					i = 6;
					break;
				}
				if (mbFB.checkIn(xDown, yDown) && mbFB.checkIn(xUp, yUp)) {
					mbFB.unTouch();
					i = 7;
					break;
				}
				if (mbShare.checkIn(xDown, yDown) && mbShare.checkIn(xUp, yUp)) {
					mbShare.unTouch();
					i = 8;
					break;
				}
				if (mbSound.checkIn(xDown, yDown) && mbSound.checkIn(xUp, yUp)) {
					mbSound.unTouch();
					// isSound is flipped before the click check, so turning sound on plays a click
					// and turning it off stays silent.
					ArcheryView.isSound = !ArcheryView.isSound;
					if (ArcheryView.isSound)
						ArcheryView.mpTouch.start();
					i = 1;
					break;
				}
				break;

			case SELECTMODE:
				if (mbNormalMode.checkIn(xDown, yDown) && mbNormalMode.checkIn(xUp, yUp)) {
					mbNormalMode.unTouch();
					// Each final choice stores its value in ArcheryActivity.indexMode and returns
					// 2. Normal sets 0, target moving 8, unlimited arrows 7 and mix 6, and the
					// minute buttons set 1 to 5.
					ArcheryActivity.indexMode=0;
					i=2;
					break;
				}
				if (mbTimeMode.checkIn(xDown, yDown) && mbTimeMode.checkIn(xUp, yUp)) {
					mbTimeMode.unTouch();
					// Time mode sets no indexMode; it opens the minute screen, where the chosen
					// button sets it.
					homeMode=HomeMode.SELECTTIME;
					i = 1;
					break;
				}
				if (mbTargetMovingMode.checkIn(xDown, yDown) && mbTargetMovingMode.checkIn(xUp, yUp)) {
					mbTargetMovingMode.unTouch();
					ArcheryActivity.indexMode=8;
					i=2;
					break;
				}
				if (mbUnlimitedArrowMode.checkIn(xDown, yDown) && mbUnlimitedArrowMode.checkIn(xUp, yUp)) {
					mbUnlimitedArrowMode.unTouch();
					ArcheryActivity.indexMode=7;
					i=2;
					break;
				}
				if (mbMixMode.checkIn(xDown, yDown) && mbMixMode.checkIn(xUp, yUp)) {
					mbMixMode.unTouch();
					ArcheryActivity.indexMode=6;
					i=2;
					break;
				}
	
				break;
				
			case SELECTTIME:
				if (mb1Min.checkIn(xDown, yDown) && mb1Min.checkIn(xUp, yUp)) {
					mb1Min.unTouch();
					ArcheryActivity.indexMode=1;
					i=2;
					break;
				}
				if (mb2Min.checkIn(xDown, yDown) && mb2Min.checkIn(xUp, yUp)) {
					mb2Min.unTouch();
					ArcheryActivity.indexMode=2;
					i=2;
					break;
				}
				if (mb3Min.checkIn(xDown, yDown) && mb3Min.checkIn(xUp, yUp)) {
					mb3Min.unTouch();
					ArcheryActivity.indexMode=3;
					i=2;
					break;
				}
				if (mb4Min.checkIn(xDown, yDown) && mb4Min.checkIn(xUp, yUp)) {
					mb4Min.unTouch();
					ArcheryActivity.indexMode=4;
					i=2;
					break;
				}
				if (mb5Min.checkIn(xDown, yDown) && mb5Min.checkIn(xUp, yUp)) {
					mb5Min.unTouch();
					ArcheryActivity.indexMode=5;
					i=2;
					break;
				}
				
				break;
			default:
				break;

			}
		}
		return i;
	}

	/**
	 * Goes back one screen, from minute choice to mode choice or from mode choice to main. Returns
	 * true only on the main screen, where it changes nothing and leaves the back press to the
	 * caller; otherwise it returns false.
	 */
	boolean backButton() {
		switch (homeMode) {
		case HOME:
			return true;
		case SELECTMODE:
			homeMode = HomeMode.HOME;
			break;
			
		case SELECTTIME:
			homeMode =HomeMode.SELECTMODE;
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * backButton steps through these screens in reverse of the declared order.
	 */
	enum HomeMode {
		HOME, SELECTMODE, SELECTTIME,
	}
}

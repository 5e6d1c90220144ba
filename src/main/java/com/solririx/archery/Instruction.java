/*
 * Shows the help screen: a header image centred at one-seventh of the screen height, then seven
 * lines of text centred below a third of the height. load must run before draw, because it creates
 * the paint and the scaled bitmap that draw uses. touch plays a sound on press when
 * ArcheryView.isSound is set, and it returns -1 on release so the caller can leave the screen;
 * otherwise it returns 0.
 */
package com.solririx.archery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

public class Instruction {

	Bitmap instruction;
	Paint paint;
	int widthText, xDown, yDown;
	int Width, Height;
	
	Instruction(int w, int h){
		Width=w;
		Height=h;
	}
	
	void load(Resources res){
		paint=new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		paint.setTypeface(Typeface.createFromAsset(res.getAssets(), "myfont.otf"));
		
		instruction=BitmapFactory.decodeResource(res, R.drawable.instruction0);
		// The header is scaled to a third of the screen width with a 5:1 aspect ratio; for
		// example, a width of 1080 gives 360x72.
		instruction=Bitmap.createScaledBitmap(instruction, Width/3, Width/15, true);

	}

	void draw(Canvas c){
		c.drawBitmap(instruction, Width/2-instruction.getWidth()/2, Height/7, null);
		
		int lineSpacer=35;
		
		// This local array shadows the bitmap field of the same name, so from here on instruction
		// refers to the text lines.
		String []instruction={"Archery is a classic game of bow and arrow",
				"to practice your shooting skills.", 
				"Draw the bow back, aim the arrow at center of",
				"the target board and release to shoot the arrow.",
				"You can shoot 20 arrows in one game session.",
				"A bonus arrow is awarded every time you",
				"shoot the center of target board."};
		
		for(int i=0; i<instruction.length; i++){
			int textWidth=(int) paint.measureText(instruction[i]);
			// Each line is centred by subtracting half its measured width. Line i sits at
			// Height/3+(i+1)*35, so with Height 720 the first baseline is at 275 and the last at
			// 485.
			c.drawText(instruction[i], Width/2-textWidth/2, Height/3+(i+1)*lineSpacer, paint);
		}
		

	}
	
	int touch(MotionEvent event){
		int i=0;
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			xDown= (int) event.getX();
			yDown= (int) event.getY();
		
			if(ArcheryView.isSound) ArcheryView.mpTouch.start();
			
			break;
		case MotionEvent.ACTION_MOVE:
			int xMove= (int) event.getX();
			int yMove= (int) event.getY();
			
			break;
		case MotionEvent.ACTION_UP:
			int xUp= (int) event.getX();
			int yUp= (int) event.getY();
			// A finger lift returns -1 wherever it happens; the move coordinates read above are
			// not used.
			i=-1;
			break;
		}

		
		return i;
	}
	
	boolean backButton(){
		return false;
	}
}

/*
 * Provides a two-state image button. load copies the rectangle and scales both images to its size.
 * checkIn does the hit test and records the result in inTouch, which draw uses to choose the image
 * to paint. unTouch clears the flag afterwards.
 */
package com.solririx.archery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

public class MyButton {

	Bitmap button0, button1;
	Rect rec;
	boolean inTouch = false;
	
	MyButton(){}
	
	void load(Resources res, Rect r, int []id){
		rec=new Rect(r);

		button0=BitmapFactory.decodeResource(res, id[0]);
		button0=Bitmap.createScaledBitmap(button0, rec.right-rec.left, rec.bottom-rec.top, true);
	
		button1=BitmapFactory.decodeResource(res, id[1]);
		button1=Bitmap.createScaledBitmap(button1, rec.right-rec.left, rec.bottom-rec.top, true);

	}
	
	void draw(Canvas c){
		if(inTouch) c.drawBitmap(button1, rec.left, rec.top, null);
		else c.drawBitmap(button0, rec.left, rec.top, null);
	}
	
	boolean checkIn(int x, int y){
		// Edges count as inside, and the flag is overwritten on every call, so a miss clears an
		// earlier press.
		inTouch=(rec.left<=x && rec.right>=x && rec.top<=y && rec.bottom>=y);
		return inTouch;
	}
	
	void unTouch(){
		inTouch=false;
	}
}

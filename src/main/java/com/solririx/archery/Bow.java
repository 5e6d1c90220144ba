/*
 * Holds the bow's image and its pose, which Arrow reads through static fields. load scales the
 * image to a quarter of the view height, places it, and derives the pivot (rotateX, rotateY,
 * newRotateX) and the two nock points used for the string and the arrow. draw rotates the image by
 * angle about that pivot, and updateAngle sets angle from a drag. Because these fields are static,
 * load must run before Arrow reads them.
 */
package com.solririx.archery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public class Bow {
	Bitmap image;
	int x, y;
	public static int newRotateX;
	public static int rotateX, rotateY; // y=BowY+sizeY/2
	public static float angle;
	
	int width, height;
	
	public static Point upperNock, lowerNock;
	Bow(int w, int h) {
		width = w;
		height = h;
	}
	
	void load(Resources res) {
		// The width keeps a 9:23 width-to-height ratio. For example, a height of 800 gives sizeY =
		// 200 and sizeX = 200*9/23 = 78 with integer division.
		int sizeX = height/4*9/23;
		int sizeY = height/4;
		image = BitmapFactory.decodeResource(res, R.drawable.bow);
		image = Bitmap.createScaledBitmap(image, sizeX, sizeY, true);
		
		angle = 0f;
		x = width/9;
		y = height*9/16;
		rotateX = x + sizeX*14/15;
		newRotateX = rotateX - image.getWidth()*12/15;
		rotateY = y + sizeY/2;
		
		upperNock = new Point(x + sizeX/3, y+sizeX/10);
		lowerNock = new Point(x + sizeX/3, y+sizeY-sizeX/10);
	}
	
	void draw(Canvas canvas) {
		Matrix matrix = new Matrix();
		
		matrix.preTranslate(x, y);
		matrix.preRotate(angle, newRotateX - x, rotateY - y);
		Paint paint = new Paint();
	    paint.setAntiAlias(true);
		canvas.drawBitmap(image, matrix, paint); 		
	}
	
	/**
	 * The angle is taken from the drag vector from Play.xDown/yDown, converted to degrees and
	 * clamped to -55..30. A purely vertical drag keeps the old angle and avoids dividing by zero.
	 * For example, dx = -100 and dy = -100 give atan(1) = 45, which is clamped to 30.
	 */
	void updateAngle(int x, int y, int cX) {
    	if (x != Play.xDown) {
    		// get angle
    		double ang = Math.atan( (1.0 * y - Play.yDown) / (x - Play.xDown) );
    		ang = ang * 180 / 3.141593;
    		
    		if (ang > -55 && ang < 30) // set angle when go up
    			angle = (float) ang;
    		else
    			if (ang <= -55)
    				angle = -55f;
    			else
    				if (ang >= 30f)
    					angle = 30f;
    	}
    }
}

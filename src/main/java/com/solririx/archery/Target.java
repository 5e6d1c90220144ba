/*
 * Places a target at a random spot and scores arrow tips against it. The position and size are
 * static, so callers read Target.x and call create without an instance. The constructor sets the
 * screen size, and load sets sizeX/sizeY and then calls create; create depends on both.
 */
package com.solririx.archery;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

public class Target {

	Bitmap image, targetStand;
	static int width, height;
	static int x, y, sizeX, sizeY;

	Target(int w, int h) {
		width = w;
		height = h;
	}

	void load(Resources res) {
		// sizeX is 7/24 of sizeY; for example, a height of 720 gives sizeY 180 and sizeX 52.
		sizeX = (height / 4) * 7 / 24;
		sizeY = height / 4;
		image = BitmapFactory.decodeResource(res, R.drawable.target);
		image = Bitmap.createScaledBitmap(image, sizeX, sizeY, true);

		targetStand = BitmapFactory.decodeResource(res, R.drawable.targetstand);
		targetStand = Bitmap.createScaledBitmap(targetStand,
				(int) (width / 8.33), (int) (height / 1.11), true);

		create();
	}

	static void create() {
		
		Random random=new Random();
		
		// x falls in [2w/5, w-sizeX/2), so width 1280 gives 512..1253; y falls in [sizeY/2,
		// 8h/9-sizeY/2), so height 720 gives 90..549.
		x=random.nextInt(((width*3)/5)-(sizeX/2))+((width*2)/5);
		y=random.nextInt((height*8/9)-sizeY)+(sizeY/2);
	}

	/**
	 * Returns -1 once the tip leaves the play area (beyond h/4 past the right or bottom, or h/3
	 * past the left), 0 for a miss inside it, and otherwise a ring score.
	 */
	int check(int destArrowX, int destArrowY) {
		int score = 0;
		//the arrow is still in the area, we check position of it
		if(destArrowX <= width+(height/4) && destArrowY <= height+(height/4) && destArrowX >= (-1*height/3)){
			// Only the middle third of the drawn image counts horizontally. The later, narrower
			// bands overwrite the earlier ones, so the innermost band reached wins; with sizeY
			// 180, the 50 band is y±22.
			if(destArrowX >=x && destArrowX<x+sizeX/3){
				//10 boundary: y-sizeY/2 ~ y+sizeY/2
				if(destArrowY >= y-sizeY/2 && destArrowY <= y+sizeY/2) score=10;
				//20 boundary: y-sizeY*3/8 ~ y+sizeY*3/8
				if(destArrowY >= y-sizeY*3/8 && destArrowY <= y+sizeY*3/8) score=20;
				//30 boundary: y-sizeY/4 ~ y+sizeY/4
				if(destArrowY >= y-sizeY/4 && destArrowY <= y+sizeY/4) score=30;
				//50 boundary: y-sizeY/8 ~ y+sizeY/8
				if(destArrowY >= y-sizeY/8 && destArrowY <= y+sizeY/8) score=50;
			}
		}
		else score=-1;
		
		return score;
	}

	void draw(Canvas c) {
		c.drawBitmap(targetStand, x-sizeX, height-(int)(height/1.11), null);
		c.drawBitmap(image, x-sizeX/3, y-sizeY/2, null);
	}

}

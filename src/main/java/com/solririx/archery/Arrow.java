package com.solririx.archery;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;

public class Arrow {	
	Bitmap image;
	int sizeX, sizeY;
	int width, height;
	
	MediaPlayer Shoot;
	
	Context context;
	
	int[] hs = new int [6];
	int countAddLog = 0;
	int countLog; // to update at Logpoint
	
	float x, y; // truc toa do
	float v0 = 0; // toc do ban dau
	float vx, vy; //toc do theo truc x va y
	float g; // gia toc
	float angle; // goc tinh dc
	float force;
	float maxForce;
	
	int nowScore; // diem sau khi tinh toan
	static int score = 0; // tong diem	
	
	enum ArrowStatus {NONE, DRAG, SHOOTING, END}
	ArrowStatus arrowStatus; // none drag shooting end
	boolean newGame; // dau van
	boolean endGame; // het 20 mui ten	
	
	//----for rotate arrow----------
	int lengthRotateX, lengthRotateY; // khoang cach rotate 
	Point destArrow; // toa do dang dat
	
	Point upper, mid, below; // 3 upper diem de tao duong thang tu upper nock
	
	Point[] logPoint; // 10 diem log xem truoc
	//--------------------------------
	
	int numArrow; // so mui ten luc drag
	int numShooted; // so mui ten luc shoot
	
	ThreadEndArrow threadEndArrow;
	
	Bitmap endArrow;
	int alpha; // alpha path
	boolean incrementAlpha; // or decrement
	int addPosition; // y position add
	
	Arrow(int w, int h) {
		width = w;
		height = h;
		arrowStatus = ArrowStatus.NONE;
		newGame = true;
		
		logPoint = new Point[10];
		for (int i=0; i<logPoint.length; i++)
			logPoint[i] = new Point();
	}
	
	void load(Resources res, Context cont) {
		context = cont;
		// Sizes follow screen height. For example, height 800 gives sizeX 160 and sizeY 800/5*2/15
		// = 21 in integer steps.
		sizeX = height/5;
		sizeY = height/5*2/15;
		image = BitmapFactory.decodeResource(res, R.drawable.arrow);
		image = Bitmap.createScaledBitmap(image, sizeX, sizeY, true);
		
		// Maximum pull is four fifths of the arrow length, less the gap between the bow pivot and
		// the string's top end.
		maxForce = sizeX*4/5 - (Bow.rotateX - Bow.upperNock.x);
		
		upper = new Point();
		mid = new Point();
		below = new Point();
		
		// get highscore
		SharedPreferences sharedHighScore = context.getSharedPreferences("ArcheryShared", Context.MODE_PRIVATE);
		// Only five scores are stored. hs[5] is a spare slot that holds the current score during
		// sorting.
		for (int i=0; i<5; i++)
			hs[i] = sharedHighScore.getInt("hs[" + i + "]", 0);
		
		newGame();
	}
	
	void newGame() {
		endGame = false;
		newGame = true;
		numShooted = 0; // has shoot 0 arrow
		numArrow = 20; // has 20 arrow
		score = 0;
		Bow.angle = 0f;
		reset();
		rotate();
	}
	
	void reset() { // new arrow not shooting
		force = 0f;
		rotate();
		// Rebuilt on each reset, so a new arrow never keeps the previous arrow's landing point.
		destArrow = new Point(lengthRotateX + sizeX/5, lengthRotateY);
		arrowStatus = ArrowStatus.NONE;
	}
	
	void rotate() {
		// tinh con tro		
		lengthRotateX = sizeX*2/5 - (int)(maxForce - force);
		lengthRotateY = sizeY/2;
		// set high mui ten theo tung luc keo
		x = Bow.upperNock.x - force;
		y = Bow.rotateY - lengthRotateY; // y sau khi rotate
		// tinh rotate 
        float rotate = (float) (Bow.angle*3.141593/180);// do-> radian
		// upper
        upper.x = (int) ( (Bow.upperNock.x - Bow.newRotateX)*Math.cos(rotate) 
					- (Bow.upperNock.y - Bow.rotateY)*Math.sin(rotate) + Bow.newRotateX );
        upper.y = (int) ( (Bow.upperNock.y - Bow.rotateY)*Math.cos(rotate) 
        			+ (Bow.upperNock.x-Bow.newRotateX)*Math.sin(rotate) + Bow.rotateY );
        
        // mid
        mid.x = (int) ( (x - Bow.newRotateX + height/100)*Math.cos(rotate) 
        			- (0)*Math.sin(rotate) ) + Bow.newRotateX;
        mid.y = (int) ( (0)*Math.cos(rotate) 
        			+ (x-Bow.newRotateX + height/100)*Math.sin(rotate) ) + Bow.rotateY;
        
        // below
        below.x = (int) ( (Bow.lowerNock.x - Bow.newRotateX)*Math.cos(rotate) 
				- (Bow.lowerNock.y - Bow.rotateY)*Math.sin(rotate) + Bow.newRotateX );
        below.y = (int) ( (Bow.lowerNock.y - Bow.rotateY)*Math.cos(rotate) 
        			+ (Bow.lowerNock.x-Bow.newRotateX)*Math.sin(rotate) + Bow.rotateY );
	}
	
	void updateForce(int x, int y) { // in touch event
		arrowStatus = ArrowStatus.DRAG;
		// Pull is the drag distance divided by 3, then clamped to [0, maxForce]. For example, a
		// 300 px drag gives 100.
		force = (float) (
						Math.sqrt((x - Play.xDown)*(x - Play.xDown) 
							+ (y - Play.yDown)*(y - Play.yDown)) / 3); 
		if (force < 0)
			force = 0;
		else
			if (force > maxForce)
				force = maxForce;
	}	

	void draw(Canvas canvas) {
		Matrix matrix = new Matrix();		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setARGB(255, 150, 150, 150); // xam
		
		// The dotted preview shows the previous shot's logged path. It is hidden before the first
		// shot of a game.
		if (!newGame) // neu ko phai dau game moi ve LogPoint
			if (arrowStatus == ArrowStatus.NONE || arrowStatus == ArrowStatus.DRAG) 
				for (int i=0; i<logPoint.length; i++)
					canvas.drawCircle(logPoint[i].x, logPoint[i].y, 4, paint);
		
		paint.setColor(Color.WHITE); // for the bowstring	
		// draw mui ten + dan cung
		if (arrowStatus == ArrowStatus.NONE) { // when none
			canvas.drawLine(upper.x, upper.y, below.x, below.y, paint); // dan cung
			matrix.preTranslate(x, y);
			matrix.preRotate(Bow.angle, lengthRotateX, lengthRotateY);
			canvas.drawBitmap(image, matrix, paint); // mui ten
		}
		else
			if (arrowStatus == ArrowStatus.DRAG) { // draging
				rotate();
				canvas.drawLine(upper.x, upper.y, mid.x, mid.y, paint); //dan tren
				matrix.preTranslate(x, y);
				matrix.preRotate(Bow.angle, lengthRotateX, lengthRotateY);
				canvas.drawBitmap(image, matrix, paint); // mui ten				
				canvas.drawLine(below.x, below.y, mid.x, mid.y, paint); // dan duoi
			}
			else
				if (arrowStatus == ArrowStatus.SHOOTING) { // when shooting 
					canvas.drawLine(upper.x, upper.y, below.x, below.y, paint); // dan cung
					matrix.preTranslate(x, y);
					matrix.preRotate(angle, lengthRotateX, lengthRotateY);
					canvas.drawBitmap(image, matrix, paint); // mui ten			
				}
				else
					if (arrowStatus == ArrowStatus.END) { // when status end
						canvas.drawLine(upper.x, upper.y, below.x, below.y, paint); // dan cung
						
						Paint p = new Paint();
						p.setAntiAlias(true);
						p.setColor(Color.RED);
						p.setTypeface(Typeface.createFromAsset(context.getAssets(), "myfont.otf"));
						p.setAlpha(alpha);
						p.setTextSize(30);
						
						matrix.preTranslate(x, y);
						matrix.preRotate(angle, lengthRotateX, lengthRotateY);
						
						// While fading in, the stuck arrow is drawn fully opaque. While fading
						// out, it uses p, which carries the current alpha.
						if (incrementAlpha)
							canvas.drawBitmap(endArrow, matrix, paint);
						else
							canvas.drawBitmap(endArrow, matrix, p);							
						canvas.drawText("+"+nowScore, x - 20, y - addPosition+10, p);
					}
		
		paint.setColor(Color.BLUE);
		paint.setTextSize(36);
		paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "myfont.otf"));
		
		// Timed modes count arrows shot. Mode 0 counts arrows left.
		if (ArcheryActivity.indexMode != 0)
			canvas.drawText("SHOOTED: " + numShooted, 40, 40, paint);
		else
			canvas.drawText("ARROW: " + numArrow, 40, 40, paint); 
		
		canvas.drawText("SCORE: " + score, 40, 80, paint);
		if (ArcheryActivity.indexMode >= 1 && ArcheryActivity.indexMode <= 5)
			canvas.drawText("TIME: " + ArcheryView.limitTime, 40, 120, paint);
	}

	void start() { // start shoot
		countAddLog = 0;
		countLog = 0;
		newGame = false;
		numShooted++;
		numArrow--;
		rotate(); // load vi tri mui ten
		arrowStatus = ArrowStatus.SHOOTING; // shooting shooted
		
		angle = Bow.angle; // angle ban dau voi targetX-X
		// Launch speed runs from 0.5 to 1.5 times height/120 per step. At height 800 that is about
		// 3.3 at no pull and 10 at full pull, with gravity 0.05 per step.
		v0 = (float) ((0.5+force/maxForce)*height/120); // load luc tren go
		vx = (float) ( v0*Math.cos(angle*3.141593/180) );
		vy = (float) ( v0*Math.sin(angle*3.141593/180) );
		g = (float) (height/16000.0);
	}
	
	void setResult(int res, int targetX) { // res la ket qua cham
		// Negative res is a miss, and the next arrow is readied at once. A zero res changes
		// nothing here.
		if (res < 0) { // break target
			reset(); // run other arrow
			if (numArrow == 0) {
				endGame = true; // end game
				updateHighscore();
			}
		}
		else
			if (res > 0) {
				// A 50 gives the arrow back, undoing the decrement made in start().
				if (res == 50)
					numArrow++;
				nowScore = res;
				score += nowScore;
				x += vx;
				y += vy;
				
				// tinh y cuoi ...toi target
				int delta = (int) ( (targetX - x) / Math.cos(angle*3.141593/180) );
				if (delta > sizeX)
					delta = sizeX;
				
				
				endArrow = Bitmap.createBitmap(image, 0, 0, delta, sizeY);	

				arrowStatus = ArrowStatus.END; // shoot cheo luc di khi ban
				threadEndArrow = new ThreadEndArrow();
				threadEndArrow.start();
			}
	}
	
	void updateHighscore() {
		// The current score goes in slot 5 and the six values are sorted descending. Only the top
		// five are written back, so a score lower than all five is dropped.
		hs[5] = score;
		// set HS
		for (int i=0; i<5; i++)
			for (int j=i+1; j<6; j++)
				if (hs[i]<hs[j]) {
					int t = hs[i];
					hs[i] = hs[j];
					hs[j] = t;
				}
		// store hight score
		SharedPreferences.Editor sHighScore = context.getSharedPreferences("ArcheryShared", Context.MODE_PRIVATE).edit();
		for (int i=0; i<5; i++)
			sHighScore.putInt("hs[" + i + "]", hs[i]);
		sHighScore.commit();		
	}
	
	void setDest() {
		// set toa do mui ten o target
		destArrow.x = (int) ( sizeX/5*Math.cos(angle*3.141593/180) 
				- sizeY/2*Math.sin(angle*3.141593/180) + x + sizeX*4/5 );
		destArrow.y = (int) ( sizeY/2*Math.cos(angle*3.141593/180) 
				+ sizeX/5*Math.sin(angle*3.141593/180) + y );
	}
	
	void update() {
		// angal & thong so vx, vy tai destArrow
		x += vx;
		y += vy;
		
		// update day vao logpoint
		if (countLog < logPoint.length) {
			// Every fifth step is logged, up to 10 points, so the preview covers the first 50
			// steps of a flight.
			if (++countAddLog == 5) {
				countAddLog = 0;
				logPoint[countLog++] = new Point((int)x, (int)y);	
			}
		}
		// end
		
		setDest();	
		
		// atan only gives -90 to 90 degrees. That is enough here because vx starts positive (aim
		// is held within -55 to 30 degrees) and only shrinks by 1/500 per step.
		angle = (float) (Math.atan(vy/vx) * 180/3.141593);
		
		// giam toc do theo truc x
		vx = vx - vx/500; // phu thuoc he so x -> toc do -> luc keo
		vy = vy + vy/500; // phu thuoc he so x -> toc do -> luc keo
		vy += g;
	}
	

	/**
	 * Alpha rises 10 per 10 ms to 255, then falls back to 0, about 52 steps in all. addPosition
	 * lifts the "+score" text 1 px per step.
	 */
	class ThreadEndArrow extends Thread {
		ThreadEndArrow() {
			addPosition = 0;
			incrementAlpha = true;
			alpha = 0;
		}
		
		@Override
		public void run() {
			try {
				while (true) {
					if (incrementAlpha) {
						alpha += 10;
						if (alpha > 255) {
							alpha = 255;
							incrementAlpha = false;
						}
					}
					else {
						alpha -= 10;
						if (alpha < 0) {
							alpha = 0;
							
							reset(); // ve trang thai dau
							// After the fade, the last arrow ends the game and saves the high
							// scores. Otherwise a new target is made.
							if (numArrow == 0) { // END ONE SCREEN
								endGame = true;
								updateHighscore();
							}
							else
								Target.create();
							break;
						}
					}
					addPosition ++;
					sleep(10);						
				}
			} catch (Exception e) {
			}
		}
	}
}

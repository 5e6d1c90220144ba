/*
 * A custom View that runs the archery game as a state machine over four screens, drawing the
 * screen for the current GameMode and sending each touch to that screen's touch(), whose result
 * code picks the next step. The screens and the scaled backgrounds are built on the first
 * onMeasure, which also sets HOME and starts a cloud thread that redraws every 20 ms. Releasing an
 * arrow starts a shooting thread that steps the flight every 3 ms, and a board hit starts a thread
 * that waits for the arrow's endGame flag. Timed modes add a one-second Timer countdown, and any
 * of these can switch the mode to END.
 */
package com.solririx.archery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class ArcheryView extends View {	
	int Width, Height;
	boolean bOnMeasure = true;
	static boolean isSound;
	
	enum GameMode {HOME, INSTRUCTION, PLAY, END};
	GameMode gameMode;
	Home home;
	Instruction instruction;	
	End end;
	Play play;
	Bitmap bgPlay, bgHome;
	Timer timer;
	TimerTask timerTask;
	
	static Time limitTime;
	static MediaPlayer mpTouch;
	
	public ArcheryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ArcheryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ArcheryView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Width = MeasureSpec.getSize(widthMeasureSpec);
		Height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(Width, Height);
		
		// onMeasure can run many times, so this flag lets loadObject run only once. Without it the
		// screens would be rebuilt and a second cloud thread would be started.
		if(bOnMeasure) {
			loadObject();
			bOnMeasure = false;
		}
	}
	
	/**
	 * Every screen is sized from Width and Height, so this must run after onMeasure has set them.
	 * The backgrounds are scaled to the whole view so onDraw can draw them at 0,0. ThreadCloud is
	 * created last because its constructor calls play.startCloud(), which needs play to be loaded.
	 */
	void loadObject() {	
		home = new Home(Width, Height);
		home.load(getResources());
		
		instruction = new Instruction(Width, Height);
		instruction.load(getResources());
		
		end = new End(Width, Height);
		end.load(getResources(), getContext());
		
		play = new Play(Width, Height);
		play.load(getResources(), getContext());
	
		bgPlay = BitmapFactory.decodeResource(getResources(), R.drawable.bg1);
		bgPlay = Bitmap.createScaledBitmap(bgPlay,  Width, Height,  true);
		
		bgHome = BitmapFactory.decodeResource(getResources(), R.drawable.bg0);
		bgHome = Bitmap.createScaledBitmap(bgHome,  Width, Height,  true);
		
		mpTouch = MediaPlayer.create(getContext(), R.raw.tich);
		
		gameMode = GameMode.HOME;	
		threadCloud = new ThreadCloud();
		threadCloud.start();	
				
	}	

	@Override
	public synchronized void onDraw(Canvas canvas) {
		// gameMode is only set in loadObject, so drawing relies on onMeasure having run first.
		// HOME and INSTRUCTION hide the banner and share bgHome, while PLAY and END share bgPlay.
		switch (gameMode) {
		case HOME:
			((ArcheryActivity)getContext()).hideBanner();
			canvas.drawBitmap(bgHome, 0, 0, null);
			home.draw(canvas);
			break;
		case INSTRUCTION:
			((ArcheryActivity)getContext()).hideBanner();
			canvas.drawBitmap(bgHome, 0, 0, null);
			instruction.draw(canvas);
			break;
		case PLAY:
			canvas.drawBitmap(bgPlay, 0, 0, null);
			play.draw(canvas);
			break;
		case END:
			canvas.drawBitmap(bgPlay, 0, 0, null);
			end.draw(canvas);
			break;
		}		
	}
	
	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		
		// Each screen's touch() returns a code. Codes with no case here change nothing, and every
		// event is reported as consumed.
		switch (gameMode) {
			case HOME:
				switch (home.touch(event)) {
					case 1: // no button hit
						postInvalidate();
						break;
					case 2: // a mode chosen
						gameMode = GameMode.PLAY; // after this go to play and do nothing
						home.homeMode = Home.HomeMode.HOME;
						play.startGame();						
						reScheduleTimer();
						postInvalidate();						
						break;
					case 3: // score
						((ArcheryActivity)getContext()).showScore();
						postInvalidate();
						break;
					case 4: // instruction
						gameMode = GameMode.INSTRUCTION;
						postInvalidate();
						break;
					case 5: // more games
						((ArcheryActivity)getContext()).moreGames();
						postInvalidate();
						break;
					case 6: // more apps
						((ArcheryActivity)getContext()).moreApps();
						postInvalidate();
						break;
					case 7: // facebook
						((ArcheryActivity)getContext()).fb();
						postInvalidate();
						break;
					case 8: // share
						((ArcheryActivity)getContext()).share();
						postInvalidate();
						break;
				}
				break;// end of HOME
			case INSTRUCTION:
				switch (instruction.touch(event)) {		
					case -1: // back
						gameMode = GameMode.HOME;
						postInvalidate();
						break;
					case 1:
						postInvalidate();
						break;
				}
				break;// END OF INTRUCTION
			case PLAY:
				switch (play.touch(event)) {		
					case -1:
						postInvalidate();
						break;
					case 1:
						postInvalidate();
						break;	
					case 2: // arrow released
						// A new thread is made for each release. Its constructor calls
						// play.arrow.start() on this touch thread, so the velocity is set before
						// the flight loop reads it.
						threadShoot = new ThreadShoot();
						threadShoot.start();
						postInvalidate();
						break;						
				}				
				break;// END OF PLAY
			case END:
				switch (end.touch(event)) {		
					case -1: // back
						((ArcheryActivity)getContext()).doExit();
						postInvalidate();
						break;
					case 1:
						postInvalidate();
						break;
					case 2: // play again
						gameMode = GameMode.PLAY;
						play.startGame();
						reScheduleTimer();
						postInvalidate();
						break;
					case 3: // home
						gameMode = GameMode.HOME;
						postInvalidate();
						break;
					case 4: // score
						((ArcheryActivity)getContext()).showScore();
						gameMode = GameMode.HOME;
						postInvalidate();						
						break;
				}
				break;// END OF END
		}
		return true;
	}
	
	//-------------TIMER------------
	private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
        	// Runs once a second. When decrease() returns true, the game ends and this task
        	// cancels itself so endGame() is not repeated.
        	if ( limitTime.decrease() ) {
        		endGame();				
				this.cancel();
        	}        	
        }
	}
    
    /**
     * This is called from the timer thread or ThreadScore, not the UI thread, so it redraws with
     * postInvalidate. Arrow.score is the static total for the game just ended.
     */
    void endGame() {
		if (timer != null)
			timer.cancel(); // the game is over, so its countdown stops
		gameMode = GameMode.END;
		((ArcheryActivity)getContext()).submitScore(Arrow.score);
		postInvalidate();    	
    }
	
	public void reScheduleTimer() {
		// indexMode 1 to 5 is a timed game of that many minutes, e.g. 3 gives Time(180), counted
		// down one tick per second. Any other mode gets no countdown.
		// The previous timer is cancelled first, ending its thread, so two countdowns never
		// decrement limitTime together and a game of another mode keeps none.
		if (timer != null)
			timer.cancel();
		if ( ArcheryActivity.indexMode >= 1 && ArcheryActivity.indexMode <= 5 ) {// 1-5m
	        limitTime = new Time(ArcheryActivity.indexMode*60);
	        
			timer = new Timer();
			timerTask = new MyTimerTask();			
			timer.scheduleAtFixedRate(timerTask, 0, 1000); // delay 0 ms, repeat 1000 ms
		}
	}
	//---------------END TIMER---------------
	
	//-------------THREAD--------------
	ThreadCloud threadCloud;
	/**
	 * The loop has no exit test; only an exception thrown inside it, such as an interrupt while
	 * sleeping, ends it. The 20 ms sleep gives about 50 cloud steps a second.
	 */
	class ThreadCloud extends Thread {	
		ThreadCloud() {
			play.startCloud();
		}
		
    	@Override
    	public void run() {    		
			try {  
				while (true) {					
					play.updateCloud();
					postInvalidate(); 
					sleep(20);
				}				
			} catch (Exception e) {
			}
    	}
    }
	
	ThreadScore threadScore;
    class ThreadScore extends Thread {    	
        /**
         * Setting the arrow to END on the creating thread makes Arrow.draw show the stuck arrow
         * and its score popup at once. run() then checks endGame every 10 ms.
         */
        ThreadScore() {
        	play.arrow.arrowStatus = Arrow.ArrowStatus.END;
        }

    	@Override
    	public void run() {
    		try {
    			while (true) {
    				// endGame is set on the arrow once its last arrow has been used, either after
    				// the end-arrow fade or when a shot misses the target.
    				if (play.arrow.endGame) {
    					endGame();
    					break;
    				}
    				sleep(10);
    			}    		
    		} catch (Exception e) {
    		}
    	}
    }
    
    ThreadShoot threadShoot;
    /**
     * run() steps the flight until updateShoot() returns true, redrawing after each step.
     */
    class ThreadShoot extends Thread {
    	ThreadShoot() {
    		play.arrow.start();
    	}
    	
    	@Override
		public void run() {
    		try {
    			while (true) {
    				if (play.updateShoot()) // each 3ms
        				break;    			
    				postInvalidate();
    				sleep(3);
    			}
    			
    			// When the flight itself ended the game, this thread stops the countdown and
    			// switches to END directly, showing the banner instead of calling endGame().
    			if (play.arrow.endGame) { // end game
    				if (timer != null)
    					timer.cancel();
    				gameMode = GameMode.END;
    				((ArcheryActivity)getContext()).showBanner();
    			}
    			else
    				if (play.hitScore > 0) { // event of board
    					if (isSound)
    						play.mpHit.start();
    					if (threadScore != null) // a later hit takes over, so endGame() runs once a game
    						threadScore.interrupt();
    		        	threadScore = new ThreadScore();
    		       		threadScore.start();
    				}
    			
    		} 
    		catch (Exception e) {
			}
    	}
		
	}
	// ----------------END-THREAD-------------
    
    //-------------BACK-BUTTON---------------
    void backButton() {
    	// On HOME the activity finishes only when home.backButton() returns true, and PLAY asks
    	// before leaving. The final postInvalidate redraws in every mode.
    	switch (gameMode) {
			case HOME:
				if (home.backButton())
					((ArcheryActivity)getContext()).finish();// exit
				else
					postInvalidate();
				break;
			case INSTRUCTION:
				gameMode = GameMode.HOME;
				postInvalidate();
				break;
			case PLAY:
				confirmExit();
				break;
			case END:
				gameMode = GameMode.HOME;
				postInvalidate();
				break;
		}
		postInvalidate();
	}
    
    /**
     * Yes stops the countdown and returns home. No leaves the game running as it was.
     */
    void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("Do you want to exit?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					if (timer != null)
						timer.cancel();
					gameMode = GameMode.HOME;
					postInvalidate();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
				}
			});
		builder.create();
		builder.show();	
    }
//-------------//END-BACK-BUTTON---------------
}

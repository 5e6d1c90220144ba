/*
 * Plays the game through the activity as a player would: helpers turn taps, drags and the back key
 * into events on the view, then draw a frame so that onDraw and queued UI-thread work take effect
 * before anything is checked. Shots fly on the view's own threads, so shoot joins them before
 * reading the result. Timed games run a countdown that tests force with limitTime.set, then poll
 * or sleep for the game to react. start must come first in every test, since it builds the
 * activity and sets both fields.
 */
package com.solririx.archery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * The game as a player plays it, through ArcheryActivity with touches on the real buttons, real
 * drags for shots and the back key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArcheryActivityTest {
	ArcheryActivity activity;
	ArcheryView view;

	void start() {
		// each clip lasts a minute, so a sound that was started is still playing when it is checked
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// isSound is static, so it is reset before the activity is built; the sound test relies on
		// the first tap of the sound button turning it on.
		ArcheryView.isSound = false;
		activity = Robolectric.setupActivity(ArcheryActivity.class);
		view = activity.archeryView;
		draw();
	}

	// what the player sees: onDraw runs as it does on every frame
	void draw() {
		// Idling first runs work already posted to the main thread, such as a banner change from
		// setBanner.
		ShadowLooper.idleMainLooper();
		// The frame goes into an offscreen bitmap the size of the view, so only onDraw's effects
		// matter.
		view.draw(new Canvas(Bitmap.createBitmap(view.Width, view.Height, Bitmap.Config.ARGB_8888)));
		// Idling again applies UI-thread changes that onDraw itself queued.
		ShadowLooper.idleMainLooper();
	}

	void touch(int action, int x, int y) {
		// Down time and event time are both 0 and there is no meta state; only the action and the
		// point matter to the view.
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(MyButton button) {
		touch(MotionEvent.ACTION_DOWN, button.rec.centerX(), button.rec.centerY());
		touch(MotionEvent.ACTION_UP, button.rec.centerX(), button.rec.centerY());
		draw();
	}

	void back() {
		// Both down and up are sent through the activity, because the back key is acted on at key
		// up, which reaches onBackPressed and then the view's backButton.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		draw();
	}

	// back during play, then Yes
	void quit() {
		back();
		// The positive button is Yes, so the game is left.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		draw();
	}

	void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls every 10 ms for up to 1000 tries, about ten seconds, then asserts, so a condition
		// that never holds fails the test rather than passing quietly.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
			Thread.sleep(10);
		assertTrue(done.getAsBoolean());
		draw();
	}

	void choose(MyButton mode) {
		tap(view.home.mbPlay);
		tap(mode);
	}

	void choose1Minute() {
		choose(view.home.mbTimeMode);
		tap(view.home.mb1Min);
	}

	// Pulls 150 px back and dy px down from the press point and lets go; waits out the flight and
	// the fade of a hit. Gives the target's answer: a band's score, or -1 for a miss.
	int shoot(int dy) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, 400, 200);
		// Example: with dy 30 the pull ends at (250, 230), 150 px left of and 30 px below the
		// press at (400, 200).
		touch(MotionEvent.ACTION_MOVE, 250, 200 + dy);
		// A frame is drawn while the bow is drawn back, as the player would see it before letting
		// go.
		draw();
		touch(MotionEvent.ACTION_UP, 250, 200 + dy);
		// Letting go starts threadShoot; joining it waits for the whole flight before the result
		// is read.
		view.threadShoot.join();
		if (view.play.arrow.arrowStatus == Arrow.ArrowStatus.END)
			view.play.arrow.threadEndArrow.join();
		draw();
		return view.play.hitScore;
	}

	// Aims higher shot by shot, as a player does, until the target is hit.
	int hit() throws InterruptedException {
		// dy runs -30, -15, 0, and on up to 150: at most 13 shots, each miss using up an arrow.
		for (int dy = -30; dy <= 150; dy += 15) {
			int score = shoot(dy);
			if (score > 0)
				return score;
		}
		throw new AssertionError("no shot hit the target at " + Target.x + "," + Target.y);
	}

	// sets the countdown to 0 and gives a running timer time to end the game
	void letTimeRunOut() throws InterruptedException {
		ArcheryView.limitTime.set(0);
		// A fixed sleep rather than a poll, since some callers check that the game did not end.
		Thread.sleep(1500);
		draw();
	}

	void endByTime() throws InterruptedException {
		choose1Minute();
		// Unlike letTimeRunOut, this polls, because the game is expected to end.
		ArcheryView.limitTime.set(0);
		waitFor(() -> view.gameMode == ArcheryView.GameMode.END);
	}

	@Test
	public void startsFullScreenInLandscapeOnHome() throws Exception {
		start();
		// Orientation comes from the activity's manifest entry, and full screen from the window's
		// flags.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
				activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).screenOrientation);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
		assertEquals(Home.HomeMode.HOME, view.home.homeMode);
		assertEquals(View.GONE, activity.banner.getVisibility());
	}

	@Test
	public void soundButtonTurnsClicksShotAndHitSoundsOnAndOff() throws InterruptedException {
		start();
		// A press with no release, while sound is off, must play no click.
		touch(MotionEvent.ACTION_DOWN, view.home.mbPlay.rec.centerX(), view.home.mbPlay.rec.centerY());
		assertFalse(ArcheryView.mpTouch.isPlaying());
		tap(view.home.mbSound);
		assertTrue(ArcheryView.isSound);
		// The tap that turned sound on also plays its click, since each clip is reported as a
		// minute long.
		assertTrue(ArcheryView.mpTouch.isPlaying());
		choose(view.home.mbNormalMode);
		hit();
		assertTrue(view.play.mpShoot.isPlaying());
		assertTrue(view.play.mpHit.isPlaying());
		quit();
		// After quitting, the same button turns sound off again.
		tap(view.home.mbSound);
		assertFalse(ArcheryView.isSound);
	}

	@Test
	public void instructionShowsAndGoesHomeOnTapOrBack() {
		start();
		tap(view.home.mbInstruction);
		assertEquals(ArcheryView.GameMode.INSTRUCTION, view.gameMode);
		assertEquals(View.GONE, activity.banner.getVisibility());
		// A tap anywhere on the instruction screen returns home, here at the corner (10, 10).
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_UP, 10, 10);
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
		tap(view.home.mbInstruction);
		back();
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
	}

	@Test
	public void highScoreListsTheFiveSavedScores() {
		SharedPreferences.Editor saved = RuntimeEnvironment.getApplication()
				.getSharedPreferences("ArcheryShared", Context.MODE_PRIVATE).edit();
		// The scores are written before start, so the game loads them when it is built: 90, 70,
		// 50, 30, 10 under keys hs[0] to hs[4].
		for (int i = 0; i < 5; i++)
			saved.putInt("hs[" + i + "]", 90 - 20 * i);
		saved.commit();
		start();
		tap(view.home.mbHighscore);
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// (?s) lets \s+ match the two spaces after each dot and the newline after each score.
		assertTrue(shown, shown.matches("(?s)1\\.\\s+90\\s+2\\.\\s+70\\s+3\\.\\s+50\\s+4\\.\\s+30\\s+5\\.\\s+10\\s*"));
	}

	@Test
	public void linksOpenTheirPagesAndShareOpensTheSheet() {
		start();
		tap(view.home.mbMoregames);
		assertView(R.string.more_games_url);
		tap(view.home.mbMoreApps);
		assertView(R.string.more_apps_url);
		tap(view.home.mbFB);
		assertView(R.string.fb_url);
		tap(view.home.mbShare);
		// Share starts a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.store_url)));
	}

	void assertView(int url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(activity.getString(url), intent.getDataString());
	}

	@Test
	public void playOpensTheModeChoiceAndEachChoiceStartsItsMode() throws InterruptedException {
		start();
		tap(view.home.mbPlay);
		assertEquals(Home.HomeMode.SELECTMODE, view.home.homeMode);
		tap(view.home.mbTimeMode);
		assertEquals(Home.HomeMode.SELECTTIME, view.home.homeMode);
		back();
		assertEquals(Home.HomeMode.SELECTMODE, view.home.homeMode);
		back();
		assertEquals(Home.HomeMode.HOME, view.home.homeMode);
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);

		MyButton[] modes = {view.home.mbNormalMode, view.home.mbTargetMovingMode, view.home.mbUnlimitedArrowMode, view.home.mbMixMode};
		// Paired with modes by position: normal 0, moving target 8, unlimited arrows 7, mix 6.
		int[] indexes = {0, 8, 7, 6};
		for (int i = 0; i < modes.length; i++) {
			choose(modes[i]);
			assertEquals(ArcheryView.GameMode.PLAY, view.gameMode);
			assertEquals(Home.HomeMode.HOME, view.home.homeMode);
			assertEquals(indexes[i], ArcheryActivity.indexMode);
			quit();
		}
		MyButton[] minutes = {view.home.mb1Min, view.home.mb2Min, view.home.mb3Min, view.home.mb4Min, view.home.mb5Min};
		for (int i = 0; i < minutes.length; i++) {
			choose(view.home.mbTimeMode);
			tap(minutes[i]);
			assertEquals(ArcheryView.GameMode.PLAY, view.gameMode);
			assertEquals(i + 1, ArcheryActivity.indexMode);
			// A tolerance of one second allows for a tick between the tap and the read.
			assertEquals((i + 1) * 60, ArcheryView.limitTime.getSeconds(), 1);
			quit();
		}
		// a game of another mode keeps no countdown of the last timed one
		choose(view.home.mbNormalMode);
		letTimeRunOut();
		assertEquals(ArcheryView.GameMode.PLAY, view.gameMode);
	}

	@Test
	public void aShotScoresAHitAndAMissReadiesTheNextArrow() throws InterruptedException {
		start();
		choose(view.home.mbNormalMode);
		// Pulling 150 px up from the press misses: -1 comes back, 20 arrows drop to 19 and the
		// score stays 0.
		assertEquals(-1, shoot(-150));
		assertEquals(Arrow.ArrowStatus.NONE, view.play.arrow.arrowStatus);
		assertEquals(19, view.play.arrow.numArrow);
		assertEquals(0, Arrow.score);
		int score = hit();
		// A hit scores one of the target's bands: 10, 20, 30 or 50.
		assertTrue(score == 10 || score == 20 || score == 30 || score == 50);
		assertEquals(score, Arrow.score);
		assertEquals(score, view.play.arrow.nowScore);
		// Example: the -150 miss and then a 30 on hit's second shot make numShooted 3, so numArrow
		// is 17; had the hit been a 50, it would be 18, since a fifty gives its arrow back.
		assertEquals(20 - view.play.arrow.numShooted + (score == 50 ? 1 : 0), view.play.arrow.numArrow);
		assertEquals(Arrow.ArrowStatus.NONE, view.play.arrow.arrowStatus);
		// After a shot has settled, the next press starts a new drag without starting a new game.
		touch(MotionEvent.ACTION_DOWN, 400, 200);
		assertEquals(Arrow.ArrowStatus.DRAG, view.play.arrow.arrowStatus);
		assertFalse(view.play.arrow.newGame);
	}

	@Test
	public void aTimedGameCountsDownAndEndsAtZero() throws InterruptedException {
		start();
		ShadowLog.clear();
		choose1Minute();
		assertEquals(1, ArcheryActivity.indexMode);
		int left = ArcheryView.limitTime.getSeconds();
		// Waits for the countdown's first tick before cutting it short.
		waitFor(() -> ArcheryView.limitTime.getSeconds() < left);
		// Setting 1 rather than 0 lets the game end through its own last tick.
		ArcheryView.limitTime.set(1);
		waitFor(() -> view.gameMode == ArcheryView.GameMode.END);
		assertEquals("00:00", ArcheryView.limitTime.toString());
		// A game over hands its score to the leaderboard, which logs under its own tag.
		assertFalse(ShadowLog.getLogsForTag("Leaderboard").isEmpty());
	}

	@Test
	public void theTwentiethArrowEndsTheGameAndSavesTheTopFive() throws InterruptedException {
		start();
		ShadowLog.clear();
		choose(view.home.mbTimeMode);
		tap(view.home.mb5Min);
		// Misses add nothing, so after two hits the score is their sum however many misses follow.
		int score = hit() + hit();
		while (view.gameMode != ArcheryView.GameMode.END)
			shoot(-150);
		assertEquals(0, view.play.arrow.numArrow);
		assertEquals(score, Arrow.score);
		assertEquals(View.VISIBLE, activity.banner.getVisibility());
		SharedPreferences saved = activity.getSharedPreferences("ArcheryShared", Context.MODE_PRIVATE);
		assertEquals(score, saved.getInt("hs[0]", -1));
		// hs[4] is 0 because the saved table held no earlier scores in this test.
		assertEquals(0, saved.getInt("hs[4]", -1));
		// the score is handed on once, however many hits, and the countdown stops with the game
		tap(view.end.mbMenu);
		letTimeRunOut();
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
		// Exactly one log entry, although the game had two hits.
		assertEquals(1, ShadowLog.getLogsForTag("Leaderboard").size());
	}

	@Test
	public void gameOverRetriesGoesHomeShowsScoresAndExits() throws InterruptedException {
		start();
		endByTime();
		tap(view.end.mbRetry);
		assertEquals(ArcheryView.GameMode.PLAY, view.gameMode);
		assertEquals(1, ArcheryActivity.indexMode);
		// Retry starts the same one-minute mode with a fresh countdown.
		assertEquals(60, ArcheryView.limitTime.getSeconds(), 1);
		ArcheryView.limitTime.set(0);
		waitFor(() -> view.gameMode == ArcheryView.GameMode.END);
		tap(view.end.mbMenu);
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
		endByTime();
		// The high score button shows the table from the game-over screen and leaves the game at
		// home.
		tap(view.end.mbHighScore);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
		endByTime();
		// Back on the game-over screen goes home rather than asking to exit.
		back();
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
		endByTime();
		tap(view.end.mbExit);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backDuringPlayAsksAndBackAtHomeLeaves() throws InterruptedException {
		start();
		choose(view.home.mbNormalMode);
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
		// No closes the dialog and play carries on.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		draw();
		assertFalse(dialog.isShowing());
		assertEquals(ArcheryView.GameMode.PLAY, view.gameMode);
		quit();
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
		// Yes in a timed game stops its countdown too
		choose1Minute();
		quit();
		letTimeRunOut();
		assertEquals(ArcheryView.GameMode.HOME, view.gameMode);
		// Back on the home screen finishes the activity with no dialog.
		back();
		assertTrue(activity.isFinishing());
	}
}

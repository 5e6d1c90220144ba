/*
 * Checks the game's rules on its own classes, without touches or frames. Target, Bow and Play read
 * the target's place and the press point from static fields, so each test sets those before
 * building the object it checks.
 */
package com.solririx.archery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;

/**
 * The game's rules: the countdown, the target's bands, the bow's limits, the arrow's
 * results and the high score table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RulesTest {
	@Test
	public void countdownBorrowsAMinuteEndsAtZeroAndShowsMmSs() {
		Time time = new Time(61);
		// From 61 seconds, the first decrease shows 01:00 and the second borrows a minute to show
		// 00:59, each returning false.
		assertFalse(time.decrease());
		assertEquals("01:00", time.toString());
		assertFalse(time.decrease());
		assertEquals("00:59", time.toString());
		time.set(1);
		assertFalse(time.decrease());
		// After set(1) only the second decrease returns true, and the display stays at 00:00.
		assertTrue(time.decrease());
		assertEquals("00:00", time.toString());
	}

	@Test
	public void targetScoresItsBandsInItsColumnAndMissesOutside() {
		// A target at (500, 240), 36 by 120, on an 800 by 480 screen; only the results of check
		// are relied on.
		Target.width = 800;
		Target.height = 480;
		Target.x = 500;
		Target.y = 240;
		Target.sizeX = 36;
		Target.sizeY = 120;
		assertEquals(50, new Target(800, 480).check(505, 255));
		assertEquals(30, new Target(800, 480).check(505, 270));
		assertEquals(20, new Target(800, 480).check(505, 195));
		assertEquals(10, new Target(800, 480).check(505, 300));
		// Below y 300 and outside x 499 to 512, in the target's column or beside it, a point still
		// on screen scores 0.
		assertEquals(0, new Target(800, 480).check(505, 301));
		assertEquals(0, new Target(800, 480).check(512, 240));
		assertEquals(0, new Target(800, 480).check(499, 240));
		// Off the screen, as at x 921, y 601 or x -161, check gives -1 for a miss.
		assertEquals(-1, new Target(800, 480).check(921, 240));
		assertEquals(-1, new Target(800, 480).check(505, 601));
		assertEquals(-1, new Target(800, 480).check(-161, 240));
	}

	@Test
	public void bowAimStaysBetween55UpAnd30Down() {
		Play.xDown = 400;
		Play.yDown = 200;
		Bow bow = new Bow(800, 480);
		// A pull 100 px left and 100 px down from the press at (400, 200) aims at -45 degrees.
		bow.updateAngle(300, 300, 400);
		assertEquals(-45f, Bow.angle, 0.01f);
		bow.updateAngle(400, 100, 400);
		assertEquals(-45f, Bow.angle, 0.01f);
		bow.updateAngle(300, 500, 400);
		// Steeper pulls are held at the limits: -55 for (300, 500) and 30 for (300, 100).
		assertEquals(-55f, Bow.angle, 0f);
		bow.updateAngle(300, 100, 400);
		assertEquals(30f, Bow.angle, 0f);
	}

	@Test
	public void aFiftyGivesTheArrowBack() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Arrow arrow = Robolectric.setupActivity(ArcheryActivity.class).archeryView.play.arrow;
		arrow.start();
		// One arrow is started, yet after a 50 numArrow is back at 20.
		arrow.setResult(50, (int) arrow.x + arrow.sizeX);
		assertEquals(20, arrow.numArrow);
		assertEquals(50, Arrow.score);
	}

	@Test
	public void highScoresKeepTheFiveBestInOrder() {
		Arrow arrow = new Arrow(800, 480);
		arrow.context = RuntimeEnvironment.getApplication();
		// A sixth slot past the five that are shown and saved.
		arrow.hs = new int[] {50, 40, 30, 20, 10, 0};
		Arrow.score = 35;
		// Example: 35 goes in below 40 and pushes 10 out of the top five; 5 then ranks below 20
		// and changes nothing shown.
		arrow.updateHighscore();
		Arrow.score = 5;
		arrow.updateHighscore();
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, Arrays.copyOf(arrow.hs, 5));
		// The table is saved as well, with 20 at hs[4].
		assertEquals(20, arrow.context.getSharedPreferences("ArcheryShared", Context.MODE_PRIVATE).getInt("hs[4]", -1));
	}
}

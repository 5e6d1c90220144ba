/*
 * Hosts the game's view and an ad banner, and gives the view the actions it calls back into:
 * banner visibility, the high score dialog, link pages, the share sheet, finishing and handing a
 * score to the leaderboard. The back key is passed straight to the view. The static indexMode
 * holds the chosen mode for the rest of the game to read.
 */
package com.solririx.archery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import leaderboard.Leaderboard;

public class ArcheryActivity extends Activity {
	// 0 normal, 1 to 5 a timed game of that many minutes, 6 mix, 7 unlimited arrows, 8 moving target
	static int indexMode;
	ArcheryView archeryView;
	View banner;
	Leaderboard leaderboard = new Leaderboard();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		archeryView = findViewById(R.id.archeryView);
		banner = findViewById(R.id.banner);
	}

	@Override
	public void onBackPressed() {
		archeryView.backButton();
	}

	void hideBanner() {
		setBanner(View.GONE);
	}

	void showBanner() {
		setBanner(View.VISIBLE);
	}

	// Called from onDraw and from the flight thread, so the change is made on the UI thread.
	void setBanner(int visibility) {
		runOnUiThread(() -> banner.setVisibility(visibility));
	}

	void showScore() {
		String scores = "";
		// Lists only the first five entries of hs, each as its rank, a dot, two spaces and the
		// score.
		for (int i=0; i<5; i++)
			scores += (i+1) + ".  " + archeryView.play.arrow.hs[i] + "\n";
		new AlertDialog.Builder(this).setTitle("High score").setMessage(scores)
			.setPositiveButton("OK", null).show();
	}

	void moreGames() {
		open(R.string.more_games_url);
	}

	void moreApps() {
		open(R.string.more_apps_url);
	}

	void fb() {
		open(R.string.fb_url);
	}

	/**
	 * url is a string resource id; getString resolves it, and whatever app handles ACTION_VIEW
	 * opens it.
	 */
	void open(int url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))));
	}

	void share() {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
				"Draw the bow and hit the target in Archery: " + getString(R.string.store_url));
		// createChooser makes the system show its share sheet rather than go straight to a default
		// app.
		startActivity(Intent.createChooser(send, "Share"));
	}

	void doExit() {
		finish();
	}

	void submitScore(int score) {
		leaderboard.submitScore(score);
	}
}

// Stand-in for an online leaderboard, a sign-in service that is not rebuilt here: it keeps the
// best score submitted in this run and logs each one.
package leaderboard;

import android.util.Log;

public class Leaderboard {
	int best;

	public void submitScore(int score) {
		best = Math.max(best, score);
		Log.i("Leaderboard", "score " + score + ", best " + best);
	}
}

/*
 * Stand-in for the sign-in, leaderboard and achievement service. Signing in needs no network and
 * always succeeds; submitted scores and unlocked achievements are kept here, and the listings show
 * what was kept. Nothing leaves the device.
 */
package net.dorvevio.kitten_challenge.stubs;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class GamesService {
	public boolean isSignedIn = false;
	public int bestScore = 0;
	public List<String> achievements = new ArrayList<String>();

	public void SignIn() {
		isSignedIn = true;
	}

	/** Like a leaderboard, only the best score submitted counts. */
	public void SubmitScore(int score) {
		if (score > bestScore) bestScore = score;
	}

	public void UnlockAchievement(String name) {
		if (!achievements.contains(name)) achievements.add(name);
	}

	public AlertDialog ShowLeaderboard(Activity activity) {
		return Show(activity, "Leaderboard", "Best score: " + bestScore);
	}

	public AlertDialog ShowAchievements(Activity activity) {
		return Show(activity, "Achievements", achievements.isEmpty() ? "None yet" : String.join("\n", achievements));
	}

	AlertDialog Show(Activity activity, String title, String listing) {
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(listing).setPositiveButton("OK", null).show();
	}
}

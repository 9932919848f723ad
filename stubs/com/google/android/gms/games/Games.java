package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play games (the service can't be had here): it keeps in memory what the app
 * sends, logs each call, and its intents name the screen they stand for.
 */
public final class Games {

	private static final String TAG = "Games stand-in";

	public static void setViewForPopups(GoogleApiClient client, View view) {
		Log.d(TAG, "popups shown in " + view);
	}

	public static final class Achievements {

		public static final String SCREEN = "com.google.android.gms.games.stand_in.ACHIEVEMENTS";
		/** steps added per achievement id */
		public static final Map<String, Integer> steps = new HashMap<String, Integer>();
		public static final Set<String> unlocked = new HashSet<String>();

		/** adds steps to an incremental achievement */
		public static void increment(GoogleApiClient client, String id, int numSteps) {
			Integer before = steps.get(id);
			steps.put(id, (before == null ? 0 : before) + numSteps);
			Log.d(TAG, "achievement " + id + " now at " + steps.get(id) + " steps");
		}

		/** unlocks an achievement */
		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
			Log.d(TAG, "achievement " + id + " unlocked");
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(SCREEN);
		}
	}

	public static final class Leaderboards {

		public static final String SCREEN = "com.google.android.gms.games.stand_in.LEADERBOARDS";
		/** best score submitted per leaderboard id */
		public static final Map<String, Long> bestScores = new HashMap<String, Long>();

		/** submits a score to a leaderboard, which keeps the best */
		public static void submitScore(GoogleApiClient client, String id, long score) {
			Long best = bestScores.get(id);
			// Always keeps the higher score, unlike Play games, where a leaderboard may rank lower
			// scores better.
			if (best == null || score > best) {
				bestScores.put(id, score);
			}
			Log.d(TAG, "leaderboard " + id + " got " + score + ", best " + bestScores.get(id));
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(SCREEN);
		}
	}
}

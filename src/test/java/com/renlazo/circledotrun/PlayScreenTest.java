/*
 * Drives PlayScreenActivity under Robolectric through whole games in each mode, and through its
 * pause, back, help, sound and sign-in paths. Each test stores the mode, builds the activity and
 * usually dismisses the help screen so the loop starts. The loop is reached through
 * GameEventBus.getInstance(), not through the activity, so it is cancelled after every test. Games
 * end in real time: playUntilGameOver idles the main looper while polling for the game-over
 * dialog, and ticking compares the loop's elapsed time across a 200 ms sleep. Play games results
 * are read back from the collections on Games.Achievements and Games.Leaderboards.
 */
package com.renlazo.circledotrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlazo.circledotrun.engine.GameEventBus;
import com.renlazo.circledotrun.graphics.CircleRunner;
import com.renlazo.circledotrun.model.Preferences;
import com.google.android.gms.games.Games;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The play screen as the home screen starts it, with the mode stored first, played through its
 * own loop: touches on the board, the loop's timer and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {

	private ActivityController<PlayScreenActivity> controller;
	private PlayScreenActivity play;

	@Before
	public void hostKnowsTheSounds() {
		// Gives every media source a 100 ms duration and no preparation delay, so the activity's
		// MediaPlayer.create calls work under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// These collections keep what earlier tests submitted, so they are emptied first;
		// otherwise a previous game's score could satisfy this test's leaderboard and achievement
		// checks.
		Games.Achievements.steps.clear();
		Games.Achievements.unlocked.clear();
		Games.Leaderboards.bestScores.clear();
	}

	@After
	public void stopTheLoop() {
		// Without this the loop from one test keeps running into the next, since it is reached
		// through the bus and not through the activity.
		game().cancelTask();
	}

	private void open(int mode) {
		// The mode is stored before the activity is built, as the home screen does before starting
		// it, so onCreate sees it; setup() then runs create through resume.
		Preferences.setPreference(RuntimeEnvironment.getApplication(), "Mode", mode);
		controller = Robolectric.buildActivity(PlayScreenActivity.class).setup();
		play = controller.get();
	}

	private void start(int mode) {
		open(mode);
		// Dismissing the help screen is what starts the loop; helpShowsUntilTappedTwice checks
		// both sides of that.
		play.findViewById(R.id.helpScreenView).performClick();
	}

	private static CircleRunner game() {
		return (CircleRunner) GameEventBus.getInstance().getGameLoop();
	}

	private int stored(String key) {
		return (Integer) Preferences.getPreference(key, play);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private Intent nextStarted() {
		// Robolectric removes the intent it returns, so each call sees the next start, and null
		// when nothing new was started.
		return shadowOf(play).getNextStartedActivity();
	}

	/** a finger held on the screen at this share of its height */
	private void hold(float shareOfHeight) {
		View screen = play.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so the finger stays down for the rest of the game; 0.25 lands
		// in the top half and 0.5 on the middle line.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				screen.getWidth() / 2f, screen.getHeight() * shareOfHeight, 0));
	}

	/** fingers on the board at these heights, the last one just put down */
	private static void fingersDown(View board, float... ys) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[ys.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ys.length];
		for (int i = 0; i < ys.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			// Pointer i gets id i and the board's horizontal middle, so only the heights differ.
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = board.getWidth() / 2f;
			at[i].y = ys[i];
		}
		int last = ys.length - 1;
		// For three heights last is 2, giving ACTION_POINTER_DOWN (5) combined with 2 shifted left
		// by 8, which is 517; a single height sends a plain ACTION_DOWN.
		int action = last == 0 ? MotionEvent.ACTION_DOWN
				: MotionEvent.ACTION_POINTER_DOWN | last << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		long t = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, action, ys.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	private static Dialog playUntilGameOver() throws InterruptedException {
		// The loop runs on its own timer in real time, so this waits up to 300 seconds, idling the
		// main looper every 10 ms so the dialog the game posts can show.
		long end = System.currentTimeMillis() + 300_000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Only the game-over dialog has the replay button, which keeps a pause or back dialog
			// from being taken for it.
			if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.replayImageView3) != null) {
				return dialog;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the game never ended");
	}

	private static boolean ticking() throws InterruptedException {
		// True only if the loop's elapsed time grew during 200 ms of real time, which is how the
		// tests tell a running loop from a paused one.
		long before = game().getElapsedTime();
		Thread.sleep(200);
		return game().getElapsedTime() > before;
	}

	@Test
	public void mediumGameEndsOnADotAndSendsTheScoreAfterSignIn() throws Exception {
		// Mode 0 is the medium game; holding the middle of the screen keeps the sweep held until
		// it runs into a dot.
		start(0);
		hold(0.5f);
		Dialog over = playUntilGameOver();
		int score = game().getTopRevolutions();
		assertTrue(score >= 1);
		// As the first game, its score is both the current and the best shown, and only the medium
		// best, the total and the games-played count change.
		assertEquals(score + "", text(over, R.id.currentTextView1));
		assertEquals(score + "", text(over, R.id.bestScoreTextView2));
		assertEquals(score, stored("High_Score_Medium"));
		assertEquals(0, stored("High_Score_Hard"));
		assertEquals(score, stored("Total Score"));
		assertEquals(1, stored("game played"));

		// signed out at game over: the submit waited for the sign-in that it started
		ShadowLooper.idleMainLooper();
		// One step is added toward the 100-games achievement per game, and the five-point
		// achievement unlocks only for a score of at least 5.
		assertEquals(Long.valueOf(score), Games.Leaderboards.bestScores.get("leaderboard_medium"));
		assertEquals(Integer.valueOf(1), Games.Achievements.steps.get("achievement_play_100_games"));
		assertEquals(score >= 5, Games.Achievements.unlocked.contains("achievement_score_5"));

		over.findViewById(R.id.homeImageView2).performClick();
		assertTrue(play.isFinishing());
	}

	@Test
	public void hardGameKeepsItsOwnBest() throws Exception {
		// A medium best of 1000 shows that a hard game neither reads nor overwrites it: the best
		// shown is the hard score.
		Preferences.setPreference(RuntimeEnvironment.getApplication(), "High_Score_Medium", 1000);
		start(3);
		hold(0.5f);
		Dialog over = playUntilGameOver();
		int score = game().getTopRevolutions();
		assertEquals(score + "", text(over, R.id.bestScoreTextView2));
		assertEquals(score, stored("High_Score_Hard"));
		assertEquals(1000, stored("High_Score_Medium"));
		ShadowLooper.idleMainLooper();
		assertEquals(Long.valueOf(score), Games.Leaderboards.bestScores.get("leaderboard_hard"));

		over.findViewById(R.id.leaderboardImageView2).performClick();
		assertEquals(Games.Leaderboards.SCREEN, nextStarted().getAction());
		over.findViewById(R.id.achievementImageView1).performClick();
		assertEquals(Games.Achievements.SCREEN, nextStarted().getAction());
	}

	@Test
	public void twoPlayerGameNamesTheWinner() throws Exception {
		start(1);
		hold(0.25f); // the top half speeds player one
		Dialog over = playUntilGameOver();
		// The held top sweep laps faster, so player one ends with more revolutions, and the
		// single-player current score is hidden.
		assertTrue(game().getTopRevolutions() > game().getLowerRevolutions());
		assertEquals("Player One Win", text(over, R.id.twoPlayerTextView1));
		assertEquals(View.GONE, over.findViewById(R.id.currentTextView1).getVisibility());
	}

	@Test
	public void eachTwoPlayerFingerPressesForItsOwnHalf() throws Exception {
		start(1);
		View board = play.findViewById(R.id.playBoardViewForTwoPlayer);
		// Centres of the top and bottom quarters of the board; the lower tolerance is read before
		// any finger so there is something to compare with.
		float top = board.getHeight() / 4f, bottom = board.getHeight() * 3 / 4f;
		float unheld = game().getToleranceBottom();
		fingersDown(board, top);
		fingersDown(board, top, top);
		fingersDown(board, top, top, bottom); // player two joins while player one holds with two
		Thread.sleep(200);
		// A held sweep narrows its tolerance, so a smaller lower tolerance means the third finger
		// was credited to player two even with two fingers already in the top half.
		assertTrue(game().getToleranceBottom() < unheld);
	}

	@Test
	public void dotImageSitsAboveTheTopRingFromTheFirstMeasure() {
		// Only opened, so the help screen is still up and nothing has ticked; the drawing comes
		// from the first layout.
		open(0);
		View board = play.findViewById(R.id.playBoardViewForSinglePlayer);
		List<Rect> images = new ArrayList<>();
		// The canvas records where each bitmap would go, in drawing order, instead of drawing it.
		board.draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				images.add(dst);
			}
		});
		// the dotted line, then the dot image a twentieth of the width above the top ring's point
		assertEquals(game().getTopY() - board.getWidth() * 0.05f, images.get(1).exactCenterY(), 1);
	}

	@Test
	public void replayStartsANewGameThatCounts() throws Exception {
		start(0);
		hold(0.5f);
		Dialog over = playUntilGameOver();
		int first = game().getTopRevolutions();
		// Replay must close the dialog and start a fresh loop, and the second game's count and
		// score add to the first's.
		over.findViewById(R.id.replayImageView3).performClick();
		assertFalse(over.isShowing());
		assertTrue(ticking());

		hold(0.5f);
		playUntilGameOver();
		assertEquals(2, stored("game played"));
		assertEquals(first + game().getTopRevolutions(), stored("Total Score"));
	}

	@Test
	public void helpShowsUntilTappedTwice() throws Exception {
		// The first two launches each show the help screen with the loop stopped; a tap hides it
		// and starts the loop, which is cancelled so the next launch starts clean. From the third
		// launch the help is skipped and the loop runs at once.
		for (int launch = 1; launch <= 2; launch++) {
			open(0);
			View help = play.findViewById(R.id.helpScreenView);
			assertEquals(View.VISIBLE, help.getVisibility());
			assertFalse(ticking());
			help.performClick();
			assertEquals(View.GONE, help.getVisibility());
			assertTrue(ticking());
			game().cancelTask();
		}
		open(0);
		assertEquals(View.GONE, play.findViewById(R.id.helpScreenView).getVisibility());
		assertTrue(ticking());
	}

	@Test
	public void pauseDialogPausesAndOffersItsButtons() throws Exception {
		start(0);
		// Pausing shows the dialog and stops the loop; its share, rate and more-apps buttons each
		// start one intent, checked in that order.
		play.findViewById(R.id.playPauseImageViewForSinglePlayer).performClick();
		Dialog pause = ShadowDialog.getLatestDialog();
		assertFalse(ticking());

		pause.findViewById(R.id.shareAppImageView3).performClick();
		Intent share = nextStarted();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.renlazo.circledotrun"));
		pause.findViewById(R.id.rateAppImageView3).performClick();
		assertEquals("market://details?id=com.renlazo.circledotrun", nextStarted().getDataString());
		pause.findViewById(R.id.moreAppImageView3).performClick();
		assertEquals("market://search?q=pub:Sample+Games", nextStarted().getDataString());

		// Play resumes the loop; a second pause is then left through home, which finishes the
		// activity.
		pause.findViewById(R.id.playButtonImageView1).performClick();
		assertFalse(pause.isShowing());
		assertTrue(ticking());

		play.findViewById(R.id.playPauseImageViewForSinglePlayer).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.homeButtonImageView2).performClick();
		assertTrue(play.isFinishing());
	}

	@Test
	public void leavingTheAppPausesTheGame() throws Exception {
		start(0);
		// Only onPause is run; the pause dialog, recognised by its play button, must be up and the
		// loop stopped.
		controller.pause();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.playButtonImageView1));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ticking());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		start(0);
		// Back stops the loop and asks; no resumes it and stays, yes finishes.
		play.onBackPressed();
		assertFalse(ticking());
		ShadowDialog.getLatestDialog().findViewById(R.id.noImageView3).performClick();
		assertTrue(ticking());
		assertFalse(play.isFinishing());

		play.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.yesImageView2).performClick();
		assertTrue(play.isFinishing());
	}

	@Test
	public void soundChoiceIsStoredAndRestored() {
		open(0);
		// backgroundMusic and soundOn are static, so they describe the last activity built.
		assertTrue(PlayScreenActivity.backgroundMusic.isPlaying());
		play.findViewById(R.id.soundOnOffImageView).performClick();
		assertFalse(PlayScreenActivity.backgroundMusic.isPlaying());
		assertEquals(false, Preferences.getPreference("Sound", play));

		// The stored false must survive a full destroy and a fresh launch: no music, soundOn false
		// and the toggle drawn from the off drawable.
		controller.pause().stop().destroy();
		open(0);
		assertFalse(PlayScreenActivity.soundOn);
		assertFalse(PlayScreenActivity.backgroundMusic.isPlaying());
		ImageView toggle = (ImageView) play.findViewById(R.id.soundOnOffImageView);
		assertEquals(R.drawable.selector_for_sound_off, shadowOf(toggle.getDrawable()).getCreatedFromResId());
		toggle.performClick();
		assertTrue(PlayScreenActivity.backgroundMusic.isPlaying());
		assertEquals(true, Preferences.getPreference("Sound", play));
	}

	@Test
	public void leaderboardWhileSignedOutOpensOnceSignedIn() {
		open(0);
		// Signed out at first, so nothing starts until the main looper runs and the sign-in
		// completes; then the leaderboard screen opens.
		play.onLeaderboard(null);
		assertNull(nextStarted());
		ShadowLooper.idleMainLooper();
		assertEquals(Games.Leaderboards.SCREEN, nextStarted().getAction());
	}

	@Test
	public void failedSignInDropsThePendingWork() {
		open(0);
		// A failing connection gives the error toast; afterwards a good sign-in must open nothing,
		// which shows the pending achievements request was dropped on failure.
		play.getApiClient().setConnectionFails(true);
		play.onAchivements(null);
		ShadowLooper.idleMainLooper();
		assertEquals("Unable to Connect to Play Services!", ShadowToast.getTextOfLatestToast());

		play.getApiClient().setConnectionFails(false);
		play.beginSignIn();
		ShadowLooper.idleMainLooper();
		assertTrue(play.getApiClient().isConnected());
		assertNull(nextStarted());
	}
}

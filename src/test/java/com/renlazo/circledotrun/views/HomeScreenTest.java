/*
 * Opens HomeScreenActivity under Robolectric and taps each of the seven ring buttons at the centre
 * of its rectangle in HomeMenuView.buttonRects, checking what each one starts or stores. Taps go
 * down then up straight to the menu view, then the main looper is idled so posted work such as
 * dialogs and the sign-in result runs. The play screen's mode is checked in the stored
 * preferences, since the home screen writes it before starting that screen.
 */
package com.renlazo.circledotrun.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlazo.circledotrun.HomeScreenActivity;
import com.renlazo.circledotrun.PlayScreenActivity;
import com.renlazo.circledotrun.R;
import com.renlazo.circledotrun.ScoreBoardActivity;
import com.renlazo.circledotrun.model.Preferences;
import com.renlazo.circledotrun.view_groups.HomeScreenViewGroup;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The home screen as the launcher opens it: each button of the ring, touched where HomeMenuView
 * lays it out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	private HomeScreenActivity home;
	private HomeMenuView menu;

	@Before
	public void hostKnowsTheSounds() {
		// Media info is set before the activity is built, since its onCreate creates the click
		// sound.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
		openHome();
	}

	private void openHome() {
		home = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
		ViewGroup screen = (ViewGroup) home.findViewById(android.R.id.content);
		// The content view's first child is the HomeScreenViewGroup; its child 0 is the title and
		// child 1 the menu, in the order onCreate adds them.
		menu = (HomeMenuView) ((ViewGroup) screen.getChildAt(0)).getChildAt(1);
	}

	private void tap(int index) {
		RectF r = menu.buttonRects.elementAt(index);
		tapAt(r.centerX(), r.centerY());
	}

	private void tapAt(float x, float y) {
		long t = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		ShadowLooper.idleMainLooper();
	}

	private Intent nextStarted() {
		// Reads and removes the next started intent, so each check takes exactly one start.
		return shadowOf(home).getNextStartedActivity();
	}

	private void assertPlayScreenInMode(int mode) {
		assertEquals(PlayScreenActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(mode, Preferences.getPreference("Mode", home));
	}

	@Test
	public void launcherShowsTitleAboveTheRingOfButtons() {
		HomeScreenViewGroup screen = (HomeScreenViewGroup) menu.getParent();
		TextView title = (TextView) screen.getChildAt(0);
		assertEquals(home.getString(R.string.app_name), title.getText().toString());
		assertEquals((int) (screen.getHeight() * 0.3), title.getHeight());
		assertEquals(title.getHeight(), menu.getTop());
		assertEquals(screen.getHeight(), menu.getBottom());
		assertEquals(7, menu.buttonRects.size());
	}

	@Test
	public void centreButtonStartsAMediumGame() {
		// The stored mode starts at 1 so the check shows the tap writes 0.
		Preferences.setPreference(home, "Mode", 1);
		tap(0);
		assertPlayScreenInMode(0);
	}

	@Test
	public void aResizedRingTakesTouchesWhereItIsNowDrawn() {
		menu.layout(0, 0, 640, 1000);
		assertEquals(7, menu.buttonRects.size());
		// the centre button of a 640 by 1000 ring spans 270 to 377 across and 353 to 460 down
		tapAt(323, 406);
		assertPlayScreenInMode(0);
	}

	@Test
	public void singlePlayerButtonAsksForTheMode() {
		tap(1);
		// Each choice writes its mode, 3 for hard and 0 for medium, starts the play screen and
		// closes the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.hardModeImageView2).performClick();
		assertPlayScreenInMode(3);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		tap(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.mediumModeImageView2).performClick();
		assertPlayScreenInMode(0);
	}

	@Test
	public void twoPlayerButtonStartsModeOne() {
		tap(2);
		assertPlayScreenInMode(1);
	}

	@Test
	public void achievementsButtonOpensTheAchievementsAfterSignIn() {
		tap(3);
		// setup already ran onStart, which asks GameHelper to connect; the tap then opens the
		// achievements at once if connected, or from onSignInSuccess once the idled looper
		// delivers the connection.
		assertEquals(Games.Achievements.SCREEN, nextStarted().getAction());
	}

	@Test
	public void scoreBoardShowsTheStoredFigures() {
		Preferences.setPreference(home, "High_Score_Medium", 12);
		Preferences.setPreference(home, "High_Score_Hard", 7);
		Preferences.setPreference(home, "game played", 30);
		Preferences.setPreference(home, "Total Score", 145);
		tap(4);
		Intent intent = nextStarted();
		assertEquals(ScoreBoardActivity.class.getName(), intent.getComponent().getClassName());
		// The score board is built from the started intent and shows each stored figure as text;
		// its home button sits at 85 percent of its parent's height and finishes the screen.
		Activity board = Robolectric.buildActivity(ScoreBoardActivity.class, intent).setup().get();
		assertEquals("12", ((TextView) board.findViewById(R.id.mediumBestTextView)).getText().toString());
		assertEquals("7", ((TextView) board.findViewById(R.id.hardBestTextView)).getText().toString());
		assertEquals("30", ((TextView) board.findViewById(R.id.gamesPlayedTextView)).getText().toString());
		assertEquals("145", ((TextView) board.findViewById(R.id.totalScoreTextView)).getText().toString());
		View homeButton = board.findViewById(R.id.homeImageView);
		int height = ((View) homeButton.getParent()).getHeight();
		assertEquals(height - (int) (height * 0.15), homeButton.getTop());
		homeButton.performClick();
		assertTrue(board.isFinishing());
	}

	@Test
	public void moreAppsAndRateOpenTheMarket() {
		tap(5);
		assertEquals("market://search?q=pub:Sample+Games", nextStarted().getDataString());
		tap(6);
		assertEquals("market://details?id=com.renlazo.circledotrun", nextStarted().getDataString());
	}

	@Test
	public void buttonsClickOnlyWithSoundOn() {
		tap(4);
		// clickSound is static and replaced on each onCreate; it is paused so the second check
		// starts from silence, and the reopened screen reads the stored false in onResume.
		assertTrue(HomeScreenActivity.clickSound.isPlaying());
		HomeScreenActivity.clickSound.pause();

		Preferences.setPreference(home, "Sound", false);
		openHome();
		tap(4);
		assertFalse(HomeScreenActivity.clickSound.isPlaying());
	}
}

/*
 * Runs one game screen. It reads the saved mode, shows the matching board and score views, builds
 * a CircleRunner sized to the display, and registers with the GameEventBus singleton so the game
 * loop calls onFinish back. onFinish reads both revolution counts and refreshes the score text; on
 * the first collision it plays the game-over sound, opens the game-over dialog and adds to the
 * saved total. The game-over, pause and exit dialogs lead to replay, resume or finish, and finish
 * detaches this screen from the bus. Scores and achievements go to Play Games services when
 * connected; otherwise they are held in pending fields and sent from onSignInSuccess.
 */
package com.renlazo.circledotrun;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlazo.circledotrun.base.BaseActivity;
import com.renlazo.circledotrun.engine.GameEventBus;
import com.renlazo.circledotrun.engine.GameState;
import com.renlazo.circledotrun.engine.listener.FinishListener;
import com.renlazo.circledotrun.engine.listener.MoveListener;
import com.renlazo.circledotrun.engine.listener.StateListener;
import com.renlazo.circledotrun.graphics.CircleRunner;
import com.renlazo.circledotrun.model.Preferences;
import com.renlazo.circledotrun.model.Utils;
import com.renlazo.circledotrun.views.HelpScreenView;
import com.renlazo.circledotrun.views.PlayBoardViewForSiglePlayer;
import com.renlazo.circledotrun.views.PlayBoardViewForTwoPlayer;
import com.renlazo.circledotrun.views.PlayBoardViewForTwoSystem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class PlayScreenActivity extends BaseActivity implements StateListener,
		MoveListener, FinishListener {

	/**
	 * game sound for diferent view
	 */
	public static MediaPlayer backgroundMusic, speedUpSound, lapCompleteSound,
			gameOverSound;
	/**
	 * the background player that this screen made; a newer play screen replaces the static ones
	 */
	private MediaPlayer ownBackgroundMusic;
	/**
	 * flags for a pending score submit and for sound on/off
	 */
	private static boolean submitPending = false;
	/**
	 * Shared by every play screen; onCreate reloads it from the "Sound" preference, and the sound
	 * toggle writes both the field and the preference.
	 */
	public static boolean soundOn = true;
	/**
	 * Score held for a submit that waits on sign-in; onSignInSuccess sends it to the leaderboard.
	 */
	public static int lastScore = 0;

	/**
	 * Threshold input for unlockScoreAchievements, set by checkAndSubmitScore before either the
	 * direct unlock or a deferred sign-in.
	 */
	public static int maxScore = 0;
	/**
	 * for Different board in different mode
	 */
	private PlayBoardViewForSiglePlayer singlePlayerBoard;
	/**
	 * Only one board stays visible, chosen by mode in setupViews, and onFinish redraws only that
	 * one.
	 */
	private PlayBoardViewForTwoPlayer twoPlayerBoard;
	private PlayBoardViewForTwoSystem twoSystemBoard;
	/**
	 * TextView for different matric on play screen
	 */
	private TextView currentScoreText, playerOneText, playerTwoText,
			playerOneYouText, playerTwoYouText, singlePlayerScoreText,
			singlePlayerBestText, bestScoreText;
	/**
	 * ImageView for different view and layout of different mode
	 */
	private ImageView twoPlayerPlayPauseImage, singlePlayerPlayPauseImage,
			soundToggleImage;
	/**
	 * Container for the two-player header, hidden in modes 0 and 3.
	 */
	private LinearLayout twoPlayerTopLayout;
	/**
	 * flag for playing and pause game and set current score and other
	 */
	private int currentScore, playerTwoScore, bestScoreValue, gamesPlayed,
			totalScore;
	/**
	 * gameOver stops a second game-over dialog and disables the pause buttons; gamePlayedCounted
	 * makes the "game played" count rise once per game; pauseDialogShowing stops onPause from
	 * stacking a second pause dialog.
	 */
	private boolean paused, gameOver, gamePlayedCounted, pauseDialogShowing;

	/**
	 * AdMob object, used to show the interstitial ad
	 */
	private InterstitialAd interstitialAd;
	private HelpScreenView helpScreenView;
	/**
	 * Set when the leaderboard or achievements screen was asked for while disconnected;
	 * onSignInSuccess opens that screen and then clears both.
	 */
	private boolean pendingLeaderboard = false;
	private boolean pendingAchievements = false;

	/**
	 * save the current score as high score of the current mode
	 */
	private void saveHighScore(final int score) {
		// Mode 0 writes the medium key and mode 3 the hard key; any other mode, such as two-player
		// mode 1, stores nothing.
		int mode = (int) Preferences.getPreference("Mode", this);
		if (mode == 0) {
			Preferences.setPreference(PlayScreenActivity.this,
					"High_Score_Medium", currentScore);
		} else if (mode == 3) {
			Preferences.setPreference(PlayScreenActivity.this, "High_Score_Hard",
					currentScore);
		}

	}

	/**
	 * Setup the Interstitial Ad in the current activity
	 */
	private void setupInterstitialAd() {
		// create the interstitial ad
		interstitialAd = new InterstitialAd(PlayScreenActivity.this);
		// Insert the Ad Unit ID
		interstitialAd
				.setAdUnitId(getString(R.string.ADMOB_INTERSTITIAL_ID));
		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		// Set the AdListener.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void a() {
				super.a();
			}
		});

	}

	/**
	 * setUp game Views and there set apropriat value for diferent mode
	 */
	private void setupViews() {
		// bestScoreValue is loaded only for modes 0 and 3; in mode 1 it keeps its earlier value,
		// which is 0 on a new screen.
		int mode = (int) Preferences.getPreference("Mode", this);
		if (mode == 0) {
			bestScoreValue = (int) Preferences.getPreference("High_Score_Medium",
					PlayScreenActivity.this);
		} else if (mode == 3) {
			bestScoreValue = (int) Preferences.getPreference("High_Score_Hard",
					PlayScreenActivity.this);
		}

		gamesPlayed = (int) Preferences.getPreference("game played",
				PlayScreenActivity.this);
		// The layout holds all three boards; the mode checks below hide the ones not in use.
		singlePlayerBoard = (PlayBoardViewForSiglePlayer) findViewById(R.id.playBoardViewForSinglePlayer);
		twoPlayerBoard = (PlayBoardViewForTwoPlayer) findViewById(R.id.playBoardViewForTwoPlayer);
		twoSystemBoard = (PlayBoardViewForTwoSystem) findViewById(R.id.playBoardViewForTwoSystem);
		soundToggleImage = (ImageView) findViewById(R.id.soundOnOffImageView);

		// The icon follows the static flag, so it matches what the last play screen chose.
		if (soundOn == true) {
			soundToggleImage
					.setImageResource(R.drawable.selector_for_sound_on);
		} else {
			soundToggleImage
					.setImageResource(R.drawable.selector_for_sound_off);
		}

		currentScoreText = (TextView) findViewById(R.id.currentScoreTextView2);
		bestScoreText = (TextView) findViewById(R.id.bestScoreTextView2);
		bestScoreText.setText(bestScoreValue + "");
		singlePlayerBestText = (TextView) findViewById(R.id.singlePlayerBestText);
		singlePlayerScoreText = (TextView) findViewById(R.id.singlePlayerScoreText);
		twoPlayerTopLayout = (LinearLayout) findViewById(R.id.uperLinearLayoutForTwoPlayer);
		playerOneText = (TextView) findViewById(R.id.playerOneTextView);
		// Player one's labels are turned 180 degrees, so they read correctly from the opposite
		// edge of the device.
		playerOneText.setRotation(180);
		playerTwoText = (TextView) findViewById(R.id.playerTwoTextView);
		playerOneYouText = (TextView) findViewById(R.id.playerOneYouTextView2);
		playerOneYouText.setRotation(180);
		playerTwoYouText = (TextView) findViewById(R.id.playerTwoYouTextView3);

		twoPlayerPlayPauseImage = (ImageView) findViewById(R.id.playPauseImageViewForTwoPlayer);
		twoPlayerPlayPauseImage.setImageResource(R.drawable.pause_buttom);

		singlePlayerPlayPauseImage = (ImageView) findViewById(R.id.playPauseImageViewForSinglePlayer);
		singlePlayerPlayPauseImage.setImageResource(R.drawable.pause_buttom);

		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics metrices = new DisplayMetrics();
		// Display size in pixels feeds the game: for a 1080 x 1920 screen the runner gets 1080,
		// 1920 and 192.0f as its third value.
		wm.getDefaultDisplay().getMetrics(metrices);

		// make a circleRunner Object for make a game
		CircleRunner circleRunner = new CircleRunner(metrices.widthPixels,
				metrices.heightPixels, metrices.heightPixels * 0.1f, this);

		// The bus is started with the new runner before the listeners are added, so getGameLoop
		// below returns this runner.
		GameEventBus.getInstance().start(circleRunner, null);
		GameEventBus.getInstance().addStateListener(this);
		GameEventBus.getInstance().addMoveListener(this);
		GameEventBus.getInstance().getGameLoop().setFinishListener(this);

		singlePlayerPlayPauseImage
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Once the game is over the button does nothing; the game-over dialog
						// handles what happens next.
						if(gameOver==true)
						{
							
						}
						else{
						// Pauses the runner and opens the pause dialog, which sets
						// pauseDialogShowing so onPause will not open another one.
						if (soundOn == true) {
							backgroundMusic.start();
						}
						((CircleRunner) GameEventBus.getInstance()
								.getGameLoop()).pauseGame();
						showPauseDialog();
						}
					}
				});
		twoPlayerPlayPauseImage
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(gameOver==true)
						{
							
						}
						else{
						if (soundOn == true) {
							backgroundMusic.start();
						}
						((CircleRunner) GameEventBus.getInstance()
								.getGameLoop()).pauseGame();
						showPauseDialog();
						}
					}
				});

		soundToggleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Switching off pauses the music rather than stopping it, so switching back on
				// restarts it with start().
				if (soundOn == true) {
					backgroundMusic.pause();
					Preferences.setPreference(PlayScreenActivity.this, "Sound",
							false);
					soundOn = false;
					soundToggleImage
							.setImageResource(R.drawable.selector_for_sound_off);
				} else {
					backgroundMusic.start();
					Preferences.setPreference(PlayScreenActivity.this, "Sound",
							true);
					soundOn = true;

					soundToggleImage
							.setImageResource(R.drawable.selector_for_sound_on);
				}
			}
		});
		// Mode 0 shows the single-player board, mode 3 the two-system board with the single-player
		// controls, and mode 1 the two-player board with its rotated labels; any other value
		// leaves every view visible.
		if ((int) Preferences.getPreference("Mode", PlayScreenActivity.this) == 0) {
			// set up single play middle mode
			twoPlayerPlayPauseImage.setVisibility(View.GONE);
			playerOneText.setVisibility(View.GONE);
			playerTwoText.setVisibility(View.GONE);
			playerOneYouText.setVisibility(View.GONE);
			twoPlayerTopLayout.setVisibility(View.GONE);
			playerTwoYouText.setVisibility(View.GONE);
			twoSystemBoard.setVisibility(View.GONE);
			twoPlayerBoard.setVisibility(View.GONE);
		} else if ((int) Preferences.getPreference("Mode",
				PlayScreenActivity.this) == 3) {
			twoPlayerPlayPauseImage.setVisibility(View.GONE);
			playerOneText.setVisibility(View.GONE);
			playerTwoText.setVisibility(View.GONE);
			playerOneYouText.setVisibility(View.GONE);
			twoPlayerTopLayout.setVisibility(View.GONE);
			playerTwoYouText.setVisibility(View.GONE);
			singlePlayerBoard.setVisibility(View.GONE);
			twoPlayerBoard.setVisibility(View.GONE);
		} else if ((int) Preferences.getPreference("Mode",
				PlayScreenActivity.this) == 1) {
			// set up two player mode view
			singlePlayerPlayPauseImage.setVisibility(View.GONE);
			bestScoreText.setVisibility(View.GONE);
			singlePlayerBestText.setVisibility(View.GONE);
			singlePlayerScoreText.setVisibility(View.GONE);
			currentScoreText.setVisibility(View.GONE);
			singlePlayerBoard.setVisibility(View.GONE);
			twoSystemBoard.setVisibility(View.GONE);
		}

		// The help counter rises with each help tap; from 2 on, help is skipped and the loop
		// starts at once, and below that the loop waits for the tap handled below.
		if ((int) Preferences.getPreference("help screen key ",
				PlayScreenActivity.this) >= 2) {

			GameEventBus.getInstance().getGameLoop().start(50, 5);
			helpScreenView.setVisibility(View.GONE);

		}
		helpScreenView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				helpScreenView.setVisibility(View.GONE);
				// The tap hides help, starts the loop and raises the stored counter by one, so two
				// taps on earlier screens make later games start directly.
				GameEventBus.getInstance().getGameLoop().start(50, 5);
				Preferences
						.setPreference(
								PlayScreenActivity.this,
								"help screen key ",
								(int) Preferences.getPreference("help screen key ",PlayScreenActivity.this) + 1);
			}
		});

	}

	/**
	 * show Exit dialog on the screen
	 */
	private void showExitDialog() {
		// A full-screen translucent dialog with the shared dialog animation style, the same setup
		// the game-over and pause dialogs use.
		final Dialog dialog = new Dialog(  
				PlayScreenActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.windowAnimations = R.style.dialog; // style id

		LayoutInflater layoutInflater = LayoutInflater
				.from(PlayScreenActivity.this);
		View view = layoutInflater.inflate(R.layout.exit_screen, null);
		dialog.setContentView(view);

		ImageView yesImageView = (ImageView) view
				.findViewById(R.id.yesImageView2);
		ImageView noImageView = (ImageView) view
				.findViewById(R.id.noImageView3);

		// Yes finishes the activity; the finish override below then detaches this screen from the
		// bus before the dialog is dismissed.
		yesImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dialog.dismiss();
			}
		});
		noImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Choosing "no" restores the pause icons and resumes the loop, unless help is
				// still up: its own tap starts the game.
				paused = false;
				singlePlayerPlayPauseImage
						.setImageResource(R.drawable.selector_for_pause_button);
				twoPlayerPlayPauseImage
						.setImageResource(R.drawable.selector_for_pause_button);
				if (helpScreenView.getVisibility() != View.VISIBLE) {
					GameEventBus.getInstance().getGameLoop().start(10, 5);
				}
			}
		});
		// Not cancelable, so back or an outside tap cannot close it; only yes or no can.
		dialog.setCancelable(false);
		dialog.show();

	}

	/**
	 * shoqw gameOver dialog
	 */
	private void showGameOverDialog() {
		// Dialog view use as game over dialog at the time of execution
		final Dialog dialog = new Dialog(
				PlayScreenActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.windowAnimations = R.style.dialog; // style id

		LayoutInflater layoutInflater = LayoutInflater
				.from(PlayScreenActivity.this);
		View view = layoutInflater.inflate(R.layout.game_over_screen, null);
		dialog.setContentView(view);
		ImageView homeImage = (ImageView) view
				.findViewById(R.id.homeImageView2);
		ImageView replayImage = (ImageView) view
				.findViewById(R.id.replayImageView3);
		ImageView achievementImage = (ImageView) view
				.findViewById(R.id.achievementImageView1);
		ImageView LeaderboardImage = (ImageView) view
				.findViewById(R.id.leaderboardImageView2);
		TextView currentScoreText = (TextView) view
				.findViewById(R.id.currentTextView1);
		TextView bestScoreText = (TextView) view
				.findViewById(R.id.bestScoreTextView2);
		TextView twoPlayerText = (TextView) view
				.findViewById(R.id.twoPlayerTextView1);
		/**
		 * In two player mode show the winner, otherwise show the score and
		 * update and submit the best score
		 */

		if ((int) Preferences
				.getPreference("Mode", PlayScreenActivity.this) == 1) {
			// In two-player mode the top score is player one and playerTwoScore is player two; a
			// tie goes to player two because the test is strict, e.g. 5 and 5 shows "Player Two
			// Win".
			currentScoreText.setVisibility(View.GONE);
			ImageView yourScoreImageView = (ImageView) view
					.findViewById(R.id.yourScoreImageView1);
			yourScoreImageView.setVisibility(View.GONE);

			if (currentScore > playerTwoScore) {
				twoPlayerText.setText("Player One Win");
			} else {
				twoPlayerText.setText("Player Two Win");
			}
		} else {
			currentScoreText.setText(currentScore + "");
			twoPlayerText.setVisibility(View.GONE);
			// Starts from the medium best and switches to the hard best only in mode 3, so modes
			// other than 1 and 3 compare against the medium key.
			int highScore = (int) Preferences.getPreference(
					"High_Score_Medium", PlayScreenActivity.this);

			if ((int) Preferences.getPreference("Mode",
					PlayScreenActivity.this) == 3) {
				highScore = (int) Preferences.getPreference("High_Score_Hard",
						PlayScreenActivity.this);
			}
			// A new best is saved and submitted; otherwise the stored best is submitted again.
			// Example: score 7 against a best of 12 submits 12 and sets maxScore to 12, which
			// unlocks the 10 and 5 score achievements.
			if (currentScore > highScore) {
				saveHighScore(currentScore);
				checkAndSubmitScore(getResources(),currentScore, currentScore);
				bestScoreText.setText(currentScore + "");
			} else {
				checkAndSubmitScore(getResources(),highScore, highScore);
				bestScoreText.setText("" + highScore);
			}
		}

		homeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home ends the screen, then shows the interstitial only if it has loaded and
				// Utils.isTopActivity reports true for this package.
				PlayScreenActivity.this.finish();
				showInterstitialAd();
				dialog.dismiss();
			}
		});
		replayImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replay rebuilds views and listeners through setupViews, then clears the
				// game-over state, the played count flag and both scores.
				setupViews();
				gameOver = false;
				gamePlayedCounted = false;
				currentScore = 0;
				playerTwoScore = 0;
				// setupViews already starts the loop when the help counter is 2 or more; this
				// covers the lower case too, so a replay never waits for a help tap.
				if ((int) Preferences.getPreference("help screen key ",
						PlayScreenActivity.this) < 2) {

					GameEventBus.getInstance().getGameLoop().start(50, 5);
					helpScreenView.setVisibility(View.GONE);
				}
				showInterstitialAd();
				// An interstitial object is shown at most once, so a new one is made and loaded
				// for the next game over.
				setupInterstitialAd();
				dialog.dismiss();
			}
		});
		achievementImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both buttons ask for sign-in first when disconnected and open their screen from
				// onSignInSuccess.
				onAchivements(view);
			}
		});
		LeaderboardImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				onLeaderboard(view);
			}
		});

		// Not cancelable, so the player must choose home, replay or one of the Play Games screens.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * showing pause dialog
	 */
	private void showPauseDialog() {
		// pause dialog screen
		PlayScreenActivity.this.pauseDialogShowing = true;
		// Opened from either pause button and from onPause; every route that closes it through
		// play or home clears pauseDialogShowing.
		final Dialog dialog = new Dialog(
				PlayScreenActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.windowAnimations = R.style.dialog; // style id

		LayoutInflater layoutInflater = LayoutInflater
				.from(PlayScreenActivity.this);

		View view = layoutInflater.inflate(R.layout.pause_screen, null);

		dialog.setContentView(view);

		ImageView playImage = (ImageView) view
				.findViewById(R.id.playButtonImageView1);
		ImageView homeImage = (ImageView) view
				.findViewById(R.id.homeButtonImageView2);

		ImageView starImage = (ImageView) view
				.findViewById(R.id.rateAppImageView3);

		ImageView moreAppImage = (ImageView) view
				.findViewById(R.id.moreAppImageView3);

		ImageView shareImage = (ImageView) view
				.findViewById(R.id.shareAppImageView3);

		playImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlayScreenActivity.this.pauseDialogShowing = false;
				dialog.dismiss();
				// Resuming does not start the loop while help is visible, since the help tap
				// starts it then.
				if (helpScreenView.getVisibility() != View.VISIBLE) {
					GameEventBus.getInstance().getGameLoop().start(10, 5);
				}
			}
		});
		homeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the flag first keeps onPause from showing a new pause dialog as the
				// activity finishes.
				PlayScreenActivity.this.pauseDialogShowing = false;
				finish();
				dialog.dismiss();
			}
		});
		starImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the store listing for this app through a market URI, which needs an app
				// that can handle that scheme.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + getPackageName())));
			}
		});

		moreAppImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:Sample+Games")));
			}
		});
		shareImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				// Reads the package of the running class, which is this app's package, to build
				// the store link in the shared text.
				String packName = this.getClass().getPackage().getName();
				share.putExtra(Intent.EXTRA_TEXT,
						"Check out this cool Dot Run Game at: https://play.google.com/store/apps/details?id="
								+ packName);
				share.setType("text/plain");
				startActivity(share);
			}
		});
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Unlock gameAhievnemts
	 */
	private void unlockGameAchievements() {
		// Each call adds one step to five incremental game-count achievements, once for every
		// submit done while connected or after sign-in.
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_10), 1);
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_25), 1);
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_50), 1);
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_75), 1);
		Games.Achievements.increment(getApiClient(),
				getString(R.string.ACH_GAME_100), 1);// play 100 games
	}

	/**
	 * Unlock score Achivements base on given score
	 */
	private void unlockScoreAchievements() {
		// Each threshold is checked on its own, so one score can unlock several: maxScore 17
		// unlocks the 15, 10 and 5 achievements but not 20 or 25.
		Log.d("max value -- ", " " + maxScore);

		if (maxScore >= 25) {
			Log.d("max value -- ", " " + maxScore + " 500");
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.ACH_SCORE_25_ID));

		}
		if (maxScore >= 20) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.ACH_SCORE_20_ID));
			Log.d("max value -- ", " " + maxScore + " 400");

		}
		if (maxScore >= 15) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.ACH_SCORE_15_ID));
			Log.d("max value -- ", " " + maxScore + " 200");

		}
		if (maxScore >= 10) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.ACH_SCORE_10_ID));
			Log.d("max value -- ", " " + maxScore + " 100");

		}
		if (maxScore >= 5) {
			Games.Achievements.unlock(getApiClient(),
					getString(R.string.ACH_SCORE_5_ID));
			Log.d("max value -- ", " " + maxScore + " 50");

		}

	}

	/**
	 * update score on Leaderboards
	 * 
	 * @param currentScore
	 */
	public void submitScore(Resources resources, int currentScore) {
		GoogleApiClient mApiClient = getApiClient();
		Log.d("submit fomr play ", "score sumit form play "
				+ mApiClient.isConnected());

		// Only modes 0 and 3 have a leaderboard; in mode 1 the connected check passes but nothing
		// is submitted.
		if (mApiClient != null && mApiClient.isConnected()) {

			int mode = (int) Preferences.getPreference("Mode",this);
			if (mode == 0) {
				Games.Leaderboards
						.submitScore(mApiClient,
                                resources
										.getString(R.string.lEADERBOARD_MEDIUM_ID),
								currentScore);
			} else if (mode == 3) {

				Games.Leaderboards
						.submitScore(mApiClient,
                                resources
										.getString(R.string.lEADERBOARD_HARD_ID),
								currentScore);
			}
			Log.d("score submit succesfll ", "submit success" + currentScore);
		}
	}

	/**
	 * submit or update score if user SingIn
	 * 
	 * @param score
	 *            On Leaderboard and unlock Achivements
	 */
	public void checkAndSubmitScore(Resources resources, int score, int max) {
		// Does nothing when there is no client or game services are not enabled. When disconnected
		// it stores score and max in static fields and connects, and onSignInSuccess later submits
		// lastScore; when connected it unlocks, submits and increments at once.
		if (getApiClient() != null && isGameServicesEnabled()) {
			if(!getApiClient().isConnected())
            {
                // not connected yet: remember the scores and submit them after sign in
                Log.d("is submin on ", "is submint trur " + score + " "+max);
                submitPending =true;
				lastScore = score;

				maxScore=max;
				getApiClient().connect();

            }else{
				Log.d("is submin  ", "unlock");
			maxScore = max;
			unlockScoreAchievements();
			submitScore(resources,score);
			unlockGameAchievements();
            }
		}
	}

	/**
	 * Game state and move events are received but ignored; score and board updates come only
	 * through onFinish.
	 */
	@Override
	public void onGameStart() {

	}

	@Override
	public void onGameOver() {

	}

	@Override
	public void onGamePause() {

	}

	@Override
	public void onGameResume() {

	}

	@Override
	public void onStateChanged(GameState state) {

	}

	/**
	 * super.finish runs first, then this screen is removed as state and move listener and as the
	 * loop's finish listener, so the shared bus stops calling into a finishing screen.
	 */
	@Override
	public void finish() {
		super.finish();
		Log.d("finish", "finish");
		GameEventBus.getInstance().removeStateListener(this);
		GameEventBus.getInstance().removeMoveListener(this);
		// remove finishListener of GameLoop.
		GameEventBus.getInstance().getGameLoop().setFinishListener(null);
	}

	@Override
	public void onPlayServicesError() {
		// Clearing all pending flags stops a later successful sign-in from replaying requests made
		// before this failure.
		Toast.makeText(this, "Unable to Connect to Play Services!",Toast.LENGTH_LONG).show();
		submitPending = false;
		pendingLeaderboard = false;
		pendingAchievements = false;
	}

	@Override
	public void onSignInSuccess() {
		// Sets the content view as the place where Play Games popups, such as achievement unlocks,
		// are shown on this screen.
		Games.setViewForPopups(
                getApiClient(),
				getWindow().getDecorView()
						.findViewById(android.R.id.content));
		Log.d("on signin succe", getApiClient().isConnected()
				+ "");


		// Sends the held score and achievements only while the client is really connected; the
		// flags are cleared below either way, so each deferred request is tried once.
		if (submitPending && getApiClient().isConnected()) {
			submitPending = false;
			submitScore(getResources(),lastScore);
			unlockScoreAchievements();
			unlockGameAchievements();
		}
		if (pendingLeaderboard && getApiClient().isConnected()) {
            startActivityForResult(Games.Leaderboards
                    .getAllLeaderboardsIntent(getApiClient()), 0x3039);
        }
        if (pendingAchievements && getApiClient().isConnected()) {
            startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                    0x04e1);
        }

		submitPending = false;
		pendingLeaderboard = false;
		pendingAchievements = false;
	}

	/**
	 * Show the Interstitial Ad if it is loaded
	 */
	public void showInterstitialAd() {

		Log.d("pack name ---- ", "+ " + getPackageName() + "-- "
				+ Utils.isTopActivity(PlayScreenActivity.this, getPackageName()));
		// Both the loaded check and the top-activity check must pass, so an ad that has not loaded
		// yet is skipped rather than waited for.
		if (interstitialAd.isLoaded()
				&& Utils.isTopActivity(PlayScreenActivity.this,
						getPackageName())) {
			interstitialAd.show();
		}
	}

	@Override
	public void onFinish() {
		// update Top bottom Score
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// read the current scores from the game

				currentScore = ((CircleRunner) GameEventBus.getInstance()
						.getGameLoop()).getTopRevolutions();
				playerTwoScore = ((CircleRunner) GameEventBus.getInstance()
						.getGameLoop()).getLowerRevolutions();

				// The !gameOver test lets only the first collision report open the game-over
				// dialog and add to the total.
				if (((CircleRunner) GameEventBus.getInstance().getGameLoop())
						.isCollided() && !gameOver) {

					if (soundOn == true) {
						gameOverSound.start();
					}
					showGameOverDialog();

					gameOver = true;
					// Both scores are added to the saved total: a stored 40 with scores 8 and 3
					// becomes 51.
					totalScore = (int) Preferences.getPreference(
							"Total Score", PlayScreenActivity.this)
							+ currentScore + playerTwoScore;
					Preferences.setPreference(PlayScreenActivity.this,
							"Total Score", totalScore);
				}

				// count the game as played once a point is scored

				if (currentScore > 0 && !gamePlayedCounted) {
					gamePlayedCounted = true;
					Preferences.setPreference(
							PlayScreenActivity.this,
							"game played",
							(int) Preferences.getPreference("game played",
									PlayScreenActivity.this) + 1);
				}
				currentScoreText.setText(currentScore + "");
				playerOneText.setText(currentScore + "");
				playerTwoText.setText(playerTwoScore + "");
			}
		});

		// check Which mode player select

		if ((int) Preferences.getPreference("Mode", PlayScreenActivity.this) == 0) {
			singlePlayerBoard.postInvalidate();
		} else if ((int) Preferences
				.getPreference("Mode", PlayScreenActivity.this) == 1) {
			twoPlayerBoard.postInvalidate();
		} else if ((int) Preferences.getPreference("Mode",
				PlayScreenActivity.this) == 3) {
			twoSystemBoard.postInvalidate();
		}
	}

	public void onAchivements(View view) {
		Log.d("inside achivemtn",
				"inside achivment " + getApiClient().isConnected());
		// When disconnected, sign-in starts and pendingAchievements makes onSignInSuccess open the
		// achievements screen; otherwise it opens at once.
		if (!getApiClient().isConnected()) {
			Log.d("not connected reconnect", "not connected reconnect");
			beginSignIn();
			pendingAchievements = true;
		} else if (getApiClient().isConnected()) {
			startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                    0x04e1);
		}
	}

	public void onLeaderboard(View view) {
		Log.d("inside leaderboard",
				"inside leaderboard" + getApiClient().isConnected());
		// When disconnected, sign-in starts and pendingLeaderboard makes onSignInSuccess open the
		// leaderboards; otherwise they open at once.
		if (!getApiClient().isConnected()) {
			Log.d("not connected reconnect", "not connected reconnect");
			beginSignIn();
			pendingLeaderboard = true;
		} else if (getApiClient().isConnected()) {
			startActivityForResult(Games.Leaderboards
                    .getAllLeaderboardsIntent(getApiClient()), 0x3092);
		}
	}

	@Override
	public void onBackPressed() {
		// A running game is paused and the play icons shown before asking; after game over the
		// exit dialog appears straight away.
		if (gameOver) {

		} else {
			paused = true;
			singlePlayerPlayPauseImage
					.setImageResource(R.drawable.selector_for_play_button);
			twoPlayerPlayPauseImage
					.setImageResource(R.drawable.selector_for_play_button);
			((CircleRunner) GameEventBus.getInstance().getGameLoop())
					.pauseGame();
		}
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_screen);
		// setContentView must come before any findViewById here and in setupViews.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setupInterstitialAd();
        // Turns off sign-in on start, so Play Games connects only when a score submit or a
        // leaderboard or achievements request needs it.
        getGameHelper().setConnectOnStart(false);
		soundOn = (boolean) Preferences.getPreference("Sound", this);

		// The four static players use the application context; ownBackgroundMusic records which
		// background player this screen made, so onDestroy frees only its own set.
		backgroundMusic = MediaPlayer.create(getApplicationContext(),
				R.raw.background_sound);
		lapCompleteSound = MediaPlayer.create(getApplicationContext(),
				R.raw.lap_complete_sound);
		speedUpSound = MediaPlayer.create(getApplicationContext(),
				R.raw.speed_up_sound);
		gameOverSound = MediaPlayer.create(getApplicationContext(),
				R.raw.game_over_sound);
		ownBackgroundMusic = backgroundMusic;

		backgroundMusic.setLooping(true);
		if (soundOn == true) {
			backgroundMusic.start();
		}
		// helpScreenView must be set before setupViews, which hides it or adds its tap handler.
		helpScreenView = (HelpScreenView) findViewById(R.id.helpScreenView);
		setupViews();// set up the game views

	}

	@Override
	protected void onDestroy() {

		// The music is stopped only when sound is on, but all four players are released, unless a
		// newer play screen has made them since: they are its own then.
		// The static fields are not reset, so they must not be used after this.
		if (backgroundMusic == ownBackgroundMusic) {
			if (soundOn == true) {
				backgroundMusic.stop();
			}

			gameOverSound.release();
			backgroundMusic.release();
			speedUpSound.release();
			lapCompleteSound.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("pause", "pause");
		if (backgroundMusic.isPlaying()) {
			backgroundMusic.pause();
		}
		// Leaving the app mid-game pauses the loop and shows the pause dialog, unless the game is
		// over, the dialog is already up or the screen is finishing.
		if (!gameOver && !pauseDialogShowing && !isFinishing()) {
			((CircleRunner) GameEventBus.getInstance().getGameLoop())
					.pauseGame();
			showPauseDialog();

		}

	}

	@Override
	protected void onResume() {

		// Restarts the music that onPause paused, only while sound is on.
		if (soundOn == true) {
			backgroundMusic.start();
		}
		super.onResume();

	}

}

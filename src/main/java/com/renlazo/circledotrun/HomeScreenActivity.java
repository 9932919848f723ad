package com.renlazo.circledotrun;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.renlazo.circledotrun.base.BaseActivity;
import com.renlazo.circledotrun.model.Preferences;
import com.renlazo.circledotrun.view_groups.HomeScreenViewGroup;
import com.renlazo.circledotrun.views.HomeMenuView;
import com.google.android.gms.games.Games;

/**
 * The launcher: the title above the ring of home buttons.
 */
public class HomeScreenActivity extends BaseActivity {

	/**
	 * sound on, as stored under "Sound"; the home buttons click only when it is set
	 */
	public static boolean soundOn;
	/**
	 * click sound of the home buttons
	 */
	public static MediaPlayer clickSound;
	/**
	 * Set when achievements are asked for while signed out. onSignInSuccess opens them and clears
	 * it, and a failed sign-in clears it without opening anything.
	 */
	private boolean pendingAchievements = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static and replaced by each new home screen; onDestroy releases the one held at that
		// time.
		clickSound = MediaPlayer.create(getApplicationContext(), R.raw.click_sound);

		TextView title = new TextView(this);
		title.setText(R.string.app_name);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		title.setGravity(Gravity.CENTER);

		HomeScreenViewGroup homeScreen = new HomeScreenViewGroup(this);
		homeScreen.setBackgroundColor(Color.BLACK);
		// The title is child 0 and the menu child 1; HomeScreenTest finds the menu by that order.
		homeScreen.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		homeScreen.addView(new HomeMenuView(this) {
			@Override
			public void onSinglePlayerSelected() {
				// The mode is stored before the start because the play screen reads it when it
				// opens; the tests treat 0 as the medium game.
				Preferences.setPreference(HomeScreenActivity.this, "Mode", 0);
				startActivity(new Intent(HomeScreenActivity.this,
						PlayScreenActivity.class));
			}

			@Override
			public void onAchievementsSelected() {
				// Like the play screen, sign in first and open the screen once connected.
				if (!getApiClient().isConnected()) {
					beginSignIn();
					// Cleared by onSignInSuccess, which then opens the achievements, or by
					// onPlayServicesError.
					pendingAchievements = true;
				} else {
					openAchievements();
				}
			}
		}, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContentView(homeScreen);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the play screen's sound toggle may have changed the stored choice
		soundOn = (boolean) Preferences.getPreference("Sound", this);
	}

	@Override
	protected void onDestroy() {
		clickSound.release();
		super.onDestroy();
	}

	private void openAchievements() {
		startActivityForResult(
				Games.Achievements.getAchievementsIntent(getApiClient()), 0x04e1);
	}

	@Override
	public void onSignInSuccess() {
		if (pendingAchievements) {
			pendingAchievements = false;
			openAchievements();
		}
	}

	@Override
	public void onPlayServicesError() {
		Toast.makeText(this, "Unable to Connect to Play Services!", Toast.LENGTH_LONG).show();
		// Dropped so that a later, unrelated sign-in does not open the achievements unasked.
		pendingAchievements = false;
	}
}

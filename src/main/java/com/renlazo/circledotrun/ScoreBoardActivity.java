package com.renlazo.circledotrun;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlazo.circledotrun.model.Preferences;

/**
 * Shows the figures the play screen stores: the best medium and hard scores, the games played
 * and the total score.
 */
public class ScoreBoardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score_board);
		showFigure(R.id.mediumBestTextView, "High_Score_Medium");
		showFigure(R.id.hardBestTextView, "High_Score_Hard");
		showFigure(R.id.gamesPlayedTextView, "game played");
		showFigure(R.id.totalScoreTextView, "Total Score");
		// Home only closes this screen, which returns to the screen that started it.
		findViewById(R.id.homeImageView).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * The keys must match those the play screen stores. Appending "" turns the stored value into
	 * text whatever its type.
	 */
	private void showFigure(int textViewId, String key) {
		((TextView) findViewById(textViewId)).setText(Preferences
				.getPreference(key, this) + "");
	}
}

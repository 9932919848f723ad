/*
 * Draws an abstract home menu of seven image buttons around a white ring and turns taps on them
 * into game starts, a mode dialog and store links. onMeasure sizes the ring from the shorter side,
 * and onLayout fills buttonRects with seven rectangles in a fixed index order. onDraw and
 * onTouchEvent both read that list by index, so they depend on a layout pass having run. A
 * touch-down picks and shrinks one rectangle through setButtonPressed, and the next touch-up
 * restores it and runs the action for that index. Subclasses supply onSinglePlayerSelected and
 * onAchievementsSelected, and modeDialogShowing keeps a second mode dialog from opening while one
 * is up.
 */
package com.renlazo.circledotrun.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renlazo.circledotrun.HomeScreenActivity;
import com.renlazo.circledotrun.PlayScreenActivity;
import com.renlazo.circledotrun.R;
import com.renlazo.circledotrun.ScoreBoardActivity;
import com.renlazo.circledotrun.model.BitmapCache;
import com.renlazo.circledotrun.model.Preferences;
import com.renlazo.circledotrun.model.Utils;

import java.util.Vector;

public abstract class HomeMenuView extends View {
	public HomeMenuView(Context context) {
		super(context);
		initBitmaps();
	}

	/**
	 * Seven draw and hit rectangles, index 0 to 6, in the order onLayout adds them;
	 * setButtonPressed swaps entries in place, so an index keeps naming the same button.
	 */
	Vector<RectF> buttonRects = new Vector<RectF>();

	private Bitmap achievementBitmap;
	private Bitmap singlePlayerBitmap;
	private Bitmap twoPlayerBitmap;
	private Bitmap leaderboardBitmap;
	private Bitmap scoreBoardBitmap;
	private Bitmap moreAppsBitmap;
	private Bitmap rateAppBitmap;

	private Paint circlePaint;
	private int circleRadius;
	private float shortSide;
	private float strokeWidth;
	/**
	 * Inset in dp taken off each edge of a pressed button.
	 */
	private int pressInset = 3;
	/**
	 * Index of the button hit on the last touch-down, or -1 when that touch missed all seven;
	 * touch-up reads it to choose the action.
	 */
	private int pressedIndex;
	/**
	 * savedRect keeps the full-size rectangle so release can put it back; pressedRect is the
	 * shrunk copy held in buttonRects while the finger is down.
	 */
	private RectF savedRect, pressedRect;
	/**
	 * Set just before showModeDialog runs; cleared by the dialog's dismiss listener or through
	 * setModeDialogShowing.
	 */
	private boolean modeDialogShowing;
	
	// Shrinks the button at index while pressed and restores it on release.
	private void setButtonPressed(Boolean pressed, int index) {
		if (pressed) {
			// Copies are taken so shrinking never alters the rectangle restored later; each edge
			// moves inward by Utils.dpToPx(pressInset), so width and height each lose twice that
			// amount.
			savedRect = new RectF(buttonRects.elementAt(index));
			pressedRect = new RectF(savedRect);
			pressedRect.set(
					pressedRect.left + Utils.dpToPx(pressInset, getContext()),
					pressedRect.top + Utils.dpToPx(pressInset, getContext()),
					pressedRect.right - Utils.dpToPx(pressInset, getContext()),
					pressedRect.bottom - Utils.dpToPx(pressInset, getContext()));
			buttonRects.setElementAt(pressedRect, index);
		} else {
			// Puts back the rectangle saved on press, which relies on a press for this index
			// having come first.
			buttonRects.setElementAt(savedRect, index);
		}
		invalidate();
	}

	/**
	 * Loads the seven button images through BitmapCache and sets up the outline paint for the
	 * ring; the constructor calls it before any measure or draw.
	 */
	private void initBitmaps() {
		singlePlayerBitmap = BitmapCache.getBitmap(getContext(),
				R.drawable.home_single_player);
		twoPlayerBitmap = BitmapCache.getBitmap(getContext(),
				R.drawable.home_two_player);
		achievementBitmap = BitmapCache.getBitmap(getContext(),
				R.drawable.home_achievement);
		leaderboardBitmap = BitmapCache.getBitmap(getContext(),
				R.drawable.home_leaderboard);
		scoreBoardBitmap = BitmapCache.getBitmap(getContext(),
				R.drawable.home_score_board);
		moreAppsBitmap = BitmapCache.getBitmap(getContext(),
				R.drawable.home_more_apps);
		rateAppBitmap = BitmapCache.getBitmap(getContext(),
				R.drawable.home_rate_app);

		circlePaint = new Paint();
		circlePaint.setColor(Color.WHITE);
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setDither(true);
	}

	/**
	 * Opens a full-screen translucent dialog offering two modes; each choice stores its number
	 * under the "Mode" preference before starting PlayScreenActivity, so the play screen can read
	 * it.
	 */
	private void showModeDialog() {
		final Dialog dialog = new Dialog(getContext(),
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		// The window animation is set on the window attributes before show, so it applies to the
		// opening transition.
		wmlp.windowAnimations = R.style.dialog;

		LayoutInflater inflater = LayoutInflater.from(getContext());
		View dialogView = inflater.inflate(R.layout.game_mode_dialog, null);
		dialog.setContentView(dialogView);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, by a mode choice or otherwise, so the next release on
				// index 1 can open the dialog again.
				modeDialogShowing = false;
			}
		});
		ImageView medium = (ImageView) dialogView
				.findViewById(R.id.mediumModeImageView2);
		ImageView hard = (ImageView) dialogView
				.findViewById(R.id.hardModeImageView2);

		medium.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (HomeScreenActivity.soundOn) {
					// Rewinds the shared click sound so a repeated tap plays it from the
					// beginning.
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				// Medium is stored as mode 0; hard below stores 3, and the index 2 button in
				// onTouchEvent stores 1.
				Preferences.setPreference(getContext(), "Mode", 0);
				Intent intent = new Intent(getContext(), PlayScreenActivity.class);
				getContext().startActivity(intent);
				dialog.dismiss();
			}
		});

		hard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (HomeScreenActivity.soundOn) {
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				Preferences.setPreference(getContext(), "Mode", 3);
				Intent intent = new Intent(getContext(), PlayScreenActivity.class);
				getContext().startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	public abstract void onSinglePlayerSelected();
	
	public void openMoreApps(View v) {
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:Sample+Games"));
		getContext().startActivity(intent);
	}

	public abstract void onAchievementsSelected();
	
	/**
	 * The details link uses the package of the runtime class, which is the concrete subclass's
	 * package and not necessarily this one.
	 */
	public void rateApp(View v) {
		Intent intent = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + getClass().getPackage().getName()));
		getContext().startActivity(intent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring is drawn first so the buttons sit over it; its centre is half the width across
		// and 44.6% of the height down, e.g. (360, 570) on a 720x1280 view.
		canvas.drawCircle(getMeasuredWidth() / 2,
				(int) (getMeasuredHeight() * .446000), circleRadius,
				circlePaint);
		// Each bitmap is stretched into its rectangle, so a pressed, shrunk entry draws smaller.
		canvas.drawBitmap(achievementBitmap, null, buttonRects.elementAt(0),
				null);
		canvas.drawBitmap(singlePlayerBitmap, null, buttonRects.elementAt(1),
				null);
		canvas.drawBitmap(twoPlayerBitmap, null, buttonRects.elementAt(2), null);
		canvas.drawBitmap(leaderboardBitmap, null, buttonRects.elementAt(3),
				null);
		canvas.drawBitmap(scoreBoardBitmap, null, buttonRects.elementAt(4), null);
		canvas.drawBitmap(moreAppsBitmap, null, buttonRects.elementAt(5), null);
		canvas.drawBitmap(rateAppBitmap, null, buttonRects.elementAt(6), null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each layout pass lays the seven rectangles out anew for the current size.
		buttonRects.clear();
		int dx;
		int dy;
		// Positions scale width and height separately against a 1280 grid, while sizes scale only
		// the shorter side, so buttons keep their proportions on any aspect; integer division
		// truncates each value.
		int short1 = Math.min(getWidth(), getHeight());
		dx = getWidth() * (540) / 1280;
		dy = getHeight() * (453) / 1280;
		// On 720x1280, short1 is 720: dx = 388800/1280 = 303, dy = 453, side = 154080/1280 = 120,
		// giving (303, 453, 423, 573).
		RectF r1 = new RectF(dx, dy, dx + short1 * (214) / 1280, dy + short1
				* (214) / 1280);
		buttonRects.add(r1);

		// Indices 1 to 4 form a 2x2 grid of larger buttons with a side of 266/1280 of the short
		// side, 149 px on 720x1280.
		dx = getWidth() * (242) / 1280;
		dy = getHeight() * (225) / 1280;
		RectF r2 = new RectF(dx, dy, dx + short1 * (266) / 1280, dy + short1
				* (266) / 1280);
		buttonRects.add(r2);

		dx = getWidth() * (785) / 1280;
		dy = getHeight() * (225) / 1280;
		RectF r3 = new RectF(dx, dy, dx + short1 * (266) / 1280, dy + short1
				* (266) / 1280);
		buttonRects.add(r3);

		dx = getWidth() * (242) / 1280;
		dy = getHeight() * (666) / 1280;
		RectF r4 = new RectF(dx, dy, dx + short1 * (266) / 1280, dy + short1
				* (266) / 1280);
		buttonRects.add(r4);

		dx = getWidth() * (785) / 1280;
		dy = getHeight() * (666) / 1280;
		RectF r5 = new RectF(dx, dy, dx + short1 * (266) / 1280, dy + short1
				* (266) / 1280);
		buttonRects.add(r5);

		dx = getWidth() * (59) / 1280;
		// The two bottom corner buttons scale y against 1344 instead of 1280: on a 1280-high view
		// dy = 1391360/1344 = 1035; their 204 by 250 units give 114 by 140 px at short1 720.
		dy = getHeight() * (1087) / 1344;
		RectF r6 = new RectF(dx, dy, dx + short1 * (204) / 1280, dy + short1
				* (250) / 1280);
		buttonRects.add(r6);

		dx = getWidth() * (1036) / 1280;
		dy = getHeight() * (1087) / 1344;
		RectF r7 = new RectF(dx, dy, dx + short1 * (204) / 1280, dy + short1
				* (250) / 1280);
		buttonRects.add(r7);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The ring radius is 44% of the lesser side and the stroke 1% of the width, both
		// truncated, e.g. 720x1280 gives radius 316 and stroke 7.
		if (getMeasuredWidth() < getMeasuredHeight())
			shortSide = getMeasuredWidth();
		else
			shortSide = getMeasuredHeight();
		strokeWidth = (int) (getMeasuredWidth() * 0.01f);
		circlePaint.setStrokeWidth(strokeWidth);
		circleRadius = (int) (shortSide * 0.44f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touch-down and touch-up are handled; moves and cancels fall through, and returning
		// true keeps the rest of the gesture coming to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Reset first so a touch outside every rectangle leaves nothing to release.
			pressedIndex = -1;
			// Strict comparisons make edge pixels miss, and branches are tested in index order, so
			// the lowest matching index wins if rectangles overlap.
			if (buttonRects.elementAt(0).left < event.getX()
					&& buttonRects.elementAt(0).top < event.getY()
					&& buttonRects.elementAt(0).right > event.getX()
					&& buttonRects.elementAt(0).bottom > event.getY()) {
				if (HomeScreenActivity.soundOn) {
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				pressedIndex = 0;
				setButtonPressed(true, pressedIndex);
			} else if (buttonRects.elementAt(1).left < event.getX()
					&& buttonRects.elementAt(1).top < event.getY()
					&& buttonRects.elementAt(1).right > event.getX()
					&& buttonRects.elementAt(1).bottom > event.getY()) {
				pressedIndex = 1;
				if (HomeScreenActivity.soundOn) {
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				setButtonPressed(true, pressedIndex);
			} else if (buttonRects.elementAt(2).left < event.getX()
					&& buttonRects.elementAt(2).top < event.getY()
					&& buttonRects.elementAt(2).right > event.getX()
					&& buttonRects.elementAt(2).bottom > event.getY()) {
				pressedIndex = 2;
				if (HomeScreenActivity.soundOn) {
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				setButtonPressed(true, pressedIndex);
			}
			else if (buttonRects.elementAt(3).left < event.getX()
					&& buttonRects.elementAt(3).top < event.getY()
					&& buttonRects.elementAt(3).right > event.getX()
					&& buttonRects.elementAt(3).bottom > event.getY()) {
				pressedIndex = 3;
				if (HomeScreenActivity.soundOn) {
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				setButtonPressed(true, pressedIndex);
			}
			
			else if (buttonRects.elementAt(4).left < event.getX()
					&& buttonRects.elementAt(4).top < event.getY()
					&& buttonRects.elementAt(4).right > event.getX()
					&& buttonRects.elementAt(4).bottom > event.getY()) {
				pressedIndex = 4;
				if (HomeScreenActivity.soundOn) {
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				setButtonPressed(true, pressedIndex);
			}
			else if (buttonRects.elementAt(5).left < event.getX()
					&& buttonRects.elementAt(5).top < event.getY()
					&& buttonRects.elementAt(5).right > event.getX()
					&& buttonRects.elementAt(5).bottom > event.getY()) {
				pressedIndex = 5;
				if (HomeScreenActivity.soundOn) {
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				setButtonPressed(true, pressedIndex);
			}
			
			else if (buttonRects.elementAt(6).left < event.getX()
					&& buttonRects.elementAt(6).top < event.getY()
					&& buttonRects.elementAt(6).right > event.getX()
					&& buttonRects.elementAt(6).bottom > event.getY()) {
				pressedIndex = 6;
				if (HomeScreenActivity.soundOn) {
					HomeScreenActivity.clickSound.seekTo(0);
					HomeScreenActivity.clickSound.start();
				}
				setButtonPressed(true, pressedIndex);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The release position is not tested, so lifting anywhere after a hit runs that
			// button's action; the rectangle is restored before the action starts.
			if (pressedIndex != -1) {
				setButtonPressed(false, pressedIndex);
				if (pressedIndex == 0)
					onSinglePlayerSelected();
				// The flag check stops a second dialog opening while the first is still showing.
				if (pressedIndex == 1 && !modeDialogShowing) {
					modeDialogShowing = true;
					showModeDialog();
				}
				if (pressedIndex == 2) {
					// Mode 1 starts play at once with no dialog.
					Preferences.setPreference(getContext(), "Mode", 1);
					Intent intent = new Intent(getContext(), PlayScreenActivity.class);
					getContext().startActivity(intent);
				}
				if (pressedIndex == 3)
					onAchievementsSelected();
				if (pressedIndex == 4) {
					Intent intent = new Intent(getContext(), ScoreBoardActivity.class);
					getContext().startActivity(intent);
				}
				if (pressedIndex == 5) {
					// null fills the View parameter, which openMoreApps does not read.
					openMoreApps(null);
				}
				if (pressedIndex == 6) {
					rateApp(null);
				}
			}
		}
		return true;
	}
	
	/**
	 * Lets code outside the view set the flag that blocks or allows the mode dialog on the next
	 * index 1 release.
	 */
	public void setModeDialogShowing(boolean showing) {
		this.modeDialogShowing = showing;
	}
}

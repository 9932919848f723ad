/*
 * Draws a two-track play board each frame from the CircleRunner held as the game loop of the
 * GameEventBus singleton, and feeds touches back to it. The view keeps no game state: onDraw
 * re-reads the centre, upper and bottom points, paths, sweep ball and dot lists on every call.
 * onMeasure sizes the image offset and stroke widths from the measured width. Touch-down and
 * touch-up become onPlayerInput calls with "down" or "up" and 0, so drawing and input both assume
 * the game loop is a CircleRunner.
 */
package com.renlazo.circledotrun.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.circledotrun.R;
import com.renlazo.circledotrun.engine.GameEventBus;
import com.renlazo.circledotrun.graphics.CircleRunner;
import com.renlazo.circledotrun.model.BitmapCache;
import com.renlazo.circledotrun.model.Utils;

import java.util.Vector;

public class PlayBoardViewForTwoSystem extends View {
	/**
	 * Outline paint for paths, white fill for the sweep ball, blue fill for dots, and outline
	 * paint for the centre tick.
	 */
	private Paint strokePaint, ballPaint, dotPaint, linePaint;

	private Bitmap dotBitmap;

	/**
	 * Distance the dot and runner images are pushed off their anchor points, 5% of the measured
	 * width.
	 */
	private float bitmapOffset;
	private Bitmap dottedLineBitmap;
	private Bitmap runnerBitmap;

	public PlayBoardViewForTwoSystem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}

	public PlayBoardViewForTwoSystem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	public PlayBoardViewForTwoSystem(Context context) {
		super(context);
		initResources();
	}

	private void initResources() {
		dotBitmap = BitmapCache.getBitmap(getContext(), R.drawable.dot_image);
		runnerBitmap = BitmapCache.getBitmap(getContext(), R.drawable.run_image);
		dottedLineBitmap = BitmapCache.getBitmap(getContext(), R.drawable.home_doted_line_shape);
		strokePaint = new Paint();
		strokePaint.setColor(Color.WHITE);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);

		ballPaint = new Paint();
		ballPaint.setAntiAlias(true);
		ballPaint.setColor(Color.WHITE);

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(Color.BLUE);
		
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setColor(Color.WHITE);
		linePaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A vertical tick 10 dp tall, reaching 5 dp above and below the centre dot.
		canvas.drawLine(((CircleRunner) GameEventBus.getInstance().getGameLoop()).getCenterDotX(), 
				((CircleRunner) GameEventBus.getInstance().getGameLoop()).getCenterDotY() - Utils.dpToPx(5, getContext()), 
				((CircleRunner) GameEventBus.getInstance().getGameLoop()).getCenterDotX(), 
				((CircleRunner) GameEventBus.getInstance().getGameLoop()).getCenterDotY() + Utils.dpToPx(5, getContext()), 
				linePaint);
		if (dottedLineBitmap != null) {
			// The dotted line keeps its own height but is stretched across the full width, centred
			// vertically.
			canvas.drawBitmap(dottedLineBitmap, null, new Rect(0, getHeight()/2-dottedLineBitmap.getHeight()/2, getWidth(), getHeight()/2+dottedLineBitmap.getHeight()/2), null);
			
			// The dot image is centred bitmapOffset above the upper point and the runner image
			// bitmapOffset below the bottom point; on a 720 px wide view that offset is 36 px.
			canvas.drawBitmap(
					dotBitmap,
					null,
					new Rect((int) (((CircleRunner) GameEventBus
							.getInstance().getGameLoop()).getUpperX()
							- dotBitmap.getWidth() / 2),
							(int) (((CircleRunner) GameEventBus.getInstance()
									.getGameLoop()).getUpperY()
									- bitmapOffset - dotBitmap.getHeight() / 2),
							(int) (((CircleRunner) GameEventBus.getInstance()
									.getGameLoop()).getUpperX()
									+ dotBitmap.getWidth() / 2),
							(int) (((CircleRunner) GameEventBus.getInstance()
									.getGameLoop()).getUpperY()
									- bitmapOffset + dotBitmap.getHeight() / 2)), null);
			canvas.drawBitmap(
					runnerBitmap,
					null,
					new Rect((int) (((CircleRunner) GameEventBus
							.getInstance().getGameLoop()).getBottomX()
							- runnerBitmap.getWidth() / 2),
							(int) (((CircleRunner) GameEventBus.getInstance()
									.getGameLoop()).getBottomY()
									+ bitmapOffset - runnerBitmap.getHeight() / 2),
							(int) (((CircleRunner) GameEventBus.getInstance()
									.getGameLoop()).getBottomX()
									+ runnerBitmap.getWidth() / 2),
							(int) (((CircleRunner) GameEventBus.getInstance()
									.getGameLoop()).getBottomY()
									+ bitmapOffset + runnerBitmap.getHeight() / 2)), null);
		}
		if (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getPaths() != null) {
			Vector<Path> paths = ((CircleRunner) GameEventBus.getInstance()
					.getGameLoop()).getPaths();
			// The three paths are drawn only once all three exist.
			if (paths.size() > 2) {
				canvas.drawPath(paths.elementAt(0), strokePaint);
				canvas.drawPath(paths.elementAt(1), strokePaint);
				canvas.drawPath(paths.elementAt(2), strokePaint);

			}
		}
		
			// The sweep ball's radius is getToleranceTop, so the drawn size matches that value.
			canvas.drawCircle(
					((CircleRunner) GameEventBus.getInstance().getGameLoop())
							.getSweepX(),
					((CircleRunner) GameEventBus.getInstance().getGameLoop())
							.getSweepY(),
					((CircleRunner) GameEventBus.getInstance().getGameLoop())
							.getToleranceTop(), ballPaint);	
		// Logs the dot count on every frame.
		Log.d("", "system "+((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().size());
		// Dots are drawn only when the list is non-empty and its last dot's x is not 0; the loop
		// reads upper and lower dots by the same index, so getLowerDots needs at least as many
		// entries as getDots.
		if (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots()
				.size() > 0
				&& ((CircleRunner) GameEventBus.getInstance()
						.getGameLoop()).getDots().lastElement().getX() != 0) {

			for (int j = 0; j < ((CircleRunner) GameEventBus.getInstance()
					.getGameLoop()).getDots().size(); j++) {
				canvas.drawCircle(
						((CircleRunner) GameEventBus.getInstance()
								.getGameLoop()).getDots().elementAt(j).getX(),
						((CircleRunner) GameEventBus.getInstance()
								.getGameLoop()).getDots().elementAt(j).getY(),
						((CircleRunner) GameEventBus.getInstance()
								.getGameLoop()).getDots().elementAt(j)
								.getRadius(), dotPaint);
				canvas.drawCircle(
						((CircleRunner) GameEventBus.getInstance()
								.getGameLoop()).getLowerDots().elementAt(j).getX(),
						((CircleRunner) GameEventBus.getInstance()
								.getGameLoop()).getLowerDots().elementAt(j).getY(),
						((CircleRunner) GameEventBus.getInstance()
								.getGameLoop()).getLowerDots().elementAt(j)
								.getRadius(), dotPaint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// bitmapOffset is recomputed here before drawing uses it; both stroke widths are 1% of the
		// width, 7.2 px at 720 px.
		bitmapOffset = getMeasuredWidth() * 0.05f;
		strokePaint.setStrokeWidth(getMeasuredWidth() * 0.01f);
		linePaint.setStrokeWidth(getMeasuredWidth() * 0.01f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only down and up reach the game loop; returning true keeps the rest of each gesture
		// coming to this view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((CircleRunner) GameEventBus.getInstance().getGameLoop())
					.onPlayerInput("down", 0);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			((CircleRunner) GameEventBus.getInstance().getGameLoop())
					.onPlayerInput("up", 0);
		}
		return true;
	}
}

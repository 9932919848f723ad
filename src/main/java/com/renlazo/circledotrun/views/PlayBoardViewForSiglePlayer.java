/*
 * Draws the single-player board each frame from state read off the game loop held by GameEventBus,
 * cast to CircleRunner. It draws a short marker line at the top dot, a centred dotted line with an
 * image at each ring point, the paths, a ball at the sweep point and every dot. It keeps no game
 * state of its own and forwards touches to the loop as "down" and "up" for player 0. onMeasure has
 * to run before drawing so that the stroke widths and image offset are set from the view's width.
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
import android.view.MotionEvent;
import android.view.View;

import com.renlazo.circledotrun.R;
import com.renlazo.circledotrun.engine.GameEventBus;
import com.renlazo.circledotrun.graphics.CircleRunner;
import com.renlazo.circledotrun.model.BitmapCache;
import com.renlazo.circledotrun.model.Utils;

import java.util.Vector;

public class PlayBoardViewForSiglePlayer extends View {

    /**
     * Vertical gap between each ring point and its image, set in onMeasure to 5% of the width.
     */
    private  float bitmapOffset;
    private Paint linePaint;
    private Paint ballPaint;
    private Paint dotPaint;
    private Paint pathPaint;
    /**
     * These three bitmaps come from BitmapCache and are the same instances other views receive, so
     * any change to them shows up everywhere they are drawn.
     */
    private Bitmap lineBitmap;
    private Bitmap dotBitmap;
    private Bitmap runBitmap;

    public PlayBoardViewForSiglePlayer(Context context) {
        super(context);
        init();
    }

    public PlayBoardViewForSiglePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayBoardViewForSiglePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by every constructor. Stroke widths are left at the Paint default here and set later
     * in onMeasure.
     */
    private void init() {
        dotBitmap = BitmapCache.getBitmap(getContext(), R.drawable.dot_image);
        runBitmap = BitmapCache.getBitmap(getContext(), R.drawable.run_image);
        lineBitmap = BitmapCache.getBitmap(getContext(), R.drawable.home_doted_line_shape);
        pathPaint = new Paint();
        pathPaint.setColor(Color.WHITE);
        pathPaint.setAntiAlias(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);

        ballPaint = new Paint();
        ballPaint.setAntiAlias(true);
        ballPaint.setColor(Color.WHITE);
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.BLUE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The line runs vertically through the top dot from 5 dp above it to 5 dp below it.
        float x0 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getTopDotX();
        float y0 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getTopDotY() - Utils.dpToPx(5, getContext());
        float x1 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getTopDotX();
        float y1 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getTopDotY();
        canvas.drawLine(x0, y0, x1, y1 + Utils.dpToPx(5, getContext()), linePaint);

        // Only lineBitmap is null-checked, and the two images are drawn inside the same block. The
        // dotted line keeps its natural height, is centred vertically and is stretched across the
        // full width.
        if (lineBitmap != null) {
            canvas.drawBitmap(lineBitmap, null, new Rect(0, getHeight() / 2 - lineBitmap.getHeight() / 2, getWidth()
                    , getHeight() / 2 + lineBitmap.getHeight() / 2), null);

            // The dot image is centred on the top ring point and raised by bitmapOffset. For
            // example, width 1000 gives an offset of 50, so a point at y = 300 puts the image
            // centre at 250.
            canvas.drawBitmap(dotBitmap, null, new Rect((int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getTopX() - dotBitmap.getWidth() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getTopY() - bitmapOffset - dotBitmap.getHeight() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getTopX() + dotBitmap.getWidth() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getTopY() - bitmapOffset + dotBitmap.getHeight() / 2)), null);

            // The run image mirrors this at the lower ring point, lowered by bitmapOffset instead
            // of raised.
            canvas.drawBitmap(runBitmap, null, new Rect((int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerX() - runBitmap.getWidth() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerY() + bitmapOffset - runBitmap.getHeight() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerX() + runBitmap.getWidth() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerY() + bitmapOffset + runBitmap.getHeight() / 2)), null);
        }

        if (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getPaths() != null) {

            Vector<Path> paths = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getPaths();
            // Only the first two paths are drawn, and only once at least two exist.
            if (paths.size() > 1) {

                canvas.drawPath(paths.elementAt(0), pathPaint);
                canvas.drawPath(paths.elementAt(1), pathPaint);
            }
        }

        // The ball is drawn after the paths, so it sits on top of them where they overlap.
        canvas.drawCircle(((CircleRunner) GameEventBus.getInstance().getGameLoop()).getSweepX(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getSweepY(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getToleranceTop(), ballPaint);
        // All dots are skipped while the last dot's x is exactly 0, even when earlier dots have
        // positions.
        if (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().size() > 0 && ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().lastElement().getX() != 0) {
            for (int i = 0; i < ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().size(); i++) {
                canvas.drawCircle(((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().elementAt(i).getX(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().elementAt(i).getY(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().elementAt(i).getRadius(), dotPaint);
            }
        }
    }

        @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The images sit 5% of the measured width off the ring points.
		bitmapOffset = getMeasuredWidth()*0.05f;
		// Both strokes are 1% of the width, for example 10 px on a 1000 px view.
		pathPaint.setStrokeWidth(getMeasuredWidth()*0.01f);
		linePaint.setStrokeWidth(getMeasuredWidth()*0.01f);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN and ACTION_UP are forwarded, so presses and releases from extra fingers
		// never reach the loop. Both are sent for player 0.
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
		 ((CircleRunner) GameEventBus.getInstance().getGameLoop()).onPlayerInput("down",0);
		}

		else if(event.getAction()==MotionEvent.ACTION_UP)
		{
		 ((CircleRunner) GameEventBus.getInstance().getGameLoop()).onPlayerInput("up", 0);
		}
		// Returning true claims the whole gesture, so this view keeps receiving its later events.
		return true;	
	}

}

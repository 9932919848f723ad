/*
 * Draws the two-player board from the CircleRunner held by GameEventBus. It draws a marker line at
 * the upper and lower dots, a centred dotted line with an image at each ring point, the three
 * paths, one ball per player and every dot. Touches are split by screen half, with the upper half
 * going to player 0 and the lower half to player 1, and each pointer's press and release is
 * forwarded separately. Measuring sets the stroke widths and image offset from the width, so it
 * has to happen before drawing.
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

public class PlayBoardViewForTwoPlayer extends View {


    private  float bitmapOffset;
    private int touchedSide;
    private Paint linePaint;
    private Paint ballPaint;
    private Paint dotPaint;
    private Paint pathPaint;

    private Bitmap lineBitmap;
    private Bitmap dotBitmap;
    private Bitmap runBitmap;

    public PlayBoardViewForTwoPlayer(Context context) {
        super(context);
        init();
    }

    public PlayBoardViewForTwoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlayBoardViewForTwoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor. Stroke widths stay at the Paint default until onMeasure sets
     * them.
     */
    private void init() {
        dotBitmap = BitmapCache.getBitmap(getContext(), R.drawable.dot_image);
        runBitmap = BitmapCache.getBitmap(getContext(), R.drawable.run_image);
        lineBitmap = BitmapCache.getBitmap(getContext(), R.drawable.home_doted_line_shape);

        pathPaint = new Paint();
        pathPaint.setColor(Color.WHITE);
        pathPaint.setAntiAlias(true);
        pathPaint.setStyle(Paint.Style.STROKE);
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

        // Each player's marker runs vertically through its dot from 5 dp above to 5 dp below, for
        // example 15 px each way at 480 dpi.
        float x0 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperDotX();
        float y0 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperDotY() - Utils.dpToPx(5, getContext());
        float x1 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperDotX();
        float y1 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperDotY();
        canvas.drawLine(x0, y0, x1, y1 + Utils.dpToPx(5, getContext()), linePaint);

        x0 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerDotX();
        y0 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerDotY() - Utils.dpToPx(5, getContext());
        x1 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerDotX();
        y1 = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerDotY();
        canvas.drawLine(x0, y0, x1, y1 + Utils.dpToPx(5, getContext()), linePaint);

        if (lineBitmap != null) {
            canvas.drawBitmap(lineBitmap, null, new Rect(0, getHeight() / 2 - lineBitmap.getHeight() / 2, getWidth()
                    , getHeight() / 2 + lineBitmap.getHeight() / 2), null);
            // The upper image is raised by bitmapOffset above the upper ring point, and the run
            // image below is lowered by the same offset from the lower ring point.
            canvas.drawBitmap(dotBitmap, null, new Rect((int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperRingX() - dotBitmap.getWidth() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperRingY() - bitmapOffset - dotBitmap.getHeight() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperRingX() + dotBitmap.getWidth() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperRingY() - bitmapOffset + dotBitmap.getHeight() / 2)), null);
            canvas.drawBitmap(runBitmap, null, new Rect((int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerRingX() - runBitmap.getWidth() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerRingY() + bitmapOffset - runBitmap.getHeight() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerRingX() + runBitmap.getWidth() / 2)
                    , (int) (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerRingY() + bitmapOffset + runBitmap.getHeight() / 2)), null);

        }


        // Everything after this check, including both balls and the dots, is drawn only when
        // getPaths() is non-null.
        if (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getPaths() != null) {

            Vector<Path> paths = ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getPaths();
            // Paths are drawn only when exactly three exist. Any other count draws none of them.
            if (paths.size() == 3) {

                canvas.drawPath(paths.get(0), pathPaint);

                canvas.drawPath(paths.get(1), pathPaint);
                canvas.drawPath(paths.get(2), pathPaint);
            }


            // Each ball uses its own tolerance as its radius: top for the upper arc point and
            // bottom for the lower one.
            canvas.drawCircle(((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperArcX(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getUpperArcY(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getToleranceTop(), ballPaint);
            canvas.drawCircle(((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerArcX(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getLowerArcY(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getToleranceBottom(), ballPaint);
            // All dots are skipped while the last dot's x is exactly 0.
            if (((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().size() > 0 && ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().lastElement().getX() != 0) {
                for (int i = 0; i < ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().size(); i++) {
                    canvas.drawCircle(((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().elementAt(i).getX(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().elementAt(i).getY(), ((CircleRunner) GameEventBus.getInstance().getGameLoop()).getDots().elementAt(i).getRadius(), dotPaint);
                }
            }
        }
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With a 1000 px width, the images sit 50 px from their points and both strokes are 10 px
		// wide.
		bitmapOffset = getMeasuredWidth()*0.05f;
		linePaint.setStrokeWidth(getMeasuredWidth()*0.01f);
		pathPaint.setStrokeWidth(getMeasuredWidth()*0.01f);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{

		// Masked actions let each extra finger's press count, so both players can hold down at the
		// same time.
		if(event.getActionMasked()==MotionEvent.ACTION_POINTER_DOWN||event.getActionMasked()==MotionEvent.ACTION_DOWN)
        {

            // The pointer that went down decides which player's press is sent.
            int pointerIndex =event.getActionIndex();
            // A touch exactly on the midline passes both checks, so both players get "down" and
            // touchedSide ends at 1. For example, with height 800, y = 400 satisfies both tests.
            if(event.getY(pointerIndex)<=getHeight()/2)
            {
            	((CircleRunner) GameEventBus.getInstance().getGameLoop()).onPlayerInput("down", 0);
            	touchedSide=0;
            }


            if(event.getY(pointerIndex)>=getHeight()/2)
            {
            	((CircleRunner) GameEventBus.getInstance().getGameLoop()).onPlayerInput("down", 1);
            	touchedSide=1;
            }
        }
        else if(event.getActionMasked()==MotionEvent.ACTION_POINTER_UP||event.getActionMasked()==MotionEvent.ACTION_UP)
        {
            int pointerIndex =event.getActionIndex();
            Log.d("action up ", "index "+pointerIndex);
            // The side comes from where the lifted pointer is now, not where it went down. A lift
            // exactly on the midline goes to player 1.
            if(event.getY(pointerIndex)>=getHeight()/2)
            {
            	((CircleRunner)GameEventBus.getInstance().getGameLoop()).onPlayerInput("up", 1);
            }
            else
            {
            	((CircleRunner)GameEventBus.getInstance().getGameLoop()).onPlayerInput("up", 0);
            }


        }
		// Returning true keeps this view receiving the rest of each gesture, including later
		// pointers.
		return true;	
	}

}

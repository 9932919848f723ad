/*
 * Stacks exactly two children vertically, giving the first 30% and the second 70% of the group's
 * height, each measured against the group's width spec.
 */
package com.renlazo.circledotrun.view_groups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class HomeScreenViewGroup extends ViewGroup {

	public HomeScreenViewGroup(Context context) {
		super(context);
	}

	public HomeScreenViewGroup(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public HomeScreenViewGroup(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		View view1 = getChildAt(0);
		View view2 = getChildAt(1);
		
		
		
		
		view1.layout(0, 0, view1.getMeasuredWidth(),view1.getMeasuredHeight());
		// The second child starts where the first ends and is stretched to the group's full
		// measured width and height, so it fills whatever space remains, whatever its own measured
		// size.
		view2.layout(0, view1.getMeasuredHeight() , getMeasuredWidth(), getMeasuredHeight());
		
		
		
		

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int h = getMeasuredHeight();
		int  modeH =MeasureSpec.getMode(heightMeasureSpec);
		int height1 = (int)(h*0.30);
		// Reuses the parent's height mode for both children. For example, h = 1000 gives the
		// children 300 and 700. At least two children are required, because getChildAt returns
		// null for a missing index.
		int childHeightSpec1 =	MeasureSpec.makeMeasureSpec(height1, modeH);
		int height2 = (int)(h*0.7);
		int childHeightSpec2 =	MeasureSpec.makeMeasureSpec(height2, modeH);
		View view0 = getChildAt(0);
		View view1 = getChildAt(1);
		 
		measureChild(view0, widthMeasureSpec, childHeightSpec1);
		measureChild(view1, widthMeasureSpec, childHeightSpec2);
		
		
	}

}

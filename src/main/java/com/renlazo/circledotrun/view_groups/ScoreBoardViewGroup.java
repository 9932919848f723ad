/*
 * Splits its height among three stacked children at 45%, 40% and 15%. The first child is pinned to
 * the top and the third to the bottom, and the second fills the band between them.
 */
package com.renlazo.circledotrun.view_groups;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ScoreBoardViewGroup extends ViewGroup {

		public ScoreBoardViewGroup(Context context) {
			super(context);
		}

		public ScoreBoardViewGroup(Context context, AttributeSet attrs) {

			super(context, attrs);
		}

		public ScoreBoardViewGroup(Context context, AttributeSet attrs, int defStyle) {

			super(context, attrs, defStyle);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) 
		{
			View view1 = getChildAt(0);
			View view2 = getChildAt(1);
			View view3 = getChildAt(2);
			
			
			view1.layout(0, 0, view1.getMeasuredWidth(),view1.getMeasuredHeight());
			// The second child's band runs from the first child's bottom to the third child's top,
			// so any rounding lost in the (int) casts lands in it. With h = 1000 the bands are
			// 0–450, 450–850 and 850–1000. With h = 999 the middle band is 401 pixels, not the
			// measured 399.
			view3.layout(0, getMeasuredHeight()-view3.getMeasuredHeight() , view3.getMeasuredWidth(),getMeasuredHeight());
			view2.layout(0,view1.getMeasuredHeight(), view2.getMeasuredWidth(),getMeasuredHeight()-view3.getMeasuredHeight() );
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int h = getMeasuredHeight();
			int  modeH =MeasureSpec.getMode(heightMeasureSpec);
			// At least three children are required. Each child gets the parent's width spec and a
			// height spec in the parent's height mode.
			int height1 = (int)(h*0.45);
			int childHeightSpec1 =	MeasureSpec.makeMeasureSpec(height1, modeH);
			int height2 = (int)(h*0.4);
			int childHeightSpec2 =	MeasureSpec.makeMeasureSpec(height2, modeH);
			int height3 = (int)(h*0.15);
			int childHeightSpec3 =	MeasureSpec.makeMeasureSpec(height3, modeH);
			
			View view0 = getChildAt(0);
			View view1 = getChildAt(1);
			View view2 = getChildAt(2);
			 
			measureChild(view0, widthMeasureSpec, childHeightSpec1);
			measureChild(view1, widthMeasureSpec, childHeightSpec2);
			measureChild(view2, widthMeasureSpec, childHeightSpec3);
		}


}

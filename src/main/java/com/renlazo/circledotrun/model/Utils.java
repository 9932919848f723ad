/*
 * Stateless helpers: converting dp to pixels for the screen density, decoding a bitmap at a
 * power-of-two sample size to save memory, finding a point on a circle from an angle in degrees,
 * and comparing the package of the front task against a name.
 */
package com.renlazo.circledotrun.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.List;

public class Utils 
{

	public static  float dpToPx(float f, Context ctx) 
	{
		Resources resources = ctx.getResources();
	  
	    DisplayMetrics metrics = resources.getDisplayMetrics();
	    // Scales by the density relative to 160 dpi. For example, 5 dp on a 480 dpi screen gives 5
	    // × 3 = 15 px.
	    return f * (metrics.densityDpi / 160f);
	}


	 public static int calculateInSampleSize(
	            BitmapFactory.Options options, int reqWidth, int reqHeight) {
	        // Raw height and width of image
	        final int height = options.outHeight;
	        final int width = options.outWidth;
	        int inSampleSize = 1;
	        // Halving continues only while both halves stay above the request, so the decoded
	        // image is never smaller than requested in either dimension. Example: height 1000,
	        // width 2000, request 400 wide by 300 high gives halves 500 and 1000. Both pass at
	        // sample 1, so the sample becomes 2. Then 250 > 300 fails, so 2 is returned.
	        if (height > reqHeight || width > reqWidth) {

	            final int halfHeight = height / 2;
	            final int halfWidth = width / 2;
	            while ((halfHeight / inSampleSize) > reqHeight
	                    && (halfWidth / inSampleSize) > reqWidth) {
	                inSampleSize *= 2;
	            }
	        }
	        return inSampleSize;
	    }
	    public static Bitmap decodeSampledBitmap(Resources res,
	            int resId, int reqWidth, int reqHeight) {

	        // First decode with inJustDecodeBounds=true to check dimensions
	    	
	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
          
	        Log.d("inside get small ", "inside get small");
	        
	        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
	        // no pixels. The second decode below produces the actual bitmap.
	        BitmapFactory.decodeResource(res, resId, options);

	        // Calculate inSampleSize
	        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
             
	        // Decode bitmap with inSampleSize set
	        options.inJustDecodeBounds = false;
	        return BitmapFactory.decodeResource(res, resId, options);
	    }
	    
	    public static PointF pointOnCircle(float radius, double angleInDegrees, PointF origin) {
	        // Convert from degrees to radians via multiplication by PI/180        
	        float x = (float)(radius * Math.cos(Math.toRadians(angleInDegrees))) + origin.x;
	        // Angle 0 lies to the right of the origin. Because screen y grows downward, 90° gives
	        // the point radius pixels below the origin.
	        float y = (float)(radius * Math.sin(Math.toRadians(angleInDegrees))) + origin.y;

	        return new PointF(x, y);
	    }
	    
	    public static boolean isTopActivity(Context cxt, String activityName) {
	        ActivityManager activityManager = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
	        // Looks only at the most recent task and compares the package name of its top activity
	        // with activityName, ignoring case. An empty task list gives false.
	        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1); 
	        if (tasks.isEmpty()) {
	            return false;
	        }
	        return tasks.get(0).topActivity.getPackageName().equalsIgnoreCase(activityName);
	    }

}

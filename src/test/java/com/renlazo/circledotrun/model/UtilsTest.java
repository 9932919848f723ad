/*
 * Checks Utils' bitmap sample size and its point on a circle, where y grows downward as on screen.
 */
package com.renlazo.circledotrun.model;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.graphics.PointF;

import org.junit.Test;

public class UtilsTest {

	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = width;
		options.outHeight = height;
		return Utils.calculateInSampleSize(options, reqWidth, reqHeight);
	}

	@Test
	public void sampleSizeHalvesWhileBothSidesStayAboveTheRequest() {
		// 2000 by 1000 halves once to 1000 by 500, both at or above 300, then to 500 by 250, which
		// drops below, so 2; 200 by 100 is already below, so 1.
		assertEquals(2, sampleSize(2000, 1000, 300, 300));
		assertEquals(1, sampleSize(200, 100, 300, 300));
	}

	@Test
	public void positiveAnglesTurnClockwiseOnTheScreen() {
		PointF below = Utils.pointOnCircle(10, 90, new PointF(100, 100));
		assertEquals(100, below.x, 0.001);
		assertEquals(110, below.y, 0.001);
		PointF above = Utils.pointOnCircle(10, 270, new PointF(100, 100));
		assertEquals(90, above.y, 0.001);
	}
}

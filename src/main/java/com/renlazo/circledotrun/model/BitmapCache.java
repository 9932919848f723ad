/*
 * Decodes a drawable resource into a Bitmap the first time its id is asked for, then returns that
 * same Bitmap from a static map that every caller shares.
 */
package com.renlazo.circledotrun.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapCache {
	private static HashMap<Integer,Bitmap> cache=new HashMap<Integer, Bitmap>();

	public static Bitmap getBitmap(Context ctx,int id)
	{
		Bitmap bitmap;
        if(cache.containsKey(id))
           bitmap= cache.get(id);
        else{
            bitmap=BitmapFactory.decodeResource(ctx.getResources(), id);
            cache.put(id,bitmap);
        }
        return bitmap;
	}
}

/*
 * Reads and writes a fixed set of game settings in the private shared-preferences file
 * "sharedPreference", mapping each known key to its stored type. Sound is a boolean that defaults
 * to true, and every other key is an int that defaults to 0.
 */
package com.renlazo.circledotrun.model;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	private static SharedPreferences prefs;

	/**
	 * Returns a boxed Boolean or Integer, so callers cast the result. An unknown key gives null,
	 * and the help key matches only with its trailing space.
	 */
	public static Object getPreference(String key, Context ctx) {
		prefs = ctx.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
		if (key.equals("Sound")) {
			return prefs.getBoolean(key, true);
		} else if (key.equals("High_Score_Medium")) {
			return prefs.getInt(key, 0);
		} else if (key.equals("High_Score_Hard")) {
			return prefs.getInt(key, 0);
		} else if (key.equals("game played")) {
			return prefs.getInt("game played", 0);

		} else if (key.equals("Mode")) {
			return prefs.getInt("Mode", 0);
		} else if (key.equals("Total Score")) {
			return prefs.getInt("Total Score", 0);
		} else if (key.equals("help screen key "))
			return prefs.getInt(key, 0);
		else
			return null;

	}

	/**
	 * The value must be a Boolean for Sound and an Integer for the other keys, or the cast throws
	 * ClassCastException. An unknown key writes nothing but still commits.
	 */
	public static void setPreference(Context ctx, String key, Object value) {
		prefs = ctx.getSharedPreferences("sharedPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (key.equals("Sound")) {
			editor.putBoolean(key, (Boolean) value);
		} else if (key.equals("High_Score_Medium")) {
			editor.putInt(key, (Integer) value);
		} else if (key.equals("High_Score_Hard")) {
			editor.putInt(key, (Integer) value);
		} else if (key.equals("game played")) {
			editor.putInt(key, (Integer) value);
		} else if (key.equals("Mode")) {
			editor.putInt("Mode", (Integer) value);
		} else if (key.equals("Total Score")) {
			editor.putInt("Total Score", (Integer) value);
		} else if (key.equals("help screen key ")) {
			editor.putInt(key, (Integer) value);
		}
		// commit writes synchronously, so the value is stored by the time this method returns.
		editor.commit();

	}
}

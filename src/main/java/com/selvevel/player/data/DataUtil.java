package com.selvevel.player.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, each kept in the SharedPreferences file that the caller names.
 */
public class DataUtil {

	private static DataUtil instance = null;

	private Context context;

	private DataUtil(Context context) {
		this.context = context;
	}

	/**
	 * One instance for the application the context belongs to.
	 */
	public static synchronized DataUtil getInstance(Context context) {
		// Holding the application context instead of the caller's keeps an activity from being
		// held by the singleton.
		Context app = context.getApplicationContext();
		// Compared by reference, so only a different application context replaces the instance.
		if (instance == null || instance.context != app) {
			instance = new DataUtil(app);
		}
		return instance;
	}

	/**
	 * @return the stored string, or null when the key has none
	 */
	public String getPreference(String key, String fileName) {
		// MODE_PRIVATE keeps the file to this app.
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
	}

	/**
	 * Stores the value under the key; a null value clears the key.
	 */
	public void savePreference(String key, String value, String fileName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, value);
		}
		// commit writes before it returns, so a read right after sees the change. It blocks the
		// calling thread meanwhile.
		editor.commit();
	}
}

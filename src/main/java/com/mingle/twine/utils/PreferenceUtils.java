/*
 * Writes whether the language selection should show into the default shared preferences, where the
 * in-memory value changes at once and the disk follows through apply.
 */
package com.mingle.twine.utils;

import android.preference.PreferenceManager;

import com.mingle.twine.TwineApplication;

public class PreferenceUtils {
	private static final String KEY_SHOULD_SHOW_LANGUAGE_SELECTION = "should_show_language_selection";

	public static void setShouldShowLanguageSelection(boolean show) {
		// The callers have no Context at hand
		PreferenceManager.getDefaultSharedPreferences(TwineApplication.getInstance()).edit()
				.putBoolean(KEY_SHOULD_SHOW_LANGUAGE_SELECTION, show).apply();
	}
}

/*
 * Lists the supported language codes, names each in its own language, and keeps the user's choice
 * under one key in the default shared preferences.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LanguageUtils {
	private static final String KEY_LANGUAGE = "language";
	/** ISO 639-1 codes */
	private static final String[] SUPPORTED_LANGUAGES = {"en", "es", "pt", "fr", "de", "it"};

	public static String[] getSupportedLanguages() {
		// A copy, so callers can't change the order that row positions depend on.
		return SUPPORTED_LANGUAGES.clone();
	}

	public static String getDisplayName(String code) {
		Locale locale = new Locale(code);
		// Named in its own locale: es gives español.
		return locale.getDisplayLanguage(locale);
	}

	/** The saved choice, else the device's language. */
	public static String getCurrentLanguage(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
	}

	public static void saveLanguage(Context context, String code) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_LANGUAGE, code).apply();
	}
}

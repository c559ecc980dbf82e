/*
 * Keeps the running Application in a static field for code with no Context at hand, and at startup
 * puts the saved language, or else the device's, into the default Locale and the app's resources.
 */
package com.mingle.twine;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.mingle.twine.utils.LanguageUtils;

import java.util.Locale;

public class TwineApplication extends Application {
	/**
	 * Null until onCreate sets it.
	 */
	private static TwineApplication instance;

	public static TwineApplication getInstance() {
		return instance;
	}

	@Override public void onCreate() {
		super.onCreate();
		instance = this;
		// A language saved before the restart holds again
		applyLanguage(LanguageUtils.getCurrentLanguage(this));
	}

	public void applyLanguage(String code) {
		Locale locale = new Locale(code);
		Locale.setDefault(locale);
		Resources resources = getResources();
		Configuration configuration = new Configuration(resources.getConfiguration());
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}

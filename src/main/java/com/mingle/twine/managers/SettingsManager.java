/*
 * Singleton that packs the OS release and this app's version name into a DeviceSettings, reading
 * the version from the package manager on each call.
 */
package com.mingle.twine.managers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mingle.twine.models.DeviceSettings;

public class SettingsManager {
	private static final SettingsManager INSTANCE = new SettingsManager();

	public static SettingsManager getInstance() {
		return INSTANCE;
	}

	public DeviceSettings getDeviceSettings(Context context) {
		String appVersion = null;
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package is always installed
		}
		// If the lookup threw, the app version here is null.
		return new DeviceSettings(Build.VERSION.RELEASE, appVersion);
	}
}

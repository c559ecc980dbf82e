/*
 * The OS release and app version, kept to be serialized with a user.
 */
package com.mingle.twine.models;

public class DeviceSettings {
	private final String osVersion;
	private final String appVersion;

	public DeviceSettings(String osVersion, String appVersion) {
		this.osVersion = osVersion;
		this.appVersion = appVersion;
	}
}

/*
 * A user as Gson maps it to and from JSON; language and deviceSettings only have setters and
 * matter in the JSON sent to the server.
 */
package com.mingle.twine.models;

public class User {
	private int id;
	private String language;
	private DeviceSettings deviceSettings;
	private ChannelSettings channelSettings;

	public int getId() {
		return id;
	}

	public ChannelSettings getChannelSettings() {
		return channelSettings;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setDeviceSettings(DeviceSettings deviceSettings) {
		this.deviceSettings = deviceSettings;
	}
}

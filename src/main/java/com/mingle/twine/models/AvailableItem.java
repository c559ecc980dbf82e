/*
 * An option with one value string, which the fragments show and match.
 */
package com.mingle.twine.models;

public class AvailableItem {
	private String value;

	public String getValue() {
		return value;
	}
}

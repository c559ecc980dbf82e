/*
 * The option lists one channel offers: genders, looking-for genders and countries as strings,
 * distances as integers, and religions, seriousness and ethnicities as AvailableItem. No setters
 * exist, so Gson fills them, as in the tests; a missing list reads as null.
 */
package com.mingle.twine.models;

import java.util.List;

public class ChannelSettings {
	private List<String> genders;
	private List<String> lookingForGenders;
	private List<String> countries;
	private List<AvailableItem> religions;
	private List<AvailableItem> religionSeriousness;
	private List<AvailableItem> ethnicities;
	private List<Integer> distances;

	public List<String> getGenders() {
		return genders;
	}

	public List<String> getLookingForGenders() {
		return lookingForGenders;
	}

	public List<String> getCountries() {
		return countries;
	}

	public List<AvailableItem> getReligions() {
		return religions;
	}

	public List<AvailableItem> getReligionSeriousness() {
		return religionSeriousness;
	}

	public List<AvailableItem> getEthnicities() {
		return ethnicities;
	}

	public List<Integer> getDistances() {
		return distances;
	}
}

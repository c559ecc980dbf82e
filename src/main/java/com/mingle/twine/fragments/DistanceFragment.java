/*
 * Single-choice list of the channel's distances shown as plain numbers, with the passed distance
 * checked.
 */
package com.mingle.twine.fragments;

import com.mingle.LatinMingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The distances, then a last row for no distance. */
public class DistanceFragment extends ItemsFragment {
	public DistanceFragment() {
		super(R.string.title_distance);
	}

	public static DistanceFragment newInstance(Integer distance) {
		return withArguments(new DistanceFragment(), distance);
	}

	@Override void addLists(ChannelSettings settings) {
		List<String> rows = new ArrayList<>();
		for (Integer distance : settings.getDistances()) {
			rows.add(String.valueOf(distance));
		}
		rows.add(getString(R.string.no_distance));
		// The no-distance row lies past values and is never pre-checked; a null distance matches
		// no row, so nothing starts checked.
		addList(rows, settings.getDistances(), Collections.singleton(argument(0)), false);
	}
}

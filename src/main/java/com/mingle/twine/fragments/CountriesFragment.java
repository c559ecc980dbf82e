/*
 * Multiple-choice list of the channel's countries, checking those passed in, with any gate row
 * placed after every country.
 */
package com.mingle.twine.fragments;

import android.widget.ListView;

import com.mingle.LatinMingle.R;
import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.models.ChannelSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The countries, then the gate row that ItemsSelectionActivity reads, unless EXTRA_ALLOW_SELECT_ALL is given. */
public class CountriesFragment extends ItemsFragment {
	public CountriesFragment() {
		super(R.string.title_countries);
	}

	public static CountriesFragment newInstance(ArrayList<String> countries) {
		return withArguments(new CountriesFragment(), countries);
	}

	@Override void addLists(ChannelSettings settings) {
		List<String> current = argument(0);
		if (current == null) {
			// Null arguments check nothing, gate row included.
			current = Collections.emptyList();
		}
		// A copy, so adding the gate row leaves the settings' list untouched.
		List<String> rows = new ArrayList<>(settings.getCountries());
		boolean gated = !requireActivity().getIntent().hasExtra(ItemsSelectionActivity.EXTRA_ALLOW_SELECT_ALL);
		if (gated) {
			rows.add(getString(R.string.only_checked_countries));
		}
		// Only country rows are matched; with countries [MX, US, CO] and [US] passed, row 1 is
		// checked here and gate row 3 below.
		ListView list = addList(rows, settings.getCountries(), current, true);
		if (gated) {
			// Given countries mean that the choice was limited to them
			list.setItemChecked(rows.size() - 1, !current.isEmpty());
		}
	}
}

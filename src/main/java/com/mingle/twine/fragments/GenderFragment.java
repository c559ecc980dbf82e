/*
 * Single-choice list of the channel's genders, used as both row text and value, checking the
 * passed gender if it is listed.
 */
package com.mingle.twine.fragments;

import com.mingle.LatinMingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;

public class GenderFragment extends ItemsFragment {
	public GenderFragment() {
		super(R.string.title_gender);
	}

	public static GenderFragment newInstance(String gender) {
		return withArguments(new GenderFragment(), gender);
	}

	@Override void addLists(ChannelSettings settings) {
		addList(settings.getGenders(), settings.getGenders(), Collections.singleton(argument(0)), false);
	}
}

/*
 * Single-choice list of the channel's looking-for genders, which serve as both row text and value,
 * checking the passed one; null or an unlisted value checks nothing.
 */
package com.mingle.twine.fragments;

import com.mingle.LatinMingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;

public class LookingForGenderFragment extends ItemsFragment {
	public LookingForGenderFragment() {
		super(R.string.title_looking_for_gender);
	}

	public static LookingForGenderFragment newInstance(String gender) {
		return withArguments(new LookingForGenderFragment(), gender);
	}

	@Override void addLists(ChannelSettings settings) {
		addList(settings.getLookingForGenders(), settings.getLookingForGenders(), Collections.singleton(argument(0)), false);
	}
}

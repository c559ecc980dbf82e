/*
 * Single-choice list of the channel's ethnicity values, which are also the row texts, with the
 * passed value checked; null or an unlisted value checks nothing.
 */
package com.mingle.twine.fragments;

import com.mingle.LatinMingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;
import java.util.List;

public class EthnicityFragment extends ItemsFragment {
	public EthnicityFragment() {
		super(R.string.title_ethnicity);
	}

	public static EthnicityFragment newInstance(String ethnicity) {
		return withArguments(new EthnicityFragment(), ethnicity);
	}

	@Override void addLists(ChannelSettings settings) {
		List<String> ethnicities = values(settings.getEthnicities());
		addList(ethnicities, ethnicities, Collections.singleton(argument(0)), false);
	}
}

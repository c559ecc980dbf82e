/*
 * Builds its two lists from the channel's AvailableItem values, each checked by its own argument:
 * the religion at position 0 and the seriousness at position 1.
 */
package com.mingle.twine.fragments;

import com.mingle.LatinMingle.R;
import com.mingle.twine.models.ChannelSettings;

import java.util.Collections;
import java.util.List;

/** A list of religions above a list of how seriously the user takes it. */
public class ReligionFragment extends ItemsFragment {
	public ReligionFragment() {
		super(R.string.title_religion);
	}

	public static ReligionFragment newInstance(String religion, String seriousness) {
		return withArguments(new ReligionFragment(), religion, seriousness);
	}

	@Override void addLists(ChannelSettings settings) {
		List<String> religions = values(settings.getReligions());
		addList(religions, religions, Collections.singleton(argument(0)), false);
		List<String> seriousness = values(settings.getReligionSeriousness());
		// Added second, so it is layout child 1, the list getCheckedSeriousnessItems reads;
		// swapping the two addList calls would swap the answers.
		addList(seriousness, seriousness, Collections.singleton(argument(1)), false);
	}

	public boolean[] getCheckedSeriousnessItems() {
		return getCheckedItems(1);
	}
}

/*
 * Multiple-choice list of the supported languages, each named in its own language, with the passed
 * codes checked; the channel settings go unused.
 */
package com.mingle.twine.fragments;

import com.mingle.LatinMingle.R;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Every supported language, in LanguageUtils' order, which ItemsSelectionActivity relies on. */
public class SpeakLanguagesFragment extends ItemsFragment {
	public SpeakLanguagesFragment() {
		super(R.string.title_speak_languages);
	}

	public static SpeakLanguagesFragment newInstance(ArrayList<String> languages) {
		return withArguments(new SpeakLanguagesFragment(), languages);
	}

	@Override void addLists(ChannelSettings settings) {
		List<String> languages = Arrays.asList(LanguageUtils.getSupportedLanguages());
		List<String> rows = new ArrayList<>();
		for (String language : languages) {
			rows.add(LanguageUtils.getDisplayName(language));
		}
		List<String> current = argument(0);
		// Codes, not names, are matched, so with [es] passed, row 1, español, starts checked; null
		// arguments check nothing.
		addList(rows, languages, current == null ? Collections.emptyList() : current, true);
	}
}

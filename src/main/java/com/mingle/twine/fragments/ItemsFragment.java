/*
 * Base of the selection fragments. onCreateView sets the host's toolbar title, builds a vertical
 * LinearLayout and, when a signed-in user has channel settings, lets the subclass fill it through
 * addList; with no user or no settings it stays empty. Arguments go in by position through
 * withArguments and come back through argument, and getCheckedItems finds a list by its place in
 * the layout, so lists must be added in the order their readers expect.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.mingle.twine.activities.ItemsSelectionActivity;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Lists rows from the current user's channel settings, for ItemsSelectionActivity to read back. */
public abstract class ItemsFragment extends Fragment {
	private final int titleId;
	private LinearLayout layout;

	ItemsFragment(int titleId) {
		this.titleId = titleId;
	}

	abstract void addLists(ChannelSettings settings);

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((ItemsSelectionActivity) requireActivity()).setToolbarTitle(getString(titleId));
		layout = new LinearLayout(requireContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		User user = UserSession.getInstance().getCurrentUser();
		if (user != null && user.getChannelSettings() != null) {
			addLists(user.getChannelSettings());
		}
		return layout;
	}

	/** Checks row i when checked holds values.get(i); rows past the end of values are left to the caller. */
	ListView addList(List<String> rows, List<?> values, Collection<?> checked, boolean multiple) {
		ListView list = new ListView(requireContext());
		list.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<>(requireContext(), multiple ? android.R.layout.simple_list_item_multiple_choice
				: android.R.layout.simple_list_item_single_choice, rows));
		for (int i = 0; i < values.size(); i++) {
			list.setItemChecked(i, checked.contains(values.get(i)));
		}
		// Height 0 with weight 1 shares the layout's height equally, so ReligionFragment's two
		// lists get half each.
		layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		return list;
	}

	/**
	 * index counts addList calls in order; there is one entry per row, so rows past values, such
	 * as the countries gate, are read too.
	 */
	boolean[] getCheckedItems(int index) {
		ListView list = (ListView) layout.getChildAt(index);
		boolean[] checked = new boolean[list.getCount()];
		for (int i = 0; i < checked.length; i++) {
			checked[i] = list.isItemChecked(i);
		}
		return checked;
	}

	public boolean[] getCheckedItems() {
		return getCheckedItems(0);
	}

	/** Arguments by position, so that they outlive a restore */
	static <T extends ItemsFragment> T withArguments(T fragment, Serializable... values) {
		Bundle arguments = new Bundle();
		for (int i = 0; i < values.length; i++) {
			// Keys are the positions as strings, so argument(1) reads the second value passed, and
			// a null value reads back as null.
			arguments.putSerializable(String.valueOf(i), values[i]);
		}
		fragment.setArguments(arguments);
		return fragment;
	}

	@SuppressWarnings("unchecked") <T> T argument(int position) {
		return (T) requireArguments().getSerializable(String.valueOf(position));
	}

	static List<String> values(List<AvailableItem> items) {
		List<String> values = new ArrayList<>();
		for (AvailableItem item : items) {
			values.add(item.getValue());
		}
		return values;
	}
}

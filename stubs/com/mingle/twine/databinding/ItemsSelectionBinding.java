/*
 * Finds toolbar views by id; real generated bindings come from static inflate or bind methods.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.mingle.LatinMingle.R;

/** Stand-in for the data binding compiler's bindings of activity_items_selection and layout_toolbar. */
public class ItemsSelectionBinding extends ViewDataBinding {
	public final LayoutToolbarBinding layoutToolbar;

	public ItemsSelectionBinding(View root) {
		layoutToolbar = new LayoutToolbarBinding(root.findViewById(R.id.layoutToolbar));
	}

	public static class LayoutToolbarBinding extends ViewDataBinding {
		public final Toolbar toolbar;
		public final TextView tvTitle;

		LayoutToolbarBinding(View root) {
			toolbar = (Toolbar) root;
			tvTitle = root.findViewById(R.id.tvTitle);
		}
	}
}

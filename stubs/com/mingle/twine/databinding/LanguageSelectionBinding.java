package com.mingle.twine.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.databinding.ViewDataBinding;

import com.mingle.LatinMingle.R;

/** Stand-in for the binding that the data binding compiler makes from activity_language_selection. */
public class LanguageSelectionBinding extends ViewDataBinding {
	public final ListView listLanguages;
	public final Button btnConfirm;

	public LanguageSelectionBinding(View root) {
		listLanguages = root.findViewById(R.id.listLanguages);
		btnConfirm = root.findViewById(R.id.btnConfirm);
	}
}

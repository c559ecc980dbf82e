/*
 * Shows the supported languages in a list, marks the device's current language, and on confirm
 * makes the picked one the app language. onCreateContent first checks that a drawable resource
 * exists, then inflates the layout. onPostCreate, which runs after it, reads the optional
 * "started_from" extra, hooks up the confirm button and builds the list. With a logged-in user,
 * the choice is sent to the server first and saved and applied locally only when that succeeds;
 * without one, it is saved and applied at once.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;

import com.mingle.LatinMingle.R;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.databinding.LanguageSelectionBinding;
import com.mingle.twine.managers.SettingsManager;
import com.mingle.twine.managers.UserRepository;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.DimenUtils;
import com.mingle.twine.utils.LanguageUtils;
import com.mingle.twine.utils.PreferenceUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.BackpressureStrategy;

import org.reactivestreams.Subscription;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {

	private LanguageSelectionBinding binding;

	/**
	 * Starts as the current language; after that it follows the row last tapped.
	 */
	private String selectedLanguage;
	/**
	 * Stays 0 when the current language is not in the supported list. In that case no row is
	 * checked or scrolled to until the user taps one.
	 */
	private int selectedIndex;
	/**
	 * Set from the "started_from" extra; hasStartedFrom reports whether it is present.
	 */
	private String startedFrom;
	private ArrayAdapter<String> adapter;

	private void setupLanguageList() {
		final String[] languages = LanguageUtils.getSupportedLanguages();
		// Rows reuse their views through a tag holder. The check state comes from the ListView
		// itself, not from the adapter. An unchecked row hides its icon with INVISIBLE, which
		// keeps the text aligned, and dims the text to half opacity.
		adapter = new ArrayAdapter<String>(this, R.layout.tw_checkable_language_item, languages) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ItemViewHolder viewHolder;
				if (convertView == null) {
					convertView = View.inflate(getContext(), R.layout.tw_checkable_language_item, null);
					viewHolder = new ItemViewHolder();
					viewHolder.checkIcon = convertView.findViewById(R.id.imgCheck);
					viewHolder.contentText = convertView.findViewById(R.id.tvContent);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ItemViewHolder) convertView.getTag();
				}
				String content = getItem(position);
				viewHolder.contentText.setText(LanguageUtils.getDisplayName(content));
				if (binding.listLanguages.isItemChecked(position)) {
					viewHolder.checkIcon.setVisibility(View.VISIBLE);
					viewHolder.contentText.setAlpha(1f);
				} else {
					viewHolder.checkIcon.setVisibility(View.INVISIBLE);
					viewHolder.contentText.setAlpha(0.5f);
				}
				return convertView;
			}

			class ItemViewHolder {
				View checkIcon;
				TextView contentText;
			}
		};

		binding.listLanguages.setAdapter(adapter);
		// A tap records the index and language, then redraws every row so the icons follow the
		// list's checked state.
		binding.listLanguages.setOnItemClickListener((parent, view, position, id) -> onLanguageItemClicked(languages, parent, view, position, id));
		selectedLanguage = LanguageUtils.getCurrentLanguage(this);
		for (int i = 0; i < languages.length; i++) {
			String language = languages[i];
			if (language != null && language.equals(selectedLanguage)) {
				selectedIndex = i;
				// Posted so that checking and scrolling to the row happen after the list has been
				// laid out.
				binding.listLanguages.post(() -> scrollToSelectedItem());
				break;
			}
		}
	}

	private void onLanguageItemClicked(String[] languages, AdapterView parent, View view, int position, long id) {
		selectedIndex = position;
		selectedLanguage = languages[position];
		adapter.notifyDataSetChanged();
	}

	private void scrollToSelectedItem() {
		binding.listLanguages.setItemChecked(selectedIndex, true);
		// Puts the selected row 30dp below the top of the list.
		binding.listLanguages.setSelectionFromTop(selectedIndex, DimenUtils.dpToPx(this, 30));
	}

	@Override
	public AppCompatDelegate getDelegate() {
		// On any throwable, puts this activity back as the window callback and tries once more; a
		// second failure is thrown to the caller.
		try {
			return super.getDelegate();
		} catch (Throwable ignored) {
			// Restore the window callback and retry
			getWindow().setCallback(this);
			return super.getDelegate();
		}
	}

	private void onSaveStarted(Subscription subscription) throws Exception {
		// The loading shown here is hidden only by onSaveFailed.
		showLoading(false);
	}

	private void onSaveFailed(Throwable t) throws Exception {
		hideLoading();
	}

	/**
	 * Runs only after the server accepts the update, so a failed save leaves the earlier language
	 * in place. It also clears the preference that asks for language selection to be shown.
	 */
	private void onSaveSucceeded(User u) throws Exception {
		LanguageUtils.saveLanguage(this, selectedLanguage);
		TwineApplication.getInstance().applyLanguage(selectedLanguage);
		PreferenceUtils.setShouldShowLanguageSelection(false);
	}

	@Override protected boolean hasStartedFrom() {
		return startedFrom != null;
	}

	@Override public void onClick(View v) {
		if (v == binding.btnConfirm) {
			User user = UserSession.getInstance().getCurrentUser();
			// With a user, the language is sent to the server first. AutoDispose ends the
			// subscription at ON_DESTROY, and a failed save is told in a toast.
			if (user != null) {
				// Fresh device settings are copied onto the user, so they go to the server in the
				// same update as the language.
				user.setDeviceSettings(SettingsManager.getInstance().getDeviceSettings(getApplicationContext()));
				user.setLanguage(selectedLanguage);
				UserRepository.getInstance().updateUser(user.getId(), user).toFlowable(BackpressureStrategy.LATEST)
						.doOnSubscribe(subscription -> {
							onSaveStarted(subscription);
						})
						.doOnError(t -> onSaveFailed(t))
						.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
						.subscribe(u -> {
							onSaveSucceeded(u);
						}, e -> Toast.makeText(this, "The language could not be changed.", Toast.LENGTH_LONG).show());
			} else {
				// With no logged-in user, nothing goes to the server and the choice takes effect
				// immediately.
				LanguageUtils.saveLanguage(this, selectedLanguage);
				TwineApplication.getInstance().applyLanguage(selectedLanguage);
				PreferenceUtils.setShouldShowLanguageSelection(false);
			}
		}
	}

	@Override protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// Read only when the intent carries extras; otherwise startedFrom stays null.
			startedFrom = intent.getStringExtra("started_from");
		}
		binding.btnConfirm.setOnClickListener(this);
		// Must come after onCreateContent has set binding, because the list and its click handler
		// live in it.
		setupLanguageList();
	}

	@Override protected void onCreateContent(Bundle savedInstanceState) {
		try {
			// The result is discarded; the lookup only checks whether the resource exists. If it
			// throws, a toast is shown, the activity finishes, and the layout is never inflated.
			ContextCompat.getDrawable(this, R.drawable.tw_splash_screen_window_background);
		} catch (Resources.NotFoundException e) {
			Toast.makeText(this, "You should install the app from Google Play Store.", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		binding = DataBindingUtil.setContentView(this, R.layout.activity_language_selection);
	}
}

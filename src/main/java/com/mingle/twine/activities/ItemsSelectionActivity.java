/*
 * Lets the user pick one profile or search value in a fragment placed in R.id.layoutContent, then
 * hands the pick back to the caller as an activity result. onCreateContent reads the integer
 * EXTRA_TYPE and the matching EXTRA_CURRENT_* value, and opens one fragment through a show*
 * method. On back press, setResultFromFragment reads the fragment's checked-item array. It turns
 * each checked index into a value by position, from the current user's ChannelSettings lists or
 * from the supported languages. It writes that value under an EXTRA_NEW_* key, next to the echoed
 * EXTRA_TYPE, before the default back handling runs.
 */
package com.mingle.twine.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Slide;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.mingle.LatinMingle.R;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.fragments.CountriesFragment;
import com.mingle.twine.fragments.DistanceFragment;
import com.mingle.twine.fragments.EthnicityFragment;
import com.mingle.twine.fragments.GenderFragment;
import com.mingle.twine.fragments.LookingForGenderFragment;
import com.mingle.twine.fragments.ReligionFragment;
import com.mingle.twine.fragments.SpeakLanguagesFragment;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.AvailableItem;
import com.mingle.twine.models.ChannelSettings;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;

public class ItemsSelectionActivity extends BaseActivity {
	/**
	 * Request keys join a fixed prefix to the class name. EXTRA_TYPE picks the fragment on the way
	 * in and is also copied into the result, so the caller can tell which kind of value came back.
	 */
	public static final String EXTRA_TYPE = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_TYPE";
	public static final String EXTRA_ALLOW_SELECT_ALL = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_ALLOW_SELECT_ALL";
	public static final String EXTRA_CURRENT_GENDER = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_GENDER";
	public static final String EXTRA_CURRENT_RELIGION = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION";
	public static final String EXTRA_CURRENT_RELIGION_SERIOUSNESS = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_RELIGION_SERIOUSNESS";
	public static final String EXTRA_CURRENT_LOOKING_FOR_GENDER = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_GENDER";
	public static final String EXTRA_CURRENT_LOOKING_FOR_DISTANCE = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_DISTANCE";
	public static final String EXTRA_CURRENT_LOOKING_FOR_COUNTRIES = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_LOOKING_FOR_COUNTRIES";
	public static final String EXTRA_CURRENT_ETHNICITY = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_ETHNICITY";
	public static final String EXTRA_CURRENT_USER_SPEAK_LANGUAGES = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_CURRENT_USER_SPEAK_LANGUAGES";


	/**
	 * Result keys read by the caller. Only the key for the fragment being shown is filled; the
	 * others stay absent from the result.
	 */
	public static final String EXTRA_NEW_GENDER = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_GENDER";
	public static final String EXTRA_NEW_RELIGION = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION";
	public static final String EXTRA_NEW_RELIGION_SERIOUSNESS = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_RELIGION_SERIOUSNESS";
	public static final String EXTRA_NEW_LOOKING_FOR_GENDER = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_GENDER";
	public static final String EXTRA_NEW_LOOKING_FOR_DISTANCE = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_DISTANCE";
	public static final String EXTRA_NEW_LOOKING_FOR_COUNTRIES = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_LOOKING_FOR_COUNTRIES";
	public static final String EXTRA_NEW_ETHNICITY = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_ETHNICITY";
	public static final String EXTRA_NEW_USER_SPEAK_LANGUAGES = "com.mingle.LatinMingle" + ItemsSelectionActivity.class.getName() + "KEY_NEW_USER_SPEAK_LANGUAGES";

	private ItemsSelectionBinding binding;
	/**
	 * Read from EXTRA_TYPE. It is 0 when the extra is absent, because Bundle.getInt falls back to
	 * 0, so a bare launch shows the gender fragment.
	 */
	private int currentType;

	/**
	 * Sets no result unless a fragment, a current user and channel settings all exist; the
	 * activity then keeps its default result. Each branch assumes the fragment's checked array
	 * lines up by index with the list it is mapped through.
	 */
	private void setResultFromFragment() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.layoutContent);
		User user = UserSession.getInstance().getCurrentUser();
		if (fragment != null && user != null && user.getChannelSettings() != null) {
			Intent result = new Intent();
			result.putExtra(EXTRA_TYPE, currentType);
			ChannelSettings settings = user.getChannelSettings();
			// Single choice: the first checked index wins and maps into getGenders(). If nothing
			// is checked, setResult is never called.
			if (fragment instanceof GenderFragment) {
				boolean[] booleans = ((GenderFragment) fragment).getCheckedItems();
				for (int i = 0; i < booleans.length; i++) {
					if (booleans[i]) {
						if (settings == null) {
							continue;
						}
						result.putExtra(EXTRA_NEW_GENDER, settings.getGenders().get(i));
						setResult(RESULT_OK, result);
						break;
					}
				}
			} else if (fragment instanceof ReligionFragment) {
				ReligionFragment religionFragment = (ReligionFragment) fragment;
				boolean[] booleans = religionFragment.getCheckedItems();
				for (int i = 0; i < booleans.length; i++) {
					if (booleans[i]) {
						result.putExtra(EXTRA_NEW_RELIGION, settings.getReligions().get(i).getValue());
						setResult(RESULT_OK, result);
						break;
					}
				}
				booleans = religionFragment.getCheckedSeriousnessItems();
				for (int i = 0; i < booleans.length; i++) {
					if (booleans[i]) {
						// If the religion loop already called setResult, this second call replaces
						// it with the same Intent, which now carries both extras.
						result.putExtra(EXTRA_NEW_RELIGION_SERIOUSNESS, settings.getReligionSeriousness().get(i).getValue());
						setResult(RESULT_OK, result);
						break;
					}
				}
			} else if (fragment instanceof LookingForGenderFragment) {
				boolean[] booleans = ((LookingForGenderFragment) fragment).getCheckedItems();
				for (int i = 0; i < booleans.length; i++) {
					if (booleans[i]) {
						if (settings == null) {
							continue;
						}
						result.putExtra(EXTRA_NEW_LOOKING_FOR_GENDER, settings.getLookingForGenders().get(i));
						setResult(RESULT_OK, result);
						break;
					}
				}
			} else if (fragment instanceof DistanceFragment) {
				boolean[] booleans = ((DistanceFragment) fragment).getCheckedItems();
				// Reads the last slot without a length check, so the fragment must supply at least
				// one entry.
				if (booleans[booleans.length - 1]) {
					result.putExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE, (String) null);
					setResult(RESULT_OK, result);
				} else {
					for (int i = 0; i < booleans.length - 1; i++) {
						if (booleans[i]) {
							result.putExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE, settings.getDistances().get(i));
							setResult(RESULT_OK, result);
							break;
						}
					}
				}
			} else if (fragment instanceof CountriesFragment) {
				boolean[] booleans = ((CountriesFragment) fragment).getCheckedItems();
				ArrayList<String> countries = new ArrayList<>();
				// hasExtra tests only whether the key is present, not its value. Without it, the
				// last slot gates everything: [true,false,true] gives [country 0], and
				// [true,false,false] gives an empty list. With it, every slot maps to a country.
				if (getIntent() != null && !getIntent().hasExtra(EXTRA_ALLOW_SELECT_ALL)) {
					if (booleans[booleans.length - 1]) {
						for (int i = 0; i < booleans.length - 1; i++) {
							if (booleans[i]) {
								countries.add(settings.getCountries().get(i));
							}
						}
					}
				} else {
					if (booleans.length > 0) {
						for (int i = 0; i < booleans.length; i++) {
							if (booleans[i]) {
								countries.add(settings.getCountries().get(i));
							}
						}
					}
				}
				result.putExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES, countries);
				setResult(RESULT_OK, result);
			} else if (fragment instanceof EthnicityFragment) {
				boolean[] booleans = ((EthnicityFragment) fragment).getCheckedItems();
				// Sends the item's getValue(), not its position or the item itself.
				List<AvailableItem> availableItems = settings.getEthnicities();
				for (int i = 0; i < booleans.length; i++) {
					if (booleans[i]) {
						result.putExtra(EXTRA_NEW_ETHNICITY, availableItems.get(i).getValue());
						setResult(RESULT_OK, result);
						break;
					}
				}
			} else if (fragment instanceof SpeakLanguagesFragment) {
				// Indices map into LanguageUtils.getSupportedLanguages() rather than channel
				// settings, but this branch still runs only past the user and settings check
				// above. The list is sent even when empty.
				boolean[] booleans = ((SpeakLanguagesFragment) fragment).getCheckedItems();
				String[] languages = LanguageUtils.getSupportedLanguages();
				ArrayList<String> speakLanguages = new ArrayList<>();
				for (int i = 0; i < booleans.length; i++) {
					if (booleans[i]) {
						speakLanguages.add(languages[i]);
					}
				}
				result.putExtra(EXTRA_NEW_USER_SPEAK_LANGUAGES, speakLanguages);
				setResult(RESULT_OK, result);
			}
		}
	}

	/**
	 * The built-in title is hidden; setToolbarTitle writes to the layout's own tvTitle view
	 * instead.
	 */
	private void setupToolbar() {
		setSupportActionBar(binding.layoutToolbar.toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowTitleEnabled(false);
		}
	}

	/**
	 * Slide exists only from API 21, so older devices open with the window's default animation.
	 */
	private void setupEnterTransition() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Slide slide = new Slide();
			slide.setDuration(1000);
			getWindow().setEnterTransition(slide);
		}
	}

	/**
	 * Each show* method replaces whatever sits in layoutContent, so setResultFromFragment only
	 * ever sees the last one. commitAllowingStateLoss lets the commit go through after state is
	 * saved, at the cost of losing it if the activity is restored.
	 */
	public void showEthnicityFragment(String ethnicity) {
		EthnicityFragment fragment = EthnicityFragment.newInstance(ethnicity);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
	}

	public void showSpeakLanguagesFragment(ArrayList<String> languages) {
		SpeakLanguagesFragment fragment = SpeakLanguagesFragment.newInstance(languages);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
	}

	public void showCountriesFragment(ArrayList<String> countries) {
		CountriesFragment fragment = CountriesFragment.newInstance(countries);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
	}

	public void showDistanceFragment(Integer distance) {
		DistanceFragment fragment = DistanceFragment.newInstance(distance);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
	}

	public void showLookingForGenderFragment(String gender) {
		LookingForGenderFragment fragment = LookingForGenderFragment.newInstance(gender);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
	}

	public void showGenderFragment(String gender) {
		GenderFragment fragment = GenderFragment.newInstance(gender);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
	}

	public void showReligionFragment(String religion, String religionSerious) {
		ReligionFragment fragment = ReligionFragment.newInstance(religion, religionSerious);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.layoutContent, fragment).commitAllowingStateLoss();
	}

	public void setToolbarTitle(String title) {
		binding.layoutToolbar.tvTitle.setText(title);
	}

	/**
	 * The result has to be set before super runs, because the back handling may end the activity,
	 * and a result set afterwards is not delivered.
	 */
	@Override public void onBackPressed() {
		setResultFromFragment();
		super.onBackPressed();
	}

	/**
	 * If extras is null, or EXTRA_TYPE holds a value not listed below (3, for example), no
	 * fragment is added and currentType stays as read.
	 */
	@Override protected void onCreateContent(Bundle savedInstanceState) {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_items_selection);
		setupToolbar();
		setupEnterTransition();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			currentType = extras.getInt(EXTRA_TYPE);
			if (currentType == 0) {
				//gender
				String currentGender = extras.getString(EXTRA_CURRENT_GENDER);
				showGenderFragment(currentGender);
			} else if (currentType == 1) {
				//religion
				String currentReligion = extras.getString(EXTRA_CURRENT_RELIGION);
				String currentReligionSeriousness = extras.getString(EXTRA_CURRENT_RELIGION_SERIOUSNESS);
				showReligionFragment(currentReligion, currentReligionSeriousness);
			} else if (currentType == 2) {
				//looking for gender
				String currentLookingForGender = extras.getString(EXTRA_CURRENT_LOOKING_FOR_GENDER);
				showLookingForGenderFragment(currentLookingForGender);
			} else if (currentType == 4) {
				//distance
				int distance = extras.getInt(EXTRA_CURRENT_LOOKING_FOR_DISTANCE);
				showDistanceFragment(distance);
			} else if (currentType == 5) {
				//looking for countries
				ArrayList<String> lookingForCountries = extras.getStringArrayList(EXTRA_CURRENT_LOOKING_FOR_COUNTRIES);
				showCountriesFragment(lookingForCountries);
			} else if (currentType == 6) {
				//user ethnicity
				String ethnicity = extras.getString(EXTRA_CURRENT_ETHNICITY);
				showEthnicityFragment(ethnicity);
			} else if (currentType == 7) {
				//user speak languages
				ArrayList<String> userSpeakLanguages = extras.getStringArrayList(EXTRA_CURRENT_USER_SPEAK_LANGUAGES);
				showSpeakLanguagesFragment(userSpeakLanguages);
			}
		}
	}
}

/*
 * Robolectric tests that start ItemsSelectionActivity with an EXTRA_TYPE and current-value extras,
 * check the pre-checked rows, tap rows, leave the screen and read the result intent. Each test
 * signs in the same Gson-parsed user, so row positions map to known values; start reaches the
 * fragment's LinearLayout in R.id.layoutContent and takes one ListView by child index, and result
 * requires RESULT_OK with EXTRA_TYPE handed back unchanged.
 */
package com.mingle.twine.activities;

import static com.mingle.twine.activities.ItemsSelectionActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.mingle.LatinMingle.R;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ItemsSelectionActivityTest {
	private ItemsSelectionActivity activity;

	/**
	 * Runs before every test, resetting the shared UserSession singleton that noUserGivesNoResult
	 * clears; Gson's fromJson reads the unquoted names and values leniently.
	 */
	@Before public void signIn() {
		UserSession.getInstance().setCurrentUser(new Gson().fromJson("{id: 7, channelSettings: {genders: [male, female],"
				+ " lookingForGenders: [men, women, both], countries: [MX, US, CO], distances: [10, 50],"
				+ " religions: [{value: catholic}, {value: atheist}], religionSeriousness: [{value: low}, {value: high}],"
				+ " ethnicities: [{value: latino}, {value: white}]}}", User.class));
	}

	private ListView start(Intent intent, int index) {
		// setup() drives the activity through create, start and resume, so the fragment's view
		// exists by the next line.
		activity = Robolectric.buildActivity(ItemsSelectionActivity.class, intent).setup().get();
		ViewGroup lists = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.layoutContent).getView();
		return (ListView) lists.getChildAt(index);
	}

	private static Intent type(int type) {
		return new Intent().putExtra(EXTRA_TYPE, type);
	}

	private static ArrayList<String> list(String... items) {
		return new ArrayList<>(Arrays.asList(items));
	}

	private Intent tapAndGoBack(ListView list, int row) {
		// Clicks as a tap would: a single-choice list moves its check, a multiple-choice list
		// toggles the row.
		shadowOf(list).performItemClick(row);
		activity.onBackPressed();
		return result();
	}

	private Intent result() {
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		// The result must echo the type the screen was started with.
		assertEquals(activity.getIntent().getIntExtra(EXTRA_TYPE, -1), result.getIntExtra(EXTRA_TYPE, -1));
		return result;
	}

	@Test public void genderReturnsTheTappedGender() {
		ListView list = start(type(0).putExtra(EXTRA_CURRENT_GENDER, "female"), 0);
		// female is row 1 of genders [male, female].
		assertTrue(list.isItemChecked(1));
		assertEquals("male", tapAndGoBack(list, 0).getStringExtra(EXTRA_NEW_GENDER));
	}

	@Test public void religionReturnsBothChoices() {
		ListView religions = start(type(1).putExtra(EXTRA_CURRENT_RELIGION, "catholic").putExtra(EXTRA_CURRENT_RELIGION_SERIOUSNESS, "high"), 0);
		// The seriousness list is the next child of the same LinearLayout.
		ListView seriousness = (ListView) ((ViewGroup) religions.getParent()).getChildAt(1);
		assertTrue(religions.isItemChecked(0));
		assertTrue(seriousness.isItemChecked(1));
		shadowOf(seriousness).performItemClick(0);
		// Each list keeps its own check, so tapping seriousness row 0 and then religion row 1
		// gives atheist and low.
		Intent result = tapAndGoBack(religions, 1);
		assertEquals("atheist", result.getStringExtra(EXTRA_NEW_RELIGION));
		assertEquals("low", result.getStringExtra(EXTRA_NEW_RELIGION_SERIOUSNESS));
	}

	@Test public void seriousnessAloneIsAResult() {
		// Child 1 is the seriousness list; with no current religion passed and none tapped, the
		// religion extra is left out.
		Intent result = tapAndGoBack(start(type(1), 1), 1);
		assertEquals("high", result.getStringExtra(EXTRA_NEW_RELIGION_SERIOUSNESS));
		assertFalse(result.hasExtra(EXTRA_NEW_RELIGION));
	}

	@Test public void lookingForGenderShowsItsTitleAndUpReturnsTheResult() {
		ListView list = start(type(2).putExtra(EXTRA_CURRENT_LOOKING_FOR_GENDER, "women"), 0);
		// The fragment's title lands in the toolbar's tvTitle through setToolbarTitle.
		assertEquals("Looking for", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertTrue(list.isItemChecked(1));
		shadowOf(list).performItemClick(2);
		assertNotNull(activity.<Toolbar>findViewById(R.id.layoutToolbar).getNavigationIcon());
		// home goes through BaseActivity's onOptionsItemSelected to onBackPressed, so Up finishes
		// with the same result as back.
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		assertTrue(activity.isFinishing());
		assertEquals("both", result().getStringExtra(EXTRA_NEW_LOOKING_FOR_GENDER));
	}

	@Test public void distanceReturnsTheTappedDistance() {
		ListView list = start(type(4).putExtra(EXTRA_CURRENT_LOOKING_FOR_DISTANCE, 50), 0);
		assertTrue(list.isItemChecked(1));
		// The distance comes back as a Serializable Integer, compared boxed with 10.
		assertEquals(10, tapAndGoBack(list, 0).getSerializableExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));
	}

	@Test public void lastDistanceRowIsNoDistance() {
		// Row 2 follows distances [10, 50]; it is the no-distance row, which sends the extra with
		// a null value.
		Intent result = tapAndGoBack(start(type(4), 0), 2);
		assertTrue(result.hasExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));
		assertNull(result.getSerializableExtra(EXTRA_NEW_LOOKING_FOR_DISTANCE));
	}

	@Test public void countriesBehindTheGate() {
		ListView list = start(type(5).putExtra(EXTRA_CURRENT_LOOKING_FOR_COUNTRIES, list("US")), 0);
		// With [US] passed, US at row 1 and the gate at row 3 start checked; tapping CO at row 2
		// adds it.
		assertTrue(list.isItemChecked(1));
		assertTrue(list.isItemChecked(3));
		assertEquals(Arrays.asList("US", "CO"), tapAndGoBack(list, 2).getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES));
	}

	@Test public void uncheckedGateGivesNoCountries() {
		ListView list = start(type(5).putExtra(EXTRA_CURRENT_LOOKING_FOR_COUNTRIES, list("US")), 0);
		// Unchecking the gate row gives an empty list though US stays checked.
		assertTrue(tapAndGoBack(list, 3).getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES).isEmpty());
	}

	@Test public void countriesWithSelectAllHaveNoGate() {
		ListView list = start(type(5).putExtra(EXTRA_ALLOW_SELECT_ALL, "yes").putExtra(EXTRA_CURRENT_LOOKING_FOR_COUNTRIES, list("MX")), 0);
		assertEquals(3, list.getCount());
		assertTrue(list.isItemChecked(0));
		assertEquals(Arrays.asList("MX", "CO"), tapAndGoBack(list, 2).getStringArrayListExtra(EXTRA_NEW_LOOKING_FOR_COUNTRIES));
	}

	@Test public void ethnicityReturnsTheTappedValue() {
		ListView list = start(type(6).putExtra(EXTRA_CURRENT_ETHNICITY, "white"), 0);
		assertTrue(list.isItemChecked(1));
		assertEquals("latino", tapAndGoBack(list, 0).getStringExtra(EXTRA_NEW_ETHNICITY));
	}

	@Test public void speakLanguagesReturnsCodesInSupportedOrder() {
		ListView list = start(type(7).putExtra(EXTRA_CURRENT_USER_SPEAK_LANGUAGES, list("es")), 0);
		assertEquals("español", list.getItemAtPosition(1));
		assertTrue(list.isItemChecked(1));
		// Row 0 adds en; the result follows supported order, en before es, not tap order.
		assertEquals(Arrays.asList("en", "es"), tapAndGoBack(list, 0).getStringArrayListExtra(EXTRA_NEW_USER_SPEAK_LANGUAGES));
	}

	@Test public void noUserGivesNoResult() {
		UserSession.getInstance().setCurrentUser(null);
		// With no user the fragment adds no lists, and back ends with RESULT_CANCELED.
		start(type(0).putExtra(EXTRA_CURRENT_GENDER, "female"), 0);
		activity.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}

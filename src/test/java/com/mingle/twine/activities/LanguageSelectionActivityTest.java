/*
 * Robolectric tests of the launcher screen. start sets the session user, checks that the package's
 * launch intent opens LanguageSelectionActivity and starts it with that intent; confirmSpanish
 * taps row 1 and then the confirm button. A signed-out confirm must apply Spanish at once and
 * clear the selection flag; a signed-in one must show a loading dialog and apply the language only
 * after the server stores it, and keep the old one when the request fails.
 */
package com.mingle.twine.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mingle.LatinMingle.R;
import com.mingle.twine.managers.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.server.ApiServer;
import com.mingle.twine.utils.LanguageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private LanguageSelectionActivity activity;
	private ListView list;

	/** Starts the screen as the launcher does; a null user is signed out. */
	private void start(User user) {
		UserSession.getInstance().setCurrentUser(user);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(LanguageSelectionActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(LanguageSelectionActivity.class, launch).setup().get();
		list = activity.findViewById(R.id.listLanguages);
	}

	private void confirmSpanish() {
		shadowOf(list).performItemClick(1);
		activity.findViewById(R.id.btnConfirm).performClick();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each pass idles the main looper, so results posted to the main thread get delivered;
		// after 10 seconds the loop stops and the final assert fails.
		for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue(done.getAsBoolean());
	}

	private void assertRow(int position, String text, boolean checked) {
		// A fresh row from the adapter shows its current check state without any layout pass.
		View row = list.getAdapter().getView(position, null, list);
		TextView content = row.findViewById(R.id.tvContent);
		assertEquals(text, content.getText().toString());
		assertEquals(checked ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.imgCheck).getVisibility());
		// Unchecked rows show the check image invisible and the text at half alpha.
		assertEquals(checked ? 1f : 0.5f, content.getAlpha(), 0);
	}

	@Test public void listShowsLanguagesAndMovesTheCheck() {
		start(null);
		assertEquals(LanguageUtils.getSupportedLanguages().length, list.getCount());
		// English starts checked because nothing is saved and the test runtime's default locale is
		// expected to be English.
		assertRow(0, "English", true);
		assertRow(1, "español", false);
		shadowOf(list).performItemClick(1);
		assertRow(0, "English", false);
		assertRow(1, "español", true);
	}

	@Test public void confirmWithoutUserAppliesAtOnce() {
		start(null);
		confirmSpanish();
		assertEquals("es", LanguageUtils.getCurrentLanguage(context));
		assertEquals("es", Locale.getDefault().getLanguage());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("should_show_language_selection", true));
	}

	@Test public void confirmWithUserAppliesOnceTheServerHasIt() throws Exception {
		// Listens on the port of the app's base URL, so the app's client reaches it.
		ApiServer server = new ApiServer(URI.create(context.getString(R.string.api_base_url)).getPort());
		try {
			// A new User has id 0, so the PUT lands under users/0, read below.
			start(new User());
			confirmSpanish();
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			waitFor(() -> "es".equals(LanguageUtils.getCurrentLanguage(context)));
			assertEquals("es", Locale.getDefault().getLanguage());
			String stored = server.users.get("0");
			assertTrue(stored, stored.contains("\"language\":\"es\""));
			assertTrue(stored, stored.contains("\"appVersion\":\"1.0\""));
		} finally {
			server.stop();
		}
	}

	@Test public void serverFailureKeepsTheLanguage() throws Exception {
		// No ApiServer runs here, so the request is expected to fail, close the dialog and leave
		// English in place.
		start(new User());
		confirmSpanish();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		waitFor(() -> !loading.isShowing());
		assertEquals("en", LanguageUtils.getCurrentLanguage(context));
		assertEquals("en", Locale.getDefault().getLanguage());
	}
}

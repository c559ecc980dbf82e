/*
 * Base of the app's activities: after the platform's onCreate it calls the subclass's
 * onCreateContent, it shows and hides one progress dialog through showLoading and hideLoading, and
 * it sends the toolbar's Up item down the back path.
 */
package com.mingle.twine.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
	private ProgressDialog loadingDialog;

	protected abstract void onCreateContent(Bundle savedInstanceState);

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreateContent(savedInstanceState);
	}

	protected boolean hasStartedFrom() {
		return false;
	}

	public void showLoading(boolean cancelable) {
		// Made once and reused, so a repeat call only resets cancelable and shows the same dialog
		// again.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(this);
		}
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		// Up leaves the screen as back does, result included
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

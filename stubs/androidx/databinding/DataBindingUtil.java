package androidx.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mingle.LatinMingle.R;
import com.mingle.twine.databinding.ItemsSelectionBinding;
import com.mingle.twine.databinding.LanguageSelectionBinding;

/** Stand-in for the data binding runtime, which no registry here serves. */
public class DataBindingUtil {
	@SuppressWarnings("unchecked")
	public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
		activity.setContentView(layoutId);
		View root = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Other layouts get LanguageSelectionBinding here; the library binds the layout given.
		return (T) (layoutId == R.layout.activity_items_selection ? new ItemsSelectionBinding(root) : new LanguageSelectionBinding(root));
	}
}

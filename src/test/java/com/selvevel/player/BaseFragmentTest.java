/*
 * Attaches a minimal BaseFragment subclass to a Robolectric activity and checks that its four
 * hooks run in the order default, view, after, end. It also checks that findViewById inside
 * initView finds views in the layout set by setContentView in setDefaultMessage. The fragment
 * records each hook's name in a list, and the view it found must be the same one its root view
 * returns.
 */
package com.selvevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.selvevel.kiviplayer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

	public static class RowFragment extends BaseFragment {
		final List<String> hooks = new ArrayList<>();
		View found;

		@Override
		protected void setDefaultMessage() {
			hooks.add("default");
			// This must happen before initView, which looks up set_operation in this layout; the
			// asserted hook order confirms that.
			setContentView(R.layout.adapter_setlist);
		}

		@Override
		protected void initView() {
			hooks.add("view");
			found = findViewById(R.id.set_operation);
		}

		@Override
		protected void setAfterMessage() {
			hooks.add("after");
		}

		@Override
		protected void setEndMessage() {
			hooks.add("end");
		}

		@Override
		protected void myOnClick(View v) {
		}
	}

	@Test
	public void hooksRunInOrderAndFindViewsInTheContentView() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		RowFragment fragment = new RowFragment();

		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit now, so every hook has fired before the assertions.
		activity.getSupportFragmentManager().executePendingTransactions();

		assertEquals(Arrays.asList("default", "view", "after", "end"), fragment.hooks);
		assertTrue(fragment.found instanceof TextView);
		assertEquals(fragment.found, fragment.getView().findViewById(R.id.set_operation));
	}
}

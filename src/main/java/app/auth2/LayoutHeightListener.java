/*
 * Resizes target on each layout pass of the watched view so that it fills the room left in the
 * activity's scroll view.
 */
package app.auth2;

import android.view.View;
import android.view.ViewGroup;

import net.quavilin.auth.AuthActivity;


/**
 * Подгоняет высоту target под свободное место в {@link AuthActivity#scrollView} между header и footer, но не больше
 * отступа anchor сверху.
 */
public final class LayoutHeightListener implements View.OnLayoutChangeListener {
	public final AuthActivity activity;
	public final View anchor, header, footer, target;

	public LayoutHeightListener(AuthActivity activity, View anchor, View header, View footer, View target) {
		this.activity = activity;
		this.anchor = anchor;
		this.header = header;
		this.footer = footer;
		this.target = target;
	}

	@Override
	public void onLayoutChange(View view, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		int low = anchor.getTop();
		int high = activity.scrollView.getHeight()
				- activity.scrollView.getPaddingTop()
				- activity.scrollView.getPaddingBottom();
		// Equals the scroll view's inner height minus the header's paddings, the anchor's top and
		// the footer height, capped at the anchor's top and floored at 0. For example, 1000 minus
		// 40, 200 and 300 gives 460, which is capped to 200.
		int available = Math.max(0, Math.min(low, high
				- this.header.getPaddingTop()
				- this.header.getPaddingBottom()
				- low
				- footer.getHeight()));

		ViewGroup.LayoutParams for_target = target.getLayoutParams();
		if (for_target != null && for_target.height != available) {
			for_target.height = available;
			// The layout request is posted so that it runs after the current layout pass; the
			// height comparison above stops the change from looping.
			this.target.post(target::requestLayout);
		}
	}
}

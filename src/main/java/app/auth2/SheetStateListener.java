package app.auth2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.sidesheet.SideSheetBehavior;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

/** Смена состояния боковой панели по команде и применение системных отступов к панели инструментов. */
public final class SheetStateListener implements OnApplyWindowInsetsListener, AccessibilityViewCommand {

	/**
	 * In perform(), owner is a SideSheetBehavior and state is a sheet state. In onApplyWindowInsets(), owner is a Toolbar
	 * and state is extra top padding in pixels.
	 */
	public final Object owner;
	public final int state;

	public SheetStateListener(Object owner, int state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
		((SideSheetBehavior) owner).setState(state);
		return true;
	}

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
		Toolbar toolbar = (Toolbar) owner;

		Insets systemBars = windowInsets.getInsets(647);
		int imeBottom = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom; // нижний отступ клавиатуры
		// Bottom padding takes the larger of the system bar inset and the keyboard inset, so
		// content stays above the keyboard.
		view.setPadding(systemBars.left, 0, systemBars.right, Math.max(systemBars.bottom, imeBottom));
		toolbar.setPadding(
				toolbar.getPaddingLeft(),
				systemBars.top + this.state,
				toolbar.getPaddingRight(),
				toolbar.getPaddingBottom());

		return windowInsets;
	}
}

package app.auth2;

import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

import p4.o_2;
import p4.t1_2;
import p4.w1_2;

import q4.p_2;

/** Смена состояния боковой панели по команде и применение системных отступов к панели инструментов. */
public final class SheetStateListener implements o_2, p_2 {

	/**
	 * In b(), owner is a SideSheetBehavior and state is a sheet state. In c(), owner is a Toolbar
	 * and state is extra top padding in pixels.
	 */
	public final Object owner;
	public final int state;

	public SheetStateListener(Object owner, int state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public boolean b(View view) {
		SideSheetBehavior behaviour = (SideSheetBehavior) owner;
		if (state == SideSheetBehavior.STATE_DRAGGING || state == SideSheetBehavior.STATE_SETTLING) {
			throw new IllegalArgumentException("STATE_"
					+ (state == SideSheetBehavior.STATE_DRAGGING ? "DRAGGING": "SETTLING")
					+ " should not be set externally.");
		} else {
			int this_state = state;
			Reference reference = behaviour.o;
			if (reference == null || reference.get() == null) {
				behaviour.r(this_state);
			} else {
				View sheet = (View) behaviour.o.get();
				e4.k_2 to_state = new e4.k_2(behaviour, this_state, 2);
				ViewParent parent = sheet.getParent();
				// Without a sheet parent, a pending layout or a window attachment, the change is
				// applied at once.
				if (parent == null || !parent.isLayoutRequested() || !sheet.isAttachedToWindow()) {
					to_state.run();
				} else {
					// Пока идёт разметка, смена состояния откладывается
					sheet.post(to_state);
				}
			}
			return true;
		}
	}

	@Override
	public w1_2 c(View view, w1_2 windowInsets) {
		Toolbar toolbar = (Toolbar) owner;

		t1_2 this_impl = windowInsets.a;
		f4.c_2 systemBars = this_impl.i(647);
		int imeBottom = this_impl.i(8).d; // нижний отступ клавиатуры
		// Bottom padding takes the larger of the system bar inset and the keyboard inset, so
		// content stays above the keyboard.
		view.setPadding(systemBars.a, 0, systemBars.c, Math.max(systemBars.d, imeBottom));
		toolbar.setPadding(
				toolbar.getPaddingLeft(),
				systemBars.b + this.state,
				toolbar.getPaddingRight(),
				toolbar.getPaddingBottom());

		return windowInsets;
	}
}

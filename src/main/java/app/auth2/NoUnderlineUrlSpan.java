/*
 * Link span that keeps URLSpan's colour and click handling but draws without an underline.
 */
package app.auth2;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** Ссылка без подчёркивания. */
public final class NoUnderlineUrlSpan extends URLSpan {

	public NoUnderlineUrlSpan(String url) {
		super(url);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		super.updateDrawState(paint);
		paint.setUnderlineText(false);
	}
}

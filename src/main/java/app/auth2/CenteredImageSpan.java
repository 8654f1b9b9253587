/*
 * Draws an image span centred on the text's vertical middle instead of resting it on the baseline.
 * getSize also widens the line metrics so that a tall image is not clipped.
 */
package app.auth2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Центрирование значка относительно строки текста, а не её базовой линии. */
public final class CenteredImageSpan extends ImageSpan {

  public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
    super(drawable, verticalAlignment);
  }

  @Override
  public void draw(Canvas canvas, CharSequence text,
      int start, int end, float x, int top, int y, int bottom, Paint paint) {
    Drawable b = getDrawable();

    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    // Midpoint of ascent and descent below the baseline. For example, ascent -30 and descent 10
    // put the centre at y-10, and the image's half height is subtracted from that.
    float reference = y + (fm.descent + fm.ascent) / 2f;
    canvas.save();
    canvas.translate(x, reference - b.getBounds().height() / 2f);
    b.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(Paint paint, CharSequence text,
      int start, int end, Paint.FontMetricsInt fm) {
    Rect bounds = getDrawable().getBounds();
    if (fm != null) {
      Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
      // Half of the extra height is added above and below. A 60-pixel image on 40-pixel text gives
      // excess 10, so ascent -40 and descent 20; an image shorter than the text adds nothing.
      int excess = Math.max(0, (bounds.height() - (pfm.descent - pfm.ascent)) / 2);
      fm.ascent = fm.top = pfm.ascent - excess;
      fm.descent = fm.bottom = pfm.descent + excess;
    }

    return bounds.width();
  }
}

/*
 * Span that draws one emoji glyph as two characters from a shared character buffer, using the
 * glyph source's typeface. When EmojiSupport has its indicator enabled, the span first fills the
 * glyph's box with a background color. The caller's paint typeface is swapped in for the draw and
 * restored afterwards.
 */
package app;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public final class TypefaceEmojiGlyphSpan extends EmojiGlyphSpan {

    /**
     * Shared by every span and created on the first indicator draw; its color is read only at that
     * moment, so later changes to the indicator color are not picked up.
     */
    private static Paint backgroundPaint;

    public TypefaceEmojiGlyphSpan(EmojiGlyph typefaceEmojiRasterizer) {
        super(typefaceEmojiRasterizer);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x,
            int top, int y, int bottom, Paint paint) {
        if (EmojiSupport.getInstance().isIndicatorEnabled()) {
            float left = x;
            float right = x + getWidth();
            if (backgroundPaint == null) {
                backgroundPaint = new TextPaint();
                backgroundPaint.setColor(EmojiSupport.getInstance().getIndicatorColor());
                backgroundPaint.setStyle(Paint.Style.FILL);
            }
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
        }
        EmojiGlyph typefaceEmojiRasterizer = getGlyph();
        Typeface oldTypeface = typefaceEmojiRasterizer.source.typeface;
        Typeface oldTypeface2 = paint.getTypeface();
        // The paint belongs to the caller, so its previous typeface is saved above and restored
        // after drawing.
        paint.setTypeface(oldTypeface);

        // each glyph occupies two chars of the shared buffer
        int start2 = typefaceEmojiRasterizer.index << 1;
        // For example, glyph index 5 gives offset 10, so characters 10 and 11 of glyphChars are
        // drawn at x and y.
        canvas.drawText(typefaceEmojiRasterizer.source.glyphChars, start2, 2,
                x, y, paint);

        paint.setTypeface(oldTypeface2);
    }
}

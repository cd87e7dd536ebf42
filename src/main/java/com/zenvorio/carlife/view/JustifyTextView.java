/*
 * Draws the text itself, line by line, instead of letting TextView draw it, so that every line not
 * ending a paragraph fills the width. The layout TextView already built gives each line's
 * character range and baseline. Full lines are then drawn one character at a time, with the same
 * extra gap after each character.
 */
package com.zenvorio.carlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose lines (except the last of a paragraph) are spread to the full width by
 * spacing the characters evenly.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Set here because super.onDraw, which would apply the text colour and drawable state, is
        // skipped whenever a layout exists.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        int viewWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);
            // Layout baselines are measured from the top of the text, so the top padding is added
            // to place them in the view.
            float y = layout.getLineBaseline(i) + getPaddingTop();
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // A single character has no gaps to spread into, and line.length() - 1 below would be
            // zero.
            if (lastOfParagraph || line.length() < 2) {
                canvas.drawText(line.replace("\n", ""), getPaddingLeft(), y, paint);
                continue;
            }
            float lineWidth = paint.measureText(line);
            // The free width is shared among the gaps between characters: 300 px of room, 270 px
            // of text and 11 characters give 3 px after each character.
            float gap = (viewWidth - lineWidth) / (line.length() - 1);
            float x = getPaddingLeft();
            for (int c = 0; c < line.length(); c++) {
                String ch = String.valueOf(line.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}

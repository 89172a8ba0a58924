/*
 * Shrinks a TextView's pixel text size from a starting maximum toward a floor until the text fits
 * inside the padded view, and lets it wrap when the height has room for more lines. refitText runs
 * on every text or size change. It measures trial sizes with testPaint, a copy of the view's
 * paint, so the shown text changes only at the final setTextSize.
 */
package com.norneVio.VivoUtils;

import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字：长度（和父View相同）不够换行 自动缩小 可缩小到最小text大小
 */

public class AutoAdjustSizeTextView extends TextView {
    private TextPaint testPaint;
    private float minTextSize, maxTextSize;
    /**
     * Pixel sizes: the start size is the view's own text size, or 50 when that is 15 or less; 15
     * is the floor.
     */
    private static float DEFAULT_MIN_TEXT_SIZE = 15;
    private static float DEFAULT_MAX_TEXT_SIZE = 50;

    private void refitText(String text, int contextWidth, int contextHeight) {
        if (contextWidth <= 0 || contextHeight <= 0)
            return;

        // The usable box is the view size minus padding on each side.
        int targetWidth = contextWidth - this.getPaddingLeft()
                - this.getPaddingRight();
        int targetHeight = contextHeight - this.getPaddingBottom()
                - this.getPaddingTop();

        float lineSpacingMultiplier = 1.0f;
        float lineSpacingExtra = 0.0f;
        // Line spacing is read only above JELLY_BEAN; older releases measure with single spacing
        // and no extra.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            lineSpacingMultiplier = this.getLineSpacingMultiplier();
            lineSpacingExtra = this.getLineSpacingExtra();
        }

        float startSize = maxTextSize;

        int reqTargetWidth = targetWidth;
        testPaint.setTextSize(startSize);
        int line = 1;
        int reqTargetLine = line;
        // Each pass stops if the text width fits the allowance. Otherwise it counts how many lines
        // the height holds: more lines than before widens the allowance to width times lines and
        // retests the same size, and no gain lowers the size by 1 px. Example: width 200, height
        // 100, line height 40 and text width 350 give 2 lines and an allowance of 400, so it stops
        // at that size on 2 lines.
        while (startSize > minTextSize) {

            int textWidth = (int) (testPaint.measureText(text));
            int textHeight = round(testPaint.getFontMetricsInt(null)
                    * lineSpacingMultiplier + lineSpacingExtra);

            if (textWidth >= reqTargetWidth) {
                line = targetHeight / textHeight;

                if (line > reqTargetLine) {
                    reqTargetLine = line;
                    reqTargetWidth = targetWidth * line;
                } else {
                    startSize -= 1;
                    if (startSize <= minTextSize) {
                        startSize = minTextSize;
                        break;
                    }
                    testPaint.setTextSize(startSize);
                    continue;
                }
            } else {
                break;
            }

        }
        // Wrapping is enabled only when the loop settled on two or more lines.
        if (line >= 2) {
            this.setSingleLine(false);
            this.setMaxLines(line);
        }
        // Applied in pixels because the sizes come from getTextSize, which is in pixels.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, startSize);
    }

    /**
     * Fixed-point rounding with 24 fraction bits; adding 1<<23 (one half) before the shift rounds
     * halves up, e.g. 2.5 becomes 3.
     */
    public static int round(float value) {
        long lx = (long) (value * (1 << 24));
        return (int) ((lx + (1 << 23)) >> 24);
    }

    private void initialise() {
        testPaint = new TextPaint();
        testPaint.set(this.getPaint());
        maxTextSize = this.getTextSize();
        if (maxTextSize <= DEFAULT_MIN_TEXT_SIZE) {
            maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        minTextSize = DEFAULT_MIN_TEXT_SIZE;
    }

    public AutoAdjustSizeTextView(Context context) {
        super(context);
        initialise();
    }

    public AutoAdjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Before layout, width and height are 0, so refitText returns early and the first real fit
        // comes from onSizeChanged.
        refitText(text.toString(), this.getWidth(), this.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("TagSizeChange", "new(" + w + "," + h + ") old(" + oldw + oldh
                + ")");
        if (w != oldw || h != oldh) {
            refitText(this.getText().toString(), w, h);
        }

    }
}

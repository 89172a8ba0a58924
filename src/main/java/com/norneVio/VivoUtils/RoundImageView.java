package com.norneVio.VivoUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * ImageView that draws its picture with rounded corners, a radius of an eighth of its smaller
 * side.
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is recomputed on each draw, so size changes are picked up. For a 200 x 120
        // view it is 120 / 8 = 15 px.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Save and restore keep the clip from affecting anything drawn on this canvas after this
        // view.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}

/*
 * Custom view drawing three bars; while playing is true each draw advances a step counter and asks
 * for another draw 150 ms later, so the bars cycle through five heights.
 */
package com.raldator.sleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars that move while playing and stand still, low, when stopped.
 */
public class VoisePlayingIcon extends View {
    private final Paint paint = new Paint();
    public boolean playing;
    private int step;

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFC107);
    }

    public void start() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is split into seven slots and bars fill slots 1, 3 and 5, leaving gaps between
        // and at both edges.
        float width = getWidth() / 7f;
        for (int i = 0; i < 3; i++) {
            // Heights run from 30% to 100% in five levels; at step 0 the bars get levels 0, 2 and
            // 4, that is 0.3, 0.65 and 1.0 of the height.
            float height = getHeight() * (playing ? 0.3f + 0.7f * ((step + 2 * i) % 5) / 4 : 0.3f);
            canvas.drawRect(width * (2 * i + 1), getHeight() - height, width * (2 * i + 2), getHeight(), paint);
        }
        if (playing) {
            step++;
            // stop only clears the flag; the already posted redraw then draws flat bars and posts
            // nothing more.
            postInvalidateDelayed(150);
        }
    }
}

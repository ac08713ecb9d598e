/*
 * Draws one white circle per adapter page of the attached ViewPager, filled for the current item
 * and outlined for the rest. Attaching a pager adds a listener that redraws on page selection, and
 * setCentered also redraws. The view asks for a height of four radii.
 */
package com.talrovia.elkhedewy.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager; the current page's dot is filled. Centered or drawn from the
 * start of the view.
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private boolean centered;
    private final float radius;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 4 dp in pixels; for example, density 2 gives an 8 px radius and a 4 px outline.
        radius = 4 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 2);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the diameter as height, and resolveSize keeps that within the parent's
        // limit.
        super.onMeasure(widthMeasureSpec, resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pager or adapter, the count is 0 and nothing is drawn.
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        float step = radius * 3;
        // step spaces centres 3 radii apart, leaving one radius between dots. When centered, a
        // width of 200 with three dots and a step of 24 puts the first centre at (200 − 48) / 2 =
        // 76. Otherwise the first dot's edge touches the left padding.
        float x = centered ? (getWidth() - step * (count - 1)) / 2f : getPaddingLeft() + radius;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}

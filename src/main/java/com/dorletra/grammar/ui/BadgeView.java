/*
 * A TextView that shows a count in a rounded, coloured patch over the top right corner of its
 * target. The first show() moves the target into a new FrameLayout with the badge and puts that
 * frame where the target was, so the target keeps its slot and size. Each call to show() sets the
 * background colour again.
 */
package com.dorletra.grammar.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count shown over the top right corner of a target view
 */
public class BadgeView extends TextView {

    /**
     * Must already sit in a ViewGroup when show() first runs, since show casts its parent and
     * removes it from there.
     */
    private final View mTarget;
    /**
     * Read only in show(), so a new colour appears at the next show().
     */
    private int mBadgeBackgroundColor = Color.RED;

    public BadgeView(Context context, View target) {

        super(context);
        mTarget = target;
        setGravity(Gravity.CENTER);
    }

    public void setBadgeBackgroundColor(int color) {

        mBadgeBackgroundColor = color;
    }

    /**
     * Puts the target and the badge together in a frame, in the target's place in its parent
     */
    public void show() {

        GradientDrawable background = new GradientDrawable();
        background.setColor(mBadgeBackgroundColor);
        // A radius equal to the text size rounds the ends; with 14px text the corners get a 14px
        // radius.
        background.setCornerRadius(getTextSize());
        setBackground(background);

        // Only the first call moves the target; later calls find the badge already in the frame
        // and just restyle it and make it visible.
        if (getParent() == null) {
            ViewGroup parent = (ViewGroup) mTarget.getParent();
            ViewGroup.LayoutParams targetParams = mTarget.getLayoutParams();
            // Taken before the removal, so the frame goes back into the same slot among the
            // siblings.
            int index = parent.indexOfChild(mTarget);
            parent.removeView(mTarget);

            FrameLayout frame = new FrameLayout(getContext());
            // Only the width and height go to the target here; its original params, of the
            // parent's type, go to the frame.
            frame.addView(mTarget, new FrameLayout.LayoutParams(targetParams.width, targetParams.height));
            frame.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT));
            parent.addView(frame, index, targetParams);
        }
        setVisibility(View.VISIBLE);
    }
}

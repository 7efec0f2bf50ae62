/*
 * Update listener for a colour ValueAnimator that sets the held view's background to each frame's
 * value.
 */
package app.handlers;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Paints the view's background with each animated ARGB value.
 */
public final class ColorAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final ValueAnimator animator;

    public ColorAnimatorListener(View view, ValueAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value is read from the stored animator, not the one passed in, and is cast to
        // Integer, so the animator must produce ARGB ints, as ValueAnimator.ofArgb does.
        view.setBackgroundColor((Integer) animator.getAnimatedValue());
    }
}

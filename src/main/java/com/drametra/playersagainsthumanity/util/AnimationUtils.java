/*
 * Shows or hides a view with a circular reveal from its centre, or with a plain visibility change
 * before Lollipop. Views not attached to a window are left untouched.
 */
package com.drametra.playersagainsthumanity.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

public class AnimationUtils {

    public static void createCircularAnimation(final View myView, final boolean isFadeIn) {
        if (myView.isAttachedToWindow()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int centerX = myView.getWidth() / 2;
                int centerY = myView.getHeight() / 2;
                // The radius runs between zero and half the height over 200 ms; a 48-pixel-high
                // button fading in grows from radius 0 to 24 around its centre.
                float startRadius = isFadeIn ? 0 : myView.getHeight() / 2;
                float endRadius = isFadeIn ? myView.getHeight() / 2 : 0;
                Animator anim =
                        ViewAnimationUtils.createCircularReveal(myView, centerX, centerY, startRadius, endRadius)
                                .setDuration(200);
                // Hiding sets GONE only when the animation ends so that the shrink stays visible,
                // while showing sets VISIBLE first so the growing circle has something to draw.
                if (!isFadeIn) {
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            myView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    myView.setVisibility(View.VISIBLE);
                }
                // Posting defers the start to the view's message queue instead of starting it
                // inside this call.
                myView.post(new Runnable() {
                    @Override
                    public void run() {
                        anim.start();
                    }
                });
            } else {
                myView.setVisibility(isFadeIn ? View.VISIBLE : View.GONE);
            }
        }
    }
}

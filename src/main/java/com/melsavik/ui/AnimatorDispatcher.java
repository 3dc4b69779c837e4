/*
 * Routes transition callbacks and per-frame updates for one owner whose type is fixed by kind: 0
 * means ChartBuilder, any other value ChartBuilderSecondary. Start and end events are passed to
 * the owner's listener, and an end also removes the transition from the owner's animations map,
 * clearing the listener once the map is empty. Each frame, onResult looks up the animator's entry
 * in that map and sets every listed property to offsetX plus the fraction times offsetY, writing
 * straight to the View for kind 0 and through the owner's ViewPropertyTarget otherwise, then
 * invalidates the view.
 */
package com.melsavik.ui;

import android.view.View;

import java.lang.ref.Reference;
import java.util.ArrayList;

public final class AnimatorDispatcher implements TransitionListener, ResultListener {
    @Override
    public final void onAnimationEnd(Transition2 transition2) {
        // kind must match the owner's runtime type; a mismatch makes the cast throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ChartBuilder chartBuilder = (ChartBuilder) owner;
                TransitionListener transitionListener = chartBuilder.listener;
                if (transitionListener != null) {
                    // The listener hears the end before the transition leaves the map, so during
                    // the callback it is still among the owner's animations.
                    transitionListener.onAnimationEnd(transition2);
                }
                chartBuilder.animations.remove(transition2);
                // The listener is released only when the last tracked transition ends: with two
                // running, the first end keeps it and the second clears it.
                if (chartBuilder.animations.isEmpty()) {
                    chartBuilder.listener = null;
                }

                break;
            default:

                ChartBuilderSecondary chartBuilderSecondary = (ChartBuilderSecondary) owner;
                TransitionListener transitionListener2 = chartBuilderSecondary.listener;
                if (transitionListener2 != null) {
                    transitionListener2.onAnimationEnd(transition2);
                }
                chartBuilderSecondary.animations.remove(transition2);
                if (chartBuilderSecondary.animations.isEmpty()) {
                    chartBuilderSecondary.listener = null;
                }
                break;
        }
    }

    @Override
    public final void onAnimationStart(Transition2 transition2) {
        TransitionListener transitionListener;
        switch (this.kind) {
            case 0:
                transitionListener = ((ChartBuilder) owner).listener;
                break;
            default:
                transitionListener = ((ChartBuilderSecondary) owner).listener;
                break;
        }
        if (transitionListener != null) {
            transitionListener.onAnimationStart(transition2);
        }
    }

    /**
     * Repeat events are not forwarded to the listener.
     */
    @Override
    public final void onAnimationRepeat(Transition2 transition2) {
    }

    @Override
    public final void onResult(ValueAnimator2 valueAnimator) {
        float x;
        View view;
        switch (this.kind) {
            case 0:
                // x is the animator's fraction and is shared by every item of this frame.
                x = valueAnimator.fraction;
                ChartBuilder chartBuilder = (ChartBuilder) owner;
                Reference<View> reference = chartBuilder.viewRef;
                Object obj = chartBuilder.animations.get(valueAnimator);
                // count & 511 tests the bits 1 through 256, every kind except alpha; if any is set
                // and the view still exists, it is invalidated before the new values are applied.
                if ((((IndexedList) obj).count & 511) != 0 && (view = (View) reference.get()) != null) {
                    view.invalidate();
                }
                // Each item holds a start in offsetX and a change in offsetY, so the value is
                // offsetX + x * offsetY; for example offsetX 10, offsetY 30 and x 0.5 give 25.
                ArrayList<DataPoint> arrayList = ((IndexedList) obj).items;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    DataPoint dataPoint = arrayList.get(i);
                    float f2 = dataPoint.offsetX;
                    float f3 = dataPoint.offsetY;
                    short s = dataPoint.kind;
                    // The view is fetched again for every item because the reference can be
                    // cleared at any time; an item is skipped once it returns null.
                    View view2 = reference.get();
                    if (view2 != null) {
                        // The kind flag selects which view property receives the interpolated value
                        switch (s) {
                            // Kinds are single bits; a value matching none of the cases changes
                            // nothing.
                            case 1:
                                view2.setTranslationX((x * f3) + f2);
                                break;
                            case 2:
                                view2.setTranslationY((x * f3) + f2);
                                break;
                            case 4:
                                view2.setScaleX((x * f3) + f2);
                                break;
                            case 8:
                                view2.setScaleY((x * f3) + f2);
                                break;
                            case 16:
                                view2.setRotation((x * f3) + f2);
                                break;
                            case 32:
                                view2.setRotationX((x * f3) + f2);
                                break;
                            case 64:
                                view2.setRotationY((x * f3) + f2);
                                break;
                            case 128:
                                view2.setX((x * f3) + f2);
                                break;
                            case 256:
                                view2.setY((x * f3) + f2);
                                break;
                            case 512:
                                view2.setAlpha((x * f3) + f2);
                                break;
                        }
                    }
                }
                // A final invalidate after all items redraws the view with every updated property.
                View view3 = reference.get();
                if (view3 != null) {
                    view3.invalidate();
                }

                break;
            default:

                x = valueAnimator.fraction;
                ChartBuilderSecondary chartBuilderSecondary = (ChartBuilderSecondary) owner;
                Reference<View> reference2 = chartBuilderSecondary.viewRef;
                Object obj2 = chartBuilderSecondary.animations.get(valueAnimator);
                if ((((ChartGroup2) obj2).count & 511) != 0 && (view = (View) reference2.get()) != null) {
                    view.invalidate();
                }
                ArrayList<ChartItem2> arrayList2 = ((ChartGroup2) obj2).items;
                int size2 = arrayList2.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    ChartItem2 chartItem = arrayList2.get(i2);
                    float f5 = chartItem.offsetX;
                    float f6 = chartItem.offsetY;
                    short s2 = chartItem.kind;
                    // This variant writes to ViewPropertyTarget, which keeps its own translationY,
                    // scale and rotation fields, instead of setting them on the View.
                    ViewPropertyTarget viewPropertyTarget = chartBuilderSecondary.target;
                    switch (s2) {
                        case 1:
                            viewPropertyTarget.setTranslationX((x * f6) + f5);
                            break;
                        case 2:
                            float f7 = (x * f6) + f5;
                            // A field is written only when the value differs, and the write sits
                            // between beforeChange and afterChange; an equal value skips both
                            // calls.
                            if (viewPropertyTarget.translationY != f7) {
                                viewPropertyTarget.beforeChange();
                                viewPropertyTarget.translationY = f7;
                                viewPropertyTarget.afterChange();
                                break;
                            } else {
                                break;
                            }
                        case 4:
                            float f8 = (x * f6) + f5;
                            if (viewPropertyTarget.scaleX != f8) {
                                viewPropertyTarget.beforeChange();
                                viewPropertyTarget.scaleX = f8;
                                viewPropertyTarget.afterChange();
                                break;
                            } else {
                                break;
                            }
                        case 8:
                            float f9 = (x * f6) + f5;
                            if (viewPropertyTarget.scaleY != f9) {
                                viewPropertyTarget.beforeChange();
                                viewPropertyTarget.scaleY = f9;
                                viewPropertyTarget.afterChange();
                                break;
                            } else {
                                break;
                            }
                        case 16:
                            float f10 = (x * f6) + f5;
                            if (viewPropertyTarget.rotation != f10) {
                                viewPropertyTarget.beforeChange();
                                viewPropertyTarget.rotation = f10;
                                viewPropertyTarget.afterChange();
                                break;
                            } else {
                                break;
                            }
                        case 32:
                            float f11 = (x * f6) + f5;
                            if (viewPropertyTarget.rotationX != f11) {
                                viewPropertyTarget.beforeChange();
                                viewPropertyTarget.rotationX = f11;
                                viewPropertyTarget.afterChange();
                                break;
                            } else {
                                break;
                            }
                        case 64:
                            float f12 = (x * f6) + f5;
                            if (viewPropertyTarget.rotationY != f12) {
                                viewPropertyTarget.beforeChange();
                                viewPropertyTarget.rotationY = f12;
                                viewPropertyTarget.afterChange();
                                break;
                            } else {
                                break;
                            }
                        case 128:
                            // Kinds 128 and 256 carry absolute positions, turned into translations
                            // by subtracting the view's left or top; for example a value of 150
                            // with left 100 gives translationX 50. Nothing is set once the view is
                            // gone.
                            View view4 = (View) viewPropertyTarget.viewRef.get();
                            if (view4 != null) {
                                viewPropertyTarget.setTranslationX((f5 + (x * f6)) - view4.getLeft());
                                break;
                            } else {
                                break;
                            }
                        case 256:
                            View view5 = (View) viewPropertyTarget.viewRef.get();
                            if (view5 != null) {
                                float top = ((x * f6) + f5) - view5.getTop();
                                if (viewPropertyTarget.translationY != top) {
                                    viewPropertyTarget.beforeChange();
                                    viewPropertyTarget.translationY = top;
                                    viewPropertyTarget.afterChange();
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        case 512:
                            // Alpha goes through setAlpha, as kind 1 goes through setTranslationX,
                            // rather than the compare-and-bracket steps used for the other fields.
                            viewPropertyTarget.setAlpha((f6 * x) + f5);
                            break;
                    }
                }
                // As in the first variant, the view read through the owner's viewRef is
                // invalidated after all items.
                View view6 = reference2.get();
                if (view6 != null) {
                    view6.invalidate();
                }

                break;
        }
    }

    /**
     * Pause events are dropped as well.
     */
    @Override
    public final void onAnimationPause(Transition2 transition2) {
    }

    /**
     * Selects the owner type and branch in every callback; set once in the constructor.
     */
    public final byte kind;
    /**
     * Held as ViewPropertyCompat and cast to ChartBuilder or ChartBuilderSecondary according to
     * kind.
     */
    public final ViewPropertyCompat owner;

    public AnimatorDispatcher(ViewPropertyCompat viewPropertyCompat, byte b) {

        this.kind = b;
        this.owner = viewPropertyCompat;
    }
}

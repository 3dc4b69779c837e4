/*
 * Reads and writes one view property, selected by kind, through the ViewPropertyTarget that
 * forView returns for the target view. get returns the stored field, or for x and y an absolute
 * position, while setFloat stores new values. Most setters skip values that equal the stored one
 * and wrap the write in beforeChange and afterChange; scaleX, translationX and x hand the write to
 * the target's own setter methods. Any kind above 10 is treated as pivotY.
 */
package com.melsavik.ui;

import android.view.View;

public final class PropertyAccessor extends PropertySetter {
    /**
     * The same index selects the property in both get and setFloat, so the two switches must stay
     * in step.
     */
    public final byte kind;

    public PropertyAccessor(String name, byte kind) {
        super(name);
        this.kind = kind;
    }

    @Override
    public final Object get(Object target) {
        switch (kind) {
            case 0:  return ViewPropertyTarget.forView((View) target).alpha;
            case 1:  return ViewPropertyTarget.forView((View) target).getX();
            // y is reported as translationY plus the view's top, or 0 when viewRef gives no view;
            // e.g. top 100 and translationY 20 give 120.
            case 2: {
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                View view = (View) t.viewRef.get();
                float y;
                if (view == null) {
                    y = 0.0F;
                } else {
                    y = t.translationY + view.getTop();
                }
                return y;
            }
            case 3:  return ViewPropertyTarget.forView((View) target).scaleX;
            case 4:  return ViewPropertyTarget.forView((View) target).rotationX;
            case 5:  return ViewPropertyTarget.forView((View) target).rotationY;
            case 6:  return ViewPropertyTarget.forView((View) target).translationX;
            case 7:  return ViewPropertyTarget.forView((View) target).translationY;
            case 8:  return ViewPropertyTarget.forView((View) target).pivotX;
            case 9:  return ViewPropertyTarget.forView((View) target).scaleY;
            case 10: return ViewPropertyTarget.forView((View) target).rotation;
            default: return ViewPropertyTarget.forView((View) target).pivotY;
        }
    }

    @Override
    public final void set(Object target, Number value) {
        // The cast requires a Float; any other Number type throws ClassCastException.
        setFloat(target, (Float) value);
    }

    public final void setFloat(Object target, float newValue) {
        switch (kind) {
            case 0: {  // alpha
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                // An equal value is skipped, so no change is signalled.
                if (t.alpha != newValue) {
                    t.beforeChange();
                    t.alpha = newValue;
                    t.afterChange();
                }
                break;
            }
            case 1: {  // x
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                View view = (View) t.viewRef.get();
                // x is stored as a translation from the left edge; e.g. x 150 with left 100 sets
                // translationX 50. Nothing happens when viewRef gives no view.
                if (view != null) t.setTranslationX(newValue - view.getLeft());
                break;
            }
            case 2: {  // y
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                View view = (View) t.viewRef.get();
                if (view != null) {
                    // The inverse of get: y 120 with top 100 stores translationY 20.
                    float ty = newValue - view.getTop();
                    if (t.translationY != ty) {
                        t.beforeChange();
                        t.translationY = ty;
                        t.afterChange();
                    }
                }
                break;
            }
            case 3: {  // scaleX
                ViewPropertyTarget.forView((View) target).setScaleX(newValue);
                break;
            }
            case 4: {  // rotationX
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                // While explicitSet is false, the write always goes through even if the value
                // already matches, and it then sets the flag.
                if (!t.explicitSet || t.rotationX != newValue) {
                    t.beforeChange();
                    t.explicitSet = true;
                    t.rotationX = newValue;
                    t.afterChange();
                }
                break;
            }
            case 5: {  // rotationY
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                // explicitSet is shared with rotationX, so after any rotationX write, an equal
                // rotationY value is skipped.
                if (!t.explicitSet || t.rotationY != newValue) {
                    t.beforeChange();
                    t.explicitSet = true;
                    t.rotationY = newValue;
                    t.afterChange();
                }
                break;
            }
            case 6: {  // translationX
                ViewPropertyTarget.forView((View) target).setTranslationX(newValue);
                break;
            }
            case 7: {  // translationY
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                if (t.translationY != newValue) {
                    t.beforeChange();
                    t.translationY = newValue;
                    t.afterChange();
                }
                break;
            }
            case 8: {  // pivotX
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                if (t.pivotX != newValue) {
                    t.beforeChange();
                    t.pivotX = newValue;
                    t.afterChange();
                }
                break;
            }
            case 9: {  // scaleY
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                if (t.scaleY != newValue) {
                    t.beforeChange();
                    t.scaleY = newValue;
                    t.afterChange();
                }
                break;
            }
            case 10: {  // rotation
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                if (t.rotation != newValue) {
                    t.beforeChange();
                    t.rotation = newValue;
                    t.afterChange();
                }
                break;
            }
            default: { // pivotY
                ViewPropertyTarget t = ViewPropertyTarget.forView((View) target);
                if (t.pivotY != newValue) {
                    t.beforeChange();
                    t.pivotY = newValue;
                    t.afterChange();
                }
                break;
            }
        }
    }
}

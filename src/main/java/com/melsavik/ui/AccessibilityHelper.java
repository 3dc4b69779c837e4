/*
 * Wraps a platform View.AccessibilityDelegate and forwards each accessibility callback to it,
 * converting to or from this package's wrapper types where needed. performAccessibilityAction does
 * more than forward. It first checks a list of actions stored in a view tag. It then asks the
 * delegate. For the clickable-span action, it finally clicks a span kept in a second view tag, but
 * only if that span still appears in the view's text.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import com.melsavik.additio.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AccessibilityHelper {

    /**
     * Shared by every helper built with the no-argument constructor; it is a plain platform
     * delegate with its standard behavior.
     */
    public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();

    /**
     * Every callback is handed to this delegate, and performAccessibilityAction also uses it as
     * its fallback step.
     */
    public final View.AccessibilityDelegate mBridge;

    public final DelegateAdapter mCompat;

    public AccessibilityHelper() {
        this(DEFAULT_DELEGATE);
    }

    public AccessibilityHelper(View.AccessibilityDelegate delegate) {
        this.mBridge = delegate;
        // The adapter receives this helper, so it can route calls back through these methods.
        this.mCompat = new DelegateAdapter(this);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return this.mBridge.dispatchPopulateAccessibilityEvent(host, event);
    }

    /**
     * Returns null when the delegate supplies no provider; otherwise wraps the platform provider
     * in a CameraResultCallback built with the byte 8.
     */
    public CameraResultCallback getAccessibilityNodeProvider(View host) {
        AccessibilityNodeProvider provider = mBridge.getAccessibilityNodeProvider(host);
        if (provider != null) {
            return new CameraResultCallback(provider, (byte)8);
        } else {
            return null;
        }
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        mBridge.onInitializeAccessibilityEvent(host, event);
    }

    /**
     * The delegate gets the platform node held inside the wrapper, not the wrapper itself.
     */
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoWrapper info) {
        mBridge.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        mBridge.onPopulateAccessibilityEvent(host, event);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return mBridge.onRequestSendAccessibilityEvent(host, child, event);
    }

    /**
     * Tries three sources in order and stops at the first that handles the action: a matching
     * entry in the view's action tag list, then the bridged delegate, then, for the clickable-span
     * action only, a span looked up by the id in args.
     */
    public boolean performAccessibilityAction(View v, int action, Bundle args) {
        ClickableSpan clickableSpanToPerform;
        List<AccessibilityActionCompat> list = (List<AccessibilityActionCompat>) v.getTag(R.id.tag_accessibility_actions);
        // A view without the tag gets an empty list, so the loop does nothing and handling goes
        // straight to the delegate.
        if (list == null) {
            list = Collections.EMPTY_LIST;
        }
        boolean handled = false;
        for (int i = 0; i < list.size(); i++) {
            AccessibilityActionCompat accessibilityActionCompat = list.get(i);
            // Only the first entry with a matching id counts. The break ends the loop even when
            // that entry has no command, and then handled stays false.
            if (accessibilityActionCompat.getId() == action) {
                Class c = accessibilityActionCompat.viewClass;
                ViewCommand command = accessibilityActionCompat.customHandler;
                if (command != null) {
                    if (c != null) {
                        // Building the command argument always fails here; the failure is only logged
                        try {
                            if (c.getDeclaredConstructor((Class[]) null).newInstance((Object[]) null) == null) {
                                throw new NullPointerException();
                            }
                            throw new ClassCastException();
                        } catch (Exception e) {
                            Log.e("A11yActionCompat", "Failed to execute command with argument class ViewCommandArgument: " + c.getName(), e);
                        }
                    }
                    // The command's own return value decides whether the delegate is still asked.
                    handled = command.perform(v);
                }
                break;
            }
        }
        if (!handled) {
            handled = mBridge.performAccessibilityAction(v, action, args);
        }
        // The span id defaults to -1 when args lacks the key; a view without the span tag skips
        // this step and returns false.
        if (!handled && action == R.id.accessibility_action_clickable_span && args != null) {
            int span = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray sparseArray = (SparseArray)v.getTag(R.id.tag_accessibility_clickable_spans);
            if (sparseArray != null) {
                // Spans are held through weak references, so a span that has been collected reads
                // as null and nothing is clicked.
                Reference<ClickableSpan> reference2 = (WeakReference<ClickableSpan>)sparseArray.get(span);
                if (reference2 != null) {
                    clickableSpanToPerform = (ClickableSpan)reference2.get();
                } else {
                    clickableSpanToPerform = null;
                }
                if (clickableSpanToPerform != null) {
                    // The stored span is clicked only if it is still among the ClickableSpans of
                    // the view's current node text. A span left over from replaced text, or text
                    // that is not Spanned, falls through and returns false.
                    AccessibilityNodeInfo nodeInfo = v.createAccessibilityNodeInfo();
                    CharSequence text = nodeInfo.getText();
                    ClickableSpan[] spans;
                    if (text instanceof Spanned) {
                        spans = ((Spanned)text).getSpans(0, text.length(), ClickableSpan.class);
                    } else {
                        spans = null;
                    }
                    for (int j = 0; spans != null && j < spans.length; ++j) {
                        if (clickableSpanToPerform.equals(spans[j])) {
                            clickableSpanToPerform.onClick(v);
                            return true;
                        }
                    }
                }
            }
        }
        return handled;
    }

    public void sendAccessibilityEvent(View host, int eventType) {
        mBridge.sendAccessibilityEvent(host, eventType);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        mBridge.sendAccessibilityEventUnchecked(host, event);
    }

}

/*
 * A vertical layout that wraps an inflated auto-complete text field and a separate label showing
 * the hint text. setAttributes copies XML attributes into public fields. bindViews then inflates
 * the layout, checks each required child, stores the field and label in views, applies the stored
 * fields and attaches the shared textWatcher. Nearly every public method forwards to views.first
 * (the field) or views.second (the label), so they depend on bindViews having found every child.
 * setupDropDown configures the suggestion list, truncateLabel shortens text on non-tablet devices,
 * and instance-state save/restore carries the attribute fields and the current text.
 */
package com.melsavik.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.ui.ResourceIdArrays;
import com.melsavik.ui.VisibilityAnimationListener;
import com.melsavik.ui.FocusColorListener;
import com.melsavik.ui.ClickAction;
import com.melsavik.ui.TextStyleState;
import com.melsavik.ui.DropDownAnchorRunnable;
import com.melsavik.ui.AccountInfo;
import com.melsavik.ui.ErrorReporter;
import com.melsavik.ui.ViewFinder;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.melsavik.ui.TextChangeHandler;

import java.util.ArrayList;

public class FloatLabeledAutoCompleteTextView extends LinearLayout {

    /**
     * Kept from the constructor; truncateLabel casts it to ContextWrapper, so its base context
     * must lead to an AppCommons application.
     */
    public final Context context;
    public String hint;
    public Integer viewId;
    public int inputType;
    public int maxLines;
    public int imeOptions;
    public String imeActionLabel;
    public int imeActionId;
    public boolean singleLine;
    /**
     * Read only by setupDropDown, where true leaves the field's hint color untouched, so it must
     * be set before that call to have any effect.
     */
    public boolean mandatoryHighlight = false;
    /**
     * Null means bindViews falls back to the additio_new_black color.
     */
    public ColorStateList textColor, hintColor;
    public AccountInfo views;
    /**
     * Mirrors the watchers attached through addTextWatcher and is created on the first add;
     * setSelection(String) uses it to drop textWatcher before re-adding it.
     */
    public ArrayList watchers = null;

    /**
     * The single watcher that bindViews attaches to the field; setSelection(String) detaches and
     * reattaches this same instance.
     */
    public final TextChangeHandler textWatcher = new TextChangeHandler(
            this, (byte) 9);

    /**
     * Reads no attributes, so the fields keep Java defaults (imeOptions 0, maxLines 0, viewId
     * null, no colors), and bindViews applies those.
     */
    public FloatLabeledAutoCompleteTextView(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }

    public FloatLabeledAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Must run before bindViews, which applies the fields filled here.
        setAttributes(attrs);

        bindViews();
    }

    /**
     * Static entry point to the private setShowHint, taking the target view as its first argument.
     */
    public static void applyShowHint(FloatLabeledAutoCompleteTextView view, boolean showHint) {
        view.setShowHint(showHint);
    }

    /**
     * The hint is the layout's android:hint; indexes 1 to 9 refer to positions in ResourceIdArrays.chipAttrIds, so reordering that array
     * changes which attribute lands in which field. The TypedArray is recycled in finally even if
     * a read throws.
     */
    private void setAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, ResourceIdArrays.chipAttrIds);

        // Reset first so that a failed read leaves 0, which bindViews treats as keeping the
        // layout's own input type.
        inputType = 0;

        try {
            TypedArray hintArray = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
            hint = hintArray.getString(0);
            hintArray.recycle();
            viewId = typedArray.getResourceId(2, 0);
            inputType = typedArray.getInt(6, 0);
            imeOptions = typedArray.getInt(5, EditorInfo.IME_ACTION_DONE); // Default to ActionDone button
            // The default of -1 makes bindViews skip the custom action label; the label is also
            // skipped when imeActionLabel is empty.
            imeActionId = typedArray.getInt(3, -1);
            imeActionLabel = typedArray.getString(4);
            singleLine = typedArray.getBoolean(8, false);
            // Defaults to 1, so the multi-line branch in bindViews runs only when maxLines is 2 or
            // more.
            maxLines = typedArray.getInt(7, 1);
            textColor = typedArray.getColorStateList(1);
            hintColor = typedArray.getColorStateList(9);
        } finally {
            typedArray.recycle();
        }
    }

    public final void bindViews() {
        this.setOrientation(LinearLayout.VERTICAL);

        // In the layout editor preview nothing is inflated and views stays null, so only the
        // orientation applies.
        if (isInEditMode()) {
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.widget_float_labeled_auto_complete, this);

        // Tracks the view that is checked, for the error message if it is missing
        int missingId = R.id.FloatLabeledAdditioAutoComplete;
        // Each lookup is nested so that missingId ends as the ID of the first absent child; views
        // is assigned, and the watcher attached, only when all five children are found.
        AdditioAutoComplete autoComplete = (AdditioAutoComplete) ViewFinder.findChildViewById(this, R.id.FloatLabeledAdditioAutoComplete);
        if (autoComplete != null) {
            missingId = R.id.FloatLabeledAdditioMaterialAutoComplete;
            if (ViewFinder.findChildViewById(this, R.id.FloatLabeledAdditioMaterialAutoComplete) != null) {
                missingId = R.id.FloatLabeledEditTextHint;
                TypefaceTextView hintLabel = (TypefaceTextView) ViewFinder.findChildViewById(this, R.id.FloatLabeledEditTextHint);
                if (hintLabel != null) {
                    missingId = R.id.FloatLabeledTextInputLayout;
                    if (ViewFinder.findChildViewById(this, R.id.FloatLabeledTextInputLayout) != null) {
                        missingId = R.id.fl_material;
                        if (ViewFinder.findChildViewById(this, R.id.fl_material) != null) {
                            // views.first holds the auto-complete field and views.second the hint
                            // label; every forwarding method casts them back to these types.
                            views = new AccountInfo(autoComplete, hintLabel, (byte) 28);

                            // getResourceId returns 0 when the attribute is absent, so 0 keeps the
                            // layout's own ID.
                            if (viewId != null && viewId > 0) {
                                ((AdditioAutoComplete) views.first).setId(viewId);
                            }
                            // Goes through setHint so the field gets the truncated form and the
                            // label gets the full text.
                            if (hint != null) {
                                setHint(hint);
                            }
                            if (inputType != 0) {
                                ((AdditioAutoComplete) views.first).setInputType(inputType);
                            }
                            ((AdditioAutoComplete) views.first).setImeOptions(imeOptions);
                            if (imeActionId > -1 && !TextUtils.isEmpty(imeActionLabel)) {
                                ((AdditioAutoComplete) views.first).setImeActionLabel(imeActionLabel, imeActionId);
                            }
                            ((AdditioAutoComplete) views.first).setSingleLine(singleLine);
                            // Example: maxLines 3 sets both min and max lines to 3, giving a fixed
                            // three-row box with text aligned to the top.
                            if (maxLines > 1) {
                                ((AdditioAutoComplete) views.first).setGravity(Gravity.TOP);
                                ((AdditioAutoComplete) views.first).setMaxLines(maxLines);
                                ((AdditioAutoComplete) views.first).setMinLines(maxLines);
                            }
                            ((TypefaceTextView) views.second).setTextColor(hintColor == null ? ColorStateList.valueOf(context.getColor(R.color.additio_new_black)) : hintColor);
                            ((AdditioAutoComplete) views.first).setTextColor(textColor == null ? ColorStateList.valueOf(context.getColor(R.color.additio_new_black)) : textColor);

                            ((TypefaceTextView) views.second).setVisibility(INVISIBLE);

                            // Attached last, after the initial hint and attribute setup, so those
                            // steps do not fire it.
                            addTextWatcher(textWatcher);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; the message names that child's resource.
        ErrorReporter.report("Missing required view with ID: "
                +
                getResources().getResourceName(missingId));
    }

    public Editable getText() {
        return ((AdditioAutoComplete) this.views.first).getText();
    }

    public AutoCompleteTextView getAutoCompleteTextView() {
        return (AdditioAutoComplete) this.views.first;
    }

    public void setHintTextColor(ColorStateList colorStateList) {
        ((TypefaceTextView) this.views.second).setTextColor(colorStateList);
    }

    /**
     * The same int is used both as the label's text color and as the field's hint color.
     */
    public void setHintTextColor(int resId) {
        ((TypefaceTextView) this.views.second).setTextColor(resId);
        ((AdditioAutoComplete) this.views.first).setHintTextColor(resId);
    }

    public void setTextColor(int textColor) {
        ((AdditioAutoComplete) this.views.first).setTextColor(textColor);
    }

    public void setTextColor(ColorStateList textColor) {
        ((AdditioAutoComplete) this.views.first).setTextColor(textColor);
    }

    public void setFloatingLabelColor(int resId) {
        ((TypefaceTextView) this.views.second).setTextColor(resId);
    }

    /**
     * Builds an animation only when the label's visibility differs from the requested state, so a
     * repeat request in the same state does nothing. Example: a label height of 40 px gives an
     * offset of 40 / 8 = 5 px (integer division). Hiding slides the label down 5 px while fading
     * alpha from 1 to 0; showing runs the reverse.
     */
    private void setShowHint(boolean showHint) {
        AnimatorSet set = null;

        if (((TypefaceTextView) views.second).getVisibility() == View.VISIBLE && !showHint) {
            set = new AnimatorSet();
            View label = (TypefaceTextView) views.second;
            set.playTogether(
                    ObjectAnimator.ofFloat(label,
                            "translationY",
                            0f, label.getHeight() / 8),
                    ObjectAnimator.ofFloat((TypefaceTextView) views.second,
                            "alpha",
                            1f, 0f));
        } else if (((TypefaceTextView) views.second).getVisibility() != View.VISIBLE && showHint) {
            set = new AnimatorSet();
            View label = (TypefaceTextView) views.second;
            set.playTogether(
                    ObjectAnimator.ofFloat(label,
                            "translationY",
                            label.getHeight() / 8, 0f),
                    ObjectAnimator.ofFloat((TypefaceTextView) views.second,
                            "alpha",
                            0f, 1f));
        }
        if (set != null) {
            // The listener receives the label and the target state, and the animation starts only
            // after the listener is attached.
            set.addListener(new VisibilityAnimationListener((TypefaceTextView) views.second, showHint, (byte) 0));
            set.start();
        }
    }

    /**
     * The field's hint goes through truncateLabel, while the label and the hint field keep the
     * full string.
     */
    public void setHint(String hint) {
        this.hint = hint;
        final CharSequence truncatedHint = truncateLabel(hint);
        ((AdditioAutoComplete) this.views.first).setHint(truncatedHint);
        ((TypefaceTextView) this.views.second).setText(hint);
    }

    /**
     * Reads the field's hint, so on a phone a hint longer than 28 characters comes back truncated
     * with "...", not as stored in the hint field.
     */
    public String getHint() {
        return ((AdditioAutoComplete) this.views.first).getHint().toString();
    }

    public void setText(CharSequence text) {
        ((AdditioAutoComplete) this.views.first).setText(text);
    }

    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        ((AdditioAutoComplete) this.views.first).setEllipsize(truncateAt);
    }

    public void setError(CharSequence text) {
        ((AdditioAutoComplete) this.views.first).setError(text);
    }

    public void setErrorResource(int resourceId) {
        ((AdditioAutoComplete) this.views.first).setError(context.getString(resourceId));
    }

    /**
     * Replaces the whole input type and leaves the inputType field unchanged. Enabling sets only
     * the auto-complete flag, dropping any type from XML, and disabling sets TYPE_NULL.
     */
    public void setEnable(boolean enable) {
        if (enable) {
            ((AdditioAutoComplete) this.views.first).setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        } else {
            ((AdditioAutoComplete) this.views.first).setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Detaches textWatcher from both the list and the field so that clearing and replacing the
     * text does not fire it, then reattaches it at the end. Only the first matching list entry is
     * removed, so the re-add keeps the count steady.
     */
    public void setSelection(String value) {
        if (this.watchers != null) {
            final int i = this.watchers.indexOf(textWatcher);

            if (i >= 0) {
                this.watchers.remove(i);
            }
        }

        ((AdditioAutoComplete) this.views.first).removeTextChangedListener(textWatcher);
        ((AdditioAutoComplete) this.views.first).getEditableText().clear();
        final CharSequence truncatedHint = truncateLabel(value);
        ((AdditioAutoComplete) this.views.first).setText(truncatedHint, false);
        AdditioAutoComplete autoComplete = (AdditioAutoComplete) this.views.first;
        // Places the cursor after the last character of the possibly truncated text.
        autoComplete.setSelection(autoComplete.length());

        addTextWatcher(textWatcher);
    }

    public void setSelection(int position) {
        ((AdditioAutoComplete) this.views.first).setSelection(position);
    }

    public void setMandatoryHighlight(boolean mandatoryHighlight) {
        this.mandatoryHighlight = mandatoryHighlight;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        ((AdditioAutoComplete) this.views.first).setOnEditorActionListener(onEditorActionListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        ((AdditioAutoComplete) this.views.first).setOnItemClickListener(onItemClickListener);
    }

    /**
     * The layout fills the event first, then the inner field adds its own state to the same event.
     */
    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);

        ((AdditioAutoComplete) this.views.first).onInitializeAccessibilityEvent(event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);

        ((AdditioAutoComplete) this.views.first).onInitializeAccessibilityNodeInfo(info);
    }

    /**
     * States not created by onSaveInstanceState go straight to the superclass. Only the inputType,
     * imeOptions and hint fields are copied back, and they are not reapplied to the views. Empty
     * saved text leaves the field's current text. Non-empty text is set while textWatcher is
     * attached, so the watcher fires.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof TextStyleState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        TextStyleState finalState = (TextStyleState) state;
        super.onRestoreInstanceState(finalState.getSuperState());

        inputType = finalState.inputType;
        imeOptions = finalState.imeOptions;
        hint = finalState.hint;

        final String text = finalState.text;
        if (!TextUtils.isEmpty(text)) {
            ((AdditioAutoComplete) this.views.first).setText(text);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // Saves the fields rather than the field's own hint, so the stored hint is the full,
        // untruncated string.
        final Parcelable superState = super.onSaveInstanceState();

        final TextStyleState finalState = new TextStyleState(superState);

        finalState.hint = hint;
        finalState.inputType = inputType;
        finalState.imeOptions = imeOptions;
        finalState.imeActionId = imeActionId;
        finalState.imeActionLabel = imeActionLabel;
        finalState.singleLine = singleLine;

        final String text = ((AdditioAutoComplete) this.views.first).getText().toString();
        finalState.text = text;

        finalState.textColor = textColor;
        finalState.hintColor = hintColor;

        return finalState;
    }

    /**
     * Each call appends, so adding the same watcher twice attaches it twice.
     */
    public final void addTextWatcher(TextWatcher textWatcher) {
        if (this.watchers == null) {
            this.watchers = new ArrayList();
        }
        this.watchers.add(textWatcher);
        ((AdditioAutoComplete) this.views.first).addTextChangedListener(textWatcher);
    }

    /**
     * Truncates only on non-tablets and only above 28 characters. Example: a 35-character string
     * becomes its first 28 characters plus "...", 31 in total; if the 28th character is a space,
     * only the first 27 are kept. At most one trailing space is dropped, and tablets and short
     * strings get the input back unchanged.
     */
    public final CharSequence truncateLabel(final CharSequence charSequence) {
        if (!((AppCommons) ((ContextWrapper) context).getBaseContext().getApplicationContext()).isTablet() &&
                charSequence.length() > 28) {
            int lastIndex = 28;
            CharSequence truncatedHint = charSequence.subSequence(0, lastIndex);

            // Drop a trailing space before the ellipsis
            if (truncatedHint.charAt(truncatedHint.length() - 1) == (char) 32) {
                lastIndex = 27;
                truncatedHint = charSequence.subSequence(0, lastIndex);
            }

            return truncatedHint + "...";
        }
        return charSequence;
    }

    /**
     * Like setSelection(String) but without detaching the watcher, clearing the text or moving the
     * cursor; filtering is still skipped.
     */
    public final void setTruncatedText(CharSequence text) {
        final CharSequence truncatedHint = truncateLabel(text);
        ((AdditioAutoComplete) this.views.first).setText(truncatedHint, false);
    }

    /**
     * Binds the adapter and styles the field and drop-down; drawableRes and defdrawableRes are
     * resolved through getColor, so they must be color resources. AutoCompleteTextView raises the
     * threshold of 0 to 1, so one typed character starts filtering.
     */
    public final void setupDropDown(ArrayAdapter adapter,
                               View viewReference,
                               int drawableRes,
                               int dropdownOffsetDpRes,
                               int defdrawableRes,
                               int cursorDrawableRes,
                               int background) {
        ((AdditioAutoComplete) this.views.first).setAdapter(adapter);
        ((AdditioAutoComplete) this.views.first).setThreshold(/* threshold= */ 0);
        ((AdditioAutoComplete) this.views.first).setTextColor(context.getColor(defdrawableRes));

        // With mandatoryHighlight set, the field keeps its current hint color.
        if (!mandatoryHighlight) {
            ((AdditioAutoComplete) this.views.first).setHintTextColor(context.getColor(drawableRes));
        }
        ((AdditioAutoComplete) this.views.first).setDropDownAnchor(viewReference.getId());
        ((AdditioAutoComplete) this.views.first).setModernDropDown(/* value= */ true);
        ((AdditioAutoComplete) this.views.first).setMaxVisibleItems(/* value= */ 5);
        ((AdditioAutoComplete) this.views.first).setDropDownBackgroundResource(background);
        // Offsets are scaled by display density and truncated: density 2.0 gives 6 px horizontally
        // and 10 px vertically, while density 1.5 gives 4 and 7.
        final float density = context.getResources().getDisplayMetrics().density;
        final int dropdownOffsetPx = (int) (3 * density);
        ((AdditioAutoComplete) this.views.first).setDropDownHorizontalOffset(dropdownOffsetPx);
        ((AdditioAutoComplete) this.views.first).setDropDownVerticalOffset((int) (5 * density));

        // Posted to viewReference's message queue, so it runs after the current pass and receives
        // the same horizontal offset in pixels.
        viewReference.post(new DropDownAnchorRunnable(this,
                viewReference,
                dropdownOffsetPx,
                (byte) 2));

        // 0 keeps the default cursor drawable.
        if (cursorDrawableRes != 0) {
            ((AdditioAutoComplete) this.views.first).setTextCursorDrawable(cursorDrawableRes);
        }

        ((TypefaceTextView) this.views.second).setTextColor(context.getColor(drawableRes));

        ((AdditioAutoComplete) this.views.first).setOnFocusChangeListener(new FocusColorListener(this,
                drawableRes,
                viewReference,
                dropdownOffsetDpRes
        ));

        ((AdditioAutoComplete) this.views.first).setOnClickListener(new ClickAction(this, (byte) 18));
    }

    /**
     * Opens the suggestion list directly, whatever text has been typed.
     */
    public final void showDropDownList() {
        ((AdditioAutoComplete) this.views.first).showDropDown();
    }

    public String getTextString() {
        return ((AdditioAutoComplete) this.views.first).getText().toString();
    }

    public ListAdapter getAdapter() {
        return ((AdditioAutoComplete) this.views.first).getAdapter();
    }
}

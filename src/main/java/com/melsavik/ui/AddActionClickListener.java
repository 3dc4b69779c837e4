/*
 * Builds the click handler for the buttons of the mark-type list dialog, using a kind code to pick
 * the action. Add opens one of three things: a blank mark-type editor, an AI-enabled add menu, or
 * a blank rubric editor. It chooses using the dialog's optionSelected value and whether its
 * manager allows AI. Other kinds switch the visible list, dismiss the dialog or drop focus from
 * the search field. Each editor is opened with a fragment-result listener on the parent fragment
 * manager, and that listener reports back to this listener.
 */
package com.melsavik.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import com.melsavik.additio.R;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.widget.TypefaceEditText;

import java.util.HashMap;

public final class AddActionClickListener extends DebouncedClickListener {

    /**
     * Kind values: 0 dismisses, 1 adds, 2 to 4 each clear the search and show one list, and any
     * other value only clears focus from the search field.
     */
    public final byte kind;
    public final MarkTypeListDialog fragment;

    /**
     * Unlike the two-argument form, this one fixes kind at 1 and calls the superclass's
     * no-argument constructor instead of passing 999L.
     */
    public AddActionClickListener(MarkTypeListDialog markTypeDialogFragment) {
        this.kind = 1;
        this.fragment=markTypeDialogFragment;
    }

    public AddActionClickListener(MarkTypeListDialog fragment, byte kind) {
        super(999L);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(View view) {
        final MarkTypeListDialog fragmentManager;
        androidx.fragment.app.FragmentManager fragmentManager2;
        switch (this.kind) {
            case 0:
                this.fragment.dismiss();
                return;
            case 1:
                final Integer generateWithAiResId = R.id.action_generate_with_ai;
                // The dialog's self is the lifecycle owner of both result listeners, and its
                // parent manager both hosts the editors and receives their results.
                fragmentManager = this.fragment.self;
                fragmentManager2 = this.fragment.getParentFragmentManager();
                // optionSelected 0 adds a mark type and 1 adds a rubric; any other value makes the
                // add button do nothing.
                if (this.fragment.optionSelected == 0) {
                    // A new mark type starts as non-default, visible and with role 0, and the
                    // editor receives it under the "MarkType" key.
                    final MarkType markTypeData = new MarkType();
                    markTypeData.setIsDefault(false);
                    markTypeData.setHidden(false);
                    markTypeData.setRole(0);
                    final MarkTypeDialogFragment markTypeDialogFragment = new MarkTypeDialogFragment();
                    final Bundle arguments = new Bundle();
                    arguments.putSerializable("MarkType", markTypeData);
                    markTypeDialogFragment.setArguments(arguments);
                    // The listener is registered before the editor is shown. A later registration
                    // for "RequestKeyMarkType" on the same manager replaces this one.
                    fragmentManager2.setFragmentResultListener("RequestKeyMarkType", fragmentManager, new PlanningCallbacks(this, (byte) 1));
                    markTypeDialogFragment.showSafely(fragmentManager2);
                } else if (this.fragment.optionSelected == 1) {
                    // The AI menu requires a non-null manager whose canSeeAi() is true; otherwise
                    // the blank rubric editor opens directly.
                    if (this.fragment.manager != null && this.fragment.manager.canSeeAi()) {
                        final CategoryItemBinding binder = new CategoryItemBinding(this.fragment.appContext, view);
                        binder.inflateMenu(R.menu.rubric_add_actions_ai);
                        ((PopupMenu) binder.popupMenu).getMenu().findItem(R.id.action_add_folder).setVisible(false);
                        // The icon height is fixed at 24 dp. For example, density 2.0 gives 48 px.
                        final int pixelSize = (int) (this.fragment.getResources().getDisplayMetrics().density * 24.0f);
                        final Drawable drawable = this.fragment.appContext.getDrawable(R.drawable.ai_icon);
                        if (drawable != null) {
                            final int intrinsicHeight = drawable.getIntrinsicHeight();
                            int intrinsicWidth;
                            // A drawable with no positive intrinsic height cannot be scaled by
                            // ratio, so it gets a square box of pixelSize.
                            if (intrinsicHeight > 0) {
                                // The width keeps the aspect ratio, with integer division
                                // truncating. A 48×32 drawable at 48 px height gives 48*48/32 =
                                // 72, so its bounds are 0,0,72,48.
                                intrinsicWidth = drawable.getIntrinsicWidth() * pixelSize / drawable.getIntrinsicHeight();
                            } else {
                                intrinsicWidth = pixelSize;
                            }
                            drawable.setBounds(0, 0, intrinsicWidth, pixelSize);
                        }
                        ((HashMap) binder.descriptionOrIcons).put(generateWithAiResId, drawable);
                        ((HashMap) binder.registerOrIconPaddings).put(generateWithAiResId, Integer.valueOf((int) (this.fragment.getResources().getDisplayMetrics().density * 4.0f)));
                        // Clicks on menu items, including the AI entry, go to
                        // FileMenuClickListener with kind 5 and the parent fragment manager.
                        binder.pagerOrClickListener = new FileMenuClickListener(this, fragmentManager2, (byte) 5);
                        binder.show();
                    } else {
                        final Rubric rubricData = new Rubric();
                        final RubricDialogFragment rubricDialogFragment = new RubricDialogFragment();
                        final Bundle arguments2 = new Bundle();
                        arguments2.putSerializable("Rubric", rubricData);
                        rubricDialogFragment.setArguments(arguments2);
                        // A saved rubric comes back under "RequestKeyRubric" and is handled by
                        // DragHost with kind 15.
                        fragmentManager2.setFragmentResultListener("RequestKeyRubric", fragmentManager, new DragHost(this, (byte) 15));
                        rubricDialogFragment.showSafely(fragmentManager2);
                    }
                }
                return;
            case 2:
                // Each list switch first clears the search text, then shows the chosen list.
                this.fragment.clearSearch();
                this.fragment.showMarkTypes();
                return;
            case 3:
                this.fragment.clearSearch();
                this.fragment.showRubrics();
                return;
            case 4:
                this.fragment.clearSearch();
                this.fragment.showCalculations();
                return;
            default:
                ((TypefaceEditText) this.fragment.binding.searchEditText).clearFocus();
                return;
        }
    }
}

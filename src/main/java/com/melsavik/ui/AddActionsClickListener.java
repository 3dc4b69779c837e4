/*
 * Reacts to a debounced click on the rubrics list screen in one of two ways, chosen by the type
 * byte given at construction. Type 0 builds and shows a popup of add actions, and any other type
 * only clears focus from the search field. The popup offers an icon-decorated AI item when the
 * fragment's user session allows AI, and a plain menu otherwise. Item selections go to an
 * ActionMenuListener built with this listener and code 20.
 */
package com.melsavik.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceEditText;

import java.util.HashMap;

public final class AddActionsClickListener extends DebouncedClickListener {
    public final byte type;
    public final RubricsListFragment fragment;

    public AddActionsClickListener(final RubricsListFragment fragment, final byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick(final View view) {
        switch ((int) type) {

            case 0:
                final Integer manageScalesId = R.id.action_generate_with_ai;
                final CategoryItemBinding actionRubrics = new CategoryItemBinding(fragment.context, view);
                final AppFlags aiFeature = fragment.userSession;

                // A null session also takes the plain menu.
                if (aiFeature != null && aiFeature.canUseAi()) {
                    actionRubrics.inflate(R.menu.rubric_add_actions_ai);
                    // The AI icon is 24 density-independent pixels tall, so at density 2.0 it is
                    // 48 px, and it gets 4 dp of padding under the same item id.
                    final int iconSize = (int) (fragment.getResources().getDisplayMetrics().density * 24.0F);
                    final Drawable drawable = fragment.context.getDrawable(R.drawable.ai_icon);
                    if (drawable != null) {
                        // The width keeps the drawable's aspect ratio at that height: a 48×32
                        // intrinsic drawable at an iconSize of 48 gives 48*48/32 = 72. A
                        // non-positive intrinsic height falls back to a square.
                        final int width = drawable.getIntrinsicHeight() > 0
                                ? drawable.getIntrinsicWidth() * iconSize / drawable.getIntrinsicHeight()
                                : iconSize;
                        drawable.setBounds(0, 0, width, iconSize);
                    }
                    ((HashMap) actionRubrics.icons).put(manageScalesId, drawable);
                    ((HashMap) actionRubrics.iconPaddings).put(manageScalesId,
                            (int) (fragment.getResources().getDisplayMetrics().density * 4.0F));
                } else {
                    actionRubrics.inflate(R.menu.folder_add_actions);
                }
                actionRubrics.listener = new ActionMenuListener(this, (byte) 20);
                actionRubrics.show();
                break;
            default:
                final TypefaceEditText searchEditText = ((TypefaceEditText) fragment.binding.searchField);
                searchEditText.clearFocus();
                break;


        }
    }
}

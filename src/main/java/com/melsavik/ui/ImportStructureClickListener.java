package com.melsavik.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Clicks of the structure import dialogs (BaseImportFragment): kind 0 is the school structures tab and
 * kind 1 the structure code tab (each shows its page, as setTabsVisibility does for the plan), 2 is
 * cancel, 3 imports the typed code, 4 clears the search field (which reloads the list through
 * TextChangeHandler 11). The flag of the three-argument constructor is kept as given.
 */
public final class ImportStructureClickListener implements View.OnClickListener {
    public final BaseImportFragment fragment;
    public final byte kind;
    public final boolean flag;

    public ImportStructureClickListener(BaseImportFragment fragment, byte kind) {
        this(fragment, kind, true);
    }

    public ImportStructureClickListener(BaseImportFragment fragment, byte kind, boolean flag) {
        this.fragment = fragment;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        BaseImportFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.setTabsVisibility(true);
                return;
            case 1:
                fragment.setTabsVisibility(false);
                return;
            case 2:
                fragment.dismiss();
                return;
            case 3: {
                String code = ((EditText) fragment.binding.inputField).getText().toString().trim();
                // Nothing is imported without a code.
                if (!code.isEmpty()) {
                    fragment.importByCode(code);
                }
                return;
            }
            default: {
                EditText search = (EditText) fragment.binding.editor;
                search.setText("");
                search.clearFocus();
                ((InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(search.getWindowToken(), 0);
            }
        }
    }
}

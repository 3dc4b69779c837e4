package com.melsavik.ui;

import android.view.View;
import android.widget.CheckBox;

import com.melsavik.dto.TabConfiguration;

/**
 * The buttons of TabStandardSkillFragment (the settings page of EditorListener): kind 0 save (the
 * checked settings go into the tab's configuration; a changed configuration is saved and the
 * columns recalculated by BackgroundLoader, which then closes the editor), 1 cancel (asks first when
 * something changed), 2 the average column's weights (page 1), 3 the tabs counted per term (page 2).
 */
public final class EditorClickListener extends DebouncedClickListener {
    public final TabStandardSkillFragment fragment;
    public final byte kind;

    public EditorClickListener(TabStandardSkillFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    public EditorClickListener(TabStandardSkillFragment fragment, byte kind, boolean unused) {
        super(999L);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onDebouncedClick(View view) {
        switch (kind) {
            case 0: {
                TabConfiguration config = TabConfiguration.fromTab(fragment.tab);
                config.setAverageColumn(((CheckBox) fragment.views.averageEnableCheckBox).isChecked() ? 1 : 0);
                config.setAverageRow(((CheckBox) fragment.views.averageRowCheckBox).isChecked() ? 1 : 0);
                config.setConditionalColors(((CheckBox) fragment.views.conditionalColorsCheckBox).isChecked() ? 1 : 0);
                if (config.equals(fragment.originalConfig)) {
                    fragment.listener.onEditorClosed(0, null);
                } else {
                    fragment.tab.setSkillsAndStandardsConfig(config.toString());
                    new BackgroundLoader(fragment).execute();
                }
                break;
            }
            case 1:
                fragment.requestClose();
                break;
            case 2:
                fragment.listener.binding.pager.setCurrentItem(1);
                break;
            default:
                fragment.listener.binding.pager.setCurrentItem(2);
                break;
        }
    }
}

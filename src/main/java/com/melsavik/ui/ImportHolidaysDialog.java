package com.melsavik.ui;

import android.view.ViewGroup;

import com.melsavik.additio.R;

/**
 * The holidays list's import of holidays shared with the school or by code (ToolbarMenuCallback,
 * answered under "RequestKeyImportStructure"): the same dialog body as ImportRubricsDialog, for
 * ShareTarget.HOLIDAYS (what ShareHolidaysDialog sends).
 */
public class ImportHolidaysDialog extends BaseImportFragment {
    @Override
    public final String getTitleText() {
        return "";
    }

    @Override
    public final void setExtraContainer(ViewGroup container) {
    }

    @Override
    public final String getSubtitleText() {
        return getString(R.string.share_holidays_import_error_structure_not_found_message);
    }

    @Override
    public final String getInfoText() {
        return getString(R.string.share_holidays_import_school_no_items);
    }

    @Override
    public final void setupContent() {
        applyThemeColor(context.getColor(R.color.additio_red));
    }

    @Override
    public final ShareTarget getStructureQuery() {
        return ShareTarget.HOLIDAYS;
    }

    @Override
    public final Boolean isItemSelectable(ImportRequest item) {
        return Boolean.TRUE;
    }

    @Override
    public final String getItemLabel(ImportRequest item) {
        return getString(R.string.share_holidays_import_confirm_message, item.name);
    }

    @Override
    public final void loadStructures() {
        binding.footerText.setText(getString(R.string.share_holidays_import));
        binding.subtitleText.setText(getString(R.string.share_holidays_import_school_info));
        binding.titleText.setText(getString(R.string.share_holidays_import_code_info));
    }
}

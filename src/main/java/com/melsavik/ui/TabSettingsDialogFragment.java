/*
 * Edits one Tab's title, subtitle, header height and three check-box flags in a dialog, saves them
 * through TabDao and reports the tab to the parent fragment manager under "RequestKeyTab".
 * onCreate reads the tab from the "Tab" argument. onCreateView then looks up every required view,
 * builds the ScreenViews binding, fills the controls from the tab and wires the save, cancel and
 * delete clicks. hasUnsavedChanges compares the controls with the tab's stored values and decides
 * whether a close needs a prompt and whether a save writes anything. The tab is used without a
 * null check once the views are found, so the argument has to be supplied.
 */
package com.melsavik.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.Tab;
import com.melsavik.model.TabDao;
import com.melsavik.widget.AdditioSeekBar;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

public class TabSettingsDialogFragment extends BaseDialogFragment {

    /**
     * Alias of this, so the click lambdas can hand the fragment to AlertDialogBuilder and the
     * listeners.
     */
    public final TabSettingsDialogFragment fragment = this;

    /**
     * Set in onCreateView to the application context, which is cast to AppCommons to reach the DAO
     * session and is also used for colors and analytics.
     */
    public Context context;

    /**
     * Stays null until onCreateView finds every required view, yet onConfigurationChanged and
     * hasUnsavedChanges dereference it.
     */
    public ScreenViews binding;

    public TabDao tabDao;

    public AppFlags settings;

    /**
     * The tab being edited; save mutates this same object, stores it and sends it back in the
     * result bundle.
     */
    public Tab tab;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Style 0 is DialogFragment.STYLE_NORMAL, and theme 0 keeps the default dialog theme.
        setStyle(0, 0);

        // Without a "Tab" argument, tab stays null and the view setup later fails on it.
        if (fragment.getArguments() != null && fragment.getArguments().containsKey("Tab")) {
            tab = (Tab) fragment.getArguments().getSerializable("Tab");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // requestFeature must run before the window gets its content, and onCreateView comes
        // before that point.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        // A transparent window background lets the inflated layout draw its own background and
        // edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        context = getActivity().getApplicationContext();

        View view = inflater.inflate(R.layout.dlgfragment_tab, container, false);

        // id always holds the most recently requested id, so after a break the code after the
        // block can name the view that was missing.
        int id = R.id.cb_quick_column;
        // Leaves the block on the first required view the layout does not contain
        missingId:
        {
            CheckBox cb_quick_column = ViewBinder.findChildViewById(view, id);
            if (cb_quick_column == null) {
                break missingId;
            }

            id = R.id.cb_tab_hidden;
            CheckBox cb_vertical_hidden = ViewBinder.findChildViewById(view, id);
            if (cb_vertical_hidden == null) {
                break missingId;
            }

            id = R.id.cb_tab_vertical_column_title;
            CheckBox cb_vertical_column_title = ViewBinder.findChildViewById(view, id);
            if (cb_vertical_column_title == null) {
                break missingId;
            }

            id = R.id.edit_subtitle;
            FloatLabeledEditText edit_subtitle = ViewBinder.findChildViewById(view, id);
            if (edit_subtitle == null) {
                break missingId;
            }

            id = R.id.edit_title;
            FloatLabeledEditText edit_title = ViewBinder.findChildViewById(view, id);
            if (edit_title == null) {
                break missingId;
            }

            // The root is used directly and needs no lookup; it is both the binding's root and the
            // returned view.
            RelativeLayout el_tab = (RelativeLayout) view;

            id = R.id.layout_title;
            RelativeLayout layout_title = ViewBinder.findChildViewById(view, id);
            if (layout_title == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBinder.findChildViewById(view, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_header_height;
            LinearLayout ll_header_height = ViewBinder.findChildViewById(view, id);
            if (ll_header_height == null) {
                break missingId;
            }

            id = R.id.ll_quick_column;
            LinearLayout ll_quick_column = ViewBinder.findChildViewById(view, id);
            if (ll_quick_column == null) {
                break missingId;
            }

            id = R.id.ll_tab_hidden;
            LinearLayout ll_tab_hidden = ViewBinder.findChildViewById(view, id);
            if (ll_tab_hidden == null) {
                break missingId;
            }

            id = R.id.ll_vertical_column_titles_content;
            LinearLayout ll_vertical_column_titles_content = ViewBinder.findChildViewById(view, id);
            if (ll_vertical_column_titles_content == null) {
                break missingId;
            }

            id = R.id.sb_tab_header_height;
            AdditioSeekBar sb_tab_header_height = ViewBinder.findChildViewById(view, id);
            if (sb_tab_header_height == null) {
                break missingId;
            }

            id = R.id.subtitle_divider;
            View subtitle_divider = ViewBinder.findChildViewById(view, id);
            if (subtitle_divider == null) {
                break missingId;
            }

            id = R.id.title_divider;
            View title_divider = ViewBinder.findChildViewById(view, id);
            if (title_divider == null) {
                break missingId;
            }

            id = R.id.txt_cancel;
            TypefaceTextView txt_cancel = ViewBinder.findChildViewById(view, id);
            if (txt_cancel == null) {
                break missingId;
            }

            id = R.id.txt_delete;
            TypefaceTextView txt_delete = ViewBinder.findChildViewById(view, id);
            if (txt_delete == null) {
                break missingId;
            }

            id = R.id.txt_quick_column;
            TypefaceTextView txt_quick_column = ViewBinder.findChildViewById(view, id);
            if (txt_quick_column == null) {
                break missingId;
            }

            id = R.id.txt_quick_column2;
            TypefaceTextView txt_vertical_tab_title = ViewBinder.findChildViewById(view, id);
            if (txt_vertical_tab_title == null) {
                break missingId;
            }

            id = R.id.txt_save;
            TypefaceTextView txt_save = ViewBinder.findChildViewById(view, id);
            if (txt_save == null) {
                break missingId;
            }

            id = R.id.txt_tab_header_height;
            TypefaceTextView txt_tab_header_height = ViewBinder.findChildViewById(view, id);
            if (txt_tab_header_height == null) {
                break missingId;
            }

            id = R.id.txt_tab_header_height_value;
            TypefaceTextView txt_tab_header_height_value = ViewBinder.findChildViewById(view, id);
            if (txt_tab_header_height_value == null) {
                break missingId;
            }

            id = R.id.txt_tab_hidden_title;
            TypefaceTextView txt_tab_hidden_title = ViewBinder.findChildViewById(view, id);
            if (txt_tab_hidden_title == null) {
                break missingId;
            }

            id = R.id.txt_tab_vertical_column_title;
            TypefaceTextView txt_tab_vertical_column_title = ViewBinder.findChildViewById(view, id);
            if (txt_tab_vertical_column_title == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TypefaceTextView txt_title = ViewBinder.findChildViewById(view, id);
            if (txt_title == null) {
                break missingId;
            }

            // The binding exists only when all required views were found; every later step reads
            // views through it.
            binding =
                    new ScreenViews(el_tab, cb_quick_column, cb_vertical_hidden, cb_vertical_column_title, edit_subtitle,
                            edit_title, el_tab, ll_quick_column, ll_tab_hidden, sb_tab_header_height, subtitle_divider,
                            title_divider, txt_cancel, txt_delete, txt_quick_column, txt_save, txt_tab_header_height,
                            txt_tab_header_height_value, txt_tab_hidden_title, txt_tab_vertical_column_title, txt_title);

            settings = AppFlags.getInstance();

            // This cast works only when the application object is an AppCommons.
            tabDao = ((AppCommons) context).getDaoSession().getTabDao();

            // The seek bar stores an offset from HEADER_HEIGHT_MIN. Max is MAX minus MIN, progress
            // 0 means MIN, and the label shows progress plus MIN with no decimals, so progress 12
            // reads as MIN+12 px.
            binding.detailText.setText(String.format("%.0f px", Tab.HEADER_HEIGHT_MIN));
            ((AdditioSeekBar) binding.rowFour).setMax(Tab.HEADER_HEIGHT_MAX.intValue() - Tab.HEADER_HEIGHT_MIN.intValue());
            ((AdditioSeekBar) binding.rowFour).setProgress(0.0F);
            ((AdditioSeekBar) binding.rowFour).setOnSeekChangeListener(i -> binding.detailText.setText(String.format("%.0f px", i + Tab.HEADER_HEIGHT_MIN)));

            // Stored values are loaded only on a first creation and only for a tab that already
            // has an id, so a recreated dialog does not overwrite what the user typed and a new
            // tab starts empty.
            if (savedInstanceState == null && tab.getId() != null) {
                ((FloatLabeledEditText) binding.list).setText(tab.getTitle());
                ((FloatLabeledEditText) binding.inputField).setText(tab.getSubtitle());
                // The stored height is turned back into an offset. intValue drops any fraction, so
                // a stored MIN+12.7 becomes progress 12.
                if (tab.getHeaderHeight() != null) {
                    ((AdditioSeekBar) binding.rowFour).setProgress(tab.getHeaderHeight().intValue() - Tab.HEADER_HEIGHT_MIN.intValue());
                }

                if (tab.getVerticalColumnTitles() != null) {
                    ((CheckBox) binding.editor).setChecked(tab.getVerticalColumnTitles());
                }

                if (tab.getHidden() != null) {
                    ((CheckBox) binding.contentFrame).setChecked(tab.getHidden());
                }

                if (tab.getIsQuick() != null) {
                    ((CheckBox) binding.actionButton).setChecked(tab.getIsQuick());
                }
            }

            // The group color tints the text fields, labels, seek bar and check boxes only when
            // the group has a color. The check-box backgrounds are mutated before filtering so the
            // tint does not reach other views that share the same drawable state.
            if (tab.getGroup().getColor() != null) {
                ((FloatLabeledEditText) binding.list).setHintTextColor(tab.getGroup().getColorInt());
                ((FloatLabeledEditText) binding.inputField).setHintTextColor(tab.getGroup().getColorInt());
                binding.statusText.setTextColor(tab.getGroup().getColorInt());
                binding.footerText.setTextColor(tab.getGroup().getColorInt());
                binding.summaryText.setTextColor(tab.getGroup().getColorInt());
                binding.valueText.setTextColor(tab.getGroup().getColorInt());

                int tabTextColor = tab.getGroup().getColorInt();
                int tabLineColor = context.getColor(R.color.additio_gray);

                ((AdditioSeekBar) binding.rowFour).setThumbColor(tabTextColor);
                ((AdditioSeekBar) binding.rowFour).setProgressColor(tabTextColor);
                ((AdditioSeekBar) binding.rowFour).setBackgroundColor(tabLineColor);

                ((CheckBox) binding.editor).getBackground().mutate()
                        .setColorFilter(tab.getGroup().getColorInt(), PorterDuff.Mode.MULTIPLY);
                ((CheckBox) binding.contentFrame).getBackground().mutate()
                        .setColorFilter(tab.getGroup().getColorInt(), PorterDuff.Mode.MULTIPLY);
                ((CheckBox) binding.actionButton).getBackground().mutate()
                        .setColorFilter(tab.getGroup().getColorInt(), PorterDuff.Mode.MULTIPLY);
            }

            // This label is tinted with the group color even when no group color is set.
            binding.hintText.setTextColor(tab.getGroup().getColorInt());

            // Save handler. If both text fields are empty, it shows a yes/no prompt instead of
            // saving. Otherwise it writes the tab when something changed and closes, reporting the
            // result.
            binding.hintText.setOnClickListener(v -> {
                // Empty means a zero-length title and a zero-length subtitle; one filled field is
                // enough to continue with the save.
                if (((FloatLabeledEditText) binding.list).getTextString().length() == 0 && ((FloatLabeledEditText) binding.inputField).getTextString().length() == 0) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
                            fragment, new com.melsavik.ui.TabDeleteDialogListener(fragment, (byte) 0));
                    alertDialogBuilder
                            .showYesNoDialog(getString(R.string.alert), getString(R.string.tab_edit_no_information_message));

                } else {

                    // Unchanged tabs are not written, but the close below still reports them as
                    // changed to the parent.
                    if (hasUnsavedChanges()) {
                        tab.setTitle(((FloatLabeledEditText) binding.list).getTextString());
                        tab.setSubtitle(((FloatLabeledEditText) binding.inputField).getTextString());
                        tab.setVerticalColumnTitles(((CheckBox) binding.editor).isChecked());
                        if (((CheckBox) binding.editor).isChecked()) {
                            // A height is stored only while vertical column titles is checked;
                            // progress 20 becomes MIN+20. When unchecked, any height is cleared to
                            // null.
                            tab.setHeaderHeight((double) (((AdditioSeekBar) binding.rowFour).getProgress() + (int) Tab.HEADER_HEIGHT_MIN.doubleValue()));

                        } else {
                            tab.setHeaderHeight(null);
                        }

                        tab.setHidden(((CheckBox) binding.contentFrame).isChecked());
                        tab.setIsQuick(((CheckBox) binding.actionButton).isChecked());

                        // insertOrReplace covers both a new tab and an existing one with the same
                        // call.
                        tabDao.insertOrReplace(tab);

                    }
                    // allowStateLoss false uses plain dismiss; tabChanged true publishes the tab
                    // under "RequestKeyTab".
                    closeDialog(false, true);
                }
            });

            // Cancel goes through confirmClose, so a dirty form asks before closing.
            binding.titleText.setOnClickListener(v -> confirmClose());

            // The delete prompt passes 1 to the listener, while the save and close prompts pass 0.
            binding.subtitleText.setOnClickListener(v -> {
                final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragment,
                        new com.melsavik.ui.TabDeleteDialogListener(TabSettingsDialogFragment.this, (byte) 1));
                alertDialogBuilder.showYesNoDialog(getString(R.string.alert), getString(R.string.delete_message));
            });

            // Only an existing tab gets the alternative header text and a visible delete control.
            if (tab.getId() != null) {
                ((TypefaceTextView) binding.rowFive).setText(R.string.title_tab);
                binding.subtitleText.setVisibility(View.VISIBLE);
            }

            // A default tab hides delete, the title and subtitle fields and four other views. This
            // matches hasUnsavedChanges, which checks only header height and vertical titles for
            // default tabs.
            if (tab.getIsDefault() != null && tab.getIsDefault()) {
                binding.subtitleText.setVisibility(View.GONE);
                ((FloatLabeledEditText) binding.list).setVisibility(View.GONE);
                ((FloatLabeledEditText) binding.inputField).setVisibility(View.GONE);
                binding.divider.setVisibility(View.GONE);
                binding.footer.setVisibility(View.GONE);
                binding.rightColumn.setVisibility(View.GONE);
                binding.leftColumn.setVisibility(View.GONE);
            }

            // Records the dialog opening under "tab-startAction" with the base analytics
            // parameters for this context and settings.
            CommonHelpers.putHashMap("tab-startAction",
                    Analytics.buildBaseParams(context, settings));

            return el_tab;
        }

        // Reached only through a break, when some required view is absent; the id is resolved to
        // its resource name for the log.
        String name = view.getResources().getResourceName(id);

        String errorMessage = "Missing required view with ID: " +
                name;

        ErrorLog.log(errorMessage);

        // Returning null gives the dialog no content view.
        return null;
    }

    /**
     * Closes the dialog; when tabChanged, the saved tab goes back to the "RequestKeyTab" listener first
     * (a deleted tab is reported by the top-level TabDeleteDialogListener itself).
     */
    public final void closeDialog(boolean allowStateLoss, boolean tabChanged) {
        // isAdded guards getParentFragmentManager, which throws when the fragment is not attached.
        if (tabChanged && isAdded()) {
            Bundle bundle = new Bundle();
            // The result carries the whole tab under "Tab" and RESULT_OK under "ResultCode"; after
            // a delete this is the tab object that was just deleted.
            bundle.putSerializable("Tab", tab);
            bundle.putInt("ResultCode", android.app.Activity.RESULT_OK);
            getParentFragmentManager().setFragmentResult("RequestKeyTab", bundle);
        }
        // dismissAllowingStateLoss is for callers that may run after the host's state has been
        // saved.
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    @Override
    public final void onConfirm() {
        // Confirming routes through the same unsaved-changes check as the cancel click.
        confirmClose();
    }

    @Override
    public final void applyDialogSize() {
        boolean isPortrait =
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // Tablets get 0.8 by 0.5 in portrait and 0.6 by 0.7 in landscape; other devices get 1 by
        // 0.9. Each pair is the width and height multiplier passed to setDialogSize.
        if (isTablet()) {
            float wMultiplier;
            float hMultiplier;

            if (isPortrait) {
                wMultiplier = 0.8f;
                hMultiplier = 0.5f;

            } else {
                wMultiplier = 0.6f;
                hMultiplier = 0.7f;
            }

            setDialogSize(wMultiplier, hMultiplier);

        } else {
            setDialogSize(1f, 0.9f);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posting defers the resize until the view has been laid out under the new configuration,
        // so isPortrait reads the new orientation.
        binding.rowThree.post(() -> applyDialogSize());
    }

    /**
     * Dirty forms get a close-without-saving prompt; clean ones are dismissed without publishing
     * any result.
     */
    public final void confirmClose() {
        if (hasUnsavedChanges()) {
            AlertDialogBuilder b = new AlertDialogBuilder(fragment, new com.melsavik.ui.TabDeleteDialogListener(this, (byte) 0));
            b.showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));

        } else {
            dismiss();
        }
    }

    /**
     * For a default tab, only header height and vertical titles are compared; otherwise title,
     * subtitle, height and all three flags are compared. A null stored value matches empty text or
     * an unchecked box.
     */
    public final Boolean hasUnsavedChanges() {
        if (tab.getIsDefault() != null && tab.getIsDefault()) {
            // A Double compared with a double is unboxed, so this is a numeric comparison. A
            // stored MIN+10 matches progress 10, and progress 12 counts as a change.
            if (tab.getHeaderHeight() != null) {
                if (tab.getHeaderHeight() !=
                        Tab.HEADER_HEIGHT_MIN + ((AdditioSeekBar) binding.rowFour).getProgress()) {
                    return true;
                }
            }

            // With no stored height, any progress above 0 is a change. A null vertical-titles flag
            // counts as unchecked.
            return tab.getHeaderHeight() == null && ((AdditioSeekBar) binding.rowFour).getProgress() > 0 || tab.getVerticalColumnTitles() != null &&
                    !tab.getVerticalColumnTitles().equals(((CheckBox) binding.editor).isChecked()) || tab.getVerticalColumnTitles() == null &&
                    ((CheckBox) binding.editor).isChecked();

        } else {
            // A title is unchanged when it equals the field text, or when it is null and the field
            // is empty; the same rule applies to the subtitle. The remaining checks repeat the
            // default-tab rules and add the hidden and quick flags.
            return !(tab.getTitle() != null &&
                    tab.getTitle().equals(((FloatLabeledEditText) binding.list).getTextString()) || tab.getTitle() == null &&
                    ((FloatLabeledEditText) binding.list).getTextString().isEmpty()) || !(tab.getSubtitle() != null &&
                    tab.getSubtitle().equals(((FloatLabeledEditText) binding.inputField).getTextString()) || tab.getSubtitle() == null &&
                    ((FloatLabeledEditText) binding.inputField).getTextString().isEmpty()) || tab.getHeaderHeight() != null &&
                    tab.getHeaderHeight() != Tab.HEADER_HEIGHT_MIN + ((AdditioSeekBar) binding.rowFour).getProgress() ||
                    tab.getHeaderHeight() == null && ((AdditioSeekBar) binding.rowFour).getProgress() > 0 || tab.getVerticalColumnTitles() != null &&
                    !tab.getVerticalColumnTitles().equals(((CheckBox) binding.editor).isChecked()) || tab.getVerticalColumnTitles() == null &&
                    ((CheckBox) binding.editor).isChecked() || tab.getHidden() != null &&
                    !tab.getHidden().equals(((CheckBox) binding.contentFrame).isChecked()) || tab.getHidden() == null &&
                    ((CheckBox) binding.contentFrame).isChecked() || tab.getIsQuick() != null &&
                    !tab.getIsQuick().equals(((CheckBox) binding.actionButton).isChecked()) || tab.getIsQuick() == null &&
                    ((CheckBox) binding.actionButton).isChecked();
        }
    }

    /**
     * Routes one yes/no prompt's button to delete, continue or nothing, depending on delete.
     */
    private static class TabDeleteDialogListener implements
            android.content.DialogInterface.OnClickListener {

        private final TabSettingsDialogFragment dialogFragment;
        // The delete prompt's yes deletes the tab; the other prompts' yes closes without saving.
        private final boolean delete;

        private TabDeleteDialogListener(TabSettingsDialogFragment dialogFragment, boolean delete) {
            this.dialogFragment = dialogFragment;
            this.delete = delete;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            // Any button other than the positive one, including negative or neutral, does nothing.
            if (which != android.content.DialogInterface.BUTTON_POSITIVE) {
                onCancelClick();
            } else if (delete) {
                onDeleteClick();
            } else {
                onContinueClick();
            }
        }

        public void onCancelClick() {
            // Nothing to do
        }

        public void onContinueClick() {
            // Closing without saving dismisses without publishing a result, so the parent sees no
            // change.
            dialogFragment.dismiss();
        }

        public void onDeleteClick() {
            // The delete is issued before the close, so the result that closeDialog publishes
            // reports an already deleted tab.
            dialogFragment.tabDao.delete(dialogFragment.tab);

            dialogFragment.closeDialog(false, true);
        }
    }

    /** Where the screen's results go: the parent fragment manager, whose "RequestKeyTab" listener is the group screen. */
    public ResultPublisher getResultHost() {
        // A new publisher is built on each call around the current parent fragment manager, which
        // throws if the fragment is not attached.
        return new ResultPublisher(getParentFragmentManager());
    }
}

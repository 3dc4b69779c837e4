/*
 * Dialog fragment that edits one conditional value: its name, its folder and its list of value
 * ranges. onCreate reads the value from the fragment arguments. onCreateView checks the inflated
 * layout, wires click listeners and hosts a SwipeListFragment of ranges in a ViewPager2.
 * onActivityResult writes results from picker screens back into that range list or into the folder
 * label. On confirm, saveAndClose compares the name, folder and ranges with what was loaded, then
 * either asks before discarding or posts a result under "RequestKeyConditionalValue" and
 * dismisses.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ConditionalValue;
import com.melsavik.model.Folder;
import com.melsavik.model.ValueRange;
import com.melsavik.widget.FloatLabeledEditText;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class ConditionalValueDialogFragment extends BaseDialogFragment {

    /**
     * Application context, assigned in onCreateView once all required views are found.
     */
    public Context context;
    /**
     * Starts as an empty value, so calls such as getId() have an object when no "ConditionalValue"
     * argument is passed; onCreate replaces it when one is.
     */
    public ConditionalValue conditionalValue = new ConditionalValue();
    /**
     * Holds the views found in onCreateView and is null until then, so onActivityResult and
     * hasChanges need the view to have been created.
     */
    public ColumnEmptyBinding binding;
    public final ConditionalValueDialogFragment self;
    /**
     * Range list page: results for request codes 22, 63, 64 and 65 edit its valueRanges in place,
     * and saveAndClose compares valueRanges with serializedRanges.
     */
    public SwipeListFragment valueRangeAdapter;
    /**
     * Computed in onCreate: true when the edited value is null or has no id.
     */
    public Boolean isNew;
    /**
     * Folder currently chosen. It starts from the loaded value's folder, is replaced by a folder
     * picker result and is compared in hasChanges.
     */
    public Folder folder;

    public ConditionalValueDialogFragment() {
        self = this;
        isNew = false;
    }

    /**
     * Routes each picker result by request code. Codes 22, 63, 64 and 65 act only on RESULT_OK
     * with extras. Code 147 needs only extras holding "Folder", whatever the result code. The base
     * implementation runs last for every code.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 22:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("RowIndex")) {
                        // "RowIndex" picks the range row to update, and a missing "IconName"
                        // becomes an empty string.
                        final int iconIndex = (Integer) data.getExtras().get("RowIndex");
                        final String iconName = data.getExtras().containsKey("IconName") ? (String) data
                                .getExtras().get("IconName") : "";

                        valueRangeAdapter.setRangeText(iconIndex, iconName);
                    }
                }
                // falls through to the folder result
            case 147:
                // new intent for selecting a FOLDER
                if (data != null && data.getExtras() != null
                        && data.getExtras().containsKey("Folder")) {
                    // The picked folder replaces the field even when it is null; hasChanges then
                    // compares it against the loaded folder id.
                    folder = (Folder) data.getExtras().getSerializable(
                            "Folder");
                    if(folder != null) {
                        ((TypefaceTextView) binding.settingsRef).setText(folder.getName());
                    } else {
                        ((TypefaceTextView) binding.settingsRef).setText(getString(R.string.folders_folder_none));
                    }
                }
                break;
            case 63:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("numericValue")
                            && data.getExtras().containsKey("position")) {
                        // A "nothing" key sets the lower bound to null; otherwise numericValue is
                        // used. For example, numericValue 5.0 with position 2 sets the from-value
                        // of range 2 to 5.0.
                        final Double min = data.getExtras().containsKey("nothing") ? null
                                : data.getExtras().getDouble("numericValue");
                        final int iconIndex = (Integer) data.getExtras().get("position");
                        final ArrayList items = valueRangeAdapter.valueRanges;
                        // Skipped while the range list is empty; after a change the adapter is
                        // told its data changed so the rows redraw.
                        if (items != null && !items.isEmpty()) {
                            ((ValueRange) valueRangeAdapter.valueRanges.get(iconIndex)).setFromValue(min);
                            valueRangeAdapter.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 64:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("numericValue")
                            && data.getExtras().containsKey("position")) {
                        // Same flow as code 63, but the upper bound is written through setToValue.
                        final Double max = data.getExtras().containsKey("nothing") ? null
                                : data.getExtras().getDouble("numericValue");
                        final int iconIndex = (Integer) data.getExtras().get("position");
                        final ArrayList items = valueRangeAdapter.valueRanges;
                        if (items != null && !items.isEmpty()) {
                            ((ValueRange) valueRangeAdapter.valueRanges.get(iconIndex)).setToValue(max);
                            valueRangeAdapter.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case 65:
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                    if (data.getExtras().containsKey("value")
                            && data.getExtras().containsKey("position")) {
                        // The text is empty when "nothing" is present or "value" holds null, so
                        // this path never passes null to setRangeText.
                        final String description = data.getExtras().containsKey("nothing") ? ""
                                : data.getExtras().getString("value") != null ? data.getExtras()
                                .getString("value") : "";
                        final int iconIndex = (Integer) data.getExtras().get("position");
                        valueRangeAdapter.setRangeText(iconIndex, description);

                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Reads the value from the arguments and derives the folder and the isNew flag before any
        // view exists.
        super.onCreate(savedInstanceState);
        setStyle(0, 0);
        if (self.getArguments() != null
                && self.getArguments().containsKey("ConditionalValue")) {

            this.conditionalValue = (ConditionalValue) self.getArguments()
                    .getSerializable("ConditionalValue");

            // The folder is taken only for a value that already has an id; a value without an id
            // starts with no folder.
            this.folder = this.conditionalValue
                    .getId() == null ? null : this.conditionalValue.getFolder();
        }

        this.isNew = this.conditionalValue == null
                || this.conditionalValue.getId() == null ? true : false;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs before
        // inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        WindowUtils.applyWindowFlags(0, getDialog().getWindow());

        final View rootView = inflater.inflate(R.layout.dlgfragment_conditionalvalue, container,
                false);

        // Each required view is looked up in turn, and missingId always holds the id being
        // checked. If any lookup returns null, the nested ifs fall through and the error names
        // that first missing view. The binding is built and the dialog filled only when every view
        // is present.
        int missingId = R.id.edit_title;
        final FloatLabeledEditText editTitle = (FloatLabeledEditText) ViewLookup.findChildViewById(rootView, R.id.edit_title);
        if (editTitle != null) {
            missingId = R.id.iv_folder_config;
            final ImageView folderIcon = (ImageView) ViewLookup.findChildViewById(rootView, R.id.iv_folder_config);
            if (folderIcon != null) {
                missingId = R.id.layout_title;
                if ((RelativeLayout) ViewLookup.findChildViewById(rootView, R.id.layout_title) != null) {
                    missingId = R.id.line;
                    if (ViewLookup.findChildViewById(rootView, R.id.line) != null) {
                        missingId = R.id.ll_folder;
                        final LinearLayout folderLayout = (LinearLayout) ViewLookup.findChildViewById(rootView, R.id.ll_folder);
                        if (folderLayout != null) {
                            missingId = R.id.pager;
                            final ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(rootView, R.id.pager);
                            if (pager != null) {
                                missingId = R.id.rl_folder;
                                if ((RelativeLayout) ViewLookup.findChildViewById(rootView, R.id.rl_folder) != null) {
                                    missingId = R.id.txt_cancel;
                                    final TypefaceTextView cancelText = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_cancel);
                                    if (cancelText != null) {
                                        missingId = R.id.txt_delete;
                                        final TypefaceTextView deleteText = (TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_delete);
                                        if (deleteText != null) {
                                            missingId = R.id.txt_folder_config;
                                            final TypefaceTextView folderText = (TypefaceTextView) ViewLookup.findChildViewById(rootView,
                                                    R.id.txt_folder_config);
                                            if (folderText != null) {
                                                missingId = R.id.txt_folder_title;
                                                if ((TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_folder_title) != null) {
                                                    missingId = R.id.txt_save;
                                                    final TypefaceTextView saveText = (TypefaceTextView) ViewLookup.findChildViewById(rootView,
                                                            R.id.txt_save);
                                                    if (saveText != null) {
                                                        missingId = R.id.txt_title;
                                                        if ((TypefaceTextView) ViewLookup.findChildViewById(rootView, R.id.txt_title) != null) {
                                                            final LinearLayout layout = (LinearLayout) rootView;
                                                            binding = new ColumnEmptyBinding(layout, editTitle, folderIcon,
                                                                    folderLayout, pager, cancelText, deleteText, folderText, saveText);
                                                            context = self.getActivity().getApplicationContext();
                                                            AppFlags.getInstance2();

                                                            ((TypefaceTextView) binding.fetchResultRef).setOnClickListener(new ConditionalValueClickListener(this, (byte) 0));
                                                            ((TypefaceTextView) binding.titleView).setOnClickListener(new ConditionalValueClickListener(this, (byte) 1));

                                                            // Only an existing value (one with an id) makes this
                                                            // view visible and gives it listener code 2.
                                                            if (conditionalValue.getId() != null) {
                                                                ((TypefaceTextView) binding.settingsHolder).setVisibility(View.VISIBLE);
                                                                ((TypefaceTextView) binding.settingsHolder).setOnClickListener(new ConditionalValueClickListener(this, (byte) 2));
                                                            }

                                                            // The name is filled in only on first creation, so
                                                            // text the edit field restored after recreation is
                                                            // not overwritten.
                                                            if (savedInstanceState == null) {
                                                                // edición
                                                                if (conditionalValue != null) {
                                                                    ((FloatLabeledEditText) binding.rootView).setText(conditionalValue.getName());
                                                                }
                                                            }

                                                            // An existing value passes its stored ranges, and a
                                                            // new one starts from an empty list.
                                                            valueRangeAdapter = SwipeListFragment.newInstance(
                                                                    conditionalValue.getId() != null ? conditionalValue.getValueRanges()
                                                                            : new ArrayList<ValueRange>(),
                                                                    self.getResources().getColor(R.color.additio_red), 1, 0);

                                                            // The pager holds a single page with swiping
                                                            // disabled, so it only hosts the range list fragment
                                                            // under the child fragment manager.
                                                            final FragmentListAdapter pagerAdapter = new FragmentListAdapter(
                                                                    self.getChildFragmentManager(), self.getLifecycle());
                                                            pagerAdapter.addFragment(valueRangeAdapter);
                                                            ((ViewPager2) binding.iconView).setAdapter(pagerAdapter);
                                                            ((ViewPager2) binding.iconView).setUserInputEnabled(false);

                                                            ((ImageView) binding.backView).setColorFilter(
                                                                    getResources().getColor(R.color.additio_red), PorterDuff.Mode.MULTIPLY);

                                                            // Shows the loaded folder's name, or the "none"
                                                            // string for a value with no id or no folder.
                                                            if(conditionalValue.getId() != null && conditionalValue.getFolder() != null) {
                                                                ((TypefaceTextView) binding.settingsRef).setText(conditionalValue.getFolder().getName());
                                                            } else {
                                                                ((TypefaceTextView) binding.settingsRef).setText(getString(R.string.folders_folder_none));
                                                            }

                                                            ((LinearLayout) binding.frontView).setOnClickListener(new ConditionalValueClickListener(this));

                                                            return layout;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message names the resource of
        // missingId.
        ErrorReporter.throwNullPointer("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onConfirm() {
        // Confirming goes through saveAndClose, which may still ask before closing.
        saveAndClose();
    }

    @Override
    public final void applyDialogSize() {
        setWideDialogSize();
    }

    /**
     * Stores nothing itself. If the name, folder or range list differ from what was loaded, it
     * asks whether to close without saving, and listener code 0 handles the answer. Otherwise it
     * sends RESULT_OK under "ResultCode" to the parent fragment manager and dismisses.
     */
    public final void saveAndClose() {

        // The ranges count as changed when areListsEqual finds that valueRanges differs from
        // serializedRanges, the list kept alongside it.
        Boolean pendingDataChanged = hasChanges() || !AdditioSuperClass.areListsEqual(
                this.valueRangeAdapter.valueRanges, this.valueRangeAdapter.serializedRanges) ? true : false;

        if (pendingDataChanged) {
            final ConditionalValueDialogListener secondListener = new ConditionalValueDialogListener(this, (byte) 0);
            new AlertDialogBuilder(self, secondListener).showQuestion(
                    getString(R.string.alert),
                    getString(R.string.close_without_save_message)
            );
        } else {
            Bundle result = WindowUtils.createResultBundle(Activity.RESULT_OK, "ResultCode");
            self.getParentFragmentManager().setFragmentResult("RequestKeyConditionalValue", result);

            this.dismiss();
        }
    }

    /**
     * The name is unchanged when the stored name is null and the field is empty, or when it equals
     * the field text exactly. For example, a stored "Grades" against a typed "Grades " counts as a
     * change. The folder is unchanged when the stored folder id is null and no folder is chosen,
     * or when a folder is chosen and equals the stored folder.
     */
    public final Boolean hasChanges() {

        return !(conditionalValue.getName() == null ? ((FloatLabeledEditText) binding.rootView).getTextString().isEmpty() : conditionalValue.getName().equals(((FloatLabeledEditText) binding.rootView).getTextString())) ||
                !((conditionalValue.getFolderId() == null) ? folder == null : folder != null && conditionalValue.getFolder().equals(folder));
    }
}

/*
 * Hosts a two-page AI item picker inside a full-width dialog whose title and starting selection
 * come from the "type" and "InitialItems" arguments read in onCreate. onCreateView binds the
 * layout, wires the header buttons and puts a planning page (index 0) and a picker page (index 1)
 * into a ViewPager2 whose swiping is turned off, so only showStep moves between pages. showStep
 * swaps the visible header along with the page. Back on the first page, or closing, goes through
 * confirmClose, which dismisses at once when the selection matches the starting ids and otherwise
 * asks the user first.
 */
package com.melsavik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.dto.SerializableContainer;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AiSelectItemsDialog extends BaseDialogFragment {
    /**
     * Reference to this dialog, passed to AlertDialogBuilder in confirmClose.
     */
    public final AiSelectItemsDialog self = this;
    public SelectItemsViews binding;
    /**
     * Page 0 of the pager; kept across view recreation so its selection state is reused rather
     * than rebuilt.
     */
    public AiPlanningScreen itemsFragment;
    /**
     * Page 1 of the pager; created once like itemsFragment and given a group by showStep(1, ...).
     */
    public AiSelectItemsFragment pickerFragment;
    /*
        AI searching for items
        0: Key Skills
        1: Specific skills
        2: Standards
        */
    public int dialogType;
    /**
     * Items selected when the dialog opened; stays an empty list when no "InitialItems" argument
     * is given, and confirmClose compares against it.
     */
    public List initialItems = new ArrayList();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registers a fragment-attach listener on the child fragment manager when the dialog is attached to its context.
        getChildFragmentManager().addFragmentOnAttachListener(new DispatchingListener(this, (byte) 0));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE; setCancelable(false) below means closing only
        // happens through the handlers in this class.
        setStyle(1, R.style.LoginDefaultDialog);
        setCancelable(false);
        Bundle args = this.getArguments();
        // Without arguments dialogType stays 0 (key skills) and initialItems stays empty.
        if (args != null) {
            dialogType = args.getInt("type", 0);
            SerializableContainer<ChipItem> serializableContainer  = (SerializableContainer<ChipItem>) this.getArguments()
                    .getSerializable("InitialItems");
            if (serializableContainer != null) {
                initialItems = serializableContainer.getItems();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlgfragment_ai_select_items, container, false);
        // id always holds the view being looked up, so on failure the message names the first
        // missing view, e.g. R.id.pager when only the pager is absent.
        int id = R.id.header_back;
        LinearLayout LlBack = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.header_back);
        if (LlBack != null) {
            id = R.id.header_default;
            LinearLayout LlDefault = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.header_default);
            if (LlDefault != null) {
                id = R.id.ll_back;
                LinearLayout LLBottomTools = (LinearLayout) ViewFinder.findChildViewById(rootView, R.id.ll_back);
                if (LLBottomTools != null) {
                    id = R.id.pager;
                    ViewPager2 pager = (ViewPager2) ViewFinder.findChildViewById(rootView, R.id.pager);
                    if (pager != null) {
                        id = R.id.tv_cancel;
                        TypefaceTextView CategoryRightButton = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.tv_cancel);
                        if (CategoryRightButton != null) {
                            id = R.id.tv_cancel_back;
                            TypefaceTextView typefaceCancelBack = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.tv_cancel_back);
                            if (typefaceCancelBack != null) {
                                id = R.id.tv_save;
                                TypefaceTextView CategoryLeftButton = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.tv_save);
                                if (CategoryLeftButton != null) {
                                    id = R.id.tv_save_back;
                                    TypefaceTextView typefaceStyleSaveBack = (TypefaceTextView) ViewFinder.findChildViewById(rootView,R.id.tv_save_back);
                                    if (typefaceStyleSaveBack != null) {
                                        id = R.id.txt_title;
                                        TypefaceTextView UnitNameTitle = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.txt_title);
                                        if (UnitNameTitle != null) {
                                            id = R.id.txt_title_back;
                                            TypefaceTextView typefaceTextViewTitleBack = (TypefaceTextView) ViewFinder.findChildViewById(rootView, R.id.txt_title_back);
                                            if (typefaceTextViewTitleBack != null) {
                                                this.binding = new SelectItemsViews((LinearLayout) rootView,
                                                        LlBack, LlDefault, LLBottomTools, pager, CategoryRightButton,
                                                        typefaceCancelBack, CategoryLeftButton, typefaceStyleSaveBack,
                                                        UnitNameTitle, typefaceTextViewTitleBack);
                                                ((LinearLayout) binding.container).setVisibility(View.VISIBLE);
                                                ((LinearLayout) binding.context).setVisibility(View.GONE);
                                                // A dialogType other than 0, 1 or 2 leaves both
                                                // titles as inflated.
                                                switch (dialogType) {
                                                    case 1:
                                                        ((TypefaceTextView) binding.countryNames).setText(R.string.specific_skills_title);
                                                        ((TypefaceTextView) binding.regionNames).setText(R.string.specific_skills_title);
                                                        break;
                                                    case 2:
                                                        ((TypefaceTextView) binding.countryNames).setText(R.string.standards_title);
                                                        ((TypefaceTextView) binding.regionNames).setText(R.string.standards_title);
                                                        break;
                                                    case 0:
                                                        ((TypefaceTextView) binding.countryNames).setText(R.string.key_skills_title);
                                                        ((TypefaceTextView) binding.regionNames).setText(R.string.key_skills_title);
                                                        break;
                                                }
                                                ((LinearLayout) binding.dependencies).setOnClickListener(new AiSelectClickListener(this, (byte) 0));
                                                View.OnClickListener close = new AiSelectClickListener(this, (byte) 1);
                                                ((TypefaceTextView) binding.roleNames).setOnClickListener(close);
                                                ((TypefaceTextView) binding.schoolTypeNames).setOnClickListener(close);
                                                View.OnClickListener save = new AiSelectClickListener(this, (byte) 2);
                                                ((TypefaceTextView) binding.stageNames).setOnClickListener(save);
                                                ((TypefaceTextView) binding.subjectNames).setOnClickListener(save);
                                                // Fragments are only created when missing, so a view
                                                // rebuilt on the same dialog instance keeps the
                                                // existing pages and their state.
                                                if (itemsFragment == null) {
                                                    AiPlanningScreen planningScreen = new AiPlanningScreen();
                                                    // Page 0 gets the type plus the starting items,
                                                    // which confirmClose later compares with
                                                    // collectSelectedItems().
                                                    Bundle args = BundleUtils.bundleOf(dialogType, "type");
                                                    args.putSerializable("InitialSelectedItems",
                                                            new SerializableContainer<>(initialItems));
                                                    planningScreen.setArguments(args);
                                                    itemsFragment = planningScreen;
                                                }
                                                if (pickerFragment == null) {
                                                    AiSelectItemsFragment picker = new AiSelectItemsFragment();
                                                    Bundle args = new Bundle();
                                                    args.putInt("type", dialogType);
                                                    picker.setArguments(args);
                                                    pickerFragment = picker;
                                                }
                                                // Callbacks are assigned on every view creation,
                                                // even when the fragments were reused from an
                                                // earlier view.
                                                itemsFragment.selectionCallback = new CameraResultCallback(this, (byte) 6);
                                                pickerFragment.analytics = new Analytics((byte) 11);
                                                FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
                                                // Adding order sets the page index: itemsFragment is
                                                // page 0 and pickerFragment is page 1, matching the
                                                // step numbers in showStep.
                                                adapter.addFragment(itemsFragment);
                                                adapter.addFragment(pickerFragment);
                                                ((ViewPager2) binding.selectedCountry).setAdapter(adapter);
                                                ((ViewPager2) binding.selectedCountry).setUserInputEnabled(false);
                                                ((ViewPager2) binding.selectedCountry).registerOnPageChangeCallback(new PageChangeDispatcher(this, (byte) 0));
                                                return rootView;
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
        // Reached only when a lookup above returned null.
        ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Phones are held in portrait while the dialog is shown; onDismiss releases the lock, and
        // tablets are left alone both times.
        if (getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Adjusts the window so the keyboard starts hidden, the content resizes around it, the
        // background is transparent and there is no title bar.
        Dialog dlg = super.onCreateDialog(savedInstanceState);
        Window window = dlg.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing these two flags lets the window take focus and show the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // With setCancelable(false), a touch outside never closes the dialog.
        dlg.setCanceledOnTouchOutside(false);
        return dlg;
    }

    @Override
    public final void onBackPressed() {
        // From the picker page this returns to page 0 with a null group; from page 0 it goes to
        // confirmClose instead of dismissing directly.
        if (((ViewPager2) binding.selectedCountry).getCurrentItem() > 0) {
            showStep(((ViewPager2) binding.selectedCountry).getCurrentItem() - 1, null);
        } else {
            confirmClose();
        }
    }

    @Override
    public final void onCancel() {
        dismiss();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Undoes the portrait lock set in onResume so the activity can rotate again.
        if (getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Moves the pager to step 0 or 1 and swaps which header is shown; any other step returns
     * without changing anything.
     */
    public final void showStep(int step, ItemGroup selectedCounter) {
        switch (step) {
            default:
                return;
            case 0:
                ((LinearLayout) binding.container).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.context).setVisibility(View.GONE);
                ((ViewPager2) binding.selectedCountry).setCurrentItem(0);
                // Going back to page 0 builds a new adapter from the page's displayItems and
                // selectionMap with the AI tint, so the list reflects changes made on the picker
                // page.
                AiPlanningScreen planningScreen = itemsFragment;
                int tintColor = planningScreen.context.getColor(R.color.ai_primary_color);
                planningScreen.adapter = new ContactGroupsAdapter(planningScreen.displayItems, planningScreen.selectionMap, planningScreen);
                planningScreen.adapter.setTintColor(tintColor);
                planningScreen.adapter.aiEnabled = true;
                planningScreen.binding.recyclerView.setAdapter(planningScreen.adapter);
                break;
            case 1:
                // The group passed in becomes the picker's current group before the page is shown;
                // onBackPressed passes null only when returning to step 0, where it is ignored.
                pickerFragment.self.itemGroup = selectedCounter;
                ((LinearLayout) binding.container).setVisibility(View.GONE);
                ((LinearLayout) binding.context).setVisibility(View.VISIBLE);
                ((ViewPager2) binding.selectedCountry).setCurrentItem(1);
                break;
        }
    }

    public final void confirmClose() {
        // Dismisses without asking only when the counts match and every selected id was among the
        // starting ids; any other case shows the yes/no prompt.
        List selectedItems = itemsFragment.collectSelectedItems();
        // Example: starting ids {3, 5} with selection {5, 3} dismisses; selection {3, 7} prompts
        // because 7 is not in the set; three selected items against two starting ones prompt
        // without any id check.
        if (initialItems.size() == selectedItems.size()) {
            HashSet hashIds = new HashSet();
            for (Object selectedItem : initialItems) {
                ChipItem initialItem = (ChipItem) selectedItem;
                hashIds.add(initialItem.id);
            }
            // Close without asking when the selection holds the same ids as before
            boolean changed = false;
            for (Object selectedItem : selectedItems) {
                ChipItem chipItem = (ChipItem) selectedItem;
                if (!hashIds.contains(chipItem.id)) {
                    changed = true;
                    break;
                }
            }
            if (!changed) {
                dismiss();
                return;
            }
        }
        // The result of the yes/no prompt is handled by ConfirmListener variant 1.
        new AlertDialogBuilder(self, new ConfirmListener(this, (byte) 1)).showYesNoDialog(getString(R.string.alert), getString(R.string.planning_cancel));


    }
}

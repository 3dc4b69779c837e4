package com.melsavik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.model.Tab;

/**
 * The editor of a standards or skills tab (opened from the tab's menu, ViewActionListener): a pager
 * of three pages that share the tab, the settings page (TabStandardSkillFragment: average column and
 * row, conditional colours, save and cancel), the average column's weights
 * (StandardSkillConfigFragment, page 1) and the tabs counted per term (TrimesterTabsFragment,
 * page 2). The pages reach it as their parent fragment. Closing posts "RequestKeyStandardSkill"
 * with the ResultCode (-1 saved, 0 closed) and the extras of the result intent (the Tab).
 * Arguments: "Tab" and "type" (0 skills tab, 1 standards tab, 2 specific skills tab).
 */
public class EditorListener extends BaseDialogFragment {
    public final EditorListener self = this;
    public Tab tab;
    public int type;
    public FragmentBinding binding;
    public TabStandardSkillFragment settingsFragment;
    public StandardSkillConfigFragment weightsFragment;
    public TrimesterTabsFragment trimesterFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("Tab")) {
                tab = (Tab) arguments.getSerializable("Tab");
            }
            if (arguments.containsKey("type")) {
                type = arguments.getInt("type");
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlgfragment_tab_standardskill, container, false);
        ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(rootView, R.id.pager);
        if (pager == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pager)));
            return null;
        }
        binding = new FragmentBinding((RelativeLayout) rootView, pager);

        // The pages are built once; they share the dialog's tab, so a page's edits are seen by the
        // others and saved by the settings page.
        if (settingsFragment == null) {
            settingsFragment = new TabStandardSkillFragment();
            settingsFragment.setArguments(pageArguments());
            weightsFragment = new StandardSkillConfigFragment();
            weightsFragment.setArguments(pageArguments());
            trimesterFragment = new TrimesterTabsFragment();
            trimesterFragment.setArguments(pageArguments());
        }
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), getLifecycle());
        adapter.addFragment(settingsFragment);
        adapter.addFragment(weightsFragment);
        adapter.addFragment(trimesterFragment);
        pager.setAdapter(adapter);
        // Pages change only through the pages' own buttons.
        pager.setUserInputEnabled(false);
        return rootView;
    }

    private Bundle pageArguments() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("Tab", tab);
        arguments.putInt("type", type);
        return arguments;
    }

    /** Closes the editor, posting the result code and the result's extras to the tab's screen. */
    public final void onEditorClosed(int resultCode, Intent data) {
        Bundle result = data != null && data.getExtras() != null ? new Bundle(data.getExtras()) : new Bundle();
        result.putInt("ResultCode", resultCode);
        getParentFragmentManager().setFragmentResult("RequestKeyStandardSkill", result);
        dismiss();
    }

    /** The settings page's close after its discard question: the same as onEditorClosed. */
    public final void onItemSelected(int resultCode, Intent data) {
        onEditorClosed(resultCode, data);
    }

    /** Back on a later page returns to the settings page; there it asks before closing. */
    @Override
    public final void onBackPressed() {
        if (binding != null && binding.pager.getCurrentItem() > 0) {
            binding.pager.setCurrentItem(0);
        } else if (settingsFragment != null) {
            settingsFragment.requestClose();
        } else {
            dismiss();
        }
    }

    @Override
    public final void applyDialogSize() {
        setMediumDialogSize();
    }
}

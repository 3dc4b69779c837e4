/*
 * Dialog that lists nine interface languages and marks the one currently in use. The view and
 * binding are built in onCreateView, the list adapter in onActivityCreated, and the window size is
 * set in onStart. The selected language comes from an int index stored under "language" in default
 * shared preferences, or from the configuration locale when no index is stored. Item clicks and
 * the close label are handled by dispatcher objects that receive this fragment and a type byte.
 */
package com.melsavik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melsavik.additio.R;
import com.melsavik.widget.TypefaceTextView;

import java.util.ArrayList;

public class LanguageDialogFragment extends BaseDialogFragment {

    /**
     * Assigned in onCreateView only when all four views are found, yet onActivityCreated uses it
     * without a null check.
     */
    public DialogChangeLanguageBinding binding;
    /**
     * The application context is captured in onCreateView and then used for preferences and the
     * adapter, so onCreateView must run before onActivityCreated.
     */
    public Context appContext;
    /**
     * Built once and then kept, so later calls reuse the same adapter and the selections computed
     * when it was built.
     */
    public MultiTypeListAdapter adapter;
    public ArrayList<LanguageItem> languages;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        MultiTypeListAdapter adapter = this.adapter;
        if (adapter == null) {
            // The names and the codes are parallel arrays, so index i in both must describe the
            // same language. The stored preference is an index into these arrays, so reordering
            // them changes which language a saved value selects.
            String LANGUAGE[] = {"English",
                    "Español",
                    "Català",
                    "Galego",
                    "Euskara",
                    "Français",
                    "Português",
                    "Italiano",
                    "Deutsch"};
            String LANGUAGE_CODNAME[] = {"en", "es", "ca", "gl", "eu", "fr", "pt", "it", "de"};

            // Add items to the list
            languages = new ArrayList<>();
            for (int i = 0; i < LANGUAGE.length; ++i) {
                LanguageItem item = new LanguageItem();
                item.name = LANGUAGE[i];
                item.code = LANGUAGE_CODNAME[i];

                // Preferences are read again on every pass of the loop, although the stored index
                // is the same each time.
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
                int preferencesLanguage = sharedPreferences.getInt("language", -1);
                // A stored index of 0 or more selects exactly that position, and an index of 9 or
                // more selects nothing. With no stored value (-1), an item is selected when its
                // code equals the locale's language; for example, a Spanish locale gives "es" and
                // selects index 1.
                if (preferencesLanguage >= 0) {
                    item.selected = preferencesLanguage == i;
                } else {
                    item.selected = getResources().getConfiguration().locale.getLanguage().equals(LANGUAGE_CODNAME[i]);
                }
                languages.add(item);
            }

            adapter = new MultiTypeListAdapter(appContext, languages, (byte) 5);
            this.adapter = adapter;
        }

        DialogChangeLanguageBinding binding = this.binding;
        binding.languageList.setAdapter(adapter);

        // A new click dispatcher is set on every call, while the adapter is built only once.
        OnItemClickDispatcher onClickItem = new OnItemClickDispatcher(this, (byte) 7);
        binding.languageList.setOnItemClickListener(onClickItem);

        // The base class's onActivityCreated runs last.
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both arguments are 0: STYLE_NORMAL with no custom theme.
        setStyle(0, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, and the dialog's content is
        // set only after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // Colour 0 makes the window background fully transparent, so only the inflated layout is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        appContext = requireActivity().getApplicationContext();

        final View root = inflater.inflate(R.layout.dlgfragment_change_language, container, false);

        // id tracks the view currently being looked up, so when a lookup fails it names the
        // missing view in the report below.
        int id = R.id.layout_title;
        RelativeLayout layoutTitle = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.layout_title);
        if (layoutTitle != null) {
            id = R.id.line;
            View line = ViewFinder.findChildViewById(root, R.id.line);
            if (line != null) {
                id = R.id.lv_language;
                ListView languageList = (ListView) ViewFinder.findChildViewById(root, R.id.lv_language);
                if (languageList != null) {
                    id = R.id.tv_close;
                    TypefaceTextView closeButton = (TypefaceTextView) ViewFinder.findChildViewById(root, R.id.tv_close);
                    if (closeButton != null) {
                        // The binding is created only after all four views have been found.
                        binding = new DialogChangeLanguageBinding((RelativeLayout) root, languageList, closeButton);

                        languageList.setDividerHeight(1);
                        closeButton.setOnClickListener(new ClickAction(this, (byte) 8));
                        return (RelativeLayout) root;
                    }
                }
            }
        }

        // Reached when any required view is missing. The missing view's resource name is reported,
        // null is returned and the binding is not assigned.
        String missingId = root.getResources().getResourceName(id);
        ErrorReporter.report("Missing required view with ID: ".concat(missingId));
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        final int orientation = getResources().getConfiguration().orientation;
        final boolean isPortrait = (orientation == Configuration.ORIENTATION_PORTRAIT);
        if (isTablet()) {
            // Tablets get a width ratio: 0.5 in portrait, 0.3 otherwise; phones wrap the content.
            setDialogWidthRatio(isPortrait ? 0.5f : 0.3f);
        } else {
            // Non-tablet screens size the window to its content. A missing dialog or window leaves
            // the size unchanged.
            Dialog dialog = this.getDialog();
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }
}

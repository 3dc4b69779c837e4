/*
 * List fragment that re-applies the language saved in default shared preferences whenever the
 * configuration changes. Without this step, resources would follow the new configuration rather
 * than the stored choice.
 */
package com.melsavik.ui;

import android.content.res.Configuration;
import android.preference.PreferenceManager;

import androidx.fragment.app.ListFragment;

public class ContextMenuFragment extends ListFragment {
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        String[] languageCodes = LocaleHelper.getLanguageCodes();
        // The stored value is an index into LocaleHelper's language-code array, and it defaults to
        // -1 when the key is absent.
        int language = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("language", -1);
        // A negative index means no language was chosen.
        if (language >= 0) {
            // Only negative indexes are filtered, so a stored index must also be below the number
            // of codes.
            LocaleHelper.applyLanguage(requireContext().getResources(), languageCodes[language]);
        }
    }
}

/*
 * Wires onboarding form widgets to the reference lists in an OnboardingDependencies, and converts
 * between the names the user sees and the role, stage, subject, country and region objects behind
 * them. The constructor copies every name into a per-type label list. Single-choice fields (role,
 * country, region) get an autocomplete dropdown. Multi-choice fields (stages, subjects) get a chip
 * editor whose dropdown is rebuilt after each add, delete or clear, so it offers only labels not
 * yet chosen. Region lookups and region labels come from the chosen country, so they depend on
 * setSelectedCountry having run first.
 */
package com.melsavik.helper.onboarding;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavik.additio.R;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.custom.OnboardingChipEditText;
import com.melsavik.widget.TypefaceTextView;
import com.melsavik.helper.Helper;

import de.pecheur.chips.SimpleChipCreator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class OnboardingHelper {

    /**
     * Selector kinds: ROLE, COUNTRY and REGION are meant for defineAutoCompleteSelector, and
     * STAGES and SUBJECTS for createMultiChipSelector and updateChipSelectorView.
     */
    public static final int TYPE_ROLE = 0;
    public static final int TYPE_STAGES = 1;
    public static final int TYPE_SUBJECTS = 2;
    public static final int TYPE_COUNTRY = 3;
    public static final int TYPE_REGION = 4;
    private final Context context;
    private final View rootView;
    private final OnboardingDependencies onboardingDependencies;
    /**
     * Stays null until setSelectedCountry runs; getRegionFromName and getIndexFromRegion
     * dereference it.
     */
    private OnboardingCountry selectedCountry = null;
    /**
     * Display names in the order of the matching dependency list, filled once by
     * createSelectorsLabels. Adapters hold these list objects directly, and updateSelectorLabels
     * treats them as the full set of choices.
     */
    private final ArrayList<String> rolesList = new ArrayList<>();
    private final ArrayList<String> stagesList = new ArrayList<>();
    private final ArrayList<String> subjectsList = new ArrayList<>();
    private final ArrayList<String> countriesList = new ArrayList<>();
    /**
     * Rebuilt per country in setSelectedCountry and null before that, so setSelectedCountry must
     * precede defining the region selector.
     */
    private ArrayList<String> regionsList;

    /**
     * Hold the most recently created chip editor of each multi-choice type. The focus and click
     * listeners open the dropdown through these fields rather than through their own view, so with
     * two editors of the same type both listeners act on the newer one.
     */
    private OnboardingChipEditText stageTextView;
    private OnboardingChipEditText subjectsTextView;

    public OnboardingHelper(Context context, View rootView, OnboardingDependencies onboardingDependencies) {
        this.context = context;
        this.rootView = rootView;
        this.onboardingDependencies = onboardingDependencies;
        // Runs before any selector is defined, so the role, stage, subject and country label lists
        // are complete; it throws if any of those four dependency lists is null.
        createSelectorsLabels();
    }

    public void setSelectedCountry(OnboardingCountry selectedCountry) {
        this.selectedCountry = selectedCountry;

        // A new list on each call, so an adapter already built on the previous country's regions
        // keeps showing them; the region selector has to be defined again after the country
        // changes.
        regionsList = new ArrayList<>();
        for (OnboardingRegion region : selectedCountry.getRegions()) {
            regionsList.add(region.getName());
        }
    }


    /**
     * Attaches an autocomplete dropdown and hint-colour behaviour to a single-choice selector.
     * ROLE, COUNTRY and REGION each get their label list plus matching title and prompt strings;
     * any other type gets an empty list and null strings. fromUserProfile switches the text
     * watcher between profile behaviour, where typed text turns the prompt into a red section
     * title, and onboarding behaviour, where only colours change.
     */
    public void defineAutoCompleteSelector(FloatLabeledAutoCompleteTextView selector, @Nullable final View divider,
                                           final int type, final boolean fromUserProfile) {
        ArrayList<String> labelsList = new ArrayList<>();
        final String sectionTitle;
        final String sectionHint;
        if (type == TYPE_ROLE) {
            labelsList = rolesList;
            sectionTitle = context.getResources().getString(R.string.onboarding_role);
            sectionHint = context.getResources().getString(R.string.onboarding_select_role);
        } else if(type == TYPE_COUNTRY) {
            labelsList = countriesList;
            sectionTitle = context.getResources().getString(R.string.onboarding_country);
            sectionHint = context.getResources().getString(R.string.onboarding_select_country);
        } else if(type == TYPE_REGION) {
            labelsList = regionsList;
            sectionTitle = context.getResources().getString(R.string.onboarding_region);
            sectionHint = context.getResources().getString(R.string.onboarding_select_region);
        } else {
            sectionTitle = null;
            sectionHint = null;
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.chips_dropdown_onboarding, R.id.dropdown_item_title, labelsList);
        selector.setHintTextColor(context.getResources().getColor(R.color.additio_new_black));
        selector.setupDropDown(arrayAdapter, divider, R.color.additio_new_black, R.color.additio_new_dark_gray, R.color.additio_new_black, 0, R.drawable.bg_dropdown_onboarding);
        selector.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example in the profile: typing the first letter of a country sets the hint to
                // the country title in red; deleting back to empty restores the select-country
                // prompt in black.
                if (fromUserProfile) {
                    if (s.length() > 0) {

                        selector.setHint(sectionTitle);
                        selector.setHintTextColor(context.getResources().getColor(R.color.textcolor_red));
                    } else {
                        selector.setHint(sectionHint);
                        selector.setHintTextColor(context.getResources().getColor(R.color.additio_new_black));
                    }
                } else {
                    if (s.length() > 0) {
                        selector.setHintTextColor(context.getResources().getColor(R.color.additio_new_black));
                    } else {
                        // When the onboarding field is emptied, the divider returns to the
                        // unfocused grey.
                        if (divider != null)
                            divider.setBackgroundColor(context.getResources().getColor(R.color.additio_new_dark_gray));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Builds a chip editor for STAGES or SUBJECTS and binds it to the matching label list and
     * hint. It wires focus, click, pick, chip-delete and clear handlers that keep the dropdown,
     * layout height, clear button and colours in step with the chosen chips. The returned view has
     * no parent yet. Any other type leaves the adapter's list null.
     */
    public OnboardingChipEditText createMultiChipSelector(final TypefaceTextView hint, @Nullable final View divider,
                                                          final ImageView clearer, final int type) {
        final OnboardingChipEditText chipsTextView = createChipsEditText();
        ArrayList<String> labelsList = null;
        if (type == TYPE_STAGES) {
            chipsTextView.setHint(context.getResources().getString(R.string.onboarding_select_stage));
            labelsList = stagesList;
            stageTextView = chipsTextView;

        } else if (type == TYPE_SUBJECTS) {
            chipsTextView.setHint(context.getResources().getString(R.string.onboarding_select_subjects));
            labelsList = subjectsList;
            subjectsTextView = chipsTextView;
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.chips_dropdown_onboarding, R.id.dropdown_item_title, labelsList);
        chipsTextView.setAdapter(arrayAdapter);
        chipsTextView.setCreator(new SimpleChipCreator(false));
        chipsTextView.setOnFocusShrinkChips(false);
        // Dropdown filtering starts from the first typed character.
        chipsTextView.setThreshold(1);

        chipsTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the full dropdown at once and turns the hint and divider
                // red; losing focus restores the neutral colours.
                if (hasFocus) {
                    if (type == TYPE_STAGES) {
                        stageTextView.showDropDown();
                    } else if (type == TYPE_SUBJECTS) {
                        subjectsTextView.showDropDown();
                    }
                    hint.setTextColor(context.getResources().getColor(R.color.additio_red));
                    if (divider != null)
                        divider.setBackgroundColor(context.getResources().getColor(R.color.additio_red));
                } else {
                    hint.setTextColor(context.getResources().getColor(R.color.background_contextual_menu));
                    if (divider != null)
                        divider.setBackgroundColor(context.getResources().getColor(R.color.additio_new_dark_gray));
                }
            }
        });

        // Tapping an editor that already has focus fires no focus change, so this click listener
        // reopens the dropdown.
        chipsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type == TYPE_STAGES) {
                    stageTextView.showDropDown();
                } else if (type == TYPE_SUBJECTS) {
                    subjectsTextView.showDropDown();
                }
            }
        });

        chipsTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: the chip is added first, so the following label update sees it
                // among the chosen labels and drops it from the new dropdown list.
                chipsTextView.itemSelected(position);
                updateChipSelectorView(chipsTextView, clearer, type);
                hideKeyboard();
            }
        });

        chipsTextView.setOnChipDeleted(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateSelectorLabels(chipsTextView, type);
                updateSelectorHeight(chipsTextView);
                // The clear button shows while any text remains: deleting one of two chips keeps
                // it visible, and deleting the last one hides it.
                if (chipsTextView.getEditableText().length() == 0) {
                    clearer.setVisibility(View.GONE);
                }else{
                    clearer.setVisibility(View.VISIBLE);
                }
                hideKeyboard();
            }
        });


        clearer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptied first, so the adapter rebuild and the line-count check below work on the
                // cleared text.
                chipsTextView.setText("");
                updateSelectorLabels(chipsTextView, type);
                updateSelectorHeight(chipsTextView);

                hint.setTextColor(context.getResources().getColor(R.color.background_contextual_menu));
                if (divider != null)
                    divider.setBackgroundColor(context.getResources().getColor(R.color.additio_new_dark_gray));
                clearer.setVisibility(View.GONE);
                hideKeyboard();

            }
        });

        return chipsTextView;
    }

    /**
     * Called after a pick: shows the clear button, then narrows the dropdown and resizes the
     * editor for the new chip set.
     */
    public void updateChipSelectorView(OnboardingChipEditText search_chips, ImageView remove_button, int type) {
        remove_button.setVisibility(View.VISIBLE);
        updateSelectorLabels(search_chips, type);
        updateSelectorHeight(search_chips);
    }

    /**
     * Linear search returning the first role whose name equals the given one exactly, case
     * included, or null when none does.
     */
    public OnboardingRole getRoleFromName(String name) {
        for (OnboardingRole role : onboardingDependencies.getRoles()) {
            if (role.getName().equals(name)) {
                return role;
            }
        }
        return null;
    }

    /**
     * Maps names to stages in the order of nameList; each name yields only its first matching
     * stage, and unknown names are dropped. Example: names ["B", "X", "B"] against stages A, B
     * gives [B, B].
     */
    public ArrayList<OnboardingStage> getStagesFromNameList(List<String> nameList) {
        ArrayList<OnboardingStage> onboardingStages = new ArrayList<>();
        for (String name : nameList) {
            for (OnboardingStage stage : onboardingDependencies.getStages()) {
                if (stage.getName().equals(name)) {
                    onboardingStages.add(stage);
                    break;
                }
            }
        }
        return onboardingStages;
    }

    public ArrayList<OnboardingSubject> getSubjectsFromNameList(List<String> nameList) {
        ArrayList<OnboardingSubject> onboardingSubjects = new ArrayList<>();
        for (String name : nameList) {
            for (OnboardingSubject subject : onboardingDependencies.getSubjects()) {
                if (subject.getName().equals(name)) {
                    onboardingSubjects.add(subject);
                    break;
                }
            }
        }
        return onboardingSubjects;
    }


    /**
     * Returns the first country with an exactly equal name, or null.
     */
    public OnboardingCountry getCountryFromName(String name) {
        for (OnboardingCountry country : onboardingDependencies.getCountries()) {
            if (country.getName().equals(name)) {
                return country;
            }
        }
        return null;
    }

    /**
     * Searches only the regions of the country set by setSelectedCountry.
     */
    public OnboardingRegion getRegionFromName(String name) {
        for (OnboardingRegion region : selectedCountry.getRegions()) {
            if (region.getName().equals(name)) {
                return region;
            }
        }
        return null;
    }

    /**
     * Reverse lookup by role id: the first role with that id gives its name; otherwise the result
     * is null.
     */
    public String getNameFromRole(int role) {
        for (OnboardingRole onboardingRole : onboardingDependencies.getRoles()) {
            if (onboardingRole.getId() == role) {
                return onboardingRole.getName();
            }
        }
        return null;
    }

    /**
     * After the id match, the role's position is found through indexOf on the roles list; the
     * result is -1 when no role has that id.
     */
    public int getIndexFromRole(int role) {
        for (OnboardingRole onboardingRole : onboardingDependencies.getRoles()) {
            if (onboardingRole.getId() == role) {
                return onboardingDependencies.getRoles().indexOf(onboardingRole);
            }
        }
        return -1;
    }

    /**
     * Matches ids with equals rather than object identity, so a stage object from another list
     * that has an equal id still finds its position; the result is -1 when no stage matches.
     */
    public int getIndexFromStage(OnboardingStage stage) {
        for (OnboardingStage onboardingStage : onboardingDependencies.getStages()) {
            if (onboardingStage.getId().equals(stage.getId())) {
                return onboardingDependencies.getStages().indexOf(onboardingStage);
            }
        }
        return -1;
    }

    public int getIndexFromSubject(OnboardingSubject subject) {
        for (OnboardingSubject onboardingSubject : onboardingDependencies.getSubjects()) {
            if (onboardingSubject.getId().equals(subject.getId())) {
                return onboardingDependencies.getSubjects().indexOf(onboardingSubject);
            }
        }
        return -1;
    }

    public int getIndexFromCountry(OnboardingCountry country) {
        for (OnboardingCountry onboardingCountry : onboardingDependencies.getCountries()) {
            if (onboardingCountry.getId().equals(country.getId())) {
                return onboardingDependencies.getCountries().indexOf(onboardingCountry);
            }
        }
        return -1;
    }

    /**
     * Searches the selected country's regions, so setSelectedCountry must have run; the result is
     * -1 when no region matches.
     */
    public int getIndexFromRegion(OnboardingRegion region) {
        for (OnboardingRegion onboardingRegion : selectedCountry.getRegions()) {
            if (onboardingRegion.getId().equals(region.getId())) {
                return selectedCountry.getRegions().indexOf(onboardingRegion);
            }
        }
        return -1;
    }





    /**
     * Copies names in list order, so each label's position lines up with the index the matching
     * getIndexFrom method returns.
     */
    private void createSelectorsLabels() {
        for (OnboardingRole role : onboardingDependencies.getRoles()) {
            rolesList.add(role.getName());
        }

        for (OnboardingStage stage : onboardingDependencies.getStages()) {
            stagesList.add(stage.getName());
        }

        for (OnboardingSubject subject : onboardingDependencies.getSubjects()) {
            subjectsList.add(subject.getName());
        }

        for (OnboardingCountry country : onboardingDependencies.getCountries()) {
            countriesList.add(country.getName());
        }
    }

    /**
     * Hides the soft keyboard through the root view's window token; with HIDE_NOT_ALWAYS the
     * keyboard stays open if it was forced open.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private OnboardingChipEditText createChipsEditText() {
        OnboardingChipEditText testView = new OnboardingChipEditText(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Only the end margin is set, in pixels, from the onboarding_selector_margin dimension.
        params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.onboarding_selector_margin), 0);
        testView.setLayoutParams(params);
        testView.setId(R.id.chipView);
        testView.setMinHeight((int) context.getResources().getDimension(R.dimen.chip_min_height));
        testView.setTextColor(context.getResources().getColor(R.color.additio_new_black));
        // The dimension value is truncated to an int and applied as sp.
        testView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) Helper.getFloatValueFromDimension(context.getResources(), R.dimen.onboarding_hint_text_size));
        testView.setHintTextColor(context.getResources().getColor(R.color.textcolor_medium_gray));
        testView.setGravity(Gravity.CENTER_VERTICAL);

        // Sets the cursor drawable through TextView's private mCursorDrawableRes field; any
        // exception is swallowed and the default cursor stays.
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(testView, R.drawable.chip_cursor);
        } catch (Exception ignored) {
        }
        // Focusing the editor does not open the soft keyboard, which leaves the dropdown as the
        // input path.
        testView.setShowSoftInputOnFocus(false);

        return testView;
    }

    /**
     * Rebuilds the dropdown so it offers only unchosen labels: for stages [A, B, C] with chips
     * [B], the new adapter holds [A, C]. Every type other than STAGES is handled as SUBJECTS.
     */
    private void updateSelectorLabels(OnboardingChipEditText search_chips, int type) {

        List<String> desiredList = search_chips.getLabels();

        List<String> adapter = new ArrayList<>();
        List<String> labelsList;
        if (type == TYPE_STAGES) {
            labelsList = stagesList;
        } else {
            labelsList = subjectsList;
        }
        for (String label : labelsList) {
            if (!desiredList.contains(label)) {
                adapter.add(label);
            }
        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.chips_dropdown_onboarding, R.id.dropdown_item_title, adapter);
        search_chips.setAdapter(arrayAdapter);
    }

    /**
     * Replaces the editor's layout params with RelativeLayout params on each call. A single line
     * keeps only the end margin; two or more lines also add 5 px above and 10 px below.
     */
    private void updateSelectorHeight(OnboardingChipEditText chipsTextView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (chipsTextView.getLineCount() <= 1) {
            params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.onboarding_selector_margin), 0);
        } else {
            params.setMargins(0, 5, (int) context.getResources().getDimension(R.dimen.onboarding_selector_margin), 10);
        }
        chipsTextView.setLayoutParams(params);
    }


}

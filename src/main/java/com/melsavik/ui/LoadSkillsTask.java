/*
 * Runs one of two jobs behind a progress dialog, chosen by kind: kind 0 imports a shared structure
 * file into a group tab, and kind 1 loads the skill chips shown by StandardSkillDialog.
 * onPrepareTask shows the dialog, start does the work and records the outcome in result, success
 * and structureIncompatible, and onStart dismisses the dialog and applies that outcome to the
 * screen, so the three must run in that order. The two constructors give the shared fields
 * different meanings, noted on each field.
 */
package com.melsavik.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.Skill;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardSkill;
import com.melsavik.model.Tab;
import com.melsavik.widget.TypefaceTextView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadSkillsTask extends AbstractAndroidBackend {

    /**
     * 0 for the structure import built by the GroupDetailsFragment constructor, 1 for the skill
     * load built by the StandardSkillDialog constructor; every switch treats any non-zero value as
     * 1.
     */
    public final byte kind;

    public final Object host;
    /**
     * Kind 0: the Integer import mode; kind 1: the list that start fills with the main skill
     * chips.
     */
    public final Serializable first;
    /**
     * Kind 0: the Tab chosen by the user; kind 1: the list that receives the related-skill header
     * and its chips.
     */
    public final Serializable second;
    public final ProgressDialog progressDialog;
    /**
     * Kind 0: the path of the file to import; kind 1: a Boolean that starts true and becomes false
     * when loading throws, which onStart checks before touching any list.
     */
    public Object result;
    /**
     * Kind 0: starts true and becomes false after an import failure other than AppStateException;
     * kind 1: the searchStandards flag, where false means a full reload.
     */
    public boolean success;
    /**
     * Kind 0: set when the import throws AppStateException; kind 1: true when importResult was
     * non-zero, which selects skill type 1 instead of 0.
     */
    public boolean structureIncompatible;

    public LoadSkillsTask(StandardSkillDialog screen, boolean searchStandards, int importResult) {
        super((byte) 0);
        this.kind = 1;
        this.host = screen;
        this.success = searchStandards;
        this.structureIncompatible = (importResult != 0);
        ProgressDialog dialog = new ProgressDialog(screen.self.getActivity(), R.style.ProgressDialog);
        this.progressDialog = dialog;
        this.first = new ArrayList<>();
        this.second = new ArrayList<>();
        this.result = true;
    }

    public LoadSkillsTask(GroupDetailsFragment screen, Integer type, Tab tab, String filePath) {
        super((byte) 0);
        this.kind = 0;
        this.host = screen;
        this.first = type;
        this.second = tab;
        this.result = filePath;
        ProgressDialog dialog = new ProgressDialog(screen.self.getActivity(), R.style.ProgressDialog);
        this.progressDialog = dialog;
        this.success = true;
        this.structureIncompatible = false;
    }

    @Override
    public final void onPrepareTask() {
        switch (kind) {
            case 0:
                progressDialog.setMessage(((GroupDetailsFragment) host).getString(R.string.loading));
                progressDialog.show();
                break;
            default: { // 1
                StandardSkillDialog screen = (StandardSkillDialog) host;
                // Standard items are always cleared first; a full reload also empties the key,
                // specific and selected lists and is the only case that shows the progress dialog.
                screen.standardItems.clear();
                screen.notifyAdapters();
                if (!success) {
                    screen.keySkillItems.clear();
                    screen.specificItems.clear();
                    screen.selectedKeyItems.clear();
                    progressDialog.setMessage(screen.getString(R.string.loading));
                    progressDialog.show();
                }
                break;
            }
        }
    }

    @Override
    public final void start() {
        switch (kind) {
            case 0: {
                GroupDetailsFragment screen = (GroupDetailsFragment) host;
                Integer resultType = (Integer) first;
                String tabTitle;
                Tab targetTab = null;

                // The recent-tab mode imports into a tab titled with the localized recent-import
                // string, created on first use; the selected-tab mode uses the passed tab; any
                // other mode passes a null tab.
                if (resultType.equals(AppConstants.IMPORT_MODE_RECENT_TAB)) {
                    tabTitle = screen.context.getString(R.string.share_tab_import_recently);
                    Tab existingTab = screen.group.findTabByTitle(tabTitle);
                    if (existingTab == null) {
                        // Al crear un tab vacío debemos establecerlo como último
                        // Obtenemos la posición mas alta y sumaos 1 para obtener la que debería ser la posición de la nueva columna.
                        int lastPosition = Tab.getMaxPosition(screen.group.getTabs());
                        // e.g. tabs at positions 0, 1 and 4 give the new tab position 5.
                        lastPosition++;

                        // Creamos una estructura vacía que sera rellenada al importar.
                        existingTab = Tab.createDefault();
                        existingTab.setTitle(tabTitle);
                        existingTab.setGroup(screen.group);
                        existingTab.setPosition(lastPosition);

                        // Insertamos la estructura en BBDD.
                        ((AppCommons) screen.context.getApplicationContext()).getDaoSession().getTabDao().insert(existingTab);
                    }
                    targetTab = existingTab;
                } else if (resultType.equals(AppConstants.IMPORT_MODE_SELECTED_TAB)) {
                    targetTab = (Tab) second;
                }

                // An AppStateException marks a version mismatch and leaves success true, while any
                // other exception clears success, so onStart can tell the two messages apart.
                try {
                    ShareStructureHelper.importVersionedStructure(screen.context, (String) result, screen.group, resultType, targetTab);
                } catch (AppStateException e) {
                    structureIncompatible = true;
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
                break;
            }
            default: { // 1
                ArrayList foundList = (ArrayList) first;
                ArrayList additionalList = (ArrayList) second;
                boolean v2 = structureIncompatible;
                StandardSkillDialog screen = (StandardSkillDialog) host;
                StandardSkillDialog inner = screen.self;
                try {
                    if (!success) {
                        // On a full reload the dialog's items are rebuilt before any skills are
                        // read.
                        inner.buildItems();
                    }
                    // structureIncompatible picks the skill type here: 1 when set, 0 otherwise.
                    ArrayList stdItems = inner.skillsOfType(v2 ? 1 : 0);
                    ArrayList skillItems = new ArrayList(ChipItem.mapSkills(stdItems, new FragmentHost2(inner, (byte) 16)));
                    foundList.addAll(skillItems);
                    // Each loaded chip copies its selection from any key or specific chip with the
                    // same id and takes that chip's value; a chip with no match is unselected with
                    // value "1". The filtered copies are rebuilt for every chip.
                    for (Iterator<ChipItem> it = foundList.iterator(); it.hasNext(); ) {
                        ChipItem item = it.next();
                        ArrayList<ChipItem> parentList = StandardSkillDialog.copyFiltered(screen.keySkillItems);
                        parentList.addAll(StandardSkillDialog.copyFiltered(screen.specificItems));
                        boolean foundMatch = false;
                        for (Iterator<ChipItem> it2 = parentList.iterator(); it2.hasNext(); ) {
                            ChipItem other = it2.next();
                            if (item.id.equals(other.id)) {
                                foundMatch = true;
                                item.selected = true;
                                item.setValue(other.value);
                                break;
                            }
                        }
                        if (!foundMatch) {
                            item.selected = false;
                            item.setValue("1");
                        }
                    }
                    List<ColumnConfigStandard> ccsList = inner.columnConfig.getColumnConfigStandardList();
                    ArrayList<ChipItem> extraItems = new ArrayList<>();
                    // Group skills come from getSkills for type 1 and from getGroupSkills for type
                    // 0, and only skills present there become related chips.
                    ArrayList<GroupSkill> groupSkills = v2 ? inner.columnConfig.getTab().getGroup().getSkills() : inner.columnConfig.getTab().getGroup().getGroupSkills();
                    ArrayList<Skill> groupSkillList = new ArrayList<>();
                    for (GroupSkill gs : groupSkills) {
                        groupSkillList.add(gs.getSkill());
                    }
                    for (ColumnConfigStandard ccs : ccsList) {
                        Standard std = ccs.getStandard();
                        if (std != null) {
                            // Every group skill of every standard on the column config yields one
                            // selected chip, so a skill linked from two standards appears twice.
                            for (StandardSkill ss : (List<StandardSkill>) std.getStandardSkills()) {
                                Skill skill = ss.getSkill();
                                if (skill != null && groupSkillList.contains(skill)) {
                                    ChipItem chip = new SkillHeaderItem((byte) 0);
                                    chip.id = skill.getId();
                                    chip.code = skill.getAcronym();
                                    chip.description = skill.getDescription();
                                    // Color.parseColor throws on a malformed color string, which
                                    // ends the whole load through the outer catch with result
                                    // false.
                                    chip.color = Color.parseColor(skill.getColor());
                                    String groupTitle = null;
                                    if (skill.getSkillGroup() != null) {
                                        groupTitle = skill.getSkillGroup().getName();
                                    }
                                    chip.groupName = groupTitle;
                                    try {
                                        // The weight is shown with at most two decimals, e.g. 2.5
                                        // as "2.5" and 3.0 as "3"; when it is null or formatting
                                        // throws, the value ends up "1".
                                        Object weight = ss.getWeight() != null ? ss.getWeight() : "1";
                                        DecimalFormat df = new DecimalFormat("0.##");
                                        chip.setValue(df.format(weight));
                                    } catch (Exception e) {
                                        chip.setValue("1");
                                    }
                                    chip.selected = true;
                                    extraItems.add(chip);
                                }
                            }
                        }
                    }
                    // The header is added only when at least one related chip exists, so the
                    // section never appears as a lone header.
                    if (!extraItems.isEmpty()) {
                        ChipItem headerItem = new SkillHeaderItem((byte) 1);
                        headerItem.code = screen.getString(R.string.standard_skill_skill_related);
                        additionalList.add(headerItem);
                        additionalList.addAll(extraItems);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Chips added before the failure stay in the lists, but onStart skips every
                    // list update.
                    result = false;
                }
                break;
            }
        }
    }

    @Override
    public final void onStart() {
        switch (kind) {
            case 0: {
                GroupDetailsFragment screen = (GroupDetailsFragment) host;
                // The refresh runs whatever the outcome, before the dialog is dismissed and the
                // message is chosen.
                screen.refresh(false);
                DialogUtils.dismissDialogSafely(progressDialog);
                AlertDialogBuilder alertDialog = new AlertDialogBuilder(screen.context, null);
                // Incompatibility is checked before success because AppStateException leaves
                // success true.
                if (structureIncompatible) {
                    alertDialog.showMessage(screen.context.getString(R.string.structure_version_incompatible));
                } else if (success) {
                    alertDialog.showMessage(screen.context.getString(R.string.group_import_structure_confirmation));
                } else {
                    alertDialog.showMessage(screen.context.getString(R.string.unknown_error));
                }
                break;
            }
            default: { // 1
                ArrayList loadedItems = (ArrayList) this.first;
                StandardSkillDialog screen = (StandardSkillDialog) host;
                ArrayList resultItems = screen.standardItems;
                StandardSkillDialog inner = screen.self;
                ArrayList standardList = screen.specificItems;
                ArrayList skillList = screen.keySkillItems;
                DialogUtils.dismissDialogSafely(progressDialog);
                // When loading failed, nothing below runs and the lists stay as onPrepareTask left
                // them.
                if ((Boolean) result) {
                    // The loaded chips followed by the related section fill standardItems, and the
                    // loaded chips replace the key list in normal mode or the specific list in
                    // specific mode.
                    if (!loadedItems.isEmpty()) {
                        resultItems.addAll(loadedItems);
                        resultItems.addAll((ArrayList) second);
                        if (!screen.specificMode) {
                            skillList.clear();
                            skillList.addAll(loadedItems);
                        } else {
                            standardList.clear();
                            standardList.addAll(loadedItems);
                        }

                        // After a full reload the selection list is seeded from both skill types,
                        // mapped to chips and transformed by ValueMapper2; addAll copies the items
                        // out of the transformed view.
                        if (!success) {
                            ArrayList merged = inner.skillsOfType(0);
                            merged.addAll(inner.skillsOfType(1));
                            ArrayList mapped = new ArrayList(ChipItem.mapSkills(merged, new FragmentHost2(inner, (byte) 16)));
                            ArrayList<ChipItem> filteredItems = screen.selectedKeyItems;
                            java.util.Collection selected = com.google.common.collect.Collections2.transform(mapped, new ValueMapper2((byte) 3));
                            filteredItems.addAll(selected);
                        }
                        screen.notifyAdapters();
                        screen.updateCheckboxes();
                    } else if (!screen.specificMode && !skillList.isEmpty()) {
                        // With no loaded chips, the empty message hides when the current mode's
                        // list still holds items and shows otherwise.
                        TypefaceTextView emptyView = (TypefaceTextView) screen.binding.txtNoStandardSkillItems;
                        emptyView.setVisibility(View.GONE);
                    } else if (screen.specificMode && !standardList.isEmpty()) {
                        TypefaceTextView emptyView = (TypefaceTextView) screen.binding.txtNoStandardSkillItems;
                        emptyView.setVisibility(View.GONE);
                    } else {
                        TypefaceTextView emptyView = (TypefaceTextView) screen.binding.txtNoStandardSkillItems;
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
        }
    }
}

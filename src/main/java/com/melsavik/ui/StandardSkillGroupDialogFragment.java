/*
 * Dialog fragment that lets the user pick which standards or skills belong to a group, and saves
 * the choice in one database transaction. The "type" argument picks the mode and the "Group"
 * argument the target. onCreate reads them, onCreateView fetches the DAOs, and onActivityCreated
 * builds a two-page pager: the first page lists the items and the second picks specific skills.
 * The selection is gathered from the first page's groups and compared with its initial items,
 * which decides whether closing needs confirmation. On Done, the save is refused with an alert
 * when matching column configurations exist on the group's tabs; otherwise the group is updated
 * and the result is posted to the parent fragment manager.
 */
package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.ColumnConfigSkill;
import com.melsavik.model.ColumnConfigSkillDao;
import com.melsavik.model.ColumnConfigStandard;
import com.melsavik.model.ColumnConfigStandardDao;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkillDao;
import com.melsavik.model.GroupStandardDao;
import com.melsavik.model.Skill;
import com.melsavik.model.SkillDao;
import com.melsavik.model.Standard;
import com.melsavik.model.StandardDao;
import com.melsavik.model.TabDao;
import com.melsavik.widget.TypefaceTextView;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialog to select multiselection of standards/skills of a group
 */
public class StandardSkillGroupDialogFragment extends StandardSkillBaseDialog {

    /**
     * Holds the root layout and the pager. It is set only by inflateContent when the pager view is
     * found, and onActivityCreated and showPage read binding.pager.
     */
    public DialogPhotoPreviewBinding binding;

    public Group group;
    /**
     * Always the same object as this; the methods below go through it.
     */
    public final StandardSkillGroupDialogFragment self = this;
    /**
     * Set to true when showPage switches to the second page.
     */
    public boolean specificPageShown = false;

    /**
     * First pager page; its groups and initialItems feed collectSelectedItems and
     * hasUnsavedChanges.
     */
    public GroupItemsFragment skillsFragment;
    /**
     * Second pager page, for specific skills; showPage hands it the ItemGroup being edited.
     */
    public SkillSelectFragment specificSkillsFragment;

    public StandardDao standardDao;
    public SkillDao skillDao;
    public ColumnConfigStandardDao columnConfigStandardDao;
    public ColumnConfigSkillDao columnConfigSkillDao;
    /** The "type" argument: 1 standards, 0 skills, 2 specific skills. */
    public int type;
    /** The session onCreateView takes from the application; saveChanges writes through it. */
    public DaoSession daoSession;

    /**
     * The two argument keys written here are the ones onCreate reads back. Callers should always
     * pass a group, because onActivityCreated reads its name.
     */
    public static StandardSkillGroupDialogFragment newInstance(int type, Group group) {
        StandardSkillGroupDialogFragment frag = new StandardSkillGroupDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("Group", group);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final void inflateContent(ViewGroup container) {
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent and then added to container by hand.
        final View dialogView = inflater.inflate(R.layout.dlgfragment_standardskill_group, null, false);
        ViewPager2 pager = (ViewPager2) ViewLookup.findChildViewById(dialogView, R.id.pager);
        if (pager != null) {
            RelativeLayout root = (RelativeLayout) dialogView;
            // The binding is only created when the pager exists; otherwise the missing id is
            // reported by its resource name and binding stays null.
            binding = new DialogPhotoPreviewBinding(root, pager);

            container.addView(root);
            return;
        }
        // The layout is unusable without its pager
        ErrorReporter.raise("Missing required view with ID: ".concat(dialogView.getResources().getResourceName(R.id.pager)));
    }

    @Override
    public final void onCloseClicked() {
        // With unsaved changes a yes/no confirmation is shown and DialogClickListener4 handles the
        // answer; with none the dialog simply closes.
        if (self.hasUnsavedChanges()) {
            //Mostramos el confirm
            DialogClickListener4 clickListener = new DialogClickListener4(this, (byte) 20);

            new AlertDialogBuilder(self, clickListener).showYesNoDialog(getString(R.string.alert), getString(R.string.close_without_save_message));
        } else {
            //Cerramos el dialog
            this.dismiss();
        }
    }

    @Override
    public final void onDoneClicked() {
        // With no changes the dialog just closes: nothing is written and no result is posted.
        if (self.hasUnsavedChanges()) {
            // Each selected item is a ChipItem whose id is loaded through the DAO that matches the
            // mode.
            List selectedItems = self.collectSelectedItems();

            Bundle result = new Bundle();

            StandardSkillGroupDialogFragment dialog = self.self;

            SQLiteDatabase db = self.daoSession.getDatabase();

            boolean error = false;

            // Every branch below either calls setTransactionSuccessful or sets error. When it is
            // not marked successful, endTransaction rolls the writes back.
            db.beginTransaction();

            try {
                switch (self.type) {
                    case 1:

                        ArrayList<Standard> standards = new ArrayList<>();

                        ChipItem item;
                        for (Object selItem : selectedItems) {
                            item = (ChipItem) selItem;
                            standards.add(standardDao.load(item.id));
                        }

                        // For standards, any column configuration found blocks the save; there is
                        // no tab-type filter as in the skill branches.
                        List<ColumnConfigStandard> generatedColumnsStandard = findStandardColumnConfigs(standards);

                        if (!generatedColumnsStandard.isEmpty()) {
                            MessageProvider contin = new MessageProvider((byte) 8);

                            new AlertDialogBuilder(dialog, contin).showTwoLineMessage(getString(R.string.alert), getString(R.string.select_modal_group_standards_remove_error_message));

                            // error keeps the dialog open and stops the result from being posted,
                            // so the user stays on the alert.
                            error = true;
                        } else {
                            group.saveStandards(self.daoSession, standards, true);
                            db.setTransactionSuccessful();
                        }

                        break;

                    case 0:

                        ArrayList<Skill> skills = new ArrayList<>();

                        ChipItem item2;
                        for (Object selItem : selectedItems) {
                            item2 = (ChipItem) selItem;
                            skills.add(skillDao.load(item2.id));
                        }

                        // Skill column configurations are found first and then narrowed by tab
                        // type. In this mode only configurations on tabs of type 0 block the save.
                        List<ColumnConfigSkill> generatedColumnsSkill = findSkillColumnConfigs(skills);

                        List<ColumnConfigSkill> columnsSkill = new ArrayList<>();
                        for (ColumnConfigSkill colSkill : generatedColumnsSkill) {
                            if (colSkill.getColumnConfig().getTab().getType().intValue() == 0) {
                                columnsSkill.add(colSkill);
                            }
                        }

                        if (!columnsSkill.isEmpty()) {
                            MessageProvider contin = new MessageProvider((byte) 6);

                            new AlertDialogBuilder(dialog, contin).showTwoLineMessage(getString(R.string.alert), getString(R.string.select_modal_group_skills_remove_error_message));

                            error = true;
                        } else {
                            group.saveSkills(self.daoSession, skills, true);
                            db.setTransactionSuccessful();
                        }

                        break;

                    case 2:

                        ArrayList<Skill> skills2 = new ArrayList<>();

                        ChipItem item3;
                        for (Object selItem : selectedItems) {
                            item3 = (ChipItem) selItem;
                            skills2.add(skillDao.load(item3.id));
                        }

                        List<ColumnConfigSkill> generatedColumnsSkill2 = findSkillColumnConfigs(skills2);

                        List<ColumnConfigSkill> columnsSkill2 = new ArrayList<>();
                        for (ColumnConfigSkill colSkill : generatedColumnsSkill2) {
                            // Same check as the skill mode, but for specific skills only tabs of
                            // type 1 count.
                            if (colSkill.getColumnConfig().getTab().getType().intValue() == 1) {
                                columnsSkill2.add(colSkill);
                            }
                        }

                        if (!columnsSkill2.isEmpty()) {
                            MessageProvider contin = new MessageProvider((byte) 7);

                            new AlertDialogBuilder(dialog, contin).showTwoLineMessage(getString(R.string.alert), getString(R.string.select_modal_group_skills_remove_error_message));

                            error = true;
                        } else {
                            group.saveSpecificSkills(self.daoSession, skills2, true);
                            db.setTransactionSuccessful();
                        }

                        break;

                    default:
                        // An unknown type writes nothing but is still committed, so the dialog
                        // closes with RESULT_OK.
                        db.setTransactionSuccessful();
                        break;
                }
            } catch (Exception e) {
                // A failure while saving is recorded and treated like a refusal: the transaction
                // rolls back and the dialog stays open, without an alert.
                error = true;

                int errorCode = ErrorReporter.state;
                ErrorReporter.getInstance().recordException(e);
            }

            db.endTransaction();

            // The group goes into the bundle in every case, but the bundle is only delivered when
            // there is no error.
            result.putSerializable("Group", group);

            //Si no hay errores que mostrar seguimos
            if (!error) {
                result.putInt("ResultCode", Activity.RESULT_OK);

                // Listeners registered for "RequestKeyStandardSkillGroup" receive the group
                // together with ResultCode RESULT_OK.
                self.getParentFragmentManager().setFragmentResult("RequestKeyStandardSkillGroup", result);

                //Cerramos el dialog
                self.dismiss();
            }
        } else {
            //Cerramos el dialog
            self.dismiss();
        }
    }

    /**
     * Finds the column configurations that link to standards of this group. It starts from the
     * group's GroupStandard links that StandardSkillFilter keeps for the given standards. If none
     * are kept, no query runs and an empty list is returned.
     */
    public final ArrayList<ColumnConfigStandard> findStandardColumnConfigs(ArrayList<Standard> standards) {
        String tableSTD = "STANDARD";
        String tableGS = "GROUP_STANDARD";
        String tableCC = "COLUMN_CONFIG";
        String tableT = "TAB";

        String aliasSTD = "s";
        String aliasGS = "gs";
        String aliasCC = "cc";
        String aliasCCS = "ccs";
        String aliasT = "t";

        ArrayList<ColumnConfigStandard> ret = new ArrayList<ColumnConfigStandard>();

        java.util.Collection filteredIt = com.google.common.collect.Collections2.filter(this.group.getGroupStandards(), new StandardSkillFilter(standards, (byte) 1));

        List filteredList = new ArrayList(filteredIt);

        if (!filteredList.isEmpty()) {
            // Formatted through %s, this puts a literal 0 into each Deleted comparison, so only
            // rows not marked deleted match.
            Integer ZERO = new Integer(0);

            // Opens the subquery that returns distinct ids from COLUMN_CONFIG_STANDARD under alias
            // ccs. The joins and conditions appended next complete it.
            String colRefSelect = String.format("SELECT DISTINCT(%3$s.%1$s) FROM %2$s AS %3$s",
                    ColumnConfigStandardDao.Properties.Id.columnName, "COLUMN_CONFIG_STANDARD", aliasCCS);

            String whereCCS = String.format(" WHERE " +
                            "%1$s." + ColumnConfigStandardDao.Properties.Deleted.columnName + " = %2$s"
                            + " AND " +
                            "%3$s." + StandardDao.Properties.Deleted.columnName + " = %2$s"
                            + " AND " +
                            "%4$s." + GroupStandardDao.Properties.Deleted.columnName + " = %2$s",
                    aliasCCS, ZERO, aliasSTD, aliasGS);

            GroupStandardFilter mapper = new GroupStandardFilter();

            java.util.Collection mappedGS = com.google.common.collect.Collections2.transform(filteredList, mapper);

            // Each kept link is mapped to one SQL condition, and the conditions are joined with
            // OR, so a configuration matches if it satisfies any of them.
            String whereFilterGS = TextUtils.join(" OR ", new ArrayList(mappedGS));

            QueryBuilder<ColumnConfigStandard> colSkillStrQb = this.columnConfigStandardDao.queryBuilder();

            StringBuilder whereSttmBuilder = new StringBuilder();

            // Starts "<id column> IN (" followed by the subquery; the ")" appended at the end
            // closes it.
            whereSttmBuilder.append(ColumnConfigStandardDao.Properties.Id.columnName + " IN (" + colRefSelect);

            // The join chain is ccs to standard s, s to group-standard gs, ccs to column config
            // cc, and cc to tab t. The later WHERE terms need all five aliases.
            whereSttmBuilder.append(innerJoinClause(tableSTD, aliasSTD, StandardDao.Properties.Id.columnName, aliasCCS,
                    ColumnConfigStandardDao.Properties.StandardId.columnName));

            whereSttmBuilder.append(innerJoinClause(tableGS, aliasGS, GroupStandardDao.Properties.StandardId.columnName,
                    aliasSTD, StandardDao.Properties.Id.columnName));

            whereSttmBuilder.append(innerJoinClause(tableCC, aliasCC, ColumnConfigDao.Properties.Id.columnName,
                    aliasCCS, ColumnConfigStandardDao.Properties.ColumnConfigId.columnName));

            whereSttmBuilder.append(innerJoinClause(tableT, aliasT, TabDao.Properties.Id.columnName,
                    aliasCC, ColumnConfigDao.Properties.TabId.columnName));

            whereSttmBuilder.append(whereCCS);

            //Ahora vamos añadiendo las condiciones para cada GroupStandard reducido a punto de comparación
            whereSttmBuilder.append(" AND (" + whereFilterGS + ")");

            whereSttmBuilder.append(" AND ");

            // The group id is applied to both the link table and the tab table, so only this
            // group's links and this group's tabs are considered.
            whereSttmBuilder.append(String.format("%1$s.%2$s = %3$s", aliasGS, GroupStandardDao.Properties.GroupId.columnName, this.group.getId()));

            whereSttmBuilder.append(" AND ");

            whereSttmBuilder.append(String.format("%1$s.%2$s = %3$s", aliasT, TabDao.Properties.GroupId.columnName, this.group.getId()));

            whereSttmBuilder.append(")");

            colSkillStrQb.where(new WhereCondition.StringCondition(whereSttmBuilder.toString()));

            // The resulting condition is used as the WHERE of a query on ColumnConfigStandard, so
            // full entities come back, not just ids.
            ret.addAll(colSkillStrQb.list());
        }

        return ret;
    }

    /**
     * Skill counterpart of findStandardColumnConfigs, with the same query shape over SKILL,
     * GROUP_SKILL and COLUMN_CONFIG_SKILL. The result is not filtered by tab type; onDoneClicked
     * filters it by type.
     */
    public final ArrayList<ColumnConfigSkill> findSkillColumnConfigs(ArrayList<Skill> skills) {
        String tableS = "SKILL";
        String tableGS = "GROUP_SKILL";
        String tableCC = "COLUMN_CONFIG";
        String tableT = "TAB";

        String aliasS = "s";
        String aliasGS = "gs";
        String aliasCC = "cc";
        String aliasCCS = "ccs";
        String aliasT = "t";

        ArrayList<ColumnConfigSkill> ret = new ArrayList<>();

        // Only the group's GroupSkill links that StandardSkillFilter keeps for the given skills
        // take part. An empty result skips the query.
        java.util.Collection filteredIt = com.google.common.collect.Collections2.filter(this.group.getGroupSkills(), new StandardSkillFilter(skills, (byte) 2));

        List filteredList = new ArrayList(filteredIt);

        if (!filteredList.isEmpty()) {
            Integer ZERO = new Integer(0);

            String colRefSelect = String.format("SELECT DISTINCT(%3$s.%1$s) FROM %2$s AS %3$s",
                    ColumnConfigSkillDao.Properties.Id.columnName, "COLUMN_CONFIG_SKILL", aliasCCS);

            String whereCCS = String.format(" WHERE " +
                            "%1$s." + ColumnConfigSkillDao.Properties.Deleted.columnName + " = %2$s"
                            + " AND " +
                            "%3$s." + SkillDao.Properties.Deleted.columnName + " = %2$s"
                            + " AND " +
                            "%4$s." + GroupSkillDao.Properties.Deleted.columnName + " = %2$s",
                    aliasCCS, ZERO, aliasS, aliasGS);

            GroupSkillConditionMapper mapper = new GroupSkillConditionMapper();

            java.util.Collection mappedGS = com.google.common.collect.Collections2.transform(filteredList, mapper);

            // GroupSkillConditionMapper turns each kept link into one condition, and the
            // conditions are OR-ed together inside the parentheses added below.
            String whereFilterGS = TextUtils.join(" OR ", new ArrayList(mappedGS));

            QueryBuilder<ColumnConfigSkill> colSkillStrQb = this.columnConfigSkillDao.queryBuilder();

            StringBuilder whereSttmBuilder = new StringBuilder();

            whereSttmBuilder.append(ColumnConfigSkillDao.Properties.Id.columnName + " IN (" + colRefSelect);

            whereSttmBuilder.append(innerJoinClause(tableS, aliasS, SkillDao.Properties.Id.columnName, aliasCCS,
                    ColumnConfigSkillDao.Properties.SkillId.columnName));

            whereSttmBuilder.append(innerJoinClause(tableGS, aliasGS, GroupSkillDao.Properties.SkillId.columnName,
                    aliasS, SkillDao.Properties.Id.columnName));

            whereSttmBuilder.append(innerJoinClause(tableCC, aliasCC, ColumnConfigDao.Properties.Id.columnName,
                    aliasCCS, ColumnConfigSkillDao.Properties.ColumnConfigId.columnName));

            whereSttmBuilder.append(innerJoinClause(tableT, aliasT, TabDao.Properties.Id.columnName,
                    aliasCC, ColumnConfigDao.Properties.TabId.columnName));

            whereSttmBuilder.append(whereCCS);

            //Ahora vamos añadiendo las condiciones para cada GroupSkill reducido a punto de comparación
            whereSttmBuilder.append(" AND (" + whereFilterGS + ")");

            whereSttmBuilder.append(" AND ");

            // Both the link's group and the tab's group must equal this group's id.
            whereSttmBuilder.append(String.format("%1$s.%2$s = %3$s", aliasGS, GroupSkillDao.Properties.GroupId.columnName, this.group.getId()));

            whereSttmBuilder.append(" AND ");

            whereSttmBuilder.append(String.format("%1$s.%2$s = %3$s", aliasT, TabDao.Properties.GroupId.columnName, this.group.getId()));

            whereSttmBuilder.append(")");

            colSkillStrQb.where(new WhereCondition.StringCondition(whereSttmBuilder.toString()));

            ret.addAll(colSkillStrQb.list());
        }

        return ret;
    }

    /**
     * Builds one join fragment with a leading space so it can be appended directly. For example,
     * ("TAB", "t", "A", "cc", "B") gives " INNER JOIN TAB AS t ON t.A = cc.B".
     */
    public static String innerJoinClause(String tableName, String tableAlias, String property, String tableJoinAlias, String joinProperty) {
        return String.format(" INNER JOIN %1$s AS %2$s ON %2$s.%3$s = %4$s.%5$s", tableName, tableAlias, property, tableJoinAlias, joinProperty);
    }

    @Override
    public final void applyColor() {
        // The group's colour replaces the default red only when both the group and its colour are
        // set.
        int titleTextColor = getContext().getColor(R.color.additio_red);

        if (this.group != null && this.group.getColor() != null) {
            titleTextColor = this.group.getColor();
        }

        ((TypefaceTextView) headerBinding.txtSave).setTextColor(titleTextColor);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewResponse = super.onCreateView(inflater, container, savedInstanceState);

        // The session comes from the application object, which must be an AppCommons; the DAOs
        // fetched from it are kept for loading and querying in onDoneClicked.
        daoSession = ((AppCommons) getContext().getApplicationContext()).getDaoSession();

        this.standardDao = daoSession.getStandardDao();
        this.skillDao = daoSession.getSkillDao();

        this.columnConfigStandardDao = daoSession.getColumnConfigStandardDao();
        this.columnConfigSkillDao = daoSession.getColumnConfigSkillDao();

        ((LinearLayout) headerBinding.firstPageHeader).setVisibility(View.VISIBLE);
        ((LinearLayout) headerBinding.secondPageHeader).setVisibility(View.GONE);

        return viewResponse;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The subtitle is built from the group's name but then hidden; the group must not be null
        // here.
        String title = getString(R.string.select_modal_group) + " " + this.group.getName();

        ((TypefaceTextView) headerBinding.txtSubtitle).setText(title);
        ((TypefaceTextView) headerBinding.txtSubtitle).setVisibility(View.GONE);

        // Types other than 0, 1 and 2 leave the titles unchanged.
        switch (self.type) {
            case 1:
                ((TypefaceTextView) headerBinding.txtTitle).setText(getString(R.string.select_modal_select_standards_title));
                ((TypefaceTextView) headerBinding.txtTitleBack).setText(getString(R.string.select_modal_select_standards_title));
                break;

            case 0:
                ((TypefaceTextView) headerBinding.txtTitle).setText(getString(R.string.select_modal_select_skills_title));
                ((TypefaceTextView) headerBinding.txtTitleBack).setText(getString(R.string.select_modal_select_skills_title));
                break;

            case 2:
                ((TypefaceTextView) headerBinding.txtTitle).setText(getString(R.string.select_modal_select_specific_skills_title));
                ((TypefaceTextView) headerBinding.txtTitleBack).setText(getString(R.string.select_modal_select_specific_skills_title));
                break;
        }

        ((LinearLayout) headerBinding.llBack).setOnClickListener(new ActionClickListener4(this, (byte) 17));

        // Each child page is created only when missing, and both get the same type and group
        // arguments this dialog received.
        if (skillsFragment == null) {
            int t = self.type;
            Group g = self.group;

            GroupItemsFragment sf = new GroupItemsFragment();
            Bundle b = new Bundle();
            b.putInt("type", t);
            b.putSerializable("Group", g);
            sf.setArguments(b);

            skillsFragment = sf;
        }

        if (specificSkillsFragment == null) {
            int t = self.type;
            Group g = self.group;

            SkillSelectFragment sf = new SkillSelectFragment();
            Bundle b = new Bundle();
            b.putInt("type", t);
            b.putSerializable("Group", g);
            sf.setArguments(b);

            specificSkillsFragment = sf;
        }

        // The callbacks are set every time this runs, including on child fragments that already
        // existed.
        skillsFragment.selectionCallback = new MultiCallback(this, (byte) 4);
        specificSkillsFragment.helper = new SkillSelectHelper((byte) 3);

        FragmentListAdapter pagerAdapter = new FragmentListAdapter(self.getChildFragmentManager(), self.getLifecycle());
        pagerAdapter.addFragment(skillsFragment);
        pagerAdapter.addFragment(specificSkillsFragment);

        ((ViewPager2) binding.pager).setAdapter(pagerAdapter);
        ((ViewPager2) binding.pager).setUserInputEnabled(false);
        ((ViewPager2) binding.pager).registerOnPageChangeCallback(new PageChangeDispatcher(this, (byte) 6));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "type" leaves the default 0, which is the skills mode, and a missing or null
        // "Group" leaves group null.
        if (self.getArguments() != null) {
            if (self.getArguments().containsKey("type")) {
                self.type = self.getArguments().getInt("type");
            }

            if (self.getArguments().containsKey("Group") && self.getArguments().getSerializable("Group") != null) {
                self.group = (Group) self.getArguments().getSerializable("Group");
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        androidx.fragment.app.FragmentManager supportFragmentManager = self.getChildFragmentManager();

        DispatchingListener fragmentLifecycleCallbacks = new DispatchingListener(this, (byte) 3);

        // Registered in onAttach, before any child fragment is attached, so the listener also sees
        // the pager's pages attaching.
        supportFragmentManager.addFragmentOnAttachListener(fragmentLifecycleCallbacks);
    }

    @Override
    public final void onBackPressed() {
        onCloseClicked();
    }

    /**
     * Switches between the two pages. Page 0 restores the first header and rebuilds the list
     * adapter; page 1 passes item to the specific-skills page and shows the second header. A null
     * index throws when it is unboxed, and any other value does nothing.
     */
    public final void showPage(Integer pageIndex, ItemGroup item) {
        switch (pageIndex) {
            case 0:
                ((LinearLayout) self.headerBinding.firstPageHeader).setVisibility(View.VISIBLE);
                ((LinearLayout) self.headerBinding.secondPageHeader).setVisibility(View.GONE);

                ((ViewPager2) self.binding.pager).setCurrentItem(0);

                // Recreate the adapter of the group list
                GroupItemsFragment screen = self.skillsFragment;
                // A fresh adapter is built from the page's current items and its grouping, then
                // tinted with the group's colour when the page has a group.
                ContactGroupsAdapter adapter = screen.itemAdapter = new ContactGroupsAdapter(screen.items, screen.itemsByGroup, screen);
                Group screenGroup = screen.group;
                if (screenGroup != null) {
                    adapter.tintColor = screenGroup.getColor();
                }
                ((RecyclerView) screen.binding.recyclerView).setAdapter(screen.itemAdapter);
                break;
            case 1:
                self.specificSkillsFragment.callback = item;

                ((LinearLayout) self.headerBinding.firstPageHeader).setVisibility(View.GONE);
                ((LinearLayout) self.headerBinding.secondPageHeader).setVisibility(View.VISIBLE);

                ((ViewPager2) self.binding.pager).setCurrentItem(1);

                specificPageShown = true;
                break;
        }
    }

    /**
     * Flattens the items accepted by FilterPredicate2 from every ItemGroup on the first page into
     * a single list.
     */
    public final List collectSelectedItems() {
        GroupItemsFragment standardSkillScreen = self.skillsFragment;

        List selectedItems = new ArrayList<ChipItem>();

        for (Object groupItemObj : standardSkillScreen.groups) {
            ItemGroup groupItem = (ItemGroup) groupItemObj;

            selectedItems.addAll(com.google.common.collect.Collections2.filter(groupItem.items, new FilterPredicate2((byte) 16)));
        }

        return selectedItems;
    }

    public final boolean hasUnsavedChanges() {
        StandardSkillGroupDialogFragment dialog = self;

        //Comprobamos si hay cambios
        List currentItems = dialog.collectSelectedItems();

        List originalItems = dialog.skillsFragment.initialItems;

        java.util.Comparator itemComparator = ChipItem.SkillNameComparator;

        // Both lists are sorted with the same comparator before comparing, so the order in which
        // items were picked does not count as a change. The sort reorders the first page's
        // initialItems in place.
        Collections.sort(currentItems, itemComparator);
        Collections.sort(originalItems, itemComparator);

        return !com.melsavik.model.AdditioSuperClass.equalLists(currentItems, originalItems);
    }
}

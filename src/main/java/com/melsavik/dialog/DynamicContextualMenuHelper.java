/*
 * Builds the contextual and popup menus for a group's columns, column values, category folders,
 * students, the group itself, standards and skills, average cells, seats, rubric rows and columns,
 * and magic box cells. Each public entry point stores the pressed object in static fields, shows
 * the matching items of an already inflated menu, and wires each item to a listener chosen by one
 * of the option codes. Listeners read those static fields only when clicked. They then open a
 * dialog targeted at the stored fragment, copy to the application clipboard, or report straight to
 * that fragment's onActivityResult. Every entry point except the rubric ones first runs the
 * two-argument newInstance, which loads the group, read-only flag, managers and DaoSession.
 */
package com.melsavik.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melsavik.additio.EdvoiceYoutubeActivity;
import com.melsavik.additio.GroupDetailsFragment;
import com.melsavik.additio.R;
import com.melsavik.ui.TabPresenter;
import com.melsavik.custom.CustomAlertDialog;
import com.melsavik.magicbox.MagicBoxColumnValue;
import com.melsavik.dialog.magicbox.MagicBoxColumnValueCommentDlgFragment;
import com.melsavik.dialog.magicbox.MagicBoxFileRelationsListDlgFragment;
import com.melsavik.dialog.magicbox.MagicBoxIconPickerDlgFragment;
import com.melsavik.dialog.magicbox.MagicBoxMarkTypeOpenTypeDlgFragment;
import com.melsavik.dialog.magicbox.MagicBoxMarkTypePickerTypeDlgFragment;
import com.melsavik.dialog.magicbox.MagicBoxRubricGridDlgFragment;
import com.melsavik.domain.AppCommons;
import com.melsavik.domain.Constants;
import com.melsavik.domain.LoginAndLicenseManager;
import com.melsavik.domain.PremiumManager;
import com.melsavik.helper.AdditioAsyncTask;
import com.melsavik.helper.ClipboardManager;
import com.melsavik.ui.ColumnConfigHelper;
import com.melsavik.helper.StarterLimitationsHelper;
import com.melsavik.helper.magicbox.GroupStudentsMultiSelection;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.GroupSkill;
import com.melsavik.model.GroupStandard;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricColumn;
import com.melsavik.model.RubricRow;
import com.melsavik.model.Seat;
import com.melsavik.model.StudentGroup;
import com.melsavik.model.StudentGroupDao;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nullable;

import org.json.simple.JSONObject;

import com.melsavik.ui.FormulaGeneratorDlgFragment;
@SuppressWarnings("unchecked")
public class DynamicContextualMenuHelper {
    /**
     * Taken from the host on every entry point and used for toasts, strings and reaching the
     * AppCommons application object. Because every field here is static, the most recent entry
     * point wins. A listener attached to an earlier menu reads whatever the latest newInstance
     * call stored, not the values that were current when it was created.
     */
    private static Context context;
    /**
     * Host of the menu. Every dialog opened by a listener targets it, and it receives the direct
     * onActivityResult calls for paste, fold and seat results. The rubric entry points do not
     * touch it, so during rubric work it keeps the host of the last non-rubric menu.
     */
    private static Fragment fragment;
    /**
     * Set only by the two rubric entry points. The delete flow shows both of its confirmation
     * dialogs on it, and removeRubricObject reports its result back to it.
     */
    private static DialogFragment dialogFragment;
    /**
     * Singleton fetched in the base newInstance. The visibility checks test it for null, but the
     * click listeners call it directly, so they depend on the base newInstance having run at least
     * once.
     */
    private static LoginAndLicenseManager loginManager;
    /**
     * Comes from the application object. It is used only by the column and column value resources
     * listeners, to show the resources alert to users who are not logged in.
     */
    private static PremiumManager premiumManager;

    // Options
    private static final int NEW_CHILD_COLUMN_CLICK_LISTENER = 0;
    /**
     * Option codes are private switch keys shared by all the selectOnMenuItemClickListener
     * methods. Each of those methods handles only the subset its menu uses. For any other code it
     * returns a listener that does nothing, except the student method, whose fallback clears the
     * grid selection.
     */
    private static final int EDIT_CLICK_LISTENER = 1;
    private static final int SORT_CLICK_LISTENER = 2;
    private static final int COPY_COLUMN_CONFIG_CLICK_LISTENER = 3;
    private static final int EDIT_FORMULA_CLICK_LISTENER = 4;
    private static final int PASTE_COLUMN_CONFIG_CLICK_LISTENER = 5;
    private static final int RESOURCES_CLICK_LISTENER = 6;
    private static final int SEND_MARK_EDVOICE_CLICK_LISTENER = 7;
    private static final int FOLD_UNFOLD_CLICK_LISTENER = 8;
    private static final int SEND_RUBRIC_EDVOICE_CLICK_LISTENER = 9;
    private static final int OVERWRITE_MARK_CLICK_LISTENER = 10;
    private static final int ATTENDANCE_OR_MARK_CLICK_LISTENER = 11;
    private static final int OVERWRITE_FORMULA_CLICK_LISTENER = 12;
    private static final int ICON_CLICK_LISTENER = 13;
    private static final int COMMENT_CLICK_LISTENER = 14;
    private static final int COMMUNICATIONS_MESSAGE_CLICK_LISTENER = 15;
    private static final int IMPORT_STUDENTS_CLICK_LISTENER = 16;
    private static final int EXPORT_DATA_CLICK_LISTENER = 17;
    private static final int COPY_CLICK_LISTENER = 18;
    private static final int MODIFY_WEIGHTS_CLICK_LISTENER = 19;
    private static final int SHOW_HIDE_STUDENT_CLICK_LISTENER = 20;
    private static final int DELETE_CLICK_LISTENER = 21;
    private static final int PASTE_AS_LINK_COLUMN_CONFIG_CLICK_LISTENER = 22;
    private static final int CREATE_NEW_WORK_GROUP = 23;
    private static final int APPLY_MARKS_CLICK_LISTENER = 24;
    private static final int EXTERNAL_SOURCE_LISTENER = 25;
    private static final int MARK_CLICK_LISTENER = 26;

    // Objects the current contextual menu acts on
    private static TabPresenter groupView;
    /**
     * Assigned by the base newInstance, either from the caller or from the pressed object's
     * parent. Its role decides isReadOnly, and it is passed to most dialogs, to both paste helpers
     * and to the JSON built by the average copy listener.
     */
    private static Group group = null;
    /**
     * Seat whose hidden flag chooses between the show and hide items; its listener hands it to the
     * host unchanged.
     */
    private static Seat seat;
    private static Rubric rubric;
    private static RubricRow rubricRow;
    private static RubricColumn rubricColumn;
    /**
     * Column targeted by the column and category folder menus. The column value entry point does
     * not reset it, so a stale value can remain here while a value menu is open; the value
     * listeners read their column through columnValue instead.
     */
    private static ColumnConfig columnConfig;
    private static GroupSkill groupSkill;
    private static GroupStandard groupStandard;
    private static StudentGroup studentGroup;
    /**
     * Current multi-selection of students. A count above zero turns the student menu into a single
     * work-group item, and its ids are loaded when that item is clicked.
     */
    private static GroupStudentsMultiSelection groupStudentsSelected;
    /**
     * True only when the group's role is exactly 3. The column, category fold, column value and
     * magic box builders use it to hide editing items. The group, standard/skill, average, seat
     * and rubric menus ignore it.
     */
    private static boolean isReadOnly;
    private static ColumnValue columnValue;
    /**
     * Numeric values of the pressed standard average cells, copied when the menu is built. The
     * copy listener nulls it after one use, so a second click on the same menu copies nothing.
     */
    private static List<Double> standardAverageList;
    /**
     * Skill counterpart of standardAverageList. The copy listener reads it only when the standard
     * list is null.
     */
    private static List<Double> skillAverageList;
    /**
     * Magic box cell handed unchanged to every magic box dialog.
     */
    private static MagicBoxColumnValue magicBoxColumnValue;
    /**
     * Mark type of the magic box cell. When it has a type, it decides which magic box dialog opens
     * and takes precedence over rubric.
     */
    private static MarkType markType;
    /**
     * Menu being filled by the context menu builders. It belongs to the current press and is not
     * used once the listeners are wired.
     */
    private static ContextMenu contextMenu;
    /**
     * Only the seat menu uses a popup. The seat builder shows it itself, after choosing which of
     * its two items is visible.
     */
    private static PopupMenu popupMenu;

    // DaoSession
    private static DaoSession daoSession;

    /**
     * Common method for initialize contextual menu fields
     * <p>
     * Metodo comun de instancia del menu contextual real
     *
     * @param ff fragment
     * @param g  Group
     */
    public static void newInstance(Fragment ff, Group g) {
        // Must run before any listener fires, because it is the only place the managers and the
        // DaoSession are set. g must not be null, since its role is read immediately. Every entry
        // point except the rubric ones calls it first, before storing its own fields.
        context = ff.getContext();
        fragment = ff;
        group = g;
        // Role is compared only when it is not null, so a null role leaves the group editable. For
        // example, role 3 gives true, while role 1 or a null role gives false.
        isReadOnly = group.getRole()!=null && group.getRole()==3;
        loginManager = LoginAndLicenseManager.getInstance();
        // The DaoSession and premium manager both come from the application object rather than
        // from the fragment, so every menu shares the same instances.
        AppCommons appContext = (AppCommons) context.getApplicationContext();
        daoSession = appContext.getDaoSession();
        premiumManager = ((AppCommons) context.getApplicationContext()).getPremiumManager();

    }

    /**
     * Method for initialize ColumnConfig Contextual Menu
     * <p>
     * Metodo para instanciar el contextual de los ColumnConfig
     *
     * @param ff fragment
     * @param cm contextMenu
     * @param cc columnConfig
     */
    public static void newInstance(Fragment ff, ContextMenu cm, ColumnConfig cc) {
        // The group is reached through the column's tab, so cc must already belong to a tab with a
        // group. contextMenu and columnConfig are stored before the builder runs because the
        // builder reads them from the static fields.
        DynamicContextualMenuHelper.newInstance(ff, cc.getTab().getGroup());
        contextMenu = cm;
        columnConfig = cc;
        makeContextualMenuColumnConfigType();
    }

    /**
     * Uses the same setup as the column overload but builds the smaller category folder menu. That
     * menu offers add child, edit, weights and fold, and its add and edit items do not consult
     * isReadOnly.
     */
    public static void newInstanceForCategory(Fragment ff, ContextMenu cm, ColumnConfig cc) {
        DynamicContextualMenuHelper.newInstance(ff, cc.getTab().getGroup());
        contextMenu = cm;
        columnConfig = cc;
        makeContextualMenuCategoryFolderType();
    }

    /**
     * Method for initialize ColumnValue Contextual Menu
     * <p>
     * Metodo para instanciar el contextual de ColumnValues
     *
     * @param ff fragment
     * @param cm contextMenu
     * @param cv columnValue
     */
    public static void newInstance(Fragment ff, ContextMenu cm, ColumnValue cv) {
        // Only columnValue is replaced. The value builder and its listeners reach the column
        // through cv, so cv must have a column, a tab and a group.
        DynamicContextualMenuHelper.newInstance(ff, cv.getColumnConfig().getTab().getGroup());
        contextMenu = cm;
        columnValue = cv;
        makeContextualMenuColumnValueType();
    }

    /**
     * Method for initialize StudentsGroup Contextual Menu
     * <p>
     * Metodo para instanciar el contextual de StudentsGroup
     *
     * @param ff                  fragment
     * @param cm                  contextMenu
     * @param sg                  studentGroup
     * @param groupStudentsSelect Seleccion de alumnos
     * @param gv                  groupView
     */
    public static void newInstance(Fragment ff, ContextMenu cm, StudentGroup sg, GroupStudentsMultiSelection groupStudentsSelect,
                                   TabPresenter gv) {
        // groupView is kept so that the work-group listener and the fallback listener can clear
        // the grid selection after acting. The selection object is read both by the builder (its
        // count) and later by the work-group listener (its ids).
        DynamicContextualMenuHelper.newInstance(ff, sg.getGroup());
        contextMenu = cm;
        studentGroup = sg;
        groupStudentsSelected = groupStudentsSelect;
        groupView = gv;
        makeContextualMenuStudentGroupType();
    }

    /**
     * Method for initialize Group menu
     *
     * @param ff fragment
     * @param cm contextMenu
     * @param g  Grupo contextual
     */
    public static void newInstance(Fragment ff, ContextMenu cm, Group g) {
        // Group menus take the group directly. All three of their items appear regardless of role.
        DynamicContextualMenuHelper.newInstance(ff, g);
        contextMenu = cm;
        makeContextualMenuGroupType();
    }

    /**
     * Method for initialize GroupSkill or GroupStandard Contextual Menu
     * <p>
     * Metodo para instanciar el contextual
     * de GroupSkill o Group Standard
     *
     * @param ff fragment
     * @param cm contextMenu
     * @param gs groupStandard
     */
    public static void newInstance(Fragment ff, ContextMenu cm, GroupStandard gs) {
        // groupSkill is not cleared here. The copy listener checks groupStandard before
        // groupSkill, so the standard is copied even if a skill from an earlier menu is still
        // stored.
        DynamicContextualMenuHelper.newInstance(ff, gs.getGroup());
        contextMenu = cm;
        groupStandard = gs;
        makeContextualMenuGroupStandardSkillType();
    }

    public static void newInstance(Fragment ff, ContextMenu cm, GroupSkill gs) {
        DynamicContextualMenuHelper.newInstance(ff, gs.getGroup());
        contextMenu = cm;
        groupSkill = gs;
        // Clearing groupStandard lets the copy listener reach the skill. Without it, a standard
        // left over from an earlier menu would be copied instead.
        groupStandard = null;
        makeContextualMenuGroupStandardSkillType();
    }

    /**
     * Method for initialize standard average menu
     * <p>
     * Metodo para instanciar el contextual de las medias de standards
     *
     * @param ff  fragment
     * @param cm  contextMenu
     * @param g   Grupo contextual
     * @param lcv columnValues
     */
    public static void newInstanceForStandardsAverage(Fragment ff, ContextMenu cm, Group g, List<ColumnValue> lcv) {
        DynamicContextualMenuHelper.newInstance(ff, g);
        contextMenu = cm;
        // Collections2.transform returns a lazy view, so copying it into an ArrayList fixes the
        // values at the time the menu opens. The function dereferences each element without a
        // check, so a null entry in lcv throws while the copy is made. A value without a number is
        // kept as null: inputs 7.5 and a null numeric value give [7.5, null].
        standardAverageList = new ArrayList<>(Collections2.transform(lcv, new Function<ColumnValue, Double>() {
            @Nullable
            @Override
            public Double apply(@Nullable ColumnValue cv) {
                return cv.getNumericValue();
            }
        }));
        makeContextualMenuStandardSkillAverageType();
    }

    /**
     * Same as the standard overload, but fills the skill list. The copy listener then labels the
     * JSON it builds SkillAverage.
     */
    public static void newInstanceForSkillAverage(Fragment ff, ContextMenu cm, Group g, List<ColumnValue> lcv) {
        DynamicContextualMenuHelper.newInstance(ff, g);
        contextMenu = cm;
        // The copy listener checks the standard list first, so it is nulled here to make the skill
        // list the one that gets copied.
        standardAverageList = null;
        skillAverageList = new ArrayList<>(Collections2.transform(lcv, new Function<ColumnValue, Double>() {
            @Nullable
            @Override
            public Double apply(@Nullable ColumnValue cv) {
                return cv.getNumericValue();
            }
        }));
        makeContextualMenuStandardSkillAverageType();
    }

    /**
     * Method for initialize Seat menu
     * <p>
     * Metodo para instanciar el contextual de los seat
     *
     * @param ff fragment
     * @param pu popupMenu
     * @param s  Seat
     */
    public static void newInstance(Fragment ff, PopupMenu pu, Seat s) {
        // The group comes from the seat's student group, so the seat must be linked to one.
        DynamicContextualMenuHelper.newInstance(ff, s.getStudentGroup().getGroup());
        popupMenu = pu;
        seat = s;
        // Unlike the context menus, which the platform shows, the seat popup is shown by the
        // builder itself once its items are wired.
        makeContextualMenuSeatType();
    }

    /**
     * Method for initialize Rubric Row Contextual Menu
     * <p>
     * Metodo para instanciar el contextual del menu de filas de la rubrica
     *
     * @param f  dialogFragment
     * @param cm contextMenu
     * @param rr rubricRow
     */
    public static void newInstance(DialogFragment f, ContextMenu cm, RubricRow rr) {
        // The base newInstance is not called. group, fragment, the managers and the DaoSession
        // therefore keep values from the last non-rubric menu. The delete flow needs only context
        // and dialogFragment.
        context = f.getContext();
        dialogFragment = f;
        contextMenu = cm;
        rubricRow = rr;
        // The delete listener tests rubricRow and rubricColumn to decide what to remove. The other
        // field is nulled so that only the pressed object is ever removed.
        rubricColumn = null;
        makeContextualMenuRubricType();
    }

    /**
     * Method for initialize Rubric Column Contextual Menu
     * <p>
     * Metodo para instanciar el contextual de la columna de la rubrica
     *
     * @param f  dialogFragment
     * @param cm contextMenu
     * @param rc rubricColumn
     */
    public static void newInstance(DialogFragment f, ContextMenu cm, RubricColumn rc) {
        // Mirror of the row overload: the row is cleared so the delete listener and the
        // confirmation text both refer to the column.
        context = f.getContext();
        dialogFragment = f;
        contextMenu = cm;
        rubricColumn = rc;
        rubricRow = null;
        makeContextualMenuRubricType();
    }

    /**
     * Method for initialize magicBox MarkType Contextual Menu
     *
     * @param ff  fragment
     * @param cm  contextMenu
     * @param g   Group
     * @param mCv MagicBoxColumnValue
     * @param mt  MarkType
     */
    public static void newInstanceForMagicBox(Fragment ff, ContextMenu cm, Group g,
                                              MagicBoxColumnValue mCv, MarkType mt) {
        // rubric is not cleared here. The mark listener looks at markType first and ignores the
        // rubric whenever this mark type has a type.
        DynamicContextualMenuHelper.newInstance(ff, g);
        contextMenu = cm;
        markType = mt;
        magicBoxColumnValue = mCv;
        makeContextualMenuMagicBoxType();
    }

    /**
     * Method for initialize magicBox Rubric Contextual Menu
     *
     * @param ff  fragment
     * @param cm  contextMenu
     * @param g   Group
     * @param mCv MagicBoxColumnValue
     * @param rb  Rubric
     */
    public static void newInstanceForMagicBox(Fragment ff, ContextMenu cm, Group g,
                                              MagicBoxColumnValue mCv, Rubric rb) {
        // The rubric is used only when markType is null or has no type. markType is cleared
        // here, so a value from an earlier mark-type menu does not take precedence.
        DynamicContextualMenuHelper.newInstance(ff, g);
        contextMenu = cm;
        rubric = rb;
        markType = null;
        magicBoxColumnValue = mCv;
        makeContextualMenuMagicBoxType();
    }

    /**
     * Method for select functionality for by ColumnConfigs
     * <p>
     * Metodo para selecionar la funcionalidad de los ColumnConfigs
     */
    private static void makeContextualMenuColumnConfigType() {
        MenuItem itemColumnAdd;
        MenuItem itemEdit;
        MenuItem itemSort;
        MenuItem itemCopy;
        MenuItem itemFormula;
        MenuItem itemPaste;
        MenuItem itemPasteAsLink;
        MenuItem itemResources;
        MenuItem itemEdVoice;
        MenuItem itemEdRubric;
        MenuItem itemModifyWeights;
        MenuItem itemApplyMarks;

        // Items are switched on with setVisible and wired in the same step. An item this builder
        // does not touch keeps the visibility the menu resource gave it. Every id looked up must
        // exist in the inflated menu, or the calls on the returned item fail. Editing items come
        // first and appear only for editable groups.
        if (!isReadOnly) {
            if (columnConfig.isCategory()) {
                // Only a category is offered the add-column item. Its listener opens the column
                // dialog with the extra true flag.
                itemColumnAdd = contextMenu.findItem(R.id.columnconfig_contextual_menu_add_column);
                itemColumnAdd.setVisible(true);
                itemColumnAdd
                        .setOnMenuItemClickListener(
                                selectOnMenuItemClickListenerColumnConfig(NEW_CHILD_COLUMN_CLICK_LISTENER));
            }

            // Edit and sort are shown for any column of an editable group, categories included.
            // The sort listener later picks the sort dialog from the column's shape.
            itemEdit = contextMenu.findItem(R.id.columnconfig_contextual_menu_edit);
            itemEdit.setVisible(true);
            itemEdit.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerColumnConfig(EDIT_CLICK_LISTENER));

            itemSort = contextMenu.findItem(R.id.columnconfig_contextual_menu_sort_items);
            itemSort.setVisible(true);
            itemSort.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerColumnConfig(SORT_CLICK_LISTENER));

            // Pasting is allowed first when the application reports a copied column config. If it
            // does not, the clipboard is checked for a copied standard or skill, or for a JSON
            // object. Such an object counts only if it carries the type, group_id and data keys
            // that the average copy listener writes.
            boolean isCopyColumnTypeAcceptedForPaste = false;
            isCopyColumnTypeAcceptedForPaste = ((AppCommons) context.getApplicationContext()).canPasteColumnConfig();
            if (!isCopyColumnTypeAcceptedForPaste) {
                // The clipboard manager lives on the application object, so something copied from
                // one group's screen is seen when another group's menu is built.
                ClipboardManager clipboard = ((AppCommons) context.getApplicationContext()).getClipboardManager();
                if (clipboard.hasClipboard(new ClipboardManager.TypeValidator<>(GroupStandard.class))
                        || clipboard.hasClipboard(new ClipboardManager.TypeValidator<>(GroupSkill.class))) {
                    isCopyColumnTypeAcceptedForPaste = true;
                } else if (clipboard.hasClipboard(new ClipboardManager.TypeValidator<>(JSONObject.class))) {
                    // The cast relies on the JSONObject type check just made. The key test rejects
                    // any other JSON shape that might be on the clipboard.
                    JSONObject jsonObject = (JSONObject) clipboard.cloneItem();
                    if (jsonObject != null
                            && jsonObject.containsKey("type")
                            && jsonObject.containsKey("group_id")
                            && jsonObject.containsKey("data")) {
                        isCopyColumnTypeAcceptedForPaste = true;
                    }
                }
            }

            // Paste-as-link needs a possible paste and a tab that is not an external source. On an
            // external-source tab both flags end up false, even if the clipboard check accepted
            // the paste.
            boolean isCopyColumnTypeAcceptedForPasteAsLink = false;
            if (!columnConfig.getTab().isExternalSource() && isCopyColumnTypeAcceptedForPaste) {
                ColumnConfig columnConfigForPaste = ((AppCommons) context.getApplicationContext())
                        .getCopyColumnConfig();
                // A copied config that is null or marked deleted (value 1) leaves plain paste on
                // and linking off. A null config is the case reached when the clipboard holds a
                // standard, skill or average.
                if (columnConfigForPaste != null && columnConfigForPaste.getDeleted() != 1) {
                    // A copied column whose mark type is 2 is never linked. It may be pasted at
                    // the top level or into a category whose virtual mark type type is 24, but not
                    // as a child of any other category.
                    if (columnConfigForPaste.getMarkType() != null && columnConfigForPaste.getMarkType().getType() == 2) {
                        if (columnConfig.isCategoryChildColumn() && columnConfig.getParentColumnConfig() != null
                                && columnConfig.getParentColumnConfig()
                                .getVirtualMarkTypeType() == 24) {
                            isCopyColumnTypeAcceptedForPaste = true;
                        } else if (columnConfig.isCategoryChildColumn()) {
                            isCopyColumnTypeAcceptedForPaste = false;
                        } else {
                            isCopyColumnTypeAcceptedForPaste = true;
                        }
                        isCopyColumnTypeAcceptedForPasteAsLink = false;
                    } else {
                        // For any other mark type, linking is possible only within the same group.
                        // A column copied from another group is offered as a plain paste.
                        if (columnConfigForPaste.getTab().getGroup().equals(group)) {
                            isCopyColumnTypeAcceptedForPaste = true;
                            isCopyColumnTypeAcceptedForPasteAsLink = true;
                            // For a child target, linking is refused when the copied column is the
                            // target's parent. It is also refused when one of the copied column's
                            // dependencies is a sibling under that parent or is the parent itself.
                            // An empty dependency list skips the loop and leaves linking on. This
                            // branch reads the target's parent without a null test, so a child
                            // column must have one.
                            if (columnConfig.isCategoryChildColumn()) {
                                if (columnConfig.getParentColumnConfig().equals(columnConfigForPaste)) {
                                    isCopyColumnTypeAcceptedForPaste = true;
                                    isCopyColumnTypeAcceptedForPasteAsLink = false;
                                } else {
                                    List<ColumnConfig> columnConfigForPasteDependencyList = columnConfigForPaste
                                            .getDependencyList();
                                    for (int j = 0; j < columnConfigForPasteDependencyList.size(); j++) {
                                        // The sibling list is fetched again on every outer pass.
                                        // The inner break and the outer check stop both loops at
                                        // the first match. Example: the copy depends on A and B,
                                        // and the parent's children are B and C. The pass for A
                                        // finds nothing, and the pass for B matches B and turns
                                        // linking off.
                                        List<ColumnConfig> dependentColumnConfigList = columnConfig
                                                .getParentColumnConfig().getDependentColumnConfigListWithSmartSort();
                                        for (int k = 0; k < dependentColumnConfigList.size(); k++) {
                                            if (columnConfigForPasteDependencyList.get(j)
                                                    .equals(dependentColumnConfigList.get(k))
                                                    || columnConfigForPaste.equals(columnConfig.getParentColumnConfig())
                                                    || columnConfigForPasteDependencyList.get(j)
                                                    .equals(columnConfig.getParentColumnConfig())) {
                                                isCopyColumnTypeAcceptedForPasteAsLink = false;
                                                break;
                                            }
                                        }
                                        if (!isCopyColumnTypeAcceptedForPasteAsLink) {
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // A column copied from another group can still be pasted, but only as
                            // a plain copy.
                            isCopyColumnTypeAcceptedForPaste = true;
                            isCopyColumnTypeAcceptedForPasteAsLink = false;
                        }
                    }
                } else {
                    // Reached when the copied config is null or deleted, so the clipboard's
                    // standard, skill or average decided the paste earlier.
                    isCopyColumnTypeAcceptedForPaste = true;
                    isCopyColumnTypeAcceptedForPasteAsLink = false;
                }
            } else {
                // External-source tabs, or nothing acceptable to paste, turn off both paste items.
                isCopyColumnTypeAcceptedForPaste = false;
                isCopyColumnTypeAcceptedForPasteAsLink = false;
            }

            // Calculated columns get formula, weights, copy and paste items. Other columns get
            // copy and paste only when their tab is not the assistance tab, and never a formula or
            // weights item.
            if (columnConfig.isCalculated()) {
                // The formula item is withheld for categories and for mark types 7, 8 and 9. A
                // column without a mark type keeps it, because the null check comes first.
                if (!columnConfig.isCategory() && (columnConfig.getMarkType() == null
                        || (columnConfig.getMarkType() != null
                        && columnConfig.getMarkType().getType() != 7
                        && columnConfig.getMarkType().getType() != 8
                        && columnConfig.getMarkType()
                        .getType() != 9))) {
                    itemFormula = contextMenu
                            .findItem(R.id.columnconfig_contextual_menu_edit_formula);
                    itemFormula.setVisible(true);
                    itemFormula
                            .setOnMenuItemClickListener(selectOnMenuItemClickListenerColumnConfig(
                                    EDIT_FORMULA_CLICK_LISTENER));
                }

                // Weight editing is offered only when the virtual mark type type is 22. The
                // listener opens the function dialog with argument 2.
                if (columnConfig
                        .getVirtualMarkTypeType() == 22) {
                    itemModifyWeights = contextMenu
                            .findItem(R.id.columnconfig_contextual_menu_modify_weights);
                    itemModifyWeights.setVisible(true);
                    itemModifyWeights
                            .setOnMenuItemClickListener(selectOnMenuItemClickListenerColumnConfig(
                                    MODIFY_WEIGHTS_CLICK_LISTENER));
                }

                // Any non-quiz column can be copied. A quiz column can be copied only when
                // haveQuizGuid reports a GUID.
                if (columnConfig != null && (!columnConfig.isEdQuizz() || columnConfig.haveQuizGuid())) {
                    itemCopy = contextMenu.findItem(R.id.columnconfig_contextual_menu_copy);
                    itemCopy.setVisible(true);
                    itemCopy.setOnMenuItemClickListener(
                            selectOnMenuItemClickListenerColumnConfig(
                                    COPY_COLUMN_CONFIG_CLICK_LISTENER));
                }

                // Plain paste and paste-as-link are separate items, each controlled by its own
                // flag, so both can appear together.
                if (isCopyColumnTypeAcceptedForPaste) {
                    itemPaste = contextMenu
                            .findItem(R.id.columnconfig_contextual_menu_paste);
                    itemPaste.setVisible(true);
                    itemPaste.setOnMenuItemClickListener(
                            selectOnMenuItemClickListenerColumnConfig(
                                    PASTE_COLUMN_CONFIG_CLICK_LISTENER));
                }

                // Set only when the same-group branch above found no clash between the copied
                // column and the target's parent or siblings.
                if (isCopyColumnTypeAcceptedForPasteAsLink) {
                    itemPasteAsLink = contextMenu
                            .findItem(R.id.columnconfig_contextual_menu_paste_as_link);
                    itemPasteAsLink.setVisible(true);
                    itemPasteAsLink.setOnMenuItemClickListener(
                            selectOnMenuItemClickListenerColumnConfig(
                                    PASTE_AS_LINK_COLUMN_CONFIG_CLICK_LISTENER));
                }
            } else {
                // The same copy and paste rules as in the calculated branch apply here. Columns on
                // the assistance tab get none of these items.
                if (!columnConfig.getTab().isAssistance()) {
                    if (columnConfig != null && (!columnConfig.isEdQuizz() || columnConfig.haveQuizGuid())) {
                        itemCopy = contextMenu.findItem(R.id.columnconfig_contextual_menu_copy);
                        itemCopy.setVisible(true);
                        itemCopy.setOnMenuItemClickListener(
                                selectOnMenuItemClickListenerColumnConfig(
                                        COPY_COLUMN_CONFIG_CLICK_LISTENER));
                    }

                    if (isCopyColumnTypeAcceptedForPaste) {
                        itemPaste = contextMenu
                                .findItem(R.id.columnconfig_contextual_menu_paste);
                        itemPaste.setVisible(true);
                        itemPaste.setOnMenuItemClickListener(
                                selectOnMenuItemClickListenerColumnConfig(
                                        PASTE_COLUMN_CONFIG_CLICK_LISTENER));
                    }

                    if (isCopyColumnTypeAcceptedForPasteAsLink) {
                        itemPasteAsLink = contextMenu
                                .findItem(R.id.columnconfig_contextual_menu_paste_as_link);
                        itemPasteAsLink.setVisible(true);
                        itemPasteAsLink.setOnMenuItemClickListener(
                                selectOnMenuItemClickListenerColumnConfig(
                                        PASTE_AS_LINK_COLUMN_CONFIG_CLICK_LISTENER));
                    }
                }
            }


        }

        // Resources are shown in every column menu, read-only groups included. The listener itself
        // shows an alert to users who are not logged in.
        itemResources = contextMenu.findItem(R.id.columnconfig_contextual_menu_resources);
        itemResources.setVisible(true);
        itemResources
                .setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerColumnConfig(RESOURCES_CLICK_LISTENER));

        // Sending a mark needs an editable group, a non-assistance tab and a logged-in user. The
        // role test is the same rule as isReadOnly, so it agrees with the first condition.
        if (!isReadOnly && !columnConfig.getTab().isAssistance()) {
            if (loginManager != null && loginManager.userIsLogged() && (group.getRole() == null || group.getRole() != 3)) {
                itemEdVoice = contextMenu.findItem(R.id.columnconfig_contextual_menu_send_mark);
                itemEdVoice.setVisible(true);
                itemEdVoice
                        .setOnMenuItemClickListener(
                                selectOnMenuItemClickListenerColumnConfig(
                                        SEND_MARK_EDVOICE_CLICK_LISTENER));
            }

        }

        // Fold and unfold share one listener that flips the stored state, so only the item
        // matching the current state is shown. For example, a folded category shows unfold.
        if (!isReadOnly) {
            if (columnConfig.isCategory()) {
                MenuItem itemFold = contextMenu.findItem(R.id.columnconfig_contextual_menu_fold);
                MenuItem itemUnfold = contextMenu.findItem(R.id.columnconfig_contextual_menu_unfold);
                itemFold.setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerColumnConfig(FOLD_UNFOLD_CLICK_LISTENER));
                itemUnfold.setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerColumnConfig(FOLD_UNFOLD_CLICK_LISTENER));

                if (columnConfig.isFolded()) {
                    itemFold.setVisible(false);
                    itemUnfold.setVisible(true);
                } else {
                    itemFold.setVisible(true);
                    itemUnfold.setVisible(false);
                }
            }
        }

        // The rubric send item does not check isReadOnly. The role test on the group gives the
        // same result.
        if (!columnConfig.getTab().isAssistance()) {
            if (loginManager != null && loginManager.userIsLogged() && (group.getRole() == null || group.getRole() != 3)) {
                if (columnConfig.isRubricColumn()) {
                    itemEdRubric = contextMenu.findItem(R.id.columnconfig_contextual_menu_send_rubric);
                    itemEdRubric.setVisible(true);
                    itemEdRubric
                            .setOnMenuItemClickListener(
                                    selectOnMenuItemClickListenerColumnConfig(
                                            SEND_RUBRIC_EDVOICE_CLICK_LISTENER));
                }
            }
        }

        // Applying marks to a whole column needs an editable group and a non-quiz column whose
        // marks can be edited, and the column must be a mark type column or a rubric column.
        if (!isReadOnly && columnConfig.canEditMarks() && !columnConfig.isEdQuizz() &&
                (columnConfig.isMarkTypeColumn() || columnConfig.isRubricColumn())) {
            itemApplyMarks = contextMenu.findItem(R.id.columnconfig_contextual_menu_apply_marks);
            itemApplyMarks.setVisible(true);
            itemApplyMarks
                    .setOnMenuItemClickListener(
                            selectOnMenuItemClickListenerColumnConfig(
                                    APPLY_MARKS_CLICK_LISTENER));
        }

        // External-source columns reuse the fold and unfold items to show a warning instead. These
        // lines run last, so they replace any fold listener wired above for a category. The fold
        // item is shown for the first source kind checked and the unfold item for the other.
        if (columnConfig.isExternalSourceClassroom() || columnConfig.isExternalSourceMoodle()) {
            MenuItem itemFold = contextMenu.findItem(R.id.columnconfig_contextual_menu_fold);
            MenuItem itemUnfold = contextMenu.findItem(R.id.columnconfig_contextual_menu_unfold);
            itemFold.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerColumnConfig(EXTERNAL_SOURCE_LISTENER));
            itemUnfold.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerColumnConfig(EXTERNAL_SOURCE_LISTENER));
            if (columnConfig.isExternalSourceClassroom()) {
                itemFold.setVisible(true);
                itemUnfold.setVisible(false);
            } else {
                itemFold.setVisible(false);
                itemUnfold.setVisible(true);
            }
        }
    }

    /**
     * OnMenuItemClickListener implementation
     * <p>
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerColumnConfig(int listenerType) {
        MenuItem.OnMenuItemClickListener listner;

        // Each case builds a new anonymous listener that captures nothing, reading the static
        // fields when clicked. Every listener returns false, which under the Android menu contract
        // leaves the click unconsumed, so the host's own menu callbacks still run.
        switch (listenerType) {
            case NEW_CHILD_COLUMN_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Starter accounts are stopped at 150 non-assistance columns. With a count
                        // of 150 or more the limitation dialog opens, unless this column is on the
                        // assistance tab. For example, 149 passes and 150 is stopped.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150 && !columnConfig.getTab().isAssistance()) {
                            showColumnLimitation();
                        } else {
                            // Cell highlighting is turned on only when the host is the details
                            // screen. Other hosts open the dialog without it.
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // The true flag is what separates this call from the edit listener's
                            // one-argument form. Request code 4 sends the dialog's result back to
                            // the host fragment.
                            DialogFragment dialogFragment = ColumnConfigDlgFragment
                                    .newInstance(columnConfig, true);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 4);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "ColumnConfigDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            case EDIT_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (fragment instanceof GroupDetailsFragment) {
                            GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                            detailsFragment.setShowSelectedCells(true);
                        }
                        // Edit has no starter check. It opens the same dialog as add-child, with
                        // the same request code 4, but without the flag.
                        DialogFragment dialogFragment = ColumnConfigDlgFragment.newInstance(columnConfig);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 4);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "ColumnConfigDlgFragment");
                        return false;
                    }
                };
                break;
            case MODIFY_WEIGHTS_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // This check uses a strict greater-than and does not exempt the assistance
                        // tab. So a starter with exactly 150 columns can still open the weights
                        // dialog, while the add-child listener stops at 150.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) > 150) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // Weights are edited in the function dialog with argument 2, no single
                            // value (null) and the column's current formula. The result comes back
                            // as request 62.
                            DialogFragment dialogFragment = FormulaFxDlgFragment
                                    .newInstance(group, columnConfig, null, 2,
                                            columnConfig.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "FormulaFxDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            case SORT_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {

                    // A child column here is any column that is not a category and has a parent.
                    private boolean isColumnConfigWithParent(ColumnConfig columnConfig) {
                        return !columnConfig.isCategory() && columnConfig.getParentColumnConfig() != null;
                    }

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Same starter limit as add-child: 150 or more non-assistance columns,
                        // with the assistance tab exempt.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150 && !columnConfig.getTab().isAssistance()) {
                            showColumnLimitation();
                        } else if (!columnConfig.isCategory() && !isColumnConfigWithParent(columnConfig)) {
                            // Argument 2 goes with a tab index equal to the tab's position minus
                            // Constants.TABS_DEFAULT_NUMBER. For example, position p gives index p
                            // - TABS_DEFAULT_NUMBER.
                            SortDlgFragment dialogFragment = SortDlgFragment.newInstance(
                                    columnConfig.getTab().getGroup(), 2,
                                    columnConfig.getTab().getPosition() - Constants.TABS_DEFAULT_NUMBER);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 28);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "SortDlgFragment");
                            // The dismiss runnable casts the host to the details screen without a
                            // type check, so this path expects that host type.
                            dialogFragment.setDeselectCellsRunnableOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    ((GroupDetailsFragment) fragment).deselectAllCells();
                                }
                            });
                        } else {
                            // Only a category turns on cell highlighting before its sort dialog. A
                            // child column opens the same dialog for its parent without it.
                            if (columnConfig.isCategory() && fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            SortCategoryColumnDlgFragment dialogFragment;
                            // A child column sorts through its parent, so the dialog always
                            // receives a category.
                            if (isColumnConfigWithParent(columnConfig)) {
                                dialogFragment = SortCategoryColumnDlgFragment.newInstance(
                                        columnConfig.getParentColumnConfig());
                            } else {
                                dialogFragment = SortCategoryColumnDlgFragment.newInstance(
                                        columnConfig);
                            }
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 28);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "SortCategoryColumnDlgFragment");
                            dialogFragment.setDeselectCellsRunnableOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    ((GroupDetailsFragment) fragment).deselectAllCells();
                                }
                            });
                        }

                        return false;
                    }
                };
                break;
            case COPY_COLUMN_CONFIG_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    // Copying a column stores it on the application object and clears the generic
                    // clipboard, so a later paste check finds only this column. Copying a
                    // standard, skill or average does the reverse.
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(columnConfig);
                        ((AppCommons) context.getApplicationContext()).getClipboardManager().clearItem();
                        Toast.makeText(context,
                                context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT)
                                .show();
                        return false;
                    }
                };
                break;
            case APPLY_MARKS_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The starter limit and the assistance-tab exemption match add-child. All
                        // the dialogs opened here return as request 220.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150 && !columnConfig.getTab().isAssistance()) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // The mark type type picks the dialog. Types 1 and 3 open the picker,
                            // types 2, 5 and 6 the open-value dialog, and type 4 the picker for
                            // attendance columns or the icon picker otherwise. Any other type
                            // opens nothing, though cell highlighting is already on.
                            if (columnConfig.isMarkTypeColumn()) {
                                switch (columnConfig.getMarkType().getType()) {
                                    case 1:
                                    case 3:
                                        DialogFragment dialogFragmentPicker = MarkTypePickerTypeDlgFragment
                                                .newInstance(columnConfig);
                                        dialogFragmentPicker.setShowsDialog(true);
                                        dialogFragmentPicker.setTargetFragment(fragment, 220);
                                        dialogFragmentPicker.show(fragment.requireActivity().getSupportFragmentManager(),
                                                "MarkTypePickerTypeDlgFragment");
                                        break;
                                    case 2:
                                    case 5:
                                    case 6:
                                        DialogFragment dialogFragmentOpen = MarkTypeOpenTypeDlgFragment
                                                .newInstance(columnConfig);
                                        dialogFragmentOpen.setShowsDialog(true);
                                        dialogFragmentOpen.setTargetFragment(fragment, 220);
                                        dialogFragmentOpen.show(fragment.requireActivity().getSupportFragmentManager(),
                                                "MarkTypeOpenTypeDlgFragment");
                                        break;
                                    case 4:
                                        DialogFragment dialogFragmentIcon;
                                        // Both type-4 dialogs are shown under the picker tag,
                                        // whichever one was created.
                                        if (columnConfig.isAttendanceType()) {
                                            dialogFragmentIcon = MarkTypePickerTypeDlgFragment
                                                    .newInstance(columnConfig);
                                        } else {
                                            dialogFragmentIcon = IconPickerDlgFragment
                                                    .newInstance(columnConfig);
                                        }
                                        dialogFragmentIcon.setShowsDialog(true);
                                        dialogFragmentIcon.setTargetFragment(fragment, 220);
                                        dialogFragmentIcon.show(fragment.requireActivity().getSupportFragmentManager(),
                                                "MarkTypePickerTypeDlgFragment");
                                        break;
                                    default:
                                        break;
                                }
                            } else if (columnConfig.isRubricColumn()) {
                                // Rubric columns that are not mark type columns open the rubric
                                // grid for the whole column.
                                DialogFragment dialogFragment = RubricGridDlgFragment
                                        .newInstance(columnConfig);
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 220);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "RubricDlgFragment");
                            }
                        }
                        return false;
                    }
                };
                break;
            case EDIT_FORMULA_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150 && !columnConfig.getTab().isAssistance()) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // The virtual mark type type picks the editor. Type 1 with a non-empty
                            // formula opens the formula generator as request 25. Types 10, 11, 14,
                            // 13, 12, 16 and 15 open the function dialog with arguments 0, 2, 3,
                            // 5, 4, 9 and 8, as request 62; for example, type 13 passes 5. Any
                            // other type, or type 1 with a null or empty formula, opens nothing.
                            if (columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 1 && !Strings.isNullOrEmpty(columnConfig.getFormula())) {

                                DialogFragment dialogFragment = FormulaGeneratorDlgFragment
                                        .newInstance(columnConfig);
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 25);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaGeneratorDlgFragment");
                            } else if (columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 10) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnConfig.getTab().getGroup(), columnConfig, null, 0, columnConfig.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 11) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnConfig.getTab().getGroup(), columnConfig, null, 2, columnConfig.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 14) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnConfig.getTab().getGroup(), columnConfig, null, 3, columnConfig.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 13) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnConfig.getTab().getGroup(), columnConfig, null, 5, columnConfig.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 12) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnConfig.getTab().getGroup(), columnConfig, null, 4, columnConfig.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 16) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnConfig.getTab().getGroup(), columnConfig, null, 9, columnConfig.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnConfig.isCalculated() && columnConfig.getVirtualMarkTypeType() == 15) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnConfig.getTab().getGroup(), columnConfig, null, 8, columnConfig.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            }

                        }
                        return false;
                    }
                };
                break;
            case PASTE_COLUMN_CONFIG_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Paste has no assistance-tab exemption, so a starter at 150 or more
                        // columns is stopped on every tab.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150) {
                            showColumnLimitation();
                        } else {
                            // ColumnConfigHelper performs the paste. The callback then hands the
                            // pasted column to the host as request 27 with refreshAll false,
                            // through the same path a dialog result would take.
                            ColumnConfigHelper.managePasteColumnConfig(context, fragment, group, columnConfig, new ColumnConfigHelper.ColumnConfigPastedCallback() {
                                @Override
                                public void notifyPasted(ColumnConfig columnConfigPasted) {
                                    Intent intent = new Intent();
                                    Bundle b = new Bundle();
                                    b.putSerializable("ColumnConfig", columnConfigPasted);
                                    b.putBoolean("refreshAll", false);
                                    intent.putExtras(b);
                                    fragment.onActivityResult(27, Activity.RESULT_OK, intent);
                                }
                            });
                        }
                        return false;
                    }
                };
                break;
            case PASTE_AS_LINK_COLUMN_CONFIG_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150) {
                            showColumnLimitation();
                        } else {
                            // Same flow and request code as plain paste, but the helper is not
                            // given the fragment.
                            ColumnConfigHelper.managePasteAsLinkColumnConfig(context, group, columnConfig, new ColumnConfigHelper.ColumnConfigPastedCallback() {
                                @Override
                                public void notifyPasted(ColumnConfig columnConfigPasted) {
                                    Intent intent = new Intent();
                                    Bundle b = new Bundle();
                                    b.putSerializable("ColumnConfig", columnConfigPasted);
                                    b.putBoolean("refreshAll", false);
                                    intent.putExtras(b);
                                    fragment.onActivityResult(27, Activity.RESULT_OK, intent);
                                }
                            });
                        }
                        return false;
                    }
                };
                break;
            case RESOURCES_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Users who are not logged in get the premium resources alert instead of
                        // the file list.
                        if (!loginManager.userIsLogged()) {
                            premiumManager.showResourcesAlert(fragment);
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }

                            FileRelationsListDlgFragment fr = FileRelationsListDlgFragment
                                    .newInstance(columnConfig, group);
                            fr.setTargetFragment(fragment, 85);
                            fr.setShowsDialog(true);
                            // setRetainInstance(true) keeps this dialog instance across
                            // configuration changes such as rotation. Request 85 routes its result
                            // to the host.
                            fr.setRetainInstance(true);
                            fr.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "fileRelationsListDlgFragment");

                            fr.setDeselectCellsRunnableOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    ((GroupDetailsFragment) fragment).deselectAllCells();
                                }
                            });
                        }

                        return false;
                    }
                };
                break;
            case EXTERNAL_SOURCE_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Both items of an external-source column lead here. Instead of folding,
                        // the click shows a fixed warning with no button listener.
                        new CustomAlertDialog(fragment, null)
                                .showWarningDialog(context.getResources().getString(
                                        R.string.alert),
                                        context.getResources().getString(
                                                R.string.quizzes_configuration_message));
                        return false;
                    }
                };
                break;
            case FOLD_UNFOLD_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The new fold state is saved with update() before the host is told, so
                        // the host sees the saved state. The config travels as request 143 under
                        // the key ColumnConfig.
                        columnConfig.setFolded(columnConfig.isFolded() ? false : true);
                        columnConfig.update();
                        Intent intent = new Intent();
                        Bundle b = new Bundle();

                        b.putSerializable("ColumnConfig", columnConfig);

                        intent.putExtras(b);
                        // The host's onActivityResult is called directly, so the host must handle
                        // request 143 even though no activity was started.
                        fragment.onActivityResult(143, Activity.RESULT_OK, intent);
                        return false;
                    }
                };
                break;
            case SEND_MARK_EDVOICE_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // When communications are enabled, the send dialog opens for the column as
                        // request 134. Otherwise an information activity starts through the host
                        // activity as request 150.
                        if (group.isCommunicationsEnabled() == true) {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            EdVoiceSendDlgFragment dialogFragment = EdVoiceSendDlgFragment
                                    .newInstance(columnConfig);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 134);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "EdVoiceSendMessageDlgFragment");

                            dialogFragment.setDeselectCellsRunnableOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    ((GroupDetailsFragment) fragment).deselectAllCells();
                                }
                            });
                        } else {
                            Intent intent = new Intent(context, EdvoiceYoutubeActivity.class);
                            Bundle b = new Bundle();
                            // A school id of 0 or more gets only the short info text. A negative
                            // id also gets the video id and the long text.
                            if (loginManager != null && loginManager.getCurrentUserSchoolId() >= 0) {
                                b.putString("info",
                                        fragment.getString(R.string.edvoice_info_short));
                            } else {
                                b.putString("video_id",
                                        fragment.getString(R.string.edvoice_video_id));
                                b.putString("info",
                                        fragment.getString(R.string.edvoice_info));
                            }

                            intent.putExtras(b);
                            fragment.getActivity().startActivityForResult(intent, 150);
                        }
                        return false;
                    }
                };
                break;
            case SEND_RUBRIC_EDVOICE_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (group.isCommunicationsEnabled() == true) {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // Same as the mark send listener, plus the column's rubric passed to
                            // the send dialog.
                            Rubric rubric = columnConfig.getRubric();
                            EdVoiceSendDlgFragment dialogFragment = EdVoiceSendDlgFragment
                                    .newInstance(columnConfig, rubric);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 134);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "EdVoiceSendMessageDlgFragment");

                            dialogFragment.setDeselectCellsRunnableOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    ((GroupDetailsFragment) fragment).deselectAllCells();
                                }
                            });
                        } else {
                            Intent intent = new Intent(context, EdvoiceYoutubeActivity.class);
                            Bundle b = new Bundle();
                            if (loginManager != null && loginManager.getCurrentUserSchoolId() >= 0) {
                                b.putString("info",
                                        fragment.getString(R.string.edvoice_info_short));
                            } else {
                                b.putString("video_id",
                                        fragment.getString(R.string.edvoice_video_id));
                                b.putString("info",
                                        fragment.getString(R.string.edvoice_info));
                            }

                            intent.putExtras(b);
                            fragment.getActivity().startActivityForResult(intent, 150);
                        }
                        return false;
                    }
                };
                break;
            // Fallback for codes this menu does not use. The item stays clickable but nothing
            // happens.
            default:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listner;
    }

    /**
     * Method for select functionality for by ColumnConfig type Category Folder
     * <p>
     * Metodo para selecionar la funcionalidad de los ColumnConfigs
     * tipo Category Folder
     */
    private static void makeContextualMenuCategoryFolderType() {
        MenuItem itemColumnAdd;
        MenuItem itemEdit;

        // Add and edit are shown here without consulting isReadOnly, unlike in the full column
        // menu. Only the fold items check it.
        itemColumnAdd = contextMenu.findItem(R.id.columnconfig_contextual_menu_add_column);
        itemColumnAdd.setVisible(true);
        itemColumnAdd
                .setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerCategoryFolder(NEW_CHILD_COLUMN_CLICK_LISTENER));

        itemEdit = contextMenu.findItem(R.id.columnconfig_contextual_menu_edit);
        itemEdit.setVisible(true);
        itemEdit.setOnMenuItemClickListener(
                selectOnMenuItemClickListenerCategoryFolder(EDIT_CLICK_LISTENER));

        // Weights appear only for virtual mark type type 22, as in the column menu.
        if (columnConfig.getVirtualMarkTypeType() == 22) {
            MenuItem itemModifyWeights = contextMenu
                    .findItem(R.id.columnconfig_contextual_menu_modify_weights);
            itemModifyWeights.setVisible(true);
            itemModifyWeights
                    .setOnMenuItemClickListener(selectOnMenuItemClickListenerCategoryFolder(
                            MODIFY_WEIGHTS_CLICK_LISTENER));
        }

        if (!isReadOnly) {
            // Fold items are wired only when the column reports itself as a category. A
            // non-category column gets neither item.
            if (columnConfig.isCategory()) {
                MenuItem itemFold = contextMenu.findItem(R.id.columnconfig_contextual_menu_fold);
                MenuItem itemUnfold = contextMenu
                        .findItem(R.id.columnconfig_contextual_menu_unfold);
                itemFold.setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerCategoryFolder(FOLD_UNFOLD_CLICK_LISTENER));
                itemUnfold.setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerCategoryFolder(FOLD_UNFOLD_CLICK_LISTENER));

                if (columnConfig.isFolded()) {
                    itemFold.setVisible(false);
                    itemUnfold.setVisible(true);
                } else {
                    itemFold.setVisible(true);
                    itemUnfold.setVisible(false);
                }
            }
        }

    }

    /**
     * OnMenuItemClickListener implementation
     * <p>
     * Implementación del OnMenuItemClickListener
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerCategoryFolder(int listenerType) {
        // Same behaviour as the matching column listeners, limited to the four codes this menu
        // uses.
        MenuItem.OnMenuItemClickListener listner;

        switch (listenerType) {
            case NEW_CHILD_COLUMN_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Same starter check as the column add-child listener: 150 or more
                        // non-assistance columns, with the assistance tab exempt.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150 && !columnConfig.getTab().isAssistance()) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            DialogFragment dialogFragment = ColumnConfigDlgFragment
                                    .newInstance(columnConfig, true);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 4);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "ColumnConfigDlgFragment");

                        }
                        return false;
                    }
                };
                break;
            case EDIT_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (fragment instanceof GroupDetailsFragment) {
                            GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                            detailsFragment.setShowSelectedCells(true);
                        }
                        DialogFragment dialogFragment = ColumnConfigDlgFragment.newInstance(columnConfig);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 4);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "ColumnConfigDlgFragment");

                        return false;
                    }
                };
                break;
            case MODIFY_WEIGHTS_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // As in the column menu, this uses a strict greater-than with no
                        // assistance-tab exemption.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) > 150) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            DialogFragment dialogFragment = FormulaFxDlgFragment
                                    .newInstance(group, columnConfig, null, 2,
                                            columnConfig.getFormula());
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 62);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "FormulaFxDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            case FOLD_UNFOLD_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The flip is saved and reported as request 143, the same path as the
                        // column menu's fold listener.
                        columnConfig.setFolded(columnConfig.isFolded() ? false : true);
                        columnConfig.update();
                        Intent intent = new Intent();
                        Bundle b = new Bundle();

                        b.putSerializable("ColumnConfig", columnConfig);

                        intent.putExtras(b);
                        fragment.onActivityResult(143, Activity.RESULT_OK, intent);
                        return false;
                    }
                };
                break;
            default:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listner;
    }

    /**
     * Method for select functionality for by ColumnValues
     * <p>
     * Metodo para selecionar la funcionalidad de los columnValues
     */
    private static void makeContextualMenuColumnValueType() {
        MenuItem itemOverwriteFormula;
        MenuItem itemOverwriteMark;
        MenuItem itemResources;
        MenuItem itemIcon;
        MenuItem itemComment;
        MenuItem itemMark;
        MenuItem itemEdVoice;
        MenuItem itemEdRubric;

        // Items depend on whether the value's column is calculated. Calculated columns add an
        // overwrite-mark item for editable groups, and their items then split on whether the
        // column is built from a formula.
        if (columnValue.getColumnConfig().isCalculated()) {
            if (!isReadOnly) {
                itemOverwriteMark = contextMenu
                        .findItem(R.id.columnvalue_contextual_menu_overwrite_mark);
                itemOverwriteMark.setVisible(true);
                itemOverwriteMark
                        .setOnMenuItemClickListener(selectOnMenuItemClickListenerColumnValue(
                                OVERWRITE_MARK_CLICK_LISTENER));
            }

            // Formula columns add overwrite-formula (not for categories), icon and comment, all
            // only when editable, plus resources. So in this branch a read-only group sees
            // resources alone.
            if (columnValue.getColumnConfig().isCalculatedFormulaColumn()) {
                if (!isReadOnly) {
                    if (!columnValue.getColumnConfig().isCategory()) {
                        itemOverwriteFormula = contextMenu
                                .findItem(R.id.columnvalue_contextual_menu_overwrite_formula);
                        itemOverwriteFormula.setVisible(true);
                        itemOverwriteFormula.setOnMenuItemClickListener(
                                selectOnMenuItemClickListenerColumnValue(OVERWRITE_FORMULA_CLICK_LISTENER));

                    }

                    itemIcon = contextMenu.findItem(R.id.columnvalue_contextual_menu_add_icon);
                    itemIcon.setVisible(true);
                    itemIcon.setOnMenuItemClickListener(
                            selectOnMenuItemClickListenerColumnValue(ICON_CLICK_LISTENER));

                    itemComment = contextMenu.findItem(R.id.columnvalue_contextual_menu_add_comment);
                    itemComment.setVisible(true);
                    itemComment.setOnMenuItemClickListener(
                            selectOnMenuItemClickListenerColumnValue(COMMENT_CLICK_LISTENER));
                }

                itemResources = contextMenu.findItem(R.id.columnvalue_contextual_menu_resources);
                itemResources.setVisible(true);
                itemResources.setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerColumnValue(RESOURCES_CLICK_LISTENER));

            } else {
                // Other calculated columns show icon only when editable, but comment and resources
                // even in read-only groups.
                if (!isReadOnly) {
                    itemIcon = contextMenu.findItem(R.id.columnvalue_contextual_menu_add_icon);
                    itemIcon.setVisible(true);
                    itemIcon.setOnMenuItemClickListener(
                            selectOnMenuItemClickListenerColumnValue(ICON_CLICK_LISTENER));
                }

                itemComment = contextMenu.findItem(R.id.columnvalue_contextual_menu_add_comment);
                itemComment.setVisible(true);
                itemComment.setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerColumnValue(COMMENT_CLICK_LISTENER));

                itemResources = contextMenu.findItem(R.id.columnvalue_contextual_menu_resources);
                itemResources.setVisible(true);
                itemResources.setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerColumnValue(RESOURCES_CLICK_LISTENER));
            }
        } else {
            // For non-calculated columns, editing the mark and adding an icon need an editable
            // group, while comment and resources always show.
            if (!isReadOnly) {
                // The mark entry is skipped for external-source tabs and quiz columns. On the
                // assistance tab it uses the attendance item id, elsewhere the add-mark id, with
                // the same listener for both.
                if (!columnValue.getColumnConfig().getTab().isExternalSource() && !columnValue.getColumnConfig().isEdQuizz()) {
                    if (columnValue.getColumnConfig().getTab().isAssistance()) {
                        itemMark = contextMenu.findItem(R.id.columnvalue_contextual_menu_attendance);
                    } else {
                        itemMark = contextMenu.findItem(R.id.columnvalue_contextual_menu_add_mark);
                    }
                    itemMark.setVisible(true);
                    itemMark.setOnMenuItemClickListener(
                            selectOnMenuItemClickListenerColumnValue(
                                    ATTENDANCE_OR_MARK_CLICK_LISTENER));
                }

                itemIcon = contextMenu.findItem(R.id.columnvalue_contextual_menu_add_icon);
                itemIcon.setVisible(true);
                itemIcon.setOnMenuItemClickListener(
                        selectOnMenuItemClickListenerColumnValue(ICON_CLICK_LISTENER));

            }

            // Comment is always shown here; its listener applies the starter limit.
            itemComment = contextMenu.findItem(R.id.columnvalue_contextual_menu_add_comment);
            itemComment.setVisible(true);
            itemComment.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerColumnValue(COMMENT_CLICK_LISTENER));

            itemResources = contextMenu.findItem(R.id.columnvalue_contextual_menu_resources);
            itemResources.setVisible(true);
            itemResources.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerColumnValue(RESOURCES_CLICK_LISTENER));
        }
        // Send items need a non-assistance tab, a logged-in user and an editable group. The rubric
        // send item also needs a rubric value.
        if (!columnValue.getColumnConfig().getTab().isAssistance()) {
            if (loginManager != null && loginManager.userIsLogged() && (group.getRole() == null || group.getRole() != 3) && !isReadOnly) {
                itemEdVoice = contextMenu.findItem(R.id.columnvalue_contextual_menu_send_mark);
                itemEdVoice.setVisible(true);
                itemEdVoice
                        .setOnMenuItemClickListener(
                                selectOnMenuItemClickListenerColumnValue(
                                        SEND_MARK_EDVOICE_CLICK_LISTENER));


                // The rubric test is asked of the value, not of its column as in the column menu.
                if (columnValue.isRubricColumn()) {
                    itemEdRubric = contextMenu
                            .findItem(R.id.columnvalue_contextual_menu_send_rubric);
                    itemEdRubric.setVisible(true);
                    itemEdRubric
                            .setOnMenuItemClickListener(
                                    selectOnMenuItemClickListenerColumnValue(
                                            SEND_RUBRIC_EDVOICE_CLICK_LISTENER));
                }
            }

        }

    }

    /**
     * OnMenuItemClickListener implementation
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerColumnValue(int listenerType) {
        // These listeners act on columnValue and reach its column, tab and group through it at
        // click time.
        MenuItem.OnMenuItemClickListener listner;

        switch (listenerType) {
            case OVERWRITE_MARK_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The starter check here has no assistance-tab exemption. A starter at 150
                        // or more columns is stopped whichever tab the value is on.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }

                            // The open-value dialog receives the single value and returns as
                            // request 26, like the mark and attendance dialogs.
                            DialogFragment dialogFragment = MarkTypeOpenTypeDlgFragment
                                    .newInstance(columnValue);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 26);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "MarkTypeOpenTypeDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            case ATTENDANCE_OR_MARK_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // A column with a mark type that has a type takes the first path.
                        // Otherwise a column with a rubric opens the rubric grid, and anything
                        // else does nothing.
                        if (columnValue.getColumnConfig().getMarkType() != null && columnValue.getColumnConfig().getMarkType().getType() != null) {
                            // For a locked, active column the warning is shown, but the code does
                            // not return, so the edit dialog below may still open.
                            if (columnValue.getColumnConfig().isLockedColumn() && columnValue.getColumnConfig().isLockedActive()) {
                                new CustomAlertDialog(fragment, null).showWarningDialog(context.getString(R.string.alert), context.getString(R.string.columnConfig_lock_alert));
                            }

                            // Attendance columns and non-starter users skip the limit. For a
                            // starter, a count of 149 passes and 150 shows the limitation dialog.
                            if (columnValue.getColumnConfig().isAttendanceType() || !loginManager.userIsStarter() || (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) < 150)) {
                                if (fragment instanceof GroupDetailsFragment) {
                                    GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                    detailsFragment.setShowSelectedCells(true);
                                }
                                // Types 1 and 3 open the picker and types 2 and 5 the open-value
                                // dialog. Type 4 opens the picker on the assistance tab and the
                                // icon picker elsewhere. Any other type, 6 included, opens nothing
                                // after highlighting.
                                switch (columnValue.getColumnConfig().getMarkType().getType()) {
                                    case 1:
                                    case 3:
                                        DialogFragment dialogFragment = MarkTypePickerTypeDlgFragment
                                                .newInstance(columnValue);
                                        dialogFragment.setShowsDialog(true);
                                        dialogFragment.setTargetFragment(fragment, 26);
                                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                                "MarkTypePickerTypeDlgFragment");
                                        break;
                                    case 2:
                                    case 5:
                                        DialogFragment dialogFragmentOpen = MarkTypeOpenTypeDlgFragment
                                                .newInstance(columnValue);
                                        dialogFragmentOpen.setShowsDialog(true);
                                        dialogFragmentOpen.setTargetFragment(fragment, 26);
                                        dialogFragmentOpen.show(fragment.requireActivity().getSupportFragmentManager(),
                                                "MarkTypeOpenTypeDlgFragment");
                                        break;
                                    case 4:
                                        // Type 4 splits on the tab here, while the column-wide
                                        // listener splits on isAttendanceType.
                                        if (columnValue.getColumnConfig().getTab().isAssistance()) {
                                            DialogFragment dialogFragmentIc = MarkTypePickerTypeDlgFragment
                                                    .newInstance(columnValue);
                                            dialogFragmentIc.setShowsDialog(true);
                                            dialogFragmentIc.setTargetFragment(fragment, 26);
                                            dialogFragmentIc.show(fragment.requireActivity().getSupportFragmentManager(),
                                                    "MarkTypePickerTypeDlgFragment");
                                        } else {
                                            DialogFragment dialogFragmentIcon = IconPickerDlgFragment
                                                    .newInstance(columnValue);
                                            dialogFragmentIcon.setShowsDialog(true);
                                            dialogFragmentIcon.setTargetFragment(fragment, 26);
                                            dialogFragmentIcon.show(fragment.requireActivity().getSupportFragmentManager(),
                                                    "IconPickerDlgFragment");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                showColumnLimitation();
                            }
                        } else if (columnValue.getColumnConfig().getRubric() != null) {
                            // The rubric path has no starter check.
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // A rubric value opens its grid only while its column is not
                            // lock-active. Otherwise the click only turns on highlighting.
                            if (!columnValue.getColumnConfig().isLockedActive()) {
                                DialogFragment dialogFragmentIc = RubricGridDlgFragment.newInstance(columnValue, false);
                                dialogFragmentIc.setTargetFragment(fragment, 26);
                                dialogFragmentIc.setShowsDialog(true);
                                dialogFragmentIc.show(fragment.requireActivity().getSupportFragmentManager(), "rubricGridDlgFragment");
                            }
                        }
                        return false;
                    }
                };
                break;
            case OVERWRITE_FORMULA_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // Uses the same type-to-argument table as the column formula editor,
                            // but passes the value and prefers its own formula, falling back to
                            // the column's formula when the value's is null. Unlike the column
                            // path, type 1 opens the generator even when the formula is empty.
                            if (columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 1) {

                                DialogFragment dialogFragment = FormulaGeneratorDlgFragment
                                        .newInstance(columnValue.getColumnConfig(), columnValue);
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 25);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaGeneratorDlgFragment");
                            } else if (columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 10) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue, 0, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 11) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue, 2, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 14) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue, 3, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 13) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue, 5, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 12) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue, 4, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 16) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue, 9, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            } else if (columnValue.getColumnConfig().isCalculated() && columnValue.getColumnConfig().getVirtualMarkTypeType() == 15) {
                                DialogFragment dialogFragment = FormulaFxDlgFragment
                                        .newInstance(columnValue.getColumnConfig().getTab().getGroup(), columnValue.getColumnConfig(), columnValue, 8, (columnValue.getFormula() == null) ? columnValue.getColumnConfig().getFormula() : columnValue.getFormula());
                                dialogFragment.setShowsDialog(true);
                                dialogFragment.setTargetFragment(fragment, 62);
                                dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                        "FormulaFxDlgFragment");
                            }


                        }
                        return false;
                    }
                };
                break;
            case ICON_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Same starter check as the other value listeners: 150 or more columns on
                        // any tab.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // The icon picker for a value returns as request 29.
                            DialogFragment dialogFragment = IconPickerDlgFragment
                                    .newInstance(columnValue);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 29);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "IconPickerDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            case COMMENT_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Comments are also subject to the starter limit, although the builder
                        // shows the comment item to read-only groups.
                        if (loginManager.userIsStarter() && ColumnConfig.getNonAssistColumnConfigCount(daoSession) >= 150) {
                            showColumnLimitation();
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // The comment dialog returns as request 30.
                            DialogFragment dialogFragment = ColumnValueCommentDlgFragment
                                    .newInstance(columnValue);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 30);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "ColumnValueCommentDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            case RESOURCES_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Same rule as the column resources item: users who are not logged in get
                        // the premium alert.
                        if (!loginManager.userIsLogged()) {
                            premiumManager.showResourcesAlert(fragment);
                        } else {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // The value's file list is retained across configuration changes and
                            // returns as request 85, like the column version. Unlike that version,
                            // it sets no deselect runnable.
                            DialogFragment fr = FileRelationsListDlgFragment
                                    .newInstance(columnValue, group);
                            fr.setShowsDialog(true);
                            fr.setTargetFragment(fragment, 85);
                            fr.setRetainInstance(true);
                            fr.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "fileRelationsListDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            case SEND_MARK_EDVOICE_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Same enabled/disabled split as the column send listener, but the send
                        // dialog receives the single value.
                        if (group.isCommunicationsEnabled() == true) {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            EdVoiceSendDlgFragment dialogFragment = EdVoiceSendDlgFragment
                                    .newInstance(columnValue);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 134);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "EdVoiceSendMessageDlgFragment");

                            dialogFragment.setDeselectCellsRunnableOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    ((GroupDetailsFragment) fragment).deselectAllCells();
                                }
                            });
                        } else {
                            Intent intent = new Intent(context, EdvoiceYoutubeActivity.class);
                            Bundle b = new Bundle();
                            if (loginManager != null && loginManager.getCurrentUserSchoolId() >= 0) {
                                b.putString("info",
                                        fragment.getString(R.string.edvoice_info_short));
                            } else {
                                b.putString("video_id",
                                        fragment.getString(R.string.edvoice_video_id));
                                b.putString("info",
                                        fragment.getString(R.string.edvoice_info));
                            }

                            intent.putExtras(b);
                            fragment.getActivity().startActivityForResult(intent, 150);
                        }
                        return false;
                    }
                };
                break;
            case SEND_RUBRIC_EDVOICE_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (group.isCommunicationsEnabled() == true) {
                            if (fragment instanceof GroupDetailsFragment) {
                                GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                                detailsFragment.setShowSelectedCells(true);
                            }
                            // The rubric is read from the value's column and passed with the
                            // value.
                            Rubric rubric = columnValue.getColumnConfig().getRubric();
                            EdVoiceSendDlgFragment dialogFragment = EdVoiceSendDlgFragment
                                    .newInstance(columnValue, rubric);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 134);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "EdVoiceSendMessageDlgFragment");

                            dialogFragment.setDeselectCellsRunnableOnDismiss(new Runnable() {
                                @Override
                                public void run() {
                                    ((GroupDetailsFragment) fragment).deselectAllCells();
                                }
                            });
                        } else {
                            Intent intent = new Intent(context, EdvoiceYoutubeActivity.class);
                            Bundle b = new Bundle();
                            if (loginManager != null && loginManager.getCurrentUserSchoolId() >= 0) {
                                b.putString("info",
                                        fragment.getString(R.string.edvoice_info_short));
                            } else {
                                b.putString("video_id",
                                        fragment.getString(R.string.edvoice_video_id));
                                b.putString("info",
                                        fragment.getString(R.string.edvoice_info));
                            }

                            intent.putExtras(b);
                            fragment.getActivity().startActivityForResult(intent, 150);
                        }
                        return false;
                    }
                };
                break;
            default:
                // Fallback for codes this menu does not use.
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listner;
    }

    /**
     * Shows the starter limit dialog with argument 1, the form used by every 150-column check
     * here. It needs the host to be attached to an activity.
     */
    private static void showColumnLimitation() {
        StarterLimitationsHelper.showStarterLimitation(fragment.requireActivity().getSupportFragmentManager(), 1, context);
    }

    /**
     * Method for select functionality for by StudentsGroup
     * <p>
     * Metodo para selecionar la funcionalidad de los studentGroups
     */
    private static void makeContextualMenuStudentGroupType() {
        MenuItem itemEdit;
        MenuItem itemIcon;
        MenuItem itemMessage;
        MenuItem itemSort;
        MenuItem itemCreateWorkGroup;

        // With students multi-selected, only the work-group item is shown. Edit, icon, sort and
        // messaging appear only when no student is selected.
        if (groupStudentsSelected.count() > 0) {
            itemCreateWorkGroup = contextMenu
                    .findItem(R.id.student_contextual_menu_create_workgroup);
            itemCreateWorkGroup.setVisible(true);
            itemCreateWorkGroup.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerStudentGroup(CREATE_NEW_WORK_GROUP));
        } else {
            // Unlike the column menus, the student items ignore isReadOnly.
            itemEdit = contextMenu.findItem(R.id.student_contextual_menu_edit);
            itemEdit.setVisible(true);
            itemEdit.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerStudentGroup(EDIT_CLICK_LISTENER));

            itemIcon = contextMenu.findItem(R.id.student_contextual_menu_icon);
            itemIcon.setVisible(true);
            itemIcon.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerStudentGroup(ICON_CLICK_LISTENER));

            itemSort = contextMenu.findItem(R.id.student_contextual_menu_sort_items);
            itemSort.setVisible(true);
            itemSort.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerStudentGroup(SORT_CLICK_LISTENER));

            // Messaging needs communications enabled on the student's group, a logged-in user and
            // a role other than 3.
            if (studentGroup.getGroup().isCommunicationsEnabled() == true) {
                if (loginManager != null && loginManager.userIsLogged() && (studentGroup.getGroup().getRole() == null || studentGroup.getGroup().getRole() != 3)) {
                    itemMessage = contextMenu.findItem(R.id.student_contextual_menu_send_message);
                    itemMessage.setVisible(true);
                    itemMessage
                            .setOnMenuItemClickListener(
                                    selectOnMenuItemClickListenerStudentGroup(
                                            COMMUNICATIONS_MESSAGE_CLICK_LISTENER));
                }
            }

        }

    }

    /**
     * OnMenuItemClickListener implementation
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerStudentGroup(int listenerType) {
        // These listeners read studentGroup, group, groupStudentsSelected and groupView at click
        // time.
        MenuItem.OnMenuItemClickListener listner;

        switch (listenerType) {
            case EDIT_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (fragment instanceof GroupDetailsFragment) {
                            GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                            detailsFragment.setShowSelectedCells(true);
                        }
                        // The student dialog receives the student and the group separately and
                        // returns as request 2.
                        DialogFragment dialogFragment = StudentDlgFragment
                                .newInstance(studentGroup.getStudent(), studentGroup.getGroup());
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 2);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "StudentDlgFragment");
                        return false;
                    }
                };
                break;
            case SORT_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Students are sorted with argument 1 and no tab index, unlike the column
                        // sort. No highlighting or deselect hook is set.
                        SortDlgFragment dialogFragment = SortDlgFragment
                                .newInstance(studentGroup.getGroup(), 1);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 28);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "SortDlgFragment");
                        return false;
                    }
                };
                break;
            case ICON_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (fragment instanceof GroupDetailsFragment) {
                            GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                            detailsFragment.setShowSelectedCells(true);
                        }
                        // The icon picker for a student returns as request 64, not the 29 used for
                        // values.
                        DialogFragment dialogFragment = IconPickerDlgFragment
                                .newInstance(studentGroup);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 64);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "IconPickerDlgFragment");
                        return false;
                    }
                };
                break;
            case COMMUNICATIONS_MESSAGE_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The builder shows this item only when communications are enabled, so
                        // here the check only decides highlighting. The dismiss runnable casts the
                        // host to the details screen, so this item expects that host type.
                        if (group.isCommunicationsEnabled() == true && fragment instanceof GroupDetailsFragment) {
                            GroupDetailsFragment detailsFragment = (GroupDetailsFragment) fragment;
                            detailsFragment.setShowSelectedCells(true);
                        }
                        EdVoiceSendDlgFragment dialogFragment = EdVoiceSendDlgFragment
                                .newInstance(studentGroup);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 134);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "EdVoiceSendMessageDlgFragment");

                        dialogFragment.setDeselectCellsRunnableOnDismiss(new Runnable() {
                            @Override
                            public void run() {
                                ((GroupDetailsFragment) fragment).deselectAllCells();
                            }
                        });
                        return false;
                    }
                };
                break;
            case CREATE_NEW_WORK_GROUP:
                listner = new OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Starters get the limitation dialog with argument 3, shown through
                        // getFragmentManager rather than the activity's manager.
                        if (loginManager.userIsStarter()) {
                            StarterLimitationsHelper.showStarterLimitation(fragment.getFragmentManager(), 3, context);
                        } else {
                            Long studentsId;
                            // Each selected id is loaded from the student-group DAO in the
                            // selection's iteration order, so the list matches the order of the
                            // selection.
                            StudentGroupDao dao = group.getDaoSession().getStudentGroupDao();
                            ArrayList<StudentGroup> studentGroups = new ArrayList<StudentGroup>();
                            for (Iterator<Long> iterator = groupStudentsSelected.getStudents().iterator(); iterator
                                    .hasNext(); ) {
                                studentsId = iterator.next();
                                studentGroups.add(dao.load(studentsId));
                            }

                            DialogFragment dialogFragment = WorkGroupDlgFragment
                                    .newInstance(studentGroups, group);
                            dialogFragment.setShowsDialog(true);
                            dialogFragment.setTargetFragment(fragment, 151);
                            dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "EditWorkGroupDlgFragment");
                            // The grid selection is cleared right after the work-group dialog is
                            // shown, so the dialog must not depend on the selection any longer.
                            if (groupView != null) {
                                groupView.clearSelection();
                            }
                        }
                        return false;
                    }
                };
                break;
            default:
                listner = new OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Codes this menu does not handle still clear the selection when clicked.
                        if (groupView != null) {
                            groupView.clearSelection();
                        }
                        return false;
                    }
                };
                break;
        }
        return listner;
    }

    /**
     * Method for select functionality for by Group
     * <p>
     * Metodo para selecionar la funcionalidad de los grupos
     */
    private static void makeContextualMenuGroupType() {
        MenuItem itemEdit;
        MenuItem itemImport;
        MenuItem itemExport;

        // All three group items show whatever the role and login state are.
        itemEdit = contextMenu.findItem(R.id.group_contextual_menu_edit_items);
        itemEdit.setVisible(true);
        itemEdit.setOnMenuItemClickListener(
                selectOnMenuItemClickListenerGroup(EDIT_CLICK_LISTENER));

        itemImport = contextMenu.findItem(R.id.student_contextual_menu_import_students);
        itemImport.setVisible(true);
        itemImport.setOnMenuItemClickListener(
                selectOnMenuItemClickListenerGroup(IMPORT_STUDENTS_CLICK_LISTENER));

        itemExport = contextMenu.findItem(R.id.student_contextual_menu_export_data);
        itemExport.setVisible(true);
        itemExport.setOnMenuItemClickListener(
                selectOnMenuItemClickListenerGroup(EXPORT_DATA_CLICK_LISTENER));

    }

    /**
     * OnMenuItemClickListener implementation
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerGroup(int listenerType) {
        MenuItem.OnMenuItemClickListener listner;

        switch (listenerType) {
            case EDIT_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Group edit returns as request 1.
                        DialogFragment dialogFragment = GroupDlgFragment.newInstance(group);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 1);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "GroupDlgFragment");
                        return false;
                    }
                };
                break;
            case IMPORT_STUDENTS_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Student import returns as request 21.
                        DialogFragment dialogFragment = StudentImportDlgFragment
                                .newInstance(group);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 21);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "StudentImportDlgFragment");
                        return false;
                    }
                };
                break;
            case EXPORT_DATA_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Export returns as request 47.
                        DialogFragment dialogFragment = ExportDlgFragment.newInstance(group);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 47);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "exportDialogFragment");
                        return false;
                    }
                };
                break;
            default:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listner;
    }

    /**
     * Method for select functionality for by
     * <p>
     * GroupStandard or GroupSkill Menu
     * <p>
     * Metodo para selecionar la funcionalidad de los grupStandard y groupSkill
     */
    private static void makeContextualMenuGroupStandardSkillType() {
        MenuItem itemCopy;

        // The copy item appears when either field is set, and the listener copies whichever one it
        // checks first.
        if (groupStandard != null || groupSkill != null) {
            itemCopy = contextMenu.findItem(R.id.standard_skill_contextual_menu_copy);
            itemCopy.setVisible(true);
            itemCopy
                    .setOnMenuItemClickListener(selectOnMenuItemClickListenerGroupStandardSkill(
                            COPY_CLICK_LISTENER));
        }

    }

    /**
     * OnMenuItemClickListener implementation
     * <p>
     * Implementación del OnMenuItemClickListener
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerGroupStandardSkill(int listenerType) {
        MenuItem.OnMenuItemClickListener listner;

        switch (listenerType) {
            case COPY_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Copying puts the object on the application clipboard and clears the
                        // copied column. A later column menu then finds no copied column and
                        // accepts the paste through its clipboard check for a standard or skill.
                        if (groupStandard != null) {
                            ((AppCommons) context.getApplicationContext()).getClipboardManager().copyItem(groupStandard);
                            ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(null);
                            Toast.makeText(context,
                                    context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT)
                                    .show();
                        } else if (groupSkill != null) {
                            ((AppCommons) context.getApplicationContext()).getClipboardManager().copyItem(groupSkill);
                            ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(null);
                            Toast.makeText(context,
                                    context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT)
                                    .show();
                        }
                        return false;
                    }
                };
                break;
            default:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listner;
    }

    /**
     * Method for select functionality for by
     * <p>
     * Average standards or skills
     * <p>
     * Metodo para selecionar la funcionalidad de los average standards o skills
     */
    private static void makeContextualMenuStandardSkillAverageType() {
        MenuItem itemCopy;

        // Either list being non-null shows copy. The skill entry point nulls the standard list, so
        // the listener copies the right one.
        if (standardAverageList != null || skillAverageList != null) {
            itemCopy = contextMenu.findItem(R.id.standard_skill_contextual_menu_copy);
            itemCopy.setVisible(true);
            itemCopy
                    .setOnMenuItemClickListener(selectOnMenuItemClickListenerStandardSkillAverage(
                            COPY_CLICK_LISTENER));
        }

    }

    /**
     * OnMenuItemClickListener implementation
     * <p>
     * Implementación del OnMenuItemClickListener
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerStandardSkillAverage(int listenerType) {
        MenuItem.OnMenuItemClickListener listner;

        switch (listenerType) {
            case COPY_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Builds the JSON shape the column paste check expects: a type of
                        // StandardAverage or SkillAverage, the group id, and the value list under
                        // data.
                        if (standardAverageList != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "StandardAverage");
                            jsonObject.put("group_id", group.getId());
                            jsonObject.put("data", standardAverageList);
                            ((AppCommons) context.getApplicationContext()).getClipboardManager().copyItem(jsonObject);
                            ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(null);
                            Toast.makeText(context,
                                    context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT)
                                    .show();
                            // The list is nulled after copying, so clicking copy again before a
                            // new menu is built does nothing.
                            standardAverageList = null;
                        } else if (skillAverageList != null) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "SkillAverage");
                            jsonObject.put("group_id", group.getId());
                            jsonObject.put("data", skillAverageList);
                            ((AppCommons) context.getApplicationContext()).getClipboardManager().copyItem(jsonObject);
                            ((AppCommons) context.getApplicationContext()).setCopyColumnConfig(null);
                            Toast.makeText(context,
                                    context.getText(R.string.msg_copy_column), Toast.LENGTH_SHORT)
                                    .show();
                            skillAverageList = null;
                        }
                        return false;
                    }
                };
                break;
            default:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listner;
    }

    /**
     * Method for select functionality for by Seat
     * <p>
     * Metodo para selecionar la funcionalidad de los seat
     */
    private static void makeContextualMenuSeatType() {
        MenuItem itemHide;
        MenuItem itemShow;

        // Both items share one listener, and exactly one of them is visible.
        itemHide = popupMenu.getMenu().findItem(R.id.seat_contextual_menu_hide_student);
        itemShow = popupMenu.getMenu().findItem(R.id.seat_contextual_menu_show_student);
        itemHide.setOnMenuItemClickListener(
                selectOnMenuItemClickListenerSeat(SHOW_HIDE_STUDENT_CLICK_LISTENER));
        itemShow.setOnMenuItemClickListener(
                selectOnMenuItemClickListenerSeat(SHOW_HIDE_STUDENT_CLICK_LISTENER));

        // A seat whose hidden flag is true shows the show item. False, a null flag or a null seat
        // shows hide.
        if (seat != null && seat.getHidden() != null && seat.getHidden()) {
            itemShow.setVisible(true);
            itemHide.setVisible(false);
        } else {
            itemShow.setVisible(false);
            itemHide.setVisible(true);
        }

        // Showing the popup here means callers must not show it again.
        popupMenu.show();
    }

    /**
     * OnMenuItemClickListener implementation
     * <p>
     * Implementación del OnMenuItemClickListener
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerSeat(int listenerType) {
        MenuItem.OnMenuItemClickListener listner;

        switch (listenerType) {
            case SHOW_HIDE_STUDENT_CLICK_LISTENER:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The seat goes to the host as request 27 under the key Seat. The listener
                        // does not change the hidden flag itself, so the host decides what to do
                        // with it.
                        Intent intent = new Intent();
                        Bundle b = new Bundle();

                        b.putSerializable("Seat", seat);

                        intent.putExtras(b);
                        // Request 27 is also used by the paste callbacks, so the host tells the
                        // two apart by the extra key, Seat or ColumnConfig.
                        fragment.onActivityResult(27, Activity.RESULT_OK, intent);
                        return false;
                    }
                };
                break;
            default:
                listner = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listner;
    }

    /**
     * Method for select functionality for by RubricRow or RubricColumn
     * <p>
     * Metodo para selecionar la funcionalidad de los rubricRow o rubricColumn
     */
    private static void makeContextualMenuRubricType() {
        MenuItem itemDelete;

        // Only delete is offered, and only when one of the two rubric fields is set.
        if (rubricRow != null || rubricColumn != null) {
            itemDelete = contextMenu.findItem(R.id.rubric_contextual_menu_delete);
            itemDelete.setVisible(true);
            itemDelete.setOnMenuItemClickListener(selectOnClickListenerRubricType(DELETE_CLICK_LISTENER));
        }

    }


    /**
     * OnMenuItemClickListener implementation
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnClickListenerRubricType(int listenerType) {
        MenuItem.OnMenuItemClickListener listener;

        switch (listenerType) {
            case DELETE_CLICK_LISTENER:
                listener = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Deletion takes two stages. The first question confirms deleting a row or
                        // a column; answering no does nothing. A confirmed column is removed
                        // without any weight recalculation.
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        if (rubricRow != null) {
                                            // A confirmed row is removed and equal weights are
                                            // spread, unless the rubric lacks equal row weights
                                            // and some other row's values differ from this one's.
                                            // In that case a second question decides.
                                            boolean senseConfirmCalculateWeight = checkCustomRubricRowValues(rubricRow);
                                            if (!rubricRow.getRubric().getUseEqualWeightInRows() && senseConfirmCalculateWeight) {
                                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        switch (which) {
                                                            case DialogInterface.BUTTON_POSITIVE:
                                                                // Yes on the second question removes the row and
                                                                // sets equal weights on the remaining rows.
                                                                removeRubricObject(dialogFragment, rubricRow, null, true);
                                                                break;
                                                            case DialogInterface.BUTTON_NEGATIVE:
                                                                // No on the second question removes the row but
                                                                // keeps the remaining rows' weights as they are.
                                                                removeRubricObject(dialogFragment, rubricRow, null, false);
                                                                break;
                                                        }
                                                    }
                                                };
                                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(dialogFragment, dialogClickListener);
                                                customAlertDialog.showConfirmDialog(dialogFragment.getString(R.string.alert), dialogFragment.getString(R.string.rubric_rubricRow_calculateWeight));
                                            } else {
                                                removeRubricObject(dialogFragment, rubricRow, null, true);
                                            }
                                        } else if (rubricColumn != null) {
                                            // Columns are removed with the recalculation flag
                                            // false, so row weights are left untouched.
                                            removeRubricObject(dialogFragment, null, rubricColumn, false);
                                        }
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        break;
                                }
                            }
                        };
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(dialogFragment, dialogClickListener);
                        // Each rubric entry point nulls the other field, so only one confirmation
                        // text applies.
                        if (rubricColumn != null) {
                            customAlertDialog.showConfirmDialog(dialogFragment.getString(R.string.alert), dialogFragment.getString(R.string.rubric_delete_column));
                        } else if (rubricRow != null) {
                            customAlertDialog.showConfirmDialog(dialogFragment.getString(R.string.alert), dialogFragment.getString(R.string.rubric_delete_row));
                        }
                        return false;
                    }
                };
                break;
            default:
                listener = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listener;
    }

    /**
     * Method to realize the check of the RubricColumnValue values if we delete a column or row
     * <p>
     * Metodo para realizar la comprobacion sobre los valores del RubricColumnValue
     * cuando se va a borrar una columna o una fila
     *
     * @param rubricRow fila de la rubrica
     * @return boolean senseConfirmCalculateWeight
     */
    private static boolean checkCustomRubricRowValues(RubricRow rubricRow) {
        // Returns true as soon as another row of the same rubric differs from this row in text or
        // numeric value, and false if all other rows match or there are none. The row itself is
        // skipped by comparing ids.
        String rubricRowInitRowColumnTextValue = rubricRow.getTextValue();
        Double rubricRowInitRowColumnNumericValueWeight = rubricRow.getNumericValue();
        boolean senseConfirmCalculateWeight = false;
        for (RubricRow rubricRowAux : rubricRow.getRubric().getRubricRowList()) {
            // Ids are compared with equals, so rows are matched by value, not by reference.
            if (!rubricRowAux.getId().equals(rubricRow.getId())) {
                boolean isStringTextOnlyNull = rubricRowInitRowColumnTextValue == null && rubricRowAux.getTextValue() == null;
                boolean isIntegerNumericValueOnlyNull = rubricRowInitRowColumnNumericValueWeight == null && rubricRowAux.getNumericValue() == null;
                // Rows whose text and numeric values are both null on both sides count as equal
                if (!isStringTextOnlyNull || !isIntegerNumericValueOnlyNull) {
                    // A mismatch counts as a difference when one field is null on both sides and
                    // the other is not. It also counts when, with neither field null on both
                    // sides, a field is null on one side or compareTo is nonzero. Example: texts
                    // "50" and "50" with numbers 50.0 and null give true.
                    if (isStringTextOnlyNull == isIntegerNumericValueOnlyNull) {
                        boolean isStringTextDiferent = (rubricRowInitRowColumnTextValue == null || rubricRowAux.getTextValue() == null) || rubricRowInitRowColumnTextValue.compareTo(rubricRowAux.getTextValue()) != 0;
                        boolean isIntegerNumericValueDiferent = (rubricRowInitRowColumnNumericValueWeight == null || rubricRowAux.getNumericValue() == null) || rubricRowInitRowColumnNumericValueWeight.compareTo(rubricRowAux.getNumericValue()) != 0;
                        if (isStringTextDiferent || isIntegerNumericValueDiferent)
                            senseConfirmCalculateWeight = true;
                    } else
                        senseConfirmCalculateWeight = true;
                }
            }
            // Stops at the first difference, so later rows are not compared.
            if (senseConfirmCalculateWeight)
                break;
        }
        return senseConfirmCalculateWeight;
    }

    /**
     * Method to Remove an object from the database Rubric
     * <p>
     * Metodo para borrar un objeto de la tabla Rubric
     *
     * @param dlgFragment        Fragmento dialogo
     * @param rubricRow          Fila de la rubrica.
     * @param rubricColumn       Columna de la rubrica.
     * @param countRubricRowList Para determinar si debe recalcular el peso de los rubricRow
     */
    private static void removeRubricObject(final DialogFragment dlgFragment, final RubricRow rubricRow,
                                           final RubricColumn rubricColumn, final boolean countRubricRowList) {


        // The task shows a blocking progress dialog, removes the object inside one SQLite
        // transaction on a background thread, then reports to dlgFragment on completion.
        AdditioAsyncTask additioAsyncTask = new AdditioAsyncTask() {
            // The progress dialog is built from the dialog's activity, so dlgFragment must be
            // attached when this method runs.
            private ProgressDialog progressDialog = new ProgressDialog(dlgFragment.getActivity(), R.style.ProgressDialog);
            // Starts true and is set false only by the catch block; onPostExecute reads it to
            // choose the success or failure path.
            Boolean mSavedWithoutErrors = true;

            @Override
            public void onPreExecute() {
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(dlgFragment.getString(R.string.loading));
                progressDialog.show();
            }

            @Override
            public void doInBackground() {
                // Raises the priority of the thread running the removal.
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

                AppCommons appContext = (AppCommons) dlgFragment.getActivity().getApplicationContext();
                SQLiteDatabase db = appContext.getDaoSession().getDatabase();
                // The removal and any weight updates commit only if setTransactionSuccessful is
                // reached. An exception skips that call, so endTransaction rolls everything back.
                db.beginTransaction();

                try {
                    // Only one of the two is non-null, as set by the rubric entry points. A column
                    // removal never touches row weights.
                    if (rubricColumn != null) {
                        rubricColumn.getRubric().removeRubricColumn(rubricColumn);
                    } else if (rubricRow != null) {
                        rubricRow.getRubric().removeRubricRow(rubricRow);
                        if (countRubricRowList) {
                            Rubric rubric = rubricRow.getRubric();
                            // The row list is reset before it is read, so the count and loop below
                            // use the list as it is after the removal.
                            rubric.resetRubricRowList();
                            // The share is computed in hundredths, using integer division before
                            // rounding. With 3 rows, 10000 / 3 is 3333, and dividing by 100 gives
                            // 33.33 per row. With 4 rows each row gets 25.0. The shares can sum to
                            // slightly under 100. If no rows are left, the share is 0 and no row
                            // is updated.
                            Double equalWeightValue = rubric.getRubricRowList().isEmpty() ? 0 : (double) Math.round(10000 / rubric.getRubricRowList().size());
                            equalWeightValue = equalWeightValue / 100;
                            // The text value holds the Double's toString, for example 33.33 or
                            // 25.0, so every remaining row ends up with the same text and number.
                            String equalWeightStringValue = equalWeightValue.toString();
                            for (RubricRow rubricRowAux : rubric.getRubricRowList()) {
                                rubricRowAux.setNumericValue(equalWeightValue);
                                rubricRowAux.setTextValue(equalWeightStringValue);
                                rubricRowAux.getDao(dlgFragment.getContext()).update(rubricRowAux);
                            }
                        }
                    }
                    // Marks the transaction for commit; endTransaction in finally then applies it.
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    mSavedWithoutErrors = false;
                    // Exceptions go to Crashlytics only outside development mode. Either way the
                    // flag turns false and onPostExecute shows the unknown-error warning.
                    if (!Constants.DEVELOPMENT_MODE) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } finally {
                    db.endTransaction();
                }

            }

            @Override
            public void onPostExecute() {
                // On success the dialog fragment receives request 118 with Reload true and the
                // rubric of the removed object.
                if (mSavedWithoutErrors) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();

                    b.putBoolean("Reload", true);
                    if (rubricColumn != null) {
                        b.putSerializable("Rubric", rubricColumn.getRubric());
                    } else if (rubricRow != null) {
                        b.putSerializable("Rubric", rubricRow.getRubric());
                    }
                    intent.putExtras(b);
                    dlgFragment.onActivityResult(118, Activity.RESULT_OK, intent);
                } else {
                    // On failure the affected row or column has refresh() called on it before the
                    // warning is shown.
                    if (rubricColumn != null) {
                        rubricColumn.refresh();
                    } else if (rubricRow != null) {
                        rubricRow.refresh();
                    }
                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(dlgFragment, null);
                    customAlertDialog.showWarningDialog(dlgFragment.getString(R.string.alert), dlgFragment.getString(R.string.unknown_error));
                }
                // The progress dialog is dismissed on both paths, and only if it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };

        // The task is started and then shut down right away if it is not already shut down.
        additioAsyncTask.execute();

        if (!additioAsyncTask.isShutdown()) {
            additioAsyncTask.shutdown();
        }
    }

    /**
     * Method for select functionality for by Magic Box
     * <p>
     * Metodo para selecionar la funcionalidad del Magic Box
     */
    private static void makeContextualMenuMagicBoxType() {
        MenuItem itemAddMark;
        MenuItem itemIcon;
        MenuItem itemComment;
        MenuItem itemResources;

        // Mark and icon need an editable group. Comment and resources show in every magic box
        // menu.
        if (!isReadOnly) {
            itemAddMark = contextMenu
                    .findItem(R.id.magic_box_contextual_menu_add_mark);
            itemAddMark.setVisible(true);
            itemAddMark.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerMagicBox(MARK_CLICK_LISTENER));

            itemIcon = contextMenu
                    .findItem(R.id.magic_box_contextual_menu_add_icon);
            itemIcon.setVisible(true);
            itemIcon.setOnMenuItemClickListener(
                    selectOnMenuItemClickListenerMagicBox(ICON_CLICK_LISTENER));

        }

        // Comment and resources open their dialogs with no starter limit check in this menu.
        itemComment = contextMenu
                .findItem(R.id.magic_box_contextual_menu_add_comment);
        itemComment.setVisible(true);
        itemComment.setOnMenuItemClickListener(
                selectOnMenuItemClickListenerMagicBox(COMMENT_CLICK_LISTENER));

        itemResources = contextMenu.findItem(R.id.magic_box_contextual_menu_resources);
        itemResources.setVisible(true);
        itemResources.setOnMenuItemClickListener(
                selectOnMenuItemClickListenerMagicBox(RESOURCES_CLICK_LISTENER));
    }


    /**
     * OnMenuItemClickListener implementation
     *
     * @param listenerType Int
     */
    private static MenuItem.OnMenuItemClickListener
    selectOnMenuItemClickListenerMagicBox(int listenerType) {
        // These listeners pass group and magicBoxColumnValue to the magic box dialogs, and the
        // mark listener also passes markType or rubric.
        MenuItem.OnMenuItemClickListener listenerMenu;

        switch (listenerType) {
            case ICON_CLICK_LISTENER:
                listenerMenu = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The icon item opens the icon picker without a mark type, as request 29.
                        // The type-4 mark path opens the same dialog with the mark type, as
                        // request 26.
                        DialogFragment dialogFragment = MagicBoxIconPickerDlgFragment
                                .newInstance(group, magicBoxColumnValue);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 29);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "MagicBoxIconPickerDlgFragment");
                        return false;
                    }
                };
                break;
            case COMMENT_CLICK_LISTENER:
                listenerMenu = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        DialogFragment dialogFragment = MagicBoxColumnValueCommentDlgFragment.newInstance(group, magicBoxColumnValue);
                        dialogFragment.setShowsDialog(true);
                        dialogFragment.setTargetFragment(fragment, 30);
                        dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                "MagicBoxColumnValueCommentDlgFragment");
                        return false;
                    }
                };
                break;
            case MARK_CLICK_LISTENER:
                listenerMenu = new OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // markType wins when it has a type: 1 and 3 open the picker, 2 and 5 the
                        // open-value dialog, and 4 the icon picker with the mark type, while other
                        // types open nothing. Without one, a stored rubric opens the magic box
                        // rubric grid. Every dialog here returns as request 26.
                        if (markType != null && markType.getType() != null) {
                            switch (markType.getType()) {
                                case 1:
                                case 3:
                                    DialogFragment dialogFragment = MagicBoxMarkTypePickerTypeDlgFragment
                                            .newInstance(group, magicBoxColumnValue, markType);
                                    dialogFragment.setShowsDialog(true);
                                    dialogFragment.setTargetFragment(fragment, 26);
                                    dialogFragment.show(fragment.requireActivity().getSupportFragmentManager(),
                                            "MagicBoxMarkTypePickerTypeDlgFragment");
                                    break;
                                case 2:
                                case 5:
                                    DialogFragment dialogFragmentOpen = MagicBoxMarkTypeOpenTypeDlgFragment
                                            .newInstance(group, magicBoxColumnValue,
                                                    markType);
                                    dialogFragmentOpen.setShowsDialog(true);
                                    dialogFragmentOpen.setTargetFragment(fragment, 26);
                                    dialogFragmentOpen.show(fragment.requireActivity().getSupportFragmentManager(),
                                            "MagicBoxMarkTypeOpenTypeDlgFragment");
                                    break;
                                case 4:
                                    DialogFragment dialogFragmentIcon;
                                    // Type 4 always opens the icon picker here; the magic box has
                                    // no attendance split.
                                    dialogFragmentIcon = MagicBoxIconPickerDlgFragment
                                            .newInstance(group, magicBoxColumnValue,
                                                    markType);
                                    dialogFragmentIcon.setShowsDialog(true);
                                    dialogFragmentIcon.setTargetFragment(fragment, 26);
                                    dialogFragmentIcon.show(fragment.requireActivity().getSupportFragmentManager(),
                                            "MagicBoxIconPickerDlgFragment");
                                    break;
                                default:
                                    break;
                            }
                        } else if (rubric != null) {
                            // The rubric used here may be one stored by an earlier magic box menu,
                            // since the mark type entry point does not clear it.
                            DialogFragment dialogFragmentIc = MagicBoxRubricGridDlgFragment.newInstance(group, magicBoxColumnValue, rubric);
                            dialogFragmentIc.setTargetFragment(fragment, 26);
                            dialogFragmentIc.setShowsDialog(true);
                            dialogFragmentIc.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "MagicBoxRubricGridDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            case RESOURCES_CLICK_LISTENER:
                listenerMenu = new OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The premium manager is fetched again from the application object rather
                        // than from the static field; the base newInstance uses the same getter.
                        PremiumManager pm = ((AppCommons) context.getApplicationContext())
                                .getPremiumManager();
                        if (!loginManager.userIsLogged()) {
                            pm.showResourcesAlert(fragment);
                        } else {
                            DialogFragment fr = MagicBoxFileRelationsListDlgFragment
                                    .newInstance(group, magicBoxColumnValue);
                            fr.setTargetFragment(fragment, 85);
                            fr.setShowsDialog(true);
                            fr.setRetainInstance(true);
                            fr.show(fragment.requireActivity().getSupportFragmentManager(),
                                    "MagicBoxFileRelationsListDlgFragment");
                        }
                        return false;
                    }
                };
                break;
            default:
                // Fallback for codes the magic box menu does not use.
                listenerMenu = new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return false;
                    }
                };
                break;
        }
        return listenerMenu;
    }
}

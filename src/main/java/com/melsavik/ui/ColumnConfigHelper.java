/*
 * Records one structural edit to a group's columns and replays it backwards or forwards, and
 * offers helpers that write edited maps onto column configurations, column values and tabs. Undo
 * and redo either hand the edit to a fresh Command or, for type 13, rebuild the column from a map,
 * relink it to a parent and renumber its tab. Every write is followed by recalculating the
 * affected columns and refreshing their dependents, so stored rows go first and derived values
 * after. All database work goes through the DaoSession of the application object that context must
 * be, and the rubric, formula and delete paths run inside an SQLite transaction.
 */
package com.melsavik.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.TabConfiguration;
import com.melsavik.helper.ShareStructureHelper;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.AdditioSuperClass;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.ColumnValueDao;
import com.melsavik.model.ColumnValueExt;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Group;
import com.melsavik.model.MarkType;
import com.melsavik.model.Rubric;
import com.melsavik.model.RubricMark;
import com.melsavik.model.RubricValue;
import com.melsavik.model.Tab;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class ColumnConfigHelper
{
	/**
	 * Instance methods cast this straight to AppCommons, so it must be the application object
	 * itself, not an activity; the static helpers call getApplicationContext on theirs instead.
	 */
	public final Context context;
	/**
	 * Narrowed from int, so values outside -128..127 wrap; 13 selects the parent-move path in undo
	 * and redo, and any other value goes to Command.
	 */
	public final byte type;
	/**
	 * Besides undo, loadTabColumnConfigs reads its list of column ids from here under the key
	 * ColumnConfigs.
	 */
	public final Map values;
	public final Map extras;
	/**
	 * Parsed with Long.valueOf by findColumnConfig, so for type 13 it must hold a decimal id;
	 * anything else throws NumberFormatException.
	 */
	public final String name;
	/**
	 * Null unless built by the six-argument constructor; undo links the column to this parent.
	 */
	public final String parentId;
	/**
	 * Null unless built by the six-argument constructor; undo recalculates this as the parent the
	 * column leaves.
	 */
	public final String siblingId;

	/**
	 * Used for every edit kind except the parent move; both parent ids stay null.
	 */
	public ColumnConfigHelper(final Context context, final int type, final Map map1, final Map map2, final String name)
	{
		this.context = context;
		this.type = (byte)type;
		this.values = map1;
		this.extras = map2;
		this.name = name;
		this.parentId = null;
		this.siblingId = null;
	}

	/**
	 * Always type 13; the two ids are the parents before and after the move, swapped between undo
	 * and redo.
	 */
	public ColumnConfigHelper(final Context context, final Map map1, final Map map2, final String name, final String parentId, final String siblingId)
	{
		this.context = context;
		this.type = 13;
		this.values = map1;
		this.extras = map2;
		this.name = name;
		this.parentId = parentId;
		this.siblingId = siblingId;
	}

	/**
	 * Undoes this change of the group screen's structure history (AnalyticsLogger). The 6-argument
	 * form (type 13: a column put under another parent) writes back the column's earlier state
	 * (values) and parent (parentId); the other types are the steps Command knows, with values as
	 * the state before, extras as the state after and name as the id of the row.
	 */
	public final void undo()
	{
		if (type == 13)
		{
			final ColumnConfig columnConfig = findColumnConfig();
			// If the column was deleted since the edit, undo does nothing and reports nothing.
			if (columnConfig != null)
			{
				// The third argument becomes the column's parent and the fourth is only
				// recalculated, so undo restores the earlier parent and refreshes the one the
				// column leaves.
				updateColumnConfigWithParents(columnConfig, values, parentId, siblingId);
			}
			return;
		}
		// A new Command is built on every call, so nothing carries over between an undo and a
		// later redo apart from these fields.
		new com.melsavik.helper.Command(context, type, values, extras, name).undo();
	}

	/**
	 * Applies this change again after an undo: type 13 writes the column's later state (extras) and
	 * parent (siblingId); the other types are Command's redo.
	 */
	public final void redo()
	{
		if (type == 13)
		{
			final ColumnConfig columnConfig = findColumnConfig();
			if (columnConfig != null)
			{
				// Here parentId is the parent that gets recalculated as the one being left.
				updateColumnConfigWithParents(columnConfig, extras, siblingId, parentId);
			}
			return;
		}
		new com.melsavik.helper.Command(context, type, values, extras, name).redo();
	}

	/** The column with the id in name, or null when it is no longer stored. */
	private ColumnConfig findColumnConfig()
	{
		// Only the first match is used; a name that is not a number throws before any query runs.
		final List list = ((AppCommons)context).getDaoSession().getColumnConfigDao().createQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(Long.valueOf(name))).build().list();
		return list.isEmpty() ? null : (ColumnConfig)list.get(0);
	}

	/**
	 * Deletes a tab with all its column configurations, then prunes the skills and standards tab
	 * settings of the same group so they keep only the group's current tabs. The columns are
	 * deleted before the tab, and resetTabs runs before the tab list is read for pruning. When the
	 * group has neither a skills nor a standards tab, nothing else is touched.
	 */
	public static final void deleteTab(final Tab tab)
	{
		final Group group = tab.getGroup();
		ColumnConfig.deleteAll(tab.getColumnConfigs());
		tab.delete();
		group.resetTabs();
		final Tab skillsTab = group.getSkillsTab();
		final Tab standardsTab = group.getStandardsTab();
		if (skillsTab != null || standardsTab != null)
		{
			final List tabList = group.getTabs();
			final ColumnComparator columnComparator = new ColumnComparator((byte)4);
			// Collections2.transform returns a lazy view, so ColumnComparator in mode 4 is applied
			// to each tab every time retainTabsByGuids iterates it, not once up front.
			final java.util.Collection c = com.google.common.collect.Collections2.transform(tabList, columnComparator);
			if (skillsTab != null)
			{
				final TabConfiguration tabConfiguration1 = TabConfiguration.fromTab(skillsTab);
				// An empty configuration is left as stored and not rewritten.
				if (!tabConfiguration1.isEmpty())
				{
					tabConfiguration1.retainTabsByGuids(c);
					skillsTab.setSkillsAndStandardsConfig(tabConfiguration1.toString());
					skillsTab.updateInDatabase();
				}
			}
			if (standardsTab != null)
			{
				final TabConfiguration tabConfiguration2 = TabConfiguration.fromTab(standardsTab);
				if (!tabConfiguration2.isEmpty())
				{
					tabConfiguration2.retainTabsByGuids(c);
					standardsTab.setSkillsAndStandardsConfig(tabConfiguration2.toString());
					standardsTab.updateInDatabase();
				}
			}
		}
	}

	/**
	 * Copies the keyed fields of map onto columnValue and saves it, then optionally refreshes
	 * values that depend on it. An absent key sets its field to null, since map.get returns null;
	 * numbers must arrive as Double and strings as String or the casts throw. With rubric_values
	 * the old rubric marks are replaced inside a transaction and every column configuration tied
	 * to an old or new mark is recalculated; without it the value is only saved. b is unboxed, so
	 * a null b throws when it is checked.
	 */
	public static void applyColumnValueMap(final Context context, final ColumnValue columnValue, final Map map, final Boolean b)
	{
		final DaoSession c = ((AppCommons)context.getApplicationContext()).getDaoSession();
		columnValue.setIconNameValue((String)map.get("icon_name_value"));
		columnValue.setNumericValue((Double)map.get("numeric_value"));
		columnValue.setNumericOldValue((Double)map.get("numeric_old_value"));
		columnValue.setTextValue((String)map.get("text_value"));
		columnValue.setTextOldValue((String)map.get("text_old_value"));
		columnValue.setAccessoryIconName((String)map.get("accessory_icon_name"));
		columnValue.setComment((String)map.get("comment"));
		// The extension is created or changed only when the key is present; a present key with a
		// null value still writes a null formula.
		if (map.containsKey("column_value_ext"))
		{
			ColumnValueExt columnValueExt1 = columnValue.getColumnValueExt();
			if (columnValueExt1 == null)
			{
				columnValueExt1 = new ColumnValueExt();
				columnValueExt1.setColumnValue(columnValue);
			}
			columnValueExt1.setFormula((String)map.get("column_value_ext"));
			// Saved on its own, before and outside the rubric transaction below.
			columnValueExt1.save(c);
		}
		if (map.containsKey("rubric_values"))
		{
			final SQLiteDatabase database = c.getDatabase();
			database.beginTransaction();
			try
			{
				final ArrayList<RubricMark> rubricMarks = new ArrayList<RubricMark>();
				// Each RubricValue gets a new mark linked to this value; none is stored until
				// insertRubricMarks.
				for (final RubricValue rubricValue : (List<RubricValue>)map.get("rubric_values"))
				{
					final RubricMark rubricMark = new RubricMark();
					rubricMark.setRubricValue(rubricValue);
					rubricMark.setColumnValue(columnValue);
					rubricMarks.add(rubricMark);
				}
				// both the replaced and the new marks point at column configs that need recalculating
				final LinkedHashSet<RubricMark> set = new LinkedHashSet<RubricMark>();
				// The old marks are copied before deleteRubricMarks so the configurations they
				// pointed at are still recalculated once those marks are gone.
				set.addAll(new ArrayList(columnValue.getRubricMarks()));
				columnValue.markAsModified();
				columnValue.update();
				columnValue.deleteRubricMarks();
				columnValue.insertRubricMarks(c, rubricMarks);
				// Marked successful before the recalculations, so an exception from them is
				// reported but the replaced marks are still committed by endTransaction.
				database.setTransactionSuccessful();
				// The LinkedHashSet drops a new mark equal to an old one and keeps first-seen
				// order.
				set.addAll(rubricMarks);
				final LinkedHashSet<ColumnConfig> columnConfigs = new LinkedHashSet<ColumnConfig>();
				for (final RubricMark rubricMark : set)
				{
					// Collected into a set so a configuration shared by several marks is
					// recalculated only once.
					columnConfigs.addAll(rubricMark.getRelatedGroupSkillsGroupStandardsColumnConfigs());
				}
				for (final ColumnConfig columnConfig : columnConfigs)
				{
					columnConfig.recalculateValues();
				}
				if (b)
				{
					columnValue.refreshDependentValues();
				}
			}
			catch (Exception ex)
			{
				ErrorReporter.getInstance().report(ex);
				// The dependent refresh is skipped; finally still ends the transaction.
				return;
			}
			finally
			{
				database.endTransaction();
			}
			return;
		}
		// Without rubric marks the update runs outside any transaction.
		columnValue.markAsModified();
		columnValue.update();
		if (b)
		{
			columnValue.refreshDependentValues();
		}
	}

	/**
	 * Writes the formula onto the value's extension, creating the extension if missing, then
	 * recalculates the owning column and its dependents in one transaction. Any exception is
	 * reported and the transaction ends without being marked successful, so SQLite rolls back the
	 * formula save as well.
	 */
	public static void applyFormula(final Context context, final ColumnValue columnValue, final Map map)
	{
		final DaoSession c = ((AppCommons)context.getApplicationContext()).getDaoSession();
		final SQLiteDatabase database = c.getDatabase();
		database.beginTransaction();
		try
		{
			ColumnValueExt columnValueExt = columnValue.getColumnValueExt();
			if (columnValueExt == null)
			{
				columnValueExt = new ColumnValueExt();
				columnValueExt.setColumnValue(columnValue);
			}
			// The key here is formula, whereas applyColumnValueMap reads the formula from
			// column_value_ext.
			columnValueExt.setFormula((String)map.get("formula"));
			columnValueExt.save(c);
			c.clear();
			columnValue.getColumnConfig().resetFormulaCache();
			columnValue.getColumnConfig().recalculateValues();
			columnValue.getColumnConfig().refreshDependents();
			columnValue.getColumnConfig().resetColumnValueList();
			database.setTransactionSuccessful();
		}
		catch (Exception ex)
		{
			ErrorReporter.getInstance().report(ex);
		}
		finally
		{
			database.endTransaction();
		}
	}

	/**
	 * Sets the two text and two numeric fields from map, nulling any that are missing, then saves
	 * and always refreshes dependent values, with no transaction and without touching the comment,
	 * icons or rubric marks.
	 */
	public static void applyTextValues(final ColumnValue columnValue, final Map map)
	{
		columnValue.setTextValue((String)map.get("text_value"));
		columnValue.setTextOldValue((String)map.get("text_old_value"));
		columnValue.setNumericValue((Double)map.get("numeric_value"));
		columnValue.setNumericOldValue((Double)map.get("numeric_old_value"));
		columnValue.markAsModified();
		columnValue.update();
		columnValue.refreshDependentValues();
	}

	/**
	 * Recalculates one column after its stored rows changed, restores its relationships from the
	 * counter read before that recalculation, then updates its parent and related columns.
	 * loadTabColumnConfigs calls it for top-level columns before child columns.
	 */
	public static void refreshColumnConfig(final ColumnConfig columnConfig)
	{
		final Integer state = columnConfig.getCounterLastupdate();
		// A fresh empty set is passed on each call, so nothing is shared between calls.
		columnConfig.recalculate(true, new HashSet<>());
		columnConfig.resurrectRelationshipsV2(state);
		if (columnConfig.isChildColumn())
		{
			final ColumnConfig parent = columnConfig.getParentColumnConfig();
			if (parent != null)
			{
				// A child column's parent is recalculated from its children after the child
				// itself.
				parent.recalculateFromChildren();
			}
		}
		// Related columns are recalculated only for formulas, child columns or columns with
		// dependents or sources; the set drops duplicates while keeping order.
		if (columnConfig.isFormula() || columnConfig.isChildColumn() || columnConfig.getDependentColumnConfigs().size() > 0 || columnConfig.getSourceColumnConfigs().size() > 0)
		{
			final LinkedHashSet<ColumnConfig> set = new LinkedHashSet<ColumnConfig>();
			set.addAll(columnConfig.getRelatedColumnConfigs());
			ColumnConfig.recalculateAll(new ArrayList<ColumnConfig>(set), false);
		}
	}

	/**
	 * Overwrites columnConfig with the state in map, links it to parentId, recalculates the parent
	 * it leaves, places it and its children at its sort position in the tab and renumbers every
	 * column there. Unlike updateColumnConfig, a null parentId clears the parent link, while a
	 * parentId with no matching row leaves the link as it was.
	 */
	public final void updateColumnConfigWithParents(final ColumnConfig columnConfig, final Map map, final String parentId, final String previousParentId)
	{
		final Gson gson = ShareStructureHelper.gson;
		final Context context = this.context;
		final DaoSession c = ((AppCommons)context).getDaoSession();
		// Serialising the map to JSON and reading it back lets the shared Gson turn the loose map
		// into a ColumnConfig with its own field naming, which copyFrom then applies.
		final ColumnConfig parsed = gson.fromJson(gson.toJson(map), ColumnConfig.class);
		columnConfig.copyFrom(parsed);
		columnConfig.setTabId(parsed.getTabId());
		// Ids arrive as Double; a null id clears the mark type, but an id with no stored row
		// leaves the current one in place. The rubric below follows the same rule.
		final Double markTypeId = (Double)map.get("mark_type_id");
		if (markTypeId != null)
		{
			final List list = c.getMarkTypeDao().createQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(markTypeId)).build().list();
			if (!list.isEmpty())
			{
				columnConfig.setMarkType((MarkType)list.get(0));
			}
		}
		else
		{
			columnConfig.setMarkType(null);
		}
		final Double virtualMarkTypeType = (Double)map.get("virtual_mark_type_type");
		if (virtualMarkTypeType != null)
		{
			// intValue drops any fraction, so 2.0 becomes 2.
			columnConfig.setVirtualMarkTypeType(virtualMarkTypeType.intValue());
		}
		else
		{
			columnConfig.setVirtualMarkTypeType(null);
		}
		final Double rubricId = (Double)map.get("rubric_id");
		if (rubricId != null)
		{
			final List list2 = c.getRubricDao().createQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(rubricId)).build().list();
			if (!list2.isEmpty())
			{
				columnConfig.setRubric((Rubric)list2.get(0));
			}
		}
		else
		{
			columnConfig.setRubric(null);
		}
		// Saved here with the copied fields, then saved again in whichever parent branch runs
		// below.
		columnConfig.updateInDatabase();
		if (parentId != null)
		{
			final List list3 = c.getColumnConfigDao().createQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(parentId)).build().list();
			if (!list3.isEmpty())
			{
				final ColumnConfig parent = (ColumnConfig)list3.get(0);
				columnConfig.setParentColumnConfig(parent);
				columnConfig.updateInDatabase();
				// The new parent's cache is reset, then it is recalculated from its children both
				// before and after recalculateValues, saved, and its tab's column list reset.
				parent.resetCache();
				parent.recalculateFromChildren();
				parent.recalculateValues();
				parent.recalculateFromChildren();
				parent.updateInDatabase();
				parent.getTab().resetColumnConfigs();
			}
		}
		else
		{
			columnConfig.setParentColumnConfig(null);
			columnConfig.updateInDatabase();
		}
		// The parent being left gets the same sequence but no link change; a null or unknown id
		// skips it.
		if (previousParentId != null)
		{
			final List list4 = c.getColumnConfigDao().createQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(previousParentId)).build().list();
			if (!list4.isEmpty())
			{
				final ColumnConfig previousParent = (ColumnConfig)list4.get(0);
				previousParent.resetCache();
				previousParent.recalculateFromChildren();
				previousParent.recalculateValues();
				previousParent.recalculateFromChildren();
				previousParent.updateInDatabase();
				previousParent.getTab().resetColumnConfigs();
			}
		}
		// move the column together with its children to the slot of its sort key and renumber the tab
		final List<ColumnConfig> tabColumnConfigs = columnConfig.getTab().getSortedColumnConfigs();
		columnConfig.getTab().resetColumnConfigs();
		final ArrayList<ColumnConfig> movedConfigs = new ArrayList<ColumnConfig>();
		movedConfigs.add(columnConfig);
		final List<ColumnConfig> children = columnConfig.getChildColumnConfigs();
		// Each child is swapped for the equal instance held in the tab list, so the object that
		// gets renumbered is the one the list contains.
		for (int i = 0, size = children.size(); i < size; ++i)
		{
			ColumnConfig child = children.get(i);
			final int index = tabColumnConfigs.indexOf(child);
			if (index >= 0)
			{
				child = tabColumnConfigs.get(index);
			}
			movedConfigs.add(child);
		}
		// Column and children are taken out only when the column itself is in the list; removeAll
		// drops every equal occurrence.
		if (tabColumnConfigs.indexOf(columnConfig) >= 0)
		{
			tabColumnConfigs.removeAll(movedConfigs);
		}
		int insertIndex;
		final Integer sortKey = columnConfig.getPosition();
		// Example: with positions A=0, B=1, C=2 and the column's position 1, the scan stops at B
		// because 1 >= 1, giving A, column, children, B, C. Columns with a null position are
		// passed over, and a column without a position goes to the end.
		if (sortKey != null)
		{
			insertIndex = 0;
			while (true)
			{
				if (insertIndex >= tabColumnConfigs.size())
				{
					insertIndex = tabColumnConfigs.size();
					break;
				}
				final Integer otherSortKey = tabColumnConfigs.get(insertIndex).getPosition();
				if (otherSortKey != null)
				{
					if (otherSortKey.intValue() >= sortKey.intValue())
					{
						break;
					}
				}
				++insertIndex;
			}
		}
		else
		{
			insertIndex = tabColumnConfigs.size();
		}
		tabColumnConfigs.addAll(insertIndex, movedConfigs);
		// Every column in the tab is saved with positions 0 to size-1 in list order, closing any
		// gaps.
		int position = 0;
		int j = 0;
		for (int count = tabColumnConfigs.size(); j < count; ++j)
		{
			final ColumnConfig tabColumnConfig = tabColumnConfigs.get(j);
			tabColumnConfig.setPosition(position);
			tabColumnConfig.updateInDatabase();
			++position;
		}
		// Values are matched to entries by id compared as Double, since the map carries numbers as
		// Double; unmatched values and entries are ignored. The false flag leaves dependent
		// refresh to the single refreshDependents call below.
		if (map.get("column_values") != null)
		{
			final List<Map> columnValueMaps = (List<Map>)map.get("column_values");
			for (final ColumnValue columnValue : (List<ColumnValue>)columnConfig.getColumnValues())
			{
				for (final Map valueMap : columnValueMaps)
				{
					if (Double.valueOf(columnValue.getId().longValue()).equals(valueMap.get("id")))
					{
						applyColumnValueMap(context, columnValue, valueMap, false);
						break;
					}
				}
			}
		}
		columnConfig.recalculateValues();
		columnConfig.refreshDependents();
		// Only the children remain in the list; each is given the column's tab and saved.
		movedConfigs.remove(columnConfig);
		for (final ColumnConfig child : movedConfigs)
		{
			child.setTabId(columnConfig.getTabId());
			child.setTab(columnConfig.getTab());
			child.updateInDatabase();
		}
	}

	/**
	 * Deletes a column in a transaction and recalculates the columns linked to it, capturing
	 * beforehand whether it had a parent and any links. On failure the labeled block is left with
	 * break, skipping the return, so the column is reloaded and a generic error alert shown.
	 */
	public final void deleteColumnConfig(final ColumnConfig p0)
	{
		p0.getTab().resetColumnConfigs();
		final Context context = this.context;
		final SQLiteDatabase database = ((AppCommons)context).getDaoSession().getDatabase();
		database.beginTransaction();
		failed:
		{
			try
			{
				final ColumnConfig parent = p0.getParentColumnConfig();
				final boolean b = parent != null;
				// Both flags and the first batch of related columns are read before delete, which
				// may change what the column reports afterwards.
				final boolean b2 = !p0.getDependentColumnConfigs().isEmpty() || !p0.getSourceColumnConfigs().isEmpty() || p0.isReferenced();
				final LinkedHashSet<ColumnConfig> set = new LinkedHashSet<ColumnConfig>();
				if (b2)
				{
					set.addAll(p0.getRelatedColumnConfigs());
				}
				p0.delete();
				if (b)
				{
					// Called on p0 after delete, so it relies on p0 still holding its parent in
					// memory.
					p0.getParentColumnConfig().recalculateFromChildren();
				}
				// Related columns are read again after the delete and merged; the set keeps each
				// only once.
				set.addAll(p0.getRelatedColumnConfigs());
				if (p0.isFormula() || b || b2)
				{
					ColumnConfig.recalculateAll(new ArrayList<ColumnConfig>(set), false);
				}
				database.setTransactionSuccessful();
			}
			catch (Exception ex)
			{
				ErrorReporter.getInstance().report(ex);
				// The transaction was not marked successful, so endTransaction rolls everything
				// back.
				break failed;
			}
			finally
			{
				database.endTransaction();
			}
			// Runs only after a successful commit, outside the transaction.
			if (p0.hasDependents())
			{
				p0.refreshDependents();
			}
			return;
		}
		// reload brings p0 back in line with the rolled-back rows before the alert is shown.
		p0.reload();
		new AlertDialogBuilder(context, null).showTwoLineMessage(context.getString(R.string.alert), context.getString(R.string.unknown_error));
	}

	/**
	 * Applies map onto columnConfig like updateColumnConfigWithParents but without repositioning:
	 * mark type, virtual mark type and rubric follow the same null-clears rule, while the parent
	 * comes from parent_column_config_id and is only ever set, never cleared.
	 */
	public final void updateColumnConfig(final ColumnConfig columnConfig, final Map map)
	{
		final Gson gson = ShareStructureHelper.gson;
		final Context context = this.context;
		final DaoSession c = ((AppCommons)context).getDaoSession();
		final ColumnConfig parsed = gson.fromJson(gson.toJson(map), ColumnConfig.class);
		columnConfig.copyFrom(parsed);
		columnConfig.setTabId(parsed.getTabId());
		final Double markTypeId = (Double)map.get("mark_type_id");
		if (markTypeId != null)
		{
			final List list = c.getMarkTypeDao().createQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(markTypeId)).build().list();
			if (!list.isEmpty())
			{
				columnConfig.setMarkType((MarkType)list.get(0));
			}
		}
		else
		{
			columnConfig.setMarkType(null);
		}
		final Double virtualMarkTypeType = (Double)map.get("virtual_mark_type_type");
		if (virtualMarkTypeType != null)
		{
			columnConfig.setVirtualMarkTypeType(virtualMarkTypeType.intValue());
		}
		else
		{
			columnConfig.setVirtualMarkTypeType(null);
		}
		final Double rubricId = (Double)map.get("rubric_id");
		if (rubricId != null)
		{
			final List list2 = c.getRubricDao().createQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(rubricId)).build().list();
			if (!list2.isEmpty())
			{
				columnConfig.setRubric((Rubric)list2.get(0));
			}
		}
		else
		{
			columnConfig.setRubric(null);
		}
		// A missing, null or unknown parent id leaves the existing parent link unchanged.
		final Double parentColumnConfigId = (Double)map.get("parent_column_config_id");
		if (parentColumnConfigId != null)
		{
			final List list3 = c.getColumnConfigDao().createQueryBuilder().where(AdditioSuperClass.Properties.Id.eq(parentColumnConfigId)).build().list();
			if (!list3.isEmpty())
			{
				columnConfig.setParentColumnConfig((ColumnConfig)list3.get(0));
			}
		}
		columnConfig.updateInDatabase();
		// Values are matched by id and applied without refresh, then dependents are refreshed once
		// for the whole column.
		if (map.get("column_values") != null)
		{
			final List<Map> columnValueMaps = (List<Map>)map.get("column_values");
			for (final ColumnValue columnValue : (List<ColumnValue>)columnConfig.getColumnValues())
			{
				for (final Map valueMap : columnValueMaps)
				{
					if (Double.valueOf(columnValue.getId().longValue()).equals(valueMap.get("id")))
					{
						applyColumnValueMap(context, columnValue, valueMap, false);
						break;
					}
				}
			}
		}
		columnConfig.recalculateValues();
		columnConfig.refreshDependents();
	}

	/**
	 * Looks up each entry in column_values by its id and applies it with a dependent refresh, so
	 * every value is refreshed on its own. Entries without an id or without a stored row are
	 * skipped; the list must be an ArrayList or the cast throws.
	 */
	public final void applyColumnValues(final Map map)
	{
		if (map.containsKey("column_values"))
		{
			final Context context = this.context;
			final AdditioBaseDao dao = ((AppCommons)context).getDaoSession().getColumnValueDao();
			final ArrayList list = (ArrayList)map.get("column_values");
			for (int i = 0, size = list.size(); i < size; ++i)
			{
				final Object next = list.get(i);
				final Map<Object, Object> valueMap = (Map<Object, Object>)next;
				if (valueMap.containsKey("id"))
				{
					// The id arrives as Double and is narrowed to long for the query.
					final List results = dao.createQueryBuilder().where(ColumnValueDao.Properties.Id.eq(((Double)valueMap.get("id")).longValue())).build().list();
					if (!results.isEmpty())
					{
						applyColumnValueMap(context, (ColumnValue)results.get(0), valueMap, true);
					}
				}
			}
		}
	}

	/**
	 * Refreshes tab, recalculates the listed columns and prunes the group's skills and standards
	 * tab settings to its current tabs. With a null map only the refresh and the pruning run.
	 */
	public final void loadTabColumnConfigs(final Tab tab, final Map map)
	{
		tab.refresh();
		if (map != null)
		{
			if (map.containsKey("ColumnConfigs"))
			{
				// The key is checked on map, but the id list is read from values.
				final List<Long> list = (List<Long>)this.values.get("ColumnConfigs");
				final ArrayList columnConfigs = new ArrayList();
				final Iterator<Long> iterator = list.iterator();
				while (iterator.hasNext())
				{
					final long longValue = iterator.next();
					// Each id is a separate query; an id with no stored row adds nothing.
					columnConfigs.addAll(((AppCommons)context).getDaoSession().getColumnConfigDao().createQueryBuilder().where(ColumnConfigDao.Properties.Id.eq(longValue)).build().list());
				}
				// top-level columns first, then child columns
				for (int i = 0, size = columnConfigs.size(); i < size; ++i)
				{
					final ColumnConfig columnConfig = (ColumnConfig)columnConfigs.get(i);
					if (!columnConfig.isChildColumn())
					{
						refreshColumnConfig(columnConfig);
					}
				}
				for (int j = 0, size2 = columnConfigs.size(); j < size2; ++j)
				{
					final ColumnConfig columnConfig2 = (ColumnConfig)columnConfigs.get(j);
					if (columnConfig2.isChildColumn())
					{
						refreshColumnConfig(columnConfig2);
					}
				}
			}
		}
		final Group group = tab.getGroup();
		final Tab skillsTab = group.getSkillsTab();
		final Tab standardsTab = group.getStandardsTab();
		if (skillsTab != null || standardsTab != null)
		{
			final List tabList = group.getTabs();
			// Mode 3 here, where deleteTab uses mode 4; the pruning otherwise matches deleteTab's.
			final ColumnComparator columnComparator = new ColumnComparator((byte)3);
			final java.util.Collection c = com.google.common.collect.Collections2.transform(tabList, columnComparator);
			if (skillsTab != null)
			{
				final TabConfiguration tabConfiguration1 = TabConfiguration.fromTab(skillsTab);
				if (!tabConfiguration1.isEmpty())
				{
					tabConfiguration1.retainTabsByGuids(c);
					skillsTab.setSkillsAndStandardsConfig(tabConfiguration1.toString());
					skillsTab.updateInDatabase();
				}
			}
			if (standardsTab != null)
			{
				final TabConfiguration tabConfiguration2 = TabConfiguration.fromTab(standardsTab);
				if (!tabConfiguration2.isEmpty())
				{
					tabConfiguration2.retainTabsByGuids(c);
					standardsTab.setSkillsAndStandardsConfig(tabConfiguration2.toString());
					standardsTab.updateInDatabase();
				}
			}
		}
	}
}

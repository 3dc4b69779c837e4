/*
 * Holds static helpers, all in the companion object, for mark columns, protobuf text output and
 * small parsing and checking tasks. addSkillColumn and addStandardColumn build or copy a
 * ColumnConfig inside one database transaction and report it through ColumnCallback.
 * pasteColumnValues runs hasNoCircularReference, then hasMatchingStudents or hasUserContent,
 * before handing off to applyColumnConfig or a yes/no dialog. The AppCommons application object is
 * the shared state: its copiedColumn is set to null when a column is added or pasted as a link,
 * and its autoCopyValues flag decides whether same-group pastes ask first. printMessage and
 * printField call each other to write a message, its lists, maps and nested messages as indented
 * text.
 */
package com.melsavik.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.melsavik.additio.R
import com.melsavik.domain.AppCommons
import com.melsavik.helper.ClipboardManager
import com.melsavik.dto.TabConfiguration
import com.melsavik.model.ColumnConfig
import com.melsavik.model.DaoSession
import com.melsavik.model.Group
import com.melsavik.model.GroupSkill
import com.melsavik.model.GroupStandard
import com.melsavik.model.MarkType
import org.json.JSONObject
import com.google.protobuf.ByteString
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.MessageLite
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.Locale
import java.util.TreeSet
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.resume
import androidx.dynamicanimation.animation.FloatValueHolder

abstract class DialogUtils {
    companion object {
        /**
         * A single shared zero-length array; having no elements it carries no state, so the same
         * instance can be handed to any caller that needs an empty int array.
         */
        @JvmField
        val EMPTY_INTS = IntArray(0)

        /**
         * Same idea as EMPTY_INTS, for an empty array of nullable objects.
         */
        @JvmField
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

        /**
         * Suspends the producer until its channel is closed, by registering a close handler that
         * resumes the continuation, and then runs provider. invokeOnClose accepts only one handler
         * per channel, so this cannot be combined with another close handler on the same producer.
         */
        @JvmStatic
        suspend fun awaitClose2(
            job: ProducerScope<*>,
            provider: () -> Unit,
        ) {
            // Must be called from the producer's own coroutine: the job stored under
            // Job in the current context has to be this same instance, otherwise
            // this throws before suspending.
            if (coroutineContext[Job] !== job) {
                ExceptionThrower.throwIllegalStateMessage("awaitClose() can only be invoked from the producer context")
            }
            try {
                suspendCancellableCoroutine<Unit> { cont ->
                    job.invokeOnClose {
                        cont.resume(Unit)
                    }
                }
            } finally {
                // Runs on normal resume and on cancellation alike, so provider() is called
                // whenever the wait ends.
                provider()
            }
        }

        /**
         * Returns a new typeface with the configuration's weight adjustment added, or null when
         * nothing applies: below API 31, an adjustment of 0x7fffffff or 0, or a null typeface. A
         * null result leaves the caller with its original typeface.
         */
        @JvmStatic
        fun adjustTypefaceWeight(configuration: Configuration, typeface: Typeface?): Typeface? {
            if (Build.VERSION.SDK_INT >= 31 &&
                configuration.fontWeightAdjustment != 0x7fffffff &&
                configuration.fontWeightAdjustment != 0 &&
                typeface != null
            ) {
                // Weight is clamped to 1..1000; for example, weight 400 with adjustment 300 gives
                // 700, while 900 with 300 gives 1200, which is clamped to 1000.
                return Typeface.create(
                    typeface,
                    (typeface.weight + configuration.fontWeightAdjustment).coerceIn(1, 1000),
                    typeface.isItalic
                )
            }
            return null
        }

        /**
         * Builds a flat map of string values describing the device and its network; every key is
         * always present, and application_state is the fixed text "undefined".
         */
        @JvmStatic
        fun collectDeviceInfo(activity: Activity): HashMap<String, String?> {
            val deviceInfo = HashMap<String, String?>()
            // Capitalises the manufacturer: the first letter is upper-cased and the rest
            // lower-cased in the default locale, so "samsung" becomes "Samsung" and "LGE" becomes
            // "Lge"; a null manufacturer gives "".
            val deviceName = Build.MANUFACTURER?.let { manufacturer ->
                manufacturer.substring(0, 1).uppercase(Locale.getDefault()) +
                    manufacturer.substring(1).lowercase(Locale.getDefault())
            } ?: ""
            deviceInfo["device_name"] = deviceName
            deviceInfo["device_model"] = Build.MODEL ?: ""

            deviceInfo["os_name"] = "ANDROID"
            // Stored exactly as the platform reports it, with no fallback, unlike device_model.
            deviceInfo["os_version"] = Build.VERSION.RELEASE

            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val netInfo = cm.activeNetworkInfo
            // Network type 0 maps to "WWAN" and 1 to "WiFi"; any other type, or no active network,
            // gives "undefined".
            val networkType = if (netInfo != null) {
                if (netInfo.type == 0) "WWAN"
                else if (netInfo.type == 1) "WiFi"
                else "undefined"
            } else "undefined"
            deviceInfo["network_type"] = networkType

            deviceInfo["application_state"] = "undefined"

            return deviceInfo
        }

        /**
         * Adds a mark column for a group skill under columnConfig, then fills one value per
         * student group with the skill's calculated mark. The column is a copy of the skill's own
         * column when it has one, or a fresh column otherwise. callback hears of the column only
         * when every step succeeded, and delegate.clearItem runs in every case.
         */
        @JvmStatic
        fun addSkillColumn(
            context: Context,
            group: Group,
            columnConfig: ColumnConfig,
            groupSkill: GroupSkill,
            daoSession: DaoSession,
            delegate: ClipboardManager,
            callback: ColumnCallback,
            isMassiveImport: Boolean
        ) {
            val db = daoSession.database
            // Every write below shares one transaction; it is marked successful only at the very
            // end, so any exception before that leaves endTransaction to roll back all the inserts
            // and value saves.
            db.beginTransaction()

            var column: ColumnConfig? = null
            try {
                // Copy path: the skill already owns a column, so that column is duplicated into
                // the target tab instead of being built from scratch.
                if (groupSkill.columnConfig != null) {
                    val app = context.applicationContext as AppCommons
                    val existingConfig = groupSkill.columnConfig

                    if (existingConfig != null) {
                        // The tab's column-config cache is cleared both before and after
                        // createCopy, so the copy sees the current columns and later reads see the
                        // new column.
                        columnConfig.tab.clearColumnConfigCache()
                        val tab = columnConfig.tab
                        tab.clearColumnConfigCache()
                        column = ColumnConfig.createCopy(app, tab, columnConfig, existingConfig, true, true, isMassiveImport)
                        tab.clearColumnConfigCache()
                        // createCopy may return null; the setup here is then skipped, and the null
                        // fails at the !! below.
                        column?.apply {
                            prepareAsCopy()
                            EdvoiceNotificationSender(context).notifyGroupMarks(this)
                        }
                        app.copiedColumn = null
                    }
                } else {
                    // New-column path: a plain, non-calculated column of width 120 in the parent's
                    // tab.
                    val tab = columnConfig.tab
                    column = ColumnConfig()
                    column.setTab(tab)
                    column.setIsCalculatedColumn(false)
                    column.setWidth(120.0)
                    EdvoiceNotificationSender(context).notifyGroupMarks(column)
                    (context.applicationContext as AppCommons).copiedColumn = null
                }

                // A null column from the copy path throws here; the catch treats it like any other
                // failure, so the transaction rolls back and no callback is made.
                column!!.setTitle(groupSkill.skill.acronym)
                column.setSubtitle1(groupSkill.skill.description)

                // The average-row flag follows the skills tab's configuration; with no skills tab,
                // the column keeps whatever flag it already had.
                val tab = groupSkill.group.skillsTab
                if (tab != null) {
                    column.setAddAverageRow(TabConfiguration.fromTab(tab).hasAverageRow())
                }

                // Looks up the mark type whose type is 2 in this session and falls back to
                // MarkType.createDefault when none is stored.
                val markType = MarkType.findByType(daoSession, 2)
                    ?: MarkType.createDefault(context)

                column.setMarkTypeId(markType.id)
                column.setMarkType(markType)
                // Both paths end with no rubric, unlocked and with no rounding, even when the
                // copied column had them set.
                column.setRubric(null)
                column.setIsLocked(false)
                column.setRoundingDecimal(null)

                val columnCreatedFromExisting = groupSkill.columnConfig != null

                // Normal use only attaches the column as a child. A massive import also sets the
                // parent link, recalculates and saves the column, but it attaches only new
                // columns; copies are not passed to addChildColumn there.
                if (!isMassiveImport) {
                    columnConfig.addChildColumn(column)
                } else {
                    if (!columnCreatedFromExisting) {
                        columnConfig.addChildColumn(column)
                    }
                    column.setParentColumnConfig(columnConfig)
                    column.recalculate()
                    column.save()
                }

                // Each student group gets a value row. In an archived group the row is saved as
                // valueFor returned it, without recalculation.
                for (sg in group.studentGroups) {
                    val value = column.valueFor(sg)
                    if (!group.isArchived) {
                        val mark = groupSkill.calculateValue(daoSession, sg, false)
                        // A null mark is stored as 0.0 in both fields, so text and numeric value
                        // stay consistent.
                        value.setTextValue(NumberFormatter.format(mark?.toDouble() ?: 0.0))
                        value.setNumericValue(mark ?: 0.0)
                    }
                    value.save(daoSession)
                }

                // The parent is recalculated from its children first, then its own value, then its
                // displayed values; this order lets the new child's marks reach the parent.
                column.parentColumn?.apply {
                    recalculateFromChildren()
                    recalculate()
                    refreshValues()
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                // Errors are recorded rather than thrown; setting column to null is what stops the
                // callback below.
                ErrorReporter.getInstance().recordException(e)
                column = null
            } finally {
                // Commits when setTransactionSuccessful was reached and rolls back otherwise.
                db.endTransaction()
            }

            // Runs after the transaction on success and failure alike.
            delegate.clearItem()

            column?.let { callback.onColumnChanged(it) }
        }

        /**
         * Follows the same steps and rules as addSkillColumn, but for a standard; here calculateValue
         * takes no DaoSession.
         */
        @JvmStatic
        fun addStandardColumn(
            context: Context,
            group: Group,
            columnConfig: ColumnConfig,
            groupStandard: GroupStandard,
            daoSession: DaoSession,
            delegate: ClipboardManager,
            callback: ColumnCallback,
            isMassiveImport: Boolean
        ) {
            // Its own transaction, independent of any addSkillColumn call.
            val db = daoSession.database
            db.beginTransaction()

            var column: ColumnConfig? = null
            try {
                if (groupStandard.columnConfig != null) {
                    val app = context.applicationContext as AppCommons
                    val existingConfig = groupStandard.columnConfig

                    if (existingConfig != null) {
                        columnConfig.tab.clearColumnConfigCache()
                        val tab = columnConfig.tab
                        tab.clearColumnConfigCache()
                        column = ColumnConfig.createCopy(app, tab, columnConfig, existingConfig, true, true, isMassiveImport)
                        tab.clearColumnConfigCache()
                        column?.apply {
                            prepareAsCopy()
                            EdvoiceNotificationSender(context).notifyGroupMarks(this)
                        }
                        app.copiedColumn = null
                    }
                } else {
                    val tab = columnConfig.tab
                    column = ColumnConfig()
                    column.setTab(tab)
                    column.setIsCalculatedColumn(false)
                    column.setWidth(120.0)
                    EdvoiceNotificationSender(context).notifyGroupMarks(column)
                    (context.applicationContext as AppCommons).copiedColumn = null
                }

                // Title and subtitle come from the standard's code and description.
                column!!.setTitle(groupStandard.standard.code)
                column.setSubtitle1(groupStandard.standard.description)

                // The average-row flag is taken from the standards tab rather than the skills tab.
                val tab = groupStandard.group.standardsTab
                if (tab != null) {
                    column.setAddAverageRow(TabConfiguration.fromTab(tab).hasAverageRow())
                }

                val markType = MarkType.findByType(daoSession, 2)
                    ?: MarkType.createDefault(context)

                column.setMarkTypeId(markType.id)
                column.setMarkType(markType)
                column.setRubric(null)
                column.setIsLocked(false)
                column.setRoundingDecimal(null)

                val columnCreatedFromExisting = groupStandard.columnConfig != null

                if (!isMassiveImport) {
                    columnConfig.addChildColumn(column)
                } else {
                    if (!columnCreatedFromExisting) {
                        columnConfig.addChildColumn(column)
                    }
                    column.setParentColumnConfig(columnConfig)
                    column.recalculate()
                    column.save()
                }

                for (sg in group.studentGroups) {
                    val value = column.valueFor(sg)
                    if (!group.isArchived) {
                        // Same calculation step as for skills, with no DaoSession passed; a null
                        // mark is stored as 0.0.
                        val mark = groupStandard.calculateValue(sg, false)
                        value.setTextValue(NumberFormatter.format(mark?.toDouble() ?: 0.0))
                        value.setNumericValue(mark ?: 0.0)
                    }
                    value.save(daoSession)
                }

                column.parentColumn?.apply {
                    recalculateFromChildren()
                    recalculate()
                    refreshValues()
                }

                db.setTransactionSuccessful()
            } catch (e: Exception) {
                ErrorReporter.getInstance().recordException(e)
                column = null
            } finally {
                db.endTransaction()
            }

            delegate.clearItem()

            column?.let { callback.onColumnChanged(it) }
        }

        /**
         * Pastes the copied column (columnOrigin) onto columnDestination, deciding whether its
         * values are copied as well. The choice is made here directly, or left to
         * ColumnDialogClickListener through a yes/no dialog, and every path that proceeds reaches
         * the app's pasteColumn.
         */
        @JvmStatic
        fun pasteColumnValues(
            context: Context,
            fragment: Fragment,
            groupDestination: Group,
            columnDestination: ColumnConfig,
            columnOrigin: ColumnConfig,
            callback: ColumnCallback
        ) {
            // Only formula columns can form a cycle. When the destination has a parent, pasting
            // under it must not make that parent chain part of the formula's own sources; if it
            // would, a message is shown and nothing is pasted.
            if (columnOrigin.isFormula) {
                val prevColumn = columnDestination.parentColumn
                if (prevColumn != null && !hasNoCircularReference(
                        (context.applicationContext as AppCommons).daoSession,
                        columnOrigin,
                        prevColumn
                    )
                ) {
                    AlertDialogBuilder(fragment, null).showMessage(context.getString(R.string.formula_generator_circular_references))
                    return
                }
            }

            val tab = columnOrigin.tab
            val groupOrigin = tab.group

            // Cross-group paste: the listener receives code 3, the same-group listener code 2.
            if (groupDestination.id != groupOrigin.id) {
                val listener = ColumnDialogClickListener(context, columnDestination, callback, 3)

                val matching = hasMatchingStudents(groupDestination, groupOrigin)
                // With no student in common, or a formula column that is not a category, there are
                // no values to carry over, so the column is pasted without values and with
                // manageRecalculations false.
                if (!matching || (columnOrigin.isFormula && !columnOrigin.isCategory)) {
                    applyColumnConfig(context, columnDestination, false, false, callback)
                    return
                }

                // Otherwise the user decides through the dialog whether values are copied for
                // matching students.
                AlertDialogBuilder(fragment, listener).showYesNoDialog(
                    context.getString(R.string.alert),
                    context.getString(R.string.copy_paste_column_question_copy_values_matching_students)
                )
            } else {
                val listener = ColumnDialogClickListener(context, columnDestination, callback, 2)

                val hasUserContent = hasUserContent(columnOrigin)
                val app = context.applicationContext as AppCommons
                // With autoCopyValues set, the values are copied without asking; the null flag
                // means recalculations are managed.
                if (app.autoCopyValues) {
                    applyColumnConfig(context, columnDestination, true, null, callback)
                } else if (hasUserContent) {
                    AlertDialogBuilder(fragment, listener).showYesNoDialog(
                        context.getString(R.string.alert),
                        context.getString(R.string.copy_paste_column_question_copy_values)
                    )
                } else {
                    // A column with no user content is pasted without values and without asking.
                    applyColumnConfig(context, columnDestination, false, null, callback)
                }
            }
        }

        /**
         * A null manageRecalculations is passed on to pasteColumn as true; the last pasteColumn
         * argument is always false here.
         */
        @JvmStatic
        fun applyColumnConfig(context: Context, columnDestination: ColumnConfig, copiedActive: Boolean, manageRecalculations: Boolean?, callback: ColumnCallback) {
            val result = if (manageRecalculations != null) {
                (context.applicationContext as AppCommons).pasteColumn(context, columnDestination, copiedActive, manageRecalculations, false)
            } else {
                (context.applicationContext as AppCommons).pasteColumn(context, columnDestination, copiedActive, true, false)
            }
            // callback sees the result before the caches are reset, so anything it reads from
            // column values may still come from the cache.
            callback.onColumnChanged(result)
            resetColumnValues(columnDestination, result)
        }

        /**
         * Same as applyColumnConfig, but always calls pasteColumn with manageRecalculations false
         * and the last flag true.
         */
        @JvmStatic
        fun applyColumnConfigDefault(context: Context, columnDestination: ColumnConfig, copiedActive: Boolean, callback: ColumnCallback) {
            val result = (context.applicationContext as AppCommons).pasteColumn(context, columnDestination, copiedActive, false, true)
            callback.onColumnChanged(result)
            resetColumnValues(columnDestination, result)
        }

        /**
         * Creates a copy linked to the column held in copiedColumn, clears copiedColumn, and sends
         * the result as activity result 27 instead of calling a ColumnCallback. The tab argument
         * is not read.
         */
        @JvmStatic
        fun sendPasteAsLinkResult(context: Context, columnDestination: ColumnConfig, tab: Any?, copiedActive: Boolean) {
            val result = ColumnConfig.createLinkedCopy(
                context, columnDestination.tab, columnDestination,
                (context.applicationContext as AppCommons).copiedColumn,
                copiedActive
            )
            (context.applicationContext as AppCommons).copiedColumn = null

            val intent = Intent()
            val extras = Bundle()
            // The receiver reads these extras: the new column under "ColumnConfig", refreshAll
            // false and pasteAsLink true.
            extras.putSerializable("ColumnConfig", result)
            extras.putBoolean("refreshAll", false)
            extras.putBoolean("pasteAsLink", true)
            intent.putExtras(extras)
            AppState.dispatchResult(27, Activity.RESULT_OK, intent)

            resetColumnValues(columnDestination, result)
        }

        /**
         * Called at the end of applyColumnConfig, applyColumnConfigDefault and
         * sendPasteAsLinkResult, with the destination and the pasted result.
         */
        @JvmStatic
        fun resetColumnValues(columnDestination: ColumnConfig?, result: ColumnConfig?) {
            // Either column may be null. Each non-null one's values drop their cached relations
            // (rubric marks, extensions), so they are read again from the pasted data.
            result?.let { r ->
                r.columnValues.forEach { v ->
                    v.resetRubricMarkList()
                    v.resetColumnValueExtList()
                }
            }
            columnDestination?.let { dest ->
                dest.columnValues.forEach { v ->
                    v.resetRubricMarkList()
                    v.resetColumnValueExtList()
                }
            }
        }

        /**
         * For example, a category with no rubric and a mark type of type 7 counts as having
         * content when any child has a rubric or a mark type of type 3. A null mark type alone
         * never counts.
         */
        @JvmStatic
        fun hasUserContent(columnConfig: ColumnConfig): Boolean {
            var hasContent = false
            // A column counts as having user content when it has a rubric, or a mark type whose
            // type is not 7, 8 or 9.
            if (columnConfig.rubric != null || !(
                    columnConfig.markType == null ||
                        columnConfig.markType!!.type == 7 ||
                        columnConfig.markType!!.type == 8 ||
                        columnConfig.markType!!.type == 9
                    )
            ) {
                hasContent = true
            }
            // Only categories look at their children, recursively through nested categories; once
            // one child reports content, the rest are skipped.
            if (!hasContent && columnConfig.isCategory) {
                val columnsConfigOrigin = columnConfig.childColumns
                for (aux in columnsConfigOrigin) {
                    if (!hasContent) {
                        hasContent = hasUserContent(aux)
                    }
                }
            }
            return hasContent
        }

        /**
         * Returns true when currentColumn may go under newPrevColumn. The parent chain from
         * newPrevColumn upward, newPrevColumn included, is collected by guid, and the move is
         * rejected when any formula column reached through currentColumn's sources lies in that
         * chain.
         */
        @JvmStatic
        fun hasNoCircularReference(daoSession: DaoSession, currentColumn: ColumnConfig, newPrevColumn: ColumnConfig): Boolean {
            val chainOfColumns = HashSet<Any?>()
            var previousColumn: ColumnConfig? = newPrevColumn
            val visited = HashSet<Any?>()
            // visited stops the walk if parent links ever loop back to a guid already seen.
            while (previousColumn != null && !visited.contains(previousColumn.guid)) {
                visited.add(previousColumn.guid)
                chainOfColumns.add(previousColumn.guid)
                previousColumn = previousColumn.parentColumn
            }
            // For example, chain {P, Q} with currentColumn's formula using P, where P is itself a
            // formula, gives a cycle and so a false result.
            return !hasCircularDependency(daoSession, currentColumn, chainOfColumns, HashSet())
        }

        /**
         * Depth-first search through formula sources. A column counts only if it is a formula: a
         * non-formula source neither matches the chain nor is searched further.
         */
        @JvmStatic
        fun hasCircularDependency(daoSession: DaoSession, currentColumn: ColumnConfig, chainOfColumns: HashSet<Any?>, visited: HashSet<Any?>): Boolean {
            // A guid already visited returns false, so shared sources are searched once and loops
            // among sources end.
            return if (!visited.contains(currentColumn.guid)) {
                visited.add(currentColumn.guid)
                val formula = currentColumn.formula
                // A column with a null or empty formula has no sources to follow.
                if (!formula.isNullOrEmpty()) {
                    val variables = currentColumn.sourceColumnConfigs
                    variables.any { nestedColumn ->
                        nestedColumn.isFormula && (
                            chainOfColumns.contains(nestedColumn.guid) ||
                                hasCircularDependency(daoSession, nestedColumn, chainOfColumns, visited)
                            )
                    }
                } else {
                    false
                }
            } else {
                false
            }
        }

        /**
         * True as soon as one student appears in both groups, matched either by the same id or by
         * first and last name compared case-insensitively in the default locale. If either group
         * has no students, the result is false.
         */
        @JvmStatic
        fun hasMatchingStudents(groupDestination: Group, groupOrigin: Group): Boolean {
            var hasCoincidences = false
            val studentsDest = groupDestination.studentGroups
            for (studentGroupDest in studentsDest) {
                if (hasCoincidences) break
                val studentDest = studentGroupDest.student
                val studentsOrig = groupOrigin.studentGroups
                for (studentGroupOrig in studentsOrig) {
                    val studentOrig = studentGroupOrig.student
                    if ((studentDest.firstName.lowercase(Locale.getDefault()) == studentOrig.firstName.lowercase(Locale.getDefault()) &&
                            studentDest.lastName.lowercase(Locale.getDefault()) == studentOrig.lastName.lowercase(Locale.getDefault())) ||
                        studentDest.id == studentOrig.id) {
                        hasCoincidences = true
                        break
                    }
                }
            }
            return hasCoincidences
        }

        /**
         * Reads an int flag and then, only when the flag is non-zero, the object through creator;
         * the writer must have written that flag first, or the parcel's position goes out of step.
         */
        @JvmStatic
        fun <T> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
            return if (parcel.readInt() != 0) creator.createFromParcel(parcel) else null
        }

        @JvmField
        val NULL_VALUE = StringJoiner("NULL", 4)

        /**
         * Clears the slots from index from up to, but not including, to.
         */
        @JvmStatic
        fun fillWithNull(array: Array<Any?>, from: Int, to: Int) {
            for (index in from until to) {
                array[index] = null
            }
        }

        /**
         * Only the first character is upper-cased and the rest is left as it is, so "mcDonald"
         * becomes "McDonald"; null and "" are returned unchanged.
         */
        @JvmStatic
        fun capitalize(string: String?): String? = if (string.isNullOrEmpty()) {
            string
        } else {
            string[0].uppercaseChar().toString() + string.substring(1)
        }

        /**
         * Formats length elements starting at offset as "[a, b]", writing "(this Collection)" for
         * an element that is self itself, so a collection holding itself prints without recursing.
         */
        @JvmStatic
        fun arrayToString(array: Array<Any?>, offset: Int, length: Int, self: Any?): String {
            val builder = StringBuilder(2 + 3 * length).append("[")

            for (index in 0 until length) {
                if (index > 0) {
                    builder.append(", ")
                }

                val el = array[offset + index]
                if (el === self) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(el)
                }
            }

            return builder.append("]").toString()
        }

        // Returns the index of the value, or the inverted insertion point when it is absent.
        @JvmStatic
        fun binarySearchInts(size: Int, array: IntArray, value: Int): Int {
            // Searches the first size slots, which must be sorted ascending. For example, [1, 3,
            // 5] with value 4: mid 1 holds 3, so low becomes 2; mid 2 holds 5, so high becomes 1.
            // The loop ends and returns the inverse of 2, which is -3.
            var high = size - 1
            var low = 0
            while (low <= high) {
                // Shifting the sum right as unsigned keeps mid correct even when low + high
                // overflows Int.
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                    continue
                }
                if (midValue <= value) {
                    return mid
                }
                high = mid - 1
            }
            return low.inv()
        }

        // Returns the index of the value, or the inverted insertion point when it is absent.
        @JvmStatic
        fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
            // Same search over the first size slots of a long array, which must be sorted
            // ascending; note the argument order differs from binarySearchInts.
            var high = size - 1
            var low = 0
            while (low <= high) {
                val mid = (low + high) ushr 1
                val midValue = array[mid]
                if (midValue < value) {
                    low = mid + 1
                    continue
                }
                if (midValue <= value) {
                    return mid
                }
                high = mid - 1
            }
            return low.inv()
        }

        /**
         * Throws StackTraceFilteredException with the given message when condition is false.
         */
        @JvmStatic
        fun checkArgument(message: String, condition: Boolean) {
            if (!condition) {
                throw StackTraceFilteredException(message)
            }
        }

        /**
         * Same check with a fixed message, for callers that have no message to pass.
         */
        @JvmStatic
        fun requireTrue(condition: Boolean) {
            if (!condition) {
                throw StackTraceFilteredException("Must be true")
            }
        }

        /**
         * Null and "" both fail.
         */
        @JvmStatic
        fun checkNotEmpty(string: String?) {
            if (string.isNullOrEmpty()) {
                throw StackTraceFilteredException("String must not be empty")
            }
        }

        /**
         * Only "" fails; null cannot be passed.
         */
        @JvmStatic
        fun checkNotEmptyMessage(string: String, errorMessage: String) {
            if (string.isEmpty()) {
                throw StackTraceFilteredException(errorMessage)
            }
        }

        @JvmStatic
        fun checkNotNull(`object`: Any?) {
            if (`object` == null) {
                throw StackTraceFilteredException("Object must not be null")
            }
        }

        /**
         * Reads the stream to its end and returns all the bytes; the stream is not closed here, so
         * the caller keeps ownership of it.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readStream(inputStream: FileInputStream): ByteArray {
            // The starting capacity is at least 8192, or the estimate from available() when that
            // is larger, which saves regrowing for files of known size.
            val outputStream = ByteArrayOutputStream(Math.max(8192, inputStream.available()))
            var buffer = ByteArray(8192)

            var len: Int
            // read returns -1 at end of stream, which ends the loop; a read of 0 bytes just loops
            // again.
            while (inputStream.read(buffer).also { len = it } >= 0) {
                outputStream.write(buffer, 0, len)
            }

            return outputStream.toByteArray()
        }

        /**
         * Returns null both when the key is missing and when it maps to JSON null, instead of the
         * text "null".
         */
        @JvmStatic
        fun getStringOrNull(json: JSONObject, key: String): String? {
            return if (json.isNull(key)) null else json.optString(key, null)
        }

        // Prints every field of the message that is set, found through its accessor methods.
        @JvmStatic
        fun printMessage(message: MessageLite, buffer: StringBuilder, indent: Int) {
            // getters holds every zero-argument declared method and methodNames holds every
            // declared method by name; with overloads, the later one seen wins.
            val getters: MutableMap<String, Method> = HashMap()
            val methodNames: MutableMap<String, Method> = HashMap()
            val suffixes: MutableSet<String> = TreeSet()

            val methods = message.javaClass.declaredMethods
            for (method in methods) {
                methodNames[method.name] = method

                if (method.parameterTypes.isNotEmpty()) {
                    continue
                }

                getters[method.name] = method

                // The TreeSet sorts getter names, so fields print in alphabetical order of their
                // getter names, not in field-number order.
                if (method.name.startsWith("get")) {
                    suffixes.add(method.name)
                }
            }

            for (suffix in suffixes) {
                // The names start with "get", so removing the first match strips exactly that
                // prefix, giving for example "ScoresList" from "getScoresList".
                val fieldName: String = suffix.replaceFirst("get".toRegex(), "")

                // Repeated fields are printed from their List getter under a name built from the
                // lowercased first character plus the text substringBetween returns. OrBuilderList
                // getters and a field literally named "List" are excluded.
                if (fieldName.endsWith("List") && !fieldName.endsWith("OrBuilderList") && fieldName != "List") {
                    val fieldNameFirstChar = fieldName.substring(0, 1).lowercase(Locale.getDefault())
                    val cutFieldName = CommonHelpers.substringBetween(4, 1, fieldName)
                    val listFieldName = if (cutFieldName.isEmpty()) fieldNameFirstChar else fieldNameFirstChar + cutFieldName

                    val method = getters[suffix]
                    // The getter must return exactly java.util.List; otherwise this name falls
                    // through to the single-field handling below.
                    if (method != null && method.returnType == List::class.java) {
                        printField(buffer, indent, toSnakeCase(listFieldName), method.invoke(message))
                        continue
                    }
                }

                // Map fields are handled the same way, but only through a public, non-deprecated
                // getter that returns exactly java.util.Map.
                if (fieldName.endsWith("Map") && fieldName != "Map") {
                    val fieldNameFirstChar = fieldName.substring(0, 1).lowercase(Locale.getDefault())
                    val cutFieldName = CommonHelpers.substringBetween(3, 1, fieldName)
                    val mapFieldName = if (cutFieldName.isEmpty()) fieldNameFirstChar else fieldNameFirstChar + cutFieldName

                    val getter = getters[suffix]
                    if (getter != null && getter.returnType == Map::class.java &&
                        !getter.isAnnotationPresent(Deprecated::class.java) &&
                        Modifier.isPublic(getter.modifiers)
                    ) {
                        printField(buffer, indent, toSnakeCase(mapFieldName), getter.invoke(message))
                        continue
                    }
                }

                // A getter without a matching set method is not treated as a field.
                if (methodNames["set$fieldName"] == null) {
                    continue
                }

                // A "Bytes" getter is skipped when a getter named "get" plus the name
                // substringBetween(5, 0, ...) yields also exists, so that field is printed once,
                // through the other getter.
                if (fieldName.endsWith("Bytes")) {
                    val baseFieldName = CommonHelpers.substringBetween(5, 0, fieldName)

                    if (getters.containsKey("get$baseFieldName")) {
                        continue
                    }
                }

                val fieldNameFirstChar = fieldName.substring(0, 1).lowercase(Locale.getDefault())
                val restOfName = fieldName.substring(1)
                val camelFieldName = if (restOfName.isEmpty()) fieldNameFirstChar else fieldNameFirstChar + restOfName

                // has methods were collected into getters as well, since they take no arguments.
                val getter = getters["get$fieldName"]
                val hasser = getters["has$fieldName"]

                if (getter == null) {
                    continue
                }

                var value = getter.invoke(message)

                // With no has method, a value prints only when it differs from its type's default:
                // false, 0, 0.0, "", the empty ByteString, the shared default message instance, or
                // the enum constant with ordinal 0. Any other type counts as non-default and is
                // always printed.
                if (hasser == null) {
                    val isDefaultValue: Boolean
                    if (value is Boolean) {
                        isDefaultValue = !value
                    } else if (value is Int) {
                        isDefaultValue = value == 0
                    } else if (value is Float) {
                        isDefaultValue = value == 0.0f
                    } else if (value is Double) {
                        isDefaultValue = value == 0.0
                    } else if (value is String) {
                        isDefaultValue = value == ""
                    } else if (value is ByteString) {
                        isDefaultValue = value == ByteString.EMPTY
                    } else if (value is GeneratedMessageLite<*, *>) {
                        val defaultInstance = value.defaultInstanceForType
                        // Compared by identity, so an equal message that is not the default
                        // instance itself still prints.
                        isDefaultValue = value === defaultInstance
                    } else if (value is Enum<*>) {
                        isDefaultValue = value.ordinal == 0
                    } else {
                        isDefaultValue = false
                    }

                    if (!isDefaultValue) {
                        printField(buffer, indent, toSnakeCase(camelFieldName), value)
                    }
                } else {
                    // With a has method, presence decides, so a field explicitly set to its
                    // default value still prints.
                    val hasValue = hasser.invoke(message) as Boolean
                    if (hasValue) {
                        printField(buffer, indent, toSnakeCase(camelFieldName), value)
                    }
                }
            }

            // Only GeneratedMessageLite messages are checked for unknown fields.
            val unknownFields = if (message is GeneratedMessageLite<*, *>) readField(message, GeneratedMessageLite::class.java, "unknownFields") else null
            if (unknownFields != null) {
                for (i in 0 until readField(unknownFields, unknownFields.javaClass, "count") as Int) {
                    val field = (readField(unknownFields, unknownFields.javaClass, "tags") as IntArray)[i]
                    val value = (readField(unknownFields, unknownFields.javaClass, "objects") as Array<*>)[i]
                    // The field number is the tag shifted right by 3, dropping the wire type; for
                    // example, tag 26 prints under the name "3".
                    printField(buffer, indent, (field ushr 3).toString(), value)
                }
            }
        }

        // The served library keeps the unknown fields (UnknownFieldSetLite count/tags/objects) out of
        // its public API, so they are read by reflection.
        private fun readField(owner: Any, type: Class<*>, name: String): Any? {
            // getDeclaredField sees only fields declared on that exact class, not inherited ones,
            // which is why the caller passes the declaring class explicitly.
            val field = type.getDeclaredField(name)
            field.isAccessible = true
            return field.get(owner)
        }

        /**
         * Appends one "name: value" line at the given indent. Lists and maps recurse once per
         * element under the same name, so a list of three prints three lines.
         */
        @JvmStatic
        fun printField(buffer: StringBuilder, indent: Int, name: String, value: Any?) {
            if (value is List<*>) {
                for (`object` in value) {
                    printField(buffer, indent, name, `object`)
                }
            } else if (value is Map<*, *>) {
                // Each map entry becomes its own block, with the key and value nested two spaces
                // deeper under "key" and "value".
                for (entry in value.entries) {
                    printField(buffer, indent, name, entry)
                }
            } else {
                buffer.append('\n')

                for (j in 0 until indent) {
                    buffer.append(' ')
                }

                buffer.append(name)

                // Strings are first encoded as UTF-8 and then passed to the same escaping as
                // ByteString values, inside double quotes.
                if (value is String) {
                    buffer.append(": \"").append(CollectionUtils.escapeBytes(ByteString.copyFromUtf8(value))).append('"')
                } else if (value is ByteString) {
                    buffer.append(": \"").append(CollectionUtils.escapeBytes(value)).append('"')
                } else if (value is MessageLite) {
                    buffer.append(" {")
                    printMessage(value, buffer, indent + 2)
                    buffer.append("\n")

                    for (j in 0 until indent) {
                        buffer.append(' ')
                    }

                    buffer.append("}")
                } else if (value is Map.Entry<*, *>) {
                    buffer.append(" {")
                    val entryIndent = indent + 2
                    printField(buffer, entryIndent, "key", value.key)
                    printField(buffer, entryIndent, "value", value.value)
                    buffer.append("\n")

                    for (j in 0 until indent) {
                        buffer.append(' ')
                    }

                    buffer.append("}")
                } else {
                    // Any other value is written with toString; it must not be null here.
                    buffer.append(": ").append(value!!.toString())
                }
            }
        }

        /**
         * Appends "Class.method:line" and returns true only when i is 1 and the site is not
         * LogSite.INVALID; otherwise it appends nothing and returns false.
         */
        @JvmStatic
        fun appendLocation(i: Int, location: com.google.common.flogger.LogSite, builder: StringBuilder): Boolean {
            return if (i - 1 != 0 || location === com.google.common.flogger.LogSite.INVALID) {
                false
            } else {
                builder.append(location.className)
                builder.append('.')
                builder.append(location.methodName)
                builder.append(':')
                builder.append(location.lineNumber)
                true
            }
        }

        /**
         * Undoes zigzag encoding, in which even numbers stand for non-negative and odd for
         * negative values: 4 gives 2, 3 gives -2 and 1 gives -1.
         */
        @JvmStatic
        fun decodeZigZag(n: Int): Int {
            return n ushr 1 xor -(n and 1)
        }

        /**
         * Inserts "_" before each upper-case letter and lower-cases it, so "scoreMap" becomes
         * "score_map"; a leading capital gives a leading underscore, as in "Foo" to "_foo".
         */
        @JvmStatic
        fun toSnakeCase(s: String): String {
            val buffer = StringBuilder()
            for (i in 0 until s.length) {
                val c = s[i]
                if (c.isUpperCase()) {
                    buffer.append("_")
                }
                buffer.append(c.lowercaseChar())
            }
            return buffer.toString()
        }

        /**
         * Replaces the five XML special characters with their entities; for example, a<b & "c"
         * becomes a&lt;b &amp; &quot;c&quot;. All other characters are copied as they are.
         */
        @JvmStatic
        fun escapeXml(str: String): String {
            val len = str.length
            if (len == 0)
                return ""
            val sb = StringBuilder(len)
            for (i in 0 until len) {
                val c = str[i]
                when (c) {
                    '<' -> sb.append("&lt;")
                    '>' -> sb.append("&gt;")
                    '&' -> sb.append("&amp;")
                    '\'' -> sb.append("&apos;")
                    '"' -> sb.append("&quot;")
                    else -> sb.append(c)
                }
            }
            return sb.toString()
        }

        /**
         * Accepts a comma as the decimal separator, so "3,5" gives 3.5. Null, "" and unparsable
         * text give 0.0; "1,234.5" turns into "1.234.5" and so also gives 0.0.
         */
        @JvmStatic
        fun parseDoubleOrZero(value: String?): Double {
            if (value == null || value.isEmpty()) return 0.0
            return try {
                value.replace(",", ".").toDouble()
            } catch (nfe: NumberFormatException) {
                0.0
            }
        }

        /**
         * Differs from parseDoubleOrZero only for null, which stays null; "" and unparsable text
         * still give 0.0.
         */
        @JvmStatic
        fun parseDoubleOrNull(value: String?): Double? {
            if (value == null) return null
            if (value.isEmpty()) return 0.0
            return try {
                value.replace(",", ".").toDouble()
            } catch (nfe: NumberFormatException) {
                0.0
            }
        }

        /**
         * Null and "" count as valid, so an empty field passes; otherwise the text must parse
         * after commas are turned into dots.
         */
        @JvmStatic
        fun isValidNumber(value: String?): Boolean {
            if (value == null || value.isEmpty()) return true
            return try {
                value.replace(",", ".").toDouble()
                true
            } catch (nfe: NumberFormatException) {
                false
            }
        }

        /**
         * Dismisses the dialog only while it is showing and its activity is not destroyed, and
         * records an IllegalArgumentException from dismiss instead of throwing it.
         */
        @JvmStatic
        fun dismissDialogSafely(dialog: Dialog?) {
            if (dialog?.isShowing != true) return

            var context = dialog.context
            var activity: Activity? = null
            // Unwraps the context chain until an Activity is found; if none is found, the
            // destroyed check is skipped and dismiss is still attempted.
            while (context is ContextWrapper) {
                if (context is Activity) {
                    activity = context
                    break
                }
                context = context.baseContext
            }
            if (activity?.isDestroyed == true) return

            try {
                dialog.dismiss()
            } catch (e: IllegalArgumentException) {
                // The dialog is left as it is; the exception is only recorded.
                ErrorReporter.getInstance().recordException(e)
            }
        }

        /**
         * Scans the first length slots and reports the first null, with its index, through
         * ErrorReporter.throwNullPointer.
         */
        @JvmStatic
        fun checkNoNullElements(length: Int, array: Array<Any?>) {
            for (i in 0 until length) {
                if (array[i] == null) {
                    ErrorReporter.throwNullPointer("at index " + i)
                    break
                }
            }
        }
    }

    /**
     * Writes f into the holder; open, so subclasses can replace how the value is stored.
     */
    open fun setFloatValue(value: FloatValueHolder, f: Float) {
        value.value = f
    }

    /**
     * Reads back the holder's current value; open, like setFloatValue.
     */
    open fun getFloatValue(value: FloatValueHolder): Float = value.value
}

/*
 * Bundles several unrelated helpers into one class with four untyped slots (holder, primary,
 * secondary, tertiary), which each constructor fills, and a kind byte. Each method casts the slots
 * back to the types its constructor stored, so a method works only on an instance built for it.
 * The Context-and-listener constructor feeds the show methods through canShowDialog. The kind 26
 * constructor feeds the fragment registry methods, the default deque constructor feeds
 * finishAndPromote and findCall, the Socket constructor feeds getSource and getSink, and the
 * loader constructor feeds loadOnce. Export rows come from getHeader, rowIterator and formatRow
 * over a Tab, Group, value grid and exporter kept in the slots.
 */
package com.melsavik.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.melsavik.additio.R
import com.melsavik.domain.AppCommons
import com.melsavik.model.AdditioSuperClass
import com.melsavik.model.ColumnConfig
import com.melsavik.model.ColumnValue
import com.melsavik.model.DaoSession
import com.melsavik.model.Group
import com.melsavik.model.StudentGroup
import com.melsavik.model.Tab
import com.melsavik.synchronization.SyncClient
import com.melsavik.widget.TypefaceTextView
import com.melsavik.widget.grid.AdditioGridView
import java.io.Closeable
import java.io.IOException
import java.io.InterruptedIOException
import java.net.Socket
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern
import javax.inject.Provider
import okhttp3.HttpUrl
import okhttp3.internal.threadFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.sync.Mutex
import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

class AlertDialogBuilder : ExportRowProvider, SocketStreams, Provider<Any> {
    /**
     * Tag set by each constructor. The single-byte constructor uses it to choose between the
     * fragment store (26) and the three call deques (any other value); toString reads it only to
     * print kind 8 as its socket.
     */
    @JvmField
    var kind: Byte = 0
    /**
     * Depending on the constructor: the dialog's BindingHolder, the added-fragment list, the Tab
     * for export, the Mutex for loadOnce, the lazily created executor, the socket, or a view.
     */
    @JvmField
    var holder: Any? = null
    /**
     * Depending on the constructor: the Context for dialogs, the active-fragment map keyed by who,
     * the ready-call deque, the Group for export, the load job, or the first string isDuplicate
     * stores.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Depending on the constructor: the AlertDialog, the saved-state map, the running async-call
     * deque, the value grid for export, the items to load, the socket source, or the second string
     * isDuplicate stores.
     */
    @JvmField
    var secondary: Any? = null
    /**
     * Depending on the constructor: the click listener, the running sync-call deque, the exporter,
     * the DataLoader, the socket sink, or the HashSet isDuplicate builds once two distinct strings
     * are stored.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 26 sets up the fragment store: an added list, an active map keyed by who and a
     * saved-state map. Any other kind gets the ready, running-async and running-sync deques that
     * finishAndPromote reads from primary, secondary and tertiary. Holder stays null so
     * getExecutorService builds the pool on first use.
     */
    constructor(kind: Byte) {
        this.kind = kind
        when (kind.toInt()) {
            26 -> {
                this.holder = ArrayList<Any>()
                this.primary = HashMap<String, Any>()
                this.secondary = HashMap<Any?, Any?>()
            }
            else -> {
                this.primary = ArrayDeque<Any>()
                this.secondary = ArrayDeque<Any>()
                this.tertiary = ArrayDeque<Any>()
            }
        }
    }

    /**
     * Leaves every slot null. isDuplicate can start from such an instance because it fills
     * primary, secondary and tertiary on its own.
     */
    constructor(kind: Byte, bare: Boolean) {
        this.kind = kind
    }

    /**
     * Secondary and tertiary start as the string "0". Primary takes the connector from SyncClient,
     * and holder keeps the app's private shared preferences.
     */
    constructor(context: Context) {
        this.kind = 1
        this.secondary = "0"
        this.tertiary = "0"
        this.primary = SyncClient.getUserConnector()
        val prefs = context.getSharedPreferences("Additio", Context.MODE_PRIVATE)
        this.holder = prefs
    }

    /**
     * Builds the dialog up front from the alert_dialog layout. The message, title and divider
     * views must all exist; if one is missing, the error reporter gets its resource name and a
     * NullPointerException is thrown. A null context leaves holder and secondary null, so
     * canShowDialog returns false and every show method does nothing.
     */
    constructor(context: Context?, listener: DialogInterface.OnClickListener?) {
        this.kind = 0
        this.primary = context
        this.tertiary = listener
        if (context != null) {
            val alertDialogView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.alert_dialog, null, false)
            val txtMessage = ViewFinder.findChildViewById(alertDialogView, R.id.txt_message) as TypefaceTextView?
            val txtTitle: TypefaceTextView? = if (txtMessage != null) {
                ViewFinder.findChildViewById(alertDialogView, R.id.txt_title) as TypefaceTextView?
            } else {
                ErrorReporter.throwNullPointer("Missing required view with ID: " + alertDialogView.resources.getResourceName(R.id.txt_message))
                throw NullPointerException()
            }
            val viewDivider: View? = if (txtTitle != null) {
                ViewFinder.findChildViewById(alertDialogView, R.id.view_divider)
            } else {
                ErrorReporter.throwNullPointer("Missing required view with ID: " + alertDialogView.resources.getResourceName(R.id.txt_title))
                throw NullPointerException()
            }
            if (viewDivider == null) {
                ErrorReporter.throwNullPointer("Missing required view with ID: " + alertDialogView.resources.getResourceName(R.id.view_divider))
                throw NullPointerException()
            }
            val layout = alertDialogView as LinearLayout
            // The show methods read this holder back with holder as the message view, primary as
            // the title and secondary as the divider.
            this.holder = BindingHolder(4.toByte(), txtMessage, viewDivider, layout, txtTitle)
            val builder = AlertDialog.Builder(context)
            builder.setView(layout)
            // The dialog is created once. Every show call reuses it and only changes texts,
            // buttons and flags before calling show().
            this.secondary = builder.create()
        } else {
            this.holder = null
            this.secondary = null
        }
    }

    /**
     * Stores the four views under the caller's kind; root is not kept.
     */
    constructor(root: ViewGroup?, holderView: View?, primaryView: View?, secondaryView: View?, extra: Any?, kind: Byte) {
        this.kind = kind
        this.holder = holderView
        this.primary = primaryView
        this.secondary = secondaryView
        this.tertiary = extra
    }

    /**
     * Root and view are not kept; the title goes to primary and the other views to holder,
     * secondary and tertiary.
     */
    constructor(root: ViewGroup?, view: View?, holderView: View?, title: TypefaceTextView?, secondaryView: View?, tertiaryView: View?, kind: Byte) {
        this.kind = kind
        this.holder = holderView
        this.primary = title
        this.secondary = secondaryView
        this.tertiary = tertiaryView
    }

    /**
     * Delegates with the fragment's context. A null fragment gives a null context and so an
     * instance without a dialog.
     */
    constructor(fragment: Fragment?, listener: DialogInterface.OnClickListener?) : this(fragment?.context, listener)

    /**
     * Kind 28 keeps the activity, the optional fragment, an empty StringBuilder and the session
     * from the application object; the application object must be an AppCommons or the cast fails.
     */
    constructor(activity: FragmentActivity, fragment: Fragment?) {
        this.kind = 28
        this.primary = activity
        this.secondary = fragment
        this.tertiary = StringBuilder()
        this.holder = (activity.applicationContext as AppCommons).getSession()
    }

    /**
     * Kind 7 prepares a one-time load. The Mutex and the incomplete job guard loadOnce, and items
     * is copied, so later changes to the caller's list don't change what gets loaded.
     */
    constructor(loader: DataLoader, items: List<*>) {
        this.kind = 7
        this.tertiary = loader
        this.holder = Mutex()
        val job = CompletableDeferred<Unit>()
        this.primary = job
        this.secondary = items.toList()
    }

    /**
     * Kind 4 keeps the grid, header, footer and label; layout is not stored.
     */
    constructor(grid: AdditioGridView?, header: RelativeLayout?, footer: RelativeLayout?, layout: LinearLayout?, label: TypefaceTextView?) {
        this.kind = 4
        this.holder = grid
        this.primary = header
        this.secondary = footer
        this.tertiary = label
    }

    /**
     * Kind 22 only holds the closeable; the other slots stay null.
     */
    constructor(entry: Closeable) {
        this.kind = 22
        this.holder = entry
    }

    /**
     * The last argument becomes kind. Dispatcher goes to tertiary, task to holder, invoker to
     * primary and sequence to secondary.
     */
    constructor(dispatcher: Any?, task: AdditioSuperClass<*>?, invoker: AdditioSuperClass<*>?, sequence: Any?, id: Byte) {
        this.kind = id
        this.tertiary = dispatcher
        this.holder = task
        this.primary = invoker
        this.secondary = sequence
    }

    /**
     * Fills holder, primary, secondary and tertiary in argument order. formatRow expects a Tab,
     * Group, value grid and TableExporter in that order. isEditable expects a ColumnValue in
     * holder, its ColumnConfig in primary and a GridCellController in tertiary.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, id: Byte) {
        this.kind = id
        this.holder = first
        this.primary = second
        this.secondary = third
        this.tertiary = fourth
    }

    /**
     * Kind 8 wraps the socket. The buffered source and sink are opened once here and handed out by
     * getSource and getSink, and the AtomicInteger starts at zero. If opening either stream throws
     * IOException, no instance is created.
     */
    @Throws(IOException::class)
    constructor(socket: Socket) {
        this.kind = 8
        this.holder = socket
        this.primary = AtomicInteger()
        this.secondary = socket.source().buffer()
        this.tertiary = socket.sink().buffer()
    }

    /**
     * Shows a single-button message. It hides the title and divider, centres the body text and
     * puts OK on the neutral button with the stored listener. Nothing happens when canShowDialog
     * returns false.
     */
    fun showMessage(message: String?) {
        val alertDialog = this.secondary as AlertDialog?
        val dialogDescriptor = this.holder as BindingHolder?
        if (this.canShowDialog()) {
            val divider: View = dialogDescriptor!!.secondary as View
            val body: TypefaceTextView = dialogDescriptor.holder as TypefaceTextView
            divider.visibility = View.GONE
            (dialogDescriptor.primary as TypefaceTextView).visibility = View.GONE
            body.text = message
            body.gravity = Gravity.CENTER
            // The neutral button's listener may be null.
            alertDialog!!.setButton(DialogInterface.BUTTON_NEUTRAL, (this.primary as Context).getString(R.string.ok), this.tertiary as DialogInterface.OnClickListener?)
            alertDialog.show()
        }
    }

    /**
     * Shows a title and body with OK on the neutral button (-3). Title and divider keep whatever
     * visibility they had, so after showMessage on the same instance they stay hidden.
     */
    fun showTwoLineMessage(s1: String?, s2: String?) {
        val alertDialog = this.secondary as AlertDialog?
        val dialogDescriptor = this.holder as BindingHolder?
        if (this.canShowDialog()) {
            (dialogDescriptor!!.primary as TypefaceTextView).text = s1
            (dialogDescriptor.holder as TypefaceTextView).text = s2
            alertDialog!!.setButton(-3, (this.primary as Context).getString(R.string.ok), this.tertiary as DialogInterface.OnClickListener?)
            alertDialog.show()
        }
    }

    /**
     * Same as showTwoLineMessage, except the neutral button shows the caller's s3.
     */
    fun showMessageWithButton(s1: String?, s2: String?, s3: String?) {
        val alertDialog = this.secondary as AlertDialog?
        val dialogDescriptor = this.holder as BindingHolder?
        if (this.canShowDialog()) {
            (dialogDescriptor!!.primary as TypefaceTextView).text = s1
            (dialogDescriptor.holder as TypefaceTextView).text = s2
            alertDialog!!.setButton(-3, s3, this.tertiary as DialogInterface.OnClickListener?)
            alertDialog.show()
        }
    }

    /**
     * Changes an existing dialog in place: new body text, positive and negative buttons hidden,
     * and the neutral button turned into an action button. getButton gives null until the dialog
     * has been created, so before the first show only the text changes. Setting a view click
     * listener replaces the dialog's own button handling, so ButtonClickHandler (tag 1, bound to
     * this instance) decides what a click does.
     */
    fun showActionButton(actionText: String?, neutral: String?) {
        val dialog = this.secondary as AlertDialog?
        if (dialog != null) {
            val viewHolder = this.holder as BindingHolder
            (viewHolder.holder as TypefaceTextView).text = actionText
            val buttonPositive = dialog.getButton(-1)
            val buttonNeutral = dialog.getButton(-3)
            val buttonNegative = dialog.getButton(-2)
            buttonPositive?.visibility = View.GONE
            buttonNegative?.visibility = View.GONE
            if (buttonNeutral != null) {
                buttonNeutral.visibility = View.VISIBLE
                buttonNeutral.text = neutral
                buttonNeutral.setOnClickListener(ButtonClickHandler(this, 1.toByte()))
            }
        }
    }

    /**
     * Builds one export row for a student: name, surname and identifier (empty when null), then
     * one cell per column from the value grid. The grid is indexed by the column's position, then
     * by the student's position in the group's list. For example, with separator ";", student Ana
     * Ruiz without an identifier, a first cell showing 7 and a missing second cell, the row is
     * "Ana;Ruiz;;7;". In HTML mode every separator becomes a cell boundary and every occurrence of
     * the text null is stripped.
     */
    override fun formatRow(item: Any?): String {
        val group = item as StudentGroup
        val values = this.secondary as ColumnValueGrid
        val tab = this.holder as Tab
        val name = group.getStudent().getName()
        val exporter = this.tertiary as TableExporter
        val separator = exporter.separator as String
        val config = exporter.config as ExportConfig
        val start = StringUtils.concat(name, separator)
        var row = StringBuilder(start).append(group.getStudent().getSurname() + separator)
                .append("" + (if (group.getStudent().getIdentifier() != null) group.getStudent().getIdentifier() else "")).toString()
        val columns = Tab.getColumnConfigs(tab, true, true)
        val size = columns.size
        var index = 0
        while (index < size) {
            val column = columns[index] as ColumnConfig
            index++
            val columnIndex = Tab.getColumnConfigs(tab, true, true).indexOf(column)
            // The row position follows getStudentGroupList order, not the
            // getStudentGroupsForExport order that rowIterator walks.
            val rowIndex = (this.primary as Group).getStudentGroupList().indexOf(group)
            // Both bounds are checked, so a short grid or a short column list gives an empty cell
            // instead of an exception.
            val value: ColumnValue? = if (values.size > columnIndex && (values.get(columnIndex) as ArrayList<*>).size > rowIndex) {
                (values.get(columnIndex) as ArrayList<*>)[rowIndex] as ColumnValue?
            } else {
                null
            }
            if (value == null) {
                row = row + ("" + separator)
                continue
            }
            val display = ColumnValue.getDisplayValue(config.daoSession as DaoSession, value, java.lang.Boolean.FALSE)
            // A value with neither text nor number is an empty field, as the preview shows it.
            var text = display.first ?: ""
            // Numeric values are formatted again by formatValue from the number in the display
            // pair. When that number is null, the display text is kept.
            if (value.getNumericValue() != null) {
                val number = display.second
                if (number != null) {
                    text = ColumnValue.formatValue(null, number, null).text
                }
            }
            row = row + (separator + text)
        }
        // The column cache is cleared after each row, so the next row or the header rebuilds the
        // column list.
        tab.clearColumnConfigCache()
        if (config.asHtml) {
            return StringUtils.concatThree("<tr><td>", row.replace(separator, "</td><td>").replace("null", ""), "</td></tr>")
        }
        return row
    }

    /**
     * A fragment already in the list is refused through ExceptionThrower. Otherwise it is appended
     * while holding the list's lock and then marked as added.
     */
    fun addFragment(fragment: HostedFragment) {
        val fragments = this.holder as ArrayList<HostedFragment>
        if (fragments.contains(fragment)) {
            ExceptionThrower.throwIllegalStateConcat("Fragment already added: ", fragment, "")
        } else {
            synchronized(fragments) {
                fragments.add(fragment)
            }
            fragment.added = true
        }
    }

    /**
     * Returns the sink opened by the Socket constructor.
     */
    override fun getSink(): BufferedSink {
        return this.tertiary as BufferedSink
    }

    /**
     * A cell is editable only when all of these hold: the value is not read-only, and its student
     * passes the filter (an empty filter, or a value without a student, passes). Its column must
     * also exist and not be calculated, locked or hidden, and an evaluation target must be set.
     * Rubric columns also need the target's rubric id to match. Other columns must be evaluable
     * and have a mark type, and are then checked against the target's mark-type kind.
     */
    fun isEditable(): Boolean {
        val cellEditor = this.holder as ColumnValue
        if (!cellEditor.isReadOnly()) {
            val filter = (this.tertiary as GridCellController).owner.studentFilter
            val inFilter: Boolean
            // An empty student-id set means no filter applies.
            if (!(filter.studentIds as HashSet<*>).isEmpty()) {
                val studentGroup: StudentGroup? = cellEditor.getStudentGroup()
                inFilter = if (studentGroup != null) {
                    (filter.studentIds as HashSet<*>).contains(studentGroup.getId())
                } else {
                    true
                }
            } else {
                inFilter = true
            }
            val column = this.primary as ColumnConfig?
            val evaluationState = EvaluationState.getInstance()
            if (column != null && (evaluationState.target as EvaluationTarget?) != null && !column.isCalculated() && !column.isLocked() && !column.isHidden() && inFilter) {
                if (column.isRubricColumn()) {
                    if ((evaluationState.target as EvaluationTarget).rubric == null || !column.getRubricId().equals((evaluationState.target as EvaluationTarget).rubric.id)) {
                        return false
                    }
                } else {
                    if (!column.isEvaluable() || !column.hasMarkType() || (evaluationState.target as EvaluationTarget).markType == null) {
                        return false
                    }
                    val markType: Int = (evaluationState.target as EvaluationTarget).markType.getType()
                    // Each kind allows a different set. Kind 1 takes the same mark type or column
                    // types 5 and 2; kind 2 takes only type 2; kind 3 takes the same mark type or
                    // type 2; kind 4 takes only the same mark type; kind 5 takes types 5 or 2; any
                    // other kind refuses. For example, under kind 3 a column with another mark
                    // type id passes only if typeOf gives 2.
                    when (markType) {
                        1 -> if (!column.getMarkTypeId().equals((evaluationState.target as EvaluationTarget).markType.id) && ColumnTypes.typeOf(column) != 5 && ColumnTypes.typeOf(column) != 2) {
                            return false
                        }
                        2 -> if (ColumnTypes.typeOf(column) != 2) {
                            return false
                        }
                        3 -> if (!column.getMarkTypeId().equals((evaluationState.target as EvaluationTarget).markType.id) && ColumnTypes.typeOf(column) != 2) {
                            return false
                        }
                        4 -> return column.getMarkTypeId().equals((evaluationState.target as EvaluationTarget).markType.id)
                        5 -> if (ColumnTypes.typeOf(column) != 5 && ColumnTypes.typeOf(column) != 2) {
                            return false
                        }
                        else -> return false
                    }
                }
                return true
            }
        }
        return false
    }

    // False when there is no dialog or when the hosting activity is finishing or destroyed.
    fun canShowDialog(): Boolean {
        val alertDialog = this.secondary as AlertDialog?
        if (alertDialog == null) {
            ErrorReporter.getInstance().b("AdditioAlertDialog skipped: no activity")
            return false
        }
        var context = this.primary as Context?
        var activity: Activity? = null
        // Unwraps ContextWrapper layers until an Activity turns up. If the innermost context is
        // not an Activity, activity stays null and the dialog may be shown.
        while (context is ContextWrapper) {
            if (context is Activity) {
                activity = context
                break
            }
            context = context.baseContext
        }
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            ErrorReporter.getInstance().b("AdditioAlertDialog skipped: activity finishing or destroyed")
            return false
        }
        return true
    }

    /**
     * With a non-empty item list, only those items are loaded, inside the loader's transaction
     * runner. A null or empty list falls back to loadAll(false). Either result is published to
     * loader.results.
     */
    suspend fun loadAndPublish() {
        val loader = this.tertiary as DataLoader
        val items = this.secondary as List<*>?
        val result: LoadResult = if (items != null && !items.isEmpty()) {
            loader.getTransactionRunner().execute { loader.loadItems(items) } as LoadResult
        } else {
            loader.loadAll(false)
        }
        loader.results.publish(result)
    }

    /**
     * Builds the pool lazily while holding this instance's monitor. It has no core threads, no
     * useful upper bound, and drops threads idle for 60 seconds. The SynchronousQueue hands each
     * task straight to a thread and starts a new one when none is free. Later calls return the
     * same pool.
     */
    @Synchronized
    fun getExecutorService(): ExecutorService {
        var executor = this.holder as ThreadPoolExecutor?
        if (executor == null) {
            executor = ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                    SynchronousQueue<Runnable>(), threadFactory("OkHttp Dispatcher", false))
            this.holder = executor
        }
        return executor
    }

    /**
     * Takes the context from the ConstantProvider in holder. On every call it pulls the event
     * store, scheduler config and clock from the other three providers, then passes all four to
     * the work-scheduler factory.
     */
    override fun get(): Any {
        val config = (this.holder as ConstantProvider).value as Context
        val store = (this.primary as Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.persistence.EventStore
        val client = (this.secondary as Provider<*>).get() as com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
        val scheduler = (this.tertiary as Provider<*>).get() as com.google.android.datatransport.runtime.time.Clock
        return com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory.workScheduler(config, store, client, scheduler)
    }

    /**
     * The header follows formatRow's layout: the localized name, surname and identifier titles,
     * then each column title with " - " and subtitle1 added when subtitle1 is non-empty. In HTML
     * mode a bold title row comes first, spanning the column count plus 3 cells; with 2 columns,
     * colspan is 5.
     */
    override fun getHeader(): String {
        val exporter = this.tertiary as TableExporter
        val config = exporter.config as ExportConfig
        val separator = exporter.separator as String
        var header = StringBuilder(StringUtils.concat((config.context as Context).getString(R.string.title_name), separator))
                .append((config.context as Context).getString(R.string.title_surname) + separator)
                .append("" + (config.context as Context).getString(R.string.student_ident)).toString()
        val tab = this.holder as Tab
        val columns = Tab.getColumnConfigs(tab, true, true)
        val size = columns.size
        var index = 0
        while (index < size) {
            val column = columns[index] as ColumnConfig
            index++
            val suffix = if (column.getSubtitle1() != null && !column.getSubtitle1().isEmpty()) StringUtils.concat(" - ", column.getSubtitle1()) else ""
            header = header + (separator + column.getTitle() + suffix)
        }
        val result = if (config.asHtml) {
            StringUtils.concat("<tr><td colspan='" + (Tab.getColumnConfigs(tab, true, true).size + 3) + "'><b>" + tab.getTitle() + "</b></td></tr>",
                    "<th>", header.replace(separator, "</th><th>"), "</th>")
        } else {
            header
        }
        tab.clearColumnConfigCache()
        return result
    }

    /**
     * Returns the source opened by the Socket constructor.
     */
    override fun getSource(): BufferedSource {
        return this.secondary as BufferedSource
    }

    /**
     * Rows come from getStudentGroupsForExport, while formatRow finds each student by its index in
     * getStudentGroupList.
     */
    override fun rowIterator(): Iterator<*> {
        return (this.primary as Group).getStudentGroupsForExport().iterator()
    }

    /**
     * Gives null when who is absent or its entry was set to null by removeActive.
     */
    fun findFragment(who: String?): HostedFragment? {
        val stateManager = (this.primary as HashMap<*, *>)[who] as FragmentStateManager?
        return if (stateManager != null) stateManager.c else null
    }

    /**
     * Searches the running async calls before the ready ones and returns the first call whose URL
     * host equals host exactly. finishAndPromote uses it to share a per-host counter.
     */
    fun findCall(host: String?): QueuedCall? {
        val running = (this.secondary as ArrayDeque<*>).iterator()
        while (running.hasNext()) {
            val element = running.next() as QueuedCall
            if ((element.call.request.url as HttpUrl).host == host) {
                return element
            }
        }

        val ready = (this.primary as ArrayDeque<*>).iterator()
        while (ready.hasNext()) {
            val element = ready.next() as QueuedCall
            if ((element.call.request.url as HttpUrl).host == host) {
                return element
            }
        }
        return null
    }

    /**
     * Searches depth first. For each active manager whose c does not match who, it searches that
     * fragment's child manager's registry recursively, skipping null entries. If several fragments
     * match, the HashMap iteration order decides which one is returned.
     */
    fun findFragmentDeep(who: String): HostedFragment? {
        for (stateManager in (this.primary as HashMap<String, FragmentStateManager?>).values) {
            if (stateManager == null) continue
            val current = stateManager.c
            val fragment: HostedFragment? = if (who != current.who) {
                current.childFragmentManager.c.findFragmentDeep(who)
            } else {
                current
            }
            if (fragment == null) continue
            return fragment
        }
        return null
    }

    /**
     * Returns only the non-null entries, in HashMap iteration order.
     */
    fun getActiveFragments(): ArrayList<FragmentStateManager> {
        val result = ArrayList<FragmentStateManager>()
        for (stateManager in (this.primary as HashMap<String, FragmentStateManager?>).values) {
            if (stateManager != null) {
                result.add(stateManager)
            }
        }
        return result
    }

    /**
     * Keeps one element per map entry, with null for entries cleared by removeActive, so the size
     * equals the map's size.
     */
    fun getFragmentsOrNull(): ArrayList<HostedFragment?> {
        val result = ArrayList<HostedFragment?>()
        for (stateManager in (this.primary as HashMap<String, FragmentStateManager?>).values) {
            if (stateManager != null) {
                result.add(stateManager.c)
                continue
            }
            result.add(null)
        }
        return result
    }

    /**
     * Returns the shared immutable empty list when nothing was added. Otherwise it returns a copy
     * taken under the list's lock, so callers can iterate while fragments are being added.
     */
    fun getAddedFragments(): List<*> {
        val fragments = this.holder as ArrayList<HostedFragment>
        if (fragments.isEmpty()) {
            return Collections.EMPTY_LIST
        } else {
            synchronized(fragments) {
                return ArrayList<HostedFragment>(fragments)
            }
        }
    }

    /**
     * Reports whether value was seen before. The first two distinct values live in primary and
     * secondary without allocating. A third distinct value creates a HashSet seeded with both, and
     * from then on HashSet.add decides. For example, a, b, a gives false, false, true, and a, b,
     * c, b gives false, false, false, true.
     */
    fun isDuplicate(value: String): Boolean {
        val first = this.primary as String?
        if (first == null) {
            this.primary = value
        } else if (value == first) {
            return true
        } else {
            val second = this.secondary as String?
            if (second == null) {
                this.secondary = value
            } else if (value == second) {
                return true
            } else {
                if (this.tertiary as HashSet<String>? == null) {
                    val seen = HashSet<String>(16)
                    this.tertiary = seen
                    seen.add(this.primary as String)
                    (this.tertiary as HashSet<String>).add(this.secondary as String)
                }
                return !(this.tertiary as HashSet<String>).add(value)
            }
        }
        return false
    }

    /**
     * Keeps the first manager registered under a who; a later one with the same who is ignored and
     * not logged. Logging is controlled by the FragmentManager level check at 2, the verbose
     * level.
     */
    fun addActive(stateManager: FragmentStateManager) {
        val fragment = stateManager.c
        val key = fragment.who
        val active = this.primary as HashMap<String?, FragmentStateManager?>
        if (active[key] != null) return
        active[fragment.who] = stateManager
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set $fragment")
        }
    }

    /**
     * Retained fragments are first removed through the RetainedFragments in tertiary. The map
     * entry is set to null rather than removed, and only when it still points to this exact
     * manager, so a newer manager with the same who survives. The log line appears only when a
     * non-null entry was replaced.
     */
    fun removeActive(stateManager: FragmentStateManager) {
        val active = this.primary as HashMap<String?, FragmentStateManager?>
        val fragment = stateManager.c
        if (fragment.retained) {
            (this.tertiary as RetainedFragments).removeRetained(fragment)
        }
        if (active[fragment.who] === stateManager && active.put(fragment.who, null) != null && FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Removed fragment from active set $fragment")
        }
    }

    /**
     * Stores the bundle under who and returns the previous one. A null bundle removes the entry
     * and returns what was removed.
     */
    fun putSavedState(bundle: Bundle?, who: String?): Bundle? {
        val savedState = this.secondary as HashMap<String?, Bundle>
        return if (bundle != null) savedState.put(who, bundle) else savedState.remove(who)
    }

    // Runs the load once while the job is still incomplete, then completes the job.
    suspend fun loadOnce() {
        // Once the job is complete, this returns without taking the lock.
        if ((this.primary as CompletableDeferred<*>).isCompleted) {
            return
        }
        val mutex = this.holder as Mutex
        mutex.lock()
        try {
            // Checked again under the mutex, so callers that waited for the lock don't load a
            // second time. If loadAndPublish throws, the job stays incomplete and the next caller
            // tries again.
            if (!(this.primary as CompletableDeferred<*>).isCompleted) {
                loadAndPublish()
                (this.primary as CompletableDeferred<Unit>).complete(Unit)
            }
        } finally {
            // The lock above was taken with no owner, so it is released with a null owner.
            mutex.unlock(null)
        }
    }

    fun showQuestion(s1: String?, s2: String?) {
        val context = this.primary as Context?
        val dialogDescriptor = this.holder as BindingHolder?
        val alertDialog = this.secondary as AlertDialog?
        if (this.canShowDialog()) {
            (dialogDescriptor!!.primary as TypefaceTextView).text = s1
            (dialogDescriptor.holder as TypefaceTextView).text = s2
            // Yes uses the stored listener, while No gets its own DialogClickHandler tagged 0.
            alertDialog!!.setButton(-1, context!!.getString(R.string.yes), this.tertiary as DialogInterface.OnClickListener?)
            alertDialog.setButton(-2, context.getString(R.string.no), DialogClickHandler(0.toByte()))
            alertDialog.show()
        }
    }

    fun showCustomDialog(s1: String?, s2: String?, s3: String?, s4: String?) {
        val listener = this.tertiary as DialogInterface.OnClickListener?
        val dialogDescriptor = this.holder as BindingHolder?
        val alertDialog = this.secondary as AlertDialog?
        if (this.canShowDialog()) {
            (dialogDescriptor!!.primary as TypefaceTextView).text = s1
            (dialogDescriptor.holder as TypefaceTextView).text = s2
            // Both buttons share the stored listener, which tells them apart by the which
            // argument, -1 for positive and -2 for negative.
            alertDialog!!.setButton(-1, s3, listener)
            alertDialog.setButton(-2, s4, listener)
            alertDialog.show()
        }
    }

    fun showThreeButtonDialog(s1: String?, s2: String?, s3: String?, s4: String?, s5: String?) {
        val dialogDescriptor = this.holder as BindingHolder?
        val listener = this.tertiary as DialogInterface.OnClickListener?
        val alertDialog = this.secondary as AlertDialog?
        if (this.canShowDialog()) {
            (dialogDescriptor!!.primary as TypefaceTextView).text = s1
            (dialogDescriptor.holder as TypefaceTextView).text = s2
            // Positive, neutral and negative buttons all use the stored listener, which receives
            // -1, -3 or -2.
            alertDialog!!.setButton(-1, s3, listener)
            alertDialog.setButton(-3, s4, listener)
            alertDialog.setButton(-2, s5, listener)
            alertDialog.show()
        }
    }

    fun showNonCancelableDialog(s1: String?, s2: String?, s3: String?, s4: String?) {
        val listener = this.tertiary as DialogInterface.OnClickListener?
        val dialogDescriptor = this.holder as BindingHolder?
        val alertDialog = this.secondary as AlertDialog?
        if (this.canShowDialog()) {
            (dialogDescriptor!!.primary as TypefaceTextView).text = s1
            (dialogDescriptor.holder as TypefaceTextView).text = s2
            alertDialog!!.setButton(-1, s3, listener)
            alertDialog.setButton(-2, s4, listener)
            // Back presses and outside touches no longer cancel the dialog, so the user must pick
            // a button. The flag stays on this reused dialog for later show calls.
            alertDialog.setCancelable(false)
            alertDialog.show()
        }
    }

    fun showYesNoDialog(s1: String?, s2: String?) {
        val listener = this.tertiary as DialogInterface.OnClickListener?
        val context = this.primary as Context?
        val dialogDescriptor = this.holder as BindingHolder?
        val alertDialog = this.secondary as AlertDialog?
        if (this.canShowDialog()) {
            (dialogDescriptor!!.primary as TypefaceTextView).text = s1
            (dialogDescriptor.holder as TypefaceTextView).text = s2
            // Unlike showQuestion, both Yes and No go to the stored listener.
            alertDialog!!.setButton(-1, context!!.getString(R.string.yes), listener)
            alertDialog.setButton(-2, context.getString(R.string.no), listener)
            alertDialog.show()
        }
    }

    // Removes finished calls from their queues, then starts ready calls while fewer than
    // 64 calls run and fewer than 5 run per host; on shutdown the ready calls fail instead.
    fun finishAndPromote(readyCall: QueuedCall? = null, finishedCall: HttpCall? = null, finishedQueuedCall: QueuedCall? = null) {
        // Shutdown state is read once, before locking, and used for the whole pass.
        val shutdown = getExecutorService().isShutdown
        val promoted = synchronized(this) {
            // A finished sync call must be in the running-sync deque; otherwise
            // IllegalStateException is thrown.
            if (finishedCall != null && !(this.tertiary as ArrayDeque<HttpCall>).remove(finishedCall)) {
                throw IllegalStateException("Call wasn't in-flight!")
            }
            if (finishedQueuedCall != null) {
                finishedQueuedCall.callsPerHost.decrementAndGet()
                if (!(this.secondary as ArrayDeque<QueuedCall>).remove(finishedQueuedCall)) {
                    throw IllegalStateException("Call wasn't in-flight!")
                }
            }
            // A new ready call joins the ready deque and takes over the counter of any existing
            // call to the same host, so the per-host limit counts all of them together.
            if (readyCall != null) {
                (this.primary as ArrayDeque<QueuedCall>).add(readyCall)
                val existing = findCall((readyCall.call.request.url as HttpUrl).host)
                if (existing != null) {
                    readyCall.callsPerHost = existing.callsPerHost
                }
            }
            if ((finishedCall != null || finishedQueuedCall != null) && (shutdown || (this.secondary as ArrayDeque<*>).isEmpty())) {
                (this.tertiary as ArrayDeque<*>).isEmpty()
            }
            if (!shutdown) {
                val executable = ArrayList<QueuedCall>()
                val iterator = (this.primary as ArrayDeque<QueuedCall>).iterator()
                while (iterator.hasNext()) {
                    val queuedCall = iterator.next()
                    // Promotion stops once 64 async calls are running. A call whose host already
                    // has 5 running stays queued, but later calls for other hosts can still go.
                    // For example, with 63 running and ready calls for host A (5 running) and host
                    // B (2 running), A is skipped and B is promoted, making 64.
                    if ((this.secondary as ArrayDeque<*>).size >= 64) {
                        break
                    }
                    if (queuedCall.callsPerHost.get() < 5) {
                        iterator.remove()
                        queuedCall.callsPerHost.incrementAndGet()
                        executable.add(queuedCall)
                        (this.secondary as ArrayDeque<QueuedCall>).add(queuedCall)
                    }
                }
                executable
            } else {
                // On shutdown every ready call is taken out here, to be failed after the lock is
                // released.
                val pending = (this.primary as ArrayDeque<*>).toList()
                (this.primary as ArrayDeque<*>).clear()
                pending
            }
        }
        // Calls are started or failed outside the monitor, so callbacks and executor work never
        // run while it is held.
        val calls = promoted as List<*>
        val size = calls.size
        for (index in 0 until size) {
            val queuedCall = calls[index] as QueuedCall
            if (shutdown) {
                val e = InterruptedIOException("executor rejected")
                e.initCause(null)
                val call = queuedCall.call
                call.finishWithError(e)
                queuedCall.responseCallback.onFailure(call, e)
            } else {
                val executor: Executor = getExecutorService()
                val call = queuedCall.call
                try {
                    try {
                        executor.execute(queuedCall)
                        // A started call skips the release below; this method does not finish it.
                        continue
                    } catch (e: RejectedExecutionException) {
                        val failure = InterruptedIOException("executor rejected")
                        failure.initCause(e)
                        val rejectedCall = queuedCall.call
                        rejectedCall.finishWithError(failure)
                        queuedCall.responseCallback.onFailure(rejectedCall, failure)
                    }
                } catch (e: Throwable) {
                    // Any other throwable still releases the call from the running deque before it
                    // is rethrown.
                    call.client.dispatcher.finishAndPromote(finishedQueuedCall = queuedCall)
                    throw e
                }
                call.client.dispatcher.finishAndPromote(finishedQueuedCall = queuedCall)
            }
        }
    }

    override fun toString(): String {
        // Kind 8 instances print as their socket; all others use the default Object form.
        return when (this.kind.toInt()) {
            8 -> (this.holder as Socket).toString()
            else -> super.toString()
        }
    }

    companion object {
        // Compares dotted version strings part by part; returns -1, 0 or 1.
        @JvmStatic
        fun compareVersions(version: String, other: String): Int? {
            val parts = Pattern.compile("\\.").split(version)
            val otherParts = Pattern.compile("\\.").split(other)
            var i = 0
            // Equal leading parts are skipped by string comparison. The first differing part is
            // compared as integers, so "1.10" vs "1.9" gives 1. If one string is a prefix of the
            // other, the longer one wins: "1.2" vs "1.2.0" gives -1. A non-numeric differing part
            // throws NumberFormatException.
            while (i < parts.size && i < otherParts.size && parts[i] == otherParts[i]) {
                i++
            }
            if (i < parts.size && i < otherParts.size) {
                return Integer.signum(Integer.valueOf(parts[i]).compareTo(Integer.valueOf(otherParts[i])))
            }
            return Integer.signum(parts.size - otherParts.size)
        }

        @JvmStatic
        fun inflateFileStorageItem(inflater: LayoutInflater): AlertDialogBuilder? {
            // Inflates the file-storage list row and checks cb_selected, tv_name and tv_path in
            // that order. missingId tracks the view being checked, so the report names the first
            // one absent.
            val view = inflater.inflate(R.layout.list_item_file_storage, null, false)
            var missingId = R.id.cb_selected
            val checkBox = ViewFinder.findChildViewById(view, R.id.cb_selected) as CheckBox?
            if (checkBox != null) {
                missingId = R.id.tv_name
                val nameView = ViewFinder.findChildViewById(view, R.id.tv_name) as TypefaceTextView?
                if (nameView != null) {
                    missingId = R.id.tv_path
                    val pathView = ViewFinder.findChildViewById(view, R.id.tv_path) as TypefaceTextView?
                    if (pathView != null) {
                        // This resolves to the five-argument generic constructor: the row goes to
                        // holder, the checkbox to primary, the name to secondary and the path to
                        // tertiary, with kind 29.
                        return AlertDialogBuilder(view as RelativeLayout, checkBox, nameView, pathView, 29.toByte())
                    }
                }
            }
            // Returns null after the report if throwNullPointer returns normally.
            ErrorReporter.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return null
        }
    }
}

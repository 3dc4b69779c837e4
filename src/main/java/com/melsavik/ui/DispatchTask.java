/*
 * Bundles several unrelated callback implementations in one class. The two constructor objects are
 * cast to whatever types the invoked interface method needs, and the variant byte picks a branch
 * where a method has more than one. dispatchTransform either runs a component factory inside a
 * trace section or builds a ComponentInfo from app or device data. apply loads a batch of
 * persisted events and attaches their stored metadata, and execute deletes events by id or records
 * dropped-event counts. No state changes after construction, and an instance only works for the
 * methods whose casts match its fields.
 */
package com.melsavik.ui;

import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.optimizer.OptRuntime;

public final class DispatchTask implements ValueTransformer, ContextAction, ResultCallback7, Mapper, ResultTask2 {
    // Selects which behaviour the shared interface methods perform.
    public final byte variant;
    /**
     * Its type depends on the method invoked: a String name for dispatchTransform, a String[] for
     * run, a Callback for apply, a ResultCallback7 for onResult, or an AttachmentBinding for
     * execute.
     */
    public final Object first;
    /**
     * Cast per method in the same way: a ComponentDescriptor or ErrorLogger, a Script, a
     * ConfigValue2, a second ResultCallback7, or the ids or map used by execute.
     */
    public final Object second;

    public DispatchTask(Object first, Object second, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(ObjectSupplier task) {
        ResultCallback7 callback = (ResultCallback7) first;
        ResultCallback7 callback2 = (ResultCallback7) second;
        callback.onResult(task);
        callback2.onResult(task);
    }

    @Override
    public Object dispatchTransform(FormulaFxBinding container) {
        byte variant = this.variant;
        Object second = this.second;
        String str = (String) this.first;
        // Variant 0 runs the traced factory, and any other value builds a ComponentInfo.
        switch (variant) {
            case 0:
                {
                    ComponentDescriptor componentDescriptor = (ComponentDescriptor) second;
                    try {
                        // The section is named after the string in first. The finally block ends
                        // it even when the factory throws, so begin and end calls stay paired on
                        // this thread.
                        Trace.beginSection(str);
                        return componentDescriptor.factory.dispatchTransform(container);
                    } finally {
                        Trace.endSection();
                    }
                }
            default:
                {
                    ErrorLogger errorLogger = (ErrorLogger) second;
                    // The Android Context is looked up from the container by its class, and the
                    // ErrorLogger's component type byte chooses which value is read.
                    android.content.Context context = (android.content.Context) container.get(android.content.Context.class);
                    byte type = errorLogger.componentType;
                    // Stays at this initial value when application info is null, none of the
                    // listed features is present, or no installer is reported.
                    String value = "";
                    switch (type) {
                        case 11:
                            {
                                ApplicationInfo applicationInfo = context.getApplicationInfo();
                                if (applicationInfo != null) {
                                    value = String.valueOf(applicationInfo.targetSdkVersion);
                                }
                                break;
                            }
                        case 12:
                            {
                                ApplicationInfo applicationInfo = context.getApplicationInfo();
                                if (applicationInfo != null) {
                                    value = String.valueOf(applicationInfo.minSdkVersion);
                                }
                                break;
                            }
                        case 13:
                            // Features are checked in a fixed order and the first match wins, so a
                            // device reporting both television and watch yields "tv".
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                                value = "tv";
                                break;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                value = "watch";
                                break;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                value = "auto";
                                break;
                            }
                            if (context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                                value = "embedded";
                            }
                            break;
                        default:
                            {
                                // Any other type reports the installer of this app's package,
                                // passed through FirebaseCommonRegistrar.safeValue before it is
                                // stored.
                                String installerPackageName = context.getPackageManager()
                                        .getInstallerPackageName(context.getPackageName());
                                if (installerPackageName != null) {
                                    value = FirebaseCommonRegistrar.safeValue(installerPackageName);
                                }
                                break;
                            }
                    }
                    // The name from first is paired with whichever value was chosen above.
                    return new ComponentInfo(str, value);
                }
        }
    }

    @Override
    public Object run(Context context) {
        // Casts first to a String[] and second to a Script, and returns whatever OptRuntime.a
        // gives for them with this Rhino context.
        return OptRuntime.a((String[]) this.first, (Script) this.second, context);
    }

    @Override
    public Object apply(Object database) {
        ArrayList queryEvents;
        Callback callback2 = (Callback) this.first;
        ConfigValue2 config = (ConfigValue2) this.second;
        SQLiteDatabase db = (SQLiteDatabase) database;
        RequestBatch batch = callback2.batch;
        // The requested priority is queried first and may take the whole batch limit.
        queryEvents = callback2.queryEvents(db, config, batch.limit);
        Priority[] priorityArr = Priority.values();
        int length = priorityArr.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            }
            Priority priority = priorityArr[i];
            // Other priorities are visited in enum order, and each is asked only for the room
            // left. For example, with limit 10 and 7 events found, the next priority is asked for
            // 3. The loop ends as soon as no room remains.
            if (priority != config.priority) {
                int i2 = batch.limit - queryEvents.size();
                if (i2 <= 0) {
                    break;
                }
                queryEvents.addAll(callback2.queryEvents(db, config.forPriority(priority), i2));
            }
            i++;
        }
        HashMap hashMap = new HashMap();
        // Builds a literal id list from the fetched events, so ids 4 and 9 give "event_id IN
        // (4,9)".
        StringBuilder sb = new StringBuilder("event_id IN ");
        sb.append("(");
        for (int i3 = 0; i3 < queryEvents.size(); i3++) {
            sb.append(((PersistedEvent) queryEvents.get(i3)).eventId);
            if (i3 < queryEvents.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(")");
        Cursor query = db.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            // Groups metadata rows by event id into one set of name/value pairs per event.
            while (query.moveToNext()) {
                long eventId = query.getLong(0);
                Set set = (Set) hashMap.get(Long.valueOf(eventId));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(eventId), set);
                }
                set.add(new StringPair(query.getString(1), query.getString(2)));
            }
        } finally {
            // Closes the cursor even if reading a row throws.
            query.close();
        }
        ListIterator listIterator = queryEvents.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent persistedEvent = (PersistedEvent) listIterator.next();
            long persistedId = persistedEvent.eventId;
            // Events without metadata rows stay in the list unchanged.
            if (!hashMap.containsKey(Long.valueOf(persistedId))) {
                continue;
            } else {
                SelectItemsViews builder = persistedEvent.event.toBuilder();
                for (StringPair stringPair : (Set<StringPair>) hashMap.get(Long.valueOf(persistedId))) {
                    builder.putAutoMetadata(stringPair.first, stringPair.second);
                }
                ConfigValue2 config2 = persistedEvent.transportContext;
                EventPayload build = builder.build();
                // Replaces the element in place through the iterator. It keeps the id and
                // transport context and swaps in the payload rebuilt with the metadata, so list
                // order is preserved.
                listIterator.set(new PersistedEvent(persistedId, config2, build));
            }
        }
        return queryEvents;
    }

    @Override
    public Object execute() {
        byte variant = this.variant;
        Object second = this.second;
        AttachmentBinding attachmentBinding = (AttachmentBinding) this.first;
        switch (variant) {
            case 5:
                {
                    Iterable<Long> _ids = (Iterable<Long>) second;
                    Callback callback = (Callback) attachmentBinding.outputFile;
                    // The delete statement runs only when at least one id is given. Its id list
                    // text comes from Callback.toIdList.
                    if (_ids.iterator().hasNext()) {
                        callback.getDatabase().compileStatement("DELETE FROM events WHERE _id in ".concat(Callback.toIdList(_ids))).execute();
                    }
                    return null;
                }
            default:
                // Each map entry is reported as dropped, with its Integer value as the count, its
                // key as the string argument, and reason INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) second).entrySet()) {
                    ((Callback) attachmentBinding.annotationSection).recordDropped(((Integer) entry.getValue()).intValue(), ProtocolEnum.INVALID_PAYLOD, (String) entry.getKey());
                }
                return null;
        }
    }
}

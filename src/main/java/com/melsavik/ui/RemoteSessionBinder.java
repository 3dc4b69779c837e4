/*
 * Implements AnalyticsConnector by turning each call into a task queued on one EventTracker. Calls
 * that return nothing only enqueue their task. Queries create a ResultHolder, enqueue a task given
 * that holder, wait with a fixed per-call timeout, and read the typed value with
 * ResultHolder.extract. When the value is null, the string getters return that null,
 * getMaxProperties returns 25, and getProperties and getPropertyList return an immutable empty map
 * or list.
 */
package com.melsavik.ui;

import android.os.BaseBundle;
import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class RemoteSessionBinder implements AnalyticsConnector {
    public final EventTracker session;
    public RemoteSessionBinder(EventTracker session) {
        this.session = session;
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final void sendEvent(String string, String string2, Bundle bundle) {
        EventTracker session = this.session;
        session.enqueue(new AnalyticsEvent(session,
                string, string2, bundle, true));
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final String fetchTrackedName() {
        // The thread waits in await up to the given bound. The cast needs extract to return a
        // String or null.
        ResultHolder holder = new ResultHolder();
        EventTracker session = this.session;
        // The same task class serves several queries. Only the byte code differs: 3 here and 4 in
        // fetchTrackedClass.
        session.enqueue(new StringRequestTask(session,
                holder, (byte)3, false));
        return (String) ResultHolder.extract(holder.await(500L), String.class);
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final String fetchTrackedClass() {
        ResultHolder holder = new ResultHolder();
        EventTracker session = this.session;
        session.enqueue(new StringRequestTask(session,
                holder, (byte)4, false));
        return (String) ResultHolder.extract(holder.await(500L), String.class);
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final void endExposure(String string) {
        EventTracker session = this.session;
        session.enqueue(new ExposureTask(session,
                string, (byte)1));
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final void beginExposure(String string) {
        EventTracker session = this.session;
        session.enqueue(new ExposureTask(session,
                string, (byte)0));
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final long generateId() {
        // The id is read straight from the session, with no task and no wait.
        return this.session.nextId();
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final int getMaxProperties(String string) {
        ResultHolder holder = new ResultHolder();
        EventTracker session = this.session;
        session.enqueue(new CountRequestTask(session,
                string, holder, (byte)1));
        // This wait has the longest bound in the class, 10000, and fetchAppId's 50 is the
        // shortest.
        Integer count = (Integer) ResultHolder.extract(holder.await(10000L), Integer.class);
        // A null result becomes the fixed default 25. Otherwise the Integer is unboxed.
        if (count == null) {
            return 25;
        }
        return count;
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final String fetchAppId() {
        ResultHolder holder = new ResultHolder();
        EventTracker session = this.session;
        session.enqueue(new StringRequestTask(session,
                holder, (byte)1));
        return (String) ResultHolder.extract(holder.await(50L), String.class);
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final String fetchInstanceId() {
        ResultHolder holder = new ResultHolder();
        EventTracker session = this.session;
        session.enqueue(new StringRequestTask(session,
                holder, (byte)0));
        return (String) ResultHolder.extract(holder.await(500L), String.class);
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final void setProperty(Bundle bundle) {
        EventTracker session = this.session;
        session.enqueue(new AnalyticsTask2(session,
                bundle, (byte)0));
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final Map getProperties(String string, String string2, boolean bl) {
        ResultHolder holder = new ResultHolder();
        EventTracker session = this.session;
        session.enqueue(new AnalyticsEvent(session,
                string, string2, bl, holder));
        // A null or empty bundle gives an immutable empty map, so the caller cannot add to it.
        BaseBundle bundle = holder.await(5000L);
        if (bundle == null || bundle.size() == 0) {
            return Collections.emptyMap();
        }
        int n = bundle.size();
        // The capacity is set to the bundle's size, because at most that many entries are copied.
        HashMap hashMap = new HashMap(n);
        Iterator iterator = bundle.keySet().iterator();
        while (iterator.hasNext()) {
            String string3 = (String)iterator.next();
            Object object = bundle.get(string3);
            // Only Long, Double and String values are kept. {a=1L, b=true, c="x"} gives {a=1,
            // c="x"}.
            if (!(object instanceof Long)) {
                if (!(object instanceof Double)) {
                    if (!(object instanceof String)) continue;
                }
            }
            hashMap.put(string3, object);
        }
        return hashMap;
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final void clearProperty(String string, String string2, Bundle bundle) {
        EventTracker session = this.session;
        session.enqueue(new ConditionalPropertyTask(session,
                string, string2, bundle, (byte)0));
    }

    @Override // com.melsavik.ui.AnalyticsConnector
    public final List getPropertyList(String string, String string2) {
        ResultHolder holder = new ResultHolder();
        EventTracker session = this.session;
        session.enqueue(new ConditionalPropertyTask(session,
                string, string2, holder, (byte)1));
        // A null list becomes an immutable empty list, so this method never returns null.
        List list = (List) ResultHolder.extract(holder.await(5000L), List.class);
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }
}

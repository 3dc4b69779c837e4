/*
 * Holds a gl1 data source and exposes request methods returning je1. refresh, handleEvent and
 * resolveUri each build a task object from this repository and their arguments. Each then passes
 * that object through the same ax.b(g81.e(r60.a(cc0.a), ...)) chain.
 */
package com.melsavik.ui;

import android.net.Uri;
import android.view.InputEvent;

public final class EventRepository {
    public final gl1 dataSource;

    public EventRepository(gl1 dataSource) {
        this.dataSource = dataSource;
    }

    public je1 fetchItem(ka0 request) {
        throw null;
    }

    public je1 refresh() {
        return ax.b(g81.e(r60.a(cc0.a), new f70(this, null, (byte) 2)));
    }

    public je1 handleEvent(Uri uri, InputEvent event) {
        return ax.b(g81.e(r60.a(cc0.a), new nr(this, uri, event, null)));
    }

    public je1 update(tj2 request) {
        throw null;
    }

    public je1 resolveUri(Uri uri) {
        return ax.b(g81.e(r60.a(cc0.a), new or(this, uri, null, (byte) 7)));
    }

    public je1 submit(c63 request) {
        throw null;
    }

    public je1 process(d63 request) {
        throw null;
    }
}

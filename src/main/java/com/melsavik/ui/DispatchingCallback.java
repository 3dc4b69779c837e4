/*
 * Adapts one callback signature to four behaviours chosen by the kind byte, which also fixes the
 * type of target. Kind 0 forwards a response to a column mapper, kind 1 fans one response out to
 * every callback registered under a string key in CallbackRegistry, kind 2 hands a status to a
 * request dispatcher, and any other kind passes the status to a request handler.
 */
package com.melsavik.ui;

import java.util.ArrayList;

public final class DispatchingCallback implements ValueCallback2 {
    public final byte kind;
    public final Object target;

    public DispatchingCallback(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // com.melsavik.ui.ValueCallback2
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Response2 response = (Response2) obj;

                // A null response is turned into a Response2 with code -3, so the mapper always
                // receives an object.
                if (response == null) {
                    response = new Response2(-3);
                }

                ((ColumnValueJsonMapper)this.target).handleResponse(response);
                return;
            case 1:
                Response2 response2 = (Response2) obj;
                ArrayList arrayList;
                // The list is looked up and removed under the registry lock, so the first response
                // for a key takes all its callbacks and a later one finds nothing and returns.
                synchronized (CallbackRegistry.lock) {
                    PendingCallbacks pendingCallbacks = CallbackRegistry.callbacks;

                    arrayList = (ArrayList) pendingCallbacks.get((String) this.target);

                    if (arrayList == null) {
                        return;
                    }
                    pendingCallbacks.remove((String) this.target);
                }
                // Callbacks run after the lock is released, so they do not run while other threads
                // wait on the registry lock.
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ((ValueCallback2) arrayList.get(i)).accept(response2);
                }
                return;
            case 2:
                ResponseStatus status = (ResponseStatus) obj;
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                PlanningCallbacks planningCallbacks = new PlanningCallbacks(arrayList2, (byte) 20);
                ((RequestDispatcher)this.target).dispatch(status, planningCallbacks);
                return;
            // Every kind other than 0, 1 and 2 lands here, and target must then be a
            // RequestHandler.
            default:
                ResponseStatus status2 = (ResponseStatus) obj;
                ((RequestHandler)this.target).handleStatus(status2);
        }
    }
}

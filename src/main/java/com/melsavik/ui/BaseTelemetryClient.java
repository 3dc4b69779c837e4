/*
 * Builds a connection client whose scope set is fixed from a CategoryItemBinding at construction
 * and which reports no account. The superclass gets the context, looper, a ConnectionHelper,
 * wrapped callbacks and the binding's client package name, and scope queries then read the stored
 * set.
 */
package com.melsavik.ui;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class BaseTelemetryClient extends ApiClientImpl implements ClientApi {
    public final Set scopes;

    public BaseTelemetryClient(Context context, Looper looper, int i, CategoryItemBinding categoryItemBinding, ConnectionCallbacks2 connectionCallbacks2, ConnectionFailedListener2 connectionFailedListener2) {
        // Both listeners are null-checked before being wrapped, so a null callback fails here
        // rather than later inside the superclass.
        super(context, looper, ConnectionHelper.getInstance(context), ClientDefaults.INSTANCE, i, new DelegatingCallback(checkedArgument(connectionCallbacks2), (byte) 9), new ListHolder(checkedArgument(connectionFailedListener2), (byte) 7), (String) categoryItemBinding.clientPackageName);
        Set set = (Set) categoryItemBinding.scopes;
        for (Scope scope : (Set<Scope>) set) {
            if (!set.contains(scope)) {
                ExceptionThrower.throwIllegalStateMessage("Expanding scopes is not permitted, use implied scopes instead");
                // Should the helper return, throw null still aborts with a NullPointerException,
                // so the scopes field is never assigned for that input.
                throw null;
            }
        }
        this.scopes = set;
    }

    // Null-checks a constructor argument before it is handed to the superclass.
    private static <T> T checkedArgument(T value) {
        ArgumentChecks.checkNotNull(value);
        return value;
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final Set getScopes() {
        return this.scopes;
    }

    @Override
    public final Set getScopesIfConnected() {
        // Callers see the scopes only when requiresSignIn() is true; otherwise they get the shared
        // immutable empty set.
        return requiresSignIn() ? this.scopes : Collections.EMPTY_SET;
    }
}

/*
 * Builds one of three objects chosen by kind, combining the value held by a CallbackListener with
 * the object from another ItemProvider. The two-argument constructor always sets kind 2.
 */
package com.melsavik.ui;

import android.content.Context;

public final class ProviderFactory3 implements ItemProvider {

    public final byte kind;
    public final CallbackListener dependencies;
    public final ItemProvider provider;

    public ProviderFactory3(ItemProvider provider, CallbackListener dependencies) {
        this.kind = 2;
        this.provider = provider;
        this.dependencies = dependencies;
    }

    public ProviderFactory3(CallbackListener dependencies, ItemProvider provider, byte kind) {
        this.kind = kind;
        this.dependencies = dependencies;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                Context context = (Context) dependencies.value;
                LocalSubject localSubject = (LocalSubject) provider.get();
                // The getClass calls throw NullPointerException if either input is null, before
                // anything is built.
                context.getClass();
                localSubject.getClass();
                return Progress.build(Analytics.TYPE_8, new StandardGroupMapper(new MapperSource((byte) 1), (byte) 5), Checks.wrap(localSubject), new ContextBoundTask(context, (byte) 0));
            case 1:
                Context context2 = (Context) dependencies.value;
                SharedHelper sharedExercisesScope = (SharedHelper) provider.get();
                return new SharedHelperService(context2, sharedExercisesScope);
            default:
                // In kind 2 the roles are swapped: the provider yields the handler and the
                // listener's value is the subject.
                AuthenticationHandler authenticationHandler = (AuthenticationHandler) provider.get();
                LocalSubject authenticationLocalSubject = (LocalSubject) dependencies.value;
                return new AuthenticationService(authenticationHandler, authenticationLocalSubject);
        }
    }
}

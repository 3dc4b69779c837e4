/*
 * Turns the binder from a Custom Tabs service connection into a client object and hands it to the
 * subclass through onCustomTabsServiceConnected. The caller must call setApplicationContext before
 * the service connects; otherwise onServiceConnected reports an illegal state instead of creating
 * a client. The binder is used through its in-process interface when it has one, and through a
 * proxy over the binder otherwise.
 */
package com.melsavik.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public abstract class CustomTabsConnection implements ServiceConnection {
    private Context applicationContext;

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // This guard sets the call order: a connection that arrives while applicationContext is
        // still null creates no client.
        if (this.applicationContext != null) {
            int i = CustomTabsServiceStub.id;
            CustomTabsServiceInterface customTabsService;
            if (service == null) {
                customTabsService = null;
            } else {
                // An Android binder returns a local interface only when the service object lives
                // in this process, so a remote service gets here with null and is wrapped in a
                // proxy.
                IInterface queried = service.queryLocalInterface(CustomTabsServiceInterface.DESCRIPTOR);
                if (queried == null || !(queried instanceof CustomTabsServiceInterface)) {
                    CustomTabsServiceProxy proxy = new CustomTabsServiceProxy();
                    proxy.remote = service;
                    customTabsService = proxy;
                } else {
                    customTabsService = (CustomTabsServiceInterface) queried;
                }
            }
            // A null binder still produces a client, but one whose service is null.
            onCustomTabsServiceConnected(name, new CustomTabsClientImpl(customTabsService, name));
            return;
        }
        // Reached only when no application context was set before the connection arrived.
        ExceptionThrower.throwIllegalStateMessage("Custom Tabs Service connected before an applicationcontext has been provided.");
    }

    public abstract void onCustomTabsServiceConnected(ComponentName name, CustomTabsClientBase client);

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }
}

/*
 * Runnable that performs one step of an API client connection under the owner's lock, with the
 * step chosen by type. Type 0 takes a map from ClientApi to its callback and checks each client's
 * availability. It then either connects the clients or posts a failure task to the client state's
 * handler. Any other type fixes the set of scopes and asks each ClientApi in a list for its remote
 * service. run holds owner.lock for the whole step, skips the step when the thread was
 * interrupted, and forwards any RuntimeException to the same handler as message 2.
 */
package com.melsavik.ui;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DispatchTask2 implements Runnable
{

    /**
     * 0 selects the connection branch of dispatch; every other value selects the scopes branch.
     */
    public final byte type;
    public final ApiConnector owner;
    /**
     * Always the same reference as owner; run locks through this field while dispatch reads owner.
     */
    public final ApiConnector ownerCopy;
    public final Object payload;

    public DispatchTask2(ApiConnector owner, Object payload, byte type) {
        this.type = type;
        this.owner = owner;
        this.ownerCopy = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        ApiConnector owner = ownerCopy;
        owner.lock.lock();
        try {
            // Thread.interrupted also clears the interrupt flag, so an interrupted task does
            // nothing and leaves the flag cleared.
            if (!Thread.interrupted()) {
                dispatch();
            }
        } catch (RuntimeException e) {
            // The exception is not rethrown: it travels as message 2 with the exception as the
            // message object, and the finally block still releases the lock.
            Handler handler = owner.clientState.handler;
            handler.sendMessage(handler.obtainMessage(2, e));
        } finally {
            owner.lock.unlock();
        }
    }

    public final void dispatch() {

        switch (this.type) {
            case 0:

                ApiClientState clientState = owner.clientState;
                Context context = owner.context;
                AnalyticsHolder availabilityChecker = new AnalyticsHolder(owner.availability);
                // Clients whose callback does not ask to retry on failure go to requiredClients,
                // and the rest go to retryClients.
                ArrayList requiredClients = new ArrayList();
                ArrayList retryClients = new ArrayList();

                Map map = (HashMap) payload;
                for (ClientApi clientApi : (Set<ClientApi>) map.keySet()) {
                    // The getClass result is discarded; the call only fails with
                    // NullPointerException on a null key.
                    clientApi.getClass();
                    ServiceBindingCallback serviceBindingCallback = (ServiceBindingCallback)map.get(clientApi);
                    boolean retryOnFailure = serviceBindingCallback.retryOnFailure;
                    if (!retryOnFailure) {
                        requiredClients.add(clientApi);
                    } else {
                        retryClients.add(clientApi);
                    }
                }


                // result stays -1 when the map is empty, and that counts as a failure below.
                int result = -1;
                // With no required clients, one available retry client is enough: the loop stops
                // at the first status 0, so statuses 5 then 0 give 0, while all non-zero statuses
                // leave the last one checked.
                if (requiredClients.isEmpty()) {
                    int retryCount = retryClients.size();
                    int i2 = 0;
                    while (true) {
                        if (i2 >= retryCount) {
                            break;
                        }
                        Object client = retryClients.get(i2);
                        int status = availabilityChecker.checkAvailability(context, (ClientApi) client);
                        result = status;
                        if (status == 0) {
                            break;
                        }
                        i2++;
                    }
                } else {
                    // Every required client must report 0, and the first non-zero status wins: 0,
                    // 7, 0 gives 7, while 0, 0 gives 0.
                    int requiredCount = requiredClients.size();
                    int i3 = 0;
                    while (true) {
                        if (i3 >= requiredCount) {
                            break;
                        }
                        Object client = requiredClients.get(i3);
                        int status = availabilityChecker.checkAvailability(context, (ClientApi) client);
                        if (status != 0) {
                            result = status;
                            break;
                        }
                        i3++;
                        result = status;
                    }
                }
                // A non-zero outcome posts one ConnectionTask, wrapping a ConnectionResult with
                // that code, as message 1, and no client is connected.
                if (result != 0) {
                    ConnectionResult connectionResult = new ConnectionResult(result, null, null);
                    ConnectionTask connectionTask = new ConnectionTask(this, owner, connectionResult);
                    Handler handler = clientState.handler;
                    handler.sendMessage(handler.obtainMessage(1, connectionTask));
                } else {
                    // Sign-in starts only when it is enabled and a sign-in client exists, and it
                    // starts before any client connects.
                    if (owner.signInEnabled) {
                        BaseClient signInClient = owner.signInClient;
                        if (signInClient != null) {
                            signInClient.startSignIn(new ConnectionListener(signInClient));
                        }
                    }

                    // Every key is checked again, retry clients included; each unavailable client
                    // gets its own ConnectionFailedTask as message 1, and each available one
                    // connects with its map value as callback.
                    for (ClientApi clientApi2 : (Set<ClientApi>) map.keySet()){
                        ConnectionCallback connectionCallback = (ConnectionCallback)map.get(clientApi2);
                        clientApi2.getClass();
                        int status = availabilityChecker.checkAvailability(context, clientApi2);
                        if (status != 0) {
                            ConnectionFailedTask failedTask = new ConnectionFailedTask(owner, connectionCallback);
                            Handler handler2 = clientState.handler;
                            handler2.sendMessage(handler2.obtainMessage(1, failedTask));
                        } else {
                            clientApi2.connect(connectionCallback);
                        }
                    }

                }
                break;
            default:
                ApiClientState currentState = owner.clientState;
                ScopeHolder scopeHolder = currentState.scopeHolder;

                ClientSettings clientSettings = owner.clientSettings;
                // Without client settings, the scopes stay the empty set.
                Set scopes = Collections.emptySet();
                if (clientSettings != null) {
                    Set requiredScopes = (Set) clientSettings.requiredScopes;
                    HashSet hashSet = new HashSet(requiredScopes);
                    Map optionalApis = (Map) clientSettings.optionalApis;
                    Set keySet = optionalApis.keySet();
                    Iterator it = keySet.iterator();

                    // scopes is assigned the copy on every pass, including the final one where
                    // hasNext is false, so an empty optional map still yields the required scopes.
                    while (true) {
                        boolean hasNext = it.hasNext();

                        scopes = hashSet;
                        if (!hasNext) {
                            break;
                        }

                        ApiKey apiKey = (ApiKey)it.next();
                        ClientKey clientKey = apiKey.clientKey;
                        Map connectedClients = currentState.connectedClients;
                        // An optional API whose client key is not among the connected clients ends
                        // the whole step: it reports through ErrorReporter and returns before
                        // scopes are stored or any client is asked for its service.
                        if (!connectedClients.containsKey(clientKey)) {
                            Object optionalApi = optionalApis.get(apiKey);
                            optionalApi.getClass();
                            ErrorReporter.report();
                            return;
                        }
                    }
                }
                // Stored on the shared scope holder; the loop below reads the scopes back from
                // that holder.
                scopeHolder.scopes = scopes;

                ArrayList clients = (ArrayList) payload;

                int clientCount = clients.size();
                // Each client in the list payload receives the owner's account accessor and the
                // stored scopes.
                for (int i = 0; i < clientCount; i++) {
                    Object entry = clients.get(i);
                    ClientApi client = (ClientApi) entry;
                    Set set = currentState.scopeHolder.scopes;
                    client.getRemoteService(owner.accountAccessor, set);
                }
                break;
        }

    }
}

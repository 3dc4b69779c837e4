/*
 * Defers one of two connection callbacks as a task run later by its host: reporting a connection
 * failure to a manager's callbacks, or applying a sign-in response to a connecting state. The byte
 * kind set by the constructor picks the branch in execute, and what result and target hold depends
 * on that kind. The sign-in branch ends either in continueConnecting or in fail on the state.
 */
package com.melsavik.ui;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

public final class ConnectionTask extends PendingTask {
    public final byte kind;
    public final Object result;
    public final Object target;

    /**
     * Kind 0: target holds the manager and result the failure that execute passes to the manager's
     * callbacks.
     */
    public ConnectionTask(ConnectionManager googleApiManager, TaskHost host, ConnectionResult connectionResult) {
        super(host);
        kind = 0;
        target = googleApiManager;
        result = connectionResult;
    }

    /**
     * Kind 1 swaps the roles: result holds the connecting state and target the sign-in response,
     * and the state also serves as the host passed to super.
     */
    public ConnectionTask(ConnectingState owner, ConnectingState state, SignInResponse signInResponse) {
        super(owner);
        kind = 1;
        result = state;
        target = signInResponse;
    }

    /**
     * Performs the task wrapped in this executable.
     */
    @Override
    public final void execute() {
        // Any kind other than 0 takes the sign-in branch.
        switch (kind) {
            case 0:
                ((ConnectionManager) target).callbacks.onConnectionFailed((ConnectionResult) result);
                break;
            default:
                // The response is applied only while the state is at step 0; at any other step
                // execute does nothing.
                if (((ConnectingState) result).isAtStep(0)) {
                    ConnectionResult connectionResult;
                    SignInResponse signInResponse = (SignInResponse) target;
                    connectionResult = signInResponse.connectionResult;
                    if (connectionResult.isSuccess()) {
                        AccountResolution accountResponse = signInResponse.resolveAccountResponse;
                        Preconditions.checkNotNull(accountResponse);
                        ConnectionResult resolveResult = accountResponse.connectionResult;
                        // A successful sign-in with a failed account resolution is logged as a
                        // should-never-happen case, and the connection fails with the resolution
                        // result.
                        if (!resolveResult.isSuccess()) {
                            Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(resolveResult)), new Exception());
                            ((ConnectingState) result).fail(resolveResult);
                        } else {
                            final ConnectingState state = ((ConnectingState) result);
                            state.signInSucceeded = true;
                            final IBinder binder = accountResponse.accessorBinder;
                            AccountAccessor accessor;
                            if (binder == null) {
                                accessor = null;
                            } else {
                                int stubCode = AccountAccessorStub.code;
                                // queryLocalInterface returns an object only when the binder lives
                                // in this process; if that object already implements
                                // AccountAccessor it is used directly, otherwise calls go through
                                // a proxy over the binder under the same descriptor.
                                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                                if (localInterface instanceof AccountAccessor) {
                                    accessor = ((AccountAccessor) localInterface);
                                } else {
                                    accessor = new RemoteInterfaceProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 2);
                                }
                            }
                            Preconditions.checkNotNull(accessor);
                            // The accessor and both account flags are stored on the state before
                            // continueConnecting, so the next step can read them.
                            state.accountAccessor = accessor;
                            state.saveDefaultAccount = accountResponse.saveDefaultAccount;
                            state.fromCrossClientAuth = accountResponse.fromCrossClientAuth;
                            state.continueConnecting();
                        }
                    } else {
                        // A failure with no resolution is dropped when the state ignores such
                        // failures: sign-in is cleared and connecting goes on without it. Any
                        // other failure ends the connection.
                        if ((((ConnectingState) result).ignoreUnresolvableFailure) && !connectionResult.hasResolution()) {
                            ((ConnectingState) (this.result)).clearSignIn();
                            ((ConnectingState) (this.result)).continueConnecting();
                        } else {
                            ((ConnectingState) (this.result)).fail(connectionResult);
                        }
                    }
                }
        }
    }
}

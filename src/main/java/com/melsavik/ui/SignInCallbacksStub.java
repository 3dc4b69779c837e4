/*
 * Decodes incoming Binder transactions for the Google sign-in callbacks interface and turns them
 * into three method calls: sign-in, sign-out and revoke access. onTransact chooses the handler
 * from the transaction code, unpacks typed parcel arguments, checks that the parcel is fully read,
 * calls the handler and only then writes a no-exception reply. Each handler throws
 * UnsupportedOperationException unless a subclass overrides it.
 */
package com.melsavik.ui;

import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BaseRecord implements
        IInterface {

    public SignInCallbacksStub() {
        // The interface descriptor string is passed to BaseRecord together with the byte 1.
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks", (byte) 1);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        boolean handled = false;
        switch (code) {
            case 101:
                GoogleSignInAccount account = (GoogleSignInAccount) ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
                Status signInStatus = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.checkConsumed(data);
                this.onSignIn(account, signInStatus);
                handled = true;
                break;
            case 102:
                Status signOutStatus = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.checkConsumed(data);
                this.onSignOut(signOutStatus);
                handled = true;
                break;
            case 103:
                Status revokeStatus = (Status) ParcelReader.readTyped(data, Status.CREATOR);
                ParcelReader.checkConsumed(data);
                this.onRevokeAccess(revokeStatus);
                handled = true;
                break;
            // Any code other than 101, 102 or 103 returns false and writes nothing to reply.
            default:
                break;
        }

        if (handled) {
            // The reply is written only after the handler returns; if the handler throws, this
            // line is skipped.
            reply.writeNoException();
        }

        return handled;
    }

    /**
     * The default throws, so a subclass must override every callback it expects to receive.
     */
    public void onSignIn(GoogleSignInAccount googleSignInAccount,
                            Status status) {

        throw new UnsupportedOperationException();
    }

    public void onSignOut(Status status) {

        throw new UnsupportedOperationException();
    }

    public void onRevokeAccess(Status status) {

        throw new UnsupportedOperationException();
    }

}

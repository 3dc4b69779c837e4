/*
 * Receives incoming Binder transactions for several callback interfaces in one class and decodes
 * them according to the kind byte fixed at construction. Kind 0 decodes sign-in callback codes and
 * passes a SignInResponse to onSignInResponse. Kind 1 hands the parcel to the subclass's
 * handleTransaction, and kinds 2 and 3 treat this object as an IntResultStub or a
 * StatusCallbackStub. Any other kind falls back to onUnknownTransaction. In every branch, codes
 * above 16777215 are offered to Binder.onTransact first, and lower codes must pass
 * enforceInterface against the attached descriptor.
 */
package com.melsavik.ui;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class SignInCallbackStub extends Binder implements IInterface {

    /**
     * Attaches the given descriptor, which enforceInterface in onTransact later checks incoming
     * parcels against.
     */
    public SignInCallbackStub(String descriptor, byte b) {
        this.kind = b;
        attachInterface(this, descriptor);
    }

    /**
     * Default handler for kinds outside 0 to 3; returning false reports the code as not handled.
     */
    public boolean onUnknownTransaction(int TRANSACTION, Parcel data, Parcel reply) {
        return false;
    }

    /**
     * Sets the kind but attaches no interface descriptor.
     */
    public SignInCallbackStub(byte b) {
        this.kind = b;
    }

    /**
     * Reached only for kind 1, after the descriptor check; its result becomes onTransact's result.
     */
    public abstract boolean handleTransaction(int code, Parcel parcel, Parcel parcel2);

    /**
     * Kind 0 with the sign-in callbacks descriptor attached, so onTransact decodes sign-in codes.
     */
    public SignInCallbackStub() {
        super();
        kind = 0;
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    public abstract void onSignInResponse(SignInResponse response);

    @Override
    public final IBinder asBinder() {
        byte kind = this.kind;
        return this;
    }

    @Override
    public final boolean onTransact(int TRANSACTION, Parcel data, Parcel reply, int flags) throws RemoteException {
        byte kind = this.kind;
        // Stays true unless a branch reports the code as unhandled.
        boolean value = true;
        switch (kind) {
            case 0:
                // A high code that Binder.onTransact does not handle still reaches the switch
                // below without an interface check, matches none of 3 to 9, and returns false.
                if (TRANSACTION > 16777215) {
                    if (super.onTransact(TRANSACTION, data, reply, flags)) {
                        return value;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                // Codes 3, 4, 6, 7 and 9 read their arguments, check that the parcel was fully
                // consumed, and reply with no exception. Code 8 also calls onSignInResponse after
                // that check. Codes 1, 2, 5 and anything above 9 return false.
                switch (TRANSACTION) {
                    case 3:
                        ConnectionResult connectionResult = (ConnectionResult) ParcelUtils.readParcelable(data, ConnectionResult.CREATOR);
                        ShareTarget2 shareTarget = (ShareTarget2) ParcelUtils.readParcelable(data, ShareTarget2.CREATOR);
                        ParcelUtils.ensureConsumed(data);
                        break;
                    case 4:
                        Status status = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                        ParcelUtils.ensureConsumed(data);
                        break;
                    case 6:
                        Status status6 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                        ParcelUtils.ensureConsumed(data);
                        break;
                    case 7:
                        Status status7 = (Status) ParcelUtils.readParcelable(data, Status.CREATOR);
                        GoogleSignInAccount account = (GoogleSignInAccount) ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR);
                        ParcelUtils.ensureConsumed(data);
                        break;
                    case 8:
                        SignInResponse response = (SignInResponse) ParcelUtils.readParcelable(data, SignInResponse.CREATOR);
                        ParcelUtils.ensureConsumed(data);
                        this.onSignInResponse(response);
                        break;
                    case 9:
                        SimpleList list = (SimpleList) ParcelUtils.readParcelable(data, SimpleList.CREATOR);
                        ParcelUtils.ensureConsumed(data);
                        break;
                    default:
                        return false;
                }
                // Written only for the codes handled above, so the caller sees a successful reply.
                reply.writeNoException();
                return value;
            case 1:
                if (TRANSACTION > 16777215) {
                    if (super.onTransact(TRANSACTION, data, reply, flags)) {
                        return value;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                // A false result from handleTransaction tells the caller that the code was not
                // handled.
                value = handleTransaction(TRANSACTION, data, reply);
                return value;
            case 2: {
                boolean handled;
                // A low code is never counted as handled by the descriptor check itself, while a
                // high code that Binder.onTransact handles returns true at once.
                if (TRANSACTION > 16777215) {
                    handled = super.onTransact(TRANSACTION, data, reply, flags);
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                    handled = false;
                }
                if (!handled) {
                    // Requires this object to be an IntResultStub whenever kind is 2.
                    IntResultStub stub = (IntResultStub) this;
                    if (TRANSACTION == 1) {
                        int readInt = data.readInt();
                        int helperValue = ParcelCompat.value;
                        int dataAvail = data.dataAvail();
                        // Leftover bytes after the int make the call fail with a
                        // BadParcelableException giving their count, and the listener is then not
                        // called.
                        if (dataAvail > 0) {
                            throw new BadParcelableException(StringHelper.appendInt(dataAvail,
                                    "Parcel data not fully consumed, unread size: "));
                        }
                        stub.listener.onResult(readInt);
                    } else {
                        // Any code other than 1 is reported as unhandled.
                        value = false;
                    }
                }
                return value;
            }
            case 3: {
                boolean handled;
                if (TRANSACTION > 16777215) {
                    handled = super.onTransact(TRANSACTION, data, reply, flags);
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                    handled = false;
                }
                if (!handled) {
                    // Requires this object to be a StatusCallbackStub whenever kind is 3.
                    StatusCallbackStub stub = (StatusCallbackStub) this;
                    switch (TRANSACTION) {
                        // Code 1 is the only one that delivers its Status to the callback and
                        // returns true.
                        case 1: {
                            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                            stub.callback.setResult(status);
                            return value;
                        }
                        // Codes 2 through 9 read their arguments and then call Stubs.unsupported.
                        // Beside the Status, some of them also read a long, a typed array, a
                        // DataHolder or a ResultInfo.
                        case 2: {
                            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                            Stubs.unsupported();
                            break;
                        }
                        case 3: {
                            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                            data.readLong();
                            Stubs.unsupported();
                            break;
                        }
                        case 4: {
                            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                            Stubs.unsupported();
                            break;
                        }
                        case 5: {
                            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                            data.readLong();
                            Stubs.unsupported();
                            break;
                        }
                        case 6: {
                            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                            ResultEntry[] entries = data.createTypedArray(ResultEntry.CREATOR);
                            Stubs.unsupported();
                            break;
                        }
                        case 7: {
                            DataHolder holder = (DataHolder) ParcelCodec.readParcelable(data, DataHolder.CREATOR);
                            Stubs.unsupported();
                            break;
                        }
                        case 8: {
                            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                            ResultInfo info = (ResultInfo) ParcelCodec.readParcelable(data, ResultInfo.CREATOR);
                            Stubs.unsupported();
                            break;
                        }
                        case 9: {
                            Status status = (Status) ParcelCodec.readParcelable(data, Status.CREATOR);
                            ResultInfo info = (ResultInfo) ParcelCodec.readParcelable(data, ResultInfo.CREATOR);
                            Stubs.unsupported();
                            break;
                        }
                        default:
                            break;
                    }
                    // Every code that leaves the switch, unknown ones included, returns false.
                    value = false;
                }
                return value;
            }
            default:
                if (TRANSACTION > 16777215) {
                    if (super.onTransact(TRANSACTION, data, reply, flags)) {
                        return value;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }
                // Other kinds defer to onUnknownTransaction, which returns false by default.
                value = onUnknownTransaction(TRANSACTION, data, reply);
                return value;
        }
    }

    /**
     * Fixed per instance and selects the branch of onTransact; kinds 2 and 3 also fix which
     * subclass this object must be.
     */
    public final byte kind;

}

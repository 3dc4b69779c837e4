/*
 * Decodes incoming Binder transactions for a flag-value service, calls the matching
 * FlagProviderStub method, and writes the result to the reply parcel. The object is its own
 * binder. Because onTransact casts this to FlagProviderStub, concrete subclasses must extend that
 * type.
 */
package com.melsavik.ui;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FlagValueBinderStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        boolean booleanFlagValue = false;
        // Codes up to 0xFFFFFF, Binder's LAST_CALL_TRANSACTION, are user calls. Their interface
        // token is enforced first, and enforceInterface throws SecurityException on a mismatch.
        // Higher codes go to Binder's default handling.
        if (n <= 16777215) {
            parcel.enforceInterface(this.getInterfaceDescriptor());
        }
        else {
            booleanFlagValue = super.onTransact(n, parcel, parcel2, n2);
        }
        if (booleanFlagValue) {
            return true;
        }
        // Every case below calls through this cast, so a subclass that is not a FlagProviderStub
        // fails here.
        final FlagProviderStub flagProviderStub = (FlagProviderStub)this;
        switch (n) {
            default: {
                // Unknown codes return false, so the caller sees the transaction as unhandled.
                return false;
            }
            case 5: {
                // Arguments are read in the same order the caller wrote them. For example, code 5
                // reads two strings and an int, then replies with a string after the no-exception
                // header.
                final String stringFlagValue = flagProviderStub.getStringFlagValue(parcel.readString(), parcel.readString(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeString(stringFlagValue);
                return true;
            }
            case 4: {
                final long longFlagValue = flagProviderStub.getLongFlagValue(parcel.readString(), parcel.readLong(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeLong(longFlagValue);
                return true;
            }
            case 3: {
                final int intFlagValue = flagProviderStub.getIntFlagValue(parcel.readString(), parcel.readInt(), parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt(intFlagValue);
                return true;
            }
            case 2: {
                final String string = parcel.readString();
                final int marker = ParcelHelper.MARKER;
                // Booleans travel as ints: any non-zero value reads as true, and the reply writes
                // 1 or 0.
                if (parcel.readInt() != 0) {
                    booleanFlagValue = true;
                }
                final boolean booleanFlagValue2 = flagProviderStub.getBooleanFlagValue(string, booleanFlagValue, parcel.readInt());
                parcel2.writeNoException();
                parcel2.writeInt((int)(booleanFlagValue2 ? 1 : 0));
                return true;
            }
            case 1: {
                // Code 1 wraps the received strong binder and replies with only the no-exception
                // header.
                flagProviderStub.init(ObjectWrapperStub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            }
        }
    }
}

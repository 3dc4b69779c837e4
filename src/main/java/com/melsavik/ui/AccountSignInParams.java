/*
 * Describes one account sign-in request as four fixed fields and writes them to a Parcel in a
 * tagged, length-prefixed layout. CREATOR rebuilds instances, so the field numbers written here
 * must match what it reads.
 */
package com.melsavik.ui;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountSignInParams extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountSignInParams> CREATOR = new ParcelableCreator((byte) 2);

    public final Account account;
    public final GoogleSignInAccount signInAccount;
    public final int sessionKind;
    public final int versionCode;

    public AccountSignInParams(int i, Account account, int i2, GoogleSignInAccount googleSignInAccount) {
        this.versionCode = i;
        this.account = account;
        this.sessionKind = i2;
        this.signInAccount = googleSignInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObject opens the object header and returns its position, and finishObject later
        // fills in the total length there. Each field is written under its own number, 1 to 4; int
        // fields get an explicit header with size 4, while writeParcelable writes its own header.
        int start = ViewFinder.beginObject(parcel, 20293);
        ViewFinder.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ViewFinder.writeParcelable(parcel, 2, this.account, i);
        ViewFinder.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.sessionKind);
        ViewFinder.writeParcelable(parcel, 4, this.signInAccount, i);
        ViewFinder.finishObject(parcel, start);
    }
}

/*
 * Rebuilds parcelled objects of many unrelated classes from one Parcelable.Creator, choosing the
 * class by the byte given at construction. createFromParcel either makes a plain run of reads in
 * the writer's order or, for types 23, 25 and the default, walks a SafeParcel object whose tagged
 * fields are read until the end position given by its header. Types 20 and 26 to 28 are handed to
 * the library's own creators. newArray switches on the same byte, so each array type matches the
 * class its branch builds. Any byte not listed, including 0, falls to the default branch and
 * yields a SimpleList.
 */
package com.melsavik.ui;

import android.accounts.Account;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.IntentSenderRequest;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.flexbox.FlexboxLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ParcelCreatorRouter implements Parcelable.Creator {
    /**
     * Fixed for the instance's lifetime, so one instance serves exactly one parcelled class in
     * both methods.
     */
    public final byte type;

    public ParcelCreatorRouter(byte b) {
        this.type = b;
    }

    /**
     * Reads must match the writer's order and widths exactly; one missing or extra read shifts
     * every later field and corrupts the rest of the object.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = this.type;
        Intent intent = null;
        Bundle bundle = null;
        ArrayList filterList = null;
        // Shared by the SafeParcel cases 23 and 25: a field whose tag never appears keeps 0, or
        // null for the bundle, so absent fields give defaults rather than errors.
        int firstValue = 0;
        int secondValue = 0;
        ArrayList arrayList = null;
        switch (i) {
            case 1:
                int readInt = parcel.readInt();
                // A nonzero int marks that an Intent follows; zero reads nothing more, e.g. ints
                // -1 then 0 give ActivityResultData(-1, null).
                if (parcel.readInt() != 0) {
                    intent = Intent.CREATOR.createFromParcel(parcel);
                }
                return new ActivityResultData(readInt, intent);

            case 4:
                return new StringAndItemList(parcel);

            case 5:
                WeightedLayoutParams weightedLayoutParams = new WeightedLayoutParams();
                // These defaults are replaced by the two float reads below; only data keeps its
                // null, when the marker int is anything other than exactly 1.
                weightedLayoutParams.y = 0.0f;
                weightedLayoutParams.data = null;
                weightedLayoutParams.x = 0.0f;
                weightedLayoutParams.x = parcel.readFloat();
                weightedLayoutParams.y = parcel.readFloat();
                if (parcel.readInt() == 1) {
                    weightedLayoutParams.data = parcel.readParcelable(WeightedLayoutParams.class.getClassLoader());
                }
                return weightedLayoutParams;

            case 6:
                FlexboxLayout.LayoutParams flexLayoutParams = new FlexboxLayout.LayoutParams(0, 0);
                // Every default set here is overwritten by the reads that follow, so the parcel
                // alone decides the final values.
                flexLayoutParams.setOrder(1);
                flexLayoutParams.setFlexGrow(0.0f);
                flexLayoutParams.setFlexShrink(1.0f);
                flexLayoutParams.setAlignSelf(-1);
                flexLayoutParams.setFlexBasisPercent(-1.0f);
                flexLayoutParams.setMinWidth(-1);
                flexLayoutParams.setMinHeight(-1);
                flexLayoutParams.setMaxWidth(16777215);
                flexLayoutParams.setMaxHeight(16777215);
                flexLayoutParams.setOrder(parcel.readInt());
                flexLayoutParams.setFlexGrow(parcel.readFloat());
                flexLayoutParams.setFlexShrink(parcel.readFloat());
                flexLayoutParams.setAlignSelf(parcel.readInt());
                flexLayoutParams.setFlexBasisPercent(parcel.readFloat());
                flexLayoutParams.setMinWidth(parcel.readInt());
                flexLayoutParams.setMinHeight(parcel.readInt());
                flexLayoutParams.setMaxWidth(parcel.readInt());
                flexLayoutParams.setMaxHeight(parcel.readInt());
                // The flag is stored as one byte, and any nonzero value means true.
                flexLayoutParams.setWrapBefore(parcel.readByte() != 0);
                // Margins come bottom, left, right, top, then height and width; this order must
                // stay aligned with the writer.
                flexLayoutParams.bottomMargin = parcel.readInt();
                flexLayoutParams.leftMargin = parcel.readInt();
                flexLayoutParams.rightMargin = parcel.readInt();
                flexLayoutParams.topMargin = parcel.readInt();
                flexLayoutParams.height = parcel.readInt();
                flexLayoutParams.width = parcel.readInt();
                return flexLayoutParams;

            case 7:
                // Built at -2 by -2, but height and width are read last, so the parcel sets the
                // final size and none of the defaults below survive.
                WeekEventLayoutParams weekEventLayoutParams = new WeekEventLayoutParams(-2, -2);
                weekEventLayoutParams.startHour = 0.0f;
                weekEventLayoutParams.endHour = 1.0f;
                weekEventLayoutParams.column = -1;
                weekEventLayoutParams.weight = -1.0f;
                weekEventLayoutParams.span = 16777215;
                weekEventLayoutParams.index = 16777215;
                weekEventLayoutParams.startHour = parcel.readFloat();
                weekEventLayoutParams.endHour = parcel.readFloat();
                weekEventLayoutParams.column = parcel.readInt();
                weekEventLayoutParams.weight = parcel.readFloat();
                weekEventLayoutParams.row = parcel.readInt();
                weekEventLayoutParams.dayOfWeek = parcel.readInt();
                weekEventLayoutParams.span = parcel.readInt();
                weekEventLayoutParams.index = parcel.readInt();
                // Stored as one byte; nonzero means visible.
                weekEventLayoutParams.visible = parcel.readByte() != 0;
                weekEventLayoutParams.bottomMargin = parcel.readInt();
                weekEventLayoutParams.leftMargin = parcel.readInt();
                weekEventLayoutParams.rightMargin = parcel.readInt();
                weekEventLayoutParams.topMargin = parcel.readInt();
                weekEventLayoutParams.height = parcel.readInt();
                weekEventLayoutParams.width = parcel.readInt();
                return weekEventLayoutParams;

            case 8:
                SavedState savedState = new SavedState();
                savedState.anchorPosition = parcel.readInt();
                savedState.anchorOffset = parcel.readInt();
                return savedState;

            case 9:
                // Fields are assigned after the constructor receives the parcel, so any bytes it
                // consumes must come before these in the stream.
                TextStyleState textStyleState = new TextStyleState(parcel);
                textStyleState.text = parcel.readString();
                textStyleState.hint = parcel.readString();
                textStyleState.textSize = parcel.readInt();
                textStyleState.lineSpacing = parcel.readInt();
                textStyleState.gravity = parcel.readInt();
                textStyleState.contentDescription = parcel.readString();
                // Only the exact value 1 counts as checked; any other int, e.g. 2, reads as false.
                textStyleState.checked = parcel.readInt() == 1;
                textStyleState.maxLines = parcel.readInt();
                textStyleState.textColor = (ColorStateList) parcel.readParcelable(ColorStateList.class.getClassLoader());
                textStyleState.hintColor = (ColorStateList) parcel.readParcelable(ColorStateList.class.getClassLoader());
                return textStyleState;

            case 10:
                // Same field layout and order as case 9, so the two writers must keep matching.
                ViewSavedState viewSavedState = new ViewSavedState(parcel);
                viewSavedState.text = parcel.readString();
                viewSavedState.hint = parcel.readString();
                viewSavedState.textSize = parcel.readInt();
                viewSavedState.lineSpacing = parcel.readInt();
                viewSavedState.gravity = parcel.readInt();
                viewSavedState.contentDescription = parcel.readString();
                viewSavedState.checked = parcel.readInt() == 1;
                viewSavedState.maxLines = parcel.readInt();
                viewSavedState.textColor = (ColorStateList) parcel.readParcelable(ColorStateList.class.getClassLoader());
                viewSavedState.hintColor = (ColorStateList) parcel.readParcelable(ColorStateList.class.getClassLoader());
                return viewSavedState;

            case 14:
                // The sender is required; the fill-in Intent may come back null when none was
                // written.
                Parcelable parcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                IntentSender intentSender = (IntentSender) parcelable;
                Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                // The mask is read before the values, yet setFlags takes values first, e.g. ints 4
                // then 1 give values 1 under mask 4.
                return new IntentSenderRequest.Builder(intentSender).setFillInIntent(fillInIntent).setFlags(flagsValues, flagsMask).build();

            case 15:
                FilterState filterState = new FilterState();
                filterState.first = parcel.readInt();
                filterState.second = parcel.readInt();
                // Only the exact value 1 sets the flag.
                filterState.flag = parcel.readInt() == 1;
                return filterState;

            case 17:
                return new ListSavedState(parcel);

            case 20:
                return ParcelImpl.CREATOR.createFromParcel(parcel);

            case 22:
                RouteOptionsFull routeOptionsFull = new RouteOptionsFull();
                routeOptionsFull.firstPosition = parcel.readInt();
                routeOptionsFull.secondPosition = parcel.readInt();
                // A count of zero or less reads no ints and leaves the array unassigned, so users
                // must not assume firstIndices exists; a count of 3 allocates int[3], and
                // readIntArray expects the stored length to match it.
                int offsetCount = parcel.readInt();
                routeOptionsFull.firstIndexCount = offsetCount;
                if (offsetCount > 0) {
                    int[] offsets = new int[offsetCount];
                    routeOptionsFull.firstIndices = offsets;
                    parcel.readIntArray(offsets);
                }
                int lookupCount = parcel.readInt();
                routeOptionsFull.secondIndexCount = lookupCount;
                // Same rule as the first array: a positive count is needed before any ints are
                // read.
                if (lookupCount > 0) {
                    int[] lookup = new int[lookupCount];
                    routeOptionsFull.secondIndices = lookup;
                    parcel.readIntArray(lookup);
                }
                routeOptionsFull.isFirstEnabled = parcel.readInt() == 1;
                routeOptionsFull.isSecondEnabled = parcel.readInt() == 1;
                routeOptionsFull.isThirdEnabled = parcel.readInt() == 1;
                ClassLoader classLoader = RouteOptionsFull.class.getClassLoader();
                ArrayList readArrayList = parcel.readArrayList(classLoader);
                // A null list fails the instanceof test, so items stays null.
                routeOptionsFull.items = readArrayList instanceof ArrayList ? readArrayList : null;
                return routeOptionsFull;

            case 23:
                // validateObjectHeader returns the object's absolute end position, so the loop
                // stops exactly at its last byte.
                int reminderEnd = SafeParcelReader.validateObjectHeader(parcel);
                // Read tagged fields until the end of the object
                while (parcel.dataPosition() < reminderEnd) {
                    int header = parcel.readInt();
                    // The char cast keeps the header's low 16 bits, the field id; ids 1 and 2 are
                    // ints, 3 is a Bundle, and other ids are skipped so unknown fields do not
                    // break reading.
                    char c = (char) header;
                    if (c == 1) {
                        firstValue = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        secondValue = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                // Checks that reading landed exactly on the end position, rejecting a field that
                // overran it.
                SafeParcelReader.ensureAtEnd(parcel, reminderEnd);
                return new ReminderOptions(firstValue, secondValue, bundle);

            case 25:
                // Same tagged layout as case 23, except that id 3 holds an Intent instead of a
                // Bundle.
                int shareEnd = SafeParcelReader.validateObjectHeader(parcel);
                Intent resultIntent = null;
                while (parcel.dataPosition() < shareEnd) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        firstValue = SafeParcelReader.readInt(parcel, header);
                    } else if (c == 2) {
                        secondValue = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        resultIntent = (Intent) SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, shareEnd);
                return new ShareTarget2(firstValue, secondValue, resultIntent);

            case 26:
                // Types 26 to 28 hand the parcel whole to the library creators, which do their own
                // header checks.
                return GoogleSignInAccount.CREATOR.createFromParcel(parcel);

            case 27:
                return GoogleSignInOptions.CREATOR.createFromParcel(parcel);

            case 28:
                return DataHolder.CREATOR.createFromParcel(parcel);

            default:
                // Default SafeParcel layout: id 1 is a string list, id 2 a name, and other ids are
                // skipped.
                int listEnd = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList strings = null;
                String name = null;
                while (parcel.dataPosition() < listEnd) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        // readSize gives the field's byte length; size 0 leaves strings null,
                        // otherwise the list is read and the position is set to start plus size,
                        // so the next header is found even if the list used fewer bytes.
                        int size = SafeParcelReader.readSize(parcel, header);
                        int start = parcel.dataPosition();
                        if (size == 0) {
                            strings = null;
                        } else {
                            strings = parcel.createStringArrayList();
                            parcel.setDataPosition(start + size);
                        }
                    } else if (c != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        name = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, listEnd);
                // Either field stays null when its tag was absent.
                return new SimpleList(name, strings);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Must return arrays of the class each createFromParcel branch builds; case 14 gives
        // IntentSenderRequest because the builder returns one, and unlisted bytes give SimpleList,
        // as in the default branch.
        switch (this.type) {
            case 1:
                return new ActivityResultData[i];
            case 4:
                return new StringAndItemList[i];
            case 5:
                return new WeightedLayoutParams[i];
            case 6:
                return new FlexboxLayout.LayoutParams[i];
            case 7:
                return new WeekEventLayoutParams[i];
            case 8:
                return new SavedState[i];
            case 9:
                return new TextStyleState[i];
            case 10:
                return new ViewSavedState[i];
            case 14:
                return new IntentSenderRequest[i];
            case 15:
                return new FilterState[i];
            case 17:
                return new ListSavedState[i];
            case 20:
                return new ParcelImpl[i];
            case 22:
                return new RouteOptionsFull[i];
            case 23:
                return new ReminderOptions[i];
            case 25:
                return new ShareTarget2[i];
            case 26:
                return new GoogleSignInAccount[i];
            case 27:
                return new GoogleSignInOptions[i];
            case 28:
                return new DataHolder[i];
            default:
                return new SimpleList[i];
        }
    }
}

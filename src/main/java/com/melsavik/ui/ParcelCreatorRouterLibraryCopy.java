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

/*
 * Not built. R8 merged these library Parcelable creators into ParcelCreatorRouter (the same type byte
 * picks the class); the cases were moved here unchanged. Nothing creates a ParcelCreatorRouter with
 * these bytes and their classes exist nowhere in the tree, because the served libraries carry their
 * own CREATORs: androidx fragment's FragmentManagerState (12 SectionList) and LaunchedFragmentInfo
 * (11 LabelItem) and BackStackRecordState (3 ItemSummary, whose own CREATOR is
 * MultiParcelCreator 3), recyclerview's StaggeredGridLayoutManager FullSpanItem (21 RouteOptions), the
 * widget/material SavedStates 0, 2, 13, 16, 18, 19, and a play-services SafeParcelable (24).
 */
final class ParcelCreatorRouterLibraryCopy implements Parcelable.Creator {
    public final byte type;

    ParcelCreatorRouterLibraryCopy(byte b) {
        this.type = b;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = this.type;
        ArrayList filterList = null;
        int firstValue = 0;
        switch (i) {
            case 0:
                return new ConfigPayload(parcel);

            case 2:
                ToggleState toggleState = new ToggleState(parcel);
                // The checked byte follows whatever the ToggleState constructor has already
                // consumed, so the order must match the writer.
                toggleState.checked = parcel.readByte() != 0;
                return toggleState;

            case 3:
                return new ItemSummary(parcel);

            case 11:
                LabelItem labelItem = new LabelItem();
                labelItem.label = parcel.readString();
                labelItem.value = parcel.readInt();
                return labelItem;

            case 12:
                SectionList sectionList = new SectionList();
                sectionList.name = null;
                sectionList.stateKeys = new ArrayList();
                sectionList.states = new ArrayList();
                // Fields are filled in the order they appear on the wire. The earlier assignments
                // of name, stateKeys and states are replaced by the reads that follow.
                sectionList.keys = parcel.createStringArrayList();
                sectionList.addedKeys = parcel.createStringArrayList();
                sectionList.items = parcel.createTypedArray(ItemSummary.CREATOR);
                sectionList.index = parcel.readInt();
                sectionList.name = parcel.readString();
                sectionList.stateKeys = parcel.createStringArrayList();
                sectionList.states = parcel.createTypedArrayList(StringAndItemList.CREATOR);
                sectionList.labels = parcel.createTypedArrayList(LabelItem.CREATOR);
                return sectionList;

            case 13:
                return new ParcelableRecord2(parcel);

            case 16:
                RangeValue rangeValue = new RangeValue();
                // End is read before start, which reverses the usual pairing; the writer must use
                // the same order.
                rangeValue.end = parcel.readInt();
                rangeValue.start = parcel.readInt();
                return rangeValue;

            case 18:
                IntegerValue integerValue = new IntegerValue(parcel);
                // readValue can return null, so value is a nullable Integer rather than an int.
                integerValue.value = (Integer) parcel.readValue(IntegerValue.class.getClassLoader());
                return integerValue;

            case 19:
                CounterValue counterValue = new CounterValue(parcel);
                counterValue.count = parcel.readInt();
                return counterValue;

            case 21:
                RouteOptions routeOptions = new RouteOptions();
                routeOptions.position = parcel.readInt();
                routeOptions.direction = parcel.readInt();
                routeOptions.enabled = parcel.readInt() == 1;
                // A count of zero or less leaves values null rather than an empty array, and it
                // means no array data follows the count.
                int valueCount = parcel.readInt();
                if (valueCount > 0) {
                    int[] values = new int[valueCount];
                    routeOptions.values = values;
                    parcel.readIntArray(values);
                }
                return routeOptions;

            case 24:
                int filterEnd = SafeParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < filterEnd) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        firstValue = SafeParcelReader.readInt(parcel, header);
                    } else if (c != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        filterList = SafeParcelReader.createTypedList(parcel, header, FilterEntry.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, filterEnd);
                return new StudentFilterList(firstValue, filterList);
        }
        return null;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ConfigPayload[i];
            case 2:
                return new ToggleState[i];
            case 3:
                return new ItemSummary[i];
            case 11:
                return new LabelItem[i];
            case 12:
                return new SectionList[i];
            case 13:
                return new ParcelableRecord2[i];
            case 16:
                return new RangeValue[i];
            case 18:
                return new IntegerValue[i];
            case 19:
                return new CounterValue[i];
            case 21:
                return new RouteOptions[i];
            case 24:
                return new StudentFilterList[i];
        }
        return null;
    }
}

package com.melsavik.ui;

import com.melsavik.dto.UserBasic;

/**
 * Selection filters of the pickers, chosen by kind: 2 keeps the owner among a group's shared users
 * (SyncContext takes its guid as the group's user), 3 keeps the checked tabs, and 11 to 14, 17 and 20
 * keep the selected skill or standard chips.
 */
public final class GroupPredicate implements com.google.common.base.Predicate {
    public final byte kind;

    public GroupPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object object) {
        switch (kind) {
            case 2:
                return Boolean.TRUE.equals(((UserBasic) object).isOwner());
            case 3:
                return Boolean.TRUE.equals(((TabItem) object).selected);
            case 11:
            case 12:
            case 13:
            case 14:
            case 17:
            case 20:
                return Boolean.TRUE.equals(((ChipItem) object).selected);
            default:
                throw new IllegalStateException("GroupPredicate has no filter of kind " + kind);
        }
    }
}

package com.melsavik.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class ArrayUtils extends CollectionUtils2 {
    public static final void copyInts(int i, int i2, int i3, int[] iArr, int[] iArr2) {
        System.arraycopy(iArr, i2, iArr2, i, i3 - i2);
    }

    public static final void copyObjects(int i, int i2, int i3, Object[] objArr, Object[] objArr2) {
        System.arraycopy(objArr, i2, objArr2, i, i3 - i2);
    }

    // Mask bit 4 defaults the start index to 0, mask bit 8 defaults the end index to the array length.
    public static void copyObjectsWithDefaults$default(int i, int i2, int i3, Object[] objArr, Object[] objArr2) {
        if ((i3 & 4) != 0) {
            i = 0;
        }
        if ((i3 & 8) != 0) {
            i2 = objArr.length;
        }
        copyObjects(0, i, i2, objArr, objArr2);
    }

    public static final void copyBytes(int i, byte[] bArr, int i2, byte[] bArr2, int i3) {
        System.arraycopy(bArr, i2, bArr2, i, i3 - i2);
    }

    public static final byte[] copyOfByteRange(int i, int i2, byte[] bArr) {
        CollectionUtils2.checkToIndex(i2, bArr.length);
        byte[] copyOfRange = Arrays.copyOfRange(bArr, i, i2);
        return copyOfRange;
    }

    public static final Object[] copyOfRange(Object[] objArr, int i, int i2) {
        CollectionUtils2.checkToIndex(i2, objArr.length);
        Object[] copyOfRange = Arrays.copyOfRange(objArr, i, i2);
        return copyOfRange;
    }

    public static final ArrayList filterNotNull(Object[] objArr) {
        ArrayList list = new ArrayList();
        for (Object obj : objArr) {
            if (obj != null) {
                list.add(obj);
            }
        }
        return list;
    }

    public static final Object elementAt(int i, Object[] objArr) {
        if (i < 0 || i >= objArr.length) {
            return null;
        }
        return objArr[i];
    }

    public static final char single(char[] cArr) {
        int length = cArr.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length != 1) {
            ExceptionThrower.throwIllegalArgumentMessage("Array has more than one element.");
            return '\u0000';
        } else {
            return cArr[0];
        }
    }

    public static final List asList(Object[] objArr) {
        switch (objArr.length) {
            case 0:
                return EmptyListHolder.EMPTY;
            case 1:
                return SystemBarsController.listOf(objArr[0]);
            default:
                return new ArrayList(new ArrayCollection(objArr, false));
        }
    }
}

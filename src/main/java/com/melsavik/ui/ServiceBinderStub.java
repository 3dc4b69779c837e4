/*
 * Abstract Binder base that also implements ServiceInterface and IInterface and exposes
 * defaultTransactionCode, set to 0 in a static block.
 */
package com.melsavik.ui;

import android.os.Binder;
import android.os.IInterface;

public abstract class ServiceBinderStub extends Binder implements ServiceInterface, IInterface {

    static {
        defaultTransactionCode = 0;

    }

    public static final int defaultTransactionCode;
}

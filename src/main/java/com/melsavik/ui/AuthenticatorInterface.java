/*
 * Marks a binder interface type that extends IInterface and adds no methods.
 */
package com.melsavik.ui;

import android.os.IInterface;

public interface AuthenticatorInterface extends IInterface {
}

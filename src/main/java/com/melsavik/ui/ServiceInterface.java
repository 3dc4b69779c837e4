/*
 * Marker type extending Android's IInterface without adding any methods.
 */
package com.melsavik.ui;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}

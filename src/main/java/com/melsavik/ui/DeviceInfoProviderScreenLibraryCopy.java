package com.melsavik.ui;

import android.content.Context;

/*
 * Not built. Moved unchanged from DeviceInfoProvider: the screen-info default of the device-metrics
 * provider (DeviceInfoCollector's Variant 24; labels "_device", "_os", ...), a library role (library not
 * named in the recovered code). Nobody in the tree calls getScreenInfo, and its ProductBuilder result type
 * exists nowhere. The other defaults stay in DeviceInfoProvider.
 */
interface DeviceInfoProviderScreenLibraryCopy {
    default ProductBuilder getScreenInfo(Context context) {
        return null;
    }
}

/*
 * On API 30 and later, the static initializer calls ExtensionVersionReader.getVersion with four
 * arguments and discards each result. NO_FLAGS is 0 on every device, whatever those calls return.
 */
package com.melsavik.ui;

import android.os.Build;

public abstract class ApiLevels {

    public static final int NO_FLAGS;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            ExtensionVersionReader.getVersion(30);
            if(Build.VERSION.SDK_INT >= 30){
                ExtensionVersionReader.getVersion(31);
            }
            if(Build.VERSION.SDK_INT >= 30){
                ExtensionVersionReader.getVersion(33);
            }
            if(Build.VERSION.SDK_INT >= 30){
                ExtensionVersionReader.getVersion(1000000);
            }
        }

        NO_FLAGS = 0;
    }
}

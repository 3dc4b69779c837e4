/*
 * Calls Bootstrap.initialize once, when this class is first initialized.
 */
package com.melsavik.ui;

public final class SdkInitializer implements Initializable {
    static {
        Bootstrap.initialize();
    }
}

/*
 * Lists three job conditions: unmetered network, device idle and device charging.
 */
package com.melsavik.ui;

public enum JobConstraint {
   NETWORK_UNMETERED,
   DEVICE_IDLE,
   DEVICE_CHARGING
}

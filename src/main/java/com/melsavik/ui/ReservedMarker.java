/*
 * Final class with no members, state or behaviour.
 */
package com.melsavik.ui;

public final class ReservedMarker {
}

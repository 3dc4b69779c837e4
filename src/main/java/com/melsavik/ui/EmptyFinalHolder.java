/*
 * Final class with no members, only its implicit public constructor.
 */
package com.melsavik.ui;

public final class EmptyFinalHolder {
}

/*
 * Final class that implements ApiScope and declares no members of its own.
 */
package com.melsavik.ui;

public final class EmptyListener implements ApiScope {}

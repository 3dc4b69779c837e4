/*
 * Declares an empty interface with no methods for types to implement.
 */
package com.melsavik.r8;

public interface Marker {}
